/*
 * Copies the twelve views that the order detail screen declares with @BindView into its fields,
 * looking each one up by id in the source. It returns an unbinder that sets the same fields back
 * to null. The returned unbinder works only once and throws on a second unbind, so the caller must
 * keep that exact object and release it once.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class MyCheckOrderDetaiActivity$$ViewBinder<T extends MyCheckOrderDetaiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from the protected factory, so a subclass can return its own unbinder
    // type, while this method still fills the fields itself.
    MyCheckOrderDetaiUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from the source, and castView fails if the view
    // is not of the field's type; the quoted field description goes into that error message. Every
    // line below follows the same pattern.
    target.discountOrderTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_order_detail, "field 'discountOrderTopview'"), R.id.topview_order_detail, "field 'discountOrderTopview'");
    target.order_sn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_sn, "field 'order_sn'"), R.id.order_sn, "field 'order_sn'");
    target.order_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_name, "field 'order_name'"), R.id.order_name, "field 'order_name'");
    target.order_consumption = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_consumption, "field 'order_consumption'"), R.id.order_consumption, "field 'order_consumption'");
    target.order_quick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_quick, "field 'order_quick'"), R.id.order_quick, "field 'order_quick'");
    target.order_actual = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_actual, "field 'order_actual'"), R.id.order_actual, "field 'order_actual'");
    target.order_check_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_check_time, "field 'order_check_time'"), R.id.order_check_time, "field 'order_check_time'");
    target.order_payment_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_payment_type, "field 'order_payment_type'"), R.id.order_payment_type, "field 'order_payment_type'");
    target.chenk_type_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chenk_type_txt, "field 'chenk_type_txt'"), R.id.chenk_type_txt, "field 'chenk_type_txt'");
    target.chenk_type_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chenk_type_img, "field 'chenk_type_img'"), R.id.chenk_type_img, "field 'chenk_type_img'");
    target.order_payment_type_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_payment_type_lin, "field 'order_payment_type_lin'"), R.id.order_payment_type_lin, "field 'order_payment_type_lin'");
    target.cancel_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cancel_layout, "field 'cancel_layout'"), R.id.cancel_layout, "field 'cancel_layout'");
    return unbinder;
  }

  /**
   * An overridable factory, and the only place the unbinder is constructed for bind.
   */
  protected MyCheckOrderDetaiUnbinder<T> createUnbinder(T target) {
    return new MyCheckOrderDetaiUnbinder<>(target);
  }

  /**
   * Holds the target until unbind so the bound fields can be cleared; a null target marks the
   * bindings as already released.
   */
  protected static class MyCheckOrderDetaiUnbinder<T extends MyCheckOrderDetaiActivity> implements Unbinder {
    private T target;

    protected MyCheckOrderDetaiUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, which makes each unbinder
      // single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped, because unbindViews needs the
      // target to reach them.
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls exactly the twelve fields that bind sets, so no view stays referenced after unbinding;
     * a field added to bind has to be cleared here as well.
     */
    protected void unbindViews(T target) {
      target.discountOrderTopview = null;
      target.order_sn = null;
      target.order_name = null;
      target.order_consumption = null;
      target.order_quick = null;
      target.order_actual = null;
      target.order_check_time = null;
      target.order_payment_type = null;
      target.chenk_type_txt = null;
      target.chenk_type_img = null;
      target.order_payment_type_lin = null;
      target.cancel_layout = null;
    }
  }
}
