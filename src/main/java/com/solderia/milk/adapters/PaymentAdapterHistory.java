/*
 * Lists payment history records in a RecyclerView, one item_payment_history row per
 * Payhistorygetset. Each row shows the product, a rupee-prefixed two-decimal amount, a formatted
 * date, the payment id and the type. Its layout params come from Utils.setParamsForInvoice, using
 * the row position and the list size. Formatting failures are caught per field, so one bad value
 * does not stop the rest of the row from binding.
 */
package com.solderia.milk.adapters;

import static com.solderia.milk.utils.Utils.setParamsForInvoice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.payhistory.Payhistorygetset;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

public class PaymentAdapterHistory extends RecyclerView.Adapter<PaymentAdapterHistory.Mypayment> {
    ArrayList<Payhistorygetset> items;
    public Dialog progressDialog;
    FragmentActivity fragmentActivity;

    public PaymentAdapterHistory(ArrayList<Payhistorygetset> items, FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        this.items = items;
    }

    @NonNull
    @Override
    public Mypayment onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment_history, viewGroup, false));
        return new Mypayment(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final Mypayment mypayment, final int i) {
        // The params depend on both the position and the list size, so they are recomputed on
        // every bind rather than once per holder.
        mypayment.item_product_hostory_lay.setLayoutParams(setParamsForInvoice(i,items.size()));

        mypayment.product.setText(items.get(i).getProduct());
        try {
            // If formatting throws, the money text keeps whatever it showed before.
            mypayment.money.setText(Details.INR + Utils.convertDoubleTwoDigits(items.get(i).getMoney()));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            // The date is converted only when Utils.isNotEmpty returns true; otherwise "-" is shown.
            // The branch follows whatever that helper returns.
            if (Utils.isNotEmpty(items.get(i).getDate())) {
                // Converts from DateUtils.YYYY_MM_DD to MMM_DD_YYYY. A ParseException, or any
                // other exception, is printed and leaves the date text unchanged.
                mypayment.date.setText(DateUtils.convertDates(items.get(i).getDate(), DateUtils.YYYY_MM_DD, DateUtils.MMM_DD_YYYY));
            } else {
                mypayment.date.setText("-");
            }
        } catch (final ParseException e) {

            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        mypayment.paymentid.setText(items.get(i).getPaymentid());
        mypayment.type.setText(items.get(i).getType());
        mypayment.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(i).getType().equals("PRODUCT")) {

                }else if(items.get(i).getType().equals("SUBSCRIPTION")){

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so each holder keeps no reference to the adapter; its public fields expose the row
     * views directly.
     */
    public static class Mypayment extends RecyclerView.ViewHolder {
        public TextView money, date, product, paymentid, type;
        public LinearLayout item_product_hostory_lay;


        public Mypayment(@NonNull View convertView) {
            super(convertView);
            money = convertView.findViewById(R.id.money);
            date = convertView.findViewById(R.id.date);
            product = convertView.findViewById(R.id.product);
            paymentid = convertView.findViewById(R.id.paymentid);
            type = convertView.findViewById(R.id.type);
            item_product_hostory_lay=convertView.findViewById(R.id.item_product_hostory_lay);
        }
    }

}
