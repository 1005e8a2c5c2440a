/*
 * Drives the home screen: a pull-to-refresh list whose header views are rebuilt from the server's
 * module list, a suggested-shop list underneath, a flash-sale pager with live countdowns, and a
 * location label. onCreateView creates the request objects once and registers the fragment as
 * their callback. Every reply comes back through onApiResult, keyed by url, which calls
 * addModuleViews, showGroupbuyPages and the region storage code. A location fix flows through
 * reverse geocoding into a region request, and that reply saves the address to shared preferences.
 * updateLocationText reloads the home data when the shown address changes. Two background loops,
 * the countdown RefreshThread and the pager auto-scroll thread, run while their stop flag is false
 * and they are still the thread stored in their field.
 */
package com.telnotix.module.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.base.PermissionRequestHomeFragment;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.HomeDiscoverRequest;
import com.telnotix.base.request.HomeRequest;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.request.SetDeviceInfoRequest;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.FlashSaleGoods;
import com.telnotix.base.model.LOCATION;
import com.telnotix.expand.anim.ViewFlipAnimator;
import com.telnotix.expand.common.AddressDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.home.adapter.CirculatoryPagerAdapter;
import com.telnotix.module.home.adapter.SuggestShopListAdapter;
import com.telnotix.module.home.helper.BannerSection;
import com.telnotix.module.home.helper.BestGoodsSection;
import com.telnotix.module.home.helper.EventListSection;
import com.telnotix.module.home.helper.EventSection;
import com.telnotix.module.home.helper.NewGoodsSection;
import com.telnotix.module.home.helper.PromoteGoodsSection;
import com.telnotix.module.home.helper.QuickNewSection;
import com.telnotix.module.location.AddAddressActivity;
import com.telnotix.module.location.LocationActivity;
import com.telnotix.module.location.LocationChooseCityActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.scanshopping.ScanCodeShoppingActivity;
import com.telnotix.module.scanshopping.StoreActivity;
import com.telnotix.module.search.SearchActivity;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.module.shopping.BalanceFragmentActivity;
import com.telnotix.module.shopping.MineVipCodeActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.module.usercenter.BindingPhoneActivity;
import com.telnotix.utils.CountdownUtil;
import com.telnotix.utils.GeoUtils;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.PushActivity;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 首页的fragment
 */
public class HomeFragment extends PermissionRequestHomeFragment implements ApiResultCallback, XListView.XListViewListener, TencentLocationListener {

    /**
     * Set on each onCreateView and released in onDestroyView before the view fields are used
     * again.
     */
    private Unbinder unbinder;
    /**
     * These fields are filled by HomeFragment$$ViewBinder and are null between onDestroyView and
     * the next bind.
     */
    @BindView(R.id.xlv_home) XListView xlvHome;
    @BindView(R.id.iv_back_top) ImageView ivBackTop;
    @BindView(R.id.iv_home_location) ImageView ivHomeLocation;
    @BindView(R.id.ll_home_location) LinearLayout llHomeLocation;
    @BindView(R.id.home_search)  ImageView llHomeSearch;
    @BindView(R.id.home_topview)  FrameLayout homeTopview;
    @BindView(R.id.tv_home_location) TextView tvHomeLocation;
    @BindView(R.id.home_top_view_found_scan)  ImageView home_top_view_found_scan;
    @BindView(R.id.mine_top_news)  ImageView mine_top_news;

    /**
     * initAdapters creates a first instance of each helper. addModuleViews replaces a helper with
     * a new one whenever its module appears, and detachAdapters always calls whichever instance is
     * current.
     */
    private BannerSection cycleHelper;
    private NewGoodsSection newGoodsHelper;
    private BestGoodsSection bestGoodsHelper;
    private EventListSection adsenseOneHelper;
    private EventSection adsenseTwoHelper;
    private PromoteGoodsSection sectionHelper;
    private QuickNewSection shortcutHelper;

    /**
     * Each request is created only while its field is null, so it outlives view recreation. Each
     * exposes public lists, such as promoteGoods, sellers and regionDetails, that this fragment
     * reads after the callback.
     */
    private HomeRequest homeDataRequest;
    private ShopDataRequest regionRequest;
    private SellerApi shopListRequest;
    private SetDeviceInfoRequest locationService;
    private HomeDiscoverRequest pushRequest;
    private CartManager cartRequest;
    private SuggestShopListAdapter suggestAdapter;

    /**
     * The inflated root is kept across onCreateView calls, so the built list and headers survive
     * when the fragment's view is recreated.
     */
    private View rootView;

    /**
     * These header views are inflated once and re-added to xlvHome on every successful home data
     * reply.
     */
    private LinearLayout searchHeaderView;
    private LinearLayout scanHeaderView;
    private LinearLayout searchLayout;
    private ImageView topScanImage;
    private LinearLayout scavengingLayout;
    private LinearLayout vipCodeLayout;

    /**
     * needsReload is true from the creation of homeDataRequest until the first successful
     * home/data reply. While it is true, onCreateView requests data and location permission, and
     * onResume does not restart location updates.
     */
    private boolean needsReload;
    /**
     * Mirrors whether ivBackTop was last made visible by the scroll, idle or back-to-top handling.
     */
    private boolean showBackTop;

    //自动回到顶部
    private boolean scrollingUp;
    /**
     * scrollingUp is true only during a finger drag, set on TOUCH_SCROLL and cleared on FLING and
     * IDLE. lastFirstVisible is the first visible position recorded at the last drag step that
     * changed it.
     */
    private int lastFirstVisible;

    /**
     * Both flags record whether their header was actually added, so detachAdapters removes it only
     * in that case and then resets the flag.
     */
    private boolean promoteShown;//判断是否有活动商品高度
    private boolean scanHeaderShown;//是否有扫一扫和会员二维码高度

    /**
     * Both are reread from shared preferences at the start of checkAddressAndGo. The dialog click
     * handlers reach addressDialog through this field.
     */
    private ADDRESS address;
    private AddressDialog addressDialog;

    /**
     * Kept as strings of the last accepted fix and written into the stored LOCATION.
     */
    private String latitude;
    private String longitude;

    /**
     * Both stay null until initLocation2 runs after the location permission is granted, which is
     * why onResume, onStop and onDestroyView check them for null.
     */
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;
    private ADDRESS poiAddressCandidate;// 保存当前POI地址
    /**
     * Set when the first home load starts. The first accepted fix clears it, so storing the POI
     * candidate and reverse geocoding happen once per load.
     */
    private boolean locating;
    /**
     * Saved city name from preferences. When it is empty no city is chosen yet, so a failed
     * location or region lookup opens the city chooser.
     */
    private String regionName;
    private ADDRESS poiAddress;

