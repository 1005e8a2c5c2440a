/*
 * Shows the shop's couriers as list rows. Each row loads the courier's avatar through the shared
 * image loader and fills in the text fields. An online marker appears only for couriers whose
 * status says so. The list passed in is read live, so it is changed in place and then refreshed.
 */
package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaff;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's couriers: avatar, name, mobile, and a mark on those at work now.
 */
public class ExpressStaffListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExpressStaff> staffList;

    public ExpressStaffListAdapter(Context context, ArrayList<ExpressStaff> staffList) {
        this.context = context;
        this.staffList = staffList;
    }

    /**
     * Typed access for click handlers, so they need not cast getItem; it throws on a position
     * outside the list.
     */
    public ExpressStaff getStaff(int position) {
        return staffList.get(position);
    }

    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {
        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_staff, null);
        }
        ExpressStaff staff = staffList.get(position);
        // The staff-avatar type is passed to the loader with the image address, which may be ""
        // when the reply had no avatar.
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_staff_avatar), staff.getAvatarImg(), ImageLoader2.TYPE_STAFF_AVATAR);
        ((TextView) convertView.findViewById(R.id.tv_staff_name)).setText(staff.getStaffName());
        ((TextView) convertView.findViewById(R.id.tv_staff_mobile)).setText(staff.getMobile());
        // The status must equal "online" exactly: "offline", "" or null hide the marker, and with
        // GONE the marker leaves no empty space in the row.
        convertView.findViewById(R.id.tv_staff_online).setVisibility("online".equals(staff.getOnlineStatus()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
