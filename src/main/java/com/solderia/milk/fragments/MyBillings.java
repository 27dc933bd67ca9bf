/*
 * Shows the billing screen. On view creation it fetches the wallet balance and shows a pay button
 * only when that balance is below zero. Taps on the history, bills, unpaid and wallet items either
 * start PaymentHistoryActivity or push another fragment through Utils.passFragmentBackStack. The
 * pay button leads through a confirmation dialog to callPaymentGateway, which asks the server for
 * a wallet payment order and hands it to RazorPaymentUtils. The public static btn_pay is set in
 * onViewCreated and cleared in onDestroy, and the last snackbar is kept so it can be dismissed
 * when the fragment pauses or loses its view.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.paymentHistory.PaymentHistoryActivity;
import com.solderia.milk.models.mywallet.paywallet.Paywalletpreview;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.promo.ModelPromo;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.RazorPaymentUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomEditText;
import customviews.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so one onClick switch on the view id serves every
 * clickable view registered in onViewCreated.
 */
public class MyBillings extends Fragment implements View.OnClickListener {
    @BindView(R.id.history_card)
    CardView history_card;
    @BindView(R.id.my_bills_card)
    CardView my_bills_card;
    @BindView(R.id.un_paid_card)
    CardView un_paid_card;
    @BindView(R.id.mybalance)
    CustomTextView mybalance;
    @BindView(R.id.snackview)
    LinearLayout snackview;
    /**
     * Public and static, so any class can reach it and it is shared by every instance; it is
     * looked up with findViewById rather than bound by ButterKnife, and is set to null in
     * onDestroy.
     */
    public static CustomTextView btn_pay;
    /**
     * Holds whichever snackbar was shown last on any path; each new message overwrites the
     * reference, and only that latest one is dismissed in onPause and onDestroyView.
     */
    private Snackbar snackbar;
    private Unbinder unbinder;
    @BindView(R.id.my_wallet_ll)
    LinearLayout my_wallet_ll;

