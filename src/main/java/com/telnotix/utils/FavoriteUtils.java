/*
 * Stores a goods item as its JSON text in AppCacheManager, keyed by the goods id converted to int;
 * null goods are ignored.
 */
package com.telnotix.utils;

import android.content.Context;

import com.telnotix.base.AppCacheManager;
import com.telnotix.base.model.GoodsItem;

import org.json.JSONException;

/**
 * 浏览记录：把看过的商品存入本地缓存库（最近浏览页读出）
 */
public class FavoriteUtils {

    public static void addFavorite(Context context, GoodsItem goods) {
        if (goods == null) {
            return;
        }
        try {
            new AppCacheManager(context).insert(NumberUtils.toInt("" + goods.getGoodsId()), goods.toJson().toString());
        } catch (JSONException e) {
            // A JSON failure is only logged, so callers never see it.
            LogUtil.error("FavoriteUtils.addFavorite: " + e.getMessage());
        }
    }
}
