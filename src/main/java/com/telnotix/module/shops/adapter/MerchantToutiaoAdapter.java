/*
 * Shows merchant headline messages, where each adapter position holds a JSONArray of messages
 * grouped into one row. getView parses that array into MessageItem objects in the shared items
 * field, then picks a layout. One item fills a single card with image, title, description and
 * time. Two or more show the first as a header and up to eight of the following items in a nested
 * list driven by a fresh MerchantSubItemAdapter. No items hides both layouts. The image size comes
 * from the screen through getScreenSize, and taps on the single card or the header logo reach the
 * listener with the row position.
 */
package com.telnotix.module.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.MessageItem;
import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.SelectableRoundedImageView;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * Description:商家头条消息列表适配器
 */
public class MerchantToutiaoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Refilled on each getView call, so its contents belong only to the row bound most recently.
	 */
	public ArrayList<MessageItem> items = new ArrayList<>();
	/**
	 * Holds the nested-list entries of the last row bound in list mode.
	 */
	public ArrayList<MessageItem> subItems = new ArrayList<>();
	public ArrayList<MessageItem> extraItems = new ArrayList<>();
	/**
	 * One JSONArray per row, and its size is the row count.
	 */
	private ArrayList<JSONArray> data;
	private OnMerchantClickListener listener = null;
	private MerchantSubItemAdapter subAdapter;

	public MerchantToutiaoAdapter(Context context, ArrayList<JSONArray> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MerchantViewHolder holder;
		if (convertView == null) {
			holder = new MerchantViewHolder();
			convertView = inflater.inflate(R.layout.push_merchant_toutiao_list, null);

			holder.logo = (SelectableRoundedImageView) convertView.findViewById(R.id.toutiao_shop_merchant_log);
			holder.title = (TextView) convertView.findViewById(R.id.toutiao_shop_merchant_title);
			holder.description = (TextView) convertView.findViewById(R.id.toutiao_shop_merchant_description);
			holder.timeText = (TextView) convertView.findViewById(R.id.mechant_text_time);
			holder.itemOne = (LinearLayout) convertView.findViewById(R.id.push_merchant_itmeOne);

			holder.logoTwo = (SelectableRoundedImageView) convertView.findViewById(R.id.toutiao_shop_merchant_log_two);
			holder.list = (MyListView) convertView.findViewById(R.id.toutiao_shop_merchant_mylist);
			holder.titleTwo = (TextView) convertView.findViewById(R.id.toutiao_shop_merchant_titleTwo);
			holder.itemTwo = (LinearLayout) convertView.findViewById(R.id.push_merchant_itmeTwo);
			holder.logoTwoLayout = (LinearLayout) convertView.findViewById(R.id.toutiao_shop_merchant_log_two_lin);

			holder.imageContainer = (FrameLayout) convertView.findViewById(R.id.toutiao_shop_imge2);
			holder.logoLayout = (LinearLayout) convertView.findViewById(R.id.toutiao_shop_merchant_log_lin);
			convertView.setTag(holder);
		} else {
			holder = (MerchantViewHolder) convertView.getTag();
		}


		// Cleared before parsing so that items from an earlier row don't mix into this one.
		this.items.clear();
		JSONArray jsonArray = data.get(position);
		LogUtil.log("===push_merchant_toutiao=010=" + data.size());
		LogUtil.log("===push_merchant_toutiao=020=" + jsonArray.length());
		// An element whose parsing throws JSONException is skipped after its stack trace is
		// printed, so items can end up shorter than the array.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				MessageItem messageItem = MessageItem.fromJson(jsonArray.optJSONObject(i));
				items.add(messageItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogUtil.log("===push_merchant_toutiao=030=" + items.size());
		// 图片区域宽度为屏幕短边减去边距，高宽比为 5:9
		ViewGroup.LayoutParams params = holder.imageContainer.getLayoutParams();
		params.width=getScreenSize()-55;
		// For example, a shorter screen side of 1080 gives a width of 1025 and a height of
		// (int)(5.0*1025/9.0) = 569.
		params.height = (int) (5.0 * params.width / 9.0);
		holder.imageContainer.setLayoutParams(params);
		// The logo gets the same params object, so it takes the container's size.
		holder.logo.setLayoutParams(params);
		LogUtil.log("===push_merchant_toutiao=030=" + items.size());
		// Exactly one item uses the single card. A larger count goes to the list layout, which
		// reads items.get(0) and so needs at least one parsed item.
		if (items.size() == 1) {
			holder.itemTwo.setVisibility(View.GONE);
			holder.itemOne.setVisibility(View.VISIBLE);

			ImageLoader2.getInstance(context).displayImage(holder.logo, items.get(0).getImage());
			holder.title.setText(items.get(0).getTitle());
			holder.description.setText(items.get(0).getDescription());
			holder.timeText.setText(items.get(0).getFormattedSendTime());

			holder.itemOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		} else if (!items.isEmpty()) {
			holder.itemTwo.setVisibility(View.VISIBLE);
			holder.itemOne.setVisibility(View.GONE);
			holder.timeText.setText(items.get(0).getFormattedSendTime());
			ImageLoader2.getInstance(context).displayImage(holder.logoTwo, items.get(0).getImage());
			holder.titleTwo.setText(items.get(0).getTitle());
			// subItems is rebuilt as a new list for each row, so each sub-adapter keeps its own instance.
			subItems = new ArrayList<>();
			// Index 0 is the header, so the loop starts at 1. The i < 9 check keeps items 1
			// through 8, which is at most eight rows; for example, 12 items give 8 sub-items.
			for (int i = 1; i < items.size(); i++) {
				if (i < 9) {
					subItems.add(items.get(i));
				}
			}
			// A new sub-adapter is built on every bind, and the subAdapter field keeps only the
			// latest one.
			subAdapter = new MerchantSubItemAdapter(context, subItems);
			holder.list.setAdapter(subAdapter);
		} else {
			holder.itemOne.setVisibility(View.GONE);
			holder.itemTwo.setVisibility(View.GONE);
		}

		// This replaces the listener set in the single-card branch, so a tap on itemOne reaches
		// the outer listener whenever one is set.
		holder.itemOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MerchantToutiaoAdapter.this.listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		// The header logo area reports the same row position as the single card.
		holder.logoTwoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MerchantToutiaoAdapter.this.listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	class MerchantViewHolder {
		FrameLayout imageContainer;
		SelectableRoundedImageView logo;
		SelectableRoundedImageView logoTwo;
		TextView title;
		TextView description;
		LinearLayout itemOne;
		LinearLayout itemTwo;
		LinearLayout logoTwoLayout;
		LinearLayout logoLayout;
		TextView timeText;
		MyListView list;
		TextView titleTwo;
	}

	public void setListener(OnMerchantClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the shorter of the display's width and height in pixels, so the sizing comes out the
	 * same in portrait and in landscape. The context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public int getScreenSize() {
		return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
	}

	/**
	 * Receives the tapped view and the row position, which indexes the data list.
	 */
	public interface OnMerchantClickListener {
		void onItemClick(View v, int position);
	}
}
