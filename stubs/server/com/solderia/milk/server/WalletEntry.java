package com.solderia.milk.server;

import java.time.LocalDateTime;

/**
 * Stand-in for the app's backend server: one line of a user's wallet passbook (kept in
 * UserRecord.walletEntries, oldest first). Every change of UserRecord.walletBalance that the
 * subscription and money areas make is one of these (see MoneyApi.post).
 */
public class WalletEntry {
    public static final String CREDIT = "CREDIT";
    public static final String DEBIT = "DEBIT";

    public long id;
    /** CREDIT or DEBIT. */
    public String type;
    /** Rupees, always positive. */
    public double amount;
    public double before;
    public double after;
    /** What it is for, e.g. "SUBSCRIPTION DELIVERY", "WALLET PAYMENT", "REFUND". */
    public String regards = "";
    public String description = "";
    /** The subscription it belongs to (0 for none). */
    public long subscriptionId;
    /** The payment order it came with, or null. */
    public String orderId;
    public LocalDateTime createdAt;
}
