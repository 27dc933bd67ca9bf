/*
 * Startup fragment that hides the toolbar, stores the FCM registration token in shared preferences
 * and, on every resume, asks the server for the current app version. If the installed version is
 * lower, it shows an update dialog that is either forced or skippable. Otherwise it opens Home,
 * Login or a screen chosen by the fragment arguments, depending on whether saved credentials
 * exist. The isRun flag is set in onViewCreated and onResume and cleared in onPause and onStop,
 * and it gates most navigation. skipBtn repeats the same routing for the skip paths, with a
 * shorter argument check.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitCall;
import com.solderia.milk.api.imageApi.RetrofitCallForPHP;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.models.forceupdate.ForceUpdate;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import customviews.CustomButton;
import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for update_btn, update_skip_btn and skip_btn from the splash layout.
 * Per-instance state (token, preferences, isRun) is shared between the lifecycle methods and the
 * asynchronous callbacks.
 */
public class SplashScreen extends Fragment implements View.OnClickListener{
    /**
     * networkDialog holds the dialog shown while offline and is dismissed on the next check that
     * finds a network. dialogIP is built once in dynamicIP and dismissed once the server returns a
     * version.
     */
    private Dialog networkDialog, dialogIP;
    /**
     * Starts as an empty string and is replaced only when the FCM callback succeeds. The later
     * non-null checks therefore pass even before the callback has run.
     */
    private String token = "";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The installed versionName parsed as a number and rounded to two decimals. "1.5" becomes
     * 1.50, and "1.10" becomes 1.1. A versionName such as "1.2.3" throws in parseDouble, and the
     * outer catch in onGenerationToken then ends the check silently.
     */
    private Double currentversion;
    private CustomTextView error_msg, update_txt, update_skip_txt;
    private CustomButton skip_btn, update_btn, update_skip_btn;
    private RelativeLayout update_layout, update_skip_layout;
    private ConstraintLayout mSNackView;
    /**
     * True only between onViewCreated/onResume and onPause/onStop. Navigation guarded by it is
     * skipped when a server reply arrives after the fragment has left the foreground.
     */
    private boolean isRun = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity)getActivity()).disableToolbar();
        return inflater.inflate(R.layout.splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSNackView = view.findViewById(R.id.splash_snack_view);
        error_msg = (CustomTextView) view.findViewById(R.id.error_msg);
        update_layout = (RelativeLayout) view.findViewById(R.id.update_layout);
        update_txt = (CustomTextView) view.findViewById(R.id.update_txt);
        update_btn = (CustomButton) view.findViewById(R.id.update_btn);
        update_skip_layout = (RelativeLayout) view.findViewById(R.id.update_skip_layout);
        update_skip_txt = (CustomTextView) view.findViewById(R.id.update_skip_txt);
        update_skip_btn = (CustomButton) view.findViewById(R.id.update_skip_btn);
        skip_btn = (CustomButton) view.findViewById(R.id.skip_btn);

        // Both inline update panels start hidden; update prompts are shown through
        // showForceUpdateDialog.
        update_layout.setVisibility(View.GONE);
        update_skip_layout.setVisibility(View.GONE);

        update_btn.setOnClickListener(this);
        update_skip_btn.setOnClickListener(this);

        skip_btn.setOnClickListener(this);

        // This is the same private preferences file that skipBtn reopens and that the routing code
        // reads for "mailid", "password" and "token".
        sharedPreferences =
                (getActivity()).getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE);

        // The token is fetched asynchronously, so the callback may finish before or after the
        // version request started in onResume.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure, only a log entry is written; the token field and the stored
                // preference keep their earlier values.
                if (!task.isSuccessful()) {
                    Log.d("dsdsds", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                token = task.getResult();

                editor = sharedPreferences.edit();
                // Prefixing with "" turns a null result into the text "null" instead of storing
                // null.
                editor.putString("token", "" + token);
                // commit() writes synchronously, so the key is on disk before the routing code
                // tests contains("token").
                editor.commit();
                Log.d("dsdsds", "FCM registration token received");
            }
        });

        isRun = true;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume repeats the version check. Returning from the store therefore checks again
        // and shows a new dialog if the version is still lower.
        isRun = true;

        onGenerationToken();

    }

    /**
     * Writes one test entry to the Realtime Database. push() creates a unique child under the
     * fixed key, and inside it a map is keyed by the current time formatted as "yyyy-MM-dd
     * hh:mm:ss a" (12-hour clock with AM/PM). The three fields are all stored as strings,
     * including the millisecond timestamp and "false".
     */
    private void onInsertRealTime() {

        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();

        Map<String, Object> mapChild = new HashMap<>();
        mapChild.put("createdAt", System.currentTimeMillis() + "");
        mapChild.put("message", "Testing");
        mapChild.put("seen", "false");

        Map<String, Object> mapParent = new HashMap<>();
        mapParent.put(DateUtils.getCurrentDate("yyyy-MM-dd hh:mm:ss a"), mapChild);
        myRef.child("5550100199").push().setValue(mapParent);

    }

    /**
     * Shows a non-cancelable dialog prefilled with RetrofitCall.BASE_URL. Non-empty input replaces
     * both base URLs and reruns the version check; empty or whitespace-only input is ignored and
     * the dialog stays open.
     */
    private void dynamicIP() {
        // Because of this null check, the dialog is built at most once per fragment instance, and
        // later calls do nothing even after it has been dismissed.
        if (dialogIP == null) {
            dialogIP = new Dialog(getActivity());
            dialogIP.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogIP.setContentView(R.layout.dialog_ip_insert);
            dialogIP.setCancelable(false);

            CustomTextEditView mEdtIP = (CustomTextEditView) dialogIP.findViewById(R.id.edtIPAddress);
            CustomTextView txtTitle = (CustomTextView) dialogIP.findViewById(R.id.txtTitle);
            txtTitle.setText("Dynamic IP for "+getActivity().getString(R.string.app_name));
            mEdtIP.setText(RetrofitCall.BASE_URL);
            dialogIP.show();

            // With setCancelable(false), back and outside touches do not cancel the dialog, so
            // this runs only if cancel() is called on it.
            dialogIP.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onGenerationToken();
                }
            });

            dialogIP.findViewById(R.id.btnIPChanged).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ipAddress = mEdtIP.getText().toString().trim();
                    if (!ipAddress.isEmpty()) {
                        // Both are static fields, so the new address outlives this fragment
                        // instance.
                        RetrofitCall.BASE_URL = ipAddress;
                        RetrofitCallForPHP.BASE_URL_PHP = ipAddress;
                        onGenerationToken();
                    }
                }
            });
        }
    }

    /**
     * Reads the installed version, then calls getAppCurrentVersion with Details.API_TYPE and the
     * local IP address. The reply decides between an update dialog, routing, or an error shown in
     * error_msg. When offline, it only shows the network dialog and schedules no retry; the next
     * onResume tries again.
     */
    private void onGenerationToken() {
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // If the package is not found, packageInfo stays null, and the versionName read on
                // the next line throws. The outer catch ends the method without a request.
                packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            currentversion = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(packageInfo.versionName)));

            if (NetworkTester.isNetworkAvailable(getActivity())) {
                // Dismisses a network dialog left from an earlier offline attempt, now that a
                // network is available.
                MessageUtils.dismissDialog(networkDialog);
                Utils.getRetroService(getActivity()).getAppCurrentVersion(Details.API_TYPE, Details.getLocalIpAddress()).enqueue(new Callback<ForceUpdate>() {
                    @Override
                    public void onResponse(Call<ForceUpdate> call, Response<ForceUpdate> response) {
                        try {
                            if (response.isSuccessful()) {

                                ForceUpdate baseModel = response.body();
                                // The response code is compared as the string "200". If the body
                                // is null, the else branch reads getMessage() on null, and the
                                // outer catch shows that exception's message instead.
                                if (baseModel != null && baseModel.getResponsecode().equals("200")) {

                                    if (baseModel.getResponse() != null) {

                                        // A server reply with version data means the current base
                                        // URL works, so any open IP dialog is closed.
                                        MessageUtils.dismissDialog(dialogIP);

                                        // A strict comparison. With an installed 1.20, a server
                                        // version of 1.3 shows the dialog, while 1.2 or anything
                                        // below goes straight to routing.
                                        if (currentversion < baseModel.getResponse().getVersion()) {
                                            // The flag only decides whether the dialog keeps its
                                            // Skip button.
                                            if (baseModel.getResponse().isForceUpdate()) {
                                                showForceUpdateDialog(baseModel.getResponse().getMessage(), true);
                                            } else {
                                                showForceUpdateDialog(baseModel.getResponse().getMessage(), false);
                                            }
                                        } else {

                                            // Only the presence of both keys is checked, not their
                                            // values; together they count as a saved login.
                                            if (sharedPreferences.contains("mailid") && sharedPreferences.contains("password")) {

                                                try {
                                                    // Without arguments, a logged-in user always lands
                                                    // on Home.
                                                    if (getArguments() != null) {

                                                        // The arguments are checked in a fixed order:
                                                        // "inbox" (unless a "view_name" names the screen, as
                                                        // notifications do), then "deepling", then "view_name".
                                                        // Only the first key found decides the destination.
                                                        if (getArguments().containsKey("inbox") && !getArguments().containsKey("view_name")) {
                                                            Bundle bundle = getArguments().getBundle("inbox");
                                                            if (bundle != null) {
                                                                Inbox inbox = new Inbox();
                                                                Bundle bundlenext = new Bundle();
                                                                bundlenext.putBundle("inbox", bundle);
                                                                inbox.setArguments(bundlenext);

                                                                try {
                                                                    if (isRun)
                                                                        Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                try {
                                                                    if (isRun)
                                                                        Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } else if (getArguments().containsKey("deepling")) {
                                                            // Only the exact value "yes" opens ShareFriends, and
                                                            // any other value opens Home. A missing string
                                                            // throws here, the catch below swallows it, and no
                                                            // screen is opened.
                                                            if (getArguments().getString("deepling").equals("yes")) {
                                                                if (isRun)
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new ShareFriends());
                                                            } else {
                                                                if (isRun)
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                            }
                                                        } else if (getArguments().containsKey("view_name")) {
                                                            // Matching is exact and case-sensitive.
                                                            // "PRODUCTDELIVERYLIST" and "PRODUCTDELIVERY" both
                                                            // open DeliveryHistoryProduct. Only "go_to_inbox" is
                                                            // added with a back stack. These destinations are
                                                            // opened without the isRun check used by the other
                                                            // branches.
                                                            String viewName = getArguments().getString("view_name");
                                                            if (viewName != null && !viewName.isEmpty()) {
                                                                if (viewName.equals("go_to_inbox")) {
                                                                    Utils.passFragmentBackStack(getActivity(), new Inbox());
                                                                } else if (viewName.equals("MYSUBSCRIPTION")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new SubscriptionOrTypesOfMilk());
                                                                }else if (viewName.equals("EDITSUBSCRIPTION")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new DeliveryHistorySubscription());
                                                                }  else if (viewName.equals("PRODUCTDELIVERYLIST")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new DeliveryHistoryProduct());
                                                                } else if (viewName.equals("BONUSDELIVERYLIST")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new DeliveryHistoryBonus());
                                                                } else if (viewName.equals("SUBSCRIPTIONPAYMENT")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new DeliveryHistoryPaymentAll());
                                                                } else if (viewName.equals("WALLETHISTORY")) {
                                                                    // The wallet screen receives "from" set to "main" as
                                                                    // its only argument.
                                                                    WalletPassBook fragment = new WalletPassBook();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("from", "main");
                                                                    fragment.setArguments(bundle);
                                                                    Utils.passFragmentWithoutBackStack(getActivity(),fragment);
                                                                } else if (viewName.equals("PROFILE")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new UserProfile());
                                                                } else if (viewName.equals("UNPAIDBILLS")) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new UnPaidBills());
                                                                } else if ("PRODUCTDELIVERY".equals(viewName)) {
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new DeliveryHistoryProduct());
                                                                } else {
                                                                    // An unrecognised name opens ShareFriends when
                                                                    // Utils.DEEP_LINK_DATA is set and Home otherwise.
                                                                    if (Utils.DEEP_LINK_DATA != null) {
                                                                        Utils.passFragmentWithoutBackStack(getActivity(), new ShareFriends());
                                                                    } else {
                                                                        Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                                    }
                                                                }
                                                            } else {
                                                                // A null or empty "view_name" falls back to Home.
                                                                if (isRun)
                                                                    Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                            }
                                                        } else {
                                                            if (isRun)
                                                                Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                        }
                                                    } else {
                                                        if (isRun)
                                                            Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // Both branches open Login; they differ only in
                                                // whether the token is written first. If the FCM
                                                // callback has already stored "token", nothing is
                                                // written here.
                                                try {
                                                    if (!sharedPreferences.contains("token")) {
                                                        try {
                                                            if (token != null) {
                                                                editor = sharedPreferences.edit();
                                                                editor = sharedPreferences.edit();
                                                                editor.putString("token", token);
                                                                editor.commit();
                                                            }

                                                            if (isRun)
                                                                Utils.passFragmentWithoutBackStack(getActivity(), new Login());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        if (isRun)
                                                            Utils.passFragmentWithoutBackStack(getActivity(), new Login());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    } else {
                                        // A "200" reply without response data shows a fixed error
                                        // text and stops on the splash screen.
                                        error_msg.setText("Something went wrong");
                                        error_msg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    error_msg.setVisibility(View.VISIBLE);
                                    error_msg.setText(baseModel.getMessage());
                                }
                            } else {
                                // Non-2xx HTTP codes are turned into text by
                                // MessageUtils.showFailureCode and displayed.
                                error_msg.setText(MessageUtils.showFailureCode(response.code()));
                                error_msg.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the reply, including the
                            // null-body case above, is shown through its message.
                            e.printStackTrace();
                            error_msg.setText(e.getMessage());
                            error_msg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ForceUpdate> call, Throwable t) {
                        // On a transport failure, the message is shown and the error text becomes
                        // tappable. Tapping opens a fresh SplashScreen on the back stack. That new
                        // instance has no arguments, so its routing ignores the ones given to this
                        // fragment.
                        String message = MessageUtils.showFailureMessage(t.getMessage());
                        error_msg.setText(message);
                        error_msg.setVisibility(View.VISIBLE);

                        error_msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isRun)
                                    Utils.passFragmentBackStack(getActivity(), new SplashScreen());
                            }
                        });
                    }
                });
            } else {
                // The returned dialog is kept so the next successful network check can dismiss it.
                networkDialog = MessageUtils.showNetworkDialog(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the dialog_internet layout with new texts. The dialog is non-cancelable, so only its
     * buttons close it. Update dismisses it and opens the store page. Skip dismisses it and routes
     * through skipBtn. When the update is forced, Skip is hidden and Update is the only way out.
     */
    public void showForceUpdateDialog(String message, boolean isForceUpdate) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.setCancelable(false);
            // The window's background and animation are set from resources.
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
            dialog.getWindow().setWindowAnimations(R.style.grow);
            CustomTextView messagetitle = (CustomTextView) dialog.findViewById(R.id.message_title);
            CustomTextView message1 = (CustomTextView) dialog.findViewById(R.id.message);
            CustomTextView cancel = (CustomTextView) dialog.findViewById(R.id.cancel);
            CustomTextView gotoStore = (CustomTextView) dialog.findViewById(R.id.gotoSt);

            messagetitle.setText("Update Available");
            messagetitle.setAllCaps(true);
            message1.setText(message);

            cancel.setText("Skip");
            gotoStore.setText("Update");

            dialog.show();

            if (isForceUpdate) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
            }

            gotoStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageUtils.dismissDialog(dialog);
                    onUpdateFromPlayStore(getActivity());
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.dismissDialog(dialog);
                    skipBtn();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isRun so that server replies arriving after the fragment stops do not start fragment
     * transactions.
     */
    @Override
    public void onStop() {
        super.onStop();
        isRun = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also cleared here because onPause comes before onStop, which closes the gap as soon as
        // the fragment leaves the foreground.
        isRun = false;
    }

    @Override
    public void onClick(View view) {
        // Both update buttons open the store, and skip_btn routes through skipBtn just as the
        // dialog's Skip does.
        switch (view.getId()) {
            case R.id.update_btn:
                onUpdateFromPlayStore(getActivity());
                break;
            case R.id.update_skip_btn:
                onUpdateFromPlayStore(getActivity());
                break;
            case R.id.skip_btn:
                skipBtn();
                break;

        }
    }

    public static void onUpdateFromPlayStore(FragmentActivity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes without a version check. It differs from the routing in onGenerationToken: "inbox" is
     * tested even when "view_name" is present, and "view_name" itself is never read, so those
     * arguments end on Home.
     */
    private void skipBtn() {
        try {
            // Reopens the same preferences file, so the field is set even if this runs on a path
            // that did not go through onViewCreated.
            sharedPreferences =
                    (getActivity()).getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE);

            if (sharedPreferences.contains("mailid") && sharedPreferences.contains("password")) {

                try {
                    if (getArguments() != null) {

                        if (getArguments().containsKey("inbox")) {
                            Bundle bundle = getArguments().getBundle("inbox");
                            // With a non-null inbox bundle, the Inbox fragment is opened carrying
                            // that bundle under "inbox". With a null bundle, no screen is opened.
                            if (bundle != null) {
                                Inbox inbox = new Inbox();
                                Bundle bundlenext = new Bundle();
                                bundlenext.putBundle("inbox", bundle);
                                inbox.setArguments(bundlenext);

                                try {
                                    if (isRun)
                                        Utils.passFragmentWithoutBackStack(getActivity(), inbox);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else  if(getArguments().containsKey("deepling")) {
                            // A missing "deepling" string throws here, and the catch below leaves
                            // the user on the splash screen.
                            if(getArguments().getString("deepling").equals("yes")){
                                if (isRun) Utils.passFragmentWithoutBackStack(getActivity(), new ShareFriends());
                            }
                            else{
                                if (isRun) Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                            }
                        }
                        else {
                            if (isRun)
                                Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                        }
                    } else {
                        if (isRun)
                            Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    // Stores the token only when no "token" key exists yet. Either way the user is
                    // sent to Login.
                    if (!sharedPreferences.contains("token")) {

                        try {
                            if (token != null) {
                                editor = sharedPreferences.edit();
                                editor.putString("token", token);
                                editor.commit();
                            }

                            if (isRun)
                                Utils.passFragmentWithoutBackStack(getActivity(), new Login());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (isRun) Utils.passFragmentWithoutBackStack(getActivity(), new Login());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the default state is saved. The token field and currentversion are rebuilt by
     * onViewCreated and onResume after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
