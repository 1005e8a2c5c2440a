/*
 * Backs a list with an order's action records. getCount and getItem read straight from the list
 * handed to the constructor, and getView fills one row per ACTION with its user, resulting order
 * state, note and time. The adapter keeps the caller's list itself, so changes to that list appear
 * after notifyDataSetChanged.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.ACTION;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * An order's action log: who acted, the order state it left, the note and the time.
 */
public class ActionLogAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ACTION> actions;

    public ActionLogAdapter(Context context, ArrayList<ACTION> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All four text fields are set again below, so nothing
        // from the record it showed before remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_action_log, parent, false);
        }
        ACTION action = actions.get(position);
        ((TextView) convertView.findViewById(R.id.tv_action_user)).setText(action.getAction_user());
        ((TextView) convertView.findViewById(R.id.tv_action_status)).setText(action.getOrder_status());
        ((TextView) convertView.findViewById(R.id.tv_action_note)).setText(action.getAction_note());
        ((TextView) convertView.findViewById(R.id.tv_action_time)).setText(action.getLog_time());
        return convertView;
    }
}
