package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.module.shopkeeper.hamster.model.AlbumItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods' pictures in the sortable album grid (DragGridView): each cell shows its picture (as in
 * AlbumGridAdapter) and, when it is chosen, a check mark.
 */
public class PictureAdapter extends AlbumGridAdapter {

    public PictureAdapter(Context context, ArrayList<AlbumItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        AlbumItem item = (AlbumItem) getItem(position);
        convertView.findViewById(R.id.iv_album_check).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
