// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end: a JDK HTTP server that answers the app's paths from the data
 * file (see {@link Data}) and the readings model ({@link Readings}).
 *
 * <p>Endpoints: each job's paths live in a class of their own with a static
 * {@code register(Map<String, Endpoint>)} that puts "rest/..." paths (no leading slash; a key
 * ending in "/*" matches every path under it), registered by one line in {@link #ROUTES}.
 * Parameters come from the query string and the form body, merged ({@link Params}); answers are
 * JSON (UTF-8). An unknown path answers 404.
 *
 * <p>Tests: {@link #ensureStarted()} starts one server per JVM on a free port and sets the system
 * property {@code sgj.url}, which the app's Constants.URL reads; when the property is already set
 * it does nothing. Under surefire {@link StubServerListener} calls it before the first test. Robolectric loads this class again in each sandbox, so the property is the only
 * thing shared, and the running server's data lives in the copy of the class loader that started
 * it. That is why tests read what the server stored over HTTP too: {@link #state} asks the stub-only
 * path {@code GET stub/state?kind=<section>&<field>=<value>...} for the matching items of a data
 * section; {@code stub/reset} reloads the data file. Facts that never change (users, devices,
 * readings) a test may take from its own {@link Data#get()} and {@link Readings}.
 *
 * <p>Alone: {@code mvn -q test-compile exec:java [-Dstub.port=PORT]} (default port 8080; -Dexec.args
 * would reach the build's aapt step too).
 */
public final class StubServer {

    public static final String URL_PROPERTY = "sgj.url";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** The times the answers carry. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Every path of the stand-in, each registered once. One line per endpoint class. */
    private static final Map<String, Endpoint> ROUTES = new LinkedHashMap<String, Endpoint>() {
        @Override
        public Endpoint put(String path, Endpoint e) {
            if (containsKey(path)) throw new IllegalStateException("path registered twice: " + path);
            return super.put(path, e);
        }
    };

    static {
        ROUTES.put("stub/state", StubServer::state);
        ROUTES.put("stub/reset", p -> { Data.reset(); return ok("reset"); });
        UserEndpoints.register(ROUTES);
        AlarmEndpoints.register(ROUTES);
        CrashEndpoints.register(ROUTES);
        UserCenterEndpoints.register(ROUTES);
        FishEndpoints.register(ROUTES);
        PowerQualityEndpoints.register(ROUTES);
        MonitorPointEndpoints.register(ROUTES);
        ReportEndpoints.register(ROUTES);
        FigureEndpoints.register(ROUTES);
        PowerEnergyEndpoints.register(ROUTES);
        PvEndpoints.register(ROUTES);
        TransformerEndpoints.register(ROUTES);
        EnvironmentEndpoints.register(ROUTES);
        ImproveEndpoints.register(ROUTES);
        HomeEndpoints.register(ROUTES);
        AppUpdateEndpoints.register(ROUTES);
    }

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        System.out.println("Stub server: " + start(port));
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one) and gives its URL, ending with "/". */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        // the public port is RawQueryFront's: it takes the app's unencoded JSON queries
        return "http://127.0.0.1:" + RawQueryFront.start(port, server.getAddress().getPort()) + "/";
    }

    /** For tests: one server per JVM, found through the system property sgj.url. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(URL_PROPERTY) != null) return;
            try {
                System.setProperty(URL_PROPERTY, start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** For tests: the running server's items of a data section whose fields equal the pairs. */
    public static JsonArray state(String section, String... pairs) {
        StringBuilder q = new StringBuilder("stub/state?kind=").append(enc(section));
        for (int i = 0; i + 1 < pairs.length; i += 2) q.append('&').append(enc(pairs[i])).append('=').append(enc(pairs[i + 1]));
        return JsonParser.parseString(fetch(q.toString())).getAsJsonArray();
    }

    /** For tests: drops every change the server's data has had. */
    public static void reset() {
        fetch("stub/reset");
    }

    private static String fetch(String path) {
        ensureStarted();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(URL_PROPERTY) + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object state(Params p) {
        String[] pairs = p.all().entrySet().stream().filter(e -> !"kind".equals(e.getKey()))
                .flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray(String[]::new);
        return Data.get().all(p.get("kind", ""), pairs);
    }

    // ------------------------------------------------------------------ answers

    /** {"code":"1","msg":msg}: the success shape the app's parsers read. */
    public static JsonObject ok(Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.add("msg", GSON.toJsonTree(msg));
        return o;
    }

    /** {"code":code,"msg":text}: a refusal. */
    public static JsonObject fail(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", text);
        return o;
    }

    /** An answer sent as it is: a file, a page, an error status. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Endpoint e = route(path);
            if (e == null) {
                reply = json(404, fail("404", "no such path: " + path));
            } else {
                Object answer = e.answer(params(ex, path));
                reply = answer instanceof Reply ? (Reply) answer
                        : json(200, answer instanceof String ? (String) answer : GSON.toJson(answer));
            }
        } catch (Exception err) {
            err.printStackTrace();
            reply = json(500, fail("500", String.valueOf(err)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Endpoint route(String path) {
        Endpoint e = ROUTES.get(path);
        for (int i = path.lastIndexOf('/'); e == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            e = ROUTES.get(path.substring(0, i) + "/*");
        }
        return e;
    }

    private static Params params(HttpExchange ex, String path) throws IOException {
        Map<String, String> values = Params.newMap();
        Params.parseForm(ex.getRequestURI().getRawQuery(), values);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> f : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                values.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!type.contains("json")) {
            Params.parseForm(body.trim(), values);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return new Params(path, "http://" + host + "/", body, values);
    }

    private static Reply json(int status, Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new Reply(status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
