/*
 * Builds and refreshes a user profile screen: header name, level and avatar, wallet figures,
 * order-count badges, a discover grid, and many entry rows that open other activities. The request
 * objects created in onCreateView and onResume all report to the single onApiResult callback,
 * which branches on the API path and reads each result from public fields of the request that sent
 * it. onResume picks the signed-in or signed-out look from sessionConfig's user info and asks for
 * fresh user data; clicks from a signed-out user go to the login screen instead. A new avatar
 * moves from pick or capture through onActivityResult, decodeAvatar, the upload, the "user/update"
 * result and saveProfileHandler. The shopkeeper and dispatch entries record portType so the
 * admin-user result knows which main screen to open.
 */
package com.telnotix.module.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.base.PermissionRequestHomeFragment;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HomeDiscoverRequest;
import com.telnotix.base.request.InviteRewardRequest;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.request.ShopInfoRequest;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.anim.ViewFlipAnimator;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.PhotoPickerDialog;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.home.adapter.DiscoverAdapter;
import com.telnotix.module.home.adapter.ExpandAdapter;
import com.telnotix.module.invitation.TelnoTixCollectActivity;
import com.telnotix.module.invitation.TelnoTixMyTeamActivity;
import com.telnotix.module.invitation.InvitationRecordActivity;
import com.telnotix.module.invitation.InvitationRewardActivity;
import com.telnotix.module.invitation.InvitationWinRewardActivity;
import com.telnotix.module.invitation.ShareQRCodeActivity;
import com.telnotix.module.location.AddressManageActivity;
import com.telnotix.module.orders.OrderListActivity;
import com.telnotix.module.orders.OrderListAllActivity;
import com.telnotix.module.orders.OrderRefundListActivity;
import com.telnotix.module.other.AboutUsActivity;
import com.telnotix.module.other.FeedbackActivity;
import com.telnotix.module.other.HelpListActivity;
import com.telnotix.module.other.LastBrowseActivity;
import com.telnotix.module.other.SettingActivity;
import com.telnotix.module.other.ShakeActivity;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.module.scanshopping.ScanCodeShoppingActivity;
import com.telnotix.module.scanshopping.StoreActivity;
import com.telnotix.module.shopkeeper.component.api.DeviceInfoRequest;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.telnotix.module.shopping.MineVipCodeActivity;
import com.telnotix.module.shops.AttentionSearchActivity;
import com.telnotix.module.shops.MyCheckOrderListActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.module.sign.settle.SettleInNowActivity;
import com.telnotix.module.sign.settle.SettleInSearchActivity;
import com.telnotix.module.usercenter.AccountActivity;
import com.telnotix.module.usercenter.BindingPhoneActivity;
import com.telnotix.module.usercenter.CustomerCenterActivity;
import com.telnotix.module.usercenter.MyPurseActivity;
import com.telnotix.module.usercenter.RedpapperListActivity;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.ImageUtils;
import com.telnotix.utils.AvatarManager;
import com.meltarix.android.youcheng.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * activity, sessionConfig, resources and checkAndRequestPermissions are not declared here, so they
 * come from the PermissionRequestHomeFragment base. The fragment implements both callback
 * interfaces itself, so it registers as the listener for every request object and for location
 * updates, and all of their results arrive in the methods below.
 */
public class MineFragment extends PermissionRequestHomeFragment implements ApiResultCallback, TencentLocationListener {

    /**
     * Despite its type name, this request object serves requestUserInfo and uploadAvatar, and
     * exposes uploadedUrl. Its results arrive under the "user/info" and "user/update" paths.
     */
    private AccountDeletePresenter userInfoRequest;
    //商店配置
    private ShopDataRequest shopConfigRequest;
    //商店快捷入口
    private ShopInfoRequest shopInfoRequest;
    //店小秘
    private AccountManager adminUserRequest;
    //扩展列表
    private ExpandAdapter expandAdapter;
    //邀请好友
    private InviteRewardRequest inviteRewardRequest;
    //发现宝箱
    private HomeDiscoverRequest discoverRequest;
    /**
     * Replaced with a new adapter on every successful "home/discover" response that has items. The
     * grid is then pointed at that new adapter rather than being notified of a change.
     */
    private DiscoverAdapter discoverAdapter;

    /**
     * Shown only while the last "home/discover" response succeeded with at least one item. It is
     * hidden on an empty list or a failed request.
     */
    @BindView(R.id.treasure_layout)
    LinearLayout treasureLayout;

    /**
     * Grid that shows discover items through discoverAdapter. initViews makes it non-focusable and
     * removes its row and column spacing.
     */
    @BindView(R.id.mine_gridview_online)
    GridView customlistivew;

    // Bound by the committed binder, which fills these three as well.
    @BindView(R.id.tv_quick_settle_in)
    TextView tvQuickSettleIn;
    @BindView(R.id.min_touxiang)
    LinearLayout min_touxiang;
    @BindView(R.id.mine_users)
    LinearLayout mine_users;

    //==========left=============//
    @BindView(R.id.mine_topview)
    TelnoTixTopView mine_topview;

    @BindView(R.id.mine_top_code)
    ImageView mine_top_code;

    @BindView(R.id.mine_top_name)
    TextView mine_top_name;

    @BindView(R.id.mine_scrollview)
    ScrollView_Main mine_scrollview;

    @BindView(R.id.mine_head)
    RelativeLayout mineHead;
    //==========header=============//
    @BindView(R.id.mine_login)
    TextView mineLogin;

    @BindView(R.id.mine_name)
    TextView mine_name;

    @BindView(R.id.mine_user_level)
    TextView mineUserLevel;

    @BindView(R.id.mine_top_vip)
    ImageView mine_top_vip;

    @BindView(R.id.mine_user_image)
    CircleImage mineUserImage;

    @BindView(R.id.mine_user_image2)
    CircleImage mineUserImage2;

    @BindView(R.id.mine_item)
    LinearLayout mine_item;

    @BindView(R.id.mine_item1)
    LinearLayout mine_item1;

    @BindView(R.id.mine_item2)
    LinearLayout mine_item2;

    //==========function=============//
    @BindView(R.id.mine_wallet)
    LinearLayout mineWallet;

    @BindView(R.id.mine_wallet_balance_ll)
    LinearLayout mineWalletBalanceLl;

    @BindView(R.id.mine_wallet_balance)
    TextView mineWalletBalance;

    @BindView(R.id.mine_wallet_redpaper_ll)
    LinearLayout mineWalletRedpaperLl;

    @BindView(R.id.mine_wallet_redpaper)
    TextView mineWalletRedpaper;

    @BindView(R.id.mine_wallet_integral_ll)
    RelativeLayout mineWalletIntegralLl;

    @BindView(R.id.mine_wallet_integral)
    TextView mineWalletIntegral;

    @BindView(R.id.mine_order)
    LinearLayout mineOrder;

    @BindView(R.id.mine_order_waitpay)
    LinearLayout mineOrderWaitpay;

    @BindView(R.id.mine_order_waitpay_num)
    TextView mineOrderWaitpayNum;

    @BindView(R.id.mine_order_waitship)
    LinearLayout mineOrderWaitship;

