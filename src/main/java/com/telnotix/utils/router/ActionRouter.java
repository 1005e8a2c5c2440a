/*
 * Maps a link to an Intent for one of the app's screens and starts it. init builds a static table
 * from open_type to class name; the first resolve builds it if needed, and reset drops it.
 * resolve, init and reset share the class lock, so the table is never read while half built. open
 * wraps resolve, adds the task flag when needed and turns a missing screen into false; openUrl and
 * route just call open.
 */
package com.telnotix.utils.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnotix.consts.ClassName;
import com.telnotix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开广告、推送、扫码等携带的链接。
 * <ul>
 * <li>应用内链接 "ecjiaopen://app?open_type=类型&amp;参数=值..."：按类型打开应用自己的界面，
 * 其余参数原样作为字符串 extra 传过去（如 goods_id、category_id、merchant_id、order_id、
 * keyword、url、title、order_type）。类型除下表外，还可以是 {@link ClassName.ActivityName}
 * 的名称（小写，如 feedback、map、help、shake）。</li>
 * <li>http/https 链接：在内置网页界面打开（extra "url"）。</li>
 * </ul>
 * 界面按类名启动，未知类型或打不开的链接不做任何事，open 返回 false。
 */
public class ActionRouter {

    public static final String APP_LINK = "ecjiaopen://app";

    private static final String MODULE = "com.telnotix.module.";
    static final String WEB_VIEW = MODULE + "other.WebViewActivity";
    static final String HOME = MODULE + "home.HomeMainActivity";

    /**
     * The instance carries no state; every operation is static.
     */
    private static ActionRouter instance;
    private static Map<String, String> routes;

    public static synchronized ActionRouter getInstance() {
        if (instance == null) {
            instance = new ActionRouter();
        }
        return instance;
    }

    /** 建立 open_type 到界面类名的表 */
    public static synchronized void init() {
        Map<String, String> table = new HashMap<String, String>();
        for (ClassName.ActivityName name : ClassName.ActivityName.values()) {
            // Enum names are lower-cased to match the lower-cased lookup in resolve. The fixed
            // entries below are added afterward, so they replace any enum entry with the same key.
            table.put(name.name().toLowerCase(), name.getActivityName());
        }
        table.put("main", HOME);
        table.put("home", HOME);
        table.put("webview", WEB_VIEW);
        table.put("goods_list", MODULE + "goods.GoodsListActivity");
        table.put("goods_search", MODULE + "goods.GoodsListActivity");
        table.put("goods_detail", MODULE + "goods.GoodsDetailActivity");
        table.put("goods_groupbuy", MODULE + "goods.GroupBuyListActivity");
        table.put("merchant", MODULE + "shops.ShopGoodsFragmentActivity");
        table.put("seller", MODULE + "shops.ShopGoodsFragmentActivity");
        table.put("seller_list", MODULE + "shops.ShopsListActivity");
        table.put("cart", MODULE + "shopping.ShoppingCartActivity");
        table.put("orders_list", MODULE + "orders.OrderListActivity");
        table.put("order_detail", MODULE + "orders.OrderDetailActivity");
        table.put("orders_detail", MODULE + "orders.OrderDetailActivity");
        table.put("goods_comment", MODULE + "goods.GoodsDetailActivity");
        table.put("user_account_record", MODULE + "usercenter.RechargeHistoryActivity");
        table.put("user_wallet", MODULE + "usercenter.MyPurseActivity");
        table.put("user_address", MODULE + "location.AddressManageActivity");
        table.put("user_collect", MODULE + "invitation.TelnoTixCollectActivity");
        table.put("user_bonus", MODULE + "usercenter.RedpapperListActivity");
        table.put("setting", MODULE + "other.SettingActivity");
        table.put("search", MODULE + "goods.GoodsListActivity");
        // A parcel's pickup code, scanned by the courier: the task's detail, where it is picked up.
        table.put("express_detail", MODULE + "dispatch.activity.DispatchDetialActivity");
        // The table is published only once it is complete.
        routes = table;
    }

    /** 丢掉表，下次打开链接时重建 */
    public static synchronized void reset() {
        routes = null;
    }

    /**
     * 由链接得到打开界面的 Intent；不认识的链接得 null。
     */
    public static synchronized Intent resolve(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        // Only surrounding spaces are dropped; an empty or null link has already returned null.
        link = link.trim();
        if (routes == null) {
            init();
        }
        Intent intent = new Intent();
        // Only the prefix is checked here; the rest is parsed as a URI.
        if (link.startsWith(APP_LINK)) {
            Uri uri = Uri.parse(link);
            String type = uri.getQueryParameter("open_type");
            // The type lookup ignores case, so "Goods_Detail" finds the same screen as
            // "goods_detail"; a missing open_type gives null.
            String className = type == null ? null : routes.get(type.toLowerCase());
            if (className == null) {
                LogUtil.warn("ActionRouter: unknown open_type in " + link);
                return null;
            }
            // setClassName does not check that the class exists; a wrong name only shows up in
            // startActivity, which open catches.
            intent.setClassName(context, className);
            for (String key : uri.getQueryParameterNames()) {
                if (!"open_type".equals(key)) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
            }
            return intent;
        }
        String lower = link.toLowerCase();
        // The scheme check ignores case, but the extra keeps the link as written.
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            intent.setClassName(context, WEB_VIEW);
            intent.putExtra("url", link);
            return intent;
        }
        LogUtil.warn("ActionRouter: not a link " + link);
        return null;
    }

    /** 打开链接对应的界面；打不开时返回 false */
    public static boolean open(Context context, String link) {
        Intent intent = resolve(context, link);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Needed when the caller is a service, receiver or application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.error("ActionRouter: no screen for " + link);
            return false;
        }
    }

    public static boolean openUrl(Context context, String link) {
        return open(context, link);
    }

    public static boolean route(Context context, String link) {
        return open(context, link);
    }
}
