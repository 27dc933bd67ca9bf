/*
 * Lists monthly subscription invoices in a RecyclerView using the item_invoice layout with its
 * extra details section shown. Each row gets the milk type, the quantity with weight and unit, and
 * a period from the start date to the last day of that month. It also gets amounts worked out from
 * days, unit price, quantity and tax percentage. What the two amount fields show depends on the
 * static walletAmount read from InvoiceList at bind time, so each row reflects whatever balance
 * was set there before it was bound.
 */
package com.solderia.milk.adapters;

import static com.solderia.milk.fragments.InvoiceList.walletAmount;
import static com.solderia.milk.utils.Utils.convertDoubleTwoDigits;
import static com.solderia.milk.utils.Utils.setParamsForInvoice;
import static com.solderia.milk.utils.Utils.validateNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.payhistory.subinvoice.SubscriptionListItem;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.util.Calendar;
import java.util.List;

public class SubInvoiceAdapter extends RecyclerView.Adapter<SubInvoiceAdapter.MyViewHolder> {
    private List<SubscriptionListItem> items;

    public SubInvoiceAdapter(List<SubscriptionListItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice, viewGroup, false));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Made visible on every bind so the count_calc and total_calc texts filled below can be
        // seen.
        myViewHolder.add_details.setVisibility(View.VISIBLE);

        myViewHolder.invoice_item_lay.setLayoutParams(setParamsForInvoice(i, items.size()));
        myViewHolder.productName.setText(items.get(i).getMilkType());
        // The start date is split on "-". Fewer than three parts, or pieces that are not numbers,
        // throw before the row is filled.
        String[] sdd = items.get(i).getStartFrom().split("-");
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(sdd[2]), Integer.parseInt(sdd[1]) - 1, Integer.parseInt(sdd[0])); // dd is day, MM is the 1-based month and yyyy is year
        // This is the number of days in the start month; for example, a start in month 04 gives
        // 30.
        int maximum_days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        String metrics = "";
        try {
            metrics = validateNull(items.get(i).getProductWeight()) + " " + validateNull(items.get(i).getProductmetric());
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.quantity.setText(items.get(i).getQuantity() + " Packet/" + metrics);
        myViewHolder.dates.setText("" + items.get(i).getStartFrom());
        // The end date is the last day of the start month, e.g. "15-04-yyyy" ends on "30-04-yyyy".
        myViewHolder.to_dates.setText(maximum_days + "-" + sdd[1] + "-" + sdd[2]);
        try {
            int totalDays = items.get(i).getTotalDays();

            double a = Double.parseDouble(items.get(i).getMilkPrice());
            int quantity = Integer.parseInt(items.get(i).getQuantity());
            // Subscription total before tax, e.g. 30 days × 25.0 × 2 = 1500.0.
            double calulated = totalDays * a * quantity;


            try {
                // Adds the tax percentage, e.g. 5 turns 1500.0 into 1575.0. If this throws, the
                // pre-tax total is kept.
                calulated += (((double) items.get(i).getTaxPercentage()) / 100) * calulated;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or "0.0" balance means no wallet figure is shown. Here price shows the
            // item's amount with tax, and total_calc shows the locally computed total.
            if (walletAmount.equals("")||walletAmount.equals("0.0")) {
                myViewHolder.price.setText(Details.INR + Utils.convertDoubleTwoDigits(items.get(i).getAmountWithTax()));
                myViewHolder.total_calc.setText(Details.INR + Utils.convertDoubleTwoDigits(calulated + ""));
            } else {
                // Any other balance enlarges both fields to size 18 and appends the wallet amount
                // marked "(Wal)".
                myViewHolder.total_calc.setTextSize(18);
                myViewHolder.price.setTextSize(18);
                // A leading "-" means the balance text is shown with its own sign; otherwise a "-"
                // is written in front of it.
                if (walletAmount.substring(0, 1).equals("-")) {
                    // This is a string comparison, so "100.0" and "100" count as different
                    // amounts. Only an exact match shows the wallet figure alone.
                    if (items.get(i).getAmountWithTax().equals(walletAmount)) {
                        myViewHolder.total_calc.setText(convertDoubleTwoDigits(convertDoubleTwoDigits(walletAmount)) + "(Wal)");
                        myViewHolder.price.setText(convertDoubleTwoDigits(walletAmount) + "(Wal)");
                    } else {
                        // Here total_calc shows the item's amount with tax and price shows the
                        // local total, the reverse of the zero-balance case.
                        myViewHolder.total_calc.setText(convertDoubleTwoDigits(items.get(i).getAmountWithTax()) + "+" + convertDoubleTwoDigits(walletAmount) + "(Wal)");
                        myViewHolder.price.setText(convertDoubleTwoDigits(calulated + "") + "+" + convertDoubleTwoDigits(walletAmount) + "(Wal)");
                    }
                } else {
                    if (items.get(i).getAmountWithTax().equals(walletAmount)) {
                        myViewHolder.total_calc.setText(convertDoubleTwoDigits("-" + convertDoubleTwoDigits(walletAmount)) + "(Wal)");
                        myViewHolder.price.setText("-" + convertDoubleTwoDigits(walletAmount) + "(Wal)");
                    } else {
                        myViewHolder.total_calc.setText(convertDoubleTwoDigits(items.get(i).getAmountWithTax()) + "+-" + convertDoubleTwoDigits(walletAmount) + "(Wal)");
                        myViewHolder.price.setText(convertDoubleTwoDigits(calulated + "") + "+-" + convertDoubleTwoDigits(walletAmount) + "(Wal)");
                    }
                }
            }


            // unit price including tax
            double amount_before_tax = Double.parseDouble(items.get(i).getMilkPrice());
            // Per-packet price with tax, e.g. 25.0 at 5% gives 26.25, shown as "30 days x ₹ 26.25
            // x 2 qty" above "(actual subscribed)".
            double tax = (((double) items.get(i).getTaxPercentage()) / 100) * amount_before_tax;
            amount_before_tax = tax + amount_before_tax;
            String get_calculated_tax = items.get(i).getTotalDays() + " days x " + Details.INR + " " + Utils.convertDoubleTwoDigits(amount_before_tax + "") + " x " + quantity + " qty\n(actual subscribed)";

            myViewHolder.count_calc.setText(get_calculated_tax);

        } catch (Exception e) {
            // A parse failure anywhere in the block ends the bind early. Fields later in the block
            // then keep their previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView dates;
        CustomTextView price;
        CustomTextView quantity;
        CustomTextView productName;
        CustomTextView to_dates;
        CustomTextView count_calc, total_calc;
        CardView invoice_item_lay;
        LinearLayout add_details;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.dates);
            price = itemView.findViewById(R.id.price);
            quantity = itemView.findViewById(R.id.quantity);
            productName = itemView.findViewById(R.id.productname);
            to_dates = itemView.findViewById(R.id.to_dates);
            invoice_item_lay = itemView.findViewById(R.id.invoice_item_lay);
            add_details=itemView.findViewById(R.id.add_details);
            count_calc=itemView.findViewById(R.id.count_calc);
            total_calc=itemView.findViewById(R.id.total_calc);
        }
    }
}
