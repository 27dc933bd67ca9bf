/*
 * Exercises Home against the fake server with a fixed server clock. It covers which day's
 * deliveries the tile shows and in what colour, claiming the sign-up bonus through its product and
 * date dialog, and sending feedback after the bonus day. It also covers choosing a delivery
 * location on the map once location permission is granted, and logging out when the stored header
 * is refused. Each test edits the server's UserRecord and clock before launch so that Home's first
 * requests see them. The private helpers build ProductDelivery records, find a delivery row by its
 * label once it appears, and fill in the bonus dialog.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.solderia.milk.fragments.AddressMaps;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.server.Subscription;
import com.solderia.milk.server.UserRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

/** Home: the next delivery, the sign-up bonus and its feedback, and setting the delivery location. */
public class HomeTest extends AppTestBase {

    static final String MOBILE = "9876543210";
    /**
     * Product ids as the fake server knows them; their rows read Toned Milk and Curd.
     */
    static final long TONED_MILK = 2, CURD = 3;

    @Test
    public void nextDeliveryListsTheDaysProductsColouredByStatus() {
        UserRecord user = signIn(MOBILE, "1234");
        // The bonus is marked as received, so these tile tests run without the bonus offer that
        // signUpBonusClaimedForADateIsThatDaysDelivery relies on.
        user.signUpBonusReceived = true;
        // 9:00 on 10 Mar 2026 is before noon, so the tile should show that day's deliveries.
        server.setNow(LocalDateTime.of(2026, 3, 10, 9, 0));
        deliver(user, CURD, 2, LocalDate.of(2026, 3, 10));
        deliver(user, TONED_MILK, 1, LocalDate.of(2026, 3, 11));
        // This subscription is expected below as the Cow Milk 3 row in the milk list.
        subscription(user, 1, Subscription.PREPAID, 3, LocalDate.of(2026, 3, 10));
        launch();
        waitForScreen(Home.class);
        skipTour();

        // Before noon the tile is about today, and today's order counts as delivered.
        TextView row = row(R.id.products, "Curd 2");
        assertEquals(color(R.color.green), ((ColorDrawable) row.getBackground()).getColor());
        TextView milk = row(R.id.milk, "Cow Milk 3");
        assertEquals(color(R.color.green), ((ColorDrawable) milk.getBackground()).getColor());
        // 10 Mar 2026 is a Tuesday, which gives the tile date Mar 10, Tue.
        assertEquals("Mar 10, Tue", text(screen(), R.id.today_delivey_date));
    }

    @Test
    public void fromNoonTheTileShowsTomorrowsDeliveryAsNotDelivered() {
        UserRecord user = signIn(MOBILE, "1234");
        user.signUpBonusReceived = true;
        // 13:00 is past noon, so the tile moves to 11 Mar: the Curd of the 10th drops out and the
        // Toned Milk of the 11th shows in red as not yet delivered.
        server.setNow(LocalDateTime.of(2026, 3, 10, 13, 0));
        deliver(user, CURD, 2, LocalDate.of(2026, 3, 10));
        deliver(user, TONED_MILK, 1, LocalDate.of(2026, 3, 11));
        launch();
        waitForScreen(Home.class);
        skipTour();

        TextView row = row(R.id.products, "Toned Milk 1");
        assertEquals(color(R.color.red), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals("Mar 11, Wed", text(screen(), R.id.today_delivey_date));
        // Exactly one child confirms that the Curd row of the 10th is no longer listed.
        assertEquals(1, ((LinearLayout) screen().getView().findViewById(R.id.products)).getChildCount());
    }

    @Test
    public void signUpBonusClaimedForADateIsThatDaysDelivery() {
        UserRecord user = signIn(MOBILE, "1234");
        // signUpBonusReceived is left unset here, so the bonus dialog is expected on Home.
        server.setNow(LocalDateTime.of(2026, 3, 10, 9, 0));
        launch();
        waitForScreen(Home.class);
        skipTour();

        // The month is passed 1-based; claimBonus converts it for the picker.
        claimBonus("Toned Milk - 500(ml)", 2026, 3, 12);
        // The claim reaches the server after the click returns, so the test waits for the record
        // before reading its fields.
        waitFor("the claimed bonus", () -> user.bonusDelivery != null);
        assertEquals(TONED_MILK, user.bonusDelivery.productId);
        assertEquals(LocalDate.of(2026, 3, 12), user.bonusDelivery.date);

        // On that day Home lists it, and offers the bonus no more.
        server.setNow(LocalDateTime.of(2026, 3, 12, 9, 0));
        // Relaunching makes Home load again with the clock on the claimed day.
        launch();
        waitForScreen(Home.class);
        row(R.id.products, "Toned Milk 1");
        // No shown dialog owned by the current activity may hold the bonus product spinner.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.getOwnerActivity() == activity && d.findViewById(R.id.list_of_sign_up_bonus_sp) != null);
        }
    }

