/*
 * Drives MainActivity against the local backend to check how a signed-in customer edits, deletes
 * and views subscriptions and reads this month's delivery history. Each test seeds the server's
 * records through subscription() and MoneyApi, walks the UI from Home with the helpers at the
 * bottom, then asserts both on screen text and on the Subscription and UserRecord objects the
 * server changes. subscriptionRow and openDeliveryHistory each call launch(), so a test must seed
 * its data before calling them; firstEditableDay and confirmUpdate build on subscriptionRow in
 * that order. table and dayRow read the day tables that IndividualHistory and
 * DeliveryHistorySubscription build.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.DeliveryHistoryPaymentAll;
import com.solderia.milk.fragments.DeliveryHistorySubscription;
import com.solderia.milk.fragments.EditSubscription;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.IndividualHistory;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.solderia.milk.fragments.WalletPassBook;
import com.google.android.material.snackbar.Snackbar;
import com.solderia.milk.server.MoneyApi;
import com.solderia.milk.server.Subscription;
import com.solderia.milk.server.UserRecord;
import com.solderia.milk.server.WalletEntry;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Changing subscriptions from Home's "Change my subscription" card (ChangeMySubscription's list:
 * edit a month's days, delete a postpaid one, view one's day table), and this month's
 * subscription delivery history. The server's clock is 10 July 2026, 10:00.
 */
public class ChangeSubscriptionTest extends AppTestBase {

    UserRecord user;

    @Before
    public void signedIn() {
        // The pinned clock makes 11 July tomorrow, June last month and August next month, which
        // each test relies on.
        server.setNow(LocalDateTime.of(2026, 7, 10, 10, 0));
        user = signIn("9876543210", "1234");
    }

    @Test
    public void prepaidDayRaisedIsPaidFromTheWallet() {
        // Starts tomorrow, so the month holds 11 to 31 July: the 21 days firstEditableDay expects.
        Subscription s = subscription(user, 1, Subscription.PREPAID, 1, LocalDate.of(2026, 7, 11));
        // Credits 100 so the extra packet can be paid; the balance check below expects one
        // packet's price, 29.40, taken off, leaving 70.60.
        MoneyApi.post(server.state(), user, WalletEntry.CREDIT, 100, "WALLET PAYMENT", "Top-up", null, null, null);
        View day = firstEditableDay();
        day.findViewById(R.id.add).performClick();
        // The packet count changes on screen as soon as add is tapped, before anything is sent.
        assertTrue(SubscriptionTest.text(day, R.id.packets).startsWith("2 Packets"));
        confirmUpdate();

        waitForScreen(ChangeMySubscription.class);
        // Only the edited date changes; the 12th keeps the subscribed single packet.
        assertEquals(2, s.days.get(LocalDate.of(2026, 7, 11)).quantity);
        assertEquals(1, s.days.get(LocalDate.of(2026, 7, 12)).quantity);
        assertEquals(100 - 29.40, user.walletBalance, 0.001);
    }

    @Test
    public void postpaidDayLoweredIsUpdated() {
        // Two packets of product 2, so one tap on minus lowers 11 July to one.
        Subscription s = subscription(user, 2, Subscription.POSTPAID, 2, LocalDate.of(2026, 7, 11));
        View day = firstEditableDay();
        day.findViewById(R.id.minus).performClick();
        confirmUpdate();

        waitForScreen(ChangeMySubscription.class);
        assertEquals(1, s.days.get(LocalDate.of(2026, 7, 11)).quantity);
        // Besides the new quantity, the server flags the day as edited.
        assertTrue(s.days.get(LocalDate.of(2026, 7, 11)).edited);
    }

    @Test
    public void prepaidRaiseTheWalletCannotCoverOffersTheWallet() {
        // No wallet credit here, so the raised day cannot be paid from the wallet.
        Subscription s = subscription(user, 1, Subscription.PREPAID, 1, LocalDate.of(2026, 7, 11));
        View day = firstEditableDay();
        day.findViewById(R.id.add).performClick();
        confirmUpdate();

        Dialog alert = dialogWith(R.id.msg_title);
        // The title is polled rather than read once, since the dialog can be found before its text
        // is set.
        waitFor("the wallet alert", () -> "Alert".equals(SubscriptionTest.text(alert, R.id.msg_title)));
        TextView gotoWallet = alert.findViewById(R.id.view_invent_accept);
        assertEquals("Goto Wallet", gotoWallet.getText().toString());
        gotoWallet.performClick();
        waitForScreen(WalletPassBook.class);
        // Leaving for the wallet does not apply the change: the 11th keeps one packet.
        assertEquals(1, s.days.get(LocalDate.of(2026, 7, 11)).quantity);
    }

