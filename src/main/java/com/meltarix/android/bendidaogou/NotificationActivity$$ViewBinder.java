/*
 * Binds NotificationActivity's two message text fields and the tap on its message layout to views
 * found in a source, and returns an unbinder that undoes this. bind looks up each view by id
 * through the Finder, which throws for a missing required view, and casts it into the target
 * field. It keeps the clickable layout in the unbinder, so unbind can null the fields and remove
 * that listener.
 */
package com.meltarix.android.bendidaogou;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
    // The layout is kept on the unbinder because the target has no field for it, and clearTarget
    // needs it to drop the listener.
    unbinder.contentLayout = view = finder.findRequiredView(source, R.id.ll_message_content_layout, "method 'onClick'");
    // Taps go through ButterKnife's debouncing listener, so a burst of taps reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends NotificationActivity> implements Unbinder {
    private T target;

    View contentLayout;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTarget(target);
      this.target = null;
    }

    protected void clearTarget(T target) {
      target.tvMessageTitle = null;
      target.tvMessageContent = null;

      contentLayout.setOnClickListener(null);
    }
  }
}
