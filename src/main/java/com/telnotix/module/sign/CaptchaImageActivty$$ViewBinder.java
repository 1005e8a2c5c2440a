/*
 * Binds the six view fields of a CaptchaImageActivty to views looked up by id in a source, and
 * returns an unbinder that later nulls those same fields. bind fetches each id through the finder
 * as a required view, casts it to the field's type, and stores it on the target. The returned
 * BindingUnbinder holds the target until unbind runs once. createUnbinder is the one place that
 * builds it, so a subclass can supply its own unbinder.
 */
package com.telnotix.module.sign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

/**
 * Simple ViewBinder implementation that creates an {@link Unbinder} which sets all the bound view
 * fields to {@code null} when unbound.
 */
public class CaptchaImageActivty$$ViewBinder<T extends CaptchaImageActivty>
    implements ViewBinder<T> {
  /** Simple unbinder that nulls all views bound by a view binder. */
  protected static class BindingUnbinder<T extends CaptchaImageActivty>
      implements Unbinder {
    /**
     * Set to null by the first unbind; that null is what makes a second unbind throw.
     */
    private T target;

    protected BindingUnbinder(final T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      final T target = this.target;
      // A repeated unbind fails loudly here rather than clearing fields of an activity that is
      // already released.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);

      // Dropped only after the fields are cleared, so the unbinder no longer keeps the activity
      // reachable.
      this.target = null;
    }

    /** Clears all views bound by the given view binder. */
    protected void clearFields(final T target) {
      // Every field that bind assigns must be nulled here too, or the activity keeps holding that
      // view after unbind.
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
      target.captcha_verificationcodeview = null;
    }
  }

  @Override public Unbinder bind(final Finder finder, final T target,
      final Object source) {
    // Built before any lookup, so the same target given to bind is the one its fields are later
    // cleared on.
    final BindingUnbinder<T> unbinder = createUnbinder(target);

    // Field view binding code.
    target.login_captcha_topview =
        (TelnoTixTopView) finder.castView(
            (View) finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.iv_captcha =
        (ImageView) finder.castView(
            (View) finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
    target.et_captcha =
        (EditText) finder.castView(
            (View) finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
    target.mobileregister_next =
        (Button) finder.castView(
            (View) finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
    target.tv_change_captcha =
        (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
    target.captcha_verificationcodeview =
        (TelnoTixCaptchaImageCodeView) finder.castView(
            (View) finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'"), R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    return unbinder;
  }

  /** Creates the unbinder to null the view fields. */
  protected BindingUnbinder<T> createUnbinder(final T target) {
    return new BindingUnbinder<T>(target);
  }
}
