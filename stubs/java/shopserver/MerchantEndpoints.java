// Part of the stand-in for the shop's web API server, area: the shop page's goods column.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop page's goods column: the categories of a shop's goods (merchant/goods/category) and
 * the shop's new, hot or best goods (merchant/goods/suggestlist).
 */
class MerchantEndpoints {

    static void register(ShopServer server) {
        // The categories of the shop's goods, as a tree of the store's categories.
        server.handle("merchant/goods/category", req -> {
            List<JSONObject> goods = goodsOf(req.store, req.str("seller_id"));
            JSONArray out = new JSONArray();
            for (JSONObject top : HomeEndpoints.each(req.store.list("categories"))) {
                if (!top.optString("parent_id").equals("0") || count(req.store, goods, top.optString("id")) == 0) {
                    continue;
                }
                JSONArray children = new JSONArray();
                for (JSONObject c : HomeEndpoints.each(req.store.list("categories"))) {
                    if (c.optString("parent_id").equals(top.optString("id")) && count(req.store, goods, c.optString("id")) > 0) {
                        children.put(category(req, c, new JSONArray()));
                    }
                }
                out.put(category(req, top, children));
            }
            return req.ok(out);
        });

        // action_type "new", "best" (the goods' flags) or "hot" (sold at all, best sellers first).
        server.handle("merchant/goods/suggestlist", req -> {
            String type = req.str("action_type");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goodsOf(req.store, req.str("seller_id"))) {
                if (("new".equals(type) && g.optInt("is_new") == 1) || ("best".equals(type) && g.optInt("is_best") == 1)
                        || ("hot".equals(type) && g.optInt("sales") > 0)) {
                    found.add(g);
                }
            }
            if ("hot".equals(type)) {
                found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
            }
            JSONArray all = new JSONArray();
            for (JSONObject g : found) {
                all.put(HomeEndpoints.simpleGoods(req, g));
            }
            return req.okPage(all);
        });
    }

    static List<JSONObject> goodsOf(Store store, String sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : HomeEndpoints.each(store.list("goods"))) {
            if (g.optString("seller_id").equals(sellerId)) {
                out.add(g);
            }
        }
        return out;
    }

    static int count(Store store, List<JSONObject> goods, String cat) {
        int n = 0;
        for (JSONObject g : goods) {
            n += HomeEndpoints.inCategory(store, g.optString("category_id"), cat) ? 1 : 0;
        }
        return n;
    }

    static JSONObject category(Request req, JSONObject c, JSONArray children) throws Exception {
        return new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name"))
                .put("image", req.img(c.optString("image"))).put("children", children);
    }
}
