/*
 * Looks up the start_viewpager and start_img views as required by id, casts each to its field's
 * type and stores them on the StartActivity target. The returned unbinder holds the target until
 * unbind, which nulls both fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telnotix.module.enter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    StartActivity$$ViewBinder.StartActivityUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups run before the unbinder is returned; if either view is absent from the layout,
    // the required lookup fails and bind does not return.
    target.startViewpager = finder.castView(finder.findRequiredView(source, R.id.start_viewpager, "field 'startViewpager'"), R.id.start_viewpager, "field 'startViewpager'");
    target.startImg = finder.castView(finder.findRequiredView(source, R.id.start_img, "field 'startImg'"), R.id.start_img, "field 'startImg'");
    return unbinder;
  }

  protected StartActivityUnbinder<T> createUnbinder(T target) {
    return new StartActivityUnbinder<T>(target);
  }

  protected static class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
    private T target;

    protected StartActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.startViewpager = null;
      target.startImg = null;
    }
  }
}
