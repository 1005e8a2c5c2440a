/*
 * Cart panel holding the cart item list, a promotions list, a select-all checkbox, a clear-cart
 * button and a selected-count label. init() must run after the children exist and the view has
 * FrameLayout params. It takes the Context as listener where it implements the interfaces, finds
 * the children, caps the item list height and sizes the panel. setShopGoodsCartListAdapter makes
 * this view the adapter's check and layout listener. Check events are then forwarded to the
 * Context, and layout changes come back as updateViewHeight, which resizes the panel.
 * updateViewTopMargin places the panel by isAppear.
 */
package com.telnotix.module.scanshopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.scanshopping.listener.CaptureCallback;
import com.telnotix.module.scanshopping.listener.CartItemListener;
import com.telnotix.module.shops.view.CartViewHeightListener;
import com.telnotix.module.scanshopping.adapter.NewShopGoodsCartListAdapter;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import ru.truba.touchgallery.R;

/**
 * 购物车View
 */

public class NewShopGoodsCartListView extends LinearLayout implements View.OnClickListener , CartItemListener , CartViewHeightListener {

    private ListView listView;
    private TextView selectedGoodsNumber;
    private LinearLayout clear_cart_btn;
    private ImageView checkbox;
    private ListView shop_active;
    Context mContext;

    /**
     * Both listeners stay null unless the Context implements the matching interface; calls through
     * them are skipped when null.
     */
    CaptureCallback cartNumberChangeListener;
    CartItemListener checkChangeListener;

    NewShopGoodsCartListAdapter mAdapter;

    /**
     * Stays 0, meaning no cap, until init computes it.
     */
    int listViewMaxHeight = 0;

