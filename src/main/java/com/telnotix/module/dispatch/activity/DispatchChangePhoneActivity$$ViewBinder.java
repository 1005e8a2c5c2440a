/*
 * Binds DispatchChangePhoneActivity's phone and code inputs and its get-code and confirm buttons
 * to their layout views. It also routes clicks on both buttons to the activity's onClick. bind
 * looks up each view by id as a required view, casts it and assigns the target field. For the two
 * buttons it also keeps the raw view on the unbinder, so the listener can be removed later. unbind
 * may run once: it clears listeners and fields, then drops the target.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class DispatchChangePhoneActivity$$ViewBinder<T extends DispatchChangePhoneActivity> implements ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    PhoneBindingUnbinder<T> unbinder = createUnbinder(target);
    target.dispatchChangePhonePhone = finder.castView((View) finder.findRequiredView(source, R.id.dispatch_change_phone_phone, "field 'dispatchChangePhonePhone'"), R.id.dispatch_change_phone_phone, "field 'dispatchChangePhonePhone'");
    target.dispatchChangePhoneCode = finder.castView((View) finder.findRequiredView(source, R.id.dispatch_change_phone_code, "field 'dispatchChangePhoneCode'"), R.id.dispatch_change_phone_code, "field 'dispatchChangePhoneCode'");
    View view;
    view = finder.findRequiredView(source, R.id.dispatch_change_phone_getcode, "field 'dispatchChangePhoneGetcode' and method 'onClick'");
    target.dispatchChangePhoneGetcode = finder.castView(view, R.id.dispatch_change_phone_getcode, "field 'dispatchChangePhoneGetcode'");
    unbinder.getCodeView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dispatch_change_phone_sure, "field 'dispatchChangePhoneSure' and method 'onClick'");
    target.dispatchChangePhoneSure = finder.castView(view, R.id.dispatch_change_phone_sure, "field 'dispatchChangePhoneSure'");
    unbinder.sureView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PhoneBindingUnbinder<T> createUnbinder(T target) {
    return new PhoneBindingUnbinder<T>(target);
  }

  protected static class PhoneBindingUnbinder<T extends DispatchChangePhoneActivity> implements Unbinder {
    private T target;

    View getCodeView;

    View sureView;

    protected PhoneBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is cleared at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.dispatchChangePhonePhone = null;
      target.dispatchChangePhoneCode = null;
      // The unbinder holds its own references to the two button views, so their listeners are
      // removed through those references next to nulling the fields.
      getCodeView.setOnClickListener(null);
      target.dispatchChangePhoneGetcode = null;
      sureView.setOnClickListener(null);
      target.dispatchChangePhoneSure = null;
    }
  }
}
