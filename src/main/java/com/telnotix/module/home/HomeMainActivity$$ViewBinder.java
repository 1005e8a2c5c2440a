/*
 * Binds HomeMainActivity's annotated view fields and its click and touch handlers to views found
 * in a layout source, and returns an Unbinder that undoes the binding. bind looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. For
 * views that carry a handler, it also installs a debounced click listener that forwards to
 * target.onClick, or, for the fragment container, a touch listener that forwards to
 * target.onTouch. Each of those views is also kept in the ViewUnbinder, so unbind can detach its
 * listener before it nulls the target's fields.
 */
package com.telnotix.module.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.dragLayout.DragLayout;
import com.telnotix.expand.common.ScrollView_Main;
import com.meltarix.android.youcheng.R;

/**
 * The type parameter lets one binder serve HomeMainActivity and any subclass, because every field
 * it writes and both handlers it calls are declared on HomeMainActivity.
 */
public class HomeMainActivity$$ViewBinder<T extends HomeMainActivity> implements ViewBinder<T> {
  /**
   * Runs once per binding, after the layout has been inflated into source. Lookups go strictly in
   * declaration order, so the first id missing from the layout stops the whole bind, and fields
   * after it stay unassigned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each handler view can be recorded on it as soon as the
    // view is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that needs both a field and a listener, so the same instance is stored
    // on the target, on the unbinder and given the listener.
    View view;
    // findRequiredView fails with an exception that includes the description string when the id is
    // not in the layout. The string only shapes that error message and does not affect a
    // successful lookup.
    target.mainBelowBackground = finder.findRequiredView(source, R.id.main_below_background, "field 'mainBelowBackground'");
    target.mainTopEmpty = finder.findRequiredView(source, R.id.main_top_empty, "field 'mainTopEmpty'");
    // The description names both the field and the handler method, so a missing view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.main_home_item, "field 'mainHomeItem' and method 'onClick'");
    // castView checks the found view against the declared type of mainHomeItem (LinearLayout) and
    // reports a mismatch with this description.
    target.mainHomeItem = finder.castView(view, R.id.main_home_item, "field 'mainHomeItem'");
    // Kept so that unbind can remove the listener from this exact view even after
    // target.mainHomeItem has been set to null.
    unbinder.homeItemView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open the
    // same screen twice. Every item below funnels into the one onClick, which tells the items
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_promotion_item, "field 'mainPromotionItem' and method 'onClick'");
    target.mainPromotionItem = finder.castView(view, R.id.main_promotion_item, "field 'mainPromotionItem'");
    unbinder.promotionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_newgoods_item, "field 'mainNewgoodsItem' and method 'onClick'");
    target.mainNewgoodsItem = finder.castView(view, R.id.main_newgoods_item, "field 'mainNewgoodsItem'");
    unbinder.newGoodsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_push_item, "field 'mainPushItem' and method 'onClick'");
    target.mainPushItem = finder.castView(view, R.id.main_push_item, "field 'mainPushItem'");
    unbinder.pushItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_consult_item, "field 'mainConsultItem' and method 'onClick'");
    target.mainConsultItem = finder.castView(view, R.id.main_consult_item, "field 'mainConsultItem'");
    unbinder.consultItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_zxing_item, "field 'mainZxingItem' and method 'onClick'");
    target.mainZxingItem = finder.castView(view, R.id.main_zxing_item, "field 'mainZxingItem'");
    unbinder.zxingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_shareQR_item, "field 'mainShareQRItem' and method 'onClick'");
    target.mainShareQRItem = finder.castView(view, R.id.main_shareQR_item, "field 'mainShareQRItem'");
    unbinder.shareQrItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_map_item, "field 'mainMapItem' and method 'onClick'");
    target.mainMapItem = finder.castView(view, R.id.main_map_item, "field 'mainMapItem'");
    unbinder.mapItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_lastbrowse_item, "field 'mainLastbrowseItem' and method 'onClick'");
    target.mainLastbrowseItem = finder.castView(view, R.id.main_lastbrowse_item, "field 'mainLastbrowseItem'");
    unbinder.lastBrowseItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_help, "field 'mainHelp' and method 'onClick'");
    target.mainHelp = finder.castView(view, R.id.main_help, "field 'mainHelp'");
    unbinder.helpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_new_user_bonus, "field 'mainNewUserBonus' and method 'onClick'");
    target.mainNewUserBonus = finder.castView(view, R.id.main_new_user_bonus, "field 'mainNewUserBonus'");
    unbinder.newUserBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field, with no handler, are looked up and cast in one expression and
    // are not recorded on the unbinder, because there is no listener to remove later.
    target.scorllviewLl = finder.castView(finder.findRequiredView(source, R.id.scorllview_ll, "field 'scorllviewLl'"), R.id.scorllview_ll, "field 'scorllviewLl'");
    target.mainSv = finder.castView(finder.findRequiredView(source, R.id.main_sv, "field 'mainSv'"), R.id.main_sv, "field 'mainSv'");
    target.profileNewuserImg = finder.castView(finder.findRequiredView(source, R.id.profile_newuser_img, "field 'profileNewuserImg'"), R.id.profile_newuser_img, "field 'profileNewuserImg'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userLevel = finder.castView(finder.findRequiredView(source, R.id.user_level, "field 'userLevel'"), R.id.user_level, "field 'userLevel'");
    target.noLogin = finder.castView(finder.findRequiredView(source, R.id.no_login, "field 'noLogin'"), R.id.no_login, "field 'noLogin'");
    target.profileHeadText = finder.castView(finder.findRequiredView(source, R.id.profile_head_text, "field 'profileHeadText'"), R.id.profile_head_text, "field 'profileHeadText'");
    view = finder.findRequiredView(source, R.id.profile_head, "field 'profileHead' and method 'onClick'");
    target.profileHead = finder.castView(view, R.id.profile_head, "field 'profileHead'");
    unbinder.profileHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_padding = finder.castView(finder.findRequiredView(source, R.id.ll_padding, "field 'll_padding'"), R.id.ll_padding, "field 'll_padding'");
    view = finder.findRequiredView(source, R.id.iv_main_setting, "field 'ivMainSetting' and method 'onClick'");
    target.ivMainSetting = finder.castView(view, R.id.iv_main_setting, "field 'ivMainSetting'");
    unbinder.settingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_newset, "field 'profileNewset' and method 'onClick'");
    target.profileNewset = finder.castView(view, R.id.profile_newset, "field 'profileNewset'");
    unbinder.profileNewsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_setting_tiem, "field 'mainSettingTiem' and method 'onClick'");
    target.mainSettingTiem = finder.castView(view, R.id.main_setting_tiem, "field 'mainSettingTiem'");
    unbinder.settingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHomeBottom = finder.castView(finder.findRequiredView(source, R.id.ll_home_bottom, "field 'llHomeBottom'"), R.id.ll_home_bottom, "field 'llHomeBottom'");
    // The fragment container is the only view here with a touch handler instead of a click
    // handler.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer' and method 'onTouch'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    unbinder.fragmentContainerView = view;
    // Touch events are passed straight through without debouncing. The listener's return value is
    // whatever target.onTouch returns, and HomeMainActivity.onTouch returns true, so touches that
    // reach the container itself are consumed there.
    view.setOnTouchListener(new android.view.View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The DragLayout field dl is bound without a handler. Its listeners are set up by the activity
    // itself after bind returns.
    target.dl = finder.castView(finder.findRequiredView(source, R.id.dl, "field 'dl'"), R.id.dl, "field 'dl'");
    view = finder.findRequiredView(source, R.id.main_shake_item, "field 'main_shake_item' and method 'onClick'");
    target.main_shake_item = finder.castView(view, R.id.main_shake_item, "field 'main_shake_item'");
    unbinder.shakeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this Unbinder and call unbind to release the views and listeners.
    return unbinder;
  }

  /**
   * Subclass binders can override this to return a ViewUnbinder subclass that clears extra fields
   * of their own.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener, so that unbinding can detach each
   * listener and null each bound field.
   */
  protected static class ViewUnbinder<T extends HomeMainActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null value is what marks the bindings as already cleared.
     */
    private T target;

