/*
 * Binds the title bar, the two refund-choice panels, the refund query list and the progress label
 * of OrderRefundAndReturnActivity by resource id. It returns an Unbinder that nulls those five
 * fields, and that Unbinder allows a single unbind call.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class OrderRefundAndReturnActivity$$ViewBinder<T extends OrderRefundAndReturnActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first, so it holds the target before any field is assigned.
    OrderRefundAndReturnViewUnbinder<T> unbinder = createUnbinder(target);
    // The field is named wrefund_retun_topview while its id is refund_retun_topview; the message
    // string carries the field name if the lookup fails.
    target.wrefund_retun_topview = finder.castView(finder.findRequiredView(source, R.id.refund_retun_topview, "field 'wrefund_retun_topview'"), R.id.refund_retun_topview, "field 'wrefund_retun_topview'");
    target.refund_only = finder.castView(finder.findRequiredView(source, R.id.refund_only, "field 'refund_only'"), R.id.refund_only, "field 'refund_only'");
    target.returned_only = finder.castView(finder.findRequiredView(source, R.id.returned_only, "field 'returned_only'"), R.id.returned_only, "field 'returned_only'");
    target.query_list = finder.castView(finder.findRequiredView(source, R.id.query_list, "field 'query_list'"), R.id.query_list, "field 'query_list'");
    target.order_jindu = finder.castView(finder.findRequiredView(source, R.id.order_jindu, "field 'order_jindu'"), R.id.order_jindu, "field 'order_jindu'");
    return unbinder;
  }

  protected OrderRefundAndReturnViewUnbinder<T> createUnbinder(T target) {
    return new OrderRefundAndReturnViewUnbinder<T>(target);
  }

  protected static class OrderRefundAndReturnViewUnbinder<T extends OrderRefundAndReturnActivity> implements Unbinder {
    private T target;

    protected OrderRefundAndReturnViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null only after the fields have been cleared.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns.
     */
    protected void unbindViews(T target) {
      target.wrefund_retun_topview = null;
      target.refund_only = null;
      target.returned_only = null;
      target.query_list = null;
      target.order_jindu = null;
    }
  }
}
