/*
 * Looks up the three views a FlashSaleGoodsListFragment needs in a source, stores them in the
 * fragment's fields, and returns an unbinder that later clears those fields.
 */
package com.telnotix.module.goods.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class FlashSaleGoodsListFragment$$ViewBinder<T extends FlashSaleGoodsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first; it keeps the target until unbind is called.
    FragmentViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so each of these views must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'");
    target.xlvGoodsList = (XListView) finder.castView(view, R.id.xlv_goods_list, "field 'xlvGoodsList'");
    view = finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'");
    target.nullPager = (LinearLayout) finder.castView(view, R.id.null_pager, "field 'nullPager'");
    view = finder.findRequiredView(source, R.id.cuxiao_more, "field 'cuxiao_more'");
    target.cuxiao_more = (TextView) finder.castView(view, R.id.cuxiao_more, "field 'cuxiao_more'");
    return unbinder;
  }

  protected FragmentViewUnbinder<T> createUnbinder(T target) {
    return new FragmentViewUnbinder<>(target);
  }

  /**
   * Simple unbinder for most case.
   */
  protected static class FragmentViewUnbinder<T extends FlashSaleGoodsListFragment> implements Unbinder {
    private T target;

    protected FragmentViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Only nulls the fields; the views themselves are left as they are.
     */
    protected void clearFields(T target) {
      target.xlvGoodsList = null;
      target.nullPager = null;
      target.cuxiao_more = null;
    }
  }
}
