package com.solderia.milk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solderia.milk.models.PDH.PDH;
import com.solderia.milk.models.cartClear.ModelClearAllCartItems;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.products.Cartcount;
import com.solderia.milk.models.products.ProductsModel;
import com.solderia.milk.models.products.cart.CartItems;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend server: products, the cart, the product payment (a Razorpay
 * order for the cart's total with tax; success turns the cart into ordered deliveries, failure
 * leaves the cart) and the product and bonus delivery histories.
 */
public class ShopApi {
    public static final String KIND = "PRODUCT";

    public void register(BackendServer s) {
        s.get("products/list", this::products);
        s.post("user/cart/add/new", this::addToCart);
        s.get("user/cart/count", this::cartCount);
        s.get("user/cart/list", this::cartList);
        s.post("user/cart/delete", this::deleteLine);
        s.post("user/cart/clear", this::clearCart);
        s.get("user/product/proceedpayment", this::proceedPayment);
        s.post("user/product/mobile/payment/success", this::paymentSuccess);
        s.post("user/product/mobile/payment/fail", this::paymentFailure);
        s.get("user/product/delivery/list", req -> history(req, false));
        s.get("user/bonusproduct/delivery/history", req -> history(req, true));
    }

    // ------------------------------------------------------------------ products

    private Object products(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        JsonArray list = new JsonArray();
        for (JsonObject p : Catalog.products(st.seed)) list.add(p);
        JsonObject r = Json.obj("PRODUCTLIST", list, "SERVERTIME", Dates.timeInts(st.now()),
                "CARTCOUNT", String.valueOf(u.cart.size()));
        return Json.model(ProductsModel.class, Json.envelope("200", r, list.size() == 0 ? "No products available" : "Products"));
    }

    // ------------------------------------------------------------------ cart

    private static Object cartCountAnswer(String code, UserRecord u, String message) {
        return Json.model(Cartcount.class, Json.envelope(code, String.valueOf(u.cart.size()), message));
    }

    private Object addToCart(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        long productId;
        int quantity;
        try {
            productId = Long.parseLong(req.fieldOr("product", ""));
        } catch (NumberFormatException e) {
            return cartCountAnswer("400", u, "Select a product");
        }
        JsonObject p = Catalog.product(st.seed, productId);
        if (p == null) return cartCountAnswer("404", u, "Product not found");
        if (!Catalog.enabled(p)) return cartCountAnswer("400", u, Catalog.name(p) + " is not available now");
        try {
            quantity = Integer.parseInt(req.fieldOr("quantity", ""));
        } catch (NumberFormatException e) {
            return cartCountAnswer("400", u, "Enter the quantity");
        }
        int min = (int) Json.num(p, "minQuantity", 1), max = (int) Json.num(p, "maxQuantity", Integer.MAX_VALUE);
        if (quantity < Math.max(1, min)) return cartCountAnswer("400", u, "Please Order Minimum " + Math.max(1, min) + " Quantity");
        if (quantity > max) return cartCountAnswer("400", u, "You can order at most " + max + " per day");
        List<String> raw = req.fields("orderdates");
        if (raw.isEmpty()) return cartCountAnswer("400", u, "Select the delivery dates");
        LocalDate first = Dates.firstOrderDate(st.now());
        int days = (int) Json.num(p, "maxDaysAllow", 1);
        LocalDate last = first.plusDays(Math.max(1, days) - 1L);
        TreeSet<LocalDate> dates = new TreeSet<>();
        for (String s : raw) {
            LocalDate d = Dates.parse(s);
            if (d == null) return cartCountAnswer("400", u, "Date not valid: " + s);
            if (d.isBefore(first) || d.isAfter(last)) {
                return cartCountAnswer("400", u, "Delivery dates must be from " + Dates.dmy(first) + " to " + Dates.dmy(last));
            }
            dates.add(d);
        }
        UserRecord.CartLine line = new UserRecord.CartLine();
        line.id = st.nextId();
        line.productId = productId;
        line.quantity = quantity;
        line.dates.addAll(dates);
        line.createdAt = st.now();
        u.cart.add(line);
        return cartCountAnswer("200", u, Catalog.name(p) + " added to cart");
    }