    /**
     * This and each View field below are written only by bind, one per view that got a click or
     * touch listener. unbind(T) dereferences them all, so they must all be set before unbind runs.
     */
    View homeItemView;

    View promotionItemView;

    View newGoodsItemView;

    View pushItemView;

    View consultItemView;

    View zxingItemView;

    View shareQrItemView;

    View mapItemView;

    View lastBrowseItemView;

    View helpItemView;

    View newUserBonusView;

    View profileHeadView;

    View settingIconView;

    View profileNewsetView;

    View settingItemView;

    View fragmentContainerView;

    View shakeItemView;

    /**
     * Protected so that only this binder or a subclass creates unbinders.
     */
    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the check against unbinding twice cannot be bypassed. Subclasses customise the
     * work through the protected unbind(T) instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so callers must unbind exactly once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, so unbind(T) still receives a non-null
      // target.
      unbind(target);
      this.target = null;
    }

    /**
     * Undoes bind view by view. For each handler view it removes the listener first and then nulls
     * the target's field, so neither the listener nor the field keeps the target alive.
     */
    protected void unbind(T target) {
      target.mainBelowBackground = null;
      target.mainTopEmpty = null;
      // Passing null removes the debouncing listener, so later clicks no longer reach
      // target.onClick.
      homeItemView.setOnClickListener(null);
      target.mainHomeItem = null;
      promotionItemView.setOnClickListener(null);
      target.mainPromotionItem = null;
      newGoodsItemView.setOnClickListener(null);
      target.mainNewgoodsItem = null;
      pushItemView.setOnClickListener(null);
      target.mainPushItem = null;
      consultItemView.setOnClickListener(null);
      target.mainConsultItem = null;
      zxingItemView.setOnClickListener(null);
      target.mainZxingItem = null;
      shareQrItemView.setOnClickListener(null);
      target.mainShareQRItem = null;
      mapItemView.setOnClickListener(null);
      target.mainMapItem = null;
      lastBrowseItemView.setOnClickListener(null);
      target.mainLastbrowseItem = null;
      helpItemView.setOnClickListener(null);
      target.mainHelp = null;
      newUserBonusView.setOnClickListener(null);
      target.mainNewUserBonus = null;
      // Plain fields with no listener are simply nulled.
      target.scorllviewLl = null;
      target.mainSv = null;
      target.profileNewuserImg = null;
      target.userName = null;
      target.userLevel = null;
      target.noLogin = null;
      target.profileHeadText = null;
      profileHeadView.setOnClickListener(null);
      target.profileHead = null;
      target.ll_padding = null;
      settingIconView.setOnClickListener(null);
      target.ivMainSetting = null;
      profileNewsetView.setOnClickListener(null);
      target.profileNewset = null;
      settingItemView.setOnClickListener(null);
      target.mainSettingTiem = null;
      target.llHomeBottom = null;
      // The fragment container had a touch listener rather than a click listener, so it is
      // detached with setOnTouchListener.
      fragmentContainerView.setOnTouchListener(null);
      target.fragmentContainer = null;
      target.dl = null;
      shakeItemView.setOnClickListener(null);
      target.main_shake_item = null;
    }
  }
}
