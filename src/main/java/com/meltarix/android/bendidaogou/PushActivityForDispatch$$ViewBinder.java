/*
 * Binds the three required views of a PushActivityForDispatch from a source into its fields by
 * resource id, and returns an unbinder that later nulls those same fields. bind creates the
 * unbinder before any lookup, so the unbinder holds the target from the start. The unbinder can be
 * used once: its first unbind clears the views and drops the target.
 */
package com.meltarix.android.bendidaogou;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.shopkeeper.component.view.XListView;

public class PushActivityForDispatch$$ViewBinder<T extends PushActivityForDispatch> implements ViewBinder<T> {
   public Unbinder bind(Finder finder, T target, Object source) {
      PushActivityForDispatch$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
      // Each field string is the description Butter Knife puts in its error when the view is
      // missing or has the wrong type, so a layout without one of these ids fails here.
      target.dispatchPushTopview = (TelnoTixTopView)finder.castView((View)finder.findRequiredView(source, R.id.dispatch_push_topview, "field 'dispatchPushTopview'"), R.id.dispatch_push_topview, "field 'dispatchPushTopview'");
      target.pushListview = (XListView)finder.castView((View)finder.findRequiredView(source, R.id.dispatch_push_listview, "field 'pushListview'"), R.id.dispatch_push_listview, "field 'pushListview'");
      target.flNotnull = (ErrorView)finder.castView((View)finder.findRequiredView(source, R.id.dispatch_push_null, "field 'flNotnull'"), R.id.dispatch_push_null, "field 'flNotnull'");
      return unbinder;
   }

   protected PushActivityForDispatch$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
      return new PushActivityForDispatch$$ViewBinder.ViewUnbinder(target);
   }

   protected static class ViewUnbinder<T extends PushActivityForDispatch> implements Unbinder {
      private T target;

      protected ViewUnbinder(T target) {
         this.target = target;
      }

      public final void unbind() {
         T target = this.target;
         // A null target means unbind already ran, so a second call throws instead of silently
         // doing nothing.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.unbindViews(target);
            // Dropping the target after clearing the views is what makes any later unbind call
            // fail.
            this.target = null;
         }
      }

      /**
       * Protected so a subclass of this unbinder can null extra fields; it must clear exactly the
       * fields bind set.
       */
      protected void unbindViews(T target) {
         target.dispatchPushTopview = null;
         target.pushListview = null;
         target.flNotnull = null;
      }
   }
}
