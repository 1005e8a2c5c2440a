// Part of the stand-in for the shop's web API server, area: checkout into orders.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Checkout: flow/checkOrder shows what the chosen cart lines would cost with the shopper's
 * address, shippings, payments, red packets and points; flow/done turns them into an order in the
 * store's "orders" (unpaid), takes them out of the cart and uses up the red packet and points.
 * The same for the in-store scan cart (storebuy/, no address or shipping) and for picking mall
 * goods up at their shop (storepickup/, the shop and pickup dates instead of an address). 100 points are worth ¥1; at most a tenth of the goods amount may be paid in points.
 */
class CheckoutEndpoints {

    static final int POINTS_PER_YUAN = 100;

    static void register(ShopServer server) {
        for (final String mode : new String[]{"default", "storebuy", "storepickup"}) {
            String prefix = "default".equals(mode) ? "" : mode + "/";
            server.handle(prefix + "flow/checkOrder", req -> checkOrder(req, mode));
            server.handle(prefix + "flow/done", req -> done(req, mode));
        }

        server.handle("validate/integral", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            int points = parseInt(req.str("integral"));
            if (points <= 0 || points > account.optInt("pay_points")) {
                return req.fail(10031, "积分不足");
            }
            double money = points / (double) POINTS_PER_YUAN;
            return req.ok(new JSONObject().put("bonus", String.format(Locale.ROOT, "%.2f", money))
                    .put("bonus_formated", HomeEndpoints.money(money)));
        });
    }

    /** What the chosen lines would cost, with the choices the shopper has. */
    static JSONObject checkOrder(Request req, String mode) throws Exception {
        JSONObject account = req.account();
        if (account == null) {
            return req.fail(100, "请先登录");
        }
        List<JSONObject> lines = lines(req, "storebuy".equals(mode));
        if (lines.isEmpty()) {
            return req.fail(10030, "请选择要结算的商品");
        }
        double amount = goodsAmount(req, lines);
        JSONObject data = new JSONObject().put("checkorder_mode", mode).put("goods_list", goodsList(req, lines));
        JSONObject seller = req.store.find("shops", "id", req.store.find("goods", "id", lines.get(0).optString("goods_id")).optString("seller_id"));
        if ("default".equals(mode) && seller != null && seller.optInt("store_pickup") == 1) {
            // A shop that also hands goods over at its counter offers the choice.
            data.put("checkorder_mode", "default_storepickup");
        }
        if (!"storepickup".equals(mode)) {
            data.put("consignee", address(account, req.str("address_id")));
        } else {
            JSONObject shop = req.store.find("shops", "id", req.store.find("goods", "id", lines.get(0).optString("goods_id")).optString("seller_id"));
            data.put("store_info", new JSONObject().put("store_name", shop.optString("name")).put("store_address", shop.optString("address"))
                    .put("shop_kf_mobile", shop.optString("mobile"))
                    .put("location", new JSONObject().put("longitude", shop.optString("longitude")).put("latitude", shop.optString("latitude"))));
            data.put("expect_pickup_date", pickupDates());
        }
        JSONArray bonuses = usableBonuses(account, amount);
        data.put("allow_use_bonus", bonuses.length() > 0 ? "1" : "0").put("bonus", bonuses)
                .put("your_integral", String.valueOf(account.optInt("pay_points")))
                .put("allow_use_integral", "1").put("order_max_integral", String.valueOf(maxPoints(account, amount)))
                .put("discount", "0").put("discount_formated", HomeEndpoints.money(0))
                .put("allow_can_invoice", "1").put("inv_content_list", req.store.list("invoice_contents"))
                .put("inv_type_list", req.store.list("invoice_types")).put("payment_list", req.store.list("payments"));
        if ("default".equals(mode)) {
            data.put("shipping_list", req.store.list("shippings"));
        }
        return req.ok(data);
    }

    /** Today and the next two days, each with a morning and an afternoon slot. */
    static JSONArray pickupDates() throws Exception {
        JSONArray out = new JSONArray();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < 3; i++) {
            out.put(new JSONObject().put("date", f.format(new java.util.Date(System.currentTimeMillis() + i * day)))
                    .put("time", new JSONArray().put(new JSONObject().put("start_time", "09:00").put("end_time", "12:00"))
                            .put(new JSONObject().put("start_time", "14:00").put("end_time", "18:00"))));
        }
        return out;
    }

    /** Makes the order of the chosen lines (see the class comment). */
    static JSONObject done(Request req, String mode) throws Exception {
        JSONObject account = req.account();
        if (account == null) {
            return req.fail(100, "请先登录");
        }
        List<JSONObject> lines = lines(req, "storebuy".equals(mode));
        if (lines.isEmpty()) {
            return req.fail(10030, "请选择要结算的商品");
        }
        JSONObject consignee = "default".equals(mode) ? address(account, req.str("address_id")) : null;
        if (consignee == null && "default".equals(mode)) {
            return req.fail(10033, "请填写收货地址");
        }
        JSONObject payment = req.store.find("payments", "pay_id", req.str("pay_id"));
        if (payment == null) {
            return req.fail(10034, "请选择支付方式");
        }
        JSONObject shipping = "default".equals(mode) ? req.store.find("shippings", "shipping_id", req.str("shipping_id"))
            : new JSONObject().put("shipping_id", "").put("shipping_name", "storebuy".equals(mode) ? "到店购买" : "门店自提");
        if (shipping == null) {
            return req.fail(10035, "请选择配送方式");
        }
        double amount = goodsAmount(req, lines);
        JSONObject bonus = null;
        String bonusId = req.str("bonus").isEmpty() ? req.str("bonus_id") : req.str("bonus");
        if (!bonusId.isEmpty() && !"0".equals(bonusId)) {
            bonus = findBonus(account, bonusId);
            if (bonus == null || bonus.optInt("used") == 1 || bonus.optDouble("request_amount") > amount) {
            return req.fail(10032, "红包不可用");
            }
        }
        int points = parseInt(req.str("integral"));
        if (points < 0 || points > account.optInt("pay_points") || points > maxPoints(account, amount)) {
            return req.fail(10031, "积分不足");
        }
        double fee = shipping.optDouble("shipping_fee", 0);
        double bonusMoney = bonus == null ? 0 : bonus.optDouble("type_money");
        double pointsMoney = points / (double) POINTS_PER_YUAN;
        double total = Math.max(0, amount + fee - bonusMoney - pointsMoney);

        String id = req.store.newId();
        JSONArray goods = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
            StringBuilder attr = new StringBuilder();
            double unit = CartEndpoints.unitPrice(g, line, attr);
            goods.put(new JSONObject().put("goods_id", g.optString("id")).put("name", g.optString("name"))
                .put("goods_attr", attr.toString().trim()).put("goods_number", line.optInt("goods_number"))
                .put("goods_price", String.format(Locale.ROOT, "%.2f", unit)).put("seller_id", g.optString("seller_id"))
                .put("img", g.optString("img")));
            g.put("number", g.optInt("number") - line.optInt("goods_number"));
            g.put("sales", g.optInt("sales") + line.optInt("goods_number"));
        }
        JSONObject order = new JSONObject().put("order_id", id)
            .put("order_sn", new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date()) + id)
            .put("account_id", account.optString("id")).put("order_mode", mode).put("goods", goods)
            .put("goods_amount", amount).put("shipping_fee", fee).put("bonus", bonusMoney)
            .put("integral", points).put("integral_money", pointsMoney).put("order_amount", total)
            .put("pay_id", payment.optString("pay_id")).put("pay_code", payment.optString("pay_code"))
            .put("pay_name", payment.optString("pay_name")).put("pay_status", 0).put("shipping_status", 0)
            .put("order_status", 0).put("consignee", consignee).put("shipping_id", shipping.optString("shipping_id"))
            .put("shipping_name", shipping.optString("shipping_name")).put("postscript", req.str("postscript"))
            .put("need_inv", req.str("need_inv")).put("inv_payee", req.str("inv_payee")).put("inv_content", req.str("inv_content"))
            .put("expect_shipping_time", req.str("expect_shipping_time")).put("expect_pickup_time", req.str("expect_pickup_time")).put("add_time", ExpressEndpoints.now());
        req.store.list("orders").put(order);
        if (bonus != null) {
            bonus.put("used", 1).put("order_id", id);
        }
        account.put("pay_points", account.optInt("pay_points") - points);
        req.session().cart.removeAll(lines);
        ShopServer.log("order " + order.optString("order_sn") + " made: " + HomeEndpoints.money(total));
        return req.ok(new JSONObject().put("order_id", id).put("order_info", new JSONObject()
            .put("order_id", id).put("order_sn", order.optString("order_sn"))
            .put("order_amount", String.format(Locale.ROOT, "%.2f", total))
            .put("formatted_order_amount", HomeEndpoints.money(total)).put("pay_code", payment.optString("pay_code"))));
    }

    static int parseInt(String s) {
        try {
            return s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The session's mall (or in-store) cart lines named by the body's rec_id list. */
    static List<JSONObject> lines(Request req, boolean storeCart) {
        List<String> ids = Arrays.asList(req.str("rec_id").split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : req.session().cart) {
            if (line.optString("store_id").isEmpty() != storeCart && ids.contains(line.optString("rec_id"))) {
                out.add(line);
            }
        }
        return out;
    }

    static double goodsAmount(Request req, List<JSONObject> lines) {
        double amount = 0;
        for (JSONObject line : lines) {
            JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
            amount += CartEndpoints.unitPrice(g, line, new StringBuilder()) * line.optInt("goods_number");
        }
        return amount;
    }

    static JSONArray goodsList(Request req, List<JSONObject> lines) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
            StringBuilder attr = new StringBuilder();
            double unit = CartEndpoints.unitPrice(g, line, attr);
            int n = line.optInt("goods_number");
            out.put(new JSONObject().put("rec_id", line.optString("rec_id")).put("goods_id", g.optString("id"))
                    .put("goods_sn", g.optString("goods_sn")).put("goods_name", g.optString("name")).put("goods_number", n)
                    .put("goods_price", String.format(Locale.ROOT, "%.2f", unit)).put("formated_goods_price", HomeEndpoints.money(unit))
                    .put("subtotal", String.format(Locale.ROOT, "%.2f", unit * n)).put("attr", attr.toString().trim())
                    .put("goods_attr_id", line.optString("goods_attr_id")).put("is_checked", "1")
                    .put("seller_name", HomeEndpoints.sellerName(req.store, g)).put("img", req.photo(g.optString("img"))));
        }
        return out;
    }

    /** The address of id, else the default address, else the first; null when there is none. */
    static JSONObject address(JSONObject account, String id) {
        JSONArray all = account.optJSONArray("addresses");
        JSONObject chosen = null;
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (a.optString("id").equals(id) || (chosen == null && (id.isEmpty() || "0".equals(id)) && a.optInt("default_address") == 1)) {
                chosen = a;
            }
        }
        if (chosen == null && (id.isEmpty() || "0".equals(id)) && all != null && all.length() > 0) {
            chosen = all.optJSONObject(0);
        }
        return chosen;
    }

    static JSONArray usableBonuses(JSONObject account, double amount) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject b : HomeEndpoints.each(account.optJSONArray("bonuses"))) {
            if (b.optInt("used") == 0 && b.optDouble("request_amount") <= amount) {
                out.put(new JSONObject(b.toString()).put("bonus_money_formated", HomeEndpoints.money(b.optDouble("type_money")))
                        .put("bonus_amount", b.optString("type_money"))
                        .put("formatted_bonus_amount", HomeEndpoints.money(b.optDouble("type_money"))));
            }
        }
        return out;
    }

    static JSONObject findBonus(JSONObject account, String id) {
        for (JSONObject b : HomeEndpoints.each(account.optJSONArray("bonuses"))) {
            if (b.optString("bonus_id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    static int maxPoints(JSONObject account, double amount) {
        return Math.min(account.optInt("pay_points"), (int) Math.floor(amount * 0.1 * POINTS_PER_YUAN));
    }
}
