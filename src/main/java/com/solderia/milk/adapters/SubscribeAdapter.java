/*
 * Shows monthly milk subscription rows and turns a pay tap into a preview request, then a booking
 * or an online payment. Each row pairs a packet-count spinner and a start date with a payment
 * mode. Binding picks the row's start date, bills packets × unit price × days left in that month,
 * and stores the total and the date back on the item. The pay tap picks one of six Retrofit calls
 * by month offset and Advance/Credit mode and keeps it in subscribe. After the terms dialog, the
 * book or pay dialog enqueues it. The list, the activity and the latest adapter sit in static
 * fields so the static helpers can reach them.
 */
package com.solderia.milk.adapters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.DatePickerFragment;
import com.solderia.milk.fragments.MyBillings;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.paysubscription.Preview;
import com.solderia.milk.models.subscribe.Subscribegetset;
import com.solderia.milk.models.subscribe.addWithioutPayment.ModelAddSubscription;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.RazorPaymentUtils;
import com.solderia.milk.utils.TextViewJustify;
import com.solderia.milk.utils.Utils;

import customviews.CustomButton;
import customviews.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row is bound from the static items list, so every adapter instance and the static helpers
 * read and write the same Subscribegetset objects. Holders are recycled, so each bind must reset
 * labels, visibility and listeners for its own position.
 */
