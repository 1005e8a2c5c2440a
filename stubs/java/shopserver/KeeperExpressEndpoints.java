// Part of the stand-in for the shop's web API server, area: the shopkeeper's deliveries.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The shopkeeper's deliveries (admin/express/* signed in as a merchant, and the crowdsource
 * admin/shopkeeper/crowdsource/express/* of the platform): the shop's tasks by state with search,
 * a task's detail, the shop's own couriers (list, add with an SMS code, edit, detail, those at
 * work, where one is), assigning a task to one of them, pickup and remind.
 *
 * The tasks are the store's "express" list that the courier app works on. The shopkeeper names
 * their states wait_assign (no courier yet: "grab"), wait_pickup, sending ("wait_shipping") and
 * finished. A shop's own deliveries are its unassigned tasks and those it assigned (express_type
 * "assign"); the platform's are those handed to the platform couriers (express_type "grab"). The
 * shop's couriers are the "express" accounts whose seller_id is the shop's and whose work_platform
 * is "merchant". Assigning sets the task's courier, so it shows in that courier's lists.
 */
class KeeperExpressEndpoints {

    static void register(ShopServer server) {
        server.handle("admin/express/task", KeeperEndpoints.keeper((req, k, seller) ->
                req.okPage(tasks(req, seller, false, req.str("express_type")))));

        server.handle("admin/shopkeeper/crowdsource/express/task", KeeperEndpoints.keeper((req, k, seller) ->
                req.okPage(tasks(req, seller, true, req.str("express_type")))));

        // The shopkeeper asks for the task's detail; a courier asks for his own (as ExpressEndpoints
        // answers him), since both apps call this path.
        ShopServer.Endpoint keeperDetail = KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject t = ownTask(req, seller, "express_id", req.str("express_id"));
            return t == null ? req.fail(404, "配送单不存在") : req.ok(detail(req, t));
        });
        ShopServer.Endpoint courierDetail = ExpressEndpoints.courier((req, c) -> {
            JSONObject t = req.str("express_id").isEmpty() ? req.store.find("express", "order_sn", req.str("order_sn"))
                    : req.store.find("express", "express_id", req.str("express_id"));
            return t == null ? req.fail(404, "配送单不存在") : req.ok(ExpressEndpoints.task(req, t));
        });
        server.handle("admin/express/detail", req -> {
            JSONObject a = KeeperEndpoints.signedIn(req);
            return a != null && "merchant".equals(a.optString("kind")) ? keeperDetail.handle(req) : courierDetail.handle(req);
        });

        // The shop hands the parcel to the courier of its own delivery, or of a platform one.
        server.handle("admin/shopkeeper/express/pickup", KeeperEndpoints.keeper((req, k, seller) -> pickup(req, seller, false)));
        server.handle("admin/shopkeeper/crowdsource/express/pickup", KeeperEndpoints.keeper((req, k, seller) -> pickup(req, seller, true)));

        // Reminds the platform's couriers of a task still waiting for one of them.
        server.handle("admin/shopkeeper/crowdsource/express/remind", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject t = ownTask(req, seller, "express_id", req.str("express_id"));
            if (t == null || !"grab".equals(t.optString("express_type")) || !"grab".equals(t.optString("status"))) {
                return req.fail(10030, "该配送单已有配送员接单");
            }
            t.put("remind_count", t.optInt("remind_count") + 1);
            for (JSONObject c : HomeEndpoints.each(req.store.list("accounts"))) {
                if ("express".equals(c.optString("kind")) && !"merchant".equals(c.optString("work_platform"))) {
                    notify(req, c, t, "express", "抢单提醒", "配送单" + t.optString("express_sn") + "等待抢单");
                }
            }
            return req.ok(null);
        }));

        server.handle("admin/express/staff/list", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : staff(req, seller, req.str("keywords"))) {
                out.put(new JSONObject().put("staff_id", c.optString("id")).put("staff_name", name(c))
                        .put("mobile", c.optString("mobile")).put("avatar_img", req.img(c.optString("avatar")))
                        .put("online_status", online(c)));
            }
            return req.okPage(out);
        }));

        // The shop's couriers at work, for assigning the task express_id: how busy each is and how
        // far from its pickup.
        server.handle("admin/express/staff/online", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject t = ownTask(req, seller, "express_id", req.str("express_id"));
            JSONArray out = new JSONArray();
            for (JSONObject c : staff(req, seller, req.str("keywords"))) {
                if (c.optInt("online_status") != 1) {
                    continue;
                }
                long metres = t == null ? -1 : ExpressEndpoints.distance(c.optJSONObject("location"), t.optJSONObject("from_location"));
                out.put(new JSONObject().put("staff_id", c.optString("id")).put("staff_name", name(c))
                        .put("mobile", c.optString("mobile")).put("avatar_img", req.img(c.optString("avatar")))
                        .put("unfinished_count", count(req, c, seller, "wait_pickup") + count(req, c, seller, "wait_shipping"))
                        .put("distance", metres < 0 ? "" : String.valueOf(metres)));
            }
            return req.okPage(out);
        }));

        // One courier with his counts and a page of his deliveries for this shop.
        server.handle("admin/express/staff/detail", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject c = ownStaff(req, seller, req.str("staff_id"));
            if (c == null) {
                return req.fail(404, "配送员不存在");
            }
            JSONArray records = new JSONArray();
            for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
                if (c.optString("id").equals(t.optString("staff_id")) && seller.equals(t.optString("seller_id"))) {
                    records.put(item(req, t));
                }
            }
            JSONObject page = req.okPage(records);
            JSONObject data = new JSONObject().put("store_id", seller).put("staff_id", c.optString("id"))
                    .put("staff_name", name(c)).put("user_ident", c.optString("user_ident"))
                    .put("avatar_img", req.img(c.optString("avatar"))).put("nickname", c.optString("real_name"))
                    .put("mobile", c.optString("mobile")).put("introduction", c.optString("introduction"))
                    .put("email", c.optString("email")).put("online_status", online(c))
                    .put("label_online_status", "online".equals(online(c)) ? "在线" : "离线")
                    .put("assign_count", count(req, c, seller, "wait_pickup"))
                    .put("unfinished_count", count(req, c, seller, "wait_pickup") + count(req, c, seller, "wait_shipping"))
                    .put("finished_count", count(req, c, seller, "finished")).put("express_list", page.getJSONArray("data"));
            if (c.optJSONObject("location") != null) {
                data.put("express_user_location", c.getJSONObject("location"));
            }
            return page.put("data", data);
        }));

        server.handle("admin/express/staff/location", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject c = ownStaff(req, seller, req.str("staff_id"));
            if (c == null) {
                c = req.store.account(req.str("staff_id"));
                // A platform courier may be followed while he carries one of the shop's tasks.
                if (c == null || !carries(req, c, seller)) {
                    return req.fail(404, "配送员不存在");
                }
            }
            JSONObject data = new JSONObject().put("staff_name", name(c)).put("mobile", c.optString("mobile"))
                    .put("avatar_img", req.img(c.optString("avatar")));
            if (c.optJSONObject("location") != null) {
                data.put("location", c.getJSONObject("location"));
            }
            return req.ok(data);
        }));

        // Gives the task, still without a courier, to one of the shop's couriers.
        server.handle("admin/express/assignOrder", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject t = ownTask(req, seller, "express_id", req.str("express_id"));
            if (t == null || !"grab".equals(t.optString("status"))) {
                return req.fail(10031, "该配送单已有配送员");
            }
            JSONObject c = ownStaff(req, seller, req.str("staff_id"));
            if (c == null) {
                return req.fail(10032, "配送员不存在");
            }
            t.put("status", "wait_pickup").put("staff_id", c.optString("id")).put("express_type", "assign")
                    .put("receive_time", ExpressEndpoints.now());
            notify(req, c, t, "express_assign", "新的配送单", "商家给您指派了配送单" + t.optString("express_sn"));
            return req.ok(null);
        }));

        // The first step of adding a courier: the code sent to his mobile (admin/shop/captcha/sms).
        server.handle("admin/express/staff/add/validate", KeeperEndpoints.keeper((req, k, seller) -> {
            String mobile = req.str("mobile");
            String code = req.store.smsCodes.get(mobile);
            if (code == null || !code.equals(req.str("smscode"))) {
                return req.fail(10020, "验证码错误");
            }
            JSONObject c = req.store.find("accounts", "mobile", mobile);
            if (c != null && ownStaff(req, seller, c.optString("id")) != null) {
                return req.fail(10033, "该手机号已是本店配送员");
            }
            if (c != null && !"express".equals(c.optString("kind"))) {
                return req.fail(10034, "该手机号已被其他账号使用");
            }
            req.store.smsCodes.remove(mobile);
            req.store.list("staff_validated").put(new JSONObject().put("token", req.str("token")).put("mobile", mobile));
            return req.ok(null);
        }));

        // Adds the courier of a validated mobile to the shop: a courier account of that mobile joins
        // the shop's staff, otherwise a new one is made (its password is set by the courier later).
        server.handle("admin/express/staff/add", KeeperEndpoints.keeper((req, k, seller) -> {
            String mobile = req.str("mobile");
            JSONArray validated = req.store.list("staff_validated");
            int at = -1;
            for (int i = 0; i < validated.length(); i++) {
                JSONObject v = validated.getJSONObject(i);
                if (v.optString("token").equals(req.str("token")) && v.optString("mobile").equals(mobile)) {
                    at = i;
                }
            }
            if (at < 0) {
                return req.fail(10035, "请先验证配送员手机号");
            }
            if (req.str("name").trim().isEmpty()) {
                return req.fail(10036, "请输入配送员姓名");
            }
            JSONObject c = req.store.find("accounts", "mobile", mobile);
            if (c == null) {
                c = new JSONObject().put("id", "e" + req.store.newId()).put("kind", "express").put("name", mobile)
                        .put("password", req.store.newToken()).put("mobile", mobile).put("online_status", 0);
                req.store.list("accounts").put(c);
            }
            validated.remove(at);
            c.put("seller_id", seller).put("work_platform", "merchant").put("work_type", "assign")
                    .put("real_name", req.str("name").trim()).put("user_ident", req.str("user_ident"))
                    .put("email", req.str("email")).put("introduction", req.str("remark"));
            return req.ok(new JSONObject().put("staff_id", c.optString("id")));
        }));

        server.handle("admin/express/staff/update", KeeperEndpoints.keeper((req, k, seller) -> {
            JSONObject c = ownStaff(req, seller, req.str("staff_id"));
            if (c == null) {
                return req.fail(404, "配送员不存在");
            }
            if (req.str("name").trim().isEmpty()) {
                return req.fail(10036, "请输入配送员姓名");
            }
            c.put("real_name", req.str("name").trim()).put("user_ident", req.str("staff_number"))
                    .put("email", req.str("email")).put("introduction", req.str("remark"));
            return req.ok(null);
        }));
    }

    /** The shopkeeper's name of a task's status. */
    static String state(String status) {
        switch (status) {
            case "grab": return "wait_assign";
            case "wait_shipping": return "sending";
            default: return status;
        }
    }

    static String label(String state) {
        switch (state) {
            case "wait_assign": return "待指派";
            case "wait_pickup": return "待取货";
            case "sending": return "配送中";
            default: return "已完成";
        }
    }

    /**
     * The shop's tasks of the platform (platform) or its own, in the shopkeeper's state (any when
     * empty), matching the body's keywords in their numbers, consignee or address.
     */
    static JSONArray tasks(Request req, String seller, boolean platform, String state) throws Exception {
        String words = req.str("keywords").trim();
        JSONArray out = new JSONArray();
        for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
            boolean grabbed = "grab".equals(t.optString("express_type"));
            boolean unassigned = "grab".equals(t.optString("status"));
            if (!seller.equals(t.optString("seller_id")) || (platform ? !grabbed : !(unassigned || !grabbed))
                    || (!state.isEmpty() && !state.equals(state(t.optString("status"))))) {
                continue;
            }
            if (words.isEmpty() || t.optString("order_sn").contains(words) || t.optString("express_sn").contains(words)
                    || t.optString("consignee").contains(words) || t.optString("mobile").contains(words)
                    || t.optString("to_address").contains(words)) {
                out.put(item(req, t));
            }
        }
        return out;
    }

    /** A task as the shopkeeper's lists read it (EXPRESS_LIST). */
    static JSONObject item(Request req, JSONObject t) throws Exception {
        JSONObject c = req.store.account(t.optString("staff_id"));
        String state = state(t.optString("status"));
        String fee = HomeEndpoints.money(t.optDouble("shipping_fee", 0));
        return new JSONObject().put("express_id", t.optString("express_id")).put("express_sn", t.optString("express_sn"))
                .put("order_sn", t.optString("order_sn")).put("format_receive_time", t.optString("receive_time"))
                .put("staff_id", t.optString("staff_id")).put("express_user", c == null ? "" : name(c))
                .put("express_mobile", c == null ? "" : c.optString("mobile"))
                .put("express_status", state).put("label_express_status", label(state))
                .put("express_from_address", t.optString("from_address")).put("express_to_address", t.optString("to_address"))
                .put("shipping_fee", String.format(Locale.US, "%.2f", t.optDouble("shipping_fee", 0)))
                .put("format_shipping_fee", fee).put("formated_shipping_fee", fee)
                .put("formated_pickup_time", t.optString("pickup_time")).put("format_best_time", t.optString("best_time"))
                .put("format_add_time", t.optString("add_time"))
                .put("express_from_location", t.optJSONObject("from_location")).put("express_to_location", t.optJSONObject("to_location"));
    }

    /** A task as the shopkeeper's detail reads it (ExpressOrder). */
    static JSONObject detail(Request req, JSONObject t) throws Exception {
        JSONObject c = req.store.account(t.optString("staff_id"));
        JSONObject order = req.store.find("orders", "order_id", t.optString("order_id"));
        String state = state(t.optString("status"));
        JSONArray goods = new JSONArray();
        for (JSONObject g : HomeEndpoints.each(t.optJSONArray("goods_items"))) {
            goods.put(new JSONObject().put("name", g.optString("name")).put("goods_number", g.optInt("goods_number"))
                    .put("formatted_shop_price", HomeEndpoints.money(g.optDouble("price"))));
        }
        long metres = ExpressEndpoints.distance(t.optJSONObject("from_location"), t.optJSONObject("to_location"));
        return new JSONObject().put("express_id", t.optString("express_id")).put("express_sn", t.optString("express_sn"))
                .put("delivery_sn", t.optString("delivery_sn"))
                .put("pickup_qrcode_sn", "ecjiaopen://app?open_type=express_detail&express_id=" + t.optString("express_id"))
                .put("express_type", t.optString("express_type"))
                .put("label_express_type", "grab".equals(t.optString("express_type")) ? "平台配送" : "商家配送")
                .put("order_sn", t.optString("order_sn")).put("staff_id", t.optString("staff_id"))
                .put("payment_name", t.optString("payment_name"))
                .put("express_user", c == null ? "" : name(c)).put("express_mobile", c == null ? "" : c.optString("mobile"))
                .put("express_avatar", c == null ? "" : req.img(c.optString("avatar")))
                .put("express_status", state).put("label_express_status", label(state))
                .put("express_from_address", t.optString("from_address")).put("express_from_location", t.optJSONObject("from_location"))
                .put("express_to_address", t.optString("to_address")).put("express_to_location", t.optJSONObject("to_location"))
                .put("shipping_fee", String.format(Locale.US, "%.2f", t.optDouble("shipping_fee", 0)))
                .put("distance", metres < 0 ? "" : String.valueOf(metres))
                .put("consignee", t.optString("consignee")).put("mobile", t.optString("mobile"))
                .put("receive_time", t.optString("receive_time"))
                .put("order_time", order == null ? "" : order.optString("add_time"))
                .put("signed_time", t.optString("signed_time")).put("best_time", t.optString("best_time"))
                .put("order_amount", HomeEndpoints.money(t.optDouble("order_amount", 0)))
                .put("buyer_message", t.optString("buyer_message")).put("goods_items", goods);
    }

    static JSONObject ownTask(Request req, String seller, String key, String value) {
        JSONObject t = req.store.find("express", key, value);
        return t != null && seller.equals(t.optString("seller_id")) ? t : null;
    }

    static JSONObject pickup(Request req, String seller, boolean platform) throws Exception {
        JSONObject t = ownTask(req, seller, "delivery_sn", req.str("delivery_sn"));
        if (t == null || platform != "grab".equals(t.optString("express_type")) || !"wait_pickup".equals(t.optString("status"))) {
            return req.fail(10011, "该配送单不在待取货状态");
        }
        t.put("status", "wait_shipping").put("pickup_time", ExpressEndpoints.now());
        return req.ok(null);
    }

    /** The shop's couriers whose name or mobile contains keywords (all when empty). */
    static java.util.List<JSONObject> staff(Request req, String seller, String keywords) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        String words = keywords.trim();
        for (JSONObject c : HomeEndpoints.each(req.store.list("accounts"))) {
            if (isStaff(c, seller) && (words.isEmpty() || name(c).contains(words) || c.optString("mobile").contains(words))) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean isStaff(JSONObject c, String seller) {
        return "express".equals(c.optString("kind")) && seller.equals(c.optString("seller_id"))
                && "merchant".equals(c.optString("work_platform"));
    }

    static JSONObject ownStaff(Request req, String seller, String id) {
        JSONObject c = req.store.account(id);
        return c != null && isStaff(c, seller) ? c : null;
    }

    static boolean carries(Request req, JSONObject c, String seller) {
        for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
            if (c.optString("id").equals(t.optString("staff_id")) && seller.equals(t.optString("seller_id"))
                    && !"finished".equals(t.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    static String name(JSONObject c) {
        return c.optString("real_name", c.optString("name"));
    }

    static String online(JSONObject c) {
        return c.optInt("online_status") == 1 ? "online" : "offline";
    }

    /** How many of the shop's tasks in status the courier has. */
    static int count(Request req, JSONObject c, String seller, String status) {
        int n = 0;
        for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
            if (c.optString("id").equals(t.optString("staff_id")) && seller.equals(t.optString("seller_id"))
                    && status.equals(t.optString("status"))) {
                n++;
            }
        }
        return n;
    }

    /** A notification to a courier about a task (read by admin/merchant/notification). */
    static void notify(Request req, JSONObject courier, JSONObject t, String type, String title, String content) throws Exception {
        req.store.list("notifications").put(new JSONObject().put("id", req.store.newId())
                .put("account_id", courier.optString("id")).put("type", type).put("title", title)
                .put("content", content).put("link_id", t.optString("express_id"))
                .put("add_time", ExpressEndpoints.now()).put("is_read", 0));
    }
}
