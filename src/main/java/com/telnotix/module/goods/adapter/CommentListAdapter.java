/*
 * Shows comments in a list, one row per comment: getView reuses a recycled row when it is already
 * a GoodsCommetView and otherwise inflates the comment item layout, then binds the comment at that
 * position into it. The adapter reads the list it was given, so changes made to that list show
 * after notifyDataSetChanged.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnotix.base.request.CommentHelper;
import com.telnotix.module.goods.view.GoodsCommetView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Comments of a goods or a shop, one GoodsCommetView a row. The list is the loader's own.
 */
public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CommentHelper.Comment> comments;

    public CommentListAdapter(Context context, ArrayList<CommentHelper.Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCommetView view;
        // The instanceof test is also false for a null convertView, so a missing row or one of
        // another type is inflated anew.
        if (convertView instanceof GoodsCommetView) {
            view = (GoodsCommetView) convertView;
        } else {
            // The cast needs the root view of goods_comment_item_new to be a GoodsCommetView.
            view = (GoodsCommetView) LayoutInflater.from(context).inflate(R.layout.goods_comment_item_new, parent, false);
        }
        view.bindData(comments.get(position));
        return view;
    }
}
