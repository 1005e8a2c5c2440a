// Part of the stand-in for the shop's web API server, area: the mall's goods pages.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static shopserver.HomeEndpoints.each;
import static shopserver.HomeEndpoints.money;
import static shopserver.HomeEndpoints.price;

/**
 * The mall's goods pages: goods detail (with its shop, related goods, products, coupons and
 * favours), description, comments of a goods or a shop, the user's goods collection, taking a
 * coupon, the products of a goods, a shop's goods list, suggested goods by kind and sale day, and
 * group buys. Extra goods data (descriptions, properties, products, pictures, coupons, favours,
 * comments, group buys) comes from goods.json beside shop.json.
 */
class GoodsEndpoints {

    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    static void register(ShopServer server) {
        loadSeed(server.store);

        server.handle("goods/detail", req -> {
            JSONObject g = req.store.find("goods", "id", req.str("goods_id"));
            String direction = req.str("direction");
            if (g != null && !direction.isEmpty()) {
                g = neighbour(req.store, g, direction);
                if (g == null) {
                    return req.fail(404, "没有更多商品了");
                }
            }
            if (g == null) {
                return req.fail(13, "该商品不存在");
            }
            return req.ok(goodsDetail(req, g));
        });

        server.handle("goods/desc", req -> {
            JSONObject g = req.store.find("goods", "id", req.str("goods_id"));
            if (g == null) {
                return req.fail(13, "该商品不存在");
            }
            JSONObject extra = details(req.store, g);
            return req.ok(new JSONObject().put("goods_desc", extra.optString("desc")));
        });

        server.handle("goods/comments", req -> comments(req, "goods_id", req.str("goods_id")));
        server.handle("store/comments", req -> comments(req, "seller_id", req.str("seller_id")));

        server.handle("user/collect/create", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String id = req.str("goods_id");
            if (req.store.find("goods", "id", id) == null) {
                return req.fail(13, "该商品不存在");
            }
            JSONArray collects = array(account, "collects");
            if (contains(collects, id)) {
                return req.fail(10007, "您已收藏过该商品");
            }
            collects.put(id);
            return req.ok(null);
        });

