/*
 * Binds a list of ShippingInfo shipments to rows that show the shipping status, a logo and a name
 * taken from the shipment's goods, a time and the shipping number. getView inflates and caches the
 * row widgets in an ExpressViewHolder kept as the view's tag, then rebinds every field for the
 * position. A tap on the row's LinearLayout is passed, with its position, to the listener given
 * through setListener, if one is set at the moment of the tap.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.ShippingInfo;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 *
 * Description:快递列表适配器
 *
 * ClassName: ExpressAdapter <br/>
 */
public class ExpressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ShippingInfo> expresses;
	private OnExpressClickListener listener = null;
	/**
	 * Fetched from the context once in the constructor and used for the shipping-number label.
	 */
	public Resources resources;

	public ExpressAdapter(Context context, ArrayList<ShippingInfo> expresses) {
		this.context = context;
		this.expresses = expresses;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return expresses.size();
	}

	@Override
	public Object getItem(int position) {
		return expresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExpressViewHolder holder;
		ShippingInfo shippingInfo = expresses.get(position);
		if (convertView == null) {
			holder = new ExpressViewHolder();
			convertView = inflater.inflate(R.layout.push_express_list, null);
			holder.typeText = (TextView) convertView.findViewById(R.id.express_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.express_time);
			holder.nameText = (TextView) convertView.findViewById(R.id.express_name);
			holder.idText = (TextView) convertView.findViewById(R.id.express_id);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.express_lin);
			holder.divider=convertView.findViewById(R.id.express_view);
			holder.logo = (ImageView) convertView.findViewById(R.id.express_log);
			convertView.setTag(holder);
		} else {
			holder = (ExpressViewHolder) convertView.getTag();
		}
		holder.typeText.setText(shippingInfo.getLabelShippingStatus());
		// Only the first goods item supplies the logo and the name, so each shipment needs at
		// least one goods item.
		ImageLoader2.getInstance(context).displayImage(holder.logo, shippingInfo.getGoodsItems().get(0).getImg().getSmall());
		// Prefers the time of the latest express log. When there is no log, the formatted sign
		// time is shown instead.
		if (shippingInfo.getLatestExpressLog() != null) {
			LogUtil.log("===express_time=0=" + shippingInfo.getLatestExpressLog().getTime());
			holder.timeText.setText(shippingInfo.getLatestExpressLog().getTime());
		} else {
			LogUtil.log("===express_time=01=");
			holder.timeText.setText(shippingInfo.getSignTimeFormated());
		}
		holder.nameText.setText(shippingInfo.getGoodsItems().get(0).getName());
		// The label string is joined directly to the number, with no separator added here.
		holder.idText.setText(resources.getString(R.string.order_shpping_id) + shippingInfo.getShippingNumber());
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the tap happens, so setListener may be called after
				// rows are already shown.
				if (ExpressAdapter.this.listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	class ExpressViewHolder {
		TextView typeText;
		TextView timeText;
		TextView nameText;
		TextView idText;
		ImageView logo;
		LinearLayout layout;
		View divider;
	}

	public void setListener(OnExpressClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The caller receives the tapped view and the row position, which indexes the list passed to
	 * the constructor.
	 */
	public interface OnExpressClickListener {
		void onItemClick(View v, int position);
	}
}
