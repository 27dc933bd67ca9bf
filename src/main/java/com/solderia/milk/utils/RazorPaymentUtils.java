/*
 * Opens the Razorpay checkout screen on the given activity, using key, currency, amount, order id
 * and customer details from a server payment response.
 */
package com.solderia.milk.utils;

import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.razorpay.Checkout;

import org.json.JSONObject;

public class RazorPaymentUtils {

    /**
     * Any exception while building the options or opening checkout is printed and swallowed, so
     * the caller gets no signal that checkout did not open.
     */
    public static void callRazorPay(RayzorPaymentResponse razorPayResponse, FragmentActivity activity, int RazorPay) {

        JSONObject options = new JSONObject();
        try {
            options.put("key", razorPayResponse.getResponse().getAPIKEY());
            options.put("currency", razorPayResponse.getResponse().getCURRENCY());
            // The amount is sent as a string by appending "", in whatever unit the response
            // supplies it.
            options.put("amount", razorPayResponse.getResponse().getAMOUNT() + "");
            options.put("order_id", razorPayResponse.getResponse().getORDERID());
            options.put("name", razorPayResponse.getResponse().getNAME());

            JSONObject prefill = new JSONObject();
            prefill.put("name", razorPayResponse.getResponse().getNAME());
            prefill.put("email", razorPayResponse.getResponse().getEMAIL());
            prefill.put("contact", razorPayResponse.getResponse().getCONTACT());

            options.put("prefill", prefill);
            JSONObject theme = new JSONObject();
            // Hex color used to theme the checkout screen.
            theme.put("color", "#036eac");
            options.put("theme", theme);
            Utils.log("optionssdsd", "" + options);
            final Checkout co = new Checkout();

            // The same API key is set on the Checkout object as well as in the options.
            co.setKeyID(razorPayResponse.getResponse().getAPIKEY());
            co.open(activity, options);
            // Passing 0 for both animations opens the checkout screen with no transition.
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
