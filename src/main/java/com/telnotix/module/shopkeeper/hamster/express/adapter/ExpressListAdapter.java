/*
 * Binds express tasks to rows from sk_item_express_list through a ViewHolder stored in each row's
 * tag, so the six view lookups happen once per inflated row rather than on every bind. A row tap
 * passes the view and the position to the listener. The list, context and listener are protected,
 * so a subclass can read the same list and listener.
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
 * Rows of express tasks: slip number, state, where from and where to, fee and time. A tap on a
 * row goes to the listener with the row's position in the list.
 */
public class ExpressListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    /**
     * The caller's list by reference; getCount and getView read it on every pass.
     */
    protected ArrayList<EXPRESS_LIST> expressList;
    protected OnItemClickListener onItemClickListener;

    public ExpressListAdapter(Context context, ArrayList<EXPRESS_LIST> expressList) {
        this.context = context;
        this.expressList = expressList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return expressList.size();
    }

    /**
     * Returns EXPRESS_LIST instead of Object, so callers get the task without a cast.
     */
    @Override
    public EXPRESS_LIST getItem(int position) {
        return expressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder made and put in its tag; a recycled row gets its holder back
        // from the tag. Every row is inflated here, so the tag always holds a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(expressList.get(position));
        // A new handler on each bind captures the current position; reusing the old one would
        // report the row's former position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a row tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter, only to its row's views.
     */
    static class ViewHolder {
        TextView expressSn;
        TextView status;
        TextView fromAddress;
        TextView toAddress;
        TextView fee;
        TextView time;

        ViewHolder(View view) {
            expressSn = (TextView) view.findViewById(R.id.tv_item_express_sn);
            status = (TextView) view.findViewById(R.id.tv_item_express_status);
            fromAddress = (TextView) view.findViewById(R.id.tv_item_express_from);
            toAddress = (TextView) view.findViewById(R.id.tv_item_express_to);
            fee = (TextView) view.findViewById(R.id.tv_item_express_fee);
            time = (TextView) view.findViewById(R.id.tv_item_express_time);
        }

        /**
         * Sets all six fields on every bind, so a recycled row shows no leftover text. An empty
         * pickup time, for example, shows the add time in its place.
         */
        void bind(EXPRESS_LIST express) {
            expressSn.setText(express.getExpress_sn());
            status.setText(express.getLabel_express_status());
            fromAddress.setText(express.getExpress_from_address());
            toAddress.setText(express.getExpress_to_address());
            fee.setText(express.getFormated_shipping_fee());
            // The pickup time once there is one, else when the task was made.
            time.setText(express.getFormated_pickup_time().isEmpty() ? express.getFormat_add_time() : express.getFormated_pickup_time());
        }
    }
}
