/*
 * Binds the single date TextView of an OrderRefundDateAdapter.ViewHolder through ButterKnife's
 * Finder and returns an Unbinder that nulls it once. A layout missing that id makes bind throw.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderRefundDateAdapter$ViewHolder$$ViewBinder<T extends OrderRefundDateAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookup, so if the lookup fails no unbinder is returned.
    RefundDateUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
    target.tvShippingDateName = finder.castView(view, R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
    return viewBinding;
  }

  protected RefundDateUnbinder<T> createUnbinder(T target) {
    return new RefundDateUnbinder<T>(target);
  }

  protected static class RefundDateUnbinder<T extends OrderRefundDateAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RefundDateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must stay in step with bind; this is the only field it assigns.
     */
    protected void unbindViews(T target) {
      target.tvShippingDateName = null;
    }
  }
}
