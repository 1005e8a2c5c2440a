package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Checkout and pay of the mall cart: flow/checkOrder and flow/done (also for store pickup,
 * storepickup/flow/*), validate/integral, order/pay. The session's checked cart
 * lines (or the rec_ids sent) become one order in the store's "orders" list; the lines leave the
 * cart, a bonus used is spent and integral used is taken off the shopper's points.
 * Rules: 100 integral points pay ¥1, at most half of the goods amount; a bonus needs its
 * min_goods_amount. Balance pay (pay_balance) checks the pay password and the balance, takes the
 * amount off user_money and marks the order paid; outside payments (WeChat, Alipay, ...) only get
 * their pay parameters back: they are billing, and the order stays unpaid.
 * Extra seed data (shipping methods, bonuses, addresses, invoice lists, shoppers' pay passwords
 * and points) comes from stubs/data/cart.json.
 */
class CheckoutEndpoints {

    static final int POINTS_PER_YUAN = 100;

    static void register(ShopServer server) {
        addSeed(server.store);

        for (final boolean pickup : new boolean[]{false, true}) {
            String prefix = pickup ? "storepickup/" : "";
            server.handle(prefix + "flow/checkOrder", req -> {
                JSONObject user = req.account();
                if (user == null) {
                    return req.fail(100, "请先登录");
                }
                List<JSONObject> lines = lines(req);
                if (lines.isEmpty()) {
                    return req.fail(10010, "购物车中没有选中的商品");
                }
                double goodsAmount = goodsAmount(req, lines);
                JSONObject data = new JSONObject()
                        .put("checkorder_mode", pickup ? "storepickup" : "default")
                        .put("goods_list", goodsList(req, lines))
                        .put("payment_list", payments(req, pickup))
                        .put("discount", "0").put("discount_formated", HomeEndpoints.money(0))
                        .put("allow_can_invoice", "1")
                        .put("inv_type_list", req.store.list("invoice_types"))
                        .put("inv_content_list", req.store.list("invoice_contents"));
                JSONArray bonus = new JSONArray();
                for (JSONObject b : bonuses(req, user, goodsAmount)) {
                    bonus.put(bonus(b));
                }
                data.put("allow_use_bonus", bonus.length() > 0 ? "1" : "0").put("bonus", bonus);
                int points = wallet(req, user).optInt("pay_points");
                data.put("your_integral", String.valueOf(points))
                        .put("allow_use_integral", points > 0 ? "1" : "0")
                        .put("order_max_integral", String.valueOf(maxIntegral(points, goodsAmount)));
                if (pickup) {
                    JSONObject shop = req.store.find("shops", "id", lines.get(0).optString("seller_id"));
                    data.put("store_info", new JSONObject().put("store_name", shop == null ? "" : shop.optString("name"))
                            .put("store_address", shop == null ? "" : shop.optString("address"))
                            .put("shop_kf_mobile", shop == null ? "" : shop.optString("mobile")))
                            .put("expect_pickup_date", dates());
                } else {
                    JSONObject address = address(req, user, req.str("address_id"));
                    if (address != null) {
                        data.put("consignee", address);
                    }
                    JSONArray shipping = new JSONArray();
                    for (JSONObject s : HomeEndpoints.each(req.store.list("shippings"))) {
                        shipping.put(new JSONObject(s.toString()).put("shipping_fee", String.format(Locale.ROOT, "%.2f", s.optDouble("shipping_fee")))
                                .put("format_shipping_fee", HomeEndpoints.money(s.optDouble("shipping_fee")))
                                .put("shipping_date", "ship_o2o_express".equals(s.optString("shipping_code")) ? dates() : new JSONArray()));
                    }
                    data.put("shipping_list", shipping);
                }
                return req.ok(data);
            });

            server.handle(prefix + "flow/done", req -> {
                JSONObject user = req.account();
                if (user == null) {
                    return req.fail(100, "请先登录");
                }
                List<JSONObject> lines = lines(req);
                if (lines.isEmpty()) {
                    return req.fail(10010, "购物车中没有选中的商品");
                }
                JSONObject payment = req.store.find("payments", "pay_id", req.str("pay_id"));
                if (payment == null) {
                    return req.fail(10011, "请选择支付方式");
                }
                JSONObject shipping = null;
                JSONObject address = null;
                if (!pickup) {
                    shipping = req.store.find("shippings", "shipping_id", req.str("shipping_id"));
                    if (shipping == null) {
                        return req.fail(10012, "请选择配送方式");
                    }
                    address = address(req, user, req.str("address_id"));
                    if (address == null || !address.optString("id").equals(req.str("address_id"))) {
                        return req.fail(10013, "请选择收货地址");
                    }
                    if (payment.optInt("is_cod") == 1 && !"1".equals(shipping.optString("support_cod"))) {
                        return req.fail(10014, "该配送方式不支持货到付款");
                    }
                }
                double goodsAmount = goodsAmount(req, lines);
                JSONObject bonus = null;
                if (!req.str("bonus").isEmpty()) {
                    bonus = usableBonus(req, user, req.str("bonus"), goodsAmount);
                    if (bonus == null) {
                        return req.fail(10015, "红包不可用");
                    }
                }
                JSONObject wallet = wallet(req, user);
                int integral = req.body.optInt("integral", 0);
                if (integral < 0 || integral > maxIntegral(wallet.optInt("pay_points"), goodsAmount)) {
                    return req.fail(10016, "积分使用超出限额");
                }
                double shippingFee = shipping == null ? 0 : shipping.optDouble("shipping_fee");
                double bonusMoney = bonus == null ? 0 : bonus.optDouble("type_money");
                double integralMoney = integral / (double) POINTS_PER_YUAN;
                double amount = Math.max(0, goodsAmount + shippingFee + payment.optDouble("pay_fee", 0) - bonusMoney - integralMoney);

                String id = req.store.newId();
                String sn = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id;
                JSONArray goods = new JSONArray();
                for (JSONObject l : lines) {
                    JSONObject g = req.store.find("goods", "id", l.optString("goods_id"));
                    goods.put(new JSONObject().put("goods_id", g.optString("id")).put("name", g.optString("name"))
                            .put("price", CartEndpoints.unitPrice(g, l, new StringBuilder())).put("number", l.optInt("goods_number"))
                            .put("goods_attr_id", l.optString("goods_attr_id")));
                }
                boolean cod = payment.optInt("is_cod") == 1;
                JSONObject order = new JSONObject().put("order_id", id).put("order_sn", sn)
                        .put("seller_id", lines.get(0).optString("seller_id")).put("user_id", user.optString("id"))
                        .put("status", cod ? "await_ship" : "await_pay").put("pay_status", 0).put("is_grab", 0)
                        .put("goods_amount", goodsAmount).put("shipping_fee", shippingFee).put("bonus", bonusMoney)
                        .put("integral", integral).put("integral_money", integralMoney).put("total_fee", amount)
                        .put("pay_id", payment.optString("pay_id")).put("pay_code", payment.optString("pay_code"))
                        .put("pay_name", payment.optString("pay_name"))
                        .put("shipping_id", shipping == null ? "" : shipping.optString("shipping_id"))
                        .put("shipping_name", shipping == null ? "门店自提" : shipping.optString("shipping_name"))
                        .put("expect_time", req.str(pickup ? "expect_pickup_time" : "expect_shipping_time"))
                        .put("postscript", req.str("postscript")).put("inv_payee", req.str("inv_payee"))
                        .put("inv_content", req.str("inv_content")).put("inv_type", req.str("inv_type"))
                        .put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))
                        .put("goods", goods);
                if (address != null) {
                    order.put("consignee", address);
                }
                req.store.list("orders").put(order);
                req.session().cart.removeAll(lines);
                if (bonus != null) {
                    bonus.put("used", 1);
                }
                wallet.put("pay_points", wallet.optInt("pay_points") - integral);
                return req.ok(new JSONObject().put("order_id", id).put("order_sn", sn).put("order_info", orderInfo(order)));
            });
        }

        server.handle("validate/integral", req -> {
            JSONObject user = req.account();
            if (user == null) {
                return req.fail(100, "请先登录");
            }
            int integral = req.body.optInt("integral", -1);
            if (integral < 0 || integral > wallet(req, user).optInt("pay_points")) {
                return req.fail(10016, "积分不足");
            }
            double money = integral / (double) POINTS_PER_YUAN;
            return req.ok(new JSONObject().put("bonus", String.format(Locale.ROOT, "%.2f", money))
                    .put("bonus_formated", HomeEndpoints.money(money)));
        });

        server.handle("order/pay", req -> {
            JSONObject user = req.account();
            if (user == null) {
                return req.fail(100, "请先登录");
            }
            JSONObject order = null;
            for (JSONObject o : HomeEndpoints.each(req.store.list("orders"))) {
                if (o.optString("order_id").equals(req.str("order_id")) && o.optString("user_id").equals(user.optString("id"))) {
                    order = o;
                }
            }
            if (order == null) {
                return req.fail(404, "订单不存在");
            }
            if (!"await_pay".equals(order.optString("status"))) {
                return req.fail(10020, "该订单无需支付");
            }
            String code = req.str("pay_code").isEmpty() ? order.optString("pay_code") : req.str("pay_code");
            JSONObject payment = req.store.find("payments", "pay_code", code);
            if (payment == null) {
                return req.fail(10011, "请选择支付方式");
            }
            double amount = order.optDouble("total_fee");
            JSONObject data = new JSONObject().put("order_id", order.optString("order_id")).put("pay_code", code)
                    .put("order_amount", String.format(Locale.ROOT, "%.2f", amount));
            if ("pay_balance".equals(code)) {
                JSONObject wallet = wallet(req, user);
                if (!wallet.optString("pay_password").equals(req.str("pay_password"))) {
                    return req.fail(10021, "支付密码错误");
                }
                double money = user.optDouble("user_money", 0);
                if (money < amount) {
                    return req.fail(10022, "余额不足");
                }
                money -= amount;
                user.put("user_money", String.format(Locale.ROOT, "%.2f", money));
                order.put("status", "await_ship").put("pay_status", 2).put("pay_code", code)
                        .put("pay_id", payment.optString("pay_id")).put("pay_name", payment.optString("pay_name"));
                return req.ok(data.put("user_money", String.format(Locale.ROOT, "%.2f", money)));
            }
            // Outside payment: the service's parameters, made here; nothing marks the order paid.
            String nonce = req.store.newToken();
            if (code.startsWith("pay_wxpay")) {
                data.put("wxpay", new JSONObject().put("result_code", "SUCCESS").put("appid", "wx-stand-in")
                        .put("partnerid", "stand-in").put("prepayid", "prepay" + order.optString("order_sn"))
                        .put("package", "Sign=WXPay").put("noncestr", nonce)
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", nonce));
            } else if ("pay_alipay".equals(code)) {
                data.put("alipay", new JSONObject().put("order_info", "out_trade_no=\"" + order.optString("order_sn")
                        + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", amount) + "\"").put("subject", order.optString("order_sn")));
            }
            return req.ok(data);
        });
    }

    /** The cart lines to check out: the body's rec_ids, else the checked lines of the mall cart. */
    static List<JSONObject> lines(Request req) {
        List<String> ids = req.str("rec_id").isEmpty() ? null : Arrays.asList(req.str("rec_id").split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : req.session().cart) {
            if (!l.optString("store_id").isEmpty()) {
                continue;
            }
            if (ids == null ? l.optInt("is_checked") == 1 : ids.contains(l.optString("rec_id"))) {
                JSONObject g = req.store.find("goods", "id", l.optString("goods_id"));
                try {
                    l.put("seller_id", g.optString("seller_id"));
                } catch (Exception ignored) {
                }
                out.add(l);
            }
        }
        return out;
    }

    static double goodsAmount(Request req, List<JSONObject> lines) {
        double sum = 0;
        for (JSONObject l : lines) {
            JSONObject g = req.store.find("goods", "id", l.optString("goods_id"));
            sum += CartEndpoints.unitPrice(g, l, new StringBuilder()) * l.optInt("goods_number");
        }
        return Math.round(sum * 100) / 100.0;
    }

    static JSONArray goodsList(Request req, List<JSONObject> lines) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject g = req.store.find("goods", "id", l.optString("goods_id"));
            StringBuilder attr = new StringBuilder();
            double unit = CartEndpoints.unitPrice(g, l, attr);
            int n = l.optInt("goods_number");
            out.put(new JSONObject().put("rec_id", l.optString("rec_id")).put("goods_id", g.optString("id"))
                    .put("goods_sn", g.optString("goods_sn")).put("goods_name", g.optString("name"))
                    .put("goods_number", n).put("goods_price", String.format(Locale.ROOT, "%.2f", unit))
                    .put("formated_goods_price", HomeEndpoints.money(unit))
                    .put("subtotal", String.format(Locale.ROOT, "%.2f", unit * n)).put("attr", attr.toString().trim())
                    .put("goods_attr_id", l.optString("goods_attr_id")).put("is_checked", 1)
                    .put("seller_name", HomeEndpoints.sellerName(req.store, g)).put("img", req.photo(g.optString("img"))));
        }
        return out;
    }

    static JSONArray payments(Request req, boolean pickup) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : HomeEndpoints.each(req.store.list("payments"))) {
            if (!(pickup && p.optInt("is_cod") == 1)) {
                out.put(p);
            }
        }
        return out;
    }

    static int maxIntegral(int points, double goodsAmount) {
        return Math.max(0, Math.min(points, (int) Math.floor(goodsAmount * POINTS_PER_YUAN / 2)));
    }

    /** The shopper's unused bonuses whose minimum the goods amount reaches. */
    static List<JSONObject> bonuses(Request req, JSONObject user, double goodsAmount) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : HomeEndpoints.each(req.store.list("bonuses"))) {
            if (b.optString("user_id").equals(user.optString("id")) && b.optInt("used") == 0
                    && goodsAmount >= b.optDouble("min_goods_amount", 0)) {
                out.add(b);
            }
        }
        return out;
    }

    static JSONObject usableBonus(Request req, JSONObject user, String id, double goodsAmount) {
        for (JSONObject b : bonuses(req, user, goodsAmount)) {
            if (b.optString("bonus_id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** A bonus as BONUS reads it. */
    static JSONObject bonus(JSONObject b) throws Exception {
        return new JSONObject().put("bonus_id", b.optString("bonus_id")).put("bonus_name", b.optString("type_name"))
                .put("type_name", b.optString("type_name")).put("type_money", String.format(Locale.ROOT, "%.2f", b.optDouble("type_money")))
                .put("bonus_amount", String.format(Locale.ROOT, "%.2f", b.optDouble("type_money")))
                .put("formatted_bonus_amount", HomeEndpoints.money(b.optDouble("type_money")))
                .put("bonus_money_formated", HomeEndpoints.money(b.optDouble("type_money")))
                .put("request_amount", String.format(Locale.ROOT, "%.2f", b.optDouble("min_goods_amount")))
                .put("formatted_request_amount", HomeEndpoints.money(b.optDouble("min_goods_amount")))
                .put("formatted_start_date", b.optString("use_start_date")).put("formatted_end_date", b.optString("use_end_date"))
                .put("status", "allow_use");
    }

    /** The shopper's pay password and points (seeded per account from cart.json). */
    static JSONObject wallet(Request req, JSONObject user) {
        JSONObject w = req.store.find("shopper_wallets", "user_id", user.optString("id"));
        if (w == null) {
            w = new JSONObject();
            try {
                w.put("user_id", user.optString("id")).put("pay_points", 0);
            } catch (Exception ignored) {
            }
            req.store.list("shopper_wallets").put(w);
        }
        return w;
    }

    /** The shopper's address of id, else the default one, else the first; null without any. */
    static JSONObject address(Request req, JSONObject user, String id) {
        JSONObject first = null;
        JSONObject def = null;
        for (JSONObject a : HomeEndpoints.each(req.store.list("addresses"))) {
            if (!a.optString("user_id").equals(user.optString("id"))) {
                continue;
            }
            if (a.optString("id").equals(id)) {
                return a;
            }
            if (first == null) {
                first = a;
            }
            if (def == null && a.optInt("default_address") == 1) {
                def = a;
            }
        }
        return def != null ? def : first;
    }

    /** The next three days, with a morning and an afternoon slot each. */
    static JSONArray dates() throws Exception {
        JSONArray out = new JSONArray();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (int i = 0; i < 3; i++) {
            out.put(new JSONObject().put("date", f.format(c.getTime())).put("time", new JSONArray()
                    .put(new JSONObject().put("start_time", "09:00").put("end_time", "12:00"))
                    .put(new JSONObject().put("start_time", "14:00").put("end_time", "18:00"))));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    static JSONObject orderInfo(JSONObject order) throws Exception {
        return new JSONObject().put("order_id", order.optString("order_id")).put("order_sn", order.optString("order_sn"))
                .put("order_amount", String.format(Locale.ROOT, "%.2f", order.optDouble("total_fee")))
                .put("formatted_order_amount", HomeEndpoints.money(order.optDouble("total_fee")))
                .put("pay_code", order.optString("pay_code"));
    }

    /** Adds the lists of stubs/data/cart.json to the store's (a list already there keeps its items). */
    static void addSeed(Store store) {
        File file = new File(System.getProperty("shop.data", "stubs/data"), "cart.json");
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
            ShopServer.log("cart.json not read: " + e);
        }
    }
}
