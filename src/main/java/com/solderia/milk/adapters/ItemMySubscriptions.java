/*
 * Renders a user's subscriptions as cards showing subscribed days, milk type, payment type, month,
 * start date, packets per day and, unless postpaid, the paid-on date. On each card the delete
 * button is hidden and the edit button, relabelled "View", opens IndividualHistory with the
 * subscription id and month name. Month names come from the shared SubscribeAdapter.months array,
 * indexed by the 1-based month number.
 */
package com.solderia.milk.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.fragments.IndividualHistory;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;

import java.util.List;

public class ItemMySubscriptions extends RecyclerView.Adapter<ItemMySubscriptions.MysubVH> {
    List<ResponseItem> items;
    FragmentActivity fragmentActivity;

    public ItemMySubscriptions(List<ResponseItem> items, FragmentActivity fragmentActivity) {
        this.items = items;
        this.fragmentActivity = fragmentActivity;
    }

    @NonNull
    @Override
    public MysubVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_subscriped_values, parent, false);
        return new MysubVH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MysubVH holder, int position) {
        // The layout params depend on the position and the list size, so they are recomputed on
        // every bind.
        holder.cardview.setLayoutParams(Utils.setParamsForInvoice(position, items.size()));
        holder.noofdays.setText(items.get(position).getTotalDays() + " Days Subscribed");

        holder.milkname.setText(items.get(position).getMilkType());
        holder.paymenttype.setText(items.get(position).getSubcriptionType());
        // Months are 1-based, so a month of 3 reads months[2]. A month of 0 skips this, leaving
        // whatever text the recycled view already had.
        if (items.get(position).getSubcriptionMonth() != 0) {
            holder.month.setText(SubscribeAdapter.months[items.get(position).getSubcriptionMonth() - 1]);
        }

        String start_from = items.get(position).getStartFrom();
        holder.fromdate.setText("Start from : " + start_from);
        String productmetri = "";
        try {
            // Builds the tail of the packets text. For example, quantity 2, weight "500" and
            // metric "ml" give "2 Packet (500ml)/Day". If this throws, productmetri stays "" and
            // only the opening part is shown.
            productmetri = Utils.validateNull(items.get(position).getProductWeight()) + Utils.validateNull(items.get(position).getProductmetric()) + ")/Day";
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.packets.setText(items.get(position).getQuantity() + " Packet (" + productmetri);
        holder.delete.setVisibility(View.GONE);
        holder.edit.setVisibility(View.VISIBLE);
        holder.edit.setText("View");

        try {
            // The comparison ignores case, so "postpaid" and "PostPaid" match. Postpaid shows an
            // empty subscribed_at. Other types show "Paid on" with createdAt converted from the
            // YYYY_MM_DD pattern to MMM_DD_YYYY. A null type or an unparsable date is caught and
            // only logged.
            if (items.get(position).getSubcriptionType().toLowerCase().equals("POSTPAID".toLowerCase())) {
                holder.amonut.setVisibility(View.GONE);
                holder.subscribed_at.setVisibility(View.VISIBLE);
                holder.subscribed_at.setText("");
            } else {
                holder.amonut.setVisibility(View.GONE);
                holder.subscribed_at.setVisibility(View.VISIBLE);
                holder.subscribed_at.setText("Paid on " + DateUtils.convertDates(items.get(position).getCreatedAt(), DateUtils.YYYY_MM_DD, DateUtils.MMM_DD_YYYY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.log("isEnabledsds", "" + items.get(position).isEnabled());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new IndividualHistory();
                Bundle b = new Bundle();
                // This runs on click, not at bind; a month of 0 means no month and gives an empty name.
                String month = items.get(position).getSubcriptionMonth() != 0
                        ? SubscribeAdapter.months[items.get(position).getSubcriptionMonth() - 1] : "";
                Utils.log("monthName", "" + month);
                // The id and month name are the only arguments IndividualHistory receives from
                // here.
                b.putInt("id", items.get(position).getId());
                b.putString("month", month);
                fragment.setArguments(b);
                Utils.passFragmentBackStack(fragmentActivity, fragment);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MysubVH extends RecyclerView.ViewHolder {
        /**
         * amonut is hidden on every bind, while its container amonutLay is made visible once, when
         * the holder is built.
         */
        TextView milkname, packets, month, noofdays, paymenttype, fromdate, amonut;
        Button edit, delete;
        CardView cardview;
        private LinearLayout amonutLay;
        TextView subscribed_at;

        public MysubVH(@NonNull View itemView) {
            super(itemView);
            milkname = itemView.findViewById(R.id.milkname);
            packets = itemView.findViewById(R.id.packets);
            month = itemView.findViewById(R.id.month);
            edit = itemView.findViewById(R.id.editdetails);
            paymenttype = itemView.findViewById(R.id.paymenttype);
            delete = itemView.findViewById(R.id.delete);
            noofdays = itemView.findViewById(R.id.noofdays);
            fromdate = itemView.findViewById(R.id.fromdate);
            cardview = itemView.findViewById(R.id.cardview);
            amonutLay = itemView.findViewById(R.id.amonutLay);
            amonut= itemView.findViewById(R.id.amonut);
            subscribed_at = itemView.findViewById(R.id.subscribed_at);
            // This runs once per inflated holder, not per bind.
            amonutLay.setVisibility(View.VISIBLE);

        }
    }


}
