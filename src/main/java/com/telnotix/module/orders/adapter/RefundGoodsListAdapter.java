package com.telnotix.module.orders.adapter;

import android.content.Context;

import com.telnotix.base.model.ORDER_GOODS_LIST;

import java.util.List;

/** The goods of a refund or return on its detail screen, in the same rows as an order's goods. */
public class RefundGoodsListAdapter extends OrderGoodsAdapter {

    public RefundGoodsListAdapter(Context context, List<ORDER_GOODS_LIST> goods, int flag) {
        super(context, goods, flag);
    }
}
