/*
 * Binds six view fields of a CustomerCenterActivity and wires a debounced click on the withdraw
 * row to the activity's no-argument onClick. It returns an unbinder that later nulls those fields
 * and removes that listener. bind must run after the activity's layout is set, because every
 * lookup is required and fails if its id is absent.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class CustomerCenterActivity$$ViewBinder<T extends CustomerCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click target can be stored on it during binding.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.payWithdrawYes = finder.castView(finder.findRequiredView(source, R.id.pay_withdraw_yes, "field 'payWithdrawYes'"), R.id.pay_withdraw_yes, "field 'payWithdrawYes'");
    target.ll_wx = finder.castView(finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx'"), R.id.ll_wx, "field 'll_wx'");
    target.customercenter_wx = finder.castView(finder.findRequiredView(source, R.id.customercenter_wx, "field 'customercenter_wx'"), R.id.customercenter_wx, "field 'customercenter_wx'");
    target.ll_pay_password = finder.castView(finder.findRequiredView(source, R.id.ll_pay_password, "field 'll_pay_password'"), R.id.ll_pay_password, "field 'll_pay_password'");
    target.pay_password_yes = finder.castView(finder.findRequiredView(source, R.id.pay_password_yes, "field 'pay_password_yes'"), R.id.pay_password_yes, "field 'pay_password_yes'");
    target.ll_logout_lin = finder.castView(finder.findRequiredView(source, R.id.ll_logout_lin, "field 'll_logout_lin'"), R.id.ll_logout_lin, "field 'll_logout_lin'");

    // The click target goes through the same required lookup; its description names the method so
    // a failed lookup points at it.
    unbinder.view = finder.findRequiredView(source, R.id.ll_pay_withdraw, "method 'onClick'");
    unbinder.view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CustomerCenterActivity> implements Unbinder {
    private T target;

    /**
     * Kept so clearFields can remove the click listener from the withdraw row.
     */
    View view;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.payWithdrawYes = null;
      target.ll_wx = null;
      target.customercenter_wx = null;
      target.ll_pay_password = null;
      target.pay_password_yes = null;
      target.ll_logout_lin = null;

      // Removing the listener drops the anonymous listener's captured reference to the activity.
      view.setOnClickListener(null);
    }
  }
}
