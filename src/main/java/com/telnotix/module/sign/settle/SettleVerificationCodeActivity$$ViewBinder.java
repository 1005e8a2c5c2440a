/*
 * Attaches the five view fields of SettleVerificationCodeActivity from its layout and returns an
 * Unbinder that later nulls them again. bind looks up each id in source through the Finder,
 * requires the view to exist, casts it to the field's type, and then returns the unbinder it
 * created before the lookups. Each bind may be undone by exactly one unbind call.
 */
package com.telnotix.module.sign.settle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SettleVerificationCodeActivity$$ViewBinder<T extends com.telnotix.module.sign.settle.SettleVerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Built through createUnbinder so that a subclass can return its own ActivityUnbinder with
    // extra clearing work.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // The description strings let a missing view, or one of the wrong type, be reported by field
    // name instead of only by id.
    target.login_code_topview = finder.castView(finder.findRequiredView(source, R.id.settle_code_search_topview, "field 'login_code_topview'"), R.id.settle_code_search_topview, "field 'login_code_topview'");
    target.verificationcodeview = finder.castView(finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
    target.textView_is = finder.castView(finder.findRequiredView(source, R.id.text_is, "field 'textView_is'"), R.id.text_is, "field 'textView_is'");
    target.tv_Resend_code = finder.castView(finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
    target.verification_phone = finder.castView(finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.telnotix.module.sign.settle.SettleVerificationCodeActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: after the first unbind it is null, so a
      // second call fails here rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind, so a field added there must also be cleared here
     * to keep the activity's views from staying reachable.
     */
    protected void clearBindings(T target) {
      target.login_code_topview = null;
      target.verificationcodeview = null;
      target.textView_is = null;
      target.tv_Resend_code = null;
      target.verification_phone = null;
    }
  }
}
