/*
 * Rows of deliveries waiting for a courier, built on ExpressListAdapter, which supplies the
 * context, the list, getItem and the item-click listener. Each getView binds the delivery through
 * a ViewHolder kept in the row's tag. It sets the action button's text and points the row, the
 * route button and the action button at one listener. That listener passes the tapped view and the
 * position on, so the screen tells the three apart by view id.
 */
package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Rows of tasks waiting for a courier, each with a "route" button and an action button (assign
 * a courier here). The listener gets the tapped view, so it tells the buttons (tv_send_watch_route,
 * tv_express_dispatch) from the row.
 */
public class ExpressWaitSignListAdapter extends ExpressListAdapter {

    /**
     * A string resource id for the action button. Subclasses pick it through the protected
     * constructor, and the public constructor uses the assign label.
     */
    private final int actionText;

    public ExpressWaitSignListAdapter(Context context, ArrayList<EXPRESS_LIST> expressList) {
        this(context, expressList, R.string.sk_dispatch_express);
    }

    protected ExpressWaitSignListAdapter(Context context, ArrayList<EXPRESS_LIST> expressList, int actionText) {
        super(context, expressList);
        this.actionText = actionText;
    }

    public EXPRESS_LIST getExpress(int position) {
        // The same object getItem returns, under a name the screens use.
        return getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built only when a row is first inflated. Recycled rows take it back from
        // the tag, so every row must be inflated here for the tag to be a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_wait_assign, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(expressList.get(position));
        // These two are found on every bind, not kept in the holder, because their text and
        // listeners are set again for each position.
        TextView route = (TextView) convertView.findViewById(R.id.tv_send_watch_route);
        TextView action = (TextView) convertView.findViewById(R.id.tv_express_dispatch);
        action.setText(actionText);
        // A new listener on every bind captures this call's position. Recycled rows are bound
        // again here, so a listener never reports the position the row showed before.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        };
        convertView.setOnClickListener(click);
        route.setOnClickListener(click);
        action.setOnClickListener(click);
        return convertView;
    }
}
