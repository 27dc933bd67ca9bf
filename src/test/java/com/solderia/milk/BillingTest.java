/*
 * Drives the billing screens end to end against the test server. Each test sets up postpaid
 * deliveries with novemberDelivered, opens screens from Home by clicking views, and compares what
 * the widgets show with the server's user record. openBillings, openNovemberBill and openUnpaid
 * each wait until their screen has loaded text before returning, so assertions never read an empty
 * field. Payments go through the confirmation dialogs and then razorpayPays or onPaymentError on
 * the activity. The test then waits for the resulting screen and checks both the display and
 * user.walletBalance. Two tests hold the server state's lock so that server work happens in a
 * fixed order against a rotation or a refund.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;


import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.MyBillings;
import com.solderia.milk.fragments.MyBills;
import com.solderia.milk.fragments.MyBillsTable;
import com.solderia.milk.fragments.WalletPassBook;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.paidDetails.UnPaidDetails;
import com.solderia.milk.server.MoneyApi;
import com.solderia.milk.server.UserRecord;
import com.solderia.milk.server.WalletEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

/** My billings: the wallet balance and paying it, the passbook, monthly bills and unpaid bills. */
public class BillingTest extends AppTestBase {

    static final String MOBILE = "9876543210";
    static final String PIN = "1234";

    /**
     * Fresh Cow Milk, 2 packets a day postpaid from 11 Nov 2026, and now it is 5 Dec 2026: the
     * 20 delivered days at 31.50 a packet with tax are debited, 1260.00 unpaid.
     */
    UserRecord novemberDelivered() throws Exception {
        UserRecord user = signIn(MOBILE, PIN);
        // The booking is placed on 10 Nov, so its start date of 11 Nov lies after the booking day.
        server.setNow(LocalDateTime.of(2026, 11, 10, 9, 0));
        // The two numbers after the date are 2 packets a day and the milk with id 1; the two-milk
        // test below passes 1 and 2 for one packet of another milk.
        bookPostpaid(MOBILE, PIN, "11-11-2026", 2, 1);
        server.setNow(LocalDateTime.of(2026, 12, 5, 9, 0));
        return user;
    }

