/*
 * Connects DispatchChangeNameActivity's top bar and username field to their layout views, and
 * clears them again later. bind looks up each view by id as a required view, casts it to the
 * field's type and stores it on the target. It then returns an unbinder that holds the target
 * reference.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class DispatchChangeNameActivity$$ViewBinder<T extends DispatchChangeNameActivity> implements ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    NameBindingUnbinder<T> unbinder = createUnbinder(target);
    target.changeUsernameTopview = finder.castView((View) finder.findRequiredView(source, R.id.change_username_topview, "field 'changeUsernameTopview'"), R.id.change_username_topview, "field 'changeUsernameTopview'");
    target.etUsername = finder.castView((View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'"), R.id.et_username, "field 'etUsername'");
    return unbinder;
  }

  protected NameBindingUnbinder<T> createUnbinder(T target) {
    return new NameBindingUnbinder<T>(target);
  }

  protected static class NameBindingUnbinder<T extends DispatchChangeNameActivity> implements Unbinder {
    private T target;

    protected NameBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind clears the target, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Only the two fields are nulled; no click listeners are attached for this screen.
     */
    protected void unbindViews(T target) {
      target.changeUsernameTopview = null;
      target.etUsername = null;
    }
  }
}
