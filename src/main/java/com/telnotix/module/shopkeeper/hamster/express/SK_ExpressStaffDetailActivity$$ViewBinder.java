/*
 * Binds the four views of SK_ExpressStaffDetailActivity by resource id and returns an unbinder
 * that later clears them. bind looks up each id in source with findRequiredView, casts the result
 * with castView and stores it in the matching target field. The returned ActivityUnbinder holds
 * the target until unbind runs, then nulls the same four fields.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffDetailActivity$$ViewBinder<T extends SK_ExpressStaffDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.expressDetailTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.express_detail_topview, "field 'expressDetailTopview'"), R.id.express_detail_topview, "field 'expressDetailTopview'");
    target.flNull = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.listview = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNotnull = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own ActivityUnbinder, for example one whose
   * unbindViews clears extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends SK_ExpressStaffDetailActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // unbind nulls this.target after clearing the fields, so a second call on the same unbinder
      // lands here and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Clears exactly the fields that bind set; a field added to bind must also be nulled here.
     */
    protected void unbindViews(T target) {
      target.expressDetailTopview = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
    }
  }
}
