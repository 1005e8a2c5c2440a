/*
 * Binds four views of a SettingActivity layout to the activity's same-named fields, and later
 * clears them. bind looks up each id in the given source, requires that it exist, casts it to the
 * field's type, and returns an unbinder that holds the activity. unbind sets the four fields back
 * to null and may be called only once.
 */
package com.telnotix.module.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails if the id is absent from the source, and the quoted field name goes into
    // that failure's message; castView then converts the found view to the field's declared type.
    target.mine_official_service = finder.castView(finder.findRequiredView(source, R.id.mine_official_service, "field 'mine_official_service'"), R.id.mine_official_service, "field 'mine_official_service'");
    target.mine_official_website = finder.castView(finder.findRequiredView(source, R.id.mine_official_website, "field 'mine_official_website'"), R.id.mine_official_website, "field 'mine_official_website'");
    target.mine_official_phone = finder.castView(finder.findRequiredView(source, R.id.mine_official_phone, "field 'mine_official_phone'"), R.id.mine_official_phone, "field 'mine_official_phone'");
    target.mine_official_siteurl = finder.castView(finder.findRequiredView(source, R.id.mine_official_siteurl, "field 'mine_official_siteurl'"), R.id.mine_official_siteurl, "field 'mine_official_siteurl'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call reaches this check and
      // throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind assigns, so any field added to bind needs a matching
     * line here.
     */
    protected void clearViews(T target) {
      target.mine_official_service = null;
      target.mine_official_website = null;
      target.mine_official_phone = null;
      target.mine_official_siteurl = null;
    }
  }
}
