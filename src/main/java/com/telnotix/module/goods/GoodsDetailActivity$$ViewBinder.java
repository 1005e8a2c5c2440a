/*
 * Connects a GoodsDetailActivity to its layout. bind looks up each required view by resource id,
 * casts it to the field's type and stores it on the activity. It also wires the iv_to_balance view
 * to the activity's onClick through a debouncing listener. The returned ViewUnbinder keeps that
 * clickable view, so unbind can later detach its listener and null every bound field. unbind may
 * be called only once.
 */
package com.telnotix.module.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.module.shops.view.ShopGoodsCartListView;
import com.meltarix.android.youcheng.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable view can be recorded on it during
    // binding; subclasses can override createUnbinder to supply their own.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.iv_to_balance_two = finder.castView(finder.findRequiredView(source, R.id.iv_to_balance_two, "field 'iv_to_balance_two'"), R.id.iv_to_balance_two, "field 'iv_to_balance_two'");
    target.cart_closed = finder.castView(finder.findRequiredView(source, R.id.cart_closed, "field 'cart_closed'"), R.id.cart_closed, "field 'cart_closed'");
    target.shop_closed_time = finder.castView(finder.findRequiredView(source, R.id.shop_closed_time, "field 'shop_closed_time'"), R.id.shop_closed_time, "field 'shop_closed_time'");
    target.cartlist_ll = finder.castView(finder.findRequiredView(source, R.id.cartlist_ll, "field 'cartlist_ll'"), R.id.cartlist_ll, "field 'cartlist_ll'");
    target.cart_icon = finder.castView(finder.findRequiredView(source, R.id.cart_icon, "field 'cart_icon'"), R.id.cart_icon, "field 'cart_icon'");
    // shop_goods_main is bound to the ll_search id and kept as a plain View, so no cast is made.
    target.shop_goods_main = finder.findRequiredView(source, R.id.ll_search, "field 'shop_goods_main'");
    target.cart_total_fl = finder.castView(finder.findRequiredView(source, R.id.cart_total_fl, "field 'cart_total_fl'"), R.id.cart_total_fl, "field 'cart_total_fl'");
    target.empty_view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    View view;
    // One lookup serves both the field and the click listener; findRequiredView fails if the
    // layout lacks the id, and its message names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_to_balance, "field 'iv_to_balance' and method 'onClick'");
    target.iv_to_balance = finder.castView(view, R.id.iv_to_balance, "field 'iv_to_balance'");
    unbinder.balanceView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, before they
    // reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cart_total_ll = finder.castView(finder.findRequiredView(source, R.id.cart_total_ll, "field 'cart_total_ll'"), R.id.cart_total_ll, "field 'cart_total_ll'");
    target.cart_empty_attention = finder.castView(finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cart_empty_attention'"), R.id.cart_empty_attention, "field 'cart_empty_attention'");
    target.cart_total_price = finder.castView(finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'"), R.id.cart_total_price, "field 'cart_total_price'");
    target.cart_total_saving = finder.castView(finder.findRequiredView(source, R.id.cart_total_saving, "field 'cart_total_saving'"), R.id.cart_total_saving, "field 'cart_total_saving'");
    target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends GoodsDetailActivity> implements Unbinder {
    private T target;

    View balanceView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.iv_to_balance_two = null;
      target.cart_closed = null;
      target.shop_closed_time = null;
      target.cartlist_ll = null;
      target.cart_icon = null;
      target.shop_goods_main = null;
      target.cart_total_fl = null;
      target.empty_view = null;
      // The listener is cleared through the view kept at bind time, because the activity's own
      // reference to that view is nulled next.
      balanceView.setOnClickListener(null);
      target.iv_to_balance = null;
      target.cart_total_ll = null;
      target.cart_empty_attention = null;
      target.cart_total_price = null;
      target.cart_total_saving = null;
      target.shoppingCartNum = null;
    }
  }
}
