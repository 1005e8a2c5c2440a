/*
 * Connects the views of a MineFragment's layout to that fragment and later disconnects them, in
 * the pattern of the ButterKnife library. The bind method looks up each view by resource id
 * through the supplied Finder, casts it into the matching fragment field and, for clickable views,
 * attaches a debouncing listener that forwards to the fragment's single onClick method. Every view
 * that gets a listener is also recorded in a MineFragmentViewUnbinder, which bind creates first
 * and returns last. Calling unbind on that object once detaches those listeners and nulls the
 * fragment fields; a second call throws.
 */
package com.telnotix.module.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * Generic over any MineFragment subtype, so a subclass of the fragment can reuse these bindings as
 * long as it keeps the same field names and onClick method.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Walks the layout in a fixed order, and each view takes one of two paths: a plain
   * lookup-and-cast into a field, or the same plus a click listener and a reference kept in the
   * unbinder. If any lookup or cast fails, the exception leaves bind at that point, so views
   * earlier in the order stay assigned and keep their listeners, and no unbinder is returned to
   * undo them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; going through createUnbinder lets a subclass supply its own unbinder type.
    MineFragmentViewUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every clickable view so one looked-up object serves the field cast, the unbinder
    // record and the listener without a second lookup.
    View view;
    // The description string appears only in the error the Finder raises when the id is absent
    // from source; it names both the field and onClick so the message shows which binding failed.
    view = finder.findRequiredView(source, R.id.top_view_setting, "field 'topViewSetting' and method 'onClick'");
    // castView converts the found View to the declared type of topViewSetting, and the same id and
    // a shorter description are passed again for the error message if that cast fails.
    target.topViewSetting = finder.castView(view, R.id.top_view_setting, "field 'topViewSetting'");
    // The unbinder keeps its own reference because clearBindings must still reach this view to
    // remove the listener, whatever later happens to the fragment field.
    unbinder.topViewSettingView = view;
    // The anonymous listener captures target, so the view holds a path back to the fragment until
    // clearBindings sets its listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this method forwards to the same onClick, so the fragment has to
        // tell them apart from v, for example by its id; adding a new clickable view means adding
        // a case there as well.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_image, "field 'mineUserImage' and method 'onClick'");
    // mineUserImage and mineUserImage2 are separate ids with separate unbinder fields, yet both
    // end up in the same onClick handler.
    target.mineUserImage = finder.castView(view, R.id.mine_user_image, "field 'mineUserImage'");
    unbinder.userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_image2, "field 'mineUserImage2' and method 'onClick'");
    target.mineUserImage2 = finder.castView(view, R.id.mine_user_image2, "field 'mineUserImage2'");
    unbinder.userImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view bound without a listener is looked up and cast in one expression and is not stored in
    // the unbinder, since only its fragment field needs clearing later.
    target.mineUserLevel = finder.castView(finder.findRequiredView(source, R.id.mine_user_level, "field 'mineUserLevel'"), R.id.mine_user_level, "field 'mineUserLevel'");
    view = finder.findRequiredView(source, R.id.mine_login, "field 'mineLogin' and method 'onClick'");
    target.mineLogin = finder.castView(view, R.id.mine_login, "field 'mineLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mineHead gets only a field, so taps on it reach onClick only through a clickable view that
    // contains it, if any.
    target.mineHead = finder.castView(finder.findRequiredView(source, R.id.mine_head, "field 'mineHead'"), R.id.mine_head, "field 'mineHead'");
    view = finder.findRequiredView(source, R.id.mine_wallet, "field 'mineWallet' and method 'onClick'");
    target.mineWallet = finder.castView(view, R.id.mine_wallet, "field 'mineWallet'");
    unbinder.walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each wallet figure is bound as a plain field while the _ll view that follows it carries the
    // listener, so text updates and click handling go through different fields.
    target.mineWalletBalance = finder.castView(finder.findRequiredView(source, R.id.mine_wallet_balance, "field 'mineWalletBalance'"), R.id.mine_wallet_balance, "field 'mineWalletBalance'");
    // The field is mineWalletBalanceLl but the unbinder names it walletBalanceView; a new binding
    // needs both names chosen and used the same way in clearBindings.
    view = finder.findRequiredView(source, R.id.mine_wallet_balance_ll, "field 'mineWalletBalanceLl' and method 'onClick'");
    target.mineWalletBalanceLl = finder.castView(view, R.id.mine_wallet_balance_ll, "field 'mineWalletBalanceLl'");
    unbinder.walletBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineWalletRedpaper = finder.castView(finder.findRequiredView(source, R.id.mine_wallet_redpaper, "field 'mineWalletRedpaper'"), R.id.mine_wallet_redpaper, "field 'mineWalletRedpaper'");
    view = finder.findRequiredView(source, R.id.mine_wallet_redpaper_ll, "field 'mineWalletRedpaperLl' and method 'onClick'");
    target.mineWalletRedpaperLl = finder.castView(view, R.id.mine_wallet_redpaper_ll, "field 'mineWalletRedpaperLl'");
    unbinder.walletRedpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineWalletIntegral = finder.castView(finder.findRequiredView(source, R.id.mine_wallet_integral, "field 'mineWalletIntegral'"), R.id.mine_wallet_integral, "field 'mineWalletIntegral'");
    view = finder.findRequiredView(source, R.id.mine_wallet_integral_ll, "field 'mineWalletIntegralLl' and method 'onClick'");
    target.mineWalletIntegralLl = finder.castView(view, R.id.mine_wallet_integral_ll, "field 'mineWalletIntegralLl'");
    unbinder.walletIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order, "field 'mineOrder' and method 'onClick'");
    target.mineOrder = finder.castView(view, R.id.mine_order, "field 'mineOrder'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_help, "field 'mineHelp' and method 'onClick'");
    target.mineHelp = finder.castView(view, R.id.mine_help, "field 'mineHelp'");
    unbinder.helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_new_user_bonus, "field 'mineNewUserBonus' and method 'onClick'");
    target.mineNewUserBonus = finder.castView(view, R.id.mine_new_user_bonus, "field 'mineNewUserBonus'");
    unbinder.newUserBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_address, "field 'mineAddress' and method 'onClick'");
    target.mineAddress = finder.castView(view, R.id.mine_address, "field 'mineAddress'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myfind_suggest, "field 'myfindSuggest' and method 'onClick'");
    target.myfindSuggest = finder.castView(view, R.id.myfind_suggest, "field 'myfindSuggest'");
    unbinder.suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are bound for the fragment to read or update only; they never reach
    // onClick.
    target.mlvMineExpand = finder.castView(finder.findRequiredView(source, R.id.mlv_mine_expand, "field 'mlvMineExpand'"), R.id.mlv_mine_expand, "field 'mlvMineExpand'");
    target.llMineExpand = finder.castView(finder.findRequiredView(source, R.id.ll_mine_expand, "field 'llMineExpand'"), R.id.ll_mine_expand, "field 'llMineExpand'");
    target.llMineArea = finder.castView(finder.findRequiredView(source, R.id.ll_mine_area, "field 'llMineArea'"), R.id.ll_mine_area, "field 'llMineArea'");
    view = finder.findRequiredView(source, R.id.tv_quick_settle_in, "field 'tvQuickSettleIn' and method 'onClick'");
    target.tvQuickSettleIn = finder.castView(view, R.id.tv_quick_settle_in, "field 'tvQuickSettleIn'");
    unbinder.quickSettleInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_sk_manager, "field 'mineSkManager' and method 'onClick'");
    target.mineSkManager = finder.castView(view, R.id.mine_sk_manager, "field 'mineSkManager'");
    unbinder.skManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_sk_search, "field 'mineSkSearch' and method 'onClick'");
    target.mineSkSearch = finder.castView(view, R.id.mine_sk_search, "field 'mineSkSearch'");
    unbinder.skSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each order status has a count view bound as a plain field right before its clickable entry,
    // and the pair is cleared in the same order in clearBindings.
    target.mineOrderWaitpayNum = finder.castView(finder.findRequiredView(source, R.id.mine_order_waitpay_num, "field 'mineOrderWaitpayNum'"), R.id.mine_order_waitpay_num, "field 'mineOrderWaitpayNum'");
    view = finder.findRequiredView(source, R.id.mine_order_waitpay, "field 'mineOrderWaitpay' and method 'onClick'");
    target.mineOrderWaitpay = finder.castView(view, R.id.mine_order_waitpay, "field 'mineOrderWaitpay'");
    unbinder.orderWaitpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineOrderWaitshipNum = finder.castView(finder.findRequiredView(source, R.id.mine_order_waitship_num, "field 'mineOrderWaitshipNum'"), R.id.mine_order_waitship_num, "field 'mineOrderWaitshipNum'");
    view = finder.findRequiredView(source, R.id.mine_order_waitship, "field 'mineOrderWaitship' and method 'onClick'");
    target.mineOrderWaitship = finder.castView(view, R.id.mine_order_waitship, "field 'mineOrderWaitship'");
    unbinder.orderWaitshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineOrderShippedNum = finder.castView(finder.findRequiredView(source, R.id.mine_order_shipped_num, "field 'mineOrderShippedNum'"), R.id.mine_order_shipped_num, "field 'mineOrderShippedNum'");
    view = finder.findRequiredView(source, R.id.mine_order_shipped, "field 'mineOrderShipped' and method 'onClick'");
    target.mineOrderShipped = finder.castView(view, R.id.mine_order_shipped, "field 'mineOrderShipped'");
    unbinder.orderShippedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineOrderFinishedNum = finder.castView(finder.findRequiredView(source, R.id.mine_order_finished_num, "field 'mineOrderFinishedNum'"), R.id.mine_order_finished_num, "field 'mineOrderFinishedNum'");
    view = finder.findRequiredView(source, R.id.mine_order_finished, "field 'mineOrderFinished' and method 'onClick'");
    target.mineOrderFinished = finder.castView(view, R.id.mine_order_finished, "field 'mineOrderFinished'");
    unbinder.orderFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_check, "field 'mineCheck' and method 'onClick'");
    target.mineCheck = finder.castView(view, R.id.mine_check, "field 'mineCheck'");
    unbinder.checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here many fragment fields use underscore names; the description strings repeat the
    // field name rather than the id, so a rename must update the description too.
    view = finder.findRequiredView(source, R.id.mine_extension, "field 'mine_extension' and method 'onClick'");
    target.mine_extension = finder.castView(view, R.id.mine_extension, "field 'mine_extension'");
    unbinder.extensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_extension_ll, "field 'mine_extension_ll' and method 'onClick'");
    target.mine_extension_ll = finder.castView(view, R.id.mine_extension_ll, "field 'mine_extension_ll'");
    unbinder.extensionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_extension_redpaper_ll, "field 'mine_extension_redpaper_ll' and method 'onClick'");
    target.mine_extension_redpaper_ll = finder.castView(view, R.id.mine_extension_redpaper_ll, "field 'mine_extension_redpaper_ll'");
    unbinder.extensionRedpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_extension_integral_ll, "field 'mine_extension_integral_ll' and method 'onClick'");
    target.mine_extension_integral_ll = finder.castView(view, R.id.mine_extension_integral_ll, "field 'mine_extension_integral_ll'");
    unbinder.extensionIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_refund, "field 'mine_order_refund' and method 'onClick'");
    target.mine_order_refund = finder.castView(view, R.id.mine_order_refund, "field 'mine_order_refund'");
    unbinder.orderRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mine_order_refund_num is the count companion of the clickable mine_order_refund just above
    // and, like the other count views, gets no listener.
    target.mine_order_refund_num = finder.castView(finder.findRequiredView(source, R.id.mine_order_refund_num, "field 'mine_order_refund_num'"), R.id.mine_order_refund_num, "field 'mine_order_refund_num'");
    // This run of plain bindings covers layout containers and labels that the fragment reads or
    // changes but that do not handle clicks here.
    target.mine_scrollview = finder.castView(finder.findRequiredView(source, R.id.mine_scrollview, "field 'mine_scrollview'"), R.id.mine_scrollview, "field 'mine_scrollview'");
    target.mine_topview = finder.castView(finder.findRequiredView(source, R.id.mine_topview, "field 'mine_topview'"), R.id.mine_topview, "field 'mine_topview'");
    target.mine_item = finder.castView(finder.findRequiredView(source, R.id.mine_item, "field 'mine_item'"), R.id.mine_item, "field 'mine_item'");
    target.mine_item1 = finder.castView(finder.findRequiredView(source, R.id.mine_item1, "field 'mine_item1'"), R.id.mine_item1, "field 'mine_item1'");
    target.mine_item2 = finder.castView(finder.findRequiredView(source, R.id.mine_item2, "field 'mine_item2'"), R.id.mine_item2, "field 'mine_item2'");
    target.treasureLayout = finder.castView(finder.findRequiredView(source, R.id.treasure_layout, "field 'treasureLayout'"), R.id.treasure_layout, "field 'treasureLayout'");
    // The field name customlistivew differs from the id mine_gridview_online; the description uses
    // the field name, so a missing-view error names customlistivew.
    target.customlistivew = finder.castView(finder.findRequiredView(source, R.id.mine_gridview_online, "field 'customlistivew'"), R.id.mine_gridview_online, "field 'customlistivew'");
    // treasureTitle is likewise looked up under a different id, found_treasure_title.
    target.treasureTitle = finder.castView(finder.findRequiredView(source, R.id.found_treasure_title, "field 'treasureTitle'"), R.id.found_treasure_title, "field 'treasureTitle'");
    target.mine_name = finder.castView(finder.findRequiredView(source, R.id.mine_name, "field 'mine_name'"), R.id.mine_name, "field 'mine_name'");
    target.mine_top_name = finder.castView(finder.findRequiredView(source, R.id.mine_top_name, "field 'mine_top_name'"), R.id.mine_top_name, "field 'mine_top_name'");
    target.mine_users = finder.castView(finder.findRequiredView(source, R.id.mine_users, "field 'mine_users'"), R.id.mine_users, "field 'mine_users'");
    // The clickable bindings resume with the same four steps as above: lookup, cast, unbinder
    // record, listener.
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mine_message' and method 'onClick'");
    target.mine_message = finder.castView(view, R.id.mine_message, "field 'mine_message'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_scan_code, "field 'mine_scan_code' and method 'onClick'");
    target.mine_scan_code = finder.castView(view, R.id.mine_scan_code, "field 'mine_scan_code'");
    unbinder.scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_vip_code, "field 'mine_vip_code' and method 'onClick'");
    target.mine_vip_code = finder.castView(view, R.id.mine_vip_code, "field 'mine_vip_code'");
    unbinder.vipCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_top_code, "field 'mine_top_code' and method 'onClick'");
    target.mine_top_code = finder.castView(view, R.id.mine_top_code, "field 'mine_top_code'");
    unbinder.topCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_top_vip, "field 'mine_top_vip' and method 'onClick'");
    target.mine_top_vip = finder.castView(view, R.id.mine_top_vip, "field 'mine_top_vip'");
    unbinder.topVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_records, "field 'mine_records' and method 'onClick'");
    target.mine_records = finder.castView(view, R.id.mine_records, "field 'mine_records'");
    unbinder.recordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_shake, "field 'mine_shake' and method 'onClick'");
    target.mine_shake = finder.castView(view, R.id.mine_shake, "field 'mine_shake'");
    unbinder.shakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_about, "field 'mine_about' and method 'onClick'");
    target.mine_about = finder.castView(view, R.id.mine_about, "field 'mine_about'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_sk_entering, "field 'mine_sk_entering' and method 'onClick'");
    target.mine_sk_entering = finder.castView(view, R.id.mine_sk_entering, "field 'mine_sk_entering'");
    unbinder.skEnteringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_delivery_staff, "field 'mine_delivery_staff' and method 'onClick'");
    target.mine_delivery_staff = finder.castView(view, R.id.mine_delivery_staff, "field 'mine_delivery_staff'");
    unbinder.deliveryStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_delivery_recruit, "field 'mine_delivery_recruit' and method 'onClick'");
    target.mine_delivery_recruit = finder.castView(view, R.id.mine_delivery_recruit, "field 'mine_delivery_recruit'");
    unbinder.deliveryRecruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_delivery_inquire, "field 'mine_delivery_inquire' and method 'onClick'");
    target.mine_delivery_inquire = finder.castView(view, R.id.mine_delivery_inquire, "field 'mine_delivery_inquire'");
    unbinder.deliveryInquireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_store, "field 'mine_store' and method 'onClick'");
    target.mine_store = finder.castView(view, R.id.mine_store, "field 'mine_store'");
    unbinder.storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mine_sk and mine_delivery are bound without listeners, while the clickable entries near them
    // each have their own binding.
    target.mine_sk = finder.castView(finder.findRequiredView(source, R.id.mine_sk, "field 'mine_sk'"), R.id.mine_sk, "field 'mine_sk'");
    target.mine_delivery = finder.castView(finder.findRequiredView(source, R.id.mine_delivery, "field 'mine_delivery'"), R.id.mine_delivery, "field 'mine_delivery'");
    // min_touxiang is a separate id and field from mine_user_image, with its own unbinder slot
    // touxiangView.
    view = finder.findRequiredView(source, R.id.min_touxiang, "field 'min_touxiang' and method 'onClick'");
    target.min_touxiang = finder.castView(view, R.id.min_touxiang, "field 'min_touxiang'");
    unbinder.touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_disable_shopkeeper, "field 'mine_disable_shopkeeper' and method 'onClick'");
    target.mine_disable_shopkeeper = finder.castView(view, R.id.mine_disable_shopkeeper, "field 'mine_disable_shopkeeper'");
    unbinder.disableShopkeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_extension_team_ll, "field 'mine_extension_team_ll' and method 'onClick'");
    target.mine_extension_team_ll = finder.castView(view, R.id.mine_extension_team_ll, "field 'mine_extension_team_ll'");
    unbinder.extensionTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_collection_goods, "field 'mine_collection_goods' and method 'onClick'");
    target.mine_collection_goods = finder.castView(view, R.id.mine_collection_goods, "field 'mine_collection_goods'");
    unbinder.collectionGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no fragment field, so it is only looked up, not cast, and the description
    // mentions just the method.
    view = finder.findRequiredView(source, R.id.mine_top_function_icon_ll, "method 'onClick'");
    // The unbinder holds the only reference this binder keeps to the view, which is how
    // clearBindings can still remove its listener.
    unbinder.topFunctionIconLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Returned only when every lookup above succeeded; the caller must keep it and call unbind
    // once to release the fragment's views.
    return unbinder;
  }

  /**
   * Overridable hook called once at the start of bind; an override must return an unbinder for the
   * same target, or the recorded views and cleared fields would belong to different objects.
   */
  protected MineFragmentViewUnbinder<T> createUnbinder(T target) {
    return new MineFragmentViewUnbinder<T>(target);
  }

  /**
   * Holds the target fragment plus each view that received a listener in bind, so unbinding can
   * reverse both the field assignments and the listeners.
   */
  protected static class MineFragmentViewUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; null here is what marks the bindings
     * as already cleared.
     */
    private T targetFragment;

    /**
     * Package-private and assigned directly by bind right after each clickable lookup;
     * clearBindings assumes each of these was set before unbind is called.
     */
    View messageView;

    View scanCodeView;

    View vipCodeView;

    View topCodeView;

    View topVipView;

    View recordsView;

    View shakeView;

    View aboutView;

    View skEnteringView;

    View deliveryStaffView;

    View deliveryRecruitView;

    View deliveryInquireView;

    View storeView;

    View touxiangView;

    View disableShopkeeperView;

    View extensionTeamView;

    View collectionGoodsView;

    /**
     * The only View field whose view has no matching fragment field, so clearBindings removes its
     * listener but has no fragment field to null for it.
     */
    View topFunctionIconLlView;

    View topViewSettingView;

    View userImageView;

    View userImage2View;

    View loginView;

    View walletView;

    View walletBalanceView;

    View walletRedpaperView;

    View walletIntegralView;

    View orderView;

    View helpView;

    View newUserBonusView;

    View addressView;

    View suggestView;

    View quickSettleInView;

    View skManagerView;

    View skSearchView;

    View orderWaitpayView;

    View orderWaitshipView;

    View orderShippedView;

    View orderFinishedView;

    View checkView;

    View extensionView;

    View extensionLlView;

    View extensionRedpaperView;

    View extensionIntegralView;

    View orderRefundView;

    /**
     * Only stores the fragment; the view fields stay null until bind fills them in.
     */
    protected MineFragmentViewUnbinder(T target) {
      this.targetFragment = target;
    }

    /**
     * Final so the once-only check cannot be overridden; subclasses change the work through
     * clearBindings instead.
     */
    @Override
    public final void unbind() {
      T target = this.targetFragment;
      // A second unbind finds targetFragment already null and throws instead of touching views
      // that may belong to a destroyed layout.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // targetFragment is nulled only after clearBindings returns, so if clearing throws, the
      // unbinder still holds the fragment and is not marked as cleared.
      clearBindings(target);
      this.targetFragment = null;
    }

    /**
     * Reverses bind in the same order: for each clickable view it removes the listener through the
     * unbinder's own reference, then nulls the fragment field; plain views only have their field
     * nulled. Removing listeners drops each anonymous listener's captured reference to the
     * fragment, so its views no longer reach it.
     */
    protected void clearBindings(T target) {
      // Uses the unbinder's stored view rather than target.topViewSetting, so the listener is
      // removed even if the fragment has already replaced or nulled its field.
      this.topViewSettingView.setOnClickListener(null);
      target.topViewSetting = null;
      this.userImageView.setOnClickListener(null);
      target.mineUserImage = null;
      this.userImage2View.setOnClickListener(null);
      target.mineUserImage2 = null;
      // mineUserLevel had no listener in bind, so only its field is cleared.
      target.mineUserLevel = null;
      this.loginView.setOnClickListener(null);
      target.mineLogin = null;
      target.mineHead = null;
      this.walletView.setOnClickListener(null);
      target.mineWallet = null;
      // Wallet figures are nulled next to their clickable containers, in the same interleaved
      // order as in bind, which keeps the two methods easy to compare line by line.
      target.mineWalletBalance = null;
      this.walletBalanceView.setOnClickListener(null);
      target.mineWalletBalanceLl = null;
      target.mineWalletRedpaper = null;
      this.walletRedpaperView.setOnClickListener(null);
      target.mineWalletRedpaperLl = null;
      target.mineWalletIntegral = null;
      this.walletIntegralView.setOnClickListener(null);
      target.mineWalletIntegralLl = null;
      this.orderView.setOnClickListener(null);
      target.mineOrder = null;
      this.helpView.setOnClickListener(null);
      target.mineHelp = null;
      this.newUserBonusView.setOnClickListener(null);
      target.mineNewUserBonus = null;
      this.addressView.setOnClickListener(null);
      target.mineAddress = null;
      this.suggestView.setOnClickListener(null);
      target.myfindSuggest = null;
      // The three display-only views bound together in bind are cleared together here as well.
      target.mlvMineExpand = null;
      target.llMineExpand = null;
      target.llMineArea = null;
      this.quickSettleInView.setOnClickListener(null);
      target.tvQuickSettleIn = null;
      this.skManagerView.setOnClickListener(null);
      target.mineSkManager = null;
      this.skSearchView.setOnClickListener(null);
      target.mineSkSearch = null;
      // Each order status count is nulled just before its clickable entry is released, matching
      // bind.
      target.mineOrderWaitpayNum = null;
      this.orderWaitpayView.setOnClickListener(null);
      target.mineOrderWaitpay = null;
      target.mineOrderWaitshipNum = null;
      this.orderWaitshipView.setOnClickListener(null);
      target.mineOrderWaitship = null;
      target.mineOrderShippedNum = null;
      this.orderShippedView.setOnClickListener(null);
      target.mineOrderShipped = null;
      target.mineOrderFinishedNum = null;
      this.orderFinishedView.setOnClickListener(null);
      target.mineOrderFinished = null;
      this.checkView.setOnClickListener(null);
      target.mineCheck = null;
      this.extensionView.setOnClickListener(null);
      target.mine_extension = null;
      this.extensionLlView.setOnClickListener(null);
      target.mine_extension_ll = null;
      this.extensionRedpaperView.setOnClickListener(null);
      target.mine_extension_redpaper_ll = null;
      this.extensionIntegralView.setOnClickListener(null);
      target.mine_extension_integral_ll = null;
      this.orderRefundView.setOnClickListener(null);
      target.mine_order_refund = null;
      // This run nulls the plain container and label fields; none of them had a listener, so none
      // appear in the unbinder.
      target.mine_order_refund_num = null;
      target.mine_scrollview = null;
      target.mine_topview = null;
      target.mine_item = null;
      target.mine_item1 = null;
      target.mine_item2 = null;
      target.treasureLayout = null;
      target.customlistivew = null;
      target.treasureTitle = null;
      target.mine_name = null;
      target.mine_top_name = null;
      target.mine_users = null;
      // Clickable views again: listener removed through the unbinder field, then the matching
      // fragment field cleared.
      this.messageView.setOnClickListener(null);
      target.mine_message = null;
      this.scanCodeView.setOnClickListener(null);
      target.mine_scan_code = null;
      this.vipCodeView.setOnClickListener(null);
      target.mine_vip_code = null;
      this.topCodeView.setOnClickListener(null);
      target.mine_top_code = null;
      this.topVipView.setOnClickListener(null);
      target.mine_top_vip = null;
      this.recordsView.setOnClickListener(null);
      target.mine_records = null;
      this.shakeView.setOnClickListener(null);
      target.mine_shake = null;
      this.aboutView.setOnClickListener(null);
      target.mine_about = null;
      this.skEnteringView.setOnClickListener(null);
      target.mine_sk_entering = null;
      this.deliveryStaffView.setOnClickListener(null);
      target.mine_delivery_staff = null;
      this.deliveryRecruitView.setOnClickListener(null);
      target.mine_delivery_recruit = null;
      this.deliveryInquireView.setOnClickListener(null);
      target.mine_delivery_inquire = null;
      this.storeView.setOnClickListener(null);
      target.mine_store = null;
      // mine_sk and mine_delivery were bound as plain fields, so nulling them is all that is
      // needed.
      target.mine_sk = null;
      target.mine_delivery = null;
      this.touxiangView.setOnClickListener(null);
      target.min_touxiang = null;
      this.disableShopkeeperView.setOnClickListener(null);
      target.mine_disable_shopkeeper = null;
      this.extensionTeamView.setOnClickListener(null);
      target.mine_extension_team_ll = null;
      this.collectionGoodsView.setOnClickListener(null);
      target.mine_collection_goods = null;
      // Last step; this view exists only on the unbinder, so removing its listener is the whole
      // cleanup for it.
      this.topFunctionIconLlView.setOnClickListener(null);
    }
  }
}
