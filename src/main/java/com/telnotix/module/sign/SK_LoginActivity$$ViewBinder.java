/*
 * Binds the login screen's views into fields of the target activity and later clears them. bind
 * looks up each required view in the source by its resource id, casts it to the field's declared
 * type, stores it on the target, and returns an unbinder that holds the target. Calling unbind on
 * that unbinder nulls the same eleven fields and drops its reference, so a second unbind call
 * throws.
 */
package com.telnotix.module.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SK_LoginActivity$$ViewBinder<T extends SK_LoginActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife puts in its error when the id is
   * missing from the inflated layout, so the activity's content view must already be set when this
   * runs.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.ordinary_login_view = finder.castView(finder.findRequiredView(source, R.id.ordinary_login_view, "field 'ordinary_login_view'"), R.id.ordinary_login_view, "field 'ordinary_login_view'");
    target.phone_login_view = finder.castView(finder.findRequiredView(source, R.id.phone_login_view, "field 'phone_login_view'"), R.id.phone_login_view, "field 'phone_login_view'");
    target.binding_mobile_edt = finder.castView(finder.findRequiredView(source, R.id.binding_mobile_edt, "field 'binding_mobile_edt'"), R.id.binding_mobile_edt, "field 'binding_mobile_edt'");
    target.sk_login_phone_lin = finder.castView(finder.findRequiredView(source, R.id.sk_login_phone_lin, "field 'sk_login_phone_lin'"), R.id.sk_login_phone_lin, "field 'sk_login_phone_lin'");
    target.sk_login_pasess_lin = finder.castView(finder.findRequiredView(source, R.id.sk_login_pasess_lin, "field 'sk_login_pasess_lin'"), R.id.sk_login_pasess_lin, "field 'sk_login_pasess_lin'");
    target.sk_login_phone = finder.castView(finder.findRequiredView(source, R.id.sk_login_phone, "field 'sk_login_phone'"), R.id.sk_login_phone, "field 'sk_login_phone'");
    target.sk_login_pasess = finder.castView(finder.findRequiredView(source, R.id.sk_login_pasess, "field 'sk_login_pasess'"), R.id.sk_login_pasess, "field 'sk_login_pasess'");
    // sk_login_phone_xian and sk_login_pasess_xian are declared as plain View, so the found view
    // is assigned without a castView step.
    target.sk_login_phone_xian = finder.findRequiredView(source, R.id.sk_login_phone_xian, "field 'sk_login_phone_xian'");
    target.sk_login_pasess_xian = finder.findRequiredView(source, R.id.sk_login_pasess_xian, "field 'sk_login_pasess_xian'");
    target.sk_login_text = finder.castView(finder.findRequiredView(source, R.id.sk_login_text, "field 'sk_login_text'"), R.id.sk_login_text, "field 'sk_login_text'");
    target.login_text_ruzhu = finder.castView(finder.findRequiredView(source, R.id.login_text_ruzhu, "field 'login_text_ruzhu'"), R.id.login_text_ruzhu, "field 'login_text_ruzhu'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an unbinder whose clearFields also nulls its
   * own extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends SK_LoginActivity> implements Unbinder {
    /**
     * Non-null only between bind and unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeated calls fail fast instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      // Dropping the reference lets the activity be collected even if the unbinder object is still
      // held somewhere.
      this.target = null;
    }

    /**
     * Must null every field that bind assigns; a field added to bind but not here would keep its
     * view after unbind.
     */
    protected void clearFields(T target) {
      target.ordinary_login_view = null;
      target.phone_login_view = null;
      target.binding_mobile_edt = null;
      target.sk_login_phone_lin = null;
      target.sk_login_pasess_lin = null;
      target.sk_login_phone = null;
      target.sk_login_pasess = null;
      target.sk_login_phone_xian = null;
      target.sk_login_pasess_xian = null;
      target.sk_login_text = null;
      target.login_text_ruzhu = null;
    }
  }
}
