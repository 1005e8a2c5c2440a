// Part of the stand-in for the shop's web API server, area: home page, goods lists, collection.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Home page, goods lists and the shopper's collection. */
class HomeEndpoints {

    static void register(ShopServer server) {
        // The home modules in the order of the seed's "home_modules", each filled from the store.
        server.handle("home/data", req -> {
            JSONArray modules = new JSONArray();
            JSONArray order = req.store.list("home_modules");
            for (int i = 0; i < order.length(); i++) {
                JSONObject m = order.getJSONObject(i);
                String name = m.getString("module");
                JSONArray data = new JSONArray();
                switch (name) {
                    case "home_cycleimage":
                        for (JSONObject b : each(req.store.list("banners"))) {
                            data.put(new JSONObject().put("photo", req.photo(b.optString("image")))
                                    .put("url", b.optString("url")).put("link", b.optString("url"))
                                    .put("action_type", b.optString("action_type")).put("action_id", b.optString("action_id")));
                        }
                        break;
                    case "home_shortcut":
                        for (JSONObject s : each(req.store.list("shortcuts"))) {
                            data.put(new JSONObject(s.toString()).put("image", req.img(s.optString("image"))));
                        }
                        break;
                    case "promote_goods":
                        for (JSONObject g : goodsWhere(req.store, "is_promote")) {
                            data.put(flashSaleGoods(req, g));
                        }
                        break;
                    case "new_goods":
                    case "best_goods":
                        for (JSONObject g : goodsWhere(req.store, name.equals("new_goods") ? "is_new" : "is_best")) {
                            data.put(simpleGoods(req, g));
                        }
                        break;
                    case "home_complex_adsense_one":
                    case "home_complex_adsense_two":
                        for (JSONObject group : each(req.store.list(name))) {
                            JSONArray ads = new JSONArray();
                            for (JSONObject a : each(group.optJSONArray("adsense"))) {
                                ads.put(new JSONObject(a.toString()).put("image", req.img(a.optString("image"))));
                            }
                            data.put(new JSONObject().put("title", group.optString("title")).put("adsense", ads));
                        }
                        break;
                    default:
                        break;
                }
                modules.put(new JSONObject().put("module", name).put("title", m.optString("title")).put("data", data));
            }
            return req.ok(modules);
        });

        // Every goods on sale, best sellers first, a page at a time.
        server.handle("goods/suggestlist", req -> {
            List<JSONObject> goods = each(req.store.list("goods"));
            goods.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
            JSONArray all = new JSONArray();
            for (JSONObject g : goods) {
                all.put(promoGoods(req, g));
            }
            return req.okPage(all);
        });

        server.handle("home/discover", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : each(req.store.list("discover"))) {
                out.put(new JSONObject(d.toString()).put("image", req.img(d.optString("image"))));
            }
            return req.ok(out);
        });

        // Filters by category (with its sub-categories), brand, price range and keywords, sorts
        // and pages.
        server.handle("goods/list", req -> {
            JSONObject filter = req.body.optJSONObject("filter");
            if (filter == null) {
                filter = new JSONObject();
            }
            String cat = filter.optString("category_id");
            String brand = filter.optString("brand_id");
            String keywords = filter.optString("keywords").trim().toLowerCase(Locale.ROOT);
            JSONObject range = filter.optJSONObject("price_range");
            double min = range == null ? 0 : range.optDouble("price_min", 0);
            double max = range == null ? 0 : range.optDouble("price_max", 0);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : each(req.store.list("goods"))) {
                if (!cat.isEmpty() && !cat.equals("0") && !inCategory(req.store, g.optString("category_id"), cat)) {
                    continue;
                }
                if (!brand.isEmpty() && !brand.equals("0") && !brand.equals(g.optString("brand_id"))) {
                    continue;
                }
                if (!keywords.isEmpty() && !g.optString("name").toLowerCase(Locale.ROOT).contains(keywords)) {
                    continue;
                }
                double price = price(g);
                if ((min > 0 && price < min) || (max > 0 && price > max)) {
                    continue;
                }
                found.add(g);
            }
            String sort = filter.optString("sort_by", filter.optString("sort"));
            if (sort.startsWith("price_asc")) {
                found.sort(Comparator.comparingDouble(HomeEndpoints::price));
            } else if (sort.startsWith("price_desc")) {
                found.sort(Comparator.comparingDouble((JSONObject g) -> -price(g)));
            } else if (sort.startsWith("is_hot")) {
                found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("sales")));
            } else if (sort.contains("new")) {
                found.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("id")));
            }
            JSONArray all = new JSONArray();
            for (JSONObject g : found) {
                all.put(simpleGoods(req, g));
            }
            return req.okPage(all);
        });

        server.handle("goods/collect/list", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray all = new JSONArray();
            for (Object id : each(account.optJSONArray("collects"), Object.class)) {
                JSONObject g = req.store.find("goods", "id", String.valueOf(id));
                if (g != null) {
                    all.put(simpleGoods(req, g).put("rec_id", g.optString("id")));
                }
            }
            return req.okPage(all);
        });

        server.handle("goods/collect/delete", req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            JSONArray collects = account.optJSONArray("collects");
            for (int i = 0; collects != null && i < collects.length(); i++) {
                if (collects.optString(i).equals(req.str("goods_id"))) {
                    collects.remove(i);
                    return req.ok(null);
                }
            }
            return req.fail(404, "没有收藏这件商品");
        });
    }

    // ---- goods as the app's parsers read them -------------------------------------------------

    static String money(double v) {
        return String.format(Locale.ROOT, "¥%.2f", v);
    }

    static double price(JSONObject g) {
        double promote = g.optDouble("promote_price", 0);
        return promote > 0 ? promote : g.optDouble("shop_price", 0);
    }

    static String sellerName(Store store, JSONObject g) {
        JSONObject shop = store.find("shops", "id", g.optString("seller_id"));
        return shop == null ? "" : shop.optString("name");
    }

    static JSONObject simpleGoods(Request req, JSONObject g) throws Exception {
        JSONObject o = new JSONObject().put("id", g.optString("id")).put("goods_id", g.optString("id"))
                .put("name", g.optString("name")).put("shop_price", money(g.optDouble("shop_price")))
                .put("market_price", money(g.optDouble("market_price")))
                .put("img", req.photo(g.optString("img")))
                .put("specification", g.optJSONArray("specification") == null ? new JSONArray() : g.getJSONArray("specification"));
        if (g.optDouble("promote_price", 0) > 0) {
            o.put("promote_price", money(g.optDouble("promote_price")))
                    .put("unformatted_promote_price", g.optString("promote_price"))
                    .put("activity_type", "PROMOTE_GOODS");
        }
        return o;
    }

    static JSONObject promoGoods(Request req, JSONObject g) throws Exception {
        return simpleGoods(req, g).put("goods_name", g.optString("name"))
                .put("seller_id", g.optString("seller_id")).put("seller_name", sellerName(req.store, g))
                .put("format_shop_price", money(g.optDouble("shop_price"))).put("brief", g.optString("brief"))
                .put("promote_start_date", g.optString("promote_start_date"))
                .put("promote_end_date", g.optString("promote_end_date"));
    }

    static JSONObject flashSaleGoods(Request req, JSONObject g) throws Exception {
        double saving = g.optDouble("shop_price") - price(g);
        return promoGoods(req, g).put("saving_price", String.format(Locale.ROOT, "%.2f", saving))
                .put("formatted_saving_price", money(saving));
    }

    static List<JSONObject> goodsWhere(Store store, String flag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : each(store.list("goods"))) {
            if (g.optInt(flag) == 1) {
                out.add(g);
            }
        }
        return out;
    }

    /** Whether category id is cat or lies under it. */
    static boolean inCategory(Store store, String id, String cat) {
        for (JSONObject c = store.find("categories", "id", id); c != null;
             c = store.find("categories", "id", c.optString("parent_id"))) {
            if (c.optString("id").equals(cat)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> each(JSONArray a) {
        return each(a, JSONObject.class);
    }

    static <T> List<T> each(JSONArray a, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            Object o = a.opt(i);
            if (type.isInstance(o)) {
                out.add(type.cast(o));
            }
        }
        return out;
    }
}
