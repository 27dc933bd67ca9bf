/*
 * Drives a three-level cascade of spinners. callLocations fills the city list when the view is
 * created; choosing a city calls callAreaPin, whose result setPincodes puts in the pincode
 * spinner; choosing a pincode calls callAreaNameBaseOnPinCode, whose result setAreas puts in the
 * area spinner. Each refill resets the id of its own level and the area id below it. The Register
 * button checks the network, runs validation and then callRegister, which posts the form with a
 * Basic header built from the typed mobile and PIN. Each of the four requests shows a dialog that
 * any key event dismisses while cancelling the call.
 */
package com.solderia.milk.fragments.registorLoginCredentials;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.register.ModelRegister;
import com.solderia.milk.models.register.areaInfo.ModelAreaName;
import com.solderia.milk.models.register.getpinarea.AreaPinCode;
import com.solderia.milk.models.register.getpinarea.ResponseItem;
import com.solderia.milk.models.register.location.ModelLocationNames;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen. The user enters a name, a 10-digit mobile number, a 4-digit PIN twice and
 * an address, and chooses the city, then a pincode of that city, then an area of that pincode,
 * each list fetched from the server. A "200" answer opens OTP with the number, so the account can
 * be activated.
 */
public class Register extends Fragment {

    private CustomTextEditView name, mobile, pass, retypepass, address1, address2, address3, landmark;
    private Spinner spLocation, spincode, spLocality;
    private Button register;
    private LinearLayout reg_snack_view;
    /**
     * The last snackbar shown, kept so that onPause can dismiss it.
     */
    private Snackbar snackBar;
    private RetrofitService retrofitService;

    /**
     * locations and areaNames hold the server items, while locationNames and areaName hold the
     * spinner labels with a placeholder at index 0. Spinner position i therefore maps to item i -
     * 1.
     */
    private List<com.solderia.milk.models.register.location.Response> locations;
    private ArrayList<String> locationNames;
    /**
     * Holds the pincode spinner's own entries, placeholder included, so a spinner position indexes
     * this list directly.
     */
    private ArrayList<AreaNameBasedOnPIN> mAreaNameBasePinCode;
    private ArrayList<String> areaName;
    private ArrayList<ModelAreaName.AreaName> areaNames;
    /**
     * The selected ids and the city's display name. An empty string means nothing is chosen, which
     * validation checks.
     */
    private String locationID = "", city = "", pinCodeId = "", areaID = "";

    /**
     * A pincode with its server id. The pincode spinner shows it through toString.
     */
    public static class AreaNameBasedOnPIN {
        public String pincode;
        public String id;

        public AreaNameBasedOnPIN(String pincode, String id) {
            this.pincode = pincode;
            this.id = id;
        }

