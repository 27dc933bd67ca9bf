package com.solderia.milk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Stand-in for the app's backend server: JSON helpers (Gson).
 * Answers are built as JsonObjects with the app models' @SerializedName keys and, where a model
 * exists, passed through {@link #model(Class, Object)}, which reads them into the app's model class
 * and writes that back: keys the model does not have are reported on stderr and dropped, and
 * fields the model fills for itself (client-side state) are left out.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Set by BackendServer: the time the envelope timestamps show. */
    static volatile java.util.function.Supplier<LocalDateTime> clock = LocalDateTime::now;

    private Json() {
    }

    /** A JsonObject from key, value pairs; values are converted with {@link #tree(Object)}. */
    public static JsonObject obj(Object... keyValues) {
        if (keyValues.length % 2 != 0) throw new IllegalArgumentException("odd number of arguments");
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), tree(keyValues[i + 1]));
        }
        return o;
    }

    /** A JsonArray of the given values. */
    public static JsonArray arr(Iterable<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(tree(v));
        return a;
    }

    /** Any value as a JSON tree (null gives JsonNull, which Gson leaves out when writing). */
    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    /** The usual envelope {responsecode, response, message, timestamp}. */
    public static JsonObject envelope(String responsecode, Object response, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responsecode", responsecode);
        o.add("response", tree(response));
        o.addProperty("message", message);
        o.addProperty("timestamp", clock.get().format(STAMP));
        return o;
    }

    /**
     * Reads value into the app's model class and writes it back as a tree, so the answer carries
     * only that model's keys, with its types. Keys the model lacks are reported on stderr; keys the
     * input did not carry are not added.
     */
    public static JsonElement model(Class<?> modelClass, Object value) {
        JsonElement in = tree(value);
        Object parsed = GSON.fromJson(in, modelClass);
        JsonElement out = GSON.toJsonTree(parsed);
        reportDropped(modelClass.getName(), "", in, out);
        prune(out, in);
        return out;
    }

    /** Removes from out the keys the input did not carry (fields a model fills for itself). */
    private static void prune(JsonElement out, JsonElement in) {
        if (out == null || in == null) return;
        if (out.isJsonObject() && in.isJsonObject()) {
            JsonObject o = out.getAsJsonObject(), i = in.getAsJsonObject();
            for (String k : new java.util.ArrayList<>(o.keySet())) {
                JsonElement iv = i.get(k);
                if (iv == null || iv.isJsonNull()) o.remove(k);
                else prune(o.get(k), iv);
            }
        } else if (out.isJsonArray() && in.isJsonArray()) {
            JsonArray a = out.getAsJsonArray(), b = in.getAsJsonArray();
            for (int k = 0; k < a.size() && k < b.size(); k++) prune(a.get(k), b.get(k));
        }
    }

    private static void reportDropped(String model, String where, JsonElement in, JsonElement out) {
        if (in == null || in.isJsonNull()) return;
        if (in.isJsonObject()) {
            JsonObject o = out != null && out.isJsonObject() ? out.getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (where.isEmpty() && e.getKey().equals("timestamp")) continue;
                if (!o.has(e.getKey())) {
                    System.err.println("[server] key '" + where + e.getKey() + "' is not in model " + model);
                } else {
                    reportDropped(model, where + e.getKey() + ".", e.getValue(), o.get(e.getKey()));
                }
            }
        } else if (in.isJsonArray() && out != null && out.isJsonArray()) {
            JsonArray a = in.getAsJsonArray(), b = out.getAsJsonArray();
            for (int i = 0; i < a.size() && i < b.size(); i++) {
                reportDropped(model, where + "[" + i + "].", a.get(i), b.get(i));
            }
        }
    }

    /** A string member of o, or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number member of o, or def. */
    public static double num(JsonObject o, String key, double def) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return def;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** A deep copy of a tree (seed entries are copied before an answer changes them). */
    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }
}