    @Test
    public void aDayGoesAtMostTwoAboveTheSubscribedPackets() {
        subscription(user, 1, Subscription.PREPAID, 1, LocalDate.of(2026, 7, 11));
        View day = firstEditableDay();
        // Three taps from one packet: the first two raise it to three, the third is refused with
        // the snackbar below.
        for (int i = 0; i < 3; i++) {
            day.findViewById(R.id.add).performClick();
        }
        assertTrue(SubscriptionTest.text(day, R.id.packets).startsWith("3 Packets"));
        // Reads the static snackbar EditSubscription keeps, through this class's overload rather
        // than the base class's window search.
        assertEquals("Max Quantity 3", snackbarText(EditSubscription.snackbar));
    }

    @Test
    public void editWithLastMonthsPostpaidBillUnpaidPointsToTheUnpaidBills() {
        // June's postpaid deliveries, which the empty wallet did not pay for
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 6, 1));
        // Two postpaid subscriptions: June's, left unpaid, and July's, whose Edit is tapped.
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 7, 11));
        View row = subscriptionRow();
        row.findViewById(R.id.editdetails).performClick();
        waitFor("the snackbar", () -> "Pending payment in previous month".equals(snackbarText(ChangeMySubscription.snackbar)));
        // The snackbar's action button, found by the Material library's id, leads to the unpaid
        // bills.
        ChangeMySubscription.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitForScreen(UnPaidBills.class);
    }

    @Test
    public void nextMonthsPostpaidSubscriptionIsDeleted() {
        // Starts 1 August, the month after the pinned clock, where the row offers Delete.
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 8, 1));
        View row = subscriptionRow();
        TextView delete = row.findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        Dialog confirm = dialogWith(R.id.msg_title);
        assertEquals("Delete Confirmation", SubscriptionTest.text(confirm, R.id.msg_title));
        confirm.findViewById(R.id.view_invent_accept).performClick();

        RecyclerView list = screen().getView().findViewById(R.id.cmsrecycler);
        // The row leaves the list only after the server answers, so the count is polled.
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
        // The subscription is gone from the server's user record as well as from the list.
        assertTrue(user.subscriptions.isEmpty());
    }

    @Test
    public void viewShowsTheDayTableAndTheTotal() {
        // A prepaid subscription for next month: its row's delete view reads View rather than
        // Delete.
        Subscription s = subscription(user, 1, Subscription.PREPAID, 1, LocalDate.of(2026, 8, 1));
        // The 5th is raised to two and flagged edited, so its table row shows a +1 change; the 6th
        // stays as subscribed.
        s.days.get(LocalDate.of(2026, 8, 5)).quantity = 2;
        s.days.get(LocalDate.of(2026, 8, 5)).edited = true;
        View row = subscriptionRow();
        TextView view = row.findViewById(R.id.delete);
        assertEquals("View", view.getText().toString());
        view.performClick();

        IndividualHistory history = waitForScreen(IndividualHistory.class);
        waitFor("the table", () -> table(history.getView()) != null);
        // The month title is a static view on MainActivity, not part of the history screen.
        assertEquals("August", MainActivity.monthNameTxt.getText().toString());
        // Cells read day, subscribed packets, change ("-" when none) and packets after the change.
        assertEquals("5 | 1 | +1 | 2", dayRow(table(history.getView()), "5"));
        assertEquals("6 | 1 | - | 1", dayRow(table(history.getView()), "6"));
        // 32 packets in August at 29.40 (28 + 5% tax)
        assertEquals("₹ 940.80", SubscriptionTest.text(history.getView(), R.id.total_amount));
    }

    @Test
    public void deliveryHistoryShowsThisMonthsDaysUnderTheMonthsTitle() {
        // Starts 1 July so the whole month is subscribed; the 3rd is cancelled to zero packets.
        Subscription s = subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 7, 1));
        s.days.get(LocalDate.of(2026, 7, 3)).quantity = 0;
        s.days.get(LocalDate.of(2026, 7, 3)).edited = true;
        DeliveryHistorySubscription history = openDeliveryHistory();
        assertEquals("July", MainActivity.monthNameTxt.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.monthNameTxt.getVisibility());
        // The cancelled day shows -1 against its one subscribed packet.
        assertEquals("3 | 1 | -1 | 0", dayRow(table(history.getView()), "3"));
        assertEquals("4 | 1 | - | 1", dayRow(table(history.getView()), "4"));
        // 30 packets in July at 27.30 (26 + 5% tax)
        assertEquals("₹ 819.00", SubscriptionTest.text(history.getView(), R.id.total_amount));
    }

    /** Cow milk until 15 July, then Toned milk: one type a day, and the history counts both. */
    @Test
    public void deliveryHistoryCountsTwoMilkTypesOnDifferentDays() {
        // Cow milk from 1 July with every day from the 16th removed leaves 1 to 15 July; Toned
        // milk then covers 16 to 31 July.
        subscription(user, 1, Subscription.POSTPAID, 1, LocalDate.of(2026, 7, 1)).days.tailMap(LocalDate.of(2026, 7, 16)).clear();
        subscription(user, 2, Subscription.POSTPAID, 1, LocalDate.of(2026, 7, 16));
        DeliveryHistorySubscription history = openDeliveryHistory();
        // Each milk type gets a name line and a tally line: 15 days for Cow Milk, 16 for Toned.
        assertEquals("Cow Milk\n15S + 0C = 15 D\nToned\n16S + 0C = 16 D", SubscriptionTest.text(history.getView(), R.id.tallycalculation));
        // 16 Toned packets at 27.30 make 436.80, so the remaining 472.50 is the 15 cow-milk
        // packets at 31.50 each.
        assertEquals("₹ 909.30", SubscriptionTest.text(history.getView(), R.id.total_amount));
    }

    /** Home's Delivery card, then the subscription history, once its table is built. */
    DeliveryHistorySubscription openDeliveryHistory() {
        // Launches the activity here, so callers must seed subscriptions before calling.
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_delivery).performClick();
        waitForScreen(DeliveryHistoryPaymentAll.class).getView().findViewById(R.id.subhistory).performClick();
        DeliveryHistorySubscription history = waitForScreen(DeliveryHistorySubscription.class);
        // The table is added after the data loads; waiting keeps callers from reading an empty
        // screen.
        waitFor("the table", () -> table(history.getView()) != null);
        return history;
    }

    /**
     * Null when no snackbar was made; otherwise the text of its Material text view.
     */
    static String snackbarText(Snackbar snackbar) {
        return snackbar == null ? null
                : ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** Home's "Change my subscription" card: the first subscription's row. */
    View subscriptionRow() {
        // The launch happens here, after the test has seeded the server, so the list loads that
        // data.
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_change_my_sub).performClick();
        ChangeMySubscription list = waitForScreen(ChangeMySubscription.class);
        RecyclerView rows = list.getView().findViewById(R.id.cmsrecycler);
        // The adapter is set only once the subscriptions arrive, so row() is not called before
        // then.
        waitFor("the subscriptions", () -> rows.getAdapter() != null);
        return row(rows, 0);
    }

    /** Edit on the first subscription: EditSubscription's first day (tomorrow). */
    View firstEditableDay() {
        View row = subscriptionRow();
        // An editable row shows Edit and hides the delete view; this fails early if a test seeded
        // a month where that is not so.
        assertEquals(View.VISIBLE, row.findViewById(R.id.editdetails).getVisibility());
        assertFalse(row.findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.editdetails).performClick();
        EditSubscription edit = waitForScreen(EditSubscription.class);
        RecyclerView days = edit.getView().findViewById(R.id.edititemsrecycler);
        // 11 to 31 July is 21 days, one item per day; the first item is 11 July.
        assertEquals(21, days.getAdapter().getItemCount());
        View day = row(days, 0);
        assertTrue(SubscriptionTest.text(day, R.id.date).contains("11,2026"));
        return day;
    }

    /** Update, then the confirmation's Update. */
    void confirmUpdate() {
        // EditSubscription exposes its Update button as a static field.
        EditSubscription.update.performClick();
        // Found by its list title, which tells the confirmation apart from alert dialogs found by
        // msg_title.
        Dialog confirm = dialogWith(R.id.confirm_list_dialog_title);
        confirm.findViewById(R.id.view_invent_accept).performClick();
    }

    /**
     * Depth-first; returns the first TableLayout under root, or null while none is built, so it
     * works as a waitFor condition.
     */
    static TableLayout table(View root) {
        if (root instanceof TableLayout) {
            return (TableLayout) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TableLayout t = table(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The cells of the table's row for that day of the month, joined with " | ". */
    static String dayRow(TableLayout table, String day) {
        // Every child is cast to TableRow, so the table must hold only rows; a row with no cells
        // is skipped.
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            // Matches the first cell's text exactly, so day is passed as it is shown, e.g. "5".
            if (row.getChildCount() > 0 && day.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                StringBuilder cells = new StringBuilder();
                for (int c = 0; c < row.getChildCount(); c++) {
                    cells.append(c == 0 ? "" : " | ").append(((TextView) row.getChildAt(c)).getText());
                }
                return cells.toString();
            }
        }
        // Null when no row has that day, so the caller's assertEquals fails showing the expected
        // row beside null.
        return null;
    }
}
