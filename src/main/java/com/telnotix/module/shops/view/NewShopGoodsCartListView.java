/*
 * A shop cart panel holding the cart lines, a promotions list, a select-all checkbox, a clear
 * button and a selected-count label, placed inside a FrameLayout. init must run first: it binds
 * the child views, takes the cart and check listeners from the Context when it implements them,
 * and computes the height cap. setShopGoodsCartListAdapter then connects an adapter, which sends
 * checks back through checkGoods and checkAllGoods and asks for resizing through updateViewHeight.
 * updateViewTopMargin places the panel as a 48 dp strip or at full height according to isAppear.
 */
package com.telnotix.module.shops.view;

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
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.adapter.ShopGoodsCartListAdapter;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.goods.fragment.GoodsCheckChangeListener;
import com.telnotix.module.goods.GoodsCartNumberChangeListener;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import ru.truba.touchgallery.R;

public class NewShopGoodsCartListView extends LinearLayout implements View.OnClickListener, GoodsCheckChangeListener, CartViewHeightListener {

    private ListView listView;
    private TextView selectedGoodsNumber;
    private ImageView checkbox;
    private LinearLayout clear_cart_btn;
    private ListView shop_active;


    /**
     * Null when the Context does not implement the interface; the clear button then does nothing.
     */
    GoodsCartNumberChangeListener cartNumberChangeListener;
    GoodsCheckChangeListener checkChangeListener;
    ShopGoodsCartListAdapter mAdapter;

    /**
     * Cap for the cart list height in pixels; zero until init runs.
     */
    int listViewMaxHeight = 0;
    /**
     * Mirrors whether the adapter has every line checked; the checkbox toggles it.
     */
    boolean isSelectedAll = false;
    Context mContext;
    /**
     * Read by updateViewTopMargin to choose between full height and the 48 dp strip.
     */
    boolean isAppear = false;

