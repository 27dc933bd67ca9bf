/*
 * Shows a month of daily delivery data, fetched for the id passed in the fragment arguments, as a
 * table and as a bill per milk type. onViewCreated enqueues the network call while a dialog from
 * MessageUtils is shown. A "200" reply with items goes to callManipulations, which groups items by
 * day into DateValuesMap. FetchMilkAcronym then builds the per-type maps, initialiseROWHEADERS and
 * AssignLabeltoHEADERS build the TableLayout and sum the S, C and D counts, and the totals are
 * priced into the bill list and text fields. These steps share the fragment's fields as state and
 * must run in that order, because each one reads what the step before it wrote. SimpleAdap shows
 * the bill lines, and tapping a line toggles the table.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

import androidx.annotation.NonNull;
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
import com.solderia.milk.models.SDH.ResponseItem;
import com.solderia.milk.models.SDH.SDH;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects arguments holding an int "id" and a "month" string, and a host that is a MainActivity,
 * since onCreateView casts the activity to it.
 */
public class IndividualHistory extends Fragment {

    private RetrofitService retrofitService;
    private CustomTextView mNoData;
    private CardView mShotNames;
    private LinearLayout snack_view;
    private Snackbar snackbar;
    private TextView acronym;
    private CustomTextView total_amount;
    private CustomTextView amount;
    private CustomTextView tallycalculation;
    private TextView billdetails;
    private ConstraintLayout mBillsCalc;
    private RecyclerView bills_list;

    /**
     * Number of columns under each of the S, C and D headers; callManipulations sets it and both
     * table builders read it.
     */
    private int nooftype = 0;
    /**
     * Sum of the untaxed price of every enabled item across all days, reset to zero at the start
     * of FetchMilkAcronym, unlike the taxed unit prices in mTotalCalc.
     */
    private double TOTAL_AMOUNT = 0.00;

    private TableRow rowTitle;
    /**
     * row, table and the day, subscribed, Changed and Delivered views below are reassigned for
     * every row or cell the builders create, so they only hold the last one made.
     */
    private TableRow row;
    private TableLayout table;

    private TextView day;
    private TextView subscribed;
    private TextView Changed;
    private TextView Delivered;
    private TextView milktype;
    private TableRow acronyms;
    private List<ResponseItem> items;
    private Calendar today;
    /**
     * Running totals per milk type for the S, C and D columns, with the same keys as AcrAbv;
     * FetchMilkAcronym zeroes them and AssignLabeltoHEADERS adds to them.
     */
    private HashMap<String, Integer> Stotalcount;
    private HashMap<String, Integer> Ctotalcount;
    private HashMap<String, Integer> Dtotalcount;
    /**
     * Milk type to unit price with tax applied, kept as a string and parsed when the bill is
     * priced.
     */
    private HashMap<String, String> mTotalCalc;
    /**
     * Items grouped by day; as a TreeMap its keys come back in ascending day order, which is the
     * order of the table's date rows.
     */
    private Map<Integer, List<ResponseItem>> DateValuesMap;
    /**
     * Milk type to short name for every enabled type; its key-set order fixes the table's column
     * order, and the totals maps are read by the same positions.
     */
    HashMap<String, String> AcrAbv;
    /**
     * Milk type to the weight-and-unit text shown in the legend.
     */
    HashMap<String, String> weightCal;
    /**
     * Wraps the table; the bill adapter's click handler toggles its visibility, so it must be set
     * before the adapter is attached.
     */
    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView("View My Subscription");

