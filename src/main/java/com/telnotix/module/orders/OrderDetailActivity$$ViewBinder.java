/*
 * Binds the order detail activity's annotated view fields to views found in a layout, and clears
 * them again later. bind creates the unbinder for the target first. It then fills each field with
 * a required lookup followed by a cast. The returned unbinder holds the target until unbind sets
 * the same fields back to null. bind must run before any code reads these fields. unbind works
 * once per bind, and a second call throws.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * The type parameter is bounded by the activity so each assignment can reach its package-visible
 * fields directly. Subclasses of the activity can also be bound through the same binder.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder only stores the target, so it can be created before any view exists.
    Unbinder unbinder = createUnbinder(target);
    // Each statement looks up the view by id and then casts it to the field's declared type. The
    // text passed along names the field, so an absent id or a view of another type produces an
    // error that names the field.
    target.order_refund = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund, "field 'order_refund'"), R.id.order_refund, "field 'order_refund'"));
    target.order_apply = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply, "field 'order_apply'"), R.id.order_apply, "field 'order_apply'"));
    target.order_apply_goods = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply_goods, "field 'order_apply_goods'"), R.id.order_apply_goods, "field 'order_apply_goods'"));
    target.tv_jifen_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_jifen_lin, "field 'tv_jifen_lin'"), R.id.tv_jifen_lin, "field 'tv_jifen_lin'"));
    target.tv_hongbao_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'"), R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'"));
    target.tv_youhui_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhui_lin, "field 'tv_youhui_lin'"), R.id.tv_youhui_lin, "field 'tv_youhui_lin'"));
    target.tv_fapiao_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_fapiao_lin, "field 'tv_fapiao_lin'"), R.id.tv_fapiao_lin, "field 'tv_fapiao_lin'"));
    target.order_traffic_cost_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_traffic_cost_lin, "field 'order_traffic_cost_lin'"), R.id.order_traffic_cost_lin, "field 'order_traffic_cost_lin'"));
    target.tv_take_time = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_time, "field 'tv_take_time'"), R.id.tv_take_time, "field 'tv_take_time'"));
    target.order_detail_courier = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_detail_courier, "field 'order_detail_courier'"), R.id.order_detail_courier, "field 'order_detail_courier'"));
    target.oder_default_lin2 = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oder_default_lin2, "field 'oder_default_lin2'"), R.id.oder_default_lin2, "field 'oder_default_lin2'"));
    target.oder_default_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oder_default_lin, "field 'oder_default_lin'"), R.id.oder_default_lin, "field 'oder_default_lin'"));
    target.order_close_map = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_close_map, "field 'order_close_map'"), R.id.order_close_map, "field 'order_close_map'"));
    target.order_detail_address = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_detail_address, "field 'order_detail_address'"), R.id.order_detail_address, "field 'order_detail_address'"));
    target.order_shipping_code_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_shipping_code_lin, "field 'order_shipping_code_lin'"), R.id.order_shipping_code_lin, "field 'order_shipping_code_lin'"));
    target.tv_receive_time_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_time_lin, "field 'tv_receive_time_lin'"), R.id.tv_receive_time_lin, "field 'tv_receive_time_lin'"));
    target.order_shop = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_shop, "field 'order_shop'"), R.id.order_shop, "field 'order_shop'"));
    target.order_buy_again2 = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_buy_again2, "field 'order_buy_again2'"), R.id.order_buy_again2, "field 'order_buy_again2'"));
    target.order_mygrt_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrt_lin, "field 'order_mygrt_lin'"), R.id.order_mygrt_lin, "field 'order_mygrt_lin'"));
    // The field name and the id differ here: balance_mygrtxt is looked up under order_mygrtxt.
    // Errors name the field, not the id.
    target.balance_mygrtxt = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrtxt, "field 'balance_mygrtxt'"), R.id.order_mygrtxt, "field 'balance_mygrtxt'"));
    // Same pattern as above: balance_img is bound to the view with id order_img.
    target.balance_img = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'balance_img'"), R.id.order_img, "field 'balance_img'"));
    target.order_payitem_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_payitem_lin, "field 'order_payitem_lin'"), R.id.order_payitem_lin, "field 'order_payitem_lin'"));
    target.order_refund_again = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund_again, "field 'order_refund_again'"), R.id.order_refund_again, "field 'order_refund_again'"));
    target.order_handling_fee = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee, "field 'order_handling_fee'"), R.id.order_handling_fee, "field 'order_handling_fee'"));
    target.order_handling_fee_lin = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'"), R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'"));
    // The caller can later release every field assigned above with a single unbind call on this
    // object.
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return an unbinder that also clears its
   * own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  /**
   * Keeps the bound target and clears its view fields on demand. Whether target is null is what
   * records if unbinding has already happened.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call finds target already null and throws instead of doing nothing, so a double
      // unbind shows up immediately.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped, because unbindViews needs the
      // target to reach them.
      unbindViews(this.target);

      // Nulling the reference releases the activity from this unbinder and arms the guard above
      // for any later call.
      this.target = null;
    }

    /**
     * Sets to null the same 25 fields that bind assigns. A field added to bind needs a matching
     * line here, otherwise that view stays referenced after unbind.
     */
    protected void unbindViews(T target) {
      target.order_refund = null;
      target.order_apply = null;
      target.order_apply_goods = null;
      target.tv_jifen_lin = null;
      target.tv_hongbao_lin = null;
      target.tv_youhui_lin = null;
      target.tv_fapiao_lin = null;
      target.order_traffic_cost_lin = null;
      target.tv_take_time = null;
      target.order_detail_courier = null;
      target.oder_default_lin2 = null;
      target.oder_default_lin = null;
      target.order_close_map = null;
      target.order_detail_address = null;
      target.order_shipping_code_lin = null;
      target.tv_receive_time_lin = null;
      target.order_shop = null;
      target.order_buy_again2 = null;
      target.order_mygrt_lin = null;
      target.balance_mygrtxt = null;
      target.balance_img = null;
      target.order_payitem_lin = null;
      target.order_refund_again = null;
      target.order_handling_fee = null;
      target.order_handling_fee_lin = null;
    }
  }
}
