package com.solderia.milk.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (the app's own server cannot be had here).
 * Plain JDK HttpServer on 127.0.0.1 with a tiny router: routes are registered by HTTP method and
 * path as RetrofitService writes it, without the leading "/" (e.g. "user/login",
 * "user/cart/clear"). A request for "/api/x" (relative Retrofit paths under the default base URL
 * http://127.0.0.1:8080/api/) and one for "/x" (paths written with a leading "/") both find route
 * "x"; an exact match wins.
 * The handlers live in area classes found by name: each of {@link #AREAS} that exists in this
 * package is instantiated (public no-arg constructor) and its {@code register(BackendServer)} is
 * called (a static register(BackendServer) works too).
 */
public class BackendServer {
    /** Area classes (simple names in this package), registered in this order when present. */
    public static final String[] AREAS = {
            "AccountApi", "HomeApi", "ShopApi", "SubscriptionApi", "MoneyApi", "ComplaintApi"};
    /** The path segment of RetrofitCall.BASE_URL. */
    public static final String BASE_PATH = "api/";

    private final ServerState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    /** Prints each request and its status when true (system property milk.server.log=true). */
    public boolean log = Boolean.getBoolean("milk.server.log");

    /** A server over the seed file at stubs/server/seed.json (relative to the working directory). */
    public BackendServer() {
        this(Paths.get(Seed.DEFAULT_PATH));
    }

    public BackendServer(Path seedFile) {
        this.state = new ServerState(Seed.load(seedFile));
        Json.clock = state::now;
        registerAreas();
    }

    // ------------------------------------------------------------------ lifecycle

    /** Listens on 127.0.0.1:port (0 picks a free port; see {@link #port()}). */
    public synchronized void start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port() + "/");
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    /** The port it listens on (-1 before start). */
    public synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public ServerState state() {
        return state;
    }

    /** The last OTP the server "sent by SMS" to that mobile, or null. */
    public String lastOtp(String mobile) {
        synchronized (state) {
            return state.otps.get(mobile);
        }
    }

    /** Moves the server's clock to that date (null: back to the real date). */
    public void setToday(LocalDate date) {
        synchronized (state) {
            state.setToday(date);
        }
    }

    /** Moves the server's clock to that moment (null: back to the real time). */
    public void setNow(LocalDateTime now) {
        synchronized (state) {
            state.setNow(now);
        }
    }

    // ------------------------------------------------------------------ router

    public void get(String path, Handler h) {
        route("GET", path, h);
    }

    public void post(String path, Handler h) {
        route("POST", path, h);
    }

    /** Registers a handler; a second handler for the same method and path is an error. */
    public void route(String method, String path, Handler h) {
        String key = method.toUpperCase(Locale.ROOT) + " " + strip(path);
        if (routes.containsKey(key)) throw new IllegalStateException("route registered twice: " + key);
        routes.put(key, h);
    }

    private static String strip(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private void registerAreas() {
        for (String name : AREAS) {
            Class<?> c;
            try {
                c = Class.forName(BackendServer.class.getPackage().getName() + "." + name);
            } catch (ClassNotFoundException e) {
                System.err.println("[server] area " + name + " not present");
                continue;
            }
            try {
                Method m = c.getMethod("register", BackendServer.class);
                Object target = Modifier.isStatic(m.getModifiers()) ? null : c.getConstructor().newInstance();
                m.invoke(target, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register area " + name + ": " + e, e);
            }
        }
    }

    /**
     * True when the api-call-type header equals Details.API_TYPE (a compile-time constant, so
     * reading it does not load the Android-dependent Details class).
     */
    boolean apiTypeOk(String value) {
        return value != null && value.trim().equals(com.solderia.milk.common.Details.API_TYPE);
    }

    private Handler find(String method, String rawPath) {
        String p = strip(rawPath);
        Handler h = routes.get(method + " " + p);
        if (h == null && p.startsWith(BASE_PATH)) h = routes.get(method + " " + p.substring(BASE_PATH.length()));
        return h;
    }

    private String routeOf(String method, String rawPath) {
        String p = strip(rawPath);
        if (routes.containsKey(method + " " + p)) return p;
        return p.startsWith(BASE_PATH) ? p.substring(BASE_PATH.length()) : p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status;
        Object body;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        try {
            byte[] in;
            try (InputStream is = ex.getRequestBody()) {
                in = is.readAllBytes();
            }
            Handler h = find(method, path);
            if (h == null) {
                status = 404;
                body = Json.envelope("404", null, "No such endpoint: " + method + " " + path);
            } else {
                Request req = new Request(this, method, path, routeOf(method, path), uri.getRawQuery(),
                        ex.getRequestHeaders(), in);
                Object out;
                synchronized (state) {
                    out = h.handle(req);
                }
                if (out instanceof Reply) {
                    status = ((Reply) out).status;
                    body = ((Reply) out).body;
                } else {
                    status = 200;
                    body = out;
                }
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.envelope("500", null, "Server error: " + e);
        }
        if (log) System.out.println("[server] " + method + " " + uri + " -> " + status);
        byte[] bytes;
        String type;
        if (body instanceof String) {
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "application/octet-stream";
        } else {
            JsonElement tree = Json.tree(body);
            bytes = Json.GSON.toJson(tree).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    /** Runs the stand-in alone: java ... com.solderia.milk.server.BackendServer [port]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new BackendServer().start(port);
        Thread.currentThread().join();
    }
}
