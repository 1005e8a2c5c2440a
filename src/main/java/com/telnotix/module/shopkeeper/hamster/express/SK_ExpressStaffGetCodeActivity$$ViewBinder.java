/*
 * Binds four views of the get-code screen into the activity's fields by resource id and routes
 * clicks on the get-code and next views to the activity's onClick through a debouncing listener.
 * bind creates the unbinder first so that each view given a listener can be stored on it. A later
 * unbind nulls the fields and removes those listeners, and it may run only once.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffGetCodeActivity$$ViewBinder<T extends SK_ExpressStaffGetCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder must exist before any lookup, because each view that gets a listener is handed
    // to it so the listener can be removed later.
    SK_ExpressStaffGetCodeActivity$$ViewBinder.GetCodeUnbinder<T> unbinder = createUnbinder(target);
    target.topviewGetcode = finder.castView(finder.findRequiredView(source, R.id.topview_getcode, "field 'topviewGetcode'"), R.id.topview_getcode, "field 'topviewGetcode'");
    target.etMoblie = finder.castView(finder.findRequiredView(source, R.id.et_moblie, "field 'etMoblie'"), R.id.et_moblie, "field 'etMoblie'");
    target.etSmscode = finder.castView(finder.findRequiredView(source, R.id.et_smscode, "field 'etSmscode'"), R.id.et_smscode, "field 'etSmscode'");
    View view;
    // findRequiredView raises an error when the id is not in the layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the activity, so after binding only the unbinder keeps a reference
    // to it.
    view = finder.findRequiredView(source, R.id.tv_express_get_code_next, "method 'onClick'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SK_ExpressStaffGetCodeActivity$$ViewBinder.GetCodeUnbinder<T> createUnbinder(T target) {
    return new SK_ExpressStaffGetCodeActivity$$ViewBinder.GetCodeUnbinder<T>(target);
  }

  protected static class GetCodeUnbinder<T extends SK_ExpressStaffGetCodeActivity> implements Unbinder {
    private T target;

    View getCodeView;

    View nextView;

    protected GetCodeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Both listeners are removed as well as the fields, so a click after unbinding can no longer
     * call onClick on the activity.
     */
    protected void unbindViews(T target) {
      target.topviewGetcode = null;
      target.etMoblie = null;
      target.etSmscode = null;

      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;

      nextView.setOnClickListener(null);
    }
  }
}
