/*
 * Lists product invoices in a RecyclerView using the shared item_invoice layout, so each bind
 * relabels the two date titles. A row shows the product name, the rupee total, the order date, the
 * quantity with weight and unit, and a short delivery-date summary. The full comma-joined delivery
 * dates are captured per row. Tapping the summary shows them one per line in a BottomSheetFragment
 * hosted by the constructor's activity.
 */
package com.solderia.milk.adapters;

import static com.solderia.milk.utils.Utils.setParamsForInvoice;
import static com.solderia.milk.utils.Utils.validateNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.common.BottomSheetFragment;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.payhistory.proinvoice.ResponseItem;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.util.List;

public class ProInvoiceAdapter extends RecyclerView.Adapter<ProInvoiceAdapter.MyViewHolder> {
    List<ResponseItem> proitems;
    private final FragmentActivity activity;

    public ProInvoiceAdapter(List<ResponseItem> proitems, FragmentActivity activity) {
        this.proitems = proitems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice, viewGroup, false));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        // SubInvoiceAdapter also inflates item_invoice, so these labels are set here on every
        // bind.
        myViewHolder.date_title_to.setText("Delivery Date");
        myViewHolder.date_title_from.setText("Order Date");

        myViewHolder.invoice_item_lay.setLayoutParams(setParamsForInvoice(i, proitems.size()));
        myViewHolder.productname.setText(proitems.get(i).getProductName());
        try {
            myViewHolder.price.setText(Details.INR + Utils.convertDoubleTwoDigits(proitems.get(i).getTotalAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int orderdates = proitems.get(i).getOrderDates().size();
        final String ordereddatesconcat;
        String values = "";
        // Joins the order dates with ", " and no trailing separator, e.g. [A, B, C] gives "A, B,
        // C"; an empty list leaves "".
        for (int j = 0; j < orderdates; j++) {
            if (j == orderdates - 1) {
                values = values + proitems.get(i).getOrderDates().get(j);
            } else {
                values = values + proitems.get(i).getOrderDates().get(j) + ", ";
            }
        }
        // Reverses the first three dash-separated parts, e.g. "Y-M-D" becomes "D-M-Y". Fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] value_of_date_of_order = proitems.get(i).getCreatedAt().split("-");
        String final_date = value_of_date_of_order[2] + "-" + value_of_date_of_order[1] + "-" + value_of_date_of_order[0];
        myViewHolder.dates.setText(final_date);

        String metrics = "";
        try {
            // If either lookup throws, metrics stays "" and the quantity reads "N Packet/".
            metrics = validateNull(proitems.get(i).getProductWeight()) + " " + validateNull(proitems.get(i).getProductmetric());
            Utils.log("metricsdsd", metrics + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.quantity.setText(proitems.get(i).getQuantity() + " Packet/" + metrics);
        // Splitting on "," counts the dates. "A, B, C" gives three parts, so the row shows "A + 2
        // Dates". A single date or an empty string gives one part, and values is shown as it is.
        String[] splitvalues = values.split(",");
        // Kept in a final local so the click listener below can capture this row's full list.
        ordereddatesconcat = values;
        if (splitvalues.length == 1) {
            myViewHolder.itemDeliveryDate.setText(values);
        } else {
            myViewHolder.itemDeliveryDate.setText(splitvalues[0] + " + " + (splitvalues.length - 1) + " Dates");
        }

        myViewHolder.itemDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                bottomSheetFragment.show(activity.getSupportFragmentManager(), "Payment_History_Product");
                // Each ", " becomes a newline, so the sheet lists one delivery date per line under
                // the "Delivery Dates" title.
                bottomSheetFragment.setText(ordereddatesconcat.replace(", ", "\n"), "Delivery Dates");
            }
        });
    }

    @Override
    public int getItemCount() {
        return proitems.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView dates;
        CustomTextView price;
        CustomTextView quantity;
        CardView invoice_item_lay;
        CustomTextView productname;
        CustomTextView itemDeliveryDate,date_title_from,date_title_to;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.dates);
            price = itemView.findViewById(R.id.price);
            quantity = itemView.findViewById(R.id.quantity);
            productname = itemView.findViewById(R.id.productname);
            itemDeliveryDate = itemView.findViewById(R.id.to_dates);
            invoice_item_lay = itemView.findViewById(R.id.invoice_item_lay);
            date_title_from=itemView.findViewById(R.id.date_title_from);
            date_title_to=itemView.findViewById(R.id.date_title_to);

        }
    }
}
