package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the shop's web API server, which can't be had. It listens on 127.0.0.1 on a free
 * port, keeps an in-memory Store seeded from stubs/data/shop.json, and answers each endpoint that
 * the app calls by computing the reply from the request body and the store. Requests come as
 * POST {base}?url=&lt;endpoint&gt; with a JSON body; replies are
 * {"status":{"succeed":1|0,"error_code":..,"error_desc":..},"data":..,"paginated":{..}}.
 * Pictures are served from stubs/data/img under /img/&lt;name&gt;.
 *
 * Start: ShopServer server = ShopServer.start(); then server.useForApp() points
 * ApiConfig.getApiBaseUrl() at it (system property shop.api.base). Stop with server.stop().
 *
 * Adding endpoints: write a class for your area in this package with
 *     static void register(ShopServer server) {
 *         server.handle("area/path", req -> { ... return req.ok(data); });
 *     }
 * (req.body is the JSON body, req.store the data, req.session() the caller's session, req.fail(..)
 * a failure reply), and add YourArea::register to AREAS below.
 */
public class ShopServer {

    /** One endpoint: computes the whole reply from the request. */
    public interface Endpoint {
        JSONObject handle(Request req) throws Exception;
    }

    interface Area {
        void register(ShopServer server);
    }

    static final List<Area> AREAS = Arrays.<Area>asList(
            ShopEndpoints::register,
            HomeEndpoints::register,
            CartEndpoints::register,
            ExpressEndpoints::register,
            KeeperExpressEndpoints::register,
            SellerEndpoints::register,
            StartHomeEndpoints::register,
            CourierEndpoints::register,
            MerchantEndpoints::register,
            KeeperEndpoints::register,
            SkScreensEndpoints::register,
            MessageEndpoints::register,
            CheckoutEndpoints::register,
            PayEndpoints::register,
            SignEndpoints::register,
            SignUpEndpoints::register,
            QuickpayEndpoints::register,
            OrderEndpoints::register,
            UserEndpoints::register,
            GoodsEndpoints::register,
            PlacesEndpoints::register);

    public final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final File imageDir;

    private ShopServer(File dataDir) throws IOException, org.json.JSONException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        imageDir = new File(dataDir, "img");
        store = new Store(new File(dataDir, "shop.json"), this);
        for (Area area : AREAS) {
            area.register(this);
        }
        http.createContext("/sites/api/", this::serveApi);
        http.createContext("/img/", this::serveImage);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on the seed data in stubs/data (or the directory property shop.data names). */
    public static ShopServer start() throws IOException, org.json.JSONException {
        return new ShopServer(new File(System.getProperty("shop.data", "stubs/data")));
    }

    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String apiBaseUrl() {
        return "http://127.0.0.1:" + port() + "/sites/api/?url=";
    }

    /** The URL of a picture in stubs/data/img; a full URL is kept as it is. */
    public String imageUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return "http://127.0.0.1:" + port() + "/img/" + name;
    }

    /** Points the app's ApiConfig.getApiBaseUrl() at this server. */
    public ShopServer useForApp() {
        System.setProperty("shop.api.base", apiBaseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String path = query(ex.getRequestURI().getRawQuery(), "url");
        String raw = new String(readAll(ex.getRequestBody()), "UTF-8");
        JSONObject reply;
        Endpoint endpoint = path == null ? null : endpoints.get(path);
        try {
            JSONObject body = raw.trim().isEmpty() ? new JSONObject() : new JSONObject(raw);
            Request req = new Request(this, path, body);
            if (endpoint == null) {
                reply = req.fail(404, "unknown endpoint: " + path);
            } else {
                synchronized (store) {
                    reply = endpoint.handle(req);
                }
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("status", new JSONObject().put("succeed", 0).put("error_code", 500)
                        .put("error_desc", String.valueOf(e)));
            } catch (Exception ignored) {
            }
        }
        log(path + " <- " + raw + "\n    -> " + reply);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
    }

    private void serveImage(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        File file = new File(imageDir, name);
        if (!file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String query(String rawQuery, String key) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(key)) {
                return URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[shop-server] " + line);
    }

    /** Runs the server on its own until the process ends, printing its base URL. */
    public static void main(String[] args) throws Exception {
        ShopServer server = start();
        System.out.println(server.apiBaseUrl());
        Thread.currentThread().join();
    }
}
