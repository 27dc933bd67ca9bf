/*
 * Tests the payment history screen opened from My billings, with one test per tab plus the empty
 * case. Payments are made through the app's own Retrofit service against the fake server, using
 * BillingTest's mobile and PIN. Each invoice number is read from server.state().paymentOrders by
 * its order id. openHistory goes from Home to My billings to the history card, then builds the
 * started PaymentHistoryActivity from the captured Intent; openInvoice does the same for
 * InvoiceList after a row tap.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.InvoiceList;
import com.solderia.milk.fragments.MyBillings;
import com.solderia.milk.fragments.paymentHistory.PaymentHistoryActivity;
import com.solderia.milk.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

/** Payment history from My billings: the three tabs and the invoices of their rows. */
public class PaymentHistoryTest extends AppTestBase {

    /**
     * Reuses BillingTest's account for the seeded user and the header.
     */
    static final String MOBILE = BillingTest.MOBILE;
    static final String PIN = BillingTest.PIN;

    /**
     * Fetched from the app's Utils on each call, so these requests use the app's Retrofit service.
     */
    RetrofitService api() {
        return Utils.getRetroService(RuntimeEnvironment.getApplication());
    }

    /**
     * The Authorization value passed to every api() call in these tests.
     */
    String header() {
        return Details.generateHeaderToken(MOBILE, PIN);
    }

    /** November's postpaid deliveries (1260.00), unpaid until now (5 Dec 2026). */
    void novemberDelivered() throws Exception {
        signIn(MOBILE, PIN);
        // Books at 10 Nov a postpaid order starting 11 Nov, then moves the clock to 5 Dec so the
        // November bill is the one paid.
        server.setNow(LocalDateTime.of(2026, 11, 10, 9, 0));
        bookPostpaid(MOBILE, PIN, "11-11-2026", 2, 1);
        server.setNow(LocalDateTime.of(2026, 12, 5, 9, 0));
    }

