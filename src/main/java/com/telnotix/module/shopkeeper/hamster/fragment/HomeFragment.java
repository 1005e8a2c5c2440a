/*
 * Shopkeeper home screen that shows sales figures and a grid of shortcuts the user's permissions
 * allow. onCreate reads the saved session from preferences, and onCreateView builds a list whose
 * two header views hold the stats block and the permission grids. It also starts the region,
 * merchant-info and home-stats requests. Every answer returns through onResponse, which picks its
 * work by request URL and fills the header text views or handles an expired session. Tapping a
 * grid item parses the item's action code and opens the matching screen. onCreate must run before
 * onCreateView, because the session, host activity and resources it sets are used by every later
 * step.
 */
package com.telnotix.module.shopkeeper.hamster.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.expand.anim.ViewFlipAnimator;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.PermissionHelper;
import com.telnotix.module.shopkeeper.util.event.ShopEvent;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.HomeDataRequest;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.consts.AppResources;
import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerCenterActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_DiscountListActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyGoodsActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyOrdersActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_PromotionListActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_QRCodeActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_StatsActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.HomeDownAdapter;
import com.telnotix.module.shopkeeper.hamster.category.SK_CategoryListActivity;
import com.telnotix.module.shopkeeper.hamster.express.SK_ExpressListActivity;
import com.telnotix.module.shopkeeper.hamster.express.SK_ExpressStaffListActivity;
import com.telnotix.module.shopkeeper.hamster.express.SK_ExpressWaitAssignListActivity;
import com.telnotix.module.shopkeeper.hamster.express.platform.SK_ExpressPFListActivity;
import com.telnotix.module.shopkeeper.hamster.express.platform.SK_ExpressPFWaitAssignListActivity;
import com.telnotix.module.shopkeeper.hamster.goods.SK_GoodsCategoryActivity;
import com.telnotix.module.shopkeeper.hamster.model.PERMISSION;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.order.today.SK_TodayOrdersActivity;
import com.telnotix.module.shopkeeper.hamster.ordercheck.SK_OrderCheckActivity;
import com.telnotix.module.shopkeeper.hamster.shopswitch.SK_ShopSwitchActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.bendidaogou.SK_PushActivity;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment implements ResponseListener, XListView.XListViewListener, AppResources.AppStateListener {
    /**
     * Private "sk_userInfo" preferences; onCreate reads the session from them and onResponse
     * writes uid, sid, shop_id and a flag back.
     */
    private SharedPreferences prefs;
    /**
     * Shared by onCreate and onResponse; every write is followed by commit, so values reach disk
     * before the next step, such as finishing on an expired session.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Read once in onCreate; a missing key gives an empty string, which is then sent with every
     * request as it is.
     */
    private String uid, sid, shopApi, uname;
    /**
     * Built from uid and sid and passed to every request this fragment makes, including refreshes.
     */
    private Session sessionParams;

    Resources resources;
    boolean loaded = false;

    private ImageView changeShopImage;

    private TextView todayIncomeView;
    private TextView yesterdayIncomeView;
    private TextView yesterdayOrderView;
    private TextView unameView;
    /**
     * Null until a successful merchant-info response sets it; action 6006 does nothing while it is
     * empty.
     */
    public String merchantId;

    // loaders
    private HomeDataRequest statLoader;
    /**
     * Created once per fragment instance; its shopInfo is read both when merchant info arrives and
     * by action 6003.
     */
    private MerchantComponent shopInfoLoader;
    /**
     * Set when this fragment registers with AppResources and cleared by onStop when the app is no
     * longer in the foreground.
     */
    public boolean appStateRegistered = false;

    // ui
    private SK_TelnoTixMainActivity mainActivity;
    /**
     * Kept across onCreateView calls so the header views are inflated and added to the list only
     * once.
     */
    private View rootView;
    private int currentTab = 0;
    private LinearLayout downLayout;
    private XListView listView;

    private TelnoTixApplication application;

    /**
     * Starts true and is cleared after the first flip-in, so later resumes show no intro.
     */
    private boolean introPending = true;

    private MyGridView goodsGridView;
    private MyGridView ordersGridView;
    private MyGridView platformExpressGridView;
    private MyGridView expressGridView;
    private MyGridView eventsGridView;
    private MyGridView functionGridView;

    private LinearLayout goodsPart;
    private LinearLayout ordersPart;
    private LinearLayout platformExpressPart;
    private LinearLayout expressPart;
    private LinearLayout eventsPart;
    private LinearLayout functionPart;

    private HomeDownAdapter goodsAdapter;
    private HomeDownAdapter ordersAdapter;
    private HomeDownAdapter platformExpressAdapter;
    private HomeDownAdapter expressAdapter;
    private HomeDownAdapter eventsAdapter;
    private HomeDownAdapter functionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The host must be SK_TelnoTixMainActivity, or this cast throws.
        mainActivity = (SK_TelnoTixMainActivity) getActivity();
        application = (TelnoTixApplication) mainActivity.getApplicationContext();
        resources = mainActivity.getResources();

        // read the logged-in user's session from preferences
        prefs = mainActivity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        shopApi = prefs.getString("shopapi", "");
        prefsEditor = prefs.edit();
        uid = prefs.getString("uid", "");
        sid = prefs.getString("sid", "");
        uname = prefs.getString("uname", "");

        sessionParams = new Session();
        sessionParams.setUid(uid);
        sessionParams.setSid(sid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building the header only on the first inflation matters: addHeaderView on a reused list
        // would stack duplicate headers.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sk_home, null);
            initHeader();
        }

        // A reused root may still be attached to the container of an earlier view; Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The loader is created only once, so the three region requests and the merchant-info
        // request go out only the first time the view is made. The region requests use an empty
        // first argument and 1, 2 and 3 as the second.
        if (shopInfoLoader == null) {
            shopInfoLoader = new MerchantComponent(mainActivity);
            shopInfoLoader.addResponseListener(this);
            shopInfoLoader.requestRegions("", 1);
            shopInfoLoader.requestRegions("", 2);
            shopInfoLoader.requestRegions("", 3);
            shopInfoLoader.requestMerchantInfo(sessionParams, shopApi);
        }

        if (statLoader == null) {
            statLoader = new HomeDataRequest(mainActivity);
            statLoader.addResponseListener(this);
        }
        // Stats are fetched only while the loader holds no order stats. Coming back to this
        // fragment after a successful load reuses them, and only pull-to-refresh fetches again.
        if (statLoader.orderStats == null || statLoader.orderStats.size() == 0) {
            statLoader.loadHomeData(sessionParams, shopApi, false);
        }

        return rootView;
    }

    // header height is 60% of the shorter screen side
    private void initHeader() {
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.sk_home_new_headtop, null);
        // Width is the shorter screen side and height is 0.6 of it, cut to an int; on a 1080×1920
        // display the header is 1080×648.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(getMinScreenSide(), (int) (getMinScreenSide() * 0.6));
        headerView.setLayoutParams(params);

        // The list comes from rootView, so initHeader must run only after rootView has been
        // inflated.
        listView = (XListView) rootView.findViewById(R.id.home_listview);

        todayIncomeView = (TextView) headerView.findViewById(R.id.tv_today_income);
        yesterdayIncomeView = (TextView) headerView.findViewById(R.id.tv_yesterday_income);
        yesterdayOrderView = (TextView) headerView.findViewById(R.id.tv_yesterday_order);
        unameView = (TextView) headerView.findViewById(R.id.tv_uname);

        changeShopImage = (ImageView) headerView.findViewById(R.id.iv_change_shop);
        // The change-shop icon shows only when the app config's disable-sale value is 0; any other
        // value hides it.
        if (application.getConfig().getApp_disable_sale() == 0) {
            changeShopImage.setVisibility(View.VISIBLE);
        } else {
            changeShopImage.setVisibility(View.GONE);
        }

        TextView topSetting = (TextView) headerView.findViewById(R.id.iv_top_setting);
        topSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabsFragment.getInstance().openSettings();
            }
        });

        ImageView topUser = (ImageView) headerView.findViewById(R.id.iv_user_center);
        topUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, SK_CustomerCenterActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        changeShopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was opened from the shop goods screen, it closes with a result
                // of Activity.RESULT_OK and returns there. Otherwise it stores "module_o2o"
                // as the module and opens HomeMainActivity on tab 1. In both cases finishing waits
                // for the flip-out animation to end.
                if (mainActivity.getIntent().getBooleanExtra("from_shopgoods", false)) {
                    mainActivity.setResult(Activity.RESULT_OK);
                    ViewFlipAnimator.flipOut(mainActivity.findViewById(R.id.sk_home), mainActivity.getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {

                        @Override
                        public void onFlipEnd() {
                            mainActivity.finish();
                            mainActivity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                        }
                    });
                    DebugLog.log("===fromSK=0=");
                } else {
                    DebugLog.log("===fromSK=1=");
                    SharedPrefsUtils.putString(mainActivity, "all_app", "module_id", "module_o2o");
                    final Intent intent = new Intent(mainActivity, HomeMainActivity.class);
                    intent.putExtra("tabs", 1);
                    ViewFlipAnimator.flipOut(mainActivity.findViewById(R.id.sk_home), mainActivity.getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {

                        @Override
                        public void onFlipEnd() {
                            startActivity(intent);
                            mainActivity.finish();
                            mainActivity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                        }
                    });
                }

            }
        });

        // Second header: six sections, each a LinearLayout wrapping a grid, shown or hidden later
        // by bindDownGrids.
        downLayout = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.sk_home_down, null);
        goodsPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_goods_part);
        ordersPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_orders_part);
        expressPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_express_part);
        platformExpressPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_platform_express_part);
        eventsPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_events_part);
        functionPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_function_part);

        goodsGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_goods);
        ordersGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_orders);
        platformExpressGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_platform_express);
        expressGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_express);
        eventsGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_events);
        functionGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_function);

        listView.setAdapter(null);
        // Headers are added in this order, so the income block sits above the permission grids.
        listView.addHeaderView(headerView);
        listView.addHeaderView(downLayout);

        // Only pull-to-refresh is on; it reaches onRefresh with the id 0 given here, while
        // onLoadMore stays unused.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        // Must come after the section and grid views above are found, since it sets their
        // visibility and adapters.
        bindDownGrids();
    }

    private void bindDownGrids() {
        // The permission list comes from JSON saved under "user_permission" in "sk_userInfo" and
        // is split by type into one list per section.
        String json = SharedPrefsUtils.getString(mainActivity, "sk_userInfo", "user_permission");
        ArrayList<PERMISSION> allPermission = PermissionHelper.getPermissionList(json);
        ArrayList<PERMISSION> goodsPermission = PermissionHelper.filterByType("goods", allPermission);
        ArrayList<PERMISSION> ordersPermission = PermissionHelper.filterByType("orders", allPermission);
        // The "platform_express" type feeds platformExpressPart, and the "express" type below
        // feeds expressPart.
        ArrayList<PERMISSION> expressPermission = PermissionHelper.filterByType("platform_express", allPermission);
        ArrayList<PERMISSION> personalPermission = PermissionHelper.filterByType("express", allPermission);
        ArrayList<PERMISSION> eventsPermission = PermissionHelper.filterByType("events", allPermission);
        ArrayList<PERMISSION> functionPermission = PermissionHelper.filterByType("function", allPermission);

        // A null or empty list hides the whole section, so a user with no goods permissions sees
        // no goods grid.
        if (goodsPermission != null && goodsPermission.size() > 0) {
            goodsPart.setVisibility(View.VISIBLE);
            goodsAdapter = new HomeDownAdapter(mainActivity, goodsPermission);
            goodsGridView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item's action string is parsed as an int when tapped; a value that is
                    // not a whole number makes Integer.parseInt throw NumberFormatException.
                    onGoodsAction(Integer.parseInt(goodsAdapter.getItem(position).getAction()));
                }
            });
        } else {
            goodsPart.setVisibility(View.GONE);
        }

        if (ordersPermission != null && ordersPermission.size() > 0) {
            ordersPart.setVisibility(View.VISIBLE);
            ordersAdapter = new HomeDownAdapter(mainActivity, ordersPermission);
            ordersGridView.setAdapter(ordersAdapter);
            ordersAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onOrdersAction(Integer.parseInt(ordersAdapter.getItem(position).getAction()));
                }
            });
        } else {
            ordersPart.setVisibility(View.GONE);
        }

        if (expressPermission != null && expressPermission.size() > 0) {
            platformExpressPart.setVisibility(View.VISIBLE);
            platformExpressAdapter = new HomeDownAdapter(mainActivity, expressPermission);
            platformExpressGridView.setAdapter(platformExpressAdapter);
            platformExpressAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onPlatformExpressAction(Integer.parseInt(platformExpressAdapter.getItem(position).getAction()));
                }
            });
        } else {
            platformExpressPart.setVisibility(View.GONE);
        }

        if (personalPermission != null && personalPermission.size() > 0) {
            expressPart.setVisibility(View.VISIBLE);
            expressAdapter = new HomeDownAdapter(mainActivity, personalPermission);
            expressGridView.setAdapter(expressAdapter);
            expressAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onExpressAction(Integer.parseInt(expressAdapter.getItem(position).getAction()));
                }
            });
        } else {
            expressPart.setVisibility(View.GONE);
        }

        if (eventsPermission != null && eventsPermission.size() > 0) {
            eventsPart.setVisibility(View.VISIBLE);
            eventsAdapter = new HomeDownAdapter(mainActivity, eventsPermission);
            eventsGridView.setAdapter(eventsAdapter);
            eventsAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onEventsAction(Integer.parseInt(eventsAdapter.getItem(position).getAction()));
                }
            });
        } else {
            eventsPart.setVisibility(View.GONE);
        }

        if (functionPermission != null && functionPermission.size() > 0) {
            functionPart.setVisibility(View.VISIBLE);
            functionAdapter = new HomeDownAdapter(mainActivity, functionPermission);
            functionGridView.setAdapter(functionAdapter);
            functionAdapter.setOnItemClickListener(new HomeDownAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onFunctionAction(Integer.parseInt(functionAdapter.getItem(position).getAction()));
                }
            });
        } else {
            functionPart.setVisibility(View.GONE);
        }
    }

    /**
     * Maps goods action codes to screens: 1002, 1003 and 1004 open the same goods list with
     * GOODS_TYPE 1, 2 and 3. Any code not listed falls to default and does nothing.
     */
    private void onGoodsAction(int action) {
        switch (action) {
            case 1001:
                startActivity(new Intent(mainActivity, SK_GoodsCategoryActivity.class));
                // overridePendingTransition must follow startActivity directly, so the push-right
                // animation replaces the default one; every branch in these handlers repeats this
                // pair.
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1002:
                Intent intent1 = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent1.putExtra("GOODS_TYPE", 1);
                startActivity(intent1);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1003:
                Intent intent2 = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent2.putExtra("GOODS_TYPE", 2);
                startActivity(intent2);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1004:
                Intent intent3 = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent3.putExtra("GOODS_TYPE", 3);
                startActivity(intent3);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1005:
                startActivity(new Intent(mainActivity, SK_CategoryListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Codes 2001 to 2004 open one orders screen, each with a different OrderType under
     * "order_type"; 2005 and 2006 open separate screens, and other codes are ignored.
     */
    private void onOrdersAction(int action) {
        switch (action) {
            case 2001:
                Intent intent1 = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent1.putExtra("order_type", OrderType.AWAIT_PAY);
                startActivity(intent1);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2002:
                Intent intent2 = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent2.putExtra("order_type", OrderType.AWAIT_SHIP);
                startActivity(intent2);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2003:
                Intent intent3 = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent3.putExtra("order_type", OrderType.RETURN);
                startActivity(intent3);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2004:
                Intent intent4 = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent4.putExtra("order_type", OrderType.FINISHED);
                startActivity(intent4);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2005:
                startActivity(new Intent(mainActivity, SK_TodayOrdersActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2006:
                startActivity(new Intent(mainActivity, SK_OrderCheckActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Platform delivery codes: 5001 and 5002 open the platform list with "wait_pickup" or
     * "finished" as express_type, and 5003 opens its wait-assign list.
     */
    private void onPlatformExpressAction(int action) {
        switch (action) {
            case 5001:
                Intent intent1 = new Intent(mainActivity, SK_ExpressPFListActivity.class);
                intent1.putExtra("express_type", "wait_pickup");
                startActivity(intent1);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 5002:
                Intent intent2 = new Intent(mainActivity, SK_ExpressPFListActivity.class);
                intent2.putExtra("express_type", "finished");
                startActivity(intent2);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 5003:
                startActivity(new Intent(mainActivity, SK_ExpressPFWaitAssignListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern for the own-delivery screens, plus 4004 for the staff list; unknown codes are
     * ignored.
     */
    private void onExpressAction(int action) {
        switch (action) {
            case 4001:
                Intent intent1 = new Intent(mainActivity, SK_ExpressListActivity.class);
                intent1.putExtra("express_type", "wait_pickup");
                startActivity(intent1);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4002:
                Intent intent2 = new Intent(mainActivity, SK_ExpressListActivity.class);
                intent2.putExtra("express_type", "finished");
                startActivity(intent2);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4003:
                startActivity(new Intent(mainActivity, SK_ExpressWaitAssignListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4004:
                startActivity(new Intent(mainActivity, SK_ExpressStaffListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Two event codes, 3001 and 3002, open the discount and promotion lists; any other does
     * nothing.
     */
    private void onEventsAction(int action) {
        switch (action) {
            case 3001:
                startActivity(new Intent(mainActivity, SK_DiscountListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 3002:
                startActivity(new Intent(mainActivity, SK_PromotionListActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Function codes; 6003 and 6006 depend on merchant info having arrived, the others open their
     * screen at once.
     */
    private void onFunctionAction(int action) {
        switch (action) {
            case 6001:
                startActivity(new Intent(mainActivity, SK_StatsActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6002:
                startActivity(new Intent(mainActivity, SK_PushActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6003:
                // Before the merchant-info response has filled shopInfo, tapping this item does
                // nothing.
                if (shopInfoLoader.shopInfo != null) {
                    startActivity(new Intent(mainActivity, SK_ShopSwitchActivity.class));
                    mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case 6004:
                TabsFragment.getInstance().openSettings();
                break;
            case 6005:
                startActivity(new Intent(mainActivity, SK_QRCodeActivity.class));
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6006:
                // Needs merchantId from the merchant-info response; switching marks the module as
                // changing, then the flip animation ends by opening the shop goods screen with
                // fromSK and merchant_id.
                if (!TextUtils.isEmpty(merchantId)) {
                    SharedPrefsUtils.putString(mainActivity, "all_app", "module_id", "module_o2o");
                    mainActivity.moduleState.setSwitching(true);
                    final Intent intent = new Intent(mainActivity, ShopGoodsFragmentActivity.class);
                    intent.putExtra("fromSK", true);
                    intent.putExtra("merchant_id", merchantId);
                    ViewFlipAnimator.flipOut(mainActivity.findViewById(R.id.sk_home), mainActivity.getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {

                        @Override
                        public void onFlipEnd() {
                            startActivity(intent);
                            // Finishing after starting the next activity removes this screen from
                            // the back stack, so back does not return here.
                            mainActivity.finish();
                            mainActivity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    /**
     * Display width and height are in pixels and follow the current rotation; the smaller wins, so
     * 720×1280 and 1280×720 both give 720.
     */
    public int getMinScreenSide() {
        int width = mainActivity.getWindowManager().getDefaultDisplay().getWidth();
        int height = mainActivity.getWindowManager().getDefaultDisplay().getHeight();

        return Math.min(width, height);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The flag stops repeated resumes from registering again; once onStop clears it, the next
        // resume registers anew.
        if (!appStateRegistered) {
            appStateRegistered = true;
            AppResources.registerListener(this);
        }

        // play the intro animation once, unless coming from sign-in
        if (!mainActivity.getIntent().getBooleanExtra("signIn", false) && introPending) {
            ViewFlipAnimator.flipIn(mainActivity.findViewById(R.id.sk_home), mainActivity.getWindowManager());
            introPending = false;
        }
    }

    @Override
    public void onRefresh(int id) {
        // Sends the same stats request as the first load; the id is ignored, and onResponse stops
        // the refresh spinner when the answer arrives.
        statLoader.loadHomeData(sessionParams, shopApi, false);
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    public void onStop() {
        super.onStop();

        // The flag is cleared only when the app has left the foreground; switching to another
        // screen of this app keeps it set.
        if (false == isAppOnForeground()) {
            appStateRegistered = false;
        }
    }

    /**
     * Scans running processes for one named like the package with IMPORTANCE_FOREGROUND; a null
     * process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) mainActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mainActivity.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // The match is by process name, so only the process named after the package is
            // checked, not any other process of the app.
            if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        String sessionInvalidText = resources.getString(R.string.sk_session_invalid);

        // Answers are told apart by URL string; a URL not listed below is ignored.
        if (url.equals("admin/home/data")) {
            // The spinner is stopped before checking the result, so it ends whether the request
            // succeeds or fails.
            listView.stopRefresh();
            if (response.getSucceed() == 1) {
                // Figures update only when exactly six stats arrived. Entries 0, 3 and 4 go to
                // today's income, yesterday's income and yesterday's orders, so a list of five
                // leaves the old text in place.
                if (statLoader.orderStats.size() == 6) {
                    todayIncomeView.setText(statLoader.orderStats.get(0).getValue());
                    yesterdayIncomeView.setText(statLoader.orderStats.get(3).getValue());
                    yesterdayOrderView.setText(statLoader.orderStats.get(4).getValue());
                }
            } else if (response.getErrorCode() == 100) {
                MessageDialog messageDialog = new MessageDialog(mainActivity, sessionInvalidText);
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
                application.soundEnabled = true;
                prefsEditor.putString("uid", "");
                prefsEditor.putString("sid", "");
                prefsEditor.commit();

                mainActivity.finish();
                Intent intent = new Intent(mainActivity, SK_LoginActivity.class);
                if (mainActivity.getIntent().getBooleanExtra("from_shopgoods", false)) {
                    intent.putExtra("from_shopgoods", true);
                }
                intent.putExtra("invalid_session", true);
                startActivity(intent);
            } else {
                // Any other failure shows the server's error description and leaves the screen
                // open.
                MessageDialog messageDialog = new MessageDialog(mainActivity, response.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        } else if (url.equals("device/setDeviceToken")) {

            if (response.getSucceed() == 1) {
                // A fresh editor is taken here and replaces the shared one; it then stores
                // isumengregister as true after a successful device-token answer.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isumengregister", true);
                prefsEditor.commit();
            }
        } else if (url.equals("admin/merchant/info")) {
            if (response.getSucceed() == 1) {
                // On success the seller name fills the header label, and the seller id becomes
                // merchantId and is saved as shop_id for other screens.
                unameView.setText(shopInfoLoader.shopInfo.getSeller_name());
                merchantId = shopInfoLoader.shopInfo.getSeller_id();

                prefsEditor.putString("shop_id", merchantId);
                prefsEditor.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate and onResume so neither event source keeps
        // calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
        AppResources.unregisterListener(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ShopEvent event) {
    }

}
