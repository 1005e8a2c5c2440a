/*
 * Lists shipping methods with name and formatted fee in the item_choose_option row, and highlights
 * the one whose SHIPPING.isSelected is true. A tap only passes the view and position to the
 * OnShippingClickListener, so changing the selection and redrawing is left to the listener.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.SHIPPING;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 配送方式：名称和运费，选中的一项（SHIPPING.isSelected）高亮；点击交给监听者
 */
public class NewShippingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SHIPPING> shippings;
	private LayoutInflater inflater;
	/**
	 * Optional; with none set, taps on rows are ignored.
	 */
	private OnShippingClickListener listener;

	public interface OnShippingClickListener {
		void onShippingClick(View view, int position);
	}

	public NewShippingAdapter(Context context, ArrayList<SHIPPING> shippings) {
		this.context = context;
		this.shippings = shippings;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnShippingClickListener(OnShippingClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return shippings.size();
	}

	@Override
	public Object getItem(int position) {
		return shippings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choose_option, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.choose_option_name);
		TextView feeView = (TextView) convertView.findViewById(R.id.choose_option_fee);
		SHIPPING shipping = shippings.get(position);
		nameView.setText(shipping.getShipping_name());
		// The selected state is set again on each bind, so a recycled row never keeps another
		// method's highlight.
		nameView.setSelected(shipping.isSelected());
		feeView.setText(shipping.getFormat_shipping_fee());
		// A new click listener per bind captures this bind's position, so recycled rows report the
		// row they now show.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShippingClick(v, position);
				}
			}
		});
		return convertView;
	}
}
