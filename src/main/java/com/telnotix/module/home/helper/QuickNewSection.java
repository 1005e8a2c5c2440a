/*
 * Home section for shortcut links. It inflates a layout holding a grid of LinkItem shortcuts and
 * two top separator lines. It can be attached to a ListView as a header and shows or hides the
 * grid block based on the data it receives. addHeader and removeHeader track headerAdded, so a
 * removal only happens after an add.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.base.model.LinkItem;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.home.adapter.QuickNewAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class QuickNewSection extends HomeSection<LinkItem>{

    //头部布局
    private FrameLayout rootLayout;
    private MyGridView gridView;
    private LinearLayout showLayout;
    private View topLine,topLineTwo;

    private boolean headerAdded;

    private QuickNewAdapter adapter;


    public QuickNewSection(Activity activity){
        super(activity);
    }

    @Override
    protected void initView(){
        super.initView();
        // Inflated with no parent because the ListView lays it out once it is added as a header.
        rootLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.quick_new_item, null);
        showLayout = (LinearLayout) rootLayout.findViewById(R.id.quick_showview);
        gridView = (MyGridView) rootLayout.findViewById(R.id.quick_gradview);
        topLine = rootLayout.findViewById(R.id.home_topline_view);
        topLineTwo = rootLayout.findViewById(R.id.home_topline_view_two);
    }

    public void addHeader(ListView list){
        list.addHeaderView(rootLayout);
        headerAdded = true;
    }

    public void removeHeader(ListView list){
        if (headerAdded) {
            // Calling removeHeader before addHeader does nothing, because headerAdded is still
            // false.
            list.removeHeaderView(rootLayout);
            headerAdded = false;
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden lines take no space.
     */
    public void setTopLinesVisible(boolean visible){
        if (visible) {
            topLine.setVisibility(View.VISIBLE);
            topLineTwo.setVisibility(View.VISIBLE);
        }else{
            topLine.setVisibility(View.GONE);
            topLineTwo.setVisibility(View.GONE);
        }
    }

    public void setData(ArrayList<LinkItem> shortcuts){
        // A null or empty list hides the whole shortcut block instead of showing an empty grid.
        if(shortcuts != null && shortcuts.size() != 0){
            showLayout.setVisibility(View.VISIBLE);
            // The adapter is built once with the first list. Later calls only notify it and do not
            // pass the new list, so changes show only when the caller edits that first list
            // object.
            if(adapter == null){
                adapter = new QuickNewAdapter(activity , shortcuts);
                gridView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

        }else{
            showLayout.setVisibility(View.GONE);
        }
    }
}
