/*
 * Wraps a home header that shows adsense groups in an embedded MyListView backed by
 * AdsenseGroupAdapter, reusing the home_event layout. initView inflates it during the base
 * constructor. headerAdded guards attaching and detaching it as a ListView header. setEvents fills
 * the list, or hides the section when it is empty.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.base.model.ADSENSE_GROUP;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.home.adapter.AdsenseGroupAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class EventSection extends HomeSection<ADSENSE_GROUP> {
    private LinearLayout rootView;
    private MyListView listView;
    private AdsenseGroupAdapter adapter;

    private LinearLayout container;

    private boolean headerAdded;

    public EventSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_event, null);
        container = (LinearLayout) rootView.findViewById(R.id.event_item);
        listView = (MyListView) rootView.findViewById(R.id.lv_event);
    }

    public void addToListView(ListView listView){
        listView.addHeaderView(rootView);
        headerAdded = true;
    }

    public void removeFromListView(ListView listView){
        if (headerAdded) {
            listView.removeHeaderView(rootView);
            headerAdded = false;
        }
    }

    /**
     * Null or empty input hides the container and leaves items unchanged. The first non-empty call
     * creates and attaches the adapter over the list given then; each later non-empty call reuses
     * that adapter and only notifies it to redraw.
     */
    public void setEvents(ArrayList<ADSENSE_GROUP> items){
        if (items == null || items.size() <= 0){
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        this.items = items;
        if (adapter == null){
            adapter = new AdsenseGroupAdapter(activity, this.items);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
