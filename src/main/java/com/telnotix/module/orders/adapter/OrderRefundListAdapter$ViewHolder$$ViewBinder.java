/*
 * Looks up each required view of a refund-list row by resource id, casts it to the field's widget
 * type and stores it in the matching ViewHolder field. It then returns an unbinder that sets those
 * same fields back to null. bind must run before the holder's fields are read. The unbinder works
 * only once: it drops its target after clearing, so a second unbind throws. The fields set in bind
 * and those cleared in clearFields have to stay in step with the holder's annotated fields, or a
 * view is left behind or never set.
 */
package com.telnotix.module.orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * Binds a ViewHolder subtype. The type bound keeps the same set of fields available to subclasses
 * of the holder.
 */
public class OrderRefundListAdapter$ViewHolder$$ViewBinder<T extends OrderRefundListAdapter.ViewHolder>
    implements ViewBinder<T> {
  /**
   * Fills all 22 view fields of target by searching source, and returns the unbinder that undoes
   * exactly those assignments.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it holds the target from the start. It is
    // returned only after every field has been set.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each line pairs findRequiredView with castView, passing the same id and field description to
    // both. If the id is absent or the widget type is wrong, the error names the field, such as
    // 'tvTradeSellerName'.
    target.tvTradeSellerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_seller_name, "field 'tvTradeSellerName'"), R.id.tv_trade_seller_name, "field 'tvTradeSellerName'");
    target.tvTradeType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_type, "field 'tvTradeType'"), R.id.tv_trade_type, "field 'tvTradeType'");
    target.ivSingleTradeGoods = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_single_trade_goods, "field 'ivSingleTradeGoods'"), R.id.iv_single_trade_goods, "field 'ivSingleTradeGoods'");
    target.tvSingleTradeGoods = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single_trade_goods, "field 'tvSingleTradeGoods'"), R.id.tv_single_trade_goods, "field 'tvSingleTradeGoods'");
    target.tvSingleTradeGoodsSpec = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single_trade_goods_spec, "field 'tvSingleTradeGoodsSpec'"), R.id.tv_single_trade_goods_spec, "field 'tvSingleTradeGoodsSpec'");
    target.llSingleTradeGoods = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_single_trade_goods, "field 'llSingleTradeGoods'"), R.id.ll_single_trade_goods, "field 'llSingleTradeGoods'");
    target.llMultipleTradeGoods = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_multiple_trade_goods, "field 'llMultipleTradeGoods'"), R.id.ll_multiple_trade_goods, "field 'llMultipleTradeGoods'");
    target.rlvTradeGoods = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_trade_goods, "field 'rlvTradeGoods'"), R.id.rlv_trade_goods, "field 'rlvTradeGoods'");
    target.tvTradeCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_cost, "field 'tvTradeCost'"), R.id.tv_trade_cost, "field 'tvTradeCost'");
    target.tvTradeReceive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_receive, "field 'tvTradeReceive'"), R.id.tv_trade_receive, "field 'tvTradeReceive'");
    target.tvTradeComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_comment, "field 'tvTradeComment'"), R.id.tv_trade_comment, "field 'tvTradeComment'");
    target.tvTradeAction = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_action, "field 'tvTradeAction'"), R.id.tv_trade_action, "field 'tvTradeAction'");
    target.llTradeItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_trade_item, "field 'llTradeItem'"), R.id.ll_trade_item, "field 'llTradeItem'");
    target.llTradeSellerEnter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_trade_seller_enter, "field 'llTradeSellerEnter'"), R.id.ll_trade_seller_enter, "field 'llTradeSellerEnter'");
    target.shop_consumer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_consumer, "field 'shop_consumer'"), R.id.shop_consumer, "field 'shop_consumer'");
    target.tv_refund_action = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_action, "field 'tv_refund_action'"), R.id.tv_refund_action, "field 'tv_refund_action'");
    target.tv_trade_total_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_total_fee, "field 'tv_trade_total_fee'"), R.id.tv_trade_total_fee, "field 'tv_trade_total_fee'");
    target.tv_single_trade_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single_trade_num, "field 'tv_single_trade_num'"), R.id.tv_single_trade_num, "field 'tv_single_trade_num'");
    target.tv_trade_cost_one = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_cost_one, "field 'tv_trade_cost_one'"), R.id.tv_trade_cost_one, "field 'tv_trade_cost_one'");
    target.tv_single_trade_num_one = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single_trade_num_one, "field 'tv_single_trade_num_one'"), R.id.tv_single_trade_num_one, "field 'tv_single_trade_num_one'");
    target.ll_trade_seller_enter_Lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_trade_seller_enter_Lin, "field 'll_trade_seller_enter_Lin'"), R.id.ll_trade_seller_enter_Lin, "field 'll_trade_seller_enter_Lin'");
    target.tv_trade_imge = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_imge, "field 'tv_trade_imge'"), R.id.tv_trade_imge, "field 'tv_trade_imge'");
    return unbinder;
  }

  /**
   * A protected hook so that a subclass binder can return an unbinder that also clears its own
   * extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Keeps the bound holder until unbind. A null target marks bindings that have already been
   * cleared.
   */
  protected static class ViewHolderUnbinder<T extends OrderRefundListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the order stays fixed: check, clear the fields, then drop the target reference.
     */
    @Override public final void unbind() {
      // A second unbind, or any later one, finds target null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the same 22 fields that bind set, so the holder no longer keeps the row's views. A
     * subclass can override this to clear more fields.
     */
    protected void clearFields(T target) {
      target.tvTradeSellerName = null;
      target.tvTradeType = null;
      target.ivSingleTradeGoods = null;
      target.tvSingleTradeGoods = null;
      target.tvSingleTradeGoodsSpec = null;
      target.llSingleTradeGoods = null;
      target.llMultipleTradeGoods = null;
      target.rlvTradeGoods = null;
      target.tvTradeCost = null;
      target.tvTradeReceive = null;
      target.tvTradeComment = null;
      target.tvTradeAction = null;
      target.llTradeItem = null;
      target.llTradeSellerEnter = null;
      target.shop_consumer = null;
      target.tv_refund_action = null;
      target.tv_trade_total_fee = null;
      target.tv_single_trade_num = null;
      target.tv_trade_cost_one = null;
      target.tv_single_trade_num_one = null;
      target.ll_trade_seller_enter_Lin = null;
      target.tv_trade_imge = null;
    }
  }
}
