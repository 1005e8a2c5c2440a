/*
 * Shows a courier's delivery records as list rows, one row per record in the list passed in. Each
 * row is inflated once and reused when the list hands back a recycled row. The adapter reads the
 * caller's list on every call, so the owner changes that list in place and then refreshes the list
 * view.
 */
package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * One courier's delivery record: order number, state, destination and when he took it.
 */
public class ExpressRecordListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's own list, held by reference, so the row count and the rows follow its contents
     * at that moment.
     */
    private ArrayList<EXPRESS_LIST> records;

    public ExpressRecordListAdapter(Context context, ArrayList<EXPRESS_LIST> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated without a parent, so the list does not apply the root
            // element's layout_ attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_record, null);
        }
        EXPRESS_LIST record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_order_sn)).setText(record.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.tv_record_status)).setText(record.getLabel_express_status());
        ((TextView) convertView.findViewById(R.id.tv_record_address)).setText(record.getExpress_to_address());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getFormat_receive_time());
        return convertView;
    }
}
