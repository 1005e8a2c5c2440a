/*
 * Connects UserCenterActivity's annotated fields and its click handler to the inflated layout.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the eight clickable ids it also installs a debouncing listener that forwards to
 * target.onClick. Each clickable view is kept on the returned ViewUnbinder, so that unbind can
 * later detach those listeners and null out the target's fields. bind must run after the layout is
 * set, and the returned unbinder may be unbound only once.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * Butter Knife finds this class for UserCenterActivity and calls bind with the activity as both
 * target and source; subclasses of the activity reuse it through the type bound.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the layout, and puts the quoted
    // description into the error, so a renamed id shows up as a crash at bind time.
    target.userCenterTopview = finder.castView(finder.findRequiredView(source, R.id.user_center_topview, "field 'userCenterTopview'"), R.id.user_center_topview, "field 'userCenterTopview'");
    target.userImg = finder.castView(finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    // One local is reused for every view that needs both a field and a listener, because the same
    // instance has to reach the field, the unbinder and setOnClickListener.
    View view;
    // The description names both the field and the method because both depend on this view being
    // present.
    view = finder.findRequiredView(source, R.id.user_img_layout, "field 'userImgLayout' and method 'onClick'");
    target.userImgLayout = finder.castView(view, R.id.user_img_layout, "field 'userImgLayout'");
    unbinder.imgLayoutView = view;
    // A debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners share the single onClick method, which tells the rows apart by the view
        // id.
        target.onClick(v);
      }
    });
    target.userUsername = finder.castView(finder.findRequiredView(source, R.id.user_username, "field 'userUsername'"), R.id.user_username, "field 'userUsername'");
    view = finder.findRequiredView(source, R.id.user_username_layout, "field 'userUsernameLayout' and method 'onClick'");
    target.userUsernameLayout = finder.castView(view, R.id.user_username_layout, "field 'userUsernameLayout'");
    unbinder.usernameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userLevel = finder.castView(finder.findRequiredView(source, R.id.user_level, "field 'userLevel'"), R.id.user_level, "field 'userLevel'");
    target.userPhone = finder.castView(finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'"), R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_phone_layout, "field 'userPhoneLayout' and method 'onClick'");
    target.userPhoneLayout = finder.castView(view, R.id.user_phone_layout, "field 'userPhoneLayout'");
    unbinder.phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_emaill_layout, "field 'user_emaill_layout' and method 'onClick'");
    target.user_emaill_layout = finder.castView(view, R.id.user_emaill_layout, "field 'user_emaill_layout'");
    unbinder.emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pattern is the same for every clickable row: find, cast into the field, record on the
    // unbinder, then attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.user_password_layout, "field 'userPasswordLayout' and method 'onClick'");
    target.userPasswordLayout = finder.castView(view, R.id.user_password_layout, "field 'userPasswordLayout'");
    unbinder.passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userEmail = finder.castView(finder.findRequiredView(source, R.id.user_email, "field 'userEmail'"), R.id.user_email, "field 'userEmail'");
    target.userLastLoginTime = finder.castView(finder.findRequiredView(source, R.id.user_last_login_time, "field 'userLastLoginTime'"), R.id.user_last_login_time, "field 'userLastLoginTime'");
    view = finder.findRequiredView(source, R.id.user_sign_out, "field 'userSignOut' and method 'onClick'");
    target.userSignOut = finder.castView(view, R.id.user_sign_out, "field 'userSignOut'");
    unbinder.signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.user_nic_username = finder.castView(finder.findRequiredView(source, R.id.user_nic_username, "field 'user_nic_username'"), R.id.user_nic_username, "field 'user_nic_username'");
    view = finder.findRequiredView(source, R.id.user_user_nic_name_layout, "field 'user_user_nic_name_layout' and method 'onClick'");
    target.user_user_nic_name_layout = finder.castView(view, R.id.user_user_nic_name_layout, "field 'user_user_nic_name_layout'");
    unbinder.nicNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFingerprintState = finder.castView(finder.findRequiredView(source, R.id.tv_fingerprint_state, "field 'tvFingerprintState'"), R.id.tv_fingerprint_state, "field 'tvFingerprintState'");
    // This view gets a listener but no field on the activity, so it is recorded only on the
    // unbinder, where it can be cleared later.
    view = finder.findRequiredView(source, R.id.set_fingerprint_lock, "method 'onClick'");
    unbinder.fingerprintLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The unbinder now holds every clickable view; the caller keeps it so it can call unbind
    // later.
    return unbinder;
  }

  /**
   * A protected hook, so that a subclass binder can return its own ViewUnbinder subtype with extra
   * clearing.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Undoes one bind call by removing the click listeners that bind installed and nulling each
   * bound field on the activity.
   */
  protected static class ViewUnbinder<T extends UserCenterActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared and makes a second unbind throw.
     */
    private T target;

    /**
     * Each of these view fields holds a clickable view stored during bind, so that its listener
     * can be removed without searching the layout again.
     */
    View imgLayoutView;

    View usernameLayoutView;

    View phoneLayoutView;

    View emailLayoutView;

    View passwordLayoutView;

    View signOutView;

    View nicNameLayoutView;

    View fingerprintLockView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before the target is dropped, because clearViews needs the target to null
      // its fields.
      clearViews(target);
      this.target = null;
    }

    /**
     * Expects every recorded view field to have been set by bind, since each one is dereferenced
     * without a null check.
     */
    protected void clearViews(T target) {
      target.userCenterTopview = null;
      target.userImg = null;
      // The listener is removed before the field is nulled, so the view no longer holds an
      // anonymous listener that refers back to the activity.
      imgLayoutView.setOnClickListener(null);
      target.userImgLayout = null;
      target.userUsername = null;
      usernameLayoutView.setOnClickListener(null);
      target.userUsernameLayout = null;
      target.userLevel = null;
      target.userPhone = null;
      phoneLayoutView.setOnClickListener(null);
      target.userPhoneLayout = null;
      emailLayoutView.setOnClickListener(null);
      target.user_emaill_layout = null;
      passwordLayoutView.setOnClickListener(null);
      target.userPasswordLayout = null;
      target.userEmail = null;
      target.userLastLoginTime = null;
      signOutView.setOnClickListener(null);
      target.userSignOut = null;
      target.user_nic_username = null;
      nicNameLayoutView.setOnClickListener(null);
      target.user_user_nic_name_layout = null;
      target.tvFingerprintState = null;
      // The fingerprint view has no activity field, so only its listener is cleared.
      fingerprintLockView.setOnClickListener(null);
    }
  }
}
