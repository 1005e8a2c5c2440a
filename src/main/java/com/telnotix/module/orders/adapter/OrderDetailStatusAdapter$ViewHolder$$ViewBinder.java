/*
 * Binds the nine view fields of an OrderDetailStatusAdapter.ViewHolder from a layout by resource
 * id and returns an Unbinder that clears them again. bind looks each id up through ButterKnife's
 * Finder and casts the view to the field's type where that type is narrower than View.
 * createUnbinder supplies the object that is returned, and calling unbind on it later nulls the
 * same nine fields, once only.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderDetailStatusAdapter$ViewHolder$$ViewBinder<T extends OrderDetailStatusAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first but returned last, so if any required view is missing and the
    // lookup throws, the caller never receives it.
    DetailStatusUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // lineTop and lineBottom are declared as plain View, so the found view is assigned without
    // castView. The quoted field name only appears in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineTop = view;
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_bg, "field 'ivStatusBg'");
    target.ivStatusBg = finder.castView(view, R.id.iv_status_bg, "field 'ivStatusBg'");
    view = finder.findRequiredView(source, R.id.iv_contact_courier, "field 'ivContactCourier'");
    target.ivContactCourier = finder.castView(view, R.id.iv_contact_courier, "field 'ivContactCourier'");
    view = finder.findRequiredView(source, R.id.ll_status_bg, "field 'llStatusBg'");
    target.llStatusBg = finder.castView(view, R.id.ll_status_bg, "field 'llStatusBg'");
    view = finder.findRequiredView(source, R.id.tv_log_status, "field 'tvLogStatus'");
    target.tvLogStatus = finder.castView(view, R.id.tv_log_status, "field 'tvLogStatus'");
    view = finder.findRequiredView(source, R.id.tv_log_time, "field 'tvLogTime'");
    target.tvLogTime = finder.castView(view, R.id.tv_log_time, "field 'tvLogTime'");
    view = finder.findRequiredView(source, R.id.tv_log_text, "field 'tvLogText'");
    target.tvLogText = finder.castView(view, R.id.tv_log_text, "field 'tvLogText'");
    return viewBinding;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder type; the default keeps a
   * reference to target.
   */
  protected DetailStatusUnbinder<T> createUnbinder(T target) {
    return new DetailStatusUnbinder<T>(target);
  }

  protected static class DetailStatusUnbinder<T extends OrderDetailStatusAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected DetailStatusUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, after target was cleared below, throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must null exactly the fields assigned in bind; a field added there but not here keeps its
     * view after unbind.
     */
    protected void unbindViews(T target) {
      target.lineTop = null;
      target.lineBottom = null;
      target.ivStatus = null;
      target.ivStatusBg = null;
      target.ivContactCourier = null;
      target.llStatusBg = null;
      target.tvLogStatus = null;
      target.tvLogTime = null;
      target.tvLogText = null;
    }
  }
}
