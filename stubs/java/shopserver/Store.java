package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data: seeded from one JSON file (config, payments, regions, categories,
 * shops, goods, home banners, accounts, delivery tasks, notifications), then changed in memory by
 * the endpoints. Sessions are found by the token the app sends. SMS and captcha codes are made
 * here, kept here (a test reads them from smsCodes / captchas) and logged (a user reads the log).
 */
public class Store {

    /** What the server knows of one token: its signed-in account, cart and collection. */
    public static class Session {
        public final String token;
        public String accountId;
        public final List<JSONObject> cart = new ArrayList<>();
        public final LinkedHashSet<String> collects = new LinkedHashSet<>();
        public String captcha;

        Session(String token) {
            this.token = token;
        }
    }

    public final JSONObject seed;
    public final Map<String, Session> sessions = new HashMap<>();
    /** mobile (or mail address) -> the last code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** token -> the last captcha code shown to it. */
    public final Map<String, String> captchas = new HashMap<>();
    /** The pictures the app uploaded (stored name -> bytes), served under /img/ beside the seed's. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(File seedFile, ShopServer server) throws IOException, org.json.JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
    }

    public JSONArray list(String name) {
        JSONArray a = seed.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            try {
                seed.put(name, a);
            } catch (Exception ignored) {
            }
        }
        return a;
    }

    /** The item of list name whose field key equals value, or null. */
    public JSONObject find(String name, String key, String value) {
        JSONArray a = list(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Takes item (the very object) out of list name. */
    public void remove(String name, JSONObject item) {
        JSONArray a = list(name);
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == item) {
                a.remove(i);
                return;
            }
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Keeps an uploaded file under a new name (with the file's extension) and returns that name. */
    public synchronized String keepUpload(String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String name = "upload" + newId() + (dot < 0 ? "" : fileName.substring(dot));
        uploads.put(name, bytes);
        return name;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The session of token; an unknown or empty token gets a new guest session. */
    public Session session(String token) {
        if (token == null || token.isEmpty()) {
            token = newToken();
        }
        Session s = sessions.get(token);
        if (s == null) {
            s = new Session(token);
            sessions.put(token, s);
        }
        return s;
    }

    public JSONObject account(String id) {
        return id == null ? null : find("accounts", "id", id);
    }

    /**
     * Checks name (account name or mobile) and password of an account of kind ("user",
     * "merchant", "express"); on success the session of token is signed in to it and returned.
     */
    public Session signIn(String token, String kind, String name, String password) {
        JSONArray a = list("accounts");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString("kind").equals(kind)
                    && (o.optString("name").equals(name) || o.optString("mobile").equals(name))
                    && o.optString("password").equals(password)) {
                Session s = session(token);
                s.accountId = o.optString("id");
                return s;
            }
        }
        return null;
    }

    private String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public String makeSmsCode(String mobile) {
        String c = code(6);
        smsCodes.put(mobile, c);
        ShopServer.log("SMS code for " + mobile + ": " + c);
        return c;
    }

    public String makeCaptcha(String token) {
        String c = code(4);
        captchas.put(token, c);
        ShopServer.log("captcha for token " + token + ": " + c);
        return c;
    }
}
