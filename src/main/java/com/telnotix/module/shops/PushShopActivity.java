/*
 * Shows a merchant's pushed news feed with a header, a banner, a bottom custom menu and a top bar
 * that fades in. onCreate reads the store id, starts three loads on one NewsListLoader and wires
 * up the list. onApiResult then sends each reply by API name: the news reply refreshes the header
 * and the list rows, the menu reply builds the menu, and the home-data reply fills and starts the
 * banner. The list adapter and the click handlers all read the loader's public lists. Scrolling
 * maps the list offset from getScrollY to the top bar's title, theme strip and background alpha.
 */
package com.telnotix.module.shops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.BannerItem;
import com.telnotix.base.model.MessageItem;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PHOTO;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.NewsListLoader;
import com.telnotix.expand.banner.BannerView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.shops.adapter.MerchantToutiaoAdapter;
import com.telnotix.utils.router.ActionRouter;
import com.telnotix.utils.CustomPopupWindow;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商家推送详情
 */
public class PushShopActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    @BindView(R.id.pushShop_list)
    XListView pushShop_list;
    @BindView(R.id.push_Shop_log)
    ImageView push_Shop_log;
    // 动态标题
    @BindView(R.id.push_Shop_name)
    TextView push_Shop_name;
    // 进店逛逛
    @BindView(R.id.push_Shop_text)
    TextView push_Shop_text;
    // 退出
    @BindView(R.id.push_Shop_no_img)
    ImageView push_Shop_no_img;
    @BindView(R.id.push_top_lin)
    LinearLayout push_top_lin;
    //商家的主题颜色
    @BindView(R.id.push_theme_color_top_bj)
    View push_theme_color_top_bj;
    // 自定义菜单
    @BindView(R.id.layout_custommenu)
    LinearLayout layout_custommenu;

    /**
     * The header views below come from a separate inflated layout, not from the bound activity
     * views with the same ids.
     */
    private LinearLayout headerLayout;
    private ImageView headerLogo;
    private TextView headerName;
    private BannerView<PHOTO> banner;
    private FrameLayout bannerFrame;
    private NewsListLoader shopData;
    /**
     * Set true only while the user drags the list by touch; a fling or idle state sets it false.
     */
    private boolean isScrolling;
    private MerchantToutiaoAdapter shopAdapter;
    private ArrayList<PHOTO> bannerImages;
    private int pageOffset = 0;
    private String storeId;
    private String merchantName, merchantLogoUrl;
    /**
     * Refilled on each row click with the clicked row's parsed items.
     */
    public ArrayList<MessageItem> selectedMenuItems = new ArrayList<>();
    /**
     * Keeps the last submenu popup that a menu entry opened; each entry click with sub-buttons
     * replaces it.
     */
    private CustomPopupWindow popupMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_shop);
        ButterKnife.bind(this);

        // Must run before the loads below, because it reads storeId and creates shopData. It must
        // also follow ButterKnife.bind, since it sets listeners on bound views.
        initListeners();

        initHeader();

        // The three requests answer through onApiResult, each under its own API name, so each one
        // updates its own part of the screen whenever its reply comes.
        shopData.loadStoreNews(storeId);
        shopData.loadMenu(storeId);
        shopData.loadMerchantHome(storeId);

        // The adapter holds shopData.storeLists itself rather than a copy, and onApiResult only calls
        // notifyDataSetChanged, so the rows show whatever that list holds.
        shopAdapter = new MerchantToutiaoAdapter(this, shopData.storeLists);

        pushShop_list.setAdapter(shopAdapter);

        shopAdapter.setListener(new MerchantToutiaoAdapter.OnMerchantClickListener() {
            @Override
            public void onItemClick(final View v, final int position) {

                LogUtil.debug("===getContent_url==00=" + v.getId());
                // The list is cleared before refilling, so items from an earlier click never mix
                // with this row's items.
                selectedMenuItems.clear();

                // Each row in storeLists is a JSONArray of message objects. An element that
                // MessageItem.fromJson cannot parse is skipped, and only its stack trace is
                // printed.
                JSONArray jo = shopData.storeLists.get(position);
                for (int i = 0; i < jo.length(); i++) {
                    try {
                        MessageItem item = MessageItem.fromJson(jo.optJSONObject(i));
                        selectedMenuItems.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Both view ids open the content URL of the row's first item. get(0) needs at
                // least one item to have parsed.
                switch (v.getId()) {
                    case R.id.push_merchant_itmeOne:
                        LogUtil.debug("===getContent_url==01=" + position);
                        ActionRouter.getInstance().openUrl(PushShopActivity.this, selectedMenuItems.get(0).getContentUrl());
                        break;
                    case R.id.toutiao_shop_merchant_log_two_lin:
                        LogUtil.debug("===getContent_url==02=" + position);
                        ActionRouter.getInstance().openUrl(PushShopActivity.this, selectedMenuItems.get(0).getContentUrl());
                        break;

                    default:
                        break;
                }

            }
        });

        pushShop_list.setHomeBackground(true);
        // Load-more starts off. onApiResult turns it on when the news reply says more pages exist.
        pushShop_list.setPullLoadEnable(false);
        pushShop_list.setPullRefreshEnable(true);
        pushShop_list.setRefreshTime();
        // onRefresh and onLoadMore receive this id but do not read it.
        pushShop_list.setXListViewListener(this, 1);

        pushShop_list.setOnScrollListener(new XListView.OnXScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

                switch (arg1) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        // 判断滚动到底部
                        if (pushShop_list.getLastVisiblePosition() == (pushShop_list.getCount() - 1)) {

                        }

                        // 判断滚动到顶部
                        if (pushShop_list.getFirstVisiblePosition() == 0) {

                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getScrollY is the estimated offset of the list's content. For example, if the
                // first child is at position 0 with top -300, top is 300.
                int top = getScrollY();
                // Below 850, the title text on the bar is hidden and the theme-colour strip shows,
                // so the header's own name is the one seen. From 850 on, the bar's title replaces
                // the strip.
                if(top < 850){
                    push_Shop_name.setVisibility(View.GONE);
                    push_theme_color_top_bj.setVisibility(View.VISIBLE);
                }else {
                    push_Shop_name.setVisibility(View.VISIBLE);
                    push_theme_color_top_bj.setVisibility(View.GONE);
                }
                // At the very top, the bar background is fully transparent.
                if (top == 0) {
                    push_top_lin.getBackground().setAlpha(0);
                } else {
                    // The bar alpha stays 0 up to top 500, then ramps as 250 * (top - 500) / 500
                    // while top is under 1000. For
                    // example, top 750 gives a = 250 and alpha 125, and top 999 gives 249. From
                    // 1000 up the alpha is 255.
                    int a = Math.max(top - 500, 0);
                    if (a < 500)  {
                        push_top_lin.getBackground().setAlpha((int) (250 * (a / 500f)));
                    } else {
                        push_top_lin.getBackground().setAlpha(255);
                    }
                }
            }

            @Override
            public void onXScrolling(View view) {

            }
        });
    }

    /**
     * Inflates the header layout with no parent. The banner is sized from the screen width before
     * the header is added to the list.
     */
    private void initHeader() {
        headerLayout = (LinearLayout) LayoutInflater.from(PushShopActivity.this).inflate(R.layout.act_push_event, null);
        headerLogo = (ImageView) headerLayout.findViewById(R.id.push_Shop_log);
        headerName = (TextView) headerLayout.findViewById(R.id.push_Shop_name);
        bannerFrame = (FrameLayout) headerLayout.findViewById(R.id.push_shop_banner_fram);
        banner = (BannerView) headerLayout.findViewById(R.id.push_shop_banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = getScreenWidth();
        // The banner height is two fifths of its width. For example, a width of 1080 gives 1080 /
        // 5 * 2 = 432.
        params.height = (int) (params.width * 1.0 / 5 * 2);
        banner.setLayoutParams(params);


        pushShop_list.addHeaderView(headerLayout);
    }

    /**
     * 显示banner
     */
    public void showBanners() {
        // With no banner items, the frame is hidden. onApiResult still calls startBannerAutoPlay
        // afterwards.
        if (shopData.players.size() > 0) {
            bannerFrame.setVisibility(View.VISIBLE);
            LogUtil.debug("===bannerList=0=" + shopData.players.size());

            // Holds one photo per banner item, in the same order as shopData.players, so a click
            // position indexes both lists.
            bannerImages = new ArrayList<PHOTO>();
            for (int i = 0; i < shopData.players.size(); i++) {
                bannerImages.add(shopData.players.get(i).getPhoto());
            }

            // 设置轮播样式
            banner.setBannerStyle(1);
            // 设置轮播要显示的数据
            banner.setImages(bannerImages);
            banner.setOnBannerImageListener(new BannerView.OnBannerImageListener<PHOTO>() {
                @Override
                public void onDisplayImage(ImageView iv, PHOTO telnotix_photo) {
                    ImageLoader.getInstance().displayImage(telnotix_photo.getUrl(), iv);
                }
            });
            banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    // The click routes by action. With a null action, the item's URL is opened if
                    // it has one. "goods" opens the goods detail page with goods_id, and
                    // "category" opens the shop list with category_id. Any other action falls back
                    // to the URL. With a null URL, a click does nothing.
                    BannerItem bannerItem = shopData.players.get(position);
                    if (bannerItem.getAction() == null) {
                        if (bannerItem.getUrl() == null) {
                        } else {
                            ActionRouter.getInstance().openUrl(PushShopActivity.this, bannerItem.getUrl());
                        }
                    } else if (bannerItem.getAction().equals("goods")) {
                        Intent intent = new Intent(PushShopActivity.this, GoodsDetailActivity.class);
                        // Concatenating with an empty string passes the id as a string extra; for
                        // example, an id of 12 becomes "12".
                        intent.putExtra("goods_id", "" + bannerItem.getActionId());
                        startActivity(intent);
                        //跳转动画
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else if (bannerItem.getAction().equals("category")) {
                        Intent intent = new Intent(PushShopActivity.this, ShopsListActivity.class);
                        intent.putExtra("category_id", "" + bannerItem.getActionId());
                        startActivity(intent);
                        //跳转动画
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        if (bannerItem.getUrl() == null) {
                        } else {
                            ActionRouter.getInstance().openUrl(PushShopActivity.this, bannerItem.getUrl());
                        }
                    }
                }
            });
        } else {
            bannerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 开始轮播
     */
    public void startBannerAutoPlay() {
        banner.setAutoPlayEnable(true);//设置自动轮播
        // Each banner image stays shown for 6500 ms before the banner advances.
        banner.setDelayTime(6500);
        banner.isAutoPlay(true);
    }

    /**
     * 设置监听
     */
    private void initListeners() {

        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent has no "store_id". That null is
        // then passed to every load call.
        storeId = intent.getStringExtra("store_id");

        shopData = new NewsListLoader(this);
        // This activity is registered as the listener, so every loader reply reaches onApiResult.
        shopData.addResponseListener(this);


        //退出
        push_Shop_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //进店逛逛
        push_Shop_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PushShopActivity.this, ShopGoodsFragmentActivity.class);
                // The merchant id comes from shopData.storeInfo, which the news reply fills and
                // onApiResult also reads.
                intent.putExtra("merchant_id", shopData.storeInfo.getStoreId());
                startActivity(intent);
                //跳转动画
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * 自定义菜单
     *
     * @param items
     */
    private void showCustomMenu(ArrayList<MessageItem> items) {
        // A null or empty list hides the menu bar.
        if (items != null && items.size() > 0) {
            layout_custommenu.setVisibility(View.VISIBLE);
            // Old entries are removed first, so that a second menu reply replaces the bar instead
            // of adding to it.
            layout_custommenu.removeAllViews();
            int count = items.size();
            // Only the first three items are shown. For example, five items give three entries.
            if (count > 3) {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                final MessageItem menuItem = items.get(i);

                LinearLayout mview = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_custommenu, null);
                // Each entry gets layout weight 1, so the entries shown share the bar's width
                // equally.
                mview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                TextView textView = (TextView) mview.findViewById(R.id.tv_custommenu_name);
                ImageView iv_custommenu = (ImageView) mview.findViewById(R.id.iv_custommenu);

                textView.setText(menuItem.getName());
                // An entry with sub-buttons shows an indicator icon. A click on it opens a popup
                // of those sub-buttons instead of a URL.
                if (menuItem.getSubButton().size() > 0) {
                    iv_custommenu.setVisibility(View.VISIBLE);
                } else {
                    iv_custommenu.setVisibility(View.GONE);
                }

                mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItem.getSubButton().size() == 0) {
                            LogUtil.debug("===ECJiaOpenType=0=" + menuItem.getUrl());
                            ActionRouter.getInstance().openUrl(PushShopActivity.this, menuItem.getUrl());
                        } else {
                            LogUtil.debug("===ECJiaOpenType=1=" + menuItem.getSubButton());
                            //弹出子菜单列表
                            popupMenu = new CustomPopupWindow(PushShopActivity.this, menuItem.getSubButton(), v.getWidth() - 20, 0);
                            popupMenu.show(v);
                        }

                    }
                });
                layout_custommenu.addView(mview);
            }
        } else {
            layout_custommenu.setVisibility(View.GONE);
        }
    }


    @Override
    public void onApiResult(String apiName, String resultString, ApiResult result) {
        if (apiName == "merchant/mobile/toutiao") {
            // On success, this stops the refresh animation and resets its time. It sets load-more
            // from the page's "more" flag, puts the store name and logo into the header and the
            // top bar, and redraws the rows from the shared storeLists.
            if (result.getSucceed() == 1) {
                pushShop_list.stopRefresh();
                pushShop_list.setRefreshTime();

                if (shopData.paginated.getMore() == 0) {
                    pushShop_list.setPullLoadEnable(false);
                } else {
                    pushShop_list.setPullLoadEnable(true);
                }


                merchantName = shopData.storeInfo.getStoreName();
                merchantLogoUrl = shopData.storeInfo.getStoreLogo();

                ImageLoader2.getInstance(PushShopActivity.this).displayImage(headerLogo, shopData.storeInfo.getStoreLogo());
                headerName.setText(shopData.storeInfo.getStoreName());
                push_Shop_name.setText(shopData.storeInfo.getStoreName());

                shopAdapter.notifyDataSetChanged();


            } else {
                // On failure, both the refresh and load-more animations stop, so the list does not
                // stay in a loading state, and the error text is shown.
                pushShop_list.stopRefresh();
                pushShop_list.stopLoadMore();
                MessageToast messageToast = new MessageToast(PushShopActivity.this, result.getErrorDesc());
                messageToast.show();
            }
        } else if (apiName == "merchant/menu") {
            if (result.getSucceed() == 1) {
                LogUtil.debug("===merchant_menu==" + shopData.menus.size());
                showCustomMenu(shopData.menus);

            } else {
                MessageToast messageToast = new MessageToast(PushShopActivity.this, result.getErrorDesc());
                messageToast.show();
            }
        } else if (apiName == "merchant/home/data") {
            if (result.getSucceed() == 1) {

                showBanners();
                startBannerAutoPlay();

            } else {
                MessageToast messageToast = new MessageToast(PushShopActivity.this, result.getErrorDesc());
                messageToast.show();
            }
        }

    }

    @Override
    public void onRefresh(int i) {
        shopData.loadStoreNews(storeId);
    }

    @Override
    public void onLoadMore(int i) {
        // Asks the loader for the next page of news; the reply arrives under the same API name as
        // a refresh.
        shopData.loadMoreStoreNews(storeId);
    }

    public int getScrollY() {
        // The offset is estimated from the first visible child only, and with no children the
        // offset is 0.
        View c = pushShop_list.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = pushShop_list.getFirstVisiblePosition();
        int top = c.getTop();
        // Past position 1 the exact offset is not worked out. 2000 is above both the 850 and 1000
        // limits in onScroll, so the title shows and the bar is opaque.
        if (firstVisiblePosition > 1) {
            return 2000;
        }
        // For example, if the first visible position is 1, the child top is -100 and its height is
        // 800, then 100 + 1 * 800 = 900.
        return -top + firstVisiblePosition * c.getHeight();
    }
}