        @Override
        public String toString() {
            return pincode;
        }
    }

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableToolBar("Register");
        return inflater.inflate(R.layout.register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name = view.findViewById(R.id.name);
        mobile = view.findViewById(R.id.mobilenumber);
        pass = view.findViewById(R.id.pass);
        retypepass = view.findViewById(R.id.retypepass);
        address1 = view.findViewById(R.id.flat_house_number);
        address2 = view.findViewById(R.id.appartment_name);
        address3 = view.findViewById(R.id.edt_locality);
        landmark = view.findViewById(R.id.landmark);
        spLocation = view.findViewById(R.id.location_sp);
        spincode = view.findViewById(R.id.location_pin_code_sp);
        spLocality = view.findViewById(R.id.location_pin_area_sp);
        register = view.findViewById(R.id.register);
        reg_snack_view = view.findViewById(R.id.reg_snack_view);
        // Created before the listeners and callLocations are set up, since all of them send their
        // requests through it.
        retrofitService = Utils.getRetroService(getActivity());
        // Any exception from validateMobileNumber is printed and ignored, so the form still opens.
        try {
            Utils.validateMobileNumber(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pincode and area lists start with only their placeholders, until a city is chosen.
        setPincodes(new ArrayList<>());

        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // locationNames has the "Select City" entry at index 0, locations has none.
                if (i > 0) {
                    // For i = 2, the id comes from locations.get(1) and the city name from
                    // locationNames.get(2), which is the same city.
                    locationID = "" + locations.get(i - 1).getId();
                    city = locationNames.get(i);
                    // Pincodes are fetched asynchronously. Until the answer arrives, the previous
                    // pincode list and pinCodeId stay in place.
                    callAreaPin(locationID);
                } else {
                    locationID = "";
                    city = "";
                    // Back on the placeholder, both lower spinners are reduced to their
                    // placeholders, which clears pinCodeId and areaID.
                    setPincodes(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // The "Select Pincode" entry has an empty id.
                pinCodeId = mAreaNameBasePinCode.get(i).id;
                // A real pincode loads its areas. The placeholder empties the area list instead,
                // which also clears areaID.
                if (!pinCodeId.isEmpty()) {
                    callAreaNameBaseOnPinCode(pinCodeId);
                } else {
                    setAreas(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Only stores areaID. No request follows, because the area is the last level of the
        // cascade.
        spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // areaName starts with "Select Area Name" while areaNames does not.
                areaID = i > 0 ? String.valueOf(areaNames.get(i - 1).id) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Validation runs only when the network check passes, and callRegister runs only when
        // validation returns true.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    if (validation()) {
                        callRegister();
                    }
                } else {
                    snackBar = MessageUtils.showSnackBarAction(getActivity(), reg_snack_view,
                            getString(R.string.no_internet_connection));
                }
            }
        });

        // The city list is fetched only here. Without a network the city spinner never gets an
        // adapter, so no city can be chosen until the view is created again.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            callLocations();
        } else {
            snackBar = MessageUtils.showSnackBarAction(getActivity(), reg_snack_view,
                    getString(R.string.no_internet_connection));
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure. It shows one snackbar or
     * sets one field error and returns false, and returns true only when every check passes. The
     * mobile number must be exactly 10 characters after trimming before Utils.isValidMobileNumber
     * sees it, and that branch returns false without adding a message here.
     */
    private boolean validation() {
        String mobileStr = mobile.getText().toString().trim();
        // The PIN is not trimmed, so spaces count toward its four characters and must match
        // exactly.
        String pin = pass.getText().toString();
        if (name.getText().toString().trim().isEmpty()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Enter Name");
        } else if (mobileStr.isEmpty()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Please Enter Mobile Number");
        } else if (mobileStr.length() != 10) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Enter a Valid Mobile number");
        } else if (!Utils.isValidMobileNumber(mobileStr, reg_snack_view, getActivity())) {
            return false;
        } else if (pin.length() != 4 || retypepass.getText().toString().length() != 4) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "PIN should be 4 characters");
        } else if (!pin.equals(retypepass.getText().toString())) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "PIN Mismatched");
        } else if (address1.getText().toString().trim().isEmpty()) {
            address1.setError("Value Required");
        } else if (landmark.getText().toString().trim().isEmpty()) {
            landmark.setError("Value Required");
        } else if (locationID.isEmpty()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Select City");
        } else if (pinCodeId.isEmpty()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Select Pincode");
        } else if (areaID.isEmpty()) {
            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, "Select Area Name");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends the form as a JSON object, with the field names the address change uses. Empty
     * address lines two and three go out as "N/A", as in the profile's address change.
     */
    private void callRegister() {
        // Reads the same trimmed mobile number and untrimmed PIN that validation checked.
        final String mobileStr = mobile.getText().toString().trim();
        String pin = pass.getText().toString();
        HashMap<String, String> body = new HashMap<>();
        body.put("name", name.getText().toString().trim());
        body.put("mobile", mobileStr);
        body.put("password", pin);
        body.put("addressLine1", address1.getText().toString());
        // Only an exactly empty line becomes "N/A"; a line of spaces is sent as typed.
        body.put("addressLine2", address2.getText().toString().isEmpty() ? "N/A" : address2.getText().toString());
        body.put("addressLine3", address3.getText().toString().isEmpty() ? "N/A" : address3.getText().toString());
        body.put("landMark", landmark.getText().toString());
        // Sends the area and pincode ids but the city's display name; locationID itself is not in
        // the body.
        body.put("Localityid", areaID);
        body.put("city", city);
        body.put("Pincodeid", pinCodeId);
        // The Authorization header is "Basic " plus base64 of mobile:PIN for the new account,
        // built from the form rather than from a stored session.
        final Call<ModelRegister> registerCall = retrofitService.onRegisterNewUser(
                Details.generateHeaderToken(mobileStr, pin), Details.API_TYPE, body);
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key event while the dialog shows, including back, dismisses it and cancels the call.
        // Returning false leaves the event to normal handling. A cancelled Retrofit call still
        // reaches onFailure, so its failure snackbar follows the cancel message.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                registerCall.cancel();
                snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, getString(R.string.user_cancel));
                return false;
            }
        });
        registerCall.enqueue(new Callback<ModelRegister>() {
            @Override
            public void onResponse(Call<ModelRegister> call, Response<ModelRegister> response) {
                // Dismissed first, so the dialog closes on every outcome, including an exception
                // caught below.
                MessageUtils.dismissDialog(dialog);
                try {
                    // A successful HTTP status is not enough: the body's responsecode must also be
                    // "200", otherwise the server's message is shown.
                    if (response.isSuccessful()) {
                        ModelRegister modelRegister = response.body();
                        if (modelRegister.getResponsecode().equals("200")) {
                            MessageUtils.showToastMessage(getActivity(), modelRegister.getMessage());
                            // OTP locks this number and waits for the code sent for it.
                            Utils.MOBILE_NUMBER = mobileStr;
                            Fragment otp = new OTP();
                            Bundle bd = new Bundle();
                            bd.putString("from", "onRegisterNewUser");
                            bd.putString("number", mobileStr);
                            otp.setArguments(bd);
                            Utils.passFragmentBackStack(getActivity(), otp);
                        } else {
                            snackBar = MessageUtils.showSnackBar(getActivity(), reg_snack_view, modelRegister.getMessage());
                        }
                    } else {
                        // Non-2xx answers show a message chosen from the HTTP status code.
                        snackBar = MessageUtils.setErrorMessage(getActivity(), reg_snack_view, response.code());
                    }
                } catch (Exception e) {
                    // Any exception here, such as from a null body, is only printed and the user
                    // stays on the form.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelRegister> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                snackBar = MessageUtils.setFailureMessage(getActivity(), reg_snack_view, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    /**
     * Fetches the cities and builds the city spinner's labels in server order behind a "Select
     * City" row.
     */
    private void callLocations() {
        final Call<ModelLocationNames> locationCall = retrofitService.calledLocationName();
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                locationCall.cancel();
                MessageUtils.showToastMessage(getActivity(), getString(R.string.user_cancel));
                return false;
            }
        });
        locationCall.enqueue(new Callback<ModelLocationNames>() {
            @Override
            public void onResponse(Call<ModelLocationNames> call, Response<ModelLocationNames> response) {
                MessageUtils.dismissDialog(dialog);
                try {
                    if (response.isSuccessful()) {
                        ModelLocationNames names = response.body();
                        if (names.getResponsecode().equals("200")) {
                            locations = names.getResponse();
                            locationNames = new ArrayList<>();
                            for (com.solderia.milk.models.register.location.Response item : locations) {
                                locationNames.add(item.getLocation());
                            }
                            // Inserting the placeholder after the loop gives the offset of one
                            // that the city listener relies on.
                            locationNames.add(0, "Select City");
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, locationNames);
                            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            spLocation.setAdapter(adapter);
                        } else {
                            MessageUtils.showToastMessage(getActivity(), names.getMessage());
                        }
                    } else {
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelLocationNames> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    /**
     * Loads the pincodes of the given city id. On a non-200 code, an HTTP error or a failure, the
     * pincode list is reduced to its placeholder, which also clears the areas. This way no
     * pincodes from a previous city remain selectable.
     */
    private void callAreaPin(String area) {
        final Call<AreaPinCode> areapinCall = retrofitService.onGetAreaPinCode(area);
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                areapinCall.cancel();
                MessageUtils.showToastMessage(getActivity(), getString(R.string.user_cancel));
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
                            ArrayList<AreaNameBasedOnPIN> pins = new ArrayList<>();
                            for (ResponseItem item : code.getResponse()) {
                                // The numeric id becomes a string, so the pincode listener can
                                // test it with isEmpty just as it tests the placeholder's empty
                                // id.
                                pins.add(new AreaNameBasedOnPIN(item.getPincode(), item.getId() + ""));
                            }
                            setPincodes(pins);
                        } else {
                            setPincodes(new ArrayList<>());
                            MessageUtils.showToastMessage(getActivity(), code.getMessage());
                        }
                    } else {
                        setPincodes(new ArrayList<>());
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AreaPinCode> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                setPincodes(new ArrayList<>());
                MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    /**
     * Queries the areas using the current locationID field together with the chosen pincode id. A
     * missing areaNames list is handled like a non-200 code: the area list is emptied and the
     * server's message is shown.
     */
    private void callAreaNameBaseOnPinCode(String pinCodeId) {
        final Call<ModelAreaName> modelAreaNameCall = retrofitService.onGetArea(locationID, pinCodeId);
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                modelAreaNameCall.cancel();
                MessageUtils.showToastMessage(getActivity(), getString(R.string.user_cancel));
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
                        if (name.responsecode.equals("200") && name.areaNames != null) {
                            // Copied into a new ArrayList because setAreas takes an ArrayList.
                            setAreas(new ArrayList<>(name.areaNames));
                        } else {
                            setAreas(new ArrayList<>());
                            MessageUtils.showToastMessage(getActivity(), name.message);
                        }
                    } else {
                        setAreas(new ArrayList<>());
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelAreaName> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                setAreas(new ArrayList<>());
                MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }

    /**
     * Fills the pincode spinner with "Select Pincode" (empty id) followed by the given pincodes.
     * Setting the adapter selects the placeholder, which clears the area spinner.
     */
    private void setPincodes(ArrayList<AreaNameBasedOnPIN> pins) {
        // Keeps the given list and changes it in place by inserting the placeholder at index 0, so
        // callers pass a fresh list. With two pincodes the spinner shows three rows, and row 1 is
        // the first pincode.
        mAreaNameBasePinCode = pins;
        mAreaNameBasePinCode.add(0, new AreaNameBasedOnPIN("Select Pincode", ""));
        // Cleared here so pinCodeId does not keep a previous city's pincode id until a new
        // selection is made.
        pinCodeId = "";
        ArrayAdapter<AreaNameBasedOnPIN> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, mAreaNameBasePinCode);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spincode.setAdapter(adapter);
        // Empties the areas at once instead of waiting for the pincode listener.
        setAreas(new ArrayList<>());
    }

    /**
     * Fills the area spinner with "Select Area Name" followed by the given areas.
     */
    private void setAreas(ArrayList<ModelAreaName.AreaName> areas) {
        // areaNames keeps only the server items while areaName gets the labels behind a
        // placeholder. With three areas the spinner shows four rows, and row 3 reads
        // areaNames.get(2).
        areaNames = areas;
        areaName = new ArrayList<>();
        areaName.add("Select Area Name");
        for (ModelAreaName.AreaName area : areas) {
            areaName.add(area.area);
        }
        // Reset before the new adapter is set, so an area id from a previous pincode is not sent.
        areaID = "";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, areaName);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spLocality.setAdapter(adapter);
    }

    /**
     * Dismisses the last snackbar when the fragment pauses, so it does not stay visible after the
     * form is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        MessageUtils.dismissSnackBar(snackBar);
    }
}
