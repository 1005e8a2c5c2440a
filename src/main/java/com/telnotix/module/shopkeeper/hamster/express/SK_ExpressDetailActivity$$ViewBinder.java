/*
 * Binds the views of the express detail screen to fields of the activity passed in as the target.
 * bind looks up each view by its resource id and casts it to the field's type before assigning it.
 * For the six clickable views it also attaches a debounced listener that forwards to
 * target.onClick, and records each of those views in a ViewUnbinder. unbind later uses those
 * records to detach the listeners and null every bound field. bind has to run before unbind, and a
 * ViewUnbinder can be unbound only once.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.meltarix.android.youcheng.R;

/**
 * The type parameter is bounded by the activity, so the same binder also serves any subclass and
 * can write its package-visible fields directly.
 */
public class SK_ExpressDetailActivity$$ViewBinder<T extends SK_ExpressDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and the quoted description names the
    // field in that error. castView then fails if the view found is not of the field's type.
    target.expressDetailTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source,
        R.id.express_detail_topview, "field 'expressDetailTopview'"), R.id.express_detail_topview, "field 'expressDetailTopview'");
    target.expressStatusImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.express_status_image, "field 'expressStatusImage'"), R.id.express_status_image, "field 'expressStatusImage'");
    target.expressStatusText = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.express_status_text, "field 'expressStatusText'"), R.id.express_status_text, "field 'expressStatusText'");
    // One local is reused for every view that also receives a click listener.
    View view;
    // The description names both the field and onClick, so an error for a missing view points at
    // both uses.
    view = (View) finder.findRequiredView(source, R.id.tv_express_delivery, "field 'tvExpressDelivery' and method 'onClick'");
    target.tvExpressDelivery = (TextView) finder.castView(view, R.id.tv_express_delivery, "field 'tvExpressDelivery'");
    // The view is kept in the unbinder because unbindViews has to clear this listener even after
    // the field itself has been nulled.
    unbinder.expressDeliveryView = view;
    // The debouncing listener drops a click that comes in while an earlier one is still pending,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    target.tvExpressSn = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvOrderSn = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderExpectTime = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_order_expect_time, "field 'tvOrderExpectTime'"), R.id.tv_order_expect_time, "field 'tvOrderExpectTime'");
    target.llOrderExpectTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ll_order_expect_time, "field 'llOrderExpectTime'"), R.id.ll_order_expect_time, "field 'llOrderExpectTime'");
    target.tvOrderCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_order_create_time, "field 'tvOrderCreateTime'"), R.id.tv_order_create_time, "field 'tvOrderCreateTime'");
    target.tvOrderFinishTime = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_order_finish_time, "field 'tvOrderFinishTime'"), R.id.tv_order_finish_time, "field 'tvOrderFinishTime'");
    target.llOrderFinishTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ll_order_finish_time, "field 'llOrderFinishTime'"), R.id.ll_order_finish_time, "field 'llOrderFinishTime'");
    target.civExpressAvatar = (CircleImage) finder.castView((View) finder.findRequiredView(source,
        R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressName = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_name, "field 'tvExpressName'"), R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressMobile = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_mobile, "field 'tvExpressMobile'"), R.id.tv_express_mobile, "field 'tvExpressMobile'");
    target.ivExpressLocation = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.iv_express_location, "field 'ivExpressLocation'"), R.id.iv_express_location, "field 'ivExpressLocation'");
    target.tvExpressReceiveInfo = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_receive_info, "field 'tvExpressReceiveInfo'"), R.id.tv_express_receive_info, "field 'tvExpressReceiveInfo'");
    target.tvExpressReceiveAddress = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_receive_address, "field 'tvExpressReceiveAddress'"), R.id.tv_express_receive_address, "field 'tvExpressReceiveAddress'");
    target.tvExpressSendInfo = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_send_info, "field 'tvExpressSendInfo'"), R.id.tv_express_send_info, "field 'tvExpressSendInfo'");
    target.tvExpressSendAddress = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_send_address, "field 'tvExpressSendAddress'"), R.id.tv_express_send_address, "field 'tvExpressSendAddress'");
    target.tvExpressMessage = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_message, "field 'tvExpressMessage'"), R.id.tv_express_message, "field 'tvExpressMessage'");
    target.orderGoodsListview = (MyListView) finder.castView((View) finder.findRequiredView(source,
        R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
    target.tvExpressFee = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_fee, "field 'tvExpressFee'"), R.id.tv_express_fee, "field 'tvExpressFee'");
    // The location row gets the same treatment: field, unbinder reference and forwarding listener.
    view = (View) finder.findRequiredView(source, R.id.ll_express_location, "field 'llExpressLocation' and method 'onClick'");
    target.llExpressLocation = (LinearLayout) finder.castView(view, R.id.ll_express_location, "field 'llExpressLocation'");
    unbinder.expressLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llExpressReceiveInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ll_express_receive_info, "field 'llExpressReceiveInfo'"), R.id.ll_express_receive_info, "field 'llExpressReceiveInfo'");
    target.flDispatchExpress = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.fl_dispatch_express, "field 'flDispatchExpress'"), R.id.fl_dispatch_express, "field 'flDispatchExpress'");
    // The dispatch button's single listener serves remind, staff assignment and pickup
    // confirmation alike, because the activity decides among them at click time.
    view = (View) finder.findRequiredView(source, R.id.btn_dispatch_express, "field 'btnDispatchExpress' and method 'onClick'");
    target.btnDispatchExpress = (Button) finder.castView(view, R.id.btn_dispatch_express, "field 'btnDispatchExpress'");
    unbinder.dispatchExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExpressFeeTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_express_fee_title, "field 'tvExpressFeeTitle'"), R.id.tv_express_fee_title, "field 'tvExpressFeeTitle'");
    target.tvDeliverySn = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_delivery_sn, "field 'tvDeliverySn'"), R.id.tv_delivery_sn, "field 'tvDeliverySn'");
    // The three copy views have no field in the target, so the unbinder's reference is the only
    // one kept for them.
    view = (View) finder.findRequiredView(source, R.id.tv_express_sn_copy, "method 'onClick'");
    unbinder.expressSnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_order_sn_copy, "method 'onClick'");
    unbinder.orderSnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_delivery_sn_copy, "method 'onClick'");
    unbinder.deliverySnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * The factory is protected so that a subclassed binder can supply its own ViewUnbinder subclass
   * with extra cleanup.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * ViewUnbinder holds the target until unbind, along with the six views whose listeners must be
   * detached.
   */
  protected static class ViewUnbinder<T extends SK_ExpressDetailActivity> implements Unbinder {
    /**
     * Null after unbind, and that null is what marks the bindings as already cleared.
     */
    private T target;

    View expressDeliveryView;

    View expressLocationView;

    View dispatchExpressView;

    View expressSnCopyView;

    View orderSnCopyView;

    View deliverySnCopyView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the once-only check cannot be overridden. A second call finds target null
     * and throws.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing target only after unbindViews has finished is what makes any later call throw.
      this.target = null;
    }

    /**
     * Each anonymous listener captures the target, so setting it to null stops the views from
     * keeping the activity reachable. Every field that bind assigned is nulled here.
     */
    protected void unbindViews(T target) {
      target.expressDetailTopview = null;
      target.expressStatusImage = null;
      target.expressStatusText = null;
      // The listener is detached before the matching field is nulled, so it goes through the
      // unbinder's own reference.
      expressDeliveryView.setOnClickListener(null);
      target.tvExpressDelivery = null;
      target.tvExpressSn = null;
      target.tvOrderSn = null;
      target.tvOrderExpectTime = null;
      target.llOrderExpectTime = null;
      target.tvOrderCreateTime = null;
      target.tvOrderFinishTime = null;
      target.llOrderFinishTime = null;
      target.civExpressAvatar = null;
      target.tvExpressName = null;
      target.tvExpressMobile = null;
      target.ivExpressLocation = null;
      target.tvExpressReceiveInfo = null;
      target.tvExpressReceiveAddress = null;
      target.tvExpressSendInfo = null;
      target.tvExpressSendAddress = null;
      target.tvExpressMessage = null;
      target.orderGoodsListview = null;
      target.tvExpressFee = null;
      expressLocationView.setOnClickListener(null);
      target.llExpressLocation = null;
      target.llExpressReceiveInfo = null;
      target.flDispatchExpress = null;
      dispatchExpressView.setOnClickListener(null);
      target.btnDispatchExpress = null;
      target.tvExpressFeeTitle = null;
      target.tvDeliverySn = null;
      expressSnCopyView.setOnClickListener(null);
      orderSnCopyView.setOnClickListener(null);
      deliverySnCopyView.setOnClickListener(null);
    }
  }
}
