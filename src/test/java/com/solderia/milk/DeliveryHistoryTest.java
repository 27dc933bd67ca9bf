/*
 * Checks the product and bonus delivery history screens against deliveries seeded straight into
 * the server's user record. Each test adds deliveries, opens the history through Home's Delivery
 * card with openHistory, then checks rows by position with assertRow, which also reads the
 * background colour of every cell. Deliveries dated before the pinned TODAY are expected as
 * DELIVERED on green, those after it as PENDING on red.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.fragments.DeliveryHistoryBonus;
import com.solderia.milk.fragments.DeliveryHistoryPaymentAll;
import com.solderia.milk.fragments.DeliveryHistoryProduct;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.server.UserRecord;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

/** Product and bonus delivery histories: date order, and green for delivered, red for pending. */
public class DeliveryHistoryTest extends AppTestBase {

    /**
     * Pinned server day: 28 Feb and 5 Mar fall before it, 12 Mar after.
     */
    static final LocalDate TODAY = LocalDate.of(2027, 3, 10);
    /**
     * Opaque ARGB colours, compared with each cell's GradientDrawable fill.
     */
    static final int GREEN = 0xFFC8E6C9, RED = 0xFFFFCDD2;

    UserRecord user;

    @Before
    public void customer() {
        server.setNow(TODAY.atTime(10, 0));
        user = signIn("9876543210", "1234");
        // Without this, Home would first show its tour before the Delivery card can be used.
        tourSeen();
    }

    @Test
    public void productHistoryListsDeliveriesByDateDeliveredGreenPendingRed() {
        // Added out of date order, so the assertions below prove the screen sorts by date.
        user.productDeliveries.add(delivery(3, 2, LocalDate.of(2027, 3, 12)));
        user.productDeliveries.add(delivery(1, 1, LocalDate.of(2027, 2, 28)));
        user.productDeliveries.add(delivery(4, 1, LocalDate.of(2027, 3, 5)));

        RecyclerView rows = openHistory(R.id.prohistory, DeliveryHistoryProduct.class);
        // The date cell reads month, day and weekday; 28 Feb 2027 is a Sunday.
        assertRow(rows, 0, "Feb  28 Sun", "Fresh Cow Milk - 500 ML", "1", "DELIVERED", GREEN);
        assertRow(rows, 1, "Mar  5 Fri", "Paneer - 200 GM", "1", "DELIVERED", GREEN);
        assertRow(rows, 2, "Mar  12 Fri", "Curd - 400 GM", "2", "PENDING", RED);
    }

    @Test
    public void bonusHistoryShowsTheBonusDeliveryColouredByStatus() {
        // A single bonus delivery rather than a list; the bonus flag sets it apart from product
        // deliveries.
        user.bonusDelivery = delivery(1, 1, LocalDate.of(2027, 3, 8));
        user.bonusDelivery.bonus = true;

        RecyclerView rows = openHistory(R.id.bonus_card, DeliveryHistoryBonus.class);
        assertRow(rows, 0, "Mar 8 Mon", "Fresh Cow Milk - 500ML", "1", "DELIVERED", GREEN);
    }

    // ------------------------------------------------------------------ helpers

    UserRecord.ProductDelivery delivery(long productId, int quantity, LocalDate date) {
        UserRecord.ProductDelivery d = new UserRecord.ProductDelivery();
        d.id = server.state().nextId();
        d.orderId = "order_test";
        d.productId = productId;
        d.quantity = quantity;
        d.date = date;
        // Created 20 days before TODAY, on 18 Feb, earlier than every delivery date used.
        d.createdAt = TODAY.minusDays(20).atTime(9, 0);
        return d;
    }

    /** Home's Delivery card, then the history card: the history's rows once loaded. */
    RecyclerView openHistory(int card, Class<? extends Fragment> screen) {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_delivery).performClick();
        waitForScreen(DeliveryHistoryPaymentAll.class).getView().findViewById(card).performClick();
        RecyclerView rows = waitForScreen(screen).getView().findViewById(R.id.cmsrecycler);
        // Waits for rows, not just an adapter, before positions are checked.
        waitFor("the history", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    void assertRow(RecyclerView rows, int position, String date, String product, String quantity, String status, int colour) {
        // Scrolls first so the row at that position gets bound and has a view holder.
        rows.scrollToPosition(position);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(date, text(row, R.id.date));
        assertEquals(product, text(row, R.id.productname));
        assertEquals(quantity, text(row, R.id.quantity));
        assertEquals(status, text(row, R.id.status));
        for (int id : new int[]{R.id.date, R.id.productname, R.id.quantity, R.id.status}) {
            GradientDrawable background = (GradientDrawable) row.findViewById(id).getBackground();
            // Hex strings make a colour mismatch readable in the failure message; getDefaultColor
            // reads the fill's colour state list.
            assertEquals("row " + position + " colour", Integer.toHexString(colour), Integer.toHexString(background.getColor().getDefaultColor()));
        }
    }

}
