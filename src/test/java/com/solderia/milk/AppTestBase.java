package com.solderia.milk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitCall;
import com.solderia.milk.api.imageApi.RetrofitCallForPHP;
import com.solderia.milk.common.Details;
import com.solderia.milk.server.BackendServer;
import com.solderia.milk.server.Catalog;
import com.solderia.milk.server.Subscription;
import com.solderia.milk.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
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
        server.start(0);
        RetrofitCall.BASE_URL = "http://127.0.0.1:" + server.port() + "/api/";
        RetrofitCallForPHP.BASE_URL_PHP = RetrofitCall.BASE_URL;
    }

    @After
    public void stopServer() {
        server.stop();
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * An activated customer with a delivery address and map location, logged in as Login leaves
     * the app (the stored header, mailid, password and userName), so the start opens Home.
     */
    protected UserRecord signIn(String mobile, String pin) {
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
        server.state().users.put(mobile, user);
        RuntimeEnvironment.getApplication().getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("header", Details.generateHeaderToken(mobile, pin))
                .putString("mailid", mobile)
                .putString("password", pin)
                .putString("userName", user.name)
                .commit();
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
        s.price = p.get(Subscription.PREPAID.equals(type) ? "prepaidPrice" : "postpaidPrice").getAsDouble();
        s.taxPercent = Catalog.tax(p);
        s.startFrom = from;
        s.createdAt = from.minusDays(1).atTime(9, 0);
        s.updatedAt = s.createdAt;
        for (LocalDate d = from; d.getMonth() == from.getMonth(); d = d.plusDays(1)) {
            Subscription.Day day = new Subscription.Day();
            day.id = server.state().nextId();
            day.date = d;
            day.quantity = quantity;
            day.createdAt = s.createdAt;
            day.updatedAt = s.createdAt;
            s.days.put(d, day);
        }
        user.subscriptions.add(s);
        return s;
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(String what, Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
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
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest showing dialog that holds a view with that id. */
    protected android.app.Dialog dialogWith(int id) {
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> latestDialogWith(id) != null);
        return latestDialogWith(id);
    }

    private static android.app.Dialog latestDialogWith(int id) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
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
}
