package com.solderia.milk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.razorpay.TestPayments;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitCall;
import com.solderia.milk.api.imageApi.RetrofitCallForPHP;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.paysubscription.Preview;
import com.solderia.milk.server.BackendServer;
import com.solderia.milk.server.Catalog;
import com.solderia.milk.server.Subscription;
import com.solderia.milk.server.UserRecord;
import com.solderia.milk.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import java.util.function.Supplier;

/**
 * Runs the app as its host would: the backend stand-in on 127.0.0.1, the manifest's Picasso
 * providers started (HostApplication), and MainActivity launched; answers arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        // Port 0 lets the system pick a free port, which port() reads back.
        server.start(0);
        // Set before any launch; getRetroService reads BASE_URL on every call.
        RetrofitCall.BASE_URL = "http://127.0.0.1:" + server.port() + "/api/";
        // Both APIs go to the same local server.
        RetrofitCallForPHP.BASE_URL_PHP = RetrofitCall.BASE_URL;
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the FirebaseApp instances so that the next test's application can initialise
        // Firebase again.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * An activated customer with a delivery address and map location, logged in as Login leaves
     * the app (the stored header, mailid, password and userName), so the start opens Home.
     */
    protected UserRecord signIn(String mobile, String pin) {
        UserRecord user = customer(mobile, pin);
        // commit, not apply, so the values are written before the activity is launched.
        prefs().edit()
                .putString("header", Details.generateHeaderToken(mobile, pin))
                .putString("mailid", mobile)
                .putString("password", pin)
                .putString("userName", user.name)
                .commit();
        return user;
    }

    /** An activated customer with a delivery address and map location, known to the server only. */
    protected UserRecord customer(String mobile, String pin) {
        UserRecord user = new UserRecord();
        user.id = server.state().nextId();
        user.mobile = mobile;
        user.pin = pin;
        user.name = "Asha";
        user.activated = true;
        user.createdAt = server.state().now();
        user.addressLine1 = "12 Lake Road";
        user.landMark = "Near the park";
        user.locationId = "1";
        user.pincodeId = "11";
        user.localityId = "111";
        user.city = "Chennai";
        user.locationSet = true;
        user.latitude = 13.0067;
        user.longitude = 80.2570;
        // Keyed by mobile number, so an existing customer with that number is replaced.
        server.state().users.put(mobile, user);
        return user;
    }

    /**
     * An active subscription of the user as the server keeps one once booked or paid: one day per
     * date from {@code from} to the month's end, {@code quantity} packets each.
     */
    protected Subscription subscription(UserRecord user, long productId, String type, int quantity, LocalDate from) {
        com.google.gson.JsonObject p = Catalog.product(server.state().seed, productId);
        Subscription s = new Subscription();
        s.id = server.state().nextId();
        s.productId = productId;
        s.productName = Catalog.name(p);
        s.shortName = p.get("shortName").getAsString();
        s.netWeight = p.get("netWeight").getAsString();
        s.metric = p.get("metric").getAsString();
        s.type = type;
        s.status = Subscription.ACTIVE;
        s.quantity = quantity;
        // PREPAID takes prepaidPrice; any other type takes postpaidPrice.
        s.price = p.get(Subscription.PREPAID.equals(type) ? "prepaidPrice" : "postpaidPrice").getAsDouble();
        s.taxPercent = Catalog.tax(p);
        s.startFrom = from;
        // 09:00 on the day before from, so the booking predates its first day.
        s.createdAt = from.minusDays(1).atTime(9, 0);
        s.updatedAt = s.createdAt;
        // One Day per date up to the month's last day, e.g. from the 20th of a 30-day month that
        // is 11 days.
        for (LocalDate d = from; d.getMonth() == from.getMonth(); d = d.plusDays(1)) {
            Subscription.Day day = new Subscription.Day();
            day.id = server.state().nextId();
            day.date = d;
            day.quantity = quantity;
            day.createdAt = s.createdAt;
            day.updatedAt = s.createdAt;
            s.days.put(d, day);
        }
        // Added to the user only, so the user must already be in the server state, as customer()
        // puts it there.
        user.subscriptions.add(s);
        return s;
    }

    /** The customer has been through Home's show-case tour before ("is_show"), so Home loads its data at once. */
    protected void tourSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("is_show", true)
                .commit();
    }

    /** The app's session preferences (header, mailid, password, userName, ...). */
    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the drawer, as the user can only where it is unlocked, and taps the entry. */
    protected void tapDrawer(int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Fails rather than opening a drawer the user could not open.
        if (drawer.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_UNLOCKED) {
            fail("The drawer is locked on " + screen());
        }
        drawer.openDrawer(GravityCompat.START);
        // Idling lets the drawer open before the tap, and the item's handler run after it.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest snackbar shown on the activity, or null. */
    protected String snackbarText() {
        List<TextView> found = new ArrayList<>();
        findById(activity.getWindow().getDecorView(), R.id.snackbar_text, found);
        // The last match in view order is taken as the latest snackbar.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void findById(View v, int id, List<TextView> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findById(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    protected MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts MainActivity with this intent, as a tapped notification does. */
    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Taps Skip on Home's tour, as the user does, when it shows: Home shows it once per process
     * until the user has finished it, and loads its data after it.
     */
    protected void skipTour() {
        // Searched in the whole window, not in the screen's view; when no Skip button is there,
        // nothing happens.
        View skip = activity.getWindow().getDecorView().findViewById(R.id.btn_action_3);
        if (skip != null) {
            skip.performClick();
        }
    }

    /**
     * Picks the spinner entry that reads label once it is there, as the user's tap in its
     * drop-down does: the selection changes and the spinner's next layout tells its listener, once.
     */
    protected void pick(Spinner spinner, String label) {
        // An array, so the lambda can write the index it finds.
        int[] at = {-1};
        waitFor(label, () -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                // String.valueOf compares what the entry's toString prints, so model items match
                // by their label.
                if (label.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Selection without animation. The listener hears of it on the next layout, so layout is
        // forced and then the looper idled.
        spinner.setSelection(at[0], false);
        spinner.layout(spinner.getLeft(), spinner.getTop(), spinner.getRight(), spinner.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(String what, Supplier<Boolean> condition) {
        // Wall-clock deadline of 10 s. Each round idles the main looper and then sleeps 10 ms, so
        // answers from the server's threads can arrive.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A condition that throws, e.g. because a view is not there yet, counts as false.
                if (condition.get()) {
                    return;
                }
            } catch (RuntimeException ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what + "; screen shows: " + screenText());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The list's row at that position, once the list has laid it out. */
    protected View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // Measured 1080 px wide and up to 20000 px high, so rows far down the list get laid
            // out too.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest showing dialog that holds a view with that id. */
    protected Dialog dialogWith(int id) {
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> latestDialogWith(id) != null);
        return latestDialogWith(id);
    }

    private static Dialog latestDialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dismissed dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** What Android does with the app's startService calls: creates each service once and hands it every intent. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue, so services started while an intent is handled are run in the same
        // call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // One controller per class: onCreate runs once and later intents reach the same
            // instance.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create());
            }
            // startId counts up by one per intent across all services, starting from 1.
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** The toolbar's action (R.id.cartnotification, R.id.clear_all_cart, ...) as it stands. */
    protected MenuItem menuItem(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps the toolbar's action, which must be showing. */
    protected void tapMenu(int id) {
        waitFor("the toolbar's " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> menuItem(id) != null && menuItem(id).isVisible());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** The text of the text view with that id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the text view with that id on a screen. */
    protected static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        // Waits for a resumed fragment with a view, not just its presence in the container, so the
        // caller can use getView() at once.
        waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().isResumed() && screen().getView() != null);
        return type.cast(screen());
    }

    /** The texts of the visible text views of the current screen, top to bottom. */
    protected String screenText() {
        StringBuilder out = new StringBuilder();
        Fragment f = screen();
        if (f != null && f.getView() != null) {
            collect(f.getView(), out);
        }
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits for a showing dialog other than {@code previous} that holds the view viewId, and returns it. */
    protected Dialog waitForDialog(Dialog previous, int viewId) {
        // Comparing with previous lets a caller wait for the next dialog while one with the same
        // view is still up.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The view under root that shows exactly text (e.g. a list row's label), once it is there. */
    protected View viewWithText(View root, String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\"", () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** The list row (RecyclerView item) that shows text, once it is there. */
    protected View rowWithText(View root, String text) {
        View v = viewWithText(root, text);
        // Climbs from the label to the RecyclerView's direct child, the row itself, so the text
        // must lie inside a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so styled text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first: the first hit in view order wins.
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Books a postpaid subscription of this month with the request the subscribe screen sends
     * (PostCurrent), at the server's clock; for setting up bills.
     */
    protected void bookPostpaid(String mobile, String pin, String fromDate, int packets, long milkId) throws Exception {
        // A synchronous call on the test thread that does not go through the main looper.
        Preview answer = Utils.getRetroService(RuntimeEnvironment.getApplication()).PostCurrent(
                Details.generateHeaderToken(mobile, pin), Details.API_TYPE, Details.getLocalIpAddress(),
                fromDate, String.valueOf(packets), String.valueOf(milkId)).execute().body();
        // Any responsecode other than "200" fails the test with the server's message.
        if (!"200".equals(answer.getResponsecode())) {
            fail("booking refused: " + answer.getMessage());
        }
    }

    /** Waits for the Razorpay checkout the app opens, and returns the order it was opened for. */
    protected String checkoutOrder() throws Exception {
        // peek leaves the intent in place so that getNextStartedActivity takes it below.
        waitFor("Razorpay checkout", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        if (!"com.razorpay.CheckoutActivity".equals(checkout.getComponent().getClassName())) {
            fail("Razorpay checkout not opened: " + checkout);
        }
        // OPTIONS holds the checkout options as JSON, and order_id names the order.
        return new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id");
    }

    /**
     * What Razorpay's checkout does when the customer pays: the checkout the app opened returns
     * success for its order to MainActivity's callback. Returns the order id.
     */
    protected String razorpayPays(String paymentId) throws Exception {
        String orderId = checkoutOrder();
        // Calls the activity's callback directly; the signature is "sig_" plus the payment id,
        // e.g. "sig_pay_1".
        activity.onPaymentSuccess(paymentId, TestPayments.paid(orderId, paymentId, "sig_" + paymentId));
        return orderId;
    }
}
