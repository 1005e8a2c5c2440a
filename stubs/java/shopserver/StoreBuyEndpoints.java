package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checking out the in-store scan cart (storebuy/flow/*): the checked lines of the cart with the
 * shopper's integral and the shop's payments, then the order, which takes those lines out of the
 * cart. Orders are kept in "storebuy_orders".
 */
class StoreBuyEndpoints {

    static void register(ShopServer server) {
        server.handle("storebuy/flow/checkOrder", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            List<JSONObject> lines = lines(req);
            if (lines.isEmpty()) {
                return req.fail(400, "请选择要结算的商品");
            }
            JSONArray goods = new JSONArray();
            double amount = 0;
            for (JSONObject line : lines) {
                JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
                double unit = CartEndpoints.unitPrice(g, line, new StringBuilder());
                amount += unit * line.optInt("goods_number");
                goods.put(new JSONObject().put("rec_id", line.optString("rec_id")).put("goods_id", g.optString("id"))
                        .put("goods_sn", g.optString("goods_sn")).put("goods_name", g.optString("name"))
                        .put("goods_number", line.optInt("goods_number")).put("goods_price", HomeEndpoints.money(unit))
                        .put("subtotal", HomeEndpoints.money(unit * line.optInt("goods_number")))
                        .put("is_checked", "1").put("img", req.photo(g.optString("img"))));
            }
            JSONArray payments = new JSONArray();
            for (JSONObject p : HomeEndpoints.each(req.store.list("payments"))) {
                if (!"1".equals(p.optString("is_cod"))) {
                    payments.put(p);
                }
            }
            return req.ok(new JSONObject().put("checkorder_mode", "storebuy").put("goods_list", goods)
                    .put("allow_use_bonus", "0").put("bonus", new JSONArray())
                    .put("allow_use_integral", "1").put("your_integral", String.valueOf(account.optInt("pay_points")))
                    .put("order_max_integral", String.valueOf(QuickPayEndpoints.maxIntegral(amount)))
                    .put("discount", "0").put("discount_formated", "¥0.00").put("allow_can_invoice", "0")
                    .put("shipping_list", new JSONArray()).put("payment_list", payments)
                    .put("total", new JSONObject().put("goods_amount", QuickPayEndpoints.money(amount))));
        });

        server.handle("storebuy/flow/done", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            List<JSONObject> lines = lines(req);
            if (lines.isEmpty()) {
                return req.fail(400, "请选择要结算的商品");
            }
            JSONObject payment = req.store.find("payments", "pay_id", req.str("pay_id"));
            if (payment == null) {
                return req.fail(400, "请选择支付方式");
            }
            double amount = 0;
            JSONArray goods = new JSONArray();
            for (JSONObject line : lines) {
                JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
                double unit = CartEndpoints.unitPrice(g, line, new StringBuilder());
                amount += unit * line.optInt("goods_number");
                goods.put(new JSONObject().put("goods_id", g.optString("id")).put("goods_name", g.optString("name"))
                        .put("goods_number", line.optInt("goods_number")).put("goods_price", HomeEndpoints.money(unit)));
            }
            int integral = (int) QuickPayEndpoints.number(req.str("integral"));
            if (integral < 0 || integral > account.optInt("pay_points") || integral > QuickPayEndpoints.maxIntegral(amount)) {
                return req.fail(400, "积分不可用");
            }
            account.put("pay_points", account.optInt("pay_points") - integral);
            req.session().cart.removeAll(lines);
            String id = req.store.newId();
            double due = amount - integral / 100.0;
            JSONObject order = new JSONObject().put("order_id", id).put("order_sn", "S" + id)
                    .put("account_id", account.optString("id")).put("store_id", lines.get(0).optString("store_id"))
                    .put("goods_list", goods).put("integral", integral).put("order_amount", QuickPayEndpoints.money(due))
                    .put("pay_code", payment.optString("pay_code")).put("status", "await_pay");
            req.store.list("storebuy_orders").put(order);
            return req.ok(new JSONObject().put("order_id", id).put("order_sn", "S" + id)
                    .put("order_info", new JSONObject().put("order_id", id).put("order_sn", "S" + id)
                            .put("order_amount", QuickPayEndpoints.money(due))
                            .put("formatted_order_amount", "¥" + QuickPayEndpoints.money(due))
                            .put("pay_code", payment.optString("pay_code"))));
        });
    }

    /** The session's scan-cart lines the body's rec_id names. */
    static List<JSONObject> lines(Request req) {
        List<String> ids = Arrays.asList(req.str("rec_id").split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : req.session().cart) {
            if (!line.optString("store_id").isEmpty() && ids.contains(line.optString("rec_id"))) {
                out.add(line);
            }
        }
        return out;
    }
}
