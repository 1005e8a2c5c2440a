/*
 * Binds MessageItem notifications to rows that show a logo, a heading chosen from the message
 * type, the time, the title and the description, plus a divider whose visibility follows the read
 * status. getView inflates the row and caches its widgets in a NotificationViewHolder stored as
 * the view's tag, then rebinds every field for the position. A tap on the row layout passes the
 * view and the position to the listener set through setListener.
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

import com.telnotix.base.model.MessageItem;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 *
 * Description:通知列表适配器
 * 
 */
public class NotificationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MessageItem> notifications;
	private OnNotificationClickListener listener = null;

	public NotificationAdapter(Context context,
			ArrayList<MessageItem> notifications) {
		this.context = context;
		this.notifications = notifications;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder;
		// Fetched before the null check because every later step of the bind reads it.
		MessageItem notification = notifications.get(position);
		if (convertView == null) {
			holder = new NotificationViewHolder();
			convertView = inflater.inflate(R.layout.push_notifications_list, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.toutiao_shop_merchant_log);
			holder.typeText = (TextView) convertView.findViewById(R.id.notifications_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.notifications_time);
			holder.nameText = (TextView) convertView.findViewById(R.id.notifications_name);
			holder.idText = (TextView) convertView.findViewById(R.id.notifications_id);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.notifications_lin);
			holder.divider = convertView.findViewById(R.id.notifications_view);
			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}
		// The logo comes from the message's own image, loaded into the cached ImageView.
		ImageLoader2.getInstance(context).displayImage(holder.logo,notification.getImage());

		// Six type codes are mapped to headings: order shipped, top-up credited, refund to
		// balance, group-buy finished, pickup code issued and pickup completed. Any other type
		// leaves the text unchanged.
		if (notification.getType().equals("order_shipped")) {
			holder.typeText.setText("订单发货通知");
		} else if (notification.getType().equals("account_change")) {
			holder.typeText.setText("充值到账通知");
		} else if (notification.getType().equals("refund_arrived")) {
			holder.typeText.setText("退款到余额成功通知");
		} else if (notification.getType().equals("groupbuy_succeed")) {
			holder.typeText.setText("团购活动成功结束通知");
		} else if (notification.getType().equals("order_pickupcode")) {
			holder.typeText.setText("获得提货验证码通知");
		} else if (notification.getType().equals("order_pickup_succeed")) {
			holder.typeText.setText("提货成功通知");
		}
		// The divider shows only when the read status is not exactly "read"; for example, "unread"
		// makes it VISIBLE.
		if (notification.getReadStatus().equals("read")){
				holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Time, title and description are set as they come from the message, with no formatting
		// applied here.
		holder.timeText.setText(notification.getTime());
		holder.nameText.setText(notification.getTitle());
		holder.idText.setText(notification.getDescription());
		// Rebound on every call so that a recycled row reports its current position.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so it may be set after the rows are shown.
				if (NotificationAdapter.this.listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	class NotificationViewHolder {
		TextView typeText;
		TextView timeText;
		TextView nameText;
		TextView idText;
		ImageView logo;
		LinearLayout layout;
		View divider;
	}

	public void setListener(OnNotificationClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the tapped row view and its position in the notifications list.
	 */
	public interface OnNotificationClickListener {
		void onItemClick(View v, int position);
	}
}
