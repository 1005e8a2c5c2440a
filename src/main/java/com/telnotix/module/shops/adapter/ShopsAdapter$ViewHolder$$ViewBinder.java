/*
 * Connects the fields of ShopsAdapter.ViewHolder to the views of a shop row for ButterKnife and
 * returns an Unbinder that later clears them. bind looks up each required view by its id, casts it
 * where the field's type needs that, and assigns it to the holder. The returned ViewUnbinder keeps
 * the holder until unbind is called once.
 */
package com.telnotix.module.shops.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class ShopsAdapter$ViewHolder$$ViewBinder<T extends ShopsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.shops_item, "field 'shopsItem'");
    target.shopsItem = finder.castView(view, R.id.shops_item, "field 'shopsItem'");
    view = finder.findRequiredView(source, R.id.shop_bottom_line, "field 'shopBottomLine'");
    // The line fields are plain View, so no cast is needed.
    target.shopBottomLine = view;
    view = finder.findRequiredView(source, R.id.shop_bottom_long_line, "field 'shopBottomLongLine'");
    target.shopBottomLongLine = view;
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends ShopsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each bound field to null so the holder no longer refers to the row's views.
     */
    protected void unbind(T target) {
      target.tvShopName = null;
      target.shopsItem = null;
      target.shopBottomLine = null;
      target.shopBottomLongLine = null;
    }
  }
}
