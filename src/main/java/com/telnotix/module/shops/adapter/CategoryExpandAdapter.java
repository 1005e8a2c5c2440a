/*
 * Feeds an expandable list with the entries of list as groups and each entry's children as the
 * rows under it, drawing any entry whose isChoose flag is set as selected. Every count and view
 * call reads list afresh, and the adapter never sets a flag itself. So the screen that re-marks
 * entries or changes the list must call notifyDataSetChanged before the column redraws.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.base.model.CATEGORY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop page's category column: top categories as groups, their sub-categories as children.
 * The chosen group and child (CATEGORY.isChoose) are drawn highlighted. The screen reads and marks
 * the categories through list.
 */
public class CategoryExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so changes the caller makes to this list are what the next count and bind
     * calls see.
     */
    public ArrayList<CATEGORY> list;
    private final Context context;

    public CategoryExpandAdapter(ArrayList<CATEGORY> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<CATEGORY> children = list.get(groupPosition).getChildren();
        // A group whose children are null counts as having none, so it shows no rows. For example,
        // a top category with a null child list reports 0 here rather than failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. A child id repeats across groups (every group's first child
        // gets 0), and hasStableIds returning false tells the list not to rely on ids across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is only inflated when the list offers no recycled one; otherwise the old row is
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_category_group, parent, false);
        }
        CATEGORY category = list.get(groupPosition);
        TextView name = (TextView) convertView.findViewById(R.id.category_group_name);
        name.setText(category.getName());
        // The selected state, the mark's visibility and the background are all set on every bind,
        // chosen or not, so a recycled row never keeps another group's highlight. INVISIBLE keeps
        // the mark's space in the layout while hidden.
        name.setSelected(category.isChoose());
        convertView.findViewById(R.id.category_group_mark).setVisibility(category.isChoose() ? View.VISIBLE : View.INVISIBLE);
        convertView.setBackgroundColor(context.getResources().getColor(category.isChoose() ? android.R.color.white : R.color.shop_category_bg));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_category_child, parent, false);
        }
        // Child rows show their choice only through the text's selected state; they get no mark or
        // background change.
        CATEGORY child = list.get(groupPosition).getChildren().get(childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.category_child_name);
        name.setText(child.getName());
        name.setSelected(child.isChoose());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows to its child-click listener.
        return true;
    }
}
