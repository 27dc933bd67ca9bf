package com.solderia.milk.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend server: one milk subscription of a user for one month (kept in
 * UserRecord.subscriptions). A subscription has one delivery day per date from its start date to
 * the month's end; each day carries its own quantity (edits change it). Dates up to the server's
 * today count as delivered. PREPAID ones are paid before they start (Razorpay and/or wallet);
 * POSTPAID ones are booked, and each delivered day is debited from the wallet (see MoneyApi).
 */
public class Subscription {
    public static final String PREPAID = "PREPAID";
    public static final String POSTPAID = "POSTPAID";
    /** A prepaid subscription previewed but not paid yet (not shown anywhere). */
    public static final String PENDING = "PENDING";
    public static final String ACTIVE = "ACTIVE";
    /** A postpaid subscription deleted after some days were delivered (kept for bills). */
    public static final String DELETED = "DELETED";

    public long id;
    /** Seed product id and what the app shows of it. */
    public long productId;
    public String productName = "";
    public String shortName = "";
    public String netWeight = "";
    public String metric = "";
    /** PREPAID or POSTPAID. */
    public String type;
    /** PENDING, ACTIVE or DELETED. */
    public String status = PENDING;
    /** Packets per day as subscribed (the "actual" quantity; edits change single days). */
    public int quantity;
    /** Price of one packet without tax, and the tax percent, at booking. */
    public double price;
    public double taxPercent;
    public LocalDate startFrom;
    /** What the subscriber paid from the wallet / through Razorpay when it started (prepaid). */
    public double walletPaid;
    public double gatewayPaid;
    /** The payment order that paid it (prepaid), null for wallet-only or postpaid. */
    public String paymentOrderId;
    /** Postpaid: delivered amount (with tax) the wallet did not cover yet. */
    public double outstanding;
    public LocalDateTime createdAt;
    public LocalDateTime updatedAt;
    public LocalDateTime paidAt;
    /** The delivery days by date. */
    public final TreeMap<LocalDate, Day> days = new TreeMap<>();

    /** One delivery day. */
    public static class Day {
        public long id;
        public LocalDate date;
        public int quantity;
        public boolean edited;
        /** Postpaid: already debited from the wallet. */
        public boolean charged;
        public LocalDateTime createdAt;
        public LocalDateTime updatedAt;
    }

    /** The paid-for part of a payment order (payload of SUBSCRIPTION and UNPAID orders). */
    public static class Paid {
        /** The subscriptions the payment is for, with the amount for each (with tax). */
        public final Map<Long, Double> amounts = new LinkedHashMap<>();
        /** The part taken from the wallet. */
        public double walletAmount;
    }

    public int year() {
        return startFrom.getYear();
    }

    public int month() {
        return startFrom.getMonthValue();
    }

    public boolean prepaid() {
        return PREPAID.equals(type);
    }

    public boolean postpaid() {
        return POSTPAID.equals(type);
    }

    /** Shown as a subscription (active or deleted-with-deliveries), i.e. not a pending preview. */
    public boolean live() {
        return !PENDING.equals(status);
    }

    /** Its month is before the month of today. */
    public boolean expired(LocalDate today) {
        return startFrom.withDayOfMonth(1).isBefore(today.withDayOfMonth(1));
    }

    public int totalDays() {
        return days.size();
    }

    /** Packets over all days as the days are now. */
    public int packets() {
        int n = 0;
        for (Day d : days.values()) n += d.quantity;
        return n;
    }

    /** Price of one packet with tax. */
    public double unitWithTax() {
        return price * (1 + taxPercent / 100.0);
    }

    public double amountWithoutTax() {
        return Payments.round2(packets() * price);
    }

    public double taxAmount() {
        return Payments.round2(packets() * price * taxPercent / 100.0);
    }

    public double amountWithTax() {
        return Payments.round2(amountWithoutTax() + taxAmount());
    }

    /** The days up to and including today (delivered). */
    public List<Day> deliveredDays(LocalDate today) {
        return new ArrayList<>(days.headMap(today, true).values());
    }

    /** PAID / UNPAID / PENDING as the app shows it. */
    public String paymentStatus(LocalDate today) {
        if (prepaid()) return PENDING.equals(status) ? "PENDING" : "PAID";
        if (outstanding > 0.004) return "UNPAID";
        return deliveredDays(today).isEmpty() ? "PENDING" : "PAID";
    }
}
