/*
 * Walks the subscription flow. monthSlot opens Home's subscription card, picks Fresh Cow Milk with
 * the Morning slot and Advance or Credit, and returns an opened month slot from MySubscription.
 * Prepaid slots go through an agreement, a price preview with the wallet balance and a notice
 * before Razorpay's Checkout starts, or are added from the wallet when it covers the total.
 * Postpaid slots skip the preview and are booked. Subscriptions and wallet credits are written
 * straight into the server state to set up the conflicts and unpaid bills some tests need.
 * Outcomes are checked both on the list screen and in the user's subscriptions and balance.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.CheckoutActivity;
import com.razorpay.TestPayments;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.MyBillings;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.server.MoneyApi;
import com.solderia.milk.server.ServerState;
import com.solderia.milk.server.Subscription;
import com.solderia.milk.server.UserRecord;
import com.solderia.milk.server.WalletEntry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Subscribing to a milk from Home's "My subscription" card (SubscriptionOrTypesOfMilk ->
 * MySubscription's month slots): prepaid through Razorpay or from the wallet, postpaid booked.
 * The server's clock is 10 July 2026, 10:00 (before the 16:00 cut-off).
 */
public class SubscriptionTest extends AppTestBase {

    static final String MOBILE = "9876543210";
    UserRecord user;

    @Before
    public void signedIn() {
        // Before 16:00, so the earliest start is the next day, 11 July.
        server.setNow(LocalDateTime.of(2026, 7, 10, 10, 0));
        user = signIn(MOBILE, "1234");
    }

