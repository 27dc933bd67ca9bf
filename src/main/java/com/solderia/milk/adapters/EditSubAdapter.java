/*
 * Shows one row per delivery date with plus and minus buttons that change the packet count in
 * memory, and wires the shared update button of EditSubscription to send only the changed dates to
 * the server. The constructor snapshots every starting quantity by index. The update click
 * compares each row against that snapshot and lists the differences in a confirmation dialog
 * backed by the nested UpdateItemConfirmation adapter. On confirmation it posts parallel date and
 * packet arrays to the postpaid or prepaid endpoint, and the response code then leads to a toast
 * with navigation, a wallet prompt, or a plain message.
 */
package com.solderia.milk.adapters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.EditSubscription;
import com.solderia.milk.fragments.WalletPassBook;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.editmysub.ResponseItem;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSubAdapter extends RecyclerView.Adapter<EditSubAdapter.MyeditVH> {
    /**
     * Rows shown by the adapter. The plus and minus handlers change quantities on these objects
     * directly, so the list itself holds the edited state.
     */
    private List<ResponseItem> items;
    /**
     * Rebuilt on each update click. It maps a delivery date to its new quantity for every changed
     * row and is later read by the confirm button to build the request arrays. Rows sharing a date
     * collapse to one entry holding the later row's quantity.
     */
    private HashMap<String,Integer> datesandpackets;
    /**
     * Quantities as they were at construction, kept at the same indexes as items. A row counts as
     * changed only when its current quantity differs from the value at its index here.
     */
    private List<Integer> itemcopy;
    private RetrofitService retrofitService;
    /**
     * Used for dialogs, network checks, snackbars, toasts and fragment navigation.
     */
    private FragmentActivity activity;


    /**
     * Copies each row's quantity into itemcopy before any edit can happen. The snapshot is not
     * refreshed later, so every change is measured against the quantities the adapter was created
     * with.
     */
    public EditSubAdapter(List<ResponseItem> items, RetrofitService retrofitService, FragmentActivity activity) {
        this.items = items;
        datesandpackets = new HashMap<>();
        itemcopy = new ArrayList<>();
        itemcopy.clear();
        for (ResponseItem item : items) {
            itemcopy.add(item.getQuantity());
        }

        this.retrofitService = retrofitService;
        this.activity = activity;
    }

    @Override
    public MyeditVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit, viewGroup, false);
        return new MyeditVH(view);
    }

    @Override
    public void onBindViewHolder(MyeditVH holder, final int postion) {
        try {
            // Dates arrive in the dd-MM-yyyy pattern and are shown as weekday, day and year using
            // the EEE dd,yyyy pattern.
            String date = DateUtils.convertDates(items.get(postion).getDate(), "dd-MM-yyyy", "EEE dd,yyyy");
            holder.date.setText(date);
            // This plain count is overwritten a few lines down by the fuller label, so that label
            // is what the user sees.
            holder.packets.setText(String.valueOf(items.get(postion).getQuantity()));
            String msg = "";
            try {
                // The suffix ends with ") " to close the parenthesis opened after "Packets" below.
                // If building it throws, the suffix stays empty and the label ends at "Packets (".
                msg = Utils.validateNull(items.get(postion).getProductWeight()) + " " + Utils.validateNull(items.get(postion).getProductmetric()) + ") ";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            holder.packets.setText(items.get(postion).getQuantity() + " Packets (" + msg);

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the count from the row object, which each click updates, so repeated
                    // clicks build on one another.
                    int quantity = items.get(postion).getQuantity();
                    quantity = quantity + 1;
                    // at most two packets above the regular delivery quantity
                    if(quantity<= items.get(postion).getActualDeliveryQuantity()+2) {
                        String msg = "";
                        try {
                            msg = Utils.validateNull(items.get(postion).getProductWeight()) + " " + Utils.validateNull(items.get(postion).getProductmetric()) + ") ";
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Worked example: with an actual delivery quantity of 2 the cap is 4.
                        // Clicks from 2 give 3 and then 4. The next click computes 5, fails the
                        // check, and shows "Max Quantity 4" without changing the stored quantity.
                        items.get(postion).setQuantity(quantity);
                        holder.packets.setText(quantity + " Packets (" + msg);
                    }
                    else
                        EditSubscription.snackbar = MessageUtils.showSnackBar(activity,view,"Max Quantity "+(items.get(postion).getActualDeliveryQuantity()+2));
                }
            });

            holder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int quantity = items.get(postion).getQuantity();
                    quantity = quantity - 1;
                    // Quantity may drop to zero but not below. A click at zero does nothing and
                    // shows no message.
                    if (quantity >= 0) {
                        items.get(postion).setQuantity(quantity);
                        String msg = "";
                        try {
                            msg = Utils.validateNull(items.get(postion).getProductWeight()) + " " + Utils.validateNull(items.get(postion).getProductmetric()) + ") ";
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        holder.packets.setText(quantity + " Packets (" + msg);
                    }
                }

            });
            // update is a single static view on EditSubscription, so every bind replaces its
            // listener. The listener left active comes from the most recently bound row, and
            // postion inside it names that row, whose subscription type and ID are used for the
            // request.
            EditSubscription.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        if (NetworkTester.isNetworkAvailable(activity)) {

                            // Cleared first so entries from an earlier click that was cancelled or
                            // failed do not carry into this request. The map and the confirmation
                            // list are filled in the same loop and hold the same changed rows,
                            // except where dates repeat.
                            datesandpackets.clear();
                            ArrayList<UpdateValidateSetterGetter> updateValidatSetterGetters = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getQuantity() != itemcopy.get(i)) {
                                    datesandpackets.put(items.get(i).getDate(), items.get(i).getQuantity());
                                    // Each change is stored as strings, new quantity and then old
                                    // quantity, for display in the confirmation list.
                                    updateValidatSetterGetters.add(new UpdateValidateSetterGetter(items.get(i).getDate(), items.get(i).getQuantity() + "", itemcopy.get(i) + ""));

                                }

                            }
                            // If nothing differs from the snapshot, no dialog opens and a snackbar
                            // reports that nothing was modified.
                            if (updateValidatSetterGetters.size() >= 1) {
                                final Dialog dialog = new Dialog(activity);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_payment_confirmation_in_cart);
                                dialog.getWindow().setWindowAnimations(R.style.grow);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                                final CustomTextView cancel, yes, title, cardInfo, dialog_tot_amt;
                                cardInfo = (CustomTextView) dialog.findViewById(R.id.card_info);
                                cancel = (CustomTextView) dialog.findViewById(R.id.view_invent_cancel);
                                yes = (CustomTextView) dialog.findViewById(R.id.view_invent_accept);
                                title = (CustomTextView) dialog.findViewById(R.id.confirm_list_dialog_title);
                                View item_view = dialog.findViewById(R.id.item_view);
                                // The dialog reuses the cart payment confirmation layout, so its
                                // item view, card info and total amount are hidden, leaving only
                                // the title, the change list and the two buttons.
                                item_view.setVisibility(View.GONE);
                                yes.setText(R.string.update);
                                title.setText(R.string.update_details);
                                cardInfo.setVisibility(View.GONE);
                                dialog_tot_amt = (CustomTextView) dialog.findViewById(R.id.total_amt_confirmation);
                                dialog_tot_amt.setVisibility(View.GONE);

                                ListView lisOfcart = (ListView) dialog.findViewById(R.id.lisOf_cart_details);

                                RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list_of_order);
                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1);
                                list.setLayoutManager(layoutManager);
                                list.setHasFixedSize(false);
                                // empty first entry stands for the header row
                                updateValidatSetterGetters.add(0, new UpdateValidateSetterGetter());
                                // The confirmation adapter shares this list. Position 0 is the
                                // placeholder, and positions 1 onward are the changed rows in item
                                // order.
                                UpdateItemConfirmation updateItemConfirmation = new UpdateItemConfirmation(activity, updateValidatSetterGetters);
                                list.setAdapter(updateItemConfirmation);


                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MessageUtils.dismissDialog(dialog);

                                    }
                                });
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Copies the map into two parallel arrays. HashMap
                                        // iteration order is unspecified, but dates[j] and
                                        // packets[j] come from the same entry, so each date stays
                                        // paired with its count.
                                        int j = 0;
                                        Call<Edit> call = null;
                                        String[] packets = new String[datesandpackets.size()];
                                        String[] dates = new String[datesandpackets.size()];
                                        for (Map.Entry<String, Integer> entry : datesandpackets.entrySet()) {
                                            packets[j] = String.valueOf(entry.getValue());
                                            dates[j] = String.valueOf(entry.getKey());
                                            j++;
                                        }
                                        if (datesandpackets.size() > 0) {
                                            // Only the exact strings POSTPAID and PREPAID pick an
                                            // endpoint. Any other type leaves call null, and the
                                            // click then does nothing.
                                            if (items.get(postion).getSubcriptionType().equals("POSTPAID")) {
                                                call = retrofitService.Updatepostpaid(Details.generateHeaderToken(activity), Details.API_TYPE, Details.getLocalIpAddress(), items.get(postion).getSubscriptionsID() + "", dates, packets);
                                            } else if (items.get(postion).getSubcriptionType().equals("PREPAID")) {
                                                call = retrofitService.Updateprepaid(Details.generateHeaderToken(activity), Details.API_TYPE, Details.getLocalIpAddress(), items.get(postion).getSubscriptionsID() + "", dates, packets);
                                            }
                                            if (call != null) {
                                                try {
                                                    // Network is checked again because the dialog may
                                                    // have stayed open for some time after the first
                                                    // check on the update click.
                                                    if (NetworkTester.isNetworkAvailable(activity)) {
                                                        // A progress dialog is shown for the request. Both
                                                        // callbacks dismiss it first, so it never outlives
                                                        // the call.
                                                        final Dialog alertDialog = MessageUtils.showDialog(activity);

                                                        call.enqueue(new Callback<Edit>() {
                                                            @Override
                                                            public void onResponse(Call<Edit> call, Response<Edit> response) {
                                                                // The confirmation dialog closes only on an HTTP
                                                                // success. After an HTTP error or a transport
                                                                // failure it stays open, so the user can confirm
                                                                // again.
                                                                MessageUtils.dismissDialog(alertDialog);
                                                                if (response.isSuccessful()) {
                                                                    MessageUtils.dismissDialog(dialog);
                                                                    Edit edit = response.body();
                                                                    // The body's own response code is separate from the
                                                                    // HTTP status. "200" means the edit was saved, and
                                                                    // the screen is replaced with ChangeMySubscription.
                                                                    // "450" opens a prompt offering the wallet. Any
                                                                    // other code just shows the server's message.
                                                                    if (edit.getResponsecode().equals("200")) {
                                                                        MessageUtils.showToastMessage(activity, edit.getMessage());
                                                                        Utils.passFragmentWithoutBackStack(activity, new ChangeMySubscription());
                                                                    } else if (edit.getResponsecode().equals("450")) {
                                                                        final android.app.Dialog dialogs = new android.app.Dialog(activity);
                                                                        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                        dialogs.setContentView(R.layout.dialog_message);
                                                                        dialogs.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                                                                        final TextView message, cancel, gotowallet;
                                                                        message = (TextView) dialogs.findViewById(R.id.msg_title);
                                                                        gotowallet = (TextView) dialogs.findViewById(R.id.view_invent_accept);
                                                                        cancel = (TextView) dialogs.findViewById(R.id.view_invent_cancel);
                                                                        TextView msg = (TextView) dialogs.findViewById(R.id.dialog_message);
                                                                        message.setText("Alert");
                                                                        msg.setText(edit.getMessage());
                                                                        gotowallet.setText("Goto Wallet");
                                                                        // Cancel only closes the prompt and leaves the user
                                                                        // on the current screen with the edits still in
                                                                        // memory.
                                                                        cancel.setOnClickListener(view1 -> {
                                                                            MessageUtils.dismissDialog(dialogs);
                                                                        });

                                                                        gotowallet.setOnClickListener(view12 -> {

                                                                            MessageUtils.dismissDialog(dialogs);
                                                                            WalletPassBook passbook = new WalletPassBook();
                                                                            Bundle bndl = new Bundle();
                                                                            // The "from" argument tells WalletPassBook that it
                                                                            // was opened from the subscription edit flow.
                                                                            bndl.putString("from", "edit_subscription");
                                                                            passbook.setArguments(bndl);
                                                                            Utils.passFragmentWithoutBackStack(activity,passbook);
                                                                        });
                                                                        dialogs.show();
                                                                    } else
                                                                        MessageUtils.showToastMessage(activity, edit.getMessage());
                                                                } else {

                                                                    // HTTP errors become a message built from the status
                                                                    // code alone; the body is not read.
                                                                    MessageUtils.showToastMessage(activity, MessageUtils.showFailureCode(response.code()));
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(Call<Edit> call, Throwable t) {
                                                                MessageUtils.dismissDialog(alertDialog);
                                                                // Transport failures reach here with no response,
                                                                // and the throwable's text is mapped to a user
                                                                // message.
                                                                MessageUtils.showToastMessage(activity, MessageUtils.showFailureMessage(t.getMessage()));
                                                            }
                                                        });
                                                    } else {
                                                        // Shown instead of sending when the connection
                                                        // dropped between opening the dialog and confirming.
                                                        // The dialog stays open for another try.
                                                        EditSubscription.snackbar = MessageUtils.showSnackBarAction(activity, view, activity.getString(R.string.no_internet_connection));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }

                                    }
                                });

                            } else {
                                EditSubscription.snackbar = MessageUtils.showSnackBar(activity, view, "No Modification in MySubscription Plan");
                            }
                        } else {
                            EditSubscription.snackbar = MessageUtils.showSnackBarAction(activity, view, activity.getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception o) {
            // Any exception while binding is printed and swallowed. The row then keeps whatever
            // text and listeners were set before the failure.
            o.printStackTrace();

        }


    }

    @Override
    public int getItemCount() {
        // One row per delivery item. This adapter edits rows in place and never adds or removes
        // them.
        return items.size();
    }


    /**
     * Caches the plus and minus icons and the date and packet labels of one row, so binding avoids
     * repeated view lookups.
     */
    public class MyeditVH extends RecyclerView.ViewHolder {
        ImageView add, minus;
        TextView date, packets;

        public MyeditVH(View itemView) {
            super(itemView);
            add = (ImageView) itemView.findViewById(R.id.add);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            date = (TextView) itemView.findViewById(R.id.date);
            packets = (TextView) itemView.findViewById(R.id.packets);

        }
    }

    /**
     * Lists the pending changes inside the confirmation dialog. It expects a placeholder at index
     * 0 that serves as the header row.
     */
    class UpdateItemConfirmation extends RecyclerView.Adapter<HolderEdit> {
        private final FragmentActivity actvity;
        private final ArrayList<UpdateValidateSetterGetter> updateValidatSetterGetters;

        public UpdateItemConfirmation(FragmentActivity activity, ArrayList<UpdateValidateSetterGetter> updateValidatSetterGetters) {
            this.actvity = activity;
            this.updateValidatSetterGetters = updateValidatSetterGetters;

        }

        @Override
        public HolderEdit onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_update_view, viewGroup, false);
            return new HolderEdit(view);
        }

        @Override
        public void onBindViewHolder(HolderEdit holder, int i) {
            // Position 0 is not filled in, so that row keeps its inflated content as the header.
            // For later rows the position doubles as the serial number, so the first change is
            // numbered 1.
            if (i != 0) {
                holder.update_si_no.setText("" + i);
                holder.update_date.setText(updateValidatSetterGetters.get(i).date);

                holder.update_old_qty.setText(updateValidatSetterGetters.get(i).old_qty);
                holder.update_new_qty.setText(updateValidatSetterGetters.get(i).qty);

            }
        }

        @Override
        public int getItemCount() {
            return updateValidatSetterGetters.size();
        }

        @Override
        public long getItemId(int position) {
            // IDs are simply positions, so they change whenever rows shift.
            return position;
        }
    }

    /**
     * Holds the four labels of one confirmation row. update_si_no is found under the id
     * update_so_no.
     */
    class HolderEdit extends RecyclerView.ViewHolder {
        CustomTextView update_date, update_si_no, update_old_qty, update_new_qty;

        public HolderEdit(View itemView) {
            super(itemView);
            update_date = (CustomTextView) itemView.findViewById(R.id.update_date);
            update_si_no = (CustomTextView) itemView.findViewById(R.id.update_so_no);
            update_old_qty = (CustomTextView) itemView.findViewById(R.id.update_old_qty);
            update_new_qty = (CustomTextView) itemView.findViewById(R.id.update_new_qty);
        }
    }

    /**
     * One line of the confirmation list: date, new quantity and old quantity, all kept as display
     * strings.
     */
    class UpdateValidateSetterGetter {
        private String date, qty;
        private String old_qty;

        public UpdateValidateSetterGetter(String date, String qty, String old_qty) {
            this.date = date;
            this.qty = qty;
            this.old_qty = old_qty;
        }

        /**
         * Used only for the header placeholder at index 0. Its fields stay null and are not read,
         * because binding skips that position.
         */
        public UpdateValidateSetterGetter() {

        }
    }


}
