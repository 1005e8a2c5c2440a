package com.telnotix.module.goods.adapter;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.base.model.PromoGoods;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Group-buy goods rows: picture, name, shop, group price over the struck-out shop price and the
 * end of the group buy. A tap opens the goods as a group-buy goods.
 */
public class GroupBuyAdapter extends SuggestAdapter {

    public GroupBuyAdapter(Activity activity, ArrayList<PromoGoods> goodsList) {
        super(activity, goodsList, R.layout.item_group_buy, R.string.group_buy_end);
    }

    @Override
    protected void putGoodsExtras(Intent intent, PromoGoods goods) {
        intent.putExtra("rec_type", "GROUPBUY_GOODS");
    }
}
