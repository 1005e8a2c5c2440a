/*
 * Wires each view field of a ScanBalanceActivity to its layout view by resource id, and later
 * clears those fields again. bind looks up every view in the given source, casts it to the field's
 * declared type and stores it on the target. It then returns an ActivityUnbinder that holds that
 * target. Calling unbind on the returned object nulls the same fields, so the activity must not
 * read its views after that. bind and clearViews list the same fields, so a field added to or
 * removed from one must be changed in the other too.
 */
package com.telnotix.module.scanshopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * The type parameter is bounded by ScanBalanceActivity so the binder can assign the activity's
 * package-visible view fields directly. The same binder also serves any subclass of the activity.
 */
public class ScanBalanceActivity$$ViewBinder<T extends ScanBalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is handed back only after every lookup has
    // succeeded. If one lookup throws, bind exits and the caller never receives this unbinder.
    ScanBalanceActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Every assignment follows one pattern. findRequiredView throws with a message naming the
    // field when the id is absent from the source. castView then casts to the field's type and
    // reports the same description on a type mismatch. A layout that lacks any one of these ids
    // therefore makes the whole bind fail.
    target.topviewBalance = finder.castView(finder.findRequiredView(source, R.id.topview_balance, "field 'topviewBalance'"), R.id.topview_balance, "field 'topviewBalance'");
    target.tvBalanceSellerTop = finder.castView(finder.findRequiredView(source, R.id.tv_balance_seller_top, "field 'tvBalanceSellerTop'"), R.id.tv_balance_seller_top, "field 'tvBalanceSellerTop'");
    target.ivBalanceGoodsSingle = finder.castView(finder.findRequiredView(source, R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'"), R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'");
    target.tvBalanceGoodsSingleName = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'"), R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'");
    target.tvBalanceGoodsSingleSpec = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'"), R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'");
    target.tvBalanceGoodsSingleFee = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'"), R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'");
    target.tvBalanceGoodsSingleNum = finder.castView(finder.findRequiredView(source, R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'"), R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'");
    target.llBalanceGoodsSingleItem = finder.castView(finder.findRequiredView(source, R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'"), R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'");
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
    target.balancePayType = finder.castView(finder.findRequiredView(source, R.id.balance_pay_type, "field 'balancePayType'"), R.id.balance_pay_type, "field 'balancePayType'");
    // The id and the description string repeat the field name exactly as written, so renaming the
    // field, the id or the layout entry means changing this line to match.
    target.imageView4 = finder.castView(finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'"), R.id.imageView4, "field 'imageView4'");
    target.balancePay = finder.castView(finder.findRequiredView(source, R.id.balance_pay, "field 'balancePay'"), R.id.balance_pay, "field 'balancePay'");
    target.balanceDate = finder.castView(finder.findRequiredView(source, R.id.balance_date, "field 'balanceDate'"), R.id.balance_date, "field 'balanceDate'");
    target.balanceGoodsNum = finder.castView(finder.findRequiredView(source, R.id.balance_goods_num, "field 'balanceGoodsNum'"), R.id.balance_goods_num, "field 'balanceGoodsNum'");
    target.balanceGoods = finder.castView(finder.findRequiredView(source, R.id.balance_goods, "field 'balanceGoods'"), R.id.balance_goods, "field 'balanceGoods'");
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
    target.balanceMoreitemBody = finder.castView(finder.findRequiredView(source, R.id.balance_moreitem_body, "field 'balanceMoreitemBody'"), R.id.balance_moreitem_body, "field 'balanceMoreitemBody'");
    target.tvCast = finder.castView(finder.findRequiredView(source, R.id.tv_cast, "field 'tvCast'"), R.id.tv_cast, "field 'tvCast'");
    target.balanceCastText = finder.castView(finder.findRequiredView(source, R.id.balance_cast_text, "field 'balanceCastText'"), R.id.balance_cast_text, "field 'balanceCastText'");
    target.balanceGoodcast = finder.castView(finder.findRequiredView(source, R.id.balance_goodcast, "field 'balanceGoodcast'"), R.id.balance_goodcast, "field 'balanceGoodcast'");
    target.balanceGobackText = finder.castView(finder.findRequiredView(source, R.id.balance_goback_text, "field 'balanceGobackText'"), R.id.balance_goback_text, "field 'balanceGobackText'");
    target.balanceGoback = finder.castView(finder.findRequiredView(source, R.id.balance_goback, "field 'balanceGoback'"), R.id.balance_goback, "field 'balanceGoback'");
    target.balanceGobackLl = finder.castView(finder.findRequiredView(source, R.id.balance_goback_ll, "field 'balanceGobackLl'"), R.id.balance_goback_ll, "field 'balanceGobackLl'");
    target.balanceRedpagerUseText = finder.castView(finder.findRequiredView(source, R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'"), R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'");
    target.balanceRedpagerUseLl = finder.castView(finder.findRequiredView(source, R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'"), R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'");
    target.balanceIntegralUseText = finder.castView(finder.findRequiredView(source, R.id.balance_integral_use_text, "field 'balanceIntegralUseText'"), R.id.balance_integral_use_text, "field 'balanceIntegralUseText'");
    target.balanceIntegralUseLl = finder.castView(finder.findRequiredView(source, R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'"), R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'");
    target.tvBalanceSeller = finder.castView(finder.findRequiredView(source, R.id.tv_balance_seller, "field 'tvBalanceSeller'"), R.id.tv_balance_seller, "field 'tvBalanceSeller'");
    target.balanceTotal = finder.castView(finder.findRequiredView(source, R.id.balance_total, "field 'balanceTotal'"), R.id.balance_total, "field 'balanceTotal'");
    target.balanceSubmit = finder.castView(finder.findRequiredView(source, R.id.balance_submit, "field 'balanceSubmit'"), R.id.balance_submit, "field 'balanceSubmit'");
    // This field keeps the id's underscore spelling. The quoted description only appears in error
    // messages, so it does not affect the lookup.
    target.balance_payfee = finder.castView(finder.findRequiredView(source, R.id.balance_payfee, "field 'balance_payfee'"), R.id.balance_payfee, "field 'balance_payfee'");
    // This returned object is the only handle this class gives for clearing the references set
    // above.
    return unbinder;
  }

  /**
   * Protected factory that bind calls before its lookups, so a subclass binder can return an
   * ActivityUnbinder subtype whose clearViews also nulls fields of its own.
   */
  protected ScanBalanceActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(
      final T target) {
    return new ScanBalanceActivity$$ViewBinder.ActivityUnbinder<>(target);
  }

  /**
   * Holds the single target it was made for and is meant for one use only. Its state moves from
   * holding a target to holding null when unbind runs.
   */
  protected static class ActivityUnbinder<T extends ScanBalanceActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws IllegalStateException instead of quietly
      // doing nothing, so a repeated unbind in the caller shows up at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews has to run before target is nulled because it needs the reference. Nulling
      // target afterwards means this unbinder no longer keeps the activity reachable.
      clearViews(target);
      target = null;
    }

    /**
     * Sets back to null each field that bind assigned, in the same order, and leaves the
     * activity's non-view state alone. Because it is protected, a subclass can override it and
     * still call this version.
     */
    protected void clearViews(T target) {
      // After this runs, activity code that reads a view field, such as refreshUI or onApiResult,
      // gets null from it.
      target.topviewBalance = null;
      target.tvBalanceSellerTop = null;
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
      target.imageView4 = null;
      target.balancePay = null;
      target.balanceDate = null;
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
      target.balanceRedpagerUseText = null;
      target.balanceRedpagerUseLl = null;
      target.balanceIntegralUseText = null;
      target.balanceIntegralUseLl = null;
      target.tvBalanceSeller = null;
      target.balanceTotal = null;
      target.balanceSubmit = null;
      target.balance_payfee = null;
    }
  }
}
