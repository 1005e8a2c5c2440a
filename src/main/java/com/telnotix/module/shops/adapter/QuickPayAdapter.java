/*
 * Binds QUICKPAY entries to selectable rows. Each row shows a title and, for the "two" source
 * type, either a discount amount or a not-usable note, together with a selected or unselected
 * icon. getView caches the row widgets in a QuickPayViewHolder kept as the view's tag and rebinds
 * them for each position, hiding the bottom line on the last row. The constructor stores the given
 * list and type, and getView reads both on every call.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.QUICKPAY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷支付的适配器
 */
public class QuickPayAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;// 动态布局映射
	private List<QUICKPAY> quickPays; // 快捷支付列表
	private QuickPayListener listener = null;
	// 来源类型
	private String type;

	/**
	 * 列表项视图
	 */
	class QuickPayViewHolder {
		private TextView titleText, noQuickText, noQuickMoneyText;
		private ImageView selectIcon;
		private View bottomLine;
		private LinearLayout favourLayout;
	}

	/**
	 * 构造函数
	 */
	public QuickPayAdapter(Context context, ArrayList<QUICKPAY> quickPays, String type) {
		this.context = context;
		this.quickPays = quickPays;
		this.type = type;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuickPayViewHolder holder;
		if (convertView == null) {
			holder = new QuickPayViewHolder();
			convertView = inflater.inflate(R.layout.quick_list_adapter, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.favour_name);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.favour_item_select);
			holder.favourLayout = (LinearLayout) convertView.findViewById(R.id.favour_lin);
			holder.noQuickText = (TextView) convertView.findViewById(R.id.no_quick);
			holder.noQuickMoneyText = (TextView) convertView.findViewById(R.id.no_quick_money);
			convertView.setTag(holder);
		} else {
			holder = (QuickPayViewHolder) convertView.getTag();
		}

		holder.titleText.setText(quickPays.get(position).getTitle());
		// For example, with 3 entries only position 2 hides the line.
		if (quickPays.size() - 1 == position) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		// Only the "two" type touches the discount and selection widgets. Any other type sets just
		// the title and the bottom line.
		if (type.equals("two")) {
			// When is_allow_use equals "1", the discount is shown with a minus sign in front. Any
			// other value shows the not-usable note instead.
			if (quickPays.get(position).getIs_allow_use().equals("1")) {
				holder.noQuickText.setVisibility(View.GONE);
				holder.noQuickMoneyText.setText("-" + quickPays.get(position).getFormated_discount());
				holder.noQuickMoneyText.setVisibility(View.VISIBLE);
			} else {
				holder.noQuickText.setVisibility(View.VISIBLE);
				holder.noQuickMoneyText.setVisibility(View.GONE);
			}

			// Selection is applied second and overrides the amount's visibility. For example, an
			// entry that is allowed but not selected ends with the amount set to GONE.
			if (quickPays.get(position).getIsEen()) {
				holder.selectIcon.setImageResource(R.drawable.selected);
				holder.noQuickMoneyText.setVisibility(View.VISIBLE);
			} else {
				holder.selectIcon.setImageResource(R.drawable.unselected);
				holder.noQuickMoneyText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public interface QuickPayListener {

	}
}
