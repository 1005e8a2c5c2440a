/*
 * Binds the add-address screen's views to the activity's fields and routes taps on six of them to
 * the activity's single onClick. bind finds each required view in source by id, casts it to the
 * field's type and stores it on the target. For each clickable view it also keeps the view on the
 * unbinder so the listener can be removed later. Calling unbind once nulls the target's view
 * fields, clears those six listeners and drops the target; a second call throws
 * IllegalStateException.
 */
package com.telnotix.module.location;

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

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    AddAddressActivity$$ViewBinder.ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A view missing from source makes binding fail with an error, and the quoted text names the
    // field or method that needed it in that message.
    view = finder.findRequiredView(source, R.id.address_address_topview, "field 'addressAddressTopview'");
    target.addressAddressTopview = (TelnoTixTopView) finder.castView(view, R.id.address_address_topview, "field 'addressAddressTopview'");
    view = finder.findRequiredView(source, R.id.tv_address_city, "field 'tvAddressCity'");
    target.tvAddressCity = (TextView) finder.castView(view, R.id.tv_address_city, "field 'tvAddressCity'");
    view = finder.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'onClick'");
    target.llAddressCity = (LinearLayout) finder.castView(view, R.id.ll_address_city, "field 'llAddressCity'");
    unbinder.llAddressCityView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap should reach the
    // activity's onClick only once; every listener here calls the same onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = (TextView) finder.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'");
    unbinder.tvAddressAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_address_location, "field 'ivAddressLocation' and method 'onClick'");
    target.ivAddressLocation = (ImageView) finder.castView(view, R.id.iv_address_location, "field 'ivAddressLocation'");
    unbinder.ivAddressLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_address, "field 'etAddressAddress'");
    target.etAddressAddress = (EditText) finder.castView(view, R.id.et_address_address, "field 'etAddressAddress'");
    view = finder.findRequiredView(source, R.id.et_address_name, "field 'etAddressName'");
    target.etAddressName = (EditText) finder.castView(view, R.id.et_address_name, "field 'etAddressName'");
    view = finder.findRequiredView(source, R.id.et_address_phone, "field 'etAddressPhone'");
    target.etAddressPhone = (EditText) finder.castView(view, R.id.et_address_phone, "field 'etAddressPhone'");
    view = finder.findRequiredView(source, R.id.btn_address_save, "field 'btnAddressSave' and method 'onClick'");
    target.btnAddressSave = (Button) finder.castView(view, R.id.btn_address_save, "field 'btnAddressSave'");
    unbinder.btnAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'");
    target.tvAddressArea = (TextView) finder.castView(view, R.id.tv_address_area, "field 'tvAddressArea'");
    view = finder.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet'");
    target.tvAddressStreet = (TextView) finder.castView(view, R.id.tv_address_street, "field 'tvAddressStreet'");
    // The area and street rows have no field on the activity and are bound only for their click,
    // so release can clear only their listener.
    view = finder.findRequiredView(source, R.id.ll_address_area, "method 'onClick'");
    unbinder.llAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_street, "method 'onClick'");
    unbinder.llAddressStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the bound activity plus every view that received a click listener, which the activity's
   * fields alone cannot provide for the two rows that have no field.
   */
  protected static class ViewBinderUnbinder<T extends AddAddressActivity> implements Unbinder {
    private T target;

    View llAddressCityView;
    View tvAddressAddressView;
    View ivAddressLocationView;
    View btnAddressSaveView;
    View llAddressAreaView;
    View llAddressStreetView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after release is what makes a second unbind reach this throw
      // instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Follows the order of bind; plain fields are nulled, and clickable views also lose their
     * listener. Every stored view must be non-null, which holds only after bind has returned
     * normally.
     */
    protected void releaseViews(T target) {
      target.addressAddressTopview = null;
      target.tvAddressCity = null;
      llAddressCityView.setOnClickListener(null);
      target.llAddressCity = null;
      tvAddressAddressView.setOnClickListener(null);
      target.tvAddressAddress = null;
      ivAddressLocationView.setOnClickListener(null);
      target.ivAddressLocation = null;
      target.etAddressAddress = null;
      target.etAddressName = null;
      target.etAddressPhone = null;
      btnAddressSaveView.setOnClickListener(null);
      target.btnAddressSave = null;
      target.tvAddressArea = null;
      target.tvAddressStreet = null;
      llAddressAreaView.setOnClickListener(null);
      llAddressStreetView.setOnClickListener(null);
    }
  }
}
