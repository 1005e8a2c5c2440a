package com.telnotix.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telnotix.base.request.RequestCallback;
import com.telnotix.consts.ApiConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request layer's HTTP client: posts a JSON body to ApiConfig.getApiBaseUrl() + path on a
 * background thread and hands the reply body to the registered listeners on the main thread,
 * keyed by the very path String the caller passed (callers compare it with ==). A failed
 * connection is handed on as an empty body, so the callers' parse-error path runs. A cancelled
 * request delivers nothing. Each client keeps the session cookies of its own cookie type.
 * postWithCache also keeps the last good reply of each cache key for the whole process and hands
 * it on at once, before the fresh reply.
 */
public class MyHttpUtil {

    /** Which stored session cookies travel with the requests: the shopper's or the admin's. */
    public enum CookieType {
        TELNOTIX_TOKEN,
        TELNOTIX_ADMIN_TOKEN
    }

    private static final String TAG = "MyHttpUtil";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<CookieType, Map<String, String>> COOKIES = new HashMap<>();
    private static final Map<String, String> CACHE = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RequestCallback> listeners = new ArrayList<>();
    private final List<Call> running = new ArrayList<>();
    private CookieType cookieType = CookieType.TELNOTIX_TOKEN;

    private static class Call {
        final String key;
        final String path;
        final String tag;
        volatile boolean cancelled;

        Call(String key, String path, String tag) {
            this.key = key;
            this.path = path;
            this.tag = tag;
        }
    }

    public void setCookieType(CookieType type) {
        this.cookieType = type;
    }

    public CookieType getCookieType() {
        return cookieType;
    }

    public void register(RequestCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(RequestCallback listener) {
        register(listener);
    }

    public void setOnResponseListener(RequestCallback listener) {
        register(listener);
    }

    public void post(String path, String body) {
        postWithTag(path, path, body);
    }

    public void sendRequest(String path, String body) {
        postWithTag(path, path, body);
    }

    public void request(String path, String body) {
        postWithTag(path, path, body);
    }

    public void send(String path, String body) {
        postWithTag(path, path, body);
    }

    /**
     * The reply reaches the listeners under path; tag only names the request for cancel, so one
     * tag can stand for several paths.
     */
    public void postWithTag(String path, String tag, String body) {
        start(new Call(path, path, tag), body, false);
    }

    /**
     * Posts to path and hands the reply on under key (the cache key); a reply kept for key from
     * an earlier call is handed on first.
     */
    public void postWithCache(final String key, String path, String body) {
        final String cached;
        synchronized (CACHE) {
            cached = CACHE.get(key);
        }
        final Call call = new Call(key, path, path);
        if (cached != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!call.cancelled) {
                        deliver(key, cached);
                    }
                }
            });
        }
        start(call, body, true);
    }

    private void deliver(String key, String reply) {
        for (RequestCallback listener : new ArrayList<>(listeners)) {
            listener.onResponse(key, reply);
        }
    }

    private void start(final Call call, final String body, final boolean keep) {
        final String path = call.path;
        synchronized (running) {
            running.add(call);
        }
        final String url = ApiConfig.getApiBaseUrl() + path;
        final CookieType type = cookieType;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String reply = execute(url, body, type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (running) {
                            running.remove(call);
                        }
                        if (call.cancelled) {
                            return;
                        }
                        if (keep && succeeded(reply)) {
                            synchronized (CACHE) {
                                CACHE.put(call.key, reply);
                            }
                        }
                        deliver(call.key, reply);
                    }
                });
            }
        });
    }

    /**
     * Cancels every running request whose path, tag or cache key is key; key may also be the full
     * URL.
     */
    public void cancel(String key) {
        if (key == null) {
            return;
        }
        String base = ApiConfig.getApiBaseUrl();
        if (key.startsWith(base)) {
            key = key.substring(base.length());
        }
        synchronized (running) {
            for (Call call : running) {
                if (key.equals(call.key) || key.equals(call.path) || key.equals(call.tag)) {
                    call.cancelled = true;
                }
            }
        }
    }

    public void cancelRequest(String key) {
        cancel(key);
    }

    /** Cancels every request of this client that is still running. */
    public void cancelAll() {
        synchronized (running) {
            for (Call call : running) {
                call.cancelled = true;
            }
        }
    }

    private static boolean succeeded(String reply) {
        try {
            return new JSONObject(reply).optJSONObject("status").optInt("succeed") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static String execute(String url, String body, CookieType type) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            String cookie = cookieHeader(type);
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            keepCookies(type, conn.getHeaderFields().get("Set-Cookie"));
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + url + " " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String cookieHeader(CookieType type) {
        StringBuilder sb = new StringBuilder();
        synchronized (COOKIES) {
            Map<String, String> jar = COOKIES.get(type);
            if (jar != null) {
                for (Map.Entry<String, String> e : jar.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(e.getKey()).append('=').append(e.getValue());
                }
            }
        }
        return sb.toString();
    }

    private static void keepCookies(CookieType type, List<String> setCookies) {
        if (setCookies == null) {
            return;
        }
        synchronized (COOKIES) {
            Map<String, String> jar = COOKIES.get(type);
            if (jar == null) {
                jar = new HashMap<>();
                COOKIES.put(type, jar);
            }
            for (String header : setCookies) {
                String pair = header.split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }
}