    private Object cartCount(Request req) {
        UserRecord u = req.user();
        return cartCountAnswer("200", u, "Cart count");
    }

    /** Amount without tax, tax amount and total of a line. */
    static double[] amounts(ServerState st, UserRecord.CartLine l) {
        JsonObject p = Catalog.product(st.seed, l.productId);
        double amount = Payments.round2(Catalog.price(p) * l.quantity * l.dates.size());
        double tax = Payments.round2(amount * Catalog.tax(p) / 100.0);
        return new double[]{amount, tax, Payments.round2(amount + tax)};
    }

    private Object cartList(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        JsonArray list = new JsonArray();
        for (UserRecord.CartLine l : u.cart) {
            JsonObject p = Catalog.product(st.seed, l.productId);
            double[] a = amounts(st, l);
            List<String> dates = new ArrayList<>();
            for (LocalDate d : l.dates) dates.add(Dates.dmy(d));
            list.add(Json.obj(
                    "id", l.id,
                    "userID", u.id,
                    "productID", l.productId,
                    "productName", Catalog.name(p),
                    "imageURL", p == null ? null : Json.str(p, "imageURL"),
                    "quantity", String.valueOf(l.quantity),
                    "orderDates", Json.arr(dates),
                    "productPrice", Payments.money(Catalog.price(p)),
                    "tax", Payments.money(Catalog.tax(p)),
                    "amount", Payments.money(a[0]),
                    "taxAmount", Payments.money(a[1]),
                    "totalAmount", Payments.money(a[2]),
                    "createdAt", Dates.iso(l.createdAt),
                    "updatedAt", Dates.iso(l.createdAt)));
        }
        return Json.model(CartItems.class, Json.envelope("200", list, list.size() == 0 ? "Your cart is empty" : "Cart items"));
    }

    private Object deleteLine(Request req) {
        UserRecord u = req.user();
        String id = req.fieldOr("id", "");
        boolean removed = u.cart.removeIf(l -> String.valueOf(l.id).equals(id));
        if (!removed) return Json.model(Edit.class, Json.envelope("404", null, "Item not found in cart"));
        return Json.model(Edit.class, Json.envelope("200", null, "Item removed from cart"));
    }

    private Object clearCart(Request req) {
        UserRecord u = req.user();
        int n = u.cart.size();
        u.cart.clear();
        return Json.model(ModelClearAllCartItems.class, Json.envelope("200", null,
                n == 0 ? "Your cart is already empty" : "All items removed from cart"));
    }

    // ------------------------------------------------------------------ payment

    private Object proceedPayment(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        if (u.cart.isEmpty()) return Json.model(com.solderia.milk.models.payment.RayzorPaymentResponse.class,
                Json.envelope("404", null, "Your cart is empty"));
        // Dates that can no longer be delivered, or products switched off, are taken out first.
        LocalDate first = Dates.firstOrderDate(st.now());
        boolean changed = false;
        for (Iterator<UserRecord.CartLine> it = u.cart.iterator(); it.hasNext(); ) {
            UserRecord.CartLine l = it.next();
            JsonObject p = Catalog.product(st.seed, l.productId);
            if (p == null || !Catalog.enabled(p)) {
                it.remove();
                changed = true;
                continue;
            }
            if (l.dates.removeIf(d -> d.isBefore(first))) changed = true;
            if (l.dates.isEmpty()) it.remove();
        }
        if (changed) {
            return Json.model(com.solderia.milk.models.payment.RayzorPaymentResponse.class, Json.envelope("400", null,
                    "Some items or delivery dates in your cart are no longer available and were removed. Please check your cart"));
        }
        double amount = 0, tax = 0;
        List<UserRecord.CartLine> snapshot = new ArrayList<>();
        for (UserRecord.CartLine l : u.cart) {
            double[] a = amounts(st, l);
            amount += a[0];
            tax += a[1];
            UserRecord.CartLine c = new UserRecord.CartLine();
            c.id = l.id;
            c.productId = l.productId;
            c.quantity = l.quantity;
            c.dates.addAll(l.dates);
            c.createdAt = l.createdAt;
            snapshot.add(c);
        }
        ServerState.PaymentOrder o = Payments.create(st, u, KIND, amount, tax, "Products order");
        o.payload = snapshot;
        return Payments.razorAnswer(st, u, o, "Proceed to pay " + Payments.money(o.total));
    }

