/*
 * Binds a list of monthly milk subscriptions into RecyclerView cards. Each card shows the milk,
 * quantity, month and payment details, an edit button, and a second button labelled either
 * "Delete" or "View". Which buttons appear is decided at bind time from the server clock in
 * ChangeMySubscription.serve: whether the subscription month is the current, next or a later
 * month, how many days are left in the current month, and whether the server hour is 16 or later.
 * Edit fetches the subscription's dates, keeps the ones still editable and opens EditSubscription
 * with them. View opens IndividualHistory, and Delete asks for confirmation and, for postpaid
 * rows, calls the delete API and removes the row. The progress dialog and snackbar live in static
 * fields of ChangeMySubscription shared with that screen, and serve must be set before any row is
 * bound.
 */
package com.solderia.milk.adapters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.EditSubscription;
import com.solderia.milk.fragments.IndividualHistory;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.models.products.ServerTime;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CMSAdapter extends RecyclerView.Adapter<CMSAdapter.MycmsVH> {
    /**
     * The list is held by reference: a successful delete removes the entry from this same list, so
     * the caller's list shrinks with it.
     */
    private List<ResponseItem> items;
    /**
     * Used for dialogs, the network check, the request header token and fragment navigation from
     * the click handlers.
     */
    private FragmentActivity context;
    private RetrofitService retrofitService;
    /**
     * Anchor view for every snackbar shown by the edit and delete handlers.
     */
    private View view;
    ServerTime timeNow;
    private String currentmonth="Jun";
    /**
     * Zero-based Calendar month of the server date, e.g. June is 5. Together with severYear and
     * severDate it is captured once in the constructor, so rows bound later still use that date,
     * while the hour test reads serve again on each bind. If serve was null at construction, all
     * three stay 0.
     */
    int serverMonth;
    int severYear;
    int severDate;
    private LayoutInflater layoutInflater;

    /**
     * Reads the server date from ChangeMySubscription.serve only if it is already set; the other
     * arguments are stored for use in binding and click handlers.
     */
    public CMSAdapter(List<ResponseItem> allItems, FragmentActivity context, LayoutInflater layoutInflater, RetrofitService retrofitService, View views, ServerTime timeNow) {
        this.layoutInflater = layoutInflater;
        this.context = context;
        this.timeNow = timeNow;
        this.items = allItems;
        if (ChangeMySubscription.serve != null) {
            serverMonth = ChangeMySubscription.serve.get(Calendar.MONTH);
            severYear = ChangeMySubscription.serve.get(Calendar.YEAR);
            severDate = ChangeMySubscription.serve.get(Calendar.DATE);
        }
        this.retrofitService = retrofitService;
        this.view = views;
    }

    @NonNull
    @Override
    public MycmsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_subscriped_values, parent, false);
        return new MycmsVH(vs);

    }
    private int convertInt(String s) {
        return Integer.parseInt(s);
    }
    @Override
    public void onBindViewHolder(@NonNull MycmsVH holder, final int position) {

        // Layout params are computed from the row position and the list size, so they are set
        // again on every bind rather than kept from a recycled holder.
        holder.cardview.setLayoutParams(Utils.setParamsForInvoice(position, items.size()));
        holder.noofdays.setText(items.get(position).getTotalDays() + " Days Subscribed");
        holder.milkname.setText(items.get(position).getMilkType());
        holder.paymenttype.setText(items.get(position).getSubcriptionType());
        // The subscription month runs from 1 to 12 and is shifted to a 0-based index, so month 6
        // reads months[5]. A value outside 1 to 12 throws here.
        holder.month.setText(SubscribeAdapter.months[ items.get(position).getSubcriptionMonth() - 1]);
        String s_from = items.get(position).getStartFrom();
        try {

            // This label test ignores case. Every type other than postpaid is treated as paid up
            // front and shows its creation date. The catch keeps a date conversion failure from
            // stopping the rest of the row from binding.
            if (items.get(position).getSubcriptionType().toLowerCase().equals("POSTPAID".toLowerCase())) {
                holder.amonut.setVisibility(View.GONE);
                holder.subscribed_at.setText("");

            } else {
                holder.amonut.setVisibility(View.GONE);
                holder.subscribed_at.setText("Paid on " + DateUtils.convertDates(items.get(position).getCreatedAt(), DateUtils.YYYY_MM_DD, DateUtils.MMM_DD_YYYY));
                holder.subscribed_at.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.fromdate.setText("Start from : " + s_from);
        String s = "";
        // s starts empty so the packets line is still set if building the suffix throws. For
        // quantity 2, weight "500" and metric "ml", the result is "2 Packet (500ml)/Day".
        try {
            s = Utils.validateNull(items.get(position).getProductWeight()) + Utils.validateNull(items.get(position).getProductmetric()) +  ")/Day";
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.packets.setText(items.get(position).getQuantity() + " Packet" + " " + "(" + s);
        GregorianCalendar mycal = new GregorianCalendar(severYear, serverMonth, severDate);
        Utils.log("mycalsds", "" + mycal.getActualMaximum(Calendar.DATE));
        // Number of days in the server's month, e.g. 30 for June. The branches below compare the
        // server day against this value, one less and two less, so for June they single out days
        // 30, 29 and 28.
        int daysInMonth = ChangeMySubscription.serve.getActualMaximum(Calendar.DATE);

        Utils.log("daysInMonthsdsd", "start " + daysInMonth + " severDate " + severDate + " sd " + serverMonth + "  server " + ChangeMySubscription.serve.get(Calendar.MONTH) + " items " + items.get(position).getSubcriptionMonth());
        // Unlike the label test above, these type checks are case-sensitive; a type matching
        // neither keeps both buttons hidden. For prepaid rows, the current month stays editable
        // until its last day, or from 16:00 until the day before. The next month becomes editable
        // on the current month's last day, or from 16:00 on the day before, and otherwise shows
        // only View. Months further ahead show only View.
        if (items.get(position).getSubcriptionType().equals("PREPAID")) {
            Utils.log("edit_view", "Prepaid  " + items.get(position).getSubcriptionMonth() + " => " + severDate + "-" + serverMonth + "-" + severYear);
            holder.delete.setVisibility(View.GONE);
            Calendar calendarPrepaidFromServer = Calendar.getInstance();
            // Calendar months are zero-based, so the subscription month (1 to 12) is shifted down
            // by one. The day is set to the 1st so a shorter month is kept as is; the year and
            // time stay at the device's current values.
            calendarPrepaidFromServer.set(Calendar.DAY_OF_MONTH, 1);
            // The subscription month is placed in a device-time calendar so only its MONTH field
            // is compared against the server month below.
            calendarPrepaidFromServer.set(Calendar.MONTH, items.get(position).getSubcriptionMonth() - 1);
            Calendar calendarPrepaidServer = Calendar.getInstance();
            calendarPrepaidServer.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar is lenient here, so a server month of 11 (December) plus 1 rolls over to
            // January and get(MONTH) returns 0, matching a subscription month of 1. Only month
            // indexes are compared; the year never enters the tests.
            calendarPrepaidServer.set(Calendar.MONTH, serverMonth + 1);  // next month
            Calendar AddTwoMonth = Calendar.getInstance();
            AddTwoMonth.set(Calendar.DAY_OF_MONTH, 1);
            // Two months after the server month, with the same rollover: a server month of 10
            // (November) gives 0 (January).
            AddTwoMonth.set(Calendar.MONTH, serverMonth + 2);

            // Both buttons start hidden so a recycled holder does not keep the previous row's
            // state. A subscription month that matches no branch, such as May when the server
            // month is June, therefore shows neither button.
            holder.delete.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);
            // The 16:00 cutoff moves each window one day earlier. For example, on June 29 at 17:00
            // the current June subscription can only be viewed, but before 16:00 it can still be
            // edited.
            if (ChangeMySubscription.serve.get(Calendar.HOUR_OF_DAY) >= 16) {
                Utils.log("edit_view", position + "  above 4 Pm ");
                // Current-month case: the subscription month equals the server month.
                if (calendarPrepaidFromServer.get(Calendar.MONTH) == serverMonth) {
                    Utils.log("edit_view ", position + "  16_last month");
                    if (daysInMonth == severDate) {
                        Utils.log("edit_view", position + " 16_Last Date");
                        holder.edit.setVisibility(View.GONE);
                        // The delete button is relabelled "View"; the click handler checks this
                        // label to open the history screen instead of deleting.
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("edit_view", position + " 16_last date-1 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("edit_view", position + " 16_last date-2 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        // Only the label changes here; delete stays hidden from the reset above,
                        // so only edit is shown.
                        holder.delete.setText("Delete");
                    } else {
                        Utils.log("edit_view", position + " 16_all Days");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    }
                } else if (calendarPrepaidFromServer.get(Calendar.MONTH) == calendarPrepaidServer.get(Calendar.MONTH)) {
                    Utils.log("edit_view", position + " 16_Next Month");
                    // On the month's last day the next month's dates are opened for editing.
                    if (daysInMonth == severDate) {
                        Utils.log("edit_view", position + " 16_Last Date");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("edit_view", position + " 16_last date-1 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("edit_view", position + " 16_last date-2 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else {
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    }

                } else if (AddTwoMonth.get(Calendar.MONTH) <= calendarPrepaidFromServer.get(Calendar.MONTH)) {
                    Utils.log("edit_view ", position + " 16_add two months(above two months) ");
                    holder.edit.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setText("View");
                }
            } else {
                Utils.log("edit_view", "below 4 Pm");
                // Same three cases as above, but each window is one day later; for the current
                // month only the last day is closed to editing.
                if (calendarPrepaidFromServer.get(Calendar.MONTH) == serverMonth) {
                    Utils.log("edit_view", position + "  -16_Last Month");
                    if (daysInMonth == severDate) {
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                        Utils.log("edit_view", position + " -16_Last Date");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("edit_view", position + " -16_last date-1 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("edit_view", position + " -16_last date-2 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    } else {
                        Utils.log("edit_view", position + " -16_all Days");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    }

                } else if (calendarPrepaidFromServer.get(Calendar.MONTH) == calendarPrepaidServer.get(Calendar.MONTH)) {
                    Utils.log("edit_view", position + " -16_Next Month");
                    if (daysInMonth == severDate) {
                        Utils.log("edit_view", position + " -16_Last Date");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("edit_view", position + " -16_last date-1 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("edit_view", position + " -16_last date-2 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");

                    } else {
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    }

                } else if (AddTwoMonth.get(Calendar.MONTH) <= calendarPrepaidFromServer.get(Calendar.MONTH)) {
                    Utils.log("edit_view ", position + " -16_add two months (above two months)");
                    holder.edit.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setText("View");
                }
            }
        } else if (items.get(position).getSubcriptionType().equals("POSTPAID")) {
            Calendar calendarPostpaidFromServer = Calendar.getInstance();
            calendarPostpaidFromServer.set(Calendar.DAY_OF_MONTH, 1);
            calendarPostpaidFromServer.set(Calendar.MONTH, items.get(position).getSubcriptionMonth() - 1);
            Calendar calendarPostpaidServer = Calendar.getInstance();
            calendarPostpaidServer.set(Calendar.DAY_OF_MONTH, 1);
            // Same lenient rollover as the prepaid branch: a server month of 11 plus 1 reads back
            // as 0.
            calendarPostpaidServer.set(Calendar.MONTH, serverMonth + 1);  // next month
            Calendar AddTwoMonth = Calendar.getInstance();
            AddTwoMonth.set(Calendar.DAY_OF_MONTH, 1);
            AddTwoMonth.set(Calendar.MONTH, serverMonth + 2);
            Utils.log("delete_view", "values " + calendarPostpaidFromServer.get(Calendar.MONTH) + " calendarPostpaidFromServer  " + calendarPostpaidServer.get(Calendar.MONTH));
            Utils.log("delete_view_months", daysInMonth + " daysInMonth " + calendarPostpaidServer.get(Calendar.MONTH) + "-" + severDate + " calendarPostpaid " + calendarPostpaidFromServer.get(Calendar.MONTH) + " serverMonth " + serverMonth + " AddTwo Monthd " + AddTwoMonth.get(Calendar.MONTH));

            // Same reset as the prepaid branch, so a month matching no branch leaves both buttons
            // hidden.
            holder.delete.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);
            // From 16:00 the current month closes to editing on its last two days, and the next
            // month opens one day earlier.
            if (ChangeMySubscription.serve.get(Calendar.HOUR_OF_DAY) >= 16) {
                Utils.log("delete_view", position + "  above 4 Pm ");
                // Current-month postpaid: View on the last two days after 16:00, otherwise edit
                // only.
                if (calendarPostpaidFromServer.get(Calendar.MONTH) == serverMonth) {
                    Utils.log("delete_view ", position + "  16_last month");
                    if (daysInMonth == severDate) {
                        Utils.log("delete_view", position + " 16_Last Date");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("delete_view", position + " 16_last date-1 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("delete_view", position + " 16_last date-2 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else {
                        Utils.log("delete_view", position + " 16_all Days");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    }

                } else if (calendarPostpaidFromServer.get(Calendar.MONTH) == calendarPostpaidServer.get(Calendar.MONTH)) {
                    Utils.log("delete_view", position + " 16_Next Month");
                    if (daysInMonth == severDate) {
                        Utils.log("delete_view", position + " 16_Last Date");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("delete_view", position + " 16_last date-1 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("delete_view", position + " 16_last date-2 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    } else {
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    }

                } else if (AddTwoMonth.get(Calendar.MONTH) <= calendarPostpaidFromServer.get(Calendar.MONTH)) {
                    Utils.log("delete_view ", position + " 16_add two months(above two months) ");
                    holder.edit.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setText("Delete");
                }
            } else {
                Utils.log("delete_view", "below 4 Pm");
                // Before 16:00 only the current month's last day switches to View. The other cases
                // change visibility only and leave the label as a recycled holder had it, while
                // delete stays hidden.
                if (calendarPostpaidFromServer.get(Calendar.MONTH) == serverMonth) {
                    Utils.log("delete_view", position + "  -16_Last Month");
                    if (daysInMonth == severDate) {
                        Utils.log("delete_view", position + " -16_Last Date");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("View");
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("delete_view", position + " -16_last date-1 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("delete_view", position + " -16_last date-2 ");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                    } else {
                        Utils.log("delete_view", position + " -16_all Days");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                    }

                } else if (calendarPostpaidFromServer.get(Calendar.MONTH) == calendarPostpaidServer.get(Calendar.MONTH)) {
                    Utils.log("delete_view", position + " -16_Next Month");
                    if (daysInMonth == severDate) {
                        Utils.log("delete_view", position + " -16_Last Date");
                        holder.edit.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.GONE);
                    } else if ((daysInMonth - 1 == severDate)) {
                        Utils.log("delete_view", position + " -16_last date-1 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    } else if ((daysInMonth - 2 == severDate)) {
                        Utils.log("delete_view", position + " -16_last date-2 ");
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    } else {
                        holder.edit.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setText("Delete");
                    }

                } else if (AddTwoMonth.get(Calendar.MONTH) <= calendarPostpaidFromServer.get(Calendar.MONTH)) {
                    Utils.log("delete_view ", position + " -16_add two months (above two months)");
                    holder.edit.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setText("Delete");
                }
            }

        }

        // For rows with this flag, the edit decision made above is further limited by how long ago
        // the row's date was, measured against the server time.
        if (items.get(position).getPaymentredirect()) {

            Date postDate = items.get(position).getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            Calendar calendarserver = Calendar.getInstance();//serverDate
            // Copies the server date down to the minute into a device calendar; seconds and
            // milliseconds keep the device's current values.
            calendarserver.set(ChangeMySubscription.serve.get(Calendar.YEAR), ChangeMySubscription.serve.get(Calendar.MONTH), ChangeMySubscription.serve.get(Calendar.DAY_OF_MONTH), ChangeMySubscription.serve.get(Calendar.HOUR_OF_DAY), ChangeMySubscription.serve.get(Calendar.MINUTE));

            Calendar calendardate = Calendar.getInstance();
            calendardate.setTime(postDate);

            // Difference in milliseconds between the server time and the row's date. For example,
            // a date at 10:15 and a server time of 10:50 give 35 minutes, so edit is hidden. A
            // row's date later than the server time gives a negative value, which also hides edit.
            long diff = calendarserver.getTimeInMillis() - calendardate.getTimeInMillis();

            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            long hours = TimeUnit.MILLISECONDS.toHours(diff);

            // editing stays hidden for the first hour after payment
            if (minutes < 60) {
                holder.edit.setVisibility(View.GONE);
            }
        }
        // Edit flow: fetch the subscription's dates for this row's id, filter them, then open the
        // editor or explain why nothing can be edited.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a snackbar with an action is shown and no request is
                // made.
                if (NetworkTester.isNetworkAvailable(context)) {
                    final Call<Edit> edit = retrofitService.EditSub(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(), "" + items.get(position).getId());
                    // The shared static dialog is dismissed before a new one is shown, so only one
                    // progress dialog is on screen across this adapter and ChangeMySubscription.
                    if (ChangeMySubscription.progressDialog != null) {
                        ChangeMySubscription.progressDialog.dismiss();
                        ChangeMySubscription.progressDialog = null;
                        ChangeMySubscription.progressDialog = MessageUtils.showDialog(context);
                    } else {
                        ChangeMySubscription.progressDialog = MessageUtils.showDialog(context);
                    }
                    // Any key event on the dialog, including back, dismisses it, cancels the
                    // pending call and reports the cancel. Returning false leaves the key for
                    // normal handling.
                    ChangeMySubscription.progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);
                            edit.cancel();
                            ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, context.getString(R.string.user_cancel));
                            return false;
                        }
                    });
                    // The call runs asynchronously; Retrofit on Android delivers these callbacks
                    // on the main thread, so the UI can be updated directly.
                    edit.enqueue(new Callback<Edit>() {
                        @Override
                        public void onResponse(Call<Edit> call, Response<Edit> response) {
                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);

                            if (response.isSuccessful()) {
                                Edit edit = response.body();
                                // The API reports success with the string "200" in the body,
                                // separately from the HTTP status checked above.
                                if (edit.getResponsecode().equals("200")) {

                                    List<com.solderia.milk.models.editmysub.ResponseItem> list = edit.getResponse();
                                    Date date = ChangeMySubscription.serve.getTime();
                                    String NowU = new SimpleDateFormat("dd-MM-yyyy").format(date);
                                    // The server date is formatted as a day string and converted
                                    // back with the same pattern as each row's date, so both sides
                                    // of the comparison go through the same conversion.
                                    Long nowMillies = DateUtils.convertDateToMilles(NowU, "dd-MM-yyyy");
                                    // Set when any returned date is disabled; it only changes the
                                    // message if no editable dates remain.
                                    boolean isPreviousDatesPending = false;
                                    // The loop walks this copy while removing from list, so
                                    // removals don't disturb the iteration.
                                    List<com.solderia.milk.models.editmysub.ResponseItem> mylists = new ArrayList<>(list);
                                    // drop disabled dates, past dates and, after 4 PM, dates within the next two days
                                    for (com.solderia.milk.models.editmysub.ResponseItem pes : mylists) {
                                        String[] items = pes.getDate().split("-");
                                        Calendar postDate = Calendar.getInstance();//serverDate
                                        // Rebuilt from the server time on every pass because the
                                        // 2-day add below changes it.
                                        postDate.set(ChangeMySubscription.serve.get(Calendar.YEAR), ChangeMySubscription.serve.get(Calendar.MONTH), ChangeMySubscription.serve.get(Calendar.DAY_OF_MONTH), ChangeMySubscription.serve.get(Calendar.HOUR_OF_DAY), ChangeMySubscription.serve.get(Calendar.MINUTE));
                                        long milesEdit = DateUtils.convertDateToMilles(pes.getDate(), "dd-MM-yyyy");
                                        // A disabled date is always dropped and marks a pending
                                        // earlier payment.
                                        if (!pes.isEnabled()) {
                                            isPreviousDatesPending = true;
                                            list.remove(pes);
                                        } else {

                                            // Dates on or before today are dropped, so the server
                                            // day itself is never editable.
                                            if (milesEdit <= nowMillies) {
                                                list.remove(pes);
                                            } else if (postDate.get(Calendar.HOUR_OF_DAY) >= 16) {
                                                // For a server time of June 20 at 17:00 the limit
                                                // becomes June 22; June 21 is dropped and June 22 is
                                                // kept because the test is strictly less than.
                                                // Before 16:00, June 21 would have been kept.
                                                postDate.add(Calendar.DATE, 2);
                                                Date myNextDate = postDate.getTime();
                                                String formatedDate = (new SimpleDateFormat("dd-MM-yyyy").format(myNextDate));
                                                Long nextDatemilles = DateUtils.convertDateToMilles(formatedDate, "dd-MM-yyyy");
                                                if (milesEdit < nextDatemilles) {
                                                    list.remove(pes);
                                                }
                                            }
                                        }
                                    }

                                    Fragment frg = new EditSubscription();
                                    Bundle bundle = new Bundle();
                                    // The month label is read from the bound holder, so it is the
                                    // same name the card shows.
                                    bundle.putString("month", "" + holder.month.getText().toString());
                                    // The filtered list is passed to EditSubscription through the
                                    // bundle; the cast requires the list object from the response
                                    // body to be Serializable.
                                    bundle.putSerializable("responseList", (Serializable) list);
                                    frg.setArguments(bundle);
                                    // Navigation happens only if at least one date remains;
                                    // otherwise the snackbar explains why.
                                    if (list.size() != 0) {
                                        Utils.passFragmentBackStack(context, frg);
                                    } else {
                                        // An empty result caused by disabled dates points the user
                                        // to the previous month's payment; otherwise there were
                                        // simply no future dates to edit.
                                        if (isPreviousDatesPending) {

                                            ChangeMySubscription.snackbar = MessageUtils.gotoPreviousMonthActivity(context, view, "Pending payment in previous month");
                                        } else {
                                            ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, "There are no editable dates");
                                        }
                                    }
                                } else {
                                    ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, edit.getMessage());
                                }
                            } else {
                                // A non-2xx HTTP status is turned into a message from its code.
                                ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureCode(response.code()));

                            }
                        }

                        @Override
                        public void onFailure(Call<Edit> call, Throwable t) {
                            // Network or conversion failures also close the progress dialog before
                            // the message is shown.
                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);
                            ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureMessage(t.getMessage()));
                        }
                    });
                } else {
                    // No request is made; the user only sees the no-connection message.
                    ChangeMySubscription.snackbar = MessageUtils.showSnackBarAction(context, view, context.getString(R.string.no_internet_connection));
                }
            }
        });


        // One button, two roles: its current label, set during binding, chooses between opening
        // the history and deleting.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared without regard to case against "View".
                if (holder.delete.getText().toString().toLowerCase().toLowerCase().equals("View".toLowerCase())) {

                    Fragment frg = new IndividualHistory();
                    Bundle bundle = new Bundle();
                    // Same 1 to 12 to array-index shift as on the card.
                    String month = SubscribeAdapter.months[items.get(position).getSubcriptionMonth() - 1];
                    bundle.putInt("id", items.get(position).getId());
                    bundle.putString("month", month);
                    frg.setArguments(bundle);
                    Utils.passFragmentBackStack(context, frg);
                } else {
                    // A confirmation dialog is built for each tap; nothing is sent until "Yes" is
                    // pressed.
                    final Dialog deleteDialog = new Dialog(context);
                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteDialog.setContentView(R.layout.dialog_message);
                    deleteDialog.show();
                    deleteDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

                    CustomTextView btn_cancel = deleteDialog.findViewById(R.id.view_invent_cancel);
                    CustomTextView btn_accept = deleteDialog.findViewById(R.id.view_invent_accept);
                    CustomTextView msg_title = deleteDialog.findViewById(R.id.msg_title);
                    CustomTextView message = deleteDialog.findViewById(R.id.dialog_message);
                    // Fills the title, message and the No/Yes button labels of the shared dialog
                    // layout.
                    Utils.changeDialogTexts("Delete Confirmation", "Are you sure you want to delete this MySubscription?", "No", "Yes", msg_title, message, btn_cancel, btn_accept);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageUtils.dismissDialog(deleteDialog);
                        }
                    });
                    // Confirm handler: for postpaid rows it sends the delete request; for other
                    // types it only closes the dialog.
                    btn_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkTester.isNetworkAvailable(context)) {
                                // Only postpaid subscriptions are deleted through the API,
                                // matching the binding branches that show a Delete label.
                                if (items.get(position).getSubcriptionType().equals("POSTPAID")) {
                                    final Call<Edit> edit = retrofitService.Delete(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(), "" + items.get(position).getId());
                                    // Same single-dialog handling as in the edit flow.
                                    if (ChangeMySubscription.progressDialog != null) {
                                        ChangeMySubscription.progressDialog.dismiss();
                                        ChangeMySubscription.progressDialog = null;
                                        ChangeMySubscription.progressDialog = MessageUtils.showDialog(context);
                                    } else {
                                        ChangeMySubscription.progressDialog = MessageUtils.showDialog(context);
                                    }
                                    ChangeMySubscription.progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);
                                            edit.cancel();
                                            ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, context.getString(R.string.user_cancel));
                                            return false;
                                        }
                                    });
                                    edit.enqueue(new Callback<Edit>() {
                                        @Override
                                        public void onResponse(Call<Edit> call, Response<Edit> response) {
                                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);
                                            if (response.isSuccessful()) {
                                                Edit edit = response.body();
                                                // Success is again the body's "200" code, not just
                                                // the HTTP status.
                                                if (edit.getResponsecode().equals("200")) {
                                                    MessageUtils.showSnackBar(context, view, edit.getMessage());
                                                    // Removes the entry at the position captured when
                                                    // this row was bound. notifyDataSetChanged then
                                                    // rebinds every row, so each listener gets its
                                                    // current position again.
                                                    items.remove(items.get(position));
                                                    notifyDataSetChanged();
                                                } else {
                                                    ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, edit.getMessage());
                                                }
                                            } else {
                                                ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureCode(response.code()));

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Edit> call, Throwable t) {
                                            MessageUtils.dismissDialog(ChangeMySubscription.progressDialog);
                                            ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureMessage(t.getMessage()));

                                        }
                                    });

                                }

                                // The confirmation dialog closes right after the request is
                                // queued, without waiting for the response; the progress dialog
                                // takes over from there.
                                MessageUtils.dismissDialog(deleteDialog);
                            } else {
                                ChangeMySubscription.snackbar = MessageUtils.showSnackBar(context, view, context.getString(R.string.no_internet_connection));
                            }
                        }
                    });
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count always follows the shared list, including after a delete.
        return items.size();
    }

    /**
     * Caches the card's views once per inflated row so binding can set them without repeated
     * lookups.
     */
    class MycmsVH extends RecyclerView.ViewHolder {
        TextView milkname, noofdays, fromdate, month,
                packets, paymenttype, amonut, subscribed_at;
        Button edit, delete;
        private CardView cardview;
        private LinearLayout amonutLay;

        MycmsVH(View view) {
            super(view);
            milkname = view.findViewById(R.id.milkname);
            packets = view.findViewById(R.id.packets);
            month = view.findViewById(R.id.month);
            edit = view.findViewById(R.id.editdetails);
            paymenttype = view.findViewById(R.id.paymenttype);
            delete = view.findViewById(R.id.delete);
            noofdays = view.findViewById(R.id.noofdays);
            fromdate = view.findViewById(R.id.fromdate);
            cardview = view.findViewById(R.id.cardview);
            amonutLay = view.findViewById(R.id.amonutLay);
            amonut = view.findViewById(R.id.amonut);
            subscribed_at = view.findViewById(R.id.subscribed_at);
            // The amount container is made visible once at creation. The amount text itself is
            // hidden on every bind, in both the postpaid and other branches.
            amonutLay.setVisibility(View.VISIBLE);
        }
    }
}
