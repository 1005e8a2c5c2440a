/*
 * Lists addresses from a caller-owned list and flags which one matches the address saved under
 * "location"/"address". The constructor sets every address's selected flag once. getView then only
 * reads that flag, so a later change of the saved address shows only if the flags are set again.
 * Row taps are forwarded with their position to a listener set from outside.
 */
package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shopper's saved addresses on the location screen: consignee and mobile, the place and its
 * details, a default tag, and a tick on the address in use (the one kept under
 * "location"/"address"), which is also marked selected. A tap on a row goes to the listener.
 */
public class LocationAdapter extends BaseAdapter {

    public interface OnAddressClickListener {
        void onAddressClick(View view, int position);
    }

    private Context context;
    /**
     * Held by reference; the selected flags written in the constructor change these caller-owned
     * objects.
     */
    private ArrayList<ADDRESS> addresses;
    private OnAddressClickListener listener;

    public LocationAdapter(Context context, ArrayList<ADDRESS> addresses) {
        this.context = context;
        this.addresses = addresses;
        Object saved = SharedPrefsUtils.getObject(context, "location", "address");
        for (ADDRESS address : addresses) {
            // Each address's flag is overwritten, so any earlier selection is cleared. A row is
            // ticked only when the saved object is an ADDRESS with a non-zero id equal to the
            // row's id. For example, a saved id of 0 ticks nothing, even if some address also has
            // id 0.
            address.setSelected(saved instanceof ADDRESS && ((ADDRESS) saved).getId() != 0
                    && ((ADDRESS) saved).getId() == address.getId());
        }
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public ADDRESS getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_address, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_location_consignee);
            holder.mobile = (TextView) convertView.findViewById(R.id.tv_location_mobile);
            holder.address = (TextView) convertView.findViewById(R.id.tv_location_address);
            holder.defaultTag = (TextView) convertView.findViewById(R.id.tv_location_default);
            holder.selected = (ImageView) convertView.findViewById(R.id.iv_location_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ADDRESS address = addresses.get(position);
        holder.name.setText(address.getConsignee());
        holder.mobile.setText(address.getMobile());
        // Address and its detail text are joined with no separator between them.
        holder.address.setText(address.getAddress() + address.getAddress_info());
        holder.defaultTag.setVisibility(address.getDefault_address() == 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are the selected one.
        holder.selected.setVisibility(address.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind because a recycled view would otherwise report
        // the position it was first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (listener != null) {
                    listener.onAddressClick(v, position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView mobile;
        TextView address;
        TextView defaultTag;
        ImageView selected;
    }
}
