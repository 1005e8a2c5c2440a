/*
 * Finds the seven views of a favour or quick-pay row in a source, casts each to its holder field's
 * type and stores it. It then returns an unbinder that nulls those same fields. A second unbind on
 * the same unbinder throws, because the first call drops its target.
 */
package com.telnotix.module.shops.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class ShopQuickpayAdapter$ViewHolder$$ViewBinder<T extends ShopQuickpayAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails during bind rather
   * than leaving a null field for getView to use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    QuickpayHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.favour_type, "field 'favourType'");
    target.favourType = finder.castView(view, R.id.favour_type, "field 'favourType'");
    view = finder.findRequiredView(source, R.id.favour_name, "field 'favourName'");
    target.favourName = finder.castView(view, R.id.favour_name, "field 'favourName'");
    view = finder.findRequiredView(source, R.id.favour_item, "field 'favourItem'");
    target.favourItem = finder.castView(view, R.id.favour_item, "field 'favourItem'");
    view = finder.findRequiredView(source, R.id.favour_lin, "field 'favourLin'");
    target.favourLin = finder.castView(view, R.id.favour_lin, "field 'favourLin'");
    view = finder.findRequiredView(source, R.id.quick_lin, "field 'quickLin'");
    target.quickLin = finder.castView(view, R.id.quick_lin, "field 'quickLin'");
    view = finder.findRequiredView(source, R.id.quick_type, "field 'quickType'");
    target.quickType = finder.castView(view, R.id.quick_type, "field 'quickType'");
    view = finder.findRequiredView(source, R.id.quick_name, "field 'quickName'");
    target.quickName = finder.castView(view, R.id.quick_name, "field 'quickName'");
    return unbinder;
  }

  protected QuickpayHolderUnbinder<T> createUnbinder(T target) {
    return new QuickpayHolderUnbinder<>(target);
  }

  protected static class QuickpayHolderUnbinder<T extends ShopQuickpayAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected QuickpayHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the fields and then forgets the holder, so the holder no longer keeps the row's views
     * reachable through this unbinder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must name exactly the fields that bind assigns. A field bound above but not cleared here
     * would keep its view referenced after unbind.
     */
    protected void clearFields(T target) {
      target.favourType = null;
      target.favourName = null;
      target.favourItem = null;
      target.favourLin = null;
      target.quickLin = null;
      target.quickType = null;
      target.quickName = null;
    }
  }
}
