/*
 * Lists the tracking steps in the order the list holds them, one sk_item_tracking row each with
 * the step's text and time, and only the first row's text is marked selected. The constructor's
 * list is used until setData swaps in another one and redraws.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * A package's tracking steps, newest first as the reply gives them: what happened and when.
 */
public class TrackingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExpressPackage.Track> tracks;

    public TrackingAdapter(Context context, ArrayList<ExpressPackage.Track> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    /** Shows another list of the same kind. */
    public void setData(ArrayList<ExpressPackage.Track> tracks) {
        // Only the reference is replaced; the old list is not read again.
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_tracking, parent, false);
        }
        ExpressPackage.Track track = tracks.get(position);
        ((TextView) convertView.findViewById(R.id.tv_track_context)).setText(track.getContext());
        ((TextView) convertView.findViewById(R.id.tv_track_time)).setText(track.getTime());
        // the newest step stands out
        convertView.findViewById(R.id.tv_track_context).setSelected(position == 0);
        return convertView;
    }
}
