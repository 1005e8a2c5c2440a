/*
 * Copies the views of an inflated layout into the view fields of a BalancePickupFragment, and can
 * null those fields again later. bind looks up each id in source through the Finder, casts the
 * view to the field's declared type and stores it on the target, then returns an unbinder that
 * holds the same target. Calling unbind on that unbinder clears every field that bind set and
 * drops the unbinder's reference to the target, so unbinding works once and a second call throws.
 * bind and clearFields list the same fields in the same order, so a new bound field must be added
 * to both.
 */
package com.telnotix.module.shopping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * The bound T extends BalancePickupFragment, so the same binder also serves a subclass. The Finder
 * handed to bind decides how views are searched inside source, whether that is a View, an Activity
 * or a Dialog, so this class never touches source directly.
 */
public class BalancePickupFragment$$ViewBinder<T extends com.telnotix.module.shopping.BalancePickupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, through the overridable createUnbinder, so that a
    // subclass binder can supply an unbinder whose clearFields also nulls its own extra fields.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // One scratch View is reused for every lookup. It only carries the result of findRequiredView
    // into the matching castView call and is never stored on its own.
    View view;
    // findRequiredView throws, with a message built from the quoted field description, when the id
    // is missing from source. Binding then stops at that point: fields after it stay unset and no
    // unbinder is returned.
    view = finder.findRequiredView(source, R.id.tv_pickup_shop, "field 'tvPickupShop'");
    // castView casts to the type of the target field, which is TextView here. A view of another
    // class under this id makes the call fail with an exception that names the same description,
    // instead of a bare ClassCastException later on.
    target.tvPickupShop = finder.castView(view, R.id.tv_pickup_shop, "field 'tvPickupShop'");
    view = finder.findRequiredView(source, R.id.tv_pickup_shop_phone, "field 'tvPickupShopPhone'");
    target.tvPickupShopPhone = finder.castView(view, R.id.tv_pickup_shop_phone, "field 'tvPickupShopPhone'");
    view = finder.findRequiredView(source, R.id.tv_pickup_shop_address, "field 'tvPickupShopAddress'");
    target.tvPickupShopAddress = finder.castView(view, R.id.tv_pickup_shop_address, "field 'tvPickupShopAddress'");
    // The shop guide icon is bound like any other view. The fragment attaches its click listener
    // only after bind returns, because before that the field is still null.
    view = finder.findRequiredView(source, R.id.iv_balance_shop_guide, "field 'ivBalanceShopGuide'");
    target.ivBalanceShopGuide = finder.castView(view, R.id.iv_balance_shop_guide, "field 'ivBalanceShopGuide'");
    // The single-goods row is bound here, and the three-thumbnail rows that follow it are bound
    // the same way. The fragment later fills or hides each of them depending on how many goods the
    // check reply holds.
    view = finder.findRequiredView(source, R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'");
    target.ivBalanceGoodsSingle = finder.castView(view, R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'");
    target.tvBalanceGoodsSingleName = finder.castView(view, R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'");
    target.tvBalanceGoodsSingleSpec = finder.castView(view, R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'");
    target.tvBalanceGoodsSingleFee = finder.castView(view, R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'");
    target.tvBalanceGoodsSingleNum = finder.castView(view, R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'");
    view = finder.findRequiredView(source, R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'");
    target.llBalanceGoodsSingleItem = finder.castView(view, R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'");
    view = finder.findRequiredView(source, R.id.iv_balance_goods1, "field 'ivBalanceGoods1'");
    target.ivBalanceGoods1 = finder.castView(view, R.id.iv_balance_goods1, "field 'ivBalanceGoods1'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'");
    target.tvBalanceGoodsNum1 = finder.castView(view, R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'");
    view = finder.findRequiredView(source, R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'");
    target.flBalanceGoodsNum1 = finder.castView(view, R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'");
    view = finder.findRequiredView(source, R.id.iv_balance_goods2, "field 'ivBalanceGoods2'");
    target.ivBalanceGoods2 = finder.castView(view, R.id.iv_balance_goods2, "field 'ivBalanceGoods2'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'");
    target.tvBalanceGoodsNum2 = finder.castView(view, R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'");
    view = finder.findRequiredView(source, R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'");
    target.flBalanceGoodsNum2 = finder.castView(view, R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'");
    view = finder.findRequiredView(source, R.id.iv_balance_goods3, "field 'ivBalanceGoods3'");
    target.ivBalanceGoods3 = finder.castView(view, R.id.iv_balance_goods3, "field 'ivBalanceGoods3'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'");
    target.tvBalanceGoodsNum3 = finder.castView(view, R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'");
    view = finder.findRequiredView(source, R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'");
    target.flBalanceGoodsNum3 = finder.castView(view, R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'");
    view = finder.findRequiredView(source, R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'");
    target.tvBalanceGoodsAllNum = finder.castView(view, R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'");
    view = finder.findRequiredView(source, R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'");
    target.llBalanceGoodsRight = finder.castView(view, R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'");
    view = finder.findRequiredView(source, R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'");
    target.llBalanceGoodsMultiple = finder.castView(view, R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'");
    view = finder.findRequiredView(source, R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'");
    target.llBalanceGoodsArea = finder.castView(view, R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'");
    // The layout element under et_remark is stored as a TextView, because that is how the fragment
    // declares the field. Any view under this id that is a TextView or a subclass of it passes the
    // cast.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.balance_remark, "field 'balanceRemark'");
    target.balanceRemark = finder.castView(view, R.id.balance_remark, "field 'balanceRemark'");
    view = finder.findRequiredView(source, R.id.balance_pay_type, "field 'balancePayType'");
    target.balancePayType = finder.castView(view, R.id.balance_pay_type, "field 'balancePayType'");
    view = finder.findRequiredView(source, R.id.balance_date_type, "field 'balanceDateType'");
    target.balanceDateType = finder.castView(view, R.id.balance_date_type, "field 'balanceDateType'");
    view = finder.findRequiredView(source, R.id.balance_date_type_lin, "field 'balanceDateTypeLin'");
    target.balanceDateTypeLin = finder.castView(view, R.id.balance_date_type_lin, "field 'balanceDateTypeLin'");
    view = finder.findRequiredView(source, R.id.balance_pay, "field 'balancePay'");
    target.balancePay = finder.castView(view, R.id.balance_pay, "field 'balancePay'");
    view = finder.findRequiredView(source, R.id.balance_dis, "field 'balanceDis'");
    target.balanceDis = finder.castView(view, R.id.balance_dis, "field 'balanceDis'");
    view = finder.findRequiredView(source, R.id.balance_date, "field 'balanceDate'");
    target.balanceDate = finder.castView(view, R.id.balance_date, "field 'balanceDate'");
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.balance_invoice_message, "field 'balanceInvoiceMessage'");
    target.balanceInvoiceMessage = finder.castView(view, R.id.balance_invoice_message, "field 'balanceInvoiceMessage'");
    view = finder.findRequiredView(source, R.id.iv_invoice, "field 'ivInvoice'");
    target.ivInvoice = finder.castView(view, R.id.iv_invoice, "field 'ivInvoice'");
    view = finder.findRequiredView(source, R.id.balance_invoice, "field 'balanceInvoice'");
    target.balanceInvoice = finder.castView(view, R.id.balance_invoice, "field 'balanceInvoice'");
    view = finder.findRequiredView(source, R.id.balance_goods_num, "field 'balanceGoodsNum'");
    target.balanceGoodsNum = finder.castView(view, R.id.balance_goods_num, "field 'balanceGoodsNum'");
    view = finder.findRequiredView(source, R.id.balance_goods, "field 'balanceGoods'");
    target.balanceGoods = finder.castView(view, R.id.balance_goods, "field 'balanceGoods'");
    view = finder.findRequiredView(source, R.id.tv_redPaper, "field 'tvRedPaper'");
    target.tvRedPaper = finder.castView(view, R.id.tv_redPaper, "field 'tvRedPaper'");
    view = finder.findRequiredView(source, R.id.tv_redpager_status, "field 'tvRedpagerStatus'");
    target.tvRedpagerStatus = finder.castView(view, R.id.tv_redpager_status, "field 'tvRedpagerStatus'");
    view = finder.findRequiredView(source, R.id.balance_redPaper_name, "field 'balanceRedPaperName'");
    target.balanceRedPaperName = finder.castView(view, R.id.balance_redPaper_name, "field 'balanceRedPaperName'");
    view = finder.findRequiredView(source, R.id.iv_redpager, "field 'ivRedpager'");
    target.ivRedpager = finder.castView(view, R.id.iv_redpager, "field 'ivRedpager'");
    view = finder.findRequiredView(source, R.id.balance_redPaper, "field 'balanceRedPaper'");
    target.balanceRedPaper = finder.castView(view, R.id.balance_redPaper, "field 'balanceRedPaper'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_status, "field 'tvIntegralStatus'");
    target.tvIntegralStatus = finder.castView(view, R.id.tv_integral_status, "field 'tvIntegralStatus'");
    view = finder.findRequiredView(source, R.id.balance_integral_num, "field 'balanceIntegralNum'");
    target.balanceIntegralNum = finder.castView(view, R.id.balance_integral_num, "field 'balanceIntegralNum'");
    view = finder.findRequiredView(source, R.id.iv_integral, "field 'ivIntegral'");
    target.ivIntegral = finder.castView(view, R.id.iv_integral, "field 'ivIntegral'");
    view = finder.findRequiredView(source, R.id.balance_integral, "field 'balanceIntegral'");
    target.balanceIntegral = finder.castView(view, R.id.balance_integral, "field 'balanceIntegral'");
    // Every view id in this binder is required; none are optional. A layout variant without
    // balance_moreitem_body fails here, even though the fragment never reads that field after
    // binding.
    view = finder.findRequiredView(source, R.id.balance_moreitem_body, "field 'balanceMoreitemBody'");
    target.balanceMoreitemBody = finder.castView(view, R.id.balance_moreitem_body, "field 'balanceMoreitemBody'");
    view = finder.findRequiredView(source, R.id.tv_cast, "field 'tvCast'");
    target.tvCast = finder.castView(view, R.id.tv_cast, "field 'tvCast'");
    view = finder.findRequiredView(source, R.id.balance_cast_text, "field 'balanceCastText'");
    target.balanceCastText = finder.castView(view, R.id.balance_cast_text, "field 'balanceCastText'");
    view = finder.findRequiredView(source, R.id.balance_goodcast, "field 'balanceGoodcast'");
    target.balanceGoodcast = finder.castView(view, R.id.balance_goodcast, "field 'balanceGoodcast'");
    view = finder.findRequiredView(source, R.id.balance_goback_text, "field 'balanceGobackText'");
    target.balanceGobackText = finder.castView(view, R.id.balance_goback_text, "field 'balanceGobackText'");
    view = finder.findRequiredView(source, R.id.balance_goback, "field 'balanceGoback'");
    target.balanceGoback = finder.castView(view, R.id.balance_goback, "field 'balanceGoback'");
    view = finder.findRequiredView(source, R.id.balance_goback_ll, "field 'balanceGobackLl'");
    target.balanceGobackLl = finder.castView(view, R.id.balance_goback_ll, "field 'balanceGobackLl'");
    view = finder.findRequiredView(source, R.id.balance_fees, "field 'balanceFees'");
    target.balanceFees = finder.castView(view, R.id.balance_fees, "field 'balanceFees'");
    view = finder.findRequiredView(source, R.id.ll_shipping_fee, "field 'llShippingFee'");
    target.llShippingFee = finder.castView(view, R.id.ll_shipping_fee, "field 'llShippingFee'");
    view = finder.findRequiredView(source, R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'");
    target.balanceRedpagerUseText = finder.castView(view, R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'");
    view = finder.findRequiredView(source, R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'");
    target.balanceRedpagerUseLl = finder.castView(view, R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'");
    view = finder.findRequiredView(source, R.id.balance_integral_use_text, "field 'balanceIntegralUseText'");
    target.balanceIntegralUseText = finder.castView(view, R.id.balance_integral_use_text, "field 'balanceIntegralUseText'");
    view = finder.findRequiredView(source, R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'");
    target.balanceIntegralUseLl = finder.castView(view, R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'");
    view = finder.findRequiredView(source, R.id.tv_invoice_fee, "field 'tvInvoiceFee'");
    target.tvInvoiceFee = finder.castView(view, R.id.tv_invoice_fee, "field 'tvInvoiceFee'");
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
    target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
    view = finder.findRequiredView(source, R.id.tv_balance_seller, "field 'tvBalanceSeller'");
    target.tvBalanceSeller = finder.castView(view, R.id.tv_balance_seller, "field 'tvBalanceSeller'");
    view = finder.findRequiredView(source, R.id.balance_total, "field 'balanceTotal'");
    target.balanceTotal = finder.castView(view, R.id.balance_total, "field 'balanceTotal'");
    // balanceSubmit is a LinearLayout, not a Button. Its enabled state is what the fragment
    // toggles to keep a second submit from going out while the first is still pending.
    view = finder.findRequiredView(source, R.id.balance_submit, "field 'balanceSubmit'");
    target.balanceSubmit = finder.castView(view, R.id.balance_submit, "field 'balanceSubmit'");
    view = finder.findRequiredView(source, R.id.goods_shop, "field 'goods_shop'");
    target.goods_shop = finder.castView(view, R.id.goods_shop, "field 'goods_shop'");
    view = finder.findRequiredView(source, R.id.goods_totalcost, "field 'goods_totalcost'");
    target.goods_totalcost = finder.castView(view, R.id.goods_totalcost, "field 'goods_totalcost'");
    // Both goods grids are bound as MyGridView. The fragment gives each one its own adapter right
    // after bind, so these two fields must be non-null before that step runs.
    view = finder.findRequiredView(source, R.id.balance_mygrid, "field 'balance_mygrid'");
    target.balance_mygrid = finder.castView(view, R.id.balance_mygrid, "field 'balance_mygrid'");
    view = finder.findRequiredView(source, R.id.balance_mygrid_all, "field 'balance_mygrid_all'");
    target.balance_mygrid_all = finder.castView(view, R.id.balance_mygrid_all, "field 'balance_mygrid_all'");
    view = finder.findRequiredView(source, R.id.tv_balance_addres, "field 'tv_balance_addres'");
    target.tv_balance_addres = finder.castView(view, R.id.tv_balance_addres, "field 'tv_balance_addres'");
    view = finder.findRequiredView(source, R.id.balance_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_mygrtxt = finder.castView(view, R.id.balance_mygrtxt, "field 'balance_mygrtxt'");
    view = finder.findRequiredView(source, R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'");
    target.balance_mygrt_lin = finder.castView(view, R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'");
    view = finder.findRequiredView(source, R.id.balance_img, "field 'balance_img'");
    target.balance_img = finder.castView(view, R.id.balance_img, "field 'balance_img'");
    view = finder.findRequiredView(source, R.id.balance_balance_fees, "field 'balance_balance_fees'");
    target.balance_balance_fees = finder.castView(view, R.id.balance_balance_fees, "field 'balance_balance_fees'");
    view = finder.findRequiredView(source, R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'");
    target.balance_balance_fees_text = finder.castView(view, R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'");
    // The returned unbinder is the caller's only handle for later clearing these fields. If it is
    // dropped, the views stay referenced for as long as the target object lives.
    return unbinder;
  }

  /**
   * Returns a fresh unbinder for each bind, so two bindings of the same target get separate
   * unbinders, and each of them can be unbound once.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the target between bind and unbind. The target field also serves as the unbound flag:
   * non-null means the fields are still set, and null means they have already been cleared.
   */
  protected static class ViewBinderUnbinder<T extends com.telnotix.module.shopping.BalancePickupFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null after that. Nothing in this
     * class ever sets it back, so a used unbinder stays spent.
     */
    private T target;

    /**
     * Only createUnbinder and subclasses can construct this, so the target is always the same
     * object that bind is about to fill.
     */
    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so that subclasses change only clearFields. The null check and the release of
     * the target always run in this fixed order.
     */
    @Override
    public final void unbind() {
      // Reads the field once into a local, so that the check, the clearing and the release all use
      // the same reference.
      T target = this.target;
      // A second unbind finds target already null and throws, instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the views before dropping the reference, because clearFields needs the target to
      // reach its fields.
      clearFields(target);

      // Releasing the target lets the fragment be collected even while this unbinder is still
      // held, and it marks the bindings as cleared.
      this.target = null;
    }

    /**
     * Nulls the same fields that bind assigned, so that the fragment does not keep views alive
     * after its layout is gone. A subclass override should call this version as well, or the
     * fields listed here stay set.
     */
    protected void clearFields(T target) {
      // The order matches the assignments in bind. That makes a field missing from either list
      // easy to spot when the two are compared.
      target.tvPickupShop = null;
      target.tvPickupShopPhone = null;
      target.tvPickupShopAddress = null;
      target.ivBalanceShopGuide = null;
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
      target.etRemark = null;
      target.balanceRemark = null;
      target.balancePayType = null;
      target.balanceDateType = null;
      target.balanceDateTypeLin = null;
      target.balancePay = null;
      target.balanceDis = null;
      target.balanceDate = null;
      target.tvInvoice = null;
      target.balanceInvoiceMessage = null;
      target.ivInvoice = null;
      target.balanceInvoice = null;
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
