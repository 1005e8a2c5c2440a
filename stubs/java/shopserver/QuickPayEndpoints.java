package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Locale;

/**
 * Quick pay at a shop (买单): the shop's activities, the amount to pay for a spend (activity
 * discount, integral at 100 points a yuan up to a tenth of the spend, balance), the quick-pay
 * order, its detail and cancelling, and the payments a shop takes. The activities and the
 * shoppers' points come from stubs/data/quickpay.json; orders are kept in "quickpay_orders".
 */
class QuickPayEndpoints {

    static void register(ShopServer server) {
        seed(server.store);

        server.handle("quickpay/activity/list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(req.store.list("quickpay_activities"))) {
                if (a.optString("store_id").equals(req.str("store_id")) && current(a)) {
                    list.put(activity(a, -1));
                }
            }
            return req.ok(new JSONObject().put("activity_list", list))
                    .put("paginated", new JSONObject().put("total", list.length()).put("count", list.length()).put("more", 0));
        });

        // Each of the shop's activities with what it takes off this spend.
        server.handle("quickpay/flow/checkOrder", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            double amount = number(req.str("goods_amount"));
            if (amount <= 0) {
                return req.fail(400, "请输入消费金额");
            }
            double base = discountable(req, amount);
            if (base < 0) {
                return req.fail(400, "不参与优惠金额不能大于消费金额");
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(req.store.list("quickpay_activities"))) {
                if (a.optString("store_id").equals(req.str("store_id")) && current(a)) {
                    list.put(activity(a, base));
                }
            }
            return req.ok(new JSONObject().put("goods_amount", money(amount))
                    .put("exclude_amount", money(amount - base))
                    .put("user_integral", String.valueOf(account.optInt("pay_points")))
                    .put("order_max_integral", String.valueOf(maxIntegral(amount)))
                    .put("activity_list", list));
        });

        server.handle("quickpay/flow/done", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONObject shop = req.store.find("shops", "id", req.str("store_id"));
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            double amount = number(req.str("goods_amount"));
            double base = discountable(req, amount);
            if (amount <= 0 || base < 0) {
                return req.fail(400, "消费金额不正确");
            }
            double discount = 0;
            String title = "";
            String activityId = req.str("activity_id");
            if (!activityId.isEmpty() && !"0".equals(activityId)) {
                JSONObject a = req.store.find("quickpay_activities", "activity_id", activityId);
                if (a == null || !a.optString("store_id").equals(shop.optString("id")) || !current(a)) {
                    return req.fail(404, "优惠活动不可用");
                }
                discount = discountOf(a, base);
                title = a.optString("title");
            }
            if (!req.str("bonus_id").isEmpty() && !"0".equals(req.str("bonus_id"))) {
                return req.fail(404, "红包不可用");
            }
            int integral = (int) number(req.str("integral"));
            if (integral < 0 || integral > account.optInt("pay_points") || integral > maxIntegral(amount)) {
                return req.fail(400, "积分不可用");
            }
            double due = Math.max(0, amount - discount - integral / 100.0);
            double surplus = number(req.str("surplus"));
            double balance = number(account.optString("user_money"));
            if (surplus < 0 || surplus > balance || surplus > due) {
                return req.fail(400, "余额不足");
            }
            due -= surplus;
            account.put("pay_points", account.optInt("pay_points") - integral);
            account.put("user_money", money(balance - surplus));
            String id = req.store.newId();
            String sn = "Q" + LocalDate.now().toString().replace("-", "") + id;
            JSONObject order = new JSONObject().put("order_id", id).put("order_sn", sn)
                    .put("account_id", account.optString("id")).put("store_id", shop.optString("id"))
                    .put("title", title).put("goods_amount", amount).put("discount", discount)
                    .put("integral", integral).put("surplus", surplus).put("order_amount", due)
                    .put("status", due > 0 ? "await_pay" : "paid").put("add_time", java.time.LocalDateTime.now().toString().substring(0, 16).replace('T', ' '));
            req.store.list("quickpay_orders").put(order);
            return req.ok(new JSONObject().put("store_id", shop.optString("id")).put("order_sn", sn)
                    .put("store_logo", req.img(shop.optString("logo"))).put("order_id", id)
                    .put("store_name", shop.optString("name")).put("order_info", orderInfo(order)));
        });

        server.handle("quickpay/order/detail", req -> {
            JSONObject order = own(req);
            return order == null ? req.fail(404, "订单不存在") : req.ok(detail(req, order));
        });

        // Only an unpaid order; its integral and balance go back to the shopper.
        server.handle("quickpay/order/cancel", req -> {
            JSONObject order = own(req);
            if (order == null) {
                return req.fail(404, "订单不存在");
            }
            if (!"await_pay".equals(order.optString("status"))) {
                return req.fail(400, "该订单不能取消");
            }
            JSONObject account = req.account();
            account.put("pay_points", account.optInt("pay_points") + order.optInt("integral"));
            account.put("user_money", money(number(account.optString("user_money")) + order.optDouble("surplus")));
            order.put("status", "canceled");
            return req.ok(null);
        });

        server.handle("merchant/shop/payment", req -> {
            JSONArray payments = new JSONArray();
            for (JSONObject p : HomeEndpoints.each(req.store.list("payments"))) {
                if (!"1".equals(p.optString("is_cod"))) {
                    payments.put(p);
                }
            }
            return req.ok(new JSONObject().put("payment", payments));
        });
    }

    /** Adds the quick-pay activities and the shoppers' points of stubs/data/quickpay.json. */
    static void seed(Store store) {
        try {
            File file = new File(System.getProperty("shop.data", "stubs/data"), "quickpay.json");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            store.seed.put("quickpay_activities", data.getJSONArray("quickpay_activities"));
            JSONObject points = data.optJSONObject("pay_points");
            for (JSONObject account : HomeEndpoints.each(store.list("accounts"))) {
                if (points != null && !account.has("pay_points")) {
                    account.put("pay_points", points.optInt(account.optString("id")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/quickpay.json: " + e, e);
        }
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.replace("¥", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The part of the spend that activities apply to. */
    static double discountable(Request req, double amount) {
        return "1".equals(req.str("is_exclude_amount")) ? amount - number(req.str("exclude_amount")) : amount;
    }

    static int maxIntegral(double amount) {
        return (int) Math.floor(amount * 0.1 * 100);
    }

    static boolean current(JSONObject a) {
        String today = LocalDate.now().toString();
        return today.compareTo(a.optString("start_time")) >= 0 && today.compareTo(a.optString("end_time")) <= 0;
    }

    static double discountOf(JSONObject a, double base) {
        if (base < a.optDouble("min_amount", 0)) {
            return 0;
        }
        switch (a.optString("activity_type")) {
            case "discount":
                return Math.round(base * (1 - a.optDouble("rate", 1)) * 100) / 100.0;
            case "reduced":
                return a.optDouble("reduce", 0);
            case "everyreduced":
                return Math.floor(base / a.optDouble("min_amount", 1)) * a.optDouble("reduce", 0);
            default:
                return 0;
        }
    }

    /** An activity as QUICKPAY reads it; with base >= 0, what it takes off base. */
    static JSONObject activity(JSONObject a, double base) throws Exception {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"activity_id", "title", "activity_type", "label_activity_type",
                "limit_time_weekly", "limit_time_daily", "limit_time_exclude", "allow_use_bonus", "allow_use_integral"}) {
            o.put(key, a.optString(key));
        }
        o.put("limit_time_type", a.optString("limit_time_weekly").isEmpty() ? "nolimit" : "customize")
                .put("formated_start_time", a.optString("start_time")).put("formated_end_time", a.optString("end_time"));
        if (base >= 0) {
            double discount = discountOf(a, base);
            o.put("discount", money(discount)).put("formated_discount", "¥" + money(discount))
                    .put("is_allow_use", base >= a.optDouble("min_amount", 0) ? "1" : "0")
                    .put("is_favorable", discount > 0 ? "1" : "0");
        }
        return o;
    }

    static JSONObject orderInfo(JSONObject order) throws Exception {
        return new JSONObject().put("order_id", order.optString("order_id")).put("order_sn", order.optString("order_sn"))
                .put("order_amount", money(order.optDouble("order_amount")))
                .put("formatted_order_amount", "¥" + money(order.optDouble("order_amount"))).put("pay_code", "");
    }

    static JSONObject own(Request req) {
        JSONObject account = req.account();
        JSONObject order = req.store.find("quickpay_orders", "order_id", req.str("order_id"));
        return account == null || order == null || !order.optString("account_id").equals(account.optString("id")) ? null : order;
    }

    static JSONObject detail(Request req, JSONObject order) throws Exception {
        JSONObject shop = req.store.find("shops", "id", order.optString("store_id"));
        String status = order.optString("status");
        String label = "paid".equals(status) ? "已付款" : "canceled".equals(status) ? "已取消" : "待付款";
        double totalDiscount = order.optDouble("discount") + order.optInt("integral") / 100.0;
        return new JSONObject().put("order_id", order.optString("order_id")).put("order_sn", order.optString("order_sn"))
                .put("order_mode", "quickpay").put("order_status_code", status).put("label_order_status", label)
                .put("order_time", order.optString("add_time")).put("formated_add_time", order.optString("add_time"))
                .put("formated_goods_amount", "¥" + money(order.optDouble("goods_amount")))
                .put("formated_total_discount", "¥" + money(totalDiscount))
                .put("formated_order_amount", "¥" + money(order.optDouble("order_amount")))
                .put("title", order.optString("title")).put("seller_id", order.optString("store_id"))
                .put("store_id", order.optString("store_id")).put("seller_name", shop == null ? "" : shop.optString("name"))
                .put("store_name", shop == null ? "" : shop.optString("name"))
                .put("store_logo", shop == null ? "" : req.img(shop.optString("logo")))
                .put("order_info", orderInfo(order));
    }
}
