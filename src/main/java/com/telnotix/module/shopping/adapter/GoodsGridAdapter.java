/*
 * Shows the goods being checked out, one row per GOODS_LIST entry: thumbnail, name, attribute
 * text, formatted unit price and quantity. Rows keep a view holder in the view's tag, so a
 * recycled row skips the findViewById lookups. The adapter has no selection or click handling of
 * its own.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 结算页的商品：图片、名称、规格、单价和数量
 */
public class GoodsGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GOODS_LIST> goodsList;
	private LayoutInflater inflater;

	public GoodsGridAdapter(Context context, ArrayList<GOODS_LIST> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		// A new row is inflated and its holder filled once; a recycled row gets its holder back
		// from the tag set here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_balance_goods, null);
			holder = new GoodsHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.balance_goods_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.balance_goods_name);
			holder.specView = (TextView) convertView.findViewById(R.id.balance_goods_spec);
			holder.priceView = (TextView) convertView.findViewById(R.id.balance_goods_price);
			holder.numberView = (TextView) convertView.findViewById(R.id.balance_goods_number);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		GOODS_LIST goods = goodsList.get(position);
		// When the goods have no img object, null is passed as the URL instead of dereferencing a
		// missing img.
		ImageLoader2.getInstance(context).display(holder.imageView, goods.getImg() != null ? goods.getImg().getThumb() : null);
		holder.nameView.setText(goods.getGoods_name());
		holder.specView.setText(goods.getAttr());
		holder.priceView.setText(goods.getFormated_goods_price());
		// e.g. a goods_number of 3 shows as "X 3".
		holder.numberView.setText("X " + goods.getGoods_number());
		return convertView;
	}

	/**
	 * Holds one row's views; it is created only for freshly inflated rows and reused through the
	 * tag afterwards.
	 */
	class GoodsHolder {
		ImageView imageView;
		TextView nameView;
		TextView specView;
		TextView priceView;
		TextView numberView;
	}
}
