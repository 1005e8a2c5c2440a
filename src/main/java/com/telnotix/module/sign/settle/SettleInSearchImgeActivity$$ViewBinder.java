/*
 * Binds SettleInSearchImgeActivity's four view fields to views in its layout and returns an
 * unbinder that nulls them again. No click listeners are attached here, because the activity sets
 * its own. bind must run before unbind, and unbind may run only once.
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

public class SettleInSearchImgeActivity$$ViewBinder<T extends SettleInSearchImgeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        SettleInSearchImgeUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup fails if the id is missing from the layout, and the quoted text names the
        // field in that error.
        target.login_captcha_topview = finder.castView(finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
        target.iv_captcha = finder.castView(finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
        target.tv_change_captcha = finder.castView(finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
        target.captcha_verificationcodeview = finder.castView(finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'"), R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
        return unbinder;
    }

    protected SettleInSearchImgeUnbinder<T> createUnbinder(T target) {
        return new SettleInSearchImgeUnbinder<>(target);
    }

    protected static class SettleInSearchImgeUnbinder<T extends SettleInSearchImgeActivity> implements Unbinder {
        private T target;

        protected SettleInSearchImgeUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Nulling target after unbindViews makes a repeated unbind throw instead of clearing
            // the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            this.target = null;
        }

        /**
         * Only fields are cleared, because this binder registered no listeners that would need
         * removing.
         */
        protected void unbindViews(T target) {
            target.login_captcha_topview = null;
            target.iv_captcha = null;
            target.tv_change_captcha = null;
            target.captcha_verificationcodeview = null;
        }
    }
}
