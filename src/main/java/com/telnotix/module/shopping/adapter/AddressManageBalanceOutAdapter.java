/*
 * Uses the base adapter's row layout and click wiring, but its bindState hides the check mark and
 * disables the name and address text, whatever isSelected holds.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;

import java.util.ArrayList;

/**
 * 超出店铺配送范围的收货地址：置灰，不能选，只能编辑
 */
public class AddressManageBalanceOutAdapter extends AddressManageBalanceAdapter {

	public AddressManageBalanceOutAdapter(Context context, ArrayList<ADDRESS> addresses) {
		super(context, addresses);
	}

	@Override
	protected void bindState(ADDRESS address, ImageView checkView, TextView nameView, TextView detailView) {
		checkView.setVisibility(View.INVISIBLE);
		nameView.setEnabled(false);
		detailView.setEnabled(false);
	}
}
