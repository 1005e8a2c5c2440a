/*
 * Wires the views of a ShopGoodsFragment from its inflated layout and later clears them. bind
 * looks up five required views by resource id, casts each to its field's type and stores it on the
 * target. It then returns a FragmentUnbinder holding that target, whose unbind nulls the same five
 * fields and drops the target. createUnbinder and unbindFields are protected, so a subclass can
 * supply its own unbinder or clear more fields.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class ShopGoodsFragment$$ViewBinder<T extends ShopGoodsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ShopGoodsFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    // Butterknife's findRequiredView throws when source has no view with this id instead of
    // returning null; the quoted text names the field in that failure.
    target.xlvGoods = finder.castView(finder.findRequiredView(source, R.id.right_goods_list_new, "field 'xlvGoods'"), R.id.right_goods_list_new, "field 'xlvGoods'");
    target.category_name = finder.castView(finder.findRequiredView(source, R.id.category_name, "field 'category_name'"), R.id.category_name, "field 'category_name'");
    target.category_name_goodsnumber = finder.castView(finder.findRequiredView(source, R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'"), R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'");
    target.category_listView = finder.castView(finder.findRequiredView(source, R.id.left_category_list_new, "field 'category_listView'"), R.id.left_category_list_new, "field 'category_listView'");
    target.null_result = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'null_result'"), R.id.null_pager, "field 'null_result'");
    return unbinder;
  }

  protected ShopGoodsFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new ShopGoodsFragment$$ViewBinder.FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends ShopGoodsFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag: it is null after the first unbind, so a repeated call
      // throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.xlvGoods = null;
      target.category_name = null;
      target.category_name_goodsnumber = null;
      target.category_listView = null;
      target.null_result = null;
    }
  }
}
