package com.solderia.milk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.paymentInfo.PaymentInfoFromServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend server: the Razorpay-order helpers every payment area uses.
 * An order endpoint calls {@link #create} and answers {@link #razorAnswer}; a success or failure
 * endpoint calls {@link #find} (order_id from the form or the JSON body, or the user's latest open
 * order of that kind), then {@link #markPaid} / {@link #markFailed}, and answers
 * {@link #paymentInfo}. Razorpay itself never pays here.
 */
public final class Payments {
    private Payments() {
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** A new open order for the user; amount and tax in rupees. */
    public static ServerState.PaymentOrder create(ServerState st, UserRecord u, String kind,
                                                  double amount, double tax, String description) {
        ServerState.PaymentOrder o = new ServerState.PaymentOrder();
        o.invoice = st.nextId();
        // The id only has the shape of a Razorpay order id. Real ones are issued by Razorpay's
        // Orders API, which this stub never calls.
        o.id = "order_" + Long.toString(System.nanoTime(), 36).toUpperCase(Locale.ROOT) + o.invoice;
        o.kind = kind;
        o.mobile = u.mobile;
        o.amount = round2(amount);
        o.tax = round2(tax);
        o.total = round2(amount + tax);
        o.description = description == null ? "" : description;
        o.createdAt = st.now();
        st.paymentOrders.put(o.id, o);
        return o;
    }

    /** The RazorKey object (keys of models.payment.RazorKey); AMOUNT in paise. */
    public static JsonObject razorKey(ServerState st, UserRecord u, ServerState.PaymentOrder o) {
        Seed.Razorpay r = st.seed.razorpay;
        return Json.obj(
                "APIKEY", r.apiKey,
                "NAME", u.name == null || u.name.isEmpty() ? r.name : u.name,
                "AMOUNT", String.valueOf(Math.round(o.total * 100)),
                "DESCRIPTION", o.description.isEmpty() ? r.description : o.description,
                "IMAGE", r.image,
                "ORDERID", o.id,
                "EMAIL", u.email == null ? "" : u.email,
                "MERCHANTORDERID", String.valueOf(o.invoice),
                "CONTACT", u.mobile,
                "CURRENCY", r.currency);
    }

    /** The whole RayzorPaymentResponse answer for an order. */
    public static JsonElement razorAnswer(ServerState st, UserRecord u, ServerState.PaymentOrder o, String message) {
        return Json.model(RayzorPaymentResponse.class, Json.envelope("200", razorKey(st, u, o), message));
    }

    /**
     * The order a success/failure call is about: order_id (or razorpay_order_id, orderId,
     * ORDERID) from the form or JSON body; without one, the user's latest CREATED order of that
     * kind. Null when there is none or it is not the user's.
     */
    public static ServerState.PaymentOrder find(Request req, UserRecord u, String kind) {
        ServerState st = req.state();
        String id = first(req, "order_id", "razorpay_order_id", "orderId", "ORDERID", "orderid");
        if (id != null && !id.isEmpty()) {
            ServerState.PaymentOrder o = st.paymentOrders.get(id);
            if (o == null || !o.mobile.equals(u.mobile) || !o.kind.equals(kind)) return null;
            return o;
        }
        List<ServerState.PaymentOrder> all = new ArrayList<>(st.paymentOrders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            ServerState.PaymentOrder o = all.get(i);
            if (o.mobile.equals(u.mobile) && o.kind.equals(kind) && "CREATED".equals(o.status)) return o;
        }
        return null;
    }

    public static void markPaid(Request req, ServerState.PaymentOrder o) {
        o.status = "PAID";
        o.paymentId = first(req, "payment_id", "razorpay_payment_id", "paymentId");
        // The signature is only stored and never checked, unlike Razorpay's HMAC-SHA256 signature
        // over order_id|payment_id, so any value or none marks the order paid.
        o.signature = first(req, "signature", "razorpay_signature");
        o.settledAt = req.state().now();
    }

    public static void markFailed(Request req, ServerState.PaymentOrder o) {
        o.status = "FAILED";
        o.failureCode = first(req, "code");
        String resp = first(req, "response", "description", "error");
        o.failureResponse = resp != null ? resp : req.bodyText();
        o.settledAt = req.state().now();
    }

    /** The PaymentInfoFromServer answer {INVOICE, TOTALAMOUNT}. */
    public static JsonElement paymentInfo(ServerState.PaymentOrder o, String code, String message) {
        JsonObject r = o == null ? null : Json.obj("INVOICE", String.valueOf(o.invoice), "TOTALAMOUNT", money(o.total));
        return Json.model(PaymentInfoFromServer.class, Json.envelope(code, r, message));
    }

    private static String first(Request req, String... names) {
        for (String n : names) {
            String v = req.field(n);
            if (v != null) return v;
        }
        return null;
    }
}
