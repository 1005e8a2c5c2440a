package com.telnotix.base.request;

import android.content.Context;

/**
 * Suggested goods of one kind ("new", "best", "promotion") from goods/suggestlist, 10 a page.
 * Promotion goods are asked for by the day their sale runs: "today", "tomorrow", "aftertheday", or
 * "" for all. goodsList holds every page since the first.
 */
public class GoodsSuggestLoader extends PromoGoodsPageRequest {

    public GoodsSuggestLoader(Context context) {
        super(context);
    }

    public void loadGoods(String type, boolean showDialog, String day) {
        request(type, day, 1, showDialog);
    }

    public void loadMoreGoods(String type, String day) {
        request(type, day, nextPage(), false);
    }

    private void request(String type, String day, int page, boolean showDialog) {
        requestPage("goods/suggestlist", page, showDialog,
                "action_type", type, "promotion_day", day == null ? "" : day);
    }
}
