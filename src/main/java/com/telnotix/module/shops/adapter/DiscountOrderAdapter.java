/*
 * Feeds a list view with one row per QUICKPAY entry, showing its title, its allowed weekly and
 * daily usage times, its excluded times and its validity period. getView inflates the row layout
 * only when no recycled view is given, caches the child widgets in a DiscountViewHolder stored as
 * the view's tag, and on every call rebinds text and visibility for the position. The constructor
 * stores the given list itself, and every position indexes straight into it.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.QUICKPAY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description:快捷支付的适配器
 * 
 */
public class DiscountOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;// 动态布局映射
	/**
	 * Read by getCount, getItem and getView, so it must not be null.
	 */
	private List<QUICKPAY> quickPays; // 快捷支付列表
	/**
	 * 列表项视图
	 */
	class DiscountViewHolder {
		private TextView titleText, weeklyText, startTimeText, dailyText;
		private ImageView selectIcon;
	}

	private DiscountOrderListener listener = null;

	/**
	 * 构造函数
	 */
	public DiscountOrderAdapter(Context context, ArrayList<QUICKPAY> quickPays) {
		this.context = context;
		this.quickPays = quickPays;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return quickPays.size();
	}

	@Override
	public Object getItem(int position) {
		return quickPays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountViewHolder holder;
		// A null convertView means there is no recycled row to reuse: inflate one and cache its
		// widgets. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new DiscountViewHolder();
			convertView = inflater.inflate(R.layout.discount_order_itme, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.dispatch_title);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.quickpay_item_select);
			holder.weeklyText = (TextView) convertView.findViewById(R.id.dispatch_limit_time_weekly);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.dispatch_start_time);
			holder.dailyText = (TextView) convertView.findViewById(R.id.dispatch_limit_time_daily);
			convertView.setTag(holder);
		} else {
			holder = (DiscountViewHolder) convertView.getTag();
		}

		holder.titleText.setText(quickPays.get(position).getTitle());
		// The weekly and daily limits both go into the weekly text, joined by a comma. The widget
		// held as dailyText shows the excluded times instead.
		holder.weeklyText.setText("使用时间："+quickPays.get(position).getLimit_time_weekly()+","+quickPays.get(position).getLimit_time_daily());
		holder.dailyText.setText("不可使用时间："+quickPays.get(position).getLimit_time_exclude());
		holder.startTimeText.setText("有效日期："+quickPays.get(position).getFormated_start_time()+"至"+quickPays.get(position).getFormated_end_time());
		// The excluded-time line is shown only when the value is non-empty and is not the literal
		// text "null". Both "" and "null" set it to GONE, so it takes no space.
		if(quickPays.get(position).getLimit_time_exclude().length()>0 &&
				!(quickPays.get(position).getLimit_time_exclude().equals("null"))
				){
			holder.dailyText.setVisibility(View.VISIBLE);
		}else{
			holder.dailyText.setVisibility(View.GONE);
		}
		// The weekly line follows the same rule. When the weekly value is hidden, the daily part
		// it carries is hidden too, even if that part is non-empty.
		if(quickPays.get(position).getLimit_time_weekly().length()>0 &&
				!quickPays.get(position).getLimit_time_weekly().equals("null")
				){
			holder.weeklyText.setVisibility(View.VISIBLE);
		}else{
			holder.weeklyText.setVisibility(View.GONE);
		}
		return convertView;
	}

	public interface DiscountOrderListener {

	}
}
