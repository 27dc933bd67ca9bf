/*
 * Shows a referral screen and lets the user share a referral message through other apps. When the
 * view is created, the fields are bound, the referral code is filled from the stored mobile
 * number, and an asynchronous referral request is sent. The Retrofit callbacks then show either
 * the offer and terms (inside mShowAll) or a message in mNoData, never both. Each share button
 * builds one ACTION_SEND text intent. The text reads the referral code back from the bound view,
 * so sharing works only after onViewCreated has filled it.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.referral.ModelReferralInfo;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on its own three share rows and routes each one through onClick to
 * shareFriends.
 */
public class ShareFriends extends Fragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView. Views annotated
     * with BindView are null outside that window.
     */
    private Unbinder unbinder;
    /**
     * Holds the most recent snackbar from any share or request path, so onDestroyView can dismiss
     * it.
     */
    private Snackbar snackbar;
    @BindView(R.id.share_whats_app)
    LinearLayout mShareWhatsApp;
    @BindView(R.id.share_email)
    LinearLayout mShareEmail;
    @BindView(R.id.share_more)
    LinearLayout mShareMore;
    @BindView(R.id.referral_id)
    CustomTextView mReffralId;
    @BindView(R.id.terms)
    JustifiedTextView mTerms;
    @BindView(R.id.opt_snak_view)
    ConstraintLayout snack_view;
    @BindView(R.id.referral_no_data)
    CustomTextView mNoData;
    @BindView(R.id.referral_message)
    CustomTextView mReferralMsg;
    @BindView(R.id.show_all)
    NestedScrollView mShowAll;
    /**
     * Progress dialog shown while the referral request is in flight. Both callbacks dismiss it
     * first, before touching any views.
     */
    private Dialog dialog;

    public ShareFriends() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).disableNavigationView(getActivity().getString(R.string.referral));
        return inflater.inflate(R.layout.frag_share_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener and setText calls below, because until then every
        // BindView field is null.
        unbinder = ButterKnife.bind(this, view);
        mShareWhatsApp.setOnClickListener(this);
        mShareEmail.setOnClickListener(this);
        mShareMore.setOnClickListener(this);

        // The shown referral code is the stored mobile number. shareFriends later reads it back
        // from this view instead of from Details.
        mReffralId.setText(Details.getMobileNo(getActivity()));
        mTerms.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        // Started last, so every view the callbacks touch is already bound.
        onCalledReferral();
    }

    private void onCalledReferral() {
        try {
            // The dialog is stored in a field so the asynchronous callbacks, which run later, can
            // dismiss it.
            dialog = MessageUtils.showDialog(getActivity());
            // Sends the header token, the API type and the local IP address, then returns at once;
            // the result arrives in one of the two callbacks below.
            Utils.getRetroService(getActivity()).callReferral(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress()).enqueue(new Callback<ModelReferralInfo>() {
                @Override
                public void onResponse(Call<ModelReferralInfo> call, Response<ModelReferralInfo> response) {
                    MessageUtils.dismissDialog(dialog);
                    try {
                        // Checks only the HTTP status. The body carries its own code, which is
                        // checked separately below.
                        if (response.isSuccessful()) {
                            ModelReferralInfo info = response.body();
                            // Compared as a string. For example, HTTP 200 with a body code of
                            // "400" skips the offer and shows the body's message in mNoData.
                            if (info.getResponsecode().equals("200")) {
                                // The flag decides eligibility. When it is true, the amount and
                                // minimum amount from the response are inserted into the offer and
                                // terms text.
                                if (info.getResponse().getREFERALFLAG()) {
                                    mShowAll.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    mReferralMsg.setText("Refer Your Friends and Earn Rs " + info.getResponse().getREFERALAMOUNT()
                                            + " for Every Referral");
                                    mTerms.setText("* Referral Bonus will be paid for every successful " +
                                            "referral , after you friend successfully pays for the first " +
                                            "subscription of amount more than Rs." + info.getResponse().getREFERALMINAMOUNT() + ".\n" +
                                            "\n" +
                                            "* You can earn multiple referral bonus referring multiple friends.\n" +
                                            "\n" +
                                            "* Referral Bonus will be credited to your wallet which can be used " +
                                            "for future subscriptions.");
                                } else {
                                    // The request succeeded but the user is not eligible, so the
                                    // share area is hidden and a fixed notice built from the app
                                    // name is shown.
                                    mShowAll.setVisibility(View.GONE);
                                    mNoData.setVisibility(View.VISIBLE);
                                    mNoData.setText("Referral not available to you. Contact to " + getActivity().getString(R.string.app_name));
                                }
                            } else {
                                mShowAll.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                                mNoData.setText(info.getMessage());
                            }
                        } else {
                            // A non-2xx status is mapped to text by MessageUtils. It is shown both
                            // as a snackbar and in mNoData.
                            String msg = MessageUtils.showFailureCode(response.code());
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, msg);
                            mShowAll.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText(msg);
                        }
                    } catch (Exception e) {
                        // Any exception in this handler is only printed; the screen keeps whatever
                        // state it had before.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelReferralInfo> call, Throwable t) {
                    // Network or conversion failures end up here instead of in onResponse, and
                    // they get the same snackbar and mNoData treatment.
                    MessageUtils.dismissDialog(dialog);
                    try {
                        String failure = MessageUtils.showFailureMessage(t.getMessage());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, failure);
                        mShowAll.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText(failure);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view. If a callback arrives after this point, it finds null views and
        // falls into its own catch block.
        unbinder.unbind();
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears a static field shared through Utils, so deep-link data does not outlive this
        // fragment.
        Utils.DEEP_LINK_DATA = null;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only these three IDs are handled. Each maps to one of the type strings shareFriends
            // switches on.
            switch (view.getId()) {
                case R.id.share_whats_app:
                    shareFriends("whatsapp");
                    break;
                case R.id.share_email:
                    shareFriends("sms");
                    break;
                case R.id.share_more:
                    shareFriends("all");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only delegates to the superclass and adds no behaviour.
        super.startActivityForResult(intent, requestCode);

    }

    /**
     * Fills the same subject and text into one plain-text ACTION_SEND intent. The type only
     * decides which package, if any, the intent is restricted to. Every failure is printed and
     * nothing is launched.
     */
    private void shareFriends(String type) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String subject = getActivity().getString(R.string.referral_title);
            // Built before the switch, so every branch shares identical text.
            final String extraText = "Referral Code : Use my Referral Code " + mReffralId.getText().toString() + " and get 500ml Fresh Cow Milk absolutely free home delivered. Please Download the app from " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

            switch (type) {
                case "all":
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
                    getActivity().startActivity(Intent.createChooser(sendIntent, "Share Referral Code"));
                    break;
                case "whatsapp":
                    // Checks first for the fixed package. If it is missing, only a snackbar is
                    // shown and no intent is started.
                    if (Utils.appInstalledOrNot("com.whatsapp", getActivity())) {
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
                        sendIntent.setPackage("com.whatsapp");
                        getActivity().startActivity(Intent.createChooser(sendIntent, "Share Referral Code"));
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "Application is not installed.");
                    }
                    break;
                case "sms":
                    // Target the user's default SMS application
                    try {
                        // Reads the default SMS app's package name from secure settings. If the
                        // setting is null or has no launchable activity, the resolve chain throws,
                        // and the catch below only prints the error.
                        String defaultApplication = Settings.Secure.getString(getActivity().getContentResolver(), "sms_default_application");
                        PackageManager pm = getActivity().getApplicationContext().getPackageManager();

                        // The launch intent exists only to resolve the activity's package, which
                        // is then used to target the send intent.
                        Intent mainIntent = pm.getLaunchIntentForPackage(defaultApplication);
                        ResolveInfo resolveInfo = pm.resolveActivity(mainIntent, 0);
                        String packageName = resolveInfo.activityInfo.packageName;
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
                        sendIntent.setPackage(packageName);
                        getActivity().startActivity(Intent.createChooser(sendIntent, "Share Referral Code"));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                default:
                    // Reached for any type string other than the three above. getPackageInfo
                    // throws NameNotFoundException when the fixed package is absent, which skips
                    // the launch.
                    PackageManager pm = getActivity().getPackageManager();
                    try{
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
                        pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
                        sendIntent.setPackage("com.google.android.gm");
                        getActivity().startActivity(Intent.createChooser(sendIntent, "Share Referral Code"));
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
