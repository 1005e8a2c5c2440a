/*
 * Shows favours as rows of a type label and a name. The public constructor uses the goods detail
 * active-item layout, while a subclass can pass its own layout together with the ids of its two
 * text views. getView inflates a row only when none is recycled and looks both views up by those
 * ids in each row.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.FAVOUR;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * A shop's favours (discount activities): the kind's label and the favour's name.
 */
public class FavourAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FAVOUR> favours;

    /**
     * Fixed at construction; typeId and nameId must name TextViews inside the layout given by
     * layoutId.
     */
    private final int layoutId;
    private final int typeId;
    private final int nameId;

    public FavourAdapter(Context context, ArrayList<FAVOUR> favours) {
        this(context, favours, R.layout.item_goods_detail_active, R.id.name, android.support.design.R.id.content);
    }

    /** The same rows in another layout (its label and name views). */
    protected FavourAdapter(Context context, ArrayList<FAVOUR> favours, int layoutId, int typeId, int nameId) {
        this.context = context;
        this.favours = favours;
        this.layoutId = layoutId;
        this.typeId = typeId;
        this.nameId = nameId;
    }

    @Override
    public int getCount() {
        return favours.size();
    }

    @Override
    public Object getItem(int position) {
        return favours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, so only the two texts are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        FAVOUR favour = favours.get(position);
        ((TextView) convertView.findViewById(typeId)).setText(favour.getType_label());
        ((TextView) convertView.findViewById(nameId)).setText(favour.getName());
        return convertView;
    }
}
