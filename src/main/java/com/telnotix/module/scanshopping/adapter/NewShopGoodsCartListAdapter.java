/*
 * Binds the cart lines of type GOODS_LIST. A line counts as checked only when Is_checked is "1". A
 * check change is written into the line itself, then reported through CartItemListener. The - and
 * + buttons do not change the number here; they ask CaptureCallback for a new count or a delete.
 * The shown number therefore changes only once the host updates the list and refreshes. Every
 * notifyDataSetChanged also asks CartViewHeightListener to update the panel height.
 */
package com.telnotix.module.scanshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.module.scanshopping.listener.CaptureCallback;
import com.telnotix.module.scanshopping.listener.CartItemListener;
import com.telnotix.module.shops.view.CartViewHeightListener;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The lines of the scan-shopping cart of one store: picture, name, attributes, price, a check box
 * and -/+ buttons. Changes go to the host through CaptureCallback (number, delete) and
 * CartItemListener (checks); the panel is told to fit its height whenever the rows change.
 */
public class NewShopGoodsCartListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GOODS_LIST> goodsList;
    /**
     * Receives number changes and deletes; while it is null, the - and + buttons do nothing.
     */
    private CaptureCallback listener;
    private CartItemListener checkChangeListener;
    private CartViewHeightListener layoutListener;

    public NewShopGoodsCartListAdapter(Context context, ArrayList<GOODS_LIST> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setListener(CaptureCallback listener) {
        this.listener = listener;
    }

    public void setCheckChangeListener(CartItemListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setLayoutListener(CartViewHeightListener layoutListener) {
        this.layoutListener = layoutListener;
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_cart_list, parent, false);
        }
        final GOODS_LIST goods = goodsList.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.goods_image);
        // A line without img passes a null URL to ImageLoader2.
        ImageLoader2.getInstance().displayImage(image, goods.getImg() != null ? goods.getImg().getThumb() : null);
        ((TextView) view.findViewById(R.id.name)).setText(goods.getGoods_name());
        ((TextView) view.findViewById(R.id.spec)).setText(goods.getAttr());
        ((TextView) view.findViewById(R.id.goods_price)).setText(NumberUtils.formatPrice(goods.getGoods_price()));
        ((TextView) view.findViewById(R.id.goods_number)).setText("" + goods.getGoods_number());
        // The divider is hidden only under the last row.
        view.findViewById(R.id.bottom_line).setVisibility(position == goodsList.size() - 1 ? View.GONE : View.VISIBLE);

        CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
        // The old listener is removed before setChecked. Otherwise, binding a recycled box to this
        // line's state would fire the previous line's listener and report a change the user never
        // made.
        check.setOnCheckedChangeListener(null);
        check.setChecked("1".equals(goods.getIs_checked()));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                goods.setIs_checked(checked ? "1" : "0");
                // The refresh also triggers the height update, and the host is then told the
                // line's rec id.
                notifyDataSetChanged();
                if (checkChangeListener != null) {
                    checkChangeListener.checkGoods(checked, goods.getRec_id());
                }
            }
        });
        view.findViewById(R.id.goods_edit_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Example: a count of 2 asks for changeGoodsNumber(recId, 3); the displayed
                    // count is left for the host to update.
                    listener.changeGoodsNumber(goods.getRec_id(), goods.getGoods_number() + 1);
                }
            }
        });
        // One less; the last one takes the line out of the cart.
        view.findViewById(R.id.goods_edit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Example: a count of 2 asks for 1. A count of 1, or anything lower, asks for the
                // line to be deleted.
                if (goods.getGoods_number() > 1) {
                    listener.changeGoodsNumber(goods.getRec_id(), goods.getGoods_number() - 1);
                } else {
                    listener.deleteGood(goods.getRec_id());
                }
            }
        });
        return view;
    }

    /** The number of goods on checked lines. */
    public int getGoodsNumber() {
        int number = 0;
        for (GOODS_LIST goods : goodsList) {
            if ("1".equals(goods.getIs_checked())) {
                // Example: checked lines of 2 and 3 plus an unchecked line of 5 give 5.
                number += goods.getGoods_number();
            }
        }
        return number;
    }

    /**
     * Rec ids of every line, checked or not, in list order.
     */
    public ArrayList<String> getAllRecIds() {
        ArrayList<String> recIds = new ArrayList<>();
        for (GOODS_LIST goods : goodsList) {
            recIds.add(goods.getRec_id());
        }
        return recIds;
    }

    /** Whether every line is checked (an empty cart counts as all checked). */
    public boolean isAllSelected() {
        for (GOODS_LIST goods : goodsList) {
            if (!"1".equals(goods.getIs_checked())) {
                return false;
            }
        }
        return true;
    }

    /** Checks or unchecks every line and tells the host with all rec ids. */
    public void setAllSelected(boolean selected) {
        for (GOODS_LIST goods : goodsList) {
            goods.setIs_checked(selected ? "1" : "0");
        }
        if (checkChangeListener != null) {
            // The host is told before the refresh, and it receives all ids, even for lines that
            // were already in that state.
            checkChangeListener.checkAllGoods(selected, getAllRecIds());
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh, including those caused by check changes and setAllSelected, ends with a
        // height update.
        super.notifyDataSetChanged();
        if (layoutListener != null) {
            layoutListener.updateViewHeight();
        }
    }
}
