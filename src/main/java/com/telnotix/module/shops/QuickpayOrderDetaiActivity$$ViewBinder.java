/*
 * Connects each view field of QuickpayOrderDetaiActivity to its view in the layout, and routes
 * clicks on five of those views to the activity's onClick. bind looks up every field by resource
 * id through the Finder and assigns it on the target. It returns an ActivityUnbinder that also
 * remembers the five clickable views. Calling unbind on that object detaches the click listeners
 * and sets every bound field back to null. It works once; a second call throws. Until bind has
 * run, every bound field of the activity stays null.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyGridView;
import com.meltarix.android.youcheng.R;

/**
 * Implements ButterKnife's ViewBinder for the activity, and the type parameter lets the same
 * binder fill the fields of any subclass target.
 */
public class QuickpayOrderDetaiActivity$$ViewBinder<T extends QuickpayOrderDetaiActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids makes bind throw, and
   * the quoted description names the field in the message. castView likewise throws when the view
   * it finds is not of the field's type.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // the view is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for each clickable lookup because the same object goes to the field,
    // to the unbinder and to setOnClickListener.
    View view;
    target.quickOrderTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.quick_order_topview, "field 'quickOrderTopview'"), R.id.quick_order_topview, "field 'quickOrderTopview'");
    target.orderdetailPayment = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.orderdetail_payment, "field 'orderdetailPayment'"), R.id.orderdetail_payment, "field 'orderdetailPayment'");
    // The description names both the field and onClick, so a missing view is reported against both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.red_lin, "field 'red_lin' and method 'onClick'");
    target.red_lin = (LinearLayout) finder.castView(view, R.id.red_lin, "field 'red_lin'");
    // The view is recorded on the unbinder so that unbindViews can reach it to remove the
    // listener, independently of the target field.
    unbinder.redLinView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, then
    // calls doClick. Each of the five listeners passes the clicked view to target.onClick, which
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.integral_lin, "field 'integral_lin' and method 'onClick'");
    target.integral_lin = (LinearLayout) finder.castView(view, R.id.integral_lin, "field 'integral_lin'");
    unbinder.integralLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.quick_integral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quick_integral, "field 'quick_integral'"), R.id.quick_integral, "field 'quick_integral'");
    target.quick_integral_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quick_integral_num, "field 'quick_integral_num'"), R.id.quick_integral_num, "field 'quick_integral_num'");
    view = (View) finder.findRequiredView(source, R.id.quick_login, "field 'quick_login' and method 'onClick'");
    target.quick_login = (Button) finder.castView(view, R.id.quick_login, "field 'quick_login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.quickOrderMoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.quick_order_money, "field 'quickOrderMoney'"), R.id.quick_order_money, "field 'quickOrderMoney'");
    target.quickOrderNomoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.quick_order_nomoney, "field 'quickOrderNomoney'"), R.id.quick_order_nomoney, "field 'quickOrderNomoney'");
    target.quickpay_item_tltle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quickpay_item_tltle, "field 'quickpay_item_tltle'"), R.id.quickpay_item_tltle, "field 'quickpay_item_tltle'");
    target.quickAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quick_amount, "field 'quickAmount'"), R.id.quick_amount, "field 'quickAmount'");
    target.quick_maidan = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quick_maidan, "field 'quick_maidan'"), R.id.quick_maidan, "field 'quick_maidan'");
    view = (View) finder.findRequiredView(source, R.id.quickpay_items_select, "field 'quickpay_item_select' and method 'onClick'");
    target.quickpay_item_select = (ImageView) finder.castView(view, R.id.quickpay_items_select, "field 'quickpay_item_select'");
    unbinder.itemSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.quick_typ_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quick_typ_lin, "field 'quick_typ_lin'"), R.id.quick_typ_lin, "field 'quick_typ_lin'");
    target.orderdetail_quck_grd = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.orderdetail_quck_grd, "field 'orderdetail_quck_grd'"), R.id.orderdetail_quck_grd, "field 'orderdetail_quck_grd'");
    view = (View) finder.findRequiredView(source, R.id.quick_chenkobej, "field 'quick_chenkobej' and method 'onClick'");
    target.quick_chenkobej = (ImageView) finder.castView(view, R.id.quick_chenkobej, "field 'quick_chenkobej'");
    unbinder.chenkoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.quicko_youhuijine_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quicko_youhuijine_lin, "field 'quicko_youhuijine_lin'"), R.id.quicko_youhuijine_lin, "field 'quicko_youhuijine_lin'");
    target.order_quck_grd = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.order_quck_grd, "field 'order_quck_grd'"), R.id.order_quck_grd, "field 'order_quck_grd'");
    // lis_view, integral_view and bonus_view are declared as plain View, so the view found is
    // assigned without castView.
    target.lis_view = (View) finder.findRequiredView(source, R.id.lis_view, "field 'lis_view'");
    target.bonus_mu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bonus_mu, "field 'bonus_mu'"), R.id.bonus_mu, "field 'bonus_mu'");
    target.integral_view = (View) finder.findRequiredView(source, R.id.integral_view, "field 'integral_view'");
    target.bonus_view = (View) finder.findRequiredView(source, R.id.bonus_view, "field 'bonus_view'");
    target.quick_view_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quick_view_lin, "field 'quick_view_lin'"), R.id.quick_view_lin, "field 'quick_view_lin'");
    target.bonus_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bonus_name, "field 'bonus_name'"), R.id.bonus_name, "field 'bonus_name'");
    target.gridView_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gridView_lin, "field 'gridView_lin'"), R.id.gridView_lin, "field 'gridView_lin'");
    target.quick_view_linone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quick_view_linone, "field 'quick_view_linone'"), R.id.quick_view_linone, "field 'quick_view_linone'");
    target.quick_closed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quick_closed, "field 'quick_closed'"), R.id.quick_closed, "field 'quick_closed'");
    target.shield_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shield_img, "field 'shield_img'"), R.id.shield_img, "field 'shield_img'");
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to supply an unbinder that clears extra fields; bind
   * always gets its unbinder through here.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the bound target and the five clickable views until unbind runs.
   */
  protected static class ActivityUnbinder<T extends QuickpayOrderDetaiActivity> implements Unbinder {
    /**
     * It stays non-null while the bindings are live. unbind sets it to null, and that null is how
     * a second unbind is detected.
     */
    private T target;

    /**
     * The five view fields are package-visible so that bind can fill them directly, and only
     * unbindViews reads them.
     */
    View redLinView;

    View integralLinView;

    View loginView;

    View itemSelectView;

    View chenkoView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because it is final, subclasses cannot bypass the once-only check or the clearing of target;
     * they extend unbindViews instead.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * The target comes in as a parameter because the field is cleared only after this method
     * returns. For each clickable view the listener is removed before the field is nulled, so the
     * view no longer holds the anonymous listener that references the target.
     */
    protected void unbindViews(T target) {
      target.quickOrderTopview = null;

      target.orderdetailPayment = null;

      redLinView.setOnClickListener(null);
      target.red_lin = null;

      integralLinView.setOnClickListener(null);
      target.integral_lin = null;

      target.quick_integral = null;

      target.quick_integral_num = null;

      loginView.setOnClickListener(null);
      target.quick_login = null;

      target.quickOrderMoney = null;

      target.quickOrderNomoney = null;

      target.quickpay_item_tltle = null;

      target.quickAmount = null;

      target.quick_maidan = null;

      itemSelectView.setOnClickListener(null);
      target.quickpay_item_select = null;

      target.quick_typ_lin = null;

      target.orderdetail_quck_grd = null;

      chenkoView.setOnClickListener(null);
      target.quick_chenkobej = null;

      target.quicko_youhuijine_lin = null;

      target.order_quck_grd = null;

      target.lis_view = null;

      target.bonus_mu = null;

      target.integral_view = null;

      target.bonus_view = null;

      target.quick_view_lin = null;

      target.bonus_name = null;

      target.gridView_lin = null;

      target.quick_view_linone = null;

      target.quick_closed = null;

      target.shield_img = null;
    }
  }
}
