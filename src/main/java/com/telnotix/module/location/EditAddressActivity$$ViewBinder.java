/*
 * Connects the edit-address screen's views to an EditAddressActivity through ButterKnife's Finder.
 * bind looks up each required view by id and casts it into the matching target field. For six
 * clickable views it also attaches a DebouncingOnClickListener that forwards the tap to
 * target.onClick. Those six views are kept in the ViewUnbinder that bind returns. Calling unbind
 * on it detaches their listeners and nulls the target's fields; it works once, and a further call
 * throws IllegalStateException.
 */
package com.telnotix.module.location;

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

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from
   * source, so every listed id must exist in the layout. The single local view is reused for every
   * lookup, which is why each clickable view is copied into viewBinder before the next lookup
   * overwrites it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    EditAddressActivity$$ViewBinder.ViewUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.address_address_topview, "field 'addressAddressTopview'");
    target.addressAddressTopview = finder.castView(view, R.id.address_address_topview, "field 'addressAddressTopview'");
    view = finder.findRequiredView(source, R.id.tv_address_city, "field 'tvAddressCity'");
    target.tvAddressCity = finder.castView(view, R.id.tv_address_city, "field 'tvAddressCity'");
    // This view is both a field and a click target, so it is stored in the unbinder; without that
    // copy, unbindViews could not reach it to drop its listener.
    view = finder.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'onClick'");
    target.llAddressCity = finder.castView(view, R.id.ll_address_city, "field 'llAddressCity'");
    viewBinder.llAddressCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = finder.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'");
    viewBinder.tvAddressAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_address, "field 'llAddressAddress'");
    target.llAddressAddress = finder.castView(view, R.id.ll_address_address, "field 'llAddressAddress'");
    view = finder.findRequiredView(source, R.id.et_address_address, "field 'etAddressAddress'");
    target.etAddressAddress = finder.castView(view, R.id.et_address_address, "field 'etAddressAddress'");
    view = finder.findRequiredView(source, R.id.et_address_name, "field 'etAddressName'");
    target.etAddressName = finder.castView(view, R.id.et_address_name, "field 'etAddressName'");
    view = finder.findRequiredView(source, R.id.et_address_phone, "field 'etAddressPhone'");
    target.etAddressPhone = finder.castView(view, R.id.et_address_phone, "field 'etAddressPhone'");
    view = finder.findRequiredView(source, R.id.btn_address_save, "field 'btnAddressSave' and method 'onClick'");
    target.btnAddressSave = finder.castView(view, R.id.btn_address_save, "field 'btnAddressSave'");
    viewBinder.btnAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'");
    target.tvAddressArea = finder.castView(view, R.id.tv_address_area, "field 'tvAddressArea'");
    view = finder.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet'");
    target.tvAddressStreet = finder.castView(view, R.id.tv_address_street, "field 'tvAddressStreet'");
    // Only a click handler is bound here; the activity has no field for this view, so the
    // unbinder's copy is the only reference to it.
    view = finder.findRequiredView(source, R.id.iv_address_location, "method 'onClick'");
    viewBinder.ivAddressLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_area, "method 'onClick'");
    viewBinder.llAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_street, "method 'onClick'");
    viewBinder.llAddressStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinder;
  }

  /**
   * Kept as a separate protected method so a subclass can return its own ViewUnbinder.
   */
  protected EditAddressActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new EditAddressActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, and the clickable views whose listeners must be removed.
   */
  protected static class ViewUnbinder<T extends EditAddressActivity> implements Unbinder {
    private T target;

    View llAddressCityView;

    View tvAddressAddressView;

    View btnAddressSaveView;

    View ivAddressLocationView;

    View llAddressAreaView;

    View llAddressStreetView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind fails here instead
      // of nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target releases the activity and arms the double-unbind check above.
      target = null;
    }

    /**
     * Runs in the same field order as bind, clearing listeners through the stored views and
     * nulling each bound field. It relies on bind having filled all six stored views; otherwise
     * the setOnClickListener calls throw NullPointerException.
     */
    protected void unbindViews(T target) {
      target.addressAddressTopview = null;
      target.tvAddressCity = null;
      llAddressCityView.setOnClickListener(null);
      target.llAddressCity = null;
      tvAddressAddressView.setOnClickListener(null);
      target.tvAddressAddress = null;
      target.llAddressAddress = null;
      target.etAddressAddress = null;
      target.etAddressName = null;
      target.etAddressPhone = null;
      btnAddressSaveView.setOnClickListener(null);
      target.btnAddressSave = null;
      target.tvAddressArea = null;
      target.tvAddressStreet = null;
      ivAddressLocationView.setOnClickListener(null);
      llAddressAreaView.setOnClickListener(null);
      llAddressStreetView.setOnClickListener(null);
    }
  }
}
