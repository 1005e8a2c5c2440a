// Part of the stand-in for the shop's web API server, area: shop-wide config, payments, regions.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Shop-wide endpoints: access token, config, payments, regions, captcha, device, binding. */
class ShopEndpoints {

    static void register(ShopServer server) {
        // A new access token: a new guest session on the server.
        server.handle("shop/token", req -> {
            Store.Session s = req.store.session(null);
            return req.ok(new JSONObject().put("access_token", s.token).put("expires_in", "7200"));
        });

        server.handle("shop/config", req -> {
            JSONObject config = new JSONObject(req.store.seed.getJSONObject("config").toString());
            config.put("mobile_phone_login_bgimage", req.img(config.optString("mobile_phone_login_bgimage")));
            JSONArray cities = new JSONArray();
            JSONArray ids = config.optJSONArray("recommend_city");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject region = req.store.find("regions", "id", ids.optString(i));
                if (region != null) {
                    cities.put(region(req.store, region));
                }
            }
            config.put("recommend_city", cities);
            return req.ok(config);
        });

        server.handle("shop/payment", req -> req.ok(new JSONObject().put("payment", req.store.list("payments"))));

        // Levels 1 to 4: the regions of that level under parent_id (any parent for provinces, and for
        // every level when parent_id is empty: the region caches ask for a whole level so).
        for (int level = 1; level <= 4; level++) {
            final int type = level;
            server.handle("shop/region/" + level, req -> {
                String parent = req.str("parent_id");
                JSONArray out = new JSONArray();
                JSONArray all = req.store.list("regions");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject r = all.getJSONObject(i);
                    if (r.optInt("type") == type && (type == 1 || parent.isEmpty() || r.optString("parent_id").equals(parent))) {
                        out.put(region(req.store, r));
                    }
                }
                return req.ok(new JSONObject().put("regions", out));
            });
        }

        // A city and the chain of regions above it, province first.
        server.handle("shop/region/detail", req -> {
            JSONObject city = req.store.find("regions", "id", req.str("city_id"));
            if (city == null) {
                return req.fail(404, "没有这个城市");
            }
            List<JSONObject> chain = new ArrayList<>();
            for (JSONObject r = city; r != null; r = req.store.find("regions", "id", r.optString("parent_id"))) {
                chain.add(r);
            }
            Collections.reverse(chain);
            JSONArray regions = new JSONArray();
            for (JSONObject r : chain) {
                regions.put(new JSONObject().put("region_id", r.optString("id"))
                        .put("region_name", r.optString("name")).put("region_type", r.optInt("type")));
            }
            return req.ok(new JSONObject().put("region_id", city.optString("id"))
                    .put("region_name", city.optString("name")).put("regions", regions));
        });

        // The code is kept for the token and logged; the picture is a placeholder.
        server.handle("captcha/image", req -> {
            Store.Session s = req.session();
            String code = req.store.makeCaptcha(s.token);
            s.captcha = code;
            String png = Base64.getEncoder().encodeToString(
                    java.nio.file.Files.readAllBytes(new java.io.File(
                            System.getProperty("shop.data", "stubs/data"), "img/captcha.png").toPath()));
            return req.ok(new JSONObject().put("base64", png));
        });

        server.handle("device/setDeviceinfo", req -> {
            JSONObject device = new JSONObject().put("token", req.str("token"))
                    .put("device_name", req.str("device_name")).put("device_os", req.str("device_os"))
                    .put("device_type", req.str("device_type")).put("province", req.str("province"))
                    .put("city", req.str("city")).put("device_token", req.str("device_token"))
                    .put("user_type", req.str("user_type"));
            req.store.list("devices").put(device);
            return req.ok(null);
        });

        // Binds a mobile (or email) to the signed-in shopper once the captcha shown to the token
        // is given back.
        server.handle("user/userbind", req -> {
            Store.Session s = req.session();
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            String code = req.store.captchas.get(s.token);
            if (code == null || !code.equals(req.str("captcha_code"))) {
                return req.fail(101, "验证码错误");
            }
            req.store.captchas.remove(s.token);
            String value = req.str("value");
            String registered = "0";
            JSONArray all = req.store.list("accounts");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o != account && "user".equals(o.optString("kind")) && value.equals(o.optString(req.str("type")))) {
                    registered = "1";
                }
            }
            if ("0".equals(registered)) {
                account.put(req.str("type"), value);
            }
            return req.ok(new JSONObject().put("registered", registered)
                    .put("is_invited", account.optString("invited_by").isEmpty() ? "0" : "1"));
        });
    }

    static JSONObject region(Store store, JSONObject r) throws Exception {
        boolean have = false;
        JSONArray all = store.list("regions");
        for (int i = 0; i < all.length() && !have; i++) {
            have = all.getJSONObject(i).optString("parent_id").equals(r.optString("id"));
        }
        return new JSONObject().put("id", r.optString("id")).put("name", r.optString("name"))
                .put("parent_id", r.optString("parent_id")).put("level", r.optInt("type")).put("have", have);
    }
}
