/*
 * Binds the five views of one order-check record row to the matching fields of an
 * OrderCheckRecordAdapter.ViewHolder by resource id, and returns an unbinder that sets those
 * fields back to null. bind looks up each view with findRequiredView and casts it to the field's
 * type. Each view is required, and the description string names the field in the error raised when
 * a layout lacks that id. The returned unbinder works once: a second unbind call throws.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderCheckRecordAdapter$ViewHolder$$ViewBinder<T extends OrderCheckRecordAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass can return one that clears
    // extra fields.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.tvOrdercheckCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'"), R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'");
    target.tvOrdercheckStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'"), R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'");
    target.tvOrderSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_account, "field 'tvOrderAccount'"), R.id.tv_order_account, "field 'tvOrderAccount'");
    target.llOrdercheckRecordItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ordercheck_record_item, "field 'llOrdercheckRecordItem'"), R.id.ll_ordercheck_record_item, "field 'llOrdercheckRecordItem'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends OrderCheckRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so calling unbind again fails fast here instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference both marks the binding as cleared and stops the unbinder from
      // keeping the holder alive.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvOrdercheckCode = null;
      target.tvOrdercheckStatus = null;
      target.tvOrderSn = null;
      target.tvOrderAccount = null;
      target.llOrdercheckRecordItem = null;
    }
  }
}