    @Test
    public void prepaidSubscriptionPaidThroughRazorpayShowsAmongTheActiveOnes() throws Exception {
        View july = monthSlot(true, 0);
        // Prepaid offers three month slots here; postpaid offers two, as another test checks.
        assertEquals(3, ((RecyclerView) july.getParent()).getAdapter().getItemCount());
        ((Spinner) july.findViewById(R.id.packetspinner)).setSelection(1);
        // Runs the main looper so the spinner's index 1, which is 2 packets as the total below
        // shows, reaches the slot before the date is picked.
        idle();
        july.findViewById(R.id.datepicker).performClick();
        waitFor("date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 is July and the start is 20 July.
        picker.updateDate(2026, 6, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 2 packets x 12 days (20 to 31 July) x 29.40 (28 + 5% tax)
        assertEquals("₹705.60", text(july, R.id.totalamount));

        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        Dialog preview = dialogWith(R.id.walletbalance);
        // Before tax: 2 x 12 x 28.00 = 672.00; 5% tax = 33.60; the sum is 705.60, with nothing
        // taken from the wallet.
        assertEquals("672.00", text(preview, R.id.totalprice));
        assertEquals("33.60", text(preview, R.id.taxamount));
        assertEquals("0.00", text(preview, R.id.walletbalance));
        assertEquals("₹ 705.60", text(preview, R.id.totalamount));
        preview.findViewById(R.id.view_invent_accept).performClick();
        dialogWith(R.id.dialog_message).findViewById(R.id.view_invent_accept).performClick();

        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor("Razorpay Checkout", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        ServerState.PaymentOrder order = server.state().paymentOrders.values().iterator().next();
        // The Checkout options carry the id of the order the server created.
        assertEquals(order.id, new JSONObject(checkout.getStringExtra("OPTIONS")).optString("order_id"));

        // What Razorpay's Checkout hands back to the activity once the customer has paid.
        activity.onPaymentSuccess("pay_1", TestPayments.paid(order.id, "pay_1", "sig_1"));

        // After success, the app returns to the milk list, and its booked list shows the new
        // subscription first.
        SubscriptionOrTypesOfMilk list = waitForScreen(SubscriptionOrTypesOfMilk.class);
        View active = row(list.getView().findViewById(R.id.recylerbookedsubs), 0);
        assertEquals("Fresh Cow Milk", text(active, R.id.milkname));
        assertEquals("PREPAID", text(active, R.id.paymenttype));
        assertEquals("Start from : 20-07-2026", text(active, R.id.fromdate));
        assertEquals("PAID", order.status);
        Subscription s = user.subscriptions.get(0);
        assertEquals(Subscription.ACTIVE, s.status);
        assertEquals(2, s.quantity);
        assertEquals(LocalDate.of(2026, 7, 20), s.startFrom);
    }

    @Test
    public void cancelledRazorpayPaymentLeavesTheSubscriptionUnpaid() {
        View july = monthSlot(true, 0);
        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        dialogWith(R.id.walletbalance).findViewById(R.id.view_invent_accept).performClick();
        dialogWith(R.id.dialog_message).findViewById(R.id.view_invent_accept).performClick();
        waitFor("Razorpay Checkout", () -> shadowOf(activity).getNextStartedActivity() != null);
        ServerState.PaymentOrder order = server.state().paymentOrders.values().iterator().next();

        // What Razorpay's Checkout hands back when the customer closes it without paying.
        activity.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled by user", null);

        // PaymentData is null here, yet the failure is still recorded on the order found earlier.
        waitFor("the failure recorded", () -> "FAILED".equals(order.status));
        assertEquals(String.valueOf(Checkout.PAYMENT_CANCELED), order.failureCode);
        // Without payment, the subscription stays pending and the slot stays on screen.
        assertEquals(Subscription.PENDING, user.subscriptions.get(0).status);
        assertTrue(screen() instanceof MySubscription);
        // The customer can pay again.
        assertTrue(july.findViewById(R.id.btnCartPay).isEnabled());
    }

    @Test
    public void monthsWithTheSameMilkOrTheOtherPaymentAreNotOffered() {
        // Two subscriptions are set up directly; together they leave only one month to offer.
        subscription(user, 1, Subscription.PREPAID, 1, LocalDate.of(2026, 7, 11));
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 8, 1));
        View only = monthSlot(true, 0);
        assertEquals(1, ((RecyclerView) only.getParent()).getAdapter().getItemCount());
        // July and August are left out, leaving September.
        assertEquals("September", text(only, R.id.month));
    }

    @Test
    public void afterFourInTheAfternoonTheFirstStartIsTheDayAfterTomorrow() {
        // 17:00 is past the cut-off, so the earliest start moves from 11 to 12 July.
        server.setNow(LocalDateTime.of(2026, 7, 10, 17, 0));
        View july = monthSlot(false, 0);
        assertEquals("12-07-2026", text(july, R.id.datepicker));
        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        // Postpaid has no price preview: after the agreement, the notice books it.
        dialogWith(R.id.dialog_message).findViewById(R.id.view_invent_accept).performClick();

        waitForScreen(SubscriptionOrTypesOfMilk.class);
        // The booking in the record is awaited separately from the screen.
        waitFor("the booking", () -> !user.subscriptions.isEmpty());
        assertEquals(LocalDate.of(2026, 7, 12), user.subscriptions.get(0).startFrom);
    }

    @Test
    public void prepaidSubscriptionTheWalletCoversIsAddedWithoutRazorpay() {
        // A credit of 1000 covers the prepaid total, so nothing is left for Razorpay.
        MoneyApi.post(server.state(), user, WalletEntry.CREDIT, 1000, "WALLET PAYMENT", "Top-up", null, null, null);
        View july = monthSlot(true, 0);
        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        Dialog preview = dialogWith(R.id.walletbalance);
        // The amount left to pay after the wallet is zero.
        assertEquals("₹ 0.00", text(preview, R.id.totalamount));
        TextView add = preview.findViewById(R.id.view_invent_accept);
        assertEquals("Add", add.getText().toString());
        add.performClick();

        SubscriptionOrTypesOfMilk list = waitForScreen(SubscriptionOrTypesOfMilk.class);
        View active = row(list.getView().findViewById(R.id.recylerbookedsubs), 0);
        assertEquals("PREPAID", text(active, R.id.paymenttype));
        // Every order created has a zero total; the check also passes if no order was created at
        // all.
        assertTrue(server.state().paymentOrders.values().stream().allMatch(o -> o.total == 0));
        // 1 packet x 21 days (11 to 31 July) x 29.40
        assertEquals(1000 - 617.40, user.walletBalance, 0.001);
        assertEquals(Subscription.ACTIVE, user.subscriptions.get(0).status);
    }

    @Test
    public void postpaidSubscriptionIsBookedAndListed() {
        View july = monthSlot(false, 0);
        // Postpaid shows two slots, and a Book button instead of payment.
        assertEquals(2, ((RecyclerView) july.getParent()).getAdapter().getItemCount());
        assertEquals("Book", text(july, R.id.btnCartPay));
        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        dialogWith(R.id.dialog_message).findViewById(R.id.view_invent_accept).performClick();

        SubscriptionOrTypesOfMilk list = waitForScreen(SubscriptionOrTypesOfMilk.class);
        View active = row(list.getView().findViewById(R.id.recylerbookedsubs), 0);
        assertEquals("POSTPAID", text(active, R.id.paymenttype));
        // The start is the next day, 11 July, because 10:00 is before the cut-off.
        assertEquals("Start from : 11-07-2026", text(active, R.id.fromdate));
        Subscription s = user.subscriptions.get(0);
        assertEquals(Subscription.POSTPAID, s.type);
        assertEquals(Subscription.ACTIVE, s.status);
    }

    @Test
    public void postpaidBookingWithLastMonthsBillUnpaidLeadsToMyBillings() {
        // June's postpaid deliveries, which the empty wallet did not pay for
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 6, 1));
        View july = monthSlot(false, 0);
        july.findViewById(R.id.btnCartPay).performClick();
        dialogWith(R.id.agree).findViewById(R.id.agree).performClick();
        dialogWith(R.id.dialog_message).findViewById(R.id.view_invent_accept).performClick();

