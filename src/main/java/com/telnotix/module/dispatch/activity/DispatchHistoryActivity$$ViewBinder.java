/*
 * Binds the history screen's three views to DispatchHistoryActivity's fields by resource id and
 * returns an unbinder that nulls them. Each lookup fails with the quoted field name if the view is
 * missing or has another type. The unbinder keeps the activity only until its single allowed
 * unbind call.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.meltarix.android.youcheng.R;

public class DispatchHistoryActivity$$ViewBinder<T extends DispatchHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created through the protected createUnbinder, which a subclass can override.
    HistoryUnbinder<T> unbinder = createUnbinder(target);
    target.dispatchInfoTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.dispatch_history_topview, "field 'dispatchInfoTopview'"), R.id.dispatch_history_topview, "field 'dispatchInfoTopview'");
    target.dispatchHistoryList = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.dispatch_history_list, "field 'dispatchHistoryList'"), R.id.dispatch_history_list, "field 'dispatchHistoryList'");
    target.historyNull = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.dispatch_history_null, "field 'historyNull'"), R.id.dispatch_history_null, "field 'historyNull'");
    return unbinder;
  }

  protected HistoryUnbinder<T> createUnbinder(T target) {
    return new HistoryUnbinder<T>(target);
  }

  protected static class HistoryUnbinder<T extends DispatchHistoryActivity> implements Unbinder {
    private T target;

    protected HistoryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so any repeat throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the same three fields that bind set.
     */
    protected void unbindViews(T target) {
      target.dispatchInfoTopview = null;
      target.dispatchHistoryList = null;
      target.historyNull = null;
    }
  }
}
