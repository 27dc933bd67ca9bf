/*
 * Shows wallet passbook entries in a RecyclerView. Each row gets a two-decimal amount, a "+" or
 * "-" sign taken from the entry type, the description and a reformatted update date. Tapping a row
 * opens a non-cancelable dialog, built from the dialog_message layout, that repeats the entry's
 * description. In that dialog the cancel view is hidden and the accept view is relabelled "Done"
 * to dismiss it. The activity passed to the constructor is used only as the dialog's context.
 */
package com.solderia.milk.adapters;

import static com.solderia.milk.utils.MessageUtils.dismissDialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.models.mywallet.passbook.ResponseItem;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.List;

public class PassBookAdapter extends RecyclerView.Adapter<PassBookAdapter.MyPassBookView> {
    private final FragmentActivity activity;
    /**
     * The caller's list reference is kept, and it is read by position on every bind and every row
     * tap.
     */
    private List<ResponseItem> walletBalanceInfos;

    public PassBookAdapter(FragmentActivity mContext, List<ResponseItem> walletBalanceInfos) {
        this.walletBalanceInfos = walletBalanceInfos;
        this.activity = mContext;
    }

    @NonNull
    @Override
    public MyPassBookView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_view, viewGroup, false));
        return new MyPassBookView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyPassBookView myPassBookView, final int i) {
        // If the two-digit formatting throws, the raw value is shown instead, so the amount text
        // is set on every bind.
        try {
            myPassBookView.uamount.setText(Utils.convertDoubleTwoDigits(walletBalanceInfos.get(i).getUpdateAmount() + ""));
        } catch (Exception e) {
            e.printStackTrace();
            myPassBookView.uamount.setText(walletBalanceInfos.get(i).getUpdateAmount() + "");

        }
        myPassBookView.description.setText(walletBalanceInfos.get(i).getDescription());
        // Only the exact string "CREDIT" gives "+"; any other type, including a different letter
        // case, gives "-".
        if (walletBalanceInfos.get(i).getType().equals("CREDIT")) {
            myPassBookView.typeandfield.setText("+");
        } else {
            myPassBookView.typeandfield.setText("-");
        }

        try {
            // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into "dd-MM-yyyy". On ParseException the
            // date text is not updated for this bind.
            myPassBookView.date.setText(DateUtils.convertDates(walletBalanceInfos.get(i).getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener captures position i from this bind and reads that list entry when the row
        // is tapped.
        myPassBookView.bank_pass_book_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                // With cancel turned off, the back key and touches outside the dialog leave it
                // open; only the Done view closes it.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_message);
                dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                dialog.getWindow().setWindowAnimations(R.style.grow);
                CustomTextView title = (CustomTextView) dialog.findViewById(R.id.msg_title);
                View no_view = dialog.findViewById(R.id.view_invent_cancel);
                no_view.setVisibility(View.GONE);
                title.setText("Wallet Description");

                CustomTextView dec = (CustomTextView) dialog.findViewById(R.id.view_invent_accept);
                dec.setText("Done");

                View yes = dialog.findViewById(R.id.view_center);
                CustomTextView message = (CustomTextView) dialog.findViewById(R.id.dialog_message);


                yes.setVisibility(View.VISIBLE);
                message.setText(walletBalanceInfos.get(i).getDescription());

                dialog.show();

                // Done closes the dialog through MessageUtils.dismissDialog.
                dec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(dialog);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return walletBalanceInfos.size();
    }


    /**
     * Holds the five row views, looked up once per inflated item_bank_view, so binding does not
     * repeat findViewById.
     */
    class MyPassBookView extends RecyclerView.ViewHolder {

        CustomTextView date;
        CustomTextView description;
        CustomTextView uamount;
        CustomTextView typeandfield;
        LinearLayout bank_pass_book_lay;

        MyPassBookView(@NonNull View itemView) {
            super(itemView);
            date = (CustomTextView) itemView.findViewById(R.id.item_bank_date);
            description = (CustomTextView) itemView.findViewById(R.id.item_bank_description);
            uamount = (CustomTextView) itemView.findViewById(R.id.item_bank_amount);
            typeandfield = (CustomTextView) itemView.findViewById(R.id.cr_dr);
            bank_pass_book_lay = itemView.findViewById(R.id.bank_pass_book_lay);

        }
    }
}
