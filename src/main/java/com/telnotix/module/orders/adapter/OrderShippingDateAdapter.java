/*
 * Shows a list of date strings, one shipping_date_item row per entry, and reuses rows through a
 * ViewHolder stored as each row's tag. The list starts empty, and getView reads it by position for
 * both the count and the row text.
 */
package com.telnotix.module.orders.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

public class OrderShippingDateAdapter extends BaseAdapter {

	private List<String> dateList = new ArrayList<>();
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getDateAt(position);
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	public String getDateAt(int index) {
		return dateList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is created lazily from the parent's context on the first new row,
			// because this adapter has no constructor that takes a Context.
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.shipping_date_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A reused row already carries the holder set when it was first inflated, so the id
			// lookup is not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvShippingDateName.setText(dateList.get(position));
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id follows the slot rather than the date
		// string in it.
		return position;
	}

	static class ViewHolder {

		@BindView(R.id.tv_shipping_date_name)
		TextView tvShippingDateName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
