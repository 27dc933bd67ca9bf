/*
 * Lets the user set a new four-digit PIN for the number passed in the "pn" argument. The reset
 * button first checks the network, then Validation checks both fields, and only after that does
 * resetPIN send the number and both entries to the server. A body code of "200" opens a
 * confirmation dialog that cannot be cancelled; its done button stores the number in
 * Utils.MOBILE_NUMBER and moves to the Login fragment. Any other outcome shows a snackbar, and the
 * latest snackbar is kept so onPause can dismiss it.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends Fragment {
    private CustomTextEditView password, reTypePassword;
    private Button reset;
    private Snackbar snackbar;
    private ConstraintLayout mSanckView;
    private RetrofitService retrofitService;
    private View view;
    /**
     * Read from the "pn" argument, sent with the update, and stored in Utils.MOBILE_NUMBER after
     * success.
     */
    private String pn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.change_password_pin, null);
        // Arguments must be set with a "pn" entry; if getArguments returns null, this call throws.
        pn = getArguments().getString("pn");
        retrofitService = Utils.getRetroService(getActivity());
        password = (CustomTextEditView) view.findViewById(R.id.pass);
        reTypePassword = (CustomTextEditView) view.findViewById(R.id.retypepass);
        reset = (Button) view.findViewById(R.id.reset);
        mSanckView = (ConstraintLayout) view.findViewById(R.id.m_sanck_view);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.pwd_ipl);
        TextInputLayout confresetpwd = (TextInputLayout) view.findViewById(R.id.pwd_ipl_1);
        // Both input layouts use the same font file, which is loaded through MessageUtils.setType.
        textInputLayout.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        confresetpwd.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a snackbar with an action is shown and validation is not run.
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    if (Validation())
                        resetPIN();
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), mSanckView, getString(R.string.no_internet_connection));
                }
            }
        });
        return view;
    }

    /**
     * The checks run in order (both filled, both exactly 4 characters, equal) and the first one
     * that fails shows its message. For example, "12"/"12" fails on length and "1234"/"1243" gives
     * "PIN Mismatched". It returns true only when all three pass.
     */
    private boolean Validation() {
        // The text is not trimmed here, so "1234 " has length 5 and fails the length check.
        if (!password.getText().toString().equals("") && !reTypePassword.getText().toString().equals("")) {
            if (password.getText().toString().length() == 4 && reTypePassword.getText().toString().length() == 4) {
                if (password.getText().toString().equals(reTypePassword.getText().toString())) {
                    return true;
                } else {
                    snackbar = MessageUtils.showSnackBar(getActivity(), view, "PIN Mismatched");
                }
            } else {
                snackbar = MessageUtils.showSnackBar(getActivity(), view, "PIN length should be 4 digit");
            }
        } else {
            snackbar = MessageUtils.showSnackBar(getActivity(), view, "Fields Can't be empty");
        }
        return false;
    }

    private void resetPIN() {
        // Both entries are sent trimmed, together with the API type and the local IP address.
        retrofitService.callUpdatePIN(Details.API_TYPE, Details.getLocalIpAddress(), pn, password.getText().toString().trim(), reTypePassword.getText().toString().trim()).enqueue(new Callback<ModelOTP>() {
            @Override
            public void onResponse(Call<ModelOTP> call, Response<ModelOTP> response) {
                try {
                    if (response.isSuccessful()) {
                        ModelOTP message = response.body();
                        // The body code is separate from the HTTP status; for any other body code,
                        // the snackbar text comes from MessageUtils.showFailureCode for the HTTP
                        // status.
                        if (message.getResponsecode().equals("200")) {
                            setDialog();
                        } else {
                            snackbar = MessageUtils.showSnackBar(getActivity(), view, MessageUtils.showFailureCode(response.code()));
                        }
                    } else {
                        // For a non-2xx HTTP status, the text is built by
                        // MessageUtils.setErrorMessage from the status code.
                        snackbar = MessageUtils.setErrorMessage(getActivity(), view, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelOTP> call, Throwable t) {
                snackbar = MessageUtils.showSnackBar(getActivity(), view, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    private void setDialog() {
        // Reuses the activation-account dialog layout and replaces its title and message texts.
        final Dialog activationDailog = new Dialog(getActivity());
        activationDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activationDailog.setContentView(R.layout.dialog_activation_account);
        activationDailog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        activationDailog.getWindow().setWindowAnimations(R.style.grow);
        CustomTextView cancel = (CustomTextView) activationDailog.findViewById(R.id.dialog_message);
        CustomTextView title = (CustomTextView) activationDailog.findViewById(R.id.title_activation);
        title.setText("Change Password");
        cancel.setText("Your Password has been Changed Successfully");
        activationDailog.show();
        // Set to non-cancelable after show, so only the done button closes the dialog.
        activationDailog.setCancelable(false);
        CustomTextView done = (CustomTextView) activationDailog.findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationDailog.dismiss();
                // The number is stored in the static Utils.MOBILE_NUMBER before the screen
                // switches to Login.
                Utils.MOBILE_NUMBER = pn;
                Utils.passFragmentBackStack(getActivity(), new Login());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the last snackbar stored by this screen, whichever path showed it.
        MessageUtils.dismissSnackBar(snackbar);
    }
}
