/*
 * Binds SK_ExpressStaffEditActivity's top bar, four input fields and submit button, and routes
 * taps on the button to target.onClick. The button is looked up once and that single view serves
 * both the tvEditSubmit field and the click listener. The returned EditActivityUnbinder keeps that
 * view so it can detach the listener when it clears the fields.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffEditActivity$$ViewBinder<T extends SK_ExpressStaffEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    EditActivityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewExpressEdit = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_express_edit, "field 'topviewExpressEdit'"), R.id.topview_express_edit, "field 'topviewExpressEdit'");
    target.etStaffName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_name, "field 'etStaffName'"), R.id.et_staff_name, "field 'etStaffName'");
    target.etStaffNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_number, "field 'etStaffNumber'"), R.id.et_staff_number, "field 'etStaffNumber'");
    target.etStaffEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_email, "field 'etStaffEmail'"), R.id.et_staff_email, "field 'etStaffEmail'");
    target.etStaffRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_remark, "field 'etStaffRemark'"), R.id.et_staff_remark, "field 'etStaffRemark'");
    // The description names both the field and the method, so a missing tv_edit_submit is reported
    // against both bindings.
    View view = (View) finder.findRequiredView(source, R.id.tv_edit_submit, "field 'tvEditSubmit' and method 'onClick'");
    target.tvEditSubmit = (TextView) finder.castView(view, R.id.tv_edit_submit, "field 'tvEditSubmit'");
    // The unbinder keeps its own reference because unbindViews removes the listener, and
    // target.tvEditSubmit is nulled in that same pass.
    unbinder.submitView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected EditActivityUnbinder<T> createUnbinder(T target) {
    return new EditActivityUnbinder<>(target);
  }

  protected static class EditActivityUnbinder<T extends SK_ExpressStaffEditActivity> implements Unbinder {
    private T target;

    View submitView;

    protected EditActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.topviewExpressEdit = null;
      target.etStaffName = null;
      target.etStaffNumber = null;
      target.etStaffEmail = null;
      target.etStaffRemark = null;
      // The listener is removed before the field is nulled, using the saved view, so the button no
      // longer holds a listener that calls back into the activity.
      submitView.setOnClickListener(null);
      target.tvEditSubmit = null;
    }
  }
}
