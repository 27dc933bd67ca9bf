package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.fragments.SplashScreen;
import com.solderia.milk.fragments.registorLoginCredentials.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: MainActivity shows the splash, which asks the server for the app version and then,
 * with nobody logged in, opens Login. Prints what each screen shows.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsSplashThenLogin() {
        // Stops after start, so the splash can be checked before the remaining lifecycle steps
        // run.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        activity = controller.get();
        // Runs the posted fragment transaction, so container_body holds the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof SplashScreen);
        System.out.println("Splash: " + screenText());

        // The rest of the lifecycle runs; the splash's version request is answered by the local
        // server, and then Login opens.
        controller.postCreate(null).resume().visible();
        waitForScreen(Login.class);
        System.out.println("Login: " + screenText());
        assertEquals("Login", activity.getSupportActionBar().getTitle().toString());
    }
}
