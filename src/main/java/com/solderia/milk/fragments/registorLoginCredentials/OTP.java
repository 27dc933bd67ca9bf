/*
 * Verifies a phone number with a six-digit one-time code, either by asking the user to type a
 * number and request a code or by locking a number passed in the arguments and starting a
 * 60-second resend countdown. The code reaches the field from an SMS Retriever broadcast
 * (onOTPReceived) or from typing, and six characters in the field submit it through activate(). A
 * body responsecode of "200" opens a non-cancelable dialog whose Done button moves on to Login.
 * The static phonenumber is written during setup and by the Resend click, and both network calls
 * read it. The SMS receiver is registered in onViewCreated and unregistered in onDestroy.
 */
package com.solderia.milk.fragments.registorLoginCredentials;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.models.register.ModelResendOTP;
import com.solderia.milk.receiver.SMSBroadcastReceiver;
import com.solderia.milk.utils.AppSignatureHelper;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the receiver's listener so that, after initOTPListener(this), a retrieved code or a
 * retriever timeout is reported back into this fragment.
 */
public class OTP extends Fragment implements SMSBroadcastReceiver.OTPReceiveListener {

    private CustomTextEditView mEnterOTPEdt;
    private Button mBtnActivate, mBtnRegister;
    /**
     * Static, so the value outlives a single fragment instance within the process; activate()
     * sends this value rather than re-reading the number field, so it must be set before a code is
     * submitted.
     */
    private static String phonenumber = "";

    private CustomTextEditView mMobileNumberEdt;
    private Snackbar snackBar;
    private ConstraintLayout opt_snak_view;
    private RetrofitService retrofitService;
    private SMSBroadcastReceiver smsBroadcast;
    private CustomTextView countdown;
    /**
     * Holds the most recently started 60-second timer; a successful resend assigns a fresh timer
     * here.
     */
    private CountDownTimer countDownTimer;
    private AppSignatureHelper appSignatureHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableToolBar(getActivity().getString(R.string.verification));
        // With a null parent the root view is inflated without layout params from the container.
        return inflater.inflate(R.layout.otp, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every setup step shares this try block, so an exception at any step, such as a missing
        // argument, prints a stack trace and leaves all later listeners unattached.
        try {
            appSignatureHelper = new AppSignatureHelper(getActivity());
            smsBroadcast = new SMSBroadcastReceiver();
            mEnterOTPEdt = view.findViewById(R.id.otp);
            mBtnRegister = view.findViewById(R.id.resend);
            mBtnActivate = view.findViewById(R.id.activate);
            mMobileNumberEdt = view.findViewById(R.id.mobilenumber);
            retrofitService = Utils.getRetroService(getActivity());
            countdown = view.findViewById(R.id.countdown);
            opt_snak_view = view.findViewById(R.id.opt_snak_view);
            TextInputLayout pwd_ipl = view.findViewById(R.id.pwd_ipl);
            pwd_ipl.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));

