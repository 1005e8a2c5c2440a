/*
 * Wires SK_WatchRouteActivity's views from a view source and returns an Unbinder that releases
 * them. bind() assigns six view fields on the target and attaches click listeners to the back and
 * my-location views, and both call target.onClick. BindingHolder keeps the target and those two
 * clickable views so that unbind() can null the fields and detach the listeners. unbind() must be
 * called at most once.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * ButterKnife Binder
 */
public class SK_WatchRouteActivity$$ViewBinder<T extends SK_WatchRouteActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field or method when an id is absent from
     * source, so any layout used with this binder must contain all eight ids.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created first so that the clickable views can be stored on it as they are
        // found.
        BindingHolder<T> unbinder = createUnbinder(target);
        target.mapView = (MapView) finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        target.tvExpressSn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
        target.tvDispatchDistance = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_dispatch_distance, "field 'tvDispatchDistance'"), R.id.tv_dispatch_distance, "field 'tvDispatchDistance'");
        target.tvDispatchFee = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_dispatch_fee, "field 'tvDispatchFee'"), R.id.tv_dispatch_fee, "field 'tvDispatchFee'");
        target.tvReceiveAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'"), R.id.tv_receive_address, "field 'tvReceiveAddress'");
        target.tvSendAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
        // The back view is not kept on the target; it is held only by the unbinder so its listener
        // can be cleared later.
        unbinder.backView = (View) finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap on back calls onClick once.
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.locationView = (View) finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
        unbinder.locationView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This protected factory lets a subclass binder supply its own holder, for example one that
     * clears extra fields.
     */
    protected BindingHolder<T> createUnbinder(T target) {
        return new BindingHolder(target);
    }

    /**
     * Holds the target until unbind and keeps the two listener-bearing views; a null target marks
     * the bindings as already released.
     */
    protected static class BindingHolder<T extends SK_WatchRouteActivity> implements Unbinder {
        private T target;
        View backView;
        View locationView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        /**
         * It is final so the already-cleared check cannot be bypassed; a second call throws
         * IllegalStateException instead of touching nulled fields.
         */
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                unbindViews(target);
                target = null;
            }
        }

        /**
         * Nulls every field that bind() set and removes both listeners, so neither the views nor
         * the anonymous listeners keep the activity reachable after unbinding.
         */
        protected void unbindViews(T target) {
            target.mapView = null;
            target.tvExpressSn = null;
            target.tvDispatchDistance = null;
            target.tvDispatchFee = null;
            target.tvReceiveAddress = null;
            target.tvSendAddress = null;
            backView.setOnClickListener(null);
            locationView.setOnClickListener(null);
        }
    }
}