        // The server refuses the booking, and the failure dialog sends the user to the wallet
        // instead of retrying.
        Dialog failure = dialogWith(R.id.msg_title);
        waitFor("failure dialog", () -> "Failure to Book".equals(text(failure, R.id.msg_title)));
        TextView gotoWallet = failure.findViewById(R.id.view_invent_accept);
        assertEquals("Goto Wallet", gotoWallet.getText().toString());
        gotoWallet.performClick();
        waitForScreen(MyBillings.class);
        // Only the June subscription exists, so nothing was booked.
        assertEquals(1, user.subscriptions.size());
    }

    /**
     * Home's "My subscription" card, Fresh Cow Milk with the Morning slot, Advance (prepaid) or
     * Credit (postpaid), Subscribe: MySubscription's month slot at that position, opened.
     */
    View monthSlot(boolean prepaid, int position) {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_my_subscription).performClick();
        SubscriptionOrTypesOfMilk milks = waitForScreen(SubscriptionOrTypesOfMilk.class);
        row(milks.getView().findViewById(R.id.recylermilktyoes), 0).performClick();
        idle();
        // Advance is 29.40 and credit 31.50 per packet, read from static fields of
        // SubscriptionOrTypesOfMilk.
        assertEquals("29.40", SubscriptionOrTypesOfMilk.priceadv.getText().toString());
        assertEquals("31.50", SubscriptionOrTypesOfMilk.pricedisplaycredit.getText().toString());
        // The screen's controls are static fields, so they are clicked without looking up any
        // view.
        SubscriptionOrTypesOfMilk.checkboxMorning.performClick();
        (prepaid ? SubscriptionOrTypesOfMilk.advance : SubscriptionOrTypesOfMilk.credit).performClick();
        SubscriptionOrTypesOfMilk.subscribebutton.performClick();

        MySubscription months = waitForScreen(MySubscription.class);
        RecyclerView slots = months.getView().findViewById(R.id.cmsrecycler);
        // The slots come from the server, and the wait is for the adapter to be set.
        waitFor("month slots", () -> slots.getAdapter() != null);
        View slot = row(slots, position);
        slot.performClick();
        idle();
        // Looked up again after the click and idle, instead of returning slot, so the caller gets
        // the view that holds that position now.
        return row(slots, position);
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog parent, int id) {
        // The Dialog counterpart of the base class's text helpers.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
