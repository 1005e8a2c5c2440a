/*
 * Binds the two annotated views of TelnoTixActivationApplyActivity by id and returns an unbinder
 * that sets them back to null. bind looks up each view in the source and casts it to the field's
 * type, and unbind can run only once per binding.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixActivationApplyActivity$$ViewBinder<T extends TelnoTixActivationApplyActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, and the field name string labels the error if a view is
   * missing or of the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.bank_actiation_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.bank_actiation_topview, "field 'bank_actiation_topview'"), R.id.bank_actiation_topview, "field 'bank_actiation_topview'");
    target.actiation_exitLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.actiation_exitLogin, "field 'actiation_exitLogin'"), R.id.actiation_exitLogin, "field 'actiation_exitLogin'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixActivationApplyActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the first call, so a second unbind throws instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.bank_actiation_topview = null;
      target.actiation_exitLogin = null;
    }
  }
}
