/*
 * Lists SHIPPING options in payment_item rows, each showing the option's name, its formatted fee
 * and a selection image. The constructor loads a saved SHIPPING once and keeps its shipping code.
 * getView marks a row as selected when its shipping code equals that code. Views are recycled
 * through a ShippingViewHolder kept in each row's tag. The row layout is the same one the payment
 * adapters use, with its fee field filled in here.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.SHIPPING;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.List;

public class ShippingAdapter extends BaseAdapter {
	public static int selectedIndex;
	private Context context;
	private List<SHIPPING> shippings;
	private LayoutInflater inflater;
	private String selectedCode;

	public ShippingAdapter(Context context, List<SHIPPING> shippings) {
		this.context = context;
		// The adapter holds the caller's list, not a copy of it.
		this.shippings = shippings;
		this.inflater = LayoutInflater.from(context);

		SHIPPING shipping = (SHIPPING) SharedPrefsUtils.getObject(context,
				"shipping", "shipping");
		// With no saved shipping, selectedCode stays null and no row is marked.
		if (shipping != null) {
			this.selectedCode = shipping.getShipping_code();
		}
	}

	@Override
	public int getCount() {// 返回数据项数目
		return shippings.size();
	}

	@Override
	public Object getItem(int arg0) {// 返回对应于指定位置的数据项的值
		return getShipping(arg0);
	}

	public SHIPPING getShipping(int position) {
		return shippings.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShippingViewHolder holder = null;
		// A new row caches its name, fee, status and line views in a holder stored in the tag. A
		// reused row takes them back through getTag, saving a lookup per bind.
		if (convertView == null) {
			holder = new ShippingViewHolder();
			convertView = inflater.inflate(R.layout.payment_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.payment_item_name);
			holder.feeView = (TextView) convertView.findViewById(R.id.payment_item_fee);
			holder.layoutView = (LinearLayout) convertView.findViewById(R.id.payment_item_layout);
			holder.statusView = (ImageView) convertView.findViewById(R.id.payment_status);
			holder.middleLineView = convertView.findViewById(R.id.payment_item_middel_line);
			holder.bottomLineView = convertView.findViewById(R.id.payment_item_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ShippingViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(shippings.get(position).getShipping_name());
		// The fee is shown as the formatted string from SHIPPING, with no arithmetic here.
		holder.feeView.setText(shippings.get(position).getFormat_shipping_fee());
		
		// Each row is compared by shipping code, not by position. Example: with saved code "ems"
		// and rows "post", "ems" and "sf", only row 1 shows the selected image. The else branch
		// clears a mark left on a recycled view.
		if (selectedCode != null && selectedCode.equals(shippings.get(position).getShipping_code())) {
			holder.statusView.setBackgroundResource(R.drawable.selected);
		} else {
			holder.statusView.setBackgroundResource(R.drawable.unselected);
		}
		
		holder.bind(shippings, position);
		return convertView;
	}

	@Override
	public long getItemId(int position) {// 取在列表中与指定索引对应的行id
		// The id is just the index, so it changes when items are added or removed ahead of it.
		return position;
	}

	class ShippingViewHolder extends ItemHolder {
		private TextView nameView;
		private TextView feeView;
		private LinearLayout layoutView;
		private ImageView statusView;
		
	}
}
