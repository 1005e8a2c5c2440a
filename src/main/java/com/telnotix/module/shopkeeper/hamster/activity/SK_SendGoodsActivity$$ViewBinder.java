/*
 * Wires SK_SendGoodsActivity to its layout: bind finds each required view by id in the source,
 * casts it into the matching activity field, and gives the ten clickable views a listener that
 * forwards to the activity's single onClick. The clickable views are also recorded on a
 * SendGoodsUnbinder, which bind returns. Calling unbind on it later removes those listeners and
 * nulls every field bind filled. bind needs a source whose layout holds every id, and unbind may
 * run only once.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.meltarix.android.youcheng.R;

/**
 * T is bounded by SK_SendGoodsActivity so bind can write the activity's package-private view
 * fields on the activity or any subclass of it.
 */
public class SK_SendGoodsActivity$$ViewBinder<T extends SK_SendGoodsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first so each clickable view can be recorded on it as soon as it is found;
        // unbind later uses those records to detach the listeners.
        SendGoodsUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the id is not found in source, and castView throws if the
        // view is not of the field's type; the quoted description names the field in either error.
        target.sendGoodsTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.send_goods_topview, "field 'sendGoodsTopview'"), R.id.send_goods_topview, "field 'sendGoodsTopview'");
        target.tvConsigneeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'"), R.id.tv_consignee_name, "field 'tvConsigneeName'");
        target.tvConsigneePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'"), R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
        target.tvConsigneeAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'"), R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
        // This view is both a field and a click source, so it is held in a local to be cast,
        // recorded on the unbinder and given a listener without a second lookup.
        View view1 = (View) finder.findRequiredView(source, R.id.ll_contact_customer, "field 'llContactCustomer' and method 'onClick'");
        target.llContactCustomer = (LinearLayout) finder.castView(view1, R.id.ll_contact_customer, "field 'llContactCustomer'");
        unbinder.contactCustomerView = view1;
        // Butter Knife's debouncing listener suppresses rapid repeat clicks; doClick passes the
        // view on, and the activity's onClick tells the buttons apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.ll_edit_address, "field 'llEditAddress' and method 'onClick'");
        target.llEditAddress = (LinearLayout) finder.castView(view2, R.id.ll_edit_address, "field 'llEditAddress'");
        unbinder.editAddressView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.tv_send_by_logistic, "field 'tvSendByLogistic' and method 'onClick'");
        target.tvSendByLogistic = (TextView) finder.castView(view3, R.id.tv_send_by_logistic, "field 'tvSendByLogistic'");
        unbinder.sendByLogisticView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.tv_send_by_not_logistic, "field 'tvSendByNotLogistic' and method 'onClick'");
        target.tvSendByNotLogistic = (TextView) finder.castView(view4, R.id.tv_send_by_not_logistic, "field 'tvSendByNotLogistic'");
        unbinder.sendByNotLogisticView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvChooseShippment gets no listener; choosing a shipping method is handled by clicks on
        // llChooseShippment below.
        target.tvChooseShippment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_shippment, "field 'tvChooseShippment'"), R.id.tv_choose_shippment, "field 'tvChooseShippment'");
        View view5 = (View) finder.findRequiredView(source, R.id.ll_choose_shippment, "field 'llChooseShippment' and method 'onClick'");
        target.llChooseShippment = (FrameLayout) finder.castView(view5, R.id.ll_choose_shippment, "field 'llChooseShippment'");
        unbinder.chooseShippmentView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivSelectAll is display only; select-all clicks are taken by llSelectAll.
        target.ivSelectAll = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'"), R.id.iv_select_all, "field 'ivSelectAll'");
        View view6 = (View) finder.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onClick'");
        target.llSelectAll = (LinearLayout) finder.castView(view6, R.id.ll_select_all, "field 'llSelectAll'");
        unbinder.selectAllView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSelectedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum'"), R.id.tv_selected_num, "field 'tvSelectedNum'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_send_sure, "field 'tvSendSure' and method 'onClick'");
        target.tvSendSure = (TextView) finder.castView(view7, R.id.tv_send_sure, "field 'tvSendSure'");
        unbinder.sendSureView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llConsignee = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_consignee, "field 'llConsignee'"), R.id.ll_consignee, "field 'llConsignee'");
        target.orderGoodsListview = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
        target.orderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'"), R.id.order_number, "field 'orderNumber'");
        target.orderCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_create_time, "field 'orderCreateTime'"), R.id.order_create_time, "field 'orderCreateTime'");
        target.orderPayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_pay_time, "field 'orderPayTime'"), R.id.order_pay_time, "field 'orderPayTime'");
        target.tvSendedOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sended_order_num, "field 'tvSendedOrderNum'"), R.id.tv_sended_order_num, "field 'tvSendedOrderNum'");
        View view8 = (View) finder.findRequiredView(source, R.id.ll_sended_order, "field 'llSendedOrder' and method 'onClick'");
        target.llSendedOrder = (LinearLayout) finder.castView(view8, R.id.ll_sended_order, "field 'llSendedOrder'");
        unbinder.sendedOrderView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound into a TextView field, et_shippment_txt is also a click source routed to onClick.
        View view9 = (View) finder.findRequiredView(source, R.id.et_shippment_txt, "field 'et_shippment_txt' and method 'onClick'");
        target.et_shippment_txt = (TextView) finder.castView(view9, R.id.et_shippment_txt, "field 'et_shippment_txt'");
        unbinder.shippmentTxtView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShippingDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shipping_date, "field 'tvShippingDate'"), R.id.tv_shipping_date, "field 'tvShippingDate'");
        // This view has no activity field; it is looked up only to attach the listener and is
        // stored on the unbinder so that listener can be removed.
        View view10 = (View) finder.findRequiredView(source, R.id.iv_scan_shippment_num, "method 'onClick'");
        unbinder.scanShippmentView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The caller must keep this object to release the bindings later.
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own SendGoodsUnbinder subclass, for
     * example one whose unbindViews also clears extra fields.
     */
    protected SendGoodsUnbinder<T> createUnbinder(T target) {
        return new SendGoodsUnbinder<>(target);
    }

    /**
     * Holds the activity and every view that received a listener during bind. The views are kept
     * here and not read back from the activity because unbindViews nulls the activity's fields,
     * and scanShippmentView has no field at all.
     */
    protected static class SendGoodsUnbinder<T extends SK_SendGoodsActivity> implements Unbinder {
        /**
         * Non-null until unbind runs; null marks the bindings as released.
         */
        private T target;
        View contactCustomerView;
        View editAddressView;
        View sendByLogisticView;
        View sendByNotLogisticView;
        View chooseShippmentView;
        View selectAllView;
        View sendSureView;
        View sendedOrderView;
        View shippmentTxtView;
        View scanShippmentView;

        protected SendGoodsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails fast instead of touching views whose fields are already null.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Cleared after unbindViews so this unbinder no longer keeps the activity reachable.
            this.target = null;
        }

        /**
         * Detaches each stored listener by setting it to null and nulls each field bind assigned,
         * in bind's order. The target is passed in so that an override can clear its own fields as
         * well.
         */
        protected void unbindViews(T target) {
            target.sendGoodsTopview = null;
            target.tvConsigneeName = null;
            target.tvConsigneePhone = null;
            target.tvConsigneeAddress = null;
            contactCustomerView.setOnClickListener(null);
            target.llContactCustomer = null;
            editAddressView.setOnClickListener(null);
            target.llEditAddress = null;
            sendByLogisticView.setOnClickListener(null);
            target.tvSendByLogistic = null;
            sendByNotLogisticView.setOnClickListener(null);
            target.tvSendByNotLogistic = null;
            target.tvChooseShippment = null;
            chooseShippmentView.setOnClickListener(null);
            target.llChooseShippment = null;
            target.ivSelectAll = null;
            selectAllView.setOnClickListener(null);
            target.llSelectAll = null;
            target.tvSelectedNum = null;
            sendSureView.setOnClickListener(null);
            target.tvSendSure = null;
            target.llConsignee = null;
            target.orderGoodsListview = null;
            target.orderNumber = null;
            target.orderCreateTime = null;
            target.orderPayTime = null;
            target.tvSendedOrderNum = null;
            sendedOrderView.setOnClickListener(null);
            target.llSendedOrder = null;
            shippmentTxtView.setOnClickListener(null);
            target.et_shippment_txt = null;
            target.tvShippingDate = null;
            // scanShippmentView only received a listener, so there is no activity field to clear
            // for it.
            scanShippmentView.setOnClickListener(null);
        }
    }
}
