/*
 * Binds the five views of the shipping-date picker into the activity's fields and returns an
 * unbinder that sets them back to null. bind looks up each view in source by id and casts it to
 * the field's type. The unbinder keeps the target only until its first unbind call.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderShippingDateActivity$$ViewBinder<T extends OrderShippingDateActivity> implements ViewBinder<T> {
  /**
   * Each lookup throws if the layout lacks that id, so a missing view aborts binding partway and
   * leaves the fields assigned before it already set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ShippingDateUnbinder<T> unbinder = createUnbinder(target);
    target.lvShippingDate = finder.castView(finder.findRequiredView(source, R.id.lv_shipping_date, "field 'lvShippingDate'"), R.id.lv_shipping_date, "field 'lvShippingDate'");
    target.llShippingDate = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_date, "field 'llShippingDate'"), R.id.ll_shipping_date, "field 'llShippingDate'");
    target.lvShippingTime = finder.castView(finder.findRequiredView(source, R.id.lv_shipping_time, "field 'lvShippingTime'"), R.id.lv_shipping_time, "field 'lvShippingTime'");
    target.llShippingTime = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_time, "field 'llShippingTime'"), R.id.ll_shipping_time, "field 'llShippingTime'");
    target.iv_top_close = finder.castView(finder.findRequiredView(source, R.id.iv_top_close, "field 'iv_top_close'"), R.id.iv_top_close, "field 'iv_top_close'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply another unbinder, and bind returns whatever this gives.
   */
  protected ShippingDateUnbinder<T> createUnbinder(T target) {
    return new ShippingDateUnbinder<T>(target);
  }

  protected static class ShippingDateUnbinder<T extends OrderShippingDateActivity> implements Unbinder {
    private T target;

    protected ShippingDateUnbinder(T target) {
      this.target = target;
    }

    /**
     * clearFields runs before target is dropped; a second call finds target null and throws
     * instead of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.lvShippingDate = null;
      target.llShippingDate = null;
      target.lvShippingTime = null;
      target.llShippingTime = null;
      target.iv_top_close = null;
    }
  }
}
