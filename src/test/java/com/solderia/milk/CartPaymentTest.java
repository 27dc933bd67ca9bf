/*
 * Tests the cart from Home's dairy products through Razorpay payment, with the server clock at
 * 10:00 on 10 March 2027. The @Before method writes two cart lines straight into the user's server
 * record, so every test starts with Toned Milk on three dates and Paneer on two. openCart
 * navigates there and waits until the list shows as many lines as the record holds. confirmPay and
 * payAndOpenCheckout walk the same confirmation and notice dialogs; the second also checks the
 * order summary, the Checkout intent and the order the server created. Outcomes are then fed to
 * the activity through onPaymentSuccess or onPaymentError, and the tests check the server's order,
 * cart and deliveries together with the screen.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.TestPayments;
import com.solderia.milk.fragments.Cart;
import com.solderia.milk.fragments.DairyProduct;
import com.solderia.milk.fragments.DeliveryHistoryProduct;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.server.BackendServer;
import com.solderia.milk.server.ServerState;
import com.solderia.milk.server.UserRecord;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The cart: its lines and totals, removing one line, clearing it, and paying for it through Razorpay. */
public class CartPaymentTest extends AppTestBase {

    /**
     * The day from which the cart's delivery dates are counted; the clock is set to 10:00 on it.
     */
    static final LocalDate TODAY = LocalDate.of(2027, 3, 10);

    UserRecord user;

    @Before
    public void customerWithTwoLines() {
        server.setNow(TODAY.atTime(10, 0));
        user = signIn("9876543210", "1234");
        tourSeen();
        // Product 2 at 3 packets on each of the next three days.
        addLine(server, user, 2, 3, TODAY.plusDays(1), TODAY.plusDays(2), TODAY.plusDays(3)); // Toned Milk 26.00
        // Product 4 at 1 unit on the second and fifth days after TODAY.
        addLine(server, user, 4, 1, TODAY.plusDays(2), TODAY.plusDays(5));                   // Paneer 90.00
    }

    @Test
    public void cartShowsTheLinesAndTotalsWithTheServersPricesAndTax() {
        RecyclerView lines = openCart();
        View cart = screen().getView();
        // Toned 26.00 x 3 x 3 days = 234.00 + 5% 11.70; Paneer 90.00 x 1 x 2 days = 180.00 + 5% 9.00
        assertEquals("Toned Milk", text(row(lines, 0), R.id.cart_item_name));
        // Unit price with 5% tax: 26.00 x 1.05 = 27.30, and 3 x 27.30 x 3 days = 245.70.
        assertEquals("3x27.30x3 Days = ₹ 245.70", text(row(lines, 0), R.id.cart_item_price));
        // 90.00 x 1.05 = 94.50, times 1 unit and 2 days.
        assertEquals("1x94.50x2 Days = ₹ 189.00", text(row(lines, 1), R.id.cart_item_price));
        // Item total before tax is 234.00 + 180.00 = 414.00, tax is 11.70 + 9.00 = 20.70, and the
        // total is 434.70.
        assertEquals("₹414.00", text(cart, R.id.cart_item_total));
        assertEquals("₹20.70", text(cart, R.id.cart_taxt_total));
        assertEquals("₹434.70", text(cart, R.id.cart_taxt_totals));
        // The footer repeats the total, with a space after the rupee sign.
        assertEquals("₹ 434.70", text(cart, R.id.totalprice));
        assertTrue(menuItem(R.id.clear_all_cart).isVisible());
    }

