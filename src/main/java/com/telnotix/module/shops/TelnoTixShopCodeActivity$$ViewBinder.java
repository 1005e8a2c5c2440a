/*
 * Fills the share code screen's five view fields by id lookup and returns a single-use unbinder
 * that nulls them again. As in the order detail binder, a missing id or a wrong view type makes
 * the lookup fail, and a second unbind throws.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * Binds the five views of TelnoTixShopCodeActivity by id and returns an Unbinder that clears them
 * again.
 */
public class TelnoTixShopCodeActivity$$ViewBinder<T extends TelnoTixShopCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made through the protected factory, so a subclass can supply its own unbinder.
    ShopCodeUnbinder<T> unbinder = createUnbinder(target);
    target.shop_code_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.shop_code_topview, "field 'shop_code_topview'"), R.id.shop_code_topview, "field 'shop_code_topview'");
    // CircleImage is cast like any other view, so the view at this id in the layout must be of
    // that type.
    target.shop_code_logo = (CircleImage) finder.castView((View) finder.findRequiredView(source, R.id.shop_code_logo, "field 'shop_code_logo'"), R.id.shop_code_logo, "field 'shop_code_logo'");
    target.shop_code_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_code_name, "field 'shop_code_name'"), R.id.shop_code_name, "field 'shop_code_name'");
    target.shop_code_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shop_code_img, "field 'shop_code_img'"), R.id.shop_code_img, "field 'shop_code_img'");
    target.shop_code_share = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_code_share, "field 'shop_code_share'"), R.id.shop_code_share, "field 'shop_code_share'");
    return unbinder;
  }

  protected ShopCodeUnbinder<T> createUnbinder(T target) {
    return new ShopCodeUnbinder<>(target);
  }

  protected static class ShopCodeUnbinder<T extends TelnoTixShopCodeActivity> implements Unbinder {
    private T target;

    protected ShopCodeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run; this check makes the unbinder single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Mirrors bind field for field, so no view stays referenced after unbinding.
     */
    protected void unbindViews(T target) {
      target.shop_code_topview = null;
      target.shop_code_logo = null;
      target.shop_code_name = null;
      target.shop_code_img = null;
      target.shop_code_share = null;
    }
  }
}
