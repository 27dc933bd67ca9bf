package com.solderia.milk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solderia.milk.models.SDH.DIH.DIH;
import com.solderia.milk.models.SDH.SDH;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.milktypes.Milktypes;
import com.solderia.milk.models.mysubscriptions.Mysubs;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.paysubscription.Preview;
import com.solderia.milk.models.subscribe.addWithioutPayment.ModelAddSubscription;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend server: the subscription area - the subscribable milks and the
 * user's subscriptions, the six previews that book a month (prepaid ones are then paid from the
 * wallet or through Razorpay, postpaid ones are booked at once), changing single days, deleting a
 * postpaid subscription, and the delivery histories. A subscription covers its start date to the
 * month's end; days up to the server's today count as delivered (see Subscription, and MoneyApi
 * for the wallet the postpaid deliveries are debited from).
 */
public class SubscriptionApi {
    private static final String KIND = "SUBSCRIPTION";
    private static String outstandingDue;

    public void register(BackendServer s) {
        s.get("user/subscription/list", this::list);
        s.get("user/subscription/list/edit", this::editList);
        s.get("milk/types", this::milkTypes);
        String[] whens = {"current", "nextmonth", "twomonth"};
        for (int i = 0; i < whens.length; i++) {
            final int offset = i;
            s.post("user/subscription/prepaid/add/" + whens[i], req -> preview(req, Subscription.PREPAID, offset));
            s.post("user/subscription/postpaid/add/" + whens[i], req -> preview(req, Subscription.POSTPAID, offset));
        }
        s.post("user/subscription/prepaid/add/wallet", this::addFromWallet);
        s.post("user/subscription/prepaid/payment", this::payment);
        s.post("user/subscription/mobile/payment/success", this::paid);
        s.post("user/subscription/mobile/payment/fail", this::failed);
        s.post("user/subscription/delivery/list", this::editableDays);
        s.post("user/subscription/postpaid/delete", this::delete);
        s.post("user/subscription/postpaid/edit", req -> edit(req, Subscription.POSTPAID, "subscriptionid"));
        s.post("user/subscription/prepaid/edit", req -> edit(req, Subscription.PREPAID, "subscription"));
        s.post("user/subscription/deliverylist", this::history);
        s.get("user/subscription/delivery/history", this::monthHistory);
        ServerState st = s.state();
        st.subscriptionDeliveries = (u, date) -> deliveriesOn(st, u, date);
    }

    // ================================================================== helpers shared with MoneyApi

    /** The user's subscription with that id (pending ones included), or null. */
    public static Subscription find(UserRecord u, String id) {
        if (id == null) return null;
        for (Subscription s : u.subscriptions) if (String.valueOf(s.id).equals(id.trim())) return s;
        return null;
    }

    /** The message the app compares with Utils.OUTSTANDING_DUE (its value when that class is there). */
    static String outstandingDueMessage() {
        if (outstandingDue == null) {
            String v = null;
            try {
                Object o = Class.forName("com.solderia.milk.utils.Utils").getField("OUTSTANDING_DUE").get(null);
                if (o != null) v = o.toString();
            } catch (Throwable e) {
                v = null;
            }
            outstandingDue = v != null && !v.isEmpty() ? v : "Outstanding Due";
        }
        return outstandingDue;
    }

    static String monthName(YearMonth m) {
        return m.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + m.getYear();
    }

    private static String status(LocalDate today, Subscription.Day d) {
        if (d.date.isAfter(today)) return "PENDING";
        return d.quantity > 0 ? "DELIVERED" : "NOT DELIVERED";
    }

    /** A delivery day with the keys of models.SDH.ResponseItem (also models.mybills.billlist.ResponseItem). */
    public static JsonObject dayItem(ServerState st, Subscription s, Subscription.Day d) {
        LocalDate today = st.today();
        return Json.obj(
                "id", d.id,
                "date", Dates.dmy(d.date),
                "day", d.date.getDayOfMonth(),
                "month", d.date.getMonthValue(),
                "year", d.date.getYear(),
                "quantity", String.valueOf(d.quantity),
                "actualDeliveryQuantity", String.valueOf(s.quantity),
                "edited", d.edited,
                "enabled", true,
                "status", status(today, d),
                "paymentStatus", s.paymentStatus(today),
                "subcriptionType", s.type,
                "milkType", s.productName,
                "milkShortName", s.shortName,
                "milkPrice", Payments.money(s.price),
                "taxPercentage", Payments.money(s.taxPercent),
                "productNetWeight", s.netWeight,
                "productMetric", s.metric,
                "createdAt", Dates.iso(d.createdAt),
                "updatedAt", Dates.iso(d.updatedAt));
    }

