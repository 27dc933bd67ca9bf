/*
 * Checks the inbox list and Home's unseen-message badge against messages written straight into the
 * Firebase Realtime Database under the test mobile. Each test starts from an emptied node, writes
 * messages with chosen ages and seen flags, then launches the app. openInbox forces a layout on
 * the RecyclerView so that rows exist to read, and titles reads them in screen order.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.Inbox;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The inbox: messages the backend writes into the Realtime Database under the user's mobile. */
public class InboxTest extends AppTestBase {

    static final String MOBILE = "9876543211";
    /**
     * Milliseconds, the unit of createdAt and of System.currentTimeMillis.
     */
    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;

    @Before
    public void emptyInbox() {
        // Setting the node to null removes every message under this mobile, so counts and order
        // start from nothing.
        FirebaseDatabase.getInstance().getReference().child(MOBILE).setValue(null);
    }

    @Test
    public void recentMessagesShowNewestFirst() {
        signIn(MOBILE, "1234");
        long now = System.currentTimeMillis();
        // Written out of order: the list follows createdAt, not the keys.
        message(MOBILE, "Evening", now - HOUR, false, "");
        // At eleven days old, this message is expected to be left out of the list.
        message(MOBILE, "Too old", now - 11 * DAY, false, "");
        message(MOBILE, "Morning", now - 3 * HOUR, true, "");
        message(MOBILE, "Noon", now - 2 * HOUR, false, "");
        launch();
        waitForScreen(Home.class);
        skipTour();

        RecyclerView list = openInbox();
        // Newest first by createdAt, at one, two and three hours old; Morning is listed even
        // though it has been seen.
        assertEquals(List.of("Evening", "Noon", "Morning"), titles(list));
    }

    @Test
    public void homesBadgeCountsUnseenMessagesAsTheyArrive() {
        signIn(MOBILE, "1234");
        long now = System.currentTimeMillis();
        message(MOBILE, "Read", now - 2 * HOUR, true, "");
        message(MOBILE, "Unread", now - HOUR, false, "");
        launch();
        waitForScreen(Home.class);
        skipTour();
        // Only the unseen message counts, so the badge is 1 although two messages exist.
        waitFor("one unseen", () -> Home.mNotificationsCount == 1);

        // Written after Home is open, so the count must rise to 2 without a relaunch.
        message(MOBILE, "New", now, false, "");
        waitFor("two unseen", () -> Home.mNotificationsCount == 2);
    }

    /** Opens the inbox from Home's toolbar and waits for its rows. */
    RecyclerView openInbox() {
        // Clicks the toolbar's notifications item through the activity's shadow.
        shadowOf(activity).clickMenuItem(R.id.notifications);
        Inbox inbox = waitForScreen(Inbox.class);
        RecyclerView list = inbox.getView().findViewById(R.id.cmsrecycler);
        waitFor("the messages", () -> {
            // The list is measured and laid out at 1080 by 1920 on each poll, so that rows are
            // created and getChildCount can become nonzero.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        return list;
    }

    /**
     * Reads only the rows that are laid out, from top to bottom.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** A message as the backend writes it: under the mobile, a pushed key with its fields. */
    static void message(String mobile, String title, long createdAt, boolean seen, String action) {
        Map<String, Object> m = new HashMap<>();
        m.put("title", title);
        m.put("message", title + " message");
        m.put("createdAt", createdAt);
        m.put("seen", seen);
        m.put("action", action);
        // push() adds each message under a newly generated key, so the key order need not match
        // createdAt.
        FirebaseDatabase.getInstance().getReference().child(mobile).push().setValue(m);
    }
}
