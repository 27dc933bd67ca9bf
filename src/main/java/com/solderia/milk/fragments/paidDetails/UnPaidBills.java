/*
 * Shows the user's unpaid subscription invoices in a list with their combined tax-inclusive
 * amount, and takes the user through paying all of them, either from the wallet or through a
 * payment gateway. On view creation callUnpaidList fetches the invoices into unPaidItems. Pressing
 * pay starts one detail request per invoice through calculateUnPaidBills, records every invoice
 * id, and calls CallPaymentPreview, which leads to callUnPaidPreviews opening a dialog with the
 * amounts and per-invoice milk summaries. Each detail response is grouped by day in DateValuesMap;
 * FetchMilkAcronym collects the enabled milk types, and AssignLabeltoHEADERS sums three per-type
 * totals that become one UnPaidInfo row in upPaidInfos, a list the dialog's ItemUnPaid adapter
 * shares. A zero total sends the collected ids to the wallet endpoint and reloads the list on
 * success; any other total asks for confirmation and then passes the order response to
 * RazorPaymentUtils.
 */
package com.solderia.milk.fragments.paidDetails;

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
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.payhistory.subinvoice.SubInvoice;
import com.solderia.milk.models.subscribe.addWithioutPayment.ModelAddSubscription;
import com.solderia.milk.models.unpiad.preview.Paypreview;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.RazorPaymentUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All network results arrive in Retrofit callbacks that update this fragment's views and fields,
 * so the fields below carry state from one request to the next.
 */
public class UnPaidBills extends Fragment {
    private Button pay;
    private RetrofitService retrofitService;
    private RecyclerView recyclerView;
    private CustomTextView no_data;
    private LinearLayout reallay;
    /**
     * Indexed by a subscription month number minus one, so month 1 gives "Jan" and month 12 gives
     * "Dec"; a value outside 1 to 12 would throw in onBindViewHolder.
     */
    private static String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private LinearLayout un_paid_snack_view;
    /**
     * Static and assigned in onViewCreated, so it holds the view from the most recently created
     * view of this fragment; callUnpaidList writes the summed invoice total into it.
     */
    public static CustomTextView paid_total;
    /**
     * Only the last snackbar shown is kept here, so onPause and onDestroyView can dismiss only
     * that one.
     */
    private Snackbar snackbar;
    /**
     * Milk type to its short name for the invoice being summarised; FetchMilkAcronym rebuilds it
     * on each detail response.
     */
    HashMap<String, String> AcrAbv;
    /**
     * Per milk type, this map sums actual delivery quantity, the C map sums quantity minus actual
     * delivery quantity, and the D map sums quantity, so for each type S plus C equals D.
     */
    HashMap<String, Integer> Stotalcount;
    HashMap<String, Integer> Ctotalcount;
    HashMap<String, Integer> Dtotalcount;
    /**
     * Number of AcrAbv keys, which sets the width of each of the three passes in
     * AssignLabeltoHEADERS.
     */
    private int nooftype = 0;
    /**
     * Day number to that day's response items; a TreeMap, so the per-day loops visit days in
     * ascending order.
     */
    private Map<Integer, List<ResponseItem>> DateValuesMap;
    /**
     * Set in callUnpaidList's onResponse: an empty list unless the fetch succeeded with code 200,
     * in which case it is the returned list, possibly null. The pay handler and the detail
     * callbacks index into it.
     */
    private List<com.solderia.milk.models.payhistory.subinvoice.SubscriptionListItem> unPaidItems;
    /**
     * One summary row per invoice whose detail request returned items, added in response arrival
     * order rather than invoice order; the dialog adapter holds this same list.
     */
    private ArrayList<UnPaidInfo> upPaidInfos = new ArrayList<>();
    /**
     * Ids of every invoice in unPaidItems, rebuilt on each pay click and sent as they are to the
     * wallet payment call.
     */
    private ArrayList<Long> unPaidBillsID = new ArrayList<>();
    /**
     * Progress dialog opened for the first detail request and closed by the last index's response
     * or by any failure.
     */
    Dialog paymentDialog = null;
    int idAdded = 0;
    /**
     * Created when the preview dialog is filled; until then it is null, so earlier detail
     * responses skip the refresh.
     */
    private ItemUnPaid unPaidAdapter;

