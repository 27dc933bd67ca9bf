/*
 * Static helpers pass screen views and user properties to the application's shared analytics
 * instance, and do nothing while that instance is null.
 */
package com.solderia.milk.firebasePushNotify;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.MainApplication;

public class AnalyticsUtils {
    public static void recordScreenView(FragmentActivity activity, String screenName) {
        Log.d("screenNamesd", screenName + " activity " + activity);
        if (MainApplication.firebaseAnalytics != null)
            MainApplication.firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    /**
     * The value comes first and the key second, the reverse of the order in the call below.
     */
    public static void setProperty(String data, String key) {
        if (MainApplication.firebaseAnalytics != null)
            MainApplication.firebaseAnalytics.setUserProperty(key, data);
    }

}
