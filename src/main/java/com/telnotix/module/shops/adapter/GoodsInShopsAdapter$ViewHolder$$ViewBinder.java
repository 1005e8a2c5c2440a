/*
 * Assigns the four view fields of GoodsInShopsAdapter.ViewHolder by finding each id in the source
 * through the Finder and casting it to the field's type. It returns an unbinder that sets the same
 * fields back to null, and a second unbind throws IllegalStateException.
 */
package com.telnotix.module.shops.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class GoodsInShopsAdapter$ViewHolder$$ViewBinder<T extends com.telnotix.module.shops.adapter.GoodsInShopsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups so it already holds the target to clear.
    GoodsInShopsViewUnbinder<T> unbinder = createUnbinder(target);
    target.ivShopGoods = finder.castView(finder.findRequiredView(source, R.id.iv_shop_goods, "field 'ivShopGoods'"), R.id.iv_shop_goods, "field 'ivShopGoods'");
    target.tvShopGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_goods_name, "field 'tvShopGoodsName'"), R.id.tv_shop_goods_name, "field 'tvShopGoodsName'");
    target.tvShopGoodsPrice = finder.castView(finder.findRequiredView(source, R.id.tv_shop_goods_price, "field 'tvShopGoodsPrice'"), R.id.tv_shop_goods_price, "field 'tvShopGoodsPrice'");
    target.llShopGoodsItem = finder.castView(finder.findRequiredView(source, R.id.ll_shop_goods_item, "field 'llShopGoodsItem'"), R.id.ll_shop_goods_item, "field 'llShopGoodsItem'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return an unbinder that releases extra fields.
   */
  protected GoodsInShopsViewUnbinder<T> createUnbinder(T target) {
    return new GoodsInShopsViewUnbinder<>(target);
  }

  protected static class GoodsInShopsViewUnbinder<T extends com.telnotix.module.shops.adapter.GoodsInShopsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GoodsInShopsViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Must list exactly the fields that bind assigns, or any field left out stays referenced after
     * unbind.
     */
    protected void releaseViews(T target) {
      target.ivShopGoods = null;
      target.tvShopGoodsName = null;
      target.tvShopGoodsPrice = null;
      target.llShopGoodsItem = null;
    }
  }
}
