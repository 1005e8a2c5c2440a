package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deliveries: the courier's own endpoints (admin/express/*, signed in as an "express" account,
 * token = the admin session's sid) and the shopper's view of a delivery's courier. A task goes
 * grab -> wait_pickup (grabbed) -> wait_shipping (picked up) -> finished.
 */
class ExpressEndpoints {

    interface CourierEndpoint {
        JSONObject handle(Request req, JSONObject courier) throws Exception;
    }

    static ShopServer.Endpoint courier(CourierEndpoint e) {
        return req -> {
            JSONObject account = req.account();
            if (account == null || !"express".equals(account.optString("kind"))) {
                return req.fail(100, "请先登录");
            }
            return e.handle(req, account);
        };
    }

    static void register(ShopServer server) {
        // checkin_type "start" puts the courier on duty, anything else off duty.
        server.handle("admin/express/user/checkin", courier((req, c) -> {
            c.put("online_status", "start".equals(req.str("checkin_type")) ? 1 : 0);
            report(c, req.body.optJSONObject("location"));
            return req.ok(new JSONObject().put("online_status", c.optInt("online_status")));
        }));

        server.handle("admin/express/user/location", courier((req, c) -> {
            report(c, req.body.optJSONObject("location"));
            return req.ok(null);
        }));

        server.handle("admin/express/basicinfo", courier((req, c) -> {
            JSONObject counts = new JSONObject();
            for (String status : new String[]{"grab", "wait_pickup", "wait_shipping", "finished"}) {
                int n = 0;
                for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
                    if (status.equals(t.optString("status")) && ("grab".equals(status) || c.optString("id").equals(t.optString("staff_id")))) {
                        n++;
                    }
                }
                counts.put(status, n);
            }
            return req.ok(new JSONObject().put("user", new JSONObject().put("id", c.optString("id"))
                    .put("name", c.optString("real_name", c.optString("name"))).put("mobile", c.optString("mobile"))
                    .put("avatar", req.img(c.optString("avatar"))).put("online_status", c.optInt("online_status")))
                    .put("stats", counts));
        }));

        server.handle("admin/express/grab_list", courier((req, c) -> req.okPage(tasks(req, "grab", null))));

        server.handle("admin/express/grab", courier((req, c) -> {
            JSONObject t = req.store.find("express", "express_id", req.str("express_id"));
            if (t == null || !"grab".equals(t.optString("status"))) {
                return req.fail(10010, "该单已被抢");
            }
            t.put("status", "wait_pickup").put("staff_id", c.optString("id"));
            return req.ok(task(req, t));
        }));

        server.handle("admin/express/express/list", courier((req, c) -> {
            String type = req.str("express_type");
            JSONArray all = tasks(req, type.isEmpty() ? null : type, c.optString("id"));
            if (!req.str("order_sn").isEmpty()) {
                JSONArray found = new JSONArray();
                for (JSONObject t : HomeEndpoints.each(all)) {
                    if (t.optString("order_sn").contains(req.str("order_sn"))) {
                        found.put(t);
                    }
                }
                all = found;
            }
            return req.okPage(all);
        }));
        server.handle("admin/express/express/list/wait_pickup", courier((req, c) -> req.okPage(tasks(req, "wait_pickup", c.optString("id")))));
        server.handle("admin/express/express/list/wait_shipping", courier((req, c) -> req.okPage(tasks(req, "wait_shipping", c.optString("id")))));

        server.handle("admin/express/detail", courier((req, c) -> {
            JSONObject t = req.str("express_id").isEmpty() ? req.store.find("express", "order_sn", req.str("order_sn"))
                    : req.store.find("express", "express_id", req.str("express_id"));
            return t == null ? req.fail(404, "配送单不存在") : req.ok(task(req, t));
        }));

        // Picking up is the courier scanning the parcel's delivery_sn.
        server.handle("admin/express/pickup", courier((req, c) -> {
            JSONObject t = req.store.find("express", "delivery_sn", req.str("delivery_sn"));
            if (t == null || !c.optString("id").equals(t.optString("staff_id")) || !"wait_pickup".equals(t.optString("status"))) {
                return req.fail(10011, "不是您待取的货");
            }
            t.put("status", "wait_shipping");
            return req.ok(task(req, t));
        }));

        server.handle("admin/express/finished", courier((req, c) -> {
            JSONObject t = req.store.find("express", "express_id", req.str("express_id"));
            if (t == null || !c.optString("id").equals(t.optString("staff_id")) || !"wait_shipping".equals(t.optString("status"))) {
                return req.fail(10012, "该单不在配送中");
            }
            t.put("status", "finished");
            return req.ok(task(req, t));
        }));

        // The shopper follows the courier of a delivery.
        server.handle("express/user/location", req -> {
            JSONObject t = req.store.find("express", "express_id", req.str("express_id"));
            if (t == null || !t.optString("order_id").equals(req.str("order_id"))) {
                return req.fail(404, "配送单不存在");
            }
            JSONObject courier = req.store.account(t.optString("staff_id"));
            if (courier == null) {
                return req.fail(10013, "还没有配送员接单");
            }
            return req.ok(new JSONObject().put("express_user", courier.optString("real_name", courier.optString("name")))
                    .put("express_mobile", courier.optString("mobile")).put("avatar", req.img(courier.optString("avatar")))
                    .put("shipping_status", t.optString("status")).put("label_shipping_status", label(t.optString("status")))
                    .put("from", courier.optJSONObject("location") == null ? t.getJSONObject("from") : courier.getJSONObject("location"))
                    .put("to", t.getJSONObject("to")));
        });
    }

    static void report(JSONObject courier, JSONObject location) throws Exception {
        if (location != null && location.has("latitude")) {
            courier.put("location", new JSONObject().put("longitude", location.optString("longitude"))
                    .put("latitude", location.optString("latitude")));
        }
    }

    static String label(String status) {
        switch (status) {
            case "grab": return "待抢单";
            case "wait_pickup": return "待取货";
            case "wait_shipping": return "配送中";
            default: return "已完成";
        }
    }

    static JSONArray tasks(Request req, String status, String staffId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
            if ((status == null || status.equals(t.optString("status")))
                    && (staffId == null || staffId.equals(t.optString("staff_id")))) {
                out.put(task(req, t));
            }
        }
        return out;
    }

    static JSONObject task(Request req, JSONObject t) throws Exception {
        JSONObject o = new JSONObject(t.toString()).put("label_status", label(t.optString("status")));
        JSONObject shop = req.store.find("shops", "id", t.optString("seller_id"));
        if (shop != null) {
            o.put("seller_name", shop.optString("name")).put("seller_logo", req.img(shop.optString("logo")));
        }
        return o;
    }
}
