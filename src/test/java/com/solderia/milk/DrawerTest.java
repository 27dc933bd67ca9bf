/*
 * Drives the signed-in app through the navigation drawer. It covers logout, each drawer entry's
 * screen and action bar title, and Home dropping a session whose stored PIN the fake server no
 * longer accepts. Each test seeds the server and preferences before launch, so the activity starts
 * from that state. The open and back helpers pair every entry with a return to Home before the
 * next tap.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.ShareFriends;
import com.solderia.milk.fragments.about.AboutUs;
import com.solderia.milk.fragments.about.ContactUs;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.fragments.userProfile.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer's entries and logout, and Home sending a refused session back to Login. */
public class DrawerTest extends AppTestBase {

    /**
     * One mobile serves as both the seeded server user and the stored session, so the profile
     * check can compare the shown number with it.
     */
    static final String MOBILE = "9876543210";

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        signIn(MOBILE, "1234");
        launch();
        waitForScreen(Home.class);
        tapDrawer(R.id.nav_logout);
        waitForScreen(Login.class);
        // With a null default, each assertion passes only if logout has removed the key, not
        // merely changed its value.
        assertNull(prefs().getString("header", null));
        assertNull(prefs().getString("mailid", null));
        assertNull(prefs().getString("password", null));
    }

    @Test
    public void homeLogsOutWhenTheServerRefusesTheStoredPin() {
        signIn(MOBILE, "1234");
        prefs().edit().putBoolean("is_show", true).commit(); // the first-run tour is done
        server.state().user(MOBILE).pin = "5678"; // changed on another device
        // The server now refuses the PIN behind the stored header, so the test expects Login, the
        // error toast and no stored header instead of Home.
        launch();
        waitForScreen(Login.class);
        assertEquals("Authentication is required and has failed", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("header", null));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        signIn(MOBILE, "1234");
        launch();
        waitForScreen(Home.class);

        tapDrawer(R.id.nav_referral);
        open(ShareFriends.class, "Refer & Earn");
        // The screen's text is polled until the offer appears; the title check alone does not wait
        // for the content.
        waitFor("the referral offer", () -> screenText().contains("Refer Your Friends and Earn Rs 50 for Every Referral"));
        back();
        tapDrawer(R.id.nav_about);
        open(AboutUs.class, "About Us");
        back();
        tapDrawer(R.id.nav_contact);
        open(ContactUs.class, "Contact Us");
        // The whole screen text is compared exactly, so any added, removed or reordered field on
        // Contact Us fails here.
        assertEquals("Customer care | 5550100123 | From 09:30 am to 06:00 pm |", screenText());
        back();
        tapDrawer(R.id.nav_profile);
        open(UserProfile.class, "My Profile");
        View profile = screen().getView();
        // Name and number are polled because they fill in after the screen opens; trim() allows
        // padding around the values.
        waitFor("the profile", () -> "Asha".equals(text(profile, R.id.name).trim())
                && MOBILE.equals(text(profile, R.id.phonenumber).trim()));
        back();
        tapDrawer(R.id.nav_filters);
        open(FiltersFragment.class, "Filters");
        // Filters is left through the Home entry rather than back, which checks that nav_home
        // replaces another screen with Home.
        tapDrawer(R.id.nav_home);
        open(Home.class, "Home");
    }

    /**
     * Waits for a fragment of that type, then checks the title the entry put on the action bar.
     */
    private void open(Class<? extends Fragment> type, String title) {
        waitForScreen(type);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
    }

    /**
     * Every entry must return to Home on back, so each drawer tap starts from the same screen.
     */
    private void back() {
        activity.onBackPressed();
        waitForScreen(Home.class);
    }
}
