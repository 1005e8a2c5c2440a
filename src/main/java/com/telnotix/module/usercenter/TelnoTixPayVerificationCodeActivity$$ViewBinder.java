/*
 * Fills the three view fields of TelnoTixPayVerificationCodeActivity from its layout and returns
 * an unbinder that clears them. The lookups are required, so bind has to run after setContentView,
 * with a layout holding all three ids.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.ECJialineCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

public class TelnoTixPayVerificationCodeActivity$$ViewBinder<T extends TelnoTixPayVerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups; it holds the target until unbind runs.
    TelnoTixPayVerificationCodeActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    // A missing id or a view of the wrong type stops binding with an error naming the field.
    target.pay_password_topview = finder.castView(finder.findRequiredView(source, R.id.pay_password_topview, "field 'pay_password_topview'"), R.id.pay_password_topview, "field 'pay_password_topview'");
    target.pay_captcha_text = finder.castView(finder.findRequiredView(source, R.id.pay_captcha_text, "field 'pay_captcha_text'"), R.id.pay_captcha_text, "field 'pay_captcha_text'");
    target.pay_captcha_verificationcodeview = finder.castView(finder.findRequiredView(source, R.id.pay_captcha_verificationcodeview, "field 'pay_captcha_verificationcodeview'"), R.id.pay_captcha_verificationcodeview, "field 'pay_captcha_verificationcodeview'");
    return unbinder;
  }

  protected TelnoTixPayVerificationCodeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TelnoTixPayVerificationCodeActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TelnoTixPayVerificationCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the first one drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the three fields that bind set.
     */
    protected void unbind(T target) {
      target.pay_password_topview = null;
      target.pay_captcha_text = null;
      target.pay_captcha_verificationcodeview = null;
    }
  }
}
