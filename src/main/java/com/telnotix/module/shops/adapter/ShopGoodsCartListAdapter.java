/*
 * Backs a list of cart goods for one shop by rendering each GOODS_LIST entry into a recycled row.
 * It mirrors check-box changes into the entries' is_checked strings and forwards quantity changes,
 * deletions and whole-list check toggles to listeners set from outside. Quantity edits never
 * change the list here; they go to the GoodsCartNumberChangeListener keyed by the item's rec_id,
 * and the list only changes when the caller updates the entries and refreshes. Every
 * notifyDataSetChanged also asks the height listener to resize the cart view. setCheckListener
 * must be called before checkAll, which calls the listener unconditionally.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.NumberInputDialog;
import com.telnotix.module.goods.GoodsCartNumberChangeListener;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.fragment.GoodsCheckChangeListener;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.view.CartViewHeightListener;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺商品购物车列表适配器
 */

public class ShopGoodsCartListAdapter extends BaseAdapter {
    private Context context;
    /**
     * These are the entries that are shown. The same objects are indexed by rec_id in goodsMap,
     * but only at construction, so entries added to this list later are not in the map.
     */
    public ArrayList<GOODS_LIST> goodsList;
    public HashMap<String, GOODS_LIST> goodsMap = new HashMap<>();
    private Callback2 callback = null;
    /**
     * 15 dp is converted to pixels once, at construction, for the current screen density.
     */
    private final int marginPx;
    GOODS_LIST currentGoods;
    GoodsCheckChangeListener checkListener;
    GoodsCartNumberChangeListener cartOperator;
    /**
     * Must be non-null, since getView and the count click handler call equals on it.
     */
    private String shopMode;            //为"0"时展示全部信息，否则隐藏店铺商品区域
    /**
     * Holds the holder of the row most recently bound by getView. increaseNumber and
     * decreaseNumber read its goods_number text only for logging.
     */
    ViewHolder holder;
    private EditText numberEdit;
    View dialogView;
    /**
     * The login id is reread from shared preferences on every getView. An empty value means signed
     * out, which sends add and confirm actions to the login screen.
     */
    String uid;
    CartViewHeightListener heightListener;    //购物车View高度变化监听

