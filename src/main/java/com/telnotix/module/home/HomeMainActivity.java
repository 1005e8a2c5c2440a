/*
 * Hosts the home screen: a DragLayout drawer whose left menu shows the user's profile and shortcut
 * items, sitting over a content area with a bottom tab bar held by TabsFragment. onCreate applies
 * the stored language, inflates and binds the layout, registers for EventBus events, starts the
 * network-state service and fires startup requests whose replies come back through onApiResult.
 * Login state is read from the application's user object, and onResume, the drawer's onOpen
 * callback, user/info replies and EventBus messages all route into updateUserInfo to refresh the
 * name, rank and avatar. Menu clicks open other screens, some only after login, and the back key
 * either closes the drawer or asks before exiting.
 */
package com.telnotix.module.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.telnotix.base.PermissionRequestFragmentActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.AppStateManager;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.service.NetworkStateService;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.dragLayout.DragLayout;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.goods.OtherGoodsListActivity;
import com.telnotix.module.home.fragment.HomeFragment;
import com.telnotix.module.home.fragment.TabsFragment;
import com.telnotix.module.invitation.ShareQRCodeActivity;
import com.telnotix.module.other.ConsultActivity;
import com.telnotix.module.other.HelpListActivity;
import com.telnotix.module.other.LastBrowseActivity;
import com.telnotix.module.other.MapActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.other.SettingActivity;
import com.telnotix.module.other.ShakeActivity;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.module.usercenter.CustomerCenterActivity;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.bendidaogou.PushActivity;
import com.meltarix.android.youcheng.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives its own request replies through ApiResultCallback. It registers itself on both
 * userInfoLoader and sessionManager in onCreate.
 */
public class HomeMainActivity extends PermissionRequestFragmentActivity implements ApiResultCallback {

    /**
     * Gets top padding equal to the status bar height on KitKat and later, because the window
     * there lets content draw beneath the status bar.
     */
    @BindView(R.id.ll_padding)
    LinearLayout ll_padding;

    /**
     * Created once in onCreate. getUserInfo on it leads to an onApiResult call with api
     * "user/info".
     */
    private AccountDeletePresenter userInfoLoader;
    private AddressManager homeDataLoader;
    /**
     * Issues the shop config, region and shop token requests. Their replies also reach
     * onApiResult, which only acts on "user/info".
     */
    private ShopDataRequest sessionManager;
    private AppStateManager appStateManager;

    // 主界面的各item；
    @BindView(R.id.main_new_user_bonus) LinearLayout mainNewUserBonus;
    /**
     * Each item below is a drawer menu entry whose clicks all go through onClick.
     */
    @BindView(R.id.main_home_item) LinearLayout mainHomeItem;
    @BindView(R.id.main_promotion_item) LinearLayout mainPromotionItem;
    @BindView(R.id.main_newgoods_item) LinearLayout mainNewgoodsItem;
    @BindView(R.id.main_push_item) LinearLayout mainPushItem;
    @BindView(R.id.main_consult_item) LinearLayout mainConsultItem;
    @BindView(R.id.main_zxing_item) LinearLayout mainZxingItem;
    @BindView(R.id.main_shareQR_item) LinearLayout mainShareQRItem;
    @BindView(R.id.main_map_item) LinearLayout mainMapItem;
    @BindView(R.id.main_lastbrowse_item) LinearLayout mainLastbrowseItem;
    @BindView(R.id.main_help) LinearLayout mainHelp;

    @BindView(R.id.iv_main_setting)
    ImageView ivMainSetting;

