/*
 * Binds invited team members to rows of team_list_item, showing each member's user name, formatted
 * registration time and avatar image.
 */
package com.telnotix.module.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.UserProfile;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 我的团队列表adapter: one invited user a row (avatar, name, when they signed up). The list is
 * kept by reference, so the loader's later changes show after notifyDataSetChanged().
 */
public class TeamAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserProfile> members;

    /**
     * The caller keeps ownership of members and must call notifyDataSetChanged() after changing
     * it. A null list would fail at the first getCount().
     */
    public TeamAdapter(Context context, ArrayList<UserProfile> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its three child views are
        // looked up once and cached in a TeamViewHolder tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new TeamViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.team_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.team_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.team_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.team_item_time);
            convertView.setTag(holder);
        } else {
            holder = (TeamViewHolder) convertView.getTag();
        }
        // Every bind sets all three views, so no text from the row's previous member is left
        // behind.
        UserProfile member = members.get(position);
        holder.name.setText(member.getUserName());
        holder.time.setText(member.getFormattedRegTime());
        ImageLoader2.getInstance(context).displayImage(holder.avatar, member.getAvatarImg());
        return convertView;
    }

    class TeamViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
    }
}
