/*
 * Binds ShopsListActivity's back button, search bar, search input, list, empty view and
 * back-to-top image from the layout. The back-to-top image is bound both as a field and as a click
 * target that calls the activity's no-argument onClick. The returned unbinder nulls every field
 * and detaches that listener, and it may be used only once.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class ShopsListActivity$$ViewBinder<T extends ShopsListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ShopsListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; castView converts to the field's type, and the
    // quoted text names the field in error messages.
    target.backButton = finder.castView(finder.findRequiredView(source, R.id.back_button, "field 'backButton'"), R.id.back_button, "field 'backButton'");
    target.llSearchTop = finder.castView(finder.findRequiredView(source, R.id.ll_search_top, "field 'llSearchTop'"), R.id.ll_search_top, "field 'llSearchTop'");
    target.searchInput = finder.castView(finder.findRequiredView(source, R.id.search_input, "field 'searchInput'"), R.id.search_input, "field 'searchInput'");
    target.xlvGoodsList = finder.castView(finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'"), R.id.xlv_goods_list, "field 'xlvGoodsList'");
    target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    // One lookup serves both the ivBackTop field and the click listener, so the description names
    // both uses.
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    // Also kept on the unbinder, so the listener can still be detached even though clearReferences
    // nulls the field.
    unbinder.backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected ShopsListUnbinder<T> createUnbinder(T target) {
    return new ShopsListUnbinder<T>(target);
  }

  protected static class ShopsListUnbinder<T extends ShopsListActivity> implements Unbinder {
    private T target;

    View backTopView;

    protected ShopsListUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be bypassed; nulling target is what makes a second call
     * throw.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearReferences(target);
      this.target = null;
    }

    protected void clearReferences(T target) {
      target.backButton = null;
      target.llSearchTop = null;
      target.searchInput = null;
      target.xlvGoodsList = null;
      target.nullPager = null;

      // backTopView is the same view as ivBackTop; its listener is removed before the field is
      // nulled.
      backTopView.setOnClickListener(null);
      target.ivBackTop = null;
    }
  }
}
