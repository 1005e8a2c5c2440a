/*
 * Binds the search-goods activity's layout views into its fields and attaches one click handler,
 * then returns an unbinder that undoes this. bind looks up each required view by id in the given
 * source through the Finder, casts it to the field's type and stores it on the target. The
 * iv_to_balance view is also kept on the unbinder so its listener can be removed later. The
 * unbinder holds the target until unbind, which nulls all fourteen bound fields and then drops the
 * target, so a second unbind throws.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class SearchShopGoodsActivity$$ViewBinder<T extends SearchShopGoodsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the clickable view can be recorded on it
        // partway through binding; subclasses can supply their own through createUnbinder.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field, so the Finder can report it if the id is missing
        // from the layout or the view has another type.
        target.xlvGoods = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.right_goods_list, "field 'xlvGoods'"), R.id.right_goods_list, "field 'xlvGoods'");
        // shop_goods_main and empty_view are declared as plain View, so they skip the castView
        // step.
        target.shop_goods_main = (View) finder.findRequiredView(source, R.id.ll_search, "field 'shop_goods_main'");
        target.shop_closed_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_closed_time, "field 'shop_closed_time'"), R.id.shop_closed_time, "field 'shop_closed_time'");
        target.shop_closed_tet = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_closed, "field 'shop_closed_tet'"), R.id.shop_closed, "field 'shop_closed_tet'");
        target.cart_closed = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cart_closed, "field 'cart_closed'"), R.id.cart_closed, "field 'cart_closed'");
        target.iv_to_balance_two = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_to_balance_two, "field 'iv_to_balance_two'"), R.id.iv_to_balance_two, "field 'iv_to_balance_two'");
        target.cart_total_fl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cart_total_fl, "field 'cart_total_fl'"), R.id.cart_total_fl, "field 'cart_total_fl'");
        target.empty_view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.cart_empty_attention = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cart_empty_attention'"), R.id.cart_empty_attention, "field 'cart_empty_attention'");
        target.cart_total_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cart_total_ll, "field 'cart_total_ll'"), R.id.cart_total_ll, "field 'cart_total_ll'");
        View view;
        // This lookup's description names both the field and the click method, because the same
        // view backs both.
        view = (View) finder.findRequiredView(source, R.id.iv_to_balance, "field 'iv_to_balance' and method 'onClick'");
        target.iv_to_balance = (TextView) finder.castView(view, R.id.iv_to_balance, "field 'iv_to_balance'");
        // Remembered so clearFields can detach the click listener during unbind.
        unbinder.clickedView = view;
        // DebouncingOnClickListener only calls doClick for the first of several clicks that arrive
        // in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Routes the click to the activity's onClick, which dispatches on the view id.
                target.onClick(clicked);
            }
        });
        target.cart_total_saving = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cart_total_saving, "field 'cart_total_saving'"), R.id.cart_total_saving, "field 'cart_total_saving'");
        target.shoppingCartNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
        target.cart_total_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'"), R.id.cart_total_price, "field 'cart_total_price'");
        return unbinder;
    }

    /**
     * Overridable factory for the object returned by bind.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    /**
     * Owns the reference to the bound activity and the clicked view until unbind is called.
     */
    protected static class ActivityUnbinder<T extends SearchShopGoodsActivity> implements Unbinder {
        View clickedView;

        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled at the end of the first unbind, so this check turns a repeated
            // unbind into an exception instead of a second clearing pass.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Dropping the reference lets the activity be collected even if the unbinder itself is
            // kept.
            target = null;
        }

        protected void clearFields(T target) {
            target.xlvGoods = null;
            target.shop_goods_main = null;
            target.shop_closed_time = null;
            target.shop_closed_tet = null;
            target.cart_closed = null;
            target.iv_to_balance_two = null;
            target.cart_total_fl = null;
            target.empty_view = null;
            target.cart_empty_attention = null;
            target.cart_total_ll = null;
            // The anonymous listener captures the target, so removing it stops the view from
            // keeping the activity reachable.
            clickedView.setOnClickListener(null);
            target.iv_to_balance = null;
            target.cart_total_saving = null;
            target.shoppingCartNum = null;
            target.cart_total_price = null;
        }
    }
}
