// Part of the stand-in for the shop's web API server, area: sign-in.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in: the shopper's (user/signin, the session of the body's token is signed in) and the
 * shopkeeper's or courier's (admin/user/signin, a new session whose sid is the admin token).
 * Type "mobile" signs in with the mobile and the SMS code last sent to it instead of a password.
 */
class SignEndpoints {

    static void register(ShopServer server) {
        server.handle("user/signin", req -> {
            String name = req.str("name").isEmpty() ? req.str("username") : req.str("name");
            boolean byCode = "mobile".equals(req.str("type"));
            Store.Session s = byCode
                    ? SignUpEndpoints.signInByCode(req, req.str("token"), name, req.str("password"), "user")
                    : req.store.signIn(req.str("token"), "user", name, req.str("password"));
            if (s == null) {
                return req.fail(10040, byCode ? "验证码错误或手机号未注册" : "用户名或密码错误");
            }
            return userReply(req, s);
        });

        server.handle("admin/user/signin", req -> {
            String name = req.str("username");
            Store.Session s;
            if ("mobile".equals(req.str("type"))) {
                s = SignUpEndpoints.signInByCode(req, null, name, req.str("password"), "merchant", "express");
            } else {
                s = req.store.signIn(null, "merchant", name, req.str("password"));
                if (s == null) {
                    s = req.store.signIn(null, "express", name, req.str("password"));
                }
            }
            if (s == null) {
                return req.fail(10040, "用户名或密码错误");
            }
            JSONObject a = req.store.account(s.accountId);
            return req.ok(new JSONObject().put("session", new JSONObject().put("uid", a.optString("id")).put("sid", s.token))
                    .put("userinfo", new JSONObject().put("id", a.optString("id")).put("username", a.optString("name"))
                            .put("mobile", a.optString("mobile")).put("group", a.optString("kind"))
                            .put("seller_id", a.optString("seller_id")).put("avatar", req.img(a.optString("avatar")))));
        });
    }

    /** The shopper's sign-in reply: the session and the user (with the red packets it holds). */
    static JSONObject userReply(Request req, Store.Session s) throws Exception {
        JSONObject a = req.store.account(s.accountId);
        JSONArray bonuses = a.optJSONArray("bonuses");
        return req.ok(new JSONObject().put("session", new JSONObject().put("uid", a.optString("id")).put("sid", s.token))
                .put("user", new JSONObject().put("id", a.optString("id")).put("name", a.optString("name"))
                        .put("mobile_phone", a.optString("mobile")).put("email", a.optString("email"))
                        .put("user_money", a.optString("user_money")).put("formated_user_money", "¥" + a.optString("user_money"))
                        .put("user_points", String.valueOf(a.optInt("pay_points")))
                        .put("avatar_img", req.img(a.optString("avatar")))
                        .put("bonus_list", bonuses == null ? new JSONArray() : bonuses)
                        .put("order_num", OrderEndpoints.orderNum(req, a))));
    }
}
