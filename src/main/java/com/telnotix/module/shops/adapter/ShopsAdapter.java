/*
 * Lists sellers by name, colouring each name by whether the seller is enabled. Every row except
 * the last shows a short bottom line, and the last row shows a long one instead. A row is inflated
 * only when no recycled view is given; its widgets are then bound into a ViewHolder through
 * ButterKnife and kept as the view's tag.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.SellerDetail;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 商家列表adapter
 */
public class ShopsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public; getCount, getShop and getView all read this list when they are called.
	 */
	public ArrayList<SellerDetail> shops;

	@Override
	public Object getItem(int position) {
		// Goes through getShop, so both return the same entry for a position.
		return getShop(position);
	}

	public ShopsAdapter(Context context, ArrayList<SellerDetail> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}


	public SellerDetail getShop(int position) {
		return shops.get(position);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final SellerDetail sellerDetail = shops.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shops_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, with 4 shops, position 3 shows only the long line, and positions 0 to 2
        // show only the short one.
        if (position == shops.size() - 1) {
            viewHolder.shopBottomLine.setVisibility(View.GONE);
            viewHolder.shopBottomLongLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopBottomLine.setVisibility(View.VISIBLE);
            viewHolder.shopBottomLongLine.setVisibility(View.GONE);
        }

        // Enabled sellers use the theme colour resource, and all others use new_textColor.
        if (sellerDetail.isEnabled()) {
            viewHolder.tvShopName.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
        } else {
            viewHolder.tvShopName.setTextColor(context.getResources().getColor(R.color.new_textColor));
        }
        viewHolder.tvShopName.setText(sellerDetail.getSellerName());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    static class ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.shops_item)
        LinearLayout shopsItem;
        @BindView(R.id.shop_bottom_line)
        View shopBottomLine;
        @BindView(R.id.shop_bottom_long_line)
        View shopBottomLongLine;

        /**
         * ButterKnife.bind fills the annotated fields from the row view, so each id must be
         * present in shops_item.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
