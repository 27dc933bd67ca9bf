/*
 * Tests the Login screen against the fake server. It covers a correct login that stores the
 * session and is then accepted by Home, refusals for a wrong PIN and for an unknown mobile, and
 * activating an unactivated account by OTP from Login's activate link. Fields are typed through
 * AccountTest.text, and each result is awaited because the requests finish after the click
 * returns.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.fragments.registorLoginCredentials.OTP;
import com.solderia.milk.server.UserRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

/** Logging in from the Login screen, and the activation path that starts there. */
public class LoginTest extends AppTestBase {

    static final String MOBILE = "9876543210";

    @Test
    public void correctLoginStoresTheSessionAndTheServerAcceptsIt() {
        // 5 Mar 2024 is a Tuesday and 9:00 is before noon, so Home's delivery day should read Mar
        // 05, Tue.
        server.setNow(LocalDateTime.of(2024, 3, 5, 9, 0));
        customer(MOBILE, "1234");
        prefs().edit().putBoolean("is_show", true).commit(); // the first-run tour is done
        launch();
        Login login = waitForScreen(Login.class);
        AccountTest.text(login, R.id.name, MOBILE);
        AccountTest.text(login, R.id.pwd, "1234");
        login.getView().findViewById(R.id.login).performClick();

        waitForScreen(Home.class);
        // The stored header must equal the one built from the mobile and PIN, which is what Home
        // then sends to the server.
        assertEquals(Details.generateHeaderToken(MOBILE, "1234"), prefs().getString("header", null));
        assertEquals(MOBILE, prefs().getString("mailid", null));
        assertEquals("1234", prefs().getString("password", null));
        assertEquals("Asha", prefs().getString("userName", null));
        // MainActivity's static header views must show the name and the mobile after login.
        assertEquals("Asha", MainActivity.mUserName.getText().toString());
        assertEquals(MOBILE, MainActivity.mUserMobileNo.getText().toString());

        // Home asks the server with the stored header: the server's day shows, and no 401 sends it to Login.
        waitFor("the server's delivery day", () -> screenText().contains("Mar 05, Tue"));
        // Home is still showing after the server's day appears, so the stored header was accepted.
        assertTrue(screen() instanceof Home);
    }

    @Test
    public void wrongPinAndUnknownMobileAreRefused() {
        customer(MOBILE, "1234");
        launch();
        Login login = waitForScreen(Login.class);
        AccountTest.text(login, R.id.name, MOBILE);
        // 4321 is the registered PIN reversed, so it is wrong for a known mobile.
        AccountTest.text(login, R.id.pwd, "4321");
        login.getView().findViewById(R.id.login).performClick();
        waitFor("the refusal", () -> "Invalid mobile number or PIN".equals(snackbarText()));

        // A mobile that was never registered, given the valid PIN of the other account, gets the
        // not-registered message instead.
        AccountTest.text(login, R.id.name, "9123456789");
        AccountTest.text(login, R.id.pwd, "1234");
        login.getView().findViewById(R.id.login).performClick();
        waitFor("the refusal", () -> "This mobile number is not registered. Please register".equals(snackbarText()));
        // After both refusals the same Login fragment stays in place and no header is stored.
        assertSame(login, screen());
        assertNull(prefs().getString("header", null));
    }

    @Test
    public void activateAccountFromLoginWithTheResentOtp() {
        UserRecord user = customer(MOBILE, "1234");
        // The account is left unactivated, and the test ends by checking that the flag was set.
        user.activated = false;
        launch();
        waitForScreen(Login.class).getView().findViewById(R.id.activate).performClick();

        OTP otp = waitForScreen(OTP.class);
        assertEquals("Verification", activity.getSupportActionBar().getTitle().toString());
        View otpField = otp.getView().findViewById(R.id.otp);
        // The OTP field starts hidden and is expected to appear only after the resend request.
        assertEquals(View.GONE, otpField.getVisibility());
        AccountTest.text(otp, R.id.mobilenumber, MOBILE);
        otp.getView().findViewById(R.id.resend).performClick();
        waitFor("the OTP field", () -> otpField.getVisibility() == View.VISIBLE);

        // Typing the issued OTP needs no button press; the activation dialog follows.
        AccountTest.text(otp, R.id.otp, server.lastOtp(MOBILE));
        waitFor("activation dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.done) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();

        Login login = waitForScreen(Login.class);
        // Login reopens with the activated mobile filled in.
        assertEquals(MOBILE, ((TextView) login.getView().findViewById(R.id.name)).getText().toString());
        assertTrue(user.activated);
    }
}
