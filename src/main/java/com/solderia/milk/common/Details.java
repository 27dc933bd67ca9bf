package com.solderia.milk.common;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Constants shared by the screens, the logged-in user's stored details and the values of the
 * request headers (Authorization, api-call-type, remoteip).
 */
public class Details {

    /** SharedPreferences file that holds the session ("header", "mailid", "password", ...). */
    public static final String SHARED_FILE_NAME = "milk_prefs";

    /** Value of the api-call-type header. */
    public static final String API_TYPE = "android";

    /**
     * Rupee sign plus a space, put in front of amounts.
     */
    public static final String INR = "\u20b9 ";

    /** Row colours of the delivery history, set with setBackcolor and compared with ==. */
    public static final int green = Color.parseColor("#4CAF50");
    public static final int orange = Color.parseColor("#FF9800");
    public static final int red = Color.parseColor("#F44336");

    /** What the open Razorpay checkout pays for: "Product", "MySubscription", "Unpaid" or "Wallet". */
    public static String CurrentPayType;

    /** Set when the subscription start date was picked by hand. */
    public static boolean isDATE_CHANGED;

    /**
     * The Authorization value for a mobile number and PIN: HTTP Basic, "Basic " +
     * base64(mobile:pin). Login stores it as "header".
     */
    public static String generateHeaderToken(String mobile, String pin) {
        String credentials = mobile + ":" + pin;
        // NO_WRAP keeps the encoded value on one line, because Base64.DEFAULT appends a line break
        // that a header value cannot carry. The PIN is encoded as typed.
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The stored Authorization value of the logged-in user, "" when nobody is logged in. */
    public static String generateHeaderToken(Context context) {
        // Returns the stored value unchanged, as login saved it from generateHeaderToken(mobile,
        // pin).
        return context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).getString("header", "");
    }

    /** The logged-in user's mobile number, stored under "mailid". */
    public static String getMobileNo(Context context) {
        return context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).getString("mailid", "");
    }

    /**
     * "" when no name has been stored.
     */
    public static String getUserName(Context context) {
        return context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).getString("userName", "");
    }

    /** The device's first non-loopback IPv4 address (the remoteip header), "" if it has none. */
    public static String getLocalIpAddress() {
        try {
            // Addresses are tried in the order the system lists them, so "first" follows that
            // order. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The exception is only logged, and the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
