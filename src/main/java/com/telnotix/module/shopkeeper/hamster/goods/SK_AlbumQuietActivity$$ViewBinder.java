/*
 * Binds and unbinds the two views of SK_AlbumQuietActivity: bind looks up each required view by
 * id, casts it to its field's type and stores it on the target, then returns an unbinder that
 * later sets those same fields back to null.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_AlbumQuietActivity$$ViewBinder<T extends SK_AlbumQuietActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field description is what ButterKnife names in its error when the id is missing
    // from the layout or the view has another type.
    target.goodsbasicinfoTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'"), R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    target.albumGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.albumGridView, "field 'albumGridView'"), R.id.albumGridView, "field 'albumGridView'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SK_AlbumQuietActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder works once; nulling
      // it afterwards also drops the reference to the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.goodsbasicinfoTopview = null;
      target.albumGridView = null;
    }
  }
}
