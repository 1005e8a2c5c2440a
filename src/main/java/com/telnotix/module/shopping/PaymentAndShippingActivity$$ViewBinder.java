/*
 * Binds the activity's view fields to views found by resource id in the given source, and returns
 * an unbinder that later nulls those same fields. bind assigns each field through the Finder's
 * required-view lookup and cast, so a missing or wrongly typed view fails during binding rather
 * than on first use. The unbinder holds the target only until unbind runs. A second unbind call
 * throws, because the target reference is cleared after the fields are reset.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.MyGridView;
import com.telnotix.expand.flowlayout.TagFlowLayout;
import com.meltarix.android.youcheng.R;

public class PaymentAndShippingActivity$$ViewBinder<T extends PaymentAndShippingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and returned at the end. createUnbinder is
    // protected, so a subclass can supply its own BindingUnbinder that clears extra fields.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes a text naming the field, so a failure from the lookup or the cast points
    // at the field that could not be bound.
    target.top_right_save = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.top_right_save, "field 'top_right_save'"), R.id.top_right_save, "field 'top_right_save'");
    target.mgvPaymentOnline = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.mgv_payment_online, "field 'mgvPaymentOnline'"), R.id.mgv_payment_online, "field 'mgvPaymentOnline'");
    target.mgvPaymentOffline = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.mgv_payment_offline, "field 'mgvPaymentOffline'"), R.id.mgv_payment_offline, "field 'mgvPaymentOffline'");
    target.mlvShipping = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.mlv_shipping, "field 'mlvShipping'"), R.id.mlv_shipping, "field 'mlvShipping'");
    target.llPaymentOnline = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_payment_online, "field 'llPaymentOnline'"), R.id.ll_payment_online, "field 'llPaymentOnline'");
    target.llPaymentOffline = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_payment_offline, "field 'llPaymentOffline'"), R.id.ll_payment_offline, "field 'llPaymentOffline'");
    target.ll_balance_date = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_date, "field 'll_balance_date'"), R.id.ll_balance_date, "field 'll_balance_date'");
    target.balance_date_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_date_type, "field 'balance_date_type'"), R.id.balance_date_type, "field 'balance_date_type'");
    target.mlv_shipping_flowLayout = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.mlv_shipping_flowLayout, "field 'mlv_shipping_flowLayout'"), R.id.mlv_shipping_flowLayout, "field 'mlv_shipping_flowLayout'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends PaymentAndShippingActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind; that null is what marks the bindings as cleared.
     */
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second call: target is nulled below, so a repeat call stops here instead
      // of touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must reset the same nine fields that bind assigns. A field added to bind but not cleared
     * here keeps its view referenced after unbind.
     */
    protected void unbindViews(T target) {
      target.top_right_save = null;
      target.mgvPaymentOnline = null;
      target.mgvPaymentOffline = null;
      target.mlvShipping = null;
      target.llPaymentOnline = null;
      target.llPaymentOffline = null;
      target.ll_balance_date = null;
      target.balance_date_type = null;
      target.mlv_shipping_flowLayout = null;
    }
  }
}
