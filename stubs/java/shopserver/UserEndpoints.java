// Part of the stand-in for the shop's web API server, area: the shopper's account and wallet.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The shopper's own account, wallet and invitations: user info and its changes (name, avatar,
 * mobile, e-mail), sign-out, SMS codes for the profile's purposes, the pay password, deleting and
 * re-activating the account, withdrawal accounts (one bank card and one WeChat wallet), sign-in
 * platforms, deposits (paid only outside: nothing here marks one paid), withdrawals (taken from
 * the balance at once, the record waits to be paid out), the deposit/withdrawal records, and the
 * users the shopper invited. Banks, account kinds, platforms, seed records and invitees come from
 * stubs/data/user.json and join the store's lists. The pay password lives in the store's
 * "shopper_wallets" (user_id, pay_password), where balance payment checks it.
 */
class UserEndpoints {

    interface UserEndpoint {
        JSONObject handle(Request req, JSONObject account) throws Exception;
    }

    static void register(ShopServer server) {
        addSeed(server.store);

        signedIn(server, "user/info", (req, a) -> req.ok(userInfo(req, a)));

        signedIn(server, "user/update", (req, a) -> {
            if (!req.str("user_name").isEmpty()) {
                String name = req.str("user_name").trim();
                for (JSONObject other : HomeEndpoints.each(req.store.list("accounts"))) {
                    if (other != a && other.optString("name").equals(name)) {
                        return req.fail(10050, "用户名已存在");
                    }
                }
                a.put("name", name);
            }
            if (!req.str("avatar_img").isEmpty()) {
                byte[] picture = Base64.getDecoder().decode(req.str("avatar_img"));
                File file = File.createTempFile("avatar_" + a.optString("id") + "_", ".png");
                file.deleteOnExit();
                Files.write(file.toPath(), picture);
                a.put("avatar_url", file.toURI().toString());
            }
            for (String key : new String[]{"mobile", "email"}) {
                String value = req.str(key).trim();
                if (!value.isEmpty()) {
                    if (!codeMatches(req, value)) {
                        return req.fail(10060, "验证码错误");
                    }
                    req.store.smsCodes.remove(value);
                    a.put(key, value);
                }
            }
            return req.ok(userInfo(req, a));
        });

        server.handle("user/signout", req -> {
            req.session().accountId = null;
            return req.ok(null);
        });

        // The code goes to the mobile (or e-mail address) the body names; it is kept and logged.
        // A guest may ask too (signing up).
        server.handle("shop/captcha/sms", req -> {
            String to = req.str("mobile").trim();
            if (!(to.matches("1\\d{10}") || to.contains("@"))) {
                return req.fail(10061, "请输入正确的手机号");
            }
            req.store.makeSmsCode(to);
            return req.ok(null);
        });

        signedIn(server, "shop/captcha/sms/checkcode", (req, a) -> codeMatches(req, a.optString("mobile"))
                ? req.ok(null) : req.fail(10060, "验证码错误"));

        signedIn(server, "user/paypassword/modify", (req, a) -> {
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            String password = req.str("paypassword");
            if (!password.matches("\\d{6}")) {
                return req.fail(10062, "支付密码为6位数字");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            wallet(req, a).put("pay_password", password);
            return req.ok(null);
        });

        server.handle("shop/special/readme/userdelete", req -> {
            JSONObject article = req.store.find("special_articles", "code", "userdelete");
            return article == null ? req.fail(404, "文章不存在")
                    : req.ok(new JSONObject().put("article_id", article.optString("article_id")).put("title", article.optString("title")));
        });

        signedIn(server, "user/account/delete/apply", (req, a) -> {
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            a.put("account_status", "wait_delete").put("delete_time", now(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
            return req.ok(null);
        });

        signedIn(server, "user/account/activate/apply", (req, a) -> {
            if (!"wait_delete".equals(a.optString("account_status"))) {
                return req.fail(10063, "账号无需激活");
            }
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            a.put("account_status", "normal").put("delete_time", "");
            return req.ok(null);
        });

        // ---- withdrawal accounts ----

        signedIn(server, "user/info/bankcard", (req, a) -> {
            JSONArray cards = new JSONArray();
            if (a.optJSONObject("bankcard") != null) {
                cards.put(card(req, a.optJSONObject("bankcard")));
            }
            if (a.optJSONObject("wechat_wallet") != null) {
                cards.put(card(req, a.optJSONObject("wechat_wallet")));
            }
            JSONArray types = new JSONArray();
            for (JSONObject t : HomeEndpoints.each(req.store.list("withdraw_types"))) {
                types.put(card(req, t));
            }
            return req.ok(new JSONObject().put("bankcards", cards).put("withdraw_types", types));
        });

        server.handle("withdraw/banks", req -> {
            JSONArray banks = new JSONArray();
            for (JSONObject b : HomeEndpoints.each(req.store.list("withdraw_banks"))) {
                banks.put(card(req, b));
            }
            return req.ok(banks);
        });

        // Binds the account's bank card; binding again replaces it (the edit form sends the same).
        signedIn(server, "withdraw/bankcard/bind", (req, a) -> {
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            JSONObject bank = req.store.find("withdraw_banks", "bank_en_short", req.str("bank_en_short"));
            if (bank == null) {
                return req.fail(10064, "请选择所属银行");
            }
            String number = req.str("bank_card").replace(" ", "");
            if (!number.matches("\\d{12,19}")) {
                return req.fail(10065, "银行卡号不正确");
            }
            if (req.str("cardholder").trim().isEmpty() || req.str("bank_branch_name").trim().isEmpty()) {
                return req.fail(10066, "请填写持卡人和开户支行");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            JSONObject old = a.optJSONObject("bankcard");
            a.put("bankcard", new JSONObject().put("id", old == null ? req.store.newId() : old.optString("id"))
                    .put("bank_name", bank.optString("bank_name")).put("bank_icon", bank.optString("bank_icon"))
                    .put("bank_en_short", bank.optString("bank_en_short")).put("bank_type", "bank")
                    .put("bank_card", number).put("cardholder", req.str("cardholder").trim())
                    .put("bank_branch_name", req.str("bank_branch_name").trim()));
            return req.ok(null);
        });

        signedIn(server, "withdraw/bankcard/delete", (req, a) -> {
            JSONObject card = a.optJSONObject("bankcard");
            if (card == null || !card.optString("id").equals(req.str("id"))) {
                return req.fail(10067, "银行卡不存在");
            }
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            a.remove("bankcard");
            return req.ok(null);
        });

        signedIn(server, "withdraw/wechat/wallet/bind", (req, a) -> {
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            JSONObject connect = connect(a, req.str("connect_code"));
            if (connect == null) {
                return req.fail(10068, "请先绑定微信");
            }
            if (req.str("real_name").trim().isEmpty()) {
                return req.fail(10066, "请填写真实姓名");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            JSONObject old = a.optJSONObject("wechat_wallet");
            a.put("wechat_wallet", new JSONObject().put("id", old == null ? req.store.newId() : old.optString("id"))
                    .put("bank_name", "微信钱包").put("bank_icon", "icon.png").put("bank_type", "wechat")
                    .put("cardholder", req.str("real_name").trim()).put("bank_branch_name", connect.optString("connect_code"))
                    .put("connect_code", connect.optString("connect_code")).put("wechat_nickname", connect.optString("nickname")));
            return req.ok(null);
        });

        // ---- sign-in platforms ----

        signedIn(server, "user/connect/binded/status", (req, a) -> {
            JSONArray out = new JSONArray();
            JSONObject wallet = a.optJSONObject("wechat_wallet");
            for (JSONObject p : HomeEndpoints.each(req.store.list("connect_platforms"))) {
                String code = p.optString("connect_code");
                JSONObject bound = connect(a, code);
                out.put(new JSONObject().put("connect_code", code).put("connect_name", p.optString("connect_name"))
                        .put("bank_icon", req.img(p.optString("bank_icon")))
                        .put("status", bound == null ? "0" : "1")
                        .put("wechat_nickname", bound == null ? "" : bound.optString("nickname"))
                        .put("selected_status", wallet != null && code.equals(wallet.optString("connect_code")) ? "1" : "0"));
            }
            return req.ok(out);
        });

        signedIn(server, "connect/user/bind", (req, a) -> {
            String code = req.str("connect_code");
            if (req.store.find("connect_platforms", "connect_code", code) == null || req.str("open_id").isEmpty()) {
                return req.fail(10069, "授权失败");
            }
            if (connect(a, code) != null) {
                return req.fail(10070, "已绑定");
            }
            JSONArray connects = a.optJSONArray("connects");
            if (connects == null) {
                connects = new JSONArray();
                a.put("connects", connects);
            }
            connects.put(new JSONObject().put("connect_code", code).put("open_id", req.str("open_id"))
                    .put("union_id", req.str("union_id")).put("nickname", a.optString("name")));
            return req.ok(null);
        });

        signedIn(server, "connect/unbind", (req, a) -> {
            String code = req.str("connect_code");
            if (connect(a, code) == null) {
                return req.fail(10071, "未绑定");
            }
            if (!codeMatches(req, a.optString("mobile"))) {
                return req.fail(10060, "验证码错误");
            }
            req.store.smsCodes.remove(a.optString("mobile"));
            JSONArray kept = new JSONArray();
            for (JSONObject c : HomeEndpoints.each(a.optJSONArray("connects"))) {
                if (!c.optString("connect_code").equals(code)) {
                    kept.put(c);
                }
            }
            a.put("connects", kept);
            JSONObject wallet = a.optJSONObject("wechat_wallet");
            if (wallet != null && code.equals(wallet.optString("connect_code"))) {
                a.remove("wechat_wallet");
            }
            return req.ok(null);
        });

        // ---- deposits and withdrawals ----

        signedIn(server, "user/account/deposit", (req, a) -> {
            JSONObject payment = req.store.find("payments", "pay_id", req.str("payment_id"));
            if (payment == null || "pay_balance".equals(payment.optString("pay_code"))) {
                return req.fail(10072, "请选择支付方式");
            }
            JSONObject record;
            if (!req.str("account_id").isEmpty()) {
                record = record(req, a, req.str("account_id"));
                if (record == null || !"deposit".equals(record.optString("type")) || "1".equals(record.optString("is_paid"))) {
                    return req.fail(10073, "充值记录不存在");
                }
            } else {
                double amount = amount(req.str("amount"));
                if (!(amount > 0)) {
                    return req.fail(10074, "金额必须大于零");
                }
                record = new JSONObject().put("account_id", req.store.newId()).put("user_id", a.optString("id"))
                        .put("type", "deposit").put("amount", String.format(Locale.ROOT, "%.2f", amount)).put("is_paid", "0")
                        .put("add_time", now(System.currentTimeMillis())).put("user_note", req.str("note"))
                        .put("order_sn", "D" + System.currentTimeMillis());
                req.store.list("account_records").put(record);
            }
            record.put("pay_id", payment.optString("pay_id")).put("pay_name", payment.optString("pay_name"))
                    .put("pay_code", payment.optString("pay_code"));
            return req.ok(new JSONObject().put("account_id", record.optString("account_id"))
                    .put("payment_id", payment.optString("pay_id")));
        });

        // Outside payment: the service's parameters, made here; nothing marks the deposit paid.
        signedIn(server, "user/account/pay", (req, a) -> {
            JSONObject record = record(req, a, req.str("account_id"));
            if (record == null || !"deposit".equals(record.optString("type")) || "1".equals(record.optString("is_paid"))) {
                return req.fail(10073, "充值记录不存在");
            }
            JSONObject payment = req.store.find("payments", "pay_id", req.str("payment_id"));
            if (payment == null || "pay_balance".equals(payment.optString("pay_code"))) {
                return req.fail(10072, "请选择支付方式");
            }
            String code = payment.optString("pay_code");
            JSONObject data = new JSONObject().put("account_id", record.optString("account_id")).put("pay_code", code)
                    .put("pay_online", "");
            String nonce = req.store.newToken();
            if (code.startsWith("pay_wxpay")) {
                // The sign field carries only the nonce, and appid and partnerid are fixed values.
                // Real WeChat Pay app parameters carry a signature computed over the other fields,
                // and the payment service checks it.
                data.put("wxpay", new JSONObject().put("result_code", "SUCCESS").put("appid", "wx-stand-in")
                        .put("partnerid", "stand-in").put("prepayid", "prepay" + record.optString("order_sn"))
                        .put("package", "Sign=WXPay").put("noncestr", nonce)
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", nonce));
            } else if ("pay_alipay".equals(code)) {
                // The order string holds only the order number and amount, with no sign or
                // sign_type field. A real Alipay app-pay order string is signed, and the Alipay
                // SDK rejects one without a signature.
                data.put("alipay", new JSONObject().put("order_info", "out_trade_no=\"" + record.optString("order_sn")
                        + "\"&total_fee=\"" + record.optString("amount") + "\"").put("subject", record.optString("order_sn")));
            }
            return req.ok(data);
        });

        signedIn(server, "user/account/withdraw", UserEndpoints::withdraw);
        signedIn(server, "user/account/raply", UserEndpoints::withdraw);

        signedIn(server, "user/account/record", (req, a) -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject r : HomeEndpoints.each(req.store.list("account_records"))) {
                if (r.optString("user_id").equals(a.optString("id"))) {
                    mine.add(0, r);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject r : mine) {
                out.put(new JSONObject().put("account_id", r.optString("account_id")).put("type", r.optString("type"))
                        .put("type_lable", label(r)).put("amount", ("raply".equals(r.optString("type")) ? "-" : "") + r.optString("amount"))
                        .put("is_paid", r.optString("is_paid")).put("add_time", r.optString("add_time")));
            }
            return req.okPage(out);
        });

        signedIn(server, "user/account/record/detail", (req, a) -> {
            JSONObject r = record(req, a, req.str("account_id"));
            if (r == null) {
                return req.fail(10073, "记录不存在");
            }
            double amount = amount(r.optString("amount"));
            double fee = r.optDouble("pay_fee", 0);
            return req.ok(new JSONObject().put("account_id", r.optString("account_id")).put("user_id", r.optString("user_id"))
                    .put("amount", r.optString("amount")).put("formatted_amount", HomeEndpoints.money(amount))
                    .put("user_note", r.optString("user_note")).put("type", r.optString("type")).put("type_lable", label(r))
                    .put("pay_name", r.optString("pay_name")).put("pay_id", r.optString("pay_id")).put("pay_code", r.optString("pay_code"))
                    .put("pay_status", "1".equals(r.optString("is_paid")) ? "已完成" : "deposit".equals(r.optString("type")) ? "未支付" : "审核中")
                    .put("add_time", r.optString("add_time")).put("order_sn", r.optString("order_sn"))
                    .put("real_amount", amount - fee).put("formatted_real_amount", HomeEndpoints.money(amount - fee))
                    .put("pay_fee", fee).put("formatted_pay_fee", HomeEndpoints.money(fee))
                    .put("bank_name", r.optString("bank_name")).put("bank_card", r.optString("bank_card")));
        });

        // ---- invitations ----

        signedIn(server, "affiliate/user/invitee", (req, a) -> {
            JSONArray out = new JSONArray();
            for (JSONObject i : HomeEndpoints.each(req.store.list("invitees"))) {
                if (i.optString("inviter_id").equals(a.optString("id"))) {
                    out.put(new JSONObject().put("user_id", i.optString("user_id")).put("user_name", i.optString("user_name"))
                            .put("avatar_img", req.img(i.optString("avatar"))).put("formatted_reg_time", i.optString("reg_time")));
                }
            }
            return req.okPage(out);
        });

        signedIn(server, "affiliate/user/invite", (req, a) -> {
            JSONObject rule = req.store.list("invite_rules").optJSONObject(0);
            String code = inviteCode(a);
            return req.ok(new JSONObject().put("invite_code", code).put("invite_url", site(req) + "?invite_code=" + code)
                    .put("invite_explain", rule == null ? "" : rule.optString("explain"))
                    .put("inviter_reward", rule == null ? "" : rule.optString("inviter_reward"))
                    .put("invitee_reward", rule == null ? "" : rule.optString("invitee_reward")));
        });
    }

    /** The shop's site (the config's site_url), which the pages the app opens in its web view start with. */
    static String site(Request req) {
        JSONObject config = req.store.seed.optJSONObject("config");
        return config == null ? "" : config.optString("site_url");
    }

    /** The shopper's invitation code, which sign-up takes back. */
    static String inviteCode(JSONObject a) {
        return "INV" + a.optString("id").toUpperCase(Locale.ROOT);
    }

    /** A withdrawal: the amount leaves the balance at once; the record waits to be paid out. */
    static JSONObject withdraw(Request req, JSONObject a) throws Exception {
        double amount = amount(req.str("amount"));
        if (!(amount > 0)) {
            return req.fail(10074, "金额必须大于零");
        }
        JSONObject config = req.store.seed.optJSONObject("config");
        double min = config == null ? 0 : amount(config.optString("formatted_min_withdraw_amount"));
        if (amount < min) {
            return req.fail(10075, "提现金额不能低于" + HomeEndpoints.money(min));
        }
        double money = a.optDouble("user_money", 0);
        if (amount > money + 1e-9) {
            return req.fail(10076, "可提现金额不足");
        }
        String type = req.str("bank_type");
        JSONObject to = "wechat".equals(type) ? a.optJSONObject("wechat_wallet")
                : "bank".equals(type) ? a.optJSONObject("bankcard")
                : a.optJSONObject("bankcard") != null ? a.optJSONObject("bankcard") : a.optJSONObject("wechat_wallet");
        if (to == null) {
            return req.fail(10077, "请先绑定提现账户");
        }
        // As the withdrawal screen reckons it: the amount divided by withdraw_fee_percent.
        double percent = config == null ? 0 : config.optDouble("withdraw_fee_percent", 0);
        double fee = percent > 0 ? Math.round(amount * 100 / percent) / 100.0 : 0;
        a.put("user_money", String.format(Locale.ROOT, "%.2f", money - amount));
        req.store.list("account_records").put(new JSONObject().put("account_id", req.store.newId()).put("user_id", a.optString("id"))
                .put("type", "raply").put("amount", String.format(Locale.ROOT, "%.2f", amount)).put("is_paid", "0")
                .put("add_time", now(System.currentTimeMillis())).put("user_note", req.str("note")).put("pay_fee", fee)
                .put("bank_name", to.optString("bank_name")).put("bank_card", to.optString("bank_card"))
                .put("order_sn", "W" + System.currentTimeMillis()));
        return req.ok(new JSONObject().put("message", "提现申请已提交，等待审核")
                .put("user_money", String.format(Locale.ROOT, "%.2f", money - amount)));
    }

    /** Runs endpoint with the caller's signed-in account; a guest is told to sign in. */
    static void signedIn(ShopServer server, String path, UserEndpoint endpoint) {
        server.handle(path, req -> {
            JSONObject account = req.account();
            if (account == null || !"user".equals(account.optString("kind"))) {
                return req.fail(100, "请先登录");
            }
            return endpoint.handle(req, account);
        });
    }

    /** The user as the app's USER parser reads it. */
    static JSONObject userInfo(Request req, JSONObject a) throws Exception {
        double money = a.optDouble("user_money", 0);
        JSONArray bonuses = new JSONArray();
        int usable = 0;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JSONObject b : HomeEndpoints.each(a.optJSONArray("bonuses"))) {
            String status = b.optInt("used") == 1 ? "is_used"
                    : b.optString("formatted_end_date").compareTo(today) < 0 ? "expired" : "allow_use";
            if ("allow_use".equals(status)) {
                usable++;
            }
            JSONObject out = new JSONObject(b.toString()).put("status", status)
                    .put("bonus_amount", b.optString("type_money"))
                    .put("formatted_bonus_amount", HomeEndpoints.money(b.optDouble("type_money", 0)));
            bonuses.put(out);
        }
        JSONArray platforms = new JSONArray();
        for (JSONObject c : HomeEndpoints.each(a.optJSONArray("connects"))) {
            JSONObject p = req.store.find("connect_platforms", "connect_code", c.optString("connect_code"));
            platforms.put(new JSONObject().put("connect_code", c.optString("connect_code"))
                    .put("connect_name", p == null ? "" : p.optString("connect_name"))
                    .put("wechat_nickname", c.optString("nickname")).put("status", "1"));
        }
        JSONObject wechatApp = connect(a, "sns_wechat_app");
        String avatar = a.optString("avatar_url").isEmpty() ? req.img(a.optString("avatar")) : a.optString("avatar_url");
        return new JSONObject().put("id", a.optString("id")).put("name", a.optString("name"))
                .put("rank_name", "普通会员").put("rank_level", 1)
                .put("collection_num", String.valueOf(a.optJSONArray("collects") == null ? 0 : a.optJSONArray("collects").length()))
                .put("email", a.optString("email")).put("mobile_phone", a.optString("mobile"))
                .put("avatar_img", avatar)
                .put("formated_user_money", HomeEndpoints.money(money)).put("user_money", String.format(Locale.ROOT, "%.2f", money))
                .put("user_points", String.valueOf(a.optInt("pay_points")))
                .put("user_bonus_count", String.valueOf(usable)).put("bonus_list", bonuses)
                .put("wechat_is_bind", platforms.length() > 0 ? "1" : "0")
                .put("wechat_nickname", wechatApp == null ? "" : wechatApp.optString("nickname"))
                .put("binded_wechat_platform", platforms)
                .put("account_status", a.optString("account_status", "normal")).put("delete_time", a.optString("delete_time"))
                .put("has_paypassword", wallet(req, a).optString("pay_password").isEmpty() ? "0" : "1")
                .put("order_num", OrderEndpoints.orderNum(req, a))
                .put("signup_reward_url", site(req) + "?signup_reward=1");
    }

    /** The shopper's wallet entry (pay password), made on first use. */
    static JSONObject wallet(Request req, JSONObject a) throws Exception {
        JSONObject w = req.store.find("shopper_wallets", "user_id", a.optString("id"));
        if (w == null) {
            w = new JSONObject().put("user_id", a.optString("id")).put("pay_points", 0);
            req.store.list("shopper_wallets").put(w);
        }
        return w;
    }

    /** Whether the body's smscode is the last code sent to to. */
    static boolean codeMatches(Request req, String to) {
        String sent = req.store.smsCodes.get(to);
        return sent != null && sent.equals(req.str("smscode"));
    }

    static JSONObject connect(JSONObject a, String code) {
        for (JSONObject c : HomeEndpoints.each(a.optJSONArray("connects"))) {
            if (c.optString("connect_code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    static JSONObject record(Request req, JSONObject a, String id) {
        JSONObject r = req.store.find("account_records", "account_id", id);
        return r != null && r.optString("user_id").equals(a.optString("id")) ? r : null;
    }

    static String label(JSONObject r) {
        return "deposit".equals(r.optString("type")) ? "充值" : "提现";
    }

    /** A withdrawal account or bank as the app's bank card parser reads it. */
    static JSONObject card(Request req, JSONObject c) throws Exception {
        JSONObject out = new JSONObject(c.toString());
        out.put("bank_icon", req.img(c.optString("bank_icon")));
        return out;
    }

    /** The number in text such as "100", "¥10.00"; NaN for none. */
    static double amount(String text) {
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String now(long millis) {
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Adds the lists of stubs/data/user.json to the store's. */
    static void addSeed(Store store) {
        File file = new File(System.getProperty("shop.data", "stubs/data"), "user.json");
        try {
            JSONObject extra = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (Iterator<String> names = extra.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray to = store.list(name);
                for (JSONObject item : HomeEndpoints.each(extra.getJSONArray(name))) {
                    to.put(item);
                }
            }
        } catch (Exception e) {
            ShopServer.log("user.json not read: " + e);
        }
    }
}
