// Part of the stand-in for the shop's web API server, area: the shopkeeper app.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shopkeeper app's endpoints (admin/user/userinfo and signout, admin/home/data, admin/orders/*,
 * admin/order/*, admin/goods/*, admin/merchant/*, admin/shopkeeper/*, admin/shop/*, admin/stats/*,
 * admin/feedback/list, mobile/qrcode/*, shop/region): the work the shopkeeper signed in with admin/user/signin
 * (SignEndpoints) does on its own shop (the seller_id of its account). The shopkeeper's
 * extra data (its shop's orders, the home menu it may use, the shop's visits, the QR codes of
 * its web pages) comes from stubs/data/keeper.json and
 * is added to the store's lists. The app names the session as "token", as "session" (the sid) or
 * as "session":{"uid","sid"}.
 */
class KeeperEndpoints {

    interface KeeperEndpoint {
        JSONObject handle(Request req, JSONObject keeper, String sellerId) throws Exception;
    }

    /** The account signed in on the session the body names, or null. */
    static JSONObject signedIn(Request req) {
        String token = req.body.optString("token", "");
        Object session = req.body.opt("session");
        if (token.isEmpty() && session instanceof JSONObject) {
            token = ((JSONObject) session).optString("sid", "");
        } else if (token.isEmpty() && session instanceof String) {
            token = (String) session;
        }
        Store.Session s = token.isEmpty() ? null : req.store.sessions.get(token);
        return s == null ? null : req.store.account(s.accountId);
    }

    static ShopServer.Endpoint keeper(KeeperEndpoint e) {
        return req -> {
            JSONObject account = signedIn(req);
            if (account == null || !"merchant".equals(account.optString("kind"))) {
                return req.fail(100, "请先登录");
            }
            return e.handle(req, account, account.optString("seller_id"));
        };
    }

