/*
 * Binds the nine header views of SK_ExpressStaffDetailActivity.ViewHolder and returns an unbinder
 * that clears them again. Each field is filled the same way: findRequiredView looks up the id in
 * source, castView checks it against the field's type, and the result is assigned to the target.
 * The unbinder keeps the holder only until unbind is called, then nulls every field that bind set.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffDetailActivity$ViewHolder$$ViewBinder<T extends SK_ExpressStaffDetailActivity.ViewHolder> implements ViewBinder<T> {
  /**
   * source is the view the holder was bound against, so every id below must exist inside that one
   * layout. The string passed with each id names the field, so a failed lookup or cast reports
   * which field it was.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.civExpressAvatar = (CircleImage) finder.castView((View) finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_info, "field 'tvExpressInfo'"), R.id.tv_express_info, "field 'tvExpressInfo'");
    target.tvExpressIsOnline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_is_online, "field 'tvExpressIsOnline'"), R.id.tv_express_is_online, "field 'tvExpressIsOnline'");
    target.tvExpressMobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_mobile, "field 'tvExpressMobile'"), R.id.tv_express_mobile, "field 'tvExpressMobile'");
    target.tvAssignNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assign_num, "field 'tvAssignNum'"), R.id.tv_assign_num, "field 'tvAssignNum'");
    target.tvNotFinishNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_not_finish_num, "field 'tvNotFinishNum'"), R.id.tv_not_finish_num, "field 'tvNotFinishNum'");
    target.tvFinishedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_finished_num, "field 'tvFinishedNum'"), R.id.tv_finished_num, "field 'tvFinishedNum'");
    target.ivExpressLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_express_location, "field 'ivExpressLocation'"), R.id.iv_express_location, "field 'ivExpressLocation'");
    target.ivExpressCall = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_express_call, "field 'ivExpressCall'"), R.id.iv_express_call, "field 'ivExpressCall'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply a ViewHolderUnbinder that overrides unbindViews.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends SK_ExpressStaffDetailActivity.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // this.target is set to null after the first unbind, so a repeated call throws rather than
      // running unbindViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Nulls the same nine fields bind assigned, in the same order; keep the two lists in step when
     * a view is added or removed.
     */
    protected void unbindViews(T target) {
      target.civExpressAvatar = null;
      target.tvExpressInfo = null;
      target.tvExpressIsOnline = null;
      target.tvExpressMobile = null;
      target.tvAssignNum = null;
      target.tvNotFinishNum = null;
      target.tvFinishedNum = null;
      target.ivExpressLocation = null;
      target.ivExpressCall = null;
    }
  }
}
