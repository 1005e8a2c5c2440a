/*
 * Binds the five views of TelnoTixPayPasswordActivity into its fields and returns an unbinder that
 * later sets each of them back to null. Every lookup is required, so the layout must already be
 * set and must contain all five ids, or binding fails.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixPayPasswordActivity$$ViewBinder<T extends TelnoTixPayPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made first, so the returned object already refers to the target being filled.
    TelnoTixPayPasswordActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    // Each line finds the view by id in source, casts it to the field's declared type, and names
    // the field in the error message if either step fails.
    target.paytime_phone = finder.castView(finder.findRequiredView(source, R.id.paytime_phone, "field 'paytime_phone'"), R.id.paytime_phone, "field 'paytime_phone'");
    target.pay_phone_txt = finder.castView(finder.findRequiredView(source, R.id.pay_phone_txt, "field 'pay_phone_txt'"), R.id.pay_phone_txt, "field 'pay_phone_txt'");
    target.pay_exitLogin = finder.castView(finder.findRequiredView(source, R.id.pay_exitLogin, "field 'pay_exitLogin'"), R.id.pay_exitLogin, "field 'pay_exitLogin'");
    target.pay_phone_new2 = finder.castView(finder.findRequiredView(source, R.id.pay_phone_new2, "field 'pay_phone_new2'"), R.id.pay_phone_new2, "field 'pay_phone_new2'");
    target.pay_captcha_topview = finder.castView(finder.findRequiredView(source, R.id.pay_captcha_topview, "field 'pay_captcha_topview'"), R.id.pay_captcha_topview, "field 'pay_captcha_topview'");
    return unbinder;
  }

  protected TelnoTixPayPasswordActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TelnoTixPayPasswordActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TelnoTixPayPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws; clearing target below is what marks a binding as used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called once from unbind; an override can null further fields.
     */
    protected void unbind(T target) {
      target.paytime_phone = null;
      target.pay_phone_txt = null;
      target.pay_exitLogin = null;
      target.pay_phone_new2 = null;
      target.pay_captcha_topview = null;
    }
  }
}
