package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A shop's own pages: the shop lists (seller/list, goods/seller/list), the shops a shopper follows
 * (store/collect/*), the shop's config (merchant/config), its goods
 * categories, its goods by category and its new/hot/best goods (merchant/goods/*), and the
 * products of one goods (goods/product/specification).
 */
class MerchantEndpoints {

    static void register(ShopServer server) {
        // The kinds of shop: the top goods categories.
        server.handle("seller/category", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
                if (c.optString("parent_id").equals("0")) {
                    out.put(category(req, c, new JSONArray()));
                }
            }
            return req.ok(out);
        });

        // Shops matching the keywords (name or notice), selling goods of category_id and lying in
        // city_id (each only when given), nearest first when the caller sends a
        // position.
        server.handle("seller/list", req -> {
            String keywords = req.str("keywords").trim().toLowerCase(Locale.ROOT);
            String cat = req.str("category_id");
            String city = req.str("city_id");
            JSONObject location = req.body.optJSONObject("location");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
                String text = (shop.optString("name") + " " + shop.optString("notice")).toLowerCase(Locale.ROOT);
                if ((keywords.isEmpty() || text.contains(keywords))
                        && (cat.isEmpty() || count(req.store, goodsOf(req.store, shop.optString("id")), cat) > 0)
                        && (city.isEmpty() || inRegion(req.store, shop.optString("region_id"), city))) {
                    found.add(shop);
                }
            }
            found.sort(Comparator.comparingDouble(shop -> distance(shop, location)));
            JSONArray all = new JSONArray();
            for (JSONObject shop : found) {
                all.put(seller(req, shop, location));
            }
            return req.okPage(all);
        });

        // Shops having goods that match the keywords and the category, each with those goods.
        server.handle("goods/seller/list", req -> {
            String keywords = req.str("keywords").trim().toLowerCase(Locale.ROOT);
            String cat = req.str("category_id");
            JSONObject location = req.body.optJSONObject("location");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
                for (JSONObject g : goodsOf(req.store, shop.optString("id"))) {
                    if ((cat.isEmpty() || HomeEndpoints.inCategory(req.store, g.optString("category_id"), cat))
                            && (keywords.isEmpty() || g.optString("name").toLowerCase(Locale.ROOT).contains(keywords)
                            || shop.optString("name").toLowerCase(Locale.ROOT).contains(keywords))) {
                        found.add(shop);
                        break;
                    }
                }
            }
            found.sort(Comparator.comparingDouble(shop -> distance(shop, location)));
            JSONArray all = new JSONArray();
            for (JSONObject shop : found) {
                all.put(seller(req, shop, location));
            }
            return req.okPage(all);
        });

        // The shops the signed-in shopper follows.
        server.handle("store/collect/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray all = new JSONArray();
            JSONArray followed = account.optJSONArray("followed_shops");
            for (int i = 0; followed != null && i < followed.length(); i++) {
                JSONObject shop = req.store.find("shops", "id", followed.optString(i));
                if (shop != null) {
                    all.put(seller(req, shop, req.body.optJSONObject("location")));
                }
            }
            return req.okPage(all);
        });

        server.handle("store/collect/create", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            if (req.store.find("shops", "id", req.str("store_id")) == null) {
                return req.fail(404, "店铺不存在");
            }
            JSONArray followed = account.optJSONArray("followed_shops");
            if (followed == null) {
                followed = new JSONArray();
                account.put("followed_shops", followed);
            }
            for (int i = 0; i < followed.length(); i++) {
                if (followed.optString(i).equals(req.str("store_id"))) {
                    return req.fail(101, "已关注该店铺");
                }
            }
            followed.put(req.str("store_id"));
            return req.ok(null);
        });

        server.handle("store/collect/cancel", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray followed = account.optJSONArray("followed_shops");
            for (int i = 0; followed != null && i < followed.length(); i++) {
                if (followed.optString(i).equals(req.str("store_id"))) {
                    followed.remove(i);
                    return req.ok(null);
                }
            }
            return req.fail(404, "没有关注该店铺");
        });

        server.handle("merchant/config", req -> {
            JSONObject shop = req.store.find("shops", "id", req.str("seller_id"));
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            List<JSONObject> goods = goodsOf(req.store, shop.optString("id"));
            int fresh = 0, best = 0, hot = 0;
            for (JSONObject g : goods) {
                fresh += g.optInt("is_new");
                best += g.optInt("is_best");
                hot += g.optInt("sales") > 0 ? 1 : 0;
            }
            JSONObject location = new JSONObject().put("longitude", shop.optString("longitude"))
                    .put("latitude", shop.optString("latitude"));
            JSONObject data = new JSONObject().put("id", shop.optString("id"))
                    .put("seller_name", shop.optString("name")).put("seller_logo", req.img(shop.optString("logo")))
                    .put("seller_banner", req.img(shop.optString("logo")))
                    .put("seller_description", shop.optString("notice")).put("shop_name", shop.optString("name"))
                    .put("shop_address", shop.optString("address")).put("telephone", shop.optString("telephone"))
                    .put("manage_mode", shop.optString("manage_mode"))
                    .put("label_trade_time", shop.optString("trade_time"))
                    .put("shop_closed", open(shop.optString("trade_time")) ? "0" : "1")
                    .put("allow_use_quickpay", 1)
                    .put("location", location)
                    .put("comment", new JSONObject().put("comment_goods", "100%")
                            .put("comment_delivery", "100%").put("comment_server", "100%"))
                    .put("goods_count", new JSONObject().put("count", goods.size()).put("new_goods", fresh)
                            .put("best_goods", best).put("hot_goods", hot))
                    .put("favourable_list", new JSONArray());
            return req.ok(data);
        });

        // The categories of the shop's goods, as a tree of the store's categories.
        server.handle("merchant/goods/category", req -> {
            List<JSONObject> goods = goodsOf(req.store, req.str("seller_id"));
            JSONArray out = new JSONArray();
            for (JSONObject top : HomeEndpoints.each(req.store.list("categories"))) {
                if (!top.optString("parent_id").equals("0") || count(req.store, goods, top.optString("id")) == 0) {
                    continue;
                }
                JSONArray children = new JSONArray();
                for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
                    if (c.optString("parent_id").equals(top.optString("id")) && count(req.store, goods, c.optString("id")) > 0) {
                        children.put(category(req, c, new JSONArray()));
                    }
                }
                out.put(category(req, top, children));
            }
            return req.ok(out);
        });

        server.handle("merchant/goods/list", req -> {
            JSONObject filter = req.body.optJSONObject("filter");
            String cat = filter == null ? "" : filter.optString("category_id");
            String keywords = filter == null ? "" : filter.optString("keywords").trim().toLowerCase(Locale.ROOT);
            JSONArray all = new JSONArray();
            for (JSONObject g : goodsOf(req.store, req.str("seller_id"))) {
                if (!cat.isEmpty() && !HomeEndpoints.inCategory(req.store, g.optString("category_id"), cat)) {
                    continue;
                }
                if (!keywords.isEmpty() && !g.optString("name").toLowerCase(Locale.ROOT).contains(keywords)) {
                    continue;
                }
                all.put(goods(req, g));
            }
            return req.okPage(all);
        });

        // action_type "new", "best" (the goods' flags) or "hot" (sold at all, best sellers first).
        server.handle("merchant/goods/suggestlist", req -> {
            String type = req.str("action_type");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goodsOf(req.store, req.str("seller_id"))) {
                if (("new".equals(type) && g.optInt("is_new") == 1) || ("best".equals(type) && g.optInt("is_best") == 1)
                        || ("hot".equals(type) && g.optInt("sales") > 0)) {
                    found.add(g);
                }
            }
            if ("hot".equals(type)) {
                found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
            }
            JSONArray all = new JSONArray();
            for (JSONObject g : found) {
                all.put(goods(req, g));
            }
            return req.okPage(all);
        });

        // One product for each combination of the goods' spec values (one value of each spec).
        server.handle("goods/product/specification", req -> {
            JSONObject g = req.store.find("goods", "id", req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            List<List<JSONObject>> combos = new ArrayList<>();
            combos.add(new ArrayList<>());
            for (JSONObject spec : HomeEndpoints.each(g.optJSONArray("specification"))) {
                List<List<JSONObject>> next = new ArrayList<>();
                for (List<JSONObject> c : combos) {
                    for (JSONObject value : HomeEndpoints.each(spec.optJSONArray("value"))) {
                        List<JSONObject> more = new ArrayList<>(c);
                        more.add(value);
                        next.add(more);
                    }
                }
                combos = next;
            }
            JSONArray products = new JSONArray();
            for (List<JSONObject> c : combos) {
                if (c.isEmpty()) {
                    continue;
                }
                StringBuilder ids = new StringBuilder();
                double price = g.optDouble("shop_price");
                double promote = g.optDouble("promote_price", 0);
                for (JSONObject v : c) {
                    ids.append(ids.length() == 0 ? "" : ",").append(v.optString("id"));
                    price += v.optDouble("price", 0);
                    promote += promote > 0 ? v.optDouble("price", 0) : 0;
                }
                products.put(new JSONObject().put("product_id", g.optString("id") + "_" + ids.toString().replace(',', '_'))
                        .put("attr_ids", ids.toString()).put("promote_flag", promote > 0 ? "1" : "0")
                        .put("shop_price", HomeEndpoints.money(price))
                        .put("promote_price", promote > 0 ? HomeEndpoints.money(promote) : "")
                        .put("member_price", HomeEndpoints.money(price)));
            }
            return req.ok(new JSONObject().put("id", g.optInt("id")).put("goods_name", g.optString("name"))
                    .put("goods_number", g.optString("number")).put("shop_price", HomeEndpoints.money(g.optDouble("shop_price")))
                    .put("specification", g.optJSONArray("specification") == null ? new JSONArray() : g.getJSONArray("specification"))
                    .put("products", products));
        });
    }

    static List<JSONObject> goodsOf(Store store, String sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : HomeEndpoints.each(store.list("goods"))) {
            if (g.optString("seller_id").equals(sellerId)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Whether region id is region or lies under it. */
    static boolean inRegion(Store store, String id, String region) {
        for (JSONObject r = store.find("regions", "id", id); r != null;
             r = store.find("regions", "id", r.optString("parent_id"))) {
            if (r.optString("id").equals(region)) {
                return true;
            }
        }
        return false;
    }

    static int count(Store store, List<JSONObject> goods, String cat) {
        int n = 0;
        for (JSONObject g : goods) {
            n += HomeEndpoints.inCategory(store, g.optString("category_id"), cat) ? 1 : 0;
        }
        return n;
    }

    static JSONObject category(Request req, JSONObject c, JSONArray children) throws Exception {
        return new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name"))
                .put("image", req.img(c.optString("image"))).put("children", children);
    }

    /** A shop's goods as the shop page reads it: its product is the goods itself. */
    static JSONObject goods(Request req, JSONObject g) throws Exception {
        JSONObject o = HomeEndpoints.simpleGoods(req, g);
        if (!o.has("activity_type")) {
            o.put("activity_type", "GENERAL_GOODS");
        }
        return o.put("product_id", "").put("goods_number", g.optInt("number"));
    }

    /** Whether now lies within "HH:mm-HH:mm". */
    static boolean open(String tradeTime) {
        String[] parts = tradeTime.split("-");
        if (parts.length != 2) {
            return true;
        }
        String now = java.time.LocalTime.now().toString().substring(0, 5);
        return now.compareTo(parts[0].trim()) >= 0 && now.compareTo(parts[1].trim()) < 0;
    }

    /** Straight-line distance in metres from the caller's position, 0 without one. */
    static double distance(JSONObject shop, JSONObject location) {
        if (location == null || location.optString("latitude").isEmpty()) {
            return 0;
        }
        double lat1 = Math.toRadians(location.optDouble("latitude", 0));
        double lat2 = Math.toRadians(shop.optDouble("latitude", 0));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(shop.optDouble("longitude", 0) - location.optDouble("longitude", 0));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JSONObject seller(Request req, JSONObject shop, JSONObject location) throws Exception {
        List<JSONObject> goods = goodsOf(req.store, shop.optString("id"));
        JSONArray sellerGoods = new JSONArray();
        int fresh = 0;
        for (JSONObject g : goods) {
            fresh += g.optInt("is_new");
            if (sellerGoods.length() < 3) {
                sellerGoods.put(HomeEndpoints.simpleGoods(req, g));
            }
        }
        JSONObject account = req.account();
        JSONArray followed = account == null ? null : account.optJSONArray("followed_shops");
        boolean follows = false;
        for (int i = 0; followed != null && i < followed.length(); i++) {
            follows |= followed.optString(i).equals(shop.optString("id"));
        }
        double metres = distance(shop, location);
        return new JSONObject().put("id", shop.optString("id")).put("seller_name", shop.optString("name"))
                .put("seller_logo", req.img(shop.optString("logo"))).put("seller_notice", shop.optString("notice"))
                .put("seller_category", "").put("goods_count", String.valueOf(goods.size())).put("new_goods", fresh)
                .put("manage_mode", shop.optString("manage_mode")).put("label_trade_time", shop.optString("trade_time"))
                .put("shop_closed", open(shop.optString("trade_time")) ? "0" : "1")
                .put("distance", metres == 0 ? "" : String.format(Locale.ROOT, "%.1fkm", metres / 1000))
                .put("is_follower", follows ? "1" : "0").put("seller_goods", sellerGoods)
                .put("favourable_list", new JSONArray()).put("quickpay_activity_list", new JSONArray());
    }
}
