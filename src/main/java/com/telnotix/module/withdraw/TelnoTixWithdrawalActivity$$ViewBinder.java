/*
 * Looks up each of eight views on the withdrawal screen by id, casts each to the type of its
 * field, and stores it in the matching field of the activity. It then returns an unbinder that
 * holds the activity. Calling unbind nulls those same eight fields and drops the reference, so a
 * second unbind throws IllegalStateException. bind must run after the activity's layout is set,
 * because every lookup here is a required one.
 */
package com.telnotix.module.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class TelnoTixWithdrawalActivity$$ViewBinder<T extends TelnoTixWithdrawalActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup through the protected createUnbinder, so a
    // subclass can return its own unbinder type.
    TelnoTixWithdrawalUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view by id and casts it to the declared field type; the quoted text
    // names the field in any lookup error. The local view is reused for every lookup.
    view = finder.findRequiredView(source, R.id.withdrawal_input_money, "field 'withdrawal_input_money'");
    target.withdrawal_input_money = finder.castView(view, R.id.withdrawal_input_money, "field 'withdrawal_input_money'");
    view = finder.findRequiredView(source, R.id.withdrawal_ok, "field 'withdrawal_ok'");
    target.withdrawal_ok = finder.castView(view, R.id.withdrawal_ok, "field 'withdrawal_ok'");
    view = finder.findRequiredView(source, R.id.withdrawal_fee_et, "field 'withdrawal_fee_et'");
    target.withdrawal_fee_et = finder.castView(view, R.id.withdrawal_fee_et, "field 'withdrawal_fee_et'");
    view = finder.findRequiredView(source, R.id.withdrawal_input_all, "field 'withdrawal_input_all'");
    target.withdrawal_input_all = finder.castView(view, R.id.withdrawal_input_all, "field 'withdrawal_input_all'");
    view = finder.findRequiredView(source, R.id.bank_lin, "field 'bank_lin'");
    target.bank_lin = finder.castView(view, R.id.bank_lin, "field 'bank_lin'");
    view = finder.findRequiredView(source, R.id.bank_name_et, "field 'bank_name_et'");
    target.bank_name_et = finder.castView(view, R.id.bank_name_et, "field 'bank_name_et'");
    view = finder.findRequiredView(source, R.id.withdrawal_fee_min, "field 'withdrawal_fee_min'");
    target.withdrawal_fee_min = finder.castView(view, R.id.withdrawal_fee_min, "field 'withdrawal_fee_min'");
    view = finder.findRequiredView(source, R.id.bank_name_imga, "field 'bank_name_imga'");
    target.bank_name_imga = finder.castView(view, R.id.bank_name_imga, "field 'bank_name_imga'");
    return unbinder;
  }

  protected TelnoTixWithdrawalUnbinder<T> createUnbinder(T target) {
    return new TelnoTixWithdrawalUnbinder<T>(target);
  }

  /**
   * Keeps the bound activity only between bind and unbind; a null target marks the bindings as
   * already cleared.
   */
  protected static class TelnoTixWithdrawalUnbinder<T extends TelnoTixWithdrawalActivity> implements Unbinder {
    private T target;

    protected TelnoTixWithdrawalUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind: target is set to null just below, so a repeated call
      // reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Clears exactly the fields that bind set, so the activity keeps no view references after
      // unbinding.
      target.withdrawal_input_money = null;
      target.withdrawal_ok = null;
      target.withdrawal_fee_et = null;
      target.withdrawal_input_all = null;
      target.bank_lin = null;
      target.bank_name_et = null;
      target.withdrawal_fee_min = null;
      target.bank_name_imga = null;
    }
  }
}
