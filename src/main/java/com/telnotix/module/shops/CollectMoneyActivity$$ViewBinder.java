/*
 * Binds the eight views of CollectMoneyActivity and later releases them. For each field,
 * findRequiredView looks the id up in source and fails when it is missing, and castView converts
 * the view to the field's declared type; the quoted field name appears in either failure message.
 * bind hands back the BindingUnbinder built by createUnbinder, which holds the target until
 * unbind.
 */
package com.telnotix.module.shops;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class CollectMoneyActivity$$ViewBinder<T extends CollectMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each view is cast and stored before the next id is
    // looked up.
    View view;
    view = finder.findRequiredView(source, R.id.iv_dispatch_head, "field 'iv_dispatch_head'");
    target.iv_dispatch_head = finder.castView(view, R.id.iv_dispatch_head, "field 'iv_dispatch_head'");
    view = finder.findRequiredView(source, R.id.dispatch_money_edt, "field 'dispatch_money_edt'");
    target.dispatch_money_edt = finder.castView(view, R.id.dispatch_money_edt, "field 'dispatch_money_edt'");
    view = finder.findRequiredView(source, R.id.dispatch_name, "field 'dispatch_name'");
    target.dispatch_name = finder.castView(view, R.id.dispatch_name, "field 'dispatch_name'");
    view = finder.findRequiredView(source, R.id.dispatch_more_choice, "field 'dispatch_more_choice'");
    target.dispatch_more_choice = finder.castView(view, R.id.dispatch_more_choice, "field 'dispatch_more_choice'");
    view = finder.findRequiredView(source, R.id.binding_dispatch, "field 'binding_dispatch'");
    target.binding_dispatch = finder.castView(view, R.id.binding_dispatch, "field 'binding_dispatch'");
    view = finder.findRequiredView(source, R.id.civ_dispatch, "field 'civ_dispatch'");
    target.civ_dispatch = finder.castView(view, R.id.civ_dispatch, "field 'civ_dispatch'");
    view = finder.findRequiredView(source, R.id.top_view_dispatch, "field 'top_view_dispatch'");
    target.top_view_dispatch = finder.castView(view, R.id.top_view_dispatch, "field 'top_view_dispatch'");
    view = finder.findRequiredView(source, R.id.quick_closed, "field 'quick_closed'");
    target.quick_closed = finder.castView(view, R.id.quick_closed, "field 'quick_closed'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears further fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends CollectMoneyActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so this check makes a second unbind throw rather than
      // touch a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must list the same eight fields that bind sets, so a released activity keeps no references
     * to its views.
     */
    protected void clearViews(T target) {
      target.iv_dispatch_head = null;
      target.dispatch_money_edt = null;
      target.dispatch_name = null;
      target.dispatch_more_choice = null;
      target.binding_dispatch = null;
      target.civ_dispatch = null;
      target.top_view_dispatch = null;
      target.quick_closed = null;
    }
  }
}
