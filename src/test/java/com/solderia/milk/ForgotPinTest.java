/*
 * Walks the forgot-PIN path against the fake server. The user requests an OTP from Login's Forgot
 * link, the OTP is accepted either from a broadcast SMS or typed in, and a new PIN is set on
 * ChangePassword. The openForgotAndRequestOtp helper leaves the Forgot screen with its OTP field
 * shown, and each test reads the code the server issued through server.lastOtp. Success is checked
 * end to end by logging in with the new PIN and reading the server's stored PIN; failures are
 * checked by the snackbar text and an unchanged PIN.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solderia.milk.fragments.ChangePassword;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.registorLoginCredentials.Forgot;
import com.solderia.milk.fragments.registorLoginCredentials.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Forgot PIN: OTP to the mobile, verify it, set a new PIN, log in with it. */
public class ForgotPinTest extends AppTestBase {

    static final String MOBILE = "9876543210";

    @Test
    public void smsOtpLetsTheUserSetANewPinThatLogsIn() {
        customer(MOBILE, "1234");
        // The OTP is requested first, so the SMS below can carry the code the server issued for
        // this request.
        openForgotAndRequestOtp();
        // What Play services does when the SMS arrives.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + server.lastOtp(MOBILE) + " abcdefghijk"));

        // Nothing is typed into the OTP field, so reaching ChangePassword shows that the app read
        // the code from the SMS text.
        ChangePassword change = waitForScreen(ChangePassword.class);
        AccountTest.text(change, R.id.pass, "5678");
        AccountTest.text(change, R.id.retypepass, "5678");
        change.getView().findViewById(R.id.reset).performClick();
        // Only a shown dialog holding the done button ends the wait, so an earlier dialog without
        // it is not taken for the confirmation.
        waitFor("the changed dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.done) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your Password has been Changed Successfully",
                ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
        done.findViewById(R.id.done).performClick();

        // Done leads back to Login with the mobile already filled in, so only the new PIN is
        // typed.
        Login login = waitForScreen(Login.class);
        assertEquals(MOBILE, ((TextView) login.getView().findViewById(R.id.name)).getText().toString());
        AccountTest.text(login, R.id.pwd, "5678");
        login.getView().findViewById(R.id.login).performClick();
        waitForScreen(Home.class);
        // The change is also checked on the server side, not only by Home opening.
        assertEquals("5678", server.state().user(MOBILE).pin);
    }

    @Test
    public void wrongTypedOtpIsRefusedAndMismatchedPinsAreNotSent() {
        customer(MOBILE, "1234");
        Forgot forgot = openForgotAndRequestOtp();
        String sent = server.lastOtp(MOBILE);
        // Picks a six-digit code that surely differs from the real one: if the server sent 000000,
        // then 111111 is typed instead.
        AccountTest.text(forgot, R.id.otp, sent.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> "Invalid OTP".equals(snackbarText()));

        // No button is pressed: typing the correct OTP alone moves on to ChangePassword.
        AccountTest.text(forgot, R.id.otp, sent);
        ChangePassword change = waitForScreen(ChangePassword.class);
        AccountTest.text(change, R.id.pass, "5678");
        // The entries differ only in the last digit; after the refusal, the server's PIN must
        // still be 1234.
        AccountTest.text(change, R.id.retypepass, "5679");
        change.getView().findViewById(R.id.reset).performClick();
        waitFor("the refusal", () -> "PIN Mismatched".equals(snackbarText()));
        assertEquals("1234", server.state().user(MOBILE).pin);
    }

    /** Login, "Forgot", the mobile number, "Get OTP": the OTP field appears. */
    private Forgot openForgotAndRequestOtp() {
        launch();
        waitForScreen(Login.class).getView().findViewById(R.id.forgot).performClick();
        Forgot forgot = waitForScreen(Forgot.class);
        assertEquals("Forgot Password", activity.getSupportActionBar().getTitle().toString());
        AccountTest.text(forgot, R.id.mobilenumber, MOBILE);
        // Resend sends the OTP request, and the wait ends once the OTP field becomes visible.
        forgot.getView().findViewById(R.id.resend).performClick();
        View otp = forgot.getView().findViewById(R.id.otp);
        waitFor("the OTP field", () -> otp.getVisibility() == View.VISIBLE);
        return forgot;
    }
}
