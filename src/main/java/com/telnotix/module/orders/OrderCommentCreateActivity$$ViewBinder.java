/*
 * Binds the order-comment screen's views into an OrderCommentCreateActivity: the top bar, goods
 * list, check button and send button are looked up by id, cast, and stored in the target's fields.
 * The send button also gets a debounced click listener that forwards to target.onClick(). The
 * returned ViewUnbinder keeps the target and the send button. Its first unbind clears all four
 * fields and the listener; any later call throws IllegalStateException.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class OrderCommentCreateActivity$$ViewBinder<T extends OrderCommentCreateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_comment_topview, "field 'orderCommentTopview'");
    target.orderCommentTopview = finder.castView(view, R.id.order_comment_topview, "field 'orderCommentTopview'");
    view = finder.findRequiredView(source, R.id.lv_comment_goods, "field 'lvCommentGoods'");
    target.lvCommentGoods = finder.castView(view, R.id.lv_comment_goods, "field 'lvCommentGoods'");
    view = finder.findRequiredView(source, R.id.comment_checkbox, "field 'commentCheckbox'");
    target.commentCheckbox = finder.castView(view, R.id.comment_checkbox, "field 'commentCheckbox'");
    // The send view is both a field and a click target, so one lookup serves both and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.comment_send, "field 'commentSend' and method 'onClick'");
    target.commentSend = finder.castView(view, R.id.comment_send, "field 'commentSend'");
    // view1 is the same view as commentSend, kept so unbind can detach the listener even after the
    // field is cleared.
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Subclasses can extend unbindViews to clear further views; unbind stays final and always
   * performs the null check.
   */
  protected static class ViewUnbinder<T extends OrderCommentCreateActivity> implements Unbinder {
    private T target;

    View view1;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.orderCommentTopview = null;
      target.lvCommentGoods = null;
      target.commentCheckbox = null;

      // The listener is detached through view1 before commentSend is nulled.
      view1.setOnClickListener(null);
      target.commentSend = null;
    }
  }
}
