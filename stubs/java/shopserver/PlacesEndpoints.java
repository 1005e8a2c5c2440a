// Part of the stand-in for the shop's web API server, area: addresses, cities, help, feedback.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall's addresses, business cities, help pages and feedback: the signed-in shopper's
 * consignee addresses (kept in the account's "addresses", ids, regions and names as ADDRESS reads
 * them; a seller_id marks each with "local" 1 when that shop is in the address's city), the cities
 * the shops trade in with their districts, help article groups and articles, and feedback and goods
 * questions kept in the store's "feedbacks". City letters, help articles and the streets of the districts
 * the shop data leaves without one come from stubs/data/places.json.
 */
class PlacesEndpoints {

    interface AccountEndpoint {
        JSONObject handle(Request req, JSONObject account) throws Exception;
    }

    static void register(ShopServer server) {
        addSeed(server.store);

        signedIn(server, "address/list", (req, a) -> {
            JSONObject shop = req.str("seller_id").isEmpty() ? null : req.store.find("shops", "id", req.str("seller_id"));
            List<JSONObject> sorted = new ArrayList<>();
            for (JSONObject address : HomeEndpoints.each(addresses(a))) {
                if (address.optInt("default_address") == 1) {
                    sorted.add(0, address);
                } else {
                    sorted.add(address);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject address : sorted) {
                out.put(reply(req, address, shop));
            }
            return req.ok(out);
        });

        signedIn(server, "address/info", (req, a) -> {
            JSONObject address = find(a, req.str("address_id"));
            if (address == null) {
                return req.fail(404, "地址不存在");
            }
            JSONObject shop = req.str("seller_id").isEmpty() ? null : req.store.find("shops", "id", req.str("seller_id"));
            return req.ok(reply(req, address, shop));
        });

        signedIn(server, "address/add", (req, a) -> {
            JSONObject given = req.body.optJSONObject("address");
            String refused = check(req, given);
            if (refused != null) {
                return req.fail(101, refused);
            }
            JSONObject address = stored(req, given);
            address.put("id", Integer.parseInt(req.store.newId()));
            // The first address becomes the default one.
            address.put("default_address", addresses(a).length() == 0 ? 1 : 0);
            addresses(a).put(address);
            return req.ok(new JSONObject().put("address_id", address.optString("id")));
        });

        signedIn(server, "address/update", (req, a) -> {
            JSONObject address = find(a, req.str("address_id"));
            if (address == null) {
                return req.fail(404, "地址不存在");
            }
            JSONObject given = req.body.optJSONObject("address");
            String refused = check(req, given);
            if (refused != null) {
                return req.fail(101, refused);
            }
            JSONObject changed = stored(req, given);
            for (Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                address.put(key, changed.get(key));
            }
            return req.ok(null);
        });

        signedIn(server, "address/delete", (req, a) -> {
            JSONArray all = addresses(a);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("id").equals(req.str("address_id"))) {
                    boolean wasDefault = all.getJSONObject(i).optInt("default_address") == 1;
                    all.remove(i);
                    // The next address takes over as the default one.
                    if (wasDefault && all.length() > 0) {
                        all.getJSONObject(0).put("default_address", 1);
                    }
                    return req.ok(null);
                }
            }
            return req.fail(404, "地址不存在");
        });

        signedIn(server, "address/setDefault", (req, a) -> {
            JSONObject address = find(a, req.str("address_id"));
            if (address == null) {
                return req.fail(404, "地址不存在");
            }
            for (JSONObject other : HomeEndpoints.each(addresses(a))) {
                other.put("default_address", other == address ? 1 : 0);
            }
            return req.ok(null);
        });

        // The cities that have shops, each with the districts its shops are in, by pinyin.
        server.handle("store/business/city", req -> {
            Map<String, JSONObject> cities = new LinkedHashMap<>();
            for (JSONObject shop : HomeEndpoints.each(req.store.list("shops"))) {
                JSONObject district = req.store.find("regions", "id", shop.optString("region_id"));
                JSONObject city = district == null ? null : req.store.find("regions", "id", district.optString("parent_id"));
                if (city == null) {
                    continue;
                }
                JSONObject entry = cities.get(city.optString("id"));
                if (entry == null) {
                    JSONObject letters = req.store.find("city_letters", "region_id", city.optString("id"));
                    entry = new JSONObject().put("business_city", city.optString("id"))
                            .put("business_city_name", city.optString("name"))
                            .put("business_city_alias", letters == null ? "" : letters.optString("alias"))
                            .put("pinyin", letters == null ? "" : letters.optString("pinyin"))
                            .put("index_letter", letters == null ? "#" : letters.optString("index_letter"))
                            .put("business_district_list", new JSONArray());
                    cities.put(city.optString("id"), entry);
                }
                JSONArray districts = entry.getJSONArray("business_district_list");
                boolean known = false;
                for (JSONObject d : HomeEndpoints.each(districts)) {
                    known |= d.optString("district").equals(district.optString("id"));
                }
                if (!known) {
                    districts.put(new JSONObject().put("city", city.optString("id")).put("city_name", city.optString("name"))
                            .put("district", district.optString("id")).put("district_name", district.optString("name")));
                }
            }
            List<JSONObject> sorted = new ArrayList<>(cities.values());
            sorted.sort((x, y) -> x.optString("pinyin").compareTo(y.optString("pinyin")));
            return req.ok(new JSONArray(sorted));
        });

        // Help article groups as ArticleGroup reads them (no contents).
        server.handle("shop/help", req -> {
            JSONArray groups = new JSONArray();
            for (JSONObject g : HomeEndpoints.each(req.store.list("help_groups"))) {
                JSONArray articles = new JSONArray();
                for (JSONObject article : HomeEndpoints.each(g.optJSONArray("article"))) {
                    articles.put(new JSONObject().put("id", article.optInt("id")).put("title", article.optString("title"))
                            .put("short_title", article.optString("short_title")));
                }
                groups.put(new JSONObject().put("name", g.optString("name")).put("article", articles));
            }
            return req.ok(groups);
        });

        server.handle("article", req -> {
            for (JSONObject g : HomeEndpoints.each(req.store.list("help_groups"))) {
                for (JSONObject article : HomeEndpoints.each(g.optJSONArray("article"))) {
                    if (article.optString("id").equals(req.str("article_id"))) {
                        return req.ok(new JSONObject(article.toString()));
                    }
                }
            }
            return req.fail(404, "文章不存在");
        });

        // Feedback or a question about a goods, from anyone; the text may not be empty.
        server.handle("feedback/create", req -> {
            if (req.str("content").trim().isEmpty()) {
                return req.fail(101, "反馈内容不能为空");
            }
            JSONObject account = req.account();
            req.store.list("feedbacks").put(new JSONObject().put("content", req.str("content").trim())
                    .put("contact", req.str("contact")).put("goods_id", req.str("goods_id")).put("reply", "")
                    .put("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                    .put("user_id", account == null ? "" : account.optString("id")));
            return req.ok(null);
        });

        // The shopper's own feedback, of one goods when goods_id is given, oldest first.
        signedIn(server, "feedback/list", (req, a) -> {
            JSONArray out = new JSONArray();
            for (JSONObject f : HomeEndpoints.each(req.store.list("feedbacks"))) {
                if (f.optString("user_id").equals(a.optString("id"))
                        && (req.str("goods_id").isEmpty() || req.str("goods_id").equals(f.optString("goods_id")))) {
                    out.put(f);
                }
            }
            return req.ok(out);
        });
    }

    static void signedIn(ShopServer server, String path, AccountEndpoint endpoint) {
        server.handle(path, req -> {
            JSONObject account = req.account();
            if (account == null) {
                return req.fail(100, "请先登录");
            }
            synchronized (account) {
                return endpoint.handle(req, account);
            }
        });
    }

    static JSONArray addresses(JSONObject account) throws Exception {
        JSONArray all = account.optJSONArray("addresses");
        if (all == null) {
            all = new JSONArray();
            account.put("addresses", all);
        }
        return all;
    }

    static JSONObject find(JSONObject account, String id) throws Exception {
        for (JSONObject address : HomeEndpoints.each(addresses(account))) {
            if (address.optString("id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    /** Why the address can't be kept, or null: each part must be given and the regions known. */
    static String check(Request req, JSONObject given) {
        if (given == null || given.optString("consignee").trim().isEmpty()) {
            return "收货人不能为空";
        }
        if (!given.optString("mobile").matches("1\\d{10}")) {
            return "手机号码格式不正确";
        }
        String[] levels = {"province", "city", "district", "street"};
        String parent = null;
        for (int i = 0; i < levels.length; i++) {
            JSONObject region = req.store.find("regions", "id", given.optString(levels[i]));
            if (region == null || region.optInt("type") != i + 1 || (parent != null && !parent.equals(region.optString("parent_id")))) {
                return "请选择正确的所在地区";
            }
            parent = region.optString("id");
        }
        if (given.optString("address").trim().isEmpty() || given.optString("address_info").trim().isEmpty()) {
            return "收货地址不能为空";
        }
        return null;
    }

    /** The address as the account keeps it: the given parts and the names of its regions. */
    static JSONObject stored(Request req, JSONObject given) throws Exception {
        JSONObject address = new JSONObject().put("consignee", given.optString("consignee").trim())
                .put("mobile", given.optString("mobile")).put("address", given.optString("address"))
                .put("address_info", given.optString("address_info"));
        for (String level : new String[]{"province", "city", "district", "street"}) {
            address.put(level, given.optString(level))
                    .put(level + "_name", req.store.find("regions", "id", given.optString(level)).optString("name"));
        }
        JSONObject location = given.optJSONObject("location");
        address.put("location", new JSONObject()
                .put("latitude", location == null ? "" : location.optString("latitude", ""))
                .put("longitude", location == null ? "" : location.optString("longitude", "")));
        return address;
    }

    /** An address as ADDRESS reads it; with a shop, "local" says whether it is in the shop's city. */
    static JSONObject reply(Request req, JSONObject address, JSONObject shop) throws Exception {
        JSONObject out = new JSONObject(address.toString());
        out.put("id", address.optInt("id"));
        int local = 1;
        if (shop != null) {
            JSONObject district = req.store.find("regions", "id", shop.optString("region_id"));
            local = district != null && district.optString("parent_id").equals(address.optString("city")) ? 1 : 0;
        }
        return out.put("local", local);
    }

    /** Adds the lists of stubs/data/places.json to the store's. */
    static void addSeed(Store store) {
        File file = new File(System.getProperty("shop.data", "stubs/data"), "places.json");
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
            ShopServer.log("places.json not read: " + e);
        }
    }
}
