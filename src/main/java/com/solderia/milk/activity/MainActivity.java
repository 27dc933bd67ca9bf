/*
 * Acts as the shell around the fragment screens. Static fields let fragments reach the toolbar's
 * menu items, the drawer header's text views and this activity without holding a reference, and
 * each screen calls one of the toolbar modes to configure the bar for itself. Menu items exist
 * only after onCreateOptionsMenu, so the static setters null-check them, and the clear-all state
 * is remembered for whenever the menu is built. Payment callbacks are routed by
 * Details.CurrentPayType: an unset or unknown value makes them return without contacting the
 * server.
 */
package com.solderia.milk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.solderia.milk.FiltersFragment;
import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Cart;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.DeliveryHistoryProduct;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.Inbox;
import com.solderia.milk.fragments.MyBillings;
import com.solderia.milk.fragments.ShareFriends;
import com.solderia.milk.fragments.SplashScreen;
import com.solderia.milk.fragments.about.AboutUs;
import com.solderia.milk.fragments.about.ContactUs;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.intermediateClass.ClearCardAllItem;
import com.solderia.milk.intermediateClass.OnSetImageFromCamera;
import com.solderia.milk.models.paymentInfo.PaymentInfoFromServer;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only activity of the app: hosts every screen in R.id.container_body under one toolbar and
 * navigation drawer, starting with SplashScreen, and receives the Razorpay and camera results the
 * screens start.
 */
