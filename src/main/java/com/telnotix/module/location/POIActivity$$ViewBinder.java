/*
 * Connects the views of a POIActivity layout to its fields and routes clicks on the clean-history
 * button to target.onClick(). bind looks up each view by id with findRequiredView, casts it to the
 * field's type and returns an unbinder that later nulls those fields. The button view is also kept
 * in the unbinder so its listener can be removed. unbind works once; a second call throws because
 * the stored target has been cleared.
 */
package com.telnotix.module.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyListView;
import com.meltarix.android.youcheng.R;

public class POIActivity$$ViewBinder<T extends POIActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups so the button view can be recorded in it while
    // binding.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topview_poi, "field 'topviewPoi'");
    target.topviewPoi = (TelnoTixTopView) finder.castView(view, R.id.topview_poi, "field 'topviewPoi'");
    view = finder.findRequiredView(source, R.id.et_poi, "field 'etPoi'");
    target.etPoi = (EditText) finder.castView(view, R.id.et_poi, "field 'etPoi'");
    view = finder.findRequiredView(source, R.id.mlv_history, "field 'mlvHistory'");
    target.mlvHistory = (MyListView) finder.castView(view, R.id.mlv_history, "field 'mlvHistory'");
    view = finder.findRequiredView(source, R.id.btn_clean_history, "field 'btnCleanHistory' and method 'onClick'");
    target.btnCleanHistory = (Button) finder.castView(view, R.id.btn_clean_history, "field 'btnCleanHistory'");
    unbinder.cleanHistoryButtonView = view;
    // Clicks go through doClick, which calls target.onClick() without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sv_history, "field 'svHistory'");
    target.svHistory = (ScrollView) finder.castView(view, R.id.sv_history, "field 'svHistory'");
    view = finder.findRequiredView(source, R.id.mlv_poi, "field 'mlvPoi'");
    target.mlvPoi = (ListView) finder.castView(view, R.id.mlv_poi, "field 'mlvPoi'");
    view = finder.findRequiredView(source, R.id.ll_poi_area, "field 'llPoiArea'");
    target.llPoiArea = (LinearLayout) finder.castView(view, R.id.ll_poi_area, "field 'llPoiArea'");
    // Both divider fields are plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.history_short_line, "field 'historyShortLine'");
    target.historyShortLine = view;
    view = finder.findRequiredView(source, R.id.history_long_line, "field 'historyLongLine'");
    target.historyLongLine = view;
    view = finder.findRequiredView(source, R.id.ll_history_area, "field 'llHistoryArea'");
    target.llHistoryArea = (LinearLayout) finder.castView(view, R.id.ll_history_area, "field 'llHistoryArea'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends POIActivity> implements Unbinder {
    private T target;

    /**
     * Holds the button view separately from target.btnCleanHistory, so the listener can still be
     * detached while the target's fields are being nulled.
     */
    View cleanHistoryButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, which turns a repeated unbind into
      // an IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.topviewPoi = null;
      target.etPoi = null;
      target.mlvHistory = null;
      // Removes the click listener so the button no longer holds the anonymous listener that
      // refers to the activity.
      cleanHistoryButtonView.setOnClickListener(null);
      target.btnCleanHistory = null;
      target.svHistory = null;
      target.mlvPoi = null;
      target.llPoiArea = null;
      target.historyShortLine = null;
      target.historyLongLine = null;
      target.llHistoryArea = null;
    }
  }
}
