/*
 * Feeds a list of OrderCheckRecord to a list widget, one row per record showing pickup code,
 * status label, order number and formatted total, and passes row taps to an optional listener
 * along with the row's position. Rows are recycled: a fresh row is inflated, its ViewHolder is
 * bound through ButterKnife and stored as the view's tag, and a reused row takes its holder back
 * from that tag. The public records list is read directly on each call, so edits to it show on the
 * next redraw.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.shopkeeper.hamster.ordercheck.model.OrderCheckRecord;
import com.meltarix.android.youcheng.R;

import java.util.List;

public class OrderCheckRecordAdapter extends BaseAdapter{
	
	public List<OrderCheckRecord> records;
	private Context context;
	private LayoutInflater inflater;
	
	
	/**
	 * Stays null until setOnItemClickListener is called; taps before that are ignored by the null
	 * check in getView.
	 */
	private OnItemClickListener listener = null;
	
	
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public OrderCheckRecordAdapter(Context context, List<OrderCheckRecord> records) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.records = records;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}
	
	

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a record if the list is reordered.
		return position;
	}

	public OrderCheckRecord getRecord(int position) {
		return records.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			// A freshly inflated row is paired with its holder through setTag; the else branch
			// relies on every row made here carrying that tag.
			convertView = inflater.inflate(R.layout.sk_item_ordercheck_record, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderCheckRecord record = records.get(position);
		holder.tvOrdercheckCode.setText(record.getPickupCode());
		holder.tvOrdercheckStatus.setText(record.getLabelPickupStatus());
		holder.tvOrderSn.setText(record.getOrderSn());
		holder.tvOrderAccount.setText(record.getFormatedTotalFee());
		// A new click listener is set on every bind, so a recycled row reports its current
		// position and not the one it showed before.
		holder.llOrdercheckRecordItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClick(v, position);
				}
				
			}
		});

		return convertView;
	}
	
	
	static class ViewHolder {
		@BindView(R.id.tv_ordercheck_code)
		TextView tvOrdercheckCode;
		@BindView(R.id.tv_ordercheck_status)
		TextView tvOrdercheckStatus;
		@BindView(R.id.tv_order_sn)
		TextView tvOrderSn;
		@BindView(R.id.tv_order_account)
		TextView tvOrderAccount;
		@BindView(R.id.ll_ordercheck_record_item)
		LinearLayout llOrdercheckRecordItem;
	
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Passing null turns tap forwarding off again.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
		
	}

}
