/*
 * Lists the user's payments of all kinds in one column. onViewCreated keeps the root view and runs
 * initialisation to find the views and create an empty items list. Then, only if a network is
 * available, it calls callproductpaylist, which enqueues one Retrofit request behind a progress
 * dialog. When the body's responsecode is "200", getProData merges the wallet, product and
 * subscription payments into items and sets a PaymentAdapterHistory. Failures write a message into
 * no_data and show a snackbar on the root view. The snackbar field lets onPause and onDestroyView
 * dismiss the last one shown.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.PaymentAdapterHistory;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.payhistory.Payhistorygetset;
import com.solderia.milk.models.payhistory.PaymentsHistory;
import com.solderia.milk.models.payhistory.ProductPaymentItem;
import com.solderia.milk.models.payhistory.SubscriptionPaymentItem;
import com.solderia.milk.models.payhistory.WalletPaymentItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentHistory extends Fragment {

    RecyclerView paymentrecycler;
    ArrayList<Payhistorygetset> items;
    CustomTextView no_data;
    Payhistorygetset payhistorygetset;
    PaymentAdapterHistory paymentAdapterHistory;
    RetrofitService retrofitService;
    /**
     * Root view from onViewCreated. initialisation looks up the child views in it, and snackbars
     * are anchored to it.
     */
    View view;
    private LinearLayout snack_view;
    private Snackbar snackbar;
    /**
     * The cast requires a MainActivity host. The list layout is inflated with no parent.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).disableNavigationView(getString(R.string.payment_history));
        View v= inflater.inflate(R.layout.cms,null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view=v;
        // initialisation must run before the network check, because both branches use no_data and
        // snack_view, which it looks up.
        initialisation();
        if(NetworkTester.isNetworkAvailable(getActivity())) {
          callproductpaylist();
        }
        else
        {
            no_data.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            no_data.setText(getString(R.string.no_internet_connection));
        }


    }

    private void callproductpaylist() {
        try {
            final Call<PaymentsHistory> propaylistcall = retrofitService.callPaymentList(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
            final Dialog dialog = MessageUtils.showDialog(getActivity());
            // Any key press while loading dismisses the dialog, cancels the request and shows the
            // user-cancelled text. Returning false lets the key event continue.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    MessageUtils.dismissDialog(dialog);
                    propaylistcall.cancel();
                    no_data.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    no_data.setText(getString(R.string.user_cancel));
                    return false;
                }
            });

            propaylistcall.enqueue(new Callback<PaymentsHistory>() {
                @Override
                public void onResponse(Call<PaymentsHistory> call, Response<PaymentsHistory> response) {
                    // Exceptions inside the callback, such as from a null body, are printed and
                    // swallowed. The dialog is already closed by then, because dismissing it is
                    // the first step.
                    try {
                        MessageUtils.dismissDialog(dialog);
                        if (response.isSuccessful()) {
                            PaymentsHistory paydata = response.body();
                            // Only the body's own responsecode of "200" leads to the list. Any
                            // other value shows the body's message.
                            if (paydata.getResponsecode().equals("200")) {
                                snack_view.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                getProData(paydata);

                            } else {
                                no_data.setVisibility(View.VISIBLE);
                                snack_view.setVisibility(View.GONE);
                                no_data.setText(paydata.getMessage());
                            }
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            snack_view.setVisibility(View.GONE);
                            // MessageUtils maps a non-2xx status code to text, which is shown both
                            // in no_data and as a snackbar on the root view.
                            String failure_message= MessageUtils.showFailureCode(response.code());
                            no_data.setText(failure_message);
                            snackbar=MessageUtils.showSnackBar(getActivity(), view, failure_message);
                        }
                    }
                    catch (Exception exc){exc.printStackTrace();}
                }

                @Override
                public void onFailure(Call<PaymentsHistory> call, Throwable t) {
                    MessageUtils.dismissDialog(dialog);
                    no_data.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    String failure_message= MessageUtils.showFailureMessage(t.getMessage());
                    no_data.setText(failure_message);
                    snackbar=MessageUtils.showSnackBar(getActivity(), view, failure_message);
                }
            });
        }
        catch(Exception e)
        {
            // An exception while building or enqueueing the call is printed and leaves the screen
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The snackbar is dismissed on pause as well as in onDestroyView, so it does not stay up
        // while the fragment is out of view.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Appends to items in a fixed order: all wallet payments, then product payments, then
     * subscription payments. Each entry is tagged with its type name and carries its id as a
     * string. Null or empty lists are skipped.
     */
    private void getProData(PaymentsHistory paydata) {
        try {
            List<WalletPaymentItem> wallet_payments = paydata.getResponse().getWALLETPAYMENTS();
            List<ProductPaymentItem> product_payments = paydata.getResponse().getPRODUCTPAYMENTS();
            List<SubscriptionPaymentItem> subscription_payments = paydata.getResponse().getSUBSCRIPTIONPAYMENTS();


            if (wallet_payments != null && wallet_payments.size() != 0) {
                for (WalletPaymentItem add_data : wallet_payments) {

                    Payhistorygetset payhistorygetset = new Payhistorygetset(add_data.getTotalAmount(), add_data.getCreatedAt(), add_data.getInvoiceID(), "WALLET", add_data.getId() + "");
                    items.add(payhistorygetset);
                }
            }


            if (product_payments != null && product_payments.size() != 0) {
                for (ProductPaymentItem add_data : product_payments) {

                    Payhistorygetset payhistorygetset = new Payhistorygetset(add_data.getTotalAmount(), add_data.getCreatedAt(), add_data.getInvoiceID(), "PRODUCT", add_data.getId() + "");

                    items.add(payhistorygetset);
                }
            }


            if (subscription_payments != null && subscription_payments.size() != 0) {
                for (SubscriptionPaymentItem add_data : subscription_payments) {

                    // Subscription amounts arrive as strings and are parsed to Float and printed
                    // back, so "150" becomes "150.0". A null or unparseable amount throws, the
                    // catch below prints it, and no adapter is set.
                    Float newfloat = Float.parseFloat(add_data.getTotalAmount());


                    Payhistorygetset payhistorygetset = new Payhistorygetset(newfloat + "", add_data.getCreatedAt(), add_data.getInvoiceID(), "SUBSCRIPTION", add_data.getId() + "");



                    items.add(payhistorygetset);
                }

            }

            int size_items = 0;
            if (items != null) {
                size_items = items.size();
            }
            // With at least one payment of any kind, the list is shown. Otherwise the message goes
            // to a snackbar, and no_data becomes visible with whatever text it already holds.
            if(size_items>0)

            {

                snack_view.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                paymentrecycler.setVisibility(View.VISIBLE);
                paymentrecycler.setAdapter(new PaymentAdapterHistory(items, getActivity()));
            }
            else {
                no_data.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);
                snackbar=MessageUtils.showSnackBar(getActivity(), view, "No Data Found");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a fresh items list, so a recreated view starts empty before getProData
     * appends to it.
     */
    private void initialisation() {
        try {
            retrofitService = Utils.getRetroService(getActivity());
            paymentrecycler = view.findViewById(R.id.cmsrecycler);
            snack_view = view.findViewById(R.id.snack_view);
            paymentrecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            no_data = (CustomTextView) view.findViewById(R.id.no_data);
            items = new ArrayList<>();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }
}
