/*
 * Binds the shop detail fragment's view fields to views found by resource id in the inflated
 * layout, and returns an unbinder that later nulls those fields again. bind looks up each required
 * view, casts it to the field's type and assigns it, then attaches the phone icon's click handler.
 * The returned ViewUnbinder keeps that icon view so unbind can detach the listener while clearing
 * the fields. Calls pair up: bind once per view hierarchy, then unbind once.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.MyGridView;
import com.meltarix.android.youcheng.R;

public class ShopDetailFragment$$ViewBinder<T extends com.telnotix.module.shops.ShopDetailFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the phone icon view can be stored in it during binding.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not found in source, and the quoted text names the
    // field in that error; castView then casts to the field's declared type, reusing the same text
    // if the cast fails. Every assignment below follows this pattern.
    target.tvAllgoods = finder.castView(finder.findRequiredView(source, R.id.tv_allgoods, "field 'tvAllgoods'"), R.id.tv_allgoods, "field 'tvAllgoods'");
    target.tvNewgoods = finder.castView(finder.findRequiredView(source, R.id.tv_newgoods, "field 'tvNewgoods'"), R.id.tv_newgoods, "field 'tvNewgoods'");
    target.tvPromote = finder.castView(finder.findRequiredView(source, R.id.tv_promote, "field 'tvPromote'"), R.id.tv_promote, "field 'tvPromote'");
    target.tvNews = finder.castView(finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'"), R.id.tv_news, "field 'tvNews'");
    target.mgvFavour = finder.castView(finder.findRequiredView(source, R.id.mgv_favour, "field 'mgvFavour'"), R.id.mgv_favour, "field 'mgvFavour'");
    target.llFavourItem = finder.castView(finder.findRequiredView(source, R.id.ll_favour_item, "field 'llFavourItem'"), R.id.ll_favour_item, "field 'llFavourItem'");
    target.llQuickpayItem = finder.castView(finder.findRequiredView(source, R.id.ll_quickpay_item, "field 'llQuickpayItem'"), R.id.ll_quickpay_item, "field 'llQuickpayItem'");
    target.tvCompanyPhone = finder.castView(finder.findRequiredView(source, R.id.tv_company_phone, "field 'tvCompanyPhone'"), R.id.tv_company_phone, "field 'tvCompanyPhone'");
    View view;
    // This one lookup serves both the field and the click method, so the view is kept in a local
    // and reused for the cast, the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.iv_company_phone, "field 'ivCompanyPhone' and method 'onClick'");
    target.ivCompanyPhone = finder.castView(view, R.id.iv_company_phone, "field 'ivCompanyPhone'");
    // The unbinder keeps its own reference, so the listener can still be removed from the view
    // during unbind.
    unbinder.phoneIconView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is not passed on; the fragment's onClick reads the phone text itself.
          target.onClick();
        }
      });
    target.llCompanyPhone = finder.castView(finder.findRequiredView(source, R.id.ll_company_phone, "field 'llCompanyPhone'"), R.id.ll_company_phone, "field 'llCompanyPhone'");
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyArea = finder.castView(finder.findRequiredView(source, R.id.tv_company_area, "field 'tvCompanyArea'"), R.id.tv_company_area, "field 'tvCompanyArea'");
    target.tvCompanyTime = finder.castView(finder.findRequiredView(source, R.id.tv_company_time, "field 'tvCompanyTime'"), R.id.tv_company_time, "field 'tvCompanyTime'");
    target.tvCompanyNotice = finder.castView(finder.findRequiredView(source, R.id.tv_company_notice, "field 'tvCompanyNotice'"), R.id.tv_company_notice, "field 'tvCompanyNotice'");
    target.mgvQuick = finder.castView(finder.findRequiredView(source, R.id.mgv_quick, "field 'mgvQuick'"), R.id.mgv_quick, "field 'mgvQuick'");
    target.llQuickItem = finder.castView(finder.findRequiredView(source, R.id.ll_quick_item, "field 'llQuickItem'"), R.id.ll_quick_item, "field 'llQuickItem'");
    target.quickpayCheck = finder.castView(finder.findRequiredView(source, R.id.quickpay_check, "field 'quickpayCheck'"), R.id.quickpay_check, "field 'quickpayCheck'");
    target.shopdetail_map_img = finder.castView(finder.findRequiredView(source, R.id.shopdetail_map_img, "field 'shopdetail_map_img'"), R.id.shopdetail_map_img, "field 'shopdetail_map_img'");
    target.tv_license_img = finder.castView(finder.findRequiredView(source, R.id.tv_license_img, "field 'tv_license_img'"), R.id.tv_license_img, "field 'tv_license_img'");
    target.ll_shop_code = finder.castView(finder.findRequiredView(source, R.id.ll_shop_code, "field 'll_shop_code'"), R.id.ll_shop_code, "field 'll_shop_code'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class ViewUnbinder<T extends com.telnotix.module.shops.ShopDetailFragment> implements Unbinder {
    private T target;

    View phoneIconView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing fields on no target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, since clearFields needs the target.
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvAllgoods = null;
      target.tvNewgoods = null;
      target.tvPromote = null;
      target.tvNews = null;
      target.mgvFavour = null;
      target.llFavourItem = null;
      target.llQuickpayItem = null;
      target.tvCompanyPhone = null;
      // Detaches the click handler so the icon view no longer holds a listener that refers to the
      // fragment.
      phoneIconView.setOnClickListener(null);
      target.ivCompanyPhone = null;
      target.llCompanyPhone = null;
      target.tvCompanyName = null;
      target.tvCompanyArea = null;
      target.tvCompanyTime = null;
      target.tvCompanyNotice = null;
      target.mgvQuick = null;
      target.llQuickItem = null;
      target.quickpayCheck = null;
      target.shopdetail_map_img = null;
      target.tv_license_img = null;
      target.ll_shop_code = null;
    }
  }
}
