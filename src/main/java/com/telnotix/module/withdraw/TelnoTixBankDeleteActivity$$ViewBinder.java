/*
 * Binds the five view fields of the bank-delete screen by looking up each required view ID in the
 * source and casting it to that field's type. It then returns an unbinder that sets the same
 * fields back to null. bind builds the unbinder first, fills the fields, and hands it back. unbind
 * works once per binding; a second call throws.
 */
package com.telnotix.module.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixBankDeleteActivity$$ViewBinder<T extends TelnoTixBankDeleteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass binder can return its own unbinder type.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails with the quoted field description if the layout lacks the ID, and
    // castView names it again on a type mismatch.
    target.babnk_delete_topview = finder.<TelnoTixTopView>castView((View) finder.findRequiredView(source, R.id.babnk_delete_topview, "field 'babnk_delete_topview'"), R.id.babnk_delete_topview, "field 'babnk_delete_topview'");
    target.delete_phone_bank = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.delete_phone_bank, "field 'delete_phone_bank'"), R.id.delete_phone_bank, "field 'delete_phone_bank'");
    target.bank_code_delete_et = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.bank_code_delete_et, "field 'bank_code_delete_et'"), R.id.bank_code_delete_et, "field 'bank_code_delete_et'");
    target.bank_delete_phone = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.bank_delete_phone, "field 'bank_delete_phone'"), R.id.bank_delete_phone, "field 'bank_delete_phone'");
    target.delete_exitLogin = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.delete_exitLogin, "field 'delete_exitLogin'"), R.id.delete_exitLogin, "field 'delete_exitLogin'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixBankDeleteActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target after unbindViews is what makes a repeated unbind hit the check above
      // instead of touching the activity again.
      this.target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the two lists must stay in step when a view is
     * added.
     */
    protected void unbindViews(T target) {
      target.babnk_delete_topview = null;
      target.delete_phone_bank = null;
      target.bank_code_delete_et = null;
      target.bank_delete_phone = null;
      target.delete_exitLogin = null;
    }
  }
}
