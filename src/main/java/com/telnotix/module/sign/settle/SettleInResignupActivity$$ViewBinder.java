/*
 * Binds the views of SettleInResignupActivity's layout into its fields and sends clicks on six of
 * them to the activity's single onClick. bind looks up each id in the source, casts the view to
 * the field's type and stores it on the target. For each clickable view it also keeps the view in
 * a SettleInUnbinder so the listener can be removed later. The unbinder holds the target until
 * unbind clears the fields and listeners and then drops the target, so a second unbind throws.
 * Every view is required, so bind must run after the layout has been set.
 */
package com.telnotix.module.sign.settle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SettleInResignupActivity$$ViewBinder<T extends SettleInResignupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      // The unbinder is created first so each clickable view can be recorded in it as it is wired
      // up. createUnbinder is the hook a subclass can override to return its own unbinder.
      SettleInUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the source has no view with this id,
    // so a layout missing any of these ids stops binding here.
    target.settleInTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.settle_in_topview, "field 'settleInTopview'"), R.id.settle_in_topview, "field 'settleInTopview'");
    target.etRealName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'"), R.id.et_real_name, "field 'etRealName'");
    target.etEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
    target.etShopName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'"), R.id.et_shop_name, "field 'etShopName'");
    View view;
    // A clickable view is fetched once into view, so the same instance is cast into the field,
    // kept by the unbinder and given the listener.
    view = (View) finder.findRequiredView(source, R.id.btn_settle_in, "field 'btnSettleIn' and method 'onClick'");
    target.btnSettleIn = (Button) finder.castView(view, R.id.btn_settle_in, "field 'btnSettleIn'");
      unbinder.btnSettleInView = view;
    // Every clickable view forwards to the same target.onClick, which tells them apart by view id.
    // The debouncing base ignores further taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_type, "field 'tvShopType'"), R.id.tv_shop_type, "field 'tvShopType'");
    view = (View) finder.findRequiredView(source, R.id.ll_shop_type, "field 'llShopType' and method 'onClick'");
    target.llShopType = (LinearLayout) finder.castView(view, R.id.ll_shop_type, "field 'llShopType'");
      unbinder.shopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettleType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settle_type, "field 'tvSettleType'"), R.id.tv_settle_type, "field 'tvSettleType'");
    view = (View) finder.findRequiredView(source, R.id.ll_settle_type, "field 'llSettleType' and method 'onClick'");
    target.llSettleType = (LinearLayout) finder.castView(view, R.id.ll_settle_type, "field 'llSettleType'");
      unbinder.settleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettleArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settle_area, "field 'tvSettleArea'"), R.id.tv_settle_area, "field 'tvSettleArea'");
    view = (View) finder.findRequiredView(source, R.id.ll_shop_area, "field 'llShopArea' and method 'onClick'");
    target.llShopArea = (LinearLayout) finder.castView(view, R.id.ll_shop_area, "field 'llShopArea'");
      unbinder.shopAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddressDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'"), R.id.et_address_detail, "field 'etAddressDetail'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_location, "field 'tvGetLocation' and method 'onClick'");
    target.tvGetLocation = (TextView) finder.castView(view, R.id.tv_get_location, "field 'tvGetLocation'");
      unbinder.getLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettleStreet = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settle_street, "field 'tvSettleStreet'"), R.id.tv_settle_street, "field 'tvSettleStreet'");
    // The street row is bound only for its click. The activity has no field for it, so nothing is
    // cast or stored on the target.
    view = (View) finder.findRequiredView(source, R.id.ll_shop_street, "method 'onClick'");
      unbinder.shopStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      return unbinder;
  }

  protected SettleInUnbinder<T> createUnbinder(T target) {
    return new SettleInUnbinder<>(target);
  }

  /**
   * Remembers the target and the six clicked views, so unbind detaches listeners from exactly the
   * views that bind wired.
   */
  protected static class SettleInUnbinder<T extends SettleInResignupActivity> implements Unbinder {
    private T target;

    View btnSettleInView;

    View shopTypeView;

    View settleTypeView;

    View shopAreaView;

    View getLocationView;

    View shopStreetView;

    protected SettleInUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is rejected instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing is what makes a repeat call hit the check above.
      this.target = null;
    }

    /**
     * Clears every bound field and removes each stored view's click listener, so no view keeps a
     * path back to the activity through the forwarding listener.
     */
    protected void unbind(T target) {
      target.settleInTopview = null;
      target.etRealName = null;
      target.etEmail = null;
      target.etShopName = null;

        btnSettleInView.setOnClickListener(null);
        target.btnSettleIn = null;

      target.tvShopType = null;

        shopTypeView.setOnClickListener(null);
        target.llShopType = null;

      target.tvSettleType = null;

        settleTypeView.setOnClickListener(null);
        target.llSettleType = null;

      target.tvSettleArea = null;

        shopAreaView.setOnClickListener(null);
        target.llShopArea = null;

      target.etAddressDetail = null;

        getLocationView.setOnClickListener(null);
        target.tvGetLocation = null;

      target.tvSettleStreet = null;

        // The street view only needs its listener removed, because it was never assigned to a
        // field.
        shopStreetView.setOnClickListener(null);
    }
  }
}
