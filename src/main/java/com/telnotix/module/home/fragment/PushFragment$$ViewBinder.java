/*
 * Binds six views of the push screen into a PushFragment's fields and clears them again. bind
 * looks up each view by id in the given source through findRequiredView, casts it to its field's
 * type and stores it, then returns an unbinder made by createUnbinder. Calling unbind on that
 * unbinder nulls the same six fields, and it can be done only once.
 */
package com.telnotix.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class PushFragment$$ViewBinder<T extends PushFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.push_list, "field 'push_xlist'");
    target.push_xlist = finder.castView(view, R.id.push_list, "field 'push_xlist'");
    view = finder.findRequiredView(source, R.id.shopcar_go_push, "field 'shopcar_go_push'");
    target.shopcar_go_push = finder.castView(view, R.id.shopcar_go_push, "field 'shopcar_go_push'");
    view = finder.findRequiredView(source, R.id.push_lin, "field 'push_lin'");
    target.push_lin = finder.castView(view, R.id.push_lin, "field 'push_lin'");
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'");
    target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.push_text, "field 'push_text'");
    target.push_text = finder.castView(view, R.id.push_text, "field 'push_text'");
    view = finder.findRequiredView(source, R.id.shopcar_topview, "field 'shopcar_topview'");
    target.shopcar_topview = finder.castView(view, R.id.shopcar_topview, "field 'shopcar_topview'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to return a ViewUnbinder subclass whose clearFields
   * also nulls more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends PushFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because the first call set target to null after clearing its
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind set, so after unbind the fragment holds no references to
     * these views.
     */
    protected void clearFields(T target) {
      target.push_xlist = null;
      target.shopcar_go_push = null;
      target.push_lin = null;
      target.imageView6 = null;
      target.push_text = null;
      target.shopcar_topview = null;
    }
  }
}