    static void register(ShopServer server) {
        addSeed(server.store);

        server.handle("admin/user/userinfo", req -> {
            JSONObject account = signedIn(req);
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            return req.ok(userInfo(req, account));
        });

        server.handle("admin/user/signout", req -> {
            JSONObject account = signedIn(req);
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            for (Store.Session s : req.store.sessions.values()) {
                if (account.optString("id").equals(s.accountId)) {
                    s.accountId = null;
                }
            }
            return req.ok(null);
        });

        server.handle("admin/user/update", req -> {
            JSONObject account = signedIn(req);
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            if (!req.str("new_password").isEmpty()) {
                if (!account.optString("password").equals(req.str("old_password"))) {
                    return req.fail(10007, "原密码错误");
                }
                account.put("password", req.str("new_password"));
            }
            if (!req.str("nickname").isEmpty()) {
                account.put("real_name", req.str("nickname"));
            }
            return req.ok(userInfo(req, account));
        });

        // An SMS code to the mobile the body names (staff to add, new mobile to bind).
        server.handle("admin/shop/captcha/sms", req -> {
            if (signedIn(req) == null) {
                return req.fail(100, "请先登录");
            }
            if (!req.str("mobile").matches("1[3-9]\\d{9}")) {
                return req.fail(10008, "手机号码不对");
            }
            req.store.makeSmsCode(req.str("mobile"));
            return req.ok(null);
        });

        // A code to the mail address the body names (a new one to bind), kept and logged as the SMS codes are.
        server.handle("admin/shop/captcha/mail", req -> {
            if (signedIn(req) == null) {
                return req.fail(100, "请先登录");
            }
            if (!req.str("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return req.fail(10009, "邮箱地址不对");
            }
            req.store.makeSmsCode(req.str("mail"));
            return req.ok(null);
        });

        // Binds a new mobile or mail address (type "mobile" or "email") to the signed-in account
        // when the code sent to it is given.
        server.handle("admin/user/bind", req -> {
            JSONObject account = signedIn(req);
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String code = req.store.smsCodes.get(req.str("value"));
            if (!java.util.Arrays.asList("mobile", "email").contains(req.str("type")) || code == null || !code.equals(req.str("code"))) {
                return req.fail(10020, "验证码错误");
            }
            req.store.smsCodes.remove(req.str("value"));
            account.put(req.str("type"), req.str("value"));
            return req.ok(userInfo(req, account));
        });

        // QR codes the shop's web pages show (the store's "qrcodes"): one still waiting is valid,
        // and binding it ties it to the signed-in account for the body's type.
        server.handle("mobile/qrcode/validate", req -> {
            if (signedIn(req) == null) {
                return req.fail(100, "请先登录");
            }
            JSONObject code = req.store.find("qrcodes", "code", req.str("code"));
            return code == null || !"waiting".equals(code.optString("status")) ? req.fail(10040, "二维码已失效") : req.ok(null);
        });

        server.handle("mobile/qrcode/bind", req -> {
            JSONObject account = signedIn(req);
            JSONObject code = req.store.find("qrcodes", "code", req.str("code"));
            if (account == null) {
                return req.fail(100, "请先登录");
            } else if (code == null || !"waiting".equals(code.optString("status"))) {
                return req.fail(10040, "二维码已失效");
            }
            code.put("status", "bound").put("account_id", account.optString("id")).put("type", req.str("type"));
            return req.ok(null);
        });

        server.handle("admin/shop/config", req -> {
            JSONObject config = req.store.seed.getJSONObject("config");
            return req.ok(new JSONObject().put("shop_name", config.optString("shop_name"))
                    .put("service_phone", config.optString("service_phone")));
        });

        // Six figures from the shop's orders: today's income, orders and orders to ship, then
        // yesterday's income and orders, and the orders awaiting payment.
        server.handle("admin/home/data", keeper((req, k, seller) -> {
            String today = day(0);
            String yesterday = day(-1);
            double todayIncome = 0, yesterdayIncome = 0;
            int todayOrders = 0, yesterdayOrders = 0, toShip = 0, toPay = 0;
            for (JSONObject o : orders(req, seller)) {
                String date = o.optString("add_time");
                String status = statusOf(o);
                boolean paid = !"await_pay".equals(status) && !"canceled".equals(status);
                if (date.startsWith(today)) {
                    todayOrders++;
                    todayIncome += paid ? o.optDouble("order_amount") : 0;
                } else if (date.startsWith(yesterday)) {
                    yesterdayOrders++;
                    yesterdayIncome += paid ? o.optDouble("order_amount") : 0;
                }
                if ("await_ship".equals(status)) {
                    toShip++;
                } else if ("await_pay".equals(status)) {
                    toPay++;
                }
            }
            JSONArray stats = new JSONArray()
                    .put(stat("今日收入", HomeEndpoints.money(todayIncome)))
                    .put(stat("今日订单", String.valueOf(todayOrders)))
                    .put(stat("待发货", String.valueOf(toShip)))
                    .put(stat("昨日收入", HomeEndpoints.money(yesterdayIncome)))
                    .put(stat("昨日订单", String.valueOf(yesterdayOrders)))
                    .put(stat("待付款", String.valueOf(toPay)));
            return req.ok(new JSONObject().put("order_stats", stats));
        }));

        // type is an OrderType ("all", "await_pay", "payed"/"await_ship", "shipped", "finished");
        // keywords match the order number or the consignee.
        server.handle("admin/orders/list", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject o : orders(req, seller)) {
                if (ofType(o, req.str("type")) && matches(o, req.str("keywords"))) {
                    out.put(order(o));
                }
            }
            return req.okPage(out);
        }));

        // Today's orders of a type; has_new_order = 1 when one came in after last_refresh_time.
        server.handle("admin/orders/today", keeper((req, k, seller) -> {
            String today = day(0);
            String since = req.str("last_refresh_time");
            JSONArray out = new JSONArray();
            int fresh = 0;
            for (JSONObject o : orders(req, seller)) {
                if (o.optString("add_time").startsWith(today) && ofType(o, req.str("type"))) {
                    out.put(order(o));
                    if (!since.isEmpty() && o.optString("add_time").compareTo(since) > 0) {
                        fresh = 1;
                    }
                }
            }
            JSONObject page = req.okPage(out);
            JSONObject data = new JSONObject().put("has_new_order", fresh).put("order_list", page.get("data"));
            return page.put("data", data);
        }));

        server.handle("admin/orders/detail", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id").isEmpty() ? req.str("id") : req.str("order_id"));
            return o == null ? req.fail(13, "订单不存在") : req.ok(detail(req, o));
        }));

        // The shopkeeper confirms that an order awaiting payment was paid (at the shop); the
        // note goes to the order's action log.
        server.handle("admin/order/operate/pay", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            if (!"await_pay".equals(statusOf(o))) {
                return req.fail(101, "订单不是待付款状态");
            }
            o.put("pay_status", 1).put("pay_time", now());
            SkScreensEndpoints.issuePickupCode(o);
            JSONArray log = o.optJSONArray("action_logs");
            if (log == null) {
                log = new JSONArray();
                o.put("action_logs", log);
            }
            log.put(new JSONObject().put("action_user", k.optString("name")).put("order_status", label("await_ship"))
                    .put("action_note", req.str("action_note")).put("log_time", now()));
            return req.ok(detail(req, o));
        }));

        // Only an order not yet paid can be cancelled.
        server.handle("admin/orders/cancel", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            if (!"await_pay".equals(statusOf(o))) {
                return req.fail(101, "订单当前状态不能取消");
            }
            o.put("order_status", 2);
            return req.ok(order(o));
        }));

        // Shipping an order: what is to be sent, the ways to send it, the chosen way, then each
        // delivery (a waybill number and how many of each line go in it). When every piece has
        // gone the order is shipped.
        server.handle("admin/order/operate/shipping/detail", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            return o == null ? req.fail(13, "订单不存在") : req.ok(sendDetail(req, o));
        }));

        server.handle("admin/order/shipping/list", keeper((req, k, seller) -> req.ok(req.store.list("shippings"))));

        server.handle("admin/order/operate/shipping", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            JSONObject way = req.store.find("shippings", "shipping_id", req.str("shipping_id"));
            if (o == null || way == null) {
                return req.fail(o == null ? 13 : 404, o == null ? "订单不存在" : "没有这种配送方式");
            }
            o.put("shipping_id", way.optString("shipping_id")).put("shipping_name", way.optString("shipping_name"));
            if (!req.str("expect_shipping_time").isEmpty()) {
                o.put("expect_shipping_time", req.str("expect_shipping_time"));
            }
            return req.ok(sendDetail(req, o));
        }));

        server.handle("admin/order/operate/delivery", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            if (!"await_ship".equals(statusOf(o))) {
                return req.fail(101, "订单不是待发货状态");
            }
            JSONObject numbers = req.body.optJSONObject("send_number");
            JSONArray lines = o.optJSONArray("goods");
            JSONArray sent = new JSONArray();
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                int n = numbers == null ? 0 : numbers.optInt(String.valueOf(i));
                n = Math.max(0, Math.min(n, line.optInt("goods_number") - line.optInt("sent")));
                if (n > 0) {
                    line.put("sent", line.optInt("sent") + n);
                    sent.put(new JSONObject(line.toString()).put("goods_number", n));
                }
            }
            if (sent.length() == 0) {
                return req.fail(102, "没有要发的商品");
            }
            JSONArray deliveries = o.optJSONArray("deliveries");
            if (deliveries == null) {
                deliveries = new JSONArray();
                o.put("deliveries", deliveries);
            }
            String id = req.store.newId();
            deliveries.put(new JSONObject().put("delivery_id", id).put("delivery_sn", "D" + id)
                    .put("invoice_no", req.str("invoice_no")).put("shipping_name", o.optString("shipping_name"))
                    .put("add_time", now()).put("goods", sent));
            boolean all = true;
            for (JSONObject line : HomeEndpoints.each(lines)) {
                all &= line.optInt("sent") >= line.optInt("goods_number");
            }
            if (all) {
                o.put("shipping_status", 1).put("shipping_time", now());
            }
            return req.ok(sendDetail(req, o));
        }));

        server.handle("admin/orders/delivery", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            JSONArray out = new JSONArray();
            for (JSONObject d : HomeEndpoints.each(o.optJSONArray("deliveries"))) {
                JSONObject copy = new JSONObject(d.toString());
                copy.remove("goods");
                out.put(copy);
            }
            return req.ok(out);
        }));

        // The order's deliveries as packages: the waybill, its goods and its tracking.
        server.handle("admin/order/express", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            JSONArray out = new JSONArray();
            for (JSONObject d : HomeEndpoints.each(o.optJSONArray("deliveries"))) {
                JSONArray goods = new JSONArray();
                for (JSONObject line : HomeEndpoints.each(d.optJSONArray("goods"))) {
                    goods.put(new JSONObject().put("goods_id", line.optString("goods_id")).put("goods_name", line.optString("name"))
                            .put("goods_attr", line.optString("goods_attr")).put("goods_number", line.optInt("goods_number"))
                            .put("formated_subtotal", HomeEndpoints.money(line.optDouble("goods_price") * line.optInt("goods_number")))
                            .put("img", req.photo(line.optString("img"))));
                }
                String state = "finished".equals(statusOf(o)) ? "已签收" : "运送中";
                out.put(new JSONObject()
                        .put("express", new JSONObject().put("name", d.optString("shipping_name")).put("number", d.optString("invoice_no")).put("status", state))
                        .put("goods", goods)
                        .put("tracks", new JSONArray().put(new JSONObject().put("time", d.optString("add_time")).put("context", "商家已发货"))));
            }
            return req.ok(out);
        }));

        // The shop's own categories (a goods may also be put in one, merchant_cat_id).
        server.handle("admin/goods/merchant/category/list", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : merchantCategories(req, seller)) {
                out.put(merchantCategory(c));
            }
            return req.ok(out);
        }));

        server.handle("admin/merchant/goods/category/detail", keeper((req, k, seller) -> {
            JSONObject c = ownCategory(req, seller, req.str("category_id"));
            if (c == null) {
                return req.fail(404, "分类不存在");
            }
            JSONArray children = new JSONArray();
            for (JSONObject child : merchantCategories(req, seller)) {
                if (child.optString("parent_id").equals(c.optString("cat_id"))) {
                    children.put(merchantCategory(child));
                }
            }
            return req.ok(merchantCategory(c).put("category", children));
        }));

        server.handle("admin/merchant/goods/category/add", keeper((req, k, seller) -> {
            String parent = req.str("parent_id").isEmpty() ? "0" : req.str("parent_id");
            if (req.str("category_name").isEmpty()) {
                return req.fail(10001, "请填写分类名称");
            }
            if (!"0".equals(parent) && ownCategory(req, seller, parent) == null) {
                return req.fail(404, "上级分类不存在");
            }
            JSONObject c = new JSONObject().put("cat_id", req.store.newId()).put("cat_name", req.str("category_name"))
                    .put("parent_id", parent).put("is_show", req.body.optInt("is_show", 1)).put("seller_id", seller);
            req.store.list("merchant_categories").put(c);
            return req.ok(merchantCategory(c));
        }));

        server.handle("admin/merchant/goods/category/update", keeper((req, k, seller) -> {
            JSONObject c = ownCategory(req, seller, req.str("category_id"));
            if (c == null) {
                return req.fail(404, "分类不存在");
            }
            String parent = req.str("parent_id").isEmpty() ? c.optString("parent_id") : req.str("parent_id");
            if (parent.equals(c.optString("cat_id"))) {
                return req.fail(10002, "不能把分类放在自己下面");
            }
            if (!req.str("category_name").isEmpty()) {
                c.put("cat_name", req.str("category_name"));
            }
            c.put("parent_id", parent).put("is_show", req.body.optInt("is_show", c.optInt("is_show")));
            return req.ok(merchantCategory(c));
        }));

        // A category with sub-categories or goods stays.
        server.handle("admin/merchant/goods/category/delete", keeper((req, k, seller) -> {
            JSONObject c = ownCategory(req, seller, req.str("category_id"));
            if (c == null) {
                return req.fail(404, "分类不存在");
            }
            for (JSONObject other : merchantCategories(req, seller)) {
                if (other.optString("parent_id").equals(c.optString("cat_id"))) {
                    return req.fail(10003, "请先删除下级分类");
                }
            }
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (c.optString("cat_id").equals(g.optString("merchant_cat_id"))) {
                    return req.fail(10004, "分类下还有商品");
                }
            }
            req.store.remove("merchant_categories", c);
            return req.ok(null);
        }));

        server.handle("admin/goods/move/category", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            JSONObject target = ownCategory(req, seller, req.str("target_category_id"));
            if (g == null || target == null) {
                return req.fail(404, g == null ? "商品不存在" : "分类不存在");
            }
            g.put("merchant_cat_id", target.optString("cat_id"));
            return req.ok(goods(req, g));
        }));

        // Returns: listed by type ("return" goods sent back, "service" other after-sale
        // requests); the shopkeeper agrees, then confirms the goods came back.
        server.handle("admin/order/return/list", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : HomeEndpoints.each(req.store.list("returns"))) {
                // no type (the list reloaded after agree or receive): every request of the shop
                if (seller.equals(r.optString("seller_id")) && (req.str("type").isEmpty() || r.optString("type").equals(req.str("type")))
                        && (r.optString("order_sn").contains(req.str("keywords")) || r.optString("reason").contains(req.str("keywords")))) {
                    out.put(returnOrder(r));
                }
            }
            return req.okPage(out);
        }));

        server.handle("admin/order/return/operate/agree", keeper((req, k, seller) -> moveReturn(req, seller, "await_agree", "agreed")));

        server.handle("admin/order/return/operate/receive", keeper((req, k, seller) -> moveReturn(req, seller, "agreed", "received")));

        // The shopkeeper's region lists: type 1 to 3 gives that level (under parent_id when it is
        // sent), no type the regions under parent_id, "0" meaning the top level.
        server.handle("shop/region", req -> {
            String parent = req.str("parent_id");
            int type = req.body.optInt("type", 0);
            JSONArray out = new JSONArray();
            for (JSONObject r : HomeEndpoints.each(req.store.list("regions"))) {
                boolean under = "0".equals(parent) ? req.store.find("regions", "id", r.optString("parent_id")) == null
                        : parent.isEmpty() || parent.equals(r.optString("parent_id"));
                if (under && (type == 0 || r.optInt("type") == type)) {
                    out.put(ShopEndpoints.region(req.store, r));
                }
            }
            return req.ok(new JSONObject().put("regions", out));
        });

        // Sales and orders of the shop from start_date to end_date (yyyy-MM-dd, both included):
        // totals with one row a day, and the paid orders one by one.
        server.handle("admin/stats/sales", keeper((req, k, seller) -> {
            double total = 0;
            int count = 0;
            java.util.TreeMap<String, Double> days = new java.util.TreeMap<>();
            for (JSONObject o : paidBetween(req, seller)) {
                total += o.optDouble("order_amount");
                count++;
                String day = o.optString("add_time").substring(0, 10);
                days.put(day, days.getOrDefault(day, 0.0) + o.optDouble("order_amount"));
            }
            JSONArray rows = new JSONArray();
            for (java.util.Map.Entry<String, Double> e : days.entrySet()) {
                rows.put(stat(e.getKey(), HomeEndpoints.money(e.getValue())));
            }
            return req.ok(new JSONObject().put("total", HomeEndpoints.money(total)).put("order_count", count).put("stats", rows));
        }));

        server.handle("admin/stats/orders", keeper((req, k, seller) -> req.ok(perDay(req, orders(req, seller), "add_time"))));

        // The shop's visits (the store's "shop_visits": a visitor's time at the shop's pages).
        server.handle("admin/stats/visitor", keeper((req, k, seller) -> {
            List<JSONObject> visits = new ArrayList<>();
            for (JSONObject v : HomeEndpoints.each(req.store.list("shop_visits"))) {
                if (seller.equals(v.optString("seller_id"))) {
                    visits.add(v);
                }
            }
            return req.ok(perDay(req, visits, "time"));
        }));

        server.handle("admin/stats/sales_details", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject o : paidBetween(req, seller)) {
                out.put(new JSONObject().put("order_sn", o.optString("order_sn"))
                        .put("amount", HomeEndpoints.money(o.optDouble("order_amount"))).put("time", o.optString("add_time")));
            }
            return req.okPage(out);
        }));

        // Shoppers' feedback on the shop's goods (the store's "feedbacks" with a goods of the shop), newest first.
        server.handle("admin/feedback/list", keeper((req, k, seller) -> {
            JSONArray all = req.store.list("feedbacks");
            JSONArray out = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject f = all.getJSONObject(i);
                if (ownGoods(req, seller, f.optString("goods_id")) != null) {
                    out.put(new JSONObject().put("id", String.valueOf(i + 1)).put("content", f.optString("content"))
                            .put("time", f.optString("add_time")));
                }
            }
            JSONObject page = req.okPage(out);
            return page.put("data", new JSONObject().put("list", page.get("data")));
        }));

        // Promotions: a goods of the shop sold at promote_price between two times (the mall's
        // flash sale shows them). status "going", "coming" or "finished" by now; empty for all.
        server.handle("admin/promotion/list", keeper((req, k, seller) -> {
            String now = now();
            JSONArray out = new JSONArray();
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (!seller.equals(g.optString("seller_id")) || g.optInt("is_promote") != 1
                        || !g.optString("name").contains(req.str("keywords"))) {
                    continue;
                }
                String start = g.optString("promote_start_date");
                String end = g.optString("promote_end_date");
                String state = now.compareTo(start) < 0 ? "coming" : now.compareTo(end) > 0 ? "finished" : "going";
                if (req.str("status").isEmpty() || req.str("status").equals(state)) {
                    out.put(promotion(req, g).put("promote_status", state));
                }
            }
            return req.okPage(out);
        }));

        server.handle("admin/promotion/detail", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            return g == null || g.optInt("is_promote") != 1 ? req.fail(404, "没有这个促销") : req.ok(promotion(req, g));
        }));

        ShopServer.Endpoint setPromotion = keeper((req, k, seller) ->
                promote(req, ownGoods(req, seller, req.str("goods_id")), req.str("start_time"), req.str("end_time")));
        server.handle("admin/promotion/add", setPromotion);
        server.handle("admin/promotion/update", setPromotion);

        // The same from GoodsPromoteApi, which names them id, start_date and end_date.
        ShopServer.Endpoint promoteGoods = keeper((req, k, seller) ->
                promote(req, ownGoods(req, seller, req.str("id")), req.str("start_date"), req.str("end_date")));
        server.handle("admin/goods/promote/add", promoteGoods);
        server.handle("admin/goods/promote/update", promoteGoods);

        server.handle("admin/promotion/delete", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            if (g == null || g.optInt("is_promote") != 1) {
                return req.fail(404, "没有这个促销");
            }
            g.put("is_promote", 0);
            g.remove("promote_price");
            return req.ok(null);
        }));

        // Marks a goods as suggested on the mall's home: type "best", "new" or "hot".
        server.handle("admin/goods/toggle/suggest", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("id"));
            String type = req.str("type");
            if (g == null || !java.util.Arrays.asList("best", "new", "hot").contains(type)) {
                return req.fail(404, g == null ? "商品不存在" : "没有这种推荐");
            }
            int on = req.body.optInt("is_suggest") == 1 ? 1 : 0;
            g.put("is_" + type, on);
            return req.ok(new JSONObject().put("type", type).put("is_suggest", on));
        }));

        // A goods (id) given as a gift or not (is_gift "1"/"0"), with free shipping or not (is_free).
        server.handle("admin/goods/toggle/gifts", keeper((req, k, seller) -> toggleGoods(req, seller, "is_gift", req.str("is_gift"))));

        server.handle("admin/goods/toggle/free_shipping", keeper((req, k, seller) -> toggleGoods(req, seller, "is_shipping", req.str("is_free"))));

        // New prices: shop and market price, and optionally a promotion with its times.
        server.handle("admin/goods/updatePrice", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            double shop = req.body.optDouble("shop_price", g.optDouble("shop_price"));
            double market = req.body.optDouble("market_price", g.optDouble("market_price"));
            if (!(shop > 0) || !(market >= 0)) {
                return req.fail(10001, "价格不对");
            }
            double promote = req.body.optDouble("promote_price", 0);
            if (promote > 0) {
                if (promote >= shop || req.str("promote_end_date").compareTo(req.str("promote_start_date")) <= 0) {
                    return req.fail(10005, "促销价或促销时间不对");
                }
                g.put("is_promote", 1).put("promote_price", promote)
                        .put("promote_start_date", req.str("promote_start_date")).put("promote_end_date", req.str("promote_end_date"));
            }
            g.put("shop_price", shop).put("market_price", market);
            return req.ok(goods(req, g));
        }));

        // Hands a paid order to the couriers to grab (a task in the store's "express" list, from
        // the shop to the consignee), or takes it back while no courier has grabbed it.
        server.handle("admin/order/operate/setgrab", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null) {
                return req.fail(13, "订单不存在");
            }
            if (!"await_ship".equals(statusOf(o)) || o.optInt("is_grab") == 1) {
                return req.fail(101, "订单当前状态不能发布抢单");
            }
            JSONObject shop = req.store.find("shops", "id", seller);
            JSONObject c = o.optJSONObject("consignee") == null ? new JSONObject() : o.getJSONObject("consignee");
            JSONObject at = c.optJSONObject("location") == null ? new JSONObject() : c.getJSONObject("location");
            JSONArray items = new JSONArray();
            for (JSONObject line : HomeEndpoints.each(o.optJSONArray("goods"))) {
                items.put(new JSONObject().put("name", line.optString("name")).put("goods_number", line.optInt("goods_number"))
                        .put("price", line.optDouble("goods_price")));
            }
            String id = req.store.newId();
            req.store.list("express").put(new JSONObject().put("express_id", id).put("express_sn", "E" + id)
                    .put("delivery_sn", "D" + id).put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                    .put("seller_id", seller).put("express_type", "grab").put("status", "grab").put("staff_id", "")
                    .put("shipping_fee", 5.0).put("best_time", o.optString("expect_shipping_time"))
                    .put("from_address", shop.optString("address"))
                    .put("from_location", new JSONObject().put("longitude", shop.optString("longitude")).put("latitude", shop.optString("latitude")))
                    .put("to_address", c.optString("address"))
                    .put("to_location", new JSONObject().put("longitude", at.optString("longitude", shop.optString("longitude")))
                            .put("latitude", at.optString("latitude", shop.optString("latitude"))))
                    .put("consignee", c.optString("consignee")).put("mobile", c.optString("mobile"))
                    .put("order_amount", o.optDouble("order_amount")).put("payment_name", o.optString("pay_name"))
                    .put("buyer_message", o.optString("postscript")).put("goods_items", items));
            o.put("is_grab", 1);
            return req.ok(order(o));
        }));

        server.handle("admin/order/operate/cancelgrab", keeper((req, k, seller) -> {
            JSONObject o = ownOrder(req, seller, req.str("order_id"));
            if (o == null || o.optInt("is_grab") != 1) {
                return req.fail(13, "订单没有发布抢单");
            }
            JSONArray tasks = req.store.list("express");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                if (o.optString("order_id").equals(t.optString("order_id"))) {
                    if (!"grab".equals(t.optString("status"))) {
                        return req.fail(10010, "配送员已接单，不能取消");
                    }
                    tasks.remove(i);
                    break;
                }
            }
            o.put("is_grab", 0);
            return req.ok(order(o));
        }));

        // The categories the shop's goods may be put in.
        server.handle("admin/goods/category", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
                out.put(category(c));
            }
            return req.ok(out);
        }));

        // One of them with its children, a new one, one changed (CategoryComponent: name, parent,
        // shown, a picture uploaded), one deleted (not while it has children or goods).
        server.handle("admin/goods/category/detail", keeper((req, k, seller) -> {
            JSONObject c = req.store.find("categories", "id", req.str("category_id"));
            if (c == null) {
                return req.fail(404, "分类不存在");
            }
            JSONArray children = new JSONArray();
            for (JSONObject child : HomeEndpoints.each(req.store.list("categories"))) {
                if (child.optString("parent_id").equals(c.optString("id"))) {
                    children.put(category(child));
                }
            }
            return req.ok(category(c).put("category", children));
        }));

        server.handle("admin/goods/category/add", keeper((req, k, seller) -> {
            JSONObject c = new JSONObject().put("id", req.store.newId()).put("parent_id", "0").put("is_show", 1);
            String refused = editCategory(req, c);
            if (refused != null) {
                return req.fail(10001, refused);
            }
            req.store.list("categories").put(c);
            return req.ok(category(c));
        }));

        server.handle("admin/goods/category/update", keeper((req, k, seller) -> {
            JSONObject c = req.store.find("categories", "id", req.str("category_id"));
            String refused = c == null ? "分类不存在" : editCategory(req, c);
            return refused != null ? req.fail(10001, refused) : req.ok(category(c));
        }));

        server.handle("admin/goods/category/delete", keeper((req, k, seller) -> {
            JSONObject c = req.store.find("categories", "id", req.str("category_id"));
            if (c == null) {
                return req.fail(404, "分类不存在");
            } else if (req.store.find("categories", "parent_id", c.optString("id")) != null) {
                return req.fail(10003, "请先删除下级分类");
            } else if (req.store.find("goods", "category_id", c.optString("id")) != null) {
                return req.fail(10004, "分类下还有商品");
            }
            req.store.remove("categories", c);
            return req.ok(null);
        }));

        // The brands a goods may have, keywords matching the name.
        server.handle("admin/goods/brand", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : HomeEndpoints.each(req.store.list("brands"))) {
                if (b.optString("name").contains(req.str("keywords"))) {
                    out.put(new JSONObject().put("brand_id", b.optString("id")).put("brand_name", b.optString("name")));
                }
            }
            return req.okPage(out);
        }));

        // on_sale "1"/"true" or "0"/"false" (empty: all), stock the same: in stock / sold out, category_id (with its
        // children), keywords, sort_by price_asc / price_desc / sales.
        server.handle("admin/goods/list", keeper((req, k, seller) -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (!seller.equals(g.optString("seller_id")) || g.optInt("is_delete") == 1) {
                    continue;
                }
                int onSale = SkScreensEndpoints.flag(req.str("on_sale"));
                if (onSale >= 0 && g.optInt("is_on_sale", 1) != onSale) {
                    continue;
                }
                int stock = SkScreensEndpoints.flag(req.str("stock"));
                if (stock == 1 && g.optInt("number") <= 0 || stock == 0 && g.optInt("number") > 0) {
                    continue;
                }
                String cat = req.str("category_id");
                if (!cat.isEmpty() && !HomeEndpoints.inCategory(req.store, g.optString("category_id"), cat)) {
                    continue;
                }
                if (!req.str("keywords").isEmpty() && !g.optString("name").contains(req.str("keywords"))) {
                    continue;
                }
                found.add(g);
            }
            String sort = req.str("sort_by");
            if (sort.startsWith("price")) {
                Collections.sort(found, (a, b) -> Double.compare(a.optDouble("shop_price"), b.optDouble("shop_price")));
                if (sort.endsWith("desc")) {
                    Collections.reverse(found);
                }
            } else if (sort.startsWith("sales")) {
                Collections.sort(found, (a, b) -> b.optInt("sales") - a.optInt("sales"));
            }
            JSONArray out = new JSONArray();
            for (JSONObject g : found) {
                out.put(goods(req, g));
            }
            return req.okPage(out);
        }));

        // type "1"/"online" puts the goods (id: one or more, comma-separated) on sale, "0"/"offline" takes them off.
        server.handle("admin/goods/toggle/sale", keeper((req, k, seller) -> {
            List<JSONObject> all = ownGoodsList(req, seller, req.str("id"));
            if (all == null) {
                return req.fail(404, "商品不存在");
            }
            JSONArray out = new JSONArray();
            for (JSONObject g : all) {
                out.put(goods(req, g.put("is_on_sale", SkScreensEndpoints.flag(req.str("type")) == 1 ? 1 : 0)));
            }
            return req.ok(out);
        }));

        server.handle("admin/goods/detail", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            return g == null ? req.fail(404, "商品不存在") : req.ok(goodsDetail(req, g));
        }));

        // A new goods of the shop, on sale (GoodsEditor: name, category, price, stock, and the
        // shop category and a picture when sent).
        server.handle("admin/goods/add", keeper((req, k, seller) -> {
            JSONObject g = new JSONObject().put("id", req.store.newId()).put("seller_id", seller).put("is_on_sale", 1);
            String refused = editGoods(req, seller, g);
            if (refused != null) {
                return req.fail(10001, refused);
            }
            req.store.list("goods").put(g);
            return req.ok(goodsDetail(req, g));
        }));

        server.handle("admin/goods/update", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            String refused = g == null ? "商品不存在" : editGoods(req, seller, g);
            return refused != null ? req.fail(10001, refused) : req.ok(goodsDetail(req, g));
        }));

        // The goods' description (HTML), kept with its other details (goods_details).
        server.handle("admin/goods/desc", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            return g == null ? req.fail(404, "商品不存在") : req.ok(GoodsEndpoints.details(req.store, g).optString("desc"));
        }));

        server.handle("admin/goods/update/desc", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            JSONObject details = req.store.find("goods_details", "goods_id", g.optString("id"));
            if (details == null) {
                details = new JSONObject().put("goods_id", g.optString("id"));
                req.store.list("goods_details").put(details);
            }
            details.put("desc", req.str("goods_desc"));
            return req.ok(null);
        }));

        // A file attached to one of the shop's things (attach_type, object_id); its URL comes back.
        server.handle("admin/shop/attach/add", keeper((req, k, seller) -> {
            if (req.files().isEmpty()) {
                return req.fail(101, "请选择文件");
            }
            String file = req.files().get(0);
            req.store.list("attachments").put(new JSONObject().put("seller_id", seller).put("attach_type", req.str("attach_type"))
                    .put("object_id", req.str("object_id")).put("file", file));
            return req.ok(new JSONObject().put("url", req.img(file)));
        }));

        // Into the trash, out of it (id: one or more, comma-separated), and the trash's list
        // (keywords match the name).
        server.handle("admin/goods/trash", keeper((req, k, seller) -> {
            List<JSONObject> all = ownGoodsList(req, seller, req.str("id"));
            if (all == null) {
                return req.fail(404, "商品不存在");
            }
            for (JSONObject g : all) {
                g.put("is_delete", 1);
            }
            return req.ok(null);
        }));

        server.handle("admin/goods/restore", keeper((req, k, seller) -> {
            List<JSONObject> all = ownGoodsList(req, seller, req.str("id"));
            if (all == null || all.stream().anyMatch(g -> g.optInt("is_delete") != 1)) {
                return req.fail(404, "回收站里没有这个商品");
            }
            JSONArray out = new JSONArray();
            for (JSONObject g : all) {
                out.put(goods(req, g.put("is_delete", 0)));
            }
            return req.ok(out);
        }));

        server.handle("admin/goods/trash/list", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (seller.equals(g.optString("seller_id")) && g.optInt("is_delete") == 1
                        && g.optString("name").contains(req.str("keywords"))) {
                    out.put(goods(req, g));
                }
            }
            return req.okPage(out);
        }));

        // Opening and closing the shop take the SMS code sent to the shopkeeper's mobile.
        server.handle("admin/shopkeeper/shop/boss/sms", keeper((req, k, seller) -> {
            req.store.makeSmsCode(k.optString("mobile"));
            return req.ok(null);
        }));

        server.handle("admin/shopkeeper/merchant/online", keeper((req, k, seller) -> switchShop(req, k, seller, 0)));

        server.handle("admin/shopkeeper/merchant/offline", keeper((req, k, seller) -> switchShop(req, k, seller, 1)));

        server.handle("admin/merchant/info", keeper((req, k, seller) -> {
            JSONObject shop = req.store.find("shops", "id", seller);
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            return req.ok(new JSONObject().put("seller_id", seller).put("seller_name", shop.optString("name"))
                    .put("seller_logo", req.img(shop.optString("logo"))).put("shop_closed", shop.optInt("shop_closed"))
                    .put("shopkeeper_mobile", k.optString("mobile")).put("trade_time", shop.optString("trade_time")))
                    // the app reads the account's rights beside status and data: 2 and up may change the shop's data
                    .put("privilege", k.optInt("privilege", 2));
        }));

        // The shop's data as MerchantComponent sends it: telephone, address, description, notice,
        // trade time {"start","end"}, and a new logo uploaded as seller_logo.
        server.handle("admin/merchant/update", keeper((req, k, seller) -> {
            JSONObject shop = req.store.find("shops", "id", seller);
            if (shop == null || k.optInt("privilege", 2) < 2) {
                return req.fail(shop == null ? 404 : 10030, shop == null ? "店铺不存在" : "没有修改店铺资料的权限");
            }
            String[][] fields = {{"seller_telephone", "mobile"}, {"seller_address", "address"},
                    {"seller_description", "description"}, {"seller_notice", "notice"}};
            for (String[] f : fields) {
                if (req.body.has(f[0])) {
                    shop.put(f[1], req.str(f[0]));
                }
            }
            JSONObject time = req.body.optJSONObject("trade_time");
            if (time != null) {
                shop.put("trade_time", time.optString("start") + "-" + time.optString("end"));
            }
            if (!req.files("seller_logo").isEmpty()) {
                shop.put("logo", req.files("seller_logo").get(0));
            }
            return req.ok(null);
        }));

        // A new shop QR code: the code it carries changes.
        server.handle("admin/merchant/refreshQrcode", keeper((req, k, seller) -> {
            JSONObject shop = req.store.find("shops", "id", seller);
            if (shop == null) {
                return req.fail(404, "店铺不存在");
            }
            shop.put("qrcode", req.store.newToken());
            return req.ok(new JSONObject().put("qrcode", shop.optString("qrcode")));
        }));

        // The shopkeeper's identity check as ACCOUNT_INFO reads it: what was sent last, pictures as URLs.
        server.handle("admin/merchant/account/info", keeper((req, k, seller) -> {
            JSONObject info = new JSONObject(k.optJSONObject("account_info") == null ? "{}" : k.getJSONObject("account_info").toString());
            for (String pic : ACCOUNT_PICTURES) {
                if (info.has(pic)) {
                    info.put(pic, req.img(info.getString(pic)));
                }
            }
            return req.ok(info.put("contact_mobile", k.optString("mobile")));
        }));

        // Sent for checking: validate_type 1 (a person) or 2 (a company, with its name), the
        // responsible person and the identity, with the pictures uploaded under their names.
        server.handle("admin/merchant/account/validate", keeper((req, k, seller) -> {
            int type = req.body.optInt("validate_type");
            if (type != 1 && type != 2 || req.str("responsible_person").isEmpty() || req.str("identity_number").isEmpty()
                    || type == 2 && req.str("company_name").isEmpty()) {
                return req.fail(10001, "请填写完整的认证资料");
            }
            JSONObject info = new JSONObject().put("validate_type", type).put("responsible_person", req.str("responsible_person"))
                    .put("identity_type", req.str("identity_type")).put("identity_number", req.str("identity_number"))
                    .put("company_name", req.str("company_name"));
            for (String pic : ACCOUNT_PICTURES) {
                if (!req.files(pic).isEmpty()) {
                    info.put(pic, req.files(pic).get(0));
                }
            }
            k.put("account_info", info);
            return req.ok(null);
        }));
    }

    static final String[] ACCOUNT_PICTURES = {"identity_pic", "identity_pic_front", "identity_pic_back", "business_licence_pic"};

    /** Adds the lists of stubs/data/keeper.json to the store's. */
    static void addSeed(Store store) {
        File file = new File(System.getProperty("shop.data", "stubs/data"), "keeper.json");
        try {
            JSONObject extra = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (java.util.Iterator<String> names = extra.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray to = store.list(name);
                for (JSONObject item : HomeEndpoints.each(extra.getJSONArray(name))) {
                    to.put(item);
                }
            }
        } catch (Exception e) {
            ShopServer.log("keeper.json not read: " + e);
        }
    }

    static String group(JSONObject account) {
        return "express".equals(account.optString("kind")) ? "express" : "merchant";
    }

    static JSONObject userInfo(Request req, JSONObject account) throws Exception {
        JSONArray menu = new JSONArray();
        if ("merchant".equals(account.optString("kind"))) {
            for (JSONObject p : HomeEndpoints.each(req.store.list("shopkeeper_permissions"))) {
                menu.put(new JSONObject(p.toString()).put("icon", req.img(p.optString("icon"))));
            }
        }
        return new JSONObject().put("name", account.optString("name"))
                .put("nickname", account.optString("real_name", account.optString("name")))
                .put("avatar", req.img(account.optString("avatar"))).put("email", account.optString("email"))
                .put("mobile", account.optString("mobile")).put("group", group(account))
                .put("last_login", account.optString("last_login")).put("permission", menu);
    }

    static List<JSONObject> orders(Request req, String seller) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : HomeEndpoints.each(req.store.list("orders"))) {
            if (seller.equals(sellerOf(o))) {
                out.add(o);
            }
        }
        // newest first
        Collections.sort(out, (a, b) -> b.optString("add_time").compareTo(a.optString("add_time")));
        return out;
    }

    static JSONObject ownOrder(Request req, String seller, String id) {
        for (JSONObject o : orders(req, seller)) {
            if (o.optString("order_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The shop of an order: its seller_id, or that of its goods (mall orders keep it per line). */
    static String sellerOf(JSONObject o) {
        if (o.has("seller_id")) {
            return o.optString("seller_id");
        }
        JSONArray goods = o.optJSONArray("goods");
        JSONObject first = goods == null ? null : goods.optJSONObject(0);
        return first == null ? "" : first.optString("seller_id");
    }

    /**
     * The OrderType an order is listed under, from the store's flags: order_status 2 cancelled,
     * shipping_status 2 received (finished) or 1 shipped, pay_status 1 paid (to ship), else to pay.
     */
    static String statusOf(JSONObject o) {
        if (o.optInt("order_status") == 2) {
            return "canceled";
        } else if (o.optInt("shipping_status") == 2) {
            return "finished";
        } else if (o.optInt("shipping_status") == 1) {
            return "shipped";
        } else if (o.optInt("pay_status") == 1) {
            return "await_ship";
        }
        return "await_pay";
    }

    static boolean ofType(JSONObject o, String type) {
        String status = statusOf(o);
        switch (type) {
            case "":
            case "all":
                return true;
            case "payed":
                return "await_ship".equals(status);
            default:
                return type.equals(status);
        }
    }

    static List<JSONObject> merchantCategories(Request req, String seller) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : HomeEndpoints.each(req.store.list("merchant_categories"))) {
            if (seller.equals(c.optString("seller_id"))) {
                out.add(c);
            }
        }
        return out;
    }

    static JSONObject ownCategory(Request req, String seller, String id) {
        for (JSONObject c : merchantCategories(req, seller)) {
            if (c.optString("cat_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A category of the store's "categories" as CATEGORY reads it. */
    static JSONObject category(JSONObject c) throws Exception {
        return new JSONObject().put("cat_id", c.optInt("id")).put("cat_name", c.optString("name"))
                .put("parent_id", c.optInt("parent_id"));
    }

    /** Writes what CategoryComponent sends into the category; the reason it can't, or null. */
    static String editCategory(Request req, JSONObject c) throws Exception {
        String parent = req.str("parent_id").isEmpty() ? c.optString("parent_id") : req.str("parent_id");
        if (req.str("category_name").trim().isEmpty()) {
            return "请填写分类名称";
        } else if (!"0".equals(parent) && (parent.equals(c.optString("id")) || req.store.find("categories", "id", parent) == null)) {
            return "上级分类不对";
        }
        c.put("name", req.str("category_name").trim()).put("parent_id", parent)
                .put("is_show", req.body.optInt("is_show", c.optInt("is_show", 1)));
        if (!req.files().isEmpty()) {
            c.put("image", req.files().get(0));
        }
        return null;
    }

    /** A shop category as CATEGORY reads it. */
    static JSONObject merchantCategory(JSONObject c) throws Exception {
        return new JSONObject().put("cat_id", c.optInt("cat_id")).put("cat_name", c.optString("cat_name"))
                .put("parent_id", c.optInt("parent_id")).put("is_show", c.optInt("is_show"));
    }

    static JSONObject moveReturn(Request req, String seller, String from, String to) throws Exception {
        JSONObject r = req.store.find("returns", "return_id", req.str("return_id"));
        if (r == null || !seller.equals(r.optString("seller_id"))) {
            return req.fail(404, "退货单不存在");
        }
        if (!from.equals(r.optString("status"))) {
            return req.fail(101, "退货单当前状态不能这样处理");
        }
        r.put("status", to);
        return req.ok(returnOrder(r));
    }

    /** A return as ReturnOrder reads it. */
    static JSONObject returnOrder(JSONObject r) throws Exception {
        String label = "await_agree".equals(r.optString("status")) ? "待同意"
                : "agreed".equals(r.optString("status")) ? "待收货" : "已收货";
        return new JSONObject().put("return_id", r.optString("return_id")).put("order_id", r.optString("order_id"))
                .put("order_sn", r.optString("order_sn")).put("status", r.optString("status")).put("status_label", label)
                .put("reason", r.optString("reason")).put("add_time", r.optString("add_time"));
    }

    /** How many of items fall on each day of the body's date range (by their time key), and in all, as OrderStats reads it. */
    static JSONObject perDay(Request req, List<JSONObject> items, String timeKey) throws Exception {
        java.util.TreeMap<String, Integer> days = new java.util.TreeMap<>();
        int total = 0;
        for (JSONObject o : items) {
            String day = o.optString(timeKey).length() >= 10 ? o.optString(timeKey).substring(0, 10) : "";
            if (inRange(req, day)) {
                total++;
                days.put(day, days.getOrDefault(day, 0) + 1);
            }
        }
        JSONArray rows = new JSONArray();
        for (java.util.Map.Entry<String, Integer> e : days.entrySet()) {
            rows.put(stat(e.getKey(), String.valueOf(e.getValue())));
        }
        return new JSONObject().put("total", total).put("stats", rows);
    }

    static boolean inRange(Request req, String day) {
        String from = req.str("start_date");
        String to = req.str("end_date");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The shop's paid (and not cancelled) orders made in the body's date range, newest first. */
    static List<JSONObject> paidBetween(Request req, String seller) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders(req, seller)) {
            String status = statusOf(o);
            String day = o.optString("add_time").length() >= 10 ? o.optString("add_time").substring(0, 10) : "";
            if (!"await_pay".equals(status) && !"canceled".equals(status) && inRange(req, day)) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject ownGoods(Request req, String seller, String id) {
        JSONObject g = req.store.find("goods", "id", id);
        return g != null && seller.equals(g.optString("seller_id")) ? g : null;
    }

    /** The shop's goods of ids, comma-separated as the goods lists send the checked ones; null when one is not the shop's. */
    static List<JSONObject> ownGoodsList(Request req, String seller, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject g = ownGoods(req, seller, id.trim());
            if (g == null) {
                return null;
            }
            out.add(g);
        }
        return out;
    }

    /** Opens (closed = 0) or closes (1) the shop when the SMS code is the one last sent. */
    static JSONObject switchShop(Request req, JSONObject keeper, String seller, int closed) throws Exception {
        String code = req.store.smsCodes.get(keeper.optString("mobile"));
        if (code == null || !code.equals(req.str("smscode"))) {
            return req.fail(10020, "验证码错误");
        }
        req.store.smsCodes.remove(keeper.optString("mobile"));
        JSONObject shop = req.store.find("shops", "id", seller);
        shop.put("shop_closed", closed);
        return req.ok(new JSONObject().put("shop_closed", closed));
    }

    static boolean matches(JSONObject o, String keywords) {
        if (keywords.isEmpty()) {
            return true;
        }
        JSONObject c = o.optJSONObject("consignee");
        return o.optString("order_sn").contains(keywords)
                || c != null && (c.optString("consignee").contains(keywords) || c.optString("mobile").contains(keywords));
    }

    static String label(String status) {
        switch (status) {
            case "await_pay":
                return "待付款";
            case "await_ship":
                return "待发货";
            case "shipped":
                return "已发货";
            case "finished":
                return "已完成";
            case "canceled":
                return "已取消";
            default:
                return status;
        }
    }

    /** An order as ORDERS reads it. */
    static JSONObject order(JSONObject o) throws Exception {
        return new JSONObject().put("id", o.optInt("order_id")).put("order_sn", o.optString("order_sn"))
                .put("order_status_code", statusOf(o)).put("order_status_label", label(statusOf(o)))
                .put("is_grab", o.optInt("is_grab")).put("formated_total_fee", HomeEndpoints.money(o.optDouble("order_amount")))
                .put("create_time", o.optString("add_time"));
    }

    /** An order with its consignee and goods, as ORDERS and ORDER_DETAIL read it. */
    static JSONObject detail(Request req, JSONObject o) throws Exception {
        JSONObject d = order(o);
        int pieces = 0;
        JSONArray goods = new JSONArray();
        for (JSONObject g : HomeEndpoints.each(o.optJSONArray("goods"))) {
            pieces += g.optInt("goods_number");
            goods.put(new JSONObject().put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("name"))
                    .put("goods_attr", g.optString("goods_attr")).put("goods_number", g.optInt("goods_number"))
                    .put("formated_subtotal", HomeEndpoints.money(g.optDouble("goods_price") * g.optInt("goods_number")))
                    .put("img", req.photo(g.optString("img"))));
        }
        JSONObject c = o.optJSONObject("consignee");
        return d.put("order_id", o.optString("order_id")).put("order_status_lable", label(statusOf(o)))
                .put("formatted_total_fee", HomeEndpoints.money(o.optDouble("order_amount"))).put("goods_number", pieces)
                .put("consignee_detail", c == null ? new JSONObject() : c).put("goodslist", goods)
                .put("suborderses", new JSONArray())
                .put("action_logs", o.optJSONArray("action_logs") == null ? new JSONArray() : o.getJSONArray("action_logs"));
    }

    /** An order as SEND_DETAIL reads it: flat consignee keys, its goods lines by rec_id (the line's index). */
    static JSONObject sendDetail(Request req, JSONObject o) throws Exception {
        JSONObject c = o.optJSONObject("consignee") == null ? new JSONObject() : o.getJSONObject("consignee");
        JSONArray goods = new JSONArray();
        int sent = 0;
        JSONArray lines = o.optJSONArray("goods");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            sent += line.optInt("sent");
            goods.put(new JSONObject().put("rec_id", String.valueOf(i)).put("goods_id", line.optString("goods_id"))
                    .put("goods_name", line.optString("name")).put("product_id", "0")
                    .put("goods_number", line.optInt("goods_number") - line.optInt("sent"))
                    .put("goods_price", line.optString("goods_price")).put("goods_attr", line.optString("goods_attr"))
                    .put("img", req.photo(line.optString("img"))));
        }
        String[] expect = o.optString("expect_shipping_time").split(" ", 2);
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("shipping_id", o.optString("shipping_id")).put("shipping_name", o.optString("shipping_name"))
                .put("shipping_code", "").put("add_time", o.optString("add_time")).put("pay_time", o.optString("pay_time"))
                .put("pay_code", o.optString("pay_code")).put("deliveryed_number", sent)
                .put("expect_shipping_time", new JSONObject().put("date", expect[0]).put("time", expect.length > 1 ? expect[1] : ""))
                .put("consignee", c.optString("consignee")).put("mobile", c.optString("mobile"))
                .put("country", c.optString("country_name")).put("province", c.optString("province_name"))
                .put("province_id", regionId(c, "province")).put("city", c.optString("city_name"))
                .put("city_id", regionId(c, "city")).put("district", c.optString("district_name"))
                .put("district_id", regionId(c, "district")).put("street", c.optString("street_name"))
                .put("street_id", regionId(c, "street")).put("address", c.optString("address"))
                .put("order_goods", goods);
    }

    /** A consignee's region id: "province_id", or "province" as the mall's addresses keep it. */
    static String regionId(JSONObject consignee, String level) {
        return consignee.optString(level + "_id", consignee.optString(level));
    }

    /** Puts the goods on promotion at the body's promote_price from start to end. */
    static JSONObject promote(Request req, JSONObject g, String start, String end) throws Exception {
        if (g == null) {
            return req.fail(404, "商品不存在");
        }
        double price;
        try {
            price = Double.parseDouble(req.str("promote_price"));
        } catch (NumberFormatException e) {
            return req.fail(10001, "请填写促销价");
        }
        if (price <= 0 || price >= g.optDouble("shop_price")) {
            return req.fail(10005, "促销价要低于售价");
        }
        if (end.compareTo(start) <= 0) {
            return req.fail(10006, "结束时间要晚于开始时间");
        }
        g.put("is_promote", 1).put("promote_price", price).put("promote_start_date", start).put("promote_end_date", end);
        return req.ok(promotion(req, g));
    }

    static JSONObject promotion(Request req, JSONObject g) throws Exception {
        return goods(req, g).put("promote_price", HomeEndpoints.money(g.optDouble("promote_price")))
                .put("start_time", g.optString("promote_start_date")).put("end_time", g.optString("promote_end_date"));
    }

    /** A goods with its pictures (img_id: the place in its gallery), as GOODSDETAIL reads it. */
    static JSONObject goodsDetail(Request req, JSONObject g) throws Exception {
        JSONArray pictures = new JSONArray();
        int imgId = 0;
        for (String name : SkScreensEndpoints.gallery(g)) {
            pictures.put(req.photo(name).put("img_id", ++imgId));
        }
        return goods(req, g).put("pictures", pictures);
    }

    /**
     * Writes what GoodsEditor sends into the goods (name, category, price, stock, shop category
     * merchant_category, an uploaded file as its picture); the reason it can't, or null.
     */
    static String editGoods(Request req, String seller, JSONObject g) throws Exception {
        double price;
        int stock;
        try {
            price = Double.parseDouble(req.str("goods_price"));
            stock = Integer.parseInt(req.str("stock"));
        } catch (NumberFormatException e) {
            return "价格或库存不对";
        }
        String merchantCat = req.str("merchant_category");
        if (req.str("goods_name").trim().isEmpty() || price <= 0 || stock < 0) {
            return "请填写商品名称、价格和库存";
        } else if (req.store.find("categories", "id", req.str("category_id")) == null
                || !merchantCat.isEmpty() && ownCategory(req, seller, merchantCat) == null) {
            return "分类不存在";
        }
        g.put("name", req.str("goods_name").trim()).put("category_id", req.str("category_id"))
                .put("shop_price", price).put("market_price", g.optDouble("market_price", price)).put("number", stock);
        if (!merchantCat.isEmpty()) {
            g.put("merchant_cat_id", merchantCat);
        }
        if (!req.files().isEmpty()) {
            g.put("img", req.files().get(0));
        }
        return null;
    }

    /** A goods as GOODS reads it. */
    static JSONObject goods(Request req, JSONObject g) throws Exception {
        return new JSONObject().put("id", g.optInt("id")).put("name", g.optString("name"))
                .put("shop_price", String.valueOf(g.optDouble("shop_price")))
                .put("formated_shop_price", HomeEndpoints.money(g.optDouble("shop_price")))
                .put("img", req.img(g.optString("img"))).put("goods_number", g.optInt("number"))
                .put("is_on_sale", g.optInt("is_on_sale", 1));
    }

    /** Sets the yes/no key of the goods the body's id names to value ("1"/"0"). */
    static JSONObject toggleGoods(Request req, String seller, String key, String value) throws Exception {
        JSONObject g = ownGoods(req, seller, req.str("id"));
        int on = SkScreensEndpoints.flag(value);
        if (g == null || on < 0) {
            return req.fail(404, g == null ? "商品不存在" : "参数不对");
        }
        g.put(key, on);
        return req.ok(new JSONObject().put(key, on));
    }

    static JSONObject stat(String name, String value) throws Exception {
        return new JSONObject().put("name", name).put("value", value);
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
