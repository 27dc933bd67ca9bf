/*
 * Drives the profile screen end to end against the test server. Each test signs in one customer
 * and reaches UserProfile through an inbox message whose action is PROFILE. It then edits through
 * the screen's dialogs and checks the result in two places: the UserRecord returned by signIn,
 * which holds what the server stored, and the new UserProfile that replaces the old one after a
 * save. The spinner property set before each test is cleared after it, so the setting reaches no
 * other test class.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.AddressMaps;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** UserProfile: the profile from the server, and changing name, PIN, address and map location. */
public class ProfileTest extends AppTestBase {

    /**
     * The number signs in, keys the database node cleared before each test, and is expected back
     * in the profile's phone field.
     */
    static final String MOBILE = "9876543212";
    UserRecord user;

    @Before
    public void signedIn() {
        // Spinners as on a phone: a new selection reaches the listener once, at the next layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Setting the node under the number to null deletes it, so this test sees nothing an
        // earlier test stored there.
        FirebaseDatabase.getInstance().getReference().child(MOBILE).setValue(null);
        user = signIn(MOBILE, "1234");
        // Set on the server record before launch, so the app meets a customer who already has the
        // sign-up bonus.
        user.signUpBonusReceived = true;
    }

    @After
    public void spinnersAsBefore() {
        // JUnit runs this after every test, failing ones too, so later test classes get
        // Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void profileShowsWhatTheServerKeeps() {
        UserProfile profile = openProfile();
        assertEquals("Asha", field(profile, R.id.name));
        assertEquals(MOBILE, field(profile, R.id.phonenumber));
        assertEquals("12 Lake Road", field(profile, R.id.flat_house_number));
        assertEquals("Adyar", field(profile, R.id.area_edt));
        assertEquals("Chennai", field(profile, R.id.city));
        assertEquals("Near the park", field(profile, R.id.landmark));
        assertEquals("600020", field(profile, R.id.pincode));
    }

    @Test
    public void changedNameIsSavedAndShownInTheDrawer() {
        UserProfile profile = openProfile();
        // Tapping the edit icon opens the name dialog, which is found by the accept button it
        // contains.
        profile.getView().findViewById(R.id.editname).performClick();
        Dialog dialog = dialogWith(R.id.view_invent_accept);
        ((TextView) dialog.findViewById(R.id.name)).setText("asha kumar");
        dialog.findViewById(R.id.view_invent_accept).performClick();

        // reloaded returns only once a different UserProfile has filled its fields, so the
        // assertions below read the saved state.
        UserProfile reloaded = reloaded(profile);
        assertEquals("asha kumar", user.name);
        assertEquals("asha kumar", field(reloaded, R.id.name));
        // The drawer capitalises only the first letter: "asha kumar" is shown as "Asha kumar",
        // while the server and the profile keep the name as typed.
        assertEquals("Asha kumar", MainActivity.mUserName.getText().toString());
    }

