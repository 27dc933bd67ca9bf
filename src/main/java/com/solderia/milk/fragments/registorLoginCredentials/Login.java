/*
 * Login screen: it inflates the login layout, prefills the mobile field from the shared
 * Utils.MOBILE_NUMBER, and wires four controls that either submit credentials or open the OTP,
 * Forgot and Register fragments, each only when NetworkTester reports a connection. Submitting
 * runs validation() and then callApi(), which builds a header token from the typed number and PIN
 * and sends it with the saved device token through the Retrofit service, behind a dialog that any
 * key press cancels. On an app-level "200" reply whose first role is "USER", the header, number,
 * PIN, name and city go into the shared preferences file, MainActivity's header views are updated,
 * and Home replaces this fragment. Every message is shown as a snackbar kept in one field, so the
 * pause and destroy callbacks can dismiss it.
 */
package com.solderia.milk.fragments.registorLoginCredentials;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.api_insatlled_user.InstalledUserDataModel;
import com.solderia.milk.adapters.api_insatlled_user.UpdateDeviceRetrofitCall;
import com.solderia.milk.adapters.api_insatlled_user.UpdateLoginDeviceDetails;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.intermediateClass.NavigationHeaderTexts;
import com.solderia.milk.models.login.LoginCreditentials;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Fragment {

    /**
     * Static, so it is shared by every Login instance and outlives any one of them; it is assigned
     * only through setNavigationHeaderText.
     */
    public static NavigationHeaderTexts navigationHeaderText;
    private Button login;
    private CustomTextEditView username, pwd;
    private TextView forgot, activate;
    private CustomTextView register;
    private ConstraintLayout snack_view;
    /**
     * Holds the most recently assigned snackbar; each new message overwrites it, so the lifecycle
     * callbacks dismiss only the latest one.
     */
    private Snackbar snackBar;
    private RetrofitService retrofitService;
    /**
     * Computed in callApi and read again in the response handlers when it is persisted, so callApi
     * must run before either handler.
     */
    private String header;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private TextInputLayout pwd_ipl;
    /**
     * Root view kept after onCreateView so validation and the asynchronous callbacks can anchor
     * snackbars; it is null until onCreateView has run.
     */
    private View view;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Acts on the activity rather than this fragment's views, so it can run before the layout
        // is inflated.
        Utils.showKeyboardBelowLayout(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableToolBar(getString(R.string.login));
        View rootview = inflater.inflate(R.layout.loginorregister, container,
                false);
        login = (Button) rootview.findViewById(R.id.login);
        username = (CustomTextEditView) rootview.findViewById(R.id.name);
        pwd = (CustomTextEditView) rootview.findViewById(R.id.pwd);
        activate = (TextView) rootview.findViewById(R.id.activate);
        forgot = (TextView) rootview.findViewById(R.id.forgot);
        register = (CustomTextView) rootview.findViewById(R.id.register);
        snack_view = rootview.findViewById(R.id.snack_view);
        pwd_ipl = (TextInputLayout) rootview.findViewById(R.id.pwd_ipl);
        // Mode 0 is Context.MODE_PRIVATE; callApi reads the device token from this same file and
        // the login handler writes to it.
        sharedPreferences = getActivity().getSharedPreferences(Details.SHARED_FILE_NAME, 0);
        pwd_ipl.setTypeface(MessageUtils.setType(getActivity(), "ProximaNovaRegular.ttf"));
        pwd_ipl.setPasswordVisibilityToggleEnabled(true);

        // Prefills the field with the number left in Utils.MOBILE_NUMBER and moves the cursor to
        // its end; an IndexOutOfBoundsException from setSelection is logged so the screen still
        // opens.
        try {
            username.setText(Utils.MOBILE_NUMBER);
            username.setSelection(username.getText().toString().length());
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The connection check comes first, so validation messages appear only when a
                // request could actually be sent.
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    if (validation()) {
                        callApi();
                    }
                } else {
                    snackBar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
            }
        });
        try {
            // Any exception from this call is logged so view creation continues and the listeners
            // below are still attached.
            Utils.validateMobileNumber(username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The OTP fragment gets "from" set to "onUserLogin" and an empty "number"; it is
                // built before the network check, so when offline it is simply dropped.
                Fragment otp = new OTP();
                Bundle bd = new Bundle();
                bd.putString("from", "onUserLogin");
                bd.putString("number", "");
                otp.setArguments(bd);
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    // Clearing the shared number here means a Login screen shown later starts with
                    // an empty field instead of the old prefill.
                    Utils.MOBILE_NUMBER = "";
                    Utils.passFragmentBackStack(getActivity(), otp);
                } else {
                    snackBar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.MOBILE_NUMBER = "";
                    Utils.passFragmentBackStack(getActivity(), new Forgot());
                } else {
                    snackBar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.MOBILE_NUMBER = "";
                    Utils.passFragmentBackStack(getActivity(), new Register());
                } else {
                    snackBar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
            }
        });
        view = rootview;
        return rootview;
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns false:
     * number non-empty, PIN non-empty, number exactly 10 characters, Utils.isValidMobileNumber,
     * then PIN exactly 4 characters. For example "98765" with PIN "1234" stops at the length check
     * with "Enter a Valid Mobile number". When isValidMobileNumber returns false this method shows
     * nothing itself; that method gets the view and activity for its own reporting.
     */
    private boolean validation() {
        boolean flag = false;
        if (!username.getText().toString().equals("")) {
            if (!pwd.getText().toString().equals("")) {
                if (username.getText().toString().length() == 10) {
                    if (Utils.isValidMobileNumber(username.getText().toString(), view, getActivity())) {
                        if (pwd.getText().toString().length() == 4) {
                            flag = true;
                        } else {
                            snackBar = MessageUtils.showSnackBar(getActivity(), view, "PIN should be 4 characters");
                        }
                    }
                } else {
                    snackBar = MessageUtils.showSnackBar(getActivity(), view, "Enter a Valid Mobile number");
                }

            } else {
                snackBar = MessageUtils.showSnackBar(getActivity(), view, "Please Enter the Password");
            }

        } else {
            snackBar = MessageUtils.showSnackBar(getActivity(), view, "Please Enter Mobile Number");
        }
        return flag;
    }

    /**
     * onPause, onDestroyView and onDestroy all dismiss the current snackbar, so a message never
     * stays attached once the screen is left or torn down.
     */
    public void onDestroy() {
        super.onDestroy();
        MessageUtils.dismissSnackBar(snackBar);
    }

    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackBar);
    }

    public void onPause() {
        super.onPause();
        MessageUtils.dismissSnackBar(snackBar);
    }

    private void callApi() {
        // The token is derived from the number and PIN typed at call time and kept in the field so
        // the success path can save exactly what was sent.
        header = Details.generateHeaderToken(username.getText().toString(), pwd.getText().toString());
        retrofitService = Utils.getRetroService(getActivity());
        // When no token has been saved the default empty string is sent in its place.
        String devices_token = sharedPreferences.getString("token", "");
        final Call<LoginCreditentials> modellogin = retrofitService.onUserLogin(header, Details.API_TYPE,
                Details.getLocalIpAddress(), username.getText().toString(), pwd.getText().toString(), devices_token);

        // The progress dialog is shown before enqueue so it covers the whole request.
        final Dialog dialog = MessageUtils.showDialog(getActivity());

        // Any key event on the dialog dismisses it, cancels the request and shows the user_cancel
        // message; returning false lets the key still get its default handling. Retrofit reports a
        // cancelled call through onFailure, which then runs and replaces this snackbar.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                modellogin.cancel();
                snackBar = MessageUtils.showSnackBar(getActivity(), view, getString(R.string.user_cancel));
                return false;
            }
        });
        modellogin.enqueue(new Callback<LoginCreditentials>() {

            @Override
            public void onResponse(Call<LoginCreditentials> call, Response<LoginCreditentials> response) {
                // Dismissed before any parsing, so the dialog closes on every response path,
                // including one that throws below.
                MessageUtils.dismissDialog(dialog);
                try {
                    // isSuccessful covers HTTP 2xx only; other codes go to setErrorMessage, while
                    // responsecode in the body is a separate app-level status compared as the
                    // string "200".
                    if (response.isSuccessful()) {
                        LoginCreditentials creditentials = response.body();
                        if (creditentials.responsecode.equals("200")) {
                            String role = "";
                            if (creditentials.responseObject != null) {
                                // Only the first entry of the role array is examined; with a null
                                // responseObject the role stays empty.
                                role = creditentials.responseObject.role[0];
                            }
                            // Only "USER" continues; for example "ADMIN", or an empty role from a
                            // missing responseObject, gets the not-a-customer message and nothing
                            // is saved.
                            if (!role.isEmpty() && role.equals("USER")) {
                                Utils.MOBILE_NUMBER = "";
                                editor = sharedPreferences.edit();
                                editor.putString("header", header);
                                editor.putString("mailid", username.getText().toString());
                                editor.putString("password", pwd.getText().toString());
                                editor.putString("userName", creditentials.responseObject.fullname.toString());
                                editor.putString("city", creditentials.responseObject.city.toString());
                                // commit writes synchronously, so the values are stored before
                                // Home is created.
                                editor.commit();
                                // The static header views in MainActivity may not exist yet, hence
                                // the null checks before setting the name and mobile number.
                                if (MainActivity.mUserName != null) {
                                    MainActivity.mUserName.setText("" + Utils.capitalize(creditentials.responseObject.fullname));
                                }
                                if (MainActivity.mUserMobileNo != null) {
                                    MainActivity.mUserMobileNo.setText("" + creditentials.responseObject.mobile);
                                }
                                // Set before Home is created so the flag is already true when that
                                // fragment starts.
                                Utils.IS_MAP_SHOWED_FIRST_TIME = true;
                                Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                            } else {
                                MessageUtils.showSnackBar(getActivity(), view, "Your not a Customer. Please Login on Web or Try with Customer Login Details.");
                            }
                        } else {
                            snackBar = MessageUtils.showSnackBar(getActivity(), view, creditentials.message);
                        }
                    } else {
                        snackBar = MessageUtils.setErrorMessage(getActivity(), view, response.code());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginCreditentials> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                // Reached for network errors and for cancellations; the snackbar text is built
                // from the throwable's message.
                snackBar = MessageUtils.setFailureMessage(getActivity(), view, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    /**
     * Applies the same response checks as callApi's handler but accepts any non-empty role other
     * than "ADMIN", saves only the header, number and PIN, and also reports install details before
     * opening Home.
     */
    private void checkLogin(Response<LoginCreditentials> response) {
        if (response.isSuccessful()) {
            LoginCreditentials creditentials = response.body();
            if (creditentials.responsecode.equals("200")) {
                String role = "";
                if (creditentials.responseObject != null) {
                    role = creditentials.responseObject.role[0];
                }
                if (!role.isEmpty() && !role.equals("ADMIN")) {
                    editor = sharedPreferences.edit();
                    editor.putString("header", header);
                    editor.putString("mailid", username.getText().toString());
                    editor.putString("password", pwd.getText().toString());
                    editor.commit();
                    UpdateInstalledUserInfo(username.getText().toString());
                    Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                } else {
                    MessageUtils.showSnackBar(getActivity(), view, "Your not a Customer. Please onUserLogin Web or Try to Customer onUserLogin Details.");
                }
            } else {
                snackBar = MessageUtils.showSnackBar(getActivity(), view, creditentials.message);
            }
        } else {
            snackBar = MessageUtils.setErrorMessage(getActivity(), view, response.code());
        }
    }

    /**
     * Sends device details to a separate client from UpdateDeviceRetrofitCall; the response and
     * any failure are ignored. For number 9876543210 device_id becomes " Milk 9876543210" with a
     * leading space, and device_name joins manufacturer and model with two spaces.
     */
    private void UpdateInstalledUserInfo(String milkNumber) {

        UpdateLoginDeviceDetails deviceDetails = UpdateDeviceRetrofitCall.getClient().create(UpdateLoginDeviceDetails.class);
        HashMap<String, String> hashMap = new HashMap<String, String>();

        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        hashMap.put("device_id", " " + "Milk " + milkNumber);
        hashMap.put("device_name", manufacturer + "  " + model);
        // The date pattern uses "hh" with "a", so the time is 12-hour with an AM/PM marker.
        hashMap.put("install_at", DateUtils.getCurrentDate("dd-MM-yyyy hh:mm a"));
        hashMap.put("version", version);
        // retrofit calling api using hashmap
        Call<InstalledUserDataModel> call1 = deviceDetails.onStoreInslattedDevice(hashMap);

        call1.enqueue(new Callback<InstalledUserDataModel>() {
            @Override
            public void onResponse(Call<InstalledUserDataModel> call, Response<InstalledUserDataModel> response) {

            }

            @Override
            public void onFailure(Call<InstalledUserDataModel> call, Throwable t) {

            }
        });

    }

    /**
     * Stores the reference in the static field, replacing any header set earlier by another
     * caller.
     */
    public static void setNavigationHeaderText(NavigationHeaderTexts navigationHeader) {
        navigationHeaderText = navigationHeader;
    }

}
