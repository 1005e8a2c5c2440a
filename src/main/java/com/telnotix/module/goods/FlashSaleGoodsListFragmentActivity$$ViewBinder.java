/*
 * Fills the activity's three view fields from its layout and returns an unbinder that nulls them
 * again. bind looks up each view by id in source through the Finder, casts it to the field's type
 * and stores it on the target. The returned ActivityUnbinder holds the target until unbind clears
 * those same fields. bind must run after the layout is set, and unbind may run only once.
 */
package com.telnotix.module.goods;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.meltarix.android.youcheng.R;

public class FlashSaleGoodsListFragmentActivity$$ViewBinder<T extends com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can supply its own
    // unbindViews.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a failed lookup or cast reports which binding
    // broke.
    view = finder.findRequiredView(source, R.id.goods_flash_sale_topview, "field 'goods_flash_sale_topview'");
    target.goods_flash_sale_topview = finder.castView(view, R.id.goods_flash_sale_topview, "field 'goods_flash_sale_topview'");
    view = finder.findRequiredView(source, R.id.home_tablayout, "field 'homeTablayout'");
    target.homeTablayout = finder.castView(view, R.id.home_tablayout, "field 'homeTablayout'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected and arms the check above.
      this.target = null;
    }

    /**
     * Must clear exactly the fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.goods_flash_sale_topview = null;
      target.homeTablayout = null;
      target.homeViewpager = null;
    }
  }
}
