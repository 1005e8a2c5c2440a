/*
 * Wires ScanCodeShoppingActivity's view fields to the views in its layout using ButterKnife's
 * Finder and ViewBinder contract. It routes clicks on nine of those views to the activity's single
 * onClick method. bind looks up each required view by id, casts it, and stores it in the matching
 * target field. For clickable views it also records the view in a ViewUnbinder and attaches a
 * DebouncingOnClickListener. The ViewUnbinder it returns reverses that work once: it detaches each
 * recorded listener and nulls the activity fields.
 */
package com.telnotix.module.scanshopping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * The type bound lets bind write the activity's package-private view fields directly. target is
 * final so the anonymous listeners below can capture it.
 */
public class ScanCodeShoppingActivity$$ViewBinder<T extends ScanCodeShoppingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded in it as it is
        // bound. A subclass can override createUnbinder to supply its own unbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error carrying this description when the id is not found.
        // Every view bound here must therefore exist in the content view set before bind runs.
        view = finder.findRequiredView(source, R.id.scan_return, "field 'scan_return' and method 'onClick'");
        // castView converts the view to the field's declared type. A layout view of another type
        // fails the cast, and the description names the field in the message.
        target.scan_return = finder.castView(view, R.id.scan_return, "field 'scan_return'");
        // Recorded so clearViews can remove this listener later. The activity field is nulled on
        // unbind, so it cannot serve that purpose.
        unbinder.scanReturnView = view;
        // The debouncing listener ignores further clicks until the main thread has run the
        // re-enable it posts, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view funnels into the same onClick, which then switches on the
                // view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_scan_location, "field 'll_scan_location' and method 'onClick'");
        target.ll_scan_location = finder.castView(view, R.id.ll_scan_location, "field 'll_scan_location'");
        unbinder.llScanLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up, cast and stored in one step, and are not
        // recorded in the unbinder.
        target.tvHomeLocation = finder.castView(finder.findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation'"), R.id.tv_home_location, "field 'tvHomeLocation'");
        view = finder.findRequiredView(source, R.id.act_scan_item_lamp, "field 'act_scan_item_lamp' and method 'onClick'");
        target.act_scan_item_lamp = finder.castView(view, R.id.act_scan_item_lamp, "field 'act_scan_item_lamp'");
        unbinder.lampView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_scan_item_explain, "field 'act_scan_item_explain' and method 'onClick'");
        target.act_scan_item_explain = finder.castView(view, R.id.act_scan_item_explain, "field 'act_scan_item_explain'");
        unbinder.explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scan_switch, "field 'scan_switch' and method 'onClick'");
        target.scan_switch = finder.castView(view, R.id.scan_switch, "field 'scan_switch'");
        unbinder.switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scan_shipping = finder.castView(finder.findRequiredView(source, R.id.scan_shipping, "field 'scan_shipping'"), R.id.scan_shipping, "field 'scan_shipping'");
        // This id comes from another library's R class, so the layout must contain a view with
        // that library's checkbox id.
        target.checkbox = finder.castView(finder.findRequiredView(source, ru.truba.touchgallery.R.id.checkbox, "field 'checkbox'"), ru.truba.touchgallery.R.id.checkbox, "field 'checkbox'");
        target.cartGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.cart_goods_number, "field 'cartGoodsNumber'"), R.id.cart_goods_number, "field 'cartGoodsNumber'");
        target.clearCartBtn = finder.castView(finder.findRequiredView(source, R.id.clear_cart_btn, "field 'clearCartBtn'"), R.id.clear_cart_btn, "field 'clearCartBtn'");
        target.shopActive = finder.castView(finder.findRequiredView(source, R.id.shop_active, "field 'shopActive'"), R.id.shop_active, "field 'shopActive'");
        target.cartList = finder.castView(finder.findRequiredView(source, R.id.cart_list, "field 'cartList'"), R.id.cart_list, "field 'cartList'");
        target.cartlistLl = finder.castView(finder.findRequiredView(source, R.id.cartlist_ll, "field 'cartlistLl'"), R.id.cartlist_ll, "field 'cartlistLl'");
        target.cartTotalPrice = finder.castView(finder.findRequiredView(source, R.id.cart_total_price, "field 'cartTotalPrice'"), R.id.cart_total_price, "field 'cartTotalPrice'");
        target.cartTotalSaving = finder.castView(finder.findRequiredView(source, R.id.cart_total_saving, "field 'cartTotalSaving'"), R.id.cart_total_saving, "field 'cartTotalSaving'");
        target.cartTotalLl = finder.castView(finder.findRequiredView(source, R.id.cart_total_ll, "field 'cartTotalLl'"), R.id.cart_total_ll, "field 'cartTotalLl'");
        target.cartEmptyAttention = finder.castView(finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cartEmptyAttention'"), R.id.cart_empty_attention, "field 'cartEmptyAttention'");
        target.cartTotalFl = finder.castView(finder.findRequiredView(source, R.id.cart_total_fl, "field 'cartTotalFl'"), R.id.cart_total_fl, "field 'cartTotalFl'");
        target.ivShopGoodsSearch = finder.castView(finder.findRequiredView(source, R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch'"), R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch'");
        target.emptyCart = finder.castView(finder.findRequiredView(source, R.id.empty_cart, "field 'emptyCart'"), R.id.empty_cart, "field 'emptyCart'");
        view = finder.findRequiredView(source, R.id.iv_to_balance, "field 'ivToBalance' and method 'onClick'");
        target.ivToBalance = finder.castView(view, R.id.iv_to_balance, "field 'ivToBalance'");
        unbinder.ivToBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivToBalanceTwo = finder.castView(finder.findRequiredView(source, R.id.iv_to_balance_two, "field 'ivToBalanceTwo'"), R.id.iv_to_balance_two, "field 'ivToBalanceTwo'");
        target.goodDetailShoppingCart = finder.castView(finder.findRequiredView(source, R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'"), R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'");
        target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
        view = finder.findRequiredView(source, R.id.cart_icon, "field 'cartIcon' and method 'onClick'");
        target.cartIcon = finder.castView(view, R.id.cart_icon, "field 'cartIcon'");
        unbinder.cartIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // touchView is declared as plain View, so it is stored without a cast.
        target.touchView = finder.findRequiredView(source, R.id.touch_view, "field 'touchView'");
        target.flScan = finder.castView(finder.findRequiredView(source, R.id.fl_scan, "field 'flScan'"), R.id.fl_scan, "field 'flScan'");
        target.flScanInput = finder.castView(finder.findRequiredView(source, R.id.fl_scan_input, "field 'flScanInput'"), R.id.fl_scan_input, "field 'flScanInput'");
        target.etScanInput = finder.castView(finder.findRequiredView(source, R.id.et_scan_input, "field 'etScanInput'"), R.id.et_scan_input, "field 'etScanInput'");
        view = finder.findRequiredView(source, R.id.btn_scan_input_sure, "field 'btnScanInputSure' and method 'onClick'");
        target.btnScanInputSure = finder.castView(view, R.id.btn_scan_input_sure, "field 'btnScanInputSure'");
        unbinder.btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cartlistBottomLl = finder.castView(finder.findRequiredView(source, R.id.cartlist_bottom_ll, "field 'cartlistBottomLl'"), R.id.cartlist_bottom_ll, "field 'cartlistBottomLl'");
        // Only a click handler is bound here, with no activity field. clearViews therefore
        // detaches its listener but has no field to null.
        view = finder.findRequiredView(source, R.id.tv_change_to_scan, "method 'onClick'");
        unbinder.tvChangeToScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller must keep this unbinder and call unbind when the views go away. bind itself
        // keeps no reference.
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the activity until unbind, plus the clickable views whose listeners must be detached.
     * The view fields are package-private so bind can fill them.
     */
    protected static class ViewUnbinder<T extends ScanCodeShoppingActivity> implements Unbinder {
        /**
         * Set to null by unbind, which also makes it the already-unbound marker.
         */
        private T activity;

        View scanReturnView;

        View llScanLocationView;

        View lampView;

        View explainView;

        View switchView;

        View ivToBalanceView;

        View cartIconView;

        View btnSureView;

        View tvChangeToScanView;

        protected ViewUnbinder(T target) {
            activity = target;
        }

        @Override
        public final void unbind() {
            T target = this.activity;
            // A second unbind fails here instead of touching an activity the unbinder no longer
            // holds.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // clearViews needs the target, so it runs before the reference is dropped.
            clearViews(target);
            this.activity = null;
        }

        /**
         * Follows the same order as bind: for each clickable view the listener is removed first,
         * then the activity field is nulled. None of the recorded views can be null here, because
         * findRequiredView never returns one.
         */
        protected void clearViews(T target) {
            scanReturnView.setOnClickListener(null);
            target.scan_return = null;
            llScanLocationView.setOnClickListener(null);
            target.ll_scan_location = null;
            target.tvHomeLocation = null;
            lampView.setOnClickListener(null);
            target.act_scan_item_lamp = null;
            explainView.setOnClickListener(null);
            target.act_scan_item_explain = null;
            switchView.setOnClickListener(null);
            target.scan_switch = null;
            target.scan_shipping = null;
            target.checkbox = null;
            target.cartGoodsNumber = null;
            target.clearCartBtn = null;
            target.shopActive = null;
            target.cartList = null;
            target.cartlistLl = null;
            target.cartTotalPrice = null;
            target.cartTotalSaving = null;
            target.cartTotalLl = null;
            target.cartEmptyAttention = null;
            target.cartTotalFl = null;
            target.ivShopGoodsSearch = null;
            target.emptyCart = null;
            ivToBalanceView.setOnClickListener(null);
            target.ivToBalance = null;
            target.ivToBalanceTwo = null;
            target.goodDetailShoppingCart = null;
            target.shoppingCartNum = null;
            cartIconView.setOnClickListener(null);
            target.cartIcon = null;
            target.touchView = null;
            target.flScan = null;
            target.flScanInput = null;
            target.etScanInput = null;
            btnSureView.setOnClickListener(null);
            target.btnScanInputSure = null;
            target.cartlistBottomLl = null;
            // This view has no activity field, so only its listener is removed.
            tvChangeToScanView.setOnClickListener(null);
        }
    }
}
