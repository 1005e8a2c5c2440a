// Part of the stand-in for the shop's web API server, area: sign-up, codes, merchant settle-in.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import static shopserver.HomeEndpoints.each;

/**
 * Signing up and the codes around it, and a merchant's settle-in application:
 * - captcha/sms: the picture code shown to the token, then an SMS code to the mobile for a purpose
 *   (signin and admin_signin need an account with that mobile, signup one without);
 * - user/signup/check (the SMS code; whether the mobile is taken or was invited), connect/signup (a
 *   new shopper, signed in, with the sign-up red packet; one invited, by mobile or by the inviter's
 *   code, joins the inviter's team and earns the inviter a red packet), connect/signin (a social
 *   account already bound to a shopper);
 * - user/forget_password (picture code, then an SMS code to the account's mobile),
 *   user/reset_password (that code and the new password), user/password/update (the old password);
 * - admin/merchant/validate, signup, process, preaudit, resignup: the application kept in the
 *   store's "merchant_applications" (status checking, refused or passed; only a refused one may
 *   be changed and sent again). Reviewing is the shop's own work outside the app: nothing here
 *   passes or refuses an application.
 * Seeds (stubs/data/sign.json): the sign-up red packet, invited mobiles, one refused application.
 * Every SMS code is made and logged by the store; a wrong or missing code is refused.
 */
class SignUpEndpoints {

    static void register(ShopServer server) {
        addSeed(server.store);

        server.handle("captcha/sms", req -> {
            JSONObject refused = checkCaptcha(req);
            if (refused != null) {
                return refused;
            }
            String mobile = req.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return req.fail(10061, "请输入正确的手机号");
            }
            String type = req.str("type");
            boolean known = "admin_signin".equals(type)
                    ? byMobile(req.store, mobile, "merchant") != null || byMobile(req.store, mobile, "express") != null
                    : byMobile(req.store, mobile, "user") != null;
            if (("signin".equals(type) || "admin_signin".equals(type)) && !known) {
                return req.fail(10071, "该手机号未注册");
            }
            if ("signup".equals(type) && known) {
                return req.fail(10072, "该手机号已注册");
            }
            req.store.makeSmsCode(mobile);
            return req.ok(null);
        });

        server.handle("user/signup/check", req -> {
            String mobile = req.str("mobile");
            if (!codeMatches(req, mobile, req.str("code"))) {
                return req.fail(10060, "验证码错误");
            }
            boolean invited = false;
            for (JSONObject i : each(req.store.list("invitations"))) {
                invited |= mobile.equals(i.optString("mobile"));
            }
            return req.ok(new JSONObject().put("registered", byMobile(req.store, mobile, "user") != null ? "1" : "0")
                    .put("is_invited", invited ? "1" : "0"));
        });

