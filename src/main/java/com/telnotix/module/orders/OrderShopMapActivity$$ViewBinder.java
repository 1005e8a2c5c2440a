/*
 * Binds the eight views of the shop map screen into the activity and sends clicks on the back,
 * my-location and guide views to the activity's onClick. Each click listener is a Butter Knife
 * debouncing listener, which drops clicks that arrive right after another. The three clickable
 * views are kept on the unbinder so that unbind can detach their listeners before setting the
 * activity's fields to null.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.ScrollView_Main;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class OrderShopMapActivity$$ViewBinder<T extends OrderShopMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ShopMapUnbinder<T> unbinder = createUnbinder(target);
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopAddress = finder.castView(finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"), R.id.tv_shop_address, "field 'tvShopAddress'");
    // logistiob_back is declared as a plain View, so it is assigned without a cast.
    target.logistiob_back = finder.findRequiredView(source, R.id.logistiob_back, "field 'logistiob_back'");
    target.order_scrollview_main = finder.castView(finder.findRequiredView(source, R.id.order_scrollview_main, "field 'order_scrollview_main'"), R.id.order_scrollview_main, "field 'order_scrollview_main'");
    target.lv_order_status = finder.castView(finder.findRequiredView(source, R.id.lv_order_status, "field 'lv_order_status'"), R.id.lv_order_status, "field 'lv_order_status'");
    target.linear_bar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    target.top_view_store_name = finder.castView(finder.findRequiredView(source, R.id.top_view_store_name, "field 'top_view_store_name'"), R.id.top_view_store_name, "field 'top_view_store_name'");
    // These three views are not fields of the activity, so the unbinder holds them for removing
    // their listeners later. All three forward to the same onClick, which branches on the view id.
    unbinder.backButton = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.locationButton = finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.locationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.guideButton = finder.findRequiredView(source, R.id.iv_start_guide, "method 'onClick'");
    unbinder.guideButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this factory, and bind stores the click views on whatever unbinder it
   * returns.
   */
  protected ShopMapUnbinder<T> createUnbinder(T target) {
    return new ShopMapUnbinder<T>(target);
  }

  protected static class ShopMapUnbinder<T extends OrderShopMapActivity> implements Unbinder {
    private T target;

    View backButton;

    View locationButton;

    View guideButton;

    protected ShopMapUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first one sets target to null after clearing the fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed first so the views no longer hold the callbacks that capture the
     * activity; then the bound fields are cleared.
     */
    protected void clearFields(T target) {
      this.backButton.setOnClickListener(null);
      this.locationButton.setOnClickListener(null);
      this.guideButton.setOnClickListener(null);
      target.mapView = null;
      target.tvShopName = null;
      target.tvShopAddress = null;
      target.logistiob_back = null;
      target.order_scrollview_main = null;
      target.lv_order_status = null;
      target.linear_bar = null;
      target.top_view_store_name = null;
    }
  }
}
