/*
 * Connects DispatchMainActivity's layout to its fields and click handling through ButterKnife's
 * ViewBinder contract. bind looks up each required view in source, casts it to the field's type
 * and stores it on the target. It also gives four views a debouncing click listener that forwards
 * to target.onClick. The returned MainActivityUnbinder holds the target and those four views, so
 * unbind can later null the fields and detach the listeners; it may be called only once.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.module.shopkeeper.component.view.XListView;
import com.meltarix.android.youcheng.R;

public class DispatchMainActivity$$ViewBinder<T extends DispatchMainActivity> implements ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup so each clickable view can be recorded on it
		// as it is bound; clearBindings needs those references to detach the listeners.
		MainActivityUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView fails when the id is absent from source and castView fails when the
		// view's class does not match the field, so a layout that drops or retypes a view fails
		// here during bind.
		target.xlvMainList = ((XListView) (finder.castView((View) finder.findRequiredView(source, R.id.xlv_main_list, "field 'xlvMainList'"), R.id.xlv_main_list, "field 'xlvMainList'")));
		target.tvWaitPickupNum = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_pickup_num, "field 'tvWaitPickupNum'"), R.id.tv_wait_pickup_num, "field 'tvWaitPickupNum'")));
		target.tvReceiveOrder = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_order, "field 'tvReceiveOrder'"), R.id.tv_receive_order, "field 'tvReceiveOrder'")));
		target.tvReceiveOrderTime = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_order_time, "field 'tvReceiveOrderTime'"), R.id.tv_receive_order_time, "field 'tvReceiveOrderTime'")));
		View view;
		// One lookup serves both the field and the click handler, so the description names both
		// for the failure message.
		view = (View) finder.findRequiredView(source, R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
		target.llReceiveOrder = ((LinearLayout) (finder.castView(view, R.id.ll_receive_order, "field 'llReceiveOrder'")));
		unbinder.llReceiveOrderView = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap on this
		// view reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.dispatchMain = ((FrameLayout) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_main, "field 'dispatchMain'"), R.id.dispatch_main, "field 'dispatchMain'")));
		// The three bottom-bar views get only a click handler and no field, so the unbinder's
		// reference is the only handle for removing their listeners later.
		view = (View) finder.findRequiredView(source, R.id.rl_main_bottom_wait_pickup, "method 'onClick'");
		unbinder.rlWaitPickupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_main_bottom_send_status, "method 'onClick'");
		unbinder.rlSendStatusView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_main_bottom_send_history, "method 'onClick'");
		unbinder.rlSendHistoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	/**
	 * Protected factory, so a subclass binder can return its own unbinder, for example one whose
	 * clearBindings also clears extra fields.
	 */
	protected MainActivityUnbinder<T> createUnbinder(T target) {
		return new MainActivityUnbinder<>(target);
	}

	protected static class MainActivityUnbinder<T extends DispatchMainActivity> implements Unbinder {
		private T boundActivity;
		View llReceiveOrderView;
		View rlWaitPickupView;
		View rlSendStatusView;
		View rlSendHistoryView;

		protected MainActivityUnbinder(T target) {
			boundActivity = target;
		}


		@Override
		public final void unbind() {
			T target = boundActivity;
			// A second unbind finds boundActivity already null and throws instead of clearing
			// twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearBindings(target);
			boundActivity = null;
		}

		/**
		 * Relies on the four views recorded during bind; an unbinder that did not come from bind
		 * would reach setOnClickListener on null views.
		 */
		protected void clearBindings(T target) {
			target.xlvMainList = null;
			target.tvWaitPickupNum = null;
			target.tvReceiveOrder = null;
			target.tvReceiveOrderTime = null;
			llReceiveOrderView.setOnClickListener(null);
			target.llReceiveOrder = null;
			target.dispatchMain = null;
			rlWaitPickupView.setOnClickListener(null);
			rlSendStatusView.setOnClickListener(null);
			rlSendHistoryView.setOnClickListener(null);
		}
	}
}
