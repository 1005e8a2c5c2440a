/*
 * Wraps a home header that shows a horizontal strip of new goods. initView inflates the layout
 * during the base constructor. addToListView and removeFromListView attach and detach it as a
 * ListView header, with headerAdded preventing removal of a header that was never added. setGoods
 * fills the strip, or hides its container when there is nothing to show.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.home.adapter.NewGoodsAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class NewGoodsSection extends HomeSection<SIMPLEGOODS>{
    private LinearLayout rootView;
    private RecyclerView recyclerView;
    private LinearLayout container;

    private boolean headerAdded;
    private NewGoodsAdapter adapter;

    public NewGoodsSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_new_goods, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rlv_new_goods);
        container = (LinearLayout) rootView.findViewById(R.id.ll_new_goods);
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
     * Null or empty input hides the container and keeps any earlier adapter. Otherwise each call
     * builds a new horizontal layout manager and a new adapter over the passed list, replacing
     * whatever was attached before.
     */
    public void setGoods(ArrayList<SIMPLEGOODS> items){
        if (items == null || items.size() == 0){
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new NewGoodsAdapter(activity, items);
        recyclerView.setAdapter(adapter);
    }
}
