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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the shop's web API server, which can't be had. It listens on 127.0.0.1 on a free
 * port, keeps an in-memory Store seeded from stubs/data/shop.json, and answers each endpoint that
 * the app calls by computing the reply from the request body and the store. Requests come as
 * POST {base}?url=&lt;endpoint&gt; with a JSON body (or, with files, a multipart form whose "json"
 * part is that body); replies are
 * {"status":{"succeed":1|0,"error_code":..,"error_desc":..},"data":..,"paginated":{..}}.
 * Pictures are served from stubs/data/img, the uploaded ones from the store, and each shop's QR code
 * (seller_qrcode_&lt;id&gt;.png, drawn by SellerEndpoints.qrcode), under /img/&lt;name&gt;.
 *
 * Start: ShopServer server = ShopServer.start(); then server.useForApp() points
 * ApiConfig.getApiBaseUrl() at it (system property shop.api.base). Stop with server.stop().
 *
 * Adding endpoints: write a class for your area in this package with
 *     static void register(ShopServer server) {
 *         server.handle("area/path", req -> { ... return req.ok(data); });
 *     }
 * (req.body is the JSON body, req.files the uploaded files' stored names, req.store the data,
 * req.session() the caller's session, req.fail(..) a failure reply), and add YourArea::register
 * to AREAS below.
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
        byte[] bytes = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, List<String>> files = new LinkedHashMap<>();
        String raw = type != null && type.startsWith("multipart/form-data")
                ? multipart(bytes, type.substring(type.indexOf("boundary=") + 9), files) : new String(bytes, "UTF-8");
        JSONObject reply;
        Endpoint endpoint = path == null ? null : endpoints.get(path);
        try {
            JSONObject body = raw.trim().isEmpty() ? new JSONObject() : new JSONObject(raw);
            Request req = new Request(this, path, body, files);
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

    /**
     * An upload (multipart/form-data, as the shopkeeper app sends pictures): the "json" part is
     * the request's JSON body, which is returned; each file part is kept in the store's uploads
     * and its stored name listed in files under the part's field name.
     */
    private String multipart(byte[] bytes, String boundary, Map<String, List<String>> files) throws IOException {
        String json = "";
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(store.keepUpload(file.group(1), content));
            } else if ("json".equals(name.group(1))) {
                json = new String(content, "UTF-8");
            }
        }
        return json;
    }

    private void serveImage(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        File file = new File(imageDir, name);
        byte[] picture;
        try {
            synchronized (store) {
                picture = store.uploads.containsKey(name) ? store.uploads.get(name) : SellerEndpoints.qrcode(store, name);
            }
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
        if (picture == null && !file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", picture != null ? picture : Files.readAllBytes(file.toPath()));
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
