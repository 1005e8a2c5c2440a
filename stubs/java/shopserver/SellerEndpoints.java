// Part of the stand-in for the shop's web API server, area: the mall's shops.
package shopserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Shops: lists by shop category, keyword and city, a shop's config and ads, followed shops. */
class SellerEndpoints {

    /** The name under /img/ of a shop's QR code: this prefix, the shop's id, ".png". */
    static final String QRCODE = "seller_qrcode_";

    /**
     * The picture named QRCODE + id + ".png" of a shop in the store: its QR code, drawn with ZXing
     * from "seller_id=" + id, the text the shopkeeper's own QR screen encodes; null for any other name.
     */
    static byte[] qrcode(Store store, String name) throws IOException, WriterException {
        if (!name.startsWith(QRCODE) || !name.endsWith(".png")) {
            return null;
        }
        String id = name.substring(QRCODE.length(), name.length() - ".png".length());
        if (store.find("shops", "id", id) == null) {
            return null;
        }
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode("seller_id=" + id, BarcodeFormat.QR_CODE, size, size);
        BufferedImage picture = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    static void register(ShopServer server) {
        server.handle("seller/category", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : HomeEndpoints.each(req.store.list("seller_categories"))) {
                out.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("name"))
                        .put("image", req.img(c.optString("image"))).put("children", new JSONArray()));
            }
            return req.ok(out);
        });

        // Shops of the city (city_id) in the shop category, whose name has the keywords, nearest
        // first; no_needs leaves out the shop's goods.
        server.handle("seller/list", req -> {
            boolean goods = !req.str("no_needs").contains("goods");
            JSONArray out = new JSONArray();
            for (JSONObject shop : shops(req)) {
                if (req.str("keywords").isEmpty() || shop.optString("name").contains(req.str("keywords"))) {
                    out.put(seller(req, shop, goods ? goodsOf(req, shop, "") : null));
                }
            }
            return req.okPage(out);
        });

        // Shops that sell goods matching the keywords (or goods category), each with those goods.
        server.handle("goods/seller/list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject shop : shops(req, "")) {
                JSONArray goods = goodsOf(req, shop, req.str("keywords"));
                if (goods.length() > 0) {
                    out.put(seller(req, shop, goods));
                }
            }
            return req.okPage(out);
        });

        server.handle("merchant/config", req -> {
            JSONObject shop = req.store.find("shops", "id", req.str("seller_id"));
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            int count = 0, newGoods = 0, best = 0;
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (g.optString("seller_id").equals(shop.optString("id"))) {
                    count++;
                    newGoods += g.optInt("is_new");
                    best += g.optInt("is_best");
                }
            }
            return req.ok(new JSONObject().put("id", shop.optString("id")).put("seller_name", shop.optString("name"))
                    .put("shop_name", shop.optString("name")).put("seller_logo", req.img(shop.optString("logo")))
                    .put("seller_banner", req.img("banner.png")).put("seller_qrcode", req.img(QRCODE + shop.optString("id") + ".png"))
                    .put("seller_description", shop.optString("notice")).put("shop_address", shop.optString("address"))
                    .put("telephone", shop.optString("mobile")).put("manage_mode", shop.optString("manage_mode"))
                    .put("label_trade_time", shop.optString("trade_time")).put("shop_closed", shop.optString("shop_closed", "0"))
                    .put("allow_use_quickpay", 1).put("distance", distanceLabel(req, shop))
                    .put("location", new JSONObject().put("longitude", shop.optString("longitude")).put("latitude", shop.optString("latitude")))
                    .put("comment", new JSONObject().put("comment_goods", "100%").put("comment_delivery", "100%").put("comment_server", "100%"))
                    .put("goods_count", new JSONObject().put("count", count).put("new_goods", newGoods).put("best_goods", best).put("hot_goods", 0))
                    .put("favourable_list", new JSONArray()).put("quickpay_activity_list", new JSONArray()));
        });

        server.handle("seller/home/data", req -> {
            JSONArray ads = new JSONArray();
            for (JSONObject b : HomeEndpoints.each(req.store.list("banners"))) {
                ads.put(new JSONObject().put("id", b.optString("action_id")).put("text", b.optString("text"))
                        .put("url", b.optString("url")).put("image", req.img(b.optString("image"))));
            }
            return req.ok(new JSONObject().put("adsense", ads));
        });

        server.handle("store/collect/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            for (Object id : HomeEndpoints.each(account.optJSONArray("store_collects"), Object.class)) {
                JSONObject shop = req.store.find("shops", "id", String.valueOf(id));
                if (shop != null) {
                    out.put(seller(req, shop, null));
                }
            }
            return req.okPage(out);
        });

        server.handle("store/collect/create", req -> follow(req, true));
        server.handle("store/collect/cancel", req -> follow(req, false));
    }

    static JSONObject follow(Request req, boolean follow) throws Exception {
        JSONObject account = req.account();
        if (account == null) {
            return req.fail(100, "请先登录");
        }
        String id = req.str("store_id");
        if (req.store.find("shops", "id", id) == null) {
            return req.fail(404, "店铺不存在");
        }
        JSONArray collects = account.optJSONArray("store_collects");
        if (collects == null) {
            collects = new JSONArray();
            account.put("store_collects", collects);
        }
        for (int i = 0; i < collects.length(); i++) {
            if (collects.optString(i).equals(id)) {
                if (follow) {
                    return req.fail(10020, "您已关注过该店铺");
                }
                collects.remove(i);
                return req.ok(null);
            }
        }
        if (!follow) {
            return req.fail(10021, "您没有关注该店铺");
        }
        collects.put(id);
        return req.ok(null);
    }

    /** Shops in the body's city and shop category, nearest first. */
    static List<JSONObject> shops(Request req) {
        return shops(req, req.str("category_id"));
    }

    /** Shops in the body's city and the given shop category (any when empty), nearest first. */
    static List<JSONObject> shops(Request req, String cat) {
        String city = req.str("city_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
            if (!city.isEmpty() && !inRegion(req.store, shop.optString("region_id"), city)) {
                continue;
            }
            if (!cat.isEmpty() && !cat.equals(shop.optString("category_id"))) {
                continue;
            }
            out.add(shop);
        }
        out.sort(Comparator.comparingLong((JSONObject s) -> metres(req, s)));
        return out;
    }

    static boolean inRegion(Store store, String id, String ancestor) {
        for (JSONObject r = store.find("regions", "id", id); r != null; r = store.find("regions", "id", r.optString("parent_id"))) {
            if (r.optString("id").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    static long metres(Request req, JSONObject shop) {
        try {
            long m = ExpressEndpoints.distance(req.body.optJSONObject("location"), new JSONObject()
                    .put("longitude", shop.optString("longitude")).put("latitude", shop.optString("latitude")));
            return m < 0 ? Long.MAX_VALUE : m;
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    static String distanceLabel(Request req, JSONObject shop) {
        long m = metres(req, shop);
        return m == Long.MAX_VALUE ? "" : m >= 1000 ? String.format(Locale.ROOT, "%.1fkm", m / 1000.0) : m + "m";
    }

    static JSONArray goodsOf(Request req, JSONObject shop, String keywords) throws Exception {
        JSONArray out = new JSONArray();
        String cat = req.str("category_id");
        for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
            if (g.optString("seller_id").equals(shop.optString("id"))
                    && (keywords.isEmpty() || g.optString("name").contains(keywords))
                    && (cat.isEmpty() || HomeEndpoints.inCategory(req.store, g.optString("category_id"), cat)
                        || cat.equals(shop.optString("category_id")))) {
                out.put(HomeEndpoints.promoGoods(req, g).put("object_id", g.optInt("id")));
            }
        }
        return out;
    }

    /** A shop as SellerDetail reads it, with its goods when goods is given. */
    static JSONObject seller(Request req, JSONObject shop, JSONArray goods) throws Exception {
        JSONObject account = req.account();
        boolean following = false;
        JSONArray collects = account == null ? null : account.optJSONArray("store_collects");
        for (int i = 0; collects != null && i < collects.length(); i++) {
            following |= collects.optString(i).equals(shop.optString("id"));
        }
        int followers = 0;
        for (JSONObject a : HomeEndpoints.each(req.store.list("accounts"))) {
            JSONArray c = a.optJSONArray("store_collects");
            for (int i = 0; c != null && i < c.length(); i++) {
                followers += c.optString(i).equals(shop.optString("id")) ? 1 : 0;
            }
        }
        JSONObject o = new JSONObject().put("id", shop.optString("id")).put("seller_name", shop.optString("name"))
                .put("seller_logo", req.img(shop.optString("logo"))).put("seller_notice", shop.optString("notice"))
                .put("seller_category", categoryName(req.store, shop.optString("category_id")))
                .put("manage_mode", shop.optString("manage_mode")).put("label_trade_time", shop.optString("trade_time"))
                .put("shop_closed", shop.optString("shop_closed", "0")).put("distance", distanceLabel(req, shop))
                .put("follower", followers).put("is_follower", following ? 1 : 0).put("allow_use_quickpay", 1)
                .put("store_id", shop.optString("id")).put("store_name", shop.optString("name"))
                .put("store_logo", req.img(shop.optString("logo"))).put("store_notice", shop.optString("notice"));
        if (goods != null) {
            o.put("seller_goods", goods).put("goods_count", goods.length());
        }
        return o;
    }

    static String categoryName(Store store, String id) {
        JSONObject c = store.find("seller_categories", "id", id);
        return c == null ? "" : c.optString("name");
    }
}
