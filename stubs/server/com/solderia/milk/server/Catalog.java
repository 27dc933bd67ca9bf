package com.solderia.milk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend server: read access to the seed's product catalogue.
 * A product without its own "taxPercentage" takes the seed's taxPercentage; an empty imageURL is
 * left out (the app's Picasso calls reject an empty path, a missing one shows the placeholder).
 */
public final class Catalog {
    private Catalog() {
    }

    /** The product (keys of models.products.ProductListItem, tax filled in), or null. */
    public static JsonObject product(Seed seed, long id) {
        JsonObject p = seed.product(id);
        if (p == null) return null;
        p = p.deepCopy();
        if (!p.has("taxPercentage")) p.addProperty("taxPercentage", seed.taxPercentage);
        // Picasso refuses an empty path (the adapters call it outside any try), so an empty image
        // URL is left out: a missing one shows the placeholder.
        String img = Json.str(p, "imageURL");
        if (img != null && img.trim().isEmpty()) p.remove("imageURL");
        return p;
    }

    /** Every product, tax filled in, in productOrderIndex order. */
    public static List<JsonObject> products(Seed seed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.products) out.add(product(seed, e.getAsJsonObject().get("id").getAsLong()));
        out.sort((a, b) -> Double.compare(Json.num(a, "productOrderIndex", 0), Json.num(b, "productOrderIndex", 0)));
        return out;
    }

    public static String name(JsonObject p) {
        return p == null ? "" : Json.str(p, "name");
    }

    public static double price(JsonObject p) {
        return Json.num(p, "price", 0);
    }

    public static double tax(JsonObject p) {
        return Json.num(p, "taxPercentage", 0);
    }

    public static boolean enabled(JsonObject p) {
        return p != null && p.has("enabled") && p.get("enabled").getAsBoolean();
    }

    /** The product in the shape of models.todaysdelivery.Product (prices as strings). */
    public static JsonObject shortProduct(JsonObject p) {
        return Json.obj(
                "id", p.get("id").getAsLong(),
                "name", Json.str(p, "name"),
                "shortName", Json.str(p, "shortName"),
                "description", Json.str(p, "description"),
                "singleQuantityPrice", Payments.money(price(p)),
                "taxPercentage", Payments.money(tax(p)),
                "maxQuantity", String.valueOf((long) Json.num(p, "maxQuantity", 0)),
                "enabled", enabled(p),
                "imageURL", Json.str(p, "imageURL"),
                "createdAt", Json.str(p, "createdAt"),
                "updatedAt", Json.str(p, "updatedAt"));
    }
}
