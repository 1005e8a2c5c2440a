/*
 * Feeds the brand list from the list handed to the constructor. Each getView sizes the row's two
 * halves: the name part fills the list's width, and the delete part, rightWidth pixels wide, sits
 * beyond it, out of view until the row is scrolled sideways. Taps on the small delete mark and on
 * the revealed button both call the same listener, which tells them apart by the view it receives.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.Brand;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The chosen brands in a sliding list (SwipeListView2): each row has the brand's name and a delete
 * mark; past its right edge lies the delete button, rightWidth wide, that the list slides into
 * view. Taps on the mark and on the button go to the listener.
 */
public class BrandAdapter extends BaseAdapter {

    public interface OnBrandActionListener {
        void onAction(View view, int position);
    }

    private Context context;
    private ArrayList<Brand> brands;
    private int rightWidth;
    private OnBrandActionListener listener;

    public BrandAdapter(Context context, ArrayList<Brand> brands, int rightWidth) {
        this.context = context;
        this.brands = brands;
        this.rightWidth = rightWidth;
    }

    public void setOnBrandActionListener(OnBrandActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_brand, parent, false);
        }
        // A recycled row may still be scrolled open from its last use. Scrolling it back to 0
        // shows the new brand closed.
        convertView.scrollTo(0, 0);
        View main = convertView.findViewById(R.id.ll_brands_item);
        // The main part takes the list's width. Before the list is laid out its width is 0, so the
        // screen width is used instead; for example, 1080 pixels on a display 1080 pixels wide.
        main.setLayoutParams(new LinearLayout.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        View delete = convertView.findViewById(R.id.ll_brands_delete);
        // The width is applied again on each bind, so the hidden part of every row, reused or new,
        // is exactly rightWidth wide.
        delete.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(brands.get(position).getBrandName());
        // A new listener is made on each bind and captures this call's position, so a reused row
        // reports the brand it shows now, not its old one.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onAction(v, position);
                }
            }
        };
        convertView.findViewById(R.id.iv_brands_del).setOnClickListener(click);
        delete.setOnClickListener(click);
        return convertView;
    }
}