public class MainActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    /**
     * Assigned in onCreate from the layout and the drawer header. They always refer to the views
     * of the most recently created activity.
     */
    public static TextView mUserName, mUserMobileNo, monthNameTxt;
    /**
     * Set to this in onCreate, or replaced through setFragmentActivity.
     */
    public static FragmentActivity fragmentActivity;
    /**
     * Assigned in onCreateOptionsMenu and null until the menu is first built.
     */
    public static MenuItem itemRefresh;
    /**
     * Derived from IMAGE_URI_FOR_CAPTURE_COMPLAINT's path when the camera returns, and handed to
     * the registered listener.
     */
    public static File COMPLAINT_FILE_NAME;
    /**
     * Set by the screen that starts the capture. When it is null, camera results are ignored.
     */
    public static Uri IMAGE_URI_FOR_CAPTURE_COMPLAINT;
    /**
     * Request code that onActivityResult compares against.
     */
    public static int TAKE_PHOTO_CODE = 100;

    private static MenuItem itemCart, itemClearAll;
    private static ClearCardAllItem clearCardAllItem;
    /**
     * Kept so that a menu built or rebuilt later restores the clear-all visibility.
     */
    private static boolean isClearAllEnabled;
    private static OnSetImageFromCamera onSetImageFromCamera;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;

    public static void setFragmentActivity(FragmentActivity activity) {
        fragmentActivity = activity;
    }

    /**
     * Keeps the cart's callback for the toolbar's "Clear all" action, which shows only while the
     * cart holds more than one item.
     */
    public static void clearAllItem(ClearCardAllItem callback, boolean enable) {
        clearCardAllItem = callback;
        isClearAllEnabled = enable;
        // If the menu does not exist yet, only the flag and callback are stored, and
        // onCreateOptionsMenu applies them.
        if (itemClearAll != null) {
            itemClearAll.setVisible(enable);
        }
    }

    public static void enableCart(boolean enable) {
        // No flag is kept here, unlike clearAllItem, so a call made before the menu exists has no
        // effect.
        if (itemCart != null) {
            itemCart.setVisible(enable);
        }
    }

    /** Registers who gets the complaint photo when the camera returns TAKE_PHOTO_CODE. */
    public static void onSetImage(OnSetImageFromCamera callback) {
        onSetImageFromCamera = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before any fragment is added, so screens created below can reach it.
        fragmentActivity = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        monthNameTxt = findViewById(R.id.month_name_txt);
        View header = navigationView.getHeaderView(0);
        mUserName = header.findViewById(R.id.nav_user_name);
        mUserMobileNo = header.findViewById(R.id.nav_user_mobile);
        // Passing the toolbar lets the toggle own its navigation icon. The two strings are the
        // drawer's open and close descriptions.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer closes first so the newly selected screen is not hidden behind it.
            drawerLayout.closeDrawer(GravityCompat.START);
            onDrawerItemSelected(item.getItemId());
            return true;
        });
        // Only on first creation. After recreation, the fragment manager restores the screen that
        // was showing, so adding the splash again would stack a second screen.
        if (savedInstanceState == null) {
            SplashScreen splashScreen = new SplashScreen();
            splashScreen.setArguments(getIntent().getExtras());
            Utils.passFragmentWithoutBackStack(this, splashScreen);
        }
    }

    private void onDrawerItemSelected(int id) {
        if (id == R.id.nav_home) {
            // Home is shown through passFragmentWithoutBackStack, and every other entry except
            // logout through passFragmentBackStack.
            Utils.passFragmentWithoutBackStack(this, new Home());
        } else if (id == R.id.nav_referral) {
            Utils.passFragmentBackStack(this, new ShareFriends());
        } else if (id == R.id.nav_about) {
            Utils.passFragmentBackStack(this, new AboutUs());
        } else if (id == R.id.nav_filters) {
            Utils.passFragmentBackStack(this, new FiltersFragment());
        } else if (id == R.id.nav_profile) {
            Utils.passFragmentBackStack(this, new UserProfile());
        } else if (id == R.id.nav_contact) {
            Utils.passFragmentBackStack(this, new ContactUs());
        } else if (id == R.id.nav_logout) {
            // Logout is delegated to Home.clearMe.
            Home.clearMe(this);
        }
    }

    /** Hides the toolbar and locks the drawer (splash screen). */
    public void disableToolbar() {
        toolbar.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** A plain titled toolbar with neither the drawer nor back (login screens). */
    public void disableToolBar(String title) {
        showToolbar(title);
        // Disabling the indicator removes the drawer icon, and turning off home-as-up removes the
        // back arrow, so the toolbar shows neither.
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** The top-level screens: the drawer is open to the user and entry navIndex is checked. */
    public void enableNavigationView(String title, int navIndex) {
        showToolbar(title);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Clears the back listener set by disableNavigationView, so the icon toggles the drawer
        // again. syncState then redraws the indicator for the drawer's current state.
        drawerToggle.setToolbarNavigationClickListener(null);
        drawerToggle.syncState();
        // navIndex is a position in the drawer menu, not an item id.
        navigationView.getMenu().getItem(navIndex).setChecked(true);
    }

    /** The inner screens: the toolbar shows back instead of the drawer. */
    public void disableNavigationView(String title) {
        showToolbar(title);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With the indicator disabled, toolbar navigation clicks go to this listener, which
        // behaves like the back key.
        drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
    }

    /** As disableNavigationView(title), with the month shown beside the title. */
    public void disableNavigationView(String title, String month) {
        disableNavigationView(title);
        monthNameTxt.setText(month);
        // showToolbar hides the month text on every mode change, so it stays visible only on
        // screens that call this overload.
        monthNameTxt.setVisibility(View.VISIBLE);
    }

    private void showToolbar(String title) {
        toolbar.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(title);
        monthNameTxt.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        itemCart = menu.findItem(R.id.cartnotification);
        itemRefresh = menu.findItem(R.id.editsubscription);
        itemClearAll = menu.findItem(R.id.clear_all_cart);
        // Both conditions must hold. For example, if the flag is still true after leaving the
        // cart, the item stays hidden on any screen in container_body other than Cart.
        itemClearAll.setVisible(isClearAllEnabled && getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Cart);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cartnotification) {
            Utils.passFragmentBackStack(this, new Cart());
        } else if (id == R.id.notifications) {
            Utils.passFragmentBackStack(this, new Inbox());
        } else if (id == R.id.editsubscription) {
            Utils.passFragmentBackStack(this, new ChangeMySubscription());
        } else if (id == R.id.clear_all_cart) {
            // The item can only be visible after clearAllItem stored a callback together with
            // enable set to true.
            clearCardAllItem.clearAll();
        } else {
            // Other items, including the toggle's home button, fall through to the default
            // handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only otherwise pops the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** The screens ask with ActivityCompat on this activity, so the answer is passed on to them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment receives every result, whichever one asked, so each fragment
        // must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The camera returns its picture as the "data" bitmap; it is saved as the complaint photo at
     * IMAGE_URI_FOR_CAPTURE_COMPLAINT. A cancelled capture leaves no file there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO_CODE || IMAGE_URI_FOR_CAPTURE_COMPLAINT == null) {
            return;
        }
        // Built from the URI's path component, so it names a file on local storage.
        COMPLAINT_FILE_NAME = new File(IMAGE_URI_FOR_CAPTURE_COMPLAINT.getPath());
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // Writes a JPEG at quality 90 over the target file. A write error is only printed, and
            // the listener is still called.
            try (FileOutputStream out = new FileOutputStream(COMPLAINT_FILE_NAME)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener gets the file even after a cancel or a failed write, so it must check
        // whether the file exists.
        if (onSetImageFromCamera != null) {
            onSetImageFromCamera.setImageFromCamera(COMPLAINT_FILE_NAME);
        }
    }

    /** Razorpay's success: the server is told through the endpoint of Details.CurrentPayType. */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        RetrofitService service = Utils.getRetroService(this);
        String header = Details.generateHeaderToken(this);
        String signature = paymentData.getSignature();
        String paymentId = paymentData.getPaymentId();
        String orderId = paymentData.getOrderId();
        Call<PaymentInfoFromServer> call;
        Fragment next;
        // String.valueOf turns a null pay type into "null", which falls to default instead of
        // throwing.
        switch (String.valueOf(Details.CurrentPayType)) {
            case "Product":
                // Each success endpoint takes the same six values: header token, API type, local
                // IP, signature, payment id and order id.
                call = service.SuccessPropay(header, Details.API_TYPE, Details.getLocalIpAddress(), signature, paymentId, orderId);
                // The follow-up screen for each type opens only when the server answers with
                // response code "200".
                next = new DeliveryHistoryProduct();
                break;
            case "MySubscription":
                call = service.SuccessSubpay(header, Details.API_TYPE, Details.getLocalIpAddress(), signature, paymentId, orderId);
                next = new SubscriptionOrTypesOfMilk();
                break;
            case "Unpaid":
                call = service.SuccessUnpaid(header, Details.API_TYPE, Details.getLocalIpAddress(), signature, paymentId, orderId);
                next = new UnPaidBills();
                break;
            case "Wallet":
                call = service.onSuccessedWalletPay(header, Details.API_TYPE, Details.getLocalIpAddress(), signature, paymentId, orderId);
                next = new MyBillings();
                break;
            default:
                return;
        }
        postPaymentResult(call, next);
    }

    /** Razorpay's failure or cancel: the server records it and the screen stays. */
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        RetrofitService service = Utils.getRetroService(this);
        String header = Details.generateHeaderToken(this);
        Call<PaymentInfoFromServer> call;
        switch (String.valueOf(Details.CurrentPayType)) {
            case "Product":
                // The error code is sent as text, for example 2 becomes "2".
                call = service.FailurePropay(header, Details.API_TYPE, Details.getLocalIpAddress(), "" + code, response);
                break;
            case "MySubscription":
                // The subscription failure endpoint takes the code and response as one map body
                // instead of two separate arguments.
                HashMap<String, Object> body = new HashMap<>();
                body.put("code", "" + code);
                body.put("response", response);
                call = service.FailureSubpay(header, Details.API_TYPE, Details.getLocalIpAddress(), body);
                break;
            case "Unpaid":
                call = service.FailureUnpaid(header, Details.API_TYPE, Details.getLocalIpAddress(), "" + code, response);
                break;
            case "Wallet":
                call = service.onFailureWalletPay(header, Details.API_TYPE, Details.getLocalIpAddress(), "" + code, response);
                break;
            default:
                return;
        }
        // A null next screen means a failure never navigates.
        postPaymentResult(call, null);
    }

    private void postPaymentResult(Call<PaymentInfoFromServer> call, @Nullable Fragment next) {
        call.enqueue(new Callback<PaymentInfoFromServer>() {
            @Override
            public void onResponse(Call<PaymentInfoFromServer> call, Response<PaymentInfoFromServer> response) {
                // Any successful HTTP reply with a body shows the server's message. Navigation
                // happens only when next is set and responsecode is "200".
                if (response.isSuccessful() && response.body() != null) {
                    MessageUtils.showToastMessage(MainActivity.this, response.body().getMessage());
                    if (next != null && "200".equals(response.body().getResponsecode())) {
                        Utils.passFragmentBackStack(MainActivity.this, next);
                    }
                } else {
                    // An HTTP error status is turned into a readable message by
                    // MessageUtils.showFailureCode.
                    MessageUtils.showToastMessage(MainActivity.this, MessageUtils.showFailureCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<PaymentInfoFromServer> call, Throwable t) {
                // Network or conversion failures show the throwable's message through
                // MessageUtils.showFailureMessage.
                MessageUtils.showToastMessage(MainActivity.this, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }
}