    @BindView(R.id.mine_order_waitship_num)
    TextView mineOrderWaitshipNum;

    @BindView(R.id.mine_order_shipped)
    LinearLayout mineOrderShipped;

    @BindView(R.id.mine_order_shipped_num)
    TextView mineOrderShippedNum;

    @BindView(R.id.mine_order_finished)
    LinearLayout mineOrderFinished;

    @BindView(R.id.mine_order_finished_num)
    TextView mineOrderFinishedNum;

    @BindView(R.id.mine_order_refund)
    LinearLayout mine_order_refund;
    @BindView(R.id.mine_order_refund_num)
    TextView mine_order_refund_num;

    @BindView(R.id.mine_sk_manager)
    LinearLayout mineSkManager;

    @BindView(R.id.mine_sk_entering)
    LinearLayout mine_sk_entering;

    @BindView(R.id.mine_sk)
    LinearLayout mine_sk;
    /**
     * Its visibility is recomputed in every onCreateView from merchant_join_close, so a config
     * change is applied the next time the view is created.
     */
    @BindView(R.id.mine_sk_search)
    LinearLayout mineSkSearch;

    @BindView(R.id.mine_vip_code)
    LinearLayout mine_vip_code;

    @BindView(R.id.mine_delivery)
    LinearLayout mine_delivery;

    @BindView(R.id.mine_delivery_staff)
    LinearLayout mine_delivery_staff;
    /**
     * Its visibility is decided only once, when rootView is first inflated, from the config value
     * available at that moment.
     */
    @BindView(R.id.mine_disable_shopkeeper)
    LinearLayout mine_disable_shopkeeper;

    @BindView(R.id.mine_delivery_inquire)
    LinearLayout mine_delivery_inquire;

    @BindView(R.id.mine_delivery_recruit)
    LinearLayout mine_delivery_recruit;

    @BindView(R.id.mine_scan_code)
    LinearLayout mine_scan_code;

    @BindView(R.id.mine_message)
    LinearLayout mine_message;

    @BindView(R.id.mine_new_user_bonus)
    LinearLayout mineNewUserBonus;

    @BindView(R.id.mine_collection_goods)
    LinearLayout mine_collection_goods;

    @BindView(R.id.mine_extension)
    LinearLayout mine_extension;

    @BindView(R.id.mine_extension_ll)
    LinearLayout mine_extension_ll;

    @BindView(R.id.mine_extension_integral_ll)
    LinearLayout mine_extension_integral_ll;

    @BindView(R.id.mine_extension_redpaper_ll)
    LinearLayout mine_extension_redpaper_ll;

    @BindView(R.id.mine_extension_team_ll)
    LinearLayout mine_extension_team_ll;

    @BindView(R.id.mine_records)
    LinearLayout mine_records;

    @BindView(R.id.mine_shake)
    LinearLayout mine_shake;

    @BindView(R.id.mine_store)
    LinearLayout mine_store;

    @BindView(R.id.mine_check)
    LinearLayout mineCheck;

    @BindView(R.id.mine_address)
    LinearLayout mineAddress;

    @BindView(R.id.mine_about)
    LinearLayout mine_about;

    @BindView(R.id.mine_help)
    LinearLayout mineHelp;

    @BindView(R.id.myfind_suggest)
    LinearLayout myfindSuggest;
    /**
     * Container for the list fed by expandAdapter. It is changed only in the "shop/info" response.
     */
    @BindView(R.id.ll_mine_expand)
    LinearLayout llMineExpand;
    @BindView(R.id.mlv_mine_expand)
    MyListView mlvMineExpand;
    /**
     * Faded in over 400 ms by the sign-out animation in the "user/signout" response.
     */
    @BindView(R.id.ll_mine_area)
    LinearLayout llMineArea;
    /**
     * Points at the same "sk_userInfo" preferences file that the click handlers reopen as
     * skUserPrefs. The cached editor is used only to blank uid and sid after an admin sign-out.
     */
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor userPrefsEditor;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Created with the fragment and registered in onCreate, then unregistered in onDestroy. It
     * therefore stays live across view recreations, for the whole life of the fragment.
     */
    MineBroadcastReceiver receiver = new MineBroadcastReceiver();
    /**
     * A new dialog is built on each tap of the main avatar. Its camera and gallery buttons close
     * it after starting their picker.
     */
    private PhotoPickerDialog avatarDialog;
    /**
     * Set in onResume only when a signed-in user is found. It names the camera capture file userId
     * + ".jpg" and is the key AvatarManager saves under, so the capture path in onClick and the
     * one rebuilt in onActivityResult case 2 both depend on it.
     */
    private String userId;
    /**
     * Filled from userInfoRequest.uploadedUrl after a successful "user/update" response.
     */
    private String avatarUrl;


