/*
 * Binds the five views of the shop location screen (top bar, map view, two coordinate fields and
 * the confirm button) into SettleMapActivity's fields, and returns an unbinder that clears them.
 * Each view is looked up by id in the source and cast to its field's type. The unbinder holds the
 * activity until its first unbind.
 */
package com.telnotix.module.sign.settle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class SettleMapActivity$$ViewBinder<T extends SettleMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SettleMapUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If a required view is missing, the quoted field name is what appears in Butter Knife's
    // error.
    view = finder.findRequiredView(source, R.id.top_settle_map, "field 'topSettleMap'");
    target.topSettleMap = finder.castView(view, R.id.top_settle_map, "field 'topSettleMap'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.et_lng, "field 'etLng'");
    target.etLng = finder.castView(view, R.id.et_lng, "field 'etLng'");
    view = finder.findRequiredView(source, R.id.et_lat, "field 'etLat'");
    target.etLat = finder.castView(view, R.id.et_lat, "field 'etLat'");
    view = finder.findRequiredView(source, R.id.btn_settle_in, "field 'btnSettleIn'");
    target.btnSettleIn = finder.castView(view, R.id.btn_settle_in, "field 'btnSettleIn'");
    return unbinder;
  }

  protected SettleMapUnbinder<T> createUnbinder(T target) {
    return new SettleMapUnbinder<>(target);
  }

  protected static class SettleMapUnbinder<T extends SettleMapActivity> implements Unbinder {
    private T target;

    protected SettleMapUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Nulling the target after clearing makes a repeated unbind throw instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Overridable so a subclass can clear more fields while unbind keeps its single-use check.
     */
    protected void unbindViews(T target) {
      target.topSettleMap = null;
      target.mMapView = null;
      target.etLng = null;
      target.etLat = null;
      target.btnSettleIn = null;
    }
  }
}