    //限时抢购控件
    private LinearLayout groupbuyHeaderView;
    /**
     * groupbuyLayout is shown or hidden as a whole, depending on whether the home data has
     * promoted goods.
     */
    private LinearLayout groupbuyLayout;
    private TextView groupbuyMore;
    private RelativeLayout groupbuyBannerLayout;
    private ViewPager groupbuyPager;
    /**
     * Pause in milliseconds between two automatic pager advances: 5000 ms, that is 5 s.
     */
    private static int autoScrollInterval = 5000;
    /**
     * The same list object is given to groupbuyAdapter, so clearing and refilling it in
     * showGroupbuyPages changes the adapter's pages.
     */
    private ArrayList<View> groupbuyViews;
    private CirculatoryPagerAdapter groupbuyAdapter;
    /**
     * These widget fields point at the page inflated last and are overwritten for each page. The
     * countdown therefore finds its text views by tag, not through these fields.
     */
    private ImageView groupbuyImage;
    private TextView groupbuyName;
    private TextView groupbuyTime;
    private TextView groupbuyTimeHh;
    private TextView groupbuyTimeMm;
    private TextView groupbuyTimeSs;
    private TextView groupbuyPrice;
    private Button groupbuyButton;
    private FlashSaleGoods quickBuyGoods; // 马上抢加入购物车的商品
    private View groupbuyItemView;
    private TextView promoteGoodsPrice;
    /**
     * The same name is a parameter of onActivityResult, which is why that method compares against
     * this.requestCode.
     */
    private final int requestCode = 10019;
    /**
     * Index of the enabled indicator dot, always reduced modulo the goods count before it is
     * stored.
     */
    private int currentIndicator = 0;
    private LinearLayout indicatorGroup;
    /**
     * The indicator dots are rebuilt by showGroupbuyPages only while this is true.
     */
    private boolean firstRender = true;

    /**
     * Time stamp in the form yyyy/MM/dd HH:mm:ss that CountdownUtil measures from. It is stamped
     * by showGroupbuyPages and advanced by the handler.
     */
    private String lastUpdateTime;
    private SimpleDateFormat dateFormat;
    /**
     * Volatile because RefreshThread reads it from its own thread to decide whether it is still
     * the current countdown thread.
     */
    private volatile RefreshThread pollThread;
    /**
     * Set when all goods have ended, on pull-to-refresh and in onDestroyView. It is cleared only
     * by startPollThread.
     */
    private boolean pollStopped = false;
    /**
     * Both are filled from string resources in onCreateView and passed to every CountdownUtil
     * call.
     */
    private String remainingText = "";
    private String notifyDayText = "";

    /**
     * Posts message 101 to messageHandler once a second until pollStopped is set or the fragment
     * drops it as its pollThread. An interrupt only cuts the current sleep short.
     */
    private class RefreshThread extends Thread {
        @Override
        public void run() {
            // A replaced thread stops when the field no longer points to it, even while
            // pollStopped is still false.
            while (!pollStopped && pollThread == this) {
                messageHandler.sendEmptyMessage (101);
                try
                {
                    // The 1000 ms sleep sets the tick rate that the handler's one-second clock
                    // step assumes.
                    Thread.sleep (1000);
                } catch (InterruptedException e)
                {
                    // An interrupt only ends the sleep early. The loop condition is checked right
                    // away, so a dropped thread exits there.
                    e.printStackTrace ();
                }
            }
        }
    }

