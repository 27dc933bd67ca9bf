/*
 * Shows the user's subscriptions in a single-column list that is fetched from the server once the
 * view is built. onCreateView asks MainActivity to disable navigation for this screen.
 * onViewCreated binds the views and, when a network is available, starts the request in
 * callMySubscription; otherwise it shows a connection message. The asynchronous callback closes
 * the progress dialog, then either fills the list through CMSAdapter or puts the server's message
 * or an error text in no_data. The progress dialog, the snackbar and the Calendar holding the
 * server time are static, so every instance of this screen shares them.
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
import com.solderia.milk.adapters.CMSAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.mysubscriptions.Mysubs;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.models.products.ServerTime;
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

public class ChangeMySubscription extends Fragment {


    private RetrofitService retrofitService;
    private ServerTime serverTime;
    /**
     * Replaced each time a message is shown, so onPause can dismiss only the most recent snackbar.
     */
    public static Snackbar snackbar;
    /**
     * Kept in a field so that the dialog's key listener and onDestroy can cancel the request while
     * it is still running.
     */
    private Call<Mysubs> mysubs;
    private List<ResponseItem> items;
    private CMSAdapter cmsAdapter;
    private CustomTextView no_data, edit_msg;
    private RecyclerView cmsrecycler;
    private LinearLayout snack_view;
    /**
     * Static, so a dialog left over from an earlier call can be found and dismissed before a new
     * one is shown.
     */
    public static Dialog progressDialog;
    /**
     * Set from the server time in each successful response; set(y, m, d, h, min) leaves seconds
     * and milliseconds as they were when the class loaded.
     */
    public static Calendar serve = Calendar.getInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_change_my_sub));
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.cms, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialisation(view);
    }

    private void initialisation(View view) {
        no_data = (CustomTextView) view.findViewById(R.id.no_data);
        edit_msg = (CustomTextView) view.findViewById(R.id.edit_msg);
        snack_view = (LinearLayout) view.findViewById(R.id.snack_view);
        cmsrecycler = (RecyclerView) view.findViewById(R.id.cmsrecycler);
        // A span count of 1 makes the grid a single vertical column.
        cmsrecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        items = new ArrayList<>();

        retrofitService = Utils.getRetroService(getActivity());
        // When offline no request is made and no progress dialog is shown, and the list stays
        // empty.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            callMySubscription();
        } else {
            no_data.setText(getString(R.string.check_network_connection));
            no_data.setVisibility(View.VISIBLE);
            cmsrecycler.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }

    }

    private void callMySubscription() {
        // This only builds the call; nothing is sent until enqueue below.
        mysubs = retrofitService.onEditSubscription(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        // Any earlier dialog is dismissed first so that only one is on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressDialog = MessageUtils.showDialog(getActivity());
        } else {
            progressDialog = MessageUtils.showDialog(getActivity());
        }
        // Any key event reaching the dialog, including key-up and keys other than back, dismisses
        // it, cancels the request and navigates back; returning false leaves the event to the
        // dialog's own handling as well.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                progressDialog = MessageUtils.dismissDialog(progressDialog);
                mysubs.cancel();
                (getActivity()).onBackPressed();
                return false;
            }
        });
        mysubs.enqueue(new Callback<Mysubs>() {
            @Override
            public void onResponse(Call<Mysubs> call, Response<Mysubs> response) {
                try {
                    // Dismissed before the result is checked, so the dialog closes on every path
                    // through this method.
                    progressDialog = MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {
                        Mysubs mysubs = response.body();
                        // This local mysubs hides the field. The body's responsecode string is
                        // separate from the HTTP status: HTTP 200 with a body code of "404" goes
                        // to the else branch and shows the body's message.
                        if (mysubs.getResponsecode().equals("200")) {
                            items.clear();
                            // The field is pointed at the response's list; the clear above only
                            // empties the previous list object.
                            items = mysubs.getModelChangeMySubscription().getResponse();
                            serverTime = mysubs.getModelChangeMySubscription().getServerTime();
                            // Calendar months start at zero, so a server month of 3 becomes
                            // Calendar.MARCH (2).
                            serve.set(serverTime.getYear(), serverTime.getMonth() - 1, serverTime.getDay(), serverTime.getHour(), serverTime.getMinute());
                            if (items.size() >= 1) {
                                try {
                                    snack_view.setVisibility(View.VISIBLE);
                                    edit_msg.setVisibility(View.VISIBLE);
                                    cmsrecycler.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                    // A new adapter is built for every successful response and is
                                    // given the list, the service, the snack view and the server
                                    // time.
                                    cmsAdapter = new CMSAdapter(items, getActivity(), Objects.requireNonNull(getActivity()).getLayoutInflater(), retrofitService, snack_view,serverTime);
                                    cmsrecycler.setAdapter(cmsAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                no_data.setText(mysubs.getMessage());
                                no_data.setVisibility(View.VISIBLE);
                                cmsrecycler.setVisibility(View.GONE);
                                snack_view.setVisibility(View.GONE);
                            }
                        } else {
                            snack_view.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            cmsrecycler.setVisibility(View.GONE);
                            no_data.setText(mysubs.getMessage());
                        }
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        cmsrecycler.setVisibility(View.GONE);
                        String message = MessageUtils.showFailureCode(response.code());
                        no_data.setText(message);
                        snack_view.setVisibility(View.GONE);
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, message);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Mysubs> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure; the key listener and
                // onDestroy cancel it, so this path leaves the views alone.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog = MessageUtils.dismissDialog(progressDialog);
                no_data.setVisibility(View.VISIBLE);
                cmsrecycler.setVisibility(View.GONE);
                String message = MessageUtils.showFailureMessage(t.getMessage());
                no_data.setText(message);
                snackbar = MessageUtils.setFailureMessage(getActivity(), snack_view, message);
                snack_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here sends the callback into the early return in onFailure instead of
        // touching views that are being destroyed.
        if (mysubs != null)
            mysubs.cancel();
        MessageUtils.dismissDialog(progressDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides whichever snackbar was stored last before the screen leaves the foreground.
        MessageUtils.dismissSnackBar(snackbar);
    }
}
