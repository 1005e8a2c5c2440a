/*
 * Fills each view field of an AttentionSearchAdapter.ViewHolder by finding its id in the source
 * through the Butter Knife Finder and casting it to the field's type. It returns an unbinder that
 * later sets those same fields back to null. bind creates the unbinder first and then assigns
 * fourteen fields in order. Butter Knife's findRequiredView throws with the given field
 * description if an id is missing from the layout. The unbinder may be used once; a second unbind
 * call throws.
 */
package com.telnotix.module.shops.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class AttentionSearchAdapter$ViewHolder$$ViewBinder<T extends com.telnotix.module.shops.adapter.AttentionSearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so it already holds the target it will clear, and a
    // subclass that overrides createUnbinder gets its own unbinder type here.
    AttentionViewUnbinder<T> unbinder = createUnbinder(target);
    target.ivShopLogo = finder.castView(finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'"), R.id.iv_shop_logo, "field 'ivShopLogo'");
    target.shopdetailShopName = finder.castView(finder.findRequiredView(source, R.id.shopdetail_shop_name, "field 'shopdetailShopName'"), R.id.shopdetail_shop_name, "field 'shopdetailShopName'");
    target.tvShopManageMode = finder.castView(finder.findRequiredView(source, R.id.tv_shop_manage_mode, "field 'tvShopManageMode'"), R.id.tv_shop_manage_mode, "field 'tvShopManageMode'");
    target.tvShopTime = finder.castView(finder.findRequiredView(source, R.id.tv_shop_time, "field 'tvShopTime'"), R.id.tv_shop_time, "field 'tvShopTime'");
    target.tvShopNotice = finder.castView(finder.findRequiredView(source, R.id.tv_shop_notice, "field 'tvShopNotice'"), R.id.tv_shop_notice, "field 'tvShopNotice'");
    target.tvShopDistance = finder.castView(finder.findRequiredView(source, R.id.tv_shop_distance, "field 'tvShopDistance'"), R.id.tv_shop_distance, "field 'tvShopDistance'");
    target.mgvFavour = finder.castView(finder.findRequiredView(source, R.id.mgv_favour, "field 'mgvFavour'"), R.id.mgv_favour, "field 'mgvFavour'");
    target.llGoodsdetailFavourItem = finder.castView(finder.findRequiredView(source, R.id.ll_goodsdetail_favour_item, "field 'llGoodsdetailFavourItem'"), R.id.ll_goodsdetail_favour_item, "field 'llGoodsdetailFavourItem'");
    target.mgvQuickpay = finder.castView(finder.findRequiredView(source, R.id.mgv_quickpay, "field 'mgvQuickpay'"), R.id.mgv_quickpay, "field 'mgvQuickpay'");
    target.llgoodsdetailQuickpayitem = finder.castView(finder.findRequiredView(source, R.id.ll_goodsdetail_quickpay_item, "field 'llgoodsdetailQuickpayitem'"), R.id.ll_goodsdetail_quickpay_item, "field 'llgoodsdetailQuickpayitem'");
    // midLine is declared as a plain View, so the found view is assigned directly with no castView
    // step.
    target.midLine = finder.findRequiredView(source, R.id.mid_line, "field 'midLine'");
    target.item_left = finder.castView(finder.findRequiredView(source, R.id.item_left, "field 'item_left'"), R.id.item_left, "field 'item_left'");
    target.item_right = finder.castView(finder.findRequiredView(source, R.id.item_right, "field 'item_right'"), R.id.item_right, "field 'item_right'");
    target.item_delete = finder.castView(finder.findRequiredView(source, R.id.item_delete, "field 'item_delete'"), R.id.item_delete, "field 'item_delete'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return an unbinder subclass whose releaseViews also
   * clears fields it adds.
   */
  protected AttentionViewUnbinder<T> createUnbinder(T target) {
    return new AttentionViewUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind runs; a null target means the bindings are already
   * cleared.
   */
  protected static class AttentionViewUnbinder<T extends com.telnotix.module.shops.adapter.AttentionSearchAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected AttentionViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind fails here instead of quietly passing, because the line below nulls
      // target after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; a field added to bind but not here stays
     * referenced after unbind.
     */
    protected void releaseViews(T target) {
      target.ivShopLogo = null;
      target.shopdetailShopName = null;
      target.tvShopManageMode = null;
      target.tvShopTime = null;
      target.tvShopNotice = null;
      target.tvShopDistance = null;
      target.mgvFavour = null;
      target.llGoodsdetailFavourItem = null;
      target.mgvQuickpay = null;
      target.llgoodsdetailQuickpayitem = null;
      target.midLine = null;
      target.item_left = null;
      target.item_right = null;
      target.item_delete = null;
    }
  }
}