    /** Opens My billings' history card: the history activity on its first tab. */
    PaymentHistoryActivity openHistory() {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_my_billings).performClick();
        waitForScreen(MyBillings.class).getView().findViewById(R.id.history_card).performClick();
        // The card only starts an Intent, and the test builds the activity from that captured
        // Intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the first tab loads.
        return Robolectric.buildActivity(PaymentHistoryActivity.class, started).setup().get();
    }

    /**
     * The row of the payment with that invoice number; the list shows it still once scrolling to
     * its end has asked for the next page.
     */
    View paymentRow(PaymentHistoryActivity history, String invoice) {
        // Once the row is found, the progress view going GONE marks the next-page request as done,
        // and listOfValues must still be visible after it.
        View row = rowWithText(history.findViewById(R.id.frame_layout), invoice);
        View progress = history.findViewById(R.id.progress_view);
        waitFor("the next page", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.listOfValues).getVisibility());
        return row;
    }

    /** Taps the row showing text and opens the invoice screen it starts. */
    InvoiceList openInvoice(PaymentHistoryActivity history, String text) {
        rowWithText(history.findViewById(R.id.frame_layout), text).performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(InvoiceList.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InvoiceList.class, started).setup().get();
    }

    @Test
    public void subscriptionTabListsBillPaymentAndItsInvoice() throws Exception {
        novemberDelivered();
        // UnpaidPayment creates the order for the unpaid bill, and SuccessUnpaid reports it as
        // paid.
        String order = api().UnpaidPayment(header(), Details.API_TYPE, Details.getLocalIpAddress()).execute().body()
                .getResponse().getORDERID();
        api().SuccessUnpaid(header(), Details.API_TYPE, Details.getLocalIpAddress(), "sig", "pay_1", order).execute();
        // The server assigns the invoice number on success; both the history row and the invoice
        // screen are found by it.
        String invoice = String.valueOf(server.state().paymentOrders.get(order).invoice);

        PaymentHistoryActivity history = openHistory();
        View row = paymentRow(history, invoice);
        assertEquals("SUBSCRIPTION", text(row, R.id.type));
        assertEquals(Details.INR + "1260.00", text(row, R.id.money));
        // The payment date comes from the server clock, set to 5 Dec 2026.
        assertEquals("Dec 05, 2026", text(row, R.id.date));

        InvoiceList list = openInvoice(history, invoice);
        View line = rowWithText(list.findViewById(R.id.invoicerecylerview), "Fresh Cow Milk");
        // The invoice line spans the billed period from the booking start to the end of November.
        assertEquals("11-11-2026", text(line, R.id.dates));
        assertEquals("30-11-2026", text(line, R.id.to_dates));
        assertEquals(Details.INR + "1260.00", text(line, R.id.price));
    }

    @Test
    public void productsTabListsOrderAndItsInvoice() throws Exception {
        signIn(MOBILE, PIN);
        server.setNow(LocalDateTime.of(2026, 12, 5, 9, 0));
        // Adds 2 of product 3 for 6 and 7 Dec, then pays for the cart through ProPayment and
        // SuccessPropay.
        api().AddtoCart(header(), Details.API_TYPE, Details.getLocalIpAddress(), 3, "2", new String[]{"06-12-2026", "07-12-2026"}).execute();
        String order = api().ProPayment(header(), Details.API_TYPE, Details.getLocalIpAddress()).execute().body()
                .getResponse().getORDERID();
        api().SuccessPropay(header(), Details.API_TYPE, Details.getLocalIpAddress(), "sig", "pay_2", order).execute();
        String invoice = String.valueOf(server.state().paymentOrders.get(order).invoice);

        PaymentHistoryActivity history = openHistory();
        // Tab 1 lists products; tab 0, subscriptions, is the one shown on opening.
        history.<TabLayout>findViewById(R.id.tabs).getTabAt(1).select();
        View row = paymentRow(history, invoice);
        assertEquals("PRODUCT", text(row, R.id.type));
        assertEquals(Details.INR + "168.00", text(row, R.id.money));

        InvoiceList list = openInvoice(history, invoice);
        View line = rowWithText(list.findViewById(R.id.invoicerecylerview), "Curd");
        assertEquals("2 Packet/400 GM", text(line, R.id.quantity));
        // Two dates are shown as the first date plus the count of the rest, here 06-12-2026 + 1
        // Dates.
        assertEquals("06-12-2026 + 1 Dates", text(line, R.id.to_dates));
        assertEquals(Details.INR + "168.00", text(line, R.id.price));
    }

    @Test
    public void walletTabListsWalletPayment() throws Exception {
        novemberDelivered();
        // A wallet payment made while the November bill is unpaid is expected on tab 2.
        String order = api().WalletPayment(header(), Details.API_TYPE, Details.getLocalIpAddress()).execute().body()
                .getResponse().getORDERID();
        api().onSuccessedWalletPay(header(), Details.API_TYPE, Details.getLocalIpAddress(), "sig", "pay_3", order).execute();
        String invoice = String.valueOf(server.state().paymentOrders.get(order).invoice);

        PaymentHistoryActivity history = openHistory();
        history.<TabLayout>findViewById(R.id.tabs).getTabAt(2).select();
        View row = paymentRow(history, invoice);
        assertEquals("WALLET", text(row, R.id.type));
        assertEquals(Details.INR + "1260.00", text(row, R.id.money));
    }

    @Test
    public void tabWithoutPaymentsSaysSo() {
        signIn(MOBILE, PIN);
        // No payment is made, so the first tab should show its empty message in tab_count.
        PaymentHistoryActivity history = openHistory();
        TextView message = history.findViewById(R.id.tab_count);
        waitFor("the message", () -> message.getVisibility() == View.VISIBLE && message.getText().length() > 0);
        assertEquals("No subscription payments yet", message.getText().toString());
    }
}
