package com.solderia.milk.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: all in-memory state. One instance per server; handlers
 * run one at a time (BackendServer holds this object's lock while a handler runs), so areas read
 * and change it freely. Users are keyed by mobile number.
 */
public class ServerState {
    public final Seed seed;
    public final Map<String, UserRecord> users = new LinkedHashMap<>();
    /** Payment orders of every kind, by order id, in creation order. */
    public final Map<String, PaymentOrder> paymentOrders = new LinkedHashMap<>();
    /** The last OTP sent to each mobile. */
    public final Map<String, String> otps = new LinkedHashMap<>();

    /**
     * Set by the subscription area: the subscription deliveries of a user on one date, each a
     * JsonObject with the keys of models.todaysdelivery.SubscriptionDeliveryItem. Home uses it.
     */
    public SubscriptionDeliveries subscriptionDeliveries = (u, d) -> new ArrayList<>();

    public interface SubscriptionDeliveries {
        List<JsonObject> on(UserRecord user, LocalDate date);
    }

    private long nextId = 1;
    private Duration clockOffset = Duration.ZERO;
    private final SecureRandom random = new SecureRandom();

    public ServerState(Seed seed) {
        this.seed = seed;
    }

    /** A new id, unique across the server (users, cart lines, deliveries, subscriptions, ...). */
    public synchronized long nextId() {
        return nextId++;
    }

    /** The server's now: the real time, moved by {@link #setNow(LocalDateTime)}. */
    public LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    /** The server's today. Dates up to and including it count as delivered. */
    public LocalDate today() {
        return now().toLocalDate();
    }

    /** Moves the server's clock so that now() is t at this moment (time keeps running). */
    public void setNow(LocalDateTime t) {
        clockOffset = t == null ? Duration.ZERO : Duration.between(LocalDateTime.now(), t);
    }

    /** Moves the server's clock to that date, keeping the time of day. */
    public void setToday(LocalDate d) {
        if (d == null) {
            clockOffset = Duration.ZERO;
        } else {
            LocalDateTime real = LocalDateTime.now();
            clockOffset = Duration.between(real, d.atTime(real.toLocalTime()));
        }
    }

    /** Makes, keeps and prints a new 6-digit OTP for a mobile (the SMS it would carry). */
    public String newOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** The user with that mobile, or null. */
    public UserRecord user(String mobile) {
        return mobile == null ? null : users.get(mobile.trim());
    }

    /** A Razorpay order created by an order endpoint and settled by a success/failure endpoint. */
    public static class PaymentOrder {
        /** The Razorpay-style order id (ORDERID). */
        public String id;
        /** Our own order/invoice number (MERCHANTORDERID, INVOICE). */
        public long invoice;
        /** "PRODUCT", "SUBSCRIPTION", "UNPAID", "WALLET". */
        public String kind;
        public String mobile;
        /** Amount in rupees: without tax, tax, total. */
        public double amount;
        public double tax;
        public double total;
        public String description = "";
        /** "CREATED", "PAID", "FAILED". */
        public String status = "CREATED";
        public String paymentId;
        public String signature;
        public String failureCode;
        public String failureResponse;
        public LocalDateTime createdAt;
        public LocalDateTime settledAt;
        /** Whatever the creating area wants to remember (e.g. subscription ids). */
        public Object payload;
    }
}