    public NewShopGoodsCartListView(Context context) {
        this(context, null);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    /**
     * Requires the layout to be inflated and this view to carry FrameLayout.LayoutParams, because
     * getLayoutParams is cast.
     */
    public void init() {
        if (mContext instanceof GoodsCartNumberChangeListener){
            cartNumberChangeListener = (GoodsCartNumberChangeListener) mContext;
        }
        if (mContext instanceof GoodsCheckChangeListener){
            checkChangeListener = (GoodsCheckChangeListener) mContext;
        }

        checkbox = (ImageView) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(com.meltarix.android.youcheng.R.id.cart_list);
        clear_cart_btn = (LinearLayout) findViewById(com.meltarix.android.youcheng.R.id.clear_cart_btn);
        selectedGoodsNumber = (TextView) findViewById(com.meltarix.android.youcheng.R.id.cart_goods_number);
        shop_active = (ListView) findViewById(com.meltarix.android.youcheng.R.id.shop_active);


        //重置ListView的最大高度（购物车列表）
        listViewMaxHeight = DensityUtil.getScreenHeight(mContext)*3/5- DensityUtil.dipToPx(mContext, 70);
        // Example of the cap above: a 1920 px screen at density 3 gives 1920*3/5 = 1152, minus 70
        // dp (210 px), which is 942 px.
        ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Panel height is the list height plus the same 70 dp subtracted from the cap, plus the
        // promotions height from getActiveHeight. The existing params object is edited in place.
        params.height = listView.getLayoutParams().height+ DensityUtil.dipToPx(mContext, 70) + getActiveHeight();
        initOnClick();
    }

    private void initOnClick() {
        // The confirmation dialog appears only when a cart listener exists; Yes sends every rec id
        // the adapter holds to clearCart, and No only dismisses.
        clear_cart_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cartNumberChangeListener) {
                    final MyDialog dialog = new MyDialog(mContext, "提示", "清空购物车中所有商品？");
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cartNumberChangeListener.clearCart(mAdapter.getRecIds());
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnNoClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        checkbox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSelectedAll) {
                    isSelectedAll = false;
                } else {
                    isSelectedAll = true;
                }
                // Flips the flag and lets the adapter check or uncheck every line; mAdapter must
                // be set by setShopGoodsCartListAdapter before the first click.
                mAdapter.checkAll(isSelectedAll);
            }
        });
    }

    /**
     * Call after init, since listView and checkbox are used here. This view registers as check and
     * height listener, so adapter events reach checkGoods, checkAllGoods and updateViewHeight. The
     * checkbox image and isSelectedAll are then set from the adapter's current state.
     */
    public void setShopGoodsCartListAdapter(ShopGoodsCartListAdapter adapter) {
        mAdapter = adapter;
        if (cartNumberChangeListener != null ){
            adapter.setCartOperator(cartNumberChangeListener);
        }
        adapter.setCheckListener(this);
        adapter.setHeightListener(this);

        listView.setAdapter(adapter);
        if (adapter.isAllChecked()) {
            checkbox.setImageResource(com.meltarix.android.youcheng.R.drawable.selected);
            isSelectedAll = true;
        } else {
            checkbox.setImageResource(com.meltarix.android.youcheng.R.drawable.unselected);
            isSelectedAll = false;
        }
    }

    public void setPromotionsAdapter(PromotionsAdapter adapter) {
        shop_active.setAdapter(adapter);
        // Sizes the promotions list to its content so later reads of its height are current.
        ListViewHeightUtil.setListViewHeight(shop_active);
    }

    public void getDelHeight() {
    }

    public void setCartListLayoutParams() {
        ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Passes the check on to the Context's listener; the event is dropped when the Context does
     * not implement it.
     */
    @Override
    public void checkGoods(boolean checked, String rec_id) {
        if (checkChangeListener!=null){
            checkChangeListener.checkGoods(checked, rec_id);
        }
    }

    @Override
    public void checkAllGoods(boolean checkH, ArrayList<String> rec_id) {
        LogUtil.debug("===2===");
        if (checkChangeListener!=null){
            checkChangeListener.checkAllGoods(checkH, rec_id);
        }
    }

    public void setGoodsNumber(int goodsNumber) {
        // The label is the prefix string, the count, then the suffix string.
        selectedGoodsNumber.setText(mContext.getResources().getString(com.meltarix.android.youcheng.R.string.shopcart_have_selected) + goodsNumber + mContext.getResources().getString(com.meltarix.android.youcheng.R.string.shopcart_have_selected2));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费触摸事件，不再向下层传递
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Resizes the promotions list before reading its height, so the value always matches its
     * current content.
     */
    public int getActiveHeight(){
        ListViewHeightUtil. setListViewHeight(shop_active);
        return shop_active.getLayoutParams().height;
    }

    /**
     * Called by the adapter through CartViewHeightListener; unlike init, it applies the params
     * with setLayoutParams.
     */
    @Override
    public void updateViewHeight() {
        //重置ListView的最大高度
        ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
        //重置Item的高度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.height = listView.getLayoutParams().height+ DensityUtil.dipToPx(mContext, 70) + getActiveHeight();
        DebugLog.debug("updateViewHeight  params.height "+params.height);
        this.setLayoutParams(params);
    }

    /**
     * Replaces the layout params with new ones. Their top margin puts the panel's bottom at the
     * bottom of the area below the status bar, less the current translationY. Example: screen
     * 1920, status bar 72, height 900 and translation 0 give 948 when shown; hidden, 48 dp = 144
     * px gives 1704.
     */
    public void updateViewTopMargin(){
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //重置Item的高度
        itemParams.height = listView.getLayoutParams().height+ DensityUtil.dipToPx(mContext, 70)+getActiveHeight();

        if (isAppear){
            itemParams.topMargin = DensityUtil.getScreenHeight(mContext)- DensityUtil.getStatusBarHeight(mContext) - itemParams.height - (int)(getTranslationY());
        }else {
            itemParams.topMargin = DensityUtil.getScreenHeight(mContext)- DensityUtil.getStatusBarHeight(mContext) - DensityUtil.dipToPx(mContext, 48) - (int)(getTranslationY());
        }
        DebugLog.debug("params.getTranslationY "+getTranslationY());
        DebugLog.debug("params.bottomMargin "+ itemParams.bottomMargin);
        DebugLog.debug("params.topMargin "+ itemParams.topMargin);
        this.setLayoutParams(itemParams);
    }

    public boolean isAppear() {
        return isAppear;
    }

    /**
     * Only stores the flag; updateViewTopMargin must be called afterwards to move the panel.
     */
    public void setAppear(boolean appear) {
        isAppear = appear;
    }
}
