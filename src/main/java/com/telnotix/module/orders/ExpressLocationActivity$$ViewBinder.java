/*
 * Binds the courier-location screen's views into an ExpressLocationActivity: each view is looked
 * up by id in the given source, cast, and stored in the matching target field. The call icon gets
 * a debounced click listener that forwards to target.onClick(). bind returns a ViewUnbinder that
 * holds the target and the call icon. Its first unbind nulls every bound field and removes the
 * listener; any later call throws IllegalStateException.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ExpressLocationActivity$$ViewBinder<T extends ExpressLocationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.top_express_location, "field 'topExpressLocation'");
    target.topExpressLocation = finder.castView(view, R.id.top_express_location, "field 'topExpressLocation'");
    view = finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.civExpressAvatar = finder.castView(view, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvExpressStatus = finder.castView(view, R.id.tv_express_status, "field 'tvExpressStatus'");
    // The call icon has no field on the activity, so it is kept only in unbinder.view1, letting
    // unbind detach its listener later.
    view = finder.findRequiredView(source, R.id.iv_call_express, "method 'onClick'");
    unbinder.view1 = view;
    // The debouncing listener collapses rapid repeated taps into one doClick, so a double tap
    // opens one call dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders can override this to return their own ViewUnbinder subclass with extra views
   * to clear.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ExpressLocationActivity> implements Unbinder {
    /**
     * Nulled after the first unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View view1;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Clearing the fields drops the activity's references to the views; removing the listener
     * drops the view's reference back to the activity through the anonymous listener.
     */
    protected void unbindViews(T target) {
      target.mMapView = null;
      target.topExpressLocation = null;
      target.civExpressAvatar = null;
      target.tvExpressName = null;
      target.tvExpressStatus = null;

      view1.setOnClickListener(null);
    }
  }
}
