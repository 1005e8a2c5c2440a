/*
 * Inflates each item_suggest_shop row once, caches its views in a ViewHolder tag, and rebinds the
 * row to a SellerDetail on every getView. Binding sets the head texts and logo, hides an empty
 * notice, and rebuilds the goods strip from scratch. The strip is emptied and then refilled with
 * up to MAX_GOODS views from createGoodsView. Each of those views is freshly inflated with its own
 * click to goods detail. The head's click opens ShopGoodsFragmentActivity with the seller id as
 * merchant_id.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.GoodsSummary;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Body of the home list: one row per suggested shop with its logo, name, distance and notice, and
 * a strip of its goods. The shop head opens the shop, a goods picture opens that goods.
 */
public class SuggestShopListAdapter extends BaseAdapter {
    /** At most this many goods of a shop are shown in its strip. */
    private static final int MAX_GOODS = 3;

    /**
     * The host activity is used for inflating and for starting the shop and goods screens.
     */
    private Activity activity;
    /**
     * Held by reference; the row count and contents follow the caller's list.
     */
    private ArrayList<SellerDetail> sellers;

    public SuggestShopListAdapter(Activity activity, ArrayList<SellerDetail> sellers) {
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
            // Inflated against the parent without attaching, so the row keeps the layout params of
            // its XML while the ListView does the attaching.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_suggest_shop, parent, false);
            holder = new ViewHolder();
            holder.head = (LinearLayout) convertView.findViewById(R.id.ll_shop_head);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_shop_distance);
            holder.notice = (TextView) convertView.findViewById(R.id.tv_shop_notice);
            holder.goods = (LinearLayout) convertView.findViewById(R.id.ll_shop_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SellerDetail seller = sellers.get(position);
        holder.name.setText(seller.getSellerName());
        holder.distance.setText(seller.getDistance());
        holder.notice.setText(seller.getSellerNotice());
        // A null or empty notice hides the line; visibility is set both ways because rows are
        // reused.
        holder.notice.setVisibility(TextUtils.isEmpty(seller.getSellerNotice()) ? View.GONE : View.VISIBLE);
        // Default logo first, so a reused row doesn't show the previous shop's logo while loading.
        holder.logo.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(seller.getSellerLogo(), holder.logo);
        // Replaced on each bind, so the head of a reused row opens the shop it now shows.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", seller.getSellerId());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Must run before adding: a reused row still holds the previous shop's goods views, and
        // the strip would otherwise grow with each rebind.
        holder.goods.removeAllViews();
        ArrayList<GoodsSummary> goodsList = seller.getSellerGoods();
        // Stops at whichever is shorter, the list or MAX_GOODS: five goods show three, and two
        // goods show two.
        for (int i = 0; i < goodsList.size() && i < MAX_GOODS; i++) {
            holder.goods.addView(createGoodsView(holder.goods, goodsList.get(i)));
        }
        // Decided by the full list size, so only a shop with no goods at all hides the strip.
        holder.goods.setVisibility(goodsList.size() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Inflates one goods cell against the strip for its layout params and returns it unattached;
     * getView adds it.
     */
    private View createGoodsView(ViewGroup parent, final GoodsSummary goods) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_suggest_shop_goods, parent, false);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_goods_photo);
        TextView name = (TextView) view.findViewById(R.id.tv_goods_name);
        TextView price = (TextView) view.findViewById(R.id.tv_goods_price);
        name.setText(goods.getName());
        // A promoted goods shows its promote price instead of the shop price.
        String promotePrice = goods.getPromotePrice();
        // An empty promote price, or exactly "0", falls back to the shop price; "9.90" is shown as
        // it is, and so is "0.00", because only the exact text "0" counts as none.
        price.setText(!TextUtils.isEmpty(promotePrice) && !"0".equals(promotePrice) ? promotePrice : goods.getShopPrice());
        photo.setImageResource(R.drawable.default_image);
        if (goods.getPhoto() != null) {
            ImageLoader.getInstance().displayImage(goods.getPhoto().getThumb(), photo);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // The goods id is passed exactly as getGoodsId returns it, without conversion.
                intent.putExtra("goods_id", goods.getGoodsId());
                intent.putExtra("product_id", goods.getProductId());
                intent.putExtra("product_goods_attr", goods.getProductGoodsAttr());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter; it keeps the six views found once per row.
     */
    private static class ViewHolder {
        LinearLayout head;
        ImageView logo;
        TextView name;
        TextView distance;
        TextView notice;
        LinearLayout goods;
    }
}
