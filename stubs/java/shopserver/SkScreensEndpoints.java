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
class SkScreensEndpoints {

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

    /**
     * A paid store-pickup order gets the code the shopper shows at the counter: six digits made
     * from the order number, kept on the order.
     */
    static void issuePickupCode(JSONObject order) throws Exception {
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
