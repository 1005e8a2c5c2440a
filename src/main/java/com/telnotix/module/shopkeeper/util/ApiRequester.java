/*
 * Sends the shopkeeper's API calls in the background and fans their replies out to listeners.
 * send() records a Call in pending, runs exchange() on the shared thread pool and posts the reply
 * back to the main looper, where deliver() passes it to each callback unless the Call was
 * cancelled in between. Every public post and upload method ends in send(); they differ only in
 * how the field names for files are formed. The static owners map links each callback to the
 * requesters it was added to, so cancelAll can stop every request of a screen without keeping
 * those requesters alive.
 */
package com.telnotix.module.shopkeeper.util;

import android.os.Handler;
import android.os.Looper;

import com.telnotix.consts.ApiConfig;
import com.telnotix.module.shopkeeper.hamster.callback.ApiCallback;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.RequestInfo;
import com.telnotix.module.shopkeeper.hamster.model.StateEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shopkeeper's HTTP client. Each call posts its JSON body to ApiConfig.getApiBaseUrl() + path
 * (an upload sends it as the "json" part of a multipart form, beside the files) on a worker
 * thread, and hands the reply text back on the main thread to every registered callback, together
 * with the very path string and request object it was sent with. A request sent with a
 * RequestInfo comes back to onHttpResponse(.., RequestInfo), one sent with a StateEntity to
 * onMessageResponse(.., StateEntity), any other to onHttpResponse and onMessageResponse. A reply
 * that can't be had (no connection) comes back as an empty text. Cancelling a path drops the
 * replies of every request to it still pending.
 */
public class ApiRequester {

    /**
     * Shared by every requester. A cached pool starts a new thread whenever all of its threads are
     * busy, so requests run side by side and can reply out of order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    // every requester a callback is registered with, so ApiCallback.cancel() can reach them
    private static final Map<ApiCallback, List<WeakReference<ApiRequester>>> owners =
            Collections.synchronizedMap(new WeakHashMap<ApiCallback, List<WeakReference<ApiRequester>>>());

    /**
     * Callbacks of this requester, each held at most once; deliver() reads them on the main
     * thread.
     */
    private final ArrayList<ApiCallback> callbacks = new ArrayList<ApiCallback>();
    /**
     * Requests sent but not yet delivered or cancelled. Iterating this list needs a synchronized
     * block on the list itself, as cancel and cancelAll use, because the synchronized wrapper
     * guards only single calls.
     */
    private final List<Call> pending = Collections.synchronizedList(new ArrayList<Call>());

    /**
     * One sent request. cancel() sets cancelled and disconnects the connection that exchange()
     * stores once it opens it. Both fields are volatile because the worker thread and the main
     * thread both touch them.
     */
    private static class Call {
        final String path;
        volatile boolean cancelled;
        volatile HttpURLConnection connection;

        Call(String path) {
            this.path = path;
        }
    }

