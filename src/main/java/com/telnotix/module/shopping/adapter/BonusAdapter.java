/*
 * Lists the bonuses offered at checkout and keeps the chosen one, if any, as a row position in
 * selectedPosition, with -1 for none. A bonus is usable when the goods price given to the
 * constructor is at least its request_amount. Unusable rows are disabled, hide their check mark
 * and ignore taps. Tapping a usable row selects it, or clears the choice if it is already
 * selected. The listener is then told, and every row is redrawn so that only one mark shows.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.BONUS;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 结算时可选的红包。商品金额达到红包的使用门槛才能选；点一次选中，再点取消，只能选一个。
 */
public class BonusAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BONUS> bonuses;
	private LayoutInflater inflater;
	/**
	 * Set only in the constructor, so isUsable compares against this value for the adapter's whole
	 * life.
	 */
	private float goodsPrice;
	/**
	 * Starting choice comes from the caller; -1, or any value that matches no row, means nothing
	 * is selected.
	 */
	private int selectedPosition;
	private OnBonusSelectedListener listener;

	public interface OnBonusSelectedListener {
		void onBonusSelected(View v, int position, BONUS bonus, boolean isSelected);
	}

	public BonusAdapter(Context context, ArrayList<BONUS> bonuses, float goodsPrice, int selectedPosition) {
		this.context = context;
		this.bonuses = bonuses;
		this.goodsPrice = goodsPrice;
		this.selectedPosition = selectedPosition;
		this.inflater = LayoutInflater.from(context);
	}

	public void setListener(OnBonusSelectedListener listener) {
		this.listener = listener;
	}

	/** 商品金额达到红包的使用门槛 */
	public boolean isUsable(BONUS bonus) {
		// request_amount is parsed with NumberUtils.toFloat; e.g. a goods price of 88.0 against
		// "100" gives false, against "80" gives true, and equal amounts count as usable.
		return goodsPrice >= NumberUtils.toFloat(bonus.getRequest_amount());
	}

	@Override
	public int getCount() {
		return bonuses.size();
	}

	@Override
	public Object getItem(int position) {
		return bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_checkout_bonus, null);
		}
		final BONUS bonus = bonuses.get(position);
		TextView moneyView = (TextView) convertView.findViewById(R.id.checkout_bonus_money);
		TextView nameView = (TextView) convertView.findViewById(R.id.checkout_bonus_name);
		TextView ruleView = (TextView) convertView.findViewById(R.id.checkout_bonus_rule);
		TextView dateView = (TextView) convertView.findViewById(R.id.checkout_bonus_date);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.checkout_bonus_check);

		moneyView.setText(bonus.getFormatted_bonus_amount());
		nameView.setText(bonus.getType_name());
		ruleView.setText(context.getString(R.string.checkout_bonus_rule, bonus.getFormatted_request_amount()));
		dateView.setText(bonus.getFormatted_start_date() + " - " + bonus.getFormatted_end_date());
		final boolean usable = isUsable(bonus);
		convertView.setEnabled(usable);
		moneyView.setEnabled(usable);
		// The mark follows selectedPosition, not any flag stored on BONUS.
		checkView.setBackgroundResource(position == selectedPosition ? R.drawable.selected : R.drawable.unselected);
		// INVISIBLE rather than GONE keeps the mark's space, so usable and unusable rows line up.
		checkView.setVisibility(usable ? View.VISIBLE : View.INVISIBLE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!usable) {
					return;
				}
				// Example: with row 2 selected, tapping row 2 gives select false and
				// selectedPosition -1; tapping row 4 gives select true and selectedPosition 4,
				// replacing 2.
				boolean select = selectedPosition != position;
				selectedPosition = select ? position : -1;
				if (listener != null) {
					listener.onBonusSelected(v, position, bonus, select);
				}
				// Every row is redrawn because the row selected before must lose its mark too.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
