// Part of the stand-in for the shop's web API server, area: notifications, shop news and menus.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/** The shopper's notifications, the shops' news ("toutiao"), a shop's menu and banners. */
class MessageEndpoints {

    static void register(ShopServer server) {
        server.handle("user/notifications", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            JSONArray all = req.store.list("user_notifications");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject n = all.getJSONObject(i);
                if (account.optString("id").equals(n.optString("account_id"))) {
                    out.put(new JSONObject().put("id", n.optString("id")).put("title", n.optString("title"))
                            .put("description", n.optString("description")).put("type", n.optString("type"))
                            .put("open_url", n.optString("open_url")).put("read_status", n.optString("read_status"))
                            .put("formatted_create_time", n.optString("create_time")).put("create_time", n.optString("create_time")));
                }
            }
            return req.okPage(out);
        });

        server.handle("user/notification/read", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONObject n = req.store.find("user_notifications", "id", req.str("message_id"));
            if (n == null || !account.optString("id").equals(n.optString("account_id"))) {
                return req.fail(404, "消息不存在");
            }
            n.put("read_status", "1");
            return req.ok(null);
        });

        // The newest article of each shop.
        server.handle("user/mobile/toutiao", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
                JSONObject latest = null;
                for (JSONObject n : HomeEndpoints.each(req.store.list("news"))) {
                    if (n.optString("store_id").equals(shop.optString("id"))) {
                        latest = n;
                    }
                }
                if (latest != null) {
                    out.put(storeInfo(req, shop).put("toutiao", article(req, latest)));
                }
            }
            return req.okPage(out);
        });

        // One shop's articles, each as a group of one.
        server.handle("merchant/mobile/toutiao", req -> {
            JSONObject shop = req.store.find("shops", "id", req.str("store_id"));
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            JSONArray groups = new JSONArray();
            for (JSONObject n : HomeEndpoints.each(req.store.list("news"))) {
                if (n.optString("store_id").equals(shop.optString("id"))) {
                    groups.put(new JSONArray().put(article(req, n)));
                }
            }
            JSONObject page = req.okPage(groups);
            return page.put("data", new JSONObject().put("store_info", storeInfo(req, shop)).put("list", page.get("data")));
        });

        server.handle("merchant/menu", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : HomeEndpoints.each(req.store.list("menus"))) {
                if (m.optString("store_id").equals(req.str("store_id"))) {
                    out.put(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name"))
                            .put("url", m.optString("url")).put("sub_button", new JSONArray()));
                }
            }
            return req.okPage(out);
        });

        server.handle("merchant/home/data", req -> {
            if (req.store.find("shops", "id", req.str("seller_id")) == null) {
                return req.fail(404, "店铺不存在");
            }
            JSONArray player = new JSONArray();
            for (JSONObject b : HomeEndpoints.each(req.store.list("banners"))) {
                player.put(new JSONObject().put("photo", req.photo(b.optString("image"))).put("url", b.optString("url"))
                        .put("action_type", b.optString("action_type")).put("action_id", b.optString("action_id")));
            }
            return req.ok(new JSONObject().put("player", player));
        });
    }

    static JSONObject storeInfo(Request req, JSONObject shop) throws Exception {
        return new JSONObject().put("store_id", shop.optString("id")).put("store_name", shop.optString("name"))
                .put("store_logo", req.img(shop.optString("logo")));
    }

    static JSONObject article(Request req, JSONObject n) throws Exception {
        return new JSONObject().put("id", n.optString("id")).put("title", n.optString("title"))
                .put("description", n.optString("description")).put("image", req.img(n.optString("image")))
                .put("content_url", n.optString("content_url")).put("create_time", n.optString("create_time"))
                .put("formatted_create_time", n.optString("create_time"))
                .put("formatted_send_time", n.optString("create_time"));
    }
}
