package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnotix.module.shopkeeper.hamster.model.AlbumItem;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods' pictures in the sortable album grid (DragGridView): each cell shows its picture and,
 * when it is chosen, a check mark.
 */
public class PictureAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AlbumItem> items;

    public PictureAdapter(Context context, ArrayList<AlbumItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_album, parent, false);
        }
        AlbumItem item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_album_img);
        if (item.getBitmap() != null) {
            image.setImageBitmap(item.getBitmap());
        } else {
            ImageLoader2.getInstance(context).displayImage(image, item.getThumb());
        }
        convertView.findViewById(R.id.iv_album_check).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