    /**
     * Runs each tick from RefreshThread on the thread this Handler was created on, which is the
     * thread that built the fragment. Each tick recomputes every promoted good's countdown from
     * lastUpdateTime and stores the four strings on the good. updateGroupbuyTimes then copies them
     * into the pager pages.
     */
    private Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Only what value 101 is handled, and RefreshThread sends nothing else.
            if (msg.what == 101)
            {
                // Counts the goods whose remaining time comes back as "0" in this tick.
                int endedCount = 0;
                for (int i = 0; i < homeDataRequest.promoteGoods.size(); i++)
                {
                    String remainingTime = CountdownUtil.getRemainingTime (lastUpdateTime,homeDataRequest.promoteGoods.get (i).getPromoteEndDate (),remainingText,notifyDayText);
                    String hhTime = CountdownUtil.getRemainingHours (lastUpdateTime,homeDataRequest.promoteGoods.get (i).getPromoteEndDate (),remainingText,notifyDayText);
                    String mmTime = CountdownUtil.getRemainingMinutes (lastUpdateTime,homeDataRequest.promoteGoods.get (i).getPromoteEndDate (),remainingText,notifyDayText);
                    String ssTime = CountdownUtil.getRemainingSeconds (lastUpdateTime,homeDataRequest.promoteGoods.get (i).getPromoteEndDate (),remainingText,notifyDayText);
                    // "0" marks an ended sale. Only the main label is replaced by the ended text,
                    // and the hour, minute and second strings are stored as returned.
                    if (remainingTime.equals ("0"))
                    {
                        endedCount += 1;
                        remainingTime = "活动已结束";
                    }
                    homeDataRequest.promoteGoods.get (i).setRaminTime (remainingTime);
                    homeDataRequest.promoteGoods.get (i).setRaminTimeHh (hhTime);
                    homeDataRequest.promoteGoods.get (i).setRaminTimeMm (mmTime);
                    homeDataRequest.promoteGoods.get (i).setRaminTimeSs (ssTime);
                }
                // With 3 goods all ended, 3 equals the size and the thread stops. An empty list
                // also stops it after one tick, because 0 equals 0.
                if (endedCount == homeDataRequest.promoteGoods.size ())
                {
                    pollStopped = true;
                }
                // The countdown clock moves forward exactly one second per handled tick instead of
                // rereading the device clock. It therefore counts ticks since showGroupbuyPages
                // stamped lastUpdateTime.
                lastUpdateTime = CountdownUtil.addOneSecond (lastUpdateTime);
                // The new strings are now on the goods, so the visible pages can take them over.
                updateGroupbuyTimes ();
            }
        }
    };

    /**
     * The first call inflates, binds and builds everything. Later calls reuse rootView and only
     * rebind and restart the auto-scroll.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化eventbus广播
        EventBus.getDefault().register(this);
        // Read on every call, so the countdown text follows the current resources.
        remainingText = getActivity().getString (R.string.promote_will_remaining);
        notifyDayText = getActivity().getString (R.string.promotion_notify_day);
        // rootView is null only on the first call, because onDestroyView keeps it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home, null);
            unbinder = ButterKnife.bind(this, rootView);
            if (homeDataRequest == null) {
                // needsReload becomes true only here, so the initial data and location flow runs
                // once per HomeRequest.
                homeDataRequest = new HomeRequest(activity);
                needsReload = true;
            }
            if (cartRequest == null) {
                cartRequest = new CartManager(activity);
            }
            if (shopListRequest == null) {
                shopListRequest = new SellerApi(activity);
            }
            if (regionRequest == null) {
                regionRequest = new ShopDataRequest(activity);
            }
            if (locationService == null) {
                locationService = new SetDeviceInfoRequest(activity);
            }
            if (pushRequest == null) {
                pushRequest = new HomeDiscoverRequest(activity);
            }
            // Shops are requested before any home data arrives. The reply fills
            // shopListRequest.sellers and lands in the seller/list branch.
            shopListRequest.requestSellers("", "", false);
            // The helpers and header views must exist before the first home/data reply, because
            // addModuleViews starts with detachAdapters, which calls every helper.
            initAdapters();//初始适配器
            initSuggestAdapter();
            initListView();
        } else {
            // startAutoScroll replaces autoScrollThread, so an older scroll thread leaves its loop
            // at its next check.
            unbinder = ButterKnife.bind(this, rootView);
            stopped = false;
            startAutoScroll();
        }
        // A reused root may still be attached to its old container, and a View can have only one
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //给接口设置监听--重要
        homeDataRequest.setCallback(this);
        cartRequest.setCallback(this);
        shopListRequest.setCallback(this);
        regionRequest.setCallback(this);
        locationService.setCallback(this);
        pushRequest.setCallback(this);

        //地理位置
        regionName = SharedPrefsUtils.getString2 (activity,"location","region_name");
        // All six requests get this fragment as their callback above, on both paths. Until the
        // first home data arrives, the data is requested and location is marked as pending.
        // Location starts only if the permissions are granted; on denial a toast is the only
        // result, and no location manager is created.
        if (needsReload) {
            homeDataRequest.requestHomeData();
            locating = true;
            checkAndRequestPermissions (resources.getString (R.string.permission_get_location), new PermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    initLocation2 ();
                }

                @Override
                public void onPermissionsDenied() {
                    MessageToast messageToast = new MessageToast (activity,resources.getString (R.string.permission_get_location_tips));
                    messageToast.show ();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // A login only raises dataChanged. The reload happens in the next onResume.
        activity.setLoginListener(new HomeMainActivity.LoginListener() {
            @Override
            public void onLogin(int state) {
                dataChanged = true;
            }
        });
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    //添加模块到页面
    private void addModuleViews()
    {
        // Everything is removed first so a repeated reply does not add the same header twice. The
        // search header always goes first, then the modules follow in server order, and unknown
        // names or groupbuy_goods add nothing.
        detachAdapters();//移除已添加的模块
        xlvHome.addHeaderView(searchHeaderView);

        for (int index = 0; index < homeDataRequest.homeSections.size(); index++) {
            if (homeDataRequest.homeSections.get(index).getModule().equals("home_cycleimage")) {//广告轮播模块
                initCycleImage();
                cycleHelper.setBanners(homeDataRequest.cycleImages);
                // This looks at section 0, not the current index. With sections [home_shortcut,
                // home_cycleimage], the shortcut gets its top lines and the banner does not.
                if(homeDataRequest.homeSections.get(0).getModule().equals("home_cycleimage")){
                    cycleHelper.setTopLineVisible(true);//是第一个
                }

            } else if (homeDataRequest.homeSections.get(index).getModule().equals("home_shortcut")) {//快捷入口模块
                initShortcut();
                shortcutHelper.setData(homeDataRequest.shortcuts);
                if(homeDataRequest.homeSections.get(0).getModule().equals("home_shortcut")){
                    shortcutHelper.setTopLinesVisible(true);//是第一个
                }
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("best_goods")) {//精选单品模块
                initBestGoods();
                bestGoodsHelper.setGoods(homeDataRequest.bestGoods);
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("new_goods")) {//新品上市模块
                initNewGoods();
                newGoodsHelper.setGoods(homeDataRequest.newGoods);
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("promote_goods")) {
                // promote_goods and scanqrcode_and_membercode reuse headers inflated once, instead
                // of new helpers, and set flags for detachAdapters.
                promoteShown = true;
                xlvHome.addHeaderView(groupbuyHeaderView);
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("groupbuy_goods")) {

            } else if (homeDataRequest.homeSections.get(index).getModule().equals("home_complex_adsense_one")) {//广告组合一模块
                initAdsenseOne();
                adsenseOneHelper.setEvents(homeDataRequest.adsenseGroupOne);
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("home_complex_adsense_two")) {//广告组合二模块
                initAdsenseTwo();
                adsenseTwoHelper.setEvents(homeDataRequest.adsenseGroupTwo);
            } else if (homeDataRequest.homeSections.get(index).getModule().equals("scanqrcode_and_membercode")) {//卖场购物二维码
                scanHeaderShown = true;
                xlvHome.addHeaderView(scanHeaderView);
            }
        }
    }

    //0创建各模块的适配器
    private void initAdapters() {
        // These first instances give detachAdapters and cycleHelper.startAutoPlay an object even
        // when their module is missing from the data.
        cycleHelper = new BannerSection(activity);
        shortcutHelper = new QuickNewSection(activity);
        // initGroupbuyHeader also starts the auto-scroll thread, so it runs from the first view
        // creation onward.
        initGroupbuyHeader();
        sectionHelper = new PromoteGoodsSection(activity);
        newGoodsHelper = new NewGoodsSection(activity);
        bestGoodsHelper = new BestGoodsSection(activity);
        adsenseOneHelper = new EventListSection(activity);
        adsenseTwoHelper = new EventSection(activity);
        initScanHeader();
        initSearchHeader();
    }

    //1-----解绑
    private void detachAdapters() {
        // Removal goes through the helper instances current at this moment. That is why
        // addModuleViews calls this before it creates new ones.
        cycleHelper.removeFromListView(xlvHome);
        shortcutHelper.removeHeader(xlvHome);
        if (promoteShown) {
            xlvHome.removeHeaderView(groupbuyHeaderView);
            promoteShown = false;
        }
        sectionHelper.removeHeader(xlvHome);
        newGoodsHelper.removeFromListView(xlvHome);
        bestGoodsHelper.removeFromListView(xlvHome);
        adsenseOneHelper.removeFromListView(xlvHome);
        adsenseTwoHelper.removeFromListView(xlvHome);
        if (scanHeaderShown) {
            xlvHome.removeHeaderView(scanHeaderView);
            scanHeaderShown = false;
        }
        // The search header is removed last, and addModuleViews adds it first.
        xlvHome.removeHeaderView(searchHeaderView);
    }

    /**
     * The search bar and scan icon inside the list header. The top bar's own search and scan icons
     * appear only after scrolling past the threshold in onScroll.
     */
    private void initSearchHeader() {
        searchHeaderView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_home_search_top, null);
        searchLayout = (LinearLayout) searchHeaderView.findViewById(R.id.ll_home_search);
        topScanImage = (ImageView) searchHeaderView.findViewById(R.id.home_top_view_found_top);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent ();
                intent.setClass (activity, SearchActivity.class);
                // It is started through the activity with code 100, so the result goes to the
                // activity, not to this fragment's onActivityResult.
                activity.startActivityForResult (intent, 100);
                activity.overridePendingTransition (R.anim.alpha_in,R.anim.alpha_out);
            }
        });
        topScanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only after the camera permission is granted. A denial does
                // nothing.
                checkAndRequestPermissions (resources.getString (R.string.permission_camera), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        startActivity (new Intent (activity, MyCaptureActivity.class));
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.CAMERA);

            }
        });
    }

    //抽离出来的方法------2创建主页widget活动广告2
    private void initAdsenseTwo() {
        // A new helper on each call. addModuleViews has already detached the previous one through
        // detachAdapters.
        adsenseTwoHelper = new EventSection(activity);
        adsenseTwoHelper.addToListView(xlvHome);
    }

    //抽离出来的方法------3创建大广告轮播适配器
    private void initCycleImage() {
        cycleHelper = new BannerSection(activity);
        cycleHelper.addToListView(xlvHome);
    }

    //抽离出来的方法------4创建主页分类适配器
    private void initShortcut() {
        shortcutHelper = new QuickNewSection(activity);
        shortcutHelper.addHeader(xlvHome);
    }

    //抽离出来的方法------5创建主页widget活动广告1
    private void initAdsenseOne() {
        adsenseOneHelper = new EventListSection(activity);
        adsenseOneHelper.addToListView(xlvHome);
    }

    //6抽取的扫一扫跟我的会员卡代码
    private void initScanHeader() {
        // Inflated once. The two tiles open scan shopping, which needs the camera, and the member
        // code, which needs login.
        scanHeaderView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_home_scavenging_shopping, null);
        scavengingLayout = (LinearLayout) scanHeaderView.findViewById(R.id.home_scavenging_lin);
        vipCodeLayout = (LinearLayout) scanHeaderView.findViewById(R.id.home_vip_code_lin);
        scavengingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestPermissions(resources.getString(R.string.permission_camera), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent i = new Intent();
                        i.setClass(activity, ScanCodeShoppingActivity.class);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        vipCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with a non-empty id counts as logged in. Without a phone number the user
                // is sent to phone binding with a toast. Otherwise the member code opens. Users
                // who are not logged in get the login screen with code 101 on the activity.
                if (sessionConfig.getUser() != null && !TextUtils.isEmpty(sessionConfig.getUser().getId())) {
                    if (TextUtils.isEmpty(sessionConfig.getUser().getMobile_phone())) {
                        Intent i = new Intent(activity, BindingPhoneActivity.class);
                        i.putExtra("type", "user_modify_mobile");
                        activity.startActivity(i);
                        MessageToast toast = new MessageToast(activity, "请先绑定手机号");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Intent i = new Intent();
                        i.setClass(activity, MineVipCodeActivity.class);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(i, 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
            }
        });
    }

    //7创建精选商品适配器
    private void initBestGoods() {
        bestGoodsHelper = new BestGoodsSection(activity);
        bestGoodsHelper.addToListView(xlvHome);
    }

    //8创建新品上市适配器
    private void initNewGoods() {
        newGoodsHelper = new NewGoodsSection(activity);
        newGoodsHelper.addToListView(xlvHome);
    }

    private void initSuggestAdapter() {
        // Built only once, on shopListRequest.sellers. onRefresh clears that list and onApiResult
        // calls notifyDataSetChanged after new sellers arrive.
        if (suggestAdapter == null) {
            suggestAdapter = new SuggestShopListAdapter(activity, shopListRequest.sellers);
        }
    }

    private void initListView() {
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        xlvHome.setHomeBackground (true);
        xlvHome.setPullLoadEnable (true,true);
        xlvHome.setPullRefreshEnable (true);//设置可以刷新
        xlvHome.setXListViewListener(this,0);//设置xlistview的刷新和加载更多监听，并且回到页面中处理任务
        xlvHome.setRefreshTime();//请求结束刷新时间设置

        xlvHome.setOnScrollListener (new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //当屏幕停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops, reaching the last item shows back-to-top and being
                        // at the first item hides it. On a list short enough for both, the hide
                        // runs second and wins.
                        scrollingUp = false;
                        if (xlvHome.getLastVisiblePosition() == (xlvHome.getCount() - 1)) {
                            ivBackTop.setVisibility(View.VISIBLE);
                            showBackTop = true;
                        }
                        if (xlvHome.getFirstVisiblePosition() == 0) {
                            ivBackTop.setVisibility(View.GONE);
                            showBackTop = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Only a finger drag is tracked for the back-to-top logic in onScroll. A
                        // fling does not count.
                        scrollingUp = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollingUp = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top bar search and scan icons show once the offset minus 500 reaches 110,
                // that is an offset of at least 610. Position 0 with top -300 gives 300 and they
                // stay hidden; position 2 or beyond returns 2000 and shows them.
                int tempY = getScrollOffset();
                if (tempY == 0) {
                    llHomeSearch.setVisibility(View.GONE);
                    home_top_view_found_scan.setVisibility(View.GONE);
                } else {
                    if ((tempY - 500) < 110) {
                        llHomeSearch.setVisibility(View.GONE);
                        home_top_view_found_scan.setVisibility(View.GONE);

                    } else {
                        llHomeSearch.setVisibility(View.VISIBLE);
                        home_top_view_found_scan.setVisibility(View.VISIBLE);
                    }
                }
                // While dragging, a first visible position past the recorded one shows
                // back-to-top. An equal position returns without updating, and a smaller one only
                // updates the recorded position. Example: recorded 3, now 5, so the button is
                // shown and 5 is stored.
                if (scrollingUp) {
                    if (firstVisibleItem > lastFirstVisible) {
                        ivBackTop.setVisibility(View.VISIBLE);
                        showBackTop = true;
                    } else if (firstVisibleItem < lastFirstVisible) {

                    } else {
                        return;
                    }
                    lastFirstVisible = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Top bar clicks, forwarded by the generated binder's listeners and told apart by view id.
     */
    @OnClick({ R.id.home_top_view_found_scan, R.id.ll_home_location, R.id.mine_top_news,R.id.iv_back_top, R.id.home_search,R.id.mine_top_store})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home_location:
                // Uses request code 1, which onActivityResult passes to super without further
                // handling here.
                startActivityForResult (new Intent(activity, LocationActivity.class), 1);
                break;
            case R.id.iv_back_top:
                // Resetting the drag tracking means the next drag compares positions against 0
                // again.
                xlvHome.setSelection(0);
                ivBackTop.setVisibility(View.GONE);
                showBackTop = false;
                scrollingUp = false;
                lastFirstVisible = 0;
                break;
            case R.id.home_search:
                Intent intent = new Intent ();
                intent.setClass (activity, SearchActivity.class);
                startActivityForResult (intent, 100);
                activity.overridePendingTransition (R.anim.alpha_in,R.anim.alpha_out);
                break;
            case R.id.home_top_view_found_scan:
                checkAndRequestPermissions (resources.getString (R.string.permission_camera), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        startActivity (new Intent (activity, MyCaptureActivity.class));
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.CAMERA);
                break;

            case R.id.mine_top_news:
                Intent i = new Intent(activity, PushActivity.class);
                startActivity(i);
                break;
            case R.id.mine_top_store:
                Intent intent2 = new Intent (activity,StoreActivity.class);
                startActivity (intent2);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop while the fragment is stopped. onResume restarts them only after
        // the first home data has loaded.
        if (null != locationManager) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * The order matters: first unregister and stop location, then unbind the views. Setting both
     * stop flags ends the countdown and scroll loops at their next check. rootView is kept for the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //eventbus的广播注册—解绑
        EventBus.getDefault().unregister(this);
        if (null != locationManager) {
            locationManager.removeUpdates(this);
        }
        // After this the bound view fields are null until onCreateView binds again.
        unbinder.unbind();
        pollStopped = true;
        stopped = true;
        if (pollThread != null)
        {
            pollThread.interrupt ();
            pollThread = null;
        }
    }

    //接收定位变化事件
    @Subscribe
    public void onEvent(ModelItem modelItem) {
        LogUtil.info("===event2===" + modelItem.getEventName());
        // EventBus runs this on the posting thread by default. Only the home_location event
        // updates the label.
        if ("home_location".equals (modelItem.getEventName ()))
        {
            updateLocationText ();
        }
    }

    /**
     * A chosen address wins over the POI address. Home data reloads only when the label text
     * changes, so repeated calls from onResume and from events do nothing for the same address.
     * The countdown thread is dropped before the reload, and showGroupbuyPages starts a new one.
     * With neither address stored, nothing changes.
     */
    private void updateLocationText()
    {
        ADDRESS address = (ADDRESS) SharedPrefsUtils.getObject (activity,"location","address");
        ADDRESS poiAddress = (ADDRESS) SharedPrefsUtils.getObject (activity,"location","poi_address");
        LogUtil.debug ("===address2=="+tvHomeLocation.getText ().toString ());
        if (address != null)
        {
            LogUtil.debug ("===address=="+address.getAddress ());
            if (!tvHomeLocation.getText ().toString ().equals (address.getAddress ()))
            {
                tvHomeLocation.setText (address.getAddress ());
                if (pollThread != null)
                {
                    pollThread.interrupt ();
                    pollThread = null;
                }
                homeDataRequest.requestHomeData ();
                homeDataRequest.suggestGoods.clear ();
                suggestAdapter.notifyDataSetChanged ();
            }
        }
        else
        {
            if (poiAddress != null)
            {
                LogUtil.debug ("===address1=="+poiAddress.getAddress ());
                if (!tvHomeLocation.getText ().toString ().equals (poiAddress.getAddress ()))
                {
                    tvHomeLocation.setText (poiAddress.getAddress ());
                    if (pollThread != null)
                    {
                        pollThread.interrupt ();
                        pollThread = null;
                    }
                    homeDataRequest.requestHomeData ();
                    homeDataRequest.suggestGoods.clear ();
                    suggestAdapter.notifyDataSetChanged ();
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address dialog buttons use 10019. After a successful return the checkout check runs
        // again.
        if ((requestCode == this.requestCode) && (resultCode == Activity.RESULT_OK)) {
            checkAddressAndGo();
        }
    }

    /**
     * Replies are matched on four url values and any other url is ignored. i is the loop index for
     * the region branch.
     */
    @Override
    public void onApiResult(String url, String content, ApiResult result) { //填入数据
        int i = 0;
        if (url == "seller/list") {//店铺页面
            if (result.getSucceed() == 1) {
                xlvHome.stopLoadMore();
                xlvHome.stopRefresh();
                xlvHome.setRefreshTime();
                // A pagination count of 0 turns off pull-up loading. Any other count turns it back
                // on.
                if (shopListRequest.pagination.getCount() == 0) {
                    xlvHome.setPullLoadEnable(false);
                } else {
                    xlvHome.setPullLoadEnable(true);
                }
                suggestAdapter.notifyDataSetChanged();
            }
        } else if (url == "home/data") {//主页页面
            if (result.getSucceed() == 1) {
                // The first success ends the initial-load phase, so onResume may restart location
                // updates from now on.
                needsReload = false;
                xlvHome.setPullLoadEnable(true,true);
                // Each reply rebuilds the headers, sets the suggestion adapter again and
                // re-requests the sellers, so both parts of the list refresh together.
                addModuleViews();//添加模块
                xlvHome.stopRefresh();
                xlvHome.setRefreshTime();
                xlvHome.setAdapter(suggestAdapter);
                cycleHelper.startAutoPlay();
                shopListRequest.requestSellers("", "", false);

                LogUtil.debug("===GroupbuyView==" + homeDataRequest.promoteGoods.size());

                // With goods, the pager is rebuilt and a new countdown thread is started. Without
                // goods, the section is hidden and the old countdown thread, once dropped from the
                // field, exits at its next check.
                if (homeDataRequest.promoteGoods.size() > 0) {
                    groupbuyLayout.setVisibility(View.VISIBLE);
                    showGroupbuyPages();

                } else
                {
                    groupbuyLayout.setVisibility (View.GONE);
                    if (pollThread != null)
                    {
                        pollThread.interrupt ();
                        pollThread = null;
                    }
                }

            }
        } else if (url == "cart/create") {//加入购物车
            if (result.getSucceed() == 1) {
                // After a successful quick-buy cart add, the cart record id is looked up by the
                // good's seller and goods id and used by checkAddressAndGo for checkout.
                cartRequest.quickBuyRecId = cartRequest.getRecIdByGoodsId(quickBuyGoods.getSellerId(), "" + quickBuyGoods.getId());
                checkAddressAndGo();
            } else {
                MessageToast toast = new MessageToast(activity, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (url == "shop/region/detail") {
            // 保存location和poiAddress到本地
            SharedPrefsUtils.putObject(activity, "location", "address", poiAddressCandidate);
            SharedPrefsUtils.putObject(activity, "location", "poi_address", poiAddressCandidate);
            updateLocationText ();
            // The POI candidate is saved as both the chosen and the POI address before the result
            // is checked, so the label can change even when the region lookup fails. On failure
            // the city chooser opens only if no region name is saved yet.
            if (result.getSucceed() == 1) {
                // Only entries of region_type 2 are tested against the supplied cities. A match
                // stores the trimmed name and the id under the city, region and loc_region keys.
                // Each type-2 entry that does not match opens the city chooser.
                while(i < regionRequest.regionDetails.size()) {
                    if (regionRequest.regionDetails.get(i).getRegion_type() == 2) {
                        if(GeoUtils.isBusinessCity(activity,
                                regionRequest.regionDetails.get(i).getRegion_id())) { // 供货城市
                            SharedPrefsUtils.putString(activity, "location", "city_name",
                                    GeoUtils.trimCitySuffix(regionRequest.regionDetails.get(i).getRegion_name()));
                            SharedPrefsUtils.putString(activity, "location", "city_id",
                                    regionRequest.regionDetails.get(i).getRegion_id ());
                            SharedPrefsUtils.putString(activity, "location", "region_name",
                                    GeoUtils.trimCitySuffix(regionRequest.regionDetails.get(i).getRegion_name()));
                            SharedPrefsUtils.putString(activity, "location", "region_id",
                                    regionRequest.regionDetails.get(i).getRegion_id ());
                            SharedPrefsUtils.putString(activity, "location", "loc_region_id",
                                    regionRequest.regionDetails.get(i).getRegion_id ());
                        }  else { // 定位了但是不在供货城市
                            LogUtil.info("===ProtocolConst.SHOP_REGION_DETAIL-toChooseCity()1===");
                            toChooseCity2();
                        }
                    }
                    i++;
                }
            } else {
                //获取地区失败且没有已选城市时去选择
                if (TextUtils.isEmpty(regionName)) {
                    LogUtil.info("===ProtocolConst.SHOP_REGION_DETAIL-toChooseCity()2===");
                    toChooseCity2();
                }
            }
        }
    }

    /**
     * Checkout needs a saved address. A non-zero id goes to BalanceFragmentActivity with the cart
     * item id list, which is empty if quickBuyRecId is null. An id of 0, or only a POI address, opens
     * the dialog to add an address or relocate. Both dialog buttons use requestCode, so a
     * RESULT_OK return reruns this method. With no address at all, only a toast is shown.
     */
    private void checkAddressAndGo() {
        address = (ADDRESS) SharedPrefsUtils.getObject(activity, "location", "address");
        poiAddress = (ADDRESS) SharedPrefsUtils.getObject(activity, "location", "poi_address");
        if (address != null) {
            if (address.getId() != 0) {
                Intent intent = new Intent(activity, BalanceFragmentActivity.class);
                intent.putExtra("address_id", "" + address.getId());
                ArrayList<String> recArray = new ArrayList<String>();
                if(null != cartRequest.quickBuyRecId) {
                    recArray.add(cartRequest.quickBuyRecId);
                }
                intent.putExtra("rec_ids", recArray);
                startActivityForResult(intent, 1);

            } else {
                addressDialog = new AddressDialog(activity);
                addressDialog.addressText.setText(address.getAddress());
                addressDialog.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AddAddressActivity.class);
                        intent.putExtra("fromDialog", true);
                        startActivityForResult(intent, requestCode);
                        addressDialog.dismiss();
                    }
                });
                addressDialog.locationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, LocationActivity.class);
                        startActivityForResult(intent, requestCode);
                        addressDialog.dismiss();
                    }
                });
                addressDialog.show();
            }
        } else if (poiAddress != null) {
            addressDialog = new AddressDialog(activity);
            addressDialog.addressText.setText(poiAddress.getAddress());
            addressDialog.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    startActivityForResult(intent, requestCode);
                    addressDialog.dismiss();
                }
            });
            addressDialog.locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LocationActivity.class);
                    startActivityForResult(intent, requestCode);
                    addressDialog.dismiss();
                }
            });
            addressDialog.show();
        } else {
            MessageToast toast = new MessageToast(activity, resources.getString(R.string.set_address));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Location updates resume only after the first load, because before that initLocation2 starts
     * them when the permission is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!needsReload) {
            if (null != locationManager && null != locationRequest) {
                locationManager.requestLocationUpdates(locationRequest, this);
            }
        }

        // Runs on every resume. It reloads only if the stored address differs from the label text.
        updateLocationText ();
        // This applies only when both the intent extra and the session flag mark a return from the
        // shopkeeper flow. Clearing the flag means the flip animation runs once. A non-empty
        // merchant id then opens that shop.
        if(activity.getIntent().getBooleanExtra("fromSK", false) && sessionConfig.isFromShopkeeper()){
            View frag = activity.findViewById(R.id.frag_home);
            ViewFlipAnimator.flipIn(frag, activity.getWindowManager());
            sessionConfig.setFromShopkeeper(false);
            String merchantId = activity.getIntent().getStringExtra("merchant_id");
            if(!TextUtils.isEmpty(merchantId)){
                Intent intent = new Intent(activity, ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", merchantId);
                startActivity(intent);
            }
        }
        LogUtil.debug("===onResume=="+dataChanged);
        // Set by the login listener. One reload per login, then the flag is cleared.
        if (dataChanged) {
            homeDataRequest.requestHomeData();
            dataChanged = false;
        }
    }

    /**
     * Package-private flag: the login listener sets it, and onResume clears it after reloading.
     */
    boolean dataChanged = false;

    /**
     * Pull-down refresh. The countdown is stopped before the reload and showGroupbuyPages starts a
     * new one when the reply arrives.
     */
    @Override
    public void onRefresh(int id) {//下拉刷新
        pollStopped = true;
        if(pollThread != null){
            pollThread.interrupt ();
            pollThread = null;
        }
        shopListRequest.requestSellers("", "", false);
        homeDataRequest.requestHomeData();
        // The seller list is emptied right after the request goes out, so the list area is blank
        // until the seller/list reply refills it.
        shopListRequest.sellers.clear();
        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * The next page of sellers is appended, and the reply goes through the seller/list branch,
     * which may turn off pull-up loading.
     */
    @Override
    public void onLoadMore(int id) {
        shopListRequest.loadMoreSellers("", "");
    }

    ///////////////////////////////////限时抢购代码区///////////////////////////////////
    private void initGroupbuyHeader() {
        // 限时抢购部分
        groupbuyHeaderView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_groupbuy, null);
        // Flash-sale header parts, inflated once in initAdapters. The pager's pages are built
        // later by showGroupbuyPages.
        groupbuyLayout = ButterKnife.findById(groupbuyHeaderView, R.id.ll_home_groupbuy);
        groupbuyMore = ButterKnife.findById(groupbuyHeaderView, R.id.tv_home_groupbuy_more);
        groupbuyBannerLayout = ButterKnife.findById(groupbuyHeaderView, R.id.banner_groupbuy_layout_in);
        groupbuyPager = ButterKnife.findById(groupbuyHeaderView, R.id.banner_groupbuy_viewpager);
        groupbuyViews = new ArrayList<View>();
        // The adapter is given groupbuyViews, the list that showGroupbuyPages clears and refills.
        groupbuyAdapter = new CirculatoryPagerAdapter(groupbuyViews);

        indicatorGroup = ButterKnife.findById(groupbuyHeaderView, R.id.groupbuy_viewGroup);
        // 设置更多的响应
        groupbuyMore.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (activity,FlashSaleGoodsListFragmentActivity.class);
                startActivity (intent);
                activity.overridePendingTransition (R.anim.push_right_in,R.anim.push_right_out);
            }
        });
        groupbuyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int number) {
                // An empty list returns early, because the modulo below would divide by zero.
                if (homeDataRequest.promoteGoods.size() == 0) {
                    return;
                }
                // Pager positions are large, so they are reduced to a goods index. With 3 goods,
                // position 3001 gives dot 1. With 2 goods on 4 pages, position 4003 gives dot 1.
                number = number % homeDataRequest.promoteGoods.size();
                indicatorGroup.getChildAt(currentIndicator).setEnabled(false);
                indicatorGroup.getChildAt(number).setEnabled(true);
                currentIndicator = number;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Started once when the header is created. It keeps advancing the pager whether or not any
        // pages exist yet.
        startAutoScroll();
    }

    //添加限时抢购广告内容
    public void showGroupbuyPages() {
        // Clearing here empties the adapter's page list too, because both hold the same list
        // object.
        groupbuyViews.clear();
        if (homeDataRequest.promoteGoods.size() > 0) {
            int repeatCount;
            // Exactly two goods are inflated twice, giving four pages; any other count gets one
            // page per good. updateGroupbuyTimes repeats this rule, so the two must change
            // together.
            if (homeDataRequest.promoteGoods.size() != 2) {
                repeatCount = 1;
            }else {
                repeatCount = 2;
            }
            for (int round = 0; round < repeatCount; round++) {
                for (int i = 0; i < homeDataRequest.promoteGoods.size(); i++) {
                    // A missing end date is replaced by a fixed past date, so CountdownUtil always
                    // gets a date string for this good.
                    if (TextUtils.isEmpty(homeDataRequest.promoteGoods.get(i).getPromoteEndDate())) {
                        homeDataRequest.promoteGoods.get(i).setPromoteEndDate("2000-01-01 00:00:00");
                    }

                    final FlashSaleGoods promotionGoodsItem = homeDataRequest.promoteGoods.get(i);
                    groupbuyItemView = LayoutInflater.from(activity).inflate(R.layout.home_groupbuy_item, null);
                    groupbuyImage = ButterKnife.findById(groupbuyItemView, R.id.iv_home_groupbuy);
                    groupbuyName = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_name);
                    groupbuyTime = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_time);
                    groupbuyTimeHh = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_time_hh);
                    groupbuyTimeMm = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_time_mm);
                    groupbuyTimeSs = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_time_ss);
                    groupbuyPrice = ButterKnife.findById(groupbuyItemView, R.id.tv_home_groupbuy_price);
                    groupbuyButton = ButterKnife.findById(groupbuyItemView, R.id.btn_home_groupbuy);
                    promoteGoodsPrice = ButterKnife.findById(groupbuyItemView, R.id.tv_promote_goods_price);
                    // The market price is drawn struck through as the crossed-out original price.
                    promoteGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    groupbuyName.setText(promotionGoodsItem.getName());

                    // An empty shop price is shown exactly as sent, without the ￥ prefix and
                    // two-decimal formatting used below.
                    if (TextUtils.isEmpty(promotionGoodsItem.getShopPrice())) {
                        groupbuyPrice.setText(promotionGoodsItem.getShopPrice());
                    } else {
                        // The lower of the shop price and the promote price is shown, with a tie
                        // going to the promote price. Shop 99 and promote 79.9 give "￥79.90".
                        if (Double.valueOf(PriceUtil.toNumericString(promotionGoodsItem.getShopPrice())) < Double.valueOf(PriceUtil.toNumericString(promotionGoodsItem.getPromotePrice()))) {
                            groupbuyPrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.toNumericString(promotionGoodsItem.getShopPrice()))));
                        } else {
                            groupbuyPrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.toNumericString(promotionGoodsItem.getPromotePrice()))));
                        }
                    }

                    promoteGoodsPrice.setText(promotionGoodsItem.getMarketPrice());

                    // New pages start with the strings stored by the last tick. Until the first
                    // tick after a reload, these can be from the previous data.
                    groupbuyTime.setText(promotionGoodsItem.getRaminTime());
                    groupbuyTimeHh.setText(promotionGoodsItem.getRaminTimeHh());
                    groupbuyTimeMm.setText(promotionGoodsItem.getRaminTimeMm());
                    groupbuyTimeSs.setText(promotionGoodsItem.getRaminTimeSs());
                    ImageLoader2.with(activity).display(groupbuyImage,promotionGoodsItem.getPhoto().getThumb(), ImageLoader2.TYPE_RECTANGLE);
                    LogUtil.debug("===groupbuy_time==" + promotionGoodsItem.getRaminTime() + "=" + promotionGoodsItem.getRaminTimeHh());
                    // Tags join prefix, round and index so updateGroupbuyTimes can find every copy:
                    // round 1, index 0 gives "groupbuy_time10". Round is only ever 0 or 1 here, so
                    // tags from different rounds never collide.
                    groupbuyTime.setTag("groupbuy_time" + round + i);
                    groupbuyTimeHh.setTag("tv_home_groupbuy_time_hh" + round + i);
                    groupbuyTimeMm.setTag("tv_home_groupbuy_time_mm" + round + i);
                    groupbuyTimeSs.setTag("tv_home_groupbuy_time_ss" + round + i);

                    // Both the page and its button carry the good as their tag, so the shared
                    // click handlers read the good from v.getTag().
                    groupbuyItemView.setTag(promotionGoodsItem);
                    groupbuyButton.setTag(promotionGoodsItem);
                    groupbuyItemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FlashSaleGoods arg = (FlashSaleGoods) v.getTag();
                            Intent intent = new Intent();
                            intent.setClass(activity, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", "" + arg.getId());
                            intent.putExtra("product_id", arg.getProductId());
                            intent.putExtra("product_goods_attr", arg.getProductGoodsAttr());
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });

                    // 设置购物直达
                    groupbuyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is judged by a saved uid preference. Without one, the user
                            // gets the login screen and a toast. With one, one unit is added to
                            // the cart and the reply is handled in the cart/create branch.
                            if (TextUtils.isEmpty(SharedPrefsUtils.getString2 (activity,"userInfo","uid"))) {
                                Intent i = new Intent(activity, LoginActivity.class);
                                startActivity(i);
                                activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                                String str = resources.getString(R.string.no_login);
                                MessageToast toast = new MessageToast(activity, str);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                quickBuyGoods = (FlashSaleGoods) v.getTag();
                                cartRequest.addToCart(quickBuyGoods.getId() + "", new ArrayList<String>(), 1, quickBuyGoods.getProductId(), quickBuyGoods.getProductGoodsAttr());
                            }
                        }
                    });
                    groupbuyViews.add(groupbuyItemView);
                }
            }
            // One dot per good, not per page, so with 2 goods on 4 pages there are 2 dots.
            if (firstRender)
            {
                updateIndicators();
            }
            groupbuyAdapter.views = groupbuyViews;
            groupbuyPager.setAdapter(groupbuyAdapter);
            // Starting at the page count times 1000 lets the pager move a long way in either
            // direction. For 3 pages that is item 3000, which is 0 modulo 3 and matches dot 0.
            int startViewIndex = groupbuyViews.size() * 1000;
            groupbuyPager.setCurrentItem(startViewIndex);
            groupbuyAdapter.notifyDataSetChanged();
        }
        try {
            // Runs even with no goods. The handler then stops the thread after one tick, since 0
            // ended goods equals a size of 0.
            startPollThread();
        } catch (InterruptedException e) {
        }
        // The thread's first message is handled on the handler's thread. When this method runs on
        // that thread, the stamp below is set before any tick reads it.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        lastUpdateTime = dateFormat.format(new Date());
    }

    //轮播广告
    private void startAutoScroll() {
        // The loop posts one page advance to the UI thread and then sleeps autoScrollInterval. It
        // ends when stopped is set or when a newer thread has replaced autoScrollThread, but only
        // after the current sleep.
        autoScrollThread = new Thread(new Runnable() {
            public void run() {
                while (!stopped && autoScrollThread == Thread.currentThread()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // One page forward per round, starting from the large index that
                            // showGroupbuyPages sets.
                            groupbuyPager.setCurrentItem(groupbuyPager.getCurrentItem() + 1);
                        }
                    });
                    SystemClock.sleep(autoScrollInterval);
                }
            }
        });
        autoScrollThread.start();
    }

    /**
     * Set by onDestroyView and cleared when onCreateView reuses rootView, before startAutoScroll.
     */
    private boolean stopped = false;
    /**
     * Volatile because the scroll thread compares itself with this field from its own thread.
     */
    private volatile Thread autoScrollThread;
    /**
     * It uses the same round and index tags as showGroupbuyPages. With 2 goods, round 1 updates
     * the second copy of each good. Pages the pager does not hold at the moment return null and
     * are skipped.
     */
    public void updateGroupbuyTimes() {
        if (this.homeDataRequest.promoteGoods.size() > 0)
        {
            int repeatCount;
            if (homeDataRequest.promoteGoods.size() != 2) {
                repeatCount = 1;
            }else {
                repeatCount = 2;
            }
            for (int round = 0;round < repeatCount;round++)
            {
                for (int i = 0; i < this.homeDataRequest.promoteGoods.size(); i++) {
                    // findViewWithTag searches only the pages currently held by the pager.
                    TextView timeText = (TextView) this.groupbuyPager.findViewWithTag("groupbuy_time" + round + i);
                    TextView timeTextHh = (TextView) this.groupbuyPager.findViewWithTag("tv_home_groupbuy_time_hh" + round + i);
                    TextView timeTextMm = (TextView) this.groupbuyPager.findViewWithTag("tv_home_groupbuy_time_mm" + round + i);
                    TextView timeTextSs = (TextView) this.groupbuyPager.findViewWithTag("tv_home_groupbuy_time_ss" + round + i);
                    if (timeText != null) {
                        timeText.setText(this.homeDataRequest.promoteGoods.get(i).getRaminTime());
                    }
                    if (timeTextHh != null) {
                        timeTextHh.setText(this.homeDataRequest.promoteGoods.get(i).getRaminTimeHh());
                    }
                    if (timeTextMm != null) {
                        timeTextMm.setText(this.homeDataRequest.promoteGoods.get(i).getRaminTimeMm());
                    }
                    if (timeTextSs != null) {
                        timeTextSs.setText(this.homeDataRequest.promoteGoods.get(i).getRaminTimeSs());
                    }
                }
            }
        }
    }

    //启动一个新线程
    private void startPollThread() throws InterruptedException {
        // The stop flag must be cleared here; otherwise a new thread would exit straight away
        // after a refresh or after all goods had ended.
        pollStopped = false;
        if (pollThread != null) {
            // The interrupt wakes the old thread from its sleep. Because the field is replaced
            // just below, it then fails the pollThread == this check and exits.
            pollThread.interrupt();
        }
        pollThread = new RefreshThread ();
        if (pollThread.getState() == Thread.State.NEW) {
            pollThread.start();
        }
    }

    /**
     * All dots are removed and rebuilt. Each starts disabled until onPageSelected enables the one
     * for the current good.
     */
    public void updateIndicators() {
        indicatorGroup.removeAllViews();
        if (groupbuyViews.size() != 0) {
            // A single page hides the dot row. Nothing in this method makes it visible again.
            if (groupbuyViews.size() == 1)
                indicatorGroup.setVisibility(View.INVISIBLE);
            // The loop runs over the goods, not the pages, matching the modulo used in
            // onPageSelected.
            for (int i = 0; i < homeDataRequest.promoteGoods.size(); i++) {
                View v = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.default_pointwidth),
                        (int) resources.getDimension(R.dimen.default_pointwidth));
                params.setMargins((int) resources.getDimension(R.dimen.default_pointdistance), 0,
                        (int) resources.getDimension(R.dimen.default_pointdistance), 0);
                v.setLayoutParams(params);
                v.setBackgroundResource(R.drawable.selector_red_point_bg);
                v.setEnabled(false);
                indicatorGroup.addView(v);
            }
        }
    }

    /**
     * An approximate scroll distance from the first visible child. It is 0 with no children, and
     * -top plus the position times that child's height for positions 0 and 1. Example: position 1,
     * height 400 and top -50 give 450.
     */
    public int getScrollOffset() {
        View c = this.xlvHome.getChildAt(0);//xlistview的第一个可见子项
        if (c == null) { //如果是null的话
            return 0;
        }
        int firstVisiblePosition = xlvHome.getFirstVisiblePosition();//获取xlistview第一项的索引
        int top = c.getTop();

        // Past position 1 a fixed 2000 is returned, which is always above the 610 threshold in
        // onScroll.
        if (firstVisiblePosition > 1) {
            return 2000;
        } else {
            return -top + firstVisiblePosition * c.getHeight ();
        }
    }
    //-------腾讯定位-----------------------------
    private void initLocation2() {
        // Runs only from the permission grant in onCreateView. This is the only place the manager
        // and the request are created.
        locationManager = TencentLocationManager.getInstance(activity);
        locationRequest = TencentLocationRequest.create();
        // Updates every 30 minutes, that is 1,800,000 ms, at POI level so that fixes carry nearby
        // place names.
        locationRequest.setInterval(30 * 60 * 1000);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationRequest.setAllowCache(true);
        locationManager.requestLocationUpdates(locationRequest, this);
        // Any non-zero return is treated as failure here. The city chooser then opens only when no
        // region name is saved.
        if (0 != locationManager.requestLocationUpdates(locationRequest, this)) {
            if (TextUtils.isEmpty(regionName)) {
                LogUtil.info("===initLocation()-toChooseCity()===");
                toChooseCity2();
            }
        }
    }

    /**
     * Started without a result code, so the choice comes back through preferences and events, not
     * onActivityResult.
     */
    private void toChooseCity2() {
        Intent intent = new Intent(activity, LocationChooseCityActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }

    /**
     * Status changes from the location SDK are ignored.
     */
    @Override
    public void onStatusUpdate(String arg0, int arg1, String arg2) {
    }

    /**
     * Only successful fixes are handled. Errors leave everything as it is.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) { // 定位成功
            long now = new Date().getTime();
            long prevLocationTime = SharedPrefsUtils.getLong2(activity, "location", "location_time", 0l);
            // A fix is accepted when none has been stored, when the stored one is more than 30
            // minutes old, or when forceLocate is set. Example: a fix 10 minutes after the last
            // stored one without forceLocate goes to the else branch.
            if (0 == prevLocationTime || now - prevLocationTime > 30 * 60 * 1000 || sessionConfig.forceLocate) {
                sessionConfig.forceLocate = false;
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                sessionConfig.province = location.getProvince();
                sessionConfig.city = location.getCity();

                locationService.send();
                // Only the first accepted fix of a load stores coordinates and a POI candidate and
                // starts reverse geocoding. location_time is written only on this path.
                if (locating) {
                    locating = false;
                    LOCATION loc = new LOCATION();
                    loc.setLatitude(latitude);
                    loc.setLongitude(longitude);
                    SharedPrefsUtils.putObject(activity, "location", "location", loc);
                    // Without any POIs the candidate keeps its earlier value, and that value is
                    // what the region reply saves.
                    if (location.getPoiList().size() > 0) {
                        poiAddressCandidate = new ADDRESS();
                        poiAddressCandidate.setAddress(location.getPoiList().get(0).getName());
                        poiAddressCandidate.setLocation(loc);
                        poiAddressCandidate.setCity_name(location.getCity());
                    }
                    SharedPrefsUtils.putLong(activity, "location", "location_time", now);
                    TencentSearch tencentSearch = new TencentSearch(activity);
                    Geo2AddressParam geo2addressParam =
                            new Geo2AddressParam().location (new Location().
                                    lat((float) location.getLatitude()).lng((float) location.getLongitude ()));
                    // The geocoder's area code feeds requestRegionDetail, whose reply reaches the
                    // shop/region/detail branch. A failure makes no region request.
                    tencentSearch.geo2address (geo2addressParam,new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, BaseObject baseObject) {
                            final Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                            regionRequest.requestRegionDetail (obj.result.ad_info.adcode);
                        }

                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {

                        }
                    });
                }
            } else { // 二次启动不重新更新位置
                // A recent fix only rereads the saved region name and sends the user to choose a
                // city when it is empty.
                regionName = SharedPrefsUtils.getString2(activity, "location", "region_name");
                if (TextUtils.isEmpty(regionName)) {
                    LogUtil.info("===onLocationChanged-toChooseCity()===");
                    toChooseCity2();
                }
            }
        }
    }
}