    @SuppressWarnings("unchecked")
    private Object paymentSuccess(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        ServerState.PaymentOrder o = Payments.find(req, u, KIND);
        if (o == null) return Payments.paymentInfo(null, "404", "Payment order not found");
        if ("PAID".equals(o.status)) return Payments.paymentInfo(o, "200", "Payment already received");
        Payments.markPaid(req, o);
        List<UserRecord.CartLine> lines = (List<UserRecord.CartLine>) o.payload;
        for (UserRecord.CartLine l : lines) {
            JsonObject p = Catalog.product(st.seed, l.productId);
            for (LocalDate d : l.dates) {
                UserRecord.ProductDelivery pd = new UserRecord.ProductDelivery();
                pd.id = st.nextId();
                pd.orderId = o.id;
                pd.productId = l.productId;
                pd.quantity = l.quantity;
                pd.date = d;
                pd.price = Catalog.price(p);
                pd.taxPercent = Catalog.tax(p);
                pd.createdAt = st.now();
                u.productDeliveries.add(pd);
            }
            u.cart.removeIf(c -> c.id == l.id);
        }
        u.productDeliveries.sort(Comparator.comparing((UserRecord.ProductDelivery d) -> d.date).thenComparingLong(d -> d.id));
        return Payments.paymentInfo(o, "200", "Payment successful. Your order is placed");
    }

    private Object paymentFailure(Request req) {
        UserRecord u = req.user();
        ServerState.PaymentOrder o = Payments.find(req, u, KIND);
        if (o == null) return Payments.paymentInfo(null, "404", "Payment order not found");
        if ("PAID".equals(o.status)) return Payments.paymentInfo(o, "409", "This order is already paid");
        Payments.markFailed(req, o);
        return Payments.paymentInfo(o, "200", "Payment failed. Your cart is kept");
    }

    // ------------------------------------------------------------------ delivery histories

    private Object history(Request req, boolean bonus) {
        UserRecord u = req.user();
        ServerState st = req.state();
        List<UserRecord.ProductDelivery> list = new ArrayList<>();
        if (bonus) {
            if (u.bonusDelivery != null) list.add(u.bonusDelivery);
        } else {
            list.addAll(u.productDeliveries);
        }
        list.sort(Comparator.comparing((UserRecord.ProductDelivery d) -> d.date).thenComparingLong(d -> d.id));
        JsonArray out = new JsonArray();
        for (UserRecord.ProductDelivery d : list) {
            JsonObject p = Catalog.product(st.seed, d.productId);
            String stamp = Dates.iso(d.date.isAfter(st.today()) ? d.createdAt : d.date.atTime(7, 0));
            out.add(Json.obj(
                    "id", d.id,
                    "productName", Catalog.name(p),
                    "productNetWeight", p == null ? "" : Json.str(p, "netWeight"),
                    "productMetric", p == null ? "" : Json.str(p, "metric"),
                    "quantity", String.valueOf(d.quantity),
                    "orderDate", Dates.dmy(d.date),
                    "date", Dates.dmy(d.date),
                    "day", d.date.getDayOfMonth(),
                    "month", d.date.getMonthValue(),
                    "year", d.date.getYear(),
                    "deliveryStatus", HomeApi.status(st, d.date),
                    "edited", false,
                    "createdAt", Dates.iso(d.createdAt),
                    "updatedAt", stamp));
        }
        String none = bonus ? "No bonus deliveries yet" : "No product deliveries yet";
        return Json.model(PDH.class, Json.envelope("200", out, out.size() == 0 ? none : "Delivery history"));
    }
}
