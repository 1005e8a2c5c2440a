/*
 * Binds the title bar, the paged refund list and the empty-state view of OrderRefundListActivity
 * by resource id, and returns an Unbinder that nulls those three fields. unbind may be called
 * once, and a second call throws.
 */
package com.telnotix.module.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class OrderRefundListActivity$$ViewBinder<T extends OrderRefundListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderRefundListViewUnbinder<T> unbinder = createUnbinder(target);
    target.topview_refund_list = finder.castView(finder.findRequiredView(source, R.id.topview_refund_list, "field 'topview_refund_list'"), R.id.topview_refund_list, "field 'topview_refund_list'");
    // findRequiredView fails the bind if the id is absent, and castView casts the view to the
    // field's XListView or ErrorView type.
    target.refund_list = finder.castView(finder.findRequiredView(source, R.id.refund_list, "field 'refund_list'"), R.id.refund_list, "field 'refund_list'");
    target.null_pager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'null_pager'"), R.id.null_pager, "field 'null_pager'");
    return unbinder;
  }

  protected OrderRefundListViewUnbinder<T> createUnbinder(T target) {
    return new OrderRefundListViewUnbinder<T>(target);
  }

  protected static class OrderRefundListViewUnbinder<T extends OrderRefundListActivity> implements Unbinder {
    private T target;

    protected OrderRefundListViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * The fields are cleared before target is dropped, so the null check makes any repeat call
     * throw.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.topview_refund_list = null;
      target.refund_list = null;
      target.null_pager = null;
    }
  }
}