    /**
     * Opens billings through Home's card and waits for the balance text, so callers can read the
     * figures at once.
     */
    MyBillings openBillings() {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_my_billings).performClick();
        MyBillings billings = waitForScreen(MyBillings.class);
        waitFor("balance", () -> text(billings, R.id.mybalance).length() > 0);
        return billings;
    }

    @Test
    public void payingTheNegativeBalanceBringsItBackToZero() throws Exception {
        UserRecord user = novemberDelivered();
        MyBillings billings = openBillings();
        // The balance is negative because the deliveries were debited and nothing was paid: 20
        // days x 2 packets x 31.50 = 1260.00 owed.
        assertEquals("-1260.00", text(billings, R.id.mybalance));
        View pay = billings.getView().findViewById(R.id.btn_pay);
        // Pay is offered while something is owed; after paying, the test expects it to be GONE.
        assertEquals(View.VISIBLE, pay.getVisibility());

        // Taken before the click so that waitForDialog has the earlier dialog to tell the new one
        // apart from.
        Dialog before = ShadowDialog.getLatestDialog();
        pay.performClick();
        waitForDialog(before, R.id.view_invent_accept).findViewById(R.id.view_invent_accept).performClick();
        // Completes the Razorpay payment that the accept button started, with payment id
        // pay_wallet_1.
        razorpayPays("pay_wallet_1");

        // The screen is compared by identity with the old one because a successful payment brings
        // up a new MyBillings; waiting for any MyBillings would pass at once on the old instance.
        waitFor("billings again", () -> screen() instanceof MyBillings && screen() != billings && screen().getView() != null
                && text(screen(), R.id.mybalance).length() > 0);
        assertEquals("0.00", text(screen(), R.id.mybalance));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.btn_pay).getVisibility());
        // The server record must agree with the screen: crediting the full 1260.00 takes the
        // balance from -1260.00 to zero.
        assertEquals(0.0, user.walletBalance, 0.001);
    }

    @Test
    public void passBookFromBillingsListsTheEntries() throws Exception {
        novemberDelivered();
        // Tapping the balance itself opens the passbook.
        openBillings().getView().findViewById(R.id.mybalance).performClick();
        WalletPassBook passBook = waitForScreen(WalletPassBook.class);
        // 30 Nov is the last day of the November deliveries, and each day has its own debit line.
        View line = rowWithText(passBook.getView(), "Fresh Cow Milk 2 x 500 ML delivered on 30-11-2026 (postpaid)");
        assertEquals("30-11-2026", ((TextView) line.findViewById(R.id.item_bank_date)).getText().toString());
        assertEquals("-", ((TextView) line.findViewById(R.id.cr_dr)).getText().toString());
        // One day's debit is 2 packets x 31.50 = 63.00, marked "-" as a debit.
        assertEquals("63.00", ((TextView) line.findViewById(R.id.item_bank_amount)).getText().toString());
        // Opened from billings, the passbook hides its own balance block; opened from Home's
        // wallet it shows that block with Pay, as the next test checks.
        assertEquals(View.GONE, passBook.getView().findViewById(R.id.wallet_balance_lay).getVisibility());
    }

    @Test
    public void walletFromHomeShowsTheBalanceAndEntries() throws Exception {
        novemberDelivered();
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.ll_wallet).performClick();
        WalletPassBook passBook = waitForScreen(WalletPassBook.class);
        viewWithText(passBook.getView(), "Fresh Cow Milk 2 x 500 ML delivered on 30-11-2026 (postpaid)");
        assertEquals("-1260.00", text(passBook, R.id.mybalance));
        assertEquals(View.VISIBLE, passBook.getView().findViewById(R.id.wallet_balance_lay).getVisibility());
        assertEquals(View.VISIBLE, passBook.getView().findViewById(R.id.btn_pay).getVisibility());
    }

    /** My bills' November row, opened to its bill once the bill is shown. */
    MyBillsTable openNovemberBill() {
        // My bills card, then the month row; the wait on total_amount makes sure the bill has
        // arrived before any field is read.
        openBillings().getView().findViewById(R.id.my_bills_card).performClick();
        MyBills bills = waitForScreen(MyBills.class);
        rowWithText(bills.getView(), "Nov 2026").performClick();
        MyBillsTable table = waitForScreen(MyBillsTable.class);
        waitFor("the bill", () -> text(table, R.id.total_amount).length() > 0);
        return table;
    }

    @Test
    public void billedMonthOpensItsBillWithTheTotal() throws Exception {
        novemberDelivered();
        MyBillsTable table = openNovemberBill();
        // 20 days x 2 packets gives 40 packets, with nothing subtracted.
        assertEquals("Cow Milk\n40S + 0C = 40 D", text(table, R.id.tallycalculation));
        // 40 x 31.50 = 1260.00, the same figure as the wallet debit.
        assertEquals("40x31.50\n= " + Details.INR + "1260.00", text(table, R.id.amount));
        assertEquals(Details.INR + "1260.00", text(table, R.id.total_amount));
    }

    /** The phone is turned while the bill loads: the screen that is gone takes no answer, the new one shows the bill. */
    @Test
    public void billLoadingWhileThePhoneTurnsShowsTheBill() throws Exception {
        novemberDelivered();
        openBillings().getView().findViewById(R.id.my_bills_card).performClick();
        MyBills bills = waitForScreen(MyBills.class);
        View november = rowWithText(bills.getView(), "Nov 2026");
        // The server answers once the phone has turned.
        synchronized (server.state()) {
            // While the lock is held, the click sends the bill request but its answer cannot come
            // yet, so the rotation below happens first.
            november.performClick();
            waitForScreen(MyBillsTable.class);
            // recreate() replaces the activity, so the activity field is pointed at the new
            // instance for the helpers that follow.
            controller.recreate();
            activity = controller.get();
        }
        // screen() is read afresh on each poll, so this passes only on the recreated MyBillsTable
        // once it has the bill.
        waitFor("the bill", () -> screen() instanceof MyBillsTable && text(screen(), R.id.total_amount).length() > 0);
        assertEquals(Details.INR + "1260.00", text(screen(), R.id.total_amount));
    }

    /** Cow milk until 20 Nov, then Toned milk: one type a day, and the bill counts both. */
    @Test
    public void billWithTwoMilkTypesOnDifferentDaysCountsBoth() throws Exception {
        UserRecord user = novemberDelivered();
        // The clock goes back to 10 Nov so that the second booking, starting 21 Nov, is placed
        // before its start date.
        server.setNow(LocalDateTime.of(2026, 11, 10, 9, 0));
        // 1 packet a day of the milk with id 2, which the bill shows as Toned.
        bookPostpaid(MOBILE, PIN, "21-11-2026", 1, 2);
        // days is a sorted map keyed by date; clearing its tailMap view from 21 Nov removes those
        // dates from the cow subscription itself, leaving 11 to 20 Nov.
        user.subscriptions.get(0).days.tailMap(LocalDate.of(2026, 11, 21)).clear();
        server.setNow(LocalDateTime.of(2026, 12, 5, 9, 0));

        MyBillsTable table = openNovemberBill();
        // Cow: 10 days x 2 = 20 packets; Toned: 21 to 30 Nov at 1 a day = 10 packets.
        assertEquals("Cow Milk\n20S + 0C = 20 D\nToned\n10S + 0C = 10 D", text(table, R.id.tallycalculation));
        // 903.00 = 20 x 31.50 (630.00) + 273.00 for the 10 toned packets, which is 27.30 each.
        assertEquals(Details.INR + "903.00", text(table, R.id.total_amount));
    }

    /**
     * Opens the unpaid-bills list from billings and waits for its total.
     */
    UnPaidBills openUnpaid() {
        openBillings().getView().findViewById(R.id.un_paid_card).performClick();
        UnPaidBills unpaid = waitForScreen(UnPaidBills.class);
        waitFor("unpaid bills", () -> text(unpaid, R.id.paid_total).length() > 0);
        return unpaid;
    }

    @Test
    public void unpaidBillOpensItsDetails() throws Exception {
        novemberDelivered();
        UnPaidBills unpaid = openUnpaid();
        // There is a space after the rupee sign here, unlike on the bill screens; the comparison
        // is exact.
        assertEquals(Details.INR + " 1260.00", text(unpaid, R.id.paid_total));
        viewWithText(unpaid.getView(), "Fresh Cow Milk");
        // The row's View button opens the same breakdown that My bills shows.
        viewWithText(unpaid.getView(), "View").performClick();
        UnPaidDetails details = waitForScreen(UnPaidDetails.class);
        waitFor("the bill", () -> text(details, R.id.total_amount).length() > 0);
        assertEquals("Cow Milk\n40S + 0C = 40 D", text(details, R.id.tallycalculation));
        assertEquals(Details.INR + "1260.00", text(details, R.id.total_amount));
    }

    @Test
    public void payingUnpaidBillsOnlineLeavesNone() throws Exception {
        UserRecord user = novemberDelivered();
        UnPaidBills unpaid = openUnpaid();
        Dialog before = ShadowDialog.getLatestDialog();
        unpaid.getView().findViewById(R.id.btnCartPay).performClick();
        Dialog preview = waitForDialog(before, R.id.view_invent_accept);
        // Waits until the button reads Pay before reading the summary text.
        waitFor("the amount", () -> ((TextView) preview.findViewById(R.id.view_invent_accept)).getText().toString().equals("Pay"));
        // 1200.00 net plus 5% tax of 60.00, with nothing in the wallet to offset it, leaves
        // 1260.00 to pay.
        assertEquals("Unpaid Amount : 1200.00\nTax Amount (5.00 %) :60.00\nWallet balance : 0.00\nTotal Amount : 1260.00",
                ((TextView) preview.findViewById(R.id.item)).getText().toString());
        preview.findViewById(R.id.view_invent_accept).performClick();
        // A second dialog follows the preview; accepting it starts the checkout that razorpayPays
        // completes.
        waitForDialog(preview, R.id.view_invent_accept).findViewById(R.id.view_invent_accept).performClick();
        razorpayPays("pay_bills_1");

        // As with billings, a new UnPaidBills instance replaces the old one after payment, so
        // identity is checked.
        waitFor("no unpaid bills", () -> screen() instanceof UnPaidBills && screen() != unpaid && screen().getView() != null
                && text(screen(), R.id.no_data).equals("No unpaid bills"));
        assertEquals(0.0, user.walletBalance, 0.001);
    }

    @Test
    public void billsTheWalletNowCoversArePaidByWallet() throws Exception {
        UserRecord user = novemberDelivered();
        UnPaidBills unpaid = openUnpaid();
        // Meanwhile the wallet got a refund that covers the bill (the list on screen still shows it).
        synchronized (server.state()) {
            // A credit of 1260 brings the wallet to 0.00 while the list on screen still shows the
            // bill; it is posted while holding the server state's lock.
            MoneyApi.post(server.state(), user, WalletEntry.CREDIT, 1260, "REFUND", "Refund", null, null, null);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        unpaid.getView().findViewById(R.id.btnCartPay).performClick();
        Dialog preview = waitForDialog(before, R.id.view_invent_accept);
        TextView accept = preview.findViewById(R.id.view_invent_accept);
        // The preview follows the wallet's current figure, not the list on screen: with the wallet
        // covering the total, it offers Pay By Wallet instead of Pay.
        waitFor("pay by wallet", () -> accept.getText().toString().equals("Pay By Wallet"));
        accept.performClick();
        // No checkout is involved, and the same UnPaidBills instance refreshes in place.
        waitFor("no unpaid bills", () -> text(unpaid, R.id.no_data).equals("No unpaid bills"));
    }

    @Test
    public void cancelledWalletPaymentLeavesTheBalanceOwed() throws Exception {
        UserRecord user = novemberDelivered();
        MyBillings billings = openBillings();
        Dialog before = ShadowDialog.getLatestDialog();
        billings.getView().findViewById(R.id.btn_pay).performClick();
        waitForDialog(before, R.id.view_invent_accept).findViewById(R.id.view_invent_accept).performClick();
        // The id of the order the checkout was opened with, read before the error so the record
        // can be looked up afterwards.
        String order = checkoutOrder();
        // Reports a cancelled checkout to the activity the way Razorpay's callback would; the
        // empty PaymentData carries no payment id.
        activity.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled by user", new PaymentData());

        waitFor("failure told", () -> "Payment failed. Your wallet is unchanged".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the failure on that same order, storing the error code as text.
        assertEquals("FAILED", server.state().paymentOrders.get(order).status);
        assertEquals("0", server.state().paymentOrders.get(order).failureCode);
        // Unlike a successful payment, a failure keeps the same MyBillings instance, and both the
        // screen and the server still owe 1260.00.
        assertSame(billings, screen());
        assertEquals("-1260.00", text(billings, R.id.mybalance));
        assertEquals(-1260.0, user.walletBalance, 0.001);
    }
}
