/*
 * Feeds a customer's address list. getView fills the name and mobile, joins the address parts into
 * one line, and routes taps on the whole row and on its edit area to one listener with the row's
 * position. getAddress lets the listener fetch the ADDRESS behind that position. The listener
 * tells a row tap from an edit tap by the view it receives.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.ADDRESS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * A customer's addresses to pick an order's consignee from: name, mobile, the address in full and
 * an edit button. Taps on the row and on the edit button go to the listener.
 */
public class CustomerAddressListAdapter extends BaseAdapter {

    public interface OnAddressItemClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private ArrayList<ADDRESS> addresses;
    private OnAddressItemClickListener listener;

    public CustomerAddressListAdapter(Context context, ArrayList<ADDRESS> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener listener) {
        this.listener = listener;
    }

    public ADDRESS getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_customer_address, parent, false);
        }
        ADDRESS a = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.tv_consignee_name)).setText(a.getConsignee());
        ((TextView) convertView.findViewById(R.id.tv_consignee_phone)).setText(a.getMobile());
        // Parts are joined in the order province, city, district, street, detail, with no
        // separator. Null parts are skipped: for example, province "A", city null and district "B"
        // give "AB". Empty strings add nothing.
        StringBuilder full = new StringBuilder();
        for (String part : new String[]{a.getProvince_name(), a.getCity_name(), a.getDistrict_name(), a.getStreet_name(), a.getAddress()}) {
            if (part != null) {
                full.append(part);
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_consignee_address)).setText(full.toString());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Nothing happens until a listener is set.
                    listener.onItemClick(v, position);
                }
            }
        };
        // The edit area sits inside the row and has its own click listener, so it takes its own
        // taps; the row's listener gets taps anywhere else.
        convertView.setOnClickListener(click);
        convertView.findViewById(R.id.ll_edit_address).setOnClickListener(click);
        return convertView;
    }
}
