/*
 * Lists the delivery addresses that can be picked at checkout, one row each, from the list passed
 * to the constructor, which is kept as given. Each row shows consignee and mobile, the joined
 * region and street text, a default tag when default_address is 1, and a check mark from
 * ADDRESS.isSelected. Both the row body and its edit button report the tapped view and position to
 * the single OnAddressClickListener. bindState is the hook a subclass overrides to draw rows
 * differently.
 */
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
 * 结算时可选的收货地址（在店铺配送范围内）：选中的一项打勾，点行选中，点编辑去编辑
 */
public class AddressManageBalanceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ADDRESS> addresses;
	private LayoutInflater inflater;
	/**
	 * Optional; while it is null, taps on rows and edit buttons do nothing.
	 */
	private OnAddressClickListener listener;

	public interface OnAddressClickListener {
		/**
		 * The view tells the row body and the edit button apart, since both call this with the
		 * same position.
		 */
		void onAddressClick(View v, int position);
	}

	public AddressManageBalanceAdapter(Context context, ArrayList<ADDRESS> addresses) {
		this.context = context;
		this.addresses = addresses;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnAddressClickListener(OnAddressClickListener listener) {
		this.listener = listener;
	}

	public ADDRESS getAddress(int position) {
		// A position outside the list throws IndexOutOfBoundsException; getItem goes through here
		// too.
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
		// Recycled rows are reused, so every field below is set again on each call and no text or
		// tag from an earlier address stays on the row.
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
		// The four parts are joined with no separator, e.g. province A, city B, district C and
		// street D show as "ABCD".
		detailView.setText(address.getProvince_name() + address.getCity_name() + address.getDistrict_name()
				+ address.getAddress());
		defaultView.setVisibility(address.getDefault_address() == 1 ? View.VISIBLE : View.GONE);
		// The check mark and enabled state go through bindState, so the out-of-range subclass can
		// change them without touching the rest of the row.
		bindState(address, checkView, nameView, detailView);
		// One listener serves the row and the edit button; it is rebuilt on each call so a
		// recycled row reports the position it now shows.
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

	/** 可选的地址：按是否选中打勾，文字正常 */
	protected void bindState(ADDRESS address, ImageView checkView, TextView nameView, TextView detailView) {
		checkView.setBackgroundResource(address.isSelected() ? R.drawable.selected : R.drawable.unselected);
		// Enabling the text here keeps the normal look, since the view may come from recycling.
		nameView.setEnabled(true);
		detailView.setEnabled(true);
	}
}
