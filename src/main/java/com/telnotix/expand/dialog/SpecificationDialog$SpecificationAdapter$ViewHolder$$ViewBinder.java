/*
 * Binds a SpecificationAdapter.ViewHolder's specName and specGridlayout fields to views found in
 * the given source through the ButterKnife Finder. It returns an unbinder that clears both fields.
 */
package com.telnotix.expand.dialog;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SpecificationDialog$SpecificationAdapter$ViewHolder$$ViewBinder<T extends SpecificationDialog.SpecificationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SpecificationDialog$SpecificationAdapter$ViewHolder$$ViewBinder.ViewBinderUnbinder<T> viewBinderUnbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.spec_name, "field 'specName'");
    target.specName = finder.castView(view, R.id.spec_name, "field 'specName'");
    view = finder.findRequiredView(source, R.id.spec_gridlayout, "field 'specGridlayout'");
    target.specGridlayout = finder.castView(view, R.id.spec_gridlayout, "field 'specGridlayout'");
    return viewBinderUnbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends SpecificationDialog.SpecificationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once. After the fields are nulled the target reference is dropped, so
      // a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.specName = null;
      target.specGridlayout = null;
    }
  }
}
