/*
 * Wires the nine annotated view fields of TelnoTixBindingWeiXinActivity to views looked up by id
 * in the given source, and returns an unbinder that later sets the same fields back to null. bind
 * must run before the activity touches those fields. The unbinder can be used once: a second
 * unbind call throws.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * Binds each annotated field in TelnoTixBindingWeiXinActivity to its view by id. findRequiredView
 * fails if an id is missing from the layout.
 */
public class TelnoTixBindingWeiXinActivity$$ViewBinder<T extends TelnoTixBindingWeiXinActivity> implements ViewBinder<T> {
  /**
   * Each field goes through two steps with the same id. findRequiredView looks the view up in
   * source, and castView converts it to the field's type. The quoted field description is only
   * used to label errors.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned and keeps the target. If a lookup
    // throws, the target is left partly bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.wx_bingding_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.wx_bingding_topview, "field 'wx_bingding_topview'"), R.id.wx_bingding_topview, "field 'wx_bingding_topview'");
    target.wexin_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wexin_lin, "field 'wexin_lin'"), R.id.wexin_lin, "field 'wexin_lin'");
    target.wx_name_et = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wx_name_et, "field 'wx_name_et'"), R.id.wx_name_et, "field 'wx_name_et'");
    target.pay_phone_wx = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_phone_wx, "field 'pay_phone_wx'"), R.id.pay_phone_wx, "field 'pay_phone_wx'");
    target.wx_paytime_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wx_paytime_phone, "field 'wx_paytime_phone'"), R.id.wx_paytime_phone, "field 'wx_paytime_phone'");
    target.wx_code_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.wx_code_et, "field 'wx_code_et'"), R.id.wx_code_et, "field 'wx_code_et'");
    target.wx_exitLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wx_exitLogin, "field 'wx_exitLogin'"), R.id.wx_exitLogin, "field 'wx_exitLogin'");
    target.wx_peopl_name_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.wx_peopl_name_et, "field 'wx_peopl_name_et'"), R.id.wx_peopl_name_et, "field 'wx_peopl_name_et'");
    target.delete_exitLogin_wx = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.delete_exitLogin_wx, "field 'delete_exitLogin_wx'"), R.id.delete_exitLogin_wx, "field 'delete_exitLogin_wx'");
    return unbinder;
  }

  /**
   * Overridable hook that returns the unbinder bind hands back, so a subclass can supply one that
   * clears more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Unbinding sets all the bound view fields to null on the target object.
   */
  protected static class ViewUnbinder<T extends TelnoTixBindingWeiXinActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, which is how a repeated unbind is detected.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder fails here instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Clears exactly the nine fields bind assigns. A field added to bind must also be cleared
     * here, or the view stays referenced after unbind.
     */
    protected void clearFields(T target) {
      target.wx_bingding_topview = null;
      target.wexin_lin = null;
      target.wx_name_et = null;
      target.pay_phone_wx = null;
      target.wx_paytime_phone = null;
      target.wx_code_et = null;
      target.wx_exitLogin = null;
      target.wx_peopl_name_et = null;
      target.delete_exitLogin_wx = null;
    }
  }
}
