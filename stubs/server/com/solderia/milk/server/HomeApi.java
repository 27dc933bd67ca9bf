package com.solderia.milk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solderia.milk.models.referral.ModelReferralInfo;
import com.solderia.milk.models.time.Servertime;
import com.solderia.milk.models.todaysdelivery.TodaysDelivery;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend server: the Home screen. Server time, the delivery summary
 * (the deliveries of the next delivery day from the user's product orders, sign-up bonus and
 * subscriptions; bonus state; feedback due; cart count; location set), claiming the sign-up
 * bonus, bonus feedback and the referral offer.
 */
public class HomeApi {
    /** From this hour Home shows tomorrow as the delivery day (Home.setTextAfterResumeAndLoad). */
    public static final int NEXT_DAY_HOUR = 12;

    public void register(BackendServer s) {
        s.get("date", this::serverTime);
        s.get("user/delivery/list/today", this::today);
        s.post("user/signupbonus/provide", this::claimBonus);
        s.post("user/bonus/feedback/add", this::feedback);
        s.get("user/referal/offer", this::referral);
    }

    private Object serverTime(Request req) {
        req.user();
        return Json.model(Servertime.class, Json.envelope("200", Dates.timeStrings(req.state().now()), "Server time"));
    }

    private Object today(Request req) {
        UserRecord u = req.user();
        return Json.model(TodaysDelivery.class, Json.envelope("200", homeResponse(req.state(), u), "Today's delivery"));
    }

    /** The day Home's delivery tile is about: today, or tomorrow from noon. */
    public static LocalDate deliveryDay(LocalDateTime now) {
        return now.toLocalDate().plusDays(now.getHour() >= NEXT_DAY_HOUR ? 1 : 0);
    }

    /** The "response" of TodaysDelivery (keys of models.todaysdelivery.Response). */
    public static JsonObject homeResponse(ServerState st, UserRecord u) {
        LocalDateTime now = st.now();
        LocalDate day = deliveryDay(now);
        JsonArray products = new JsonArray();
        for (UserRecord.ProductDelivery d : allDeliveries(u)) {
            if (d.date.equals(day)) products.add(productDeliveryItem(st, u, d));
        }
        JsonArray subs = new JsonArray();
        List<JsonObject> subItems = st.subscriptionDeliveries.on(u, day);
        if (subItems != null) for (JsonObject o : subItems) subs.add(o);
        JsonArray feedback = new JsonArray();
        UserRecord.ProductDelivery b = u.bonusDelivery;
        if (b != null && !b.feedbackReceived && !b.date.isAfter(st.today())) feedback.add(feedbackItem(st, u, b));
        JsonArray bonusProducts = new JsonArray();
        if (!u.signUpBonusReceived && st.seed.signUpBonus.enabled) {
            for (Long id : st.seed.signUpBonus.productIds) {
                JsonObject p = Catalog.product(st.seed, id);
                if (p == null || !Catalog.enabled(p)) continue;
                JsonObject item = p.deepCopy();
                item.remove("perDayMaxQauntity");
                if (!u.locationId.isEmpty()) item.addProperty("locationID", Long.parseLong(u.locationId));
                bonusProducts.add(item);
            }
        }
        return Json.obj(
                "CARTCOUNT", u.cart.size(),
                "PRODUCTDELIVERY", products,
                "SUBSCRIPTIONDELIVERY", subs,
                "DATE", Dates.timeStrings(now),
                "LOCATIONSET", u.locationSet,
                "SIGNUPBONUS", u.signUpBonusReceived,
                "SIGNUPBONUSPRODUCT", bonusProducts,
                "FEEDBACK", feedback);
    }

    /** The user's product deliveries and the bonus delivery. */
    static List<UserRecord.ProductDelivery> allDeliveries(UserRecord u) {
        List<UserRecord.ProductDelivery> all = new ArrayList<>(u.productDeliveries);
        if (u.bonusDelivery != null) all.add(u.bonusDelivery);
        return all;
    }

    /** "DELIVERED" for dates up to the server's today, "PENDING" after. */
    public static String status(ServerState st, LocalDate date) {
        return date.isAfter(st.today()) ? "PENDING" : "DELIVERED";
    }

    private static JsonObject productDeliveryItem(ServerState st, UserRecord u, UserRecord.ProductDelivery d) {
        JsonObject p = Catalog.product(st.seed, d.productId);
        ServerState.PaymentOrder o = d.orderId == null ? null : st.paymentOrders.get(d.orderId);
        return Json.obj(
                "id", d.id,
                "orderID", o == null ? 0 : o.invoice,
                "user", u.id,
                "product", p == null ? null : Catalog.shortProduct(p),
                "quantity", String.valueOf(d.quantity),
                "orderDate", Dates.dmy(d.date),
                "day", d.date.getDayOfMonth(),
                "month", d.date.getMonthValue(),
                "year", d.date.getYear(),
                "deliveryStatus", status(st, d.date),
                "edited", false,
                "createdAt", Dates.iso(d.createdAt),
                "updatedAt", Dates.iso(d.createdAt));
    }