    /**
     * Keys goodsMap by rec_id. With duplicate rec_ids, the later entry replaces the earlier one in
     * the map while both stay in goodsList. A null or empty list leaves the map empty.
     */
    public ShopGoodsCartListAdapter(Context context, ArrayList<GOODS_LIST> datas, String shopMode) {
        this.context = context;
        int margin = 15;
        marginPx = DensityUtil.dip2px(context, margin);
        this.goodsList = datas;
        if (datas != null && datas.size() > 0) {
            for (GOODS_LIST goods : datas) {
                goodsMap.put(goods.getRec_id(), goods);
            }
        }
        this.shopMode = shopMode;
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
        // Rows are recycled: a new row is inflated and its holder attached as the tag only when no
        // old view is offered. Otherwise the tag's holder is reused, so every visibility, text and
        // listener below must be reset on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_cart_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        uid = SharedPrefsUtils.getString(context, "userInfo", "uid");
        if (TextUtils.isEmpty(uid)) {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        } else {
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        }
        //商品的实体
        currentGoods = goodsList.get(position);

        // The click reads the entry by position when tapped, not currentGoods, because
        // currentGoods is overwritten each time another row is bound.
        holder.disable_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageToast(context, goodsList.get(position).getDisabled_label()).show();
            }
        });


        //商品是否异常的状态显示
        DebugLog.log("goods.is_disabed  " + currentGoods.getIs_disabled());
        if (currentGoods.getIs_disabled() == 1) {
            holder.disable_view.setVisibility(View.VISIBLE);
            holder.disable_label.setVisibility(View.VISIBLE);
            holder.disable_label.setText(currentGoods.getDisabled_label());
        } else {
            holder.disable_view.setVisibility(View.GONE);
            holder.disable_label.setVisibility(View.GONE);
            holder.disable_label.setText("");
        }
        // This runs after the login check and overrides it. For example, a signed-out user whose
        // item has goods_number 3 still sees the minus button and count, while a count of 0 hides
        // both even when signed in.
        if (currentGoods.getGoods_number() > 0) {
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        } else {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        }
        if (shopMode.equals("0")) {
            holder.shop_goods_lin.setVisibility(View.VISIBLE);
        } else {
            holder.shop_goods_lin.setVisibility(View.GONE);
        }

        // Hides the divider under the last row only. For example, with 4 items only position 3
        // loses its line, and a single-item list shows no line.
        if (goodsList.size() == 1 || position == goodsList.size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        // Passes null to the image loader when the entry has no image object.
        ImageLoader2.getInstance().displayImage(holder.goods_image, currentGoods.getImg() != null ? currentGoods.getImg().getThumb() : null);
        holder.name.setText(currentGoods.getGoods_name());
        holder.spec.setText(currentGoods.getAttr());
        holder.goods_price.setText(NumberUtils.formatPrice(currentGoods.getGoods_price()));
        holder.goods_number.setText("" + currentGoods.getGoods_number());
        // The old listener is cleared before setChecked, so restoring a recycled row's state does
        // not fire the previous row's listener and rewrite that entry's is_checked.
        holder.item_check.setOnCheckedChangeListener(null);
        // Only "1" checks the box; "0" and any other value leave it unchecked.
        if (currentGoods.getIs_checked().equals("1")) {
            holder.item_check.setChecked(true);
        } else if (currentGoods.getIs_checked().equals("0")) {
            holder.item_check.setChecked(false);
        } else {
            holder.item_check.setChecked(false);
        }

        // If no check listener is set, the box toggles on screen but the entry's is_checked is not
        // updated.
        holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (null != checkListener) {
                    //更新goodsList中该商品的选中状态
                    if (b)
                        goodsList.get(position).setIs_checked("1");
                    else
                        goodsList.get(position).setIs_checked("0");
                    // The list is refreshed, and resized through the height listener, before
                    // checkGoods reports the new state and rec_id. The listener therefore sees the
                    // entry already updated.
                    ShopGoodsCartListAdapter.this.notifyDataSetChanged();
                    checkListener.checkGoods(b, goodsList.get(position).getRec_id());
                }
            }
        });
        holder.goods_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + goodsList.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        holder.goods_edit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseNumber(position);
            }
        });
        holder.goods_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseNumber(position);
            }
        });

        if (dialogView != null)
            numberEdit.setText("" + currentGoods.getGoods_number());

        holder.goods_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual quantity entry is offered only when shopMode is "0"; in any other mode,
                // tapping the count does nothing.
                if (shopMode.equals("0")) {
                    final NumberInputDialog number_dialog = new NumberInputDialog(context, "" + goodsList.get(position).getGoods_number());
                    number_dialog.show();
                    number_dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            number_dialog.dismiss();
                        }
                    });
                    number_dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // uid is read when confirm is tapped, so it holds the value from the
                            // most recent getView call rather than the value when this row was
                            // bound.
                            if (TextUtils.isEmpty(uid)) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                // A number of 0 or less leaves the dialog open and sends nothing.
                                // A positive number is sent to updateGoodsNumber with the item's
                                // rec_id.
                                if (number_dialog.getNumber() > 0) {
                                    cartOperator.updateGoodsNumber("" + goodsList.get(position).getRec_id(), number_dialog.getNumber());
                                    number_dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Asks the cart operator to set the item's quantity to one more than its current goods_number;
     * for example, 2 becomes 3. The list itself is not changed here. Nothing happens without an
     * operator or when the current count is 0 or less, and a signed-out user is sent to login
     * instead.
     */
    private void increaseNumber(int position) {
        if (null != cartOperator) {
            if (TextUtils.isEmpty(uid)) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                LogUtil.debug("===number=0=" + goodsList.get(position).getGoods_number() + "==" + holder.goods_number.getText().toString());
                int number = goodsList.get(position).getGoods_number();
                if (number > 0) {
                    cartOperator.updateGoodsNumber("" + goodsList.get(position).getRec_id(), ++number);
                }
            }
        }
    }

    /**
     * Unlike increaseNumber, this method has no login check. A count above 1 is lowered by one, so
     * 3 becomes 2. A count of exactly 1 deletes the item by rec_id instead of setting it to 0, and
     * a count of 0 or less does nothing.
     */
    private void decreaseNumber(int position) {
        if (null != cartOperator) {
            LogUtil.debug("===number=1=" + goodsList.get(position).getGoods_number() + "==" + holder.goods_number.getText().toString());
            int number = goodsList.get(position).getGoods_number();
            if (number > 1) {
                cartOperator.updateGoodsNumber("" + goodsList.get(position).getRec_id(), --number);
            } else if (number == 1) {
                cartOperator.deleteGoods("" + goodsList.get(position).getRec_id());
            }
        }
    }

    /**
     * The field names and ids must match those that the ViewHolder view binder fills in bind and
     * nulls in unbind.
     */
    static class ViewHolder {
        @BindView(R.id.goods_item)
        View goods_item;
        @BindView(R.id.goods_image)
        ImageView goods_image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.spec)
        TextView spec;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.goods_edit_delete)
        ImageView goods_edit_delete;
        @BindView(R.id.goods_edit_add)
        ImageView goods_edit_add;
        @BindView(R.id.goods_number)
        TextView goods_number;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.item_check)
        CheckBox item_check;
        @BindView(R.id.disable_view)
        View disable_view;
        @BindView(R.id.disable_label)
        TextView disable_label;
        @BindView(R.id.shop_goods_lin)
        FrameLayout shop_goods_lin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface Callback2 {
    }

    public void setCartOperator(GoodsCartNumberChangeListener cartOperator) {
        this.cartOperator = cartOperator;
    }

    /**
     * 是否全部选中
     */
    public boolean isAllChecked() {
        // Returns true for an empty list, since no entry is unchecked. Any value other than "1"
        // counts as unchecked.
        for (GOODS_LIST goodsEntity : goodsList) {
            if (!goodsEntity.getIs_checked().equals("1"))
                return false;
        }
        return true;
    }

    /**
     * 遍历来获取选中的商品数
     */
    public int getCheckedCount() {
        // Sums quantities, not rows. For example, checked entries with goods_number 2 and 3 plus
        // an unchecked one with 5 give 5.
        int checkedCount = 0;
        if (null != goodsList && goodsList.size() > 0) {
            for (GOODS_LIST goodsEntity : goodsList) {
                if (goodsEntity.getIs_checked().equals("1"))
                    checkedCount += goodsEntity.getGoods_number();
            }
        }
        return checkedCount;
    }

    /**
     * 全部选中或全部取消
     */
    public void checkAll(boolean setAllChecked) {
        // Sets every entry's flag first, then reports every rec_id to the check listener,
        // including those whose flag did not change, and refreshes last.
        for (int i = 0; i < goodsList.size(); i++) {
            if (setAllChecked)
                goodsList.get(i).setIs_checked("1");
            else
                goodsList.get(i).setIs_checked("0");
        }
        ArrayList<String> tempList = new ArrayList<>();
        for (GOODS_LIST goodsEntity : goodsList) {
            tempList.add("" + goodsEntity.getRec_id());
        }
        checkListener.checkAllGoods(setAllChecked, tempList);
        this.notifyDataSetChanged();
    }

    public void setCheckListener(GoodsCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Returns rec ids in list order, with duplicates kept.
     */
    public ArrayList<String> getRecIds() {
        ArrayList<String> recIds = new ArrayList<>();
        for (GOODS_LIST goodsEntity : goodsList) {
            recIds.add(goodsEntity.getRec_id());
        }
        return recIds;
    }

    public void setHeightListener(CartViewHeightListener listener) {
        this.heightListener = listener;
    }

    /**
     * Every refresh, including those from checkAll and the check-box listener, also tells the
     * height listener to resize the cart view after the adapter's observers are notified.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (null != heightListener) {
            heightListener.updateViewHeight();
        }
    }
}
