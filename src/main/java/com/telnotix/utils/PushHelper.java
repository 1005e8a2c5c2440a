/*
 * Saves the push service's device token and, when a pushed message is opened, works out where it
 * points and starts the matching screens. linkOf turns the message extras into an app link, or
 * falls back to the message url. openMessage starts the home screen first when asked to or when
 * there is no link, then passes any link to ActionRouter.open.
 */
package com.telnotix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnotix.utils.router.ActionRouter;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 推送消息的处理：保存推送服务给的设备标识；点开消息时打开它指向的界面。
 * 消息的附加字段 open_type 及其参数（goods_id、category_id、order_id、keyword、url ...）
 * 组成应用内链接交给 ActionRouter；没有 open_type 而有网址时打开网页；都没有时回到首页。
 */
public class PushHelper {

    /** 保存推送注册得到的设备标识（"deviceInfo"/"device_token"），请求会带上它 */
    public static void registerDeviceToken(Context context, String deviceToken, String userType) {
        // Both values go to the "deviceInfo" file through SharedPrefsUtils, each committed
        // separately.
        SharedPrefsUtils.putString(context, "deviceInfo", "device_token", deviceToken);
        SharedPrefsUtils.putString(context, "deviceInfo", "user_type", userType);
    }

    /** 点开通知栏里的消息（应用可能还没有界面） */
    public static void launchMessage(Context context, UMessage msg) {
        // Passing true puts the home screen under the target, so Back from it lands on home.
        openMessage(context, msg, true);
    }

    /** 消息对应的应用内链接或网址；什么都不指向时得 null */
    public static String linkOf(UMessage msg) {
        Map<String, String> extra = msg.extra;
        if (extra != null && !TextUtils.isEmpty(extra.get("open_type"))) {
            Uri.Builder builder = Uri.parse(ActionRouter.APP_LINK).buildUpon();
            builder.appendQueryParameter("open_type", extra.get("open_type"));
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                if (!"open_type".equals(entry.getKey()) && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return builder.build().toString();
        }
        if (!TextUtils.isEmpty(msg.url)) {
            return msg.url;
        }
        return null;
    }

    /**
     * 打开消息指向的界面。withHome 为 true 时先打开首页，返回时回到首页。
     */
    public static void openMessage(Context context, UMessage msg, boolean withHome) {
        // A null message gives no link, so only the home screen opens.
        String link = msg == null ? null : linkOf(msg);
        if (withHome || TextUtils.isEmpty(link)) {
            Intent home = ActionRouter.resolve(context, ActionRouter.APP_LINK + "?open_type=main");
            if (home != null) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(home);
            }
        }
        // A link that ActionRouter cannot resolve or start is only logged; any home screen already
        // started stays open.
        if (!TextUtils.isEmpty(link) && !ActionRouter.open(context, link)) {
            LogUtil.warn("PushHelper: cannot open " + link);
        }
    }
}
