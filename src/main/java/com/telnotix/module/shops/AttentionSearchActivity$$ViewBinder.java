/*
 * Binds the three views of AttentionSearchActivity and later releases them. bind looks up each id
 * in source with findRequiredView, which fails when the view is absent, and castView converts it
 * to the field's type; the quoted field name is used in those failure messages. The returned
 * BindingUnbinder keeps the target so that unbind can null the same three fields. It then drops
 * the target, so a second unbind throws.
 */
package com.telnotix.module.shops;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class AttentionSearchActivity$$ViewBinder<T extends AttentionSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shop_atten_topview, "field 'topView'");
    target.topView = finder.castView(view, R.id.shop_atten_topview, "field 'topView'");
    view = finder.findRequiredView(source, R.id.shop_swipelist, "field 'shop_swipelist'");
    target.shop_swipelist = finder.castView(view, R.id.shop_swipelist, "field 'shop_swipelist'");
    view = finder.findRequiredView(source, R.id.shop_swipelist_lin, "field 'shop_swipelist_lin'");
    target.shop_swipelist_lin = finder.castView(view, R.id.shop_swipelist_lin, "field 'shop_swipelist_lin'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder whose clearViews also clears its own
   * fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends AttentionSearchActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.topView = null;
      target.shop_swipelist = null;
      target.shop_swipelist_lin = null;
    }
  }
}