    @Test
    public void afterTheBonusDayTheFeedbackIsSent() {
        UserRecord user = signIn(MOBILE, "1234");
        // 13 Mar is the day after the 12 Mar bonus delivery, which is when feedback is asked for.
        server.setNow(LocalDateTime.of(2026, 3, 13, 9, 0));
        user.signUpBonusReceived = true;
        // delivery() only builds the record without adding it to productDeliveries; the bonus flag
        // marks it as the sign-up bonus.
        user.bonusDelivery = delivery(user, TONED_MILK, 1, LocalDate.of(2026, 3, 12));
        user.bonusDelivery.bonus = true;
        launch();
        waitForScreen(Home.class);
        skipTour();

        // The feedback dialog is found by its rating bar.
        Dialog feedback = dialogWith(R.id.ratingBar);
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) feedback.findViewById(R.id.feedback)).setText("Fresh and creamy");
        feedback.findViewById(R.id.ok).performClick();

        // The server must hold exactly one feedback tied to the bonus delivery's id, with the
        // rating kept as text that parses to 4.
        waitFor("the feedback", () -> user.feedbacks.size() == 1);
        assertEquals(user.bonusDelivery.id, user.feedbacks.get(0).deliveryId);
        assertEquals(4.0, Double.parseDouble(user.feedbacks.get(0).rating), 0.001);
        assertEquals("Fresh and creamy", user.feedbacks.get(0).comment);
        waitFor("the dialog to close", () -> !feedback.isShowing());
    }

    @Test
    public void withoutALocationHomeOpensTheMapAndTheChosenPointIsSaved() {
        UserRecord user = signIn(MOBILE, "1234");
        // Clearing the flag and zeroing both coordinates leaves the user without a delivery
        // location, which is what makes Home start the map flow here.
        user.locationSet = false;
        user.latitude = 0;
        user.longitude = 0;
        launch();
        waitForScreen(Home.class);
        skipTour();

        // Home explains, then asks Android; the user allows.
        Dialog explain = dialogWith(android.R.id.message);
        ((AlertDialog) explain).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the permission request posted by the click run before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        // The grant is set and onRequestPermissionsResult is called by hand, with the request's
        // own code and permissions, so the activity sees an allowed request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        AddressMaps maps = waitForScreen(AddressMaps.class);
        // The camera is moved only after the static googleMap field has been set.
        waitFor("the map", () -> AddressMaps.googleMap != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The user drags the map until the pin is over the house.
        AddressMaps.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0012, 80.2565)));
        // Idles again so the effects of the camera move have run before the address is typed and
        // confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) maps.getView().findViewById(R.id.address)).setText("12 Lake Road, Adyar");
        maps.getView().findViewById(R.id.confirm_btn).performClick();

        // Confirm returns to Home; the saved coordinates must equal the camera centre exactly.
        waitForScreen(Home.class);
        assertTrue(user.locationSet);
        assertEquals(13.0012, user.latitude, 1e-9);
        assertEquals(80.2565, user.longitude, 1e-9);
        assertEquals("12 Lake Road, Adyar", user.mapAddress);
    }

    @Test
    public void aHeaderTheServerRefusesLogsOut() {
        UserRecord user = signIn(MOBILE, "1234");
        user.pin = "9999"; // changed on another phone
        launch();
        waitForScreen(Home.class);
        skipTour();

        // The changed PIN makes the server refuse the stored header, and Home must end at Login
        // with all three session keys removed from the app's preferences file.
        waitForScreen(Login.class);
        SharedPreferences prefs = activity.getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE);
        assertFalse(prefs.contains("header"));
        assertFalse(prefs.contains("mailid"));
        assertFalse(prefs.contains("password"));
    }

    /** In the bonus dialog Home shows: picks the product and the date, then OK. */
    private void claimBonus(String product, int year, int month, int day) {
        claimBonus(dialogWith(R.id.list_of_sign_up_bonus_sp), product, year, month, day);
    }

    /**
     * Picks the product, opens the date picker, sets the date and confirms, then presses OK.
     * DatePickerDialog counts months from 0, so 12 Mar 2026 becomes updateDate(2026, 2, 12).
     */
    private void claimBonus(Dialog bonus, String product, int year, int month, int day) {
        pick(bonus.findViewById(R.id.list_of_sign_up_bonus_sp), product);
        bonus.findViewById(R.id.datepicker).performClick();
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's date callback reach the bonus dialog before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        bonus.findViewById(R.id.ok).performClick();
    }

    /**
     * Polls the list until a row's trimmed delivert_txt equals the label, then searches again to
     * return that TextView. The final throw is reached only if the row is gone after the wait
     * succeeded.
     */
    private TextView row(int list, String label) {
        LinearLayout products = screen().getView().findViewById(list);
        waitFor("a delivery row " + label, () -> {
            for (int i = 0; i < products.getChildCount(); i++) {
                TextView t = products.getChildAt(i).findViewById(R.id.delivert_txt);
                if (t.getText().toString().trim().equals(label)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < products.getChildCount(); i++) {
            TextView t = products.getChildAt(i).findViewById(R.id.delivert_txt);
            if (t.getText().toString().trim().equals(label)) {
                return t;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Resolves a colour resource to the int that ColorDrawable.getColor returns, so backgrounds
     * can be compared.
     */
    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    /** A paid product order's delivery on that date, as the server keeps it. */
    private UserRecord.ProductDelivery deliver(UserRecord user, long productId, int quantity, LocalDate date) {
        // Adds the built record to the user's productDeliveries, unlike delivery().
        UserRecord.ProductDelivery d = delivery(user, productId, quantity, date);
        user.productDeliveries.add(d);
        return d;
    }

    /**
     * Builds a delivery with a fresh server id, a price of 30 and createdAt taken from the
     * server's clock. Set the clock before calling so that createdAt falls on the test's day.
     */
    private UserRecord.ProductDelivery delivery(UserRecord user, long productId, int quantity, LocalDate date) {
        UserRecord.ProductDelivery d = new UserRecord.ProductDelivery();
        d.id = server.state().nextId();
        d.productId = productId;
        d.quantity = quantity;
        d.date = date;
        d.price = 30;
        d.createdAt = server.state().now();
        return d;
    }
}
