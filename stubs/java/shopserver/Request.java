package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One call to the stand-in shop server: the endpoint path, the JSON body, the store, and the
 * helpers that build the replies the app's parsers read.
 */
public class Request {
    public final ShopServer server;
    public final Store store;
    public final String path;
    public final JSONObject body;
    /** The files of an upload, by field name: their names in the store's uploads. */
    public final Map<String, List<String>> files;

    Request(ShopServer server, String path, JSONObject body, Map<String, List<String>> files) {
        this.server = server;
        this.store = server.store;
        this.path = path;
        this.body = body;
        this.files = files;
    }

    public String str(String key) {
        return body.optString(key, "");
    }

    /** The stored names of every file uploaded, in the order sent. */
    public List<String> files() {
        List<String> all = new java.util.ArrayList<>();
        files.values().forEach(all::addAll);
        return all;
    }

    /** The stored names of the files uploaded under field (none: empty). */
    public List<String> files(String field) {
        return files.getOrDefault(field, Collections.<String>emptyList());
    }

    /** The caller's session, found by the body's token (a new guest session for a new token). */
    public Store.Session session() {
        return store.session(str("token"));
    }

    /** The signed-in account of the caller's session, or null. */
    public JSONObject account() {
        return store.account(session().accountId);
    }

    public int page() {
        JSONObject p = body.optJSONObject("pagination");
        return p == null ? 1 : Math.max(1, p.optInt("page", 1));
    }

    public int pageSize() {
        JSONObject p = body.optJSONObject("pagination");
        int count = p == null ? 0 : p.optInt("count", 0);
        return count > 0 ? count : 10;
    }

    public String img(String name) {
        return server.imageUrl(name);
    }

    /** A picture as the app's PHOTO/IMG parsers read it. */
    public JSONObject photo(String name) throws Exception {
        String url = img(name);
        return new JSONObject().put("small", url).put("thumb", url).put("url", url);
    }

    public JSONObject ok(Object data) throws Exception {
        JSONObject reply = new JSONObject().put("status", new JSONObject().put("succeed", 1));
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    /** One page of items (page and count from the body's pagination) with its "paginated". */
    public JSONObject okPage(JSONArray all) throws Exception {
        int size = pageSize();
        int from = (page() - 1) * size;
        JSONArray slice = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) {
            slice.put(all.get(i));
        }
        int pages = (all.length() + size - 1) / size;
        JSONObject paginated = new JSONObject().put("total", all.length()).put("count", slice.length())
                .put("more", from + size < all.length() ? 1 : 0).put("pages", pages);
        return ok(slice).put("paginated", paginated);
    }

    public JSONObject fail(int code, String desc) throws Exception {
        return new JSONObject().put("status", new JSONObject().put("succeed", 0)
                .put("error_code", code).put("error_desc", desc));
    }
}
