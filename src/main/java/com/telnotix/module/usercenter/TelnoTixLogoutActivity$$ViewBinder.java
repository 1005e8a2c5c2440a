/*
 * Looks up the five views that TelnoTixLogoutActivity needs in its inflated layout, stores them in
 * the activity's fields, and returns an unbinder that clears those same fields. Every lookup is
 * required, so bind must run after the layout is set and fails when an id is absent. The returned
 * InnerUnbinder keeps the target until unbind is called once.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixLogoutActivity$$ViewBinder<T extends TelnoTixLogoutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target when the fields
    // are filled.
    TelnoTixLogoutActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails for a missing id, and castView converts the found view to the field's
    // type; the quoted field name goes into the error text.
    target.bank_logout_topview = finder.castView(finder.findRequiredView(source, R.id.bank_logout_topview, "field 'bank_logout_topview'"), R.id.bank_logout_topview, "field 'bank_logout_topview'");
    target.logout_customercenter_img = finder.castView(finder.findRequiredView(source, R.id.logout_customercenter_img, "field 'logout_customercenter_img'"), R.id.logout_customercenter_img, "field 'logout_customercenter_img'");
    target.logout_name = finder.castView(finder.findRequiredView(source, R.id.logout_name, "field 'logout_name'"), R.id.logout_name, "field 'logout_name'");
    target.logout_ui = finder.castView(finder.findRequiredView(source, R.id.logout_ui, "field 'logout_ui'"), R.id.logout_ui, "field 'logout_ui'");
    target.logout_exitLogin = finder.castView(finder.findRequiredView(source, R.id.logout_exitLogin, "field 'logout_exitLogin'"), R.id.logout_exitLogin, "field 'logout_exitLogin'");
    return unbinder;
  }

  protected TelnoTixLogoutActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TelnoTixLogoutActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TelnoTixLogoutActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; the final unbind above calls it once per
     * binding.
     */
    protected void unbind(T target) {
      target.bank_logout_topview = null;
      target.logout_customercenter_img = null;
      target.logout_name = null;
      target.logout_ui = null;
      target.logout_exitLogin = null;
    }
  }
}
