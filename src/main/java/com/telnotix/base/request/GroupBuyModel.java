package com.telnotix.base.request;

import android.content.Context;

/**
 * The group-buy goods (goods/groupbuygoods), 10 a page; goodsList holds every page since the
 * first.
 */
public class GroupBuyModel extends PromoGoodsPageRequest {

    public GroupBuyModel(Context context) {
        super(context);
    }

    public void getGroupBuyGoods(boolean showDialog) {
        requestPage("goods/groupbuygoods", 1, showDialog);
    }

    public void getGroupBuyGoodsMore() {
        requestPage("goods/groupbuygoods", nextPage(), false);
    }
}
