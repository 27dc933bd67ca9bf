/*
 * Lets the user pick a delivery point on a map and sends it, with the typed address, to the
 * server. The point sent is the camera centre recorded each time the map stops moving. Place
 * autocomplete, a GPS LocationManager listener and a one-shot fused location fix all steer the
 * camera toward that centre. A "status" argument of "update" switches the flow to the update
 * endpoint with saved coordinates, and a successful save then opens UserProfile; otherwise the add
 * endpoint is used and Home opens. The map, the saved coordinate strings, the status and the
 * autocomplete fragment sit in static fields, so a later instance sees an earlier one's values
 * until they are reset in onCreateView, onActivityCreated and onDestroy.
 */
package com.solderia.milk.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.models.addressLatLng.ModelLatLngAdded;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own map-ready callback, fused location listener and client connection callbacks.
 * buildGoogleApiClient registers only the connection callbacks, so onConnectionFailed is not wired
 * through that builder.
 */
public class AddressMaps extends Fragment implements OnMapReadyCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set to true only when an autocomplete place is chosen. After that, onResume neither resumes
     * the MapView nor requests the map again.
     */
    boolean isSelected = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;
    /**
     * Static, so the camera listeners and the GPS listener reach the map through the class.
     * onMapReady sets it and onActivityCreated clears it.
     */
    public static GoogleMap googleMap;
    private Marker mCurrLocationMarker;
    private MapView mapView;
    private boolean mapsSupported = true;
    private CustomTextView confirm_btn;
    /**
     * The autocomplete place's position, or null until a place is chosen. It picks the onResume
     * branch and the onMapReady camera target.
     */
    private LatLng latLng;
    /**
     * Updated by the camera-idle listener to the map centre. The confirm button sends this value,
     * not the autocomplete place, and it stays null until the camera first goes idle.
     */
    private LatLng latLngCBE;
    private CustomTextEditView mAddress;
    ImageView pin;
    private RelativeLayout mMapSnackView;
    private Snackbar snackbar;
    /**
     * Saved coordinates from the arguments in update mode, as text. An empty string means none;
     * onMapReady uses them only when both are non-empty.
     */
    public static String latStr = "", lngStr = "";
    private LinearLayout layOfLoader;
    private FrameLayout layOfMapPin;

    /**
     * The value "update" selects the update endpoint, navigation back to UserProfile, and leaving
     * the screen when the user refuses to turn on GPS.
     */
    public static String apiStatus = "";
    /*Address Autocomplete*/
    private static final String LOG_TAG = "GPAutocomplete";
    private static final String GOOGLE_API_CLIENT_ID = "YOUR_GOOGLE_API_CLIENT_ID";
    public static AutocompleteSupportFragment autocompleteFragment;
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    /**
     * Once set it stays set. Later calls to showLocationEnable, including the one from its own No
     * button, therefore build no new dialog.
     */
    AlertDialog alert11 = null;

    private LocationManager manager;
    /**
     * Platform GPS listener registered in onCreateView and onResume. Each fix moves the camera
     * there and zooms to 18; status and provider changes are ignored.
     */
    android.location.LocationListener locationListenerGPS = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String msg = "New Latitude: " + latitude + "New Longitude: " + longitude;
            Log.d("msgsds", "" + msg);
            // The map may not be delivered yet, or onActivityCreated may have just cleared it.
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(18));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MapsInitializer.initialize(getActivity());
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A map left over from an earlier instance is dropped so this view's map is requested.
        googleMap = null;
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initializeMap();
        }
    }

    /**
     * Requests the map asynchronously, and onMapReady receives it. This happens only while GPS is
     * off, no map is held and mapsSupported is true.
     */
    private void initializeMap() {
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (googleMap == null) {
                if (mapsSupported) {
                    try {
                        if (mapView != null)
                            mapView.getMapAsync(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView("Delivery Address");
        View view = inflater.inflate(R.layout.address_map, container, false);
        MapsInitializer.initialize(getActivity());
        // The coordinate strings are static and are cleared so that a fragment opened without
        // coordinates does not reuse an earlier one's.
        latStr = "";
        lngStr = "";
        // Initialize Places.
        Places.initialize(getActivity(), "YOUR_PLACES_API_KEY");
// Create a new Places client instance.
        Places.createClient(getActivity());

        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // requestLocationUpdates needs location permission; either fine or coarse passes this
        // check.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // GPS updates arrive at most every 2000 ms and only after a move of 10 m; each one
        // recentres the map through locationListenerGPS. They are requested again in onResume and
        // are removed in onDestroyView.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListenerGPS);
        mapView = view.findViewById(R.id.map_view);
        layOfMapPin = view.findViewById(R.id.layOfMapPin);
        layOfLoader = view.findViewById(R.id.layOfLoader);
        // The loader stays visible until the first fused fix reaches onLocationChanged, which
        // hides it.
        layOfLoader.setVisibility(View.VISIBLE);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        mAddress = view.findViewById(R.id.address);
        pin = view.findViewById(R.id.pin);
        mMapSnackView = view.findViewById(R.id.map_snack_view);
        try {
            Bundle bundle = getArguments();
            // apiStatus is static, so it is reset here and a fragment opened without arguments
            // does not keep the status from the previous use.
            apiStatus = "";
            Log.d("bundlesd", "" + (bundle != null ? bundle.getString("status") : null));
            if (bundle != null) {
                if (getArguments().containsKey("status")) {
                    apiStatus = bundle.getString("status");
                    // In update mode, PAGE_NO becomes 1 (onDestroyView sets it back to 0) and the
                    // saved coordinates are read. A missing key yields null, which is turned into
                    // "" so the later isEmpty checks can run.
                    if (!apiStatus.isEmpty() && apiStatus.equals("update")) {
                        Utils.PAGE_NO = 1;
                        latStr = bundle.getString("lat");
                        lngStr = bundle.getString("lng");
                        latStr = latStr != null ? latStr : "";
                        lngStr = lngStr != null ? lngStr : "";

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The autocomplete widget is a child fragment declared in this fragment's layout under
        // R.id.place1.
        autocompleteFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.place1);
// Specify the types of place data to return.
        autocompleteFragment.setHint("Search your area...");
        try {
            if (autocompleteFragment != null) {
                // Suggestions are limited to establishments in country code "IN". LAT_LNG is among
                // the requested fields because the selection listener reads getLatLng.
                autocompleteFragment.setTypeFilter(TypeFilter.ESTABLISHMENT);
                autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.TYPES));
                autocompleteFragment.setCountry("IN");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

// Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                isSelected = true;
                Log.d("sdlksdls", "" + place.getName());
                latLng = place.getLatLng();
                Log.d("sdlksdls", String.valueOf(latLng) + "  " + googleMap + " " + isSelected);
                if (googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }

            }

            @Override
            public void onError(Status status) {
                Log.d("sdlksldk", "locationValidation failure " + status);
            }
        });


        Utils.log("LatLngFromProfile", apiStatus + "  lngStr  " + lngStr + " latStr " + latStr);

        // Requires a network connection, then a nonzero latitude and longitude. A centre of (0.0,
        // 76.9) is rejected with the invalid-address snackbar because its latitude is exactly 0.0.
        confirm_btn.setOnClickListener(v -> {
            try {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    if (latLngCBE.longitude != 0.0 && latLngCBE.latitude != 0.0) {
                        onLoadLatLng(latLngCBE, mAddress.getText().toString());
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), mMapSnackView, getString(R.string.select_valid_address));
                    }
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), mMapSnackView, getString(R.string.no_internet_connection));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    /**
     * Shows a progress dialog and builds one call: update or add, chosen by apiStatus. Both carry
     * the header token, API type, local IP, coordinates and address.
     */
    private void onLoadLatLng(LatLng latLng, String address) {
        try {
            Dialog dialog = MessageUtils.showDialog(getActivity());
            Call<ModelLatLngAdded> call;
            if (apiStatus.equals("update")) {
                call = Utils.getRetroService(getActivity()).onUpdateLatLng(Details.generateHeaderToken(getActivity()), Details.API_TYPE,
                        Details.getLocalIpAddress(), latLng.latitude, latLng.longitude, address);
            } else {
                call = Utils.getRetroService(getActivity()).onLoadLatLng(Details.generateHeaderToken(getActivity()), Details.API_TYPE,
                        Details.getLocalIpAddress(), latLng.latitude, latLng.longitude, address);
            }
            //a key press on the dialog dismisses it and cancels the request
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                MessageUtils.dismissDialog(dialog);
                call.cancel();
                // Returning false leaves the key event to normal handling after the dialog is
                // dismissed.
                return false;
            });
            // The same call is enqueued and cancelled by the key listener; a cancelled call's
            // callback returns without acting.
            call.enqueue(new Callback<ModelLatLngAdded>() {
                @Override
                public void onResponse(Call<ModelLatLngAdded> call, Response<ModelLatLngAdded> response) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                        if (call.isCanceled()) return;
                        if (response.isSuccessful()) {
                            ModelLatLngAdded modelLatLngAdded = response.body();
                            if (modelLatLngAdded != null & modelLatLngAdded.getResponsecode().equals("200")) {
                                MessageUtils.showToastMessage(getActivity(), modelLatLngAdded.getMessage());
                                Log.d("apiStatussd", "" + apiStatus);

                                // Update mode goes back to the profile; a new address continues to
                                // Home.
                                if (apiStatus.equals("update")) {
                                    Utils.passFragmentWithoutBackStack(getActivity(), new UserProfile());
                                } else {
                                    Utils.passFragmentWithoutBackStack(getActivity(), new Home());
                                }
                            } else {
                                // The server's message is shown when present, otherwise the
                                // generic no-data text.
                                snackbar = MessageUtils.showSnackBar(getActivity(), mMapSnackView,
                                        modelLatLngAdded.getMessage() != null ? modelLatLngAdded.getMessage() :
                                                "" + getActivity().getString(R.string.no_data_found));
                            }
                        } else {
                            // MessageUtils turns a non-2xx HTTP status into display text.
                            String alert = MessageUtils.showFailureCode(response.code());
                            snackbar = MessageUtils.showSnackBar(getActivity(), mMapSnackView, alert);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelLatLngAdded> call, Throwable t) {
                    MessageUtils.dismissDialog(dialog);
                    if (call.isCanceled()) return;
                    String message = MessageUtils.showFailureMessage(t.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), mMapSnackView, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("sdlksdls", "onresume " + isSelected);
        if (latLng == null) {
            try {
                if (mapView != null && !isSelected) {
                    mapView.onResume();
                }
                // Only fine permission counts here, though onCreateView also accepted coarse.
                if (isEnableLocation()) {
                    manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showLocationEnable();
                    } else {
                        if (mapView != null && !isSelected) {
                            mapView.getMapAsync(this);
                        }
                    }
                } else {
                    showLocationPermissionEnable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("kjhkjkk", "jhjk");
            if (!isSelected) {
                if (mapView != null) {
                    mapView.onResume();
                    mapView.getMapAsync(this);
                }
            }


            // onDestroyView removes the GPS listener, so it is registered again here when the view
            // returns.
            if (manager != null) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListenerGPS);
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled. Set Location opens the system location settings.
     * No leaves the screen in update mode; otherwise it calls this method again, which does
     * nothing while alert11 is set.
     */
    private void showLocationEnable() {
        if (alert11 == null) {
            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(getActivity());
            alertDialogBuilder2.setMessage(R.string.enable_location_gps);
            alertDialogBuilder2.setCancelable(false);
            alertDialogBuilder2.setPositiveButton(getString(R.string.set_location), (dialog, id) -> {
                dialog.cancel();
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            });

            alertDialogBuilder2.setNegativeButton("No", (dialog, id) -> {
                dialog.cancel();
                if (apiStatus.equals("update")) {
                    getActivity().onBackPressed();
                } else {
                    showLocationEnable();
                }
            });

            alert11 = alertDialogBuilder2.create();
            alert11.show();
            alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(true);
            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            latStr = "";
            lngStr = "";
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("midLatLng", "onMap");
        AddressMaps.googleMap = googleMap;
        if (googleMap != null) {
            try {

                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                try {
                    if (!latStr.isEmpty() && !lngStr.isEmpty()) {
                        // Non-numeric text makes parseDouble throw. The catch then skips the rest
                        // of this block, including buildGoogleApiClient, but the camera listeners
                        // below are still attached.
                        LatLng latLng = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            buildGoogleApiClient();
                            Log.d("sldjkdl", "mmmm " + latLng);
                            googleMap.setMyLocationEnabled(true);
                            if (latLng == null) {
                                // Moving to the current target leaves the position unchanged; only
                                // the zoom that follows takes effect.
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(googleMap.getCameraPosition().target));
                            } else {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            }
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                        }
                    } else {
                        Log.d("sldjkdl", "mmmmnot");
                        buildGoogleApiClient();
                        googleMap.setMyLocationEnabled(true);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(googleMap.getCameraPosition().target));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs on every camera move, so from the first move on the zoom is held between 15
                // and 25. The earlier zoom of 10 cannot be returned to by zooming out.
                googleMap.setOnCameraMoveListener(() -> {
                    AddressMaps.googleMap.setMinZoomPreference(15.0f);
                    AddressMaps.googleMap.setMaxZoomPreference(25.0f);
                });

                // Each time the camera settles, its centre becomes the candidate point and the
                // confirm button is enabled.
                googleMap.setOnCameraIdleListener(() -> {
                    try {
                        latLngCBE = AddressMaps.googleMap.getCameraPosition().target;
                        Log.d("latLngsd", "" + latLngCBE);
                        confirm_btn.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates and connects a new client, replacing the field. onConnected then requests
     * fused updates from it. The method is synchronized on this fragment.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            LatLng latLng = null;

            Log.d("midLatLng", googleMap.getCameraPosition().target + "  " + location.getLatitude() + "," + location.getLongitude());
            mLastLocation = location;

            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }

            try {
                // Both strings must be empty to use the device position. If only one is empty, the
                // other branch runs and parseDouble throws on the empty one.
                if (lngStr.isEmpty() && latStr.isEmpty()) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    latLng = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                    mCurrLocationMarker = googleMap.addMarker(markerOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The camera has moved to a new point, so the typed address no longer matches it.
            mAddress.setText("");

            //move map camera
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            }

            //stop location updates
            if (mGoogleApiClient != null) {
                // Stops fused updates after this fix so the camera is not pulled back while the
                // user pans. The GPS listener keeps running until onDestroyView.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            layOfLoader.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(10000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Continue starts the permission request and Not Now leaves the screen. The dialog is held in
     * a local variable that hides the field, so showLocationEnable's guard does not track it.
     */
    private void showLocationPermissionEnable() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(R.string.enable_location);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Continue", (dialog, id) -> {
            dialog.cancel();
            checkLocationPermission();
        });

        alertDialog.setNegativeButton("Not Now", (dialog, id) -> {
            dialog.cancel();
            getActivity().onBackPressed();
        });

        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * True only when fine location is granted; coarse alone yields false.
     */
    private boolean isEnableLocation() {
        return !(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Both branches issue the same request. Returns false when a request was issued and true when
     * fine permission is already held; the user's answer arrives later through the permission
     * result callback.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        googleMap.setMyLocationEnabled(true);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(googleMap.getCameraPosition().target));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    }
                } else {
                    // permission denied
                    Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
        Utils.PAGE_NO = 0;
        if (manager != null) {
            manager.removeUpdates(locationListenerGPS);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
