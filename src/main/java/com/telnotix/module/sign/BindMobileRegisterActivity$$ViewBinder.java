/*
 * Puts four views from the registration activity's layout into that activity's fields, and returns
 * an unbinder that clears them again. For each field, bind looks the view up by id through the
 * Finder as a required view, then casts it to the field's type. The unbinder keeps the target
 * until its first unbind call.
 */
package com.telnotix.module.sign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class BindMobileRegisterActivity$$ViewBinder<T extends com.telnotix.module.sign.BindMobileRegisterActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so it can be returned once all four fields are
    // set.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.invitation_code_box, "field 'invitation_code_box'");
    target.invitation_code_box = finder.castView(view, R.id.invitation_code_box, "field 'invitation_code_box'");
    view = finder.findRequiredView(source, R.id.invitation_code_lin, "field 'invitation_code_lin'");
    target.invitation_code_lin = finder.castView(view, R.id.invitation_code_lin, "field 'invitation_code_lin'");
    view = finder.findRequiredView(source, R.id.et_invitation_lin, "field 'et_invitation_lin'");
    target.et_invitation_lin = finder.castView(view, R.id.et_invitation_lin, "field 'et_invitation_lin'");
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'et_invitation_code'");
    target.et_invitation_code = finder.castView(view, R.id.et_invitation_code, "field 'et_invitation_code'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends BindMobileRegisterActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one has already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulling the fields leaves the activity holding no view references after unbinding;
     * subclasses can override this to release more.
     */
    protected void releaseViews(T target) {
      target.invitation_code_box = null;
      target.invitation_code_lin = null;
      target.et_invitation_lin = null;
      target.et_invitation_code = null;
    }
  }
}
