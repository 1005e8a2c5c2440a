/*
 * Looks up each of the thirteen views of a cart-list row inside a source and stores it on the
 * matching ViewHolder field, casting it wherever the field has a narrower type than View. It then
 * returns an unbinder that can later null all those same fields. bind must run before any holder
 * field is read. unbind may run only once per bind, because a second call finds the target already
 * cleared and throws. Subclasses can supply their own unbinder through createUnbinder.
 */
package com.telnotix.module.shops.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class ShopGoodsCartListAdapter$ViewHolder$$ViewBinder<T extends ShopGoodsCartListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a row layout lacking any of these ids fails here
   * instead of leaving a null field. The quoted field name is the text used to describe that
   * failure. The unbinder is created before the first lookup and handed back only after all of
   * them succeed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CartHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    // goods_item, bottom_line and disable_view are plain View fields, so they are assigned without
    // a cast.
    target.goods_item = view;
    view = finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'");
    target.goods_image = finder.castView(view, R.id.goods_image, "field 'goods_image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    target.goods_edit_delete = finder.castView(view, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    view = finder.findRequiredView(source, R.id.goods_edit_add, "field 'goods_edit_add'");
    target.goods_edit_add = finder.castView(view, R.id.goods_edit_add, "field 'goods_edit_add'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'");
    target.goods_number = finder.castView(view, R.id.goods_number, "field 'goods_number'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.item_check, "field 'item_check'");
    target.item_check = finder.castView(view, R.id.item_check, "field 'item_check'");
    view = finder.findRequiredView(source, R.id.disable_view, "field 'disable_view'");
    target.disable_view = view;
    view = finder.findRequiredView(source, R.id.disable_label, "field 'disable_label'");
    target.disable_label = finder.castView(view, R.id.disable_label, "field 'disable_label'");
    view = finder.findRequiredView(source, R.id.shop_goods_lin, "field 'shop_goods_lin'");
    target.shop_goods_lin = finder.castView(view, R.id.shop_goods_lin, "field 'shop_goods_lin'");
    return unbinder;
  }

  /**
   * bind calls this hook first; overriding it lets a subclass return an unbinder that also clears
   * fields of its own.
   */
  protected CartHolderUnbinder<T> createUnbinder(T target) {
    return new CartHolderUnbinder<>(target);
  }

  protected static class CartHolderUnbinder<T extends ShopGoodsCartListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CartHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the holder's view references and then drops its own target reference, which is what
     * makes a repeated call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the thirteen fields that bind fills, so the two lists must change together
     * whenever a view is added to or removed from the row.
     */
    protected void clearFields(T target) {
      target.goods_item = null;
      target.goods_image = null;
      target.name = null;
      target.spec = null;
      target.goods_price = null;
      target.goods_edit_delete = null;
      target.goods_edit_add = null;
      target.goods_number = null;
      target.bottom_line = null;
      target.item_check = null;
      target.disable_view = null;
      target.disable_label = null;
      target.shop_goods_lin = null;
    }
  }
}
