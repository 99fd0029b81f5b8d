// Stand-in backend for tests -- NOT the real service. A local HTTP server with in-memory state.
// Start: cd stubs/backend && mvn -B -q -o package &&
//   java -cp target/backend-standin-1.0.jar:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar standin.backend.ShopServer [port]
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in backend: {@code ShopServer s = ShopServer.start(); s.baseUrl(); s.close();}.
 * Routes by path: commerce + payments under /v1/, marketing under /v1/marketing/, content under
 * /content/, identity under /connect/ (or /auth/connect/), GraphQL at /marketplace-experience and
 * /v1/alpha/wishlists/graphql.
 */
public final class ShopServer implements AutoCloseable {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An HTTP failure answered with the error JSON shape the app's RequestError parses. */
    static final class ApiError extends RuntimeException {
        final int code, errorCode;
        ApiError(int code, String msg) { this(code, code, msg); }
        /** With an error code of the service's own (the body's Code) other than the HTTP status. */
        ApiError(int code, int errorCode, String msg) { super(msg); this.code = code; this.errorCode = errorCode; }
    }

    /** A response with an explicit status. */
    static final class Resp {
        final int code; final Object body;
        Resp(int code, Object body) { this.code = code; this.body = body; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** One parsed request. */
    static final class Req {
        String method, path, body;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, List<String>> qAll = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        Store.Session session;

        String q(String k) { return q.get(k); }
        String q(String k, String def) { String v = q.get(k); return v == null || v.isEmpty() ? def : v; }
        int qInt(String k, int def) {
            String v = q.get(k);
            if (v == null || v.isEmpty()) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new ApiError(400, "Query parameter '" + k + "' must be a number"); }
        }
        int pInt(String k) {
            try { return Integer.parseInt(p.get(k)); } catch (NumberFormatException e) { throw new ApiError(400, "Path segment '" + k + "' must be a number"); }
        }
        String header(String k) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(k) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }
        JsonElement json() {
            if (body == null || body.isBlank()) throw new ApiError(400, "A JSON body is required");
            try { return JsonParser.parseString(body); } catch (RuntimeException e) { throw new ApiError(400, "Malformed JSON body"); }
        }
        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new ApiError(400, "A JSON object body is required");
            return e.getAsJsonObject();
        }
        /** Form fields (application/x-www-form-urlencoded) or, failing that, a JSON object's strings. */
        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            if (body == null || body.isBlank()) return m;
            String t = body.trim();
            if (t.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : obj().entrySet())
                    if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
                return m;
            }
            parseQuery(t, m, null);
            return m;
        }
        Store.Session need() {
            if (session == null) throw new ApiError(401, "A valid bearer token is required");
            return session;
        }
    }

    private static final class Route {
        final String method; final String[] segs; final Handler h;
        Route(String method, String pattern, Handler h) {
            this.method = method; this.h = h;
            this.segs = pattern.replaceAll("^/+|/+$", "").split("/");
        }
        boolean match(String method, String[] parts, Map<String, String> out) {
            if (!this.method.equals(method) || parts.length != segs.length) return false;
            Map<String, String> m = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                String s = segs[i];
                if (s.startsWith("{")) m.put(s.substring(1, s.length() - 1), parts[i]);
                else if (!s.equalsIgnoreCase(parts[i])) return false;
            }
            out.putAll(m);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store;
    private final HttpServer http;

    void on(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private ShopServer(int port) throws IOException {
        store = Store.load();
        CommerceApi.register(this, store);
        OtherApis.register(this, store);
        // The JDK server closes keep-alive connections idle for 30 s; the app's OkHttp pools them for its default 5 minutes
        // and does not retry, so the next request after a pause would fail. Read once, when the JVM's first HttpServer is made.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "standin-backend"); t.setDaemon(true); return t; }));
        http.start();
        store.baseUrl = baseUrl();
        Checkouts.seedPastOrders(store);
    }

    /** Starts on a free loopback port. */
    public static ShopServer start() {
        return start(0);
    }

    public static ShopServer start(int port) {
        try { return new ShopServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public int port() { return http.getAddress().getPort(); }

    /** The last message the shop sent to this email address (its one-time password), or null. */
    public String lastMessageTo(String email) { return store.outbox.get(email); }

    /** The names of the /images/... files served so far, in order. */
    public List<String> imagesServed() { synchronized (store) { return new ArrayList<>(store.imagesServed); } }

    @Override public void close() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    static void parseQuery(String raw, Map<String, String> first, Map<String, List<String>> all) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            first.putIfAbsent(k, v);
            if (all != null) all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void serve(HttpExchange ex) throws IOException {
        int code; Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            r.headers = ex.getRequestHeaders();
            parseQuery(ex.getRequestURI().getRawQuery(), r.q, r.qAll);
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = r.header("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.session = store.session(auth.substring(7).trim());
            String path = r.path.replaceAll("/+$", "");
            if (path.startsWith("/auth/")) path = path.substring(5);
            String[] parts = path.replaceAll("^/+", "").split("/");
            for (int i = 0; i < parts.length; i++) parts[i] = dec(parts[i]);
            Route hit = null; boolean pathKnown = false;
            for (Route rt : routes) {
                Map<String, String> m = new LinkedHashMap<>();
                if (rt.match(r.method, parts, m)) { hit = rt; r.p.putAll(m); break; }
                if (!pathKnown && rt.match(rt.method, parts, new LinkedHashMap<>())) pathKnown = true;
            }
            if (hit == null) throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such resource: ") + r.method + " " + r.path);
            Object res;
            synchronized (store) { res = hit.h.handle(r); }
            if (res instanceof Resp) { code = ((Resp) res).code; out = ((Resp) res).body; }
            else if (res == null) { code = r.method.equals("POST") ? 200 : 204; out = null; }
            else { code = 200; out = res; }
        } catch (ApiError e) {
            code = e.code; out = errorBody(e.code, e.errorCode, e.getMessage());
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            code = 500; out = errorBody(500, 500, "Stand-in backend failure: " + e);
        } catch (Exception e) {
            code = 500; out = errorBody(500, 500, String.valueOf(e));
        }
        byte[] bytes;
        // Written under the lock too: a handler may answer with live state that another request changes.
        synchronized (store) {
            bytes = out == null ? new byte[0] : out instanceof OtherApis.Png ? ((OtherApis.Png) out).bytes
                    : (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", out instanceof OtherApis.Png ? "image/png" : "application/json; charset=utf-8");
        if (code == 204 || bytes.length == 0) {
            ex.sendResponseHeaders(code == 200 ? 204 : code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
        ex.close();
    }

    /** {"errors":[{"Code":..,"Message":..,"DeveloperMessage":..}]} as read by toolkit RequestError/Error. */
    static JsonObject errorBody(int code, int errorCode, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("Code", errorCode);
        e.addProperty("Message", msg);
        e.addProperty("DeveloperMessage", msg);
        e.addProperty("MoreInformation", "stand-in backend");
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        a.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", a);
        // OAuth-style callers (identity) read these two.
        o.addProperty("error", code == 400 ? "invalid_request" : code == 401 ? "invalid_grant" : "error");
        o.addProperty("error_description", msg);
        return o;
    }
}
