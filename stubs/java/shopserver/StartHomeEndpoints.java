// Part of the stand-in for the shop's web API server, area: the mall's start and home screens.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Endpoints of the mall's start and home screens: the start-screen ads, the category tree, the
 * shop information articles and the signed-in user's invitation rewards.
 */
class StartHomeEndpoints {

    static void register(ShopServer server) {
        // The start-screen ads that have not ended yet (dates "yyyy-MM-dd"); the app checks the
        // start dates itself when it shows them.
        server.handle("home/splash", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            JSONArray out = new JSONArray();
            for (JSONObject ad : HomeEndpoints.each(req.store.list("splash_ads"))) {
                if (ad.optString("end_time").compareTo(today) < 0) {
                    continue;
                }
                out.put(new JSONObject().put("ad_img", req.img(ad.optString("image")))
                        .put("ad_link", ad.optString("url"))
                        .put("start_time", ad.optString("start_time"))
                        .put("end_time", ad.optString("end_time")));
            }
            return req.ok(out);
        });

        // The category tree: the top-level categories, each with its children (and theirs).
        server.handle("goods/category", req -> req.ok(children(req, "0")));

        server.handle("shop/info", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(req.store.list("shop_info"))) {
                out.put(new JSONObject().put("id", a.optString("id")).put("title", a.optString("title"))
                        .put("short_title", a.optString("short_title")));
            }
            return req.ok(out);
        });

        server.handle("invite/reward", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject r : HomeEndpoints.each(req.store.list("invite_rewards"))) {
                if (r.optString("account_id").equals(account.optString("id"))) {
                    out.put(new JSONObject().put("label_reward_type", r.optString("label_reward_type"))
                            .put("give_reward", r.optString("give_reward"))
                            .put("invitee_name", r.optString("invitee_name"))
                            .put("formatted_reward_time", r.optString("reward_time")));
                }
            }
            return req.ok(out);
        });
    }

    /** The categories under parent, each with its own children and its ads. */
    static JSONArray children(Request req, String parent) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
            if (!c.optString("parent_id", "0").equals(parent)) {
                continue;
            }
            JSONArray ads = new JSONArray();
            for (JSONObject a : HomeEndpoints.each(c.optJSONArray("ad"))) {
                ads.put(new JSONObject().put("url", a.optString("url")).put("text", a.optString("text"))
                        .put("image", req.img(a.optString("image"))));
            }
            out.put(new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name"))
                    .put("image", req.img(c.optString("image")))
                    .put("children", children(req, c.optString("id")))
                    .put("ad", ads));
        }
        return out;
    }
}
