/*
 * Binds the success screen by storing the top view and the phone text view into the activity's
 * fields. It also attaches a click listener to the withdrawal_ok view that calls the activity's
 * onClick. The unbinder keeps that button, so unbind can detach its listener as well as null the
 * two fields; a second unbind throws IllegalStateException.
 */
package com.telnotix.module.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class WithdrawSuccessActivity$$ViewBinder<T extends WithdrawSuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    WithdrawSuccessUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_success_topview, "field 'withdrawSuccessTopview'");
    target.withdrawSuccessTopview = finder.castView(view, R.id.withdraw_success_topview, "field 'withdrawSuccessTopview'");
    view = finder.findRequiredView(source, R.id.official_phone, "field 'officialPhone'");
    target.officialPhone = finder.castView(view, R.id.official_phone, "field 'officialPhone'");
    // The description names a method, not a field, because this view is kept only on the unbinder,
    // not on the activity.
    view = finder.findRequiredView(source, R.id.withdrawal_ok, "method 'onClick'");
    unbinder.okButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession before it forwards to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected WithdrawSuccessUnbinder<T> createUnbinder(T target) {
    return new WithdrawSuccessUnbinder<T>(target);
  }

  protected static class WithdrawSuccessUnbinder<T extends WithdrawSuccessActivity> implements Unbinder {
    private T target;

    View okButtonView;

    protected WithdrawSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.withdrawSuccessTopview = null;
      target.officialPhone = null;

      // Removing the listener releases the anonymous listener, which holds the captured target.
      okButtonView.setOnClickListener(null);
    }
  }
}
