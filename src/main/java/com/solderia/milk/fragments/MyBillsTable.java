/*
 * Shows one month's milk bill. It fetches the bill items for that month from the API, groups them
 * by day, and builds both a per-day table and a per-milk-type summary. onCreateView reads the
 * month argument, and initialisation starts the request. A non-empty response goes to
 * callmanipulations, which calls FetchMilkAcronym to collect the enabled milk types into several
 * LinkedHashMaps keyed by milk type, then calls initialiseROWHEADERS and AssignLabeltoHEADERS to
 * build the table and fill the subscribed, changed and delivered totals. Those maps share one key
 * order, and the summary reads them by position, so the table must be filled before the totals are
 * read.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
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
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.models.mybills.billlist.BillList;
import com.solderia.milk.models.mybills.billlist.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBillsTable extends Fragment implements View.OnClickListener {
    private TableRow row, rowTitle, acronyms;
    private TextView day, subscribed, Changed, Delivered, acronym, total_amount, amount, billdetails, milktype;
    /**
     * Number of distinct enabled milk types; each of the S, C and D column groups has this many
     * columns, and it must be set before initialiseROWHEADERS runs because the header spans use
     * it.
     */
    private int nooftype = 0;
    private int year;
    private CardView billstablevisibility;
    private CustomTextView dateyear, tallycalculation, no_data;
    private TableLayout table;
    /**
     * Day number mapped to that day's response items; filled once per response by
     * callmanipulations and read by position through keySet().toArray().
     */
    private Map<Integer, List<ResponseItem>> DateValuesMap;
    LinkedHashMap<String, String> AcrAbv, mTotalCalc, weightCal;
    /**
     * Running subscribed, changed and delivered totals per milk type, zeroed by FetchMilkAcronym
     * and increased while AssignLabeltoHEADERS builds the day rows.
     */
    LinkedHashMap<String, Integer> Stotalcount, Ctotalcount, Dtotalcount;
    int demo;
    private LinearLayout mainlinear, sublinear, snack_view;
    private ConstraintLayout mBillsCalc;
    private RecyclerView bills_list;
    private ScrollView scrollView;
    private RetrofitService retrofitService;
    private String monthYear;
    private Snackbar snackbar;
    private Call<BillList> billListCall;
    double TOTAL_AMOUNT = 0;
    private int month;
    public static boolean isvisible;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Needs a "month" argument whose part before '-' is a 1-based month number and whose part
        // after is the year; a month part of "3" gives month 3 and the name
        // MySubscription.months[2]. A missing bundle or a non-numeric part throws.
        monthYear = getArguments().getString("month");
        month = Integer.parseInt(monthYear.split("-")[0]);
        year = Integer.parseInt(monthYear.split("-")[1]);
        // The host must be MainActivity or this cast throws; the navigation title is the month
        // name and year.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.disableNavigationView(MySubscription.months[month - 1] + "-" + year);
        return inflater.inflate(R.layout.mbt, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialisation(view);
    }

    private void initialisation(View view) {

        snack_view = view.findViewById(R.id.mainlay);
        acronym = view.findViewById(R.id.acronyms);
        dateyear = view.findViewById(R.id.dateyear);
        dateyear.setVisibility(View.GONE);
        mainlinear = view.findViewById(R.id.mainlinear);
        no_data = view.findViewById(R.id.no_data);
        mainlinear.setOnClickListener(this);
        tallycalculation = view.findViewById(R.id.tallycalculation);
        tallycalculation.setOnClickListener(this);
        billstablevisibility = view.findViewById(R.id.billstablevisibility);
        dateyear.setText(MySubscription.months[month - 1] + "-" + year);
        retrofitService = Utils.getRetroService(getActivity());

        // A fresh map per view, so a recreated view does not carry days over from an earlier
        // response.
        DateValuesMap = new TreeMap<>();
        billdetails = view.findViewById(R.id.billdetails);
        total_amount = view.findViewById(R.id.total_amount);
        amount = view.findViewById(R.id.amount);
        mBillsCalc = view.findViewById(R.id.bilss_calc);
        bills_list = view.findViewById(R.id.bills_list);
        // A one-column grid lays out the per-type bill rows as a simple vertical list.
        bills_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        bills_list.setOnClickListener(this);


        CustomTextView.marquee(amount);

        // Cleared so that no old text shows while the request is running or when it fails.
        total_amount.setText("");
        billdetails.setText("");
        tallycalculation.setText("");
        amount.setText("");

        // When offline no request is made, so scrollView stays null and onClick does nothing.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            CallBillList();
        } else {
            // Hides the table card and shows the no-internet text in its place, with a snackbar
            // holding the same message.
            billstablevisibility.setVisibility(View.GONE);
            no_data.setText(getString(R.string.no_internet_connection));
            no_data.setVisibility(View.VISIBLE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (billListCall != null) {
            billListCall.cancel();
        }
        // Dismisses whichever snackbar was shown last, so it does not outlive the view.
        MessageUtils.dismissSnackBar(snackbar);
    }

    private void CallBillList() {
        // Sends the month and year as the two parts of the month argument, together with a header
        // token, the API type and the device's local IP address.
        final Call<BillList> call = retrofitService.GetBillList(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), monthYear.split("-")[0], monthYear.split("-")[1]);
        billListCall = call;
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key event on the progress dialog, back included, dismisses it and cancels the
        // request. Returning false leaves the event unconsumed. Retrofit reports a cancelled call
        // through onFailure.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                call.cancel();
                return false;
            }
        });
        // onDestroyView cancels the call, so no answer reaches views that are gone.
        call.enqueue(new Callback<BillList>() {
            @Override
            public void onResponse(Call<BillList> call, Response<BillList> response) {
                MessageUtils.dismissDialog(dialog);
                if (response.isSuccessful()) {
                    BillList modelResponse = response.body();
                    List<ResponseItem> holidayresponsemodelslist = modelResponse.getResponse();
                    // A null list counts as empty; the server's message then replaces the table.
                    int data = holidayresponsemodelslist != null ? holidayresponsemodelslist.size() : 0;
                    if (data != 0) {
                        billstablevisibility.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        callmanipulations(holidayresponsemodelslist);
                    } else {
                        billstablevisibility.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText(modelResponse.getMessage());
                    }
                } else {
                    // The HTTP error code is turned into text that appears both in no_data and in
                    // a snackbar.
                    String errorCode = MessageUtils.showFailureCode(response.code());
                    billstablevisibility.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText(errorCode);
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, errorCode);
                }
            }

            @Override
            public void onFailure(Call<BillList> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                // getView is null once the view is destroyed, for example after onDestroyView
                // cancels the call, so views are not touched then.
                if (getView() == null) {
                    return;
                }
                String totalFailureMessage = MessageUtils.showFailureMessage(t.getMessage());
                billstablevisibility.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                no_data.setText(totalFailureMessage);
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, totalFailureMessage);
            }
        });
    }

    private void callmanipulations(List<ResponseItem> listCallback) {

        // Items are grouped by day in a TreeMap, so the rows come out in ascending day order.
        for (ResponseItem x : listCallback) {
            // Appends to an existing day's list, so several items on one day stay together in
            // response order.
            List<ResponseItem> alist = DateValuesMap.get(x.getDay());
            if (alist != null) {
                alist.add(x);
                continue;
            }
            /*ordinaru case*/
            alist = new ArrayList<>();
            alist.add(x);
            DateValuesMap.put(x.getDay(), alist);

        }
        Utils.loge("DateValuesMap", DateValuesMap.toString());

        // Must run before the table builders, because it creates AcrAbv and the zeroed totals they
        // index by position.
        FetchMilkAcronym();

        // One column per distinct enabled milk type in each group
        nooftype = AcrAbv.size();

        // The list can be non-empty and still hold no enabled items; then no table is built and
        // the "No Bills found" text shows instead.
        if (AcrAbv.size() >= 1) {
            Utils.log("payment_info", "AcrAbv YES " + AcrAbv.size());

            no_data.setVisibility(View.GONE);
            // The header rows are added before the day rows, and both rely on nooftype for their
            // column counts.
            initialiseROWHEADERS();

            AssignLabeltoHEADERS();

            // The table is wrapped in a ScrollView that is added to snack_view hidden; onClick and
            // taps on bill list items toggle it.
            scrollView = new ScrollView(getActivity());
            scrollView.setFillViewport(true);
            scrollView.addView(table);
            scrollView.setVisibility(View.GONE);
            billstablevisibility.setOnClickListener(this);
            List<String> arrayList = new ArrayList<>();
            ArrayList<HashMap<String, String>> arrayListCounts = new ArrayList<>();
            double sum = 0;
            String tallyings = "";
            String calculatingAmount = "";
            snack_view.addView(scrollView);
            Utils.loge("fkjgdfgdgflhdg", Stotalcount.toString() + "\n Ctotalcount " + Ctotalcount.toString() + " \n Ctotalcount" + Ctotalcount.toString());
            // Each map is read by position i in its own key order. This works because
            // FetchMilkAcronym puts the same milk type into every map in the same sequence, so
            // position i names the same type in each one. totalCounts reads as "S + C = D".
            for (int i = 0; i < AcrAbv.size(); i++) {
                Utils.loge("sasdffgdfg", "" + AcrAbv.keySet().toArray()[i] + "  " + AcrAbv.get(AcrAbv.keySet().toArray()[i]));
                String totalCounts = Stotalcount.get(Stotalcount.keySet().toArray()[i]) + "S + ";
                totalCounts += Ctotalcount.get(Ctotalcount.keySet().toArray()[i]) + "C = ";
                totalCounts += Dtotalcount.get(Dtotalcount.keySet().toArray()[i]) + " D";
                String bilss = "";
                bilss += AcrAbv.get(AcrAbv.keySet().toArray()[i]);
                tallyings += bilss + "\n" + totalCounts + "\n";
                // The per-type price is the tax-adjusted price from mTotalCalc, and the amount is
                // that price times the delivered total. For example, a price of 25 with 30
                // delivered gives 750, and qty reads "30x" plus the formatted price, then "= "
                // plus the INR prefix and the formatted 750.
                double milksPrice = Double.parseDouble(mTotalCalc.get(mTotalCalc.keySet().toArray()[i] + ""));
                int counts = Dtotalcount.get(Dtotalcount.keySet().toArray()[i]);
                double amount = milksPrice * counts;
                sum += amount;
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("name", bilss + "\n" + totalCounts);
                // An amount below 1, such as a type with zero deliveries, gets an empty qty in the
                // list, but calculatingAmount still adds its line.
                if (amount >= 1) {
                    stringStringHashMap.put("qty", "" + counts + "x" + Utils.convertDoubleTwoDigits(milksPrice + "") + "\n= " + Details.INR + Utils.convertDoubleTwoDigits(amount + ""));
                } else {
                    stringStringHashMap.put("qty", "");
                }
                arrayListCounts.add(stringStringHashMap);

                calculatingAmount += "" + counts + "x" + Utils.convertDoubleTwoDigits(milksPrice + "") + "\n= " + Details.INR + Utils.convertDoubleTwoDigits(amount + "") + "\n\n";

            }

            Utils.log("arrayListCountssdsd", arrayListCounts + "");

            // Holds one entry per AcrAbv key, and AcrAbv is not empty in this branch.
            if (arrayListCounts.size() >= 1) {
                bills_list.setAdapter(new SimpleAdap(getActivity(), arrayListCounts));
                mBillsCalc.setVisibility(View.VISIBLE);
            } else {
                mBillsCalc.setVisibility(View.GONE);
            }

            Utils.log("tallying", tallyings + "  " + calculatingAmount);

            tallycalculation.setText(tallyings.trim());
            amount.setText("" + calculatingAmount.trim());
            // The grand total is the sum of the per-type amounts built in the loop above.
            total_amount.setText(Details.INR + Utils.convertDoubleTwoDigits("" + sum));
        } else {
            billstablevisibility.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("No Bills found on " + MySubscription.months[month - 1]);
            Utils.log("payment_info", "AcrAbv NO " + AcrAbv.size());
        }

    }

    private void FetchMilkAcronym() {

        // Every map here is keyed by milk type. A LinkedHashMap keeps first-insertion order, and
        // putting an existing key again keeps its place, so all six maps share one order: first
        // appearance while scanning days in ascending order.
        AcrAbv = new LinkedHashMap<>(); // Short Name
        Stotalcount = new LinkedHashMap<>(); // Subscribed
        Ctotalcount = new LinkedHashMap<>(); // Changed
        Dtotalcount = new LinkedHashMap<>(); // Delivered
        mTotalCalc = new LinkedHashMap<>(); // Price
        weightCal = new LinkedHashMap<>(); // Weight and Metric
        TOTAL_AMOUNT = 0.0;

        // Scans days in ascending key order and each day's items in response order.
        for (int i = 0; i < DateValuesMap.size(); i++) {

            for (ResponseItem listItems : DateValuesMap.get(DateValuesMap.keySet().toArray()[i])) {

                Utils.log("item_short_name", listItems.getMilkShortName() + "  " + listItems.getMilkPrice());

                // Disabled items add nothing: no column, no totals, no price and no weight.
                if (listItems.isEnabled()) {

                    AcrAbv.put(listItems.getMilkType(), listItems.getMilkShortName());

                    // Total Bill Amount
                    TOTAL_AMOUNT += Double.parseDouble(listItems.getMilkPrice());
                    // Totals start at zero and are filled later by AssignLabeltoHEADERS. A
                    // repeated type resets to zero here, which has no effect because counting has
                    // not started yet.
                    Stotalcount.put(listItems.getMilkType(), 0);
                    Ctotalcount.put(listItems.getMilkType(), 0);
                    Dtotalcount.put(listItems.getMilkType(), 0);

                    // Later puts overwrite earlier ones, so for each type the price and weight
                    // come from its last enabled item in scan order.
                    String price = Utils.calculatePriceWithPercentage(listItems.getMilkPrice(), listItems.getTaxPercentage());
                    mTotalCalc.put(listItems.getMilkType(), price);

                    String weight = "";
                    try {
                        weight = Utils.validateNull(listItems.getProductWeight()) + " " + Utils.validateNull(listItems.getProductmetric());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    weightCal.put(listItems.getMilkType(), weight);
                }
            }
        }
        Utils.log("TotalAmount", AcrAbv.toString() + "   " + TOTAL_AMOUNT);

        acronym.setText(" S* Subscribed\n C* Changed\n D* Delivered");

        String billdetails1 = "";
        for (int j = 0; j < AcrAbv.size(); j++) {

            // Writes one line per milk type in the form "short* type - weight metric", in the
            // shared key order.
            billdetails1 += AcrAbv.get(AcrAbv.keySet().toArray()[j]) + "* " + AcrAbv.keySet().toArray()[j] + " - " + weightCal.get(weightCal.keySet().toArray()[j]) + "\n";

        }
        Utils.log("billDetails", "lala  " + billdetails1);
        billdetails.setText(billdetails1);

    }


    /**
     * Builds one TableRow per day: a date cell, then 3 × nooftype cells in the groups S, C and D,
     * each with one cell per milk type in AcrAbv order. m picks the group, n picks the type within
     * it, k counts cells, and the quantities found are added to the three total maps.
     */
    private void AssignLabeltoHEADERS() {
        int m = 0;
        for (int j = 0; j < DateValuesMap.size(); j++) {
            row = new TableRow(getActivity());
            row.setGravity(Gravity.CENTER);
            row = new TableRow(getActivity());
            day = new TextView(getActivity());
            day.setBackground(getResources().getDrawable(R.drawable.datarectangle));
            day.setGravity(Gravity.CENTER);
            day.setText("" + DateValuesMap.keySet().toArray()[j]);
            row.addView(day);
            m = 1;
            // With nooftype 2, k=1 and 2 give S cells for types 0 and 1; at k=2, m becomes 2 and n
            // resets to 0. k=3 and 4 give C cells, and at k=4, m becomes 3. k=5 and 6 give D
            // cells.
            for (int n = 0, k = 1; k <= nooftype * 3; k++) {

                switch (m) {

                    case 1:

                        subscribed = new TextView(getActivity());
                        // A day with no items, or with no enabled item of this milk type, shows
                        // "-" in the cell.
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size() > 0) {
                            boolean isMilkEnabled = false;
                            for (int ii = 0; ii < DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size(); ii++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).isEnabled()) {
                                    // Cell n is matched against the n-th milk type key of AcrAbv
                                    // by insertion order; nooftype is the number of those keys.
                                    if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getMilkType())) {
                                        // The S cell shows the actual delivery quantity. That
                                        // quantity is parsed as an int for the total, so a
                                        // non-integer string throws NumberFormatException.
                                        subscribed.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getActualDeliveryQuantity());
                                        int number = Stotalcount.get(Stotalcount.keySet().toArray()[n].toString());
                                        number += Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getActualDeliveryQuantity());
                                        Utils.loge("afsdfsdffg", number + "");
                                        Stotalcount.put(Stotalcount.keySet().toArray()[n].toString(), number);
                                        isMilkEnabled = true;
                                    }
                                }

                            }
                            if (!isMilkEnabled)
                                subscribed.setText("-");
                        } else {
                            Utils.loge("sdsdfdfgfg", j + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size());
                            subscribed.setText("-");
                        }
                        subscribed.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                        subscribed.setGravity(Gravity.CENTER);
                        n++;
                        Utils.loge("adasdf", k + "");
                        row.addView(subscribed);
                        // next column group starts again at the first milk type
                        if (k % nooftype == 0) {
                            m = 2;
                            n = 0;
                        }
                        break;

                    case 2:

                        Changed = new TextView(getActivity());
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size() > 0) {
                            Utils.loge("broomksdjsdsd", j + "  " + n + "  " + DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size());
                            boolean isMilkEnabled = false;
                            for (int ii = 0; ii < DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size(); ii++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).isEnabled()) {
                                    if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getMilkType())) {
                                        Utils.loge("broomksdjsdsd", DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getMilkType());
                                        int qt = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getActualDeliveryQuantity());
                                        // The change is quantity minus actual delivery quantity.
                                        // With actual 2, a quantity of 3 shows "+1" and a quantity
                                        // of 1 shows "-1", and both are added to the total. Equal
                                        // values show "-" and add nothing, so for each type S + C
                                        // = D.
                                        int qts = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getQuantity());
                                        int number = Ctotalcount.get(Ctotalcount.keySet().toArray()[n].toString());
                                        int ii1 = qts - qt;
                                        if (ii1 == 0) {
                                            Changed.setText("-");
                                        } else if (ii1 > 0) {
                                            Changed.setText("+" + ii1);
                                            number = number + qts - qt;
                                        } else if (ii1 < 0) {
                                            Changed.setText(ii1 + "");
                                            number = number + qts - qt;
                                        }
                                        Ctotalcount.put(Ctotalcount.keySet().toArray()[n].toString(), number);
                                        isMilkEnabled = true;
                                    }
                                }
                            }
                            if (!isMilkEnabled)
                                Changed.setText("-");
                        } else {
                            Utils.loge("sdsdfdfgfg", j + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size());
                            Changed.setText("-");
                        }
                        Changed.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                        Changed.setGravity(Gravity.CENTER);
                        row.addView(Changed);
                        n++;
                        if (k % nooftype == 0) {
                            m = 3;
                            n = 0;
                        }
                        break;
                    case 3:
                        Delivered = new TextView(getActivity());
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size() > 0) {
                            boolean isMilkEnabled = false;
                            for (int ii = 0; ii < DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size(); ii++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).isEnabled())
                                    if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getMilkType())) {
                                        // The D cell shows the quantity, which is the value that
                                        // is added to Dtotalcount and then billed.
                                        Delivered.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getQuantity());
                                        int number = Dtotalcount.get(Dtotalcount.keySet().toArray()[n].toString());
                                        number = number + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).get(ii).getQuantity());
                                        Dtotalcount.put(Dtotalcount.keySet().toArray()[n].toString(), number);
                                        isMilkEnabled = true;
                                    }
                            }
                            if (!isMilkEnabled)
                                Delivered.setText("-");

                        } else {
                            Utils.loge("sdsdfdfgfg", j + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[j]).size());
                            Delivered.setText("-");
                        }
                        // n is not reset after the D group because k reaches 3 × nooftype here and
                        // the loop ends.
                        n++;
                        Delivered.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                        Delivered.setGravity(Gravity.CENTER);
                        row.addView(Delivered);
                        break;
                    default:
                        break;
                }
            }
            table.addView(row);
        }
    }

    private void initialiseROWHEADERS() {

        // Stretches and shrinks all columns so the 1 + 3 × nooftype cells share the available
        // width.
        table = new TableLayout(getActivity());
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        rowTitle = new TableRow(getActivity());
        rowTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        acronyms = new TableRow(getActivity());

        TextView textCols = new TextView(getActivity());
        textCols.setText(getArguments().getString("month").toUpperCase());
        textCols.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textCols.setGravity(Gravity.CENTER);
        textCols.setTypeface(Typeface.SERIF, 1);
        textCols.setPadding(10, 10, 10, 10);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.span = 4;
        rowTitle.addView(textCols, params);

        TextView acrs = new TextView(getActivity());
        acrs.setText(" S* Subscribed\n C* Changed\n D* Delivered");
        acronyms.addView(acrs);

        day = new TextView(getActivity());
        subscribed = new TextView(getActivity());
        Changed = new TextView(getActivity());
        Delivered = new TextView(getActivity());

        day.setText("Date");
        day.setGravity(Gravity.CENTER);
        day.setTypeface(Typeface.SERIF, 1);
        day.setBackground(getResources().getDrawable(R.drawable.rectangle));

        subscribed.setText("S");
        subscribed.setTypeface(Typeface.SERIF, 1);
        subscribed.setBackground(getResources().getDrawable(R.drawable.rectangle));
        subscribed.setGravity(Gravity.CENTER);

        Changed.setText("C");
        Changed.setTypeface(Typeface.SERIF, 1);
        Changed.setBackground(getResources().getDrawable(R.drawable.rectangle));
        Changed.setGravity(Gravity.CENTER);

        Delivered.setText("D");
        Delivered.setTypeface(Typeface.SERIF, 1);
        Delivered.setBackground(getResources().getDrawable(R.drawable.rectangle));
        Delivered.setGravity(Gravity.CENTER);

        row = new TableRow(getActivity());
        TableRow.LayoutParams paramsss = new TableRow.LayoutParams();
        // Spanning nooftype columns puts each letter above its whole group of milk-type columns.
        paramsss.span = nooftype;
        row.addView(day);
        row.addView(subscribed, paramsss);
        row.addView(Changed, paramsss);
        row.addView(Delivered, paramsss);

        table.addView(row);

        // u runs 4 × nooftype times while i cycles through 0..nooftype-1. Each of the first
        // nooftype passes starts a new row with a blank leading cell, and only the last of those
        // rows is kept. The remaining 3 × nooftype passes append short names. With nooftype 2, u=1
        // and 2 create rows and u=3..8 add A,B,A,B,A,B: 7 cells, matching a day row's 1 + 3 × 2.
        for (int i = 0, u = 1; u <= nooftype * 4; u++) {

            if (i >= nooftype)
                i = 0;

            milktype = new TextView(getActivity());
            milktype.setText(AcrAbv.get(AcrAbv.keySet().toArray()[i]));
            Utils.loge("sddgffgfghgh", AcrAbv.get(AcrAbv.keySet().toArray()[i]));
            milktype.setBackground(getResources().getDrawable(R.drawable.rectangle));
            milktype.setGravity(Gravity.CENTER);
            TableRow.LayoutParams paramsss1 = new TableRow.LayoutParams();
            paramsss1.span = 1;

            if (u <= nooftype) {
                row = new TableRow(getActivity());
                day = new TextView(getActivity());
                row.addView(day, paramsss1);

            } else {
                row.addView(milktype, paramsss1);
            }

            i++;
        }
        table.addView(row);
    }

    /**
     * Binds the per-type summary maps through their "name" and "qty" keys; tapping an item shows
     * or hides the day table.
     */
    class SimpleAdap extends RecyclerView.Adapter<SampleHolder> {

        private final FragmentActivity activity;
        private final List<HashMap<String, String>> arrayList;

        public SimpleAdap(FragmentActivity activity, ArrayList<HashMap<String, String>> arrayList) {
            this.activity = activity;
            this.arrayList = arrayList;
        }

        @Override
        public SampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_bills, parent, false);
            return new SampleHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SampleHolder holder, int position) {
            holder.itemName.setText("" + arrayList.get(position).get("name"));
            holder.itemQty.setText("" + arrayList.get(position).get("qty"));
            holder.itemBillsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // scrollView is assigned in callmanipulations before this adapter is attached,
                    // so it is set by the time an item is tapped.
                    if (scrollView.getVisibility() == View.VISIBLE)
                        scrollView.setVisibility(View.GONE);
                    else if (scrollView.getVisibility() == View.GONE)
                        scrollView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Lists plain strings and binds only itemName.
     */
    class BillsCount extends RecyclerView.Adapter<SampleHolder> {

        private final FragmentActivity activity;
        private final List<String> arrayList;

        public BillsCount(FragmentActivity activity, ArrayList<String> arrayList) {
            this.activity = activity;
            this.arrayList = arrayList;
        }

        @Override
        public SampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            return new SampleHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SampleHolder holder, int position) {
            holder.itemName.setText("" + arrayList.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Shared by both adapters. findViewById returns null for any id the inflated layout lacks, so
     * a holder may have only some of these fields set.
     */
    class SampleHolder extends RecyclerView.ViewHolder {

        CustomTextView itemName, itemQty;
        LinearLayout itemBillsLayout;

        public SampleHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemQty = itemView.findViewById(R.id.itemQty);
            itemBillsLayout = itemView.findViewById(R.id.bills_item);
        }
    }


    @Override
    public void onClick(View v) {
        // scrollView is null until a table is built. Only VISIBLE and GONE are swapped; any other
        // visibility is left as it is.
        if (scrollView != null) {
            if (scrollView.getVisibility() == View.VISIBLE)
                scrollView.setVisibility(View.GONE);
            else if (scrollView.getVisibility() == View.GONE)
                scrollView.setVisibility(View.VISIBLE);
        }
    }
}
