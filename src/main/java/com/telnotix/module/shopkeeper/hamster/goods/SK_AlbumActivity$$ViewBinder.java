/*
 * Generated ButterKnife binder that fills SK_AlbumActivity's five annotated view fields with views
 * looked up in the source by resource id, then returns an unbinder that nulls those same fields.
 * Binding must happen before the activity touches these fields. Unbinding can be done only once.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SK_AlbumActivity$$ViewBinder<T extends SK_AlbumActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so binding stops at the first missing view. castView then casts the found view to
    // the field's declared type.
    target.goodsbasicinfoTopview = finder.castView(
        finder.findRequiredView(source, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'"), R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    target.sk_album_bianji = finder.castView(
        finder.findRequiredView(source, R.id.sk_album_bianji, "field 'sk_album_bianji'"), R.id.sk_album_bianji, "field 'sk_album_bianji'");
    target.sk_album_img = finder.castView(
        finder.findRequiredView(source, R.id.sk_album_img, "field 'sk_album_img'"), R.id.sk_album_img, "field 'sk_album_img'");
    target.sk_sumu = finder.castView(
        finder.findRequiredView(source, R.id.sk_sumu, "field 'sk_sumu'"), R.id.sk_sumu, "field 'sk_sumu'");
    target.sk_album_delete = finder.castView(
        finder.findRequiredView(source, R.id.sk_album_delete, "field 'sk_album_delete'"), R.id.sk_album_delete, "field 'sk_album_delete'");

    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SK_AlbumActivity> implements Unbinder {

    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the fields are cleared, a second unbind call fails at
      // this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.goodsbasicinfoTopview = null;
      target.sk_album_bianji = null;
      target.sk_album_img = null;
      target.sk_sumu = null;
      target.sk_album_delete = null;
    }

  }
}