    /**
     * Total from the second preview request; zero selects wallet payment, any other value the
     * gateway.
     */
    double TOTAL_AMT = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.un_paid_bills));
        return inflater.inflate(R.layout.unpaid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pay = view.findViewById(R.id.btnCartPay);
        recyclerView = view.findViewById(R.id.unpaidlist);
        // A one-column grid, which lays the items out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        retrofitService = Utils.getRetroService(getActivity());
        no_data = view.findViewById(R.id.no_data);
        reallay = view.findViewById(R.id.reallay);
        un_paid_snack_view = view.findViewById(R.id.un_paid_snack_view);
        paid_total = view.findViewById(R.id.paid_total);
        // Without a network the list is never requested and the no-data text explains why; the pay
        // button is still wired below and checks the network again on each click.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            callUnpaidList();
        } else {
            no_data.setText("" + getResources().getString(R.string.check_network_connection));
            no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), un_paid_snack_view, getResources().getString(R.string.no_internet_connection));
        }
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    // Stays disabled until the first preview response or failure, so taps cannot
                    // start another round of requests meanwhile.
                    pay.setEnabled(false);
                    // Both lists are rebuilt from scratch on each click, so summaries and ids from
                    // an earlier click do not carry over.
                    upPaidInfos.clear();
                    unPaidBillsID.clear();
                    // unPaidItems is null before any list response and when the server returned no
                    // list; then no detail requests are sent and the preview still runs with empty
                    // lists.
                    if (unPaidItems != null) {
                        for (int i = 0; i <= unPaidItems.size() - 1; i++) {
                            // Each call only starts an asynchronous request; the index tells its
                            // callback which invoice's start date to use and whether it is the
                            // first or last request.
                            calculateUnPaidBills(unPaidItems.get(i).getId(), i);
                            // The int id is widened to a Long for the wallet payment call.
                            unPaidBillsID.add(Long.parseLong(String.valueOf(unPaidItems.get(i).getId())));
                        }
                        Utils.log("upPaidInfossd", upPaidInfos.size() + "  " + upPaidInfos);
                    }
                    // Runs at once, without waiting for the detail responses started above.
                    CallPaymentPreview();
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), un_paid_snack_view, getResources().getString(R.string.no_internet_connection));
                }
            }
        });
    }

    private void calculateUnPaidBills(int id, int count) {
        idAdded = count;
        // A fresh TreeMap per call, but the callbacks read the field, so each response works on
        // whichever map the field holds when it runs, clearing it first.
        DateValuesMap = new TreeMap<>();
        // Asks for the day-by-day item lines of the invoice with this id.
        Call<SDH> callpdh = Utils.getRetroService(getActivity()).IDH(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), id);
        // Only the first request of a pay click opens the progress dialog, and only that request's
        // call is cancelled by the key listener; requests for the other invoices keep running.
        if (count == 0) {
            paymentDialog = MessageUtils.showDialog(getActivity());
            paymentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    try {
                        MessageUtils.dismissDialog(paymentDialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callpdh.cancel();
                    // Returning false lets the key event go on to normal handling after the dialog
                    // is closed.
                    return false;
                }
            });
        }
        // Callbacks run after the pay handler's loop has finished, so the captured count is the
        // only link back to the invoice.
        callpdh.enqueue(new Callback<SDH>() {
            @Override
            public void onResponse(Call<SDH> call, Response<SDH> response) {
                try {
                    // The dialog closes on the response for the last index, whether or not earlier
                    // responses have arrived.
                    if (count == unPaidItems.size() - 1) {
                        MessageUtils.dismissDialog(paymentDialog);
                    }
                    if (response.isSuccessful()) {
                        SDH gsdh = response.body();

                        // Drops the previous invoice's days so this response is grouped on its
                        // own.
                        DateValuesMap.clear();
                        if (gsdh.getResponsecode().equals("200")) {
                            List<ResponseItem> responseItems = gsdh.getResponse();
                            int resposesize = 0;
                            if (responseItems != null) {
                                resposesize = responseItems.size();
                            }
                            // A 200 response with no items adds no row for this invoice, so the
                            // dialog can list fewer rows than there are invoices.
                            if (resposesize != 0) {
                                // Groups lines by getDay(): two lines for day 5 become one list
                                // under key 5, and the TreeMap keeps the keys ascending.
                                for (ResponseItem l : responseItems) {
                                    List<ResponseItem> getDatavalues = DateValuesMap.get(l.getDay());
                                    if (getDatavalues != null) {
                                        getDatavalues.add(l);
                                    } else {
                                        List<ResponseItem> l1 = new ArrayList<>();
                                        l1.add(l);
                                        DateValuesMap.put(l.getDay(), l1);
                                    }
                                }
                                // Rebuilds AcrAbv and the three total maps with every enabled milk
                                // type at zero; this must run before AssignLabeltoHEADERS, which
                                // indexes into them.
                                FetchMilkAcronym(count);
                                // One column per distinct enabled milk type in each pass
                                nooftype = AcrAbv.size();
                                AssignLabeltoHEADERS();
                                String tempData = "";
                                // Index i is used on four different maps; this relies on the maps,
                                // filled with the same keys in the same put order, listing their
                                // keys in the same order, so each row pairs a type with its own
                                // totals.
                                for (int i = 0; i < AcrAbv.size(); i++) {
                                    Utils.loge("sasdffgdfg", AcrAbv.keySet().toArray()[i].toString());
                                    String one = String.valueOf(Stotalcount.get(Stotalcount.keySet().toArray()[i])) + " S + ";
                                    String two = String.valueOf(Ctotalcount.get(Ctotalcount.keySet().toArray()[i])) + " C =";
                                    String three = String.valueOf(Dtotalcount.get(Dtotalcount.keySet().toArray()[i])) + " D";
                                    // For one type with 2 ordered and 1 delivered on a single day,
                                    // the text is the type name, a newline, then "1 S + 1 C =2 D";
                                    // text for several types is joined with no separator between
                                    // them.
                                    tempData += AcrAbv.keySet().toArray()[i].toString() + "\n" + one + two + three;
                                }
                                try {
                                    // The start date is read as dd-MM-yyyy and reformatted to a
                                    // short month name; a date in another form throws
                                    // ParseException and the row is skipped.
                                    upPaidInfos.add(new UnPaidInfo(DateUtils.convertDates(unPaidItems.get(count).getStartFrom(), "dd-MM-yyyy", "MMM"), tempData));
                                    // The adapter shares upPaidInfos, so notifying it is enough to
                                    // show the new row in an open dialog.
                                    if (unPaidAdapter != null) {
                                        unPaidAdapter.notifyDataSetChanged();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-200 code shows the server's message and adds no row.
                            snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, gsdh.getMessage());
                        }
                    } else {
                        String errormessage = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, errormessage);
                    }
                } catch (Exception e) {
                    // Any exception here, such as from a null body, is only printed, and this
                    // invoice then has no row.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SDH> call, Throwable t) {
                // Any failed request closes the shared progress dialog, even while other requests
                // are still running.
                MessageUtils.dismissDialog(paymentDialog);
                String errormessage = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, errormessage);
            }
        });
    }

    private void FetchMilkAcronym(int count) {
        // New maps each time, so milk types from a previous invoice are not kept.
        AcrAbv = new HashMap<>();
        Stotalcount = new HashMap<>();
        Ctotalcount = new HashMap<>();
        Dtotalcount = new HashMap<>();
        // Every type starts at zero.
        int uniqueValue = 0;
        for (int i = 0; i < DateValuesMap.size(); i++) {
            List<ResponseItem> list = DateValuesMap.get(DateValuesMap.keySet().toArray()[i]);
            for (ResponseItem r : list) {
                // Only enabled lines define columns; disabled ones are ignored here and in the
                // totals. A type seen on several days gets one key, and its short name is the last
                // one put.
                if (r.isEnabled()) {
                    AcrAbv.put(r.getMilkType(), r.getMilkShortName());
                    Stotalcount.put(r.getMilkType(), uniqueValue);
                    Ctotalcount.put(r.getMilkType(), uniqueValue);
                    Dtotalcount.put(r.getMilkType(), uniqueValue);
                }
            }
        }
        Utils.log("What_come", " S* Subscribed" + "\n C* Changed" + "\n D* Delivered");
        String tempData = "";
        // Builds a log legend of short name and type for each key; it changes no state.
        for (int i = 0; i < AcrAbv.size(); i++) {
            tempData += AcrAbv.get(AcrAbv.keySet().toArray()[i]) + "* " + AcrAbv.keySet().toArray()[i] + "\n";
        }
        Utils.log("What_come_2", tempData);
    }

    // Accumulates the S, C and D totals per milk type, one pass of nooftype columns each.
    private void AssignLabeltoHEADERS() {
        try {
            // Outer loop over days in ascending order; each day runs three passes over the
            // nooftype milk-type columns.
            for (int i = 0; i < DateValuesMap.size(); i++) {
                int count = 0;
                int svalue = 1;
                // ll runs from 1 to three times nooftype: with two types A and B, ll 1 and 2 add
                // to S for A then B, ll 3 and 4 to C, and ll 5 and 6 to D. With no types the loop
                // does not run, so ll % nooftype is never taken with zero.
                for (int ll = 1; ll <= nooftype * 3; ll++) {
                    if (svalue == 1) {
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                            Utils.log("sdsds", "  " + i);
                            Utils.log("AcrAbvsds", AcrAbv.keySet().toArray().length + " DateValuesMap " + DateValuesMap.size());
                            for (int l = 0; l < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); l++) {
                                Utils.log("sdsds", "  " + i + " Count " + count + " ll " + l);
                                // A line counts only when it is enabled and its milk type equals
                                // this column's key.
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).isEnabled() && AcrAbv.keySet().toArray()[count].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getMilkType())) {
                                    // S gains the actual delivery quantity; Integer.parseInt
                                    // throws on a non-integer string such as a decimal, and the
                                    // outer catch then stops the summing for this and all later
                                    // days.
                                    int s = (Stotalcount.get(Stotalcount.keySet().toArray()[count].toString()) + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getActualDeliveryQuantity()));
                                    Utils.loge("afsdfsdffg", "" + s);
                                    Stotalcount.put(Stotalcount.keySet().toArray()[count].toString(), s);

                                }
                            }
                        } else {
                            Utils.loge("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                        }
                        count = count + 1;
                        Utils.loge("adasdf", "" + ll);
                        // At every multiple of nooftype the pass moves on and count goes back to
                        // zero, so in each pass count only reaches nooftype - 1 as an AcrAbv key
                        // index. nooftype is the number of AcrAbv keys, so that index is always
                        // valid.
                        if (ll % nooftype == 0) {
                            svalue = 2;
                            count = 0;
                        }
                        Utils.loge("sfdfgfg", count + " " + svalue);

                    } else if (svalue == 2) {
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                            Utils.loge("broomksdjsdsd", i + "  " + count + "  " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                            for (int l = 0; l < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); l++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).isEnabled() && AcrAbv.keySet().toArray()[count].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getMilkType())) {
                                    Utils.loge("broomksdjsdsd", DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getMilkType());
                                    // For a line ordered at 3 with 1 delivered, substract is 2 and
                                    // C grows by 2; a line delivered above its order makes C
                                    // smaller.
                                    int s = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getActualDeliveryQuantity());
                                    int d = Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getQuantity());
                                    int pausevalue = Ctotalcount.get(Ctotalcount.keySet().toArray()[count].toString());
                                    int substract = d - s;
                                    // When the difference is zero the total is put back unchanged,
                                    // so C moves only by non-zero differences.
                                    if (substract != 0) {
                                        if (substract > 0 || substract < 0) {
                                            pausevalue = pausevalue + d - s;
                                            Ctotalcount.put(Ctotalcount.keySet().toArray()[count].toString(), pausevalue);
                                        }
                                    } else {
                                        Ctotalcount.put(Ctotalcount.keySet().toArray()[count].toString(), pausevalue);
                                    }
                                }
                            }
                        } else {
                            Utils.loge("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                        }
                        count = count + 1;
                        if (ll % nooftype == 0) {
                            svalue = 3;
                            count = 0;
                        }
                    } else if (svalue == 3) {
                        if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size() > 0) {
                            for (int l = 0; l < DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size(); l++) {
                                if (DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).isEnabled() && AcrAbv.keySet().toArray()[count].toString().equals(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getMilkType())) {
                                    // D gains the ordered quantity, so per type S plus C equals D
                                    // over each day's matched lines.
                                    int s = (Dtotalcount.get(Dtotalcount.keySet().toArray()[count].toString()) + Integer.parseInt(DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).get(l).getQuantity()));
                                    Dtotalcount.put(Dtotalcount.keySet().toArray()[count].toString(), s);
                                }
                            }
                        } else {
                            Utils.loge("sdsdfdfgfg", i + " " + DateValuesMap.get(DateValuesMap.keySet().toArray()[i]).size());
                        }
                        // No reset after the third pass; count ends at nooftype as the ll loop
                        // stops, and it restarts at zero on the next day.
                        count = count + 1;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves the totals as far as they got; the caller still builds a row
            // from them.
            e.printStackTrace();
        }
    }

    private void CallPaymentPreview() {
        // This preview request only gates the dialog: on success callUnPaidPreviews sends the same
        // request again and fills the dialog from that second response.
        Call<Paypreview> call = retrofitService.UnPaidPreview(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        Dialog dialog = MessageUtils.showDialog(getActivity());
        call.enqueue(new Callback<Paypreview>() {
            @Override
            public void onResponse(Call<Paypreview> call, Response<Paypreview> response) {
                try {
                    MessageUtils.dismissDialog(dialog);
                    // Pay is re-enabled on success, on an HTTP error and on failure below, ending
                    // the lock set in the click handler.
                    pay.setEnabled(true);
                    if (response.isSuccessful()) {
                        // Passes the already dismissed progress dialog, which the preview dialog's
                        // cancel button dismisses again.
                        callUnPaidPreviews(dialog);
                    } else {
                        String responseMessage = MessageUtils.showFailureCode(response.code());
                        no_data.setText(responseMessage);
                        no_data.setVisibility(View.VISIBLE);
                        snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, responseMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Paypreview> call, Throwable t) {
                try {
                    MessageUtils.dismissDialog(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pay.setEnabled(true);
                String message = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, message);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses only the snackbar last assigned to the field.
        MessageUtils.dismissSnackBar(snackbar);
    }

    private void callUnPaidPreviews(Dialog dialog) {
        // Reset so a total from an earlier preview cannot choose the payment path; the accept
        // button is reachable only after the response below sets it again.
        TOTAL_AMT = 0;
        Dialog dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_un_paid_bills);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        dialog1.getWindow().setWindowAnimations(R.style.grow);
        TextView item = dialog1.findViewById(R.id.item);
        TextView item_total_amt = dialog1.findViewById(R.id.item_total_amt);
        CustomTextView cancel = dialog1.findViewById(R.id.view_invent_cancel);
        CustomTextView view_invent_accept = dialog1.findViewById(R.id.view_invent_accept);
        RecyclerView un_paid_list = dialog1.findViewById(R.id.un_paid_list_re);
        un_paid_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Rows can arrive while the dialog is open, so the list size is not fixed.
        un_paid_list.setHasFixedSize(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MessageUtils.dismissDialog(dialog1);
                    MessageUtils.dismissDialog(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view_invent_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    try {
                        MessageUtils.dismissDialog(dialog1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A zero total is paid from the wallet using the ids collected on the pay
                    // click; any other total first shows a confirmation dialog, and only its OK
                    // button starts the gateway order.
                    if (TOTAL_AMT == 0) {
                        onPaidFromWallet();
                    } else {
                        // This local dialog hides the method's dialog parameter inside this
                        // handler.
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_message);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                        CustomTextView msg_title = dialog.findViewById(R.id.msg_title);
                        CustomTextView view_invent_message = dialog.findViewById(R.id.dialog_message);
                        CustomTextView view_invent_cancel = dialog.findViewById(R.id.view_invent_cancel);
                        CustomTextView view_invent_accept = dialog.findViewById(R.id.view_invent_accept);
                        view_invent_accept.setText(R.string.ok);
                        msg_title.setText(getActivity().getString(R.string.payment_options));
                        view_invent_message.setText(getActivity().getString(R.string.payment_option));
                        view_invent_message.setTextColor(getActivity().getResources().getColor(R.color.red));
                        dialog.show();
                        view_invent_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageUtils.dismissDialog(dialog);
                            }
                        });
                        view_invent_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageUtils.dismissDialog(dialog);
                                callPaymentGatway();
                            }
                        });
                    }
                } else {
                    // Without a network the preview dialog stays open, so the user can try again.
                    MessageUtils.showToastMessage(getActivity(), getString(R.string.no_internet_connection));
                }
            }
        });

        Call<Paypreview> call = retrofitService.UnPaidPreview(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        call.enqueue(new Callback<Paypreview>() {
            @Override
            public void onResponse(Call<Paypreview> call, Response<Paypreview> response) {
                try {
                    if (response.isSuccessful()) {
                        Paypreview r = response.body();
                        // A null body or a null response object leaves the preview dialog unshown.
                        if (r == null) {
                            return;
                        }
                        if (r.getResponse() == null) {
                            return;
                        }
                        try {
                            // A missing amount, wallet balance or total is shown as "0"; each
                            // value goes through Utils.convertDoubleTwoDigits for display.
                            item.setText("Unpaid Amount : " + Utils.convertDoubleTwoDigits(r.getResponse().getAmount() != null ? r.getResponse().getAmount() : "0") + "\n" + "Tax Amount (" + Utils.convertDoubleTwoDigits(r.getResponse().getTaxPercentage()) + " %) :" + Utils.convertDoubleTwoDigits(r.getResponse().getTaxAmount()) + "\n"
                                    + "Wallet balance : " +
                                    Utils.convertDoubleTwoDigits(r.getResponse().getWalletBalance() != null ? r.getResponse().getWalletBalance() : "0") + "\n" + "Total Amount : " + Utils.convertDoubleTwoDigits(r.getResponse().getTotalAmount() != null ? r.getResponse().getTotalAmount() : "0"));
                            // TOTAL_AMT is set before dialog1 is shown, so the accept button
                            // always sees this response's total.
                            TOTAL_AMT = Double.parseDouble(r.getResponse().getTotalAmount());
                            // upPaidInfos holds whatever summaries have arrived by now; later ones
                            // refresh this adapter as they arrive.
                            unPaidAdapter = new ItemUnPaid(getActivity(), upPaidInfos);
                            un_paid_list.setAdapter(unPaidAdapter);
                            dialog1.show();
                            // A zero total relabels the button for wallet payment, matching the
                            // branch its click handler takes.
                            if (TOTAL_AMT == 0) {
                                view_invent_accept.setText("Pay By Wallet");
                                view_invent_accept.setTextSize(16);
                            } else {
                                view_invent_accept.setText("Pay");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = MessageUtils.showFailureCode(response.code());
                        // no_data is made visible without changing its text, so it shows whatever
                        // message it last held.
                        no_data.setVisibility(View.VISIBLE);
                        snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Paypreview> call, Throwable t) {
                String message = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, message);
            }
        });
    }

    private void onPaidFromWallet() {
        // The progress dialog is closed on both response and failure.
        Dialog dialog = MessageUtils.showDialog(getActivity());
        Utils.log("unPaidBillsIDsds", "" + unPaidBillsID);
        // Sends the id list built on the last pay click; when there were no invoices, the empty
        // list is sent as it is.
        Call<ModelAddSubscription> call = retrofitService.onPaidFromWalletBalance(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), unPaidBillsID);
        call.enqueue(new Callback<ModelAddSubscription>() {
            @Override
            public void onResponse(Call<ModelAddSubscription> call, Response<ModelAddSubscription> response) {
                try {
                    MessageUtils.dismissDialog(dialog);
                    if (response.isSuccessful()) {
                        ModelAddSubscription r = response.body();
                        if (r != null) {
                            if (r.getResponsecode().equals("200")) {
                                // Success reloads the invoice list, so the list and paid_total
                                // reflect the server's state after payment.
                                callUnpaidList();
                                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, r.getMessage() + "");
                            } else {

                                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, r.getMessage());
                            }
                        } else {
                            snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, "RazorKey Not Found");
                        }
                    } else {
                        String errormessage = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, errormessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelAddSubscription> call, Throwable t) {
                try {
                    MessageUtils.dismissDialog(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, message);
            }
        });
    }

    private void callPaymentGatway() {
        // Stores the payment kind in the static Details.CurrentPayType before the order request is
        // made.
        Details.CurrentPayType = "Unpaid";
        Call<RayzorPaymentResponse> call = retrofitService.UnpaidPayment(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        Dialog dialog = MessageUtils.showDialog(getActivity());
        call.enqueue(new Callback<RayzorPaymentResponse>() {
            @Override
            public void onResponse(Call<RayzorPaymentResponse> call, Response<RayzorPaymentResponse> response) {
                try {
                    MessageUtils.dismissDialog(dialog);
                    if (response.isSuccessful()) {
                        RayzorPaymentResponse r = response.body();
                        // Only a 200 response code reaches the payment library; any other code
                        // shows a message built from the HTTP status.
                        if (r.getResponsecode().equals("200")) {
                            RazorPaymentUtils.callRazorPay(r, getActivity(), 2);
                        } else {
                            String errormessage = MessageUtils.showFailureCode(response.code());
                            snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, errormessage);

                        }
                    } else {
                        String errormessage = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, errormessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RayzorPaymentResponse> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                try {
                    snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callUnpaidList() {
        try {
            // Fetches the unpaid invoices; the progress dialog below can cancel the request.
            final Call<SubInvoice> unpaidlist = retrofitService.UnpaidBills(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
            Dialog dialog = MessageUtils.showDialog(getActivity());
            // Any key event on the dialog, the back key included, cancels the request and shows
            // the user-cancel text in place of the list.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    MessageUtils.dismissDialog(dialog);
                    unpaidlist.cancel();
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    no_data.setText(getString(R.string.user_cancel));
                    return false;
                }
            });
            unpaidlist.enqueue(new Callback<SubInvoice>() {
                @Override
                public void onResponse(Call<SubInvoice> call, Response<SubInvoice> response) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                        // Reset before the result is checked, so an error response leaves an empty
                        // list instead of the previous invoices, and the pay handler then sends no
                        // detail requests.
                        unPaidItems = new ArrayList<>();
                        unPaidItems.clear();
                        if (response.isSuccessful()) {
                            SubInvoice us = response.body();
                            if (us.getResponsecode().equals("200")) {
                                unPaidItems = us.getResponse();
                                if (unPaidItems != null) {
                                    if (unPaidItems.size() > 0) {
                                        no_data.setVisibility(View.GONE);
                                        reallay.setVisibility(View.VISIBLE);
                                        double total = 0;
                                        // Sums each invoice's tax-inclusive amount: for "100.5"
                                        // and "49.5" the total is 150.0. parseDouble throws on a
                                        // null or non-numeric amount, and the outer catch then
                                        // leaves the adapter unset.
                                        for (int i = 0; i < unPaidItems.size(); i++) {
                                            total = total + Double.parseDouble(unPaidItems.get(i).getAmountWithTax());
                                        }
                                        try {
                                            // paid_total shows this sum of invoice amounts, not
                                            // the preview's total.
                                            paid_total.setText(Details.INR + " " + Utils.convertDoubleTwoDigits(total + ""));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A new adapter on each load, bound to the list just
                                        // received.
                                        recyclerView.setAdapter(new UnPaidAdapter(unPaidItems));
                                    } else {
                                        no_data.setText(us.getMessage());
                                        reallay.setVisibility(View.GONE);
                                        no_data.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    no_data.setText("No Data Found");
                                    reallay.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                no_data.setVisibility(View.VISIBLE);
                                reallay.setVisibility(View.GONE);
                                no_data.setText(us.getMessage());
                            }
                        } else {
                            reallay.setVisibility(View.GONE);
                            String message = MessageUtils.showFailureCode(response.code());
                            snackbar = MessageUtils.showSnackBar(getActivity(), un_paid_snack_view, message);
                            no_data.setText(message);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SubInvoice> call, Throwable t) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                        reallay.setVisibility(View.GONE);
                        snackbar = MessageUtils.setFailureMessage(getActivity(), un_paid_snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                        no_data.setText(MessageUtils.showFailureMessage(t.getMessage()));
                        no_data.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the invoices from unPaidItems; each card's View button opens that invoice's details.
     */
    class UnPaidAdapter extends RecyclerView.Adapter<UnPaidAdapter.MyUnpaidVH> {
        List<com.solderia.milk.models.payhistory.subinvoice.SubscriptionListItem> items;

        public UnPaidAdapter(List<com.solderia.milk.models.payhistory.subinvoice.SubscriptionListItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MyUnpaidVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_subscriped_values, parent, false);
            return new MyUnpaidVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyUnpaidVH holder, final int position) {
            holder.noofdays.setText(items.get(position).getTotalDays() + " Days Subscribed");
            holder.milkname.setText(items.get(position).getMilkType());
            holder.paymenttype.setText(items.get(position).getSubcriptionType());
            // Month numbers 1 to 12 map to months[0] to months[11], so 3 gives "Mar".
            holder.month.setText(months[items.get(position).getSubcriptionMonth() - 1]);
            String fromdate = items.get(position).getStartFrom();
            holder.fromdate.setText("Start from : " + fromdate);
            String unit = "";
            try {
                // Weight and metric are joined with a space before validateNull, and any exception
                // leaves unit empty.
                unit = Utils.validateNull(items.get(position).getProductWeight() + " " + items.get(position).getProductmetric());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.packets.setText(items.get(position).getQuantity() + " Packet (" + unit + ")/Day");
            // The delete button is always hidden, and the edit button is reused as View.
            holder.delete.setVisibility(View.GONE);
            holder.edit.setVisibility(View.VISIBLE);
            holder.edit.setText("View");
            try {
                holder.amonut.setText(Details.INR + " " + Utils.convertDoubleTwoDigits(items.get(position).getAmountWithTax()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Layout params depend on the position and the list size, computed by
            // Utils.setParamsCommon.
            holder.cardview.setLayoutParams(Utils.setParamsCommon(position, items.size()));
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens UnPaidDetails on the back stack with the invoice id as its "id"
                    // argument, using the position captured when this row was bound.
                    Fragment fragment = new UnPaidDetails();
                    Bundle args = new Bundle();
                    args.putInt("id", items.get(position).getId());
                    fragment.setArguments(args);
                    Utils.passFragmentBackStack(getActivity(), fragment);
                }
            });
        }

        @Override
        public int getItemCount() {
            // callUnpaidList builds this adapter only with a non-empty list, so items is never
            // null here.
            return items.size();
        }

        class MyUnpaidVH extends RecyclerView.ViewHolder {
            TextView milkname, packets, month, paymenttype, noofdays, fromdate, amonut;
            Button edit, delete;
            CardView cardview;
            LinearLayout amonutLay;

            MyUnpaidVH(@NonNull View itemView) {
                super(itemView);
                milkname = itemView.findViewById(R.id.milkname);
                packets = itemView.findViewById(R.id.packets);
                month = itemView.findViewById(R.id.month);
                edit = itemView.findViewById(R.id.editdetails);
                paymenttype = itemView.findViewById(R.id.paymenttype);
                delete = itemView.findViewById(R.id.delete);
                noofdays = itemView.findViewById(R.id.noofdays);
                fromdate = itemView.findViewById(R.id.fromdate);
                cardview = itemView.findViewById(R.id.cardview);
                amonut = itemView.findViewById(R.id.amonut);
                amonutLay = itemView.findViewById(R.id.amonutLay);
                // Made visible for every invoice card, so the amount set in onBindViewHolder
                // shows.
                amonutLay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * One preview-dialog row: a short month name and the per-type S, C and D text built in
     * calculateUnPaidBills.
     */
    public class UnPaidInfo {
        private String details;
        private String month;

        UnPaidInfo(String month, String details) {
            this.details = details;
            this.month = month;
        }
    }

    /**
     * Adapter for the preview dialog over the shared upPaidInfos list, which also shows rows added
     * after it was created.
     */
    class ItemUnPaid extends RecyclerView.Adapter<ItemHolder> {
        private final FragmentActivity activity;
        private final ArrayList<UnPaidInfo> unPaidInfos;

        ItemUnPaid(FragmentActivity activity, ArrayList<UnPaidInfo> unPaidInfos) {
            this.activity = activity;
            this.unPaidInfos = unPaidInfos;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_un_paid, parent, false);
            ItemHolder ih = new ItemHolder(v);
            return ih;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.details.setText(unPaidInfos.get(position).details);
            holder.month_name.setText(unPaidInfos.get(position).month);
            // The serial number is the position plus one, so the first row shows 1.
            holder.si_no.setText((position + 1) + "");
        }

        @Override
        public int getItemCount() {
            return unPaidInfos.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        CustomTextView month_name, details, si_no;

        ItemHolder(@NonNull View v) {
            super(v);
            month_name = v.findViewById(R.id.month_name);
            si_no = v.findViewById(R.id.si_no);
            details = v.findViewById(R.id.edtails);
        }
    }
}