public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.Myvh> {
    /**
     * Static and reassigned by every constructor call, so the most recently built adapter decides
     * which list getItemCount, calculateTotalANDChangeDates, allowchoosing and settoserverdate
     * work on.
     */
    public static ArrayList<Subscribegetset> items;
    /**
     * Static activity used for strings, dialogs and fragment navigation. Like items, it is
     * overwritten by each new adapter, so instance methods of an older adapter also build their
     * dialogs on the newest activity.
     */
    public static FragmentActivity context;
    private LayoutInflater layoutInflater;
    private FragmentManager fragmentManager;
    /**
     * Holds the adapter built last. It is assigned in the constructor and never cleared here.
     */
    public static SubscribeAdapter subscribeAdapter;
    /**
     * English month abbreviations indexed by Calendar.MONTH, which is zero-based: MONTH 0 gives
     * "Jan", MONTH 2 gives "Mar" and MONTH 11 gives "Dec".
     */
    static String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May",
            "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov",
            "Dec"};
    /**
     * Written onto every bound item as its milk id, which the pay tap later sends as
     * subscription_type_id.
     */
    private final int productId;
    /**
     * Pending preview request chosen by the latest pay tap. callBookWithoutPayment and
     * callPassPaymentInfoInServer enqueue it only when it is non-null. A Retrofit Call can run
     * once, so each pay tap builds a new one and cancels the previous one.
     */
    private Call<com.solderia.milk.models.paysubscription.Preview> subscribe = null;
    /**
     * Body of the last successful preview in callPassPaymentInfoInServer. The accept handlers read
     * its subscription id after the callback has finished, so it is kept in a field rather than a
     * local.
     */
    private com.solderia.milk.models.paysubscription.Preview mysubs = null;
    private RetrofitService retrofitService;
    /**
     * Progress dialog of callPaymentGatwayAPI, kept in a field so both of that request's callbacks
     * can dismiss it.
     */
    private Dialog dialog;

    /**
     * Storing the arguments into static fields means that constructing a second adapter redirects
     * every existing one to the new list and activity.
     */
    public SubscribeAdapter(ArrayList<Subscribegetset> items, FragmentActivity context, FragmentManager fragmentManager, LayoutInflater layoutInflater, View view, int productId) {
        this.items = items;
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.fragmentManager = fragmentManager;
        this.subscribeAdapter = this;
        // One service per adapter serves the six preview calls and the payment call;
        // callAPIForBooked asks Utils for its own service.
        retrofitService = Utils.getRetroService(context);
        this.productId = productId;
    }

    @Override
    public Myvh onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's root layout parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe,
                parent, false);
        Myvh vh = new Myvh(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Myvh holder, int position) {
        // Any exception while binding is only printed. A failing row then stays partly filled with
        // whatever the recycled holder showed before.
        try {
            holder.view.setLayoutParams(Utils.setParamsCommon(position, items.size()));
            Calendar calendar = Calendar.getInstance();
            Calendar selected;
            // A date the user already chose, or one stored by an earlier bind, takes precedence.
            // Otherwise the item's server calendar is copied into a fresh Calendar, which keeps
            // the current time of day.
            if (items.get(position).getSelecteddate() != null) {
                selected = items.get(position).getSelecteddate();

            } else {
                selected = settoserverdate(position, calendar);
            }

            // Stamps productId on the item before any request reads getMilkId.
            items.get(position).setMilkid(productId);
            try {

                // months gives the short name, for example MONTH 2 gives "Mar". That name goes to
                // DateUtils.convertDates with MMM and MMMM, the short and full month-name
                // patterns.
                holder.month.setText(DateUtils.convertDates(months[selected.get(Calendar.MONTH)], "MMM", "MMMM"));
                // This unit-price text is replaced by the computed total a few steps below, after
                // allowchoosing has run.
                holder.totalamount.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + items.get(position).getPrice()));
                holder.mMilkTypeTxt.setText(items.get(position).getMilkTypeStr());
                holder.mMetric.setText(items.get(position).getMetric());
                holder.paymentmode.setText(items.get(position).getPaymentmode());
                holder.mMonthOfSubscription.setText("" + months[selected.get(Calendar.MONTH)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only an exact "Credit" mode relabels the button "Book", and that label later selects
            // the booking flow. Other modes restore payLabel, so a recycled holder never keeps a
            // stale "Book".
            if (holder.paymentmode.getText().toString().equals("Credit")) {
                holder.pay.setText("Book");
            } else {
                holder.pay.setText(holder.payLabel);
            }

            // allowchoosing sets the date text and picker visibility, and writes the item's total
            // price and selected date. The next line reads that stored total.
            allowchoosing(position, holder, selected);
            // getTotalprice is the value allowchoosing just stored, for example 2 packets × 25.0 ×
            // 18 days = 900.0. Utils.convertDoubleTwoDigits formats it after the currency string.
            holder.totalamount.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + items.get(position).getTotalprice()));


            // The visibility flag on the item, not on the holder, decides whether the detail area
            // shows, so an expanded row stays expanded across recycling.
            holder.visible.setVisibility(items.get(position).getVisiblity() ? View.VISIBLE : View.GONE);

            // Tapping a row collapses every other row and expands this one. position is the index
            // captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        for (Subscribegetset subscribegetset : items) {

                            if (subscribegetset.getVisiblity()) {
                                subscribegetset.setVisibility(false);
                            }
                        }
                        items.get(position).setVisibility(true);
                        holder.visible.setVisibility(items.get(position).getVisiblity() ? View.VISIBLE : View.GONE);
                        // A full refresh is needed because the rows whose flag was just cleared
                        // must be rebound to hide their detail areas.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.datepicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker receives this holder and the bound position under the key
                    // "position". "datePicker" is the fragment tag passed to show.
                    DatePickerFragment newFragment = new DatePickerFragment(holder);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    newFragment.setArguments(bundle);
                    newFragment.show(fragmentManager, "datePicker");
                }

            });

            // All rows share MySubscription.dataAdapter, so every spinner has the same entries.
            // setSelection restores this item's stored index on a recycled holder.
            holder.packectSpinner.setAdapter(MySubscription.dataAdapter);
            holder.packectSpinner.setSelection(items.get(position).getQuantityselected());

            // The same local Calendar goes into the listener, and settoserverdate overwrites its
            // year, month and day in place.
            final Calendar finalCalendar = calendar;
            // On a quantity change, the spinner index is saved on the item and the total is
            // recomputed. The calls below pass 1, so the start day counts. Starting on day 20 of a
            // 30-day month bills 30 − 20 + 1 = 11 days, and 2 packets at 25.0 give 550.0.
            holder.packectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    try {
                        // Guards against the listener firing after the list has been emptied.
                        if (items.size() != 0) {
                            items.get(position).setQuantityselected(holder.packectSpinner.getSelectedItemPosition());

                            Calendar date = null;
                            if (items.get(position).getSelecteddate() != null) {
                                date = items.get(position).getSelecteddate();
                            } else {
                                date = settoserverdate(position, finalCalendar);

                            }


                            if (items.size() == 3) {
                                if (position == 0) {
                                    calculateTotalANDChangeDates(date, position, holder, 1);
                                } else {
                                    calculateTotalANDChangeDates(date, position, holder, 1);

                                }
                            } else {
                                // The difference is zero only on the last day of
                                // fullTimeCalendor's month, for example day 31 of a 31-day month.
                                if (MySubscription.fullTimeCalendor.getActualMaximum(Calendar.DAY_OF_MONTH) - MySubscription.fullTimeCalendor.get(Calendar.DAY_OF_MONTH) != 0) {
                                    if (position == 0) {
                                        if (items.get(position).getPaymentmode().toLowerCase().equals("Credit".toLowerCase())) {
                                            calculateTotalANDChangeDates(date, position, holder, 1);

                                        } else {
                                            calculateTotalANDChangeDates(date, position, holder, 1);
                                        }

                                    } else {
                                        calculateTotalANDChangeDates(date, position, holder, 1);
                                    }


                                } else {
                                    calculateTotalANDChangeDates(date, position, holder, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            items.get(position).setMilkid(productId);

            // The pay tap builds the preview request and then shows the terms dialog. The request
            // is enqueued only after the user agrees there.
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (NetworkTester.isNetworkAvailable(context)) {

                            // getMilkId returns the productId stamped during bind, and it is sent
                            // as the subscription type id.
                            String id = "" + items.get(position).getMilkId();

                            String subscription_type_id = id;
                            // The packet count is the spinner text before its first space, so an
                            // entry starting with "2 " sends "2".
                            String packets = "" + holder.packectSpinner.getSelectedItem().toString().split(" ")[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            // Relies on a selected date already stored by
                            // calculateTotalANDChangeDates or allowchoosing. It is formatted as
                            // dd-MM-yyyy for the request.
                            Calendar calendar = items.get(position).getSelecteddate();
                            String selecteddate = sdf.format(calendar.getTime());
                            String event = "Starting Message ";
                            // Cancels and drops the request from an earlier tap, so only the
                            // newest preview can reach a dialog.
                            if (subscribe != null) {
                                subscribe.cancel();
                                subscribe = null;
                            }

                            // c, c1 and c2 are the first days of fullTimeCalendor's month and of
                            // the two months after it. A MONTH value past 11 rolls into the next
                            // year when the lenient Calendar recomputes. From December, c1 becomes
                            // January (MONTH 0) and c2 becomes February (MONTH 1).
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.YEAR, MySubscription.fullTimeCalendor.get(Calendar.YEAR));
                            c.set(Calendar.MONTH, MySubscription.fullTimeCalendor.get(Calendar.MONTH));
                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Calendar c1 = Calendar.getInstance();
                            c1.set(Calendar.YEAR, MySubscription.fullTimeCalendor.get(Calendar.YEAR));
                            c1.set(Calendar.MONTH, MySubscription.fullTimeCalendor.get(Calendar.MONTH) + 1);
                            c1.set(Calendar.DAY_OF_MONTH, 1);

                            Calendar c2 = Calendar.getInstance();
                            c2.set(Calendar.YEAR, MySubscription.fullTimeCalendor.get(Calendar.YEAR));
                            c2.set(Calendar.MONTH, MySubscription.fullTimeCalendor.get(Calendar.MONTH) + 2);
                            c2.set(Calendar.DAY_OF_MONTH, 1);

                            Utils.log("Months", "c " + c.get(Calendar.MONTH) + " Year " + c.get(Calendar.YEAR) + "\n c1 " + c1.get(Calendar.MONTH) + " Year "
                                    + c1.get(Calendar.YEAR) + "\n c2 " + c2.get(Calendar.MONTH) + " Year " + c2.get(Calendar.YEAR) + "\n ctn " + calendar.get(Calendar.MONTH) + " Year "
                                    + calendar.get(Calendar.YEAR));

                            // The endpoint depends on two facts. The first is which of c, c1 or c2
                            // shares the selected date's MONTH field; years are not compared. The
                            // second is the payment mode text, matched case-insensitively. Advance
                            // maps to the Prepaid calls and Credit to the Post calls. When no pair
                            // matches, subscribe stays null and the later dialogs enqueue nothing.
                            if (c.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Advance".toLowerCase())) {
                                event = "Current Month Advance";
                                subscribe = retrofitService.PrepaidCurrent(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                            } else if (c1.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Advance".toLowerCase())) {
                                event = "Next Month Advance";
                                subscribe = retrofitService.PrepaidNextmonth(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                            } else if (c2.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Advance".toLowerCase())) {
                                event = "Last Month Advance";
                                subscribe = retrofitService.PrepaidTwomonth(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                            } else if (c.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Credit".toLowerCase())) {
                                event = "Current Month Credit";
                                subscribe = retrofitService.PostCurrent(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                            } else if (c1.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Credit".toLowerCase())) {
                                subscribe = retrofitService.PostNextmonth(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                                event = "Next Month Advance";
                            } else if (c2.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && holder.paymentmode.getText().toString().toLowerCase().equals("Credit".toLowerCase())) {
                                subscribe = retrofitService.PostTwomonth(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(),
                                        selecteddate, packets, subscription_type_id);
                                event = "Last Month Advance";
                            }
                            Utils.loge("Subscrbed_IN_Advance", "event " + event + "  " + subscribe);
                            // The button label set during bind picks the flow: "Book" opens the
                            // booking path, and any other label opens the payment path.
                            if (holder.pay.getText().toString().equals("Book")) {
                                float price = Float.parseFloat(String.valueOf(items.get(position).getTotalprice()));
                                calltANDC(holder, "book");
                            } else {

                                String valueofpaymentselected = String.format("%.02f", Float.parseFloat(String.valueOf(items.get(position)
                                        .getTotalprice())));
                                {
                                    calltANDC(holder, "pay");
                                }
                            }

                        } else {
                            // Without a network, no request is built and a snackbar appears on
                            // MySubscription.snack_view.
                            MySubscription.snackbar = MessageUtils.showSnackBarAction(context, MySubscription.snack_view, context.getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        // Failures such as a missing selected date end here and are shown as a
                        // toast with the exception message.
                        e.printStackTrace();
                        MessageUtils.showToastMessage(context, e.getMessage());
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Credit booking path. It prepares the payment-confirmation dialog fields, enqueues the
     * pending preview and acts on its result code. Both dialog buttons only dismiss the dialog.
     */
    private void callBookWithoutPayment(Myvh holder) throws ParseException {

        try {
            final Dialog dialogLayout = new Dialog(context);
            dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLayout.setContentView(R.layout.dialog_payment_confirmation);
            dialogLayout.getWindow().setWindowAnimations(R.style.grow);
            dialogLayout.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
            CustomTextView textView = dialogLayout.findViewById(R.id.item);
            CustomTextView cancel, accept;
            cancel = dialogLayout.findViewById(R.id.view_invent_cancel);
            accept = dialogLayout.findViewById(R.id.view_invent_accept);

            CustomTextView startdate, taxamount, taxpercent, walletbalance, totalamount, totalprice, calculation;
            startdate = dialogLayout.findViewById(R.id.date);
            CustomTextView start_date = startdate;
            taxamount = dialogLayout.findViewById(R.id.taxamount);
            taxpercent = dialogLayout.findViewById(R.id.taxpercent);
            walletbalance = dialogLayout.findViewById(R.id.walletbalance);
            totalamount = dialogLayout.findViewById(R.id.totalamount);
            totalprice = dialogLayout.findViewById(R.id.totalprice);
            calculation = dialogLayout.findViewById(R.id.calculation);
            String month = holder.month.getText().toString();
            Utils.log("month", "" + month);
            textView.setText(DateUtils.convertDates(month, "MMM", "MMMM") + " - " + holder.mMilkTypeTxt.getText().toString());
            CustomTextView finalCalculation = calculation;
            CustomTextView finalTotalprice = totalprice;
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.dismissDialog(dialogLayout);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.dismissDialog(dialogLayout);
                }
            });
            /************************* Api Call and populate values ************************/
            if (subscribe != null) {
                // The shared progress dialog opens before the request and is dismissed first in
                // both callbacks.
                MySubscription.progressDialog.show();
                subscribe.enqueue(new Callback<com.solderia.milk.models.paysubscription.Preview>() {
                    @Override
                    public void onResponse(Call<com.solderia.milk.models.paysubscription.Preview> call, Response<com.solderia.milk.models.paysubscription.Preview> response) {
                        try {
                            MessageUtils.dismissDialog(MySubscription.progressDialog);
                            if (response.isSuccessful()) {
                                com.solderia.milk.models.paysubscription.Preview preview = response.body();
                                // Result codes arrive as strings. "200" fills the fields and opens
                                // SubscriptionOrTypesOfMilk on the back stack, and "501" opens the
                                // wallet error dialog. Any other code shows the server message,
                                // using the error dialog only when the message equals
                                // Utils.OUTSTANDING_DUE ignoring case.
                                if (preview.getResponsecode().equals("200")) {
                                    finalTotalprice.setText(Details.INR + Utils.convertDoubleTwoDigits("" + holder.totalamount.getText().toString()));
                                    start_date.setText(holder.datepicker.getText().toString());
                                    taxamount.setText(Details.INR + Utils.convertDoubleTwoDigits("" + preview.getResponse().getTAXAMOUNT()));
                                    taxpercent.setText(Utils.convertDoubleTwoDigits("" + preview.getResponse().getTAXPERCENTAGE() + "%"));
                                    walletbalance.setText(Details.INR + Utils.convertDoubleTwoDigits("" + preview.getResponse().getWALLETBALANCE()));
                                    totalamount.setText(Details.INR + Utils.convertDoubleTwoDigits("" + preview.getResponse().getTOTALAMOUNT()));
                                    finalCalculation.setText(holder.noOfPacketsAndNoOfDays.getText().toString());
                                    Utils.passFragmentBackStack(context, new SubscriptionOrTypesOfMilk());
                                } else if (preview.getResponsecode().equals("501")) {
                                    String message = preview.getMessage();
                                    showErrorDialog(message);
                                } else {
                                    String message = preview.getMessage();
                                    if (message.toLowerCase().equals(Utils.OUTSTANDING_DUE.toLowerCase())) {
                                        showErrorDialog(message);
                                    } else {
                                        MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, message);
                                    }
                                }
                            } else {
                                // An unsuccessful HTTP status is turned into text by
                                // MessageUtils.showFailureCode and shown on the row's card.
                                MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, MessageUtils.showFailureCode(response.code()));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.solderia.milk.models.paysubscription.Preview> call, Throwable t) {
                        MessageUtils.dismissDialog(MySubscription.progressDialog);
                        // Transport failures such as no connection or a timeout arrive here rather
                        // than in onResponse.
                        MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, MessageUtils.showFailureMessage(t.getMessage()));
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-button failure dialog. Cancel is hidden, and the only action dismisses the dialog and
     * opens MyBillings on the back stack.
     */
    private void showErrorDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        CustomTextView title, msg, cancel, accept;
        title = dialog.findViewById(R.id.msg_title);
        msg = dialog.findViewById(R.id.dialog_message);
        cancel = dialog.findViewById(R.id.view_invent_cancel);
        accept = dialog.findViewById(R.id.view_invent_accept);
        dialog.getWindow().setWindowAnimations(R.style.grow);
        cancel.setVisibility(View.GONE);
        accept.setText("Goto Wallet");
        title.setText("Failure to Book");
        msg.setText(message);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
                Utils.passFragmentBackStack(context, new MyBillings());
            }
        });
        dialog.show();
    }


    /**
     * This method use for calculate total price and show its related information.
     */
    public static void calculateTotalANDChangeDates(Calendar date, int position, Myvh holder, int typeofsubscription) {
        try {

            // Days billed run from the date to the end of its month, with the flag added as an
            // offset: 0 excludes the start day and 1 includes it. For day 10 of a 31-day month,
            // that gives 21 or 22 days.
            int noof_doaysTobilled = remaining(date, typeofsubscription);
            holder.noOfPacketsAndNoOfDays.setText(holder.packectSpinner.getSelectedItem().toString() + " * " + noof_doaysTobilled + " Days");
            // The packet count is the first word of the spinner entry. A non-numeric word throws
            // NumberFormatException, which is caught below and leaves the item's stored total and
            // date unchanged. Example: 3 packets × 24.5 × 22 days = 1617.0.
            double total = Integer.parseInt(holder.packectSpinner.getSelectedItem().toString().split(" ")[0]) * items.get(position).getPrice() * (noof_doaysTobilled);
            // The stored total and date are what the next bind, the pay tap and its preview
            // request read.
            items.get(position).setTotalprice(total);

            items.get(position).setSelecteddate(date);
            holder.totalamount.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + total));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static int remaining(Calendar date, int typeofsubscription) {
        // For day 31 of a 31-day month with flag 1, this gives 1, the single last day.
        return (getmaxdays(date)) - date.get(Calendar.DAY_OF_MONTH) + typeofsubscription;
    }

    public static int getmaxdays(Calendar date) {
        // getActualMaximum follows the month's real length, for example 29 for February in a leap
        // year.
        return date.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * This method use for handle and select allow dates from calendar.
     */
    public static void allowchoosing(int position, Myvh holder, Calendar date) {
        // Picks how the row's start date is shown and billed, based on fullTimeCalendor. There are
        // three cases: same month before hour 16 (4 PM on the 24-hour field), same month from hour
        // 16 on, and any other month. Only the MONTH fields are compared, not the year.
        try {
            if (MySubscription.fullTimeCalendor.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                    && MySubscription.fullTimeCalendor.get(Calendar.HOUR_OF_DAY) < 16) {
                holder.datepicker.setText("" + DateUtils.addPrefix(date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)));
                // Before the cut-off, the date is billed without its own day: day 12 of a 30-day
                // month gives 30 − 12 + 0 = 18 days.
                calculateTotalANDChangeDates(date, position, holder, 0);

            } else if (date.get(Calendar.MONTH) == MySubscription.fullTimeCalendor.get(Calendar.MONTH)
                    && MySubscription.fullTimeCalendor.get(Calendar.HOUR_OF_DAY) >= 16) {

                // After the cut-off, only the first row keeps a visible picker.
                if (position == 0) {
                    holder.datepicker.setVisibility(View.VISIBLE);
                } else {
                    holder.datepicker.setVisibility(View.GONE);
                }

                // Details.isDATE_CHANGED is a shared flag. When it is set, the stored date is
                // billed with flag 0, as in the before-cut-off case.
                if (Details.isDATE_CHANGED) {
                    holder.datepicker.setText("" + DateUtils.addPrefix(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                            date.get(Calendar.DAY_OF_MONTH)));
                    calculateTotalANDChangeDates(date, position, holder, 0);
                } else if (position == 1) {
                    // The second row shows its date as a fixed "Starts from" text instead of the
                    // picker.
                    holder.datepicker.setVisibility(View.GONE);
                    String dd = "" + DateUtils.addPrefix(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                            date.get(Calendar.DAY_OF_MONTH));

                    holder.startsfrom.setText("Starts from : " + dd);
                    calculateTotalANDChangeDates(date, position, holder, 0);
                } else {
                    holder.datepicker.setText("" + DateUtils.addPrefix(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                            date.get(Calendar.DAY_OF_MONTH)));
                    // The formatted text is parsed back as day, month and year split on "-", with
                    // the middle field treated as one-based. The new Calendar keeps the current
                    // time of day and is billed with flag 1, so the start day counts.
                    String dd = holder.datepicker.getText().toString();
                    Calendar mysetcalendar = Calendar.getInstance();
                    int dayofMonth2 = Integer.parseInt(dd.split("-")[0]);
                    int month2 = Integer.parseInt(dd.split("-")[1]);
                    int year2 = Integer.parseInt(dd.split("-")[2]);
                    mysetcalendar.set(year2, month2 - 1, dayofMonth2);

                    calculateTotalANDChangeDates(mysetcalendar, position, holder, 1);

                }

            } else {
                // Rows for other months bill the whole month. The "Starts from" text is parsed
                // back the same way, and the days are that month's full length, for example 2
                // packets × 25.0 × 31 = 1550.0.
                holder.datepicker.setVisibility(View.GONE);
                String dd = "" + DateUtils.addPrefix(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                holder.startsfrom.setText("Starts from : " + dd);


                // The prefix removed here must match the text set just above exactly. Otherwise
                // the parse throws, the outer catch takes over, and nothing is stored.
                String dd12 = holder.startsfrom.getText().toString().replace("Starts from : ", "");
                Calendar mysetcalendar = Calendar.getInstance();
                int dayofMonth2 = Integer.parseInt(dd12.split("-")[0]);
                int month2 = Integer.parseInt(dd12.split("-")[1]);
                int year2 = Integer.parseInt(dd12.split("-")[2]);
                mysetcalendar.set(year2, month2 - 1, dayofMonth2);

                int noof_doaysTobilled = 0;
                try {
                    noof_doaysTobilled = (mysetcalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    holder.noOfPacketsAndNoOfDays.setText(holder.packectSpinner.getSelectedItem().toString() + " * " + noof_doaysTobilled + " Days");
                    double total = Integer.parseInt(holder.packectSpinner.getSelectedItem().toString().split(" ")[0]) * items.get(position).getPrice() * (noof_doaysTobilled);
                    // This branch stores the date and the total computed above.
                    items.get(position).setTotalprice(total);
                    items.get(position).setSelecteddate(date);
                    holder.totalamount.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + total));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it follows whichever list the newest adapter installed.
        return items.size();
    }

    /**
     * This method sets server date into calendar
     */
    public static Calendar settoserverdate(int position, Calendar calendar) {
        Calendar.getInstance();
        // Copies only year, month and day from the item's calendar into the Calendar passed in,
        // then mutates and returns that same object. Hour and minute stay those of the argument.
        Calendar c1 = items.get(position).getCalendar();

        calendar.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));

        return calendar;
    }

    /**
     * This method call for pass subscription information into server.
     */
    public void callPassPaymentInfoInServer(Myvh holder) {

        // The confirmation dialog is final so that the callbacks and click handlers created below
        // can dismiss it.
        final Dialog dialogLayout;

        {
            dialogLayout = new Dialog(context);

            dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLayout.setContentView(R.layout.dialog_payment_confirmation);
            dialogLayout.getWindow().setWindowAnimations(R.style.grow);
            dialogLayout.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
            CustomTextView textView = dialogLayout.findViewById(R.id.item);
            CustomTextView cancel, accept;
            cancel = dialogLayout.findViewById(R.id.view_invent_cancel);
            accept = dialogLayout.findViewById(R.id.view_invent_accept);
            // Starts as "Pay". The preview callback switches it to "Add" when nothing is owed, and
            // the accept handler branches on that label.
            accept.setText("Pay");

            CustomTextView startdate, taxamount, taxpercent, walletbalance, totalamount, totalprice, calculation;
            startdate = dialogLayout.findViewById(R.id.date);
            CustomTextView start_date = startdate;
            taxamount = dialogLayout.findViewById(R.id.taxamount);
            taxpercent = dialogLayout.findViewById(R.id.taxpercent);
            walletbalance = dialogLayout.findViewById(R.id.walletbalance);
            totalamount = dialogLayout.findViewById(R.id.totalamount);
            totalprice = dialogLayout.findViewById(R.id.totalprice);
            calculation = dialogLayout.findViewById(R.id.calculation);
            LinearLayout snack = dialogLayout.findViewById(R.id.snack);
            String month = holder.month.getText().toString();

            // The dialog appears only from onResponse on code "200". Retrofit on Android delivers
            // callbacks on the main thread after this method returns, so the button listeners set
            // further down are already attached.
            if (subscribe != null) {
                MySubscription.progressDialog.show();
                CustomTextView finalCancel = cancel;
                CustomTextView finalAccept = accept;
                subscribe.enqueue(new Callback<com.solderia.milk.models.paysubscription.Preview>() {
                    @Override
                    public void onResponse(Call<com.solderia.milk.models.paysubscription.Preview> call, Response<com.solderia.milk.models.paysubscription.Preview> response) {
                        try {

                            MessageUtils.dismissDialog(MySubscription.progressDialog);
                            if (response.isSuccessful()) {
                                // Saved to the field because the accept handlers run after this
                                // callback and need the subscription id.
                                mysubs = response.body();
                                if (mysubs.getResponsecode().equals("200")) {
                                    textView.setText(DateUtils.convertDates(month, "MMM", "MMMM") + " - " + holder.mMilkTypeTxt.getText().toString());
                                    calculation.setText(holder.noOfPacketsAndNoOfDays.getText().toString());
                                    totalprice.setText(Utils.convertDoubleTwoDigits(mysubs.getResponse().getAMOUNT()));

                                    // The start date shown is the picker text when it is set.
                                    // Otherwise it is the part of the "Starts from" text after the
                                    // colon, leading space included.
                                    String[] ss = holder.startsfrom.getText().toString().split(":");
                                    if (holder.datepicker.getText().toString().equals("")) {
                                        start_date.setText(ss[1]);
                                    } else {
                                        start_date.setText(holder.datepicker.getText().toString());
                                    }


                                    taxamount.setText(Utils.convertDoubleTwoDigits(mysubs.getResponse().getTAXAMOUNT()));
                                    taxpercent.setText(Utils.convertDoubleTwoDigits(mysubs.getResponse().getTAXPERCENTAGE()));
                                    walletbalance.setText(Utils.convertDoubleTwoDigits(mysubs.getResponse().getWALLETBALANCE()));
                                    // An empty total goes to the formatter unchanged. Otherwise a
                                    // parsed value of exactly 0 means nothing is owed, so cancel
                                    // is hidden and accept becomes "Add". A non-numeric total
                                    // throws and is caught, and the dialog is never shown.
                                    if (mysubs.getResponse().getTOTALAMOUNT().isEmpty()) {
                                        totalamount.setText(Details.INR + Utils.convertDoubleTwoDigits(mysubs.getResponse().getTOTALAMOUNT()));

                                    } else {

                                        if (Float.parseFloat(mysubs.getResponse().getTOTALAMOUNT()) == 0) {
                                            totalamount.setText(Details.INR + Utils.convertDoubleTwoDigits(mysubs.getResponse().getTOTALAMOUNT()));

                                            finalCancel.setVisibility(View.GONE);
                                            finalAccept.setText("Add");
                                        } else {
                                            totalamount.setText(Details.INR + Utils.convertDoubleTwoDigits(mysubs.getResponse().getTOTALAMOUNT()));

                                        }

                                    }
                                    dialogLayout.show();
                                } else {
                                    // Any code other than "200" shows the server message on the
                                    // row instead of opening the dialog.
                                    String message = mysubs.getMessage();
                                    MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, message);
                                }

                            } else {
                                MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, MessageUtils.showFailureCode(response.code()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<com.solderia.milk.models.paysubscription.Preview> call, Throwable t) {
                        try {

                            MessageUtils.dismissDialog(MySubscription.progressDialog);
                            MySubscription.snackbar = MessageUtils.showSnackBar(context, holder.view, MessageUtils.showFailureMessage(t.getMessage()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            CustomTextView finalAccept1 = accept;
            // Accept first closes the confirmation. With "Add", the subscription is added
            // directly; otherwise a payment-options dialog asks for one more confirmation before
            // the gateway request.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        MessageUtils.dismissDialog(dialogLayout);
                        if (finalAccept1.getText().toString().toLowerCase().equals("Add".toLowerCase())) {
                            callAPIForBooked(mysubs, snack, holder.pay);
                        } else {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_message);

                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                            CustomTextView title, msg, cancel, accept;
                            title = dialog.findViewById(R.id.msg_title);
                            msg = dialog.findViewById(R.id.dialog_message);
                            cancel = dialog.findViewById(R.id.view_invent_cancel);
                            accept = dialog.findViewById(R.id.view_invent_accept);
                            CardView dialog_snack_view = dialog.findViewById(R.id.dialog_snack_view);
                            accept.setText(R.string.ok);
                            title.setText(context.getString(R.string.payment_options));
                            msg.setText(context.getString(R.string.payment_option));
                            msg.setTextColor(context.getResources().getColor(R.color.red));
                            dialog.show();
                            accept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        // Network is checked again when the second dialog is
                                        // confirmed. Without it, only a snackbar appears inside
                                        // that dialog and the request is not sent.
                                        if (NetworkTester.isNetworkAvailable(context)) {
                                            // The pay button is disabled until the server answers
                                            // the request.
                                            holder.pay.setEnabled(false);
                                            MessageUtils.dismissDialog(dialog);
                                            MessageUtils.dismissDialog(dialogLayout);
                                            if (finalAccept1.getText().toString().trim().toLowerCase().equals("ADD".toLowerCase())) {
                                                Utils.log("Api_wait", "is_add_only_api  " + mysubs.getResponse().getSUBCRIPTIONID());

                                                callAPIForBooked(mysubs, dialog_snack_view, holder.pay);

                                            } else {
                                                Utils.log("Api_wait", "is_payment");

                                                if (NetworkTester.isNetworkAvailable(context)) {
                                                    callPaymentGatwayAPI(mysubs, dialog_snack_view, holder.pay);
                                                } else {
                                                    MySubscription.snackbar = MessageUtils.showSnackBarAction(context, dialog_snack_view, context.getString(R.string.no_internet_connection));
                                                }
                                            }
                                        } else {
                                            MySubscription.snackbar = MessageUtils.showSnackBarAction(context, dialog_snack_view, context.getString(R.string.no_internet_connection));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MessageUtils.dismissDialog(dialog);
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel only closes the confirmation; subscribe and mysubs keep their values.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.dismissDialog(dialogLayout);
                }
            });

        }

    }

    /**
     * Adds the previewed subscription without payment by sending its subscription id. The call is
     * cloned before enqueueing, giving a fresh, unexecuted Call. Both callbacks dismiss the
     * progress dialog and re-enable pay. A "200" code replaces the screen with
     * SubscriptionOrTypesOfMilk without a back-stack entry. Every response that has a body shows
     * the server message as a toast.
     */
    private void callAPIForBooked(Preview mysubs, View snack, View pay) {
        Dialog dialog = MessageUtils.showDialog(context);
        RetrofitService retrofitService = Utils.getRetroService(context);
        retrofitService.onAddSubscriptions(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(), mysubs.getResponse().getSUBCRIPTIONID()).clone().enqueue(new Callback<ModelAddSubscription>() {
            @Override
            public void onResponse(Call<ModelAddSubscription> call, Response<ModelAddSubscription> response) {
                try {
                    MessageUtils.dismissDialog(dialog);
                    pay.setEnabled(true);
                    if (response.isSuccessful()) {
                        ModelAddSubscription modelAddSubscription = response.body();
                        // A successful status with an empty body does nothing more than close the
                        // progress dialog and re-enable pay.
                        if (modelAddSubscription != null) {
                            if (modelAddSubscription.getResponsecode().equals("200")) {
                                Utils.passFragmentWithoutBackStack(context, new SubscriptionOrTypesOfMilk());
                                MessageUtils.showToastMessage(context, "" + modelAddSubscription.getMessage());
                            } else {
                                MessageUtils.showToastMessage(context, "" + modelAddSubscription.getMessage());
                            }
                        }
                    } else {
                        String message = MessageUtils.showFailureCode(response.code());
                        MySubscription.snackbar = MessageUtils.showSnackBar(context, snack, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelAddSubscription> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                pay.setEnabled(true);
                String message = MessageUtils.showFailureMessage(t.getMessage());
                MySubscription.snackbar = MessageUtils.showSnackBar(context, snack, message);
            }
        });

    }

    /**
     * Starts an online payment for the previewed subscription. The server returns payment details,
     * which on "200" go to RazorPaymentUtils.callRazorPay with the activity and the flag 1.
     * Details.CurrentPayType is set to "MySubscription" before the request goes out.
     */
    private void callPaymentGatwayAPI(Preview mysubs, View snack, View pay) {
        try {
            dialog = MessageUtils.showDialog(context);
            Details.CurrentPayType = "MySubscription";

            if (mysubs != null && mysubs.getResponse() != null) {
                retrofitService.SubPayment(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(), mysubs.getResponse().getSUBCRIPTIONID()).enqueue(new Callback<RayzorPaymentResponse>() {
                    @Override
                    public void onResponse(Call<RayzorPaymentResponse> call, Response<RayzorPaymentResponse> response) {

                        // Progress and button are restored before the body is read, so a failure
                        // while reading it still leaves them restored. That failure is also shown
                        // as a toast.
                        MessageUtils.dismissDialog(dialog);
                        pay.setEnabled(true);
                        try {

                            if (response.isSuccessful()) {
                                RayzorPaymentResponse rayzorPaymentResponse = response.body();
                                if (rayzorPaymentResponse.getResponsecode().equals("200")) {
                                    RazorPaymentUtils.callRazorPay(rayzorPaymentResponse, context, 1);
                                } else {
                                    MySubscription.snackbar = MessageUtils.showSnackBar(context, snack, rayzorPaymentResponse.getMessage());

                                }
                            } else
                                MySubscription.snackbar = MessageUtils.showSnackBar(context, snack, MessageUtils.showFailureCode(response.code()));

                        } catch (Exception e) {
                            MessageUtils.showToastMessage(context, e.getMessage());
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(Call<RayzorPaymentResponse> call, Throwable t) {

                        MessageUtils.dismissDialog(dialog);
                        pay.setEnabled(true);
                        try {
                            MySubscription.snackbar = MessageUtils.showSnackBar(context, snack, MessageUtils.showFailureMessage(t.getMessage()));

                        } catch (Exception e) {
                            e.printStackTrace();
                            MessageUtils.showToastMessage(context, t.getMessage());
                        }


                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method shows terms and condition and some rules
     */
    private void calltANDC(Myvh holder, String type) {
        // Shows the terms dialog. On agree, type "book" opens a booking confirmation and type
        // "pay" goes straight to callPassPaymentInfoInServer; any other type only closes the terms
        // dialog.
        try {
            final Dialog dialogLayout;

            dialogLayout = new Dialog(context);

            dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLayout.setCancelable(true);
            dialogLayout.setContentView(R.layout.tandc);
            CustomTextView rulestitle = dialogLayout.findViewById(R.id.rules);
            rulestitle.setText("Terms & Conditions For Customers - to be viewed by customer at the time of subscription\n" +
                    "Users are expected to read the terms and conditions regarding subscription/payment and then proceed further\n" +
                    "1. Place order before 4:00 Pm everyday at the price mentioned in the app.\n" +
                    "2. Any changes in the price would be intimated to the users 15 days prior it comes to implementation.\n" +
                    "3. All cancellation of orders should be done by 04:00 pm. If the cancellation is done after 04:00 pm, no refund of the cost of milk will be made.\n" +
                    "4. Place a bag or box outside residence for dropping milk packets.\n" +
                    "5. MySubscription to be renewed for consecutive month on or before last day of every current month.\n" +
                    "6. Advance payment options available for 3 months including current month.\n" +
                    "7. MySubscription through Credit option available for 2 months. \n" +
                    "8. Payment by credit customers to be done before 10th of next subscription month failing which the subscription order gets automatically cancelled.\n" +
                    "9. Users every order, addition or cancellation of order, billing history will be accounted in the app and can be viewed.\n" +
                    "10. The company is not responsible for any kind of issues related to delivery or payment unless and until the users give a proper prior intimation.\n" +
                    "11.The users will be updated about every kind of modification in the app and its related usage.\n" +
                    "12. Raise queries/complaints with our customer care on 00000 00000 from 09:30 am to 06:00 pm or \n" +
                    "mail to customercare@company.example");

            rulestitle.setText("Terms & Conditions\n\n" +
                    "Please read the terms and conditions before you proceed.\n\n" +
                    "1.Monthly subscription is available for milk and curd wherein you can select the start date and end date is by default the month end.\n" +
                    "2.Subscription renewal for next month to be done by 4 Pm on or before the last day of the current month.\n" +
                    "3.Daily product option is available wherein you can add the products to cart and place order by 4 Pm for next day’s delivery.\n" +
                    "4.Any change in the price of products would be intimated 7 days prior of its implementation.\n" +
                    "5.Any issue with delivery/ product complaint, to be raised the same day for on time resolution.\n" +
                    "6.Complaints can be raised under COMPLAINTS menu in app or with our customer care on 00000 00000.\n" +
                    "7.Customer care is available from 6:00 Am to 6:00 pm.");
            RelativeLayout tndc_snack_view = dialogLayout.findViewById(R.id.tndc_snack_view);
            TextViewJustify rulevalue = dialogLayout.findViewById(R.id.rule);

            dialogLayout.show();


            CustomButton agree = dialogLayout.findViewById(R.id.agree);
            CustomButton cancel = dialogLayout.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.dismissDialog(dialogLayout);
                }
            });
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Agree needs a network. Without one, the terms dialog stays open and a
                    // snackbar appears on its tndc_snack_view.
                    if (NetworkTester.isNetworkAvailable(context)) {
                        MessageUtils.dismissDialog(dialogLayout);
                        if (type.equals("book")) {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_message);
                            // Not cancelable, so back or an outside tap cannot close it; the user
                            // must choose cancel or Book.
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                            CustomTextView msg, cancel, accept;
                            cancel = dialog.findViewById(R.id.view_invent_cancel);
                            CardView dialog_snack_view = dialog.findViewById(R.id.dialog_snack_view);
                            msg = dialog.findViewById(R.id.dialog_message);
                            accept = dialog.findViewById(R.id.view_invent_accept);
                            accept.setText("Book");
                            dialog.show();
                            dialog.getWindow().setWindowAnimations(R.style.grow);
                            msg.setText("You Can't delete MySubscription from App for Current Month Once its Booked.\n" +
                                    "\n" +
                                    "However the Credit Subscription for Next Month can be Deleted.");
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MessageUtils.dismissDialog(dialog);
                                }
                            });
                            accept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Connectivity is checked again at booking time. Without it,
                                    // this dialog stays open and shows a snackbar.
                                    if (NetworkTester.isNetworkAvailable(context)) {
                                        MessageUtils.dismissDialog(dialog);
                                        try {
                                            callBookWithoutPayment(holder);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        MySubscription.snackbar = MessageUtils.showSnackBarAction(context, dialog_snack_view, context.getString(R.string.no_internet_connection));
                                    }
                                }
                            });


                        } else if (type.equals("pay")) {
                            if (NetworkTester.isNetworkAvailable(context)) {
                                try {
                                    callPassPaymentInfoInServer(holder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                MySubscription.snackbar = MessageUtils.showSnackBarAction(context, tndc_snack_view, context.getString(R.string.no_internet_connection));
                            }
                        }
                    } else {
                        MySubscription.snackbar = MessageUtils.showSnackBarAction(context, tndc_snack_view, context.getString(R.string.no_internet_connection));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds one row's views. Its public fields let the static helpers allowchoosing and
     * calculateTotalANDChangeDates update a holder directly.
     */
    public class Myvh extends RecyclerView.ViewHolder {
        public CustomTextView month, datepicker, totalamount, startsfrom, paymentmode, mMilkTypeTxt, mMetric,
                mMonthOfSubscription, noOfPacketsAndNoOfDays;
        public Spinner packectSpinner;
        CardView view;
        LinearLayout visible;
        CustomButton pay;
        /**
         * The label from the layout, captured before any bind. It is restored on non-Credit rows
         * after a holder showed "Book".
         */
        CharSequence payLabel;

        public Myvh(View itemView) {
            super(itemView);

            paymentmode = (CustomTextView) itemView.findViewById(R.id.paymentmode);
            month = (CustomTextView) itemView.findViewById(R.id.month);
            noOfPacketsAndNoOfDays = (CustomTextView) itemView.findViewById(R.id.cpacketrdays);
            totalamount = (CustomTextView) itemView.findViewById(R.id.totalamount);
            startsfrom = (CustomTextView) itemView.findViewById(R.id.startsfrom);
            datepicker = (CustomTextView) itemView.findViewById(R.id.datepicker);
            pay = (CustomButton) itemView.findViewById(R.id.btnCartPay);
            visible = (LinearLayout) itemView.findViewById(R.id.visible);
            packectSpinner = itemView.findViewById(R.id.packetspinner);
            view = (CardView) itemView.findViewById(R.id.cardview);
            mMilkTypeTxt = itemView.findViewById(R.id.milk_type_txt);
            mMetric = itemView.findViewById(R.id.metric);
            mMonthOfSubscription = itemView.findViewById(R.id.subscription_month);
            // A new holder starts enabled. In this adapter, pay is disabled only when the
            // payment-options dialog is confirmed, and the request callbacks enable it again.
            pay.setEnabled(true);
            payLabel = pay.getText();

        }
    }


}
