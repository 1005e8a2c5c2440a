/*
 * Binds the address-picking activity's views. bind looks up five required views by id and casts
 * each into a field of the activity. It also wires the add-address row to the activity's
 * no-argument onClick. The returned unbinder keeps the target and that row's view. Its unbind
 * nulls the five fields, detaches the row's listener and then forgets the target, so it works only
 * once. createUnbinder is the one place the unbinder is built, so a subclass can override it to
 * supply its own.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MyListView;
import com.meltarix.android.youcheng.R;

public class BalanceAddressManageActivity$$ViewBinder<T extends BalanceAddressManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AddressManageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field uses findRequiredView, which fails at once if the id is absent from the layout;
    // the quoted description names the field in that error. castView then converts the view to the
    // field's declared type.
    target.addressManagerTopview = finder.castView(finder.findRequiredView(source, R.id.address_manager_topview, "field 'addressManagerTopview'"), R.id.address_manager_topview, "field 'addressManagerTopview'");
    target.mlvAddressManager = finder.castView(finder.findRequiredView(source, R.id.mlv_address_manager, "field 'mlvAddressManager'"), R.id.mlv_address_manager, "field 'mlvAddressManager'");
    target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    target.tvAddressOut = finder.castView(finder.findRequiredView(source, R.id.tv_address_out, "field 'tvAddressOut'"), R.id.tv_address_out, "field 'tvAddressOut'");
    target.mlvAddressOut = finder.castView(finder.findRequiredView(source, R.id.mlv_address_out, "field 'mlvAddressOut'"), R.id.mlv_address_out, "field 'mlvAddressOut'");
    // This row has no field on the activity, so only the unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.ll_add_address, "method 'onClick'");
    // The view is stored so unbindViews can later remove the listener set on the next line.
    unbinder.addAddressView = view;
    // A debouncing listener ignores further clicks that arrive right after one it has handled, so
    // a double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected AddressManageUnbinder<T> createUnbinder(T target) {
    return new AddressManageUnbinder<T>(target);
  }

  protected static class AddressManageUnbinder<T extends BalanceAddressManageActivity> implements Unbinder {
    private T target;

    View addAddressView;

    protected AddressManageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      // The target is cleared only after unbindViews, because unbindViews needs it.
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.addressManagerTopview = null;
      target.mlvAddressManager = null;
      target.nullPager = null;
      target.tvAddressOut = null;
      target.mlvAddressOut = null;

      // Detaching the listener drops the anonymous listener, which holds a reference to the
      // activity.
      addAddressView.setOnClickListener(null);
    }
  }
}
