/*
 * Binds the shipping activity's annotated view fields to the views in its layout, and clears them
 * again. bind looks up each view by id, casts it to the field's type, assigns it and returns an
 * unbinder holding the activity. unbind nulls the same fields and forgets the activity, so it can
 * be called once per bind.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.TelnoTixErrorView;
import com.telnotix.module.shopkeeper.component.view.TelnoTixGapView;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.meltarix.android.youcheng.R;

public class SK_ExpressInfoActivity$$ViewBinder<T extends SK_ExpressInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name when the id is absent from the layout, and
    // castView converts the view to the field's declared type; every line below follows this
    // pattern.
    target.actionListTopview = finder.castView((View) finder.findRequiredView(source, R.id.actionlist_topview, "field 'actionListTopview'"), R.id.actionlist_topview, "field 'actionListTopview'");
    target.errorview = finder.castView((View) finder.findRequiredView(source, R.id.errorview, "field 'errorview'"), R.id.errorview, "field 'errorview'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.listviewLl = finder.castView((View) finder.findRequiredView(source, R.id.listview_ll, "field 'listviewLl'"), R.id.listview_ll, "field 'listviewLl'");
    target.expressTablayout = finder.castView((View) finder.findRequiredView(source, R.id.express_tablayout, "field 'expressTablayout'"), R.id.express_tablayout, "field 'expressTablayout'");
    target.goodsListview = finder.castView((View) finder.findRequiredView(source, R.id.goods_listview, "field 'goodsListview'"), R.id.goods_listview, "field 'goodsListview'");
    target.goodsNumber = finder.castView((View) finder.findRequiredView(source, R.id.goods_number, "field 'goodsNumber'"), R.id.goods_number, "field 'goodsNumber'");
    target.expressName = finder.castView((View) finder.findRequiredView(source, R.id.express_name, "field 'expressName'"), R.id.express_name, "field 'expressName'");
    target.expressNumber = finder.castView((View) finder.findRequiredView(source, R.id.express_number, "field 'expressNumber'"), R.id.express_number, "field 'expressNumber'");
    target.expressStatus = finder.castView((View) finder.findRequiredView(source, R.id.express_status, "field 'expressStatus'"), R.id.express_status, "field 'expressStatus'");
    target.express_info_sc = finder.castView((View) finder.findRequiredView(source, R.id.express_info_sc, "field 'express_info_sc'"), R.id.express_info_sc, "field 'express_info_sc'");
    target.bottomGap = finder.castView((View) finder.findRequiredView(source, R.id.bottom_gap, "field 'bottomGap'"), R.id.bottom_gap, "field 'bottomGap'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends SK_ExpressInfoActivity> implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind throws here instead of clearing the fields of a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      // Dropping the reference also means the unbinder no longer holds the activity.
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, so the activity stops holding views after
     * unbind.
     */
    protected void clearFields(T target) {
      target.actionListTopview = null;
      target.errorview = null;
      target.listView = null;
      target.listviewLl = null;
      target.expressTablayout = null;
      target.goodsListview = null;
      target.goodsNumber = null;
      target.expressName = null;
      target.expressNumber = null;
      target.expressStatus = null;
      target.express_info_sc = null;
      target.bottomGap = null;
    }
  }
}
