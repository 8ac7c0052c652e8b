/*
 * Stand-in for the app's two servers, its API server (ApiUrls.getApiUrl()) and its sign-in server
 * (ApiUrls.getCasUrl()), which can't be had here. Test scope only: it never ships in the app.
 * One JDK HttpServer on 127.0.0.1 at a free port answers the API under "/app/" and the sign-in
 * server under "/cas/" (the API has a folder of its own because the app sends some paths with a
 * second leading slash, "//api/...", which the JDK server refuses at the root). Each area registers its routes from its own class (AccountRoutes,
 * SocialRoutes, ...); replies are computed from the Store, seeded from the data files beside this.
 * A test that needs one reply after another may hold back the replies on a path (hold, release).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    /** Answers one call: a String is sent as plain text, a byte[] or Reply as is, anything else as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply with its own status and content type. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final String[] DATA = {"account", "social", "college", "scores", "study", "shop"};

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /** For a test that needs one reply after another: calls on a held path wait until it is released. */
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private BackendServer() throws IOException {
        store = Store.seed(DATA);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(threads);
        http.createContext("/", this::serve);
        new AccountRoutes().register(this);
        new SocialRoutes().register(this);
        new CollegeRoutes().register(this);
        new ScoreRoutes().register(this);
        new StudyRoutes().register(this);
        new ShopRoutes().register(this);
    }

    /** Starts a stand-in with a freshly seeded store on 127.0.0.1 at a free port. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** The API base, as the app's `config_url` setting holds it. */
    public String apiUrl() {
        return root() + "app/";
    }

    /** The sign-in base, as the app's `config_cas_url` setting holds it. */
    public String casUrl() {
        return root() + "cas/";
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Calls being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Holds back the replies on the path (named as in route) until release. */
    public void hold(String path) {
        held.putIfAbsent(normalize(path), new CountDownLatch(1));
    }

    public void release(String path) {
        held.remove(normalize(path)).countDown();
    }

    /** Registers a path such as "api/checkVersion" or "cas/v1/login"; a path registered twice is a mistake. */
    public void route(String path, Handler handler) {
        if (routes.putIfAbsent(normalize(path), handler) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /**
     * The route of a request path: repeated slashes collapsed, the leading slash and the API's
     * folder dropped ("/app//api/x" and "/app/api/x" are "api/x"; "/cas/v1/login" stays "cas/v1/login").
     */
    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").replaceFirst("^/", "").replaceFirst("^app/", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Call call = new Call(this, exchange);
            CountDownLatch gate = held.get(call.path);
            if (gate != null) {
                gate.await();
            }
            Object result;
            Handler handler = routes.get(call.path);
            synchronized (store) {
                if (handler != null) {
                    result = handler.handle(call);
                } else if ("PUT".equals(call.method)) {
                    store.putBlob(call.path, call.body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    result = "";
                } else if (store.blob(call.path.replaceFirst("^photo/", "")) != null) {
                    // a kept file is served at its name, and a picture also as photo/<name>
                    Store.Blob blob = store.blob(call.path.replaceFirst("^photo/", ""));
                    result = new Reply(200, blob.contentType, blob.bytes);
                } else {
                    System.out.println("no route: " + call.method + " " + call.path);
                    result = new Reply(404, "application/json;charset=utf-8", JSON.toJSONString(
                            call.error("404", "no route: " + call.path)).getBytes(StandardCharsets.UTF_8));
                }
            }
            send(exchange, call, result);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, null, new Reply(500, "text/plain;charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, Call call, Object result) throws IOException {
        Reply reply;
        if (result instanceof Reply) {
            reply = (Reply) result;
        } else if (result instanceof byte[]) {
            reply = new Reply(200, "application/octet-stream", (byte[]) result);
        } else if (result instanceof String) {
            reply = new Reply(200, "text/plain;charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
        } else {
            reply = new Reply(200, "application/json;charset=utf-8",
                    JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8));
        }
        if (Boolean.getBoolean("backend.trace") && call != null) {
            System.out.println("backend: " + call.method + " " + call.path + " " + call.bodyText()
                    + " -> " + reply.status + " " + new String(reply.body, StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }
}
