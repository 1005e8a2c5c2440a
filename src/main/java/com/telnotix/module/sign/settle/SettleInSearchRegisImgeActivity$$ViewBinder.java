/*
 * Binds the four views of the captcha screen into the activity's package-visible fields and
 * returns an unbinder that clears them again. bind looks up each view by id in the source, casts
 * it to the field's type and assigns it. The nested unbinder keeps the activity only until its
 * first unbind call.
 */
package com.telnotix.module.sign.settle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

public class SettleInSearchRegisImgeActivity$$ViewBinder<T extends SettleInSearchRegisImgeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SettleInSearchRegisImgeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description passed with each id is what Butter Knife reports if that view
    // is missing or has another type.
    view = finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.login_captcha_topview = finder.castView(view, R.id.login_captcha_topview, "field 'login_captcha_topview'");
    view = finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'");
    target.iv_captcha = finder.castView(view, R.id.iv_captcha, "field 'iv_captcha'");
    view = finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'");
    target.tv_change_captcha = finder.castView(view, R.id.tv_change_captcha, "field 'tv_change_captcha'");
    view = finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    target.captcha_verificationcodeview = finder.castView(view, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    return unbinder;
  }

  protected SettleInSearchRegisImgeUnbinder<T> createUnbinder(T target) {
    return new SettleInSearchRegisImgeUnbinder<>(target);
  }

  protected static class SettleInSearchRegisImgeUnbinder<T extends SettleInSearchRegisImgeActivity> implements Unbinder {
    private T target;

    protected SettleInSearchRegisImgeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call finds the target already nulled and throws, so each binding can be
      // cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Kept apart from unbind so a subclass can null extra fields while the single-use check and
     * the release of the target stay final.
     */
    protected void unbindViews(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.tv_change_captcha = null;
      target.captcha_verificationcodeview = null;
    }
  }
}
