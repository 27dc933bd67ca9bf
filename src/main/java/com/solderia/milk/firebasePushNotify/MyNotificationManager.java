/*
 * Builds and posts system notifications that open MainActivity in several layouts: big-text,
 * big-picture, and grouped summaries with children. It also offers a background check of whether
 * the app's process is in the foreground. Each posting method puts extras on the tap Intent, wraps
 * it in a PendingIntent, creates any needed channel on Android O and above, and calls notify.
 * createNotification is the path the messaging service uses. bundleNotification and
 * singleNotification share two id counters, so singleNotification adds to whichever group
 * bundleNotification last opened.
 */
package com.solderia.milk.firebasePushNotify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class MyNotificationManager {

    /**
     * Used in showBigNotification as both the PendingIntent request code and the notification id,
     * so each big notification replaces the last one and its tap intent carries the newest extras.
     */
    public static final int ID_BIG_NOTIFICATION = 234;
    /**
     * Static and mutable: createNotification overwrites it with the current time in milliseconds
     * on every call, and all instances share that value.
     */
    public static String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Channel id given to the builders in showSmallNotification, showBigNotification and, at
     * first, createNotification.
     */
    private static final String CHANNEL_ID = "Fresh_Milk";
    private NotificationManager notificationManager;
    /**
     * Both counters start at 100 for each instance. bundleNotification moves the group id up by
     * 100, and singleNotification numbers children just above it.
     */
    private int bundleNotificationId = 100;
    private int singleNotificationId = 100;
    private NotificationCompat.Builder summaryNotificationBuilder;


    private Context mCtx;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Posts a big-text notification. Its tap opens MainActivity with the title and message in an
     * "inbox" bundle, the view name, and an isViewed flag of "no".
     */
    public void showSmallNotification(Context context, String title, String message, Intent intent, String view) {
        Utils.log("actionsds", "" + view);
        generateRandom();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        intent = new Intent(mCtx, MainActivity.class);
        intent.putExtra("inbox", bundle);
        intent.putExtra("view_name", view + "");
        intent.putExtra("isViewed", "no");
        // The current time cast to int is the request code and, further down, the notification id.
        // Notifications posted in different milliseconds therefore get separate pending intents
        // and stack instead of replacing each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mCtx, CHANNEL_ID);
        // setColor is called twice, and the builder keeps the later value, colorPrimaryDark.
        Notification notificationn = notification
                .setSmallIcon(R.drawable.app_logo)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle(notification)
                        .bigText(message))
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setColorized(true)
                .setColor(ContextCompat.getColor(mCtx, R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                        R.mipmap.ic_launcher_round))
                .setColor(ContextCompat.getColor(mCtx, R.color.colorPrimaryDark))
                .setChannelId(CHANNEL_ID)
                .build();
        // Auto-cancel and the default sound are also written into the built Notification's flags
        // and defaults fields.
        notificationn.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationn.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify((int) System.currentTimeMillis(), notificationn);
    }

    /**
     * Builds a notification from push data: the tap Intent carries the title and message in an
     * "inbox" bundle and the action as view_name. CLEAR_TOP with NEW_TASK lets it launch from a
     * non-activity context. Any exception, including one from a null poster, is printed, and then
     * nothing is posted.
     */
    void createNotification(Context context, String title, String message, String action, String poster) {
        try {
            Utils.log("titlesdsd", "TITLE: " + title + "\n MESSAGE: " + message + " \nACTION " + action + " \nPOSTER" + poster);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("message", message);
            Intent intent = new Intent(mCtx, MainActivity.class);
            intent.putExtra("inbox", bundle);
            intent.putExtra("view_name", action + "");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Random random = new Random();
            // A random request code keeps each notification's PendingIntent separate, so
            // FLAG_UPDATE_CURRENT does not rewrite the extras of one already shown.
            int m = random.nextInt();
            PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, m, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            Bitmap bitmap = null;
            // An empty poster skips the download. If an image is returned it selects the
            // big-picture style; otherwise the message is shown as big text.
            if (!poster.isEmpty())
                bitmap = DateUtils.getBitmapfromUrl(poster);
            mBuilder.setWhen(System.currentTimeMillis())
                    .setTicker(title)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.app_logo)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setColorized(true)
                    .setGroupSummary(true)
                    .setColor(ContextCompat.getColor(mCtx, R.color.colorPrimary))
                    .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                            R.mipmap.ic_launcher_round))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            if (bitmap != null)
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap));
            else
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and above, each call creates a new high-importance channel whose id and
            // name are the current time, then switches the builder to it. Every notification
            // posted here therefore gets its own channel with lights and vibration.
            NOTIFICATION_CHANNEL_ID = System.currentTimeMillis() + "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // The array alternates off and on durations in milliseconds, starting with a 100
                // ms delay.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            Random random1 = new Random();
            // A random id means notifications from this method pile up instead of replacing each
            // other.
            int m1 = random1.nextInt();
            mNotificationManager.notify(m1, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts one notification under the fixed ID_BIG_NOTIFICATION id. It uses a BigPictureStyle
     * whose title is the title and whose summary is the message with its HTML markup removed.
     */
    public void showBigNotification(Context context, String title, String message, String action, Intent intent, String view) {
        generateRandom();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        intent = new Intent(mCtx, MainActivity.class);
        intent.putExtra("inbox", bundle);
        intent.putExtra("view_name", view + "");
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, ID_BIG_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        Notification notification;
        notification = new NotificationCompat.Builder(mCtx)
                .setSmallIcon(R.drawable.app_logo)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setStyle(bigPictureStyle)
                .setColor(ContextCompat.getColor(mCtx, R.color.colorPrimaryDark))
                .setColorized(true)
                .setChannelId(CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                        R.mipmap.ic_launcher_round))
                .setContentText(message).build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(ID_BIG_NOTIFICATION, notification);

    }


    /**
     * Posts a group summary notification under a newly advanced bundle notification id.
     */
    public void bundleNotification(Context context, String title, String message, String action) {

        // The low-importance bundle channel is registered here as well as in singleNotification,
        // because the summary builder below posts to it.
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelIdTest = "bundle_channel_id";
            CharSequence channelNameTest = "bundle_channel_name";
            int importanceTest = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannelTest = new NotificationChannel(channelIdTest, channelNameTest, importanceTest);
            notificationManager.createNotificationChannel(notificationChannelTest);

        }

        Utils.log("title_Bundle", "" + title);

        /* PROVIDING BUNDLE NOTIFICATION ID */

        bundleNotificationId = bundleNotificationId + 100;

        /* PROVIDING AUTO SINGLE NOTIFICATION ID BASED ON BUNDLE ID */

        singleNotificationId = bundleNotificationId;

        /* SETTING UP NOTIFICATION GROUP KEY */

        String bundleGroupID = "bundle_notification_" + bundleNotificationId;

        // Example: on a new instance, the first call sets bundleNotificationId to 200,
        // singleNotificationId to 200 and the group key to "bundle_notification_200"; the next
        // call moves to 300. The summary's request code equals that id, which keeps each group's
        // PendingIntent separate.
        Intent intentNotificationSummary = new Intent(context, MainActivity.class);
        intentNotificationSummary.putExtra("notification", "Summary Notification Clicked");
        intentNotificationSummary.putExtra("notification_id", bundleNotificationId);
        intentNotificationSummary.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntentSummary = PendingIntent.getActivity(context, bundleNotificationId, intentNotificationSummary, PendingIntent.FLAG_UPDATE_CURRENT);

        summaryNotificationBuilder = new NotificationCompat.Builder(context, "bundle_channel_id")
                .setGroup(bundleGroupID)
                .setGroupSummary(true)
                .setContentTitle("Bundled Notification. " + bundleNotificationId) // todo remove
                .setContentText("Content Text for bundle notification")  // todo remove
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(pendingIntentSummary);

        /* ATTACHING THE SUMMARY NOTIFICATION TO NOTIFICATION GROUP */

        Notification summaryNotification = summaryNotificationBuilder.build();

        // Posting under bundleNotificationId means a later singleNotification, which reposts the
        // summary with the same id, updates this notification instead of adding another.
        notificationManager.notify(bundleNotificationId, summaryNotification); // this creates a group of notification

    }


    /**
     * Adds one child to the group last opened by bundleNotification and reposts that group's
     * summary. Example: right after bundleNotification sets both counters to 200, the first call
     * posts child 201 and the second posts child 202. On a fresh instance with no
     * bundleNotification, the first child is 101.
     */
    public void singleNotification(Context context, String title, String message, String action) {
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        /* BUNDLE NOTIF GROUP KEY */
        String bundleGroupID = "bundle_notification_" + bundleNotificationId;

        Intent intentNotificationSummary = new Intent(context, MainActivity.class);
        intentNotificationSummary.putExtra("notification", "Summary Notification Clicked");
        intentNotificationSummary.putExtra("notification_id", bundleNotificationId);
        intentNotificationSummary.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntentSummary = PendingIntent.getActivity(context, 0, intentNotificationSummary, PendingIntent.FLAG_UPDATE_CURRENT);


        // Recreating an existing channel changes nothing, so both channels are registered on
        // every call regardless of other channels the app has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelIdTest = "bundle_channel_id";
            CharSequence channelNameTest = "bundle_channel_name";
            int importanceTest = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannelTest = new NotificationChannel(channelIdTest, channelNameTest, importanceTest);
            notificationManager.createNotificationChannel(notificationChannelTest);

            String channelId = "channel_id";
            CharSequence channelName = "channel_name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // The summary is rebuilt with the same group key and id as the one bundleNotification
        // posted, so the final notify replaces it.
        summaryNotificationBuilder = new NotificationCompat.Builder(context, "bundle_channel_id")
                .setGroup(bundleGroupID)
                .setGroupSummary(true)
                .setContentTitle("Bundled Notification " + bundleNotificationId)
                .setContentText("Content Text for group summary")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntentSummary);


		/*SINGLE NOTIFICATION ID - PROVIDING SINGLE NOTIFICATION ID*/

        if (singleNotificationId == bundleNotificationId) {
            // Equal counters mean no child has been posted since the group opened, so numbering
            // starts one above the group id.
            singleNotificationId = bundleNotificationId + 1;
        } else {
            singleNotificationId = singleNotificationId + 1;
        }
        Utils.log("titlesdsd", "" + title);
        Intent intentSingle = new Intent(context, MainActivity.class);
        intentSingle.putExtra("notification", "Single notification clicked");
        intentSingle.putExtra("notification_id", singleNotificationId);
        intentSingle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntentSingle = PendingIntent.getActivity(context, 0, intentSingle, PendingIntent.FLAG_UPDATE_CURRENT);

		/*INDIVIDUAL NOTIFICATIONS*/

        NotificationCompat.Builder singleNotificationBuilder = new NotificationCompat.Builder(context, "channel_id") // todo remove title channel id
                .setGroup(bundleGroupID)
                .setContentTitle("New Notification " + singleNotificationId)
                .setContentText("Content for the notification")
                .setSmallIcon(R.drawable.app_logo)
                .setGroupSummary(false)
                .setContentIntent(pendingIntentSingle);
        Notification singleNotification = singleNotificationBuilder.build();


        //generating single notification ,first parameter - generates new notification otherwise updates existing notification of same id
        notificationManager.notify(singleNotificationId, singleNotification);

        //generating summary notification ,first parameter - generates new notification otherwise updates existing notification of same id
        notificationManager.notify(bundleNotificationId, summaryNotificationBuilder.build());

    }

    /**
     * Opens the URL through Firebase Performance's instrumented connection so the request is
     * recorded, then decodes the response body into a bitmap. Only IOException is caught, and it
     * returns null. The network I/O runs on the calling thread.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int generateRandom() {
        Random random = new Random();
        // nextInt(8999) yields 0 to 8998, so the result ranges from 1000 to 9998.
        return random.nextInt(8999) + 1000;
    }

    /**
     * Inner AsyncTask that reports, on a worker thread, whether the app's own process is in the
     * foreground. Only the first Context passed to execute is used, through its application
     * context.
     */
    public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Returns true only for a running process whose name equals the package name exactly and
         * whose importance is IMPORTANCE_FOREGROUND. A null process list or no match gives false,
         * and a process named with a suffix after the package name does not match.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
