/*
 * Shows the invoice entries of the kind named by the "type" extra, fetched with Retrofit for the
 * "id" extra, in a one-column list. onCreate sets up the toolbar and, when a network is available,
 * starts the loader chosen by type. Each loader shows a progress dialog, stores its call in
 * pendingCall and enqueues it; its callback then fills the list, or puts a message in noData and
 * sometimes a snackbar. onDestroy cancels the stored call, releases the view bindings and
 * dismisses the snackbar.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.adapters.ProInvoiceAdapter;
import com.solderia.milk.adapters.SubInvoiceAdapter;
import com.solderia.milk.adapters.WalletInvoiceAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.payhistory.proinvoice.ProInvoice;
import com.solderia.milk.models.payhistory.proinvoice.ResponseItem;
import com.solderia.milk.models.payhistory.subinvoice.SubInvoice;
import com.solderia.milk.models.payhistory.subinvoice.SubscriptionListItem;
import com.solderia.milk.models.payhistory.walletinvoice.WalletInvoice;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceList extends AppCompatActivity {
    public static String walletAmount = "";
    Unbinder unbinder;
    @BindView(R.id.invoicerecylerview)
    RecyclerView invoicerecylerview;
    RetrofitService retrofitService;
    ProInvoiceAdapter invoiceAdapter;
    @BindView(R.id.no_data)
    CustomTextView noData;
    @BindView(R.id.snack_view)
    LinearLayout snackView;
    List<ResponseItem> proitems;
    List<SubscriptionListItem> subitems;
    WalletInvoiceAdapter walletInvoiceAdapter;
    public Dialog progressDialog;
    private String type = "", id = "";
    private Snackbar snackbar;
    /**
     * The request most recently started by either loader, kept so onDestroy can cancel it.
     */
    private Call<?> pendingCall;
    List<WalletInvoice> walletitems;
    ProInvoiceAdapter proInvoiceAdapter;
    SubInvoiceAdapter subInvoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required: type is compared with equals below, and the loaders parse id
        // with Long.parseLong, so a null type or a non-numeric id throws.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.invoicepage);
        // Binding searches the activity's window, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        Toolbar bar = findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // present here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(Utils.capitalize(type)+"s");
        invoicerecylerview.setLayoutManager(new GridLayoutManager(this, 1));
        retrofitService = Utils.getRetroService(this);
        // The type must match one of these values exactly, in upper case; any other value starts
        // no request and leaves the layout as inflated.
        if (NetworkTester.isNetworkAvailable(this)) {
            if(type.equals("SUBSCRIPTION")){
                callSubscriptionList();
            }
            else if(type.equals("PRODUCT")){
                callProductList();
            }else if(type.equals("WALLET")){
                callWalletpay();
            }

        } else {
            // Offline, no request is made; the screen shows the no-connection text and a snackbar
            // and does not retry on its own.
            noData.setVisibility(View.VISIBLE);
            invoicerecylerview.setVisibility(View.GONE);
            noData.setText(getString(R.string.no_internet_connection));
            snackbar = MessageUtils.showSnackBarAction(this, snackView, getString(R.string.no_internet_connection));
        }
    }

    private void callWalletpay() {

    }

    /**
     * Loads the subscription invoices for id and shows them sorted by start date, earliest first.
     */
    private void callSubscriptionList() {
        progressDialog = MessageUtils.showDialog(this);
        String token = Details.generateHeaderToken(this);
        Utils.loge("sdasdff", "blue m"+id);
        // The header token, API type and local IP address go with the request. id must parse as a
        // long, or this throws after the progress dialog is already shown.
        Call<SubInvoice> subinvoice = retrofitService.callSubInvoiceList(token, Details.API_TYPE, Details.getLocalIpAddress(), Long.parseLong(id));
        pendingCall = subinvoice;
        // Any key on the dialog dismisses it, cancels this request and leaves the screen.
        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                MessageUtils.dismissDialog(progressDialog);
                // Cancelling the call makes Retrofit report onFailure, which returns at once for
                // a cancelled call.
                subinvoice.cancel();
                onBackPressed();
                return false;
            }
        });

        subinvoice.enqueue(new Callback<SubInvoice>() {
            @Override
            public void onResponse(Call<SubInvoice> call, Response<SubInvoice> response) {
                // The dialog is dismissed before any branch, so each outcome below only has to set
                // the visible views.
                MessageUtils.dismissDialog(progressDialog);
                if (response.isSuccessful()) {
                    SubInvoice invoice = response.body();
                    // The body carries its own response code as text, and only "200" counts as
                    // success, even when the HTTP status was already successful.
                    if (invoice.getResponsecode().equals("200")) {
                        subitems = invoice.getResponse();

                        if(subitems.size()!=0) {
                            try {
                                // Sorts ascending by getStartFrom. If a comparison throws, the
                                // catch skips the sort and the list is shown anyway.
                                Collections.sort(subitems, new Comparator<SubscriptionListItem>() {
                                    @Override
                                    public int compare(SubscriptionListItem lhs, SubscriptionListItem rhs) {

                                            return (lhs.getStartFrom().compareTo(rhs.getStartFrom()));

                                    }
                                });
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                            subInvoiceAdapter = new SubInvoiceAdapter(subitems);
                            invoicerecylerview.setAdapter(subInvoiceAdapter);
                            invoicerecylerview.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }
                        else{
                            // An empty list shows the server's message instead of an empty
                            // recycler.
                            noData.setText(invoice.getMessage());
                            noData.setVisibility(View.VISIBLE);
                            invoicerecylerview.setVisibility(View.GONE);
                        }
                    } else {
                        noData.setText(invoice.getMessage());
                        noData.setVisibility(View.VISIBLE);
                        invoicerecylerview.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful HTTP status shows the same text, built from the status code
                    // by MessageUtils.showFailureCode, in both a snackbar and noData.
                    snackbar = MessageUtils.showSnackBar(InvoiceList.this, snackView, MessageUtils.showFailureCode(response.code()));
                    noData.setText(MessageUtils.showFailureCode(response.code()));
                    noData.setVisibility(View.VISIBLE);
                    invoicerecylerview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<SubInvoice> call, Throwable t) {
                if (call.isCanceled()) return;
                MessageUtils.dismissDialog(progressDialog);
                snackbar = MessageUtils.showSnackBar(InvoiceList.this, snackView, MessageUtils.showFailureMessage(t.getMessage()));
                noData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                noData.setVisibility(View.VISIBLE);
                invoicerecylerview.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads the product invoices for id in the same way as callSubscriptionList, but with no
     * sorting and no empty-list check. An empty response therefore shows an empty list with noData
     * hidden.
     */
    private void callProductList() {

        progressDialog = MessageUtils.showDialog(this);
        String token = Details.generateHeaderToken(this);

        Call<ProInvoice> proinvoice = retrofitService.callInvoiceList(token, Details.API_TYPE, Details.getLocalIpAddress(), Long.parseLong(id));
        pendingCall = proinvoice;

        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                MessageUtils.dismissDialog(progressDialog);
                // Cancelling the call stops a late response from updating this screen through
                // onResponse.
                proinvoice.cancel();

                onBackPressed();
                return false;
            }
        });

        proinvoice.enqueue(new Callback<ProInvoice>() {
            @Override
            public void onResponse(Call<ProInvoice> call, Response<ProInvoice> response) {
                MessageUtils.dismissDialog(progressDialog);
                if (response.isSuccessful()) {
                    ProInvoice invoice = response.body();
                    if (invoice.getResponsecode().equals("200")) {
                        proitems = invoice.getResponse();
                        proInvoiceAdapter = new ProInvoiceAdapter(proitems,InvoiceList.this);
                        invoicerecylerview.setAdapter(proInvoiceAdapter);
                        invoicerecylerview.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setText(invoice.getMessage());
                        noData.setVisibility(View.VISIBLE);
                        invoicerecylerview.setVisibility(View.GONE);
                    }

                } else {
                    snackbar = MessageUtils.showSnackBar(InvoiceList.this, snackView, MessageUtils.showFailureCode(response.code()));
                    noData.setText(MessageUtils.showFailureCode(response.code()));
                    noData.setVisibility(View.VISIBLE);
                    invoicerecylerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProInvoice> call, Throwable t) {
                // Any exception thrown while updating the views is printed and ignored, so it does
                // not leave this callback.
                try {
                    MessageUtils.dismissDialog(progressDialog);
                    snackbar = MessageUtils.showSnackBar(InvoiceList.this, snackView, MessageUtils.showFailureMessage(t.getMessage()));
                    noData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                    noData.setVisibility(View.VISIBLE);
                    invoicerecylerview.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbinding makes Retrofit report the call to onFailure instead of
        // onResponse, and the subscription callback returns early for a cancelled call.
        if (pendingCall != null) pendingCall.cancel();
        unbinder.unbind();
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animation resources turns off the exit transition for this back
        // navigation.
        overridePendingTransition(0, 0);
    }
}
