// Part of the stand-in for the shop's web API server, area: the courier app's own account.
package shopserver;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The courier app's own account endpoints: the signed-in courier's profile and delivery totals,
 * and the count of unread notifications. Task endpoints are in ExpressEndpoints; the profile
 * changes of the user center (admin/user/update, admin/shop/captcha/sms, admin/user/bind) are
 * the admin account's, in KeeperEndpoints.
 */
class CourierEndpoints {

    static void register(ShopServer server) {
        // The courier as USER_INFO reads it. work_platform "admin" (the platform's couriers) or
        // "merchant" (a shop's staff) and work_type "grab" or "assign" come from the account.
        server.handle("admin/express/user/info", ExpressEndpoints.courier((req, c) -> {
            int count = 0;
            double money = 0;
            for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
                if (c.optString("id").equals(t.optString("staff_id")) && "finished".equals(t.optString("status"))) {
                    count++;
                    money += t.optDouble("shipping_fee", 0);
                }
            }
            return req.ok(new JSONObject().put("id", c.optString("id"))
                    .put("username", c.optString("name"))
                    .put("nickname", c.optString("real_name"))
                    .put("avatar_img", req.img(c.optString("avatar")))
                    .put("mobile", c.optString("mobile"))
                    .put("email", c.optString("email"))
                    .put("last_login_time", c.optString("last_login"))
                    .put("role_name", "merchant".equals(c.optString("work_platform")) ? "商家配送员" : "平台配送员")
                    .put("work_platform", c.optString("work_platform", "admin"))
                    .put("work_type", c.optString("work_type", "grab"))
                    .put("store_id", c.optString("seller_id"))
                    .put("sum_delivery_count", String.valueOf(count))
                    .put("formated_sum_delivery_money", String.format(Locale.US, "¥%.2f", money)));
        }));

        server.handle("admin/merchant/notification/unread_count", ExpressEndpoints.signedIn((req, a) -> {
            int unread = 0;
            for (JSONObject n : HomeEndpoints.each(req.store.list("notifications"))) {
                if (a.optString("id").equals(n.optString("account_id")) && n.optInt("is_read") == 0) {
                    unread++;
                }
            }
            return req.ok(new JSONObject().put("count", String.valueOf(unread)));
        }, "merchant", "express"));
    }
}
