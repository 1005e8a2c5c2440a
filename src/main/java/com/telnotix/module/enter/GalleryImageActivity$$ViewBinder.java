/*
 * Binds the activity's image_pager view into its imagePager field and returns an unbinder that
 * clears it again. bind looks the view up as required by id, casts it to the field's type, and
 * returns the unbinder built by createUnbinder, which a subclass can override.
 */
package com.telnotix.module.enter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class GalleryImageActivity$$ViewBinder<T extends GalleryImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GalleryImageActivity$$ViewBinder.GalleryImageUnbinder<T> unbinder = createUnbinder(target);
    target.imagePager = finder.castView(finder.findRequiredView(source, R.id.image_pager, "field 'imagePager'"), R.id.image_pager, "field 'imagePager'");
    return unbinder;
  }

  protected GalleryImageUnbinder<T> createUnbinder(T target) {
    return new GalleryImageUnbinder<T>(target);
  }

  protected static class GalleryImageUnbinder<T extends GalleryImageActivity> implements Unbinder {
    private T target;

    protected GalleryImageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so the bindings are cleared at most
      // once; the fields are cleared before the reference is dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.imagePager = null;
    }
  }
}