    @Test
    public void removingALineDeletesItAndReloadsTheCart() {
        RecyclerView lines = openCart();
        // Row 0 is the Toned Milk line.
        row(lines, 0).findViewById(R.id.remove_img).performClick();
        dialogWith(R.id.view_invent_accept).findViewById(R.id.view_invent_accept).performClick();

        // The adapter is reloaded after the delete, so the wait is on its count reaching 1.
        waitFor("one line left", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals(1, user.cart.size());
        assertEquals(4, user.cart.get(0).productId);
        assertEquals("Paneer", text(row(lines, 0), R.id.cart_item_name));
        assertEquals("₹189.00", text(screen().getView(), R.id.cart_taxt_totals));
        // The menu item's visibility changes after the reload, so this is waited for as well.
        waitFor("clear all to go", () -> !menuItem(R.id.clear_all_cart).isVisible());
    }

    @Test
    public void clearAllEmptiesTheCartAndGoesBack() {
        openCart();
        // No confirmation is clicked here: the cart is emptied and the app returns to the products
        // screen.
        tapMenu(R.id.clear_all_cart);
        waitForScreen(DairyProduct.class);
        assertTrue(user.cart.isEmpty());
        assertEquals("All items removed from cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidCartBecomesProductDeliveries() {
        openCart();
        ServerState.PaymentOrder order = payAndOpenCheckout();

        // The payment id and signature are given as Razorpay returns them, and the server stores
        // both on the order.
        activity.onPaymentSuccess("pay_1", TestPayments.paid(order.id, "pay_1", "sig_1"));
        DeliveryHistoryProduct history = waitForScreen(DeliveryHistoryProduct.class);
        RecyclerView rows = history.getView().findViewById(R.id.cmsrecycler);
        // 3 Toned dates + 2 Paneer dates = 5 deliveries, one for each line and date.
        waitFor("the deliveries", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("PAID", order.status);
        assertEquals("pay_1", order.paymentId);
        assertEquals("sig_1", order.signature);
        assertTrue(user.cart.isEmpty());
        assertEquals(5, user.productDeliveries.size());
        assertEquals("Toned Milk - 500 ML", text(row(rows, 0), R.id.productname));

        // Going back from the history lands on the cart, which reloads empty and hides the pay
        // bar.
        activity.onBackPressed();
        Cart cart = waitForScreen(Cart.class);
        waitFor("the empty cart", () -> "Your cart is empty".equals(text(cart.getView(), R.id.no_data)));
        assertEquals(View.GONE, cart.getView().findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void failedPaymentKeepsTheCart() {
        RecyclerView lines = openCart();
        ServerState.PaymentOrder order = payAndOpenCheckout();

        // Error code 2, with a PaymentData that carries only the order id.
        activity.onPaymentError(2, "Payment cancelled by user", TestPayments.paid(order.id, null, null));
        waitFor("the failure to be recorded", () -> "FAILED".equals(order.status));
        assertEquals("2", order.failureCode);
        assertEquals("Payment cancelled by user", order.failureResponse);
        // The toast comes with the server's answer to the failure report, so it is awaited apart
        // from the order status.
        waitFor("the server's answer", () -> "Payment failed. Your cart is kept".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof Cart);
        assertEquals(2, user.cart.size());
        assertEquals(2, lines.getAdapter().getItemCount());
        assertTrue(user.productDeliveries.isEmpty());

        // Back from the checkout, the cart is loaded again and can be paid.
        controller.pause().resume();
        // Pausing and resuming the activity, as returning from Checkout does, reloads the cart,
        // and Pay becomes enabled again.
        waitFor("Pay enabled", () -> screen().getView().findViewById(R.id.pay).isEnabled());
    }

    @Test
    public void payWithALapsedDateReloadsTheCartWithoutIt() {
        RecyclerView lines = openCart();
        // The next morning the first Toned Milk day can no longer be delivered.
        server.setNow(TODAY.plusDays(1).atTime(9, 0));
        // Pay is tried at 9:00 the next day, when the first Toned date is no longer deliverable.
        confirmPay();
        waitFor("the server's notice", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Some items or delivery dates"));
        Cart cart = waitForScreen(Cart.class);
        RecyclerView reloaded = cart.getView().findViewById(R.id.addtocartrecycler);
        waitFor("the reloaded cart", () -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 2);
        // The Toned line has lost one date: 3 x 27.30 x 2 = 163.80.
        assertEquals("3x27.30x2 Days = ₹ 163.80", text(row(reloaded, 0), R.id.cart_item_price));
        // The server refused before creating any order, and no checkout activity was started.
        assertTrue(server.state().paymentOrders.isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    static void addLine(BackendServer server, UserRecord user, long productId, int quantity, LocalDate... dates) {
        // Writes a cart line straight into the server's user record without going through the app,
        // taking its id from the server state's own counter.
        UserRecord.CartLine line = new UserRecord.CartLine();
        line.id = server.state().nextId();
        line.productId = productId;
        line.quantity = quantity;
        line.dates.addAll(Arrays.asList(dates));
        line.createdAt = server.state().now();
        user.cart.add(line);
    }

    /** Home, Dairy products, the toolbar's cart: the cart's lines once loaded. */
    RecyclerView openCart() {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_diary_products).performClick();
        waitForScreen(DairyProduct.class);
        tapMenu(R.id.cartnotification);
        Cart cart = waitForScreen(Cart.class);
        RecyclerView lines = cart.getView().findViewById(R.id.addtocartrecycler);
        // Done when the adapter shows every line in the user's server cart, so a test that changed
        // the cart beforehand sees that change.
        waitFor("the cart lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == user.cart.size());
        return lines;
    }

    /** Pay, the order's confirmation, the payment-options notice. */
    void confirmPay() {
        // The same dialog sequence as payAndOpenCheckout without its checks, for tests where the
        // server may refuse.
        screen().getView().findViewById(R.id.pay).performClick();
        Dialog confirmation = dialogWith(R.id.total_amt_confirmation);
        confirmation.findViewById(R.id.view_invent_accept).performClick();
        dialogWith(R.id.msg_title).findViewById(R.id.view_invent_accept).performClick();
    }

    /** Pays and returns the order the server created, once Razorpay's checkout has opened for it. */
    ServerState.PaymentOrder payAndOpenCheckout() {
        screen().getView().findViewById(R.id.pay).performClick();
        Dialog confirmation = dialogWith(R.id.total_amt_confirmation);
        RecyclerView summary = confirmation.findViewById(R.id.list_of_order);
        // One summary row per cart line.
        waitFor("the order's lines", () -> summary.getChildCount() == 2);
        // The summary text has double spaces, and the comparison is exact.
        assertEquals("Toned Milk  3 x 27.30 x 3 Days  = ₹  245.70", ((TextView) summary.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("Item Total Amount =  ₹ 414.00\nTax Amount =  ₹  20.70\n Total Paid Amount =  ₹  434.70",
                text(confirmation.getWindow().getDecorView(), R.id.total_amt_confirmation));
        confirmation.findViewById(R.id.view_invent_accept).performClick();
        dialogWith(R.id.msg_title).findViewById(R.id.view_invent_accept).performClick();

        // The array lets the lambda keep the intent: getNextStartedActivity removes it from the
        // queue, so it has to be stored by the call that found it.
        Intent[] checkout = new Intent[1];
        waitFor("Razorpay's checkout", () -> (checkout[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.razorpay.CheckoutActivity", checkout[0].getComponent().getClassName());
        // Each test starts with no orders, so the first one is the order this payment created.
        ServerState.PaymentOrder order = server.state().paymentOrders.values().iterator().next();
        assertEquals(434.70, order.total, 0.001);
        try {
            JSONObject options = new JSONObject(checkout[0].getStringExtra("OPTIONS"));
            assertEquals(order.id, options.getString("order_id"));
            // The amount is in the smallest currency unit, sent as text: 434.70 x 100 = 43470.
            assertEquals("43470", options.getString("amount"));
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it becomes an assertion failure because the helper
            // declares no exceptions.
            throw new AssertionError(e);
        }
        return order;
    }

}
