/*
 * Binds the checkout host activity's header. The two tab text views each get a field and a
 * debounced click listener. The type container and the title text get fields only. The back view
 * gets a listener only. Every listener forwards the clicked view to the activity's onClick(View),
 * which tells them apart by id. The unbinder keeps the three clicked views so that unbindViews can
 * detach their listeners. It also nulls the four fields and throws if unbind is called a second
 * time.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class BalanceFragmentActivity$$ViewBinder<T extends BalanceFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A single lookup serves both the field and the listener, so the description covers both uses.
    view = finder.findRequiredView(source, R.id.top_view_balance_left, "field 'topViewBalanceLeft' and method 'onClick'");
    target.topViewBalanceLeft = finder.castView(view, R.id.top_view_balance_left, "field 'topViewBalanceLeft'");
    unbinder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view_balance_right, "field 'topViewBalanceRight' and method 'onClick'");
    target.topViewBalanceRight = finder.castView(view, R.id.top_view_balance_right, "field 'topViewBalanceRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBalanceTypeTwo = finder.castView(finder.findRequiredView(source, R.id.ll_balance_type_two, "field 'llBalanceTypeTwo'"), R.id.ll_balance_type_two, "field 'llBalanceTypeTwo'");
    target.topViewText = finder.castView(finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'"), R.id.top_view_text, "field 'topViewText'");
    // Back has no field, so the unbinder's backView is its only reference for later detaching.
    view = finder.findRequiredView(source, R.id.top_view_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FragmentActivityUnbinder<T> createUnbinder(T target) {
    return new FragmentActivityUnbinder<T>(target);
  }

  protected static class FragmentActivityUnbinder<T extends BalanceFragmentActivity> implements Unbinder {
    private T target;

    View leftView;

    View rightView;

    View backView;

    protected FragmentActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so repeating unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      // The target is dropped only after unbindViews has used it.
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.topViewBalanceLeft = null;
      target.topViewBalanceRight = null;
      target.llBalanceTypeTwo = null;
      target.topViewText = null;

      // All three listeners are removed because each anonymous listener holds a reference to the
      // activity.
      leftView.setOnClickListener(null);
      rightView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
