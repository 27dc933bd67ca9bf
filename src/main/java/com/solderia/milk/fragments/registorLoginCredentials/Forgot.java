/*
 * Runs a forgot-password flow keyed by a mobile number. A tap on the resend button asks the server
 * for an OTP through callForgotOTP, sending the app signatures. On a "200" response code the OTP
 * field and verify button appear and a 60-second countdown starts. The OTP arrives either by
 * typing or from an SMS retriever broadcast that fills the field, and reaching six characters
 * calls verify(). When VerifyForgotOTP answers "200", verify() opens ChangePassword with the
 * number. The receiver is registered in onViewCreated and unregistered in onDestroy, while the
 * countDownTimer and snackbar fields are shared across callbacks and lifecycle methods.
 */
package com.solderia.milk.fragments.registorLoginCredentials;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.ChangePassword;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.receiver.SMSBroadcastReceiver;
import com.solderia.milk.utils.AppSignatureHelper;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OTPReceiveListener so the registered SMSBroadcastReceiver can hand a retrieved OTP,
 * or a timeout, back to this fragment.
 */
public class Forgot extends Fragment implements SMSBroadcastReceiver.OTPReceiveListener {
    /**
     * pn holds the mobile number and must be exactly 10 characters before any request is made;
     * password and retypepassword are read only by Validation and verify.
     */
    private CustomTextEditView pn, otp, password, retypepassword;
    /**
     * Keeps the most recently shown snackbar so onPause can dismiss it.
     */
    private Snackbar snackbar;
    private Button verify, resend;
    private ConstraintLayout for_snack_view;
    private SMSBroadcastReceiver smsBroadcast;
    private AppSignatureHelper appSignatureHelper;
    private CustomTextView countdown;
    /**
     * Assigned only in startCountDown, which runs after a successful OTP request, and cancelled
     * when verification starts or succeeds.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout passwordSetlay;
    private RetrofitService retrofitService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be MainActivity, or this cast throws.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.disableToolBar("Forgot Password");
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        return inflater.inflate(R.layout.forgot, null);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appSignatureHelper = new AppSignatureHelper(getActivity());
        smsBroadcast = new SMSBroadcastReceiver();
        pn = view.findViewById(R.id.mobilenumber);
        otp = view.findViewById(R.id.otp);
        verify = view.findViewById(R.id.verify);
        retrofitService = Utils.getRetroService(getActivity());
        // The OTP input and verify button stay hidden until an OTP request succeeds in resend().
        otp.setVisibility(View.GONE);
        verify.setVisibility(View.GONE);
        resend = view.findViewById(R.id.resend);
        for_snack_view = view.findViewById(R.id.for_snack_view);
        countdown = view.findViewById(R.id.countdown);
        passwordSetlay = view.findViewById(R.id.password_set);
        TextInputLayout newpwd = view.findViewById(R.id.pwd_ipl);
        TextInputLayout retypepwd = view.findViewById(R.id.pwd_ipl_1);
        newpwd.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        retypepwd.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        password = view.findViewById(R.id.pass);
        retypepassword = view.findViewById(R.id.retypepass);
        // The SMS retriever is started before the receiver is registered below, so a matching SMS
        // broadcast has a listener once the view is set up.
        startSMSListener();
        // Any exception from setting up mobile-number validation is only printed, and the screen
        // continues without it.
        try {
            Utils.validateMobileNumber(pn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered on the activity, not the fragment, so it must be paired with the
        // unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(smsBroadcast, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        // Routes received OTPs and timeouts to onOTPReceived and onOTPTimeOut of this fragment.
        smsBroadcast.initOTPListener(this);
        otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only when the text is exactly six characters, for example typing "12345"
                // does nothing and the sixth digit starts verification. A setText from
                // onOTPReceived also passes through here, so an auto-filled OTP is verified
                // without a tap.
                String OTPs = s.toString();
                if (!OTPs.isEmpty() && OTPs.length() == 6) {
                    try {
                        if (NetworkTester.isNetworkAvailable(getActivity())) {
                            // Re-reads both fields instead of trusting s, and requires a
                            // 10-character number alongside the six-character OTP.
                            if (!pn.getText().toString().equals("") && pn.getText().toString().length() == 10 && otp.getText().toString().length() == 6) {
                                if (Utils.isValidMobileNumber(pn.getText().toString(), for_snack_view, getActivity())) {
                                    // The countdown is stopped first so its onFinish does not
                                    // bring back the resend button during or after verification.
                                    countDownTimer.cancel();
                                    countdown.setVisibility(View.GONE);
                                    verify();
                                } else passwordSetlay.setVisibility(View.GONE);
                            } else {
                                passwordSetlay.setVisibility(View.GONE);
                                snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "Invalid OTP");
                            }
                        } else {
                            passwordSetlay.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBarAction(getActivity(), for_snack_view, getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The same button sends the first OTP request and later resends; its label becomes
        // "Resend" after the first success.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (NetworkTester.isNetworkAvailable(getActivity())) {
                        // Length is checked before isValidMobileNumber is consulted, so "98765"
                        // shows "Enter a Valid Mobile Number" without further checks.
                        if (!pn.getText().toString().equals("") && pn.getText().toString().length() == 10) {
                            if (Utils.isValidMobileNumber(pn.getText().toString(), for_snack_view, getActivity()))
                                resend();
                        } else
                            snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "Enter a Valid Mobile Number");
                    } else
                        snackbar = MessageUtils.showSnackBarAction(getActivity(), for_snack_view, getString(R.string.no_internet_connection));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Manual verification applies the same checks as the text watcher but leaves the countdown
        // running.
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (NetworkTester.isNetworkAvailable(getActivity())) {
                        if (!pn.getText().toString().equals("") && pn.getText().toString().length() == 10 && otp.getText().toString().length() == 6) {
                            if (Utils.isValidMobileNumber(pn.getText().toString(), for_snack_view, getActivity()))
                                verify();

                        } else {
                            passwordSetlay.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "Invalid OTP");
                        }
                    } else {
                        passwordSetlay.setVisibility(View.GONE);
                        snackbar = MessageUtils.showSnackBarAction(getActivity(), for_snack_view, getString(R.string.no_internet_connection));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The retry control simply goes back through the activity's back handling.
        view.findViewById(R.id.re_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Checks run in order: both fields non-empty, both exactly 4 characters, then equal. For
     * example "1234" and "1243" pass the first two checks and fail with "PIN Mismatched". Each
     * false result also shows a snackbar explaining the failed rule.
     */
    private boolean Validation() {
        if (!password.getText().toString().equals("") && !retypepassword.getText().toString().equals("")) {
            if (password.getText().toString().length() == 4 && retypepassword.getText().toString().length() == 4) {
                if (password.getText().toString().equals(retypepassword.getText().toString())) {
                    return true;
                } else {
                    snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "PIN Mismatched");
                    return false;
                }
            } else {
                snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "PIN length should be 4 digit");
                return false;
            }
        } else {
            snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, "Fields Can't be empty");
            return false;
        }
    }

    private void verify() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", pn.getText().toString().trim());
        stringMap.put("otp", otp.getText().toString().trim());
        stringMap.put("password", password.getText().toString().trim());
        // The call sends the API type, the device's local IP address, and the trimmed number and
        // OTP.
        Call<ModelOTP> CallFc = retrofitService.VerifyForgotOTP(Details.API_TYPE,
                Details.getLocalIpAddress(), pn.getText().toString().trim(), otp.getText().toString().trim());
        CallFc.enqueue(new Callback<ModelOTP>() {
            @Override
            public void onResponse(@NonNull Call<ModelOTP> call, @NonNull Response<ModelOTP> response) {
                try {
                    if (response.isSuccessful()) {
                        ModelOTP modelOTP = response.body();
                        // Success is judged by the body's response code string "200", not only by
                        // the HTTP status, so a 2xx reply carrying another code shows the server's
                        // message instead.
                        if (modelOTP.getResponsecode().equals("200")) {
                            // Locks the number so it cannot change after it has been verified.
                            pn.setFocusableInTouchMode(false);
                            pn.setFocusable(false);
                            final Fragment frag = new ChangePassword();
                            final Bundle args = new Bundle();
                            // The number is passed to ChangePassword under the key "pn", untrimmed
                            // as typed.
                            args.putString("pn", pn.getText().toString());
                            frag.setArguments(args);
                            // Cancelled before navigating so onFinish does not touch this screen's
                            // views after it is replaced.
                            countDownTimer.cancel();
                            Utils.passFragmentBackStack(getActivity(), frag);
                        } else {
                            snackbar = MessageUtils.showSnackBar(Objects.requireNonNull(getActivity()), for_snack_view, modelOTP.getMessage());
                        }
                    } else {
                        // A non-2xx HTTP status is turned into a message by showFailureCode.
                        snackbar = MessageUtils.showSnackBar(Objects.requireNonNull(getActivity()), for_snack_view, MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ModelOTP> call, @NonNull Throwable t) {
                try {
                    snackbar = MessageUtils.showSnackBar(Objects.requireNonNull(getActivity()), for_snack_view, t.getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests an OTP for the entered number. The app signatures are concatenated with an empty
     * string so they travel as text; the SMS Retriever API matches messages against the app's
     * signature hash.
     */
    private void resend() {
        try {
            Call<ModelOTP> CallFc = retrofitService.callForgotOTP(Details.API_TYPE, Details.getLocalIpAddress(), pn.getText().toString().trim(), appSignatureHelper.getAppSignatures() + "");
            // The progress dialog is shown after the call is built and dismissed in both
            // onResponse and onFailure.
            final Dialog dialogs = MessageUtils.showDialog(getActivity());
            CallFc.enqueue(new Callback<ModelOTP>() {
                @Override
                public void onResponse(@NonNull Call<ModelOTP> call, @NonNull Response<ModelOTP> response) {
                    try {
                        MessageUtils.dismissDialog(dialogs);
                        if (response.isSuccessful()) {
                            ModelOTP modelOTP = response.body();
                            if (modelOTP.getResponsecode().equals("200")) {
                                // The number field is locked once an OTP is sent, so the later
                                // verify request uses the same number.
                                setEditable(false);
                                verify.setVisibility(View.VISIBLE);
                                otp.setVisibility(View.VISIBLE);
                                resend.setText("Resend");
                                // Resend stays hidden while the countdown runs; the timer's
                                // onFinish or an OTP timeout shows it again.
                                resend.setVisibility(View.GONE);
                                countdown.setVisibility(View.VISIBLE);
                                Utils.loge("sdfdfgg", "I am in");
                                startCountDown();
                            } else {
                                // On any failure the number is made editable again so the user can
                                // correct it and retry.
                                setEditable(true);
                                snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, modelOTP.getMessage());
                            }
                        } else {
                            setEditable(true);
                            snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, MessageUtils.showFailureCode(response.code()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ModelOTP> call, @NonNull Throwable t) {
                    try {
                        setEditable(true);
                        MessageUtils.dismissDialog(dialogs);
                        snackbar = MessageUtils.showSnackBar(getActivity(), for_snack_view, MessageUtils.showFailureMessage(t.getMessage()));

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
     * Counts down 60000 ms in 1000 ms steps. Seconds come from integer division, so 45300 ms left
     * shows "45 Seconds".
     */
    private void startCountDown() {
        // The blink animation runs for the life of the countdown and is cleared in onFinish,
        // onOTPReceived or onOTPTimeOut.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
        countdown.startAnimation(anim);
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                countdown.setText(seconds + " Seconds");

            }

            public void onFinish() {
                countdown.clearAnimation();
                countdown.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Toggles focus in both touch and non-touch modes and long-press on the number field; false
     * blocks typing and the long-press menu.
     */
    private void setEditable(boolean state) {
        pn.setFocusableInTouchMode(state);
        pn.setFocusable(state);
        pn.setLongClickable(state);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the last stored snackbar is dismissed; earlier ones were replaced in the field.
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onOTPReceived(String otp) {
        // The parameter shadows the field, hence this.otp. Setting the text fires the watcher,
        // which verifies once six characters are present.
        this.otp.setText(otp);
        resend.setVisibility(View.GONE);
        countdown.setVisibility(View.GONE);
        countdown.clearAnimation();
    }

    @Override
    public void onOTPTimeOut() {
        // The retriever's timeout re-offers resend and hides the countdown text, so the user can
        // request a new OTP.
        MessageUtils.showSnackBar(getActivity(), for_snack_view, "OTP Verify Timeout");
        resend.setVisibility(View.VISIBLE);
        countdown.setVisibility(View.GONE);
        countdown.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs the exception thrown if the receiver is not registered.
            getActivity().unregisterReceiver(smsBroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Play services SMS Retriever, which waits for a matching SMS and delivers it
     * through the SMS_RETRIEVED_ACTION broadcast registered in onViewCreated.
     */
    private void startSMSListener() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());

        // Starts SmsRetriever, which waits for a matching SMS message. The matching SMS
        // message is delivered via a Broadcast Intent with action
        // SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            // Nothing is needed on success because the OTP itself arrives later through the
            // broadcast.
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Concatenating with an empty string turns a null exception message into the text
                // "null" rather than passing null.
                Toast.makeText(getActivity(),
                        "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
