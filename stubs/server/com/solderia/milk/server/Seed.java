package com.solderia.milk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend server: the catalogue read from the seed data file
 * (stubs/server/seed.json, relative to the working directory). Typed parts are the fields below;
 * {@link #raw} holds the whole file, so an area can read a key of its own without changing this
 * class (e.g. {@code seed.raw.getAsJsonArray("promoCodes")}).
 */
public class Seed {
    public static final String DEFAULT_PATH = "stubs/server/seed.json";

    public AppVersion appVersion = new AppVersion();
    /** Tax percent applied to product and subscription amounts. */
    public double taxPercentage;
    public Referral referral = new Referral();
    public Razorpay razorpay = new Razorpay();
    public SignUpBonus signUpBonus = new SignUpBonus();
    public List<Location> locations = new ArrayList<>();
    /** Products with the keys of models.products.ProductListItem. */
    public JsonArray products = new JsonArray();
    /** Milk types with the keys of models.milktypes.ResponseItem. */
    public JsonArray milkTypes = new JsonArray();
    /** The whole file. */
    public transient JsonObject raw = new JsonObject();

    public static class AppVersion {
        public double version = 1.0;
        public boolean forceUpdate;
        public String message = "";
    }

    public static class Referral {
        public String amount = "0";
        public String minAmount = "0";
        public boolean enabled;
    }

    public static class Razorpay {
        public String apiKey = "rzp_test_placeholder";
        public String currency = "INR";
        public String name = "";
        public String description = "";
        public String image = "";
    }

    public static class SignUpBonus {
        public boolean enabled;
        /** The products a new user may pick one of. */
        public List<Long> productIds = new ArrayList<>();
        public int quantity = 1;
        /** How many days ahead (from tomorrow) the bonus date may be chosen. */
        public int maxDaysAhead = 7;
    }

    public static class Location {
        public long id;
        public String name;
        public List<Pincode> pincodes = new ArrayList<>();
    }

    public static class Pincode {
        public long id;
        public String pincode;
        public List<Area> areas = new ArrayList<>();
    }

    public static class Area {
        public long id;
        public String name;
    }

    public static Seed load(Path path) {
        try {
            String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            JsonElement tree = JsonParser.parseString(text);
            Seed s = Json.GSON.fromJson(tree, Seed.class);
            s.raw = tree.getAsJsonObject();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + path.toAbsolutePath() + ": " + e, e);
        }
    }

    /** The product with that id, or null. */
    public JsonObject product(long id) {
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("id") && p.get("id").getAsLong() == id) return p;
        }
        return null;
    }

    public Location location(String id) {
        for (Location l : locations) if (String.valueOf(l.id).equals(id)) return l;
        return null;
    }

    /** The pincode entry with that id (in any location), or null. */
    public Pincode pincode(String id) {
        for (Location l : locations) for (Pincode p : l.pincodes) if (String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    /** The location holding that pincode id, or null. */
    public Location locationOfPincode(String pincodeId) {
        for (Location l : locations) for (Pincode p : l.pincodes) if (String.valueOf(p.id).equals(pincodeId)) return l;
        return null;
    }

    /** The area with that id (in any pincode), or null. */
    public Area area(String id) {
        for (Location l : locations) for (Pincode p : l.pincodes) for (Area a : p.areas) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }
}
