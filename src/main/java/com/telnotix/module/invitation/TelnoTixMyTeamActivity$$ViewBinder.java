/*
 * Binds the four view fields of the team screen from a source view hierarchy and returns an
 * unbinder that sets them back to null. bind looks up each view by resource id, failing with the
 * given field description if it is missing, then casts it and assigns it on the target.
 * createUnbinder is a protected hook that subclasses can override to return a richer unbinder. The
 * unbinder keeps the target until unbind clears its fields; it can be used only once.
 */
package com.telnotix.module.invitation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class TelnoTixMyTeamActivity$$ViewBinder<T extends TelnoTixMyTeamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but if a required view is missing the lookup
    // throws and the unbinder is never returned.
    TeamUnbinder<T> unbinder = createUnbinder(target);
    target.bank_team_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.bank_team_topview, "field 'bank_team_topview'"), R.id.bank_team_topview, "field 'bank_team_topview'");
    target.team_listview = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.team_listview, "field 'team_listview'"), R.id.team_listview, "field 'team_listview'");
    target.null_pager = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'null_pager'"), R.id.null_pager, "field 'null_pager'");
    target.actiation_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actiation_name, "field 'actiation_name'"), R.id.actiation_name, "field 'actiation_name'");
    return unbinder;
  }

  protected TeamUnbinder<T> createUnbinder(T target) {
    return new TeamUnbinder<T>(target);
  }

  protected static class TeamUnbinder<T extends TelnoTixMyTeamActivity> implements Unbinder {
    private T target;

    protected TeamUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null just below, so a second unbind call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear extra fields after these four.
     */
    protected void clearFields(T target) {
      target.bank_team_topview = null;
      target.team_listview = null;
      target.null_pager = null;
      target.actiation_name = null;
    }
  }
}