        server.handle("user/collect/delete", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray collects = array(account, "collects");
            for (int i = 0; i < collects.length(); i++) {
                if (collects.optString(i).equals(req.str("goods_id"))) {
                    collects.remove(i);
                    return req.ok(null);
                }
            }
            return req.fail(404, "没有收藏这件商品");
        });

        server.handle("receive/coupon", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String id = req.str("bonus_id");
            if (req.store.find("goods_coupons", "bonus_id", id) == null) {
                return req.fail(404, "优惠券不存在");
            }
            JSONArray received = array(account, "coupons_received");
            if (contains(received, id)) {
                return req.fail(10008, "您已领取过该优惠券");
            }
            received.put(id);
            return req.ok(null);
        });

        server.handle("goods/product/specification", req -> {
            JSONObject g = req.store.find("goods", "id", req.str("goods_id"));
            if (g == null) {
                return req.fail(13, "该商品不存在");
            }
            JSONArray products = details(req.store, g).optJSONArray("products");
            return req.ok(new JSONObject().put("products", products == null ? new JSONArray() : products));
        });

        // A shop's goods on sale, by category (with sub-categories), keywords and sort.
        server.handle("merchant/goods/list", req -> {
            JSONObject filter = req.body.optJSONObject("filter");
            if (filter == null) {
                filter = new JSONObject();
            }
            String seller = req.str("seller_id");
            String cat = filter.optString("category_id");
            String keywords = filter.optString("keywords").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : each(req.store.list("goods"))) {
                if (!g.optString("seller_id").equals(seller)) {
                    continue;
                }
                if (!cat.isEmpty() && !cat.equals("0") && !HomeEndpoints.inCategory(req.store, g.optString("category_id"), cat)) {
                    continue;
                }
                if (!keywords.isEmpty() && !g.optString("name").toLowerCase(Locale.ROOT).contains(keywords)) {
                    continue;
                }
                found.add(g);
            }
            sort(found, filter.optString("sort_by"));
            JSONArray all = new JSONArray();
            for (JSONObject g : found) {
                all.put(HomeEndpoints.simpleGoods(req, g));
            }
            return req.okPage(all);
        });

        // Suggested goods of one kind: "new", "best", or "promotion" (on sale on the given day:
        // "today", "tomorrow", "aftertheday", or any day for ""); any other kind gives every goods,
        // best sellers first.
        server.handle("goods/suggestlist", req -> {
            String kind = req.str("action_type");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : each(req.store.list("goods"))) {
                switch (kind) {
                    case "new":
                        if (g.optInt("is_new") == 1) {
                            goods.add(g);
                        }
                        break;
                    case "best":
                        if (g.optInt("is_best") == 1) {
                            goods.add(g);
                        }
                        break;
                    case "promotion":
                        if (g.optInt("is_promote") == 1 && onSaleOn(g, req.str("promotion_day"))) {
                            goods.add(g);
                        }
                        break;
                    default:
                        goods.add(g);
                        break;
                }
            }
            goods.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
            JSONArray all = new JSONArray();
            for (JSONObject g : goods) {
                all.put(HomeEndpoints.promoGoods(req, g));
            }
            return req.okPage(all);
        });

        // Group buys still running, ending soonest first, at their group price.
        server.handle("goods/groupbuygoods", req -> {
            List<JSONObject> buys = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JSONObject b : each(req.store.list("goods_group_buy"))) {
                if (time(b.optString("end_date")) >= now && req.store.find("goods", "id", b.optString("goods_id")) != null) {
                    buys.add(b);
                }
            }
            buys.sort(Comparator.comparingLong((JSONObject b) -> time(b.optString("end_date"))));
            JSONArray all = new JSONArray();
            for (JSONObject b : buys) {
                JSONObject g = req.store.find("goods", "id", b.optString("goods_id"));
                all.put(HomeEndpoints.promoGoods(req, g)
                        .put("promote_price", money(b.optDouble("group_price")))
                        .put("shop_price", money(g.optDouble("shop_price")))
                        .put("promote_start_date", b.optString("start_date"))
                        .put("promote_end_date", b.optString("end_date"))
                        .put("activity_type", "GROUPBUY_GOODS"));
            }
            return req.okPage(all);
        });
    }

    // ---- seed -----------------------------------------------------------------------------------

    private static void loadSeed(Store store) {
        File file = new File(System.getProperty("shop.data", "stubs/data"), "goods.json");
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            String[][] lists = {{"goods_details", "goods_details"}, {"coupons", "goods_coupons"},
                    {"favours", "goods_favours"}, {"comments", "goods_comments"}, {"group_buy", "goods_group_buy"}};
            for (String[] l : lists) {
                JSONArray from = seed.optJSONArray(l[0]);
                JSONArray to = store.list(l[1]);
                for (int i = 0; from != null && i < from.length(); i++) {
                    to.put(from.get(i));
                }
            }
        } catch (Exception e) {
            ShopServer.log("goods.json not read: " + e);
        }
    }

    // ---- goods detail ---------------------------------------------------------------------------

    static JSONObject details(Store store, JSONObject g) {
        JSONObject d = store.find("goods_details", "goods_id", g.optString("id"));
        return d == null ? new JSONObject() : d;
    }

    static JSONObject goodsDetail(Request req, JSONObject g) throws Exception {
        JSONObject extra = details(req.store, g);
        JSONObject shop = req.store.find("shops", "id", g.optString("seller_id"));
        boolean promoting = promoting(g);
        JSONObject o = new JSONObject()
                .put("id", g.optInt("id"))
                .put("goods_name", g.optString("name"))
                .put("activity_type", promoting ? "PROMOTE_GOODS" : "GENERAL_GOODS")
                .put("goods_number", String.valueOf(g.optInt("number")))
                .put("shop_price", plain(g.optDouble("shop_price")))
                .put("market_price", plain(g.optDouble("market_price")))
                .put("formatted_market_price", money(g.optDouble("market_price")))
                .put("promote_price", promoting ? plain(g.optDouble("promote_price")) : "")
                .put("formatted_shop_price", money(price(g)))
                .put("promote_end_date", promoting ? g.optString("promote_end_date") : "")
                .put("count_down_title", promoting ? "距促销结束" : "")
                .put("count_down_user", "")
                .put("shipping_fee", extra.optString("shipping_fee", "0.00"))
                .put("collected", collected(req, g.optString("id")) ? 1 : 0)
                .put("shop_mode", shop == null ? "" : shop.optString("manage_mode"));
        JSONArray pictures = new JSONArray();
        JSONArray names = extra.optJSONArray("pictures");
        if (names == null || names.length() == 0) {
            pictures.put(req.photo(g.optString("img")));
        } else {
            for (int i = 0; i < names.length(); i++) {
                pictures.put(req.photo(names.optString(i)));
            }
        }
        o.put("pictures", pictures);
        JSONArray favours = new JSONArray();
        for (JSONObject f : each(req.store.list("goods_favours"))) {
            if (f.optString("seller_id").equals(g.optString("seller_id"))) {
                favours.put(new JSONObject(f.toString()));
            }
        }
        o.put("favourable_list", favours);
        o.put("coupons", coupons(req, g.optString("seller_id")));
        o.put("properties", extra.optJSONArray("properties") == null ? new JSONArray() : extra.getJSONArray("properties"));
        o.put("products", extra.optJSONArray("products") == null ? new JSONArray() : extra.getJSONArray("products"));
        o.put("specification", g.optJSONArray("specification") == null ? new JSONArray() : g.getJSONArray("specification"));
        if (shop != null) {
            o.put("seller_info", new JSONObject().put("seller_id", shop.optString("id"))
                    .put("seller_name", shop.optString("name")).put("manage_mode", shop.optString("manage_mode")));
            o.put("service_info", "由" + shop.optString("name") + "发货并提供售后服务");
        }
        JSONArray related = new JSONArray();
        for (JSONObject r : each(req.store.list("goods"))) {
            if (!r.optString("id").equals(g.optString("id"))
                    && (r.optString("category_id").equals(g.optString("category_id"))
                    || r.optString("seller_id").equals(g.optString("seller_id")))) {
                related.put(new JSONObject().put("id", r.optInt("id")).put("good_name", r.optString("name"))
                        .put("goods_number", 0).put("shop_price", money(r.optDouble("shop_price")))
                        .put("promote_price", promoting(r) ? money(r.optDouble("promote_price")) : "")
                        .put("product_id", "").put("img", req.photo(r.optString("img")))
                        .put("specification", r.optJSONArray("specification") == null ? new JSONArray() : r.getJSONArray("specification")));
            }
        }
        o.put("related_goods", related);
        return o;
    }

    /** The neighbouring goods of g in its shop, by id: "prev" or "next"; null at either end. */
    static JSONObject neighbour(Store store, JSONObject g, String direction) {
        List<JSONObject> shopGoods = new ArrayList<>();
        for (JSONObject o : each(store.list("goods"))) {
            if (o.optString("seller_id").equals(g.optString("seller_id"))) {
                shopGoods.add(o);
            }
        }
        shopGoods.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("id")));
        int i = shopGoods.indexOf(g) + ("prev".equals(direction) ? -1 : 1);
        return i >= 0 && i < shopGoods.size() ? shopGoods.get(i) : null;
    }

    static JSONArray coupons(Request req, String sellerId) throws Exception {
        JSONObject account = req.account();
        JSONArray received = account == null ? new JSONArray() : array(account, "coupons_received");
        JSONArray out = new JSONArray();
        for (JSONObject c : each(req.store.list("goods_coupons"))) {
            if (c.optString("seller_id").equals(sellerId)) {
                JSONObject shop = req.store.find("shops", "id", sellerId);
                out.put(new JSONObject().put("bonus_id", c.optInt("bonus_id")).put("bonus_name", c.optString("bonus_name"))
                        .put("bonus_amount", c.optString("bonus_amount"))
                        .put("formatted_bonus_amount", money(c.optDouble("bonus_amount")))
                        .put("request_amount", c.optString("request_amount"))
                        .put("formatted_request_amount", money(c.optDouble("request_amount")))
                        .put("formatted_start_date", c.optString("start_date"))
                        .put("formatted_end_date", c.optString("end_date"))
                        .put("shop_name", shop == null ? "" : shop.optString("name"))
                        .put("received_coupon", contains(received, c.optString("bonus_id")) ? 1 : 0));
            }
        }
        return out;
    }

    static boolean collected(Request req, String goodsId) {
        JSONObject account = req.account();
        return account != null && contains(account.optJSONArray("collects"), goodsId);
    }

    // ---- comments -------------------------------------------------------------------------------

    /**
     * The comments of a goods or shop of one type, newest first, a page at a time, with the counts
     * of each type and the share of good comments. good: 4 or 5 stars; general: 2 or 3; low: 1;
     * picture: with pictures.
     */
    static JSONObject comments(Request req, String key, String id) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : each(req.store.list("goods_comments"))) {
            if (c.optString(key).equals(id)) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparing((JSONObject c) -> c.optString("create_time")).reversed());
        String type = req.str("type");
        int good = 0;
        int general = 0;
        int low = 0;
        int picture = 0;
        JSONArray chosen = new JSONArray();
        for (JSONObject c : all) {
            String kind = kind(c);
            boolean pics = c.optJSONArray("pictures") != null && c.optJSONArray("pictures").length() > 0;
            good += kind.equals("good") ? 1 : 0;
            general += kind.equals("general") ? 1 : 0;
            low += kind.equals("low") ? 1 : 0;
            picture += pics ? 1 : 0;
            if (type.isEmpty() || type.equals("all") || type.equals(kind) || (type.equals("picture") && pics)) {
                JSONArray photos = new JSONArray();
                for (int i = 0; pics && i < c.getJSONArray("pictures").length(); i++) {
                    photos.put(req.photo(c.getJSONArray("pictures").optString(i)));
                }
                chosen.put(new JSONObject().put("id", c.optString("id")).put("author", c.optString("author"))
                        .put("content", c.optString("content")).put("rank", c.optInt("rank"))
                        .put("create_time", c.optString("create_time")).put("goods_attr", c.optString("goods_attr"))
                        .put("pictures", photos));
            }
        }
        JSONObject page = req.okPage(chosen);
        JSONArray list = page.getJSONArray("data");
        JSONObject counts = new JSONObject().put("all", all.size()).put("good", good).put("general", general)
                .put("low", low).put("picture", picture);
        int rate = all.isEmpty() ? 100 : Math.round(good * 100f / all.size());
        return page.put("data", new JSONObject().put("list", list).put("count", counts).put("favorable_rate", String.valueOf(rate)));
    }

    static String kind(JSONObject c) {
        int rank = c.optInt("rank");
        return rank >= 4 ? "good" : rank >= 2 ? "general" : "low";
    }

    // ---- helpers --------------------------------------------------------------------------------

    static void sort(List<JSONObject> found, String sort) {
        if (sort.startsWith("price_asc")) {
            found.sort(Comparator.comparingDouble(HomeEndpoints::price));
        } else if (sort.startsWith("price_desc")) {
            found.sort(Comparator.comparingDouble((JSONObject g) -> -price(g)));
        } else if (sort.contains("hot")) {
            found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
        } else if (sort.contains("new")) {
            found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("id")));
        }
    }

    static boolean promoting(JSONObject g) {
        long now = System.currentTimeMillis();
        return g.optDouble("promote_price", 0) > 0 && g.optInt("is_promote", 1) == 1
                && time(g.optString("promote_start_date")) <= now && now <= time(g.optString("promote_end_date"));
    }

    /** Whether g's sale runs on the day named ("today", "tomorrow", "aftertheday"; "" any day). */
    static boolean onSaleOn(JSONObject g, String day) {
        long start = time(g.optString("promote_start_date"));
        long end = time(g.optString("promote_end_date"));
        if (day.isEmpty()) {
            return end >= System.currentTimeMillis();
        }
        int offset = day.equals("tomorrow") ? 1 : day.equals("aftertheday") ? 2 : 0;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        long dayStart = c.getTimeInMillis();
        long dayEnd = dayStart + 24L * 3600 * 1000 - 1;
        return start <= dayEnd && end >= dayStart;
    }

    static long time(String text) {
        try {
            Date d = new SimpleDateFormat(DATE, Locale.ROOT).parse(text);
            return d.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String plain(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JSONArray array(JSONObject o, String key) throws Exception {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    static boolean contains(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