    @BindView(R.id.profile_newuser_img) CircleImage profileNewuserImg;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_level) TextView userLevel;
    @BindView(R.id.no_login) TextView noLogin;
    @BindView(R.id.scorllview_ll) LinearLayout scorllviewLl;
    /**
     * Public so other classes can open or close the drawer. onCreate attaches the drag listener
     * that drives dragOpened and translateDrawer.
     */
    @BindView(R.id.dl) public DragLayout dl;

    /**
     * Looked up again by the id main_sv, so it is the same view as mainSv. The scroll-driven
     * header animation is attached to it.
     */
    private ScrollView_Main mainScrollView;
    @BindView(R.id.main_below_background) View mainBelowBackground;
    @BindView(R.id.main_sv) ScrollView_Main mainSv;
    @BindView(R.id.profile_head_text) FrameLayout profileHeadText;
    @BindView(R.id.main_top_empty) View mainTopEmpty;


    /**
     * Mirrors the drawer state via the DragListener callbacks. The back key and the home menu item
     * branch on it.
     */
    private boolean dragOpened = false;

    @BindView(R.id.profile_head) LinearLayout profileHead;
    @BindView(R.id.profile_newset) TextView profileNewset;

    /**
     * Latest avatar taken from the AvatarManager cache for the current user id. It is null when
     * that cache has no bitmap or after logout.
     */
    public Bitmap avatarBitmap;
    private TelnoTixApplication app;

    /**
     * Read from preferences only in onCreate, so onResume's empty check always sees the value
     * stored at creation.
     */
    private String shopToken;

    /**
     * Set when a screen is opened that may change login state, and cleared at the end of every
     * onResume.
     */
    private boolean needReloadOnResume = false;
    /**
     * Updated on every onResume. dragHandler only closes the drawer while this is true.
     */
    private boolean loggedIn = false;
    /**
     * Makes onResume fetch user info only on the first resume of this instance. Later refreshes
     * come from the "userinfo_refresh" event.
     */
    private boolean firstResume = true;

    @BindView(R.id.main_setting_tiem) LinearLayout mainSettingTiem;

    @BindView(R.id.main_shake_item) LinearLayout main_shake_item;

    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.ll_home_bottom) public LinearLayout llHomeBottom;

    private boolean tabsVisible = true;

    /**
     * Bound to the thread that creates the activity. onPause posts a message here 200 ms later;
     * the message content is ignored, and the drawer is closed if the user was logged in at the
     * last resume.
     */
    public Handler dragHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loggedIn) {
                dl.close();
            }
        }
    };
    // 头像下载完成后的处理
    private Handler avatarHandler = new Handler() {
        // Given to AvatarManager.download in onApiResult. It acts only on a message with what 1
        // whose obj equals "down_profile_succeed"; any other message is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.equals("down_profile_succeed") && msg.what == 1) {
                LogUtil.debug("下载头像成功");
                // The bitmap is re-read from the AvatarManager cache by user id instead of being
                // taken from the message, so this relies on the download having stored it there.
                avatarBitmap = AvatarManager.getInstance().getBitmap(app.getUser().getId());
                try {
                    profileNewuserImg.setImageBitmap(avatarBitmap);

                    // 发个消息刷新用户头像
                    Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                    // Other receivers of this broadcast see flag "setImage" and can refresh their
                    // own copy of the avatar.
                    intent.putExtra("flag", "setImage");
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug("错误");
                }
            }
        }

    };

    // 退出对话框
    private MyDialog exitDialog;

    /**
     * Assigned at the start of onCreate, before setupLanguage reads its configuration.
     */
    private Resources resources;

    private HomeFragment homeFragment;
    private TabsFragment tabsFragment;

    /**
     * Order matters here: the window flags and the language are applied before setContentView, so
     * the inflated views use them, and ButterKnife.bind must come after setContentView and before
     * any bound field is touched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status bar becomes translucent so content draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // On Lollipop and later the translucent flag is swapped for a full-screen layout that
        // draws the system bar background itself, which still lets content sit under the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        resources = getResources();
        app = (TelnoTixApplication) getApplication();

        // Must run before setContentView so that the strings in the inflated layout come from the
        // chosen locale.
        setupLanguage();
        setContentView(R.layout.fragact_home_main);

        ButterKnife.bind(this);

        // Pushes the content down by the status bar height only on versions where the window
        // extends beneath the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ll_padding.setPadding(0, getStatusBarHeight(),0,0);
        }

        // 注册eventbus
        EventBus.getDefault().register(this);

        // Missing or empty here causes onResume to request a shop token.
        shopToken = SharedPrefsUtils.getString2(HomeMainActivity.this, "userInfo", "shop_token");
        // 开启网络状态服务:NetworkStateService
        Intent intent = new Intent(HomeMainActivity.this, NetworkStateService.class);
        startService(intent);

        if (appStateManager == null) {
            appStateManager = new AppStateManager(HomeMainActivity.this);
        }
        // appStateManager is created only if null, but start is called on every onCreate.
        appStateManager.start();

        // 抽屉offset初始化
        setupDragAndScroll();

        // 用户信息
        if (userInfoLoader == null) {
            userInfoLoader = new AccountDeletePresenter(this);
        }
        // Registered before any user-info request is made, so the first reply cannot be missed.
        userInfoLoader.addResponseListener(this);

        if (sessionManager == null) {
            sessionManager = new ShopDataRequest(HomeMainActivity.this);
        }
        sessionManager.addResponseListener(this);
        // Each of these requests answers through onApiResult. The region requests differ only in
        // their second argument: 1, 2 and 3.
        sessionManager.requestShopConfig();
        sessionManager.requestRegions("", 1);
        sessionManager.requestRegions("", 2);
        sessionManager.requestRegions("", 3);
        // homeDataLoader starts null on every new instance, so load runs once per creation.
        if (homeDataLoader == null) {
            homeDataLoader = new AddressManager(this);
            homeDataLoader.load();
        }

        // A user counts as logged in when the application's user object exists and has a non-empty
        // id. The same test recurs throughout this class.
        if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            //加载头像
            avatarBitmap = AvatarManager.getInstance().getBitmap(app.getUser().getId());
            if (avatarBitmap != null) {
                profileNewuserImg.setImageBitmap(avatarBitmap);
            } else {
                profileNewuserImg.setImageResource(R.drawable.profile_no_avarta_icon_light);
            }
        }

        // The tabs fragment is declared in the layout, so it can only be found after
        // setContentView. selectHomeTab and several event branches use it without a null check.
        tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
        if (homeFragment==null){
            homeFragment = new HomeFragment();
        }


    }

    /**
     * 抽屉的状态监听，以及菜单界面随滚动缩放、平移的效果
     */
    private void setupDragAndScroll() {
        // 抽屉拖动监听
        dl.setDragListener(new DragLayout.DragListener() {

            // On each opening of the drawer the header is refreshed from the current login state,
            // and the dim layer below it is shown.
            @Override
            public void onOpen() {
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    updateUserInfo(true);
                } else {
                    updateUserInfo(false);
                }
                dragOpened = true;
                mainBelowBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClose() {
                dragOpened = false;

            }

            @Override
            public void onDrag(float percent) {
                translateDrawer(percent);

            }
        });

        // The not-logged-in hint starts visible. updateUserInfo(true) hides it once a logged-in
        // user is shown.
        noLogin.setVisibility(View.VISIBLE);
        // 为主界面顶部留出一块空白
        mainTopEmpty.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getWidth() * 9.5f / 32f);
        // Visible height below the status bar. For example, a 1920 px tall screen with a 72 px
        // status bar gives 1848.
        int contentHeight = getWindowManager().getDefaultDisplay().getHeight() - getStatusBarHeight();
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 8 / 32 = 270. This becomes the
        // scroll view's top margin.
        int skuCommentHeight = getWindowManager().getDefaultDisplay().getWidth() * 8 / 32;
        LogUtil.debug("height:" + contentHeight);
        // Scroll distance over which the header collapses. It equals skuCommentHeight, so 270 on a
        // 1080 px wide screen.
        final float scrollThreshold = getWindowManager().getDefaultDisplay().getWidth() * 8 / 32;
        // Avatar size, used as the avatar's vertical pivot and as the scale of the text's sideways
        // shift: 1080 * 7 / 32 = 236 on a 1080 px wide screen.
        final float avatarSize = getWindowManager().getDefaultDisplay().getWidth() * 7 / 32;

        // Top-left pivots make the later scaling shrink the views toward their top-left corner.
        ViewHelper.setPivotX(profileHead, 0f);
        ViewHelper.setPivotY(profileHead, 0f);

        ViewHelper.setPivotX(profileHeadText, 0f);
        ViewHelper.setPivotY(profileHeadText, 0f);
        // scrollerview效果处理
        mainScrollView = (ScrollView_Main) findViewById(R.id.main_sv);
        mainScrollView.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                LogUtil.debug("l:" + l + "  t:" + t + "  oldl:" + oldl + "  odlt:" + oldt
                        + "  scaleY:" + profileNewuserImg.getScaleY() + "  sv.getScrollY()+" + mainScrollView.getScrollY());

                // Up to the threshold, each transform is linear in scrollY / scrollThreshold. With
                // a threshold of 270 and scrollY 135, the ratio is 0.5, so the avatar scales to
                // 0.8 and the text to 0.9.
                if (mainScrollView.getScrollY() <= scrollThreshold) {
                    ViewHelper.setPivotX(profileNewuserImg, 0f);
                    ViewHelper.setPivotY(profileNewuserImg, avatarSize / 2);
                    ViewHelper.setScaleX(profileNewuserImg, 1f - 0.4f * ((float)mainScrollView.getScrollY() / scrollThreshold));
                    ViewHelper.setScaleY(profileNewuserImg, 1f - 0.4f * ((float)mainScrollView.getScrollY() / scrollThreshold));

                    ViewHelper.setScaleX(profileHeadText, 1f - 0.2f * ((float)mainScrollView.getScrollY() / scrollThreshold));
                    ViewHelper.setScaleY(profileHeadText, 1f - 0.2f * ((float)mainScrollView.getScrollY() / scrollThreshold));

                    ViewHelper.setPivotX(mainBelowBackground, 0f);
                    // The background's pivot moves up together with its translation, so it keeps
                    // shrinking around the same point on screen. With contentHeight 1848 at
                    // scrollY 0, the pivot sits at 0.308 * 1848 ≈ 569 px.
                    ViewHelper.setPivotY(mainBelowBackground, 0.308f * contentHeight - 0.8f * mainScrollView.getScrollY());
                    ViewHelper.setScaleX(mainBelowBackground, 1f - 0.2f * ((float)mainScrollView.getScrollY() / scrollThreshold));
                    ViewHelper.setScaleY(mainBelowBackground, 1f - 0.2f * ((float)mainScrollView.getScrollY() / scrollThreshold));

                    // The header text slides left by up to 0.4 of the avatar size, which is about
                    // 94 px when avatarSize is 236.
                    ViewHelper.setTranslationX(profileHeadText, -avatarSize * ((float)mainScrollView.getScrollY() / scrollThreshold) * 0.4f);
                    ViewHelper.setTranslationY(profileHeadText, -0.55f * mainScrollView.getScrollY());
                    ViewHelper.setTranslationY(profileNewuserImg,-0.63f * mainScrollView.getScrollY());
                    ViewHelper.setTranslationY(mainBelowBackground, -0.8f* mainScrollView.getScrollY());
                } else if (mainScrollView.getScrollY() > scrollThreshold) {
                    ViewHelper.setPivotX(profileNewuserImg, 0f);
                    ViewHelper.setPivotY(profileNewuserImg, avatarSize / 2);
                    ViewHelper.setScaleX(profileNewuserImg, 0.6f);
                    ViewHelper.setScaleY(profileNewuserImg, 0.6f);
                    // Equals the first branch's -0.63 * scrollY at the threshold, which is about
                    // -170 px for a threshold of 270.
                    ViewHelper.setTranslationY(profileNewuserImg, -0.63f * scrollThreshold);

                    ViewHelper.setScaleX(profileHeadText, 0.8f);
                    ViewHelper.setScaleY(profileHeadText, 0.8f);

                    ViewHelper.setPivotX(mainBelowBackground, 0f);
                    ViewHelper.setPivotY(mainBelowBackground, 0.308f * contentHeight - 0.8f * scrollThreshold);
                    ViewHelper.setScaleX(mainBelowBackground, 0.8f);
                    ViewHelper.setScaleY(mainBelowBackground, 0.8f);

                    ViewHelper.setTranslationX(profileHeadText, -avatarSize * 0.4f);
                    ViewHelper.setTranslationY(profileHeadText, -0.55f * scrollThreshold);

                    ViewHelper.setTranslationY(mainBelowBackground, -scrollThreshold * 0.8f);
                }
            }
        });

        ((FrameLayout.LayoutParams) mainScrollView.getLayoutParams()).topMargin = skuCommentHeight;
        ((FrameLayout.LayoutParams) mainScrollView.getLayoutParams()).bottomMargin = 0;
        // Adds scrollThreshold to the height left below the top margin, so the content can scroll
        // at least far enough for the header to reach its collapsed state. With contentHeight 1848
        // and 270 for both values, the minimum is 1848.
        scorllviewLl.setMinimumHeight((int) (contentHeight - skuCommentHeight - 0 + scrollThreshold));


    }

    /**
     * 获取通知栏高度
     * @return
     */
    @Override
    public int getStatusBarHeight() {
        // Returns 0 when the platform has no status_bar_height dimension, which leaves the padding
        // and height calculations unshifted.
        int StatusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            StatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return StatusBarHeight;
    }

    /**
     * 抽屉拖动时左侧菜单与主界面的平移效果
     *
     * @param percent
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void translateDrawer(float percent) {
        // vg_left and vg_main are the drawer's menu and content containers, as returned by
        // DragLayout.
        ViewGroup vg_left = dl.getVg_left();

        ViewGroup vg_main = dl.getVg_main();

        float mWidth = vg_left.getWidth();
        // The menu slides in from the left. With a width of 810 px it sits at -300 px when closed,
        // -150 px half-way and 0 when fully open.
        ViewHelper.setTranslationX(vg_left, (- mWidth) / 2.7f + (mWidth / 2.7f) * percent);
        // The content moves left in proportion to percent, reaching -width / 4.8 when fully open,
        // which is about -169 px for 810.
        ViewHelper.setTranslationX(vg_main, (- mWidth) / 4.8f * percent);

    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        // Stores the new intent so the following onResume reads its "tabs" extra instead of the
        // one the activity was launched with.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: with the drawer closed it opens the exit dialog, and
        // with the drawer open it only closes the drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!dragOpened) {
                Resources res = getBaseContext().getResources();
                String title = res.getString(R.string.main_exit);
                String content = res.getString(R.string.main_exit_content);
                exitDialog = new MyDialog(this, title, content);
                exitDialog.setMode(2);
                exitDialog.setOnNoClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });

                exitDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        // One intent stops the network service and then, with its component
                        // cleared, is broadcast under the same action, so registered receivers get
                        // it as a plain broadcast.
                        Intent intent = new Intent();
                        intent.setClass(HomeMainActivity.this, NetworkStateService.class);
                        intent.setAction("com.meltarix.android.cityo2o.finshAllActivity");
                        stopService(intent);
                        intent.setComponent(null);
                        sendBroadcast(intent);
                        // Stores an exit marker in the "all_app" preferences before this activity
                        // finishes.
                        SharedPrefsUtils.putString(HomeMainActivity.this, "all_app", "all_app_exit", "APP_CTITYO2O");

                        finish();
                    }
                });

                exitDialog.show();
                return true;
            } else {
                dl.close();
            }
            return true;
        }

        // Keys other than back go to default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after each return to this screen. Login state is re-evaluated
        // every time because other screens can log the user in or out.
        super.onResume();

        // 加载、更新登录状态
        if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            loggedIn = true;
            if (firstResume) {
                // The reply arrives in onApiResult, which fills the header and starts the avatar
                // download.
                userInfoLoader.getUserInfo();
                firstResume = false;
            } else {
                // On later resumes this branch only logs. The data itself is refetched through the
                // "userinfo_refresh" event.
                if (needReloadOnResume) {
                    LogUtil.debug("重新登录");
                }
            }
        } else {
            // Logged out: the header is reset and the cached avatar is cleared.
            loggedIn = false;
            updateUserInfo(false);
        }

        needReloadOnResume = false;

        // 如果没有shoptoken
        if (TextUtils.isEmpty(shopToken)) {
            // Requested whenever the token read at creation was empty.
            sessionManager.requestShopToken();
        }

        Intent intent = getIntent();
        // A "tabs" value of 1 selects tab_one. The extra is removed once used, so later resumes
        // keep the current tab.
        int tabs = intent.getIntExtra("tabs", -1);
        if (tabs == 1) {
            selectHomeTab();
            intent.removeExtra("tabs");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer is delayed 200 ms, so it happens after this screen is no longer
        // visible. Whether it closes depends on loggedIn as of the last onResume.
        dragHandler.sendMessageDelayed(new Message(), 200);
    }

    /**
     * 刷新用户信息：
     * 首次展示登陆用户信息：名称，等级等登陆后的信息；
     * 展示头像，
     *
     * @param isLogin 未登录后的信息：名称，等级以及默认的头像；
     */
    private void updateUserInfo(boolean isLogin) {
        // With isLogin true but no user id, nothing changes, so the previous header contents stay
        // on screen.
        if(isLogin) {
            if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                userName.setText(app.getUser().getName());
                userLevel.setText(app.getUser().getRank_name());
                noLogin.setVisibility(View.INVISIBLE);

                // A user with an avatar URL shows the cached bitmap if there is one. Otherwise the
                // current image is left until the download started in onApiResult finishes.
                if (app.getUser().getAvatar_img() != null && !app.getUser().getAvatar_img().equals("")) {
                    avatarBitmap = AvatarManager.getInstance().getBitmap(app.getUser().getId());
                    if (avatarBitmap != null) {
                        profileNewuserImg.setImageBitmap(avatarBitmap);
                    }
                }else{
                    //没有头像
                    profileNewuserImg.setImageResource(R.drawable.profile_no_avarta_icon_light);
                }

            }
        }else{
            // Logout resets the header and uses the non-light placeholder icon, unlike the light
            // icon shown for a logged-in user without an avatar.
            userName.setText("");
            userLevel.setText("");
            noLogin.setVisibility(View.VISIBLE);

            avatarBitmap = null;
            AvatarManager.getInstance().clear();
            profileNewuserImg.setImageResource(R.drawable.profile_no_avarta_icon);
        }

    }

    private void setupLanguage() {
        Configuration config = resources.getConfiguration();
        // Preference values are compared case-insensitively: "zh" maps to Locale.CHINA and "en" to
        // Locale.ENGLISH. Any other value, including a missing one, is overwritten with "auto" and
        // the device default locale is used.
        if ("zh".equalsIgnoreCase(SharedPrefsUtils.getString2(HomeMainActivity.this, "setting", "language"))) {
            config.locale = Locale.CHINA;
        } else if ("en".equalsIgnoreCase(SharedPrefsUtils.getString2(HomeMainActivity.this, "setting", "language"))) {
            config.locale = Locale.ENGLISH;
        } else {
            SharedPrefsUtils.putString(HomeMainActivity.this, "setting", "language", "auto");
            config.locale = Locale.getDefault();
        }

        // Changes the locale of the shared resources, so it affects strings loaded from here on,
        // not views that are already inflated.
        getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate. Without it, EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void updateCartBadge() {
        // Null-safe, unlike the other tabsFragment calls in this class.
        if (tabsFragment != null) {
            tabsFragment.updateCartBadge();
        }
    }

    /**
     * 切换到第一个tab
     */
    public void selectHomeTab() {
        // Selects "tab_one". tabsFragment must be non-null.
        tabsFragment.selectTab(TabsFragment.TAB_HOME);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ModelItem event) {
        // Events are told apart by their message string, and messages that match no branch are
        // ignored. "changelanguage" finishes the activity so that a new instance can apply the new
        // locale in onCreate.
        if ("changelanguage".equals(event.getMessage())) {
            finish();
        } else if ("home_login".equals(event.getMessage())) {
            LogUtil.info("===event22===" + event.getMessage());
            // Passes flag 1 to the single registered listener, if there is one.
            if (loginListener != null) {
                loginListener.onLogin(1);
            }
        } else if ("userinfo_refresh".equals(event.getMessage())) {
            // Marks the header stale and refetches user info immediately. The header is updated
            // when onApiResult receives the reply.
            needReloadOnResume = true;
            userInfoLoader.getUserInfo();
        } else if ("change_profile_photo".equals(event.getMessage())) {
            // Assumes a user exists, since the cache lookup uses the user's id.
            avatarBitmap = AvatarManager.getInstance().getBitmap(app.getUser().getId());
            profileNewuserImg.setImageBitmap(avatarBitmap);
        } else if ("exsit".equals(event.getMessage())) {
            AvatarManager.getInstance().clear();
            avatarBitmap = null;
            updateUserInfo(false);
        } else if ("close".equals(event.getMessage())) {
            dl.close();
        } else if ("WINREWARD_ECJIAMAIN".equals(event.getMessage())) {
            tabsFragment.selectTab(TabsFragment.TAB_HOME);
        } else if ("ECJIAMAIN_FIND".equals(event.getMessage())) {
            tabsFragment.selectTab(TabsFragment.TAB_FIND);
        } else if ("ECJIAMAIN_SHOPPINGCART".equals(event.getMessage())) {
            tabsFragment.selectTab(TabsFragment.TAB_CART);
        } else if ("CHANGE_USERNAME".equals(event.getMessage())) {
            userName.setText(app.getUser().getName());
        } else if ("tabs_one".equals(event.getMessage())){
            tabsFragment.selectTab(TabsFragment.TAB_HOME);
        } else if ("cityo2o_exsit".equals(event.getMessage())) {
            // Same teardown as the exit dialog's confirm button, except that no exit marker is
            // written to preferences.
            Intent intent = new Intent();
            intent.setClass(HomeMainActivity.this, NetworkStateService.class);
            intent.setAction("com.meltarix.android.cityo2o.finshAllActivity");
            stopService(intent);
            intent.setComponent(null);
            sendBroadcast(intent);
            finish();
        } else if ("RESIGNIN".equals(event.getMessage())) {
            Intent intent = new Intent();
            intent.setClass(HomeMainActivity.this, SK_LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        // Only "user/info" replies are handled. Replies to shop config, region and token requests
        // reach this method but change nothing.
        if (api.equals("user/info")) {
            // A succeed value of 1 means the session is valid. Any other value is treated as
            // logged out.
            if (result.getSucceed() == 1) { //已经成功登录
                updateUserInfo(true);

                // The download reports back to avatarHandler, which reads the result from the
                // AvatarManager cache.
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getAvatar_img())) {//头像不能为空
                    AvatarManager.getInstance().download(app.getUser().getAvatar_img(), app.getUser().getId(), avatarHandler);
                }

            } else {
                updateUserInfo(false);
            }
        }

    }

    @OnTouch(R.id.fragment_container)
    boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so touches that reach the container itself stop there.
        return true;
    }

    /**
     * One handler serves every drawer item. Only these ids are wired by the binder, so each case
     * below matches exactly one of them.
     */
    @OnClick({R.id.main_home_item, R.id.main_newgoods_item, R.id.main_promotion_item, R.id.main_push_item, R.id.main_consult_item, R.id.main_help, R.id.main_lastbrowse_item, R.id.main_map_item,
            R.id.main_shareQR_item, R.id.main_zxing_item, R.id.iv_main_setting, R.id.profile_head, R.id.profile_newset, R.id.main_setting_tiem, R.id.main_new_user_bonus, R.id.main_shake_item})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.main_home_item:
                // The home item does nothing unless the drawer is open. When it is open, it
                // restores the bottom bar, selects the home tab and closes the drawer.
                if (dragOpened) {
                    llHomeBottom.setVisibility(View.VISIBLE);
                    tabsFragment.selectTab(TabsFragment.TAB_HOME);
                    dl.close();
                }
                break;
            case R.id.main_shareQR_item://邀请有礼
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    Intent it = new Intent(HomeMainActivity.this, ShareQRCodeActivity.class);
                    it.putExtra("startType", 1);
                    startActivity(it);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // Login-gated items set needReloadOnResume and open the login screen with a
                    // bottom-in animation instead of their own screen.
                    needReloadOnResume = true;
                    startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.main_zxing_item: //二维码
                // The scanner opens only after the camera permission is granted. On denial nothing
                // happens.
                checkAndRequestPermissions(resources.getString(R.string.permission_camera), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent it = new Intent(HomeMainActivity.this, MyCaptureActivity.class);
                        it.putExtra("startType", 1);
                        startActivity(it);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }

                }, "android.permission.CAMERA");
                break;
            case R.id.main_promotion_item:// 促销品
                Intent intent = new Intent(HomeMainActivity.this, OtherGoodsListActivity.class);
                intent.putExtra("type", "promotion");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.main_newgoods_item:// 新品
                intent = new Intent(HomeMainActivity.this, OtherGoodsListActivity.class);
                intent.putExtra("type", "new");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.main_consult_item://查看咨询
                intent = new Intent(HomeMainActivity.this, ConsultActivity.class);
                intent.putExtra("type", "all_consult");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.main_push_item: // 推送
                startActivity(new Intent(HomeMainActivity.this, PushActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.main_help: // 帮助
                startActivity(new Intent(HomeMainActivity.this, HelpListActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.main_lastbrowse_item: // 浏览记录
                startActivity(new Intent(HomeMainActivity.this, LastBrowseActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_main_setting: // 设置
            case R.id.profile_newset:
            case R.id.main_setting_tiem:
                startActivity(new Intent(HomeMainActivity.this, SettingActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            case R.id.main_map_item: // 地图
                startActivity(new Intent(HomeMainActivity.this, MapActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            case R.id.main_new_user_bonus: // 新人有礼
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    Intent it1 = new Intent(HomeMainActivity.this, WebViewActivity.class);
                    it1.putExtra("url", app.getUser().getSignup_reward_url());
                    startActivity(it1);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    needReloadOnResume = true;
                    startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.main_shake_item://摇一摇
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    startActivity(new Intent(HomeMainActivity.this, ShakeActivity.class));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    needReloadOnResume = true;
                    startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.profile_head:
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    Intent customerCenterIntent = new Intent(HomeMainActivity.this, CustomerCenterActivity.class);
                    // Even when logged in, the customer center opens only if the user's name and
                    // rank name are both non-null. Otherwise the click has no effect.
                    if (app.getUser() != null && app.getUser().getName() != null && app.getUser().getRank_name() != null) {
                        startActivity(customerCenterIntent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                } else { // 未登陆
                    needReloadOnResume = true;
                    startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

                }

        }
    }

    /**
     * Holds at most one listener. setLoginListener replaces it, and while it is null the
     * "home_login" event is ignored.
     */
    private LoginListener loginListener = null;
    public interface LoginListener {
        void onLogin(int flag);
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }
}
