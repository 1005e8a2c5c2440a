/*
 * Binds thirteen view fields of an OrderPushLogisticsAdapter.ViewHolder by resource id and returns
 * an Unbinder that clears them. The first nine lookups match those of the detail-status row. The
 * last four cover the split time text and the first-row header that OrderPushLogisticsAdapter
 * toggles. Each findRequiredView throws for a missing id, so any layout bound this way must
 * contain every one, and unbind nulls the same thirteen fields exactly once.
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

public class OrderPushLogisticsAdapter$ViewHolder$$ViewBinder<T extends OrderPushLogisticsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, so if one throws, this unbinder is dropped and the target may be
    // left partly bound.
    PushLogisticsUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Fields of plain View type take the found view directly. The others go through castView,
    // which fails if the view at that id is of another type.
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
    // The last four fields keep their underscore names from the holder. The description strings
    // quote those names so that a missing-id error points at the right field.
    view = finder.findRequiredView(source, R.id.tv_log_text_time, "field 'tv_log_text_time'");
    target.tv_log_text_time = finder.castView(view, R.id.tv_log_text_time, "field 'tv_log_text_time'");
    view = finder.findRequiredView(source, R.id.itme_top_lin, "field 'itme_top_lin'");
    target.itme_top_lin = finder.castView(view, R.id.itme_top_lin, "field 'itme_top_lin'");
    view = finder.findRequiredView(source, R.id.tv_log_status_top, "field 'tv_log_status_top'");
    target.tv_log_status_top = finder.castView(view, R.id.tv_log_status_top, "field 'tv_log_status_top'");
    view = finder.findRequiredView(source, R.id.push_top_txt, "field 'push_top_txt'");
    target.push_top_txt = finder.castView(view, R.id.push_top_txt, "field 'push_top_txt'");
    return viewBinding;
  }

  /**
   * Protected so a subclass can supply another Unbinder; the default holds target until unbind.
   */
  protected PushLogisticsUnbinder<T> createUnbinder(T target) {
    return new PushLogisticsUnbinder<T>(target);
  }

  protected static class PushLogisticsUnbinder<T extends OrderPushLogisticsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PushLogisticsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind once target has been nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must mirror every assignment in bind, including the four extra fields at the end. A field
     * added to the holder needs a line in both places.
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
      target.tv_log_text_time = null;
      target.itme_top_lin = null;
      target.tv_log_status_top = null;
      target.push_top_txt = null;
    }
  }
}
