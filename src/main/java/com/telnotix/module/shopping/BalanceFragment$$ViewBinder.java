/*
 * Binds the views of a BalanceFragment layout to its fields and clears them again. bind looks up
 * each view id in source through the Finder, casts it to the field's declared type and assigns it
 * on target, then returns an Unbinder that holds the same target. Calling unbind on that Unbinder
 * nulls the same fields, listed in the same order, and then drops the target. The two lists must
 * stay in step: a field added to only one of them is either never assigned or never released. bind
 * must run after the layout is inflated, because every lookup is a required one.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.MyGridView;
import com.meltarix.android.youcheng.R;

/**
 * Generic over T so a subclass of BalanceFragment can use the same binder; because it writes
 * target's fields directly from this package, those fields cannot be private in the fragment.
 */
public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ViewBinder<T> {
  /**
   * Looks up each view in source, casts it and stores it on target, then returns the Unbinder
   * created at the start. The description string passed with each lookup names the field, so a
   * layout that lacks one of these ids fails with that field named in the error, and a view whose
   * class does not match the field's type fails at the assignment.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that it already holds target; if a lookup throws, the method
    // exits without returning it and the fields assigned up to that point stay set.
    BalanceFragmentUnbinder<T> unbinder = createUnbinder(target);
    // These assignments are independent of one another, so their order does not change the result;
    // keeping the order equal to clearFields makes it easy to check that each bound field is also
    // cleared.
    target.tvAddressNameMobile = finder.castView(finder.findRequiredView(source, R.id.tv_address_name_mobile, "field 'tvAddressNameMobile'"), R.id.tv_address_name_mobile, "field 'tvAddressNameMobile'");
    target.tvCarAddress = finder.castView(finder.findRequiredView(source, R.id.tv_car_address, "field 'tvCarAddress'"), R.id.tv_car_address, "field 'tvCarAddress'");
    target.llCarSend = finder.castView(finder.findRequiredView(source, R.id.ll_car_send, "field 'llCarSend'"), R.id.ll_car_send, "field 'llCarSend'");
    target.flChangeAddress = finder.castView(finder.findRequiredView(source, R.id.fl_change_address, "field 'flChangeAddress'"), R.id.fl_change_address, "field 'flChangeAddress'");
    target.llLayoutAddress = finder.castView(finder.findRequiredView(source, R.id.ll_layout_address, "field 'llLayoutAddress'"), R.id.ll_layout_address, "field 'llLayoutAddress'");
    // balance_distance and the address views above it are bound unconditionally, even though the
    // fragment only fills them once the checkOrder reply carries an address.
    target.balanceDistance = finder.castView(finder.findRequiredView(source, R.id.balance_distance, "field 'balanceDistance'"), R.id.balance_distance, "field 'balanceDistance'");
    target.ivBalanceGoodsSingle = finder.castView(finder.findRequiredView(source, R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'"), R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'");
    target.tvBalanceGoodsSingleName = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'"), R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'");
    target.tvBalanceGoodsSingleSpec = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'"), R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'");
    target.tvBalanceGoodsSingleFee = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'"), R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'");
    target.tvBalanceGoodsSingleNum = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'"), R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'");
    target.llBalanceGoodsSingleItem = finder.castView(finder.findRequiredView(source, R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'"), R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'");
    // The three numbered groups of image, count text and count frame are bound whether or not the
    // order has that many goods; the fragment decides later which of them to show.
    target.ivBalanceGoods1 = finder.castView(finder.findRequiredView(source, R.id.iv_balance_goods1, "field 'ivBalanceGoods1'"), R.id.iv_balance_goods1, "field 'ivBalanceGoods1'");
    target.tvBalanceGoodsNum1 = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'"), R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'");
    target.flBalanceGoodsNum1 = finder.castView(finder.findRequiredView(source, R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'"), R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'");
    target.ivBalanceGoods2 = finder.castView(finder.findRequiredView(source, R.id.iv_balance_goods2, "field 'ivBalanceGoods2'"), R.id.iv_balance_goods2, "field 'ivBalanceGoods2'");
    target.tvBalanceGoodsNum2 = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'"), R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'");
    target.flBalanceGoodsNum2 = finder.castView(finder.findRequiredView(source, R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'"), R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'");
    target.ivBalanceGoods3 = finder.castView(finder.findRequiredView(source, R.id.iv_balance_goods3, "field 'ivBalanceGoods3'"), R.id.iv_balance_goods3, "field 'ivBalanceGoods3'");
    target.tvBalanceGoodsNum3 = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'"), R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'");
    target.flBalanceGoodsNum3 = finder.castView(finder.findRequiredView(source, R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'"), R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'");
    target.tvBalanceGoodsAllNum = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'"), R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'");
    target.llBalanceGoodsRight = finder.castView(finder.findRequiredView(source, R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'"), R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'");
    target.llBalanceGoodsMultiple = finder.castView(finder.findRequiredView(source, R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'"), R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'");
    target.llBalanceGoodsArea = finder.castView(finder.findRequiredView(source, R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'"), R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'");
    // The labels for the current payment, shipping and delivery-time choices; the delivery-time
    // label's text is what the fragment later sends with the order.
    target.balancePayType = finder.castView(finder.findRequiredView(source, R.id.balance_pay_type, "field 'balancePayType'"), R.id.balance_pay_type, "field 'balancePayType'");
    target.balanceDisType = finder.castView(finder.findRequiredView(source, R.id.balance_dis_type, "field 'balanceDisType'"), R.id.balance_dis_type, "field 'balanceDisType'");
    target.balanceDateType = finder.castView(finder.findRequiredView(source, R.id.balance_date_type, "field 'balanceDateType'"), R.id.balance_date_type, "field 'balanceDateType'");
    target.balanceDateTypeLin = finder.castView(finder.findRequiredView(source, R.id.balance_date_type_lin, "field 'balanceDateTypeLin'"), R.id.balance_date_type_lin, "field 'balanceDateTypeLin'");
    target.balancePay = finder.castView(finder.findRequiredView(source, R.id.balance_pay, "field 'balancePay'"), R.id.balance_pay, "field 'balancePay'");
    target.balanceDis = finder.castView(finder.findRequiredView(source, R.id.balance_dis, "field 'balanceDis'"), R.id.balance_dis, "field 'balanceDis'");
    target.tvInvoice = finder.castView(finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'"), R.id.tv_invoice, "field 'tvInvoice'");
    target.balanceInvoiceMessage = finder.castView(finder.findRequiredView(source, R.id.balance_invoice_message, "field 'balanceInvoiceMessage'"), R.id.balance_invoice_message, "field 'balanceInvoiceMessage'");
    target.ivInvoice = finder.castView(finder.findRequiredView(source, R.id.iv_invoice, "field 'ivInvoice'"), R.id.iv_invoice, "field 'ivInvoice'");
    target.balanceInvoice = finder.castView(finder.findRequiredView(source, R.id.balance_invoice, "field 'balanceInvoice'"), R.id.balance_invoice, "field 'balanceInvoice'");
    // The cast follows the field's declared type, so any TextView subclass placed under et_remark
    // binds here without change.
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.balanceRemark = finder.castView(finder.findRequiredView(source, R.id.balance_remark, "field 'balanceRemark'"), R.id.balance_remark, "field 'balanceRemark'");
    target.balanceGoodsNum = finder.castView(finder.findRequiredView(source, R.id.balance_goods_num, "field 'balanceGoodsNum'"), R.id.balance_goods_num, "field 'balanceGoodsNum'");
    target.balanceGoods = finder.castView(finder.findRequiredView(source, R.id.balance_goods, "field 'balanceGoods'"), R.id.balance_goods, "field 'balanceGoods'");
    // The red-packet group from tv_redPaper to balance_redPaper, and the points group after it,
    // are bound as plain views; the fragment enables or greys them according to the checkOrder
    // reply.
    target.tvRedPaper = finder.castView(finder.findRequiredView(source, R.id.tv_redPaper, "field 'tvRedPaper'"), R.id.tv_redPaper, "field 'tvRedPaper'");
    target.tvRedpagerStatus = finder.castView(finder.findRequiredView(source, R.id.tv_redpager_status, "field 'tvRedpagerStatus'"), R.id.tv_redpager_status, "field 'tvRedpagerStatus'");
    target.balanceRedPaperName = finder.castView(finder.findRequiredView(source, R.id.balance_redPaper_name, "field 'balanceRedPaperName'"), R.id.balance_redPaper_name, "field 'balanceRedPaperName'");
    target.ivRedpager = finder.castView(finder.findRequiredView(source, R.id.iv_redpager, "field 'ivRedpager'"), R.id.iv_redpager, "field 'ivRedpager'");
    target.balanceRedPaper = finder.castView(finder.findRequiredView(source, R.id.balance_redPaper, "field 'balanceRedPaper'"), R.id.balance_redPaper, "field 'balanceRedPaper'");
    target.tvIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegralStatus = finder.castView(finder.findRequiredView(source, R.id.tv_integral_status, "field 'tvIntegralStatus'"), R.id.tv_integral_status, "field 'tvIntegralStatus'");
    target.balanceIntegralNum = finder.castView(finder.findRequiredView(source, R.id.balance_integral_num, "field 'balanceIntegralNum'"), R.id.balance_integral_num, "field 'balanceIntegralNum'");
    target.ivIntegral = finder.castView(finder.findRequiredView(source, R.id.iv_integral, "field 'ivIntegral'"), R.id.iv_integral, "field 'ivIntegral'");
    target.balanceIntegral = finder.castView(finder.findRequiredView(source, R.id.balance_integral, "field 'balanceIntegral'"), R.id.balance_integral, "field 'balanceIntegral'");
    // The fee and deduction rows from here to invoice_layout are the ones the fragment shows or
    // hides as amounts change; each needs an id in the layout even when it starts hidden.
    target.balanceMoreitemBody = finder.castView(finder.findRequiredView(source, R.id.balance_moreitem_body, "field 'balanceMoreitemBody'"), R.id.balance_moreitem_body, "field 'balanceMoreitemBody'");
    target.tvCast = finder.castView(finder.findRequiredView(source, R.id.tv_cast, "field 'tvCast'"), R.id.tv_cast, "field 'tvCast'");
    target.balanceCastText = finder.castView(finder.findRequiredView(source, R.id.balance_cast_text, "field 'balanceCastText'"), R.id.balance_cast_text, "field 'balanceCastText'");
    target.balanceGoodcast = finder.castView(finder.findRequiredView(source, R.id.balance_goodcast, "field 'balanceGoodcast'"), R.id.balance_goodcast, "field 'balanceGoodcast'");
    target.balanceGobackText = finder.castView(finder.findRequiredView(source, R.id.balance_goback_text, "field 'balanceGobackText'"), R.id.balance_goback_text, "field 'balanceGobackText'");
    target.balanceGoback = finder.castView(finder.findRequiredView(source, R.id.balance_goback, "field 'balanceGoback'"), R.id.balance_goback, "field 'balanceGoback'");
    target.balanceGobackLl = finder.castView(finder.findRequiredView(source, R.id.balance_goback_ll, "field 'balanceGobackLl'"), R.id.balance_goback_ll, "field 'balanceGobackLl'");
    target.balanceFees = finder.castView(finder.findRequiredView(source, R.id.balance_fees, "field 'balanceFees'"), R.id.balance_fees, "field 'balanceFees'");
    target.llShippingFee = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_fee, "field 'llShippingFee'"), R.id.ll_shipping_fee, "field 'llShippingFee'");
    target.balanceRedpagerUseText = finder.castView(finder.findRequiredView(source, R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'"), R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'");
    target.balanceRedpagerUseLl = finder.castView(finder.findRequiredView(source, R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'"), R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'");
    target.balanceIntegralUseText = finder.castView(finder.findRequiredView(source, R.id.balance_integral_use_text, "field 'balanceIntegralUseText'"), R.id.balance_integral_use_text, "field 'balanceIntegralUseText'");
    target.balanceIntegralUseLl = finder.castView(finder.findRequiredView(source, R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'"), R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'");
    target.tvInvoiceFee = finder.castView(finder.findRequiredView(source, R.id.tv_invoice_fee, "field 'tvInvoiceFee'"), R.id.tv_invoice_fee, "field 'tvInvoiceFee'");
    target.invoiceLayout = finder.castView(finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'"), R.id.invoice_layout, "field 'invoiceLayout'");
    target.tvBalanceSeller = finder.castView(finder.findRequiredView(source, R.id.tv_balance_seller, "field 'tvBalanceSeller'"), R.id.tv_balance_seller, "field 'tvBalanceSeller'");
    // balance_total shows the amount due, and balance_submit is the row the fragment disables
    // while an order submission is in flight.
    target.balanceTotal = finder.castView(finder.findRequiredView(source, R.id.balance_total, "field 'balanceTotal'"), R.id.balance_total, "field 'balanceTotal'");
    target.balanceSubmit = finder.castView(finder.findRequiredView(source, R.id.balance_submit, "field 'balanceSubmit'"), R.id.balance_submit, "field 'balanceSubmit'");
    // The snake_case fields from goods_shop onward are bound exactly like the camelCase ones
    // above.
    target.goods_shop = finder.castView(finder.findRequiredView(source, R.id.goods_shop, "field 'goods_shop'"), R.id.goods_shop, "field 'goods_shop'");
    target.goods_totalcost = finder.castView(finder.findRequiredView(source, R.id.goods_totalcost, "field 'goods_totalcost'"), R.id.goods_totalcost, "field 'goods_totalcost'");
    // Both grids are cast to MyGridView, the type the fragment declares, so the layout must use
    // that class for both ids.
    target.balance_mygrid = finder.castView(finder.findRequiredView(source, R.id.balance_mygrid, "field 'balance_mygrid'"), R.id.balance_mygrid, "field 'balance_mygrid'");
    target.balance_mygrid_all = finder.castView(finder.findRequiredView(source, R.id.balance_mygrid_all, "field 'balance_mygrid_all'"), R.id.balance_mygrid_all, "field 'balance_mygrid_all'");
    target.tv_balance_addres = finder.castView(finder.findRequiredView(source, R.id.tv_balance_addres, "field 'tv_balance_addres'"), R.id.tv_balance_addres, "field 'tv_balance_addres'");
    target.balance_mygrtxt = finder.castView(finder.findRequiredView(source, R.id.balance_mygrtxt, "field 'balance_mygrtxt'"), R.id.balance_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_mygrt_lin = finder.castView(finder.findRequiredView(source, R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'"), R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'");
    target.balance_img = finder.castView(finder.findRequiredView(source, R.id.balance_img, "field 'balance_img'"), R.id.balance_img, "field 'balance_img'");
    // balance_balance_fees_text is the label updateTotal writes the payment fee into; if it were
    // missing from the layout, bind would throw before the fragment registers any click listener,
    // since the fragment calls ButterKnife.bind before bindListeners.
    target.balance_balance_fees = finder.castView(finder.findRequiredView(source, R.id.balance_balance_fees, "field 'balance_balance_fees'"), R.id.balance_balance_fees, "field 'balance_balance_fees'");
    target.balance_balance_fees_text = finder.castView(finder.findRequiredView(source, R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'"), R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'");
    // Only this returned object can later release the fields that were just assigned.
    return unbinder;
  }

  /**
   * Protected so that a binder for a BalanceFragment subclass can return an Unbinder that also
   * clears that subclass's extra fields.
   */
  protected BalanceFragmentUnbinder<T> createUnbinder(T target) {
    return new BalanceFragmentUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the bound fragment until unbind runs, then drops it so that the same
   * Unbinder cannot clear fields twice.
   */
  protected static class BalanceFragmentUnbinder<T extends BalanceFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings have already been
     * cleared.
     */
    private T target;

    protected BalanceFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so every subclass keeps the double-unbind check; a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared through the reference that is still held before that reference is
      // dropped; swapping these two lines would pass null to clearFields.
      clearFields(target);
      target = null;
    }

    /**
     * Nulls every view field that bind assigned, in the same order, so the fragment no longer
     * holds views of a discarded layout; any fragment code that touches these fields afterwards
     * will find them null.
     */
    protected void clearFields(T target) {
      target.tvAddressNameMobile = null;
      target.tvCarAddress = null;
      target.llCarSend = null;
      target.flChangeAddress = null;
      target.llLayoutAddress = null;
      target.balanceDistance = null;
      target.ivBalanceGoodsSingle = null;
      target.tvBalanceGoodsSingleName = null;
      target.tvBalanceGoodsSingleSpec = null;
      target.tvBalanceGoodsSingleFee = null;
      target.tvBalanceGoodsSingleNum = null;
      target.llBalanceGoodsSingleItem = null;
      target.ivBalanceGoods1 = null;
      target.tvBalanceGoodsNum1 = null;
      target.flBalanceGoodsNum1 = null;
      target.ivBalanceGoods2 = null;
      target.tvBalanceGoodsNum2 = null;
      target.flBalanceGoodsNum2 = null;
      target.ivBalanceGoods3 = null;
      target.tvBalanceGoodsNum3 = null;
      target.flBalanceGoodsNum3 = null;
      target.tvBalanceGoodsAllNum = null;
      target.llBalanceGoodsRight = null;
      target.llBalanceGoodsMultiple = null;
      target.llBalanceGoodsArea = null;
      target.balancePayType = null;
      target.balanceDisType = null;
      target.balanceDateType = null;
      target.balanceDateTypeLin = null;
      target.balancePay = null;
      target.balanceDis = null;
      target.tvInvoice = null;
      target.balanceInvoiceMessage = null;
      target.ivInvoice = null;
      target.balanceInvoice = null;
      target.etRemark = null;
      target.balanceRemark = null;
      target.balanceGoodsNum = null;
      target.balanceGoods = null;
      target.tvRedPaper = null;
      target.tvRedpagerStatus = null;
      target.balanceRedPaperName = null;
      target.ivRedpager = null;
      target.balanceRedPaper = null;
      target.tvIntegral = null;
      target.tvIntegralStatus = null;
      target.balanceIntegralNum = null;
      target.ivIntegral = null;
      target.balanceIntegral = null;
      target.balanceMoreitemBody = null;
      target.tvCast = null;
      target.balanceCastText = null;
      target.balanceGoodcast = null;
      target.balanceGobackText = null;
      target.balanceGoback = null;
      target.balanceGobackLl = null;
      target.balanceFees = null;
      target.llShippingFee = null;
      target.balanceRedpagerUseText = null;
      target.balanceRedpagerUseLl = null;
      target.balanceIntegralUseText = null;
      target.balanceIntegralUseLl = null;
      target.tvInvoiceFee = null;
      target.invoiceLayout = null;
      target.tvBalanceSeller = null;
      target.balanceTotal = null;
      target.balanceSubmit = null;
      target.goods_shop = null;
      target.goods_totalcost = null;
      target.balance_mygrid = null;
      target.balance_mygrid_all = null;
      target.tv_balance_addres = null;
      target.balance_mygrtxt = null;
      target.balance_mygrt_lin = null;
      target.balance_img = null;
      target.balance_balance_fees = null;
      target.balance_balance_fees_text = null;
    }
  }
}
