// Part of the stand-in for the shop's web API server, area: the shopper's carts.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The session's carts: the mall cart (cart/*) and the in-store scan cart of one store
 * (storebuy/cart/*, goods found by goods_sn). Every call answers with the whole cart, grouped by
 * shop, with its totals.
 */
class CartEndpoints {

    static void register(ShopServer server) {
        for (final String prefix : new String[]{"cart/", "storebuy/cart/"}) {
            final boolean store = prefix.startsWith("storebuy");
            server.handle(prefix + "list", req -> cart(req, store));

            server.handle(prefix + "create", req -> {
                JSONObject goods = store ? req.store.find("goods", "goods_sn", req.str("goods_sn"))
                        : req.store.find("goods", "id", req.str("goods_id"));
                if (goods == null) {
                    return req.fail(404, "商品不存在");
                }
                int number = req.body.optInt("number", 1);
                if (number < 1) {
                    return req.fail(400, "购买数量不正确");
                }
                JSONArray spec = req.body.optJSONArray("spec");
                String attrIds = join(spec);
                Store.Session s = req.session();
                JSONObject line = null;
                for (JSONObject l : s.cart) {
                    if (l.optString("goods_id").equals(goods.optString("id")) && l.optString("goods_attr_id").equals(attrIds)
                            && l.optString("store_id").equals(store ? req.str("store_id") : "")) {
                        line = l;
                    }
                }
                int total = number + (line == null ? 0 : line.optInt("goods_number"));
                if (total > goods.optInt("number", 999)) {
                    return req.fail(10008, "库存不足");
                }
                if (line == null) {
                    line = new JSONObject().put("rec_id", req.store.newId()).put("goods_id", goods.optString("id"))
                            .put("goods_attr_id", attrIds).put("spec", spec == null ? new JSONArray() : spec)
                            .put("store_id", store ? req.str("store_id") : "").put("is_checked", 1);
                    s.cart.add(line);
                }
                line.put("goods_number", total);
                return cart(req, store);
            });

            server.handle(prefix + "update", req -> {
                JSONObject line = line(req.session(), req.str("rec_id"));
                if (line == null) {
                    return req.fail(404, "购物车中没有这件商品");
                }
                int number = req.body.optInt("new_number");
                JSONObject goods = req.store.find("goods", "id", line.optString("goods_id"));
                if (number < 1) {
                    return req.fail(400, "购买数量不正确");
                }
                if (number > goods.optInt("number", 999)) {
                    return req.fail(10008, "库存不足");
                }
                line.put("goods_number", number);
                return cart(req, store);
            });

            server.handle(prefix + "delete", req -> {
                List<String> ids = Arrays.asList(req.str("rec_id").split(","));
                Iterator<JSONObject> it = req.session().cart.iterator();
                while (it.hasNext()) {
                    if (ids.contains(it.next().optString("rec_id"))) {
                        it.remove();
                    }
                }
                return cart(req, store);
            });

            // rec_id and is_checked are one value each or matching comma-separated lists.
            server.handle(prefix + "checked", req -> {
                String[] ids = req.str("rec_id").split(",");
                String[] checks = req.str("is_checked").split(",");
                for (int i = 0; i < ids.length; i++) {
                    JSONObject line = line(req.session(), ids[i]);
                    if (line != null) {
                        line.put("is_checked", "1".equals(checks[Math.min(i, checks.length - 1)].trim()) ? 1 : 0);
                    }
                }
                return cart(req, store);
            });
        }
    }

    static String shopField(Store store, String shopId, String key) {
        JSONObject shop = store.find("shops", "id", shopId);
        return shop == null ? "" : shop.optString(key);
    }

    static JSONObject line(Store.Session s, String recId) {
        for (JSONObject l : s.cart) {
            if (l.optString("rec_id").equals(recId)) {
                return l;
            }
        }
        return null;
    }

    static String join(JSONArray a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.length(); i++) {
            sb.append(i == 0 ? "" : ",").append(a.optString(i));
        }
        return sb.toString();
    }

    /** The unit price of a line: the goods' price plus the prices of its chosen spec values. */
    static double unitPrice(JSONObject goods, JSONObject line, StringBuilder attrText) {
        double price = HomeEndpoints.price(goods);
        JSONArray chosen = line.optJSONArray("spec");
        for (JSONObject spec : HomeEndpoints.each(goods.optJSONArray("specification"))) {
            for (JSONObject value : HomeEndpoints.each(spec.optJSONArray("value"))) {
                for (int i = 0; chosen != null && i < chosen.length(); i++) {
                    if (chosen.optString(i).equals(value.optString("id"))) {
                        price += value.optDouble("price", 0);
                        attrText.append(spec.optString("name")).append(':').append(value.optString("label")).append(' ');
                    }
                }
            }
        }
        return price;
    }

    /** The session's cart (only the lines of the body's store_id for the store cart). */
    static JSONObject cart(Request req, boolean store) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        double amount = 0;
        double market = 0;
        int count = 0;
        for (JSONObject line : req.session().cart) {
            if (!line.optString("store_id").equals(store ? req.str("store_id") : "")) {
                continue;
            }
            JSONObject goods = req.store.find("goods", "id", line.optString("goods_id"));
            StringBuilder attr = new StringBuilder();
            double unit = unitPrice(goods, line, attr);
            int number = line.optInt("goods_number");
            double marketUnit = goods.optDouble("market_price") + unit - HomeEndpoints.price(goods);
            boolean checked = line.optInt("is_checked") == 1;
            if (checked) {
                amount += unit * number;
                market += marketUnit * number;
                count += number;
            }
            String sellerId = goods.optString("seller_id");
            JSONObject group = groups.get(sellerId);
            if (group == null) {
                group = new JSONObject().put("seller_id", sellerId)
                        .put("seller_name", HomeEndpoints.sellerName(req.store, goods)).put("local", 0)
                        .put("manage_mode", shopField(req.store, sellerId, "manage_mode")).put("goods_list", new JSONArray());
                groups.put(sellerId, group);
            }
            // the group's own total: its checked lines, as TOTAL reads it
            JSONObject groupTotal = group.optJSONObject("total");
            if (groupTotal == null) {
                groupTotal = new JSONObject().put("goods_amount", "0.00").put("goods_number", 0);
                group.put("total", groupTotal);
            }
            if (checked) {
                double groupAmount = groupTotal.optDouble("goods_amount") + unit * number;
                groupTotal.put("goods_amount", String.format(Locale.ROOT, "%.2f", groupAmount)).put("goods_number", groupTotal.optInt("goods_number") + number)
                        .put("formatted_goods_price", HomeEndpoints.money(groupAmount));
            }
            group.getJSONArray("goods_list").put(new JSONObject().put("rec_id", line.optString("rec_id"))
                    .put("goods_id", goods.optString("id")).put("goods_sn", goods.optString("goods_sn"))
                    .put("goods_name", goods.optString("name")).put("goods_number", number)
                    .put("goods_attr_id", line.optString("goods_attr_id")).put("attr", attr.toString().trim())
                    .put("goods_price", String.format(Locale.ROOT, "%.2f", unit)).put("formated_goods_price", HomeEndpoints.money(unit)).put("market_price", HomeEndpoints.money(marketUnit))
                    .put("subtotal", HomeEndpoints.money(unit * number)).put("is_checked", checked ? 1 : 0)
                    .put("seller_id", sellerId).put("img", req.photo(goods.optString("img"))));
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : groups.values()) {
            list.put(g);
        }
        double saving = market - amount;
        JSONObject total = new JSONObject().put("goods_price", HomeEndpoints.money(amount))
                .put("market_price", HomeEndpoints.money(market)).put("saving", HomeEndpoints.money(saving))
                .put("save_rate", market > 0 ? String.format(Locale.ROOT, "%d%%", Math.round(saving * 100 / market)) : "0%")
                .put("goods_amount", String.format(Locale.ROOT, "%.2f", amount))
                .put("real_goods_count", count).put("virtual_goods_count", 0).put("goods_number", count);
        return req.ok(new JSONObject().put("total", total).put("cart_list", list));
    }
}
