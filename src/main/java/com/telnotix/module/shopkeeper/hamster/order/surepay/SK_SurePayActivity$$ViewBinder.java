/*
 * Binds the confirm-payment screen's views into the activity's fields and wires its pay button,
 * then returns an unbinder that clears them later. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. The pay button's view is
 * also kept in the unbinder so that its click listener can be removed. The first unbind call nulls
 * every bound field and drops the target, and a second call throws.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.meltarix.android.youcheng.R;

public class SK_SurePayActivity$$ViewBinder<T extends SK_SurePayActivity> implements ViewBinder<T> {

    /**
     * Each field is set with findRequiredView followed by castView on the same id, so the view
     * must both exist in the source and have the field's type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        SurePayUnbinder<T> unbinder = createUnbinder(target);
        target.surepayTopview = (TelnoTixTopView) finder.castView(
                (View) finder.findRequiredView(source, R.id.surepay_topview, "field 'surepayTopview'"),
                R.id.surepay_topview, "field 'surepayTopview'");
        target.consigneeMobile = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.consignee_mobile, "field 'consigneeMobile'"),
                R.id.consignee_mobile, "field 'consigneeMobile'");
        target.payStatus = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'"),
                R.id.pay_status, "field 'payStatus'");
        target.createTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.create_time, "field 'createTime'"),
                R.id.create_time, "field 'createTime'");
        target.orderSn = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'"),
                R.id.order_sn, "field 'orderSn'");
        target.goodsList = (MyListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"),
                R.id.goods_list, "field 'goodsList'");
        target.goodsNumber = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.goods_number, "field 'goodsNumber'"),
                R.id.goods_number, "field 'goodsNumber'");
        target.orderFee = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.order_fee, "field 'orderFee'"),
                R.id.order_fee, "field 'orderFee'");
        target.editRemind = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.edit_remind, "field 'editRemind'"),
                R.id.edit_remind, "field 'editRemind'");
        View view;
        // The pay button is fetched once into a local so the same view can be cast into the field,
        // remembered by the unbinder and given the click listener.
        view = (View) finder.findRequiredView(source, R.id.sure_pay, "field 'surePay' and method 'onClick'");
        target.surePay = (Button) finder.castView(view, R.id.sure_pay, "field 'surePay'");
        unbinder.surePayView = view;
        // Clicks go through a debouncing listener that forwards the clicked view to the activity's
        // onClick, which checks the id again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(
                        p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder of their own that releases more views.
     */
    protected SurePayUnbinder<T> createUnbinder(T target) {
        return new SurePayUnbinder<>(target);
    }

    protected static class SurePayUnbinder<T extends SK_SurePayActivity> implements Unbinder {
        private T target;

        /**
         * Only the pay button's view is held here, because it is the one view whose listener must
         * be detached on unbind.
         */
        View surePayView;

        protected SurePayUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target doubles as the bound flag: it is null only after an earlier unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);
            this.target = null;
        }

        /**
         * Receives the target before the field is cleared; the pay button's listener is detached
         * before its field is nulled.
         */
        protected void releaseViews(T target) {
            target.surepayTopview = null;
            target.consigneeMobile = null;
            target.payStatus = null;
            target.createTime = null;
            target.orderSn = null;
            target.goodsList = null;
            target.goodsNumber = null;
            target.orderFee = null;
            target.editRemind = null;
            surePayView.setOnClickListener(null);
            target.surePay = null;
        }
    }
}
