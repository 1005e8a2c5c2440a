/*
 * Binds each SellerDetail to a shop row: logo, name, notice, distance, a formatted goods count, a
 * closed label and a nested grid of the shop's goods. Each bind sets a click listener that opens
 * ShopGoodsFragmentActivity for that shop's id. shops is public and read on every call, so the
 * list screen can refill it and then notify.
 */
package com.telnotix.module.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.SellerDetail;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shops of the shop list: logo, name, notice, distance, goods count and a few of the shop's
 * goods. A tap opens the shop's page.
 */
public class ShoplistAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference; the caller refills or replaces it and must call notifyDataSetChanged
     * afterwards.
     */
    public ArrayList<SellerDetail> shops;

    public ShoplistAdapter(Context context, ArrayList<SellerDetail> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false);
        }
        final SellerDetail shop = shops.get(position);
        ImageLoader2.getInstance().displayImage((ImageView) convertView.findViewById(R.id.shop_logo), shop.getSellerLogo());
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getSellerName());
        ((TextView) convertView.findViewById(R.id.shop_notice)).setText(shop.getSellerNotice());
        ((TextView) convertView.findViewById(R.id.shop_distance)).setText(shop.getDistance());
        TextView count = (TextView) convertView.findViewById(R.id.shop_goods_count);
        // An empty or null count leaves the text blank; otherwise the count fills the
        // shop_goods_count string resource.
        count.setText(TextUtils.isEmpty(shop.getGoodsCount()) ? ""
                : context.getString(R.string.shop_goods_count, shop.getGoodsCount()));
        // The closed label shows only when the shop's closed value is exactly "1".
        convertView.findViewById(R.id.shop_closed_label).setVisibility("1".equals(shop.getShopClosed()) ? View.VISIBLE : View.GONE);

        MyGridView goods = (MyGridView) convertView.findViewById(R.id.shop_goods_grid);
        // A new grid adapter is made on every bind, so a recycled row's grid always shows this
        // shop's goods.
        goods.setAdapter(new GoodsInShopsAdapter(context, shop.getSellerGoods()));
        // The grid is hidden for a shop with no goods, so the row takes no grid space.
        goods.setVisibility(shop.getSellerGoods().isEmpty() ? View.GONE : View.VISIBLE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopGoodsFragmentActivity.class);
                // The shop page reads the seller id under the key "merchant_id".
                intent.putExtra("merchant_id", shop.getSellerId());
                context.startActivity(intent);
                // The slide transition has to follow startActivity, and only an Activity context
                // offers it; other contexts open the page with the default transition.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
        return convertView;
    }
}
