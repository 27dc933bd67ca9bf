/*
 * Shows the signed-in user's profile from the server and lets the user change their name, address
 * and 4-digit PIN. Each change is made in a bottom-anchored dialog that posts to the service, and
 * a "200" response code replaces this fragment with a new instance so the profile reloads.
 * onViewCreated binds the views, wires the click handlers and, when a network is available,
 * requests the profile. That response fills the fields and stores locationID, lat and lng, which
 * the address dialog and the map screen read later. The address dialog chains two lookups, a
 * pincode list for locationID and then the area names for the chosen pincode, and these set the
 * pinCodeId and areaID that the address update needs.
 */
package com.solderia.milk.fragments.userProfile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.AddressMaps;
import com.solderia.milk.fragments.registorLoginCredentials.Register;
import com.solderia.milk.models.myprofile.Myprofile;
import com.solderia.milk.models.myprofile.updatepin.UpdatePIN;
import com.solderia.milk.models.register.areaInfo.ModelAreaName;
import com.solderia.milk.models.register.getpinarea.AreaPinCode;
import com.solderia.milk.models.register.getpinarea.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import customviews.CustomButton;
import customviews.CustomEditText;
import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by MainActivity, because onCreateView casts the host activity to it. Most UI
 * state lives in fields that the network callbacks, dialogs and spinner listeners share, so these
 * callbacks read whatever the latest request or selection left there.
 */
public class UserProfile extends Fragment {


    /**
     * Built once in onViewCreated and used for the profile and pincode lookups; the update, name
     * and area calls each fetch a service from Utils.getRetroService instead.
     */
    private RetrofitService retrofitService;

    private ImageButton editdetails, editname, editaddress, editpassword;
    /**
     * Profile values are written into these fields with five leading spaces by checkValidation, so
     * code that reads them back trims first, as the dialogs and the spinner preselection do.
     */
    private CustomEditText name, address1, address2, address3, locality, city, landmark, pincode, phonenumber, aadhar_no;
    private CustomButton update, boynumber;
    /**
     * Holds name, address1, landmark, locality and pincode in that order, and validationDetails
     * reads them by index 0 to 4, so adding or reordering entries changes which error goes on
     * which field.
     */
    private ArrayList<CustomEditText> editables;
    /**
     * Opened in private mode on Details.SHARED_FILE_NAME; the PIN change rewrites "header" and
     * "password" here, and the name change rewrites "userName".
     */
    private SharedPreferences sharedPreferences;
    private LinearLayout boylayout;
    private CustomTextView boyname, no_delivery_boy;
    private ImageView boypic, mMapPin;
    private SharedPreferences.Editor editor;
    /**
     * Raw pincode items from the last successful callAreaPin response.
     */
    List<ResponseItem> pincode_area_list;
    /**
     * Items of the pincode spinner, where index 0 is the "Select Pincode" placeholder, so item i
     * lines up with mAreaNameBasePinCode entry i - 1.
     */
    ArrayList<String> pincodes;
    /**
     * The most recent snackbar shown by any handler; onDestroyView dismisses only this one.
     */
    private Snackbar snackbar;
    private LinearLayout snack_view;
    /**
     * Set from the profile response only when a delivery contact with a mobile number is present;
     * the boynumber button passes it to the dialer.
     */
    private String phone_number;

