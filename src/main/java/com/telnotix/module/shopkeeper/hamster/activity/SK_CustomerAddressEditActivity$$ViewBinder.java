/*
 * Binds the address edit screen's views into the activity's fields and sends taps on three of them
 * to the activity's onClick. It returns an unbinder that undoes this. bind looks up each required
 * view in source by resource id and casts it into the matching target field. For the submit, area
 * and street views it also installs a debouncing listener. AddressEditUnbinder keeps those three
 * views so that unbind can remove their listeners and null the fields, and it may run only once.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_CustomerAddressEditActivity$$ViewBinder<T extends SK_CustomerAddressEditActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is found; createUnbinder is protected so a subclass can return its own unbinder.
        SK_CustomerAddressEditActivity$$ViewBinder.AddressEditUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails when the id is absent from source, and the quoted string names
        // the field in that error; castView then converts the view to the field's type.
        target.addressEditTopview = finder.castView(finder.findRequiredView(source, R.id.address_edit_topview, "field 'addressEditTopview'"), R.id.address_edit_topview, "field 'addressEditTopview'");
        target.tvAddressArea = finder.castView(finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'"), R.id.tv_address_area, "field 'tvAddressArea'");
        target.tvAddressStreet = finder.castView(finder.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet'"), R.id.tv_address_street, "field 'tvAddressStreet'");
        target.etAddressDetail = finder.castView(finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'"), R.id.et_address_detail, "field 'etAddressDetail'");
        target.etConsignee = finder.castView(finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'"), R.id.et_consignee, "field 'etConsignee'");
        target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
        // The submit view is both a field and a click target, so it is looked up once and reused
        // for the cast and the listener.
        View view = finder.findRequiredView(source, R.id.tv_edit_submit, "field 'tvEditSubmit' and method 'onClick'");
        target.tvEditSubmit = finder.castView(view, R.id.tv_edit_submit, "field 'tvEditSubmit'");
        unbinder.submitView = view;
        // Each listener passes the tapped view to target.onClick, which tells the three views
        // apart by id; the debouncing base ignores a tap that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The area and street rows have no field of their own; they are kept only on the unbinder
        // so their listeners can be removed later.
        view = finder.findRequiredView(source, R.id.ll_address_area, "method 'onClick'");
        unbinder.areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_address_street, "method 'onClick'");
        unbinder.streetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected SK_CustomerAddressEditActivity$$ViewBinder.AddressEditUnbinder<T> createUnbinder(T target) {
        return new SK_CustomerAddressEditActivity$$ViewBinder.AddressEditUnbinder(target);
    }

    protected static class AddressEditUnbinder<T extends SK_CustomerAddressEditActivity> implements Unbinder {
        View submitView;
        private T target;
        View areaView;
        View streetView;

        protected AddressEditUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            T target = this.target;
            // A null target marks an unbinder that has already run, so a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }

        /**
         * Nulls every field that bind set and detaches the three listeners, so neither the
         * activity nor the listeners keep hold of the views.
         */
        protected void unbindViews(T target) {
            target.addressEditTopview = null;
            target.tvAddressArea = null;
            target.tvAddressStreet = null;
            target.etAddressDetail = null;
            target.etConsignee = null;
            target.etMobile = null;
            submitView.setOnClickListener(null);
            target.tvEditSubmit = null;
            areaView.setOnClickListener(null);
            streetView.setOnClickListener(null);
        }
    }
}
