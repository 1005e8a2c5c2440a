/*
 * Builds the rows of a payment option list, the same way PaymentAdapter does, from the
 * payment_item layout. The constructor takes the pay code of a PAYMENT loaded once through
 * SharedPrefsUtils. Each getView call fills a recycled or new row with the option's name and shows
 * the selected image only where the row's pay code equals that saved code. Later changes to the
 * saved object are not picked up until a new adapter is built.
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

import com.telnotix.base.model.PAYMENT;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.List;

public class PaymentAdapterAlt extends BaseAdapter {
	private Context context;
	private List<PAYMENT> payments;
	private LayoutInflater inflater;
	private String selectedPayCode;

	public PaymentAdapterAlt(Context context, List<PAYMENT> payments) {
		this.context = context;
		// The list is stored by reference, so getCount reflects the caller's current list size.
		this.payments = payments;
		this.inflater = LayoutInflater.from(context);

		PAYMENT payment = (PAYMENT) SharedPrefsUtils.getObject(context,
				"payment", "payment");
		// When nothing is loaded, selectedPayCode stays null and every row shows the unselected
		// image.
		if (payment != null) {
			this.selectedPayCode = payment.getPay_code();
		}
	}

	@Override
	public int getCount() {// 返回数据项数目
		return payments.size();
	}

	@Override
	public Object getItem(int arg0) {// 返回对应于指定位置的数据项的值
		return getPayment(arg0);
	}

	public PAYMENT getPayment(int position) {
		return payments.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentAltViewHolder holder = null;
		// A new row gets a holder attached with setTag, and reused rows get it back with getTag.
		// Every row this adapter makes carries a PaymentAltViewHolder, which the cast in the else
		// branch depends on.
		if (convertView == null) {
			holder = new PaymentAltViewHolder();
			convertView = inflater.inflate(R.layout.payment_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.payment_item_name);
			holder.layoutView = (LinearLayout) convertView.findViewById(R.id.payment_item_layout);
			holder.statusView = (ImageView) convertView.findViewById(R.id.payment_status);
			holder.middleLineView = convertView.findViewById(R.id.payment_item_middel_line);
			holder.bottomLineView = convertView.findViewById(R.id.payment_item_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (PaymentAltViewHolder) convertView.getTag();
		}
		holder.nameView.setText(payments.get(position).getPay_name());
		// The null check comes first so that equals is never called on a null code. The else
		// branch resets the image left by a row's earlier position.
		if (selectedPayCode != null && selectedPayCode.equals(payments.get(position).getPay_code())) {
			holder.statusView.setBackgroundResource(R.drawable.selected);
		} else {
			holder.statusView.setBackgroundResource(R.drawable.unselected);
		}
		
		holder.bind(payments, position);
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {// 取在列表中与指定索引对应的行id
		// Returns the index itself, so an id is not tied to a particular PAYMENT.
		return position;
	}

	class PaymentAltViewHolder extends ItemHolder {
		private TextView nameView;
		private LinearLayout layoutView;
		private ImageView statusView;
	
	}
}
