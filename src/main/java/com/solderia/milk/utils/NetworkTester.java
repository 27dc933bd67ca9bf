/*
 * Reports whether the Wi-Fi or mobile network is currently connected.
 */
package com.solderia.milk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTester {
    public static boolean isNetworkAvailable(Context context) {
        // Without a context there is no way to query connectivity, so the device is treated as
        // offline.
        if (context == null) {
            return false;
        }
        // Only TYPE_WIFI and TYPE_MOBILE are checked; other network types such as Ethernet are not
        // counted as available.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network type the device doesn't support is reported as null
        return (wifiNetwork != null && wifiNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected()) ? true : false;
    }
}
