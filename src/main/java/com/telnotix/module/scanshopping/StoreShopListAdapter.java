/*
 * Binds a list of SellerDetail to rows showing logo, name, notice and distance, and looks up each
 * row's views again on every bind. A tap reports the clicked view and its position to the listener
 * set through setOnItemClickListener, and does nothing while none is set. The list is kept by
 * reference, so edits made by the caller show after notifyDataSetChanged.
 */
package com.telnotix.module.scanshopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.SellerDetail;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The stores to shop in by scanning: logo, name, address notice and distance. A tap goes to the
 * screen's OnItemClickListener with the row's position.
 */
public class StoreShopListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<SellerDetail> sellers;
    private OnItemClickListener listener;

    public StoreShopListAdapter(Context context, ArrayList<SellerDetail> sellers) {
        this.context = context;
        this.sellers = sellers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Typed access to the same item that getItem returns as an Object.
     */
    public SellerDetail getSeller(int position) {
        return sellers.get(position);
    }

    @Override
    public int getCount() {
        return sellers.size();
    }

    @Override
    public Object getItem(int position) {
        return getSeller(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_shop, parent, false);
        }
        SellerDetail seller = sellers.get(position);
        ImageLoader2.getInstance().displayImage((ImageView) convertView.findViewById(R.id.store_logo), seller.getSellerLogo());
        ((TextView) convertView.findViewById(R.id.store_name)).setText(seller.getSellerName());
        ((TextView) convertView.findViewById(R.id.store_notice)).setText(seller.getSellerNotice());
        ((TextView) convertView.findViewById(R.id.store_distance)).setText(seller.getDistance());
        // A new listener is set on every bind, so a recycled view reports the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
