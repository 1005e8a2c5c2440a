/*
 * Wires the seven annotated views of PaymentAndPickupActivity. bind looks up each view by resource
 * id in the source through the Finder, casts it to the field's type and stores it on the target.
 * It then returns an unbinder that holds that target. Calling unbind nulls the same seven fields
 * and drops the target, so a second unbind throws. createUnbinder is the hook that decides which
 * unbinder bind returns.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.MyGridView;
import com.meltarix.android.youcheng.R;

public class PaymentAndPickupActivity$$ViewBinder<T extends PaymentAndPickupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup, so a missing id fails here at bind time rather than later. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.top_right_save, "field 'top_right_save'");
    target.top_right_save = finder.castView(view, R.id.top_right_save, "field 'top_right_save'");
    view = finder.findRequiredView(source, R.id.mgv_payment_online, "field 'mgvPaymentOnline'");
    target.mgvPaymentOnline = finder.castView(view, R.id.mgv_payment_online, "field 'mgvPaymentOnline'");
    view = finder.findRequiredView(source, R.id.mgv_payment_offline, "field 'mgvPaymentOffline'");
    target.mgvPaymentOffline = finder.castView(view, R.id.mgv_payment_offline, "field 'mgvPaymentOffline'");
    view = finder.findRequiredView(source, R.id.ll_payment_online, "field 'llPaymentOnline'");
    target.llPaymentOnline = finder.castView(view, R.id.ll_payment_online, "field 'llPaymentOnline'");
    view = finder.findRequiredView(source, R.id.ll_payment_offline, "field 'llPaymentOffline'");
    target.llPaymentOffline = finder.castView(view, R.id.ll_payment_offline, "field 'llPaymentOffline'");
    view = finder.findRequiredView(source, R.id.ll_balance_date, "field 'll_balance_date'");
    target.ll_balance_date = finder.castView(view, R.id.ll_balance_date, "field 'll_balance_date'");
    view = finder.findRequiredView(source, R.id.balance_date_type, "field 'balance_date_type'");
    target.balance_date_type = finder.castView(view, R.id.balance_date_type, "field 'balance_date_type'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends PaymentAndPickupActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the bound flag: nulling it after unbindViews makes a repeat call
      // fail instead of silently clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * This must list the same fields that bind assigns, so that no view reference outlives the
     * unbind.
     */
    protected void unbindViews(T target) {
      target.top_right_save = null;
      target.mgvPaymentOnline = null;
      target.mgvPaymentOffline = null;
      target.llPaymentOnline = null;
      target.llPaymentOffline = null;
      target.ll_balance_date = null;
      target.balance_date_type = null;
    }
  }
}
