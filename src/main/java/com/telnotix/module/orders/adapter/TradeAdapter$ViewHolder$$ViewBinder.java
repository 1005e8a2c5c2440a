/*
 * Connects each field of a TradeAdapter.ViewHolder to the view with the matching id inside one
 * row, and returns an Unbinder that nulls the same fields again. bind creates the unbinder first
 * and then does one required lookup per field in a fixed order. The first missing or wrongly typed
 * view stops binding with a message that names that field. The unbinder holds the target until
 * unbind clears it. clearFields has to list exactly the fields that bind assigns, or a reference
 * to a row view survives unbinding.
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

public class TradeAdapter$ViewHolder$$ViewBinder<T extends TradeAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// createUnbinder is protected, so a subclass can return an unbinder whose clearFields also
		// resets extra fields. It runs before any lookup.
		TradeViewHolderUnbinder<T> unbinder = createUnbinder(target);
		// Every assignment follows the same pattern. findRequiredView returns the view for the id
		// or throws, naming the field in the message. castView then converts that view to the
		// declared field type, so a layout where tv_trade_seller_name is not a TextView fails here
		// instead of at first use.
		target.tvTradeSellerName = finder.castView(finder.findRequiredView(source, R.id.tv_trade_seller_name, "field" +
				" 'tvTradeSellerName'"), R.id.tv_trade_seller_name, "field 'tvTradeSellerName'");
		target.tvTradeType = finder.castView(finder.findRequiredView(source, R.id.tv_trade_type, "field" +
				" 'tvTradeType'"), R.id.tv_trade_type, "field 'tvTradeType'");
		target.ivSingleTradeGoods = finder.castView(finder.findRequiredView(source, R.id.iv_single_trade_goods, "field" +
				" 'ivSingleTradeGoods'"), R.id.iv_single_trade_goods, "field 'ivSingleTradeGoods'");
		target.tvSingleTradeGoods = finder.castView(finder.findRequiredView(source, R.id.tv_single_trade_goods, "field" +
				" 'tvSingleTradeGoods'"), R.id.tv_single_trade_goods, "field 'tvSingleTradeGoods'");
		target.tvSingleTradeGoodsSpec = finder.castView(finder.findRequiredView(source, R.id
				.tv_single_trade_goods_spec, "field 'tvSingleTradeGoodsSpec'"), R.id.tv_single_trade_goods_spec, "field" +
				" 'tvSingleTradeGoodsSpec'");
		target.llSingleTradeGoods = finder.castView(finder.findRequiredView(source, R.id.ll_single_trade_goods, "field" +
				" 'llSingleTradeGoods'"), R.id.ll_single_trade_goods, "field 'llSingleTradeGoods'");
		target.llMultipleTradeGoods = finder.castView(finder.findRequiredView(source, R.id.ll_multiple_trade_goods, "field 'llMultipleTradeGoods'"), R.id.ll_multiple_trade_goods, "field 'llMultipleTradeGoods'");
		// This view must be a RecyclerView in the layout, because TradeAdapter later sets a
		// horizontal layout manager and an adapter on it.
		target.rlvTradeGoods = finder.castView(finder.findRequiredView(source, R.id.rlv_trade_goods, "field" +
				" 'rlvTradeGoods'"), R.id.rlv_trade_goods, "field 'rlvTradeGoods'");
		target.tvTradeCost = finder.castView(finder.findRequiredView(source, R.id.tv_trade_cost, "field" +
				" 'tvTradeCost'"), R.id.tv_trade_cost, "field 'tvTradeCost'");
		target.tvTradeReceive = finder.castView(finder.findRequiredView(source, R.id.tv_trade_receive, "field" +
				" 'tvTradeReceive'"), R.id.tv_trade_receive, "field 'tvTradeReceive'");
		target.tvTradeComment = finder.castView(finder.findRequiredView(source, R.id.tv_trade_comment, "field" +
				" 'tvTradeComment'"), R.id.tv_trade_comment, "field 'tvTradeComment'");
		target.tvTradeAction = finder.castView(finder.findRequiredView(source, R.id.tv_trade_action, "field" +
				" 'tvTradeAction'"), R.id.tv_trade_action, "field 'tvTradeAction'");
		target.llTradeItem = finder.castView(finder.findRequiredView(source, R.id.ll_trade_item, "field" +
				" 'llTradeItem'"), R.id.ll_trade_item, "field 'llTradeItem'");
		target.llTradeSellerEnter = finder.castView(finder.findRequiredView(source, R.id.ll_trade_seller_enter, "field" +
				" 'llTradeSellerEnter'"), R.id.ll_trade_seller_enter, "field 'llTradeSellerEnter'");
		// From here on the description strings repeat the underscore field names exactly, so error
		// messages match the ViewHolder fields as they are written.
		target.shop_consumer = finder.castView(finder.findRequiredView(source, R.id.shop_consumer, "field" +
				" 'shop_consumer'"), R.id.shop_consumer, "field 'shop_consumer'");
		target.tv_trade_time = finder.castView(finder.findRequiredView(source, R.id.tv_trade_time, "field" +
				" 'tv_trade_time'"), R.id.tv_trade_time, "field 'tv_trade_time'");
		target.tv_single_trade_num = finder.castView(finder.findRequiredView(source, R.id.tv_single_trade_num, "field" +
				" 'tv_single_trade_num'"), R.id.tv_single_trade_num, "field 'tv_single_trade_num'");
		target.tv_trade_cost_one = finder.castView(finder.findRequiredView(source, R.id.tv_trade_cost_one, "field" +
				" 'tv_trade_cost_one'"), R.id.tv_trade_cost_one, "field 'tv_trade_cost_one'");
		target.tv_single_trade_num_one = finder.castView(finder.findRequiredView(source, R.id
				.tv_single_trade_num_one, "field 'tv_single_trade_num_one'"), R.id.tv_single_trade_num_one, "field" +
				" 'tv_single_trade_num_one'");
		target.oder_label_order_mode = finder.castView(finder.findRequiredView(source, R.id.oder_label_order_mode, "field" +
				" 'oder_label_order_mode'"), R.id.oder_label_order_mode, "field 'oder_label_order_mode'");
		// The holder declares tv_trade_imge as an ImageView, so castView expects an ImageView for
		// this id.
		target.tv_trade_imge = finder.castView(finder.findRequiredView(source, R.id.tv_trade_imge, "field" +
				" 'tv_trade_imge'"), R.id.tv_trade_imge, "field 'tv_trade_imge'");
		// The unbinder returned is the one made before the lookups. If any lookup threw, the
		// caller never receives it, and the fields assigned before the failure stay set.
		return unbinder;
	}

	protected TradeViewHolderUnbinder<T> createUnbinder(T target) {
		return new TradeViewHolderUnbinder<>(target);
	}

	protected static class TradeViewHolderUnbinder<T extends TradeAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected TradeViewHolderUnbinder(T target) {
			this.target = target;
		}

		/**
		 * A second unbind throws IllegalStateException because the first call nulls target. The
		 * method is final, so subclasses can change only clearFields and cannot skip this check.
		 */
		@Override
		public final void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			this.target = null;
		}

		/**
		 * Sets all 21 fields assigned in bind back to null, in the same order, so the holder no
		 * longer keeps the row's views reachable.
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
			target.tv_trade_time = null;
			target.tv_single_trade_num = null;
			target.tv_trade_cost_one = null;
			target.tv_single_trade_num_one = null;
			target.oder_label_order_mode = null;
			target.tv_trade_imge = null;
		}
	}
}
