/*
 * Turns incoming push messages into system notifications along two independent paths. The
 * message's notification part is posted directly by sendNotification. Its data part is converted
 * to JSON, its fields are pulled out, and they go to MyNotificationManager.createNotification for
 * a richer notification. Each path catches and prints its own failures.
 */
package com.solderia.milk.firebasePushNotify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String INTENT_FILTER = "INTENT_FILTER";
    private static final String TAG = "MyFirebaseMsgService";
    public static SQLiteDatabase mDatabase;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Each part has its own try block, so a failure while posting the notification payload
        // does not stop the data payload from being processed.
        try {
            if (remoteMessage.getNotification() != null)
                sendNotification(remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (remoteMessage.getData().size() > 0) {
                // The data map is turned into text with Map.toString and reparsed as JSON. The
                // parsed object must hold a nested "data" object, or the next method finds no
                // fields.
                sendPushNotification(new JSONObject(remoteMessage.getData().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendPushNotification(JSONObject json) {
        String message = "";
        String title = "";
        String action = "";
        String poster = "";
        // A missing "data" object throws JSONException, which the outer catch logs, and nothing is
        // posted. Inside it, title, message, action and poster each stay an empty string when
        // absent, so createNotification always receives non-null values.
        try {
            Utils.loge(TAG, "Notification JSON " + json.toString());
            JSONObject data = json.getJSONObject("data");
            Utils.loge(TAG, "NotificationData " + data.toString());
            try {
                if (data.has("title"))
                    title = data.getString("title");
                else title = "";
            } catch (Exception e) {
                title = "";
                e.printStackTrace();
            }
            try {
                if (data.has("message"))
                    message = data.getString("message");
                else message = "";
            } catch (Exception e) {
                message = "";
                e.printStackTrace();
            }
            try {
                if (data.has("action"))
                    action = data.getString("action");
                else action = "";

            } catch (Exception e) {
                action = "";
                e.printStackTrace();
            }
            try {
                if (data.has("poster"))
                    poster = data.getString("poster");
                else poster = "";
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The application context goes to both the constructor and the call. The manager uses
            // the first for the intent and resources, and the second for the builder and the
            // system service.
            MyNotificationManager myNotificationManager = new MyNotificationManager(getApplicationContext());
            myNotificationManager.createNotification(getApplicationContext(), title, message, action, poster);

        } catch (JSONException e) {
            Utils.loge(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Utils.loge(TAG, "Exception: " + e.getMessage());
        }
    }

    private void sendNotification(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so each new notification payload
        // replaces the previous one. FLAG_ONE_SHOT lets its tap intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        // The app name serves as both the channel id and the channel name, so the channel created
        // below matches the builder's channel.
        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_logo)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null)
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