        // The month label is optional: when the static label is null it is left alone, and a bad
        // or missing "month" argument is only printed, so the layout still inflates.
        try {
            if (MainActivity.monthNameTxt != null) {
                MainActivity.monthNameTxt.setVisibility(View.VISIBLE);
                // Reformats the "month" argument from pattern "MMM" to "MMMM" before showing it.
                MainActivity.monthNameTxt.setText(DateUtils.convertDates(getArguments().getString("month"), "MMM", "MMMM"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inflater.inflate(R.layout.sdh_table, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Fresh containers for each new view, so a recreated view starts with no day groups.
        items = new ArrayList<>();
        DateValuesMap = new TreeMap<>();

        retrofitService = Utils.getRetroService(getActivity());
        mNoData = view.findViewById(R.id.no_data);
        mShotNames = view.findViewById(R.id.shot_form);
        snack_view = view.findViewById(R.id.mainlay);
        acronym = view.findViewById(R.id.acronyms);
        total_amount = view.findViewById(R.id.total_amount);
        amount = view.findViewById(R.id.amount);
        billdetails = view.findViewById(R.id.billdetails);
        tallycalculation = view.findViewById(R.id.tallycalculation);
        mBillsCalc = view.findViewById(R.id.bilss_calc);
        bills_list = view.findViewById(R.id.bills_list);
        // A one-column grid, which lays the bill lines out as a vertical list.
        bills_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        bills_list.setVisibility(View.VISIBLE);
        bills_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Bundle.getInt returns 0 when the "id" key is absent.
        int id = getArguments().getInt("id");
        // Built from the header token, API type and local IP from Details plus the id; it is final
        // so the key listener below can cancel it.
        final Call callpdh = retrofitService.IDH(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), id);
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key reaching the dialog, not only back, dismisses it, cancels the request and shows
        // the cancel text; returning false leaves the key event unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                callpdh.cancel();
                mNoData.setVisibility(View.VISIBLE);
                mNoData.setText(getString(R.string.user_cancel));
                return false;
            }
        });
        callpdh.enqueue(new Callback<SDH>() {
            @Override
            public void onResponse(@NonNull Call<SDH> call, @NonNull Response<SDH> response) {
                try {
                    MessageUtils.dismissDialog(dialog);
                    // Three outcomes: HTTP success with response code "200", HTTP success with
                    // another code whose message is shown, and an HTTP error shown both in the
                    // no-data text and in a snackbar.
                    if (response.isSuccessful()) {
                        SDH sdh = response.body();
                        if (sdh.getResponsecode().equals("200")) {
                            items = sdh.getResponse();
                            // A "200" reply with a null or empty list changes no view.
                            if (items != null && items.size() != 0) {
                                mShotNames.setVisibility(View.VISIBLE);
                                callManipulations(items);
                            }
                        } else {
                            // Shows the body's message in place of the mShotNames card.
                            mNoData.setText(sdh.getMessage());
                            mNoData.setVisibility(View.VISIBLE);
                            mShotNames.setVisibility(View.GONE);
                        }
                    } else {
                        mNoData.setText(MessageUtils.showFailureCode(response.code()));
                        mNoData.setVisibility(View.VISIBLE);
                        mShotNames.setVisibility(View.GONE);
                        // The snackbar is kept in a field so onDestroyView can dismiss it.
                        snackbar = MessageUtils.setErrorMessage(getActivity(), snack_view, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SDH> call, @NonNull Throwable t) {
                try {
                    // A network failure dismisses the dialog and shows the message built by
                    // MessageUtils in both the no-data text and a snackbar.
                    MessageUtils.dismissDialog(dialog);
                    mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                    snackbar = MessageUtils.setFailureMessage(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                    mNoData.setVisibility(View.VISIBLE);
                    mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any snackbar still showing so it does not outlive the view.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Groups the response by day and builds the whole screen from the grouped data. nooftype starts
     * as the largest number of items seen on any single day, then becomes the number of enabled
     * milk types when there is at least one. For example, two enabled milk types give nooftype = 2,
     * which sets how many columns each S, C and D block gets.
     */
    private void callManipulations(List<ResponseItem> data) {
        today = Calendar.getInstance();
        today.get(Calendar.MONTH);
        // Each item is appended to its day's list in response order, so items within a day keep
        // the server's order.
        for (ResponseItem responseItem : data) {
            List<ResponseItem> dates = DateValuesMap.get(responseItem.getDay());
            if (dates != null) {
                dates.add(responseItem);
                // Tracks the longest day list: days holding 1, 3 and 2 items leave nooftype at 3
                // before FetchMilkAcronym may replace it.
                if (nooftype < DateValuesMap.get(responseItem.getDay()).size()) {
                    nooftype = DateValuesMap.get(responseItem.getDay()).size();
                }
            } else {

                dates = new ArrayList<>();
                dates.add(responseItem);
                DateValuesMap.put(responseItem.getDay(), dates);
                if (nooftype < 1) {
                    nooftype = 1;
                }
            }
        }

        try {
            // FetchMilkAcronym creates AcrAbv and the zeroed totals, initialiseROWHEADERS reads
            // AcrAbv and nooftype, AssignLabeltoHEADERS fills the totals, and the bill loop below
            // reads them, so this order must be kept.
            FetchMilkAcronym();
            if (AcrAbv.size() > 0)
                nooftype = AcrAbv.size();
            initialiseROWHEADERS();
            AssignLabeltoHEADERS();
            // The table goes into a new ScrollView appended to snack_view, below whatever that
            // layout already holds.
            scrollView = new ScrollView(getActivity());
            scrollView.setFillViewport(true);
            scrollView.addView(table);
            scrollView.setVisibility(View.VISIBLE);
            snack_view.addView(scrollView);
            String calculateBills= "";
            String priceCalculation="";
            ArrayList<HashMap<String, String>> billsList = new ArrayList<>();
            double sum = 0.0;
            // Index i picks the same milk type in AcrAbv, the three totals maps and mTotalCalc
            // because FetchMilkAcronym puts identical keys into all of them; keep those maps
            // filled together.
            for (int i = 0; i < AcrAbv.size(); i++) {
                Log.e("sasdffgdfg", "" + AcrAbv.keySet().toArray()[i].toString() + "  " + AcrAbv.get(AcrAbv.keySet().toArray()[i]));
                // Builds one tally line per type: totals of 30, 2 and 32 give "30S + 2C = 32 D"
                // under the type's short name.
                String S = Stotalcount.get(Stotalcount.keySet().toArray()[i]) + "S + ";
                String C = Ctotalcount.get(Ctotalcount.keySet().toArray()[i]) + "C = ";
                String D = Dtotalcount.get(Dtotalcount.keySet().toArray()[i]) + " D";
                String ACR = AcrAbv.get(AcrAbv.keySet().toArray()[i]);
                calculateBills += ACR + "\n" + S + C + D + "\n";

                // The key is turned into a string before the lookup; a null or non-numeric price
                // throws here, and the bill fields below are then not set.
                double mprice = Double.parseDouble(mTotalCalc.get(mTotalCalc.keySet().toArray()[i] + ""));
                // The bill charges the D total, the sum of each day's getQuantity for this type:
                // 32 units at 25.0 give 800.0, which is added to sum.
                int mQty = Dtotalcount.get(Dtotalcount.keySet().toArray()[i]);
                double TotalPrice = (mQty * mprice);
                sum += TotalPrice;
                HashMap<String, String> tempData = new HashMap<>();
                tempData.put("name", ACR + "\n" + S + C + D);
                // A line priced under 1 shows its name with an empty qty text, but its price still
                // goes into priceCalculation and sum.
                if(TotalPrice>=1){
                    tempData.put("qty", mQty + "x" + Utils.convertDoubleTwoDigits(mprice + "") + "\n= " + Details.INR + Utils.convertDoubleTwoDigits(TotalPrice + ""));
                } else {
                    tempData.put("qty", "");
                }
                billsList.add(tempData);
                priceCalculation += mQty + "x" + Utils.convertDoubleTwoDigits(mprice + "") + "\n= " + Details.INR + Utils.convertDoubleTwoDigits(TotalPrice + "") + "\n\n";

            }
            // The bills card is shown only when there is at least one enabled milk type.
            if(billsList.size()>=1){
                bills_list.setAdapter(new SimpleAdap(getActivity(), billsList));
                mBillsCalc.setVisibility(View.VISIBLE);
            } else mBillsCalc.setVisibility(View.GONE);

            // The three text fields get the same tally and price text as the list with the
            // trailing newlines trimmed; total_amount is sum prefixed by Details.INR.
            tallycalculation.setText(calculateBills.trim());
            amount.setText("" + priceCalculation.trim());
            total_amount.setText(Details.INR + Utils.convertDoubleTwoDigits(sum + ""));


        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the per-type maps from every enabled item, walking the days in ascending order, then
     * writes the S, C and D legend and one legend line per type. A type seen on several days keeps
     * the price, taxed price and weight of its last occurrence, and its totals are set to 0 each
     * time it is seen.
     */
    private void FetchMilkAcronym() {

        AcrAbv = new HashMap<String, String>();
        weightCal = new HashMap<String, String>();
        Stotalcount = new HashMap<String, Integer>();
        Ctotalcount = new HashMap<String, Integer>();
        Dtotalcount = new HashMap<String, Integer>();
        mTotalCalc = new HashMap<String, String>();
        weightCal = new HashMap<String, String>();
        TOTAL_AMOUNT = 0.00;
        try {
            for (int i = 0; i < DateValuesMap.size(); i++) {
                for (ResponseItem delResponse : DateValuesMap.get(DateValuesMap.keySet().toArray()[i])) {
                    if (delResponse.isEnabled()) {
                        AcrAbv.put(delResponse.getMilkType(), delResponse.getMilkShortName());
                        // Adds the untaxed price once for each day the enabled item appears.
                        TOTAL_AMOUNT = TOTAL_AMOUNT + Double.parseDouble(delResponse.getMilkPrice());
                        Stotalcount.put(delResponse.getMilkType(), 0);
                        Ctotalcount.put(delResponse.getMilkType(), 0);
                        Dtotalcount.put(delResponse.getMilkType(), 0);
                        // Tax is applied by Utils.calculatePriceWithPercentage from the item's tax
                        // percentage; the result is the unit price the bill uses.
                        String milkPrice = Utils.calculatePriceWithPercentage(delResponse.getMilkPrice(), delResponse.getTaxPercentage());
                        mTotalCalc.put(delResponse.getMilkType(), milkPrice);
                        String weigt = "";
                        // A failure while reading the weight or unit leaves the text empty rather
                        // than dropping the type.
                        try {
                            weigt = Utils.validateNull(delResponse.getProductWeight()) + " " + Utils.validateNull(delResponse.getProductmetric());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        weightCal.put(delResponse.getMilkType(), weigt);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            String calculateBills = "";
            if (AcrAbv != null) {
                acronym.setText(" S * Subscribed\n C * Changed\n D * Delivered");
                for (int i = 0; i < AcrAbv.size(); i++) {
                    // One line per type in AcrAbv order: short name "A", type "X" and weight "500
                    // ml" give "A* X(500 ml)"; weightCal is read by the same position because it
                    // holds the same keys.
                    calculateBills +=  AcrAbv.get(AcrAbv.keySet().toArray()[i]) + "* " + AcrAbv.keySet().toArray()[i] + "(" + weightCal.get(weightCal.keySet().toArray()[i]) + ")" + "\n";
                }
                billdetails.setText(calculateBills);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Builds the table and its header rows: a Date cell beside S, C and D headers that each span
     * nooftype columns, then a row of milk-type short names repeated under each of the three
     * headers. The title row and legend row built here are kept in fields and are not added to the
     * table by this method.
     */
    private void initialiseROWHEADERS() {
        try {
            table = new TableLayout(getActivity());
            // Stretching and shrinking every column makes the columns fill the width without
            // overflowing it.
            table.setStretchAllColumns(true);
            table.setShrinkAllColumns(true);

            rowTitle = new TableRow(getActivity());
            rowTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            acronyms = new TableRow(getActivity());

            TextView titleView = new TextView(getActivity());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTypeface(Typeface.SERIF, Typeface.BOLD);
            titleView.setPadding(10, 10, 10, 10);
            TableRow.LayoutParams paramstitleView = new TableRow.LayoutParams();
            paramstitleView.span = 4;
            rowTitle.addView(titleView, paramstitleView);
            TextView acrView = new TextView(getActivity());
            acrView.setText(" S * Subscribed\n C * Changed\n D * Delivered");
            acronyms.addView(acrView);
            day = new TextView(getActivity());
            subscribed = new TextView(getActivity());
            Changed = new TextView(getActivity());
            Delivered = new TextView(getActivity());

            day.setText("Date");
            day.setGravity(Gravity.CENTER);
            day.setTypeface(Typeface.SERIF, Typeface.BOLD);
            day.setBackground(getResources().getDrawable(R.drawable.rectangle));
            subscribed.setText("S");
            subscribed.setTypeface(Typeface.SERIF, Typeface.BOLD);
            subscribed.setBackground(getResources().getDrawable(R.drawable.rectangle));
            subscribed.setGravity(Gravity.CENTER);
            Changed.setText("C");
            Changed.setTypeface(Typeface.SERIF, Typeface.BOLD);
            Changed.setBackground(getResources().getDrawable(R.drawable.rectangle));
            Changed.setGravity(Gravity.CENTER);
            Delivered.setText("D");
            Delivered.setTypeface(Typeface.SERIF, Typeface.BOLD);
            Delivered.setBackground(getResources().getDrawable(R.drawable.rectangle));
            Delivered.setGravity(Gravity.CENTER);

            row = new TableRow(getActivity());
            TableRow.LayoutParams paramsExample = new TableRow.LayoutParams();
            // A span of nooftype puts each of S, C and D over that many per-type columns; all
            // three share this one params object.
            paramsExample.span = nooftype;
            row.addView(day);
            row.addView(subscribed, paramsExample);
            row.addView(Changed, paramsExample);
            row.addView(Delivered, paramsExample);

            table.addView(row);
            // The loop runs 4 * nooftype times with j cycling through 0..nooftype-1. Each of the
            // first nooftype passes starts a fresh row holding one blank cell, so only the row
            // from pass nooftype remains, and the other 3 * nooftype passes add short names. With
            // nooftype 2 and types A and B the row reads blank, A, B, A, B, A, B, which lines up
            // under Date, S, C and D.
            int j = 0;
            for (int i = 1; i <= nooftype * 4; i++) {
                if (j >= nooftype)
                    j = 0;
                int acrSize = 0;
                if (AcrAbv != null)
                    acrSize = AcrAbv.size();
                // With no enabled types, no cells are added.
                if (acrSize != 0) {
                    milktype = new TextView(getActivity());

                    milktype.setText(AcrAbv.get(AcrAbv.keySet().toArray()[j]));
                    milktype.setBackground(getResources().getDrawable(R.drawable.rectangle));
                    milktype.setGravity(Gravity.CENTER);
                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = 1;
                    if (i <= nooftype) {
                        row = new TableRow(getActivity());
                        day = new TextView(getActivity());
                        row.addView(day, params);
                    } else {
                        row.addView(milktype, params);
                    }
                }

                j++;
            }
            table.addView(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per day in ascending day order: a date cell, then nooftype S cells, nooftype C
     * cells and nooftype D cells, where column g of each block is the g-th type in AcrAbv. While
     * filling cells it adds each matched item's values to Stotalcount, Ctotalcount and
     * Dtotalcount, which the bill in callManipulations reads afterwards.
     */
    private void AssignLabeltoHEADERS() {
        try {
            int dates = 0;

            if (DateValuesMap != null)
                dates = DateValuesMap.size();
            for (int i = 0; i < dates; i++) {

                row = new TableRow(getActivity());
                row.setGravity(Gravity.CENTER);
                row = new TableRow(getActivity());

                day = new TextView(getActivity());
                day.setGravity(Gravity.CENTER);
                row.addView(day);
                // Each date row holds nooftype cells for S, then C, then D
                int g = 0;
                // z is the current block (1 = S, 2 = C, 3 = D) and g the type column within it;
                // every nooftype cells z moves on and g resets, so nooftype 2 makes k 1-2 the S
                // cells, 3-4 the C cells and 5-6 the D cells.
                int z = 1;
                for (int k = 1; k <= nooftype * 3; k++) {
                    if (z == 1) {
                        subscribed = new TextView(getActivity());

                        boolean subscriedlabel = false;
                        // Scans the whole day list for the item whose milk type equals the g-th
                        // key of AcrAbv. Any enabled item writes the date, an enabled item that
                        // does not match sets "-" until a match is found, and a day whose items
                        // are all disabled leaves both the date cell and this cell blank.
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                            for (int j = 0; j < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); j++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).isEnabled()) {
                                    day.setText("" + DateValuesMap.keySet().toArray()[i]);
                                    if (AcrAbv.keySet().toArray()[g].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getMilkType())) {
                                        // S shows the item's getActualDeliveryQuantity and adds it
                                        // to that type's S total; a value that is not an integer
                                        // reaches the outer catch and ends the whole table build.
                                        subscribed.setText((DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getActualDeliveryQuantity()));
                                        int a = Stotalcount.get(Stotalcount.keySet().toArray()[g].toString());
                                        a = a + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getActualDeliveryQuantity());
                                        Log.e("afsdfsdffg", a + "");
                                        Stotalcount.put(Stotalcount.keySet().toArray()[g].toString(), a);
                                        // Status "DELIVERED" gives the greendatarectangle
                                        // background and "NOT DELIVERED" the reddatarectangle one,
                                        // both with white text; any other status keeps the default
                                        // look.
                                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("DELIVERED")) {
                                            subscribed.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                            subscribed.setTextColor(Color.WHITE);
                                        } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("NOT DELIVERED")) {
                                            subscribed.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                            subscribed.setTextColor(Color.WHITE);
                                        }
                                        subscriedlabel = true;
                                    }
                                    if (!subscriedlabel)
                                        subscribed.setText("-");
                                }
                            }
                        } else {
                            Log.e("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                            subscribed.setText("-");
                        }
                        subscribed.setGravity(Gravity.CENTER);
                        g++;
                        Log.e("adasdf",k+"");
                        row.addView(subscribed);
                        if (k % nooftype == 0) {
                            z = 2;
                            g = 0;
                        }
                    } else if (z == 2) {
                        try {
                            Changed = new TextView(getActivity());
                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                                Log.e("broomksdjsdsd", i + "  " + g + "  " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                                boolean changedlabel = false;
                                for (int j = 0; j < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); j++) {
                                    if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).isEnabled()) {
                                        day.setText("" + DateValuesMap.keySet().toArray()[i]);
                                        if (AcrAbv.keySet().toArray()[g].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getMilkType())) {
                                            Log.e("broomksdjsdsd", DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getMilkType());

                                            // C shows getQuantity minus getActualDeliveryQuantity
                                            // with a sign: quantity 3 and actual 2 show "+1",
                                            // quantity 1 and actual 2 show "-1", and equal values
                                            // show "-". Only a non-zero difference changes the C
                                            // total, which is written back either way.
                                            int b = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getActualDeliveryQuantity());
                                            int p = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getQuantity());
                                            int m = Ctotalcount.get(Ctotalcount.keySet().toArray()[g].toString());
                                            int x = (p - b);
                                            if (x != 0) {
                                                if (x > 0) {
                                                    Changed.setText("+"+x + "");
                                                } else if (x < 0) {
                                                    Changed.setText(x + "");
                                                }
                                                m = ((m + (p - b)));
                                            } else
                                                Changed.setText("-");
                                            Ctotalcount.put(Ctotalcount.keySet().toArray()[g].toString(), m);
                                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("DELIVERED")) {
                                                Changed.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                                Changed.setTextColor(Color.WHITE);
                                            } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("NOT DELIVERED")) {
                                                Changed.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                                Changed.setTextColor(Color.WHITE);
                                            }
                                            changedlabel = true;
                                        }
                                        if (!changedlabel)
                                            Changed.setText("-");
                                    }
                                }
                            } else
                                Changed.setText("-");
                            Changed.setGravity(Gravity.CENTER);
                            g++;
                            row.addView(Changed);
                            if (k % nooftype == 0) {
                                z = 3;
                                g = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (z == 3) {
                        try {
                            Delivered = new TextView(getActivity());
                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                                boolean deliveredlabel = false;
                                for (int j = 0; j < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); j++) {
                                    if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).isEnabled()) {
                                        day.setText("" + DateValuesMap.keySet().toArray()[i]);
                                        if (AcrAbv.keySet().toArray()[g].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getMilkType())) {
                                            // D shows getQuantity and adds it to the type's D
                                            // total, which is the quantity the bill charges for.
                                            int c = Dtotalcount.get(Dtotalcount.keySet().toArray()[g].toString());
                                            c = c + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getQuantity());
                                            Dtotalcount.put(Dtotalcount.keySet().toArray()[g].toString(), c);
                                            Delivered.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getQuantity());
                                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("DELIVERED")) {
                                                Delivered.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                                Delivered.setTextColor(Color.WHITE);
                                                // The date cell also takes the status background of
                                                // the D cells; D cells are filled last, so it ends
                                                // with the look of the last matched item that has
                                                // either status.
                                                day.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                                                day.setTextColor(Color.WHITE);
                                            } else if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(j).getStatus().equals("NOT DELIVERED")) {
                                                Delivered.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                                Delivered.setTextColor(Color.WHITE);
                                                day.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                                                day.setTextColor(Color.WHITE);
                                            }
                                            deliveredlabel = true;
                                        }
                                        if (!deliveredlabel)
                                            Delivered.setText("-");
                                    }
                                }
                            } else
                                Delivered.setText("-");
                            // g is not reset in the D block, since D is the last block of the row
                            // and k stops at 3 * nooftype.
                            g++;
                            Delivered.setGravity(Gravity.CENTER);
                            row.addView(Delivered);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                table.addView(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so the catch in callManipulations receives it and skips the scroll view and
            // bill steps that follow.
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds one bill line's name text, its quantity-and-price text and the clickable layout from
     * items_bills.
     */
    class SampleHolder extends RecyclerView.ViewHolder {
        CustomTextView itemName, itemQty;
        LinearLayout itemBillsLayout;

        public SampleHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            itemQty = view.findViewById(R.id.itemQty);
            itemBillsLayout = view.findViewById(R.id.bills_item);
        }
    }

    /**
     * Adapter over the bill maps built in callManipulations, each holding a "name" and a "qty"
     * entry.
     */
    class SimpleAdap extends RecyclerView.Adapter<SampleHolder> {
        private final ArrayList<HashMap<String, String>> arrayList;
        private final FragmentActivity activity;

        public SimpleAdap(FragmentActivity activity, ArrayList<HashMap<String, String>> arrayList) {
            this.activity = activity;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public SampleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SampleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_bills, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SampleHolder holder, final int position) {
            // Concatenating with "" turns a missing key into the text "null" instead of throwing.
            holder.itemName.setText("" + arrayList.get(position).get("name"));
            holder.itemQty.setText("" + arrayList.get(position).get("qty"));

            holder.itemBillsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping any bill line hides the table's scroll view if it is visible and
                    // shows it if it is gone; an INVISIBLE state is left unchanged.
                    if(scrollView.getVisibility()==View.VISIBLE)
                        scrollView.setVisibility(View.GONE);
                    else if(scrollView.getVisibility()==View.GONE)
                        scrollView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }
}
