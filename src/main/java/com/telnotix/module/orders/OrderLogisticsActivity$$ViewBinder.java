/*
 * Connects OrderLogisticsActivity's view fields to the views in its content layout, attaches its
 * two click handlers, and later undoes both. bind looks up each required view by id, casts it to
 * the field's declared type and stores it on the target. The two clickable views are also kept on
 * the ViewUnbinder so their listeners can be removed later. The returned Unbinder is the only
 * handle for clearing: unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.ScrollView_Main;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class OrderLogisticsActivity$$ViewBinder<T extends OrderLogisticsActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup so that each clickable view can be recorded on
		// it as soon as it is found.
		ViewUnbinder<T> unbinder = createUnbinder(target);
		target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
		target.civExpressAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
		target.tvExpressName = finder.castView(finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'"), R.id.tv_express_name, "field 'tvExpressName'");
		View view;
		// tv_express_status is both a field and a click target, so the raw view is held in a local
		// to cast it, remember it for unbinding and attach the listener.
		view = finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus' and method 'onClick'");
		target.tvExpressStatus = finder.castView(view, R.id.tv_express_status, "field 'tvExpressStatus'");
		unbinder.expressStatusView = view;
		// DebouncingOnClickListener hands clicks to doClick, and both clickable views forward to
		// the same no-argument onClick on the target.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick();
			}
		});
		target.top_view_left_back = finder.castView(finder.findRequiredView(source, R.id.top_view_left_back, "field 'top_view_left_back'"), R.id.top_view_left_back, "field 'top_view_left_back'");
		target.top_view_store_name = finder.castView(finder.findRequiredView(source, R.id.top_view_store_name, "field 'top_view_store_name'"), R.id.top_view_store_name, "field 'top_view_store_name'");
		target.order_scrollview_main = finder.castView(finder.findRequiredView(source, R.id.order_scrollview_main, "field 'order_scrollview_main'"), R.id.order_scrollview_main, "field 'order_scrollview_main'");
		// This field is declared as a plain View, so no cast is needed.
		target.logistiob_back = finder.findRequiredView(source, R.id.logistiob_back, "field 'logistiob_back'");
		target.linear_bar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
		target.lv_order_statusTwo = finder.castView(finder.findRequiredView(source, R.id.lv_order_statusTwo, "field 'lv_order_statusTwo'"), R.id.lv_order_statusTwo, "field 'lv_order_statusTwo'");
		target.order_scrollview_mainTwo = finder.castView(finder.findRequiredView(source, R.id.order_scrollview_mainTwo, "field 'order_scrollview_mainTwo'"), R.id.order_scrollview_mainTwo, "field 'order_scrollview_mainTwo'");
		// iv_call_express has no field on the activity; it is looked up only to attach the
		// handler, so the unbinder holds the only reference to it.
		view = finder.findRequiredView(source, R.id.iv_call_express, "method 'onClick'");
		unbinder.callIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick();
			}
		});
		return unbinder;
	}

	/**
	 * Overridable factory, so a subclass binder can return a ViewUnbinder subclass that clears
	 * extra fields.
	 */
	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<>(target);
	}

	protected static class ViewUnbinder<T extends OrderLogisticsActivity> implements Unbinder {
		private T target;

		View expressStatusView;
		View callIconView;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A null target marks a finished unbind; a second call throws instead of touching
			// views that were already released.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			target = null;
		}

		protected void unbindViews(T target) {
			target.mMapView = null;
			target.civExpressAvatar = null;
			target.tvExpressName = null;
			// Removing the listeners drops the anonymous callbacks, which capture the target, from
			// the views.
			expressStatusView.setOnClickListener(null);
			target.tvExpressStatus = null;
			target.top_view_left_back = null;
			target.top_view_store_name = null;
			target.order_scrollview_main = null;
			target.logistiob_back = null;
			target.linear_bar = null;
			target.lv_order_statusTwo = null;
			target.order_scrollview_mainTwo = null;
			callIconView.setOnClickListener(null);
		}
	}
}
