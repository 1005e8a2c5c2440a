/*
 * Wires each view field of OrderRefundDetailActivity to its view in the layout, and later clears
 * those fields again, following the ButterKnife ViewBinder contract. The library calls bind with a
 * Finder, the activity and a source to search. bind first creates the unbinder, then for each
 * field looks up the view by resource id, casts it to the field's declared type and assigns it.
 * The returned ViewBinderUnbinder keeps the activity. Its unbind nulls the same set of fields and
 * then forgets the activity, so bind and releaseViews must always list the same fields.
 */
package com.telnotix.module.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * Generic over T, so the same binder serves OrderRefundDetailActivity and any subclass of it. It
 * writes the activity's package-visible fields directly, which works because both classes share a
 * package.
 */
public class OrderRefundDetailActivity$$ViewBinder<T extends OrderRefundDetailActivity> implements ViewBinder<T> {
  /**
   * Looks each view up in source with findRequiredView, which throws if the id is absent. castView
   * then converts the view to the field's type and throws on a mismatch. The quoted description
   * names the field in those errors. If one lookup fails, binding stops there, and the fields
   * assigned before it keep their views.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the overridable createUnbinder before any lookup, and returned once every
    // field is set.
    ViewBinderUnbinder<T> viewBinder = createUnbinder(target);
    // A single local reused for every lookup; each pair of lines below overwrites it.
    View view;
    // The field is declared in the activity as the custom top bar type, so castView has to produce
    // that type here.
    view = finder.findRequiredView(source, R.id.refund_detail_topview, "field 'refund_detail_topview'");
    // castView infers its return type from the assigned field, so the same call shape serves
    // TextView, ListView, RecyclerView and layout fields alike.
    target.refund_detail_topview = finder.castView(view, R.id.refund_detail_topview, "field 'refund_detail_topview'");
    view = finder.findRequiredView(source, R.id.tv_log_status, "field 'tv_log_status'");
    target.tv_log_status = finder.castView(view, R.id.tv_log_status, "field 'tv_log_status'");
    view = finder.findRequiredView(source, R.id.tv_log_time, "field 'tv_log_time'");
    target.tv_log_time = finder.castView(view, R.id.tv_log_time, "field 'tv_log_time'");
    view = finder.findRequiredView(source, R.id.tv_log_text, "field 'tv_log_text'");
    target.tv_log_text = finder.castView(view, R.id.tv_log_text, "field 'tv_log_text'");
    view = finder.findRequiredView(source, R.id.order_refund_goods_list, "field 'order_refund_goods_list'");
    target.order_refund_goods_list = finder.castView(view, R.id.order_refund_goods_list, "field 'order_refund_goods_list'");
    view = finder.findRequiredView(source, R.id.order_refund_goods_all, "field 'order_refund_goods_all'");
    target.order_refund_goods_all = finder.castView(view, R.id.order_refund_goods_all, "field 'order_refund_goods_all'");
    view = finder.findRequiredView(source, R.id.refund_goods_amount, "field 'refund_goods_amount'");
    target.refund_goods_amount = finder.castView(view, R.id.refund_goods_amount, "field 'refund_goods_amount'");
    view = finder.findRequiredView(source, R.id.refund_goods_freigh, "field 'refund_goods_freigh'");
    target.refund_goods_freigh = finder.castView(view, R.id.refund_goods_freigh, "field 'refund_goods_freigh'");
    view = finder.findRequiredView(source, R.id.refund_goods_total, "field 'refund_goods_total'");
    target.refund_goods_total = finder.castView(view, R.id.refund_goods_total, "field 'refund_goods_total'");
    view = finder.findRequiredView(source, R.id.refund_goods_reason, "field 'refund_goods_reason'");
    target.refund_goods_reason = finder.castView(view, R.id.refund_goods_reason, "field 'refund_goods_reason'");
    view = finder.findRequiredView(source, R.id.refund_goods_description, "field 'refund_goods_description'");
    target.refund_goods_description = finder.castView(view, R.id.refund_goods_description, "field 'refund_goods_description'");
    view = finder.findRequiredView(source, R.id.rlv_refund_img, "field 'rlv_refund_img'");
    target.rlv_refund_img = finder.castView(view, R.id.rlv_refund_img, "field 'rlv_refund_img'");
    view = finder.findRequiredView(source, R.id.order_refund_consultation, "field 'order_refund_consultation'");
    target.order_refund_consultation = finder.castView(view, R.id.order_refund_consultation, "field 'order_refund_consultation'");
    view = finder.findRequiredView(source, R.id.order_refund_again, "field 'order_refund_again'");
    target.order_refund_again = finder.castView(view, R.id.order_refund_again, "field 'order_refund_again'");
    view = finder.findRequiredView(source, R.id.order_refund_Return, "field 'order_refund_Return'");
    target.order_refund_Return = finder.castView(view, R.id.order_refund_Return, "field 'order_refund_Return'");
    view = finder.findRequiredView(source, R.id.order_refund_reapply, "field 'order_refund_reapply'");
    target.order_refund_reapply = finder.castView(view, R.id.order_refund_reapply, "field 'order_refund_reapply'");
    view = finder.findRequiredView(source, R.id.order_refund_details, "field 'order_refund_details'");
    target.order_refund_details = finder.castView(view, R.id.order_refund_details, "field 'order_refund_details'");
    view = finder.findRequiredView(source, R.id.refund_revoke, "field 'refund_revoke'");
    target.refund_revoke = finder.castView(view, R.id.refund_revoke, "field 'refund_revoke'");
    view = finder.findRequiredView(source, R.id.order_payitem, "field 'order_payitem'");
    target.order_payitem = finder.castView(view, R.id.order_payitem, "field 'order_payitem'");
    view = finder.findRequiredView(source, R.id.buttom_item, "field 'buttom_item'");
    target.buttom_item = finder.castView(view, R.id.buttom_item, "field 'buttom_item'");
    view = finder.findRequiredView(source, R.id.order_status_lin, "field 'order_status_lin'");
    target.order_status_lin = finder.castView(view, R.id.order_status_lin, "field 'order_status_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_integral, "field 'refund_goods_integral'");
    target.refund_goods_integral = finder.castView(view, R.id.refund_goods_integral, "field 'refund_goods_integral'");
    view = finder.findRequiredView(source, R.id.refund_goods_invoice, "field 'refund_goods_invoice'");
    target.refund_goods_invoice = finder.castView(view, R.id.refund_goods_invoice, "field 'refund_goods_invoice'");
    view = finder.findRequiredView(source, R.id.refund_goods_freigh_lin, "field 'refund_goods_freigh_lin'");
    target.refund_goods_freigh_lin = finder.castView(view, R.id.refund_goods_freigh_lin, "field 'refund_goods_freigh_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_integral_lin, "field 'refund_goods_integral_lin'");
    target.refund_goods_integral_lin = finder.castView(view, R.id.refund_goods_integral_lin, "field 'refund_goods_integral_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_invoice_lin, "field 'refund_goods_invoice_lin'");
    target.refund_goods_invoice_lin = finder.castView(view, R.id.refund_goods_invoice_lin, "field 'refund_goods_invoice_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_reach, "field 'refund_goods_reach'");
    target.refund_goods_reach = finder.castView(view, R.id.refund_goods_reach, "field 'refund_goods_reach'");
    view = finder.findRequiredView(source, R.id.refund_goods_name, "field 'refund_goods_name'");
    target.refund_goods_name = finder.castView(view, R.id.refund_goods_name, "field 'refund_goods_name'");
    view = finder.findRequiredView(source, R.id.refund_goods_phone, "field 'refund_goods_phone'");
    target.refund_goods_phone = finder.castView(view, R.id.refund_goods_phone, "field 'refund_goods_phone'");
    view = finder.findRequiredView(source, R.id.refund_goods_addss, "field 'refund_goods_addss'");
    target.refund_goods_addss = finder.castView(view, R.id.refund_goods_addss, "field 'refund_goods_addss'");
    view = finder.findRequiredView(source, R.id.pickup_information, "field 'pickup_information'");
    target.pickup_information = finder.castView(view, R.id.pickup_information, "field 'pickup_information'");
    view = finder.findRequiredView(source, R.id.imgview_lin, "field 'imgview_lin'");
    target.imgview_lin = finder.castView(view, R.id.imgview_lin, "field 'imgview_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_time, "field 'refund_goods_time'");
    target.refund_goods_time = finder.castView(view, R.id.refund_goods_time, "field 'refund_goods_time'");
    view = finder.findRequiredView(source, R.id.refund_goods_time_lin, "field 'refund_goods_time_lin'");
    target.refund_goods_time_lin = finder.castView(view, R.id.refund_goods_time_lin, "field 'refund_goods_time_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_name_lin, "field 'refund_goods_name_lin'");
    target.refund_goods_name_lin = finder.castView(view, R.id.refund_goods_name_lin, "field 'refund_goods_name_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_addss_lin, "field 'refund_goods_addss_lin'");
    target.refund_goods_addss_lin = finder.castView(view, R.id.refund_goods_addss_lin, "field 'refund_goods_addss_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_nameXi, "field 'refund_goods_nameXi'");
    target.refund_goods_nameXi = finder.castView(view, R.id.refund_goods_nameXi, "field 'refund_goods_nameXi'");
    view = finder.findRequiredView(source, R.id.refund_goods_nameXi_lin, "field 'refund_goods_nameXi_lin'");
    target.refund_goods_nameXi_lin = finder.castView(view, R.id.refund_goods_nameXi_lin, "field 'refund_goods_nameXi_lin'");
    view = finder.findRequiredView(source, R.id.refund_pickup_address, "field 'refund_pickup_address'");
    target.refund_pickup_address = finder.castView(view, R.id.refund_pickup_address, "field 'refund_pickup_address'");
    view = finder.findRequiredView(source, R.id.refund_pickup_address_lin, "field 'refund_pickup_address_lin'");
    target.refund_pickup_address_lin = finder.castView(view, R.id.refund_pickup_address_lin, "field 'refund_pickup_address_lin'");
    view = finder.findRequiredView(source, R.id.refund_contact_phone_lin, "field 'refund_contact_phone_lin'");
    target.refund_contact_phone_lin = finder.castView(view, R.id.refund_contact_phone_lin, "field 'refund_contact_phone_lin'");
    view = finder.findRequiredView(source, R.id.refund_contact_phone, "field 'refund_contact_phone'");
    target.refund_contact_phone = finder.castView(view, R.id.refund_contact_phone, "field 'refund_contact_phone'");
    view = finder.findRequiredView(source, R.id.refund_recipient_address, "field 'refund_recipient_address'");
    target.refund_recipient_address = finder.castView(view, R.id.refund_recipient_address, "field 'refund_recipient_address'");
    view = finder.findRequiredView(source, R.id.refund_recipient_address_lin, "field 'refund_recipient_address_lin'");
    target.refund_recipient_address_lin = finder.castView(view, R.id.refund_recipient_address_lin, "field 'refund_recipient_address_lin'");
    view = finder.findRequiredView(source, R.id.refund_recipient_recipients_lin, "field 'refund_recipient_recipients_lin'");
    target.refund_recipient_recipients_lin = finder.castView(view, R.id.refund_recipient_recipients_lin, "field 'refund_recipient_recipients_lin'");
    view = finder.findRequiredView(source, R.id.refund_recipient_recipients, "field 'refund_recipient_recipients'");
    target.refund_recipient_recipients = finder.castView(view, R.id.refund_recipient_recipients, "field 'refund_recipient_recipients'");
    view = finder.findRequiredView(source, R.id.refund_shipping_name_lin, "field 'refund_shipping_name_lin'");
    target.refund_shipping_name_lin = finder.castView(view, R.id.refund_shipping_name_lin, "field 'refund_shipping_name_lin'");
    view = finder.findRequiredView(source, R.id.recipient_shipping_name, "field 'recipient_shipping_name'");
    target.recipient_shipping_name = finder.castView(view, R.id.recipient_shipping_name, "field 'recipient_shipping_name'");
    view = finder.findRequiredView(source, R.id.refund_shipping_sn, "field 'refund_shipping_sn'");
    target.refund_shipping_sn = finder.castView(view, R.id.refund_shipping_sn, "field 'refund_shipping_sn'");
    view = finder.findRequiredView(source, R.id.refund_shipping_sn_lin, "field 'refund_shipping_sn_lin'");
    target.refund_shipping_sn_lin = finder.castView(view, R.id.refund_shipping_sn_lin, "field 'refund_shipping_sn_lin'");
    view = finder.findRequiredView(source, R.id.refund_goods_phone_Lin, "field 'refund_goods_phone_Lin'");
    target.refund_goods_phone_Lin = finder.castView(view, R.id.refund_goods_phone_Lin, "field 'refund_goods_phone_Lin'");
    view = finder.findRequiredView(source, R.id.order_shop, "field 'order_shop'");
    target.order_shop = finder.castView(view, R.id.order_shop, "field 'order_shop'");
    view = finder.findRequiredView(source, R.id.order_mygrt_lin, "field 'order_mygrt_lin'");
    target.order_mygrt_lin = finder.castView(view, R.id.order_mygrt_lin, "field 'order_mygrt_lin'");
    // The id and the field name differ here: the id is order_mygrtxt, while the field and its
    // error description use balance_mygrtxt.
    view = finder.findRequiredView(source, R.id.order_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_mygrtxt = finder.castView(view, R.id.order_mygrtxt, "field 'balance_mygrtxt'");
    // Same split for the arrow image: the id is order_img and the field is balance_img.
    view = finder.findRequiredView(source, R.id.order_img, "field 'balance_img'");
    target.balance_img = finder.castView(view, R.id.order_img, "field 'balance_img'");
    view = finder.findRequiredView(source, R.id.order_buy_again2, "field 'order_buy_again2'");
    target.order_buy_again2 = finder.castView(view, R.id.order_buy_again2, "field 'order_buy_again2'");
    view = finder.findRequiredView(source, R.id.order_refund_modify, "field 'order_refund_modify'");
    target.order_refund_modify = finder.castView(view, R.id.order_refund_modify, "field 'order_refund_modify'");
    // Any new field needs a lookup here and a matching null in releaseViews; otherwise unbind
    // leaves that field holding its view.
    view = finder.findRequiredView(source, R.id.order_refund_Return_new, "field 'order_refund_Return_new'");
    target.order_refund_Return_new = finder.castView(view, R.id.order_refund_Return_new, "field 'order_refund_Return_new'");
    // The unbinder already holds the target, so unbind can later clear these same fields.
    return viewBinder;
  }

  /**
   * Hook for a subclass of this binder to return its own unbinder, for example one that releases
   * extra fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind. releaseViews is protected so a subclass can clear more
   * fields.
   */
  protected static class ViewBinderUnbinder<T extends OrderRefundDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the order cannot change: fields are nulled through the target first, and
     * only then is the reference to the target dropped.
     */
    @Override
    public final void unbind() {
      // A second call throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference lets the activity be collected even if the unbinder object lives
      // longer.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, including balance_mygrtxt and
     * balance_img. Fields the activity looks up itself, such as backButton and titleView, are not
     * touched.
     */
    protected void releaseViews(T target) {
      target.refund_detail_topview = null;
      target.tv_log_status = null;
      target.tv_log_time = null;
      target.tv_log_text = null;
      target.order_refund_goods_list = null;
      target.order_refund_goods_all = null;
      target.refund_goods_amount = null;
      target.refund_goods_freigh = null;
      target.refund_goods_total = null;
      target.refund_goods_reason = null;
      target.refund_goods_description = null;
      target.rlv_refund_img = null;
      target.order_refund_consultation = null;
      target.order_refund_again = null;
      target.order_refund_Return = null;
      target.order_refund_reapply = null;
      target.order_refund_details = null;
      target.refund_revoke = null;
      target.order_payitem = null;
      target.buttom_item = null;
      target.order_status_lin = null;
      target.refund_goods_integral = null;
      target.refund_goods_invoice = null;
      target.refund_goods_freigh_lin = null;
      target.refund_goods_integral_lin = null;
      target.refund_goods_invoice_lin = null;
      target.refund_goods_reach = null;
      target.refund_goods_name = null;
      target.refund_goods_phone = null;
      target.refund_goods_addss = null;
      target.pickup_information = null;
      target.imgview_lin = null;
      target.refund_goods_time = null;
      target.refund_goods_time_lin = null;
      target.refund_goods_name_lin = null;
      target.refund_goods_addss_lin = null;
      target.refund_goods_nameXi = null;
      target.refund_goods_nameXi_lin = null;
      target.refund_pickup_address = null;
      target.refund_pickup_address_lin = null;
      target.refund_contact_phone_lin = null;
      target.refund_contact_phone = null;
      target.refund_recipient_address = null;
      target.refund_recipient_address_lin = null;
      target.refund_recipient_recipients_lin = null;
      target.refund_recipient_recipients = null;
      target.refund_shipping_name_lin = null;
      target.recipient_shipping_name = null;
      target.refund_shipping_sn = null;
      target.refund_shipping_sn_lin = null;
      target.refund_goods_phone_Lin = null;
      target.order_shop = null;
      target.order_mygrt_lin = null;
      target.balance_mygrtxt = null;
      target.balance_img = null;
      target.order_buy_again2 = null;
      target.order_refund_modify = null;
      target.order_refund_Return_new = null;
    }
  }
}
