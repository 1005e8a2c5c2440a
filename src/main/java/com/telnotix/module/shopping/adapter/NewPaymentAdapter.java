/*
 * Shows each payment method's name in the item_choose_option row and marks the one whose
 * PAYMENT.isSelected is true through the view's selected state. It has no click handling, so code
 * that changes isSelected has to call notifyDataSetChanged for the mark to move.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.PAYMENT;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 支付方式格子：选中的一项（PAYMENT.isSelected）高亮
 */
public class NewPaymentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PAYMENT> payments;
	private LayoutInflater inflater;

	public NewPaymentAdapter(Context context, ArrayList<PAYMENT> payments) {
		this.context = context;
		this.payments = payments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choose_option, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.choose_option_name);
		PAYMENT payment = payments.get(position);
		nameView.setText(payment.getPay_name());
		// The selected state lets a state-list style in the layout draw the highlight; it is set
		// on every bind so reused rows drop an old highlight.
		nameView.setSelected(payment.isSelected());
		return convertView;
	}
}
