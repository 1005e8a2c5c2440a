/*
 * Binds DeviceInfoActivity's title bar and token text view from the given source, and routes
 * clicks on the text view to the activity's onClick. bind casts each required view into the
 * target's fields and returns an unbinder that remembers the clickable view. Calling unbind on
 * that unbinder nulls the fields and detaches the listener, and a second unbind throws.
 */
package com.telnotix.module.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class DeviceInfoActivity$$ViewBinder<T extends DeviceInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can record the clickable view as soon as that view is
    // found; subclasses can override createUnbinder to supply their own unbinder.
    DeviceInfoUnbinder<T> unbinder = createUnbinder(target);
    target.topviewDeviceinfo = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_deviceinfo, "field 'topviewDeviceinfo'"), R.id.topview_deviceinfo, "field 'topviewDeviceinfo'");
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = (View) finder.findRequiredView(source, R.id.tv_device_info, "field 'tvDeviceInfo' and method 'onClick'");
    target.tvDeviceInfo = (TextView) finder.castView(view, R.id.tv_device_info, "field 'tvDeviceInfo'");
    // Kept so that unbindViews can still reach the view and remove its listener after the
    // activity's field has been nulled.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view argument is ignored; the activity's handler takes no parameters.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected DeviceInfoUnbinder<T> createUnbinder(T target) {
    return new DeviceInfoUnbinder<T>(target);
  }

  protected static class DeviceInfoUnbinder<T extends DeviceInfoActivity> implements Unbinder {
    private T target;

    View clickView;

    protected DeviceInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a repeated call fails at once instead of
      // clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewDeviceinfo = null;

      // Removing the listener drops the anonymous listener's reference to the activity.
      clickView.setOnClickListener(null);
      target.tvDeviceInfo = null;
    }
  }
}
