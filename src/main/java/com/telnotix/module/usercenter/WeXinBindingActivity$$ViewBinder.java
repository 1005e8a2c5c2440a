/*
 * Connects each view field of a WeXinBindingActivity to its view in the given source, and returns
 * an unbinder that later sets those same fields back to null. For each id, bind calls
 * findRequiredView and then casts the result to the field's type. Subclasses can override
 * createUnbinder to supply their own FieldUnbinder. The unbinder holds the target only until
 * unbind is called once.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class WeXinBindingActivity$$ViewBinder<T extends WeXinBindingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and captures the target so that it can clear the
    // fields later.
    FieldUnbinder<T> unbinder = createUnbinder(target);
    // The field description is passed to both the lookup and the cast, so a view that is missing
    // or has the wrong type is reported under this field's name.
    target.wexin_no = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wexin_no, "field 'wexin_no'"), R.id.wexin_no, "field 'wexin_no'");
    target.wexin_yes_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wexin_yes_lin, "field 'wexin_yes_lin'"), R.id.wexin_yes_lin, "field 'wexin_yes_lin'");
    target.binding_exitLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.binding_exitLogin, "field 'binding_exitLogin'"), R.id.binding_exitLogin, "field 'binding_exitLogin'");
    target.wexin_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wexin_name, "field 'wexin_name'"), R.id.wexin_name, "field 'wexin_name'");
    target.wx_phone_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wx_phone_bank, "field 'wx_phone_bank'"), R.id.wx_phone_bank, "field 'wx_phone_bank'");
    target.wx_paytime_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wx_paytime_phone, "field 'wx_paytime_phone'"), R.id.wx_paytime_phone, "field 'wx_paytime_phone'");
    target.wx_code_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.wx_code_et, "field 'wx_code_et'"), R.id.wx_code_et, "field 'wx_code_et'");
    target.wx_phone_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wx_phone_lin, "field 'wx_phone_lin'"), R.id.wx_phone_lin, "field 'wx_phone_lin'");
    return unbinder;
  }

  protected FieldUnbinder<T> createUnbinder(T target) {
    return new FieldUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind, and clearFields nulls the same eight fields that bind
   * assigned.
   */
  protected static class FieldUnbinder<T extends WeXinBindingActivity> implements Unbinder {
    private T target;

    protected FieldUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so each unbinder works only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference after clearing lets the activity be collected and marks this
      // unbinder as used.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.wexin_no = null;
      target.wexin_yes_lin = null;
      target.binding_exitLogin = null;
      target.wexin_name = null;
      target.wx_phone_bank = null;
      target.wx_paytime_phone = null;
      target.wx_code_et = null;
      target.wx_phone_lin = null;
    }
  }
}
