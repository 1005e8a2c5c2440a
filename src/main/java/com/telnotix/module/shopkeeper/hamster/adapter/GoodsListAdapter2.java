/*
 * Feeds the goods list from goodsList, a public list the owning screen can change directly.
 * getView fills the name, price, stock and picture, then shows either the "more" button or the
 * check area, depending on mode and showMore. The public mode field is read on every bind, so a
 * screen switches between browsing and editing by changing it and calling notifyDataSetChanged.
 * The three tap targets share one listener, which tells them apart by the view.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shopkeeper's goods list. In mode 1 each row shows its "more" button; in mode 2 (editing)
 * a check box instead, that shows whether the goods is chosen. Taps on the picture/name part, the
 * "more" button and the check box go to the listener with the row's position.
 */
public class GoodsListAdapter2 extends BaseAdapter {

    public interface OnItemActionListener {
        void onItemAction(View v, int position);
    }

    private Context context;
    /**
     * Public, so the owner can add, remove or replace rows. getCount and getView read it each time
     * they are called.
     */
    public ArrayList<GOODS> goodsList;
    /** 1: browsing, 2: editing (rows can be chosen) */
    public int mode;
    /**
     * When false, the "more" button stays hidden even while browsing.
     */
    private boolean showMore;
    private OnItemActionListener listener;

    public GoodsListAdapter2(Context context, ArrayList<GOODS> goodsList, int mode, boolean showMore) {
        this.context = context;
        this.goodsList = goodsList;
        this.mode = mode;
        this.showMore = showMore;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_goods_list, parent, false);
        }
        GOODS goods = goodsList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(goods.getFormated_shop_price());
        ((TextView) convertView.findViewById(R.id.tv_goods_stock)).setText(String.valueOf(goods.getGoods_number()));
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_goods_img), goods.getImg());

        View more = convertView.findViewById(R.id.iv_goodslist_more);
        View check = convertView.findViewById(R.id.goodslist_check_item);
        ImageView checkIcon = (ImageView) convertView.findViewById(R.id.iv_goodslist_check);
        // Any mode other than 2 counts as browsing.
        boolean editing = mode == 2;
        // The possible cases: editing hides "more" and shows the check area; browsing with
        // showMore shows "more" and hides the check area; browsing without showMore hides both.
        more.setVisibility(!editing && showMore ? View.VISIBLE : View.GONE);
        check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // The icon is set even while the check area is hidden, so it is already correct when the
        // mode switches to editing.
        checkIcon.setImageResource(goods.isChoose() ? R.drawable.sk_goods_cb_checked : R.drawable.sk_goods_cb_unchecked);

        // Made on each bind so that it captures this row's position rather than a recycled row's
        // old one.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, position);
                }
            }
        };
        more.setOnClickListener(click);
        check.setOnClickListener(click);
        convertView.findViewById(R.id.goods_item_left).setOnClickListener(click);
        return convertView;
    }
}
