// Part of the stand-in for the shop's web API server, area: quick pay at a shop.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Quick pay at a shop: the shop's activities (a discount rate, or so much off from a sum up),
 * what an amount would cost under each, the quick-pay order (unpaid until paid), its detail and
 * cancelling it, and the shop's payments.
 */
class QuickpayEndpoints {

    static void register(ShopServer server) {
        server.handle("quickpay/activity/list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : activities(req.store, req.str("store_id"))) {
                out.put(activity(a));
            }
            JSONObject page = req.okPage(out);
            return page.put("data", new JSONObject().put("activity_list", page.get("data")));
        });

        server.handle("quickpay/flow/checkOrder", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            double amount = money(req.str("goods_amount"));
            double exclude = "1".equals(req.str("is_exclude_amount")) ? money(req.str("exclude_amount")) : 0;
            if (amount <= 0 || exclude < 0 || exclude > amount) {
                return req.fail(10050, "请输入正确的消费金额");
            }
            int maxPoints = CheckoutEndpoints.maxPoints(account, amount - exclude);
            JSONArray list = new JSONArray();
            // The favourable activity is the one that takes off most (the first of equals).
            double best = 0;
            for (JSONObject a : activities(req.store, req.str("store_id"))) {
                best = Math.max(best, discount(a, amount - exclude));
            }
            boolean bestGiven = false;
            for (JSONObject a : activities(req.store, req.str("store_id"))) {
                double discount = discount(a, amount - exclude);
                boolean favorable = !bestGiven && discount > 0 && discount == best;
                bestGiven |= favorable;
                list.put(activity(a).put("discount", String.format(Locale.ROOT, "%.2f", discount))
                        .put("formated_discount", HomeEndpoints.money(discount)).put("is_allow_use", discount > 0 ? "1" : "0")
                        .put("is_favorable", favorable ? "1" : "0").put("allow_use_integral", "1")
                        .put("order_max_integral", String.valueOf(maxPoints)).put("user_integral", String.valueOf(account.optInt("pay_points")))
                        .put("allow_use_bonus", "1").put("bonus_list", CheckoutEndpoints.usableBonuses(account, amount - exclude))
                        .put("payment_list", req.store.list("payments")));
            }
            return req.ok(new JSONObject().put("goods_amount", String.format(Locale.ROOT, "%.2f", amount))
                    .put("exclude_amount", String.format(Locale.ROOT, "%.2f", exclude))
                    .put("user_integral", String.valueOf(account.optInt("pay_points")))
                    .put("order_max_integral", String.valueOf(maxPoints)).put("activity_list", list));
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
            double amount = money(req.str("goods_amount"));
            double exclude = "1".equals(req.str("is_exclude_amount")) ? money(req.str("exclude_amount")) : 0;
            if (amount <= 0 || exclude < 0 || exclude > amount) {
                return req.fail(10050, "请输入正确的消费金额");
            }
            JSONObject activity = req.str("activity_id").isEmpty() || "0".equals(req.str("activity_id")) ? null
                    : req.store.find("quickpay_activities", "activity_id", req.str("activity_id"));
            double discount = activity == null ? 0 : discount(activity, amount - exclude);
            JSONObject bonus = null;
            if (!req.str("bonus_id").isEmpty() && !"0".equals(req.str("bonus_id"))) {
                bonus = unusedOfType(account, req.str("bonus_id"));
                if (bonus == null || bonus.optInt("used") == 1 || bonus.optDouble("request_amount") > amount - exclude) {
                    return req.fail(10032, "红包不可用");
                }
            }
            int points = CheckoutEndpoints.parseInt(req.str("integral"));
            if (points < 0 || points > CheckoutEndpoints.maxPoints(account, amount - exclude)) {
                return req.fail(10031, "积分不足");
            }
            double bonusMoney = bonus == null ? 0 : bonus.optDouble("type_money");
            double total = Math.max(0, amount - discount - bonusMoney - points / (double) CheckoutEndpoints.POINTS_PER_YUAN);
            String id = req.store.newId();
            String sn = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date()) + id;
            JSONObject order = new JSONObject().put("order_id", id).put("order_sn", sn).put("account_id", account.optString("id"))
                    .put("store_id", shop.optString("id")).put("activity_id", activity == null ? "" : activity.optString("activity_id"))
                    .put("title", activity == null ? "优惠买单" : activity.optString("title"))
                    .put("goods_amount", amount).put("discount", discount + bonusMoney).put("integral", points)
                    .put("order_amount", total).put("pay_status", 0).put("order_status", 0).put("add_time", ExpressEndpoints.now());
            req.store.list("quickpay_orders").put(order);
            if (bonus != null) {
                bonus.put("used", 1).put("order_id", id);
            }
            account.put("pay_points", account.optInt("pay_points") - points);
            return req.ok(new JSONObject().put("order_id", id).put("order_sn", sn).put("store_id", shop.optString("id"))
                    .put("store_name", shop.optString("name")).put("store_logo", req.img(shop.optString("logo")))
                    .put("order_info", new JSONObject().put("order_id", id).put("order_sn", sn)
                            .put("order_amount", String.format(Locale.ROOT, "%.2f", total))
                            .put("formatted_order_amount", HomeEndpoints.money(total)).put("pay_code", "")));
        });

        server.handle("quickpay/order/detail", req -> {
            JSONObject order = ownOrder(req);
            if (order == null) {
                return req.fail(404, "订单不存在");
            }
            JSONObject shop = req.store.find("shops", "id", order.optString("store_id"));
            String status = order.optInt("order_status") == 2 ? "canceled" : order.optInt("pay_status") == 1 ? "paid" : "unpaid";
            String label = "canceled".equals(status) ? "已取消" : "paid".equals(status) ? "已付款" : "未付款";
            return req.ok(new JSONObject().put("order_id", order.optString("order_id")).put("order_sn", order.optString("order_sn"))
                    .put("order_mode", "quickpay").put("label_order_mode", "优惠买单").put("title", order.optString("title"))
                    .put("order_status", String.valueOf(order.optInt("order_status"))).put("order_status_code", status)
                    .put("order_status_str", status).put("label_order_status", label)
                    .put("order_time", order.optString("add_time")).put("formated_add_time", order.optString("add_time"))
                    .put("formated_goods_amount", HomeEndpoints.money(order.optDouble("goods_amount")))
                    .put("formated_total_discount", HomeEndpoints.money(order.optDouble("discount")))
                    .put("formated_order_amount", HomeEndpoints.money(order.optDouble("order_amount")))
                    .put("formated_total_fee", HomeEndpoints.money(order.optDouble("order_amount")))
                    .put("store_id", order.optString("store_id")).put("seller_id", order.optString("store_id"))
                    .put("store_name", shop == null ? "" : shop.optString("name")).put("seller_name", shop == null ? "" : shop.optString("name"))
                    .put("store_logo", shop == null ? "" : req.img(shop.optString("logo")))
                    .put("service_phone", shop == null ? "" : shop.optString("mobile")));
        });

        server.handle("quickpay/order/cancel", req -> {
            JSONObject order = ownOrder(req);
            if (order == null) {
                return req.fail(404, "订单不存在");
            }
            if (order.optInt("pay_status") == 1 || order.optInt("order_status") == 2) {
                return req.fail(10051, "该订单不能取消");
            }
            order.put("order_status", 2);
            return req.ok(null);
        });

        server.handle("merchant/shop/payment", req -> {
            if (req.store.find("shops", "id", req.str("store_id")) == null) {
                return req.fail(404, "店铺不存在");
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : HomeEndpoints.each(req.store.list("payments"))) {
                if (!"1".equals(p.optString("is_cod"))) {
                    out.put(p);
                }
            }
            return req.ok(new JSONObject().put("payment", out));
        });
    }

    static JSONObject ownOrder(Request req) {
        JSONObject account = req.account();
        JSONObject order = req.store.find("quickpay_orders", "order_id", req.str("order_id"));
        return account == null || order == null || !account.optString("id").equals(order.optString("account_id")) ? null : order;
    }

    /** The shopper's unused red packet of the type the quick-pay screen sends (its type_id) as bonus_id. */
    static JSONObject unusedOfType(JSONObject account, String typeId) {
        for (JSONObject b : HomeEndpoints.each(account.optJSONArray("bonuses"))) {
            if (b.optString("type_id").equals(typeId) && b.optInt("used") == 0) {
                return b;
            }
        }
        return null;
    }

    static double money(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static java.util.List<JSONObject> activities(Store store, String storeId) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject a : HomeEndpoints.each(store.list("quickpay_activities"))) {
            if (a.optString("store_id").equals(storeId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** "discount": pays rate of the amount; "reduced": reduce off once the amount reaches full. */
    static double discount(JSONObject a, double amount) {
        if ("discount".equals(a.optString("activity_type"))) {
            return Math.round(amount * (1 - a.optDouble("rate", 1)) * 100) / 100.0;
        }
        return amount >= a.optDouble("full") ? a.optDouble("reduce") : 0;
    }

    static JSONObject activity(JSONObject a) throws Exception {
        return new JSONObject().put("activity_id", a.optString("activity_id")).put("title", a.optString("title"))
                .put("activity_type", a.optString("activity_type"))
                .put("label_activity_type", "discount".equals(a.optString("activity_type")) ? "折扣" : "满减")
                .put("limit_time_type", "nolimit").put("formated_start_time", a.optString("start_time"))
                .put("formated_end_time", a.optString("end_time"));
    }
}
