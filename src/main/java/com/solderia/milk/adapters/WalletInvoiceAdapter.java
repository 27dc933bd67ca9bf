/*
 * Inflates the item_invoice layout and looks up the date, price, quantity and product name views
 * in each holder, but binds nothing into them. Because getItemCount returns 0 and the adapter
 * holds no data, a RecyclerView using it creates no rows.
 */
package com.solderia.milk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;

import customviews.CustomTextView;

public class WalletInvoiceAdapter extends RecyclerView.Adapter<WalletInvoiceAdapter.MyViewHolder> {

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice, viewGroup, false));

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never calls onCreateViewHolder or onBindViewHolder
        // for this adapter.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView dates;
        CustomTextView price;
        CustomTextView quantity;
        CustomTextView productname;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.dates);
            price = itemView.findViewById(R.id.price);
            quantity = itemView.findViewById(R.id.quantity);
            productname = itemView.findViewById(R.id.productname);

        }
    }

}
