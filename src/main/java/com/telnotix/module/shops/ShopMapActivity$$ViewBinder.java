/*
 * Binds a ShopMapActivity's map view and two text views from the layout, and routes clicks on
 * three more views to the activity's onClick through debouncing listeners. The click views have no
 * fields on the activity, so the returned unbinder keeps them itself. Calling unbind later nulls
 * the bound fields and removes those listeners. A second unbind throws.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ShopMapActivity$$ViewBinder<T extends ShopMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded on it as soon as it is
    // found.
    ShopMapUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; castView converts the view to
    // the field's type. The quoted description is only used in those failure messages.
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopAddress = finder.castView(finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"), R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    // Stored only so clearReferences can detach this listener; the activity holds no reference to
    // the view.
    unbinder.backView = view;
    // The debouncing base class filters rapid repeated clicks before forwarding to doClick, so all
    // three buttons call the single onClick(View) and are told apart there by id.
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
    view = finder.findRequiredView(source, R.id.iv_start_guide, "method 'onClick'");
    unbinder.startGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected ShopMapUnbinder<T> createUnbinder(T target) {
    return new ShopMapUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three click views whose listeners must be removed.
   */
  protected static class ShopMapUnbinder<T extends ShopMapActivity> implements Unbinder {
    private T target;

    View backView;

    View myLocationView;

    View startGuideView;

    protected ShopMapUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be bypassed; setting target to null afterwards is what
     * makes a second call throw.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearReferences(target);
      this.target = null;
    }

    /**
     * Expects bind to have filled all three view fields; it runs only from unbind, which always
     * follows bind.
     */
    protected void clearReferences(T target) {
      target.mapView = null;
      target.tvShopName = null;
      target.tvShopAddress = null;

      backView.setOnClickListener(null);
      myLocationView.setOnClickListener(null);
      startGuideView.setOnClickListener(null);
    }
  }
}
