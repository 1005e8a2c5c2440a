/*
 * Binds HomeFragment's layout to its fields. Each required view is looked up by id and cast to its
 * field type. Six views also get a click listener that forwards to target.onClick. The returned
 * unbinder keeps the six clickable views, because unbinding nulls the fragment fields and still
 * has to remove those views' listeners. bind must come first. unbind then works exactly once and
 * throws on a second call.
 */
package com.telnotix.module.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

/**
 * T is bounded by HomeFragment so the generated code can write the fragment's package-private view
 * fields and call its onClick directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be handed to it as soon
    // as it is found.
    HomeFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in ButterKnife's error when the id is missing from
    // source or the view has a different type.
    target.xlvHome = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.xlv_home, "field 'xlvHome'"), R.id.xlv_home, "field 'xlvHome'");
    view = (View) finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = (ImageView) finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    unbinder.ivBackTopView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. Every listener
    // here calls the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHomeLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_home_location, "field 'ivHomeLocation'"), R.id.iv_home_location, "field 'ivHomeLocation'");
    view = (View) finder.findRequiredView(source, R.id.ll_home_location, "field 'llHomeLocation' and method 'onClick'");
    target.llHomeLocation = (LinearLayout) finder.castView(view, R.id.ll_home_location, "field 'llHomeLocation'");
    unbinder.llHomeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_search, "field 'llHomeSearch' and method 'onClick'");
    target.llHomeSearch = (ImageView) finder.castView(view, R.id.home_search, "field 'llHomeSearch'");
    unbinder.llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeTopview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_topview, "field 'homeTopview'"), R.id.home_topview, "field 'homeTopview'");
    target.tvHomeLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation'"), R.id.tv_home_location, "field 'tvHomeLocation'");
    view = (View) finder.findRequiredView(source, R.id.home_top_view_found_scan, "field 'home_top_view_found_scan' and method 'onClick'");
    target.home_top_view_found_scan = (ImageView) finder.castView(view, R.id.home_top_view_found_scan, "field 'home_top_view_found_scan'");
    unbinder.homeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_top_news, "field 'mine_top_news' and method 'onClick'");
    target.mine_top_news = (ImageView) finder.castView(view, R.id.mine_top_news, "field 'mine_top_news'");
    unbinder.mineNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mine_top_store has a click binding but no field, so the unbinder's reference is the only way
    // to clear its listener later.
    view = (View) finder.findRequiredView(source, R.id.mine_top_store, "method 'onClick'");
    unbinder.mineStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unbinder is handed back to the caller, which must keep it in order to release the
    // bindings.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own unbinder type.
   */
  protected HomeFragmentUnbinder<T> createUnbinder(T target) {
    return new HomeFragmentUnbinder<T>(target);
  }

  /**
   * It holds the target until unbind and one reference per view that received a click listener.
   */
  protected static class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View ivBackTopView;

    View llHomeLocationView;

    View llHomeSearchView;

    View homeScanView;

    View mineNewsView;

    View mineStoreView;

    protected HomeFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A local copy is taken so the null check and unbindViews use the same target.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target is what makes a second unbind hit the IllegalStateException above.
      this.target = null;
    }

    /**
     * Listeners are cleared through the stored views, not through the target fields, because the
     * fields are being nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.xlvHome = null;

      ivBackTopView.setOnClickListener(null);
      target.ivBackTop = null;

      target.ivHomeLocation = null;

      llHomeLocationView.setOnClickListener(null);
      target.llHomeLocation = null;

      llHomeSearchView.setOnClickListener(null);
      target.llHomeSearch = null;

      target.homeTopview = null;

      target.tvHomeLocation = null;

      homeScanView.setOnClickListener(null);
      target.home_top_view_found_scan = null;

      mineNewsView.setOnClickListener(null);
      target.mine_top_news = null;

      // The store view has no field on the target, so only its listener is removed.
      mineStoreView.setOnClickListener(null);
    }
  }
}
