/*
 * Binds the views of the quick-pay payment screen by looking up each required id in the source and
 * casting it into the matching activity field, then returns an unbinder that later nulls those
 * same fields. bind must run once the layout holding every id is in place, because each lookup is
 * required. createUnbinder supplies the unbinder so a subclass can swap it. unbind may be called
 * only once, since a second call finds its target already cleared and throws.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyGridView;
import com.meltarix.android.youcheng.R;

/**
 * Generic over the activity type so a subclass of QuickpayChoosePayActivity can reuse these
 * bindings through the same binder.
 */
public class QuickpayChoosePayActivity$$ViewBinder<T extends QuickpayChoosePayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and returned at the end; it keeps the target so clearBindings can later reach
    // the same fields that are assigned below.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Every field follows one pattern: findRequiredView reports the quoted field description when
    // the id is missing, and castView checks the view against the field type, naming the same id
    // and field when it fails.
    target.quickChooseTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.quick_choose_topview, "field 'quickChooseTopview'"), R.id.quick_choose_topview, "field 'quickChooseTopview'");
    target.orderChoose_quck_grd = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.orderChoose_quck_grd, "field 'orderChoose_quck_grd'"), R.id.orderChoose_quck_grd, "field 'orderChoose_quck_grd'");
    target.order_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_name, "field 'order_name'"), R.id.order_name, "field 'order_name'");
    target.order_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_amount, "field 'order_amount'"), R.id.order_amount, "field 'order_amount'");
    target.order_sn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_sn, "field 'order_sn'"), R.id.order_sn, "field 'order_sn'");
    target.civ_shop = (CircleImage) finder.castView((View) finder.findRequiredView(source, R.id.civ_shop, "field 'civ_shop'"), R.id.civ_shop, "field 'civ_shop'");
    target.quick_choose_login = (Button) finder.castView((View) finder.findRequiredView(source, R.id.quick_choose_login, "field 'quick_choose_login'"), R.id.quick_choose_login, "field 'quick_choose_login'");
    target.success_buy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.success_buy, "field 'success_buy'"), R.id.success_buy, "field 'success_buy'");
    target.success_order = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.success_order, "field 'success_order'"), R.id.success_order, "field 'success_order'");
    // quickpay_choosepay and yes_quick_pay, bound next, are the two panels the activity switches
    // between when a payment succeeds.
    target.quickpay_choosepay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quickpay_choosepay, "field 'quickpay_choosepay'"), R.id.quickpay_choosepay, "field 'quickpay_choosepay'");
    target.yes_quick_pay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yes_quick_pay, "field 'yes_quick_pay'"), R.id.yes_quick_pay, "field 'yes_quick_pay'");
    target.chenk_type_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chenk_type_txt, "field 'chenk_type_txt'"), R.id.chenk_type_txt, "field 'chenk_type_txt'");
    // The fields from order_quck_sn through order_payment_type make up the result panel, which the
    // activity fills from the order detail response.
    target.order_quck_sn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_quck_sn, "field 'order_quck_sn'"), R.id.order_quck_sn, "field 'order_quck_sn'");
    target.order_quck_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_quck_name, "field 'order_quck_name'"), R.id.order_quck_name, "field 'order_quck_name'");
    target.order_consumption = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_consumption, "field 'order_consumption'"), R.id.order_consumption, "field 'order_consumption'");
    target.order_quick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_quick, "field 'order_quick'"), R.id.order_quick, "field 'order_quick'");
    target.order_actual = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_actual, "field 'order_actual'"), R.id.order_actual, "field 'order_actual'");
    target.order_check_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_check_time, "field 'order_check_time'"), R.id.order_check_time, "field 'order_check_time'");
    target.order_payment_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_payment_type, "field 'order_payment_type'"), R.id.order_payment_type, "field 'order_payment_type'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return its own ActivityUnbinder subclass.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind; the target field also serves as the flag that shows
   * whether bindings were already cleared.
   */
  protected static class ActivityUnbinder<T extends QuickpayChoosePayActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the guard and the reset of target always run; subclasses change only
     * clearBindings.
     */
    @Override public final void unbind() {
      // A second call finds target null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the reference marks this unbinder as used and stops it from holding the activity.
      target = null;
    }

    /**
     * Nulls the same nineteen fields that bind assigns, so the activity no longer references its
     * views after unbinding.
     */
    protected void clearBindings(T target) {
      target.quickChooseTopview = null;
      target.orderChoose_quck_grd = null;
      target.order_name = null;
      target.order_amount = null;
      target.order_sn = null;
      target.civ_shop = null;
      target.quick_choose_login = null;
      target.success_buy = null;
      target.success_order = null;
      target.quickpay_choosepay = null;
      target.yes_quick_pay = null;
      target.chenk_type_txt = null;
      target.order_quck_sn = null;
      target.order_quck_name = null;
      target.order_consumption = null;
      target.order_quick = null;
      target.order_actual = null;
      target.order_check_time = null;
      target.order_payment_type = null;
    }
  }
}
