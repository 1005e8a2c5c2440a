/*
 * Binds SK_ExpressStaffAddActivity's annotated fields to views and wires the submit view to the
 * activity's onClick, following ButterKnife's ViewBinder pattern. bind looks up each view by id
 * and returns an unbinder that later clears the same fields and the click listener.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffAddActivity$$ViewBinder<T extends SK_ExpressStaffAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the submit view can be stored on it and cleared in unbind.
    StaffAddUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the layout, so every one of these views
    // must exist.
    target.topviewExpressEdit = finder.castView(finder.findRequiredView(source, R.id.topview_express_edit, "field 'topviewExpressEdit'"), R.id.topview_express_edit, "field 'topviewExpressEdit'");
    target.etStaffName = finder.castView(finder.findRequiredView(source, R.id.et_staff_name, "field 'etStaffName'"), R.id.et_staff_name, "field 'etStaffName'");
    target.etStaffNumber = finder.castView(finder.findRequiredView(source, R.id.et_staff_number, "field 'etStaffNumber'"), R.id.et_staff_number, "field 'etStaffNumber'");
    target.etStaffEmail = finder.castView(finder.findRequiredView(source, R.id.et_staff_email, "field 'etStaffEmail'"), R.id.et_staff_email, "field 'etStaffEmail'");
    target.etStaffRemark = finder.castView(finder.findRequiredView(source, R.id.et_staff_remark, "field 'etStaffRemark'"), R.id.et_staff_remark, "field 'etStaffRemark'");
    unbinder.submitView = finder.findRequiredView(source, R.id.tv_edit_submit, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // onClick.
    unbinder.submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected StaffAddUnbinder<T> createUnbinder(T target) {
    return new StaffAddUnbinder<T>(target);
  }

  protected static class StaffAddUnbinder<T extends SK_ExpressStaffAddActivity> implements Unbinder {
    private T target;

    View submitView;

    protected StaffAddUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.topviewExpressEdit = null;
      target.etStaffName = null;
      target.etStaffNumber = null;
      target.etStaffEmail = null;
      target.etStaffRemark = null;

      // Removing the listener drops the view's reference back to the activity.
      submitView.setOnClickListener(null);
    }
  }
}
