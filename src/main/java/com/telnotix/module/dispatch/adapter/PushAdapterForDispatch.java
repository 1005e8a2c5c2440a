/*
 * Lists notifications with time, title, content and an unread marker that is visible only while
 * the item is unread. A tap sets the item read in the shared list and redraws through
 * notifyDataSetChanged. If the adapter's context implements ExpressEventListener, the tap also
 * passes it the item's type, position, id and link id; otherwise the tap only marks the item read.
 */
package com.telnotix.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.dispatch.model.DispatchInfo;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The courier's notifications. A tap marks the row read and hands its type, message id and the
 * task it names to the screen, which must implement ExpressEventListener.
 */
public class PushAdapterForDispatch extends BaseAdapter {

    public interface ExpressEventListener {
        /**
         * position is the row's index in the adapter's list at the time it was bound.
         */
        void onExpressEvent(String express_type, int position, String messageId, String expressId);
    }

    private Context context;
    private ArrayList<DispatchInfo> items;

    public PushAdapterForDispatch(Context context, ArrayList<DispatchInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dispatch_item_push, parent, false);
        }
        final DispatchInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_push_time)).setText(info.getTime());
        ((TextView) convertView.findViewById(R.id.tv_push_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_push_content)).setText(info.getContent());
        // Visibility is set both ways on every bind, since a recycled row may still show the
        // marker of another item.
        convertView.findViewById(R.id.iv_push_unread).setVisibility(info.isRead() ? View.GONE : View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changed on the shared DispatchInfo before the listener runs, so the list owner
                // sees the item as read.
                info.setRead(true);
                // Redraws at once so the unread marker hides without waiting for a reload.
                notifyDataSetChanged();
                if (context instanceof ExpressEventListener) {
                    ((ExpressEventListener) context).onExpressEvent(info.getType(), position, info.getId(), info.getLinkId());
                }
            }
        });
        return convertView;
    }
}
