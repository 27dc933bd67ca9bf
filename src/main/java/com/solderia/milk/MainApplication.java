/*
 * Sets up process-wide services before any activity starts. attachBaseContext installs multidex
 * support. onCreate then starts the Facebook SDK and its app-event logging, Firebase and its
 * analytics instance, sets one initial analytics property and preloads Checkout.
 */
package com.solderia.milk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.solderia.milk.firebasePushNotify.AnalyticsUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;

public class MainApplication extends Application {
    /**
     * Static so other code can reach analytics without a context; it stays null until onCreate has
     * run.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because attachBaseContext runs before onCreate, so classes in secondary
        // dex files can load before the SDK setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full initialization comes before activateApp, which receives the app id from a string
        // resource.
        FacebookSdk.fullyInitialize();
        Log.d("slkdlskd", "applicationId " + FacebookSdk.getApplicationId());
        AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));
        // The Firebase app is initialized before FirebaseAnalytics.getInstance is asked for an
        // instance.
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsUtils.setProperty("Init Application", "scree_view");
        Checkout.preload(getApplicationContext());
    }
}
