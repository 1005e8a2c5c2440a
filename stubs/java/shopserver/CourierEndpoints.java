package shopserver;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The courier app's own account endpoints: the signed-in courier's profile and delivery totals,
 * the count of unread notifications, and the profile changes of the user center (nickname,
 * password, phone bound with an SMS code). Task endpoints are in ExpressEndpoints.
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

        // A new nickname, or a new password given with the current one.
        server.handle("admin/user/update", ExpressEndpoints.signedIn((req, a) -> {
            if (!req.str("old_password").isEmpty() || !req.str("new_password").isEmpty()) {
                if (!a.optString("password").equals(req.str("old_password"))) {
                    return req.fail(10021, "原密码错误");
                }
                if (req.str("new_password").length() < 6) {
                    return req.fail(10022, "新密码至少6位");
                }
                a.put("password", req.str("new_password"));
            }
            if (!req.str("nickname").isEmpty()) {
                a.put("real_name", req.str("nickname"));
            }
            return req.ok(KeeperEndpoints.userInfo(req, a));
        }, "merchant", "express"));

        // The code goes to the new number (and to the log, where the user reads it).
        server.handle("admin/shop/captcha/sms", ExpressEndpoints.signedIn((req, a) -> {
            String mobile = req.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return req.fail(10023, "手机号格式不正确");
            }
            req.store.makeSmsCode(mobile);
            return req.ok(null);
        }, "merchant", "express"));

        // Binds the number the code was sent to; each code is good once.
        server.handle("admin/user/bind", ExpressEndpoints.signedIn((req, a) -> {
            String mobile = req.str("value");
            String code = req.store.smsCodes.get(mobile);
            if (!"mobile".equals(req.str("type")) || code == null || !code.equals(req.str("code"))) {
                return req.fail(10024, "验证码错误");
            }
            req.store.smsCodes.remove(mobile);
            a.put("mobile", mobile);
            return req.ok(null);
        }, "merchant", "express"));
    }
}
