/*
 * Turns a list of single-key maps into RecyclerView rows, showing each map's "dates" value in an
 * item_filter row. The list reference passed in is stored, not copied, so later changes to it
 * appear only after a notify call. The row count always equals the list size.
 */
package com.solderia.milk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

class ItemFilter extends RecyclerView.Adapter<ItemFilter.Holder> {
    private final ArrayList<HashMap<String, String>> mListOfValues;
    private final FragmentActivity activity;

    /**
     * Looks up the text view once for each inflated row, so binding only has to set text.
     */
    class Holder extends RecyclerView.ViewHolder {
        public CustomTextView mItemTextName;

        public Holder(View itemView) {
            super(itemView);
            mItemTextName = (CustomTextView) itemView.findViewById(R.id.txt_item_name);

        }
    }

    public ItemFilter(FragmentActivity activity, ArrayList<HashMap<String, String>> listOfValues) {
        this.activity = activity;
        this.mListOfValues = listOfValues;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        Holder holder = new Holder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A map without a "dates" entry yields null text for that row.
        holder.mItemTextName.setText(mListOfValues.get(position).get("dates"));
    }

    @Override
    public int getItemCount() {
        return mListOfValues.size();
    }
}