    /** A subscription with the keys of models.mysubscriptions.ResponseItem. */
    static JsonObject subscriptionItem(ServerState st, Subscription s) {
        LocalDate today = st.today();
        return Json.obj(
                "id", s.id,
                "milkType", s.productName,
                "subcriptionType", s.type,
                "subcriptionMonth", s.month(),
                "subcriptionYear", s.year(),
                "startFrom", Dates.dmy(s.startFrom),
                "quantity", s.quantity,
                "totalDays", s.totalDays(),
                "milkPrice", Payments.money(s.price),
                "taxPercentage", Payments.money(s.taxPercent),
                "amountWithoutTax", Math.round(s.amountWithoutTax()),
                "taxAmount", s.taxAmount(),
                "amountWithTax", s.amountWithTax(),
                "productNetWeight", s.netWeight,
                "productMetric", s.metric,
                "paymentStatus", s.paymentStatus(today),
                "paymentID", s.paymentOrderId,
                "outStandingPayment", s.outstanding > 0.004,
                "paymentRedirect", false,
                "enabled", Subscription.ACTIVE.equals(s.status),
                "expired", s.expired(today),
                "createdAt", Dates.iso(s.createdAt),
                "updatedAt", Dates.iso(s.updatedAt));
    }

    /**
     * A subscription with the keys of models.payhistory.subinvoice.SubscriptionListItem;
     * {@code amountWithTax} is the amount this answer is about (paid, or still unpaid).
     */
    public static JsonObject invoiceItem(ServerState st, UserRecord u, Subscription s, double amountWithTax,
                                         long paymentInvoice) {
        LocalDate today = st.today();
        double base = Payments.round2(amountWithTax / (1 + s.taxPercent / 100.0));
        return Json.obj(
                "id", s.id,
                "usersID", u.id,
                "paymentID", paymentInvoice,
                "milkType", s.productName,
                "milkShortName", s.shortName,
                "subcriptionType", s.type,
                "subcriptionMonth", s.month(),
                "subcriptionYear", s.year(),
                "startFrom", Dates.dmy(s.startFrom),
                "quantity", String.valueOf(s.quantity),
                "totalDays", s.totalDays(),
                "milkPrice", Payments.money(s.price),
                "taxPercentage", s.taxPercent,
                "amountWithoutTax", Payments.money(base),
                "taxAmount", Payments.money(amountWithTax - base),
                "amountWithTax", Payments.money(amountWithTax),
                "productNetWeight", s.netWeight,
                "productMetric", s.metric,
                "paymentStatus", s.paymentStatus(today),
                "paymentRedirect", false,
                "allowEditSubcription", Subscription.ACTIVE.equals(s.status) && !s.expired(today),
                "enabled", Subscription.ACTIVE.equals(s.status),
                "expired", s.expired(today),
                "createdAt", Dates.iso(s.createdAt),
                "updatedAt", Dates.iso(s.updatedAt));
    }