    /**
     * Before inflating, tells MainActivity to disable its navigation view and passes the
     * my_profile string; the cast fails if another activity hosts the fragment.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) this.getActivity()).disableNavigationView(this.getActivity().getString(R.string.my_profile));
        return inflater.inflate(R.layout.user_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view the handlers and callbacks use is bound here, so the later calls to
        // callclicklistners and callMyProfile depend on this block running first.
        editdetails = view.findViewById(R.id.editdetails);
        editname = view.findViewById(R.id.editname);
        editaddress = view.findViewById(R.id.editaddress);
        pincode = view.findViewById(R.id.pincode);
        editpassword = view.findViewById(R.id.editpassword);
        name = view.findViewById(R.id.name);
        address1 = view.findViewById(R.id.flat_house_number);
        address2 = view.findViewById(R.id.appartment_name);
        address3 = view.findViewById(R.id.edt_locality);
        locality = view.findViewById(R.id.area_edt);
        city = view.findViewById(R.id.city);
        landmark = view.findViewById(R.id.landmark);
        phonenumber = view.findViewById(R.id.phonenumber);
        update = view.findViewById(R.id.update);
        boynumber = view.findViewById(R.id.boynumber);
        boylayout = view.findViewById(R.id.boylayout);
        boyname = view.findViewById(R.id.boyname);
        boypic = view.findViewById(R.id.boypic);
        aadhar_no = view.findViewById(R.id.aadhar_no);
        snack_view = view.findViewById(R.id.snack_view);
        deliveryboycard = view.findViewById(R.id.deliveryboycard);
        no_delivery_boy = view.findViewById(R.id.no_delivery_boy);
        mMapPin = view.findViewById(R.id.map_pin);
        mEdtEmail = view.findViewById(R.id.email);

        // The map pin is shown unconditionally; its click handler decides whether a permission
        // prompt comes first.
        mMapPin.setVisibility(View.VISIBLE);

        manager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The list must be filled before any click on update, because validationDetails indexes it
        // directly.
        editables = new ArrayList<>();
        sharedPreferences = this.getActivity().getSharedPreferences(Details.SHARED_FILE_NAME, Activity.MODE_PRIVATE);
        editables.add(name);
        editables.add(address1);
        editables.add(landmark);
        editables.add(locality);
        editables.add(pincode);

        retrofitService = Utils.getRetroService(UserProfile.this.getActivity());

        // Listeners are wired before the profile arrives, so a tap on edit name or edit address
        // before the response opens a dialog with the layout's default text.
        callclicklistners();

        // Without a network the profile request is skipped and an action snackbar is shown, so the
        // fields keep their layout defaults and locationID stays empty.
        if (NetworkTester.isNetworkAvailable(UserProfile.this.getActivity())) {
            callMyProfile();
        } else {
            snackbar = MessageUtils.showSnackBarAction(UserProfile.this.getActivity(), snack_view, getString(R.string.no_internet_connection));
        }

        // Sets the shared AddressMaps.apiStatus to "update" before opening the map. On API 23 and
        // above fine-location permission is checked at runtime first, and on older versions the
        // map opens directly.
        mMapPin.setOnClickListener(view1 -> {
            AddressMaps.apiStatus = "update";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isEnableLocation()) {
                    gotoMapView();
                } else {
                    showLocationPermissionEnable();
                }
            } else {
                gotoMapView();
            }
        });

    }

    /**
     * Checks only the fine-location permission grant; it does not check whether location services
     * are switched on.
     */
    private boolean isEnableLocation() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Cannot be dismissed by tapping outside. "Continue" starts the system permission request,
     * whose answer comes back through onRequestPermissionsResult, and "Not Now" just closes the
     * prompt.
     */
    private void showLocationPermissionEnable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.enable_location);
        builder.setCancelable(false);
        builder.setPositiveButton("Continue", (dialog, which) -> {
            dialog.cancel();
            checkLocationPermission();
        });
        builder.setNegativeButton("Not Now", (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    private void showLocationEnable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.enable_location_gps);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.set_location), (dialog, which) -> {
            dialog.cancel();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(true);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(true);
    }

    /**
     * Resets Utils.PAGE_NO to 1 and hands the map screen the lat and lng strings from the profile
     * response, which stay "" if the profile has not loaded. The map screen is pushed on the back
     * stack, so Back returns here.
     */
    private void gotoMapView() {
        Utils.PAGE_NO = 1;
        AddressMaps fragment = new AddressMaps();
        Bundle bundle = new Bundle();
        bundle.putString("status", "update");
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        fragment.setArguments(bundle);
        Utils.passFragmentBackStack(getActivity(), fragment);
    }

    /**
     * Returns true at once when fine location is already granted. Otherwise it sends the
     * permission request and returns false, and the real outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Both branches send the same request. Its code must match the case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // False means "request sent", not "denied"; the caller in showLocationPermissionEnable
            // does not use the value.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles only the location request code that checkLocationPermission sends. On a grant it
     * rechecks the permission and opens the map with apiStatus "update", and any other outcome
     * shows a "Permission denied" toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults array, which arrives when the request is interrupted,
                // takes the denied branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        AddressMaps.apiStatus = "update";
                        gotoMapView();
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Sends the header token, API type and local IP address and shows a blocking progress dialog.
     * The response fills the fields and sets locationID, lat, lng, phone_number and the delivery
     * card, and later features depend on those values.
     */
    private void callMyProfile() {
        Call<Myprofile> myProfileCall = retrofitService.callProfileInfo(Details.generateHeaderToken(UserProfile.this.getActivity()),
                Details.API_TYPE, Details.getLocalIpAddress());
        progressDialog = MessageUtils.showDialog(getActivity());
        // Any key event on the progress dialog, Back included, dismisses it, cancels the request
        // and backs out of this screen. Returning false lets the dialog still handle the key
        // itself.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                try {
                    MessageUtils.dismissDialog(progressDialog);
                    myProfileCall.cancel();
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Retrofit on Android delivers these callbacks on the main thread, which is why they touch
        // views directly.
        myProfileCall.enqueue(new Callback<Myprofile>() {
            @Override
            public void onResponse(Call<Myprofile> call, Response<Myprofile> response) {
                try {
                    // Dismissed before any branch, so the spinner closes whatever the outcome.
                    MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {
                        Myprofile profile = response.body();
                        // The server's code inside the body is checked separately from the HTTP
                        // status. A null body or code throws here, and the outer catch swallows
                        // it, leaving the fields as they were.
                        if (profile.getResponsecode().equals("200")) {
                            try {
                                // Covers three cases: with no delivery object the card is hidden,
                                // with an object but no mobile the card is hidden and
                                // no_delivery_boy is shown, and with a mobile the card shows the
                                // name, photo and call button.
                                if (profile.getResponse().getDeliveryBoy() != null) {
                                    if (profile.getResponse().getDeliveryBoy().getMobile() != null) {
                                        deliveryboycard.setVisibility(View.VISIBLE);
                                        boylayout.setVisibility(View.VISIBLE);
                                        no_delivery_boy.setVisibility(View.GONE);
                                        boyname.setText("  " + profile.getResponse().getDeliveryBoy().getFullname().trim());
                                        phone_number = profile.getResponse().getDeliveryBoy().getMobile();
                                        try {
                                            // The image is resized to 200 by 200 and shows the
                                            // fresh_milk_color drawable while loading or on error.
                                            // The catch covers a URL that Picasso rejects
                                            // outright, so the rest of the profile still fills.
                                            Picasso.get().load(profile.getResponse().getDeliveryBoy().getImgURL()).resize(200, 200).
                                                    placeholder(R.drawable.fresh_milk_color).
                                                    error(R.drawable.fresh_milk_color).into(boypic);
                                        } catch (NullPointerException | IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        deliveryboycard.setVisibility(View.GONE);
                                        no_delivery_boy.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    deliveryboycard.setVisibility(View.GONE);
                                }

                                // Kept for the address dialog, where callAreaPin and
                                // callAreaNameBaseOnPinCode both send it.
                                locationID = profile.getResponse().getLocationID();
                                Utils.log("locationID", "" + locationID);

                                // Each profile value is written with a five-space prefix, or its
                                // field is hidden when the value is null.
                                checkValidation(name, profile.getResponse().getFullname());
                                checkValidation(mEdtEmail, profile.getResponse().getEmail());
                                checkValidation(phonenumber, profile.getResponse().getMobile());
                                checkValidation(address1, profile.getResponse().getAddress1());
                                checkValidation(address2, profile.getResponse().getAddress2());
                                checkValidation(address3, profile.getResponse().getAddress3());

                                checkValidation(locality, profile.getResponse().getLocality());
                                checkValidation(city, profile.getResponse().getCity());
                                checkValidation(landmark, profile.getResponse().getLandMark());

                                // Captured before the watcher below is attached, so the watcher's
                                // prefix comes from the server value, not from what the user
                                // types.
                                String pincodeString = profile.getResponse().getPincode();

                                checkValidation(pincode, profile.getResponse().getPincode());

                                // A null lat or lang throws inside this block, and the catch keeps
                                // the earlier values, which start as "". Both strings are also
                                // copied into AddressMaps.latStr and AddressMaps.lngStr for the
                                // map screen.
                                try {
                                    lat = !profile.getResponse().getLat().isEmpty() ? profile.getResponse().getLat() : "";
                                    lng = !profile.getResponse().getLang().isEmpty() ? profile.getResponse().getLang() : "";
                                    AddressMaps.latStr = !profile.getResponse().getLat().isEmpty() ? profile.getResponse().getLat() : "";
                                    AddressMaps.lngStr = !profile.getResponse().getLang().isEmpty() ? profile.getResponse().getLang() : "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Null becomes "", so the field then shows only the two-space
                                    // prefix; otherwise the value is lowercased and trimmed before
                                    // the prefix is added.
                                    String aadhar_number = profile.getResponse().getAadharNumber() != null ? profile.getResponse().getAadharNumber().toLowerCase() : "";
                                    aadhar_no.setText("  " + aadhar_number.trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    aadhar_no.setText("");
                                }

                                // Keeps the first four digits of the stored pincode as a fixed prefix
                                pincode.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Compares trimmed text, so the five-space prefix from
                                        // checkValidation does not matter. For example, with a
                                        // stored "560034" the prefix is "5600": editing the field
                                        // to "     56" resets it to "  5600" and moves the cursor
                                        // to the end. The reset text itself starts with "5600", so
                                        // the watcher does not fire again. The watcher is attached
                                        // after the field was filled, so the initial fill does not
                                        // trigger it.
                                        if (!s.toString().trim().startsWith(pincodeString.substring(0, 4).trim())) {
                                            pincode.setText("  " + pincodeString.substring(0, 4).trim());
                                            Selection.setSelection(pincode.getText(), pincode.getText().length());
                                        }
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For a non-200 code, hides the edit-name and edit-address buttons, so
                            // those dialogs cannot open without profile data, and shows the
                            // server's message.
                            editname.setVisibility(View.GONE);
                            editaddress.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snack_view, profile.getMessage());
                        }
                    } else {
                        // An HTTP error status is turned into a readable message by
                        // MessageUtils.showFailureCode.
                        String errorString = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snack_view, errorString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Shows a non-null value behind five spaces and makes the field visible, hides the
            // field for null, and also hides it if setting the text throws. An empty string still
            // counts as a value and stays visible.
            private void checkValidation(CustomEditText editText, String validateValue) {
                try {
                    if (validateValue != null) {
                        editText.setText("     " + validateValue);
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    editText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Myprofile> call, Throwable t) {
                // A cancelled call returns at once, because the key handler has already dismissed
                // the dialog and left the screen.
                if (call.isCanceled()) {
                    return;
                }
                MessageUtils.dismissDialog(progressDialog);
                String errorMsg = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snack_view, errorMsg);
            }
        });
    }

    private void callclicklistners() {
        editdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit-details button only writes a log line.
                Utils.loge("ahskdfdfg", "editdetails");
            }
        });

        editname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callChangeName();
            }
        });

        editaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is made per dialog because callAreaPin appends to it. It must exist
                // before callAreaPin's response arrives, or the append throws and the dialog never
                // shows.
                mAreaNameBasePinCode = new ArrayList<>();
                callChangeAddress();
            }
        });
        // Runs while the pincode field still holds its layout text, moving the cursor to the end
        // of that text.
        Selection.setSelection(pincode.getText(), pincode.getText().length());

        editpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN dialog opens only when a network is available; otherwise an action
                // snackbar is shown in the page.
                if (NetworkTester.isNetworkAvailable(UserProfile.this.getActivity())) {
                    callChangePIN();
                } else {
                    snackbar = MessageUtils.showSnackBarAction(UserProfile.this.getActivity(), snack_view, UserProfile.this.getString(R.string.no_internet_connection));
                }
            }
        });
        boynumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses phone_number as last set by the profile response; before that it is null.
                Utils.callDial(phone_number, getActivity());
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every field passes, this only locks the fields and hides the button; no
                // request is sent from this handler.
                if (validationDetails(editables)) {
                    disableEdit(editables);
                }
            }
        });
    }


    /**
     * Dismisses the last snackbar so it does not stay on screen after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Checks the fields in list order and stops at the first failure, setting that field's error
     * and returning false. The pincode length is counted on the raw text, leading spaces included,
     * and must be exactly 6.
     */
    private boolean validationDetails(ArrayList<CustomEditText> editables) {
        if (editables.get(0).getText().toString().equals("")) {
            editables.get(0).setError("Name Cannot be empty");
        } else if (editables.get(1).getText().toString().equals("")) {
            editables.get(1).setError("Address Cannot be empty");
        } else if (editables.get(2).getText().toString().equals("")) {
            editables.get(2).setError("Landmark Cannot be empty");
        } else if (editables.get(3).getText().toString().equals("")) {
            editables.get(3).setError("Locality Cannot be empty");
        } else if (editables.get(4).getText().toString().length() != 6) {
            editables.get(4).setError("Pin code should be 6 digits");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the PIN dialog from its own layout and anchors it at the bottom with the slide
     * animation. The Update button validates the three entries and then sends the old, new and
     * retyped PIN. Cancel only closes the dialog.
     */
    private void callChangePIN() {
        View view = getLayoutInflater().inflate(R.layout.dialog_prf_change_password, null);
        final CustomTextEditView oldpass = view.findViewById(R.id.oldpin);
        final CustomTextEditView newpass = view.findViewById(R.id.newpin);
        final CustomTextEditView retypepin = view.findViewById(R.id.retypepin);
        final LinearLayout snackView_dialog = view.findViewById(R.id.snackView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The dialog is created before its view is attached; setView at the end gives it content
        // before it is shown.
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.UpDownDialog_Anim);
        final CustomTextView cancel = view.findViewById(R.id.view_invent_cancel);
        final CustomTextView accept = view.findViewById(R.id.view_invent_accept);
        accept.setText("Update");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends nothing unless validation passes; validation shows its own snackbar inside
                // the dialog.
                if (validation(oldpass, newpass, retypepin, snackView_dialog)) {
                    final Call<UpdatePIN> pin_call = Utils.getRetroService(UserProfile.this.getActivity()).calledUpdatePIN
                            (Details.generateHeaderToken(UserProfile.this.getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), oldpass.getText().toString(), newpass.getText().toString(), retypepin.getText().toString());
                    final Dialog pdialog = MessageUtils.showDialog(UserProfile.this.getActivity());
                    // Any key on the progress dialog dismisses it and cancels the PIN request,
                    // leaving the PIN dialog open.
                    pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            MessageUtils.dismissDialog(pdialog);
                            pin_call.cancel();
                            return false;
                        }
                    });
                    pin_call.enqueue(new Callback<UpdatePIN>() {
                        @Override
                        public void onResponse(Call<UpdatePIN> call, Response<UpdatePIN> response) {
                            try {
                                MessageUtils.dismissDialog(pdialog);
                                if (response.isSuccessful()) {
                                    UpdatePIN pin = response.body();
                                    // Comparing from the literal side avoids a null code throwing,
                                    // although a null body still throws and is caught below.
                                    if ("200".equals(pin.getResponsecode())) {
                                        editor = sharedPreferences.edit();
                                        String mailId = sharedPreferences.getString("mailid", "");
                                        // The stored header is rebuilt from the saved "mailid" and
                                        // the new PIN, so later requests authenticate with the new
                                        // PIN. commit writes synchronously, so both values are
                                        // saved before the fragment is replaced.
                                        editor.putString("header", Details.generateHeaderToken(mailId, newpass.getText().toString()));
                                        editor.putString("password", newpass.getText().toString());
                                        editor.commit();
                                        MessageUtils.dismissDialog(dialog);
                                        MessageUtils.showToastMessage(UserProfile.this.getActivity(), pin.getMessage());
                                        // Replaces this fragment with a new instance without a
                                        // back-stack entry, which reloads the profile.
                                        Utils.passFragmentWithoutBackStack(UserProfile.this.getActivity(), new UserProfile());
                                    } else {
                                        // Server rejections and HTTP errors are shown in the
                                        // dialog's own snack view, so the user can correct the
                                        // entries without reopening it.
                                        snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, pin.getMessage());
                                    }
                                } else {
                                    snackbar = MessageUtils.setErrorMessage(UserProfile.this.getActivity(), snackView_dialog, response.code());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdatePIN> call, Throwable t) {
                            MessageUtils.dismissDialog(pdialog);
                            final String errorMsg = MessageUtils.showFailureMessage(t.getMessage());
                            snackbar = MessageUtils.setFailureMessage(getActivity(), snackView_dialog, errorMsg);
                        }
                    });
                }
            }
        });
        dialog.setView(view);
        // A window feature must be requested before the dialog's content is installed, which
        // happens on show, so this call has to come before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        builder.setCancelable(true);
    }

    /**
     * Opens the name dialog prefilled with the trimmed current name and the trimmed aadhar_no
     * text. Only the name is sent to the server.
     */
    private void callChangeName() {
        final String nameStr = name.getText().toString().trim();
        final String aadharStr = aadhar_no.getText().toString().trim();
        View view = getLayoutInflater().inflate(R.layout.dialog_prf_change_name, null);
        final LinearLayout dia_name_snake_view = view.findViewById(R.id.dia_name_snake_view);
        final CustomTextEditView dname = view.findViewById(R.id.name);
        dname.setText(nameStr);
        // Puts the cursor after the prefilled text so typing appends.
        dname.setSelection(dname.getText().toString().length());

        final CustomTextEditView aadhar_no_dia = view.findViewById(R.id.aadhar_no);
        aadhar_no_dia.setText(aadharStr);
        aadhar_no_dia.setSelection(aadhar_no_dia.getText().toString().length());

        CustomTextView updateNameButton = view.findViewById(R.id.updatename);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.UpDownDialog_Anim);
        final CustomTextView cancel = view.findViewById(R.id.view_invent_cancel);
        final CustomTextView accept = view.findViewById(R.id.view_invent_accept);
        accept.setText("Update");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input shows "Enter Name" in the dialog; otherwise the update runs only
                // when a network is available.
                if ((dname.getText().toString().trim().isEmpty() || nameStr == (dname.getText().toString().trim()))) {
                    snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), dia_name_snake_view, "Enter Name");
                } else {
                    if (NetworkTester.isNetworkAvailable(UserProfile.this.getActivity())) {
                        updateNamesChanges();
                    } else {
                        // The no-network snackbar goes to the page's snack_view, behind the
                        // dialog, not to the dialog's own view.
                        snackbar = MessageUtils.showSnackBarAction(UserProfile.this.getActivity(), snack_view, getString(R.string.no_internet_connection));
                    }
                }
            }

            // Sends the name text untrimmed and an empty string as the second argument, under a
            // cancelable progress dialog.
            private void updateNamesChanges() {
                aadhar_no_dia.getText().toString().trim();
                final String nameChanged = dname.getText().toString();
                final Call<UpdatePIN> name_call = Utils.getRetroService(UserProfile.this.getActivity()).calledUpdateName
                        (Details.generateHeaderToken(UserProfile.this.getActivity()), Details.API_TYPE, Details.getLocalIpAddress(), nameChanged, "");
                final Dialog pdialog = MessageUtils.showDialog(UserProfile.this.getActivity());
                // Any key on the progress dialog dismisses it and cancels the request, leaving the
                // name dialog open.
                pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        MessageUtils.dismissDialog(pdialog);
                        name_call.cancel();
                        return false;
                    }
                });
                name_call.enqueue(new Callback<UpdatePIN>() {
                    @Override
                    public void onResponse(Call<UpdatePIN> call, Response<UpdatePIN> response) {
                        try {
                            MessageUtils.dismissDialog(pdialog);
                            if (response.isSuccessful()) {
                                UpdatePIN pin = response.body();
                                if (pin.getResponsecode().equals("200")) {
                                    // apply saves asynchronously, but SharedPreferences updates
                                    // its in-memory values at once, so the getUserName read just
                                    // below can see the new name.
                                    editor = sharedPreferences.edit();
                                    editor.putString("userName", nameChanged);
                                    editor.apply();
                                    // The header text in MainActivity is updated directly; the try
                                    // keeps a failure there from stopping the dialog from closing
                                    // and the reload.
                                    try {
                                        String nameText = Details.getUserName(getActivity());
                                        MainActivity.mUserName.setText("" + Utils.capitalize(nameText));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    MessageUtils.dismissDialog(dialog);
                                    MessageUtils.showToastMessage(getActivity(), pin.getMessage());
                                    // Reloads the profile by swapping in a new UserProfile without
                                    // a back-stack entry.
                                    Utils.passFragmentWithoutBackStack(getActivity(), new UserProfile());
                                } else {
                                    snackbar = MessageUtils.showSnackBar(getActivity(), dia_name_snake_view, pin.getMessage());
                                }
                            } else {
                                snackbar = MessageUtils.setErrorMessage(getActivity(), dia_name_snake_view, response.code());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdatePIN> call, Throwable t) {
                        MessageUtils.dismissDialog(pdialog);
                        final String errorMsg = MessageUtils.showFailureMessage(t.getMessage());
                        snackbar = MessageUtils.setFailureMessage(getActivity(), dia_name_snake_view, errorMsg);
                    }
                });
            }
        });
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        builder.setCancelable(true);
    }


    /**
     * Both start empty and are set only by the spinner listeners. The address update refuses to
     * send while either one is empty.
     */
    String pinCodeId = "";
    String areaID = "";
    /**
     * Reassigned to the current address dialog's spinners each time callChangeAddress runs, so the
     * listeners always target the newest dialog.
     */
    Spinner spincode, spLocality;
    /**
     * Parallel lists: areaName holds the spinner labels with the "Select Area Name" placeholder at
     * index 0, and areaNames holds the matching items, so label i corresponds to areaNames entry i
     * - 1.
     */
    ArrayList<String> areaName;
    ArrayList<ModelAreaName.AreaName> areaNames;
    private LocationManager manager;
    /**
     * Filled from the profile response and handed to the map screen; an empty string means no
     * coordinates were returned.
     */
    private String lat = "", lng = "";
    /**
     * Pincode-to-id pairs in server order, aligned with pincodes shifted by one for the
     * placeholder.
     */
    private ArrayList<Register.AreaNameBasedOnPIN> mAreaNameBasePinCode;
    /**
     * Sent by both area lookups; it stays "" until a profile response with code "200" sets it.
     */
    private String locationID = "";
    /**
     * The profile request's progress dialog, kept in a field so the key handler and callbacks can
     * dismiss it.
     */
    public Dialog progressDialog;


    /**
     * Loads the pincodes for an area id into spincode and wires both spinner listeners. The
     * address dialog is shown only from this request's "200" response, so a failed or rejected
     * lookup ends with a toast and no dialog.
     */
    private void callAreaPin(String area) {
        try {
            // Reset at once so the spinner listener never sees the previous dialog's list, even if
            // this request fails.
            pincodes = new ArrayList<>();
            final Call<AreaPinCode> areapinCall = retrofitService.onGetAreaPinCode(area);
            final Dialog dialog = MessageUtils.showDialog(UserProfile.this.getActivity());
            // Any key on the progress dialog cancels the lookup and shows the user_cancel toast;
            // the address dialog then never appears.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    MessageUtils.dismissDialog(dialog);
                    areapinCall.cancel();
                    Toast.makeText(getActivity(), R.string.user_cancel, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            areapinCall.enqueue(new Callback<AreaPinCode>() {
                @Override
                public void onResponse(Call<AreaPinCode> call, Response<AreaPinCode> response) {
                    MessageUtils.dismissDialog(dialog);
                    try {
                        if (response.isSuccessful()) {
                            AreaPinCode code = response.body();
                            if (code.getResponsecode().equals("200")) {
                                // Rebuilt from scratch on each success, while mAreaNameBasePinCode
                                // keeps growing; its fresh start comes from the edit-address click
                                // handler.
                                pincodes = new ArrayList<>();
                                pincode_area_list = code.getResponse();
                                // Fills pincodes and mAreaNameBasePinCode in the same order, which
                                // keeps the two lists index-aligned.
                                for (ResponseItem item : pincode_area_list) {
                                    pincodes.add(item.getPincode());
                                    mAreaNameBasePinCode.add(new Register.AreaNameBasedOnPIN(item.getPincode(), item.getId() + ""));
                                }
                                // Inserted after the loop, shifting every pincode up by one; this
                                // is why the listener subtracts 1 to reach the matching id.
                                pincodes.add(0, "Select Pincode");
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, pincodes);
                                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                spincode.setAdapter(adapter);
                                try {
                                    String pinCodeStr = pincode.getText().toString();
                                    // Looks up the profile's pincode, trimmed of its display
                                    // spaces, so the spinner opens on the user's current pincode.
                                    // A pincode missing from the list gives -1, and any exception
                                    // is swallowed.
                                    int pincodeListPost = pincodes.indexOf(pinCodeStr.trim());
                                    spincode.setSelection(pincodeListPost);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (pincodes.size() > 0) {
                                    // The dialog field was created in callChangeAddress after this
                                    // request was enqueued, and because the response arrives
                                    // later, it is already set by the time this runs.
                                    showDialog();
                                }
                            } else {
                                MessageUtils.showToastMessage(getActivity(), code.getMessage());
                            }
                        } else {
                            MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AreaPinCode> call, Throwable t) {
                    MessageUtils.dismissDialog(dialog);
                    MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
                }
            });
            // Also fires when the adapter is set or the selection changes in code, so preselecting
            // the profile pincode loads its areas without a tap. For example, with pincodes
            // ["Select Pincode", "560001", "560002"], choosing "560002" gives index 2, which reads
            // mAreaNameBasePinCode entry 1 and requests its areas.
            spincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        if (!spincode.getSelectedItem().toString().toLowerCase().equals("Select Pincode".toLowerCase())) {
                            int selectedPostion = pincodes.indexOf(spincode.getSelectedItem().toString());
                            // indexOf finds the first match, so a duplicated pincode always maps
                            // to the id of its first occurrence.
                            pinCodeId = mAreaNameBasePinCode.get(selectedPostion - 1).id;
                            callAreaNameBaseOnPinCode(pinCodeId);
                        } else {
                            // Choosing the placeholder clears pinCodeId and leaves the area
                            // spinner with only "Select Area Name", which blocks submission.
                            areaName = new ArrayList<>();
                            areaNames = new ArrayList<>();
                            areaName.clear();
                            areaNames.clear();
                            areaName.add(0, "Select Area Name");
                            pinCodeId = "";
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            spLocality.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Sets areaID from the item one position before the chosen label, so "Select Area
            // Name" at index 0 clears areaID, and the first real area at index 1 reads areaNames
            // entry 0.
            spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        String areaNameStr = spLocality.getSelectedItem().toString();
                        if (!areaNameStr.toLowerCase().equals("Select Area Name".toLowerCase())) {
                            int selectedItem = areaName.indexOf(areaNameStr);
                            areaID = String.valueOf(areaNames.get(selectedItem - 1).id);
                        } else {
                            areaID = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The address dialog, shared between callChangeAddress, which builds it, and showDialog, which
     * is reached from the pincode response.
     */
    AlertDialog dialog;

    /**
     * Shows the address dialog once the pincode list is ready; it depends on callChangeAddress
     * having assigned the field first.
     */
    private void showDialog() {
        dialog.show();
    }

    /**
     * Builds the address dialog prefilled from the profile fields and starts the pincode lookup.
     * The dialog is configured here but shown later, from the lookup's success path.
     */
    private void callChangeAddress() {
        View view = getLayoutInflater().inflate(R.layout.dialog_prf_change_address, null);

        final CustomTextEditView daddress1 = view.findViewById(R.id.flat_house_number);
        final CustomTextEditView daddress2 = view.findViewById(R.id.appartment_name);
        final CustomTextEditView daddress3 = view.findViewById(R.id.edt_locality);
        final CustomTextEditView dlocality = view.findViewById(R.id.area_edt);
        final CustomTextEditView dcity = view.findViewById(R.id.city);
        LinearLayout address_snack_view = view.findViewById(R.id.address_snack_view);
        final CustomTextEditView dlandmark = view.findViewById(R.id.landmark);
        final CustomTextEditView dpincode = view.findViewById(R.id.pincode);
        spincode = view.findViewById(R.id.location_pin_code_sp);
        spLocality = view.findViewById(R.id.location_pin_area_sp);
        CustomTextView cancel = view.findViewById(R.id.view_invent_cancel);
        CustomTextView accept = view.findViewById(R.id.view_invent_accept);
        accept.setText("Update");
        // Enqueued before the dialog is created further down; this ordering only works because the
        // response always arrives after this method returns.
        callAreaPin(locationID);
        // Only address1, city and landmark are checked by checknull; the other lines may be left
        // empty.
        ArrayList<CustomTextEditView> deditables = new ArrayList<>();
        deditables.add(daddress1);

        deditables.add(dcity);

        deditables.add(dlandmark);

        // Each prefill trims the five-space display prefix from the profile field.
        daddress1.setText(Utils.validateNullPointer(address1.getText().toString().trim()));
        daddress2.setText(Utils.validateNullPointer(address2.getText().toString().trim()));
        daddress3.setText(Utils.validateNullPointer(address3.getText().toString().trim()));

        dlocality.setText(Utils.validateNullPointer(locality.getText().toString().trim()));
        dcity.setText(Utils.validateNullPointer(city.getText().toString().trim()));
        dlandmark.setText(Utils.validateNullPointer(landmark.getText().toString().trim()));
        dpincode.setText(Utils.validateNullPointer(pincode.getText().toString().trim()));

        // Read after the prefill so the watcher's prefix is the pincode as it stood when the
        // dialog opened.
        String pincodestring = dpincode.getText().toString().trim();

        try {
            daddress1.setSelection(daddress1.getText().toString().length());
            daddress2.setSelection(daddress2.getText().toString().length());
            daddress3.setSelection(daddress3.getText().toString().length());
            dlocality.setSelection(dlocality.getText().toString().length());
            dcity.setSelection(dcity.getText().toString().length());
            dlandmark.setSelection(dlandmark.getText().toString().length());
            dpincode.setSelection(dpincode.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the first four digits of the current pincode as a fixed prefix
        dpincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped when the starting pincode is shorter than four characters. For example,
                // starting from "560034", editing to "57" resets the text to "5600" with the
                // cursor at the end. The request sends pinCodeId from the spinner, not this
                // field's text.
                if (pincodestring.length() >= 4 && !s.toString().startsWith(pincodestring.substring(0, 4).trim())) {
                    dpincode.setText(pincodestring.substring(0, 4).trim());
                    Selection.setSelection(dpincode.getText(), dpincode.getText().length());
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
            }
        });
        // Checks run in order: network, required fields, chosen pincode, chosen area. Each failure
        // shows its own snackbar in the dialog and sends nothing.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkTester.isNetworkAvailable(UserProfile.this.getActivity())) {
                    if (checknull(deditables)) {
                        if (!pinCodeId.isEmpty()) {
                            if (!areaID.isEmpty()) {
                                // Empty address lines are sent as "N/A", while landmark and city
                                // go as typed, and the area and pincode are sent as their ids, not
                                // their labels.
                                final Call<UpdatePIN> address_call = Utils.getRetroService(UserProfile.this.getActivity()).calledUpdateAddress
                                        (Details.generateHeaderToken(UserProfile.this.getActivity()), Details.API_TYPE,
                                                Details.getLocalIpAddress(),
                                                daddress1.getText().toString().isEmpty() ? "N/A" : daddress1.getText().toString(),
                                                daddress2.getText().toString().isEmpty() ? "N/A" : daddress2.getText().toString(),
                                                daddress3.getText().toString().isEmpty() ? "N/A" : daddress3.getText().toString(),
                                                dlandmark.getText().toString(),
                                                areaID, dcity.getText().toString(), pinCodeId);
                                final Dialog pdialog = MessageUtils.showDialog(UserProfile.this.getActivity());
                                // Any key on the progress dialog dismisses it and cancels the
                                // update, leaving the address dialog open for another try.
                                pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        MessageUtils.dismissDialog(pdialog);
                                        address_call.cancel();
                                        return false;
                                    }
                                });
                                address_call.enqueue(new Callback<UpdatePIN>() {
                                    @Override
                                    public void onResponse(Call<UpdatePIN> call, Response<UpdatePIN> response) {
                                        try {
                                            MessageUtils.dismissDialog(pdialog);
                                            if (response.isSuccessful()) {
                                                UpdatePIN pin = response.body();
                                                if (pin.getResponsecode().equals("200")) {
                                                    MessageUtils.showToastMessage(UserProfile.this.getActivity(), pin.getMessage());
                                                    MessageUtils.dismissDialog(dialog);
                                                    // Closes the address dialog and swaps in a new
                                                    // UserProfile, so the profile reloads with the saved
                                                    // address.
                                                    Utils.passFragmentWithoutBackStack(UserProfile.this.getActivity(), new UserProfile());
                                                } else {
                                                    snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), address_snack_view, pin.getMessage());
                                                }
                                            } else {
                                                snackbar = MessageUtils.setErrorMessage(UserProfile.this.getActivity(), address_snack_view, response.code());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UpdatePIN> call, Throwable t) {
                                        MessageUtils.dismissDialog(pdialog);
                                        final String errorMsg = MessageUtils.showFailureMessage(t.getMessage());
                                        snackbar = MessageUtils.setFailureMessage(getActivity(), address_snack_view, errorMsg);
                                    }
                                });
                            } else {
                                snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), address_snack_view, "Select Area Name");
                            }
                        } else {
                            snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), address_snack_view, "Select Pincode");
                        }
                    }
                } else {
                    snackbar = MessageUtils.showSnackBarAction(UserProfile.this.getActivity(), address_snack_view, getString(R.string.no_internet_connection));
                }

            }
        });
        // The dialog is configured here but not shown; showDialog does that once the pincode list
        // has loaded.
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.UpDownDialog_Anim);
        builder.setCancelable(true);
    }

    /**
     * Loads the areas for locationID and the chosen pincode id into spLocality. Every outcome
     * rebuilds the spinner with "Select Area Name" at index 0, so areaID resets until the user
     * picks an area.
     */
    private void callAreaNameBaseOnPinCode(String pinCodeId) {
        try {
            // New lists on each call, so a later selection never mixes with the areas of an
            // earlier pincode.
            areaName = new ArrayList<>();
            areaNames = new ArrayList<>();
            Call<ModelAreaName> modelAreaNameCall = Utils.getRetroService(UserProfile.this.getActivity()).onGetArea(locationID, pinCodeId);
            final Dialog dialog = MessageUtils.showDialog(UserProfile.this.getActivity());
            // Cancelling by key clears the area lists and also empties pincodes and
            // mAreaNameBasePinCode.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    MessageUtils.dismissDialog(dialog);
                    modelAreaNameCall.cancel();
                    MessageUtils.showToastMessage(UserProfile.this.getActivity(), getString(R.string.user_cancel));
                    pincodes.clear();
                    mAreaNameBasePinCode.clear();
                    areaName.clear();
                    areaNames.clear();
                    areaName.add(0, "Select Area Name");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(UserProfile.this.getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spLocality.setAdapter(adapter);
                    return false;
                }
            });
            modelAreaNameCall.enqueue(new Callback<ModelAreaName>() {
                @Override
                public void onResponse(Call<ModelAreaName> call, Response<ModelAreaName> response) {
                    MessageUtils.dismissDialog(dialog);
                    try {
                        if (response.isSuccessful()) {
                            ModelAreaName name = response.body();
                            if (name.responsecode.equals("200")) {
                                // A null area list counts as zero entries, leaving only the
                                // placeholder.
                                int s = name.areaNames != null ? name.areaNames.size() : 0;
                                if (s != 0) {
                                    for (int i = 0; i < s; i++) {
                                        areaName.add(name.areaNames.get(i).area);
                                        areaNames.add(name.areaNames.get(i));
                                    }
                                }
                                // Added after the loop, which shifts every area up by one to match
                                // the minus-one lookup in the area listener.
                                areaName.add(0, "Select Area Name");
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(UserProfile.this.getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                spLocality.setAdapter(adapter);
                                try {
                                    String localityStr = locality.getText().toString();
                                    // Preselects the profile's locality when it appears in the
                                    // list; that selection fires the area listener, which sets
                                    // areaID.
                                    int areaNamePos = areaName.indexOf(localityStr.trim());
                                    spLocality.setSelection(areaNamePos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // For a non-200 code, shows the server message and resets the
                                // spinner to the placeholder only.
                                areaName.clear();
                                areaNames.clear();
                                areaName.add(0, "Select Area Name");
                                MessageUtils.showToastMessage(getActivity(), name.message);
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(UserProfile.this.getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                spLocality.setAdapter(adapter);
                            }
                        } else {
                            // An HTTP error resets the spinner to the placeholder without a
                            // message.
                            areaName.clear();
                            areaNames.clear();
                            areaName.add(0, "Select Area Name");
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(UserProfile.this.getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            spLocality.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelAreaName> call, Throwable t) {
                    // A network failure also resets the spinner and shows the failure text as a
                    // toast.
                    MessageUtils.dismissDialog(dialog);
                    try {
                        areaName.clear();
                        areaNames.clear();
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
                        areaName.add(0, "Select Area Name");
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(UserProfile.this.getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                        spLocality.setAdapter(adapter);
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
     * Fails on the first field that is blank after trimming or whose raw text is at most one
     * character long, marks it with "Value Required" and stops checking. For example, "A" fails
     * and "AB" passes.
     */
    private boolean checknull(ArrayList<CustomTextEditView> deditables) {
        for (CustomTextEditView str : deditables) {
            if (str.getText().toString().trim().equals("") || (str.getText().toString().length() <= 1)) {
                str.setError("Value Required");
                return false;
            }
        }
        return true;
    }


    /**
     * Shows "PIN can't be Empty" only when both the old and new PIN are empty. Otherwise the old
     * PIN, new PIN and retyped PIN must each be exactly 4 characters, and the retyped PIN must
     * equal the new one. For example, old "1234", new "5678" and retype "5679" gives "PIN
     * Mismatch".
     */
    private boolean validation(CustomTextEditView oldpass, CustomTextEditView newpass, CustomTextEditView keypass, LinearLayout snackView_dialog) {
        if (oldpass.getText().toString().equals("") && newpass.getText().toString().equals("")) {
            snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, "PIN can't be Empty");
            return false;
        } else {
            if (oldpass.getText().toString().length() == 4) {
                if (newpass.getText().toString().length() == 4) {
                    if (keypass.getText().toString().length() == 4) {
                        if (!keypass.getText().toString().equals(newpass.getText().toString())) {
                            snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, "PIN Mismatch");
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, "PIN should be At-least 4 Numbers");
                        return false;
                    }
                } else {
                    snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, "PIN should be At-least 4 Numbers");
                    return false;
                }
            } else {
                snackbar = MessageUtils.showSnackBar(UserProfile.this.getActivity(), snackView_dialog, "PIN should be At-least 4 Numbers");
                return false;
            }
        }
    }

    private void enabledEdit(ArrayList<CustomEditText> editables) {
        for (CustomEditText editable : editables) {
            if (editable != null) {
                editable.setFocusableInTouchMode(true);
            }
            editable.setBackground(getResources().getDrawable(R.drawable.datarectangle));
        }
        editables.get(0).requestFocus();
        ((InputMethodManager) UserProfile.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 1);
        update.setVisibility(View.VISIBLE);
    }

    /**
     * Called after validationDetails passes. It makes each field unfocusable, hides the soft
     * keyboard for each field's window, clears the field backgrounds and hides the update button.
     */
    private void disableEdit(ArrayList<CustomEditText> editables) {
        for (CustomEditText editable : editables) {
            editable.setFocusable(false);
            ((InputMethodManager) UserProfile.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editable.getWindowToken(), 0);
            editable.setBackgroundColor(Color.TRANSPARENT);
        }
        update.setVisibility(View.GONE);
    }

    /**
     * Both are bound in onViewCreated along with the other views; the profile response toggles the
     * card and fills the email field.
     */
    private CardView deliveryboycard;
    private CustomEditText mEdtEmail;
}
