/*
 * Binds the ten view fields of OrderPushLogisticsActivity to views found under a source by
 * resource id, and returns an Unbinder that later sets each of those fields back to null. The
 * activity must not read any of these fields before bind has run. The returned unbinder holds the
 * target until unbind is called once, and a second call throws.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyListView;
import com.meltarix.android.youcheng.R;

public class OrderPushLogisticsActivity$$ViewBinder<T extends OrderPushLogisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it captures the same target whose fields
    // unbind will later clear.
    OrderPushLogisticsViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView makes the bind fail, with the quoted field name in its message, when the
    // layout lacks this id, instead of leaving the field null; castView then casts the found view
    // to the field's declared type.
    target.order_push_topview = finder.castView(finder.findRequiredView(source, R.id.order_push_topview, "field 'order_push_topview'"), R.id.order_push_topview, "field 'order_push_topview'");
    target.lv_order_pus_status = finder.castView(finder.findRequiredView(source, R.id.lv_order_pus_status, "field 'lv_order_pus_status'"), R.id.lv_order_pus_status, "field 'lv_order_pus_status'");
    target.push_express_lin = finder.castView(finder.findRequiredView(source, R.id.push_express_lin, "field 'push_express_lin'"), R.id.push_express_lin, "field 'push_express_lin'");
    target.lv_order_pus_status_lin = finder.castView(finder.findRequiredView(source, R.id.lv_order_pus_status_lin, "field 'lv_order_pus_status_lin'"), R.id.lv_order_pus_status_lin, "field 'lv_order_pus_status_lin'");
    // The field is named linear_bar while its id is ll_bar; the description string names the
    // field, and the id selects the view.
    target.linear_bar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    target.top_view_store_name = finder.castView(finder.findRequiredView(source, R.id.top_view_store_name, "field 'top_view_store_name'"), R.id.top_view_store_name, "field 'top_view_store_name'");
    target.top_view_imge_back = finder.castView(finder.findRequiredView(source, R.id.top_view_imge_back, "field 'top_view_imge_back'"), R.id.top_view_imge_back, "field 'top_view_imge_back'");
    target.order_distribution_text = finder.castView(finder.findRequiredView(source, R.id.order_distribution_text, "field 'order_distribution_text'"), R.id.order_distribution_text, "field 'order_distribution_text'");
    target.order_id_text = finder.castView(finder.findRequiredView(source, R.id.order_id_text, "field 'order_id_text'"), R.id.order_id_text, "field 'order_id_text'");
    target.order_copy_imge = finder.castView(finder.findRequiredView(source, R.id.order_copy_imge, "field 'order_copy_imge'"), R.id.order_copy_imge, "field 'order_copy_imge'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder subtype that also clears extra
   * fields.
   */
  protected OrderPushLogisticsViewUnbinder<T> createUnbinder(T target) {
    return new OrderPushLogisticsViewUnbinder<T>(target);
  }

  protected static class OrderPushLogisticsViewUnbinder<T extends OrderPushLogisticsActivity> implements Unbinder {
    private T target;

    protected OrderPushLogisticsViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the fields through unbindViews and only then drops the target, so a repeat call finds
     * null and throws IllegalStateException instead of clearing twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, or a cleared activity keeps references to
     * old views.
     */
    protected void unbindViews(T target) {
      target.order_push_topview = null;
      target.lv_order_pus_status = null;
      target.push_express_lin = null;
      target.lv_order_pus_status_lin = null;
      target.linear_bar = null;
      target.top_view_store_name = null;
      target.top_view_imge_back = null;
      target.order_distribution_text = null;
      target.order_id_text = null;
      target.order_copy_imge = null;
    }
  }
}