            try {
                Utils.validateMobileNumber(mMobileNumberEdt);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Requires both a "number" and a "from" argument; a missing "number" makes toString()
            // throw, which the outer catch absorbs.
            String number = getArguments().get("number").toString();
            Utils.log("asdsdsd", getArguments().getString("from") + number);
            // The "onUserLogin" path lets the user type a number: the code field and Activate
            // button stay hidden until a resend succeeds. phonenumber is captured here only if the
            // field already holds exactly 10 characters; otherwise it keeps any earlier value
            // until Resend is clicked.
            if (getArguments().getString("from").equals("onUserLogin")) {
                mMobileNumberEdt.setVisibility(View.VISIBLE);
                mEnterOTPEdt.setVisibility(View.GONE);
                mBtnActivate.setVisibility(View.GONE);
                if (!mMobileNumberEdt.getText().toString().equals("") && mMobileNumberEdt.getText().toString().length() == 10) {
                    phonenumber = mMobileNumberEdt.getText().toString().trim();
                }
            } else {
                // On every other path a code is taken to have been sent already, so the passed
                // number is shown but locked against focus and long-press, Resend is hidden, and
                // the countdown starts.
                mMobileNumberEdt.setText("" + number);
                mMobileNumberEdt.setVisibility(View.VISIBLE);
                mMobileNumberEdt.setFocusableInTouchMode(false);
                mMobileNumberEdt.setFocusable(false);
                mMobileNumberEdt.setLongClickable(false);
                phonenumber = getArguments().getString("number");
                mBtnRegister.setText("Resend");

                countdown.setVisibility(View.VISIBLE);
                mBtnRegister.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
                countdown.startAnimation(animation);
                // Counts 60000 ms in 1000 ms ticks; onTick gets the milliseconds left, and integer
                // division gives whole seconds, e.g. 59500 / 1000 shows "59 Seconds". When it ends
                // the Resend button reappears.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        countdown.setText(l / 1000 + " Seconds");

                    }

                    @Override
                    public void onFinish() {
                        mBtnRegister.setVisibility(View.VISIBLE);
                        countdown.setVisibility(View.GONE);
                        countdown.clearAnimation();
                    }
                }.start();

            }

            // Starts SMS Retriever, registers the receiver for SMS_RETRIEVED_ACTION on the
            // activity, then hands it this fragment so a retrieved message ends in onOTPReceived.
            startSMSListener();
            getActivity().registerReceiver(smsBroadcast, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
            smsBroadcast.initOTPListener(this);

            // Submit automatically once a full 6-digit code has been entered
            mEnterOTPEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String otp = charSequence.toString();
                    // Exactly six characters trigger submission, so a code filled in by
                    // onOTPReceived submits the same way as a typed one. The countdown is
                    // cancelled and hidden first, then activate() re-reads and re-checks the
                    // field.
                    if (!otp.isEmpty() && otp.length() == 6) {
                        try {
                            countDownTimer.cancel();
                            countdown.setVisibility(View.GONE);
                            activate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            mBtnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkTester.isNetworkAvailable(getActivity())) {

                        // Resend reads the field afresh into phonenumber, so the number sent is
                        // the one currently shown. It must be non-empty, exactly 10 characters
                        // (e.g. "98765" gets the 10-digit message) and pass
                        // Utils.isValidMobileNumber before resend() runs.
                        phonenumber = mMobileNumberEdt.getText().toString().trim();

                        if (!phonenumber.isEmpty()) {

                            if (phonenumber.length() == 10) {
                                if (Utils.isValidMobileNumber(phonenumber, opt_snak_view, getActivity())) {

                                    resend();
                                }
                            } else {
                                snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, "Enter Valid 10 Digit Mobile Number");
                            }
                        } else {
                            snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, "Enter Mobile Number");

                        }
                    } else {
                        snackBar = MessageUtils.showSnackBarAction(getActivity(), opt_snak_view, "" + getString(R.string.no_internet_connection));
                    }
                }
            });

            mBtnActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (NetworkTester.isNetworkAvailable(getActivity())) {


                        // Unlike Resend, Activate checks the stored phonenumber, not the field,
                        // with the same empty, length and validity checks; activate() then checks
                        // the code itself.
                        if (!phonenumber.isEmpty()) {

                            if (phonenumber.length() == 10) {
                                if (Utils.isValidMobileNumber(phonenumber, opt_snak_view, getActivity())) {
                                    activate();
                                }
                            } else {
                                snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, "Enter Valid 10 Digit Mobile Number");
                            }
                        } else {
                            snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, "Enter Mobile Number");

                        }
                    } else {
                        snackBar = MessageUtils.showSnackBarAction(getActivity(), opt_snak_view, "" + getString(R.string.no_internet_connection));
                    }
                }
            });


            // The retry control simply goes back through the activity.
            view.findViewById(R.id.re_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored number and the trimmed code, but only when the untrimmed text is exactly
     * six characters; otherwise a toast asks for a valid OTP. A progress dialog covers the
     * request.
     */
    public void activate() {

        try {
            if (!mEnterOTPEdt.getText().toString().equals("") && mEnterOTPEdt.getText().toString().length() == 6) {
                String otp = mEnterOTPEdt.getText().toString().trim();
                Utils.loge("sdfdfgh", "mBtnActivate  " + phonenumber);

                Call<ModelOTP> otpresult = retrofitService.onAccountActivate(Details.API_TYPE, Details.getLocalIpAddress(), phonenumber, otp);

                Dialog dialog = MessageUtils.showDialog(getActivity());

                // Any key event reaching the dialog, down or up, dismisses it, cancels the call
                // and shows the user-cancel toast; returning false leaves the event unconsumed.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                        MessageUtils.dismissDialog(dialog);
                        otpresult.cancel();
                        MessageUtils.showToastMessage(getActivity(), getString(R.string.user_cancel));
                        return false;
                    }
                });
                otpresult.enqueue(new Callback<ModelOTP>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(Call<ModelOTP> call, Response<ModelOTP> response) {
                        try {
                            MessageUtils.dismissDialog(dialog);
                            // The HTTP status and the body's own responsecode are checked
                            // separately: a 2xx whose responsecode is not "200" shows the server
                            // message as a toast, and a non-2xx status is turned into text by
                            // showFailureCode.
                            if (response.isSuccessful()) {
                                ModelOTP modelRegister = response.body();
                                if ((modelRegister.getResponsecode().toString()).equals("200")) {
                                    snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, modelRegister.getMessage());
                                    // The snackbar with the server message comes first, then the
                                    // activation dialog.
                                    setDialog();
                                } else {
                                    MessageUtils.showToastMessage(getActivity(), modelRegister.getMessage());
                                }
                            } else {
                                MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelOTP> call, Throwable t) {
                        MessageUtils.dismissDialog(dialog);
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
                    }
                });
            } else {
                MessageUtils.showToastMessage(getActivity(), "Please enter a valid OTP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less, animated dialog on a transparent-coloured background;
     * setCancelable(false) after show() still blocks back-press and outside taps, so Done is the
     * only way out.
     */
    private void setDialog() {
        try {
            final Dialog activationDailog = new Dialog(getActivity());
            activationDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activationDailog.getWindow().setWindowAnimations(R.style.grow);
            activationDailog.setContentView(R.layout.dialog_activation_account);
            activationDailog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);


            activationDailog.show();
            activationDailog.setCancelable(false);

            CustomTextView title_activation = activationDailog.findViewById(R.id.title_activation);
            title_activation.setText("Account Activated");

            CustomTextView done = activationDailog.findViewById(R.id.done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activationDailog.dismiss();
                    // Copies the shown number into the shared Utils.MOBILE_NUMBER before replacing
                    // this screen with Login.
                    Utils.MOBILE_NUMBER = mMobileNumberEdt.getText().toString().trim();
                    Utils.passFragmentBackStack(getActivity(), new Login());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the last snackbar when the fragment pauses; the field keeps only the most recent
     * one, so earlier snackbars are not tracked.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Utils.log("called", "333");
            MessageUtils.dismissSnackBar(snackBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send a code to phonenumber along with the app signature string. SMS
     * Retriever only delivers messages that carry this app's hash, so the signature goes out with
     * the request. The same key-cancel dialog pattern as activate() applies.
     */
    public void resend() {
        try {
            Call<ModelResendOTP> resend = retrofitService.callResendOTP(Details.API_TYPE, Details.getLocalIpAddress(), phonenumber, "" + appSignatureHelper.getAppSignatures());
            Utils.loge("sdfdfgh", "mBtnRegister " + phonenumber);

            Dialog dialog = MessageUtils.showDialog(getActivity());

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @SuppressLint("LongLogTag")
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    MessageUtils.dismissDialog(dialog);
                    resend.cancel();
                    MessageUtils.showToastMessage(getActivity(), getString(R.string.user_cancel));
                    return false;
                }
            });

            resend.enqueue(new Callback<ModelResendOTP>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(Call<ModelResendOTP> call, Response<ModelResendOTP> response) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                        if (response.isSuccessful()) {
                            ModelResendOTP modelLogin = response.body();
                            // On a body code of "200" the number is locked so the field keeps
                            // matching phonenumber. Resend is restyled and hidden behind a new
                            // 60-second countdown, and the code field and Activate button become
                            // visible. This is how the login path reaches the code-entry state.
                            if (modelLogin.getResponsecode().equals("200")) {

                                setEditable(false);

                                snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, modelLogin.getMessage());
                                mBtnRegister.setBackground(getActivity().getResources().getDrawable(R.drawable.draw_ripple_white));
                                mBtnRegister.setTextColor(getActivity().getResources().getColor(R.color.black));
                                mBtnRegister.setVisibility(View.GONE);

                                countdown.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
                                countdown.startAnimation(animation);
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                        Utils.loge("sdfdfgg", "hii i am in");
                                        countdown.setText(l / 1000 + " Seconds");

                                    }

                                    @Override
                                    public void onFinish() {
                                        Utils.loge("sdfdfgg", "hii i am out");
                                        countdown.clearAnimation();
                                        mBtnRegister.setVisibility(View.VISIBLE);
                                        countdown.setVisibility(View.GONE);
                                    }
                                }.start();

                                mBtnRegister.setText("Resend");
                                mBtnActivate.setVisibility(View.VISIBLE);
                                mEnterOTPEdt.setVisibility(View.VISIBLE);
                            } else {

                                // Any rejection, HTTP failure or network failure unlocks the
                                // number field so the user can correct it and retry.
                                setEditable(true);

                                Utils.loge("sdfdfgg", "1  I am in");

                                snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, modelLogin.getMessage());
                            }
                        } else {

                            setEditable(true);
                            Utils.loge("sdfdfgg", "2  I am in");
                            snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, MessageUtils.showFailureCode(response.code()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelResendOTP> call, Throwable t) {
                    MessageUtils.dismissDialog(dialog);
                    setEditable(true);
                    snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, MessageUtils.showFailureMessage(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles focus in touch mode, focus and long-press together; false freezes the field on the
     * number a code was requested for, and true lets it be edited again.
     */
    private void setEditable(boolean b) {
        mMobileNumberEdt.setFocusableInTouchMode(b);
        mMobileNumberEdt.setFocusable(b);
        mMobileNumberEdt.setLongClickable(b);
    }

    /**
     * Starts SMS Retriever, which waits up to five minutes for one matching message. Success needs
     * no action, and a failure to start shows the exception message in a long toast.
     */
    private void startSMSListener() {
        try {
            Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the text fires the text watcher, so a six-character code is submitted at once;
     * Resend and the countdown are hidden as well.
     */
    @Override
    public void onOTPReceived(String otp) {
        try {
            mEnterOTPEdt.setText(otp);
            mBtnRegister.setVisibility(View.GONE);
            countdown.setVisibility(View.GONE);
            countdown.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The snackbar is shown only while the fragment is attached, but Resend is made visible and
     * the countdown hidden in every case, so the user can request a new code.
     */
    @Override
    public void onOTPTimeOut() {
        if (isAdded()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), opt_snak_view, "OTP Verify Timeout");

        }
        mBtnRegister.setVisibility(View.VISIBLE);
        countdown.setVisibility(View.GONE);
        countdown.clearAnimation();
    }

    /**
     * The receiver was registered on the activity, so it is unregistered there; if setup stopped
     * before registration, the exception from unregisterReceiver is caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (smsBroadcast != null) {
                getActivity().unregisterReceiver(smsBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
