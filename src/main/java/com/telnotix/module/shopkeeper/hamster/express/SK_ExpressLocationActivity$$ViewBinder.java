/*
 * Binds the location screen's four views and three click handlers, looking up each view in the
 * source by id with findRequiredView. The returned unbinder keeps the three clickable views so
 * that unbind can clear the target's view fields and remove their listeners; it can be used only
 * once.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class SK_ExpressLocationActivity$$ViewBinder<T extends SK_ExpressLocationActivity>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The quoted text names the field or method in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.civExpressAvatar = finder.castView(view, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvExpressStatus = finder.castView(view, R.id.tv_express_status, "field 'tvExpressStatus'");
    // The call button goes to the no-argument onClick(), while the other two go to onClick(View),
    // which switches on the view id.
    view = finder.findRequiredView(source, R.id.iv_call_express, "method 'onClick'");
    unbinder.callView = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap starts one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SK_ExpressLocationActivity> implements Unbinder {
    private T target;

    View callView;

    View backView;

    View myLocationView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mMapView = null;
      target.civExpressAvatar = null;
      target.tvExpressName = null;
      target.tvExpressStatus = null;

      callView.setOnClickListener(null);

      backView.setOnClickListener(null);

      myLocationView.setOnClickListener(null);
    }
  }
}
