/*
 * Connects SK_ShopSwitchActivity's fields to the views of its inflated layout and sends taps on
 * the next button to the activity's onClick(). It returns an unbinder that later clears those same
 * fields. bind has to run after the content view is set, because each view is looked up by id
 * under source. The unbinder keeps its own reference to the clickable view, so it can remove the
 * listener even though the target's field is being cleared.
 */
package com.telnotix.module.shopkeeper.hamster.shopswitch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.meltarix.android.youcheng.R;

public class SK_ShopSwitchActivity$$ViewBinder<T extends SK_ShopSwitchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ShopSwitchUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field in that error; castView then checks the view against the field's declared
    // type.
    target.shopSwitchTopview = finder.castView(finder.findRequiredView(source, R.id.shop_switch_topview, "field 'shopSwitchTopview'"), R.id.shop_switch_topview, "field 'shopSwitchTopview'");
    target.civShopLogo = finder.castView(finder.findRequiredView(source, R.id.civ_shop_logo, "field 'civShopLogo'"), R.id.civ_shop_logo, "field 'civShopLogo'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopSwitchIsClose = finder.castView(finder.findRequiredView(source, R.id.tv_shop_switch_is_close, "field 'tvShopSwitchIsClose'"), R.id.tv_shop_switch_is_close, "field 'tvShopSwitchIsClose'");
    target.tvShopSwitchIsOnline = finder.castView(finder.findRequiredView(source, R.id.tv_shop_switch_is_online, "field 'tvShopSwitchIsOnline'"), R.id.tv_shop_switch_is_online, "field 'tvShopSwitchIsOnline'");
    target.tvShopOpenTime = finder.castView(finder.findRequiredView(source, R.id.tv_shop_open_time, "field 'tvShopOpenTime'"), R.id.tv_shop_open_time, "field 'tvShopOpenTime'");
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_shop_switch_next, "field 'tvShopSwitchNext' and method 'onClick'");
    target.tvShopSwitchNext = finder.castView(view, R.id.tv_shop_switch_next, "field 'tvShopSwitchNext'");
    unbinder.nextView = view;
    // The debouncing listener filters rapid repeated taps before it calls target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ShopSwitchUnbinder<T> createUnbinder(T target) {
    return new ShopSwitchUnbinder<T>(target);
  }

  protected static class ShopSwitchUnbinder<T extends SK_ShopSwitchActivity> implements Unbinder {
    private T target;

    View nextView;

    protected ShopSwitchUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.shopSwitchTopview = null;
      target.civShopLogo = null;
      target.tvShopName = null;
      target.tvShopSwitchIsClose = null;
      target.tvShopSwitchIsOnline = null;
      target.tvShopOpenTime = null;
      // The listener is removed through the kept view reference because the matching target field
      // is cleared on the next line.
      nextView.setOnClickListener(null);
      target.tvShopSwitchNext = null;
    }
 }
}
