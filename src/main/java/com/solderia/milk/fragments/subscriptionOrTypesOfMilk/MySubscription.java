/*
 * Lists the subscription periods a user can still start for one milk product, working from the
 * server's clock. On each resume the fragment fetches the server time when the network is up and
 * stores it in fullTimeCalendor. init then uses the fragment arguments (price, payment type, month
 * count, milk type) to build one Subscribegetset per open month and hands the list to a
 * SubscribeAdapter in a one-column grid. A month is dropped when an entry in
 * SubscriptionOrTypesOfMilk.mysubsitems already covers it, and each start day is shifted by a
 * 16:00 cutoff on the server hour. Several fields are static, so their latest values are shared
 * with any code that reads them through MySubscription.
 */
package com.solderia.milk.fragments.subscriptionOrTypesOfMilk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.SubscribeAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.models.subscribe.Subscribegetset;
import com.solderia.milk.models.time.Servertime;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscription extends Fragment {
    /**
     * Indexed by the parsed "type" argument, so "1" maps to PREPAID and "2" to POSTPAID. Index 0
     * is filler so the 1-based type can be used directly. init compares these labels with each
     * existing subscription's type.
     */
    private String[] typesub = new String[]{"", "PREPAID", "POSTPAID"};
    public static ArrayList<String> milktypes, prices;
    private int quantity, milktype, numberOfMonthsSubscribed;
    /**
     * Built in init and held statically, so each run of init replaces the adapters that any other
     * code reads from here.
     */
    public static ArrayAdapter<String> dataAdapter, milktypeadapter;
    private RecyclerView recyclerView;
    public static LinearLayout snack_view;
    private ArrayList<Subscribegetset> itemlist;
    private String type, paymenttype, Actualprice;
    private SubscribeAdapter subscribeAdapter;
    private TextView mycart, pay;
    private Subscribegetset subscribegetset;
    private RetrofitService retrofitService;
    public static Dialog progressDialog;
    public static String milkTypeStr;
    public static String metric;
    private CustomTextView no_data;
    public static Snackbar snackbar;
    /**
     * Holds the server time once callServerTime succeeds, and init reads every date from it. init
     * must therefore run only after this has been set from a response.
     */
    public static Calendar fullTimeCalendor;
    private View view;
    public static int milkid;

    public MySubscription() {
    }

    public static String months[] = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_my_subscription));
        return inflater.inflate(R.layout.cms, container, false);
    }

    /**
     * Taken from the "productId" argument and passed unchanged to SubscribeAdapter.
     */
    int productId = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.view = view;
            Details.isDATE_CHANGED = false;
            // A missing quantity becomes "0", and an empty one is treated as "0" below, which
            // leaves the packet list in init empty. A non-numeric value throws, and the catch then
            // skips the rest of this setup, so the views stay unassigned.
            String mQuantity = getArguments().getString("quantity") != null ? getArguments().getString("quantity") : "0";
            quantity = Integer.parseInt(mQuantity.isEmpty() ? "0" : mQuantity);
            milktypes = getArguments().getStringArrayList("milk_types");
            milkid = getArguments().getInt("milkid");
            // "name" is read as an int index into milktypes, not as text. init looks up
            // milktypes.get(milktype) to match existing subscriptions.
            milktype = getArguments().getInt("name");
            type = getArguments().getString("type");
            Actualprice = getArguments().getString("price");
            milkTypeStr = getArguments().getString("milkType");
            metric = getArguments().getString("metric");
            productId = getArguments().getInt("productId");

            // type must be "1" or "2". Any other value leaves numberOfMonthsSubscribed at 0 and
            // paymenttype null, so init's month loop runs zero times and the "no more" message
            // appears. A null type throws here and skips the view lookups below.
            if (type.equals("1")) {
                // prepaid
                numberOfMonthsSubscribed = 3;
                paymenttype = "Advance";
            } else if (type.equals("2")) {
                // postpaid
                numberOfMonthsSubscribed = 2;
                paymenttype = "Credit";
            }


            pay = (TextView) view.findViewById(R.id.pay);
            fullTimeCalendor = Calendar.getInstance();
            mycart = (TextView) view.findViewById(R.id.mycart);
            retrofitService = Utils.getRetroService(getActivity());
            itemlist = new ArrayList<>();
            recyclerView = (RecyclerView) view.findViewById(R.id.cmsrecycler);
            snack_view = (LinearLayout) view.findViewById(R.id.snack_view);
            no_data = (CustomTextView) view.findViewById(R.id.no_data);

            // A single column, so the grid lays items out as a vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment refetches the server time and
        // rebuilds the list.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            callServerTime();

        } else {
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }
    }

    public void callServerTime() {
        try {
            progressDialog = MessageUtils.showDialog(getActivity());
            // Cleared before the new request so that a rebuilt list does not append to entries
            // from an earlier resume.
            if (itemlist != null)
                itemlist.clear();

            progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {

                    // Any key event triggers this, on both key down and key up, not only Back; it
                    // closes the dialog and navigates back. Returning false still lets the dialog
                    // process the key. requireNonNull throws if the fragment is already detached.
                    progressDialog.dismiss();
                    Objects.requireNonNull(getActivity()).onBackPressed();
                    return false;
                }
            });

            retrofitService.callServerTime(Details.generateHeaderToken(getActivity()), Details.API_TYPE,
                    Details.getLocalIpAddress()).enqueue(new Callback<Servertime>() {
                @Override
                public void onResponse(Call<Servertime> call, Response<Servertime> response) {

                    try {
                        MessageUtils.dismissDialog(progressDialog);
                        if (response.isSuccessful()) {
                            Servertime servertime = response.body();
                            // An HTTP success whose body code is not "200" is treated as a
                            // failure, and the server's message is shown instead of the list.
                            if (servertime.getResponsecode().equals("200")) {
                                com.solderia.milk.models.time.Response response1 = servertime.getResponse();
                                Utils.log("sdsdfdgdh__Dats", parseToINT(response1.getYEAR()) + " month " + response1.getMONTH() + "  Day " + response1.getDAY() + " Hr " +
                                        response1.getHOUR() + " Minute " + response1.getMINUTE());
                                // The server month is 1-based while Calendar months are 0-based,
                                // hence the minus one. Seconds and milliseconds keep the device's
                                // current values because only five fields are set.
                                fullTimeCalendor.set(parseToINT(response1.getYEAR()), parseToINT(response1.getMONTH()) - 1, parseToINT(response1.getDAY()),
                                        parseToINT(response1.getHOUR()), parseToINT(response1.getMINUTE()));
                                Utils.log("sdsdfdgdh_alll", fullTimeCalendor.getTime() + "");
                                Utils.log("sdsdfdgdh___", "MOnth " + fullTimeCalendor.get(Calendar.MONTH)
                                        + " Year " + fullTimeCalendor.get(Calendar.YEAR) + " Minute "
                                        + fullTimeCalendor.get(Calendar.MINUTE) + " HR " + fullTimeCalendor.get(Calendar.HOUR_OF_DAY) + " Day" + fullTimeCalendor.get(Calendar.DAY_OF_MONTH));
                                // Without a price no list is built, and the screen keeps whatever
                                // it showed before.
                                if (Actualprice != null)
                                    init(Double.parseDouble(Actualprice), numberOfMonthsSubscribed);
                            } else {
                                no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                snack_view.setVisibility(View.GONE);
                                no_data.setText(servertime.getMessage());
                            }
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            snack_view.setVisibility(View.GONE);
                            // HTTP errors are shown twice: inline in no_data and as a snackbar.
                            String s = MessageUtils.showFailureCode(response.code());
                            no_data.setText(s + "");
                            snackbar = MessageUtils.showSnackBar(getActivity(), MySubscription.this.view, s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Servertime> call, Throwable t) {
                    try {
                        MessageUtils.dismissDialog(progressDialog);
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        snack_view.setVisibility(View.GONE);
                        // Network and parsing failures take the same path as HTTP errors, with the
                        // text built from the throwable's message.
                        String s = MessageUtils.showFailureMessage(t.getMessage());
                        no_data.setText(s);
                        snackbar = MessageUtils.showSnackBar(getActivity(), MySubscription.this.view, s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing both here keeps the dialog and snackbar from staying on screen after the
        // fragment leaves.
        MessageUtils.dismissSnackBar(snackbar);
        MessageUtils.dismissDialog(progressDialog);
    }

    /**
     * Walks month offsets 0 to numberOfMonths-1 from the server month and adds an entry for each
     * month that is neither blocked nor too close to its end. Example, prepaid at server day 10 of
     * a 30-day month, 09:00: offset 0 starts on day 11, and offsets 1 and 2 start on their 1st,
     * giving three entries with only the first marked isFirst.
     */
    private void init(double price, int numberOfMonths) {
        try {
            List<String> list = new ArrayList<>();
            // Builds "1 Packet" through "N Packet" for quantity N.
            for (int i = 1; i <= quantity; i++) {
                list.add(i + " Packet");
            }
            dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, list);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            milktypeadapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, milktypes);
            milktypeadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            int fullYear = fullTimeCalendor.get(Calendar.YEAR);
            // Converted back to 1-based; the month offsets below subtract the one again.
            int fullmonth = fullTimeCalendor.get(Calendar.MONTH) + 1;
            int date = fullTimeCalendor.get(Calendar.DAY_OF_MONTH);
            int hr = fullTimeCalendor.get(Calendar.HOUR_OF_DAY);
            int fullmin = fullTimeCalendor.get(Calendar.MINUTE);
            Utils.log("logissdsd____", "" + fullYear + " Month " + fullmonth + " Date " + date + " Hr " + hr + " minute " + fullmin);

            boolean isFirst = true;
            Calendar cal;
            for (int i = 0; i < numberOfMonths; i++) {
                int monthInt = 0;
                monthInt = i;
                // A fresh calendar on each pass, so an entry added earlier keeps its own date.
                cal = Calendar.getInstance();
                Utils.log("server", "_" + cal.get(cal.MONTH) + " ");
                if (monthInt == 0) {
                    Utils.log("looping", " 111   " + monthInt + "  " + cal.get(Calendar.MONTH));
                    // Copies the full server date and time. Calendar is lenient, so a month index
                    // past 11 rolls into the next year; for example, server month 12 with offset 1
                    // becomes January of the following year.
                    cal.set(fullYear, fullmonth - 1 + monthInt, date, hr, fullmin);
                    Utils.log("looping", " 111  after " + monthInt + "  " + cal.get(Calendar.MONTH));

                } else {
                    Utils.log("looping", " 222   " + monthInt + "  " + cal.get(Calendar.MONTH));
                    // Later months start on day 1, and their hour and minute stay the device's
                    // current ones because this set touches only year, month and day. Because date
                    // becomes 1, remainingDays below is at least 27 for these months.
                    cal.set(fullYear, fullmonth - 1 + monthInt, 1);
                    date = cal.get(Calendar.DAY_OF_MONTH);
                    Utils.log("looping", " 222   after" + monthInt + "  " + cal.get(Calendar.MONTH));

                }

                boolean boolMonth = false;
                ResponseItem item;
                try {
                    // Blocks the month when any existing subscription with a start date falls in
                    // this calendar month and either has the same milk type name or carries a
                    // different payment type label. Items with a null start are ignored.
                    for (ResponseItem responseItem : SubscriptionOrTypesOfMilk.mysubsitems) {
                        item = responseItem;
                        if (item.getStartFrom() == null)
                            continue;
                        Utils.log("milktypesdsd", milktype + "  " + milktypes.size());
                        // If milktype is out of range, get throws; the catch below then stops the
                        // scan and keeps whatever boolMonth held at that point.
                        if (milktypes.get(milktype).equals(item.getMilkType()) && cal.get(Calendar.MONTH) + 1 == item.getSubcriptionMonth()) {
                            Utils.loge("dfsdgffgdh", "Success");
                            boolMonth = true;
                        }

                        if (cal.get(Calendar.MONTH) + 1 == item.getSubcriptionMonth()) {
                            Utils.loge("dfsdgffgdh", typesub[Integer.parseInt(type)] + "!=" + item.getSubcriptionType());
                            if (!typesub[Integer.parseInt(type)].equals(item.getSubcriptionType()))
                                boolMonth = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (!boolMonth) {

                    // For example, server day 10 of a 30-day month gives 20, while day 30 gives 0
                    // and the current month is skipped. Day 29 after 16:00 is skipped by the next
                    // branch.
                    int remainingDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - date;
                    if (remainingDays <= 0) {

                        Utils.log("date_validation", "1");

                    } else if (remainingDays == 1 && hr >= 16) {

                        Utils.log("date_validation", "2");

                    } else {
                        // hr is the server hour for every offset, so the 16:00 cutoff also decides
                        // how later months are handled.
                        if (hr < 16) {
                            Utils.log("date_validation", "3");

                            // Before 16:00 the current month starts tomorrow; later months keep
                            // their 1st.
                            if (monthInt == 0)
                                cal.add(Calendar.DATE, 1);

                            Utils.log("server_time", cal.getTime() + "");
                            // isFirst is true only for the first entry actually added. That may
                            // not be offset 0 when the current month was blocked or skipped.
                            subscribegetset = new Subscribegetset(milktype, paymenttype, price, cal, isFirst, milkTypeStr, metric);
                            itemlist.add(subscribegetset);
                            Utils.loge("server_time", "in" + itemlist.size());
                            isFirst = false;

                        } else if (hr >= 16) {
                            Utils.log("date_validation", "4");

                            if (monthInt == 0) {

                                Utils.log("afteraa", "00");
                                // For offset 0, cal holds the server month, so from 16:00 the
                                // start moves two days ahead; for example, day 10 at 17:00 starts
                                // on day 12.
                                if (cal.get(Calendar.MONTH) == fullTimeCalendor.get(Calendar.MONTH) && hr >= 16) {
                                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 2);
                                    Utils.log("afteraa", "are");
                                } else if (cal.get(Calendar.MONTH) == fullTimeCalendor.get(Calendar.MONTH) && hr < 16) {
                                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

                                } else {
                                    Utils.log("afteraa", "are 1");
                                    cal.add(Calendar.DATE, 1);
                                }

                            } else {
                                Utils.log("afteraa", fullTimeCalendor.getActualMaximum(Calendar.DAY_OF_MONTH) + " date " + fullTimeCalendor.get(Calendar.DAY_OF_MONTH));
                                // When the server day is the second-to-last of its month after
                                // 16:00, the current month was skipped above, and this month keeps
                                // its 1st as the start.
                                if (fullTimeCalendor.getActualMaximum(Calendar.DAY_OF_MONTH) - fullTimeCalendor.get(Calendar.DAY_OF_MONTH) == 1 && hr >= 16) {
                                    Utils.log("afteraa", "1");
                                } else {
                                    Utils.log("afteraa", "2");
                                    // Applies only when nothing has been added yet and the server
                                    // day is the last of its month. cal1 uses month index
                                    // fullmonth + 1, which, because fullmonth is 1-based, is two
                                    // months after the server month. When cal's month differs from
                                    // cal1's, the start moves to the 2nd.
                                    if (itemlist.size() == 0 && fullTimeCalendor.getActualMaximum(Calendar.DAY_OF_MONTH) - fullTimeCalendor.get(Calendar.DAY_OF_MONTH) == 0) {
                                        Calendar cal1 = Calendar.getInstance();
                                        cal1.set(fullYear, fullmonth + 1, date, hr, fullmin);
                                        Utils.log("calendarServersdsd", "" + cal1.get(Calendar.MONTH));

                                        if (cal1.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
                                            Utils.log("afteraa", "no");
                                            cal.add(Calendar.DATE, 1);
                                        } else {
                                            Utils.log("afteraa", "yes");
                                        }
                                        Utils.log("afteraa", "3s");

                                    } else if (cal.get(Calendar.MONTH) == fullTimeCalendor.get(Calendar.MONTH)) {
                                        if (fullTimeCalendor.get(Calendar.HOUR_OF_DAY) >= 16) {
                                            Utils.log("afteraa", "4");
                                            cal.add(Calendar.DATE, 2);
                                        }
                                    }


                                }
                            }
                            Utils.log("", cal.getTime() + "");
                            subscribegetset = new Subscribegetset(milktype, paymenttype, price, cal, isFirst, milkTypeStr, metric);
                            itemlist.add(subscribegetset);
                            isFirst = false;
                        }


                    }
                }


            }
            Utils.loge("server_time", itemlist.size() + "");
            // When no month qualifies, a fixed message is shown and snack_view is hidden.
            if (itemlist.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Currently No More Available Subscriptions");
                snack_view.setVisibility(View.GONE);

            } else {
                no_data.setVisibility(View.GONE);
                snack_view.setVisibility(View.VISIBLE);
                // Besides the list, the adapter receives the fragment's root view and productId.
                subscribeAdapter = new SubscribeAdapter(itemlist, getActivity(), getFragmentManager(), getLayoutInflater(), view, productId);
                recyclerView.setAdapter(subscribeAdapter);
                subscribeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns 0 for null, empty or non-numeric text, so callers cannot tell a missing field from a
     * real 0. In callServerTime a 0 month becomes index -1, which Calendar rolls back into the
     * previous year.
     */
    public static int parseToINT(String data) {
        try {
            return data != null && !data.isEmpty() ? Integer.parseInt(data) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
