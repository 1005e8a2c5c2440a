/*
 * Shares a goods item as plain text through the system chooser. share builds the text from the
 * name, the price if there is one, and goodsLink, and runs initPlatformConfig first unless the
 * static platformsReady flag shows it already ran.
 */
package com.telnotix.utils;

import android.app.Activity;
import android.content.Intent;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.utils.router.ActionRouter;

/**
 * 分享商品。第三方分享平台不可用，分享经系统的分享面板发出：
 * 文字为商品名、价格和商品的应用内链接（扫码或点开时由 ActionRouter 打开商品页）。
 */
public class ShareUtils {

    private static boolean platformsReady;

    /** 应用启动时调用：分享走系统分享面板，无需第三方平台的密钥 */
    public static void initPlatformConfig() {
        platformsReady = true;
        LogUtil.info("share: system share sheet");
    }

    /** 商品的应用内链接 */
    public static String goodsLink(GoodsItem goods) {
        return ActionRouter.APP_LINK + "?open_type=goods_detail&goods_id=" + goods.getGoodsId();
    }

    public static void share(Activity activity, GoodsItem goods) {
        if (goods == null) {
            return;
        }
        // This lets share work even when initPlatformConfig was not called at startup.
        if (!platformsReady) {
            initPlatformConfig();
        }
        StringBuilder text = new StringBuilder();
        text.append(goods.getGoodsName());
        // Without a price the text is just the name, a newline and the link.
        if (goods.getShopPrice() != null) {
            text.append(' ').append(goods.getShopPrice());
        }
        text.append('\n').append(goodsLink(goods));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, goods.getGoodsName());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_goods_title)));
    }
}