    @BindView(R.id.promo_code)
    FloatingActionButton mPromoCode;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_my_bills));
        // Inflating with a null parent means the layout params on the layout root are not resolved
        // against the container.
        return inflater.inflate(R.layout.my_billings, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is used below; until then those fields are null.
        unbinder = ButterKnife.bind(this, view);
        btn_pay = view.findViewById(R.id.btn_pay);
        // Starts hidden; it becomes visible only when callmybalance gets a negative balance or the
        // user taps cancel in the payment dialog.
        btn_pay.setVisibility(View.GONE);
        /*Load wallet balance*/
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            // The balance is fetched once per view creation; the result fills mybalance and
            // decides whether btn_pay is shown.
            callmybalance();
        } else {
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snackview, getResources().getString(R.string.no_internet_connection));
        }

        /*Listener call*/
        history_card.setOnClickListener(this);
        my_bills_card.setOnClickListener(this);
        un_paid_card.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        mybalance.setOnClickListener(this);
        my_wallet_ll.setOnClickListener(this);
        mPromoCode.setOnClickListener(this);
        // The promo button still gets the listener but is hidden, so showPromoDialog cannot be
        // reached by tapping it while it stays hidden.
        mPromoCode.setVisibility(View.GONE);
        mPromoCode.setBackgroundTintList(getResources().getColorStateList(R.color.white));
    }

    /*
     * Handles the billing cards, wallet, promo code and pay button
     */
    @Override
    public void onClick(View view) {
        // Each case runs only while the fragment is attached, so getActivity() and
        // resources are usable. Exceptions are printed and swallowed, so a failed tap just does
        // nothing.
        switch (view.getId()) {
            case R.id.history_card:
                try {
                    if (isAdded()) {
                        if (NetworkTester.isNetworkAvailable(getActivity())) {
                            // Passing 0, 0 to overridePendingTransition right after startActivity
                            // turns off the transition animation.
                            startActivity(new Intent(getActivity(), PaymentHistoryActivity.class));
                            getActivity().overridePendingTransition(0, 0);
                        } else {
                            snackbar = MessageUtils.showSnackBarAction(getActivity(), snackview, getResources().getString(R.string.no_internet_connection));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.my_bills_card:
                try {
                    if (isAdded()) {
                        Utils.passFragmentBackStack(getActivity(), new MyBills());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pay:
                try {
                    if (isAdded()) {
                        if (NetworkTester.isNetworkAvailable(getActivity())) {
                            // Resets the shared static Utils.PAYMENT_FROM_WALLET to "0" before the
                            // dialog appears, so the value is set even if the user then cancels.
                            Utils.PAYMENT_FROM_WALLET = "0";
                            // Disabled so a second tap cannot open another dialog; the cancel
                            // listener, the cancel button and some gateway outcomes enable it
                            // again.
                            btn_pay.setEnabled(false);


                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

                            CustomTextView msgTitle = dialog.findViewById(R.id.msg_title);
                            CustomTextView dialggMessage = dialog.findViewById(R.id.dialog_message);
                            CustomTextView cancel = dialog.findViewById(R.id.view_invent_cancel);
                            CustomTextView accept = dialog.findViewById(R.id.view_invent_accept);
                            accept.setText(R.string.ok);
                            msgTitle.setText(getActivity().getString(R.string.payment_options));
                            dialggMessage.setText(getActivity().getString(R.string.payment_option));
                            dialggMessage.setTextColor(getActivity().getResources().getColor(R.color.red));
                            dialog.show();

                            // Handles Back or an outside touch, which cancel the dialog without
                            // going through either button.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    btn_pay.setEnabled(true);
                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MessageUtils.dismissDialog(dialog);

                                    // Cancel also makes btn_pay visible, even if the balance check
                                    // had hidden it.
                                    btn_pay.setVisibility(View.VISIBLE);
                                    btn_pay.setEnabled(true);
                                }
                            });

                            accept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MessageUtils.dismissDialog(dialog);

                                    // Accept goes straight to the gateway; btn_pay stays disabled
                                    // until callPaymentGateway gets an error code or a network
                                    // failure.
                                    callPaymentGateway();
                                }
                            });


                        } else {
                            snackbar = MessageUtils.showSnackBarAction(getActivity(), snackview, getResources().getString(R.string.no_internet_connection));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Both the wallet row and the balance text open WalletPassBook, with "from" set to
            // "billings" in its arguments.
            case R.id.my_wallet_ll:
            case R.id.mybalance:
                try {
                    if (isAdded()) {
                        Fragment fragment = new WalletPassBook();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "billings");
                        fragment.setArguments(bundle);
                        Utils.passFragmentBackStack(getActivity(), fragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.un_paid_card:
                try {
                    if (isAdded()) {
                        Utils.passFragmentBackStack(getActivity(), new UnPaidBills());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.promo_code:
                try {
                    if (isAdded()) {
                        showPromoDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a custom dialog for entering a promo code: Accept sends the trimmed text to
     * getCheckPromoCode, and Cancel only dismisses the dialog.
     */
    private void showPromoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.grow);
        dialog.setContentView(R.layout.dialog_add_promo_code);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

        CustomTextView mCancle = dialog.findViewById(R.id.view_invent_cancel);
        final RelativeLayout promo_layout = dialog.findViewById(R.id.promo_layout);
        CustomTextView mAccept = dialog.findViewById(R.id.view_invent_accept);
        final CustomEditText promoCode = dialog.findViewById(R.id.promo_code_edt);

        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    String qr_code = promoCode.getText().toString().trim();
                    // Empty or whitespace-only input never reaches the server; instead the field
                    // shows an error with an icon.
                    if (!qr_code.isEmpty()) {
                        Call<ModelPromo> checkproMocodes = Utils.getRetroService(getActivity()).getCheckPromoCode(
                                Details.generateHeaderToken(getActivity()),
                                Details.API_TYPE,
                                Details.getLocalIpAddress(),
                                qr_code
                        );
                        // The progress dialog is dismissed first in both onResponse and onFailure.
                        final Dialog progressDialog = MessageUtils.showDialog(getActivity());
                        checkproMocodes.enqueue(new Callback<ModelPromo>() {
                            @Override
                            public void onResponse(Call<ModelPromo> call, Response<ModelPromo> response) {
                                try {
                                    MessageUtils.dismissDialog(progressDialog);
                                    if (response.isSuccessful()) {
                                        ModelPromo response1 = response.body();
                                        // A body responsecode of "200" counts as success and
                                        // closes the promo dialog; any other code shows the server
                                        // message in the dialog's own layout and leaves it open
                                        // for another try.
                                        if (response1.responsecode.equals("200")) {
                                            MessageUtils.dismissDialog(dialog);
                                        } else {
                                            snackbar = MessageUtils.showSnackBar(getActivity(), promo_layout, response1.message);
                                        }
                                    } else {
                                        // An HTTP error status is turned into display text by
                                        // MessageUtils.showFailureCode and shown inside the promo
                                        // dialog.
                                        String msgs = MessageUtils.showFailureCode(response.code());
                                        snackbar = MessageUtils.showSnackBar(getActivity(), promo_layout, msgs);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Call<ModelPromo> call, Throwable t) {
                                MessageUtils.dismissDialog(progressDialog);
                                String msg = MessageUtils.showFailureMessage(t.getMessage());
                                snackbar = MessageUtils.showSnackBar(getActivity(), promo_layout, msg);
                            }
                        });

                    } else {
                        promoCode.setError("Missing Promo Code", getActivity().getResources().getDrawable(R.drawable.ic_remove_circle_outline_black_24dp));
                    }
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), promo_layout, getString(R.string.no_internet_connection));
                }

            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageUtils.dismissDialog(dialog);
            }
        });


        dialog.show();
    }

    /**
     * Clears the static btn_pay reference and the ButterKnife bindings; unbind throws
     * IllegalStateException if the bindings were already cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        btn_pay = null;
        unbinder.unbind();
    }

    /*
     *Hitting Balance API
     */
    private void callmybalance() {
        Utils.log("walletss", "000");
        // The call object is final so the key listener below can cancel the same request it
        // started.
        final Call<com.solderia.milk.models.mywallet.Response> mybalnce = Utils.getRetroService(getActivity()).GetBalance(
                Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key event on the progress dialog, Back included, dismisses it, cancels the request
        // and shows the user-cancel message.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                // In Retrofit, a cancelled call ends in onFailure, so the cancel message can be
                // replaced by the failure message from there.
                mybalnce.cancel();
                snackbar = MessageUtils.showSnackBar(getActivity(), snackview, getString(R.string.user_cancel));
                return false;
            }
        });

        mybalnce.enqueue(new Callback<com.solderia.milk.models.mywallet.Response>() {
            @Override
            public void onResponse(Call<com.solderia.milk.models.mywallet.Response> call, retrofit2.Response<com.solderia.milk.models.mywallet.Response> response) {
                try {
                    Utils.log("walletss", "11");

                    MessageUtils.dismissDialog(dialog);
                    com.solderia.milk.models.mywallet.Response response1 = response.body();
                    if (response.isSuccessful()) {
                        // For example, a balance of -150.0 is shown formatted to two decimals and,
                        // being below zero, makes btn_pay visible; 0 or any positive value hides
                        // it.
                        mybalance.setText(Utils.convertDoubleTwoDigits(String.valueOf(response1.getResponse())));
                        if (response1.getResponse() < 0) {
                            btn_pay.setVisibility(View.VISIBLE);
                        } else {
                            btn_pay.setVisibility(View.GONE);

                        }

                    } else {
                        // The HTTP status code is mapped to text by MessageUtils.showFailureCode
                        // and shown in snackview; the balance text is left unchanged.
                        String msgs = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snackview, msgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<com.solderia.milk.models.mywallet.Response> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                String msg = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), snackview, msg);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the latest message so it does not stay on screen while the fragment is not in
        // front.
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed again here, because the fragment can lose its view without another pause.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /*Payment preview before paying the wallet amount*/
    private void callpaypreview() {

        // Builds a Pay/Cancel alert whose body text is filled in later by the preview request; the
        // alert is shown at once, so the amounts can appear after it opens.
        LayoutInflater layoutInflater = getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.dialog_payment_confirmation, null);
        final TextView textView = view.findViewById(R.id.item);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Pay opens a second message dialog about the accepted payment methods, and its accept
        // button goes to callPaymentGateway.
        builder.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_message);
                dialog1.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

                CustomTextView msgTitle = dialog1.findViewById(R.id.msg_title);
                CustomTextView dialggMessage = dialog1.findViewById(R.id.dialog_message);
                CustomTextView cancel = dialog1.findViewById(R.id.view_invent_cancel);
                CustomTextView accept = dialog1.findViewById(R.id.view_invent_accept);
                msgTitle.setText(R.string.payment_options);
                dialog1.show();
                dialggMessage.setText(getActivity().getString(R.string.debit_card_and_upi_only_accepted));

                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageUtils.dismissDialog(dialog1);
                        callPaymentGateway();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageUtils.dismissDialog(dialog1);
                    }
                });
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // This request runs while the alert is being shown below; only a successful, non-null
        // response writes the amounts into textView.
        Utils.getRetroService(getActivity()).GetPaywalletPreview(
                Details.generateHeaderToken(getActivity()),
                Details.API_TYPE,
                Details.getLocalIpAddress()).enqueue(new Callback<Paywalletpreview>() {
            @Override
            public void onResponse(Call<Paywalletpreview> call, retrofit2.Response<Paywalletpreview> response) {
                try {

                    if (response.isSuccessful()) {

                        Paywalletpreview response1 = response.body();
                        if (response1 != null) {
                            // With wallet 100, tax percentage 18, tax 18 and total 118, the text
                            // reads "Wallet Amount :100", "Tax Amount(18%) :18", "Total :118" on
                            // three lines.
                            textView.setText("Wallet Amount :" + response1.getResponse().getWALLETAMOUNT() + "\nTax Amount(" + response1.getResponse().getTAXPERCENTAGE() + "%) :" + response1.getResponse().getTAXAMOUNT() + "\nTotal :" + response1.getResponse().getTOTALAMOUNT());
                        }

                    } else {
                        String msgs = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snackview, msgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Paywalletpreview> call, Throwable t) {
                String msg = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), snackview, msg);
            }
        });


        // The custom view and the no-title feature are applied to the created AlertDialog before
        // show(), because the builder itself was not given the view.
        AlertDialog alert = builder.create();
        alert.setView(view);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.show();
        builder.setCancelable(false);
    }

    /**
     * Records "Wallet" in the shared static Details.CurrentPayType before asking the server for a
     * wallet payment order with the same header token, API type and IP address as the other calls.
     */
    private void callPaymentGateway() {
        Details.CurrentPayType = "Wallet";
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        Utils.getRetroService(getActivity()).WalletPayment(
                Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress())
                .enqueue(new Callback<RayzorPaymentResponse>() {
                    @Override
                    public void onResponse(Call<RayzorPaymentResponse> call, retrofit2.Response<RayzorPaymentResponse> response) {
                        MessageUtils.dismissDialog(dialog);
                        try {
                            if (response.isSuccessful()) {
                                RayzorPaymentResponse response1 = response.body();
                                // A body responsecode of "200" hands the whole response, the
                                // activity and the constant 3 to RazorPaymentUtils.callRazorPay;
                                // any other code re-enables btn_pay and shows the server message.
                                if (response1.getResponsecode().equals("200")) {
                                    // Stays disabled while the external payment flow runs.
                                    btn_pay.setEnabled(false);
                                    RazorPaymentUtils.callRazorPay(response1, getActivity(), 3);
                                } else {

                                    btn_pay.setEnabled(true);
                                    snackbar = MessageUtils.showSnackBar(getActivity(), snackview, response1.getMessage());
                                }
                            } else {
                                // For an HTTP error status, a message is built from the code and
                                // btn_pay is left as it was.
                                String msgs = MessageUtils.showFailureCode(response.code());
                                MessageUtils.showFailureMessage(msgs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RayzorPaymentResponse> call, Throwable t) {
                        MessageUtils.dismissDialog(dialog);
                        try {
                            // A network failure re-enables btn_pay so the user can try paying
                            // again.
                            btn_pay.setEnabled(true);
                            String msg = MessageUtils.showFailureMessage(t.getMessage());
                            snackbar = MessageUtils.showSnackBar(getActivity(), snackview, msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
