/*
 * Supplies a list of PAYMENT options to an AdapterView, one payment_item row per option, showing
 * its name and a selected or unselected status image. The constructor reads a saved PAYMENT once
 * and keeps only its pay code. getView compares each row's pay code with that value, so the mark
 * shows what was saved when the adapter was built. Rows are recycled through a holder stored in
 * the view's tag.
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

public class PaymentAdapter extends BaseAdapter {
	private Context context;
	private List<PAYMENT> payments;
	private LayoutInflater inflater;
	private String selectedPayCode;

	public PaymentAdapter(Context context, List<PAYMENT> payments) {
		this.context = context;
		// The caller's list is kept as is, so getCount and getView see any later change to it.
		this.payments = payments;
		this.inflater = LayoutInflater.from(context);

		// A null result leaves selectedPayCode null, and then no row is drawn as selected.
		PAYMENT payment = (PAYMENT) SharedPrefsUtils.getObject(context,
				"payment", "payment");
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
		PaymentViewHolder holder = null;
		// With no view to recycle, a row is inflated and its children are cached in a holder tag,
		// so reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.payment_item, null);
			holder = new PaymentViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.payment_item_name);
			holder.layoutView = (LinearLayout) convertView.findViewById(R.id.payment_item_layout);
			holder.statusView = (ImageView) convertView.findViewById(R.id.payment_status);
			holder.middleLineView = convertView.findViewById(R.id.payment_item_middel_line);
			holder.bottomLineView = convertView.findViewById(R.id.payment_item_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		holder.nameView.setText(payments.get(position).getPay_name());
		// Both branches set the image because a recycled row still shows the previous row's state.
		// Example: saved code "cod" with rows "bank" and "cod" marks only row 1.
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
		// The position serves as the id, so ids shift when the list is reordered.
		return position;
	}

	class PaymentViewHolder extends ItemHolder {
		private TextView nameView;
		private LinearLayout layoutView;
		private ImageView statusView;
	
	}
}
