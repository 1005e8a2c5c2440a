/*
 * Binds seven views of the staff list screen into the activity's fields by resource id and routes
 * clicks on the search layout to the activity's onClick through a debouncing listener. The
 * unbinder keeps that one clicked view so its listener can be removed. A later unbind nulls every
 * bound field and clears the listener, and it may run only once.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffListActivity$$ViewBinder<T extends SK_ExpressStaffListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the search layout view can be stored on it as soon as its listener is set.
    SK_ExpressStaffListActivity$$ViewBinder.ListUnbinder<T> unbinder = createUnbinder(target);
    // This field is declared as a plain View, so the found view is assigned without castView.
    target.fragmentExpressSearchlayoutBg = finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
    // castView checks the found view against the field's type, and the description string names
    // the field in the error when it does not match.
    target.fragmentExpressSearchlayoutIn = finder.castView(finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'"), R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
    target.flNull = finder.castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNotnull = finder.castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.topviewExpress = finder.castView(finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'"), R.id.topview_express, "field 'topviewExpress'");
    View view;
    // The search layout has no field on the activity, so the unbinder's reference is the only one
    // kept for it.
    view = finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
    unbinder.searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SK_ExpressStaffListActivity$$ViewBinder.ListUnbinder<T> createUnbinder(T target) {
    return new SK_ExpressStaffListActivity$$ViewBinder.ListUnbinder<T>(target);
  }

  protected static class ListUnbinder<T extends SK_ExpressStaffListActivity> implements Unbinder {
    private T target;

    View searchLayoutView;

    protected ListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Each field is nulled so the activity holds no views after unbinding.
     */
    protected void unbindViews(T target) {
      target.fragmentExpressSearchlayoutBg = null;
      target.fragmentExpressSearchlayoutIn = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
      target.llSearch = null;
      target.topviewExpress = null;

      // Removing the listener keeps a later click from reaching the unbound activity.
      searchLayoutView.setOnClickListener(null);
    }
  }
}
