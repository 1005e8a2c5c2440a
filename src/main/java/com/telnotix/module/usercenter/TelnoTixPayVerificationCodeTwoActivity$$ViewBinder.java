/*
 * Binds the four view fields of the pay verification screen to views found in its layout, and
 * clears them again on request. bind looks up each required view by id through the Finder, casts
 * it to the field's declared type and assigns it to the target. It then returns an InnerUnbinder
 * from the overridable createUnbinder. That unbinder holds the target until unbind nulls the same
 * four fields.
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

public class TelnoTixPayVerificationCodeTwoActivity$$ViewBinder<T extends com.telnotix.module.usercenter.TelnoTixPayVerificationCodeTwoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Built before any lookup so that it holds the target, and subclasses can supply their own
    // through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field follows the same two steps: findRequiredView locates the view by id, and castView
    // converts it to the field type, with the quoted text naming the field in any failure message.
    view = finder.findRequiredView(source, R.id.pay_password_topview, "field 'pay_password_topview'");
    target.pay_password_topview = (TelnoTixTopView) finder.castView(view, R.id.pay_password_topview, "field 'pay_password_topview'");
    view = finder.findRequiredView(source, R.id.pay_captcha_text, "field 'pay_captcha_text'");
    target.pay_captcha_text = (TextView) finder.castView(view, R.id.pay_captcha_text, "field 'pay_captcha_text'");
    view = finder.findRequiredView(source, R.id.pay_captcha_verificationcodeview, "field 'pay_captcha_verificationcodeview'");
    target.pay_captcha_verificationcodeview = (ECJialineCaptchaImageCodeView) finder.castView(view, R.id.pay_captcha_verificationcodeview, "field 'pay_captcha_verificationcodeview'");
    view = finder.findRequiredView(source, R.id.pay_exitLogin, "field 'pay_exitLogin'");
    target.pay_exitLogin = (TextView) finder.castView(view, R.id.pay_exitLogin, "field 'pay_exitLogin'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.telnotix.module.usercenter.TelnoTixPayVerificationCodeTwoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so it must change together with bind whenever a
     * field is added.
     */
    protected void unbind(T target) {
      target.pay_password_topview = null;
      target.pay_captcha_text = null;
      target.pay_captcha_verificationcodeview = null;
      target.pay_exitLogin = null;
    }
  }
}
