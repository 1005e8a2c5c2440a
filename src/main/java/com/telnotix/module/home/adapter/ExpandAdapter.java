/*
 * Shows shop information articles as one line of text per row from item_mine_expand.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.ArticleItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Shop information entries of the mine page, one title per row.
 */
public class ExpandAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ArticleItem> articles;

    public ExpandAdapter(Activity activity, ArrayList<ArticleItem> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters here, ids come from the articles themselves, not from
        // positions.
        return articles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a holder, the title view is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_expand, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_expand_title);
        ArticleItem article = articles.get(position);
        // The short title fits the row better; the full title stands in when there is none.
        String text = article.getShortTitle();
        // A null or empty short title falls back to the full title.
        if (text == null || text.length() == 0) {
            text = article.getTitle();
        }
        title.setText(text);
        return convertView;
    }
}
