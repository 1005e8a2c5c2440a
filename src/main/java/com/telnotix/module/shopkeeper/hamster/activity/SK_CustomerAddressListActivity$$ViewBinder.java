/*
 * Binds the address list screen's top bar and list view into the activity's fields by resource id
 * and returns an unbinder that nulls them again. No click listeners are set here, so unbinding
 * only clears the two fields, and a second unbind throws.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class SK_CustomerAddressListActivity$$ViewBinder<T extends SK_CustomerAddressListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before the lookups; createUnbinder is protected so a subclass can supply its own
        // unbinder.
        SK_CustomerAddressListActivity$$ViewBinder.AddressListUnbinder<T> unbinder = this.createUnbinder(target);
        target.addressListTopview = finder.castView(finder.findRequiredView(source, R.id.address_list_topview, "field 'addressListTopview'"), R.id.address_list_topview, "field 'addressListTopview'");
        target.lvAddressList = finder.castView(finder.findRequiredView(source, R.id.lv_address_list, "field 'lvAddressList'"), R.id.lv_address_list, "field 'lvAddressList'");
        return unbinder;
    }

    protected SK_CustomerAddressListActivity$$ViewBinder.AddressListUnbinder<T> createUnbinder(T target) {
        return new SK_CustomerAddressListActivity$$ViewBinder.AddressListUnbinder(target);
    }

    protected static class AddressListUnbinder<T extends SK_CustomerAddressListActivity> implements Unbinder {
        private T target;

        protected AddressListUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.addressListTopview = null;
            target.lvAddressList = null;
        }
    }
}
