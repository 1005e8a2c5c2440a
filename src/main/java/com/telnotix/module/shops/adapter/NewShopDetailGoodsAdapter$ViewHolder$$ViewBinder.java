/*
 * Binds the views of one goods-list row to the fields of NewShopDetailGoodsAdapter.ViewHolder and
 * clears them again. bind looks up each required view by resource id in the source through the
 * ButterKnife Finder. Where the field has a narrower type than View, it casts the view before
 * assigning it. It returns a HolderUnbinder that holds the target. Calling unbind once nulls every
 * bound field through releaseViews; a second call throws IllegalStateException.
 */
package com.telnotix.module.shops.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class NewShopDetailGoodsAdapter$ViewHolder$$ViewBinder<T extends NewShopDetailGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only keeps a reference to the target, so creating it before the lookups does
    // not depend on any of them.
    HolderUnbinder<T> holderUnbinder = createUnbinder(target);
    View view;
    // goods_item, bottom_line and seller_bj are plain View fields, so they are assigned without
    // castView. The quoted field description is passed to Finder for its error message when a view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    target.goods_item = view;
    view = finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'");
    target.goods_image = finder.castView(view, R.id.goods_image, "field 'goods_image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    target.goods_edit_delete = finder.castView(view, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    view = finder.findRequiredView(source, R.id.fl_choose_normal, "field 'fl_choose_normal'");
    target.fl_choose_normal = finder.castView(view, R.id.fl_choose_normal, "field 'fl_choose_normal'");
    view = finder.findRequiredView(source, R.id.fl_choose_attr, "field 'fl_choose_attr'");
    target.fl_choose_attr = finder.castView(view, R.id.fl_choose_attr, "field 'fl_choose_attr'");
    view = finder.findRequiredView(source, R.id.goods_edit_add, "field 'goods_edit_add'");
    target.goods_edit_add = finder.castView(view, R.id.goods_edit_add, "field 'goods_edit_add'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'");
    target.goods_number = finder.castView(view, R.id.goods_number, "field 'goods_number'");
    view = finder.findRequiredView(source, R.id.goods_number2, "field 'goods_number2'");
    target.goods_number2 = finder.castView(view, R.id.goods_number2, "field 'goods_number2'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.seller_bj, "field 'seller_bj'");
    target.seller_bj = view;
    return holderUnbinder;
  }

  /**
   * Subclasses can override this to return their own HolderUnbinder subclass with a wider
   * releaseViews.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind so that releaseViews knows which holder's fields to null.
   */
  protected static class HolderUnbinder<T extends NewShopDetailGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released, so unbinding twice fails loudly
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the target lets the holder be collected and makes any later unbind call hit the
      // guard above.
      target = null;
    }

    /**
     * Nulls the same twelve fields that bind assigns; a field added to bind must also be cleared
     * here.
     */
    protected void releaseViews(T target) {
      target.goods_item = null;
      target.goods_image = null;
      target.name = null;
      target.goods_price = null;
      target.goods_edit_delete = null;
      target.fl_choose_normal = null;
      target.fl_choose_attr = null;
      target.goods_edit_add = null;
      target.goods_number = null;
      target.goods_number2 = null;
      target.bottom_line = null;
      target.seller_bj = null;
    }
  }
}
