/*
 * Wires the views of SettleIn2Activity through ButterKnife: bind looks up each required view by
 * id, casts it into the matching field of the target, and gives each tappable view a debounced
 * click listener that forwards to the target's onClick. The ViewUnbinder returned by bind keeps
 * the tappable views so their listeners can be removed later. Calling unbind clears those
 * listeners and nulls the target's view fields. A second unbind call is rejected.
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

public class SettleIn2Activity$$ViewBinder<T extends SettleIn2Activity> implements ViewBinder<T> {


    /**
     * Runs once per binding and handles the views in a fixed sequence. The first view that is
     * missing or of the wrong type aborts the binding, so any fields later in the sequence stay
     * unset.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as
        // its listener is attached.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description only feeds the error message that ButterKnife raises when the id
        // is not found in the inflated layout.
        view = finder.findRequiredView(source, R.id.settle_in_topview, "field 'settleInTopview'");
        target.settleInTopview = (TelnoTixTopView) finder.castView(view, R.id.settle_in_topview, "field 'settleInTopview'");
        view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
        target.etShopName = (EditText) finder.castView(view, R.id.et_shop_name, "field 'etShopName'");
        // A single view serves both as a field and as a click source, which is why the description
        // names both the field and onClick.
        view = finder.findRequiredView(source, R.id.btn_settle_in, "field 'btnSettleIn' and method 'onClick'");
        target.btnSettleIn = (Button) finder.castView(view, R.id.btn_settle_in, "field 'btnSettleIn'");
        // This view is kept on the unbinder because unbindViews has to reach it again to detach
        // the listener, even after the target field has been nulled.
        unbinder.settleInButton = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // one tap triggers at most one call to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'tvShopType'");
        target.tvShopType = (TextView) finder.castView(view, R.id.tv_shop_type, "field 'tvShopType'");
        view = finder.findRequiredView(source, R.id.ll_shop_type, "field 'llShopType' and method 'onClick'");
        target.llShopType = (LinearLayout) finder.castView(view, R.id.ll_shop_type, "field 'llShopType'");
        unbinder.shopTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_settle_type, "field 'tvSettleType'");
        target.tvSettleType = (TextView) finder.castView(view, R.id.tv_settle_type, "field 'tvSettleType'");
        view = finder.findRequiredView(source, R.id.ll_settle_type, "field 'llSettleType' and method 'onClick'");
        target.llSettleType = (LinearLayout) finder.castView(view, R.id.ll_settle_type, "field 'llSettleType'");
        unbinder.settleTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_settle_area, "field 'tvSettleArea'");
        target.tvSettleArea = (TextView) finder.castView(view, R.id.tv_settle_area, "field 'tvSettleArea'");
        view = finder.findRequiredView(source, R.id.ll_shop_area, "field 'llShopArea' and method 'onClick'");
        target.llShopArea = (LinearLayout) finder.castView(view, R.id.ll_shop_area, "field 'llShopArea'");
        unbinder.shopAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'");
        target.etAddressDetail = (EditText) finder.castView(view, R.id.et_address_detail, "field 'etAddressDetail'");
        view = finder.findRequiredView(source, R.id.tv_get_location, "field 'tvGetLocation' and method 'onClick'");
        target.tvGetLocation = (TextView) finder.castView(view, R.id.tv_get_location, "field 'tvGetLocation'");
        unbinder.getLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_settle_street, "field 'tvSettleStreet'");
        target.tvSettleStreet = (TextView) finder.castView(view, R.id.tv_settle_street, "field 'tvSettleStreet'");
        // ll_shop_street has no field on the target. It gets only a click handler, and the
        // unbinder holds the only reference to it.
        view = finder.findRequiredView(source, R.id.ll_shop_street, "method 'onClick'");
        unbinder.shopStreetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller must keep this Unbinder and call unbind to release the activity's views.
        return unbinder;
    }

    /**
     * This is an overridable hook. A subclass can return its own ViewUnbinder that clears
     * additional bindings.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Stores the target together with the six views that received listeners, so that unbinding can
     * undo exactly what bind set up.
     */
    protected static class ViewUnbinder<T extends SettleIn2Activity> implements Unbinder {
        /**
         * Becomes null once unbind has run, and unbind uses that null as its "already cleared"
         * marker.
         */
        private T target;

        View settleInButton;
        View shopTypeView;
        View settleTypeView;
        View shopAreaView;
        View getLocationView;
        View shopStreetView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second call fails here and never touches the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            this.target = null;
        }

        /**
         * For each clickable view, the listener is removed through the stored view reference and
         * the target field is nulled. The order matters because the field alone can no longer
         * reach the view once it is null.
         */
        protected void unbindViews(T target) {
            target.settleInTopview = null;
            target.etShopName = null;
            settleInButton.setOnClickListener(null);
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
            shopStreetView.setOnClickListener(null);
        }
    }
}
