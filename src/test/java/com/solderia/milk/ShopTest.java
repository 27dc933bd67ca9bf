/*
 * Tests the dairy products screen with the server's clock fixed at TODAY 10:00 unless a test moves
 * it, since the days the calendar and the server accept depend on that time. Each test signs in
 * one customer, opens Home and then the product list, and drives rows with the quantity buttons
 * and the calendar dialog. It then checks both the row and the server's cart in user. Rows are
 * addressed by position, so every test relies on the product order. The helpers find calendar
 * cells by month title and day number, and read the toolbar badge by recording the text its
 * drawable draws.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.fragments.Cart;
import com.solderia.milk.fragments.DairyProduct;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.server.UserRecord;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Dairy products: the list, quantity and delivery dates per product, adding to the cart, the cart badge. */
public class ShopTest extends AppTestBase {

    /**
     * A fixed date keeps the calendar's and the server's date rules the same on every run.
     */
    static final LocalDate TODAY = LocalDate.of(2027, 3, 10);

    UserRecord user;

    @Before
    public void customer() {
        server.setNow(TODAY.atTime(10, 0));
        user = signIn("9876543210", "1234");
        tourSeen();
    }

    @Test
    public void dairyProductsListsEnabledProductsFirst() {
        // Ghee, switched off, comes first in the server's own order.
        server.state().seed.product(5).addProperty("productOrderIndex", 0);
        RecyclerView list = openShop();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.proname));
        }
        assertEquals(List.of("Fresh Cow Milk", "Toned Milk", "Curd", "Paneer", "Ghee"), names);
        // Only the switched-off row shows the not-enabled marker.
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.isNotEnabled).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.isNotEnabled).getVisibility());
    }

    @Test
    public void quantityAndDatesPriceTheSelection() {
        RecyclerView list = openShop();
        View milk = row(list, 0);
        // Two plus taps and one minus leave the quantity one above where it started, which shows
        // as 2 below.
        milk.findViewById(R.id.plusbutton).performClick();
        milk.findViewById(R.id.plusbutton).performClick();
        milk.findViewById(R.id.minusbutton).performClick();
        milk.findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(1), TODAY.plusDays(3));

        // The row is fetched again after the dialog, since the list may have rebound its views.
        milk = row(list, 0);
        assertEquals("2", text(milk, R.id.quantity1));
        assertEquals("Selected Date (2)", text(milk, R.id.selectDate));
        // 30.00 x 2 packets x 2 days = 120.00, with 5% tax 126.00
        assertEquals("₹ 126.00", text(milk, R.id.proprice));
        View shop = screen().getView();
        // The screen's footer totals match the single priced row.
        assertEquals("2 Items", text(shop, R.id.cart_qty_count));
        assertEquals("₹ 126.00", text(shop, R.id.cart_qty_amount));
    }

    @Test
    public void anotherProductTakenBackToNoneKeepsTheDatesPickedBefore() {
        // Curd may be taken back to none.
        server.state().seed.product(3).addProperty("minQuantity", 0);
        RecyclerView list = openShop();
        row(list, 0).findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(1), TODAY.plusDays(3));
        View curd = row(list, 2);
        curd.findViewById(R.id.plusbutton).performClick();
        curd.findViewById(R.id.minusbutton).performClick();

        // Changing Curd's quantity must not clear the dates already picked on the milk row.
        assertEquals("Selected Date (2)", text(row(list, 0), R.id.selectDate));
    }

    @Test
    public void plusStopsAtTheProductsMaximum() {
        RecyclerView list = openShop();
        View paneer = row(list, 3); // at most 3 a day
        paneer.findViewById(R.id.plusbutton).performClick();
        paneer.findViewById(R.id.plusbutton).performClick();
        assertEquals("3", text(paneer, R.id.quantity1));
        // At its maximum, Paneer's plus is made INVISIBLE, which keeps its space, while minus
        // stays usable.
        assertEquals(View.INVISIBLE, paneer.findViewById(R.id.plusbutton).getVisibility());
        assertEquals(View.VISIBLE, paneer.findViewById(R.id.minusbutton).getVisibility());
    }

    @Test
    public void calendarOpensOnTheDayAfterTomorrowFrom16AndAllowsMaxDays() {
        // At 16:30, tomorrow is closed. The first open day is therefore TODAY+2, and with Curd's 7
        // days the last is TODAY+8, so TODAY+1 and TODAY+9 cannot be selected.
        server.setNow(TODAY.atTime(16, 30));
        RecyclerView list = openShop();
        row(list, 2).findViewById(R.id.selectDate).performClick(); // Curd: 7 days
        CalendarPickerView picker = dialogWith(R.id.calendar_view).findViewById(R.id.calendar_view);
        assertFalse(cell(picker, TODAY.plusDays(1)).isSelectable());
        assertTrue(cell(picker, TODAY.plusDays(2)).isSelectable());
        assertTrue(cell(picker, TODAY.plusDays(8)).isSelectable());
        assertFalse(cell(picker, TODAY.plusDays(9)).isSelectable());
    }

    @Test
    public void goToCartAddsEveryPickedProductAndOpensTheCart() throws Exception {
        RecyclerView list = openShop();
        row(list, 0).findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(1), TODAY.plusDays(2));
        View curd = row(list, 2);
        curd.findViewById(R.id.plusbutton).performClick();
        curd.findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(4));

        screen().getView().findViewById(R.id.cart_goto).performClick();
        // Services started by the tap run here, and only then is the cart screen waited for.
        runStartedServices();
        Cart cart = waitForScreen(Cart.class);
        RecyclerView lines = cart.getView().findViewById(R.id.addtocartrecycler);
        waitFor("two cart lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);

        // The adds run side by side, so the server may get them in either order.
        assertEquals(2, user.cart.size());
        // Lines are found by product id, 1 for milk and 3 for curd, so their order in the cart
        // does not matter.
        UserRecord.CartLine milkLine = line(1), curdLine = line(3);
        assertEquals(1, milkLine.quantity);
        assertEquals(List.of(TODAY.plusDays(1), TODAY.plusDays(2)), milkLine.dates);
        // One plus tap on Curd gives the quantity of 2 that the server received.
        assertEquals(2, curdLine.quantity);
        assertEquals(List.of(TODAY.plusDays(4)), curdLine.dates);
    }

    @Test
    public void aDayTappedThenCancelledIsNotOrdered() throws Exception {
        RecyclerView list = openShop();
        row(list, 0).findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(1), TODAY.plusDays(3));
        row(list, 0).findViewById(R.id.selectDate).performClick();
        Dialog calendar = dialogWith(R.id.calendar_view);
        // A tapped day followed by Cancel must leave the earlier picked dates unchanged.
        cell(calendar.findViewById(R.id.calendar_view), TODAY.plusDays(5)).performClick();
        calendar.findViewById(R.id.view_invent_cancel).performClick();

        screen().getView().findViewById(R.id.cart_goto).performClick();
        runStartedServices();
        waitForScreen(Cart.class);
        assertEquals(List.of(TODAY.plusDays(1), TODAY.plusDays(3)), line(1).dates);
    }

    @Test
    public void goToCartWithADayTheServerNoLongerTakesStaysAndSaysWhy() throws Exception {
        RecyclerView list = openShop();
        row(list, 0).findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(1));
        // After this, tomorrow is no longer accepted, but the screen still holds it as picked.
        server.setNow(TODAY.atTime(16, 5)); // tomorrow's orders closed meanwhile

        View goToCart = screen().getView().findViewById(R.id.cart_goto);
        goToCart.performClick();
        runStartedServices();
        waitFor("the server's reason", () -> screenText().contains("Delivery dates must be from 12-03-2027 to 10-04-2027"));
        // The tap neither leaves the product screen nor leaves the button disabled, and nothing
        // reaches the server cart.
        assertTrue(screen() instanceof DairyProduct);
        assertTrue(goToCart.isEnabled());
        assertTrue(user.cart.isEmpty());
    }

    UserRecord.CartLine line(long productId) {
        // orElseThrow fails the test when the cart has no line for that product.
        return user.cart.stream().filter(l -> l.productId == productId).findFirst().orElseThrow();
    }

    @Test
    public void cartBadgeShowsTheServerCartOnHomeAndDairyProducts() {
        // A line is put in the server cart before launch, so both screens must show a badge of 1
        // taken from the server.
        CartPaymentTest.addLine(server, user, 2, 1, TODAY.plusDays(1));

        launch();
        Home home = waitForScreen(Home.class);
        waitFor("Home's badge", () -> "1".equals(cartBadge()));
        home.getView().findViewById(R.id.lay_diary_products).performClick();
        RecyclerView list = openedShop();
        assertEquals("1", cartBadge());

        // The row's own Add puts the product in the cart at once and reloads the list.
        View curd = row(list, 2);
        curd.findViewById(R.id.selectDate).performClick();
        pickDates(TODAY.plusDays(2));
        // The row is fetched again before Add is tapped, because picking dates may rebind it.
        row(list, 2).findViewById(R.id.addtocart).performClick();
        waitFor("the badge counts the new line", () -> "2".equals(cartBadge()));
        assertEquals(2, user.cart.size());
    }

    // ------------------------------------------------------------------ helpers

    RecyclerView openShop() {
        launch();
        Home home = waitForScreen(Home.class);
        home.getView().findViewById(R.id.lay_diary_products).performClick();
        return openedShop();
    }

    RecyclerView openedShop() {
        DairyProduct shop = waitForScreen(DairyProduct.class);
        RecyclerView list = shop.getView().findViewById(R.id.productsrecycler);
        // Waits for an adapter, some items and laid-out child views, since rows must exist as
        // views before they can be tapped.
        waitFor("products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** Taps the days in the open calendar dialog, then Select. */
    void pickDates(LocalDate... days) {
        Dialog calendar = dialogWith(R.id.calendar_view);
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        for (LocalDate day : days) {
            cell(picker, day).performClick();
        }
        calendar.findViewById(R.id.view_invent_accept).performClick();
        // Waits until the dialog is gone, so the next dialogWith does not find this one again.
        waitFor("the calendar to close", () -> !calendar.isShowing());
    }

    /** The calendar's cell of that day, in the month titled with it. */
    CalendarCellView cell(CalendarPickerView picker, LocalDate day) {
        // Titles are matched with US English month names, so a day in March is looked for under
        // the full month name followed by the four-digit year.
        String month = day.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
        // A one-element array lets the lambda hand the cell it found back out.
        CalendarCellView[] found = new CalendarCellView[1];
        waitFor("the cell of " + day, () -> {
            for (int i = 0; i < picker.getChildCount(); i++) {
                // Each child of the picker is a month view with its own title.
                ViewGroup monthView = (ViewGroup) picker.getChildAt(i);
                TextView title = monthView.findViewById(com.squareup.timessquare.R.id.title);
                if (title.getText().toString().equals(month)) {
                    found[0] = find(monthView, String.valueOf(day.getDayOfMonth()));
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static CalendarCellView find(View v, String dayOfMonth) {
        if (v instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) v;
            // isCurrentMonth skips the neighbouring months' days shown in a month's grid, which
            // carry the same day numbers.
            return cell.isCurrentMonth() && cell.getDayOfMonthTextView().getText().toString().equals(dayOfMonth) ? cell : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView c = find(((ViewGroup) v).getChildAt(i), dayOfMonth);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The number the toolbar's cart icon shows ("" for none), or null while the icon is hidden. */
    String cartBadge() {
        MenuItem item = menuItem(R.id.cartnotification);
        // Null for an absent or hidden item tells "no icon" apart from an icon that shows no
        // number.
        if (item == null || !item.isVisible()) {
            return null;
        }
        // The badge layer is drawn onto a canvas that records drawText calls instead of painting,
        // so the result is all text drawn, joined, or "" if none.
        Drawable badge = ((LayerDrawable) item.getIcon()).findDrawableByLayerId(R.id.ic_badge);
        // Bounds are set first so the drawable has a size to draw into.
        badge.setBounds(0, 0, 48, 48);
        StringBuilder drawn = new StringBuilder();
        badge.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }
}
