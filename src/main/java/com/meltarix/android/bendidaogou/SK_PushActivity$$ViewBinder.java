/*
 * Binds the three required views of an SK_PushActivity by resource id and returns an unbinder that
 * later nulls those same fields. The unbinder is created first and keeps the target until its
 * single unbind call clears the views.
 */
package com.meltarix.android.bendidaogou;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.shopkeeper.component.view.XListView;

public class SK_PushActivity$$ViewBinder<T extends SK_PushActivity> implements ViewBinder<T> {
   public Unbinder bind(Finder finder, T target, Object source) {
      SK_PushActivity$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
      // A missing id or a view of the wrong type fails here with an error naming the field string.
      target.pushTopview = (TelnoTixTopView)finder.castView((View)finder.findRequiredView(source, R.id.push_topview, "field 'pushTopview'"), R.id.push_topview, "field 'pushTopview'");
      target.pushListview = (XListView)finder.castView((View)finder.findRequiredView(source, R.id.push_listview, "field 'pushListview'"), R.id.push_listview, "field 'pushListview'");
      target.flNotnull = (ErrorView)finder.castView((View)finder.findRequiredView(source, R.id.push_null, "field 'flNotnull'"), R.id.push_null, "field 'flNotnull'");
      return unbinder;
   }

   protected SK_PushActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
      return new SK_PushActivity$$ViewBinder.ViewUnbinder(target);
   }

   protected static class ViewUnbinder<T extends SK_PushActivity> implements Unbinder {
      private T target;

      protected ViewUnbinder(T target) {
         this.target = target;
      }

      public final void unbind() {
         T target = this.target;
         // A null target means the bindings were already cleared, so a repeated unbind throws.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.unbindViews(target);
            // Forgetting the target after nulling the views is what makes a second unbind fail.
            this.target = null;
         }
      }

      /**
       * Protected so a subclass can clear more fields; it must clear exactly the fields bind set.
       */
      protected void unbindViews(T target) {
         target.pushTopview = null;
         target.pushListview = null;
         target.flNotnull = null;
      }
   }
}
