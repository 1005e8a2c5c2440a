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
 * admin/goods/*, admin/merchant/info): the work the shopkeeper signed in with admin/user/signin
 * (SignEndpoints) does on its own shop (the seller_id of its account). The shopkeeper's
 * extra data (its shop's orders, the home menu it may use) comes from stubs/data/keeper.json and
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

        // The categories the shop's goods may be put in.
        server.handle("admin/goods/category", keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
                out.put(new JSONObject().put("cat_id", c.optInt("id")).put("cat_name", c.optString("name"))
                        .put("parent_id", c.optInt("parent_id")));
            }
            return req.ok(out);
        }));

        // on_sale "1"/"0" (empty: all), stock "1" in stock / "0" sold out, category_id (with its
        // children), keywords, sort_by price_asc / price_desc / sales.
        server.handle("admin/goods/list", keeper((req, k, seller) -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : HomeEndpoints.each(req.store.list("goods"))) {
                if (!seller.equals(g.optString("seller_id")) || g.optInt("is_delete") == 1) {
                    continue;
                }
                String onSale = req.str("on_sale");
                if (!onSale.isEmpty() && g.optInt("is_on_sale", 1) != Integer.parseInt(onSale)) {
                    continue;
                }
                String stock = req.str("stock");
                if ("1".equals(stock) && g.optInt("number") <= 0 || "0".equals(stock) && g.optInt("number") > 0) {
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

        // type "1" puts the goods on sale, "0" takes it off.
        server.handle("admin/goods/toggle/sale", keeper((req, k, seller) -> {
            JSONObject g = req.store.find("goods", "id", req.str("id"));
            if (g == null || !seller.equals(g.optString("seller_id"))) {
                return req.fail(404, "商品不存在");
            }
            g.put("is_on_sale", "1".equals(req.str("type")) ? 1 : 0);
            return req.ok(goods(req, g));
        }));

        server.handle("admin/goods/detail", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("goods_id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            JSONArray pictures = new JSONArray();
            JSONArray gallery = g.optJSONArray("gallery");
            for (String name : gallery == null ? java.util.Collections.singletonList(g.optString("img"))
                    : HomeEndpoints.each(gallery, String.class)) {
                pictures.put(req.photo(name));
            }
            return req.ok(goods(req, g).put("pictures", pictures));
        }));

        // Into the trash, out of it, and the trash's list (keywords match the name).
        server.handle("admin/goods/trash", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("id"));
            if (g == null) {
                return req.fail(404, "商品不存在");
            }
            g.put("is_delete", 1);
            return req.ok(null);
        }));

        server.handle("admin/goods/restore", keeper((req, k, seller) -> {
            JSONObject g = ownGoods(req, seller, req.str("id"));
            if (g == null || g.optInt("is_delete") != 1) {
                return req.fail(404, "回收站里没有这个商品");
            }
            g.put("is_delete", 0);
            return req.ok(goods(req, g));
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
                    .put("shopkeeper_mobile", k.optString("mobile")).put("trade_time", shop.optString("trade_time")));
        }));
    }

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

    static JSONObject ownGoods(Request req, String seller, String id) {
        JSONObject g = req.store.find("goods", "id", id);
        return g != null && seller.equals(g.optString("seller_id")) ? g : null;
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

    /** A goods as GOODS reads it. */
    static JSONObject goods(Request req, JSONObject g) throws Exception {
        return new JSONObject().put("id", g.optInt("id")).put("name", g.optString("name"))
                .put("shop_price", String.valueOf(g.optDouble("shop_price")))
                .put("formated_shop_price", HomeEndpoints.money(g.optDouble("shop_price")))
                .put("img", req.img(g.optString("img"))).put("goods_number", g.optInt("number"))
                .put("is_on_sale", g.optInt("is_on_sale", 1));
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
