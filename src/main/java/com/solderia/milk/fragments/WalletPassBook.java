/*
 * Shows a wallet's transaction list in a RecyclerView, loaded over Retrofit from one of two
 * endpoints chosen by the "from" argument. The value "billings" loads the passbook alone with the
 * balance section hidden. Any other value loads the balance together with the wallet info, and a
 * negative balance reveals a pay button. onCreateView only inflates the layout, and onViewCreated
 * binds the views, starts the chosen request and wires the pay button, whose confirmation dialog
 * leads to callPaymentGateway. The load methods share listOfWallets, progressDialog and snackbar,
 * which onDestroyView uses to dismiss whatever is still showing.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.PassBookAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.mywallet.passbook.PassBook;
import com.solderia.milk.models.mywallet.passbook.ResponseItem;
import com.solderia.milk.models.mywallet.walletBalanceAndWalletInfo.WalletBalanceAndDetails;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.RazorPaymentUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPassBook extends Fragment {

    @BindView(R.id.cmsrecycler)
    RecyclerView cmsrecycler;
    @BindView(R.id.no_data)
    CustomTextView noData;
    @BindView(R.id.mybalance)
    CustomTextView myBalance;
    @BindView(R.id.snack_view)
    LinearLayout snackView;
    @BindView(R.id.wallet_balance_lay)
    LinearLayout wallet_balance_lay;
    @BindView(R.id.item_bank)
    View item_bank;
    private Unbinder unbinder;
    /**
     * Each successful response replaces this reference with the list from the response body, so
     * the adapter always gets the newest list object; the clear() beforehand empties the previous
     * list.
     */
    private List<ResponseItem> listOfWallets = new ArrayList<>();
    private RetrofitService retrofitService;
    private Snackbar snackbar;
    /**
     * Holds the loading dialog of the latest balance or passbook request so onDestroyView can
     * dismiss it; callPaymentGateway keeps its own local dialog instead.
     */
    private Dialog progressDialog;
    /**
     * Static, so it is shared by every instance of this fragment; it is found with findViewById
     * rather than ButterKnife and is nulled in onDestroyView.
     */
    public static CustomTextView btn_pay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) Objects.requireNonNull(getActivity()))
                .disableNavigationView(getActivity().getString(R.string.my_wallet_single));
        return inflater.inflate(R.layout.wallet_pass_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        btn_pay = view.findViewById(R.id.btn_pay);
        // Stays hidden until a balance response reports a balance below zero.
        btn_pay.setVisibility(View.GONE);

        // If the argument is missing, from is null and from.equals below throws inside the try, so
        // the exception is only printed and no request starts.
        String from = getArguments().getString("from");

        listOfWallets.clear();
        retrofitService = Utils.getRetroService(getActivity());
        // A span count of 1 lays the items out in a single column.
        cmsrecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The fall-down animation plays when the adapter's items are first laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_anim_fall_down);
        cmsrecycler.setLayoutAnimation(controller);

        try {
            if (NetworkTester.isNetworkAvailable(getActivity())) {
                if (from.equals("billings")) {
                    wallet_balance_lay.setVisibility(View.GONE);
                    callMyPassBook();
                } else {
                    wallet_balance_lay.setVisibility(View.VISIBLE);
                    callWalletBalanceAndWalletDetails();
                }
            } else {
                // Offline: the message goes into noData, and the snackbar is kept in the field so
                // onDestroyView can dismiss it.
                noData.setVisibility(View.VISIBLE);
                cmsrecycler.setVisibility(View.GONE);
                noData.setText(getString(R.string.check_network_connection));
                snackbar = MessageUtils.showSnackBarAction(getActivity(), snackView, getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Skips the click when the fragment is no longer attached, since getActivity()
                    // would return null below.
                    if (WalletPassBook.this.isAdded()) {
                        if (NetworkTester.isNetworkAvailable(getActivity())) {
                            // Sets the shared static flag before the dialog opens; cancelling the
                            // dialog does not reset it.
                            Utils.PAYMENT_FROM_WALLET = "1";

                            // Disabling and hiding the button while the dialog is open stops a
                            // second dialog from being opened; Cancel restores it, but OK leaves
                            // it hidden.
                            btn_pay.setEnabled(false);
                            btn_pay.setVisibility(View.GONE);
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

                            final CustomTextView msgTitle = dialog.findViewById(R.id.msg_title);
                            final CustomTextView msgContent = dialog.findViewById(R.id.dialog_message);
                            CustomTextView btn_canel = dialog.findViewById(R.id.view_invent_cancel);
                            CustomTextView btn_ok = dialog.findViewById(R.id.view_invent_accept);
                            btn_ok.setText(R.string.ok);

                            msgTitle.setText(getActivity().getString(R.string.payment_options));
                            msgContent.setText(getActivity().getString(R.string.payment_option));
                            msgContent.setTextColor(getActivity().getResources().getColor(R.color.red));

                            dialog.show();

                            btn_canel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel dismisses the dialog and brings the pay button back
                                    // in its enabled state.
                                    MessageUtils.dismissDialog(dialog);
                                    btn_pay.setVisibility(View.VISIBLE);
                                    btn_pay.setEnabled(true);

                                }
                            });

                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MessageUtils.dismissDialog(dialog);
                                    // OK starts the wallet payment request; the pay button stays
                                    // hidden.
                                    callPaymentGateway();
                                }
                            });

                        } else {
                            snackbar = MessageUtils.showSnackBarAction(getActivity(), snackView, getResources().getString(R.string.no_internet_connection));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Sends the header token, API type and local IP address, and shows a progress dialog until the
     * response or failure arrives.
     */
    private void callWalletBalanceAndWalletDetails() {

        progressDialog = MessageUtils.showDialog(getActivity());
        Call<WalletBalanceAndDetails> callWalletBalance = retrofitService.callWalletBalanceAndWalletDetails(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        // Any key event on the progress dialog, including Back, dismisses it, cancels the call and
        // triggers the activity's back action; returning false also lets the dialog handle the key
        // itself. The cancelled call then reaches onFailure, which returns early.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(progressDialog);
                callWalletBalance.cancel();
                getActivity().onBackPressed();
                return false;
            }
        });


        callWalletBalance.enqueue(new Callback<WalletBalanceAndDetails>() {
            @Override
            public void onResponse(Call<WalletBalanceAndDetails> call, Response<WalletBalanceAndDetails> response) {
                try {
                    // Dismissing first closes the dialog on every outcome, including the
                    // exceptions caught below.
                    MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {

                        WalletBalanceAndDetails walletBalanceAndDetails = response.body();

                        // Success is decided by the body's responsecode string as well as the HTTP
                        // status: only "200" fills the list, and any other code shows the server's
                        // message in noData.
                        if (walletBalanceAndDetails.getResponsecode().equals("200")) {

                            listOfWallets.clear();
                            listOfWallets = walletBalanceAndDetails.getResponse().getWalletInfo();
                            // The balance string is formatted through Utils.convertDoubleTwoDigits
                            // before display.
                            myBalance.setText(Utils.convertDoubleTwoDigits(walletBalanceAndDetails.getResponse().getWalletBalance()));

                            // A non-empty list shows the rows together with the item_bank header;
                            // an empty list shows the server's message instead.
                            if (listOfWallets.size() > 0) {
                                snackView.setVisibility(View.VISIBLE);
                                item_bank.setVisibility(View.VISIBLE);

                                PassBookAdapter bookAdapter = new PassBookAdapter(getActivity(), listOfWallets);
                                cmsrecycler.setAdapter(bookAdapter);

                                cmsrecycler.setVisibility(View.VISIBLE);
                            } else {
                                snackView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                noData.setText(walletBalanceAndDetails.getMessage());
                                cmsrecycler.setVisibility(View.GONE);
                            }

                            // For example, a balance of "-150.00" parses below zero and shows the
                            // pay button, while "0" hides it. A string that does not parse throws
                            // NumberFormatException, which the catch prints, and the button keeps
                            // its previous visibility.
                            if (Double.parseDouble(walletBalanceAndDetails.getResponse().getWalletBalance()) < 0) {
                                btn_pay.setVisibility(View.VISIBLE);
                            } else {
                                btn_pay.setVisibility(View.GONE);
                            }

                        } else {
                            snackView.setVisibility(View.GONE);
                            noData.setText(walletBalanceAndDetails.getMessage());
                            noData.setVisibility(View.VISIBLE);
                            cmsrecycler.setVisibility(View.GONE);
                        }

                    } else {
                        snackView.setVisibility(View.GONE);
                        // The HTTP status goes through showFailureCode and then
                        // showFailureMessage, whereas callMyPassBook shows the showFailureCode
                        // text directly.
                        String message = MessageUtils.showFailureMessage(MessageUtils.showFailureCode(response.code()));
                        noData.setText(message);
                        noData.setVisibility(View.VISIBLE);
                        cmsrecycler.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WalletBalanceAndDetails> call, Throwable t) {
                // A call cancelled from the key listener ends here with no UI change, since the
                // activity has already gone back.
                if (call.isCanceled()) {
                    return;
                }
                try {

                    MessageUtils.dismissDialog(progressDialog);
                    String message = MessageUtils.showFailureMessage(t.getMessage());
                    noData.setText(message);
                    noData.setVisibility(View.VISIBLE);
                    cmsrecycler.setVisibility(View.GONE);

                    // The snackbar is created with snackView before snackView itself is hidden.
                    snackbar = MessageUtils.showSnackBar(getActivity(), snackView, message);
                    snackView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Follows the same request, key-cancel and display flow as callWalletBalanceAndWalletDetails,
     * but for the passbook endpoint, and never sets the balance or the pay button.
     */
    private void callMyPassBook() {

        progressDialog = MessageUtils.showDialog(getActivity());
        Call<PassBook> passBookCall = retrofitService.callPassBookInfo(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(progressDialog);
                passBookCall.cancel();
                getActivity().onBackPressed();
                return false;
            }
        });


        passBookCall.enqueue(new Callback<PassBook>() {
            @Override
            public void onResponse(Call<PassBook> call, Response<PassBook> response) {
                try {
                    MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {

                        PassBook passBook = response.body();
                        if (passBook.getResponsecode().equals("200")) {

                            listOfWallets.clear();
                            // The response list itself becomes listOfWallets and is handed to the
                            // adapter.
                            listOfWallets = passBook.getResponse();

                            if (listOfWallets.size() > 0) {
                                snackView.setVisibility(View.VISIBLE);
                                item_bank.setVisibility(View.VISIBLE);

                                PassBookAdapter bookAdapter = new PassBookAdapter(getActivity(), listOfWallets);
                                cmsrecycler.setAdapter(bookAdapter);

                                cmsrecycler.setVisibility(View.VISIBLE);
                            } else {
                                snackView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                noData.setText(passBook.getMessage());
                                cmsrecycler.setVisibility(View.GONE);
                            }

                        } else {
                            snackView.setVisibility(View.GONE);
                            noData.setText(passBook.getMessage());
                            noData.setVisibility(View.VISIBLE);
                            cmsrecycler.setVisibility(View.GONE);
                        }

                    } else {
                        snackView.setVisibility(View.GONE);
                        // The text from showFailureCode is shown as is, without
                        // showFailureMessage.
                        String message = MessageUtils.showFailureCode(response.code());
                        noData.setText(message);
                        noData.setVisibility(View.VISIBLE);
                        cmsrecycler.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PassBook> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                try {

                    MessageUtils.dismissDialog(progressDialog);
                    // t.getMessage() can be null; whatever showFailureMessage returns for it is
                    // shown in both noData and the snackbar.
                    String message = MessageUtils.showFailureMessage(t.getMessage());
                    noData.setText(message);
                    noData.setVisibility(View.VISIBLE);
                    cmsrecycler.setVisibility(View.GONE);

                    snackbar = MessageUtils.showSnackBar(getActivity(), snackView, message);
                    snackView.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @BindView field, so callbacks that arrive after this point reach
        // null views and end in the catch blocks.
        unbinder.unbind();
        // Clearing the static reference stops it from keeping this destroyed view alive for later
        // instances.
        btn_pay = null;
        MessageUtils.dismissDialog(progressDialog);
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Marks the pay type as "Wallet", gets a new RetrofitService and requests a wallet payment;
     * the progress dialog is local and has no key listener, so this request cannot be cancelled
     * from it.
     */
    private void callPaymentGateway() {
        Details.CurrentPayType = "Wallet";
        Dialog progressDialog = MessageUtils.showDialog(getActivity());
        RetrofitService service = Utils.getRetroService(getActivity());
        Call<RayzorPaymentResponse> paymentResponseCall = service.WalletPayment(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        paymentResponseCall.enqueue(new Callback<RayzorPaymentResponse>() {
            @Override
            public void onResponse(Call<RayzorPaymentResponse> call, Response<RayzorPaymentResponse> response) {
                // Dismissed before the try, so the dialog closes even if reading the body throws.
                MessageUtils.dismissDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        RayzorPaymentResponse rayzorPaymentResponse = response.body();
                        // On a "200" responsecode the whole response goes to
                        // RazorPaymentUtils.callRazorPay together with the activity and the
                        // argument 3; any other code shows the server message in a snackbar.
                        if(rayzorPaymentResponse.getResponsecode().equals("200")){
                            RazorPaymentUtils.callRazorPay(rayzorPaymentResponse, getActivity(), 3);
                        }else {
                            snackbar = MessageUtils.showSnackBar(getActivity(),
                                    snackView,
                                    rayzorPaymentResponse.getMessage());
                        }
                    } else {
                        // The HTTP status goes through showFailureCode and then
                        // showFailureMessage, as in the balance request.
                        String failure = MessageUtils.showFailureCode(response.code());
                        // The message text is built and shown in a snackbar.
                        snackbar = MessageUtils.showSnackBar(getActivity(),
                                snackView,
                                MessageUtils.showFailureMessage(failure));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RayzorPaymentResponse> call, Throwable t) {
                MessageUtils.dismissDialog(progressDialog);
                try {
                    // A network failure is shown only as a snackbar; the list and noData are left
                    // unchanged.
                    String failure = MessageUtils.showFailureMessage(t.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(),
                            snackView,
                            failure);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