    @Test
    public void changedPinIsStoredAndTheNextCallStillAuthorises() {
        UserProfile profile = openProfile();
        profile.getView().findViewById(R.id.editpassword).performClick();
        Dialog dialog = dialogWith(R.id.oldpin);
        ((TextView) dialog.findViewById(R.id.oldpin)).setText("1234");
        ((TextView) dialog.findViewById(R.id.newpin)).setText("5678");
        ((TextView) dialog.findViewById(R.id.retypepin)).setText("5678");
        dialog.findViewById(R.id.view_invent_accept).performClick();

        // The reloaded profile is fetched with the new stored header.
        UserProfile reloaded = reloaded(profile);
        assertEquals("5678", user.pin);
        // The stored header must be rebuilt from the number and the new PIN; the default "" makes
        // a missing key fail this comparison.
        assertEquals(Details.generateHeaderToken(MOBILE, "5678"), RuntimeEnvironment.getApplication()
                .getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE).getString("header", ""));
        // The name still loads, so the reload worked with the new header.
        assertEquals("Asha", field(reloaded, R.id.name));
    }

    @Test
    public void aWrongOldPinIsRefused() {
        UserProfile profile = openProfile();
        profile.getView().findViewById(R.id.editpassword).performClick();
        Dialog dialog = dialogWith(R.id.oldpin);
        ((TextView) dialog.findViewById(R.id.oldpin)).setText("4321");
        ((TextView) dialog.findViewById(R.id.newpin)).setText("5678");
        ((TextView) dialog.findViewById(R.id.retypepin)).setText("5678");
        dialog.findViewById(R.id.view_invent_accept).performClick();

        // textIn gathers the text of every view in the dialog, so the message is found wherever
        // the dialog shows it.
        waitFor("the refusal", () -> textIn(dialog.getWindow().getDecorView()).contains("Old PIN is incorrect"));
        // After the refusal, both the server's PIN and the stored header still belong to the old
        // PIN.
        assertEquals("1234", user.pin);
        assertEquals(Details.generateHeaderToken(MOBILE, "1234"), RuntimeEnvironment.getApplication()
                .getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE).getString("header", ""));
    }

    @Test
    public void changedAddressIsShownAfterTheReload() {
        UserProfile profile = openProfile();
        profile.getView().findViewById(R.id.editaddress).performClick();
        Dialog dialog = dialogWith(R.id.location_pin_code_sp);
        // Waits until the area spinner holds more than one entry, so the picks below do not race
        // the list's first load.
        waitFor("the current areas", () -> ((Spinner) dialog.findViewById(R.id.location_pin_area_sp)).getCount() > 1);
        // The pin code is picked before the area, since the area is then picked from the list
        // shown for that pin code.
        pick(dialog.findViewById(R.id.location_pin_code_sp), "600041");
        pick(dialog.findViewById(R.id.location_pin_area_sp), "Thiruvanmiyur");
        ((TextView) dialog.findViewById(R.id.flat_house_number)).setText("4 Beach Road");
        dialog.findViewById(R.id.view_invent_accept).performClick();

        UserProfile reloaded = reloaded(profile);
        assertEquals("4 Beach Road", field(reloaded, R.id.flat_house_number));
        assertEquals("Thiruvanmiyur", field(reloaded, R.id.area_edt));
        assertEquals("600041", field(reloaded, R.id.pincode));
    }

    @Test
    public void mapPinMovesTheSavedLocation() {
        // The user allowed location access before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserProfile profile = openProfile();
        profile.getView().findViewById(R.id.map_pin).performClick();

        // MapView posts the map to the main looper, so the looper is idled before the camera is
        // read.
        AddressMaps maps = waitForScreen(AddressMaps.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The map opens on the saved point; the user drags it a little.
        assertEquals(user.latitude, AddressMaps.googleMap.getCameraPosition().target.latitude, 1e-9);
        // In the stub GoogleMap, a move posts one move-and-idle callback; idling the looper below
        // runs it before the address is typed and confirmed.
        AddressMaps.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0101, 80.2601)));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) maps.getView().findViewById(R.id.address)).setText("12 Lake Road, Adyar");
        maps.getView().findViewById(R.id.confirm_btn).performClick();

        waitForScreen(UserProfile.class);
        // The saved point is the one the camera was moved to, not the one the map opened on.
        assertEquals(13.0101, user.latitude, 1e-9);
        assertEquals(80.2601, user.longitude, 1e-9);
        assertEquals("12 Lake Road, Adyar", user.mapAddress);
    }

    /** Home, the inbox, and the message that leads to the profile. */
    private UserProfile openProfile() {
        // Seeds an inbox message dated a minute before now; its PROFILE action is what leads from
        // the inbox to the profile.
        InboxTest.message(MOBILE, "Check your address", System.currentTimeMillis() - 60_000, false, "PROFILE");
        launch();
        waitForScreen(Home.class);
        skipTour();
        // The notifications menu item opens the inbox.
        shadowOf(activity).clickMenuItem(R.id.notifications);
        waitForScreen(com.solderia.milk.fragments.Inbox.class);
        androidx.recyclerview.widget.RecyclerView list = screen().getView().findViewById(R.id.cmsrecycler);
        waitFor("the message", () -> {
            // The list's rows become child views only through layout, so it is measured and laid
            // out by hand at 1080 by 1920 on each poll. Each size is ORed with the EXACTLY mode to
            // form its measure spec.
            list.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.inbox_item).performClick();
        UserProfile profile = waitForScreen(UserProfile.class);
        // The phone field is filled only once the profile data has arrived, so it serves as the
        // sign that loading is done.
        waitFor("the profile", () -> !field(profile, R.id.phonenumber).isEmpty());
        return profile;
    }

    /** The new UserProfile the screen replaces itself with, once it has loaded. */
    private UserProfile reloaded(UserProfile before) {
        // Requires both a new instance and a filled phone number; getView is checked first,
        // because field would throw on a screen that has no view yet.
        waitFor("the reloaded profile", () -> screen() != before && screen() instanceof UserProfile
                && screen().getView() != null && !field((UserProfile) screen(), R.id.phonenumber).isEmpty());
        assertNotSame(before, screen());
        return (UserProfile) screen();
    }

    private static String field(UserProfile profile, int id) {
        // The text is trimmed, so layout padding or spaces do not affect the comparisons.
        return ((TextView) profile.getView().findViewById(id)).getText().toString().trim();
    }

    private static String textIn(android.view.View v) {
        // A TextView yields its own text, and a ViewGroup yields each child's text followed by a
        // space; any other view yields "".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(textIn(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }
}
