package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 超出店铺配送范围的收货地址：置灰，不能选，只能编辑
 */
public class AddressManageBalanceOutAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ADDRESS> addresses;
	private LayoutInflater inflater;
	private OnAddressClickListener listener;

	public interface OnAddressClickListener {
		void onAddressClick(View v, int position);
	}

	public AddressManageBalanceOutAdapter(Context context, ArrayList<ADDRESS> addresses) {
		this.context = context;
		this.addresses = addresses;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnAddressClickListener(OnAddressClickListener listener) {
		this.listener = listener;
	}

	public ADDRESS getAddress(int position) {
		return addresses.get(position);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_balance_address, null);
		}
		ADDRESS address = addresses.get(position);
		View item = convertView.findViewById(R.id.address_manager_item);
		View edit = convertView.findViewById(R.id.address_edit_item);
		TextView nameView = (TextView) convertView.findViewById(R.id.balance_address_name);
		TextView detailView = (TextView) convertView.findViewById(R.id.balance_address_detail);
		TextView defaultView = (TextView) convertView.findViewById(R.id.balance_address_default);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.balance_address_check);

		nameView.setText(address.getConsignee() + "  " + address.getMobile());
		detailView.setText(address.getProvince_name() + address.getCity_name() + address.getDistrict_name()
				+ address.getAddress());
		defaultView.setVisibility(address.getDefault_address() == 1 ? View.VISIBLE : View.GONE);
		checkView.setVisibility(View.INVISIBLE);
		nameView.setEnabled(false);
		detailView.setEnabled(false);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddressClick(v, position);
				}
			}
		};
		item.setOnClickListener(click);
		edit.setOnClickListener(click);
		return convertView;
	}
}