    public NewShopGoodsCartListView(Context context) {
        this(context,null);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void init() {
        if(mContext instanceof CaptureCallback) {
            cartNumberChangeListener = (CaptureCallback)mContext;
        }

        if(mContext instanceof CartItemListener) {
            checkChangeListener = (CartItemListener)mContext;
        }

        checkbox = (ImageView) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(com.meltarix.android.youcheng.R.id.cart_list);
        clear_cart_btn = (LinearLayout) findViewById(com.meltarix.android.youcheng.R.id.clear_cart_btn);
        selectedGoodsNumber = (TextView) findViewById(com.meltarix.android.youcheng.R.id.cart_goods_number);
        shop_active = (ListView) findViewById(com.meltarix.android.youcheng.R.id.shop_active);

        // For example, on a 1920px screen at 3x density: 1920*3/5 = 1152, minus 70dp = 210, gives
        // a cap of 942px.
        listViewMaxHeight = DensityUtil.getScreenHeight(mContext)*3/5 - DensityUtil.dpToPx(mContext, 70);
        ListViewHeightHelper.adjustListViewHeight(listView,listViewMaxHeight);

        // The cast requires the parent to be a FrameLayout. The panel height is the item list
        // height, plus a fixed 70dp band, plus the promotions list height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.height = listView.getLayoutParams().height + DensityUtil.dpToPx(mContext, 70) + getActiveHeight();

        initOnClick();
    }

    private void initOnClick() {
        clear_cart_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing works only when the Context is a CaptureCallback. After the user
                // confirms, every rec id in the adapter is passed to deleteGoods, so an adapter
                // must already be set.
                if (cartNumberChangeListener != null) {

                    final MyDialog dialog = new MyDialog(mContext, "提示", "清空购物车中所有商品？");
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            cartNumberChangeListener.deleteGoods(mAdapter.getAllRecIds());
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnNoClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        });

        checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the select-all flag and push it to the adapter, which marks every item.
                if(isSelectedAll) {
                    isSelectedAll = false;
                } else {
                    isSelectedAll = true;
                }
                mAdapter.setAllSelected(isSelectedAll);
            }
        });
    }

    /**
     * Mirrors the adapter's all-selected state. It is synced when an adapter is set and flipped by
     * the checkbox.
     */
    boolean isSelectedAll = false;

    /**
     * Call after init, since this uses listView and checkbox found there. This view receives the
     * adapter's check and layout callbacks, while the delete listener is attached only if the
     * Context provides one.
     */
    public void setShopGoodsCartListAdapter(NewShopGoodsCartListAdapter adapter) {
        this.mAdapter = adapter;
        if(cartNumberChangeListener != null) {
            adapter.setListener(cartNumberChangeListener);
        }
        adapter.setCheckChangeListener(this);
        adapter.setLayoutListener(this);
        listView.setAdapter(adapter);
        if(adapter.isAllSelected()) {
            checkbox.setImageResource(com.meltarix.android.youcheng.R.drawable.selected);
            isSelectedAll = true;
        } else {
            checkbox.setImageResource(com.meltarix.android.youcheng.R.drawable.unselected);
            isSelectedAll = false;
        }
    }

    /**
     * The promotions list is sized to all its rows, with no cap.
     */
    public void setPromotionsAdapter(PromotionsAdapter adapter) {
        shop_active.setAdapter(adapter);
        ListViewHeightHelper.adjustListViewHeight(shop_active);
    }

    public void setCartListLayoutParams() {
        ListViewHeightHelper.adjustListViewHeight(listView,listViewMaxHeight);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 勾选，单条数据
     */
    @Override
    public void checkGoods(boolean isAllChecked, String recId) {
        if(checkChangeListener != null) {
            checkChangeListener.checkGoods(isAllChecked,recId);
        }
    }

    /**
     * 勾选全部
     */
    @Override
    public void checkAllGoods(boolean isAllChecked, ArrayList<String> recIds) {
        LogUtil.log("===2===");
        if(checkChangeListener != null) {
            checkChangeListener.checkAllGoods(isAllChecked,recIds);
        }
    }

    /**
     * The label is a prefix string, the count, then a suffix string.
     */
    public void setGoodsNumber (int selected){
        selectedGoodsNumber.setText(mContext.getResources().getString(com.meltarix.android.youcheng.R.string.shopcart_have_selected) + selected + mContext.getResources().getString(com.meltarix.android.youcheng.R.string.shopcart_have_selected2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches on the panel do not reach views behind
        // it.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * As a side effect, this resizes the promotions list before returning its new height.
     */
    public int getActiveHeight() {
        ListViewHeightHelper.adjustListViewHeight(shop_active);
        return shop_active.getLayoutParams().height;
    }

    public void getDelHeight() {
    }

    /**
     * Called through CartViewHeightListener when items change. It recomputes both list heights and
     * applies the new panel height.
     */
    @Override
    public void updateViewHeight() {
        ListViewHeightHelper.adjustListViewHeight(listView,listViewMaxHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.height = listView.getLayoutParams().height + DensityUtil.dpToPx(mContext, 70) + getActiveHeight();
        DebugLog.log("updateViewHeight  params.height " + params.height);
        // setLayoutParams makes the parent lay out again at the new height.
        this.setLayoutParams(params);
    }

    /**
     * Builds fresh params with the same height formula as updateViewHeight. When shown, for
     * example with screen 1920, status bar 60, height 900 and translationY 0, topMargin is 1920 -
     * 60 - 900 = 960, so the whole panel fits. When hidden, only a 48dp strip stays above the
     * bottom edge.
     */
    public void updateViewTopMargin() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.height = listView.getLayoutParams().height + DensityUtil.dpToPx(mContext, 70) + getActiveHeight();

        if(isAppear) {
            params.topMargin = DensityUtil.getScreenHeight(mContext) - DensityUtil.getStatusBarHeight(mContext)
                    - params.height
                    - (int)this.getTranslationY();
        } else {

            params.topMargin = DensityUtil.getScreenHeight(mContext) - DensityUtil.getStatusBarHeight(mContext)
                    - DensityUtil.dpToPx(mContext, 48)
                    - (int)this.getTranslationY();
        }

        DebugLog.log("params.getTranslationY "+this.getTranslationY());
        DebugLog.log("params.bottomMargin "+params.bottomMargin);
        DebugLog.log("params.topMargin "+params.topMargin);

        this.setLayoutParams(params);
    }

    /**
     * Set by the caller through setAppear; only updateViewTopMargin reads it.
     */
    boolean isAppear = false;

    public boolean isAppear() {
        return isAppear;
    }

    public void setAppear(boolean appear) {
        isAppear = appear;
    }
}