        server.handle("connect/signup", req -> {
            String mobile = req.str("mobile");
            String name = req.str("name").trim();
            if (!codeMatches(req, mobile, req.str("code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (byMobile(req.store, mobile, "user") != null) {
                return req.fail(10072, "该手机号已注册");
            }
            if (name.length() < 4 || name.length() > 20) {
                return req.fail(10073, "用户名须为4-20个字符");
            }
            for (JSONObject a : each(req.store.list("accounts"))) {
                if (name.equals(a.optString("name"))) {
                    return req.fail(10050, "用户名已存在");
                }
            }
            if (req.str("password").length() < 6) {
                return req.fail(10074, "密码不能少于6位");
            }
            String inviter = "";
            for (JSONObject i : each(req.store.list("invitations"))) {
                if (mobile.equals(i.optString("mobile"))) {
                    inviter = i.optString("inviter_id");
                }
            }
            String code = req.str("invite_code").trim();
            if (!code.isEmpty()) {
                JSONObject a = null;
                for (JSONObject u : each(req.store.list("accounts"))) {
                    if ("user".equals(u.optString("kind")) && code.equalsIgnoreCase(UserEndpoints.inviteCode(u))) {
                        a = u;
                    }
                }
                if (a == null) {
                    return req.fail(10075, "邀请码无效");
                }
                inviter = a.optString("id");
            }
            req.store.smsCodes.remove(mobile);
            JSONObject bonus = new JSONObject(req.store.seed.optJSONObject("signup_bonus").toString())
                    .put("bonus_id", req.store.newId());
            JSONObject account = new JSONObject().put("id", "u" + req.store.newId()).put("kind", "user")
                    .put("name", name).put("password", req.str("password")).put("mobile", mobile).put("email", "")
                    .put("user_money", "0.00").put("pay_points", 0).put("invited_by", inviter)
                    .put("open_id", req.str("open_id")).put("connect_type", req.str("connect_type"))
                    .put("bonuses", new JSONArray().put(bonus));
            req.store.list("accounts").put(account);
            if (!inviter.isEmpty()) {
                // Who invited whom: the inviter's team, and the inviter's red packet for it.
                req.store.list("invitees").put(new JSONObject().put("inviter_id", inviter).put("user_id", account.optString("id"))
                        .put("user_name", name).put("avatar", "").put("reg_time", ExpressEndpoints.now()));
                JSONObject held = req.store.account(inviter);
                if (!held.has("bonuses")) {
                    held.put("bonuses", new JSONArray());
                }
                held.getJSONArray("bonuses").put(new JSONObject(bonus.toString()).put("bonus_id", req.store.newId()));
                req.store.list("invite_rewards").put(new JSONObject().put("account_id", inviter).put("label_reward_type", "红包")
                        .put("give_reward", HomeEndpoints.money(bonus.optDouble("type_money"))).put("invitee_name", name)
                        .put("reward_time", ExpressEndpoints.now()));
            }
            Store.Session s = req.session();
            s.accountId = account.optString("id");
            return SignEndpoints.userReply(req, s);
        });

        server.handle("connect/signin", req -> {
            for (JSONObject a : each(req.store.list("accounts"))) {
                if (!req.str("open_id").isEmpty() && req.str("open_id").equals(a.optString("open_id"))
                        && req.str("connect_type").equals(a.optString("connect_type"))) {
                    Store.Session s = req.session();
                    s.accountId = a.optString("id");
                    return SignEndpoints.userReply(req, s);
                }
            }
            return failText(req, "connect_no_userbind", "请绑定手机号");
        });

        server.handle("user/forget_password", req -> {
            JSONObject refused = checkCaptcha(req);
            if (refused != null) {
                return refused;
            }
            JSONObject a = byMobile(req.store, req.str("value"), "user");
            if (a == null) {
                return req.fail(10071, "该手机号未注册");
            }
            req.store.makeSmsCode(req.str("value"));
            return req.ok(null);
        });

        server.handle("user/reset_password", req -> {
            String mobile = req.str("mobile");
            JSONObject a = byMobile(req.store, mobile, "user");
            if (a == null || !codeMatches(req, mobile, req.str("code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (req.str("password").length() < 6) {
                return req.fail(10074, "密码不能少于6位");
            }
            req.store.smsCodes.remove(mobile);
            a.put("password", req.str("password"));
            return req.ok(null);
        });

        server.handle("user/password/update", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return req.fail(100, "请先登录");
            }
            if (!a.optString("password").equals(req.str("old_password"))) {
                return req.fail(10076, "原密码错误");
            }
            if (req.str("new_password").length() < 6) {
                return req.fail(10074, "密码不能少于6位");
            }
            a.put("password", req.str("new_password"));
            return req.ok(null);
        });

        // ---- settle-in ----

        server.handle("admin/merchant/validate", req -> {
            JSONObject refused = checkCaptcha(req);
            if (refused != null) {
                return refused;
            }
            String mobile = req.str("value");
            if (!mobile.matches("1\\d{10}")) {
                return req.fail(10061, "请输入正确的手机号");
            }
            JSONObject application = application(req.store, mobile);
            if ("signup".equals(req.str("validate_type"))) {
                if (byMobile(req.store, mobile, "merchant") != null) {
                    return failText(req, "merchant_exist", "该手机号已入驻");
                }
                if (application != null) {
                    return failText(req, "merchant_checking", "该手机号已提交入驻申请");
                }
            } else if (application == null) {
                return req.fail(10077, "该手机号没有入驻申请");
            }
            if (req.str("code").isEmpty()) {
                req.store.makeSmsCode(mobile);
            } else if (!codeMatches(req, mobile, req.str("code"))) {
                return req.fail(10060, "验证码错误");
            }
            return req.ok(null);
        });

        server.handle("admin/merchant/signup", req -> {
            String mobile = req.str("mobile");
            if (!codeMatches(req, mobile, req.str("validate_code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (application(req.store, mobile) != null || byMobile(req.store, mobile, "merchant") != null) {
                return failText(req, "merchant_checking", "该手机号已提交入驻申请");
            }
            JSONObject refused = checkForm(req);
            if (refused != null) {
                return refused;
            }
            req.store.smsCodes.remove(mobile);
            req.store.list("merchant_applications").put(fill(req, new JSONObject().put("mobile", mobile)));
            return req.ok(null);
        });

        server.handle("admin/merchant/process", req -> {
            JSONObject a = application(req.store, req.str("mobile"));
            if (!codeMatches(req, req.str("mobile"), req.str("validate_code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (a == null) {
                return req.fail(10077, "该手机号没有入驻申请");
            }
            String status = a.optString("status");
            String label = "passed".equals(status) ? "审核通过" : "refused".equals(status) ? "审核未通过" : "审核中";
            JSONObject category = req.store.find("seller_categories", "id", a.optString("seller_category"));
            return req.ok(new JSONObject()
                    .put("process", new JSONObject().put("status", status).put("status_label", label)
                            .put("remark", a.optString("remark")))
                    .put("info", new JSONObject().put("responsible_person", a.optString("responsible_person"))
                            .put("email", a.optString("email")).put("mobile", a.optString("mobile"))
                            .put("seller_name", a.optString("seller_name"))
                            .put("seller_category", category == null ? "" : category.optString("name"))
                            .put("address", regionName(req.store, a.optString("province")) + regionName(req.store, a.optString("city"))
                                    + regionName(req.store, a.optString("district")) + regionName(req.store, a.optString("street"))
                                    + a.optString("address"))));
        });

        server.handle("admin/merchant/preaudit", req -> {
            JSONObject a = application(req.store, req.str("mobile"));
            if (!codeMatches(req, req.str("mobile"), req.str("validate_code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (a == null || !"refused".equals(a.optString("status"))) {
                return req.fail(10078, "该申请不能修改");
            }
            JSONObject info = new JSONObject(a.toString());
            info.put("seller_category", a.optInt("seller_category"));
            for (String level : new String[]{"province", "city", "district", "street"}) {
                info.put(level + "_name", regionName(req.store, a.optString(level)));
            }
            return req.ok(info);
        });

        server.handle("admin/merchant/resignup", req -> {
            String mobile = req.str("mobile");
            JSONObject a = application(req.store, mobile);
            if (!codeMatches(req, mobile, req.str("validate_code"))) {
                return req.fail(10060, "验证码错误");
            }
            if (a == null || !"refused".equals(a.optString("status"))) {
                return req.fail(10078, "该申请不能修改");
            }
            JSONObject refused = checkForm(req);
            if (refused != null) {
                return refused;
            }
            req.store.smsCodes.remove(mobile);
            fill(req, a);
            return req.ok(null);
        });
    }

    private static void addSeed(Store store) {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(
                    System.getProperty("shop.data", "stubs/data"), "sign.json").toPath()), "UTF-8"));
            store.seed.put("signup_bonus", seed.getJSONObject("signup_bonus"));
            for (String list : new String[]{"invitations", "merchant_applications"}) {
                for (JSONObject o : each(seed.getJSONArray(list))) {
                    store.list(list).put(o);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/sign.json: " + e, e);
        }
    }

    /**
     * Signs the session of token (a new session when token is null) in to the account of one of
     * kinds whose mobile the SMS code was sent to; null when the code or the mobile is wrong. The
     * code is used up.
     */
    static Store.Session signInByCode(Request req, String token, String mobile, String code, String... kinds) {
        if (!codeMatches(req, mobile, code)) {
            return null;
        }
        for (String kind : kinds) {
            JSONObject a = byMobile(req.store, mobile, kind);
            if (a != null) {
                req.store.smsCodes.remove(mobile);
                Store.Session s = req.store.session(token);
                s.accountId = a.optString("id");
                return s;
            }
        }
        return null;
    }

    static boolean codeMatches(Request req, String mobile, String code) {
        String sent = req.store.smsCodes.get(mobile);
        return sent != null && !code.isEmpty() && sent.equals(code);
    }

    /** A refusal when the body's captcha_code is not the picture code last shown to its token. */
    private static JSONObject checkCaptcha(Request req) throws Exception {
        String shown = req.store.captchas.get(req.str("token"));
        if (shown == null || !shown.equals(req.str("captcha_code"))) {
            return req.fail(10070, "图形验证码错误");
        }
        return null;
    }

    private static JSONObject byMobile(Store store, String mobile, String kind) {
        for (JSONObject a : each(store.list("accounts"))) {
            if (kind.equals(a.optString("kind")) && !mobile.isEmpty() && mobile.equals(a.optString("mobile"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject application(Store store, String mobile) {
        return mobile.isEmpty() ? null : store.find("merchant_applications", "mobile", mobile);
    }

    private static String regionName(Store store, String id) {
        JSONObject r = store.find("regions", "id", id);
        return r == null ? "" : r.optString("name");
    }

    private static JSONObject checkForm(Request req) throws Exception {
        for (String key : new String[]{"responsible_person", "email", "seller_name", "province", "city", "district", "street", "address"}) {
            if (req.str(key).trim().isEmpty()) {
                return req.fail(10079, "请填写完整的入驻信息");
            }
        }
        if (req.store.find("seller_categories", "id", req.str("seller_category")) == null) {
            return req.fail(10079, "请选择店铺分类");
        }
        int type = req.body.optInt("validate_type");
        if (type != 1 && type != 2) {
            return req.fail(10079, "请选择入驻类型");
        }
        JSONObject location = req.body.optJSONObject("location");
        if (location == null || location.optString("longitude").isEmpty() || location.optString("latitude").isEmpty()) {
            return req.fail(10079, "请获取店铺位置");
        }
        return null;
    }

    /** Writes the form of the body into the application, which then waits to be reviewed. */
    private static JSONObject fill(Request req, JSONObject a) throws Exception {
        for (String key : new String[]{"responsible_person", "email", "seller_name", "seller_category", "province", "city", "district", "street", "address"}) {
            a.put(key, req.str(key).trim());
        }
        return a.put("validate_type", req.body.optInt("validate_type")).put("location", req.body.optJSONObject("location"))
                .put("status", "checking").put("remark", "");
    }

    private static JSONObject failText(Request req, String code, String desc) throws Exception {
        return new JSONObject().put("status", new JSONObject().put("succeed", 0)
                .put("error_code", code).put("error_desc", desc));
    }
}