    /** Active (booked or paid, not deleted) subscriptions of this month and later, by start date. */
    private static List<Subscription> active(ServerState st, UserRecord u) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            if (Subscription.ACTIVE.equals(s.status) && !s.expired(st.today())) out.add(s);
        }
        out.sort(Comparator.comparing((Subscription s) -> s.startFrom).thenComparingLong(s -> s.id));
        return out;
    }

    private static List<JsonObject> activeItems(ServerState st, UserRecord u) {
        List<JsonObject> items = new ArrayList<>();
        for (Subscription s : active(st, u)) items.add(subscriptionItem(st, s));
        return items;
    }

    // ================================================================== lists

    /**
     * GET user/subscription/list, read by two models: PRODUCTLIST + ACTIVESUBSCRIPTIONS
     * (GetListOfProductsAndSubscription) and ACTIVESUBSCRIPTIONS + SERVERTIME (Mysubs).
     */
    private Object list(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : Catalog.products(st.seed)) {
            if (p.has("enableForSubscription") && p.get("enableForSubscription").getAsBoolean()) products.add(p);
        }
        List<JsonObject> subs = activeItems(st, u);
        JsonObject r = Json.obj("PRODUCTLIST", Json.arr(products), "ACTIVESUBSCRIPTIONS", Json.arr(subs),
                "SERVERTIME", Dates.timeInts(st.now()));
        return Json.envelope("200", r, subs.isEmpty() ? "No active subscriptions" : "Your subscriptions");
    }

    private Object editList(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        List<JsonObject> subs = activeItems(st, u);
        JsonObject r = Json.obj("ACTIVESUBSCRIPTIONS", Json.arr(subs), "SERVERTIME", Dates.timeInts(st.now()));
        return Json.model(Mysubs.class, Json.obj("responsecode", "200", "response", r,
                "message", subs.isEmpty() ? "You have no active subscriptions to change" : "Your subscriptions"));
    }

    private Object milkTypes(Request req) {
        ServerState st = req.state();
        req.user();
        JsonElement types = st.seed.milkTypes;
        return Json.model(Milktypes.class, Json.obj("responsecode", "200", "response", types,
                "message", st.seed.milkTypes.size() == 0 ? "No milk types" : "Milk types"));
    }

    // ================================================================== booking

    private static JsonElement previewAnswer(String code, JsonObject r, String message) {
        return Json.model(Preview.class, Json.envelope(code, r, message));
    }

    /** Why a (new or pending) subscription can't be in its month, or null when it can. */
    private static String conflict(UserRecord u, Subscription n) {
        YearMonth m = YearMonth.from(n.startFrom);
        for (Subscription s : u.subscriptions) {
            if (s == n || !Subscription.ACTIVE.equals(s.status) || !YearMonth.from(s.startFrom).equals(m)) continue;
            if (s.productId == n.productId) {
                return "You already have a subscription of " + s.productName + " for " + monthName(m);
            }
            if (!s.type.equals(n.type)) {
                return "Your " + monthName(m) + " subscriptions are " + s.type.toLowerCase(Locale.ROOT)
                        + "; subscribe " + n.productName + " the same way";
            }
        }
        return null;
    }

    /**
     * One of the six previews. The start date must lie in the month the path names (this month,
     * next month, the one after) and be one that can still be delivered; the amount is packets x
     * price x the days from the start date to the month's end, plus tax. PREPAID: makes a pending
     * subscription (SUBCRIPTIONID) that onAddSubscriptions or SubPayment then pays; TOTALAMOUNT is
     * what is left after the wallet's free money. POSTPAID: books it at once, unless a bill of an
     * earlier month is unpaid (501, the outstanding due).
     */
    private Object preview(Request req, String type, int offset) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        boolean prepaid = Subscription.PREPAID.equals(type);
        String kind = prepaid ? "prepaid" : "postpaid";
        YearMonth target = YearMonth.from(st.today()).plusMonths(offset);

        LocalDate from = Dates.parse(req.field("fromdate"));
        if (from == null) return previewAnswer("400", null, "Please choose the start date");
        if (!YearMonth.from(from).equals(target)) {
            return previewAnswer("400", null, "The start date must be in " + monthName(target));
        }
        LocalDate first = Dates.firstOrderDate(st.now());
        if (from.isBefore(first)) {
            return previewAnswer("400", null, "A subscription can start on " + Dates.dmy(first) + " at the earliest");
        }
        JsonObject p = null;
        try {
            p = Catalog.product(st.seed, Long.parseLong(req.fieldOr("milktype", "").trim()));
        } catch (NumberFormatException ignored) {
            // unknown product
        }
        if (p == null || !bool(p, "enableForSubscription") || !bool(p, prepaid ? "prepaidEnabled" : "postpaidEnabled")) {
            return previewAnswer("404", null, "This milk is not available for a " + kind + " subscription");
        }
        int qty;
        try {
            qty = Integer.parseInt(req.fieldOr("quantity", "").trim());
        } catch (NumberFormatException ex) {
            qty = 0;
        }
        int min = Math.max(1, (int) Json.num(p, prepaid ? "prepaidMinQuantity" : "postpaidMinQuantity", 1));
        int max = (int) Json.num(p, prepaid ? "prepaidMaxQuantity" : "postpaidMaxQuantity", 0);
        if (qty < min) return previewAnswer("400", null, "Please choose at least " + min + " packet(s) a day");
        if (max > 0 && qty > max) return previewAnswer("400", null, "At most " + max + " packets a day");

        LocalDateTime now = st.now();
        Subscription s = new Subscription();
        s.id = st.nextId();
        s.productId = p.get("id").getAsLong();
        s.productName = Catalog.name(p);
        s.shortName = nz(Json.str(p, "shortName"));
        s.netWeight = nz(Json.str(p, "netWeight"));
        s.metric = nz(Json.str(p, "metric"));
        s.type = type;
        s.quantity = qty;
        s.price = Json.num(p, prepaid ? "prepaidPrice" : "postpaidPrice", Catalog.price(p));
        s.taxPercent = Catalog.tax(p);
        s.startFrom = from;
        s.createdAt = now;
        s.updatedAt = now;
        for (LocalDate d = from; !d.isAfter(target.atEndOfMonth()); d = d.plusDays(1)) {
            Subscription.Day day = new Subscription.Day();
            day.id = st.nextId();
            day.date = d;
            day.quantity = qty;
            day.createdAt = now;
            day.updatedAt = now;
            s.days.put(d, day);
        }
        String why = conflict(u, s);
        if (why != null) return previewAnswer("409", null, why);
        if (!prepaid && MoneyApi.previousMonthsDue(st, u) > 0.004) {
            return previewAnswer("501", null, outstandingDueMessage());
        }

        double total = s.amountWithTax();
        JsonObject r = Json.obj(
                "AMOUNT", Payments.money(s.amountWithoutTax()),
                "TAXPERCENTAGE", Payments.money(s.taxPercent),
                "TAXAMOUNT", Payments.money(s.taxAmount()),
                "WALLETBALANCE", Payments.money(u.walletBalance),
                "SUBCRIPTIONID", String.valueOf(s.id));
        String message;
        if (prepaid) {
            // an earlier unpaid preview of the same milk and month is replaced by this one
            u.subscriptions.removeIf(o -> Subscription.PENDING.equals(o.status) && o.productId == s.productId
                    && YearMonth.from(o.startFrom).equals(target));
            s.status = Subscription.PENDING;
            double toPay = Payments.round2(Math.max(0, total - MoneyApi.available(u)));
            r.addProperty("TOTALAMOUNT", Payments.money(toPay));
            message = toPay <= 0.004 ? "Your wallet pays this subscription"
                    : "Pay " + Payments.money(toPay) + " to start the subscription";
        } else {
            s.status = Subscription.ACTIVE;
            r.addProperty("TOTALAMOUNT", Payments.money(total));
            message = s.productName + " booked for " + monthName(target) + " from " + Dates.dmy(from);
        }
        u.subscriptions.add(s);
        return previewAnswer("200", r, message);
    }

    /** A pending prepaid subscription of the user that may still start, or the reason it may not. */
    private static Object pendingOrWhy(ServerState st, UserRecord u, String id) {
        Subscription s = find(u, id);
        if (s == null || !s.prepaid()) return "No such subscription";
        if (Subscription.ACTIVE.equals(s.status)) return "This subscription is already active";
        if (!Subscription.PENDING.equals(s.status)) return "This subscription cannot be paid";
        if (s.startFrom.isBefore(Dates.firstOrderDate(st.now()))) {
            return "The start date " + Dates.dmy(s.startFrom) + " has passed; please subscribe again";
        }
        String why = conflict(u, s);
        return why != null ? why : s;
    }

    private static void activate(ServerState st, Subscription s, double wallet, double gateway, String orderId) {
        s.status = Subscription.ACTIVE;
        s.walletPaid = Payments.round2(wallet);
        s.gatewayPaid = Payments.round2(gateway);
        s.paymentOrderId = orderId;
        s.paidAt = st.now();
        s.updatedAt = s.paidAt;
    }

    /** onAddSubscriptions: pays a pending prepaid subscription wholly from the wallet. */
    private Object addFromWallet(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Object o = pendingOrWhy(st, u, req.field("subscriptionid"));
        if (o instanceof String) return Json.model(ModelAddSubscription.class, Json.envelope("400", null, (String) o));
        Subscription s = (Subscription) o;
        double total = s.amountWithTax();
        if (MoneyApi.available(u) + 0.004 < total) {
            return Json.model(ModelAddSubscription.class, Json.envelope("450", null, "Wallet balance "
                    + Payments.money(u.walletBalance) + " is not enough to pay " + Payments.money(total)));
        }
        ServerState.PaymentOrder order = Payments.create(st, u, KIND, s.amountWithoutTax(), s.taxAmount(),
                s.productName + " " + monthName(YearMonth.from(s.startFrom)) + " (prepaid, from wallet)");
        order.total = 0;
        order.status = "PAID";
        order.settledAt = st.now();
        Subscription.Paid paid = new Subscription.Paid();
        paid.amounts.put(s.id, total);
        paid.walletAmount = total;
        order.payload = paid;
        MoneyApi.post(st, u, WalletEntry.DEBIT, total, "PREPAID SUBSCRIPTION", "Paid " + s.productName + " for "
                + monthName(YearMonth.from(s.startFrom)) + " from the wallet", s, order.id, null);
        activate(st, s, total, 0, order.id);
        return Json.model(ModelAddSubscription.class, Json.envelope("200", null, "Subscription added. "
                + Payments.money(total) + " was paid from your wallet"));
    }

    /** SubPayment: a Razorpay order for what the wallet's free money does not cover. */
    private Object payment(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Object o = pendingOrWhy(st, u, req.field("subscriptionid"));
        if (o instanceof String) {
            return Json.model(RayzorPaymentResponse.class, Json.envelope("400", null, (String) o));
        }
        Subscription s = (Subscription) o;
        double total = s.amountWithTax();
        double wallet = Payments.round2(Math.min(MoneyApi.available(u), total));
        double rest = Payments.round2(total - wallet);
        if (rest <= 0.004) {
            return Json.model(RayzorPaymentResponse.class,
                    Json.envelope("409", null, "Your wallet pays this subscription; add it from the wallet"));
        }
        ServerState.PaymentOrder order = Payments.create(st, u, KIND, s.amountWithoutTax(), s.taxAmount(),
                s.productName + " " + monthName(YearMonth.from(s.startFrom)) + " (prepaid)");
        order.total = rest;
        Subscription.Paid paid = new Subscription.Paid();
        paid.amounts.put(s.id, total);
        paid.walletAmount = wallet;
        order.payload = paid;
        return Payments.razorAnswer(st, u, order, "Pay " + Payments.money(rest) + " for " + s.productName);
    }

    /** SuccessSubpay: the pending subscription becomes active (wallet part debited now). */
    private Object paid(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, KIND);
        if (o == null) return Payments.paymentInfo(null, "404", "No such subscription payment");
        if ("PAID".equals(o.status)) return Payments.paymentInfo(o, "200", "Payment already received");
        Payments.markPaid(req, o);
        MoneyApi.sync(st, u);
        Subscription.Paid paid = o.payload instanceof Subscription.Paid ? (Subscription.Paid) o.payload : null;
        Subscription s = paid == null || paid.amounts.isEmpty() ? null
                : find(u, String.valueOf(paid.amounts.keySet().iterator().next()));
        if (s == null || !Subscription.PENDING.equals(s.status) || conflict(u, s) != null) {
            MoneyApi.post(st, u, WalletEntry.CREDIT, o.total, "REFUND", "Payment " + o.paymentId
                    + " for a subscription that could not start", s, o.id, null);
            if (paid != null) paid.walletAmount = 0;
            return Payments.paymentInfo(o, "200", "The subscription could not start; "
                    + Payments.money(o.total) + " was added to your wallet");
        }
        double wallet = Payments.round2(Math.min(MoneyApi.available(u), paid.walletAmount));
        paid.walletAmount = wallet;
        if (wallet > 0) {
            MoneyApi.post(st, u, WalletEntry.DEBIT, wallet, "PREPAID SUBSCRIPTION", "Wallet part of "
                    + s.productName + " for " + monthName(YearMonth.from(s.startFrom)), s, o.id, null);
        }
        activate(st, s, wallet, o.total, o.id);
        return Payments.paymentInfo(o, "200", "Payment received. " + s.productName + " is subscribed for "
                + monthName(YearMonth.from(s.startFrom)));
    }

    private Object failed(Request req) {
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, KIND);
        if (o == null) return Payments.paymentInfo(null, "404", "No such subscription payment");
        Payments.markFailed(req, o);
        return Payments.paymentInfo(o, "200", "Payment failed. The subscription was not added");
    }

    // ================================================================== changing a subscription

    private static JsonElement editAnswer(String code, List<JsonObject> items, String message) {
        return Json.model(Edit.class, Json.envelope(code, items == null ? null : Json.arr(items), message));
    }

    /** A day with the keys of models.editmysub.ResponseItem. */
    private static JsonObject editItem(ServerState st, UserRecord u, Subscription s, Subscription.Day d, boolean enabled) {
        return Json.obj(
                "id", d.id,
                "subscriptionsID", s.id,
                "date", Dates.dmy(d.date),
                "month", d.date.getMonthValue(),
                "year", d.date.getYear(),
                "quantity", d.quantity,
                "actualDeliveryQuantity", s.quantity,
                "differFromActual", d.quantity != s.quantity,
                "enabled", enabled,
                "status", status(st.today(), d),
                "paymentStatus", s.paymentStatus(st.today()),
                "unPaidAmount", Payments.money(s.outstanding),
                "subcriptionType", s.type,
                "milkType", s.productName,
                "milkPrice", Payments.money(s.price),
                "productNetWeight", s.netWeight,
                "productMetric", s.metric,
                "createdAt", Dates.iso(d.createdAt),
                "updatedAt", Dates.iso(d.updatedAt));
    }

    /** A changeable subscription of the user, or the reason it is not. */
    private static Object changeable(ServerState st, UserRecord u, String id) {
        Subscription s = find(u, id);
        if (s == null || !s.live()) return "No such subscription";
        if (!Subscription.ACTIVE.equals(s.status)) return "This subscription was deleted";
        if (s.expired(st.today())) return "This subscription has ended";
        return s;
    }

    /** EditSub: every day of the subscription (disabled while an earlier postpaid bill is unpaid). */
    private Object editableDays(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Object o = changeable(st, u, req.field("subscriptionid"));
        if (o instanceof String) return editAnswer("404", null, (String) o);
        Subscription s = (Subscription) o;
        boolean enabled = !(s.postpaid() && MoneyApi.previousMonthsDue(st, u) > 0.004);
        List<JsonObject> items = new ArrayList<>();
        for (Subscription.Day d : s.days.values()) items.add(editItem(st, u, s, d, enabled));
        return editAnswer("200", items, enabled ? "Delivery days" : "Pending payment in previous month");
    }

    /**
     * Updateprepaid / Updatepostpaid: new packet counts for some days that can still be changed
     * (0 to the subscribed count + 2). Prepaid: extra packets are paid from the wallet (450 when
     * its free money is short), packets taken off are refunded to it.
     */
    private Object edit(Request req, String type, String idField) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Object o = changeable(st, u, req.field(idField));
        if (o instanceof String) return editAnswer("404", null, (String) o);
        Subscription s = (Subscription) o;
        if (!s.type.equals(type)) return editAnswer("400", null, "This is a " + s.type.toLowerCase(Locale.ROOT) + " subscription");
        if (s.postpaid() && MoneyApi.previousMonthsDue(st, u) > 0.004) {
            return editAnswer("501", null, outstandingDueMessage());
        }
        List<String> dates = req.fields("dates"), qtys = req.fields("quanties");
        if (dates.isEmpty() || dates.size() != qtys.size()) return editAnswer("400", null, "No changes were sent");
        LocalDate first = Dates.firstOrderDate(st.now());
        List<Subscription.Day> days = new ArrayList<>();
        List<Integer> news = new ArrayList<>();
        int delta = 0;
        for (int i = 0; i < dates.size(); i++) {
            LocalDate d = Dates.parse(dates.get(i));
            Subscription.Day day = d == null ? null : s.days.get(d);
            if (day == null) return editAnswer("400", null, dates.get(i) + " is not a day of this subscription");
            if (d.isBefore(first)) return editAnswer("400", null, dates.get(i) + " can no longer be changed");
            int q;
            try {
                q = Integer.parseInt(qtys.get(i).trim());
            } catch (NumberFormatException ex) {
                return editAnswer("400", null, "Wrong packet count for " + dates.get(i));
            }
            if (q < 0 || q > s.quantity + 2) {
                return editAnswer("400", null, "Max Quantity " + (s.quantity + 2) + " on " + dates.get(i));
            }
            days.add(day);
            news.add(q);
            delta += q - day.quantity;
        }
        double amount = Payments.round2(delta * s.unitWithTax());
        if (s.prepaid() && amount > 0 && MoneyApi.available(u) + 0.004 < amount) {
            u.walletTopUpNeeded = Payments.round2(amount - MoneyApi.available(u));
            return editAnswer("450", null, "Your wallet has " + Payments.money(MoneyApi.available(u)) + " but the extra "
                    + delta + " packet(s) cost " + Payments.money(amount) + ". Please add "
                    + Payments.money(u.walletTopUpNeeded) + " to your wallet");
        }
        LocalDateTime now = st.now();
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            Subscription.Day day = days.get(i);
            day.quantity = news.get(i);
            day.edited = day.quantity != s.quantity;
            day.updatedAt = now;
            items.add(editItem(st, u, s, day, true));
        }
        s.updatedAt = now;
        String message = "Subscription updated";
        if (s.prepaid() && amount > 0) {
            MoneyApi.post(st, u, WalletEntry.DEBIT, amount, "EXTRA PACKETS", delta + " extra packet(s) of "
                    + s.productName, s, null, null);
            u.walletTopUpNeeded = 0;
            message += ". " + Payments.money(amount) + " was paid from your wallet";
        } else if (s.prepaid() && amount < 0) {
            MoneyApi.post(st, u, WalletEntry.CREDIT, -amount, "REFUND", "Refund for " + (-delta)
                    + " packet(s) of " + s.productName + " taken off", s, null, null);
            message += ". " + Payments.money(-amount) + " was added to your wallet";
        }
        return editAnswer("200", items, message);
    }

    /**
     * Delete (postpaid only): the days that can still be changed are dropped; a subscription
     * with nothing delivered or on its way goes away, otherwise it stays (deleted) for its bill.
     */
    private Object delete(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Object o = changeable(st, u, req.field("subscriptionid"));
        if (o instanceof String) return editAnswer("404", null, (String) o);
        Subscription s = (Subscription) o;
        if (!s.postpaid()) return editAnswer("400", null, "Only postpaid subscriptions can be deleted");
        LocalDate first = Dates.firstOrderDate(st.now());
        s.days.tailMap(first, true).clear();
        s.updatedAt = st.now();
        if (s.days.isEmpty()) {
            u.subscriptions.remove(s);
            return editAnswer("200", new ArrayList<>(), s.productName + " subscription deleted");
        }
        s.status = Subscription.DELETED;
        return editAnswer("200", new ArrayList<>(), s.productName + " subscription deleted from " + Dates.dmy(first));
    }

    // ================================================================== histories

    /** IDH: every day of one subscription. */
    private Object history(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        Subscription s = find(u, req.field("subscriptionid"));
        if (s == null || !s.live()) return Json.model(SDH.class, Json.envelope("404", null, "No such subscription"));
        List<JsonObject> items = new ArrayList<>();
        for (Subscription.Day d : s.days.values()) items.add(dayItem(st, s, d));
        return Json.model(SDH.class, Json.envelope("200", Json.arr(items), s.productName + " "
                + monthName(YearMonth.from(s.startFrom))));
    }

    /** SDH: the days of this month of all the user's subscriptions, with the server time. */
    private Object monthHistory(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        MoneyApi.sync(st, u);
        YearMonth m = YearMonth.from(st.today());
        List<Object[]> days = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            if (!s.live() || !YearMonth.from(s.startFrom).equals(m)) continue;
            for (Subscription.Day d : s.days.values()) days.add(new Object[]{s, d});
        }
        days.sort(Comparator.comparing(o -> ((Subscription.Day) o[1]).date));
        List<JsonObject> items = new ArrayList<>();
        for (Object[] o : days) items.add(dayItem(st, (Subscription) o[0], (Subscription.Day) o[1]));
        JsonObject r = Json.obj("SUBSCRIPTIONDELIVERYLIST", Json.arr(items), "DATE", Dates.timeInts(st.now()));
        return Json.model(DIH.class, Json.envelope("200", r,
                items.isEmpty() ? "No subscription deliveries in " + monthName(m) : "Deliveries of " + monthName(m)));
    }

    /** The hook Home's today's-delivery answer uses (keys of todaysdelivery.SubscriptionDeliveryItem). */
    private List<JsonObject> deliveriesOn(ServerState st, UserRecord u, LocalDate date) {
        MoneyApi.sync(st, u);
        List<JsonObject> out = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            if (!s.live()) continue;
            Subscription.Day d = s.days.get(date);
            if (d == null || d.quantity <= 0) continue;
            JsonObject o = dayItem(st, s, d);
            for (String k : new String[]{"taxPercentage", "productNetWeight", "productMetric"}) o.remove(k);
            o.addProperty("subscriptionsID", s.id);
            o.addProperty("usersID", u.id);
            out.add(o);
        }
        return out;
    }

    // ================================================================== small helpers

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
