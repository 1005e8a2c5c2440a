/*
 * Binds the goods list screen's views from its layout into the activity's fields and routes clicks
 * on seven of them to the activity's single onClick method. bind looks up each view by id, casts
 * it to the field's type and assigns it; for each clickable view it also records the view on the
 * returned unbinder and attaches a debouncing click listener. The unbinder later removes those
 * listeners and nulls every field, and it can be used once only. bind must run after the
 * activity's content view is set, as GoodsListActivity.onCreate does, or the lookups will not find
 * the views.
 */
package com.telnotix.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class GoodsListActivity$$ViewBinder<T extends com.telnotix.module.goods.GoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; clearViews later calls setOnClickListener on those stored views, so it relies on bind
    // having completed.
    GoodsListUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a layout without any of these ids cannot bind.
    target.goodsListTopBlank = (View) finder.findRequiredView(source, R.id.goods_list_top_blank, "field 'goodsListTopBlank'");
    target.goodsListTopBlank2 = (View) finder.findRequiredView(source, R.id.goods_list_top_blank2, "field 'goodsListTopBlank2'");
    // castView checks the found view against the field's type, and the description string is used
    // only in the error message when the cast fails.
    target.xlvGoodsList = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'"), R.id.xlv_goods_list, "field 'xlvGoodsList'");
    // One local is reused for every clickable view; each value is copied onto the unbinder before
    // the variable is overwritten.
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
    target.backButton = (ImageButton) finder.castView(view, R.id.back_button, "field 'backButton'");
    // The view is kept separately because unbind nulls target.backButton but still has to clear
    // the listener on the view itself.
    unbinder.backButtonView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive before the
    // previous one has been handled, so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, which picks the action by switching on
        // the view's id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_search_top, "field 'llSearchTop' and method 'onClick'");
    target.llSearchTop = (FrameLayout) finder.castView(view, R.id.ll_search_top, "field 'llSearchTop'");
    unbinder.llSearchTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // searchInput gets no click listener here; the activity sets its editor-action listener itself
    // in initListView.
    target.searchInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_input, "field 'searchInput'"), R.id.search_input, "field 'searchInput'");
    view = (View) finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = (ImageView) finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    unbinder.ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopNear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_near, "field 'tvShopNear'"), R.id.tv_shop_near, "field 'tvShopNear'");
    view = (View) finder.findRequiredView(source, R.id.tv_list_by, "field 'tvListBy' and method 'onClick'");
    target.tvListBy = (TextView) finder.castView(view, R.id.tv_list_by, "field 'tvListBy'");
    unbinder.tvListByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_goods_list_tabone, "field 'tvGoodsListTabone' and method 'onClick'");
    target.tvGoodsListTabone = (TextView) finder.castView(view, R.id.tv_goods_list_tabone, "field 'tvGoodsListTabone'");
    unbinder.tvGoodsListTaboneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_goods_list_tabtwo, "field 'tvGoodsListTabtwo' and method 'onClick'");
    target.tvGoodsListTabtwo = (TextView) finder.castView(view, R.id.tv_goods_list_tabtwo, "field 'tvGoodsListTabtwo'");
    unbinder.tvGoodsListTabtwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third tab's text and icon are bound without listeners; taps on them reach onClick
    // through the enclosing ll_goods_list_tabthree layout.
    target.tvGoodsListTabthree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_list_tabthree, "field 'tvGoodsListTabthree'"), R.id.tv_goods_list_tabthree, "field 'tvGoodsListTabthree'");
    target.ivGoodsListTabthree = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_goods_list_tabthree, "field 'ivGoodsListTabthree'"), R.id.iv_goods_list_tabthree, "field 'ivGoodsListTabthree'");
    view = (View) finder.findRequiredView(source, R.id.ll_goods_list_tabthree, "field 'llGoodsListTabthree' and method 'onClick'");
    target.llGoodsListTabthree = (LinearLayout) finder.castView(view, R.id.ll_goods_list_tabthree, "field 'llGoodsListTabthree'");
    unbinder.llGoodsListTabthreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGoodsListTopArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_list_top_area, "field 'llGoodsListTopArea'"), R.id.ll_goods_list_top_area, "field 'llGoodsListTopArea'");
    target.llGoodsSelector = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_selector, "field 'llGoodsSelector'"), R.id.ll_goods_selector, "field 'llGoodsSelector'");
    target.llChange = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_change, "field 'llChange'"), R.id.ll_change, "field 'llChange'");
    target.nullPager = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an unbinder subclass that clears extra
   * fields in clearViews.
   */
  protected GoodsListUnbinder<T> createUnbinder(T target) {
    return new GoodsListUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views, so listeners can be detached and fields cleared when
   * the activity's views go away.
   */
  protected static class GoodsListUnbinder<T extends com.telnotix.module.goods.GoodsListActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private T target;

    View backButtonView;

    View llSearchTopView;

    View ivBackTopView;

    View tvListByView;

    View tvGoodsListTaboneView;

    View tvGoodsListTabtwoView;

    View llGoodsListTabthreeView;

    protected GoodsListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // The target is dropped only after clearViews succeeds, so the unbinder no longer refers to
      // the activity.
      this.target = null;
    }

    /**
     * Removing the listeners means the views stop holding the anonymous listeners that capture the
     * target, and then each bound field of the target is set to null.
     */
    protected void clearViews(T target) {
      target.goodsListTopBlank = null;
      target.goodsListTopBlank2 = null;
      target.xlvGoodsList = null;
      backButtonView.setOnClickListener(null);
      target.backButton = null;
      llSearchTopView.setOnClickListener(null);
      target.llSearchTop = null;
      target.searchInput = null;
      ivBackTopView.setOnClickListener(null);
      target.ivBackTop = null;
      target.tvShopNear = null;
      tvListByView.setOnClickListener(null);
      target.tvListBy = null;
      tvGoodsListTaboneView.setOnClickListener(null);
      target.tvGoodsListTabone = null;
      tvGoodsListTabtwoView.setOnClickListener(null);
      target.tvGoodsListTabtwo = null;
      target.tvGoodsListTabthree = null;
      target.ivGoodsListTabthree = null;
      llGoodsListTabthreeView.setOnClickListener(null);
      target.llGoodsListTabthree = null;
      target.llGoodsListTopArea = null;
      target.llGoodsSelector = null;
      target.llChange = null;
      target.nullPager = null;
    }
  }
}
