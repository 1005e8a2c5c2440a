// Part of the stand-in for the shop's web API server, area: the shopper's orders and refunds.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shopper's own orders (made by flow/done into the store's "orders") and refunds ("refunds"):
 * lists by status, detail with its goods and status logs, cancel, confirm receipt, remind; refund
 * reasons, apply, list, detail and cancel, and the way a return's goods come back (once, after the
 * shop agreed); an order's express steps for the push screen; comments on a finished order's goods (each goods once, 1 to 5
 * stars, the shop's scores kept from the first); the quick-pay orders list. An order's state is read from its
 * flags as the shopkeeper's endpoints set them: order_status 2 cancelled; pay_status 1 paid;
 * shipping_status 1 shipped, 2 received. Only an unpaid order may be cancelled, only a shipped one
 * received, only a paid unshipped one reminded; a refund is applied for a paid order without an
 * open refund (a "return" once shipped), and only an unchecked refund may be cancelled.
 */
class OrderEndpoints {

    static final String[] REFUND_REASONS = {"不想要了", "拍错了/多拍了", "商家缺货", "未按约定时间发货"};
    static final String[] RETURN_REASONS = {"商品质量问题", "商品与描述不符", "收到商品破损", "发错货", "不想要了"};

    static void register(ShopServer server) {
        server.handle("order/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String type = req.str("type");
            JSONArray out = new JSONArray();
            for (JSONObject o : ownOrders(req, account)) {
                String code = statusOf(req, o);
                boolean wanted;
                switch (type) {
                    case "":
                        wanted = true;
                        break;
                    case "allow_comment":
                        wanted = "finished".equals(code) && !allCommented(o);
                        break;
                    case "await_ship":
                        wanted = "await_ship".equals(code) || "payed".equals(code);
                        break;
                    default:
                        wanted = type.equals(code);
                }
                if (wanted) {
                    out.put(listItem(req, o));
                }
            }
            return req.okPage(out);
        });

        server.handle("order/detail", req -> {
            JSONObject o = ownOrder(req);
            return o == null ? req.fail(404, "订单不存在") : req.ok(detail(req, o));
        });

        server.handle("order/cancel", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            if (!"await_pay".equals(statusOf(req, o))) {
                return req.fail(10040, "该订单不能取消");
            }
            o.put("order_status", 2).put("cancel_time", ExpressEndpoints.now());
            JSONObject account = req.account();
            account.put("pay_points", account.optInt("pay_points") + o.optInt("integral"));
            for (JSONObject b : HomeEndpoints.each(account.optJSONArray("bonuses"))) {
                if (o.optString("order_id").equals(b.optString("order_id"))) {
                    b.put("used", 0).remove("order_id");
                }
            }
            for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
                JSONObject g = req.store.find("goods", "id", line.optString("goods_id"));
                if (g != null) {
                    g.put("number", g.optInt("number") + line.optInt("goods_number"));
                    g.put("sales", g.optInt("sales") - line.optInt("goods_number"));
                }
            }
            return req.ok(null);
        });

        server.handle("order/affirmReceived", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            if (!"shipped".equals(statusOf(req, o))) {
                return req.fail(10041, "该订单尚未发货");
            }
            o.put("shipping_status", 2).put("receive_time", ExpressEndpoints.now());
            return req.ok(null);
        });

        server.handle("order/reminder", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            String code = statusOf(req, o);
            if (!"await_ship".equals(code)) {
                return req.fail(10042, "该订单无需催单");
            }
            o.put("remind_time", ExpressEndpoints.now()).put("remind_desc", req.str("desc"));
            ShopServer.log("order " + o.optString("order_sn") + " reminded: " + req.str("desc"));
            return req.ok(null);
        });

        server.handle("order/comment", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            JSONArray goods = new JSONArray();
            for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
                JSONObject g = new JSONObject().put("goods_id", line.optString("goods_id"))
                        .put("goods_name", line.optString("name")).put("goods_attr", line.optString("goods_attr"))
                        .put("img", req.photo(line.optString("img"))).put("is_commented", line.optInt("is_commented"));
                if (line.optJSONObject("comment") != null) {
                    g.put("comment", line.getJSONObject("comment"));
                }
                goods.put(g);
            }
            return req.ok(new JSONObject().put("goods_list", goods).put("scores", new JSONObject()
                    .put("speed", o.optInt("speed_score")).put("service", o.optInt("service_score"))));
        });

        server.handle("comment/create", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            if (!"finished".equals(statusOf(req, o))) {
                return req.fail(10060, "订单完成后才能评价");
            }
            JSONObject line = null;
            for (JSONObject l : HomeEndpoints.each(o.optJSONArray("goods"))) {
                if (l.optString("goods_id").equals(req.str("goods_id"))) {
                    line = l;
                }
            }
            if (line == null) {
                return req.fail(10061, "订单中没有该商品");
            }
            if (line.optInt("is_commented") == 1) {
                return req.fail(10062, "该商品已评价");
            }
            int rank = req.body.optInt("rank");
            if (rank < 1 || rank > 5) {
                return req.fail(10063, "请为商品打分");
            }
            String now = ExpressEndpoints.now();
            JSONObject comment = new JSONObject().put("rank", rank).put("content", req.str("content")).put("create_time", now);
            line.put("is_commented", 1).put("comment", comment);
            if (o.optInt("speed_score") == 0) {
                o.put("speed_score", req.body.optInt("speed")).put("service_score", req.body.optInt("service"));
            }
            req.store.list("goods_comments").put(new JSONObject().put("id", req.store.newId())
                    .put("goods_id", line.optString("goods_id")).put("seller_id", line.optString("seller_id"))
                    .put("author", req.str("user_name")).put("content", req.str("content")).put("rank", rank)
                    .put("create_time", now).put("goods_attr", line.optString("goods_attr")).put("pictures", new JSONArray()));
            return req.ok(null);
        });

        // The shopper's parcels on their way or received, newest first, each with its latest step.
        server.handle("user/orders/express/message", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            JSONArray all = req.store.list("orders");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject o = all.getJSONObject(i);
                if (!account.optString("id").equals(o.optString("account_id")) || o.optInt("shipping_status") < 1) {
                    continue;
                }
                JSONObject latest = logs(req, o).getJSONObject(0);
                out.put(new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                        .put("company_name", o.optString("shipping_name")).put("company_code", o.optString("shipping_code"))
                        .put("shipping_number", o.optString("shipping_sn"))
                        .put("shipping_status", o.optInt("shipping_status") == 2 ? "5" : "3")
                        .put("label_shipping_status", label(statusOf(req, o)))
                        .put("sign_time_formated", o.optString("receive_time"))
                        .put("latest_express_log", new JSONObject().put("context", latest.optString("status_text"))
                                .put("time", latest.optString("log_time")))
                        .put("goods_items", goodsList(req, o)));
            }
            return req.okPage(out);
        });

        server.handle("user/orders/express/message/detail", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            // Shipping states as the push screen reads them: 0 to ship, 3 on the way, 5 received.
            int state = o.optInt("shipping_status") == 2 ? 5 : o.optInt("shipping_status") == 1 ? 3 : 0;
            JSONArray steps = new JSONArray();
            JSONArray logs = logs(req, o);
            for (int i = 0; i < logs.length(); i++) {
                JSONObject l = logs.getJSONObject(i);
                steps.put(new JSONObject().put("context", l.optString("status_text") + " " + l.optString("log_text"))
                        .put("time", l.optString("log_time")));
            }
            JSONObject shop = shopOf(req, o);
            return req.ok(new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                    .put("company_name", o.optString("shipping_name")).put("company_code", o.optString("shipping_code"))
                    .put("shipping_number", o.optString("shipping_sn", req.str("shipping_number")))
                    .put("shipping_status", String.valueOf(state)).put("label_shipping_status", label(statusOf(req, o)))
                    .put("store_id", shop.optString("id")).put("store_name", shop.optString("name"))
                    .put("content", steps));
        });

        server.handle("quickpay/order/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            JSONArray all = req.store.list("quickpay_orders");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject o = all.getJSONObject(i);
                if (!account.optString("id").equals(o.optString("account_id"))) {
                    continue;
                }
                JSONObject shop = req.store.find("shops", "id", o.optString("store_id"));
                String code = o.optInt("order_status") == 2 ? "canceled" : o.optInt("pay_status") == 1 ? "paid" : "unpaid";
                out.put(new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                        .put("order_mode", "quickpay").put("label_order_mode", "优惠买单").put("title", o.optString("title"))
                        .put("order_status_code", code).put("label_order_status", label(code))
                        .put("formated_add_time", o.optString("add_time"))
                        .put("formated_goods_amount", HomeEndpoints.money(o.optDouble("goods_amount")))
                        .put("formated_total_discount", HomeEndpoints.money(o.optDouble("discount")))
                        .put("formated_total_fee", HomeEndpoints.money(o.optDouble("order_amount")))
                        .put("formated_order_amount", HomeEndpoints.money(o.optDouble("order_amount")))
                        .put("store_id", o.optString("store_id")).put("seller_id", o.optString("store_id"))
                        .put("store_name", shop == null ? "" : shop.optString("name"))
                        .put("seller_name", shop == null ? "" : shop.optString("name"))
                        .put("order_info", new JSONObject().put("order_id", o.optString("order_id"))
                                .put("order_sn", o.optString("order_sn")).put("pay_code", "")));
            }
            return req.okPage(out);
        });

        server.handle("refund/apply", req -> {
            JSONObject o = ownOrder(req);
            if (o == null) {
                return req.fail(404, "订单不存在");
            }
            String code = statusOf(req, o);
            if (o.optInt("pay_status") != 1 || "canceled".equals(code) || "refund".equals(code) || "refunded".equals(code)) {
                return req.fail(10050, "该订单不能申请售后");
            }
            String type = o.optInt("shipping_status") > 0 ? "return" : "refund";
            if (req.str("refund_type").equals("return") && !"return".equals(type)) {
                return req.fail(10051, "未发货的订单只能退款");
            }
            if (!req.str("refund_type").isEmpty()) {
                type = req.str("refund_type");
            }
            if (req.str("reason_id").isEmpty()) {
                return req.fail(10052, "请选择退款原因");
            }
            String sn = "R" + req.store.newId();
            JSONObject r = new JSONObject().put("refund_sn", sn).put("order_id", o.optString("order_id"))
                    .put("account_id", o.optString("account_id")).put("refund_type", type)
                    .put("reason_id", req.str("reason_id")).put("reason", req.str("reason"))
                    .put("refund_desc", req.str("refund_desc")).put("status", "uncheck")
                    .put("refund_status", "unrefunded").put("return_status", "unreceived")
                    .put("apply_time", ExpressEndpoints.now());
            req.store.list("refunds").put(r);
            return req.ok(new JSONObject().put("refund_sn", sn));
        });

        server.handle("refund/reasons", req -> {
            JSONArray out = new JSONArray();
            String[] reasons = "return".equals(req.str("refund_type")) ? RETURN_REASONS : REFUND_REASONS;
            for (int i = 0; i < reasons.length; i++) {
                out.put(new JSONObject().put("reason_id", String.valueOf(i + 1)).put("reason", reasons[i]));
            }
            return req.ok(out);
        });

        server.handle("refund/returnway", req -> {
            JSONObject r = ownRefund(req);
            if (r == null) {
                return req.fail(404, "售后单不存在");
            }
            if (!"return".equals(r.optString("refund_type")) || !"agree".equals(r.optString("status"))
                    || !"unreceived".equals(r.optString("return_status")) || r.optJSONObject("selected_returnway_info") != null) {
                return req.fail(10054, "当前无需退货");
            }
            String code = req.str("return_way_code");
            JSONObject info = req.body.optJSONObject("return_way_info");
            if (info == null) {
                info = new JSONObject();
            }
            if ("express".equals(code) && (info.optString("shipping_name").isEmpty() || info.optString("shipping_sn").isEmpty())) {
                return req.fail(10055, "请填写快递公司和运单号");
            }
            if ("home".equals(code) && (info.optString("pickup_address").isEmpty() || info.optString("expect_pickup_time").isEmpty())) {
                return req.fail(10056, "请填写取件地址和时间");
            }
            if (!"shop".equals(code) && !"express".equals(code) && !"home".equals(code)) {
                return req.fail(10057, "请选择退货方式");
            }
            r.put("selected_returnway_info", new JSONObject(info.toString()).put("return_way_code", code));
            return req.ok(null);
        });

        server.handle("refund/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String orderId = req.str("order_id");
            JSONArray out = new JSONArray();
            JSONArray all = req.store.list("refunds");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject r = all.getJSONObject(i);
                if (account.optString("id").equals(r.optString("account_id"))
                        && (orderId.isEmpty() || orderId.equals(r.optString("order_id")))) {
                    out.put(refund(req, r));
                }
            }
            return req.okPage(out);
        });

        server.handle("refund/detail", req -> {
            JSONObject r = ownRefund(req);
            return r == null ? req.fail(404, "售后单不存在") : req.ok(refund(req, r));
        });

        server.handle("refund/cancel", req -> {
            JSONObject r = ownRefund(req);
            if (r == null) {
                return req.fail(404, "售后单不存在");
            }
            if (!"uncheck".equals(r.optString("status"))) {
                return req.fail(10053, "该售后单不能撤销");
            }
            r.put("status", "canceled").put("cancel_time", ExpressEndpoints.now());
            return req.ok(null);
        });
    }

    // ---- orders -------------------------------------------------------------------------------

    /** The account's mall orders, newest first (quick-pay orders are kept apart). */
    static List<JSONObject> ownOrders(Request req, JSONObject account) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = req.store.list("orders");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.optJSONObject(i);
            if (account.optString("id").equals(o.optString("account_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject ownOrder(Request req) {
        JSONObject account = req.account();
        JSONObject o = req.store.find("orders", "order_id", req.str("order_id"));
        return account == null || o == null || !account.optString("id").equals(o.optString("account_id")) ? null : o;
    }

    static JSONObject ownRefund(Request req) {
        JSONObject account = req.account();
        JSONObject r = req.store.find("refunds", "refund_sn", req.str("refund_sn"));
        return account == null || r == null || !account.optString("id").equals(r.optString("account_id")) ? null : r;
    }

    /** The refund of the order that is still open or was paid out, or null. */
    static JSONObject openRefund(Request req, JSONObject o) {
        JSONObject found = null;
        for (JSONObject r : HomeEndpoints.each(req.store.list("refunds"))) {
            if (r.optString("order_id").equals(o.optString("order_id"))
                    && !"canceled".equals(r.optString("status")) && !"refused".equals(r.optString("status"))) {
                found = r;
            }
        }
        return found;
    }

    /** The order's state as the app names it. */
    static String statusOf(Request req, JSONObject o) {
        if (o.optInt("order_status") == 2) {
            return "canceled";
        }
        JSONObject r = openRefund(req, o);
        if (r != null) {
            return "refunded".equals(r.optString("refund_status")) ? "refunded" : "refund";
        }
        if (o.optInt("shipping_status") == 2) {
            return "finished";
        }
        if (o.optInt("shipping_status") == 1) {
            return "shipped";
        }
        return o.optInt("pay_status") == 1 ? "await_ship" : "await_pay";
    }

    /** The shopper's orders counted by the states that 我的 shows (the user's order_num). */
    static JSONObject orderNum(Request req, JSONObject account) throws Exception {
        JSONObject num = new JSONObject().put("await_pay", 0).put("await_ship", 0).put("shipped", 0)
                .put("allow_comment", 0).put("refund_order", 0);
        for (JSONObject o : ownOrders(req, account)) {
            String code = statusOf(req, o);
            String key = "finished".equals(code) && !allCommented(o) ? "allow_comment" : "refund".equals(code) ? "refund_order" : code;
            if (num.has(key)) {
                num.put(key, num.getInt(key) + 1);
            }
        }
        return num;
    }

    static String label(String code) {
        switch (code) {
            case "await_pay":
            case "unpaid":
                return "待付款";
            case "await_ship":
            case "paid":
                return "待发货";
            case "shipped":
                return "待收货";
            case "finished":
                return "已完成";
            case "canceled":
                return "已取消";
            case "refund":
                return "退款中";
            case "refunded":
                return "已退款";
            default:
                return code;
        }
    }

    static boolean allCommented(JSONObject o) {
        for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
            if (line.optInt("is_commented") == 0) {
                return false;
            }
        }
        return true;
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JSONArray goodsList(Request req, JSONObject o) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
            double price = line.optDouble("goods_price", 0);
            int n = line.optInt("goods_number");
            out.put(new JSONObject().put("goods_id", line.optString("goods_id")).put("name", line.optString("name"))
                    .put("goods_attr", line.optString("goods_attr")).put("attr", line.optString("goods_attr"))
                    .put("goods_attr_id", line.optString("goods_attr_id")).put("goods_number", String.valueOf(n))
                    .put("goods_price", fmt(price)).put("formated_goods_price", HomeEndpoints.money(price))
                    .put("formated_shop_price", HomeEndpoints.money(price)).put("subtotal", HomeEndpoints.money(price * n))
                    .put("is_commented", line.optInt("is_commented")).put("img", req.photo(line.optString("img"))));
        }
        return out;
    }

    static JSONObject shopOf(Request req, JSONObject o) {
        JSONArray goods = o.optJSONArray("goods");
        String seller = goods == null || goods.length() == 0 ? "" : goods.optJSONObject(0).optString("seller_id");
        JSONObject shop = req.store.find("shops", "id", seller);
        return shop == null ? new JSONObject() : shop;
    }

    static int goodsNumber(JSONObject o) {
        int n = 0;
        for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
            n += line.optInt("goods_number");
        }
        return n;
    }

    static JSONObject listItem(Request req, JSONObject o) throws Exception {
        String code = statusOf(req, o);
        JSONObject shop = shopOf(req, o);
        double discount = o.optDouble("bonus", 0) + o.optDouble("integral_money", 0);
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("order_mode", o.optString("order_mode", "default")).put("order_status_code", code)
                .put("label_order_mode", o.optString("shipping_name"))
                .put("order_status_str", code).put("label_order_status", label(code))
                .put("order_time", o.optString("add_time")).put("formated_add_time", o.optString("add_time"))
                .put("goods_number", String.valueOf(goodsNumber(o)))
                .put("formated_goods_amount", HomeEndpoints.money(o.optDouble("goods_amount")))
                .put("formated_total_discount", HomeEndpoints.money(discount))
                .put("formated_total_fee", HomeEndpoints.money(o.optDouble("order_amount")))
                .put("formated_order_amount", HomeEndpoints.money(o.optDouble("order_amount")))
                .put("pay_name", o.optString("pay_name")).put("seller_id", shop.optString("id"))
                .put("seller_name", shop.optString("name")).put("store_id", shop.optString("id"))
                .put("store_name", shop.optString("name")).put("store_logo", req.img(shop.optString("logo")))
                .put("service_phone", shop.optString("mobile"))
                .put("order_info", new JSONObject().put("order_id", o.optString("order_id"))
                        .put("order_sn", o.optString("order_sn")).put("order_amount", fmt(o.optDouble("order_amount")))
                        .put("formatted_order_amount", HomeEndpoints.money(o.optDouble("order_amount")))
                        .put("pay_code", o.optString("pay_code")))
                .put("goods_list", goodsList(req, o));
    }

    static JSONObject log(String code, String text, String note, String time) throws Exception {
        return new JSONObject().put("code", code).put("status_text", text).put("log_text", note).put("log_time", time);
    }

    /** The order's steps so far, newest first. */
    static JSONArray logs(Request req, JSONObject o) throws Exception {
        List<JSONObject> steps = new ArrayList<>();
        steps.add(log("place_order", "订单已提交", "订单号 " + o.optString("order_sn"), o.optString("add_time")));
        if (o.optInt("pay_status") == 1) {
            steps.add(log("payed", "已付款", o.optString("pay_name"), o.optString("pay_time")));
        } else if (o.optInt("order_status") != 2) {
            steps.add(log("unpay", "等待付款", "请尽快付款", o.optString("add_time")));
        }
        if (o.optInt("shipping_status") >= 1) {
            steps.add(log("shipped", "已发货", o.optString("shipping_name"), o.optString("shipping_time")));
        }
        if (o.optInt("shipping_status") == 2) {
            steps.add(log("confirm_receipt", "已签收", "订单已完成", o.optString("receive_time")));
        }
        if (o.optInt("order_status") == 2) {
            steps.add(log("cancel", "已取消", "订单已取消", o.optString("cancel_time")));
        }
        JSONArray out = new JSONArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            out.put(steps.get(i));
        }
        return out;
    }

    static JSONObject detail(Request req, JSONObject o) throws Exception {
        // The detail screens name a paid order that waits for shipping "payed".
        String code = "await_ship".equals(statusOf(req, o)) ? "payed" : statusOf(req, o);
        JSONObject shipping = req.store.find("shippings", "shipping_id", o.optString("shipping_id"));
        String shippingCode = o.optString("shipping_code", shipping == null ? "" : shipping.optString("shipping_code"));
        JSONObject shop = shopOf(req, o);
        JSONObject c = o.optJSONObject("consignee");
        if (c == null) {
            c = new JSONObject();
        }
        double goods = o.optDouble("goods_amount", 0);
        double paid = o.optInt("pay_status") == 1 ? o.optDouble("order_amount", 0) : 0;
        JSONObject refund = openRefund(req, o);
        boolean commented = false;
        for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
            commented |= line.optInt("is_commented") == 1;
        }
        JSONObject d = new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("order_status", code).put("label_order_status", label(code))
                .put("comment_status", commented ? 1 : 0).put("comment_finished", allCommented(o) ? 1 : 0)
                .put("store_id", shop.optString("id")).put("store_name", shop.optString("name"))
                .put("seller_code", shop.optString("id")).put("store_address", shop.optString("address"))
                .put("service_phone", shop.optString("mobile")).put("latitude", shop.optString("latitude"))
                .put("longitude", shop.optString("longitude"))
                .put("consignee", c.optString("consignee")).put("mobile", c.optString("mobile"))
                .put("province", c.optString("province_name")).put("city", c.optString("city_name"))
                .put("district", c.optString("district_name")).put("street", c.optString("street_name"))
                .put("address", c.optString("address"))
                .put("pay_code", o.optString("pay_code")).put("pay_name", o.optString("pay_name"))
                .put("shipping_code", shippingCode).put("shipping_name", o.optString("shipping_name"))
                .put("shipping_sn", o.optString("shipping_sn")).put("shipping_info", o.optString("expect_shipping_time"))
                .put("express_id", o.optString("express_id")).put("express_mobile", o.optString("express_mobile"))
                .put("formated_add_time", o.optString("add_time")).put("shipping_time", o.optString("shipping_time"))
                .put("receive_time", o.optString("receive_time")).put("postscript", o.optString("postscript"))
                .put("inv_payee", o.optString("inv_payee")).put("inv_content", o.optString("inv_content"))
                .put("receive_code", o.optString("receive_code")).put("pickup_code", o.optString("pickup_code"))
                .put("pickup_type", o.optString("expect_pickup_time"))
                .put("total_fee", fmt(o.optDouble("order_amount", 0))).put("money_paid", fmt(paid))
                .put("refunded_amount", fmt(refund != null && "refunded".equals(refund.optString("refund_status")) ? paid : 0))
                .put("handling_fee", "0.00").put("insure_fee", "0.00")
                .put("bonus", fmt(o.optDouble("bonus", 0))).put("integral_money", fmt(o.optDouble("integral_money", 0)))
                .put("discount", "0.00")
                .put("formated_goods_amount", HomeEndpoints.money(goods))
                .put("formated_shipping_fee", HomeEndpoints.money(o.optDouble("shipping_fee", 0)))
                .put("formated_insure_fee", HomeEndpoints.money(0)).put("formated_handling_fee", HomeEndpoints.money(0))
                .put("formated_bonus", HomeEndpoints.money(o.optDouble("bonus", 0)))
                .put("formated_integral_money", HomeEndpoints.money(o.optDouble("integral_money", 0)))
                .put("formated_discount", HomeEndpoints.money(0)).put("formated_inv_tax", HomeEndpoints.money(0))
                .put("formated_pay_fee", HomeEndpoints.money(0)).put("formated_surplus", HomeEndpoints.money(0))
                .put("formated_money_paid", HomeEndpoints.money(paid))
                .put("formated_total_fee", HomeEndpoints.money(o.optDouble("order_amount", 0)))
                .put("formated_order_amount", HomeEndpoints.money(o.optDouble("order_amount", 0) - paid))
                .put("goods_list", goodsList(req, o)).put("order_status_log", logs(req, o));
        if (refund != null) {
            d.put("refund_info", new JSONObject().put("refund_sn", refund.optString("refund_sn")));
        }
        return d;
    }

    // ---- refunds ------------------------------------------------------------------------------

    static String serviceStatus(JSONObject r) {
        if ("refunded".equals(r.optString("refund_status"))) {
            return "refunded";
        }
        String s = r.optString("status");
        return "canceled".equals(s) || "refused".equals(s) ? s : "going";
    }

    static JSONObject refund(Request req, JSONObject r) throws Exception {
        JSONObject o = req.store.find("orders", "order_id", r.optString("order_id"));
        JSONObject shop = shopOf(req, o);
        double goods = o.optDouble("goods_amount", 0);
        double fee = o.optDouble("shipping_fee", 0);
        double total = o.optDouble("order_amount", 0);
        String service = serviceStatus(r);
        String s = r.optString("status");
        String statusLabel = "uncheck".equals(s) ? "待审核" : "agree".equals(s) ? "已同意" : "canceled".equals(s) ? "已撤销" : "refused".equals(s) ? "已拒绝" : s;
        JSONArray logs = new JSONArray().put(new JSONObject().put("log_description", "提交申请")
                .put("label_status", "待审核").put("formatted_action_time", r.optString("apply_time")));
        if ("canceled".equals(s)) {
            logs = new JSONArray().put(new JSONObject().put("log_description", "撤销申请").put("label_status", "已撤销")
                    .put("formatted_action_time", r.optString("cancel_time"))).put(logs.get(0));
        }
        JSONObject out = new JSONObject().put("refund_sn", r.optString("refund_sn")).put("order_id", o.optString("order_id"))
                .put("order_sn", o.optString("order_sn")).put("store_id", shop.optString("id"))
                .put("store_name", shop.optString("name")).put("seller_name", shop.optString("name"))
                .put("store_service_phone", shop.optString("mobile"))
                .put("refund_type", r.optString("refund_type"))
                .put("label_refund_type", "return".equals(r.optString("refund_type")) ? "退货退款" : "仅退款")
                .put("status", s).put("label_status", statusLabel)
                .put("refund_status", r.optString("refund_status"))
                .put("label_refund_status", "refunded".equals(r.optString("refund_status")) ? "已退款" : "未退款")
                .put("return_status", r.optString("return_status"))
                .put("service_status_code", service).put("label_service_status", "going".equals(service) ? "处理中" : statusLabel)
                .put("refund_goods_amount", fmt(goods)).put("refund_shipping_fee", fee == 0 ? "0" : fmt(fee))
                .put("refund_inv_tax", "0").put("refund_integral", o.optInt("integral") == 0 ? "0" : String.valueOf(o.optInt("integral")))
                .put("refund_total_amount", fmt(total)).put("total_refund_amount", HomeEndpoints.money(total))
                .put("total_goods_number", String.valueOf(goodsNumber(o)))
                .put("reason_id", r.optString("reason_id")).put("reason", r.optString("reason"))
                .put("refund_desc", r.optString("refund_desc")).put("apply_time", r.optString("apply_time"))
                .put("formated_add_time", r.optString("apply_time"))
                .put("goods_list", goodsList(req, o)).put("refund_logs", logs);
        if (r.optJSONObject("selected_returnway_info") != null) {
            JSONObject way = r.getJSONObject("selected_returnway_info");
            String code = way.optString("return_way_code");
            out.put("selected_returnway_info", new JSONObject(way.toString())
                    .put("return_way_name", "shop".equals(code) ? "到店退货" : "express".equals(code) ? "自选快递" : "上门取件")
                    .put("store_name", shop.optString("name")).put("store_address", shop.optString("address"))
                    .put("store_service_phone", shop.optString("mobile")));
        }
        if ("return".equals(r.optString("refund_type"))) {
            JSONObject c = o.optJSONObject("consignee");
            String home = c == null ? "" : c.optString("address");
            out.put("user_address", home)
                    .put("return_way_list", new JSONArray()
                            .put(new JSONObject().put("return_way_code", "shop").put("return_way_name", "到店退货")
                                    .put("store_name", shop.optString("name")).put("store_address", shop.optString("address"))
                                    .put("store_service_phone", shop.optString("mobile")))
                            .put(new JSONObject().put("return_way_code", "express").put("return_way_name", "自选快递")
                                    .put("recipients", shop.optString("name")).put("recipient_address", shop.optString("address"))
                                    .put("contact_phone", shop.optString("mobile")))
                            .put(new JSONObject().put("return_way_code", "home").put("return_way_name", "上门取件")
                                    .put("pickup_address", home)
                                    .put("expect_pickup_date", pickupDates())));
        }
        return out;
    }

    /** The next three days, each with a morning and an afternoon slot, as EXPECT_PICKUP_DATE reads them. */
    static JSONObject pickupDates() throws Exception {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long day = 24L * 3600 * 1000;
        JSONArray dates = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            dates.put(f.format(new java.util.Date(System.currentTimeMillis() + i * day)));
        }
        return new JSONObject().put("dates", dates).put("times", new JSONArray()
                .put(new JSONObject().put("start_time", "09:00").put("end_time", "12:00"))
                .put(new JSONObject().put("start_time", "14:00").put("end_time", "18:00")));
    }
}
