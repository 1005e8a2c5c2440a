/*
 * Lists the couriers on duty for an assign screen. Each row shows the avatar, name and mobile, a
 * line giving the open-delivery count and, when known, the distance, and a check mark. The mark
 * reflects the selected flag that ExpressStaffSelection sets on these same objects, so picking a
 * courier takes a select call followed by a refresh of this adapter.
 */
package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Couriers at work who can take a delivery: avatar, name, mobile, how many deliveries they have
 * open and how far they are from the pickup, with a check mark on the one picked.
 */
public class ExpressStaffOnlineAdapter extends BaseAdapter {

    private Context context;
    /**
     * Usually ExpressStaffSelection.staffList, which is refilled in place, so this reference stays
     * valid across updates.
     */
    private ArrayList<ExpressStaffInfo> staffList;

    public ExpressStaffOnlineAdapter(Context context, ArrayList<ExpressStaffInfo> staffList) {
        this.context = context;
        this.staffList = staffList;
    }

    public ExpressStaffInfo getStaff(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_staff_online, null);
        }
        ExpressStaffInfo staff = staffList.get(position);
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_staff_avatar), staff.getAvatarImg(), ImageLoader2.TYPE_STAFF_AVATAR);
        ((TextView) convertView.findViewById(R.id.tv_staff_name)).setText(staff.getStaffName());
        ((TextView) convertView.findViewById(R.id.tv_staff_mobile)).setText(staff.getMobile());
        // The count replaces the "#replace#" placeholder in the string resource. For example, 3
        // open deliveries puts "3" where the placeholder stood.
        String tasks = context.getString(R.string.sk_express_staff_unfinished).replace("#replace#", String.valueOf(staff.getUnfinishedCount()));
        // fromJson turns an absent distance into "", so the distance part is left out for such a
        // courier. Otherwise it is joined after two spaces, with "1.2km" replacing that string's
        // own placeholder.
        if (!staff.getDistance().isEmpty()) {
            tasks = tasks + "  " + context.getString(R.string.sk_express_staff_distance).replace("#replace#", staff.getDistance());
        }
        ((TextView) convertView.findViewById(R.id.tv_staff_tasks)).setText(tasks);
        ((ImageView) convertView.findViewById(R.id.iv_staff_check)).setImageResource(staff.isSelected() ? R.drawable.sk_express_staff_checked : R.drawable.sk_express_staff_unchecked);
        return convertView;
    }
}
