/*
 * Chooses which of a goods item's two price texts to show.
 */
package com.telnotix.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.telnotix.base.model.GoodsSummary;

/**
 * 商品文字的显示
 */
public class TextViewUtils {

    /** 显示商品的售价：有促销价（非 0）时显示促销价，否则显示本店价 */
    public static void setGoodsPrice(TextView textView, GoodsSummary goods) {
        String promote = goods.getPromotePrice();
        // "0.00", or text with no digits, parses to 0 and falls back to the shop price; the
        // promote text is shown as stored, without formatting.
        if (!TextUtils.isEmpty(promote) && NumberUtils.toFloat(promote) > 0) {
            textView.setText(promote);
        } else {
            textView.setText(goods.getShopPrice());
        }
    }
}
