/*
 * Binds the views of BalanceAddAddressActivity's layout into its fields and sends taps on six of
 * them to the activity's onClick. It returns an unbinder that later undoes both steps. bind looks
 * up each view by resource id with findRequiredView, casts it into the matching target field, and
 * records each clickable view in the ViewUnbinder. The unbinder can then remove that view's
 * listener without a second lookup. unbind may be called only once; a second call throws
 * IllegalStateException because the target reference has already been cleared.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * The type bound T extends BalanceAddAddressActivity lets bind write the activity's
 * package-private view fields and call its onClick directly.
 */
public class BalanceAddAddressActivity$$ViewBinder<T extends BalanceAddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.addressAddressTopview = finder.castView(finder.findRequiredView(source, R.id.address_address_topview, "field 'addressAddressTopview'"), R.id.address_address_topview, "field 'addressAddressTopview'");
    target.tvAddressCity = finder.castView(finder.findRequiredView(source, R.id.tv_address_city, "field 'tvAddressCity'"), R.id.tv_address_city, "field 'tvAddressCity'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    View cityView = finder.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'onClick'");
    target.llAddressCity = finder.castView(cityView, R.id.ll_address_city, "field 'llAddressCity'");
    unbinder.cityView = cityView;
    // Each click goes through a DebouncingOnClickListener, so rapid repeated taps are collapsed
    // before they reach target.onClick. All six listeners forward to the same onClick, which
    // branches on the view id.
    cityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View addressView = finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = finder.castView(addressView, R.id.tv_address_address, "field 'tvAddressAddress'");
    unbinder.addressView = addressView;
    addressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View locationView = finder.findRequiredView(source, R.id.iv_address_location, "field 'ivAddressLocation' and method 'onClick'");
    target.ivAddressLocation = finder.castView(locationView, R.id.iv_address_location, "field 'ivAddressLocation'");
    unbinder.locationView = locationView;
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text inputs get fields only and no listener, so the unbinder does not need to
    // record them.
    target.etAddressAddress = finder.castView(finder.findRequiredView(source, R.id.et_address_address, "field 'etAddressAddress'"), R.id.et_address_address, "field 'etAddressAddress'");
    target.etAddressName = finder.castView(finder.findRequiredView(source, R.id.et_address_name, "field 'etAddressName'"), R.id.et_address_name, "field 'etAddressName'");
    target.etAddressPhone = finder.castView(finder.findRequiredView(source, R.id.et_address_phone, "field 'etAddressPhone'"), R.id.et_address_phone, "field 'etAddressPhone'");
    View saveView = finder.findRequiredView(source, R.id.btn_address_save, "field 'btnAddressSave' and method 'onClick'");
    target.btnAddressSave = finder.castView(saveView, R.id.btn_address_save, "field 'btnAddressSave'");
    unbinder.saveView = saveView;
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressArea = finder.castView(finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'"), R.id.tv_address_area, "field 'tvAddressArea'");
    target.tvAddressStreet = finder.castView(finder.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet'"), R.id.tv_address_street, "field 'tvAddressStreet'");
    // The area row has a click method but no field, so the view is kept only in the unbinder, for
    // removing its listener later.
    View areaView = finder.findRequiredView(source, R.id.ll_address_area, "method 'onClick'");
    unbinder.areaView = areaView;
    areaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The street row is handled like the area row: no field, only a stored view for listener
    // removal.
    View streetView = finder.findRequiredView(source, R.id.ll_address_street, "method 'onClick'");
    unbinder.streetView = streetView;
    streetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * createUnbinder is protected and overridable, so a subclass binder can return its own
   * ViewUnbinder subclass with extra cleanup.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the bound target plus the six views that received listeners; the fields are
   * package-private so bind can fill them directly.
   */
  protected static class ViewUnbinder<T extends BalanceAddAddressActivity> implements Unbinder {
    private T target;

    View areaView;
    View streetView;

    View cityView;
    View addressView;
    View locationView;
    View saveView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final so the once-only guard cannot be bypassed. Setting target to null after
     * unbindViews makes any later call fail fast instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Requires bind to have stored all six clickable views first; otherwise the
     * setOnClickListener(null) calls would hit a null view. For each view the listener is removed
     * and the matching field cleared.
     */
    protected void unbindViews(T target) {
      target.addressAddressTopview = null;
      target.tvAddressCity = null;
      cityView.setOnClickListener(null);
      target.llAddressCity = null;
      addressView.setOnClickListener(null);
      target.tvAddressAddress = null;
      locationView.setOnClickListener(null);
      target.ivAddressLocation = null;
      target.etAddressAddress = null;
      target.etAddressName = null;
      target.etAddressPhone = null;
      saveView.setOnClickListener(null);
      target.btnAddressSave = null;
      target.tvAddressArea = null;
      target.tvAddressStreet = null;
      areaView.setOnClickListener(null);
      streetView.setOnClickListener(null);
    }
  }
}
