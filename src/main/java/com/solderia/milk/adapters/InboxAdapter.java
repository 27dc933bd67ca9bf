/*
 * Binds a list of Firebase snapshots to inbox cards, each showing a title, a message preview and a
 * formatted createdAt time, with unseen titles drawn in red. Tapping the title or long-pressing
 * the card opens a dialog with the full message. Tapping the card or its date calls passFrag,
 * which chooses a screen from the snapshot's "action" child and falls back to the same dialog when
 * the action is missing or the lookup throws. The activity passed in serves both as the dialog
 * context and as the host for fragment transactions through Utils.passFragmentBackStack.
 */
package com.solderia.milk.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.fragments.DeliveryHistoryBonus;
import com.solderia.milk.fragments.DeliveryHistoryPaymentAll;
import com.solderia.milk.fragments.DeliveryHistoryProduct;
import com.solderia.milk.fragments.DeliveryHistorySubscription;
import com.solderia.milk.fragments.Inbox;
import com.solderia.milk.fragments.WalletPassBook;
import com.solderia.milk.fragments.complaints.ReportorComplaints;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.firebase.database.DataSnapshot;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyInboxVH> {
    /**
     * Held by reference as given, with no copy. Each snapshot is read through its "title",
     * "message", "createdAt", "seen" and "action" children.
     */
    private ArrayList<DataSnapshot> items;
    private final FragmentActivity activity;


    public InboxAdapter(FragmentActivity activity, ArrayList<DataSnapshot> items) {
        this.items = items;
        this.activity = activity;

    }

    @NonNull
    @Override
    public MyInboxVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        return (new MyInboxVH(inflate));
    }

    @Override
    public void onBindViewHolder(@NonNull MyInboxVH holder, int position) {
        // The layout params depend on both the row position and the total count, so they are
        // recomputed on every bind.
        holder.inbox_item.setLayoutParams(Utils.setParamsCommon(position, items.size()));
        // Each snapshot needs title, message, createdAt and seen children here. getValue() on an
        // absent child returns null, and these calls are outside any try block.
        holder.title.setText(items.get(position).child("title").getValue().toString());
        CustomTextView.marquee(holder.title);
        // A single leading tab indents the preview; the dialog uses two tabs for the full text.
        holder.message.setText("\t" + items.get(position).child("message").getValue().toString());
        String date = items.get(position).child("createdAt").getValue().toString();

        // createdAt may be epoch millis or one of two formatted date strings
        try {
            // Numeric values are epoch millis. The full "dd/MM/yyyy hh:mm a" string is checked for
            // today's "dd/MM/yyyy", so a message from today shows only the time, such as "09:15
            // AM", and older ones show date and time.
            long milliSeconds = Long.parseLong(date);
            String currentTime = DateUtils.getDate(milliSeconds, "dd/MM/yyyy hh:mm a");
            if (currentTime.contains(DateUtils.getDate(System.currentTimeMillis(), "dd/MM/yyyy"))) {
                holder.inbox_date.setText("" + DateUtils.getDate(milliSeconds, "hh:mm a"));
            } else {
                holder.inbox_date.setText("" + currentTime);
            }
        } catch (Exception e) {

            try {
                // A non-numeric value makes parseLong throw, which lands here. This first fallback
                // reads dot-separated "yyyy.MM.dd.HH.mm.ss" values.
                holder.inbox_date.setText(DateUtils.convertDates(items.get(position).child("createdAt").getValue().toString(), "yyyy.MM.dd.HH.mm.ss", "dd/MM/yyyy hh:mm a"));
                e.printStackTrace();
            } catch (Exception r) {
                try {
                    // The second fallback parses the Date.toString() style. If that also fails,
                    // the exception is only logged and the date text is not set in this bind.
                    holder.inbox_date.setText(DateUtils.convertDates(items.get(position).child("createdAt").getValue().toString(), "EEE MMM dd HH:mm:ss z yyyy", "dd/MM/yyyy hh:mm a"));
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }

                r.printStackTrace();
            }
            e.printStackTrace();

        }


        // The value is compared as a string, so a boolean true and the text "true" both count as
        // seen, and anything else counts as unseen. The unseen branch recolours only the title.
        boolean seen = items.get(position).child("seen").getValue().toString().equals("true");
        if (seen) {
            holder.title.setTextColor(Color.BLACK);
            holder.message.setTextColor(Color.BLACK);
        } else {
            holder.title.setTextColor(Color.RED);
        }

        // The position is captured at bind time, and each listener reads the list entry at that
        // index when it fires.
        holder.title.setOnClickListener(view -> showAlertMessage(position));


        holder.inbox_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showAlertMessage(position);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        holder.inbox_date.setOnClickListener(view -> passFrag(position));
        holder.inbox_item.setOnClickListener(view -> passFrag(position));
    }

    /**
     * Builds a new dialog on every call from dialog_content_of_milk. It hides the heading view and
     * shows only the full message and the cancel button, which dismisses it through MessageUtils.
     */
    private void showAlertMessage(int position) {
        Dialog milk_description = new Dialog(activity);
        milk_description.requestWindowFeature(Window.FEATURE_NO_TITLE);
        milk_description.setContentView(R.layout.dialog_content_of_milk);
        milk_description.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        milk_description.getWindow().setWindowAnimations(R.style.grow);
        CustomTextView head = milk_description.findViewById(R.id.milk_title);
        JustifiedTextView message = milk_description.findViewById(R.id.milk_description);
        CustomTextView cancel = milk_description.findViewById(R.id.dialog_cancel);
        head.setVisibility(View.GONE);
        message.setText("\t\t" + items.get(position).child("message").getValue().toString());
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(view -> MessageUtils.dismissDialog(milk_description));
        milk_description.show();
    }


    /**
     * An absent action child leaves action as "", and the literal text "null" is treated the same
     * way; both show the dialog. A non-empty action that matches no branch does nothing. Any
     * exception, such as a bad index, is logged and falls back to the dialog.
     */
    private void passFrag(int position) {
        try {
            String action = "";
            if (items.get(position).child("action").getValue() != null) {
                action = items.get(position).child("action").getValue().toString();
            }
            Fragment fragment;
            if (action.equals("null") || action.isEmpty()) {
                showAlertMessage(position);
            } else if (action.equals("go_to_inbox")) {
                fragment = new Inbox();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("MYSUBSCRIPTION")) {
                fragment = new SubscriptionOrTypesOfMilk();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("EDITSUBSCRIPTION")) {
                fragment = new DeliveryHistorySubscription();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("PRODUCTDELIVERYLIST")) {
                fragment = new DeliveryHistoryProduct();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("BONUSDELIVERYLIST")) {
                fragment = new DeliveryHistoryBonus();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("SUBSCRIPTIONPAYMENT")) {
                fragment = new DeliveryHistoryPaymentAll();
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("WALLETHISTORY")) {
                // WalletPassBook is the only destination given arguments: "from" set to "inbox".
                fragment = new WalletPassBook();
                Bundle bundle = new Bundle();
                bundle.putString("from", "inbox");
                fragment.setArguments(bundle);
                Utils.passFragmentBackStack(activity, fragment);
            } else if (action.equals("PROFILE")) {
                fragment = new UserProfile();
                Utils.passFragmentBackStack(activity, fragment);
            } else if ("COMPLAINTS".equals(action)) {
                fragment = new ReportorComplaints();
                Utils.passFragmentBackStack(activity, fragment);
            } else if ("UNPAIDBILLS".equals(action)) {
                fragment = new UnPaidBills();
                Utils.passFragmentBackStack(activity, fragment);
            } else if ("PRODUCTDELIVERY".equals(action)) {
                // This opens the same fragment as PRODUCTDELIVERYLIST, so both action names reach
                // one screen.
                fragment = new DeliveryHistoryProduct();
                Utils.passFragmentBackStack(activity, fragment);
            }
        } catch (Exception err) {
            err.printStackTrace();
            showAlertMessage(position);

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds each child view once per inflated row so that binds reuse the references.
     */
    public class MyInboxVH extends RecyclerView.ViewHolder {
        CustomTextView title;
        CustomTextView message, inbox_date;
        CardView inbox_item;
        LinearLayout item_select;


        public MyInboxVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
            inbox_item = itemView.findViewById(R.id.inbox_item);
            inbox_date = itemView.findViewById(R.id.inbox_date);
            item_select = itemView.findViewById(R.id.item_select);

        }


    }


}
