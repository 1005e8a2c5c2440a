package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the mall's start and home screens: the start-screen ads, the category tree, the
 * suggested shops of the home list, the shop information articles, the shop headlines of the
 * message tab and the signed-in user's invitation rewards.
 */
class StartHomeEndpoints {

    static void register(ShopServer server) {
        // The start-screen ads that have not ended yet (dates "yyyy-MM-dd"); the app checks the
        // start dates itself when it shows them.
        server.handle("home/splash", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            JSONArray out = new JSONArray();
            for (JSONObject ad : HomeEndpoints.each(req.store.list("splash_ads"))) {
                if (ad.optString("end_time").compareTo(today) < 0) {
                    continue;
                }
                out.put(new JSONObject().put("ad_img", req.img(ad.optString("image")))
                        .put("ad_link", ad.optString("url"))
                        .put("start_time", ad.optString("start_time"))
                        .put("end_time", ad.optString("end_time")));
            }
            return req.ok(out);
        });

        // The category tree: the top-level categories, each with its children (and theirs).
        server.handle("goods/category", req -> req.ok(children(req, "0")));

        // Shops nearest to the caller's location first (when it sends one), each with its goods;
        // keywords match the shop name, category_id the category of any of its goods.
        server.handle("seller/list", req -> {
            JSONObject location = req.body.optJSONObject("location");
            final double lat = location == null ? 0 : location.optDouble("latitude", 0);
            final double lng = location == null ? 0 : location.optDouble("longitude", 0);
            final boolean located = lat != 0 || lng != 0;
            String keywords = req.str("keywords").trim().toLowerCase(Locale.ROOT);
            String category = req.str("category_id");

            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
                if (!keywords.isEmpty() && !shop.optString("name").toLowerCase(Locale.ROOT).contains(keywords)) {
                    continue;
                }
                if (!category.isEmpty() && !sellsCategory(req.store, shop.optString("id"), category)) {
                    continue;
                }
                found.add(shop);
            }
            if (located) {
                found.sort(Comparator.comparingDouble((JSONObject s) -> distance(lat, lng, s)));
            }

            JSONArray all = new JSONArray();
            for (JSONObject shop : found) {
                JSONArray goods = new JSONArray();
                for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                    if (g.optString("seller_id").equals(shop.optString("id"))) {
                        goods.put(new JSONObject().put("id", g.optString("id")).put("goods_id", g.optString("id"))
                                .put("name", g.optString("name"))
                                .put("shop_price", HomeEndpoints.money(g.optDouble("shop_price")))
                                .put("promote_price", g.optDouble("promote_price", 0) > 0
                                        ? HomeEndpoints.money(g.optDouble("promote_price")) : "")
                                .put("img", req.photo(g.optString("img"))));
                    }
                }
                all.put(new JSONObject().put("id", shop.optString("id"))
                        .put("seller_name", shop.optString("name"))
                        .put("seller_logo", req.img(shop.optString("logo")))
                        .put("seller_notice", shop.optString("notice"))
                        .put("manage_mode", shop.optString("manage_mode"))
                        .put("label_trade_time", shop.optString("trade_time"))
                        .put("goods_count", String.valueOf(goods.length()))
                        .put("distance", located ? formatDistance(distance(lat, lng, shop)) : "")
                        .put("seller_goods", goods));
            }
            return req.okPage(all);
        });

        server.handle("shop/info", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(req.store.list("shop_info"))) {
                out.put(new JSONObject().put("id", a.optString("id")).put("title", a.optString("title"))
                        .put("short_title", a.optString("short_title")));
            }
            return req.ok(out);
        });

        // The latest headline of each shop, newest first; for signed-in shoppers only.
        server.handle("user/mobile/toutiao", req -> {
            if (req.account() == null) {
                return req.fail(100, "请先登录");
            }
            List<JSONObject> news = HomeEndpoints.each(req.store.list("toutiao"));
            news.sort(Comparator.comparing((JSONObject n) -> n.optString("send_time")).reversed());
            JSONArray all = new JSONArray();
            List<String> shops = new ArrayList<>();
            for (JSONObject n : news) {
                String storeId = n.optString("store_id");
                if (shops.contains(storeId)) {
                    continue;
                }
                shops.add(storeId);
                JSONObject shop = req.store.find("shops", "id", storeId);
                all.put(new JSONObject().put("store_id", storeId)
                        .put("store_name", shop == null ? "" : shop.optString("name"))
                        .put("store_logo", shop == null ? "" : req.img(shop.optString("logo")))
                        .put("toutiao", new JSONObject().put("id", n.optString("id"))
                                .put("title", n.optString("title"))
                                .put("description", n.optString("description"))
                                .put("image", req.img(n.optString("image")))
                                .put("content_url", n.optString("content_url"))
                                .put("formatted_send_time", n.optString("send_time"))));
            }
            return req.okPage(all);
        });

        server.handle("invite/reward", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject r : HomeEndpoints.each(req.store.list("invite_rewards"))) {
                if (r.optString("account_id").equals(account.optString("id"))) {
                    out.put(new JSONObject().put("label_reward_type", r.optString("label_reward_type"))
                            .put("give_reward", r.optString("give_reward"))
                            .put("invitee_name", r.optString("invitee_name"))
                            .put("formatted_reward_time", r.optString("reward_time")));
                }
            }
            return req.ok(out);
        });
    }

    /** The categories under parent, each with its own children and its ads. */
    static JSONArray children(Request req, String parent) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
            if (!c.optString("parent_id", "0").equals(parent)) {
                continue;
            }
            JSONArray ads = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(c.optJSONArray("ad"))) {
                ads.put(new JSONObject().put("url", a.optString("url")).put("text", a.optString("text"))
                        .put("image", req.img(a.optString("image"))));
            }
            out.put(new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name"))
                    .put("image", req.img(c.optString("image")))
                    .put("children", children(req, c.optString("id")))
                    .put("ad", ads));
        }
        return out;
    }

    static boolean sellsCategory(Store store, String shopId, String category) {
        for (JSONObject g : HomeEndpoints.each(store.list("goods"))) {
            if (g.optString("seller_id").equals(shopId)
                    && HomeEndpoints.inCategory(store, g.optString("category_id"), category)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres from (lat, lng) to the shop. */
    static double distance(double lat, double lng, JSONObject shop) {
        double lat2 = shop.optDouble("latitude", 0);
        double lng2 = shop.optDouble("longitude", 0);
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String formatDistance(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }
}
