package com.telnotix.module.shops.adapter;

import android.content.Context;

import com.telnotix.base.model.FAVOUR;
import com.telnotix.module.goods.adapter.FavourAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's privileges (满减, 折扣 ...) on its detail page: each a type label and its name. Keeps
 * the caller's list.
 */
public class ShopFavourAdapter extends FavourAdapter {

    public ShopFavourAdapter(Context context, ArrayList<FAVOUR> favours) {
        super(context, favours, R.layout.item_shop_favour, R.id.favour_type, R.id.favour_name);
    }
}
