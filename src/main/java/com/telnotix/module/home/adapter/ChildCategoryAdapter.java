/*
 * Binds the child categories of the chosen category to rows from item_category_child, each with a
 * picture and a name. The adapter holds its own list of children, so the caller swaps or refills
 * that list when the chosen parent changes. A tap starts ShopsListActivity for the tapped child.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.CATEGORY;
import com.telnotix.module.shops.ShopsListActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Right column of the category browser: one row per child of the chosen category, with its
 * picture and name. Tapping a row opens the shop list of that category.
 */
public class ChildCategoryAdapter extends BaseAdapter {
    /**
     * Any Context works for inflating and starting; the slide transition needs an Activity.
     */
    private Context context;
    private ArrayList<CATEGORY> children;

    public ChildCategoryAdapter(Context context, ArrayList<CATEGORY> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_child, parent, false);
            holder = new ViewHolder();
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_child_item);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_child_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CATEGORY category = children.get(position);
        holder.name.setText(category.getName());
        // Resetting to the placeholder stops a recycled row from showing the previous child's
        // picture while the new one loads.
        holder.image.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(category.getImage(), holder.image);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as a top-level category without children in SearchFragment.
                Intent intent = new Intent(context, ShopsListActivity.class);
                // The id goes as a String, built by appending an empty string; ShopsListActivity
                // reads category_id in that form.
                intent.putExtra("category_id", category.getId() + "");
                context.startActivity(intent);
                // With a non-Activity context the screen opens without the slide animation.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout item;
        ImageView image;
        TextView name;
    }
}
