/*
 * Binds the goods list activity: a top view, a list and an empty-state view, each looked up as a
 * required view and cast into the activity's field. No click listeners are set, so the unbinder
 * keeps only the target. Its unbind nulls the three fields and forgets the target, and a second
 * call throws.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.meltarix.android.youcheng.R;

public class BalanceGoodsActivity$$ViewBinder<T extends BalanceGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GoodsActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails at once if the id is missing from the layout. castView converts the
    // view to the field's declared type.
    target.goodsListTopview = finder.castView(finder.findRequiredView(source, R.id.goods_list_topview, "field 'goodsListTopview'"), R.id.goods_list_topview, "field 'goodsListTopview'");
    target.lvGoodsList = finder.castView(finder.findRequiredView(source, R.id.lv_goods_list, "field 'lvGoodsList'"), R.id.lv_goods_list, "field 'lvGoodsList'");
    target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    return unbinder;
  }

  protected GoodsActivityUnbinder<T> createUnbinder(T target) {
    return new GoodsActivityUnbinder<T>(target);
  }

  protected static class GoodsActivityUnbinder<T extends BalanceGoodsActivity> implements Unbinder {
    private T target;

    protected GoodsActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      // The target is cleared only after unbindViews has used it.
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.goodsListTopview = null;
      target.lvGoodsList = null;
      target.nullPager = null;
    }
  }
}
