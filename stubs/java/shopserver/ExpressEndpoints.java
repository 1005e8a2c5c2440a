// Part of the stand-in for the shop's web API server, area: deliveries, the courier's tasks.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Deliveries: the courier's own endpoints (admin/express/*, signed in as an "express" account,
 * token = the admin session's sid), the notifications of a signed-in merchant or courier, and the
 * shopper's view of a delivery's courier. A task goes grab -> wait_pickup (grabbed or assigned)
 * -> wait_shipping (picked up, "sending") -> finished.
 */
class ExpressEndpoints {

    interface AdminEndpoint {
        JSONObject handle(Request req, JSONObject account) throws Exception;
    }

    /** An endpoint for a signed-in account of one of kinds. */
    static ShopServer.Endpoint signedIn(AdminEndpoint e, String... kinds) {
        return req -> {
            JSONObject account = req.account();
            if (account != null) {
                for (String kind : kinds) {
                    if (kind.equals(account.optString("kind"))) {
                        return e.handle(req, account);
                    }
                }
            }
            return req.fail(100, "请先登录");
        };
    }

    static ShopServer.Endpoint courier(AdminEndpoint e) {
        return signedIn(e, "express");
    }

    static void register(ShopServer server) {
        // checkin_type "online" puts the courier on duty, anything else off duty.
        server.handle("admin/express/user/checkin", courier((req, c) -> {
            c.put("online_status", "online".equals(req.str("checkin_type")) ? 1 : 0);
            report(c, req.body.optJSONObject("location"));
            return req.ok(new JSONObject().put("online_status", c.optInt("online_status")));
        }));

        server.handle("admin/express/user/location", courier((req, c) -> {
            report(c, req.body.optJSONObject("location"));
            return req.ok(null);
        }));

        // The courier's task counts.
        server.handle("admin/express/basicinfo", courier((req, c) -> {
            int waitPickup = 0, sending = 0, grabFinished = 0, assignFinished = 0;
            for (JSONObject t : HomeEndpoints.each(req.store.list("express"))) {
                if (!c.optString("id").equals(t.optString("staff_id"))) {
                    continue;
                }
                switch (t.optString("status")) {
                    case "wait_pickup": waitPickup++; break;
                    case "wait_shipping": sending++; break;
                    case "finished":
                        if ("grab".equals(t.optString("express_type"))) {
                            grabFinished++;
                        } else {
                            assignFinished++;
                        }
                        break;
                    default: break;
                }
            }
            return req.ok(new JSONObject().put("wait_pickup", waitPickup).put("sending", sending)
                    .put("grab_finished", grabFinished).put("assign_finished", assignFinished));
        }));

        server.handle("admin/express/grab_list", courier((req, c) -> req.okPage(tasks(req, "grab", null))));

        server.handle("admin/express/grab", courier((req, c) -> {
            JSONObject t = req.store.find("express", "express_id", req.str("express_id"));
            if (t == null || !"grab".equals(t.optString("status"))) {
                return req.fail(10010, "该单已被抢");
            }
            t.put("status", "wait_pickup").put("staff_id", c.optString("id")).put("receive_time", now());
            return req.ok(task(req, t));
        }));

        // The courier's tasks of express_type (a status), optionally of one order_sn and of one
        // kind (type: grab or assign).
        server.handle("admin/express/express/list", courier((req, c) -> {
            String status = req.str("express_type");
            JSONArray out = new JSONArray();
            for (JSONObject t : HomeEndpoints.each(tasks(req, status.isEmpty() ? null : status, c.optString("id")))) {
                if ((req.str("order_sn").isEmpty() || t.optString("order_sn").contains(req.str("order_sn")))
                        && (req.str("type").isEmpty() || req.str("type").equals(t.optString("express_type")))) {
                    out.put(t);
                }
            }
            return req.okPage(out);
        }));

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
            t.put("status", "wait_shipping").put("pickup_time", now());
            return req.ok(task(req, t));
        }));

        server.handle("admin/express/finished", courier((req, c) -> {
            JSONObject t = req.store.find("express", "express_id", req.str("express_id"));
            if (t == null || !c.optString("id").equals(t.optString("staff_id")) || !"wait_shipping".equals(t.optString("status"))) {
                return req.fail(10012, "该单不在配送中");
            }
            t.put("status", "finished").put("signed_time", now());
            return req.ok(task(req, t));
        }));

        // The signed-in merchant's or courier's notifications, newest first.
        server.handle("admin/merchant/notification", signedIn((req, a) -> {
            JSONArray out = new JSONArray();
            JSONArray all = req.store.list("notifications");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject n = all.getJSONObject(i);
                if (a.optString("id").equals(n.optString("account_id"))) {
                    out.put(new JSONObject().put("id", n.optString("id")).put("type", n.optString("type"))
                            .put("title", n.optString("title")).put("content", n.optString("content"))
                            .put("link_id", n.optString("link_id")).put("formatted_add_time", n.optString("add_time"))
                            .put("is_read", n.optInt("is_read")));
                }
            }
            return req.okPage(out);
        }, "merchant", "express"));

        // The courier's screen sends the notice's own id, the shopkeeper's its link id (the order's):
        // the account's notice of that id, else every notice of that link.
        server.handle("admin/merchant/notification/read", signedIn((req, a) -> {
            List<JSONObject> read = new ArrayList<>();
            for (JSONObject o : HomeEndpoints.each(req.store.list("notifications"))) {
                if (a.optString("id").equals(o.optString("account_id"))) {
                    if (req.str("id").equals(o.optString("id"))) {
                        read = Collections.singletonList(o);
                        break;
                    }
                    if (req.str("id").equals(o.optString("link_id"))) {
                        read.add(o);
                    }
                }
            }
            if (read.isEmpty()) {
                return req.fail(404, "消息不存在");
            }
            for (JSONObject n : read) {
                n.put("is_read", 1);
            }
            return req.ok(null);
        }, "merchant", "express"));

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
            JSONObject at = courier.optJSONObject("location") == null ? t.getJSONObject("from_location") : courier.getJSONObject("location");
            return req.ok(new JSONObject().put("express_user", courier.optString("real_name", courier.optString("name")))
                    .put("express_mobile", courier.optString("mobile")).put("avatar", req.img(courier.optString("avatar")))
                    .put("shipping_status", t.optString("status")).put("label_shipping_status", label(t.optString("status")))
                    .put("from", new JSONObject().put("location", at))
                    .put("to", new JSONObject().put("location", t.getJSONObject("to_location"))));
        });
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date());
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

    /** Straight-line metres between two {longitude, latitude} objects; -1 when one is missing. */
    static long distance(JSONObject a, JSONObject b) {
        if (a == null || b == null || !a.has("latitude") || !b.has("latitude")) {
            return -1;
        }
        double lat1 = Math.toRadians(a.optDouble("latitude")), lat2 = Math.toRadians(b.optDouble("latitude"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.optDouble("longitude") - a.optDouble("longitude"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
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

    /** A task as the courier app reads it; the distance is from the caller's location. */
    static JSONObject task(Request req, JSONObject t) throws Exception {
        JSONObject shop = req.store.find("shops", "id", t.optString("seller_id"));
        JSONArray goods = new JSONArray();
        for (JSONObject g : HomeEndpoints.each(t.optJSONArray("goods_items"))) {
            goods.put(new JSONObject().put("name", g.optString("name")).put("goods_number", g.optInt("goods_number"))
                    .put("formatted_shop_price", HomeEndpoints.money(g.optDouble("price"))));
        }
        long metres = distance(req.body.optJSONObject("location"), t.optJSONObject("from_location"));
        return new JSONObject().put("express_id", t.optString("express_id")).put("express_sn", t.optString("express_sn"))
                .put("delivery_sn", t.optString("delivery_sn")).put("order_sn", t.optString("order_sn"))
                .put("express_type", t.optString("express_type"))
                .put("label_express_type", "grab".equals(t.optString("express_type")) ? "抢单" : "指派")
                .put("express_status", t.optString("status")).put("label_express_status", label(t.optString("status")))
                .put("express_from_address", t.optString("from_address")).put("express_from_location", t.optJSONObject("from_location"))
                .put("express_to_address", t.optString("to_address")).put("express_to_location", t.optJSONObject("to_location"))
                .put("consignee", t.optString("consignee")).put("mobile", t.optString("mobile"))
                .put("seller_name", shop == null ? "" : shop.optString("name")).put("seller_mobile", shop == null ? "" : shop.optString("mobile"))
                .put("distance", metres < 0 ? "" : String.valueOf(metres))
                .put("formated_shipping_fee", HomeEndpoints.money(t.optDouble("shipping_fee")))
                .put("best_time", t.optString("best_time")).put("receive_time", t.optString("receive_time"))
                .put("pickup_time", t.optString("pickup_time")).put("signed_time", t.optString("signed_time"))
                .put("pickup_qrcode_sn", t.optString("delivery_sn"))
                .put("formated_order_amount", HomeEndpoints.money(t.optDouble("order_amount")))
                .put("buyer_message", t.optString("buyer_message")).put("payment_name", t.optString("payment_name"))
                .put("goods_items", goods);
    }
}
