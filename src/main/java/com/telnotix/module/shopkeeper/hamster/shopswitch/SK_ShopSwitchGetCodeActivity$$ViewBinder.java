/*
 * Connects SK_ShopSwitchGetCodeActivity's top bar, mobile text, code input and get-code button to
 * their layout views. Clicks on both the get-code view and the confirm view go to the single
 * onClick(View) method, which tells them apart by id. The returned unbinder clears the fields and
 * detaches both listeners.
 */
package com.telnotix.module.shopkeeper.hamster.shopswitch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_ShopSwitchGetCodeActivity$$ViewBinder<T extends SK_ShopSwitchGetCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    GetCodeUnbinder<T> unbinder = createUnbinder(target);
    target.topviewGetcode = finder.castView(finder.findRequiredView(source, R.id.topview_getcode, "field 'topviewGetcode'"), R.id.topview_getcode, "field 'topviewGetcode'");
    target.tvMoblie = finder.castView(finder.findRequiredView(source, R.id.tv_moblie, "field 'tvMoblie'"), R.id.tv_moblie, "field 'tvMoblie'");
    target.etSmscode = finder.castView(finder.findRequiredView(source, R.id.et_smscode, "field 'etSmscode'"), R.id.et_smscode, "field 'etSmscode'");
    View view;
    // The get-code view is looked up once and used for both the field and the listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm view has no field on the target, so it is kept only in the unbinder, which needs
    // it later to remove the listener.
    view = finder.findRequiredView(source, R.id.tv_shop_switch_sure, "method 'onClick'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing the clicked view lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected GetCodeUnbinder<T> createUnbinder(T target) {
    return new GetCodeUnbinder<T>(target);
  }

  protected static class GetCodeUnbinder<T extends SK_ShopSwitchGetCodeActivity> implements Unbinder {
    private T target;

    View getCodeView;

    View sureView;

    protected GetCodeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.topviewGetcode = null;
      target.tvMoblie = null;
      target.etSmscode = null;
      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      sureView.setOnClickListener(null);
    }
 }
}
