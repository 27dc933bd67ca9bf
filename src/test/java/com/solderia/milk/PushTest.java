package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.solderia.milk.firebasePushNotify.MyFirebaseMessagingService;
import com.solderia.milk.fragments.userProfile.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message from the backend: a notification whose tap opens the screen it names. */
public class PushTest extends AppTestBase {

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheScreenNamed() {
        signIn("9876543213", "1234");
        // What Play services does with the backend's data message: hand it to the app's service.
        RemoteMessage push = new RemoteMessage.Builder("milk@fcm.googleapis.com")
                .addData("data", "{\"title\":\"Address\",\"message\":\"Please check your address\",\"action\":\"PROFILE\"}")
                .build();
        // setupService creates the service through its lifecycle before the message is handed
        // over, as the system would.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow keeps every notification posted, so a count of one also shows the
        // push posted nothing else.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Address", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // This is the intent the tap's PendingIntent wraps, so it can be launched directly below.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("PROFILE", tap.getStringExtra("view_name"));

        // The user taps it: MainActivity starts with that intent.
        launch(tap);
        // The push's action PROFILE must lead to the UserProfile screen.
        waitForScreen(UserProfile.class);
    }
}
