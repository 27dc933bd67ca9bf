package com.solderia.milk.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: everything the server keeps about one user.
 * Plain public fields; each area reads and changes them under the server's lock (handlers run
 * one at a time). Subscriptions, bills, the wallet passbook and complaints have their fields in
 * the section marked below.
 */
public class UserRecord {
    // ---- account (AccountApi) ----
    public long id;
    public String mobile;
    public String name = "";
    public String email = "";
    public String pin;
    public boolean activated;
    public LocalDateTime createdAt;
    public LocalDateTime updatedAt;
    /** Every key the registration body carried, as sent. */
    public final Map<String, String> registration = new LinkedHashMap<>();
    public String aadharNumber = "";
    public String firebaseToken = "";
    public boolean loggedIn;
    /** Set by a valid forgot-password OTP; allows one user/changepassword. */
    public boolean pinResetAllowed;
    /** The last onStoreInslattedDevice map. */
    public final Map<String, String> device = new LinkedHashMap<>();
    public String referralCode = "";
    public String referredBy = "";

    // ---- address and map location (AccountApi) ----
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String addressLine3 = "";
    public String landMark = "";
    /** Seed area id (Localityid) and pincode id (Pincodeid), as strings; "" when unset. */
    public String localityId = "";
    public String pincodeId = "";
    public String locationId = "";
    public String city = "";
    public boolean locationSet;
    public double latitude;
    public double longitude;
    public String mapAddress = "";

    // ---- cart, product orders, deliveries (ShopApi) ----
    public final List<CartLine> cart = new ArrayList<>();
    /** Product deliveries bought through the cart (one per product and date). */
    public final List<ProductDelivery> productDeliveries = new ArrayList<>();

    // ---- sign-up bonus and feedback (HomeApi) ----
    public boolean signUpBonusReceived;
    /** The bonus delivery, once claimed (null before). */
    public ProductDelivery bonusDelivery;
    public final List<Feedback> feedbacks = new ArrayList<>();

    // ---- wallet (shared: MoneyApi owns it; Home/profile show it) ----
    public double walletBalance;

    // ---- subscriptions, passbook and complaints (SubscriptionApi, MoneyApi, ComplaintApi) ----
    /** Subscriptions, pending previews included (SubscriptionApi). */
    public final List<Subscription> subscriptions = new ArrayList<>();
    /** The wallet passbook, oldest first; walletBalance is kept equal to the last line's after-amount (MoneyApi). */
    public final List<WalletEntry> walletEntries = new ArrayList<>();
    /** What the last refused prepaid edit lacked in the wallet; the next WalletPayment adds it (MoneyApi). */
    public double walletTopUpNeeded;
    /** Complaints raised (ComplaintApi). */
    public final List<Complaint> complaints = new ArrayList<>();

    /** A cart line: one product, a quantity per day, the chosen dates. */
    public static class CartLine {
        public long id;
        public long productId;
        public int quantity;
        public final List<LocalDate> dates = new ArrayList<>();
        public LocalDateTime createdAt;
    }

    /** A delivery of a product on one date (ordered, or the sign-up bonus). */
    public static class ProductDelivery {
        public long id;
        /** The payment order it was bought with (null for the bonus). */
        public String orderId;
        public long productId;
        public int quantity;
        public LocalDate date;
        /** Price per unit and tax percent at purchase. */
        public double price;
        public double taxPercent;
        public boolean bonus;
        public boolean feedbackReceived;
        public LocalDateTime createdAt;
    }

    /** A feedback given for a bonus delivery. */
    public static class Feedback {
        public long id;
        public long deliveryId;
        public String rating;
        public String comment;
        public LocalDateTime createdAt;
    }
}
