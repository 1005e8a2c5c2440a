/*
 * Binds the read-only comment screen's top bar and goods list into an OrderCommentedActivity by
 * id, with no click handling. The returned ViewUnbinder holds only the target. Its first unbind
 * nulls both fields; any later call throws IllegalStateException.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class OrderCommentedActivity$$ViewBinder<T extends OrderCommentedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // With no listeners attached, the unbinder needs no view references of its own.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_comment_topview, "field 'orderCommentTopview'");
    target.orderCommentTopview = finder.castView(view, R.id.order_comment_topview, "field 'orderCommentTopview'");
    view = finder.findRequiredView(source, R.id.lv_comment_goods, "field 'lvCommentGoods'");
    target.lvCommentGoods = finder.castView(view, R.id.lv_comment_goods, "field 'lvCommentGoods'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends OrderCommentedActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Only the two bound fields are cleared; the views the activity found in its list header are
     * untouched.
     */
    protected void unbindViews(T target) {
      target.orderCommentTopview = null;
      target.lvCommentGoods = null;
    }
  }
}
