/*
 * Fetches the delivery records for the id passed in the fragment arguments and shows them as a
 * day-by-day table of subscribed, changed and delivered counts per milk type, with a tally and
 * bill amount for each type. onViewCreated binds the views and calls name, whose Retrofit callback
 * hands a non-empty response list to callmanipulations. That method groups the records by day into
 * DateValuesMap, then runs FetchMilkAcronym, sets nooftype, and runs initialiseROWHEADERS and
 * AssignLabeltoHEADERS, in that order, because each step reads maps filled by the one before. The
 * S, C and D totals summed while the day rows are built become the tally text and the bill list
 * rows, and tapping a bill row toggles the table's ScrollView.
 */
package com.solderia.milk.fragments.paidDetails;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.SDH.ResponseItem;
import com.solderia.milk.models.SDH.SDH;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnPaidDetails extends Fragment {
    private TextView amount;
    private TextView total_amount;
    /**
     * Maps each enabled milk type to its short name. A type's position in this map's key order is
     * the index n or i used throughout, and the count, price and weight maps are looked up by that
     * same position.
     */
    HashMap<String, String> AcrAbv;
    private LinearLayout mainlay;
    private Snackbar snackbar;
    private RetrofitService retrofitService;
    private CustomTextView tallycalculation;
    private TextView billdetails;
    private CardView billstablevisibility;
    /**
     * Records grouped by their day number. As a TreeMap it keeps days in ascending order, which
     * sets the order of the table rows. It is created once in onViewCreated and only added to
     * afterwards.
     */
    private Map<Integer, List<ResponseItem>> DateValuesMap;
    private TableLayout table;
    private TableRow row;
    private TableRow rowTitle;
    private TableRow acronyms;
    private TextView milktype;
    private TextView acronym;
    private TextView day;
    private CustomTextView dateyear;
    private TextView subscribed;
    private TextView Changed;

    private TextView Delivered;
    private LinearLayout mainlinear;
    private LinearLayout sublinear;
    /**
     * The number of distinct enabled milk types, set once FetchMilkAcronym has run. It is used as
     * the number of milk-type columns in each of the S, C and D groups.
     */
    private int nooftype = 0;
    /**
     * Running total per milk type of the actual delivery quantity. FetchMilkAcronym resets it to
     * 0, and it is summed while the S cells are built.
     */
    HashMap<String, Integer> Stotalcount;
    /**
     * Running total per milk type of quantity minus actual delivery quantity, summed while the C
     * cells are built. It can be negative.
     */
    HashMap<String, Integer> Ctotalcount;
    /**
     * Running total per milk type of the delivered quantity, summed while the D cells are built.
     * callmanipulations multiplies it by the price to get each bill line.
     */
    HashMap<String, Integer> Dtotalcount;
    /**
     * Per milk type, the price string that Utils.calculatePriceWithPercentage returns from the
     * record's price and tax percentage. callmanipulations parses it as a double.
     */
    HashMap<String, String> DTotalAmount;
    /**
     * Per milk type, the product weight and metric joined by a space. It is shown beside each type
     * in billdetails.
     */
    HashMap<String, String> weightCal;
    private ConstraintLayout mBillsCalc;
    ScrollView scrollView;
    private RecyclerView bills_list;
    private String milktype1 = "FCM  amount=Rs.26";
    private String milktype2 = "FM  amount=Rs.23";
    private String invoicenumber = "Invoice Number 1234";
    private String Billdate = "Bill date  12=06-2018";
    int demo;

    /**
     * Only inflates the mbt layout; all view lookups wait for onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.mbt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainlay = view.findViewById(R.id.mainlay);
        acronym = view.findViewById(R.id.acronyms);
        dateyear = view.findViewById(R.id.dateyear);
        mainlinear = view.findViewById(R.id.mainlinear);
        total_amount = view.findViewById(R.id.total_amount);
        amount = view.findViewById(R.id.amount);
        billdetails = view.findViewById(R.id.billdetails);
        tallycalculation = view.findViewById(R.id.tallycalculation);
        billstablevisibility = view.findViewById(R.id.billstablevisibility);
        retrofitService = Utils.getRetroService(getActivity());
        // Created here, before name is called, so callmanipulations has a map to add to when the
        // response arrives.
        DateValuesMap = new TreeMap<>();
        mBillsCalc = view.findViewById(R.id.bilss_calc);
        bills_list = view.findViewById(R.id.bills_list);
        // A grid with a single span lays the bill items out in one column.
        bills_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        CustomTextView.marquee(amount);
        total_amount.setText("");
        billdetails.setText("");
        tallycalculation.setText("");
        amount.setText("");
        // The caller must supply arguments carrying an int under "id". A null Bundle would throw
        // on the next line, and a missing key reads as 0.
        Bundle b = this.getArguments();
        int id = b.getInt("id");
        name(id);

    }

    /**
     * Requests the records for id from the IDH endpoint, sending the header token, API type and
     * local IP address, and keeps a dialog up until the callback runs.
     */
    private void name(int id) {
        Call callpdh = Utils.getRetroService(getActivity()).IDH(Details.generateHeaderToken(getActivity()),
                Details.API_TYPE, Details.getLocalIpAddress(), id);
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key press on the dialog, back included, dismisses it and cancels the request.
        // Returning false lets the key event carry on to normal handling.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                MessageUtils.dismissDialog(dialog);
                callpdh.cancel();
                return false;
            }
        });
        callpdh.enqueue(new Callback<SDH>() {
            @Override
            public void onResponse(Call<SDH> call, Response<SDH> response) {
                try {
                    // The dialog is dismissed before the body is read, so it closes on every path
                    // through this callback.
                    MessageUtils.dismissDialog(dialog);
                    if (response.isSuccessful()) {
                        SDH sdh = response.body();
                        // A successful HTTP status is not enough: the body's own response code
                        // must also be the string "200". Otherwise the body's message is shown in
                        // a snackbar.
                        if (sdh.getResponsecode().equals("200")) {
                            List<ResponseItem> responseItem = sdh.getResponse();
                            // A null or empty list leaves the screen with its cleared texts, and
                            // no table or snackbar appears.
                            if (responseItem != null && responseItem.size() != 0)
                                callmanipulations(responseItem);
                        } else {
                            snackbar = MessageUtils.showSnackBar(getActivity(), mainlay, sdh.getMessage());
                        }
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), mainlay, MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    // Any exception here is swallowed after the dialog is dismissed. That includes
                    // one thrown while callmanipulations parses quantities or builds the table, so
                    // a partly built screen can remain.
                    MessageUtils.dismissDialog(dialog);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SDH> call, @NonNull Throwable t) {
                // Network errors arrive here, and so do requests cancelled by the dialog's key
                // listener. In both cases the throwable's message goes to MessageUtils for
                // display.
                MessageUtils.dismissDialog(dialog);
                snackbar = MessageUtils.showSnackBar(getActivity(), mainlay, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });

    }

    //to arrange data according to Day
    private void callmanipulations(List<ResponseItem> responseData) {
        // Groups the records by getDay(). A day seen again appends to its existing list, so one
        // day can hold several records. Each list starts with one record, so no day list is ever
        // empty.
        for (ResponseItem rd : responseData) {
            List<ResponseItem> valueList = DateValuesMap.get(rd.getDay());
            if (valueList != null) {
                valueList.add(rd);
            } else {
                List<ResponseItem> addList = new ArrayList<>();
                addList.add(rd);
                DateValuesMap.put(rd.getDay(), addList);
            }
        }
        Utils.loge("sgjxdhfcfgj", "" + DateValuesMap.toString());
        // FetchMilkAcronym must run first. It resets the counters and fills AcrAbv, whose size
        // becomes nooftype before any table row is built.
        FetchMilkAcronym();
        nooftype = AcrAbv.size();
        // The header rows go into the new table before the day rows, so they sit at the top.
        initialiseROWHEADERS();
        AssignLabeltoHEADERS();
        // The table is wrapped in a new ScrollView held in a field, which the bill list items
        // later show and hide.
        scrollView = new ScrollView(getActivity());
        scrollView.setFillViewport(true);
        scrollView.addView(table);
        scrollView.setVisibility(View.VISIBLE);
        mainlay.addView(scrollView);
        Utils.loge("fkjgdfgdgflhdg", "" + Stotalcount.toString());
        Utils.loge("fkjgdfgdgflhdg", "" + Ctotalcount.toString());
        Utils.loge("fkjgdfgdgflhdg", "" + Dtotalcount.toString());
        String tallycal = "";
        String amountcal = "";
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        double totalAmount = 0;
        // By this point AssignLabeltoHEADERS has filled the S, C and D totals. Each pass takes the
        // i-th key of every map, relying on all of them sharing AcrAbv's key set so that position
        // i names the same milk type in each.
        for (int i = 0; i < AcrAbv.size(); i++) {

            Utils.loge("sasdffgdfg", "" + AcrAbv.keySet().toArray()[i].toString() + "  " + AcrAbv.get(AcrAbv.keySet().toArray()[i]));
            String storedacro = AcrAbv.get(AcrAbv.keySet().toArray()[i]);
            // Builds a tally such as "3S + 1C = 4 D", or "5S + -1C = 4 D" for a negative change.
            // Each summed record adds its actual delivery to S, quantity minus actual to C and
            // quantity to D, so S plus C equals D.
            String Stot = Stotalcount.get(Stotalcount.keySet().toArray()[i]) + "S" + " + ";
            String Ctot = Ctotalcount.get(Ctotalcount.keySet().toArray()[i]) + "C" + " = ";
            String Dtot = Dtotalcount.get(Dtotalcount.keySet().toArray()[i]) + " D";
            tallycal = tallycal + storedacro + "\n" + Stot + Ctot + Dtot + "\n";

            // Only the delivered count D is billed. For example, 4 delivered at a price of 25.5
            // gives a total of 102.0, which is added to totalAmount.
            double price = Double.parseDouble(DTotalAmount.get("" + DTotalAmount.keySet().toArray()[i]));
            int qty = Dtotalcount.get(Dtotalcount.keySet().toArray()[i]);
            HashMap<String, String> map = new HashMap<>();
            map.put("name", storedacro + "\n" + Stot + Ctot + Dtot);
            double total = qty * price;
            totalAmount += total;
            // A type whose total is below 1, such as one with zero deliveries, gets an empty
            // quantity text in the bill list. amountcal still receives its line.
            if (total >= 1) {
                map.put("qty", qty + "x" + Utils.convertDoubleTwoDigits("" + price) + " = \n" + Details.INR + Utils.convertDoubleTwoDigits("" + total));
            } else
                map.put("qty", "");


            arrayList.add(map);

            amountcal = amountcal + qty + "x" + Utils.convertDoubleTwoDigits("" + price) + " = \n" + Details.INR + Utils.convertDoubleTwoDigits("" + total) + "\n\n";
        }
        // The bill panel is shown only when at least one milk type exists. With no enabled records
        // AcrAbv is empty and the panel is hidden.
        if (arrayList.size() >= 1) {
            SimpleAdap adap = new SimpleAdap(getActivity(), arrayList);
            bills_list.setAdapter(adap);
            mBillsCalc.setVisibility(View.VISIBLE);
        } else
            mBillsCalc.setVisibility(View.GONE);
        // trim drops the trailing newlines that each pass appended.
        tallycalculation.setText(tallycal.trim());
        amount.setText("" + amountcal.trim());
        // The grand total is the sum of each type's D count times its price, formatted by
        // Utils.convertDoubleTwoDigits after the currency sign.
        total_amount.setText("" + Details.INR + Utils.convertDoubleTwoDigits("" + totalAmount));
        Utils.log("tallying", "" + tallycal);
    }

    //Acronyms
    private void FetchMilkAcronym() {
        // All six maps are replaced here, so counts start over. Only enabled records add entries,
        // so a type gets a column only if it is enabled in at least one record.
        AcrAbv = new HashMap<>();
        Stotalcount = new HashMap<>();
        Ctotalcount = new HashMap<>();
        Dtotalcount = new HashMap<>();
        DTotalAmount = new HashMap<>();
        weightCal = new HashMap<>();
        int Scal = 0;
        for (int i = 0; i < DateValuesMap.size(); i++) {

            for (ResponseItem row : DateValuesMap.get(DateValuesMap.keySet().toArray()[i])) {
                Utils.log("sdfdsfgdfg", "" + row.getMilkShortName());
                // Each enabled record seeds its type's S, C and D counters with Scal, which stays
                // 0. A type seen on many days is put again each time, which is harmless because no
                // counting has happened yet. Its price and weight come from the last enabled
                // record read, in ascending day order.
                if (row.isEnabled()) {
                    AcrAbv.put(row.getMilkType(), row.getMilkShortName());
                    Stotalcount.put(row.getMilkType(), Scal);
                    Ctotalcount.put(row.getMilkType(), Scal);
                    Dtotalcount.put(row.getMilkType(), Scal);
                    String taxAmount = Utils.calculatePriceWithPercentage(row.getMilkPrice(), row.getTaxPercentage());
                    DTotalAmount.put(row.getMilkType(), taxAmount);
                    String metric = "";
                    // If reading or joining the weight fields throws, the exception is printed and
                    // the weight shows as an empty string.
                    try {
                        metric = Utils.validateNull(row.getProductWeight()) + " " + Utils.validateNull(row.getProductmetric());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    weightCal.put(row.getMilkType(), metric);
                }
            }
        }
        Utils.log("sdfdsfgdfg", "" + AcrAbv.toString());
        // The legend explains the single-letter S, C and D column headers.
        acronym.setText(" S* Subscribed\n C* Changed\n D* Delivered");
        String billsMilkType = "";
        // Lists every type as its short name, an asterisk, the full type and the weight in
        // parentheses, for example "A* type1 (500 ml)". The weight is found by position in
        // weightCal, again relying on the shared key order.
        for (int ii = 0; ii < AcrAbv.size(); ii++) {
            String acronymtype = AcrAbv.get(AcrAbv.keySet().toArray()[ii]);
            String milktypes = AcrAbv.keySet().toArray()[ii] + "";
            billsMilkType = billsMilkType + acronymtype + "*" + " " + milktypes + " (" + weightCal.get(weightCal.keySet().toArray()[ii]) + ")\n";

        }
        billdetails.setText(billsMilkType);
    }

    //Assigning row and column values
    private void AssignLabeltoHEADERS() {
        // Builds one row per day in ascending day order: a day-number cell followed by 3 *
        // nooftype cells.
        for (int rc = 0; rc < DateValuesMap.size(); rc++) {
            row = new TableRow(getActivity());
            row.setGravity(Gravity.CENTER);
            row = new TableRow(getActivity());

            day = new TextView(getActivity());
            day.setBackground(getResources().getDrawable(R.drawable.datarectangle));
            day.setGravity(Gravity.CENTER);
            // The cell shows the day number, the TreeMap key at position rc.
            day.setText("" + DateValuesMap.keySet().toArray()[rc]);
            row.addView(day);
            // columns run S for every milk type, then C for every type, then D for every type
            for (int m = 1, n = 0, p = 1; p <= (nooftype * 3); p++) {
                // m selects the group (1 = S, 2 = C, 3 = D) and n the milk type within it. When p
                // reaches a multiple of nooftype, m advances and n resets. With two types, p = 1
                // and 2 fill S for types 0 and 1, p = 3 and 4 fill C, and p = 5 and 6 fill D.
                if (m == 1) {
                    subscribed = new TextView(getActivity());
                    // n indexes AcrAbv, so it must stay below the number of distinct enabled
                    // types. The column count comes from nooftype, which is set to that size.
                    if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size() > 0) {
                        // The S cell shows the actual delivery quantity of each enabled record
                        // whose type matches AcrAbv key n, and adds it to that type's S total. If
                        // several records match, all are summed and the last one's text stays
                        // visible.
                        boolean issubscribed = false;
                        for (int ii = 0; ii < DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size(); ii++) {
                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(ii).isEnabled())
                                if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(ii).getMilkType())) {
                                    subscribed.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(ii).getActualDeliveryQuantity());
                                    // The total is read and written under Stotalcount's n-th key
                                    // rather than the record's type, so this relies on the maps
                                    // ordering keys alike. Integer.parseInt throws on a
                                    // non-numeric quantity, which ends the whole build.
                                    int totalcount = Stotalcount.get(Stotalcount.keySet().toArray()[n] + "") + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(ii).getActualDeliveryQuantity());
                                    Utils.loge("afsdfsdffg", "" + totalcount);
                                    Stotalcount.put(Stotalcount.keySet().toArray()[n] + "", totalcount);
                                    issubscribed = true;


                                }
                        }
                        // A dash marks a day with no enabled record of this type.
                        if (!issubscribed) {
                            subscribed.setText("-");
                        }
                    } else {

                        // This branch needs an empty day list, which callmanipulations never
                        // creates.
                        Utils.loge("sdsdfdfgfg", "" + rc + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size());
                        subscribed.setText("-");

                    }

                    subscribed.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                    subscribed.setGravity(Gravity.CENTER);
                    n++;

                    Utils.loge("adasdf", "" + p);
                    row.addView(subscribed);
                    // After the last type of the S group, move to the C group and restart at type
                    // 0.
                    if (p % nooftype == 0) {
                        m++;

                        n = 0;
                    }
                } else if (m == 2) {
                    Changed = new TextView(getActivity());
                    if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size() > 0) {
                        Utils.loge("broomksdjsdsd", "" + rc + "  " + n + "  " + DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size());
                        // The C cell shows quantity minus actual delivery quantity. With quantity
                        // 2 and actual 1 it reads "+1". With quantity 1 and actual 2 it reads
                        // "-1", since the negative number carries its own sign. With equal values
                        // it shows a dash.
                        boolean isChanged = false;
                        for (int mm = 0; mm < DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size(); mm++) {
                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(mm).isEnabled())
                                if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(mm).getMilkType())) {
                                    Utils.loge("broomksdjsdsd", "" + DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(mm).getMilkType());
                                    int abc = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(mm).getActualDeliveryQuantity());
                                    int pqr = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(mm).getQuantity());
                                    int Ctotal = Ctotalcount.get(Ctotalcount.keySet().toArray()[n] + "");

                                    if ((pqr - abc) == 0) {
                                        Changed.setText("-");
                                    } else if ((pqr - abc) > 0) {

                                        Changed.setText("+" + (pqr - abc));
                                        Ctotal = Ctotal + (pqr - abc);
                                    } else if ((pqr - abc) < 0) {
                                        Changed.setText("" + (pqr - abc));
                                        Ctotal = Ctotal + (pqr - abc);
                                    }
                                    isChanged = true;

                                    // A zero difference still writes the unchanged total back. The
                                    // C total sums signed differences and may end negative.
                                    Ctotalcount.put(Ctotalcount.keySet().toArray()[n] + "", Ctotal);

                                }
                        }
                        if (!isChanged) {
                            Changed.setText("-");
                        }
                    } else {

                        Utils.loge("sdsdfdfgfg", "" + rc + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size());
                        Changed.setText("-");

                    }
                    Changed.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                    Changed.setGravity(Gravity.CENTER);
                    row.addView(Changed);
                    n++;

                    if (p % nooftype == 0) {
                        m++;

                        n = 0;
                    }
                } else if (m == 3) {
                    Delivered = new TextView(getActivity());
                    if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size() > 0) {
                        // The D cell shows the record's quantity and adds it to the D total, the
                        // count that callmanipulations bills.
                        boolean isDelivered = false;
                        for (int jj = 0; jj < DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size(); jj++) {
                            if (DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(jj).isEnabled())
                                if ((AcrAbv.keySet().toArray()[n].toString()).equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(jj).getMilkType())) {
                                    Delivered.setText(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(jj).getQuantity());
                                    int totalcount = Dtotalcount.get(Dtotalcount.keySet().toArray()[n] + "") + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).get(jj).getQuantity());
                                    Dtotalcount.put(Dtotalcount.keySet().toArray()[n] + "", totalcount);
                                    isDelivered = true;


                                }

                        }
                        if (!isDelivered) {
                            Delivered.setText("-");
                        }
                    } else {

                        Utils.loge("sdsdfdfgfg", "" + rc + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[rc]).size());
                        Delivered.setText("-");

                    }
                    Delivered.setBackground(getResources().getDrawable(R.drawable.datarectangle));
                    Delivered.setGravity(Gravity.CENTER);
                    row.addView(Delivered);
                    // No reset is needed after the D group because p ends at 3 * nooftype.
                    n++;
                }


            }

            // Each finished day row is appended below the header rows added by
            // initialiseROWHEADERS.
            table.addView(row);
        }
    }

    //Initialising  Row and columns
    private void initialiseROWHEADERS() {
        try {
            // A fresh table is created on each call. Stretching and shrinking all columns makes
            // them share the available width.
            table = new TableLayout(getActivity());
            table.setStretchAllColumns(true);
            table.setShrinkAllColumns(true);
            TableRow.LayoutParams span;
            int i = 0;
            rowTitle = new TableRow(getActivity());
            rowTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            dateyear.setVisibility(View.GONE);
            acronyms = new TableRow(getActivity());
            TextView acry = new TextView(getActivity());
            acry.setText(" S* Subscribed\n C* Changed\n D* Delivered");
            acronyms.addView(acry);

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

            // The first header row has a Date cell, then S, C and D cells that each span nooftype
            // columns, so each letter sits over its own group of milk-type columns.
            row = new TableRow(getActivity());
            span = new TableRow.LayoutParams();
            span.span = nooftype;
            row.addView(day);
            row.addView(subscribed, span);
            row.addView(Changed, span);
            row.addView(Delivered, span);
            table.addView(row);
            // Builds the second header row. The first nooftype passes each start a new row holding
            // one blank cell under Date, so only the last of those rows is kept. The remaining 3 *
            // nooftype passes append short names as i cycles through the types. With types a and b
            // the row reads blank, a, b, a, b, a, b, matching the S, C and D groups.
            for (int j = 1; j <= nooftype * 4; j++) {
                if (i >= nooftype) {
                    i = 0;
                }
                milktype = new TextView(getActivity());
                milktype.setText(AcrAbv.get(AcrAbv.keySet().toArray()[i]));
                Utils.loge("sddgffgfghgh", AcrAbv.get(AcrAbv.keySet().toArray()[i]));
                milktype.setBackground(getResources().getDrawable(R.drawable.rectangle));
                milktype.setGravity(Gravity.CENTER);
                span = new TableRow.LayoutParams();
                span.span = 1;
                if (j <= nooftype) {
                    row = new TableRow(getActivity());
                    day = new TextView(getActivity());
                    row.addView(day, span);
                } else
                    row.addView(milktype, span);
                i++;
            }
            table.addView(row);
        } catch (Exception e) {
            // An exception while building the headers is printed and dropped, leaving the table
            // with whatever rows were already added.
            e.printStackTrace();
        }


    }

    /**
     * The snackbar is dismissed along with the view. It stays null if no message was shown, and is
     * passed as is.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Shows one bill line per milk type, reading the "name" and "qty" entries that
     * callmanipulations built. It keeps a reference to the list it is given.
     */
    class SimpleAdap extends RecyclerView.Adapter<SampleHolder> {
        private final FragmentActivity activity;
        private final ArrayList<HashMap<String, String>> arrayList;

        SimpleAdap(FragmentActivity activity, ArrayList<HashMap<String, String>> arrayList) {
            this.activity = activity;
            this.arrayList = arrayList;

        }

        @NonNull
        @Override
        public SampleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is inflated from items_bills into the RecyclerView parent without
            // attaching it, as the adapter contract needs.
            return new SampleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_bills, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SampleHolder holder, int position) {

            holder.itemName.setText("" + arrayList.get(position).get("name"));
            holder.itemQty.setText("" + arrayList.get(position).get("qty"));

            // Tapping any bill line toggles the table's ScrollView between visible and gone, and
            // leaves any other visibility unchanged. scrollView is set in callmanipulations before
            // this adapter is attached, so it is not null here.
            holder.itemBillsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Holds the name text, quantity text and clickable layout of one items_bills row, looked up
     * once when the holder is created.
     */
    class SampleHolder extends RecyclerView.ViewHolder {
        CustomTextView itemName;
        CustomTextView itemQty;
        LinearLayout itemBillsLayout;

        public SampleHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemQty = itemView.findViewById(R.id.itemQty);
            itemBillsLayout = itemView.findViewById(R.id.bills_item);
        }
    }
}
