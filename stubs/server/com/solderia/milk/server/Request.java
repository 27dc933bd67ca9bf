package com.solderia.milk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend server: one parsed request.
 * Fields are read the same way whatever the encoding: {@link #field(String)} and
 * {@link #fields(String)} look in form-urlencoded fields, multipart text parts, the top level of a
 * JSON object body and finally the query string. A name also matches the same name with "[]"
 * (Retrofit sends String[] fields as repeated keys, e.g. orderdates=a&orderdates=b).
 */
public final class Request {
    private final BackendServer server;
    private final String method;
    private final String rawPath;
    private final String route;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonElement json;
    private UserRecord user;

    /** One multipart part. */
    public static final class Part {
        public final String name;
        /** The filename of a file part, null for a plain field. */
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String string() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Request(BackendServer server, String method, String rawPath, String route, String rawQuery,
            Headers headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.rawPath = rawPath;
        this.route = route;
        this.headers = headers;
        this.body = body;
        this.query = parseUrlEncoded(rawQuery);
        String ct = contentType();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseUrlEncoded(bodyText()));
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(ct);
        } else if (body.length > 0) {
            String t = bodyText().trim();
            if (ct.contains("json") || t.startsWith("{") || t.startsWith("[")) {
                try {
                    json = JsonParser.parseString(t);
                } catch (RuntimeException ex) {
                    json = null;
                }
            }
        }
    }

    public BackendServer server() {
        return server;
    }

    public ServerState state() {
        return server.state();
    }

    public String method() {
        return method;
    }

    /** The path as it arrived (e.g. /api/user/login). */
    public String rawPath() {
        return rawPath;
    }

    /** The route it matched (e.g. user/login). */
    public String route() {
        return route;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String contentType() {
        String ct = header("Content-Type");
        return ct == null ? "" : ct.toLowerCase(Locale.ROOT);
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body, or null when the body is not JSON. */
    public JsonElement json() {
        return json;
    }

    /** The JSON body if it is an object, else null. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    public String query(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The first value of a field, or null. */
    public String field(String name) {
        List<String> v = fields(name);
        return v.isEmpty() ? null : v.get(0);
    }

    /** The first value of a field, trimmed, or "" when missing. */
    public String fieldOr(String name, String def) {
        String v = field(name);
        return v == null ? def : v.trim();
    }

    /** Every value of a field (repeated keys, "name[]" keys, JSON arrays), in order. */
    public List<String> fields(String name) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{name, name + "[]"}) {
            List<String> f = form.get(key);
            if (f != null) out.addAll(f);
            for (Part p : parts) {
                if (p.filename == null && key.equals(p.name)) out.add(p.string());
            }
            JsonObject o = jsonObject();
            if (o != null && o.has(key)) {
                JsonElement e = o.get(key);
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                    }
                } else if (!e.isJsonNull()) {
                    out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
            }
        }
        if (out.isEmpty()) {
            List<String> q = query.get(name);
            if (q != null) out.addAll(q);
        }
        return out;
    }

    /** All form fields as sent (urlencoded body). */
    public Map<String, List<String>> form() {
        return Collections.unmodifiableMap(form);
    }

    /** All multipart parts. */
    public List<Part> parts() {
        return Collections.unmodifiableList(parts);
    }

    /** The first multipart part with that name (file or text), or null. */
    public Part part(String name) {
        for (Part p : parts) if (name.equals(p.name)) return p;
        return null;
    }

    /** The first multipart part that carries a filename, or null. */
    public Part filePart() {
        for (Part p : parts) if (p.filename != null) return p;
        return null;
    }

    /**
     * The logged-in user: the Authorization header must be "Basic " + base64(mobile + ":" + pin)
     * of a known, activated user (what Details.generateHeaderToken(mobile, pin) builds) and the
     * api-call-type header must equal Details.API_TYPE.
     * Otherwise throws HttpError 401.
     */
    public UserRecord user() {
        if (user != null) return user;
        UserRecord u = userOrNull();
        if (u == null) throw new HttpError(401, "Unauthorized");
        user = u;
        return u;
    }

    /** Like {@link #user()} but null instead of 401. */
    public UserRecord userOrNull() {
        if (!server.apiTypeOk(header("api-call-type"))) return null;
        String[] mp = credentials(header("Authorization"));
        if (mp == null) return null;
        UserRecord u = state().users.get(mp[0]);
        if (u == null || !u.activated || u.pin == null || !u.pin.equals(mp[1])) return null;
        return u;
    }

    /** {mobile, pin} decoded from a Basic Authorization value, or null. */
    public static String[] credentials(String auth) {
        if (auth == null) return null;
        auth = auth.trim();
        if (!auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        try {
            String s = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int i = s.indexOf(':');
            if (i < 0) return null;
            return new String[]{s.substring(0, i), s.substring(i + 1)};
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /** What Details.generateHeaderToken(mobile, pin) builds. */
    public static String token(String mobile, String pin) {
        return "Basic " + Base64.getEncoder().encodeToString((mobile + ":" + pin).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, List<String>> parseUrlEncoded(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return s;
        }
    }

    private void parseMultipart(String contentTypeLower) {
        String ct = header("Content-Type");
        int bi = contentTypeLower.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            readPart(start, end);
            pos = next;
        }
    }

    private void readPart(int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, start);
        if (h < 0 || h > end) return;
        String head = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null, filename = null, type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = param(line, "name");
                filename = param(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        int dataStart = h + sep.length;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        parts.add(new Part(name, filename, type, data));
    }

    private static String param(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            int i = p.indexOf('=');
            if (i < 0) continue;
            if (!p.substring(0, i).trim().equalsIgnoreCase(key)) continue;
            String v = p.substring(i + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
