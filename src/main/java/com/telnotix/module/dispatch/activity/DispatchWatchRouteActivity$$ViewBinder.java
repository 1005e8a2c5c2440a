/*
 * Binds the route activity's layout views into its fields and routes four clickable views to the
 * activity's one onClick handler. bind looks up each view by id through the Finder, casts it into
 * the matching activity field, and keeps the four clickable views on the returned unbinder. A
 * later unbind clears those fields and detaches the listeners, and it can succeed only once.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * The type bound lets the same binder serve the activity or any subclass of it.
 */
public class DispatchWatchRouteActivity$$ViewBinder<T extends DispatchWatchRouteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be stored on it as they are
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description if the layout lacks the id, so every bound
    // view must exist in the layout.
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.tvExpressSn = finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvDispatchDistance = finder.castView(finder.findRequiredView(source, R.id.tv_dispatch_distance, "field 'tvDispatchDistance'"), R.id.tv_dispatch_distance, "field 'tvDispatchDistance'");
    target.tvDispatchFee = finder.castView(finder.findRequiredView(source, R.id.tv_dispatch_fee, "field 'tvDispatchFee'"), R.id.tv_dispatch_fee, "field 'tvDispatchFee'");
    target.ivAddressType = finder.castView(finder.findRequiredView(source, R.id.iv_address_type, "field 'ivAddressType'"), R.id.iv_address_type, "field 'ivAddressType'");
    target.tvGuideName = finder.castView(finder.findRequiredView(source, R.id.tv_guide_name, "field 'tvGuideName'"), R.id.tv_guide_name, "field 'tvGuideName'");
    target.tvGuideAddress = finder.castView(finder.findRequiredView(source, R.id.tv_guide_address, "field 'tvGuideAddress'"), R.id.tv_guide_address, "field 'tvGuideAddress'");
    // The clickable views are kept on the unbinder rather than the activity, and all four call the
    // same onClick, which tells them apart by view id.
    unbinder.backButton = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // doClick.
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.locationButton = finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.locationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.guideNowButton = finder.findRequiredView(source, R.id.btn_guide_now, "method 'onClick'");
    unbinder.guideNowButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.callButton = finder.findRequiredView(source, R.id.iv_guide_call, "method 'onClick'");
    unbinder.callButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses of the binder can override this hook to supply their own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DispatchWatchRouteActivity> implements Unbinder {
    private T target;

    View backButton;

    View locationButton;

    View guideNowButton;

    View callButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the release, so a second unbind throws here instead of
      // clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clearing the fields and listeners means neither the activity nor the anonymous listeners
     * keep references to the views.
     */
    protected void releaseViews(T target) {
      target.mMapView = null;
      target.tvExpressSn = null;
      target.tvDispatchDistance = null;
      target.tvDispatchFee = null;
      target.ivAddressType = null;
      target.tvGuideName = null;
      target.tvGuideAddress = null;
      backButton.setOnClickListener(null);
      locationButton.setOnClickListener(null);
      guideNowButton.setOnClickListener(null);
      callButton.setOnClickListener(null);
    }
  }
}