    /**
     * Passed to AvatarManager.saveAvatar as the completion target. It is created with the looper
     * of the thread that constructs the fragment, so handleMessage runs on that thread and can
     * touch views directly.
     */
    Handler saveProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a message whose obj is the success string triggers the refresh. Any other
            // message leaves the avatars and the loading dialog untouched.
            if (msg.obj.equals("save_profile_succeed")) {
                AvatarManager.getInstance().reload();
                // Reading after reload makes the bitmap come from the cache just refreshed with
                // the saved image. It is then applied to both avatar views.
                avatarBitmap = AvatarManager.getInstance().getAvatar(userId);
                mineUserImage.setImageBitmap(avatarBitmap);
                mineUserImage2.setImageBitmap(avatarBitmap);
                // Tells other EventBus subscribers that listen for "change_profile_photo" that the
                // avatar has changed.
                EventBus.getDefault().post(new ModelItem("change_profile_photo"));
                // Closes the non-cancelable dialog that onActivityResult case 3 opened before
                // decoding. This is the normal end of the avatar change.
                progressDialog.dismiss();
            }
        }
    };

    @BindView(R.id.top_view_setting)
    ImageView topViewSetting;

    @BindView(R.id.found_treasure_title)
    ImageView treasureTitle;
    /**
     * Created in onActivityResult case 3 just before decodeAvatar. It is dismissed either by
     * saveProfileHandler on success or directly when "user/update" fails.
     */
    private LoadingDialog progressDialog;
    private Bitmap avatarBitmap;
    private boolean isLoggedOut;

    /**
     * Runs once per fragment instance, before any view exists, so the receiver registration and
     * the preference editor outlive every onCreateView and onDestroyView pair.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter holds only the custom action that MineBroadcastReceiver checks again in
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MY_BROADCAST");
        activity.registerReceiver(receiver, intentFilter);
        userPrefs = activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        userPrefsEditor = userPrefs.edit();
    }

    /**
     * rootView is cached across view recreations. The first call inflates the layout, binds it,
     * registers with EventBus, creates the request objects and starts the shop-info load. Later
     * calls only rebind to the cached view. In both cases the view is detached from any previous
     * parent and the settle-in search row is updated from config.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because rootView outlives onDestroyView, everything in this branch, including EventBus
        // registration and the first shop-info request, happens once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_mine, null);
            unbinder = ButterKnife.bind(this, rootView);
            // Registering only on first inflation matters: EventBus throws if the same subscriber
            // registers twice. The matching unregister happens in onDestroy, not onDestroyView.
            EventBus.getDefault().register(this);
            if (shopInfoRequest == null) {
                shopInfoRequest = new ShopInfoRequest(activity);
                shopInfoRequest.addResponseListener(this);
            }

            if (userInfoRequest == null) {
                userInfoRequest = new AccountDeletePresenter(activity);
                userInfoRequest.addResponseListener(this);
            }

            // When the session already holds a config it is copied into the local field. Otherwise
            // it is fetched, and the local field is filled by the "shop/config" response. Until
            // that response arrives, config is the default CONFIG from the field initializer, so
            // the app_disable_shopkeeper check just below reads that default.
            if (shopConfigRequest == null) {
                shopConfigRequest = new ShopDataRequest(activity);
                if (sessionConfig.getConfig() == null) {
                    shopConfigRequest.addResponseListener(this);
                    shopConfigRequest.requestShopConfig();
                } else {
                    config = sessionConfig.getConfig();
                }
            }

            // Unlike its neighbours this one has no null check, but the surrounding branch still
            // runs only once per fragment.
            inviteRewardRequest = new InviteRewardRequest(activity);
            inviteRewardRequest.addResponseListener(this);

            if (adminUserRequest == null) {
                adminUserRequest = new AccountManager(activity);
                adminUserRequest.addResponseListener(this);
            }

            // The adapter is handed the request's shops list itself. The "shop/info" response only
            // calls notifyDataSetChanged, so the adapter shows whatever the request has put into
            // that same list.
            if (expandAdapter == null) {
                expandAdapter = new ExpandAdapter(activity, shopInfoRequest.shops);
            }
            mlvMineExpand.setAdapter(expandAdapter);
            // Sent after the adapter is attached, so the notify in the "shop/info" response
            // reaches an adapter already set on the list.
            shopInfoRequest.requestShopInfo();
            if (config.getApp_disable_shopkeeper() == 0) { // 0是开启，1是关闭
                mine_disable_shopkeeper.setVisibility(View.VISIBLE);
            } else {
                mine_disable_shopkeeper.setVisibility(View.GONE);
            }

            initViews();
        } else {
            // onDestroyView unbound the previous binding and nulled the fields, so the cached view
            // has to be bound again before anything touches the views.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, and the container would throw when adding a view that
        // is still attached. Removing it from the old parent first lets the cached view be
        // returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A value of 1 hides the settle-in search entry and any other value shows it. The check is
        // repeated on every view creation, so a config loaded by "shop/config" after the first
        // inflation takes effect here.
        if (config.getMerchant_join_close() == 1) {
            mineSkSearch.setVisibility(View.GONE);
        } else {
            mineSkSearch.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Runs once, on first inflation only. It sets up the scroll-driven top icon row, sizes the
     * three quick-entry rows, prepares the discover grid and picks the section title image by
     * language.
     */
    private void initViews() {

        mine_topview.setLeftType(TelnoTixTopView.LEFT_NONE);

        mine_scrollview.setOnScrollListener(new ScrollView_Main.OnScrollListener() {

            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {// y是slide的顶部位置
                // The 40 dp threshold is converted to pixels for the current density. At density
                // 3.0 it becomes 120 px, so the top icon row stays hidden until the content has
                // scrolled 120 px.
                if (y < DensityUtil.dip2px(activity, 40)) {// 消失

                    rootView.findViewById(R.id.mine_top_function_icon_ll).setVisibility(View.GONE);
                } else {// 显示
                    rootView.findViewById(R.id.mine_top_function_icon_ll).setVisibility(View.VISIBLE);
                }
            }
        });


        //金刚区样式
        ViewGroup.LayoutParams layoutParams = mine_item.getLayoutParams();
        // Width is the short screen side minus 50 px, and height is a quarter of that width,
        // truncated. For a 1080 px short side the rows become 1030 by 257 px, since 1030 / 4 =
        // 257.5.
        layoutParams.width = getScreenWidth() - 50;
        layoutParams.height = (int) ((layoutParams.width) * 1.0 / 4);
        mine_item.setLayoutParams(layoutParams);
        // The same LayoutParams instance is set on all three rows, so they share one size.
        // Changing the params object of any one of them later changes all three.
        mine_item1.setLayoutParams(layoutParams);
        mine_item2.setLayoutParams(layoutParams);

        customlistivew.setFocusable(false);
        customlistivew.setVerticalSpacing(0);//行与行之间的空间
        customlistivew.setHorizontalSpacing(0);//列与列之间的空间

        // Only the language part is compared, so any Chinese locale (for example zh-TW, whose
        // language is "zh" like Locale.CHINA) gets the Chinese title image. Every other language
        // gets the English one.
        if (activity.getResources().getConfiguration().locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
            treasureTitle.setImageResource(R.drawable.icon_title_discover_box);
        } else {
            treasureTitle.setImageResource(R.drawable.icon_title_discover_box_english);
        }
    }

    /**
     * Taking the smaller of width and height gives the short side in either orientation. A
     * 1920x1080 display in landscape yields 1080, so the quick-entry rows keep the same size when
     * the device rotates.
     */
    @Override
    public int getScreenWidth() {
        return Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * Resets the profile area to its signed-out look: empty name and level, the default avatar on
     * both images, "- -" placeholders in the wallet, and every order badge cleared and hidden. It
     * does not change mineLogin; callers set that themselves.
     */
    private void clearUserInfo() {
        mineUserLevel.setVisibility(View.GONE);
        mineUserLevel.setText("");
        mine_name.setText("");
        mine_top_name.setText("");

        mineUserImage.setImageResource(R.drawable.profile_no_avarta_icon);
        mineUserImage2.setImageResource(R.drawable.profile_no_avarta_icon);

        // The three placeholders replace the amounts that showUserInfo writes, so no figures from
        // the previous user stay visible.
        mineWalletBalance.setText("- -");
        mineWalletRedpaper.setText("- -");
        mineWalletIntegral.setText("- -");

        mineOrderWaitpayNum.setText("");
        mineOrderWaitpayNum.setVisibility(View.GONE);
        mineOrderWaitshipNum.setText("");
        mineOrderWaitshipNum.setVisibility(View.GONE);
        mineOrderShippedNum.setText("");
        mineOrderShippedNum.setVisibility(View.GONE);
        mineOrderFinishedNum.setText("");
        mineOrderFinishedNum.setVisibility(View.GONE);
        mine_order_refund_num.setText("");
        mine_order_refund_num.setVisibility(View.GONE);

    }

    /**
     * Paints the profile from sessionConfig.getUserInfo() without a null check. Callers must
     * already know a user is present, as onResume and the "user/info" response do.
     */
    public void showUserInfo() {
        // isLoggedOut gates showing the level and the second avatar. The sign-out animation sets
        // it back to false.
        if (!isLoggedOut) {
            mineUserLevel.setVisibility(View.VISIBLE);
            mineUserImage2.setVisibility(View.VISIBLE);
        }
        // Name and level come straight from the cached session user. A later "user/info" response
        // repaints them if the server data has changed.
        mineUserLevel.setText(sessionConfig.getUserInfo().getRank_name());
        mine_name.setText(sessionConfig.getUserInfo().getName());
        mine_top_name.setText(sessionConfig.getUserInfo().getName());
        // Uses the cached bitmap for the user id when AvatarManager has one. Otherwise it shows
        // the light placeholder, which differs from the drawable clearUserInfo uses for the
        // signed-out look.
        if (AvatarManager.getInstance().hasAvatar(sessionConfig.getUserInfo().getId())) {
            mineUserImage.setImageBitmap(AvatarManager.getInstance().getAvatar(sessionConfig.getUserInfo().getId()));
            mineUserImage2.setImageBitmap(AvatarManager.getInstance().getAvatar(sessionConfig.getUserInfo().getId()));
        } else {
            mineUserImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
            mineUserImage2.setImageResource(R.drawable.profile_no_avarta_icon_light);
        }

        // The currency unit comes from the string resources and is prefixed to the amount
        // formatted by NumberUtils.formatMoney.
        mineWalletBalance.setText(resources.getString(R.string.yuan_unit) + NumberUtils.formatMoney(sessionConfig.getUserInfo().getFormated_user_money())); //余额
        mineWalletRedpaper.setText(sessionConfig.getUserInfo().getUser_bonus_count()); // 红包个数
        mineWalletIntegral.setText(sessionConfig.getUserInfo().getUser_points()); //积分

        //各种订单待确认
        //等待付款
        if (sessionConfig.getUserInfo().getOrder_num().getAwait_pay() > 0) {
            // Each order badge follows the same rule: a count of 0 or less hides it, 1 to 99 shows
            // the number, and anything above 99 is capped. For example, 7 shows "7" and 150 shows
            // "99+".
            if (sessionConfig.getUserInfo().getOrder_num().getAwait_pay() > 99) {
                mineOrderWaitpayNum.setText("99+");
            } else {
                mineOrderWaitpayNum.setText(String.valueOf(sessionConfig.getUserInfo().getOrder_num().getAwait_pay()));
            }
            mineOrderWaitpayNum.setVisibility(View.VISIBLE);
        } else {
            mineOrderWaitpayNum.setVisibility(View.GONE);
        }

        // 等待发货
        if (sessionConfig.getUserInfo().getOrder_num().getAwait_ship() > 0) {
            if (sessionConfig.getUserInfo().getOrder_num().getAwait_ship() > 99) {
                mineOrderWaitshipNum.setText("99+");
            } else {
                mineOrderWaitshipNum.setText(String.valueOf(sessionConfig.getUserInfo().getOrder_num().getAwait_ship()));
            }
            mineOrderWaitshipNum.setVisibility(View.VISIBLE);
        } else {
            mineOrderWaitshipNum.setVisibility(View.GONE);
        }

        // 配送中订单
        if (sessionConfig.getUserInfo().getOrder_num().getShipped() > 0) {
            if (sessionConfig.getUserInfo().getOrder_num().getShipped() > 99) {
                mineOrderShippedNum.setText("99+");
            } else {
                mineOrderShippedNum.setText(String.valueOf(sessionConfig.getUserInfo().getOrder_num().getShipped()));
            }
            mineOrderShippedNum.setVisibility(View.VISIBLE);
        } else {
            mineOrderShippedNum.setVisibility(View.GONE);
        }

        // 已完成订单
        if (sessionConfig.getUserInfo().getOrder_num().getAllow_comment() > 0) {
            // The "finished" badge is driven by the allow_comment count, the same key the
            // finished-orders click passes as order_type.
            if (sessionConfig.getUserInfo().getOrder_num().getAllow_comment() > 99) {
                mineOrderFinishedNum.setText("99+");
            } else {
                mineOrderFinishedNum.setText(String.valueOf(sessionConfig.getUserInfo().getOrder_num().getAllow_comment()));
            }
            mineOrderFinishedNum.setVisibility(View.VISIBLE);
        } else {
            mineOrderFinishedNum.setVisibility(View.GONE);
        }

        //待退款订单
        if (sessionConfig.getUserInfo().getOrder_num().getRefund_order() > 0) {
            // The refund badge uses refund_order, while the refund click opens its list with
            // order_type "unconfirmed"; the two values are not tied together in this code.
            if (sessionConfig.getUserInfo().getOrder_num().getRefund_order() > 99) {
                mine_order_refund_num.setText("99+");
            } else {
                mine_order_refund_num.setText(String.valueOf(sessionConfig.getUserInfo().getOrder_num().getRefund_order()));
            }
            mine_order_refund_num.setVisibility(View.VISIBLE);
        } else {
            mine_order_refund_num.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the fragment. It reloads discover items, chooses between the
     * signed-in and signed-out look, handles the flip animation flags from the host activity's
     * intent, and re-registers location updates if requestLocation has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The discover request is created lazily on first resume but reloaded on every resume, so
        // the grid reflects the latest server data.
        if (discoverRequest == null) {
            discoverRequest = new HomeDiscoverRequest(activity);
            discoverRequest.addResponseListener(this);
        }
        discoverRequest.loadHomeDiscover();

        // The same signed-in test gates almost every click in onClick: user info present and a
        // non-empty id.
        if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
            userId = sessionConfig.getUserInfo().getId();
            mineLogin.setVisibility(View.GONE);
            // The request is sent and the cached session data is painted at once. The "user/info"
            // response then repaints with fresh values, so the screen never waits for the network.
            userInfoRequest.requestUserInfo();
            showUserInfo();
        } else {
            mineLogin.setVisibility(View.VISIBLE);
            clearUserInfo();
        }
        // A "clear_anime" extra stops any flip. Otherwise flipIn runs only when both the "fromSK"
        // extra and the session flag are set. The flag is cleared right away so later resumes do
        // not replay the animation while the same intent is still attached.
        if (activity.getIntent().getBooleanExtra("clear_anime", false)) {
            ViewFlipAnimator.stopFlip(activity.findViewById(R.id.frag_mine));
        } else {
            if (activity.getIntent().getBooleanExtra("fromSK", false) && sessionConfig.isFromSk()) {
                ViewFlipAnimator.flipIn(activity.findViewById(R.id.frag_mine), activity.getWindowManager());
                sessionConfig.setFromSk(false);
            }
        }
        // Both location fields stay null until requestLocation runs, after a successful user
        // sign-out. This re-registration pairs with removeUpdates in onStop.
        if (locationManager != null && locationRequest != null)
            locationManager.requestLocationUpdates(locationRequest, this);
    }

    /**
     * Every bound entry row sends its click here and is routed by view id. Most entries that need
     * an account use the signed-in test from onResume and otherwise open LoginActivity for result
     * with the bottom slide transition. The invitation rows open LoginActivity without a request
     * code or transition.
     */
    @OnClick({R.id.mine_login, R.id.mine_wallet, R.id.mine_wallet_balance_ll, R.id.mine_wallet_redpaper_ll, R.id.mine_wallet_integral_ll,
            R.id.mine_order, R.id.mine_order_waitpay, R.id.top_view_setting, R.id.mine_order_waitship, R.id.mine_order_shipped, R.id.mine_order_finished, R.id.mine_sk_entering,
            R.id.mine_sk_manager, R.id.mine_sk, R.id.mine_sk_search,
            R.id.mine_scan_code, R.id.mine_message, R.id.mine_new_user_bonus, R.id.mine_collection_goods,
            R.id.mine_delivery, R.id.mine_delivery_staff, R.id.mine_delivery_inquire, R.id.mine_delivery_recruit,
            R.id.mine_extension, R.id.mine_extension_ll, R.id.mine_extension_integral_ll, R.id.mine_extension_redpaper_ll, R.id.mine_extension_team_ll,
            R.id.mine_records, R.id.mine_shake, R.id.mine_store, R.id.mine_help, R.id.mine_about,
            R.id.mine_vip_code, R.id.min_touxiang, R.id.mine_user_image, R.id.mine_order_refund, R.id.mine_check, R.id.mine_address, R.id.mine_user_image2,
            R.id.myfind_suggest, R.id.tv_quick_settle_in, R.id.mine_top_code, R.id.mine_top_vip})
    public void onClick(View v) {

        String title = resources.getString(R.string.setting_website);
        String phoneNum = resources.getString(R.string.setting_call_or_not);
        String emptyTitle = resources.getString(R.string.setting_call_cannot_empty);

        // Entries with no login check open their screens for any user. These are settings,
        // settle-in, search, message, team, about, help and feedback, plus the scan and shopkeeper
        // or dispatch entries, which have their own gates.
        switch (v.getId()) {
            case R.id.mine_login://登录或者注册
                // onActivityResult has no case for request code 101, so this result only reaches
                // super. The profile is refreshed by onResume when the fragment comes back.
                startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.mine_wallet://钱包
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, MyPurseActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_wallet_balance_ll://余额
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, AccountActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_wallet_redpaper_ll://红包
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, RedpapperListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_wallet_integral_ll://积分
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, MyPurseActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.top_view_setting: // 设置
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.mine_order: // 全部订单
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, OrderListAllActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_order_waitpay://等待付款
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent waitPayIntent = new Intent(activity, OrderListActivity.class);
                    waitPayIntent.putExtra("order_type", "await_pay");
                    startActivity(waitPayIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_order_waitship://等待发货
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent waitShipIntent = new Intent(activity, OrderListActivity.class);
                    waitShipIntent.putExtra("order_type", "await_ship");
                    startActivity(waitShipIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_order_shipped://已发货
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent shippedIntent = new Intent(activity, OrderListActivity.class);
                    shippedIntent.putExtra("order_type", "shipped");
                    startActivity(shippedIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_order_finished://已完成
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent finishedIntent = new Intent(activity, OrderListActivity.class);
                    finishedIntent.putExtra("order_type", "allow_comment");
                    startActivity(finishedIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // 退款
            case R.id.mine_order_refund:
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent refundIntent = new Intent(activity, OrderRefundListActivity.class);
                    refundIntent.putExtra("order_type", "unconfirmed");
                    startActivity(refundIntent);

                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // Uses sessionConfig's config here, not the local config field. With the feature
            // enabled, a missing uid or sid in "sk_userInfo" sends the user to the shopkeeper
            // login with port_type "shopkeeper". Otherwise the admin user is loaded and portType
            // is recorded for the "admin/user/userinfo" response.
            case R.id.mine_sk_manager://店小秘管理员
                // 判断配置是否开启
                if (sessionConfig.getConfig().getApp_disable_shopkeeper() == 0) { // 0是开启，1是关闭
                    // skUserPrefs is assigned only here and in the dispatch case. The admin
                    // responses read it, and they can only follow a loadAdminUser call made after
                    // one of these assignments.
                    skUserPrefs = activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
                    String uid = skUserPrefs.getString("uid", "");
                    String sid = skUserPrefs.getString("sid", "");
                    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sid)) {
                        Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                        sk_login.putExtra("port_type", "shopkeeper");
                        startActivity(sk_login);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        // The admin-user response reads portType to choose between checkAdminUser
                        // and opening the shopkeeper main screen.
                        adminUserRequest.loadAdminUser();
                        portType = "shopkeeper";
                    }
                } else {
                    MessageToast messageToast = new MessageToast(activity, "该功能已关闭！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }

                break;
            case R.id.mine_sk_entering://快速入驻及店小秘登录入口
                Intent s = new Intent(activity, SettleInNowActivity.class);
                startActivity(s);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.tv_quick_settle_in://快速申请
                startActivity(new Intent(activity, SettleInNowActivity.class));
                break;
            case R.id.mine_sk_search://快速入驻
                startActivity(new Intent(activity, SettleInSearchActivity.class));
                break;
            case R.id.mine_vip_code://用户会员码
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    // The member code needs a bound mobile number. Without one the user is sent to
                    // phone binding with type "user_modify_mobile" and shown a toast; the top-bar
                    // vip icon below skips this phone check.
                    if (TextUtils.isEmpty(sessionConfig.getUserInfo().getMobile_phone())) {
                        Intent intent = new Intent(activity, BindingPhoneActivity.class);
                        intent.putExtra("type", "user_modify_mobile");
                        activity.startActivity(intent);
                        MessageToast mt = new MessageToast(activity, "请先绑定手机号");
                        mt.setGravity(Gravity.CENTER, 0, 0);
                        mt.show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, MineVipCodeActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_top_vip://用户会员码
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MineVipCodeActivity.class);
                    activity.startActivity(intent);

                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_scan_code://扫码购物
                // The camera permission is requested through the base class helper. The scanner
                // opens only when it is granted, and a denial does nothing.
                checkAndRequestPermissions(resources.getString(R.string.permission_camera), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(activity, ScanCodeShoppingActivity.class);
                        activity.startActivity(mainIntent);
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.mine_message:
                startActivity(new Intent(activity, StoreActivity.class));
                break;
            // Mirrors the shopkeeper case but checks app_disable_express, uses port_type
            // "dispatch", and records portType "dispatch" for the admin-user response.
            case R.id.mine_delivery_staff: //配送员
                // 判断配置是否开启
                if (sessionConfig.getConfig().getApp_disable_express() == 0) { // 0是开启，1是关闭
                    skUserPrefs = activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
                    String uid = skUserPrefs.getString("uid", "");
                    String sid = skUserPrefs.getString("sid", "");
                    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sid)) {
                        Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                        sk_login.putExtra("port_type", "dispatch");
                        startActivity(sk_login);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        adminUserRequest.loadAdminUser();
                        portType = "dispatch";
                    }
                } else {
                    MessageToast messageToast = new MessageToast(activity, "该功能已关闭！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;
            // The four invitation entries send a signed-out user to LoginActivity with plain
            // startActivity, so no result code and no transition are used.
            case R.id.mine_extension://邀请有奖
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, ShareQRCodeActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.mine_extension_ll:
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, InvitationRecordActivity.class));
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.mine_extension_redpaper_ll:
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    // Nothing opens here directly. The "invite/reward" response either opens the
                    // reward list or shows a toast when the list is empty.
                    inviteRewardRequest.requestInviteReward();
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.mine_extension_integral_ll:
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, InvitationWinRewardActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.mine_extension_team_ll:
                startActivity(new Intent(activity, TelnoTixMyTeamActivity.class));
                break;
            case R.id.mine_check: //我的考勤
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, MyCheckOrderListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_address: //地址管理
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, AddressManageActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_records://我的足迹
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, LastBrowseActivity.class));
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_shake://摇一摇
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, ShakeActivity.class));
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_store://附近门店
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, AttentionSearchActivity.class));
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_about://关于
                startActivity(new Intent(activity, AboutUsActivity.class));
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.mine_help://帮助中心
                startActivity(new Intent(activity, HelpListActivity.class));
                break;
            case R.id.myfind_suggest://意见反馈
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.min_touxiang:// 个人中心、头像
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, CustomerCenterActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_top_code:
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    // The same camera-gated scanner as the scan entry, but only for a signed-in
                    // user.
                    checkAndRequestPermissions(resources.getString(R.string.permission_camera), new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(activity, ScanCodeShoppingActivity.class);
                            activity.startActivity(mainIntent);
                            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        }

                        @Override
                        public void onPermissionsDenied() {
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }

                break;
            case R.id.mine_user_image://头像
                // The photo picker is offered only to a signed-in user.
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    // The two buttons start different pickers with different request codes: camera
                    // capture uses 2 and gallery pick uses 1. onActivityResult branches on those
                    // codes.
                    avatarDialog = new PhotoPickerDialog(activity);
                    avatarDialog.cameraButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The capture is written to the external storage root as userId +
                            // ".jpg". onActivityResult case 2 rebuilds exactly this path instead
                            // of reading the returned intent, so both places must build the same
                            // file name.
                            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), userId + ".jpg")));
                            startActivityForResult(photoIntent, 2);
                            avatarDialog.dismiss();
                        }
                    });
                    avatarDialog.galleryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The gallery picker returns the chosen image as the result intent's
                            // data Uri, which onActivityResult case 1 reads.
                            Intent imageIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imageIntent, 1);
                            avatarDialog.dismiss();
                        }
                    });
                    avatarDialog.show();
                }
                break;
            case R.id.mine_user_image2://头像
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    startActivity(new Intent(activity, CustomerCenterActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_new_user_bonus://新人专享
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {

                    // The target page comes from the signup_reward_url of the session user and is
                    // passed to the web view under the "url" extra.
                    Intent NewUserIntent = new Intent(activity, WebViewActivity.class);
                    NewUserIntent.putExtra("url", sessionConfig.getUserInfo().getSignup_reward_url());
                    startActivity(NewUserIntent);

                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.mine_collection_goods://我的收藏
                if (sessionConfig.getUserInfo() != null && !TextUtils.isEmpty(sessionConfig.getUserInfo().getId())) {
                    Intent CollectIntent = new Intent(getActivity(), TelnoTixCollectActivity.class);
                    startActivity(CollectIntent);

                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
        }
    }

    /**
     * Loads the shopkeeper main activity by class name at run time, so a build without that class
     * falls into the catch and shows a toast instead. On success the profile view flips out first,
     * and the activity switch happens when the flip ends.
     */
    private void openShopkeeperMain() {
        try {
            final Intent mainIntent = new Intent(activity, Class.forName("com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity"));
            ViewFlipAnimator.flipOut(activity.findViewById(R.id.frag_mine), activity.getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {
                @Override
                public void onFlipEnd() {
                    MineFragment.this.startActivity(mainIntent);
                    // Finishing the host activity leaves the shopkeeper screen as the only one
                    // shown. The no-op transition keeps the flip as the only visible animation.
                    MineFragment.this.activity.finish();
                    MineFragment.this.activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                }
            });
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            MessageToast toast = new MessageToast(activity, "暂不支持 店铺管理员");
            toast.show();
        }
    }

    /**
     * Same pattern as openShopkeeperMain, for the dispatch main activity. It is reached only when
     * the admin group is "express" and portType is "dispatch".
     */
    private void openDispatchMain() {
        try {
            final Intent mainIntent = new Intent(activity, Class.forName("com.telnotix.module.dispatch.activity.DispatchMainActivity"));
            ViewFlipAnimator.flipOut(activity.findViewById(R.id.frag_mine), activity.getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {
                @Override
                public void onFlipEnd() {
                    MineFragment.this.startActivity(mainIntent);
                    MineFragment.this.activity.finish();
                    MineFragment.this.activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                }
            });
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            MessageToast toast = new MessageToast(activity, "暂不支持 配送员功能");
            toast.show();
        }
    }

    /**
     * Location updates stop whenever the fragment is not visible, and onResume registers them
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * Bindings are released but rootView is kept, so the next onCreateView rebinds to the same
     * view instead of inflating again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * One callback serves every request object. path names the API call, content is not read, and
     * result.getSucceed() == 1 marks success. Data is read from the public fields of the request
     * that sent it.
     */
    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        switch (path) {
            // A successful response updates only the local config field, not sessionConfig. The
            // row visibility already chosen in onCreateView is not recomputed here.
            case "shop/config":
                if (result.getSucceed() == 1) {
                    config = shopConfigRequest.shopConfig;
                }
                break;
            case "shop/info":
                if (result.getSucceed() == 1) {
                    if (shopInfoRequest.shops.size() > 0) {
                        llMineExpand.setVisibility(View.GONE);
                    } else {
                        llMineExpand.setVisibility(View.GONE);
                    }
                    expandAdapter.notifyDataSetChanged();
                }
                break;
            // Wallet figures are set here and then set again by showUserInfo, which also
            // refreshes the name, avatar and order badges.
            case "user/info":// 用户信息（登录成功后，账户信息有更新需要调用）
                // Runs after requestUserInfo, from onResume or from request code 110. showUserInfo
                // reads the refreshed session user, so the session is expected to have been
                // updated before this callback.
                if (result.getSucceed() == 1) {
                    mineWalletBalance.setText(resources.getString(R.string.yuan_unit) + NumberUtils.formatMoney(sessionConfig.getUserInfo().getFormated_user_money())); //余额
                    mineWalletRedpaper.setText(sessionConfig.getUserInfo().getUser_bonus_count()); // 红包个数
                    mineWalletIntegral.setText(sessionConfig.getUserInfo().getUser_points()); //积分
                    showUserInfo();
                }
                break;
            // Reached after decodeAvatar's upload. On success the decoded bitmap appears at once
            // and is saved through AvatarManager, and saveProfileHandler finishes the refresh and
            // closes the dialog. On failure the dialog is closed right away and the old avatar
            // stays.
            case "user/update":
                if (result.getSucceed() == 1) {
                    avatarUrl = userInfoRequest.uploadedUrl;
                    mineUserImage.setImageBitmap(pendingAvatar);
                    mineUserImage2.setImageBitmap(pendingAvatar);
                    try {
                        // saveAvatar posts its outcome to saveProfileHandler. An exception thrown
                        // here is only printed, and the handler is never posted.
                        AvatarManager.getInstance().saveAvatar(pendingAvatar, userId, saveProfileHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    progressDialog.dismiss();
                }
                break;
            // On success the screen switches to the signed-out state: an "exsit" event is posted,
            // location permission is requested and location started, the cart badge and bottom bar
            // are refreshed, and the header slides back. The user details are cleared only when
            // that slide ends. A failure shows the server's error text.
            case "user/signout":
                if (result.getSucceed() == 1) {
                    //对界面上UI元素重新设置
                    EventBus.getDefault().post(new ModelItem("exsit"));
                    // Location starts only after coarse location, phone state and external storage
                    // permission are all granted. A denial shows a toast and leaves the location
                    // fields null.
                    checkAndRequestPermissions(resources.getString(R.string.permission_get_location), new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            requestLocation();
                        }

                        @Override
                        public void onPermissionsDenied() {
                            new MessageToast(activity, resources.getString(R.string.permission_get_location_tips)).show();
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    activity.updateCartBadge();
                    mineLogin.setVisibility(View.VISIBLE);
                    activity.llHomeBottom.setVisibility(View.VISIBLE);

                    // Passing a single value animates translationY from wherever the header is now
                    // back to 0 over 400 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mineHead, "translationY", 0);
                    objectAnimator.setDuration(400);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clearing happens at the end of the slide, so the old name and
                            // figures stay visible while the header moves.
                            isLoggedOut = false;
                            clearUserInfo();
                        }
                    });
                    objectAnimator.start();
                    RotateAnimation rotateAnimation = new RotateAnimation(180F, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(400);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.start();
                    // Fades the area from fully transparent to opaque over 400 ms while making it
                    // visible, so it does not pop in.
                    final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(400);
                    llMineArea.setAnimation(alphaAnimation);
                    llMineArea.setVisibility(View.VISIBLE);
                    alphaAnimation.start();
                } else {
                    MessageToast toast = new MessageToast(activity, result.getErrorDesc());
                    toast.show();
                }
                break;
            // Follows the admin-user load started by the shopkeeper or dispatch entries. On
            // success an "sk_login" event is posted and the stored group and portType pick the
            // next step. Example: group "express" with portType "shopkeeper" calls checkAdminUser,
            // and a non-express group with portType "shopkeeper" opens the shopkeeper main screen.
            // On failure the login screen opens without a port_type.
            case "admin/user/userinfo":
                if (result.getSucceed() == 1) {
                    EventBus.getDefault().post(new ModelItem("sk_login"));

                    // The group is read from the same "sk_userInfo" preferences as uid and sid; a
                    // missing value is treated as an empty string.
                    String group = skUserPrefs.getString("group", "");
                    if (!TextUtils.isEmpty(group) && group.equals("express")) {
                        if (portType.equals("dispatch")) {
                            openDispatchMain();
                        }else {
                            adminUserRequest.checkAdminUser();
                        }
                    }else if (portType.equals("shopkeeper")) {
                        openShopkeeperMain();
                    }else {
                        adminUserRequest.checkAdminUser();
                    }
                } else {
                    startActivity(new Intent(activity, SK_LoginActivity.class));
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            // On success with at least one reward, the list travels to the reward screen as a
            // Serializable extra named "rewards". An empty list shows a centered toast, and a
            // failed request does nothing.
            case "invite/reward"://邀请奖励
                if (result.getSucceed() == 1) {
                    if (inviteRewardRequest.rewards.size() > 0) {
                        Intent intent = new Intent(activity, InvitationRewardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("rewards", inviteRewardRequest.rewards);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        MessageToast toast = new MessageToast(activity, resources.getString(R.string.invitation_reward_detail_tips));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            // The grid and its container are shown only for a successful, non-empty result. Each
            // success builds a new adapter over the request's list.
            case "home/discover":
                if (result.getSucceed() == 1) {
                    LogUtil.info("======HOME_DISCOVER=" + discoverRequest.discoverItems.size());
                    if (discoverRequest.discoverItems.size() > 0) {
                        treasureLayout.setVisibility(View.VISIBLE);
                        discoverAdapter = new DiscoverAdapter(activity, discoverRequest.discoverItems);
                        customlistivew.setAdapter(discoverAdapter);
                    } else {
                        treasureLayout.setVisibility(View.GONE);
                    }
                } else {
                    treasureLayout.setVisibility(View.GONE);
                }
                break;
            // Handles the admin sign-out. Both branches reset the lock state to false and
            // module_id to "module_o2o". The choice between the home screen and the shopkeeper
            // login depends on whether sales are enabled (0). Each branch then also opens the
            // shopkeeper login with its own port_type.
            case "admin/user/signout":
                if (result.getSucceed() == 1) {
                    // In this branch uid and sid are blanked only when sales are enabled. The
                    // dispatch branch below always blanks them.
                    if (portType.equals("shopkeeper")) {
                        SharedPrefsUtils.putBoolean(activity, "LockInfo", "lockState", false);
                        SharedPrefsUtils.putString(activity, "all_app", "module_id", "module_o2o");//恢复产品模块

                        try {
                            if (sessionConfig.getConfig().getApp_disable_sale() == 0) { // 0是开启，1是关闭
                                Intent mainIntent = new Intent(activity, HomeMainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainIntent);
                                EventBus.getDefault().post(new ModelItem("ME"));
                                // commit writes synchronously, so the blanked uid and sid are on
                                // disk before the next click's check reads them.
                                userPrefsEditor.putString("uid", "").putString("sid", "").commit();
                            } else {
                                Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                                sk_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(sk_login);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        // Runs after the try block in both outcomes, so a shopkeeper login with
                        // port_type "shopkeeper" is started as well.
                        Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                        sk_login.putExtra("port_type", "shopkeeper");
                        startActivity(sk_login);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        SharedPrefsUtils.putBoolean(activity, "LockInfo", "lockState", false);
                        SharedPrefsUtils.putString(activity, "all_app", "module_id", "module_o2o");//恢复产品模块
                        // Blanking uid and sid makes the next shopkeeper or dispatch tap go to the
                        // login screen instead of loading the admin user.
                        userPrefsEditor.putString("uid", "");
                        userPrefsEditor.putString("sid", "");
                        userPrefsEditor.commit();
                        // After clearing the stored ids, device info is uploaded and an
                        // AddressChangedEvent with "exit" is posted to EventBus subscribers.
                        new DeviceInfoRequest(activity).uploadDeviceInfo();// 上传设备信息
                        EventBus.getDefault().post(new AddressChangedEvent("exit"));

                        try {
                            if (sessionConfig.getConfig().getApp_disable_sale() == 0) { // 0是开启，1是关闭
                                Intent mainIntent = new Intent(activity, HomeMainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainIntent);
                            } else {
                                Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                                sk_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(sk_login);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        Intent sk_login = new Intent(activity, SK_LoginActivity.class);
                        sk_login.putExtra("port_type", "dispatch");
                        startActivity(sk_login);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
                break;
        }
    }

    /**
     * Undoes the two registrations made once per fragment: the receiver from onCreate and EventBus
     * from the first onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class, so it reaches the fragment's fields. It repaints both avatars from
     * AvatarManager's cache for the session user whenever the custom broadcast arrives.
     */
    class MineBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.MY_BROADCAST")) {
                // 接收广播
                LogUtil.info("Mine接收到了广播信息，设置头像");
                // Reads the id from the session user on each broadcast, not from userId, so it
                // follows whoever is signed in at that moment.
                mineUserImage.setImageBitmap(AvatarManager.getInstance().getAvatar(sessionConfig.getUserInfo().getId()));
                mineUserImage2.setImageBitmap(AvatarManager.getInstance().getAvatar(sessionConfig.getUserInfo().getId()));
            }
        }

    }


    @Subscribe
    public void onEvent(ModelItem pMessage) {
        if ("changed".equals(pMessage.getTag())) {
            LogUtil.debug("===mineUSER_CHANGE===");
        }
    }

    /**
     * Only delegates. Showing or hiding the fragment through a transaction does not call onResume,
     * so nothing on the screen is refreshed by a hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Branches on the request codes used in this fragment: 1 is a gallery pick, 2 is a camera
     * capture, 3 is an edited image that gets decoded and uploaded, and 110 triggers a user-info
     * refresh. Other codes go straight to super, which is called after the switch in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The gallery result carries the image as its data Uri, so a missing intent is
                // skipped.
                if (resultCode == activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    cropAvatar(uri);
                }
                break;
            case 2:
                // The camera wrote to the file named in EXTRA_OUTPUT, so only the result code is
                // checked and the same path is rebuilt from userId.
                if (resultCode == activity.RESULT_OK) {
                    cropAvatar(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/" + userId + ".jpg")));
                }
                break;
            // Needs both RESULT_OK and a data intent. The loading dialog is made non-cancelable so
            // it stays until the upload path closes it.
            case 3:
                LogUtil.info("我被执行1");
                if (resultCode == activity.RESULT_OK) {
                    LogUtil.info("我被执行2");
                    if (data != null) {
                        LogUtil.info("我被执行3");
                        // Shown before decoding because the decode and upload start right after.
                        // It is closed by saveProfileHandler on success or by the "user/update"
                        // failure branch.
                        progressDialog = LoadingDialog.create(activity);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        Uri uri = data.getData();
                        // ImageUtils.getImageUri turns the returned Uri into the file path string
                        // that decodeAvatar and the upload expect.
                        decodeAvatar(ImageUtils.getImageUri(activity, uri));
                    }
                }
                break;
            // A RESULT_OK under this code reloads the user info, and the "user/info" response
            // repaints the header and wallet.
            case 110:
                if (resultCode == activity.RESULT_OK) {
                    userInfoRequest.requestUserInfo();
                }
                break;
        }

        // Called after the switch, so every request code, handled or not, also reaches the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds an image-crop intent for the given Uri and stores its output location in
     * cropOutputUri. It asks for a square 300x300 JPEG written to a fixed temporary file on
     * external storage.
     */
    public void cropAvatar(Uri imageUri) {

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        // Equal aspect values (3 and 3) ask for a square selection, and outputX and outputY fix
        // the result at 300 by 300 pixels.
        cropIntent.putExtra("aspectX", 3);
        cropIntent.putExtra("aspectY", 3);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        // The temporary file name does not depend on userId, so every crop targets the same file.
        cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cityo2o_avater_temp.jpg");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * Decodes the image at path into pendingAvatar at a reduced size and then uploads the original
     * file. The first decode reads only the dimensions, which sets the sample size for the real
     * decode.
     */
    private void decodeAvatar(String path) {
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight. An unreadable file leaves both at -1, so no sample size is set below.
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, factoryOptions);

        int imageWidth = factoryOptions.outWidth;
        int imageHeight = factoryOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = (int)Math.ceil(imageWidth / 600.0);
        int scaleFactor2 = (int)Math.ceil(imageHeight / 600.0);
        // Each side is divided by 600 and rounded up, and the larger factor wins. A 4000x3000
        // image gives 7 and 5, so inSampleSize becomes 7. A 500x400 image gives 1 and 1, so it is
        // decoded at full size.
        if (scaleFactor > 1 || scaleFactor2 > 1) {
            if (scaleFactor >= scaleFactor2) {
                factoryOptions.inSampleSize = scaleFactor;
            } else {
                factoryOptions.inSampleSize = scaleFactor2;
            }
        }

        // Must be reset, or the second decodeFile would again return only bounds and no bitmap.
        factoryOptions.inJustDecodeBounds = false;

        // The bitmap is held until the "user/update" response, which shows it on both avatars and
        // hands it to AvatarManager.
        pendingAvatar = BitmapFactory.decodeFile(path, factoryOptions);

        // The upload sends the original file at path, not the downsampled bitmap; the smaller
        // bitmap is only for display and saving.
        userInfoRequest.uploadAvatar("", "avatar_img", path);
    }

    /**
     * Opened only by the shopkeeper and dispatch click cases, and read in the admin-user response.
     */
    private SharedPreferences skUserPrefs;
    /**
     * Holds "shopkeeper" or "dispatch", set by the matching click case. The admin responses
     * compare it with equals.
     */
    private String portType;
    /**
     * Both location fields stay null until requestLocation runs after a successful user sign-out.
     * onResume and onStop check them before use.
     */
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Coordinates are stored as strings by concatenating the double values with "".
     */
    private String latitude, longitude;
    private Uri cropOutputUri;
    /**
     * Replaced only by a fix that has at least one point of interest. A fix without one writes the
     * previous address again, or null if none was ever built.
     */
    private ADDRESS currentAddress;
    /**
     * Default object used until sessionConfig or the "shop/config" response supplies a real
     * config.
     */
    private CONFIG config = new CONFIG();
    /**
     * Set by decodeAvatar and read only in the successful "user/update" branch.
     */
    private Bitmap pendingAvatar = null;

    /**
     * Acts only on fixes reported as ERROR_OK; any other error code is ignored. Each good fix
     * writes currentAddress to the "location" preferences under both "address" and "poi_address".
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            latitude = tencentLocation.getLatitude() + "";
            longitude = tencentLocation.getLongitude() + "";
            LOCATION location = new LOCATION();
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            // The point-of-interest list is filled because requestLocation asks for the POI
            // request level. The first entry's name becomes the address, combined with the
            // coordinates and the city name.
            if (tencentLocation.getPoiList().size() > 0) {
                currentAddress = new ADDRESS();
                currentAddress.setAddress(tencentLocation.getPoiList().get(0).getName());
                currentAddress.setLocation(location);
                currentAddress.setCity_name(tencentLocation.getCity());
            }

            // For example, if the first good fix has an empty POI list, currentAddress is still
            // null and null is stored under both keys.
            SharedPrefsUtils.putObject(activity, "location", "address", currentAddress);
            SharedPrefsUtils.putObject(activity, "location", "poi_address", currentAddress);
        }
    }

    /**
     * Called only after the location permissions are granted in the "user/signout" response.
     * Allowing cached results lets a recent fix be delivered without waiting for a new one.
     */
    private void requestLocation() {
        locationManager = TencentLocationManager.getInstance(activity);
        // 定位周期为 30 分钟
        locationRequest = TencentLocationRequest.create()
                .setInterval(1800000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI)
                .setAllowCache(true);
        // The fragment itself is the listener, so fixes arrive in onLocationChanged. onStop and
        // onDestroyView remove it, and onResume adds it back.
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    /**
     * Required by the location listener interface; status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