    /**
     * Adding the same callback twice is ignored. The owners entry holds the callback as a weak key
     * and this requester through a WeakReference, so the map keeps neither alive; a collected
     * requester just reads as null in cancelAll.
     */
    public void addListener(ApiCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            synchronized (owners) {
                List<WeakReference<ApiRequester>> list = owners.get(callback);
                if (list == null) {
                    list = new ArrayList<WeakReference<ApiRequester>>();
                    owners.put(callback, list);
                }
                list.add(new WeakReference<ApiRequester>(this));
            }
        }
    }

    /**
     * Same as addListener, as is setCallback below.
     */
    public void addResponseListener(ApiCallback callback) {
        addListener(callback);
    }

    public void setCallback(ApiCallback callback) {
        addListener(callback);
    }

    /**
     * post, postJson and sendRequest all send the body alone as JSON, with no files; they differ
     * only in name.
     */
    public void post(String path, String body, ApiRequest request) {
        send(path, body, null, null, request);
    }

    public void postJson(String path, String body, ApiRequest request) {
        send(path, body, null, null, request);
    }

    public void sendRequest(String path, String body, ApiRequest request) {
        send(path, body, null, null, request);
    }

    /** Sends the body with each file under the one field name. */
    public void upload(String path, String body, String name, ArrayList<String> files, ApiRequest request) {
        // Each file goes under the same field name; sameName builds one copy of that name per
        // file.
        send(path, body, sameName(name, files), files, request);
    }

    public void uploadFiles(String path, String body, String name, ArrayList<String> files, ApiRequest request) {
        send(path, body, sameName(name, files), files, request);
    }

    public void sendRequestWithFiles(String path, String body, String name, ArrayList<String> files, ApiRequest request) {
        send(path, body, sameName(name, files), files, request);
    }

    public void uploadImagesArray(String path, String body, String name, ArrayList<String> files, ApiRequest request) {
        send(path, body, sameName(name, files), files, request);
    }

    public void uploadImagesList(String path, String body, String name, ArrayList<String> files, ApiRequest request) {
        send(path, body, sameName(name, files), files, request);
    }

    /** Sends the body with file i under field name i. */
    public void uploadImages(String path, String body, ArrayList<String> names, ArrayList<String> files, ApiRequest request) {
        send(path, body, names, files, request);
    }

    /**
     * Every pending request whose path equals the given one is marked, disconnected if its
     * connection is already open, and taken out of pending. If the connection isn't open yet, the
     * worker still sends the request, but the cancelled check in send() drops its reply. A request
     * to the same path sent after this call is not affected.
     */
    public void cancel(String path) {
        synchronized (pending) {
            Iterator<Call> it = pending.iterator();
            while (it.hasNext()) {
                Call call = it.next();
                if (call.path.equals(path)) {
                    call.cancelled = true;
                    HttpURLConnection connection = call.connection;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    it.remove();
                }
            }
        }
    }

    public void cancelRequest(String path) {
        cancel(path);
    }

    /** Called when the waiting dialog of a path is cancelled: that path's reply is dropped. */
    public void onMessage(String path) {
        cancel(path);
    }

    /** Drops every pending request of each requester the callback is registered with. */
    public static void cancelAll(ApiCallback callback) {
        // Requesters are gathered first under the owners lock, and each one's paths are copied
        // under its pending lock, because cancel() removes from pending and would break an
        // iteration still running over it. Two pending calls to one path give that path twice; the
        // second cancel finds nothing left to cancel.
        List<ApiRequester> list = new ArrayList<ApiRequester>();
        synchronized (owners) {
            List<WeakReference<ApiRequester>> found = owners.get(callback);
            if (found != null) {
                for (WeakReference<ApiRequester> ref : found) {
                    ApiRequester requester = ref.get();
                    if (requester != null) {
                        list.add(requester);
                    }
                }
            }
        }
        for (ApiRequester requester : list) {
            ArrayList<String> paths = new ArrayList<String>();
            synchronized (requester.pending) {
                for (Call call : requester.pending) {
                    paths.add(call.path);
                }
            }
            for (String path : paths) {
                requester.cancel(path);
            }
        }
    }

    /**
     * Makes one copy of name per file, so the names line up with the files by index. For example,
     * name "img" with three files gives ["img","img","img"], and null files give an empty list.
     */
    private static ArrayList<String> sameName(String name, ArrayList<String> files) {
        ArrayList<String> names = new ArrayList<String>();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                names.add(name);
            }
        }
        return names;
    }

    private void send(final String path, final String body, final List<String> names,
                      final List<String> files, final ApiRequest request) {
        // The Call is put in pending before the task is queued, so a cancel made right after send
        // still finds it.
        final Call call = new Call(path);
        pending.add(call);
        final String url = ApiConfig.getApiBaseUrl() + path;
        DebugLog.log("===" + path + "===" + body);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                // Any IOException, whether from a timeout, a failed connection or a cancelled one,
                // becomes an empty reply, so callbacks see "" rather than an error.
                try {
                    reply = exchange(call, url, body, names, files);
                } catch (IOException e) {
                    DebugLog.log("===" + path + "===" + e);
                    reply = "";
                }
                final String text = reply;
                // The reply goes back through the main looper, so callbacks run on the UI thread.
                // The cancelled check runs there, at delivery time, so a cancel made after the
                // reply arrived but before this runs still drops it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.cancelled) {
                            return;
                        }
                        // Removed only on delivery; a cancelled call was already removed by
                        // cancel().
                        pending.remove(call);
                        deliver(path, text, request);
                    }
                });
            }
        });
    }

    private void deliver(String path, String body, ApiRequest request) {
        // Iterates over a copy, so a callback that adds a listener during delivery doesn't disturb
        // the loop. RequestInfo is tested first. A null request is neither type, so it gets both
        // onHttpResponse and onMessageResponse.
        for (ApiCallback callback : new ArrayList<ApiCallback>(callbacks)) {
            if (request instanceof RequestInfo) {
                callback.onHttpResponse(path, body, (RequestInfo) request);
            } else if (request instanceof StateEntity) {
                callback.onMessageResponse(path, body, (StateEntity) request);
            } else {
                callback.onHttpResponse(path, body, request);
                callback.onMessageResponse(path, body, request);
            }
        }
    }

    private static String exchange(Call call, String url, String body, List<String> names,
                                   List<String> files) throws IOException {
        // The connection is stored on the Call before any byte is sent, so cancel() can disconnect
        // it from then on; the finally block disconnects it in every case.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        call.connection = connection;
        try {
            // HttpURLConnection timeouts are in milliseconds: 15 s to connect and 30 s for each
            // read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            byte[] payload;
            // A null or empty file list sends the body alone as JSON. Otherwise everything goes as
            // multipart, with a boundary built from System.nanoTime() so that it changes from one
            // request to the next.
            if (files == null || files.isEmpty()) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                payload = body.getBytes("UTF-8");
            } else {
                String boundary = "----TelnoTixKeeper" + System.nanoTime();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                payload = multipart(boundary, body, names, files);
            }
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(payload);
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, so a server error body still
            // comes back as text; when that stream is null the reply is empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            // The whole reply is buffered and decoded as UTF-8 in one go, so a multibyte character
            // split across two reads is still decoded whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Builds the whole form in memory, files included: first the "json" part holding the body,
     * then one part per file, then the closing "--boundary--" line. File i takes names[i] when
     * there is one, else "file". For example, names ["a"] with two files give the parts "a" and
     * "file".
     */
    private static byte[] multipart(String boundary, String body, List<String> names,
                                    List<String> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"json\"\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n\r\n").getBytes("UTF-8"));
        out.write(body.getBytes("UTF-8"));
        out.write("\r\n".getBytes("UTF-8"));
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            String name = names != null && i < names.size() ? names.get(i) : "file";
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
