/*
 * Binds the views and the click handler of LocationPOIActivity once its layout is set, and returns
 * an Unbinder that clears them again. bind looks up each required view by id, casts it and assigns
 * it to the activity's field. It also puts a debounced listener on the search row that calls the
 * activity's onClick. The unbinder keeps that row so it can detach the listener later, and it can
 * run only once: a second unbind throws.
 */
package com.telnotix.module.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class LocationPOIActivity$$ViewBinder<T extends LocationPOIActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the clickable search row can be stored on it as soon as it is found.
    PoiViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewPoi = finder.castView(finder.findRequiredView(source, R.id.topview_poi, "field 'topviewPoi'"), R.id.topview_poi, "field 'topviewPoi'");
    target.mlvPoi = finder.castView(finder.findRequiredView(source, R.id.mlv_poi, "field 'mlvPoi'"), R.id.mlv_poi, "field 'mlvPoi'");
    View view;
    // The search row is looked up once and used both for the field and for the click listener.
    view = finder.findRequiredView(source, R.id.ll_location_search, "field 'llLocationSearch' and method 'onClick'");
    target.llLocationSearch = finder.castView(view, R.id.ll_location_search, "field 'llLocationSearch'");
    // Kept on the unbinder so unbindViews can still remove the listener after the activity field
    // has been set to null.
    unbinder.clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected PoiViewUnbinder<T> createUnbinder(T target) {
    return new PoiViewUnbinder<>(target);
  }

  protected static class PoiViewUnbinder<T extends LocationPOIActivity> implements Unbinder {
    private T target;

    View clickableView;

    protected PoiViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails instead of touching
      // the activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.topviewPoi = null;
      target.mlvPoi = null;

      // The listener is reached through clickableView rather than the activity field, which is
      // cleared on the next line.
      clickableView.setOnClickListener(null);
      target.llLocationSearch = null;
      target.mapView = null;
    }
  }
}
