/*
 * The test drives the full account flow through the UI. It goes from Login to Register, fills and
 * submits the form, and then replays the SMS Retriever broadcast carrying the OTP the test server
 * recorded for the number. It then confirms the dialog and logs in with the same PIN. It passes
 * only if Home appears and the server's own state marks the user activated. launch, waitForScreen,
 * dialogWith, pick, server and activity are inherited from AppTestBase.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.fragments.registorLoginCredentials.OTP;
import com.solderia.milk.fragments.registorLoginCredentials.Register;

import org.junit.Test;

/** Register, activate with the OTP the SMS carries, and log in. */
public class AccountTest extends AppTestBase {

    /**
     * The number fits the app's mobile rule: ten digits, first digit not 0.
     */
    static final String MOBILE = "9876543210";

    @Test
    public void registerActivateAndLogInEndsOnHome() {
        launch();
        Login login = waitForScreen(Login.class);
        login.getView().findViewById(R.id.register).performClick();
        Register register = waitForScreen(Register.class);
        text(register, R.id.name, "Asha");
        text(register, R.id.mobilenumber, MOBILE);
        text(register, R.id.pass, "1234");
        text(register, R.id.retypepass, "1234");
        text(register, R.id.flat_house_number, "12 Lake Road");
        text(register, R.id.landmark, "Near the park");
        choose(register, R.id.location_sp, "Chennai");
        choose(register, R.id.location_pin_code_sp, "600020");
        choose(register, R.id.location_pin_area_sp, "Adyar");
        register.getView().findViewById(R.id.register).performClick();

        // Waiting for OTP first ensures the receiver has a listener before the broadcast is sent.
        waitForScreen(OTP.class);
        // What Play services does when the SMS arrives: the retriever's broadcast with the message.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + server.lastOtp(MOBILE) + " abcdefghijk");
        // The server's code sits between words, so the receiver's word-bounded six-digit pattern
        // can pick it out of the text.
        activity.sendBroadcast(sms);
        dialogWith(R.id.done).findViewById(R.id.done).performClick();

        login = waitForScreen(Login.class);
        // Login shows the mobile number carried over from the registration and OTP steps.
        assertEquals(MOBILE, ((TextView) login.getView().findViewById(R.id.name)).getText().toString());
        text(login, R.id.pwd, "1234");
        login.getView().findViewById(R.id.login).performClick();
        waitForScreen(Home.class);
        // This reads server-side state, so activation is checked independently of the UI having
        // reached Home.
        assertTrue(server.state().user(MOBILE).activated);
    }

    /**
     * text sets the field directly rather than typing into it; a view that is not a TextView fails
     * the cast.
     */
    static void text(androidx.fragment.app.Fragment f, int id, String value) {
        ((TextView) f.getView().findViewById(id)).setText(value);
    }

    /** Picks the spinner entry that reads label, once the server's list has arrived; the spinner reports it on layout. */
    void choose(androidx.fragment.app.Fragment f, int id, String label) {
        pick(f.getView().findViewById(id), label);
    }
}
