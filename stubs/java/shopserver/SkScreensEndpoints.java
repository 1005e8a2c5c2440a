// Part of the stand-in for the shop's web API server, area: the shopkeeper screens' own calls.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The shopkeeper screens' own calls on the stand-in shop server (beside KeeperEndpoints, whose
 * sign-in and helpers they use): checking a pickup order by its pickup code at the counter, the
 * checked orders, the shop's stores an order leaves from, and a new amount for an unpaid order.
 * A store-pickup order gets its pickup code when it is paid (issuePickupCode, called where orders
 * are marked paid).
 */
public class SkScreensEndpoints {

    static void register(ShopServer server) {
        // The order whose pickup code the shopper shows; only the shop's own orders count.
        server.handle("admin/shopkeeper/order/checking/detail", KeeperEndpoints.keeper((req, k, seller) -> {
            String code = req.str("pickup_code");
            for (JSONObject o : KeeperEndpoints.orders(req, seller)) {
                if (!code.isEmpty() && code.equals(o.optString("pickup_code"))) {
                    return req.ok(checking(req, o));
                }
            }
            return req.fail(404, "提货码不存在");
        }));

        // A paid pickup order not yet picked up is handed over: it is finished.
        server.handle("admin/shopkeeper/order/checking/confirm", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject o = KeeperEndpoints.ownOrder(req, seller, req.str("order_id"));
            if (o == null || o.optString("pickup_code").isEmpty()) {
                return req.fail(13, "订单不存在");
            }
            if (o.optInt("pickup_status") == 1) {
                return req.fail(101, "该订单已提货");
            }
            if (o.optInt("pay_status") != 1) {
                return req.fail(101, "订单未付款");
            }
            o.put("pickup_status", 1).put("shipping_status", 2).put("pickup_time", KeeperEndpoints.now());
            return req.ok(checking(req, o));
        }));

        // The orders checked at the counter, newest first; keywords match the number or the code.
        server.handle("admin/shopkeeper/order/checking/record", KeeperEndpoints.keeper((req, k, seller) -> {
            String key = req.str("keywords");
            List<JSONObject> mine = KeeperEndpoints.orders(req, seller);
            JSONArray out = new JSONArray();
            for (JSONObject o : mine) {
                if (o.optInt("pickup_status") == 1 && (o.optString("order_sn").contains(key) || o.optString("pickup_code").contains(key))) {
                    out.put(checking(req, o));
                }
            }
            return req.okPage(out);
        }));

        // The buyer's addresses to move an order to, each region as "province_id" and
        // "province_name" (the mall keeps the id as "province").
        server.handle("admin/order/consignee/list", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject o = KeeperEndpoints.ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            JSONObject buyer = req.store.account(o.optString("account_id"));
            JSONArray out = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(buyer == null ? new JSONArray() : PlacesEndpoints.addresses(buyer))) {
                JSONObject copy = new JSONObject(a.toString());
                for (String level : new String[]{"province", "city", "district", "street"}) {
                    copy.put(level + "_id", KeeperEndpoints.regionId(a, level));
                }
                out.put(copy);
            }
            return req.ok(out);
        }));

        // The order goes to one of the buyer's addresses (address_id) or to the address given;
        // only before it is shipped.
        server.handle("admin/order/operate/consignee", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject o = KeeperEndpoints.ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            String status = KeeperEndpoints.statusOf(o);
            if (!"await_pay".equals(status) && !"await_ship".equals(status)) {
                return req.fail(101, "订单已发货，不能修改收货地址");
            }
            JSONObject to;
            if (!req.str("address_id").isEmpty()) {
                JSONObject buyer = req.store.account(o.optString("account_id"));
                JSONObject saved = buyer == null ? null : PlacesEndpoints.find(buyer, req.str("address_id"));
                if (saved == null) {
                    return req.fail(404, "地址不存在");
                }
                to = new JSONObject(saved.toString());
            } else {
                if (req.str("consignee").isEmpty() || req.str("mobile").isEmpty() || req.str("address").isEmpty()) {
                    return req.fail(101, "收货人、手机号和地址不能为空");
                }
                to = new JSONObject().put("consignee", req.str("consignee")).put("mobile", req.str("mobile"))
                        .put("address", req.str("address"));
                for (String part : new String[]{"province", "city", "district", "street"}) {
                    String id = req.str(part + "_id");
                    JSONObject region = id.isEmpty() ? null : req.store.find("regions", "id", id);
                    to.put(part + "_id", id).put(part + "_name", region == null ? "" : region.optString("name"));
                }
            }
            o.put("consignee", to);
            return req.ok(KeeperEndpoints.detail(req, o));
        }));

        // The goods' pictures in a new order: gallery_sort holds every picture's img_id (its place
        // in the gallery as the detail listed it) in the order wanted.
        server.handle("admin/goods/gallery/sort", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject g = KeeperEndpoints.ownGoods(req, seller, req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            List<String> now = gallery(g);
            JSONArray order = req.body.optJSONArray("gallery_sort");
            JSONArray sorted = new JSONArray();
            java.util.Set<Integer> seen = new java.util.HashSet<>();
            for (int i = 0; order != null && i < order.length(); i++) {
                int id = order.optInt(i);
                if (id < 1 || id > now.size() || !seen.add(id)) {
                    return req.fail(101, "图片不存在");
                }
                sorted.put(now.get(id - 1));
            }
            if (sorted.length() != now.size()) {
                return req.fail(101, "图片不完整");
            }
            g.put("gallery", sorted);
            return req.ok(new JSONObject());
        }));

        // Pictures added to the goods' gallery: the files uploaded as "image".
        server.handle("admin/goods/gallery/add", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject g = KeeperEndpoints.ownGoods(req, seller, req.str("goods_id"));
            if (g == null || req.files("image").isEmpty()) {
                return req.fail(g == null ? 404 : 101, g == null ? "商品不存在" : "请选择图片");
            }
            JSONArray gallery = new JSONArray(gallery(g));
            for (String name : req.files("image")) {
                gallery.put(name);
            }
            g.put("gallery", gallery);
            return req.ok(KeeperEndpoints.goodsDetail(req, g));
        }));

        // Pictures taken out of the goods' gallery by img_id.
        server.handle("admin/goods/gallery/delete/batch", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject g = KeeperEndpoints.ownGoods(req, seller, req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            List<String> now = gallery(g);
            JSONArray ids = req.body.optJSONArray("img_id");
            java.util.Set<Integer> gone = new java.util.HashSet<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                int id = ids.optInt(i);
                if (id < 1 || id > now.size()) {
                    return req.fail(101, "图片不存在");
                }
                gone.add(id);
            }
            JSONArray left = new JSONArray();
            for (int i = 0; i < now.size(); i++) {
                if (!gone.contains(i + 1)) {
                    left.put(now.get(i));
                }
            }
            g.put("gallery", left);
            return req.ok(new JSONObject());
        }));

        // The stores an order can leave from: the shop the order was bought at.
        server.handle("admin/order/store/list", KeeperEndpoints.keeper((req, k, seller) -> {
            if (KeeperEndpoints.ownOrder(req, seller, req.str("order_id")) == null) {
                return req.fail(13, "订单不存在");
            }
            JSONObject shop = req.store.find("shops", "id", seller);
            JSONArray out = new JSONArray();
            if (shop != null) {
                out.put(new JSONObject().put("store_id", shop.optString("id")).put("store_name", shop.optString("name"))
                        .put("mobile", shop.optString("mobile")).put("store_address", shop.optString("address"))
                        .put("is_checked", 1));
            }
            return req.ok(out);
        }));

        // A new amount for an order the shopper has not paid yet.
        server.handle("admin/order/operate/price", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject o = KeeperEndpoints.ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            if (!"await_pay".equals(KeeperEndpoints.statusOf(o))) {
                return req.fail(101, "订单已付款，不能改价");
            }
            double amount;
            try {
                amount = Double.parseDouble(req.str("order_amount"));
            } catch (NumberFormatException e) {
                return req.fail(101, "金额不正确");
            }
            if (amount <= 0) {
                return req.fail(101, "金额不正确");
            }
            o.put("order_amount", amount);
            return req.ok(KeeperEndpoints.detail(req, o));
        }));
    }

    /** A goods' pictures (file names): its gallery, or its one picture when it has none. */
    static List<String> gallery(JSONObject goods) {
        JSONArray gallery = goods.optJSONArray("gallery");
        return gallery == null ? java.util.Collections.singletonList(goods.optString("img"))
                : HomeEndpoints.each(gallery, String.class);
    }

    /**
     * A yes/no the shopkeeper screens send as "1"/"0", "true"/"false" or "online"/"offline":
     * 1, 0, or -1 when empty or unknown.
     */
    static int flag(String value) {
        switch (value) {
            case "1": case "true": case "online":
                return 1;
            case "0": case "false": case "offline":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * A paid store-pickup order gets the code the shopper shows at the counter: six digits made
     * from the order number, kept on the order.
     */
    public static void issuePickupCode(JSONObject order) throws Exception {
        if ("storepickup".equals(order.optString("order_mode")) && order.optString("pickup_code").isEmpty()) {
            int code = Math.floorMod((order.optString("order_sn") + order.optString("order_id")).hashCode(), 900000) + 100000;
            order.put("pickup_code", String.valueOf(code)).put("pickup_status", 0);
        }
    }

    /** An order as ORDERCHECK_DETAIL and OrderCheckRecord read it. */
    static JSONObject checking(Request req, JSONObject o) throws Exception {
        JSONObject c = o.optJSONObject("consignee") == null ? new JSONObject() : o.getJSONObject("consignee");
        JSONArray goods = new JSONArray();
        double amount = 0;
        for (JSONObject g : HomeEndpoints.each(o.optJSONArray("goods"))) {
            double sub = g.optDouble("goods_price") * g.optInt("goods_number");
            amount += sub;
            goods.put(new JSONObject().put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("name"))
                    .put("goods_number", g.optInt("goods_number")).put("goods_attr", g.optString("goods_attr"))
                    .put("subtotal", String.format(java.util.Locale.ROOT, "%.2f", sub))
                    .put("formated_subtotal", HomeEndpoints.money(sub)).put("img", req.photo(g.optString("img"))));
        }
        int picked = o.optInt("pickup_status");
        return new JSONObject().put("order_id", o.optString("order_id")).put("store_id", o.optString("seller_id"))
                .put("order_sn", o.optString("order_sn")).put("user_name", c.optString("consignee"))
                .put("mobile", c.optString("mobile"))
                .put("goods_amount", String.format(java.util.Locale.ROOT, "%.2f", amount)).put("formated_goods_amount", HomeEndpoints.money(amount))
                .put("total_fee", String.format(java.util.Locale.ROOT, "%.2f", o.optDouble("order_amount")))
                .put("formated_total_fee", HomeEndpoints.money(o.optDouble("order_amount")))
                .put("formated_add_time", o.optString("add_time")).put("pickup_code", o.optString("pickup_code"))
                .put("pickup_status", picked).put("label_pickup_status", picked == 1 ? "已提货" : "待提货")
                .put("goods_list", goods);
    }
}
