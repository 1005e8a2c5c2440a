/*
 * Connects SettleInSearchActivity's annotated fields to the views in its inflated layout, and
 * routes clicks on four of those views to the activity's onClick. bind looks up each id through
 * the Finder, casts the view to the field's type and assigns it to the field. For each clickable
 * view it also records the view in a SettleInSearchUnbinder and attaches a debouncing listener.
 * The returned unbinder later removes those listeners and nulls every field bound here, so bind
 * must run before unbind, and unbind may run only once.
 */
package com.telnotix.module.sign.settle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SettleInSearchActivity$$ViewBinder<T extends SettleInSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // that view is found.
    SettleInSearchUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    target.settleInTopview = finder.castView(finder.findRequiredView(source, R.id.settle_in_search_topview, "field 'settleInTopview'"), R.id.settle_in_search_topview, "field 'settleInTopview'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    View view;
    // A single lookup serves both the field and the listener. The same View is kept in the
    // unbinder so that unbindViews can detach its listener without reading the target's field.
    view = finder.findRequiredView(source, R.id.btn_settle_in_search, "field 'btnSettleIn' and method 'onClick'");
    target.btnSettleIn = finder.castView(view, R.id.btn_settle_in_search, "field 'btnSettleIn'");
    unbinder.btnSettleInView = view;
    // The debouncing listener suppresses rapid repeat taps before it calls the activity's shared
    // onClick, which tells the four clickable views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_settle_in, "field 'tvQuickSettleIn' and method 'onClick'");
    target.tvQuickSettleIn = finder.castView(view, R.id.tv_quick_settle_in, "field 'tvQuickSettleIn'");
    unbinder.quickSettleInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.messagecodecheck_time, "field 'btnGetcode' and method 'onClick'");
    target.btnGetcode = finder.castView(view, R.id.messagecodecheck_time, "field 'btnGetcode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settle_captcha = finder.castView(finder.findRequiredView(source, R.id.settle_captcha, "field 'settle_captcha'"), R.id.settle_captcha, "field 'settle_captcha'");
    target.settle_mobile_edt = finder.castView(finder.findRequiredView(source, R.id.settle_mobile_edt, "field 'settle_mobile_edt'"), R.id.settle_mobile_edt, "field 'settle_mobile_edt'");
    view = finder.findRequiredView(source, R.id.settle_change_captcha, "field 'settle_change_captcha' and method 'onClick'");
    target.settle_change_captcha = finder.castView(view, R.id.settle_change_captcha, "field 'settle_change_captcha'");
    unbinder.changeCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return its own unbinder type.
   */
  protected SettleInSearchUnbinder<T> createUnbinder(T target) {
    return new SettleInSearchUnbinder<>(target);
  }

  protected static class SettleInSearchUnbinder<T extends SettleInSearchActivity> implements Unbinder {
    private T target;

    View btnSettleInView;

    View quickSettleInView;

    View getCodeView;

    View changeCaptchaView;

    protected SettleInSearchUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.settleInTopview = null;
      target.etPhone = null;
      // Each recorded clickable view drops its listener, so that view no longer reaches the
      // activity through the anonymous listener class.
      btnSettleInView.setOnClickListener(null);
      target.btnSettleIn = null;
      quickSettleInView.setOnClickListener(null);
      target.tvQuickSettleIn = null;
      target.etCode = null;
      getCodeView.setOnClickListener(null);
      target.btnGetcode = null;
      target.settle_captcha = null;
      target.settle_mobile_edt = null;
      changeCaptchaView.setOnClickListener(null);
      target.settle_change_captcha = null;
    }
  }
}
