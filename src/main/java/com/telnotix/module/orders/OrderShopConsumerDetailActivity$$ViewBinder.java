/*
 * Connects OrderShopConsumerDetailActivity's view fields to the views of its layout, and later
 * clears them again. bind looks up each required view by id in source, casts it to the field's
 * type and stores it on target. It then returns the unbinder made by createUnbinder. That
 * ActivityUnbinder holds the target until unbind nulls the same seventeen fields and drops the
 * target, so a second unbind fails.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderShopConsumerDetailActivity$$ViewBinder<T extends OrderShopConsumerDetailActivity> implements ViewBinder<T> {
  /**
   * The quoted field descriptions only name the field when a view is missing or has the wrong
   * type. findRequiredView fails rather than returning null, so every field below is non-null once
   * bind returns.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.tv_trade_seller_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_seller_name, "field 'tv_trade_seller_name'"), R.id.tv_trade_seller_name, "field 'tv_trade_seller_name'");
    target.shop_consumer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_consumer, "field 'shop_consumer'"), R.id.shop_consumer, "field 'shop_consumer'");
    target.tv_youhui_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhui_lin, "field 'tv_youhui_lin'"), R.id.tv_youhui_lin, "field 'tv_youhui_lin'");
    target.tv_hongbao_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'"), R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'");
    target.tv_jifen_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_jifen_lin, "field 'tv_jifen_lin'"), R.id.tv_jifen_lin, "field 'tv_jifen_lin'");
    target.order_refund = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund, "field 'order_refund'"), R.id.order_refund, "field 'order_refund'");
    target.order_apply_goods = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply_goods, "field 'order_apply_goods'"), R.id.order_apply_goods, "field 'order_apply_goods'");
    target.order_apply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply, "field 'order_apply'"), R.id.order_apply, "field 'order_apply'");
    target.order_goods_all = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.order_goods_all, "field 'order_goods_all'"), R.id.order_goods_all, "field 'order_goods_all'");
    target.order_mygrt_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrt_lin, "field 'order_mygrt_lin'"), R.id.order_mygrt_lin, "field 'order_mygrt_lin'");
    // Field name and id differ here and on the next line: balance_mygrtxt comes from
    // R.id.order_mygrtxt and balance_img from R.id.order_img. These match the @BindView ids on
    // those fields, so renaming either side needs the other kept in step.
    target.balance_mygrtxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrtxt, "field 'balance_mygrtxt'"), R.id.order_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'balance_img'"), R.id.order_img, "field 'balance_img'");
    target.order_buy_again2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_buy_again2, "field 'order_buy_again2'"), R.id.order_buy_again2, "field 'order_buy_again2'");
    target.order_refund_again = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund_again, "field 'order_refund_again'"), R.id.order_refund_again, "field 'order_refund_again'");
    target.order_payitem_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_payitem_lin, "field 'order_payitem_lin'"), R.id.order_payitem_lin, "field 'order_payitem_lin'");
    target.order_handling_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee, "field 'order_handling_fee'"), R.id.order_handling_fee, "field 'order_handling_fee'");
    target.order_handling_fee_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'"), R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'");
    return unbinder;
  }

  /**
   * A subclass of this binder can override this to return an ActivityUnbinder subclass whose
   * unbindViews clears more fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the bound activity so that unbind can later clear its view fields.
   */
  protected static class ActivityUnbinder<T extends OrderShopConsumerDetailActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used, so calling unbind twice throws
      // instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the target after clearing means this unbinder no longer holds the activity.
      target = null;
    }

    /**
     * Sets each field that bind assigned back to null, in the same order; a field added to bind
     * needs a matching line here.
     */
    protected void unbindViews(T target) {
      target.tv_trade_seller_name = null;
      target.shop_consumer = null;
      target.tv_youhui_lin = null;
      target.tv_hongbao_lin = null;
      target.tv_jifen_lin = null;
      target.order_refund = null;
      target.order_apply_goods = null;
      target.order_apply = null;
      target.order_goods_all = null;
      target.order_mygrt_lin = null;
      target.balance_mygrtxt = null;
      target.balance_img = null;
      target.order_buy_again2 = null;
      target.order_refund_again = null;
      target.order_payitem_lin = null;
      target.order_handling_fee = null;
      target.order_handling_fee_lin = null;
    }
  }
}
