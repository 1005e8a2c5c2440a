/*
 * Lists shops in the goods list grouped by shop, each row showing logo, name, goods count and
 * distance; a tap opens that shop's goods screen. Rows are inflated once with their views kept in
 * a ViewHolder tag, and each getView binds the texts, the logo and a click handler for the current
 * SellerDetail again.
 */
package com.telnotix.module.goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods list shown by shop: per shop its logo, name, number of goods and distance. A tap
 * opens the shop's goods.
 */
public class SellerGoodsListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<SellerDetail> sellers;

    public SellerGoodsListAdapter(Activity activity, ArrayList<SellerDetail> sellers) {
        this.activity = activity;
        this.sellers = sellers;
    }

    @Override
    public int getCount() {
        return sellers.size();
    }

    @Override
    public Object getItem(int position) {
        return sellers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_seller_goods_list, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_seller_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_seller_name);
            holder.goodsCount = (TextView) convertView.findViewById(R.id.tv_seller_goods_count);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_seller_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SellerDetail seller = sellers.get(position);
        holder.name.setText(seller.getSellerName());
        // The goods count is passed as the format argument of the seller_goods_count string
        // resource.
        holder.goodsCount.setText(activity.getString(R.string.seller_goods_count, seller.getGoodsCount()));
        holder.distance.setText(seller.getDistance());
        // Shows the default picture before loading the logo so a recycled row does not show the
        // previous shop's logo in the meantime.
        holder.logo.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(seller.getSellerLogo(), holder.logo);
        // A new handler is set each time because the row may be reused for another shop; it
        // captures the seller of this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShopGoodsFragmentActivity.class);
                // The shop screen receives the seller id under the key merchant_id.
                intent.putExtra("merchant_id", seller.getSellerId());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }

    /**
     * Views found once per inflated row and stored as its tag, so scrolling does not repeat the
     * findViewById lookups.
     */
    private static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView goodsCount;
        TextView distance;
    }
}
