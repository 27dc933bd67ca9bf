package com.solderia.milk.server;

import com.google.gson.JsonObject;
import com.solderia.milk.models.mybills.billedmonths.BilledMonths;
import com.solderia.milk.models.mybills.billlist.BillList;
import com.solderia.milk.models.mywallet.passbook.PassBook;
import com.solderia.milk.models.mywallet.paywallet.Paywalletpreview;
import com.solderia.milk.models.mywallet.walletBalanceAndWalletInfo.WalletBalanceAndDetails;
import com.solderia.milk.models.payhistory.proinvoice.ProInvoice;
import com.solderia.milk.models.payhistory.subinvoice.SubInvoice;
import com.solderia.milk.models.paymentHistoryTab.products.ModelPaymentHistoryProduct;
import com.solderia.milk.models.paymentHistoryTab.subscription.ModelPaymentHistorySubscription;
import com.solderia.milk.models.paymentHistoryTab.wallet.ModelPaymentHistoryWallet;
import com.solderia.milk.models.subscribe.addWithioutPayment.ModelAddSubscription;
import com.solderia.milk.models.unpiad.preview.Paypreview;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend server: the money area - wallet, passbook, monthly bills,
 * unpaid postpaid bills, payment history and invoices.
 *
 * The wallet is a ledger (UserRecord.walletEntries) whose last after-amount is
 * UserRecord.walletBalance. Credits: wallet payments, unpaid-bill payments, refunds of prepaid
 * packets taken off. Debits: every delivered postpaid day (debited lazily by {@link #sync} once
 * its date is up to the server's today), prepaid subscriptions paid from the wallet, prepaid
 * packets added by an edit. So the balance goes negative when postpaid deliveries exceed it.
 * The part of a postpaid debit the balance did not cover is that subscription's outstanding
 * amount (its unpaid bill); credits pay outstanding amounts oldest subscription first, so the
 * outstanding total is always the negative part of the balance.
 */
public class MoneyApi {
    private static final String WALLET = "WALLET";
    private static final String UNPAID = "UNPAID";

    public void register(BackendServer s) {
        s.get("user/mywallet", this::balance);
        s.get("user/mywallet/history/amount", this::balanceAndHistory);
        s.get("user/wallet/payment/detail/list", this::passBook);
        s.get("user/wallet/calculate/pay", this::walletPayPreview);
        s.post("user/wallet/proceed/pay", this::walletPayment);
        s.post("user/wallet/mobile/payment/success", this::walletPaid);
        s.post("user/wallet/mobile/payment/fail", this::walletFailed);

        s.get("user/subscription/billing/month/list", this::billedMonths);
        s.post("user/subscription/billing/month", this::billOfMonth);

        s.get("user/subscription/unpaid/bills", this::unpaidBills);
        s.get("user/subscription/postpaid/payment", this::unpaidPreview);
        s.post("user/subscription/postpaid/checkout", this::unpaidPayment);
        s.post("user/subscription/postpaid/mobile/payment/success", this::unpaidPaid);
        s.post("user/subscription/postpaid/mobile/payment/fail", this::unpaidFailed);
        s.post("user/subscription/postpaid/pay/wallet", this::payFromWallet);

        s.get("user/payment/subscription/list", this::subscriptionPayments);
        s.get("user/payment/product/list", this::productPayments);
        s.get("user/payment/wallet/list", this::walletPayments);
        s.post("user/product/payment/order/list", this::productInvoice);
        s.post("user/subscription/payment/subscription/list", this::subscriptionInvoice);
    }

    // ================================================================== ledger (used by subscriptions, bills, wallet and complaints)

    /**
     * Brings the user's wallet up to the server's today: every postpaid day up to today that is
     * not debited yet is debited now (oldest date first). Call it before reading the wallet or
     * bills. Also keeps the outstanding amounts within the negative part of the balance when
     * another area changed walletBalance directly.
     */
    public static void sync(ServerState st, UserRecord u) {
        LocalDate today = st.today();
        List<Object[]> due = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            if (!s.postpaid() || !s.live()) continue;
            for (Subscription.Day d : s.days.headMap(today, true).values()) {
                if (!d.charged) due.add(new Object[]{d, s});
            }
        }
        due.sort(Comparator.comparing(o -> ((Subscription.Day) o[0]).date));
        for (Object[] o : due) {
            Subscription.Day d = (Subscription.Day) o[0];
            Subscription s = (Subscription) o[1];
            d.charged = true;
            if (d.quantity <= 0) continue;
            double amount = Payments.round2(d.quantity * s.unitWithTax());
            post(st, u, WalletEntry.DEBIT, amount, "SUBSCRIPTION DELIVERY",
                    s.productName + " " + d.quantity + " x " + s.netWeight + " " + s.metric + " delivered on "
                            + Dates.dmy(d.date) + " (postpaid)", s, null, d.date.atTime(6, 0));
        }
        double negative = Math.max(0, -u.walletBalance);
        double owed = outstandingTotal(u);
        if (owed > negative + 0.004) settleOutstanding(u, owed - negative);
    }

    /**
     * Adds one passbook line and moves walletBalance. A postpaid debit the balance does not cover
     * becomes that subscription's outstanding amount; a credit pays outstanding amounts first.
     */
    public static WalletEntry post(ServerState st, UserRecord u, String type, double amount, String regards,
                                   String description, Subscription sub, String orderId, LocalDateTime at) {
        amount = Payments.round2(Math.abs(amount));
        WalletEntry e = new WalletEntry();
        e.id = st.nextId();
        e.type = type;
        e.amount = amount;
        e.before = Payments.round2(u.walletBalance);
        boolean credit = WalletEntry.CREDIT.equals(type);
        e.after = Payments.round2(e.before + (credit ? amount : -amount));
        e.regards = regards;
        e.description = description;
        e.subscriptionId = sub == null ? 0 : sub.id;
        e.orderId = orderId;
        e.createdAt = at == null ? st.now() : at;
        if (credit) {
            settleOutstanding(u, amount);
        } else if (sub != null && sub.postpaid()) {
            double covered = Math.min(Math.max(0, e.before), amount);
            sub.outstanding = Payments.round2(sub.outstanding + amount - covered);
        }
        u.walletBalance = e.after;
        u.walletEntries.add(e);
        return e;
    }

    /** Pays outstanding postpaid amounts with up to {@code amount}, oldest subscription first. */
    private static void settleOutstanding(UserRecord u, double amount) {
        List<Subscription> subs = new ArrayList<>(u.subscriptions);
        subs.sort(Comparator.comparing((Subscription s) -> s.startFrom).thenComparingLong(s -> s.id));
        for (Subscription s : subs) {
            if (amount <= 0.004) break;
            if (s.outstanding <= 0) continue;
            double pay = Math.min(s.outstanding, amount);
            s.outstanding = Payments.round2(s.outstanding - pay);
            amount -= pay;
        }
    }

    public static double outstandingTotal(UserRecord u) {
        double t = 0;
        for (Subscription s : u.subscriptions) t += s.outstanding;
        return Payments.round2(t);
    }

    /** The unpaid amount of postpaid bills of months before the current one (the "outstanding due"). */
    public static double previousMonthsDue(ServerState st, UserRecord u) {
        YearMonth now = YearMonth.from(st.today());
        double t = 0;
        for (Subscription s : u.subscriptions) {
            if (s.postpaid() && YearMonth.from(s.startFrom).isBefore(now)) t += s.outstanding;
        }
        return Payments.round2(t);
    }

    /** The free money in the wallet (0 when the balance is negative). */
    public static double available(UserRecord u) {
        return Math.max(0, Payments.round2(u.walletBalance));
    }

    static long millis(LocalDateTime t) {
        return t == null ? 0 : t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ================================================================== wallet

    private Object balance(Request req) {
        UserRecord u = req.user();
        sync(req.state(), u);
        return Json.model(com.solderia.milk.models.mywallet.Response.class,
                Json.envelope("200", Payments.round2(u.walletBalance), "Wallet balance"));
    }

    private Object balanceAndHistory(Request req) {
        UserRecord u = req.user();
        sync(req.state(), u);
        JsonObject r = Json.obj("WALLETHISTORY", Json.arr(passBookLines(u)),
                "WALLETAMOUNT", Payments.money(u.walletBalance));
        return Json.model(WalletBalanceAndDetails.class,
                Json.envelope("200", r, u.walletEntries.isEmpty() ? "No wallet transactions yet" : "Wallet history"));
    }

    private Object passBook(Request req) {
        UserRecord u = req.user();
        sync(req.state(), u);
        return Json.model(PassBook.class, Json.envelope("200", Json.arr(passBookLines(u)),
                u.walletEntries.isEmpty() ? "No wallet transactions yet" : "Wallet passbook"));
    }

    /** Passbook lines (keys of models.mywallet.passbook.ResponseItem), newest first. */
    private static List<JsonObject> passBookLines(UserRecord u) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = u.walletEntries.size() - 1; i >= 0; i--) {
            WalletEntry e = u.walletEntries.get(i);
            String at = e.createdAt.withNano(0).format(Json.STAMP);
            out.add(Json.obj(
                    "id", e.id,
                    "userID", u.id,
                    "subscriptionID", e.subscriptionId,
                    "type", e.type,
                    "updateAmount", Payments.money(e.amount),
                    "updateBeforeAmount", Payments.money(e.before),
                    "updateAfterAmount", Payments.money(e.after),
                    "updateRegards", e.regards,
                    "updateID", e.orderId,
                    "description", e.description,
                    "createdAt", at,
                    "updatedAt", at));
        }
        return out;
    }

    /** What a wallet payment would charge: the negative balance plus a refused edit's shortfall. */
    private static double walletDue(UserRecord u) {
        return Payments.round2(Math.max(0, -u.walletBalance) + Math.max(0, u.walletTopUpNeeded));
    }

    private Object walletPayPreview(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        double due = walletDue(u);
        double tax = st.seed.taxPercentage;
        double taxPart = Payments.round2(due - due / (1 + tax / 100.0));
        JsonObject r = Json.obj("WALLETAMOUNT", Payments.money(due - taxPart), "TAXPERCENTAGE", Payments.money(tax),
                "TAXAMOUNT", Payments.money(taxPart), "TOTALAMOUNT", Payments.money(due));
        return Json.model(Paywalletpreview.class,
                Json.envelope("200", r, due > 0 ? "Amount due in your wallet" : "Nothing is due in your wallet"));
    }

    private Object walletPayment(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        double due = walletDue(u);
        if (due <= 0.004) {
            return Json.model(com.solderia.milk.models.payment.RayzorPaymentResponse.class,
                    Json.envelope("404", null, "Nothing is due in your wallet"));
        }
        double tax = st.seed.taxPercentage;
        double taxPart = Payments.round2(due - due / (1 + tax / 100.0));
        ServerState.PaymentOrder o = Payments.create(st, u, WALLET, due - taxPart, taxPart, "Wallet payment");
        o.total = due;
        return Payments.razorAnswer(st, u, o, "Pay " + Payments.money(due) + " to your wallet");
    }

    private Object walletPaid(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, WALLET);
        if (o == null) return Payments.paymentInfo(null, "404", "No such wallet payment");
        if ("PAID".equals(o.status)) return Payments.paymentInfo(o, "200", "Wallet payment already received");
        Payments.markPaid(req, o);
        sync(st, u);
        post(st, u, WalletEntry.CREDIT, o.total, "WALLET PAYMENT",
                "Paid " + Payments.money(o.total) + " to the wallet (payment " + o.paymentId + ")", null, o.id, null);
        u.walletTopUpNeeded = 0;
        return Payments.paymentInfo(o, "200", "Payment received. Wallet balance " + Payments.money(u.walletBalance));
    }

    private Object walletFailed(Request req) {
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, WALLET);
        if (o == null) return Payments.paymentInfo(null, "404", "No such wallet payment");
        Payments.markFailed(req, o);
        return Payments.paymentInfo(o, "200", "Payment failed. Your wallet is unchanged");
    }

    // ================================================================== monthly bills

    private Object billedMonths(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        LocalDate today = st.today();
        TreeSet<YearMonth> months = new TreeSet<>();
        for (Subscription s : u.subscriptions) {
            if (s.live() && !s.deliveredDays(today).isEmpty()) months.add(YearMonth.from(s.startFrom));
        }
        List<String> out = new ArrayList<>();
        for (YearMonth m : months) out.add(String.format("%02d-%d", m.getMonthValue(), m.getYear()));
        return Json.model(BilledMonths.class, Json.envelope("200", Json.arr(out),
                out.isEmpty() ? "No bills yet" : "Billed months"));
    }

    private Object billOfMonth(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        int month, year;
        try {
            month = Integer.parseInt(req.fieldOr("month", "").trim());
            year = Integer.parseInt(req.fieldOr("year", "").trim());
        } catch (NumberFormatException ex) {
            return Json.model(BillList.class, Json.envelope("400", null, "Month and year are required"));
        }
        if (month < 1 || month > 12) return Json.model(BillList.class, Json.envelope("400", null, "No such month"));
        LocalDate today = st.today();
        List<JsonObject> lines = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            if (!s.live() || s.year() != year || s.month() != month) continue;
            for (Subscription.Day d : s.deliveredDays(today)) lines.add(SubscriptionApi.dayItem(st, s, d));
        }
        lines.sort(Comparator.comparing((JsonObject o) -> Dates.parse(Json.str(o, "date"))));
        String name = java.time.Month.of(month).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        return Json.model(BillList.class, Json.envelope("200", Json.arr(lines),
                lines.isEmpty() ? "No deliveries billed in " + name + " " + year : "Bill of " + name + " " + year));
    }

    // ================================================================== unpaid postpaid bills

    private static List<Subscription> unpaid(UserRecord u) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : u.subscriptions) if (s.postpaid() && s.outstanding > 0.004) out.add(s);
        out.sort(Comparator.comparing((Subscription s) -> s.startFrom).thenComparingLong(s -> s.id));
        return out;
    }

    private Object unpaidBills(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        List<JsonObject> items = new ArrayList<>();
        for (Subscription s : unpaid(u)) items.add(SubscriptionApi.invoiceItem(st, u, s, s.outstanding, 0));
        return Json.model(SubInvoice.class, Json.envelope("200", Json.arr(items),
                items.isEmpty() ? "No unpaid bills" : "Unpaid bills"));
    }

    /** Amount, tax and total of all unpaid bills (the total includes tax). */
    private static double[] unpaidFigures(UserRecord u) {
        double total = 0, base = 0;
        for (Subscription s : unpaid(u)) {
            total += s.outstanding;
            base += s.outstanding / (1 + s.taxPercent / 100.0);
        }
        total = Payments.round2(total);
        base = Payments.round2(base);
        return new double[]{base, Payments.round2(total - base), total};
    }

    private Object unpaidPreview(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        double[] f = unpaidFigures(u);
        double free = available(u);
        double toPay = Payments.round2(Math.max(0, f[2] - free));
        JsonObject r = Json.obj("AMOUNT", Payments.money(f[0]), "TAXPERCENTAGE", Payments.money(st.seed.taxPercentage),
                "TAXAMOUNT", Payments.money(f[1]), "WALLETBALANCE", Payments.money(free),
                "TOTALAMOUNT", Payments.money(toPay));
        return Json.model(Paypreview.class, Json.obj("response", r));
    }

    private Object unpaidPayment(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        List<Subscription> bills = unpaid(u);
        double[] f = unpaidFigures(u);
        if (bills.isEmpty()) {
            return Json.model(com.solderia.milk.models.payment.RayzorPaymentResponse.class,
                    Json.envelope("404", null, "No unpaid bills"));
        }
        Subscription.Paid paid = new Subscription.Paid();
        for (Subscription s : bills) paid.amounts.put(s.id, s.outstanding);
        ServerState.PaymentOrder o = Payments.create(st, u, UNPAID, f[0], f[1],
                "Unpaid bills of " + bills.size() + " subscription(s)");
        o.total = f[2];
        o.payload = paid;
        return Payments.razorAnswer(st, u, o, "Pay " + Payments.money(f[2]) + " for your unpaid bills");
    }

    private Object unpaidPaid(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, UNPAID);
        if (o == null) return Payments.paymentInfo(null, "404", "No such bill payment");
        if ("PAID".equals(o.status)) return Payments.paymentInfo(o, "200", "Bill payment already received");
        Payments.markPaid(req, o);
        sync(st, u);
        post(st, u, WalletEntry.CREDIT, o.total, "BILL PAYMENT",
                "Paid " + Payments.money(o.total) + " for postpaid bills (payment " + o.paymentId + ")", null, o.id, null);
        return Payments.paymentInfo(o, "200", "Payment received. Your bills are paid");
    }

    private Object unpaidFailed(Request req) {
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, UNPAID);
        if (o == null) return Payments.paymentInfo(null, "404", "No such bill payment");
        Payments.markFailed(req, o);
        return Payments.paymentInfo(o, "200", "Payment failed. Your bills are still unpaid");
    }

    /**
     * Pays the listed postpaid bills from the wallet's free money. The postpaid deliveries were
     * already debited, so a bill is unpaid only while the balance is negative: this succeeds when
     * nothing of those bills is left to pay, and otherwise says how much the wallet lacks.
     */
    private Object payFromWallet(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        double owed = 0;
        for (String id : req.fields("subscriptionid")) {
            for (String one : id.replace("[", "").replace("]", "").split(",")) {
                Subscription s = SubscriptionApi.find(u, one.trim());
                if (s != null && s.postpaid()) owed += s.outstanding;
            }
        }
        owed = Payments.round2(owed);
        if (owed <= 0.004) {
            return Json.model(ModelAddSubscription.class,
                    Json.envelope("200", null, "Your bills are paid. Wallet balance " + Payments.money(u.walletBalance)));
        }
        return Json.model(ModelAddSubscription.class, Json.envelope("450", null,
                "Wallet balance " + Payments.money(u.walletBalance) + " cannot pay " + Payments.money(owed)
                        + ". Please pay the bills online"));
    }

    // ================================================================== payment history and invoices

    private static boolean shown(ServerState.PaymentOrder o, UserRecord u, String... kinds) {
        if (!o.mobile.equals(u.mobile) || "CREATED".equals(o.status)) return false;
        for (String k : kinds) if (k.equals(o.kind)) return true;
        return false;
    }

    /** One payment-history row (keys common to the three paymentHistoryTab Result models). */
    private static JsonObject historyRow(UserRecord u, ServerState.PaymentOrder o) {
        boolean paid = "PAID".equals(o.status);
        boolean walletOnly = o.paymentId == null && paid && o.total <= 0.004;
        long location = 0;
        try {
            location = Long.parseLong(u.locationId);
        } catch (NumberFormatException ignored) {
            // no location chosen
        }
        return Json.obj(
                "id", o.invoice,
                "userID", u.id,
                "orderID", o.id,
                "invoiceID", String.valueOf(o.invoice),
                "paymentID", o.paymentId,
                "amount", Payments.money(o.amount),
                "taxAmount", Payments.money(o.tax),
                "totalAmount", Payments.money(o.total),
                "currency", "INR",
                "status", paid ? "captured" : "failed",
                "method", walletOnly ? "wallet" : "razorpay",
                "description", o.description,
                "errorCode", o.failureCode,
                "errorDescription", o.failureResponse,
                "international", false,
                "locationID", location,
                "createdAt", millis(o.createdAt),
                "updatedAt", millis(o.settledAt != null ? o.settledAt : o.createdAt));
    }

    /** The answer code of a history page: the app reads a "200" page as having rows. */
    private static String pageCode(JsonObject page) {
        return page.getAsJsonArray("result").size() == 0 ? "404" : "200";
    }

    /** Newest first, page {@code page} (0-based) of {@code limit} rows. */
    private static JsonObject page(Request req, List<JsonObject> rows) {
        int page = 0, limit = 20;
        try {
            page = Math.max(0, Integer.parseInt(req.fieldOr("page", "0")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        try {
            limit = Math.max(1, Integer.parseInt(req.fieldOr("limit", "20")));
        } catch (NumberFormatException ignored) {
            // default size
        }
        int from = Math.min(rows.size(), page * limit), to = Math.min(rows.size(), from + limit);
        List<JsonObject> result = rows.subList(from, to);
        return Json.obj("currentPage", page, "responseCount", result.size(), "totalRecords", rows.size(),
                "result", Json.arr(result));
    }

    private static List<ServerState.PaymentOrder> orders(ServerState st, UserRecord u, String... kinds) {
        List<ServerState.PaymentOrder> out = new ArrayList<>();
        for (ServerState.PaymentOrder o : st.paymentOrders.values()) if (shown(o, u, kinds)) out.add(o);
        out.sort(Comparator.comparing((ServerState.PaymentOrder o) -> o.createdAt).reversed());
        return out;
    }

    private Object subscriptionPayments(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.PaymentOrder o : orders(st, u, "SUBSCRIPTION", UNPAID)) {
            JsonObject r = historyRow(u, o);
            double wallet = o.payload instanceof Subscription.Paid ? ((Subscription.Paid) o.payload).walletAmount : 0;
            r.addProperty("walletAmount", String.valueOf(Payments.round2(wallet)));
            rows.add(r);
        }
        JsonObject p = page(req, rows);
        return Json.model(ModelPaymentHistorySubscription.class,
                Json.envelope(pageCode(p), p, rows.isEmpty() ? "No subscription payments yet" : "Subscription payments"));
    }

    private Object productPayments(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.PaymentOrder o : orders(st, u, "PRODUCT")) rows.add(historyRow(u, o));
        JsonObject p = page(req, rows);
        return Json.model(ModelPaymentHistoryProduct.class,
                Json.envelope(pageCode(p), p, rows.isEmpty() ? "No product payments yet" : "Product payments"));
    }

    private Object walletPayments(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.PaymentOrder o : orders(st, u, WALLET)) rows.add(historyRow(u, o));
        JsonObject p = page(req, rows);
        return Json.model(ModelPaymentHistoryWallet.class,
                Json.envelope(pageCode(p), p, rows.isEmpty() ? "No wallet payments yet" : "Wallet payments"));
    }

    /** The user's order with that invoice number (the history row id) of one of the kinds, or null. */
    private static ServerState.PaymentOrder byInvoice(ServerState st, UserRecord u, String id, String... kinds) {
        if (id == null) return null;
        for (ServerState.PaymentOrder o : st.paymentOrders.values()) {
            if (shown(o, u, kinds) && (String.valueOf(o.invoice).equals(id.trim()) || o.id.equals(id.trim()))) return o;
        }
        return null;
    }

    /** The products a product payment bought: one line per product and daily quantity. */
    private Object productInvoice(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        ServerState.PaymentOrder o = byInvoice(st, u, req.field("paymentid"), "PRODUCT");
        if (o == null) return Json.model(ProInvoice.class, Json.envelope("404", null, "No such product payment"));
        Map<String, List<UserRecord.ProductDelivery>> groups = new LinkedHashMap<>();
        for (UserRecord.ProductDelivery d : u.productDeliveries) {
            if (o.id.equals(d.orderId)) groups.computeIfAbsent(d.productId + "/" + d.quantity, k -> new ArrayList<>()).add(d);
        }
        List<JsonObject> lines = new ArrayList<>();
        for (List<UserRecord.ProductDelivery> g : groups.values()) {
            g.sort(Comparator.comparing(d -> d.date));
            UserRecord.ProductDelivery first = g.get(0);
            JsonObject p = Catalog.product(st.seed, first.productId);
            int packets = 0;
            List<String> dates = new ArrayList<>();
            for (UserRecord.ProductDelivery d : g) {
                packets += d.quantity;
                dates.add(Dates.dmy(d.date));
            }
            double amount = Payments.round2(packets * first.price);
            double tax = Payments.round2(amount * first.taxPercent / 100.0);
            LocalDateTime at = first.createdAt != null ? first.createdAt : o.createdAt;
            lines.add(Json.obj(
                    "id", first.id,
                    "userID", u.id,
                    "productID", first.productId,
                    "productPayment", o.invoice,
                    "orderId", o.id,
                    "productName", Catalog.name(p),
                    "productShortName", p == null ? "" : Json.str(p, "shortName"),
                    "productNetWeight", p == null ? "" : Json.str(p, "netWeight"),
                    "productMetric", p == null ? "" : Json.str(p, "metric"),
                    "productPrice", Payments.money(first.price),
                    "productTaxPercentage", Payments.money(first.taxPercent),
                    "quantity", String.valueOf(first.quantity),
                    "orderDates", Json.arr(dates),
                    "amount", Payments.money(amount),
                    "tax", Payments.money(tax),
                    "taxAmount", Payments.money(tax),
                    "totalAmount", Payments.money(amount + tax),
                    "createdAt", at.toLocalDate().format(Dates.YMD),
                    "updatedAt", Dates.iso(o.settledAt != null ? o.settledAt : at)));
        }
        return Json.model(ProInvoice.class, Json.envelope("200", Json.arr(lines),
                lines.isEmpty() ? "This payment bought no products" : "Invoice " + o.invoice));
    }

    /** The subscriptions a subscription or bill payment paid for. */
    private Object subscriptionInvoice(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        sync(st, u);
        ServerState.PaymentOrder o = byInvoice(st, u, req.field("paymentid"), "SUBSCRIPTION", UNPAID);
        if (o == null) return Json.model(SubInvoice.class, Json.envelope("404", null, "No such subscription payment"));
        List<JsonObject> items = new ArrayList<>();
        if (o.payload instanceof Subscription.Paid) {
            for (Map.Entry<Long, Double> e : ((Subscription.Paid) o.payload).amounts.entrySet()) {
                Subscription s = SubscriptionApi.find(u, String.valueOf(e.getKey()));
                if (s != null) items.add(SubscriptionApi.invoiceItem(st, u, s, e.getValue(), o.invoice));
            }
        }
        return Json.model(SubInvoice.class, Json.envelope("200", Json.arr(items),
                items.isEmpty() ? "No subscriptions in this payment" : "Invoice " + o.invoice));
    }
}
