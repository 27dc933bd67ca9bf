/*
 * Fetches the user's subscription delivery history over Retrofit and shows it as a table of days
 * against milk types, followed by a bill built from the per-type totals. intialisation sends the
 * request behind a progress dialog that any key cancels, and a non-empty item list goes to
 * callManipulations. That method groups items by day, then FetchMilkAcronym collects the enabled
 * milk types and resets the tallies, initialiseROWHEADERS builds the two header rows, and
 * AssignLabeltoHEADERS fills one row per day while adding to the tallies. The bill loop reads
 * those tallies afterwards, so the steps must run in that order. All per-type maps are filled with
 * the same keys in the same order, so a column index means the same milk type in every one of
 * them.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.SDH.DIH.DIH;
import com.solderia.milk.models.SDH.ResponseItem;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryHistorySubscription extends Fragment {

    private View view;
    private LinearLayout snack_view;
    private TableLayout table, headerViewInTable;
    private TableRow row, acronyms, rowTitle;
    private RecyclerView bills_list;
    private TextView acronym, billdetails;
    private CustomTextView total_amount, amount, tallyCalculation;
    private CardView shot_form;
    /**
     * Milk type to short name for each enabled type, in first-seen order over ascending days; its
     * size is the number of columns in each S, C and D group.
     */
    LinkedHashMap<String, String> AcrAbv;
    private List<ResponseItem> items;
    /**
     * A TreeMap, so days come out in ascending numeric order; each list keeps that day's items in
     * response order and is never empty, because a list is only created together with its first
     * item.
     */
    private Map<Integer, List<ResponseItem>> DateValuesMap;
    private Snackbar snackbar;
    private RetrofitService retrofitService;
    private CustomTextView mNoData;
    private TextView milktype, day, subscribed, Changed, Delivered;
    /**
     * Per-type running totals keyed like AcrAbv, set to 0 in FetchMilkAcronym and added to only in
     * AssignLabeltoHEADERS: S sums actual delivery quantity, D sums quantity, and C sums quantity
     * minus actual delivery quantity, so S + C = D for every type.
     */
    private LinkedHashMap<String, Integer> Stotalcount, Ctotalcount, Dtotalcount;
    /**
     * Per-type unit price with tax, as text from Utils.calculatePriceWithPercentage; when several
     * enabled items share a type, the last one read overwrites the earlier ones.
     */
    private LinkedHashMap<String, String> mTotalCalc;
    private Calendar today;
    ScrollView scrollView;
    /**
     * Per-type label of product weight and metric, used only for the legend text.
     */
    LinkedHashMap<String, String> weightCal;
    private ConstraintLayout mBillsCalc;

    public DeliveryHistorySubscription() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.sub_history));

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.sdh_table, container, false);

        intialisation();


        return view;
    }

    /**
     * Looks up the views, then either starts the history request or, when offline, shows only the
     * network message. The table and bill are built later, from the response callback.
     */
    private void intialisation() {

        items = new ArrayList<>();

        // Sorted by day number so that the table rows and first-seen type order follow the
        // calendar.
        DateValuesMap = new TreeMap<>();

        retrofitService = Utils.getRetroService(getActivity());

        mNoData = (CustomTextView) view.findViewById(R.id.no_data);

        snack_view = (LinearLayout) view.findViewById(R.id.mainlay);

        acronym = (TextView) view.findViewById(R.id.acronyms);
        billdetails = (TextView) view.findViewById(R.id.billdetails);
        shot_form = (CardView) view.findViewById(R.id.shot_form);
        total_amount = (CustomTextView) view.findViewById(R.id.total_amount);
        amount = (CustomTextView) view.findViewById(R.id.amount);
        billdetails = (TextView) view.findViewById(R.id.billdetails);
        tallyCalculation = (CustomTextView) view.findViewById(R.id.tallycalculation);
        mBillsCalc = (ConstraintLayout) view.findViewById(R.id.bilss_calc);
        bills_list = (RecyclerView) view.findViewById(R.id.bills_list);

        // A grid with one column lays the bill lines out as a plain vertical list.
        bills_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        bills_list.setVisibility(View.VISIBLE);

        bills_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // With no network no request is made, and shot_form keeps whatever visibility the layout
        // gives it.
        if (NetworkTester.isNetworkAvailable(getActivity())) {


            // The token, API type and local IP address travel as call arguments; the month is not
            // passed, so the server decides which month is returned.
            Call<DIH> callpdh = retrofitService.SDH(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());

            final Dialog dialog = MessageUtils.showDialog(getActivity());

            // Any key on the progress dialog cancels the request
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // The listener also runs on key-up events, so this block can run twice for one
                    // press; returning false leaves the key to the dialog's default handling.
                    MessageUtils.dismissDialog(dialog);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoData.setText(getString(R.string.user_cancel));
                    // If Retrofit reports the cancellation through onFailure, that handler
                    // replaces the text set here with its own failure message.
                    callpdh.cancel();
                    return false;
                }
            });

            callpdh.enqueue(new Callback<DIH>() {

                @Override
                public void onResponse(Call<DIH> call, Response<DIH> response) {

                    // Every branch below starts by dismissing the dialog, so it never stays open
                    // after a reply.
                    MessageUtils.dismissDialog(dialog);
                    // isSuccessful covers HTTP 2xx only; the application code "200" inside the
                    // body is checked separately on the next level.
                    if (response.isSuccessful()) {

                        DIH dih = response.body();

                        if (dih.getResponsecode().equals("200")) {

                            if (dih.getResponse() != null) {

                                if (dih.getResponse().getServerTime() != null) {

                                    try {
                                        // The numeric month is turned into text and converted from
                                        // the pattern "MM" to the full-name pattern "MMMM". If the
                                        // conversion fails, the exception is printed and the
                                        // earlier title without a month stays.
                                        String month = DateUtils.convertDates("" + dih.getResponse().getServerTime().getMonth(), "MM", "MMMM");


                                        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.sub_history), month);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }


                                items = dih.getResponse().getResponseItems();

                                // A null item list is treated the same as an empty one.
                                int itemsize = items != null ? items.size() : 0;

                                if (itemsize != 0) {

                                    // Only a non-empty list reaches the table and bill building;
                                    // the three fallbacks below hide the card and show the
                                    // server's message instead.
                                    callManipulations(items);

                                } else {

                                    shot_form.setVisibility(View.GONE);
                                    mNoData.setText(dih.getMessage());
                                    mNoData.setVisibility(View.VISIBLE);

                                }


                            } else {

                                shot_form.setVisibility(View.GONE);
                                mNoData.setText(dih.getMessage());
                                mNoData.setVisibility(View.VISIBLE);

                            }


                        } else {

                            shot_form.setVisibility(View.GONE);
                            mNoData.setText(dih.getMessage());
                            mNoData.setVisibility(View.VISIBLE);
                        }


                    } else {

                        shot_form.setVisibility(View.GONE);
                        // The HTTP status code is mapped to a message. The snackbar is kept in a
                        // field so onDestroyView can dismiss it.
                        mNoData.setText(MessageUtils.showFailureCode(response.code()));
                        mNoData.setVisibility(View.VISIBLE);

                        snackbar = MessageUtils.setErrorMessage(getActivity(), snack_view, response.code());
                    }

                }

                @Override
                public void onFailure(Call<DIH> call, Throwable t) {

                    MessageUtils.dismissDialog(dialog);

                    shot_form.setVisibility(View.GONE);

                    // The same failure text goes to both the snackbar and the no-data label.
                    snackbar = MessageUtils.setFailureMessage(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));

                    mNoData.setVisibility(View.VISIBLE);
                    mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));

                }
            });


        } else {

            mNoData.setVisibility(View.VISIBLE);
            mNoData.setText(MessageUtils.showFailureMessage(getActivity().getString(R.string.check_network_connection)));

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismisses whatever snackbar was last stored by the error handlers when the fragment's
        // view goes away.
        MessageUtils.dismissSnackBar(snackbar);

        // Resets the host activity's intent to an empty extras bundle, empty action, null data and
        // zero flags, so later reads of that intent see none of the values it arrived with.
        getActivity().getIntent().replaceExtras(new Bundle());
        getActivity().getIntent().setAction("");
        getActivity().getIntent().setData(null);
        getActivity().getIntent().setFlags(0);

    }

    /**
     * Builds everything shown after a non-empty reply: groups the items, sets up the per-type
     * maps, draws the table, then writes the tally and bill text from the totals the table build
     * produced.
     */
    private void callManipulations(List<ResponseItem> manipulatevalue) {

        today = Calendar.getInstance();
        Utils.log("todaysdsdqwqwq", today.get(Calendar.MONTH) + "  " + today.getTime());
        today.set(Calendar.MONTH, today.get(Calendar.MONTH) + 1);
        Utils.log("todaysdsd", "  " + today.get(Calendar.MONTH) + "  " + today.getTime());

        // Group the items by day
        for (ResponseItem s : manipulatevalue) {

            Utils.log("todaysdsdsdsd", s.getMonth() + "");

            // Groups items by day. For example, items for days 5, 3 and 5 become {3: [second], 5:
            // [first, third]}.
            List<ResponseItem> listso = DateValuesMap.get(s.getDay());
            if (listso != null) {

                listso.add(s);

            } else {

                listso = new ArrayList<>();
                listso.add(s);
                DateValuesMap.put(s.getDay(), listso);
            }


        }

        // Must run before the table is built, because it creates the maps and the per-type order
        // that every later step indexes into.
        FetchMilkAcronym();

        // One column per distinct enabled milk type in each group
        nooftype = AcrAbv.size();

        {

            try {

                int acrsize = AcrAbv != null ? AcrAbv.size() : 0;

                // acrsize is 0 when no item is enabled. In that case the no-data text is shown and
                // the loop below runs zero times, leaving an empty bill list and a total formatted
                // from 0.0.
                if (acrsize >= 1) {
                    mNoData.setVisibility(View.GONE);
                    shot_form.setVisibility(View.VISIBLE);
                    headerViewInTable = new TableLayout(getActivity());
                    scrollView = new ScrollView(getActivity());
                    scrollView.setFillViewport(true);

                    // The headers come first, and AssignLabeltoHEADERS then appends the day rows
                    // and fills the S, C and D totals that the bill loop below reads.
                    initialiseROWHEADERS();
                    AssignLabeltoHEADERS();

                    // The table is wrapped in a new ScrollView that is appended to snack_view at
                    // runtime; SimpleAdap toggles this same ScrollView.
                    scrollView.addView(table);
                    scrollView.setVisibility(View.VISIBLE);

                    snack_view.addView(scrollView);

                } else {

                    shot_form.setVisibility(View.GONE);

                    mNoData.setVisibility(View.VISIBLE);
                    mNoData.setText("No MySubscription History");

                }

                String str_tally = "";
                String str_bills = "";
                double amt = 0.0;
                double pricetotal;
                ArrayList<HashMap<String, String>> bills_detais = new ArrayList<>();

                // Index count picks the same milk type in every map, because FetchMilkAcronym put
                // the same keys into each one in the same order.
                for (int count = 0; count < AcrAbv.size(); count++) {

                    // For a type with S 28 and C 2, with D therefore 30, the three strings join to
                    // "28S + 2C = 30 D".
                    String subscribe = "" + Stotalcount.get(Stotalcount.keySet().toArray()[count]) + "S + ";
                    String changed = "" + Ctotalcount.get(Ctotalcount.keySet().toArray()[count]) + "C = ";
                    String delivered = "" + Dtotalcount.get(Dtotalcount.keySet().toArray()[count]) + " D";
                    String type = AcrAbv.get(AcrAbv.keySet().toArray()[count]);


                    // Each type adds its short name on one line and its tally on the next.
                    str_tally = ((str_tally + type) + "\n") + (subscribe + changed + delivered + "\n");

                    // The bill multiplies the tax-inclusive unit price by the delivered total D,
                    // held in the variable named subscribed, not by the S total.
                    double price_total = Double.parseDouble(mTotalCalc.get(mTotalCalc.keySet().toArray()[count]));
                    int subscribed = Integer.parseInt("" + Dtotalcount.get(Dtotalcount.keySet().toArray()[count]));


                    // For example, 30 delivered at a unit price of 25.5 gives 765.0, which is
                    // added to the running amt.
                    pricetotal = subscribed * price_total;

                    amt += pricetotal;

                    HashMap<String, String> bill_data = new LinkedHashMap<>();

                    bill_data.put("name", type + "\n" + subscribe + changed + delivered);

                    // A line total below 1, such as one with zero deliveries or a zero price, gets
                    // an empty quantity cell instead of a calculation.
                    if (pricetotal >= 1) {
                        bill_data.put("qty", subscribed + "x" + Utils.convertDoubleTwoDigits(price_total + "") + " \n" + "= " + Details.INR + Utils.convertDoubleTwoDigits(pricetotal + ""));
                    } else {

                        bill_data.put("qty", "");

                    }

                    bills_detais.add(bill_data);

                    // The same calculation goes into the plain-text bill shown in amount, with a
                    // blank line between types.
                    str_bills = str_bills + subscribed + "x" + Utils.convertDoubleTwoDigits(price_total + "") +
                            "\n" + "=" + Details.INR + Utils.convertDoubleTwoDigits(pricetotal + "") + "\n\n";

                }

                // The list is non-empty only when at least one enabled type exists, so the bill
                // section is hidden otherwise.
                if (bills_detais.size() >= 01) {

                    bills_list.setAdapter(new SimpleAdap(getActivity(), bills_detais));

                    mBillsCalc.setVisibility(View.VISIBLE);
                } else {

                    mBillsCalc.setVisibility(View.GONE);
                }


                // trim drops the trailing newlines that each loop pass leaves behind.
                tallyCalculation.setText(str_tally.trim());
                amount.setText("" + str_bills.trim());
                total_amount.setText(Details.INR + Utils.convertDoubleTwoDigits("" + amt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Number of enabled milk types; set from AcrAbv in callManipulations and used by both table
     * builders as the column count per group.
     */
    private int nooftype = 0;
    private double TOTAL_AMOUNT = 0;


    /**
     * Scans every enabled item across all days to register its milk type in the per-type maps,
     * then writes the S/C/D legend and one line per type giving short name, type and weight.
     * Disabled items get no column and no place in the bill.
     */
    private void FetchMilkAcronym() {

        // The maps are recreated here, so each call starts the tallies from an empty state.
        AcrAbv = new LinkedHashMap<>();
        Stotalcount = new LinkedHashMap<>();
        Ctotalcount = new LinkedHashMap<>();
        Dtotalcount = new LinkedHashMap<>();
        mTotalCalc = new LinkedHashMap<>();
        weightCal = new LinkedHashMap<>();

        TOTAL_AMOUNT = 0;

        // Days are visited in ascending order, which fixes the per-type key order for every later
        // index lookup.
        for (int count = 0; count < DateValuesMap.size(); count++) {

            List<ResponseItem> items = DateValuesMap.get(DateValuesMap.keySet().toArray()[count]);

            for (ResponseItem item : items) {

                if (item.isEnabled()) {


                    // Putting an existing key keeps its original position in the LinkedHashMap and
                    // only replaces the value, so the last enabled item of a type supplies its
                    // short name.
                    AcrAbv.put(item.getMilkType(), item.getMilkShortName());

                    // Double.parseDouble throws on a non-numeric or null price, and that exception
                    // leaves this method, because only the weight lookup is wrapped in a try.
                    TOTAL_AMOUNT += Double.parseDouble(item.getMilkPrice());

                    // Setting the totals to 0 again for a repeated type is harmless, because
                    // nothing is added to them until the table is built.
                    Stotalcount.put(item.getMilkType(), 0);
                    Ctotalcount.put(item.getMilkType(), 0);
                    Dtotalcount.put(item.getMilkType(), 0);


                    // Unit price including tax, stored as text and parsed again in the bill loop.
                    String total = Utils.calculatePriceWithPercentage(item.getMilkPrice(), item.getTaxPercentage());


                    mTotalCalc.put(item.getMilkType(), total);

                    String weight = "";
                    try {
                        // On an exception the weight stays an empty string, so the type still gets
                        // a legend entry.
                        weight = Utils.validateNull(item.getProductWeight()) + " " + Utils.validateNull(item.getProductmetric());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    weightCal.put(item.getMilkType(), weight);

                }

            }


        }

        for (int count = 0; count < AcrAbv.size(); count++) {

            Utils.log("AcrAbvfirest", "" + AcrAbv.get(AcrAbv.keySet().toArray()[count]));
        }


        acronym.setText(" S * Subscribed\n C * Changed\n D * Delivered");

        String milk_acr = "";

        for (int i = 0; i < AcrAbv.size(); i++) {

            // Each legend line reads short name, "* ", milk type, "- ", then weight, for example
            // "A* type- 500 ml".
            milk_acr = milk_acr + AcrAbv.get(AcrAbv.keySet().toArray()[i]) + "* " + AcrAbv.keySet().toArray()[i] + "- " + weightCal.get(weightCal.keySet().toArray()[i]) + "\n";

        }


        billdetails.setText(milk_acr);

    }


    /**
     * Creates the table and adds two header rows: letters over the groups, then the short names
     * repeated under each group. Precondition: nooftype is at least 1, which callManipulations
     * checks before calling this.
     */
    private void initialiseROWHEADERS() {

        Utils.log("tablecreate", "ROWHeader");

        table = new TableLayout(getActivity());
        // Stretching and shrinking every column makes the 1 + 3 × nooftype columns share the
        // screen width.
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        rowTitle = new TableRow(getActivity());
        rowTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        acronyms = new TableRow(getActivity());

        TextView loc = new TextView(getActivity());
        loc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        loc.setGravity(Gravity.CENTER);
        loc.setTypeface(MessageUtils.setType(getActivity(), "Proxima Nova Semibold.ttf"));
        loc.setPadding(10, 10, 10, 10);

        TableRow.LayoutParams locLayoutParam = new TableRow.LayoutParams();
        locLayoutParam.span = 4;

        rowTitle.addView(loc, locLayoutParam);

        TextView sub = new TextView(getActivity());

        sub.setText(" S* Subscribed\n C* Changed\n D* Delivered");
        acronyms.addView(sub);
        day = new TextView(getActivity());
        subscribed = new TextView(getActivity());
        Changed = new TextView(getActivity());
        Delivered = new TextView(getActivity());


        day.setText("Date");
        day.setGravity(Gravity.CENTER);
        day.setTypeface(MessageUtils.setType(getActivity(), "Proxima Nova Semibold.ttf"));
        day.setBackground(getResources().getDrawable(R.drawable.rectangle));


        subscribed.setText("S");
        subscribed.setTypeface(MessageUtils.setType(getActivity(), "Proxima Nova Semibold.ttf"));
        subscribed.setBackground(getResources().getDrawable(R.drawable.rectangle));
        subscribed.setGravity(Gravity.CENTER);

        Changed.setText("C");
        Changed.setTypeface(MessageUtils.setType(getActivity(), "Proxima Nova Semibold.ttf"));


        Changed.setBackground(getResources().getDrawable(R.drawable.rectangle));
        Changed.setGravity(Gravity.CENTER);
        Delivered.setText("D");

        Delivered.setTypeface(MessageUtils.setType(getActivity(), "Proxima Nova Semibold.ttf"));
        Delivered.setBackground(getResources().getDrawable(R.drawable.rectangle));
        Delivered.setGravity(Gravity.CENTER);

        row = new TableRow(getActivity());

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();

        // Each letter spans nooftype columns. With two types, the first row is Date | S(2) | C(2)
        // | D(2), seven columns in total.
        layoutParams.span = nooftype;

        row.addView(day);
        row.addView(subscribed, layoutParams);
        row.addView(Changed, layoutParams);
        row.addView(Delivered, layoutParams);

        Utils.log("AcrAbvs_size", AcrAbv.size() + "");

        try {

            table.addView(row);

            int totalCountMilktype = 0;

            // Runs 4 × nooftype times. The first nooftype passes only produce a row holding one
            // blank cell under Date, each pass replacing the previous row; the remaining 3 ×
            // nooftype passes add short names, cycling through the types. With types A and B, the
            // row becomes blank, A, B, A, B, A, B.
            for (int i = 1; i <= (nooftype * 4); i++) {


                // Wraps the type index back to 0 after each group of nooftype names.
                if (totalCountMilktype >= nooftype) {
                    totalCountMilktype = 0;
                }

                try {

                    milktype = new TextView(getActivity());

                    if (AcrAbv.size() != 0) {

                        String milkTypeString = AcrAbv.get(AcrAbv.keySet().toArray()[totalCountMilktype]);
                        milktype.setText(milkTypeString);

                    }
                    milktype.setBackground(getResources().getDrawable(R.drawable.rectangle));
                    milktype.setGravity(Gravity.CENTER);

                    TableRow.LayoutParams layout = new TableRow.LayoutParams();

                    layout.span = 1;

                    if (i <= nooftype) {
                        row = new TableRow(getActivity());
                        day = new TextView(getActivity());

                        row.addView(day, layout);

                    } else {

                        row.addView(milktype, layout);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ++totalCountMilktype;


            }

            // Only the last row built in the loop is added; rows replaced during the first passes
            // are simply dropped.
            table.addView(row);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds one row per day. Each row holds the day number, then nooftype S cells, nooftype C cells
     * and nooftype D cells, in AcrAbv order. While filling the cells it adds to the per-type
     * totals, so it must run after FetchMilkAcronym has set them to 0.
     */
    private void AssignLabeltoHEADERS() {

        Utils.log("tablecreate", "InitHeader");

        try {
            for (int i = 0; i < DateValuesMap.size(); i++) {

                row = new TableRow(getActivity());
                row.setGravity(Gravity.CENTER);

                row = new TableRow(getActivity());

                day = new TextView(getActivity());
                day.setGravity(Gravity.CENTER);
                // The row label is the day number used as the map key.
                day.setText(DateValuesMap.keySet().toArray()[i] + "");
                row.addView(day);

                // 1 = subscribed columns, 2 = changed columns, 3 = delivered columns
                int headertype = 1;
                int totalCountMilktype = 0;


                // With two types, count 1 and 2 fill S cells, then count 2 % 2 == 0 switches to C;
                // count 3 and 4 fill C cells, then the group switches to D; count 5 and 6 fill D
                // cells.
                for (int count = 1; count <= (nooftype * 3); count++) {

                    if (headertype == 1) {

                        subscribed = new TextView(getActivity());

                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {


                            boolean subsubable = false;

                            // Scans every item of the day. If several enabled items match the
                            // column's type, the cell shows the last one, but the total includes
                            // all of them.
                            for (int count_in_same_day = 0; count_in_same_day < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); count_in_same_day++) {

                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).isEnabled()) {
                                    // A cell belongs to the milk type whose key sits at the
                                    // current column index in AcrAbv.
                                    if (AcrAbv.keySet().toArray()[totalCountMilktype].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getMilkType())) {

                                        int count_subscribed = Stotalcount.get(Stotalcount.keySet().toArray()[totalCountMilktype].toString());


                                        // The Subscribed total adds up actual delivery quantities.
                                        // A non-numeric value throws NumberFormatException, which
                                        // ends the whole table build and leaves the bill out.
                                        count_subscribed = count_subscribed + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getActualDeliveryQuantity());

                                        Utils.loge("afsdfsdffg", count_subscribed + "");

                                        Stotalcount.put(Stotalcount.keySet().toArray()[totalCountMilktype].toString(), count_subscribed);


                                        subscribed.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getActualDeliveryQuantity());

                                        // Green for "DELIVERED" and red for "NOT DELIVERED"; any
                                        // other status leaves the cell with no background.
                                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("DELIVERED")) {

                                            subscribed.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                            subscribed.setTextColor(Color.WHITE);

                                        } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("NOT DELIVERED")) {
                                            subscribed.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                            subscribed.setTextColor(Color.WHITE);
                                        }

                                        subsubable = true;
                                    }


                                }


                            }

                            // A day with no enabled item of this type shows "-" and adds nothing
                            // to the total.
                            if (!subsubable) {
                                subscribed.setText("-");
                            }

                        } else {
                            subscribed.setText("-");
                        }

                        subscribed.setGravity(Gravity.CENTER);
                        ++totalCountMilktype;

                        row.addView(subscribed);


                        // After the nooftype-th S cell the group moves to C and the type index
                        // restarts at 0.
                        if (count % nooftype == 0) {
                            headertype = 2;
                            totalCountMilktype = 0;
                        }


                    } else if (headertype == 2) {

                        Changed = new TextView(getActivity());


                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {


                            boolean changeable = false;

                            Utils.loge("broomksdjsdsd", i + "  " + totalCountMilktype + "  " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());

                            for (int count_in_same_day = 0; count_in_same_day < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); count_in_same_day++) {

                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).isEnabled()) {

                                    if (AcrAbv.keySet().toArray()[totalCountMilktype].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getMilkType())) {


                                        Utils.loge("broomksdjsdsd", DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getMilkType());

                                        // The C cell shows quantity minus actual delivery
                                        // quantity. For example, actual 2 and quantity 3 show
                                        // "+1", while actual 3 and quantity 2 show "-1"; the
                                        // signed difference is added to the C total.
                                        int changed = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getActualDeliveryQuantity());
                                        int delivered = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getQuantity());
                                        int count_changed = Ctotalcount.get(Ctotalcount.keySet().toArray()[totalCountMilktype].toString());

                                        Utils.log("countdownstrt", count_changed + "");


                                        int totalchange = delivered - changed;

                                        // Equal values show "-" and leave the C total unchanged,
                                        // which still keeps S + C = D.
                                        if (totalchange == 0) {
                                            Changed.setText("-");
                                        } else if (totalchange > 0) {
                                            Changed.setText("+" + (delivered - changed));

                                            count_changed = count_changed + delivered - changed;

                                        } else if (totalchange < 0) {
                                            Changed.setText("" + (delivered - changed));
                                            count_changed = count_changed + delivered - changed;

                                        }


                                        Utils.log("countdownsdsd", count_changed + "");


                                        Ctotalcount.put(Ctotalcount.keySet().toArray()[totalCountMilktype].toString(), count_changed);


                                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("DELIVERED")) {

                                            Changed.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));

                                            Changed.setTextColor(Color.WHITE);

                                        } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("NOT DELIVERED")) {
                                            Changed.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                            Changed.setTextColor(Color.WHITE);
                                        }


                                        changeable = true;
                                    }

                                }

                            }

                            if (!changeable) {
                                Changed.setText("-");
                            }

                        } else {

                            Utils.loge("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());


                            Changed.setText("-");

                        }

                        Changed.setGravity(Gravity.CENTER);
                        row.addView(Changed);


                        ++totalCountMilktype;

                        // After the nooftype-th C cell the group moves to D; no further switch is
                        // needed, since the loop ends after the D group.
                        if (count % nooftype == 0) {
                            headertype = 3;
                            totalCountMilktype = 0;
                        }


                    } else if (headertype == 3) {
                        Delivered = new TextView(getActivity());

                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {


                            boolean delivable = false;

                            for (int count_in_same_day = 0; count_in_same_day < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); count_in_same_day++) {

                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).isEnabled()) {
                                    if (AcrAbv.keySet().toArray()[totalCountMilktype].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getMilkType())) {

                                        // The D cell shows the quantity, and that quantity is what
                                        // the bill multiplies by the unit price.
                                        Delivered.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getQuantity());

                                        int count_delivered = Dtotalcount.get(Dtotalcount.keySet().toArray()[totalCountMilktype].toString());


                                        count_delivered = count_delivered + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getQuantity());

                                        Dtotalcount.put(Dtotalcount.keySet().toArray()[totalCountMilktype].toString(), count_delivered);


                                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("DELIVERED")) {

                                            Delivered.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                            Delivered.setTextColor(Color.WHITE);
                                            // The day cell takes its colour from the status of the
                                            // D cell, so the last matching item of the day decides
                                            // that colour.
                                            day.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                            day.setTextColor(Color.WHITE);

                                        } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(count_in_same_day).getStatus().equals("NOT DELIVERED")) {
                                            Delivered.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                            Delivered.setTextColor(Color.WHITE);

                                            day.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                            day.setTextColor(Color.WHITE);
                                        }

                                        delivable = true;
                                    }


                                }
                            }

                            if (!delivable) {
                                Delivered.setText("-");
                            }

                        } else {

                            Utils.loge("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());

                            Delivered.setText("-");

                        }


                        ++totalCountMilktype;
                        Delivered.setGravity(Gravity.CENTER);

                        row.addView(Delivered);

                    }
                }

                // The row is added only after all 3 × nooftype cells are in place, so every row
                // lines up with the header columns.
                table.addView(row);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown as unchecked so the catch in callManipulations stops the build there,
            // before the table is placed in the scroll view.
            throw new RuntimeException(e);
        }

    }

    /**
     * Shows one bill line per milk type from the maps built in callManipulations, reading their
     * "name" and "qty" entries.
     */
    class SimpleAdap extends RecyclerView.Adapter<SampleHolder> {

        private final ArrayList<HashMap<String, String>> arrayList;
        private final FragmentActivity activity;

        public SimpleAdap(FragmentActivity lifecycleActivity, ArrayList<HashMap<String, String>> arrayList) {

            this.activity = lifecycleActivity;
            this.arrayList = arrayList;
        }

        @Override
        public SampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SampleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_bills, parent, false));
        }

        @Override
        public void onBindViewHolder(final SampleHolder holder, final int position) {
            holder.itemName.setText("" + arrayList.get(position).get("name"));
            holder.itemQty.setText("" + arrayList.get(position).get("qty"));

            // Tapping a bill line toggles the history table
            holder.itemBillsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles only between VISIBLE and GONE. scrollView is set at this point,
                    // because the adapter is attached only when at least one type exists, and that
                    // same case creates the scroll view.
                    if (scrollView.getVisibility() == View.VISIBLE) {

                        scrollView.setVisibility(View.GONE);

                    } else if (scrollView.getVisibility() == View.GONE) {
                        scrollView.setVisibility(View.VISIBLE);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

    /**
     * Holds the name, quantity and clickable container views of one items_bills row.
     */
    class SampleHolder extends RecyclerView.ViewHolder {

        CustomTextView itemName, itemQty;
        LinearLayout itemBillsLayout;

        public SampleHolder(View itemView) {
            super(itemView);

            itemName = (CustomTextView) itemView.findViewById(R.id.itemName);
            itemQty = (CustomTextView) itemView.findViewById(R.id.itemQty);
            itemBillsLayout = (LinearLayout) itemView.findViewById(R.id.bills_item);

        }
    }
}