    private static JsonObject feedbackItem(ServerState st, UserRecord u, UserRecord.ProductDelivery d) {
        JsonObject p = Catalog.product(st.seed, d.productId);
        return Json.obj(
                "id", d.id,
                "users", u.id,
                "productName", Catalog.name(p),
                "productShortName", p == null ? "" : Json.str(p, "shortName"),
                "imageURL", p == null ? null : Json.str(p, "imageURL"),
                "singleQuantityPrice", "0.00",
                "quantity", String.valueOf(d.quantity),
                "orderDate", Dates.dmy(d.date),
                "day", d.date.getDayOfMonth(),
                "month", d.date.getMonthValue(),
                "year", d.date.getYear(),
                "deliveryStatus", status(st, d.date),
                "feedBackReceived", d.feedbackReceived,
                "edited", false,
                "createdAt", Dates.iso(d.createdAt),
                "updatedAt", Dates.iso(d.createdAt));
    }

    private static Object todays(String code, JsonObject response, String message) {
        return Json.model(TodaysDelivery.class, Json.envelope(code, response, message));
    }

    private Object claimBonus(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        Seed.SignUpBonus bonus = st.seed.signUpBonus;
        if (u.signUpBonusReceived) return todays("409", null, "You have already received your sign up bonus");
        if (!bonus.enabled) return todays("404", null, "Sign up bonus is not available");
        long productId;
        try {
            productId = Long.parseLong(req.fieldOr("productid", ""));
        } catch (NumberFormatException e) {
            return todays("400", null, "Select Bonus Product Name");
        }
        JsonObject p = Catalog.product(st.seed, productId);
        if (p == null || !bonus.productIds.contains(productId) || !Catalog.enabled(p)) {
            return todays("400", null, "This product is not offered as sign up bonus");
        }
        LocalDate date = Dates.parse(req.fieldOr("deliverydate", ""));
        LocalDate first = Dates.firstOrderDate(st.now());
        LocalDate last = first.plusDays(Math.max(1, bonus.maxDaysAhead) - 1L);
        if (date == null) return todays("400", null, "Choose a date");
        if (date.isBefore(first) || date.isAfter(last)) {
            return todays("400", null, "Choose a date from " + Dates.dmy(first) + " to " + Dates.dmy(last));
        }
        UserRecord.ProductDelivery d = new UserRecord.ProductDelivery();
        d.id = st.nextId();
        d.productId = productId;
        d.quantity = Math.max(1, bonus.quantity);
        d.date = date;
        d.price = 0;
        d.taxPercent = 0;
        d.bonus = true;
        d.createdAt = st.now();
        u.bonusDelivery = d;
        u.signUpBonusReceived = true;
        return todays("200", homeResponse(st, u),
                "Your free " + Catalog.name(p) + " will be delivered on " + Dates.dmy(date));
    }

    private Object feedback(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        String id = req.fieldOr("bonusdeliveryid", "");
        UserRecord.ProductDelivery d = null;
        for (UserRecord.ProductDelivery x : allDeliveries(u)) if (String.valueOf(x.id).equals(id)) d = x;
        if (d == null) return todays("404", null, "Delivery not found");
        if (d.date.isAfter(st.today())) return todays("400", null, "This product is not delivered yet");
        if (d.feedbackReceived) return todays("409", null, "Feedback already received");
        double rating;
        try {
            rating = Double.parseDouble(req.fieldOr("rating", ""));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) return todays("400", null, "Please select a rating !");
        UserRecord.Feedback f = new UserRecord.Feedback();
        f.id = st.nextId();
        f.deliveryId = d.id;
        f.rating = req.fieldOr("rating", "");
        f.comment = req.fieldOr("comment", "");
        f.createdAt = st.now();
        u.feedbacks.add(f);
        d.feedbackReceived = true;
        return todays("200", homeResponse(st, u), "Thank you for your valuable feedback");
    }

    private Object referral(Request req) {
        req.user();
        Seed.Referral r = req.state().seed.referral;
        JsonObject body = Json.obj("REFERALFLAG", r.enabled, "REFERALAMOUNT", r.amount, "REFERALMINAMOUNT", r.minAmount);
        return Json.model(ModelReferralInfo.class, Json.envelope("200", body, "Referral offer"));
    }
}
