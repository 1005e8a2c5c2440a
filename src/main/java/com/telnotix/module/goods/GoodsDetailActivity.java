/*
 * Shows one product in a three-page pager (goods, details, comments) under a top bar whose tabs
 * attach to the pager. A bottom bar offers collecting and adding to cart, and a per-shop mini cart
 * list slides up over the page. Most cart and collection actions are delegated to the
 * ProductFragment held in productFragment, which reports cart changes back through
 * notifyCartListener; that call builds the cart list adapter, refreshes promotions, totals and the
 * badge, and keeps the cart icon aligned with the list height. Adding to cart first flies a small
 * dot from the tapped spot to the cart icon on a full-window overlay, and the cart request is made
 * only when that animation ends. Collecting and adding to cart need a logged-in user; otherwise
 * LoginActivity is started for a result that is forwarded to the fragment.
 */
package com.telnotix.module.goods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.TypeItem;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.listener.TabSelectListener;
import com.telnotix.module.goods.adapter.GoodsDetailStore;
import com.telnotix.module.goods.adapter.ProductDetailPagerAdapter;
import com.telnotix.module.goods.fragment.GoodsCartOperator;
import com.telnotix.module.goods.fragment.GoodsCheckChangeListener;
import com.telnotix.module.goods.fragment.ProductCommonFragment;
import com.telnotix.module.goods.fragment.ProductDetailFragment;
import com.telnotix.module.goods.fragment.ProductFragment;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.shops.adapter.ShopGoodsCartListAdapter;
import com.telnotix.module.shops.animation.ShopPathAnimator;
import com.telnotix.module.shops.view.ShopGoodsCartListView;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.ShareUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the click, API-result, tab, fly-animation and cart callback interfaces itself, so the
 * fragment, the cart list adapter and SellerApi all call back into this one activity.
 */
public class GoodsDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ApiResultCallback, TabSelectListener, OnAddToCartAnimationLitsener, ShopGoodsOperator, GoodsCheckChangeListener, GoodsCartOperator {

    private TextView addToCartButton;
    public ImageView collectionButton;
    private TextView buyNowButton;
    private String goodsId;
    private String objectId;
    private ProductDetailPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    public GoodsViewPager viewPager;
    private SellerApi goodsController;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private SharedPreferences userPreferences;
    private String[] tabTitles;
    /**
     * Set to true by the refresh_price event; nothing in this class resets it to false.
     */
    public boolean priceChanged = false;
    private TelnoTixApplication app;
    @BindView(R.id.cart_icon)
    FrameLayout cart_icon;
    /**
     * Page 0 of the pager, created in initViewPager during onCreate; most cart, collection and
     * sharing work is delegated to it.
     */
    ProductFragment productFragment;

    /**
     * Request codes passed to LoginActivity by requestLogin: collecting uses loginCollectCode and
     * adding to cart uses loginCartCode.
     */
    final private int loginCollectCode = 10010;
    final private int loginUnusedCode = 10011;
    final private int loginCartCode = 10012;
    final private int loginBuyCode = 10013;
    private final int requestCode10014 = 10014;
    private final int requestCode10015 = 10015;
    private final int requestCode10016 = 10016;
    private final int requestCode10017 = 10017;
    private final int requestCode10018 = 10018;
    Resources resources;

    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.cart_total_price)
    TextView cart_total_price;
    @BindView(R.id.cart_total_saving)
    TextView cart_total_saving;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.iv_to_balance)
    TextView iv_to_balance;
    @BindView(R.id.iv_to_balance_two)
    TextView iv_to_balance_two;
    @BindView(R.id.cartlist_ll)
    ShopGoodsCartListView cartlist_ll;
    @BindView(R.id.ll_search)
    View shop_goods_main;
    @BindView(R.id.cart_total_fl)
    FrameLayout cart_total_fl;
    @BindView(R.id.cart_total_ll)
    LinearLayout cart_total_ll;
    @BindView(R.id.cart_empty_attention)
    TextView cart_empty_attention;
    @BindView(R.id.cart_closed)
    FrameLayout cart_closed;
    @BindView(R.id.shop_closed_time)
    TextView shop_closed_time;

    /**
     * Becomes true as soon as showCartList starts its animation and false as soon as hideCartList
     * starts; a tap on the cart icon toggles between the two.
     */
    private boolean cartListExpanded = false;
    /**
     * In milliseconds, shared by showCartList and hideCartList so opening and closing take the
     * same time.
     */
    private int animationDuration = 400;//动画执行时间
    private int messageDuration = 8000;
    private int tabPosition = 0;
    ShopPathAnimator cartAdapter;
    ShopGoodsCartListAdapter cartListAdapter;
    ErrorView errorView;
    /**
     * Shop-closed flag as last read, either from the fragment in notifyCartListener or from a
     * successful merchant/config result.
     */
    private String shopClosed;
    private FrameLayout overlayLayout;
    /**
     * Tells startFlyAnimation whether leftover fly dots must be cleared first; clearHandler,
     * onLowMemory and startFlyAnimation all change it.
     */
    private boolean overlayBusy = false;
    /**
     * On message 0 it clears every fly dot from the overlay and frees it; a failure while removing
     * is ignored, so the flag is still reset.
     */
    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        overlayLayout.removeAllViews();
                    } catch (Exception e) {

                    }
                    overlayBusy = false;
                    break;

            }
        }

    };
    PromotionsAdapter promotionsAdapter;
    /**
     * Reused list: notifyCartListener clears and refills it in place, so the PromotionsAdapter
     * built over it sees the new items.
     */
    private ArrayList<TypeItem> promotions = new ArrayList<TypeItem>();
    /**
     * Page index read from the tab_id extra (default 0) and reapplied by onResume each time the
     * screen comes back.
     */
    int tabId;
    String sellerId;

    public ResultListener listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TelnoTixApplication) getApplication();
        setContentView(R.layout.activity_goods_detial_new);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives ModelItem events for
        // the screen's whole life.
        EventBus.getDefault().register(this);
        userPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        resources = getResources();

        // The API client is created once and reports back to onApiResult through this activity.
        if (goodsController == null) {
            goodsController = new SellerApi(this);
            goodsController.addResponseListener(this);
        }

        // Extras are read before initViews because initBottomButtons checks objectId.
        readIntentExtras();
        initViews();

        // Built after setContentView, so it is added on top of the decor view's existing content
        // and covers the whole window.
        overlayLayout = createOverlayLayout();
    }

    private void readIntentExtras() {
        goodsId = getIntent().getStringExtra("goods_id");
        objectId = getIntent().getStringExtra("object_id");
        tabId = getIntent().getIntExtra("tab_id", 0);
    }

    /**
     * For a logged-in user this swaps iv_to_balance for iv_to_balance_two and replaces the totals
     * bar with a closed bar showing the given time; without a login only the button swap happens.
     */
    public void showShopClosed(String closedTime) {
        // Logged in means app.getUser() is non-null with a non-empty id; the same test gates
        // collecting, adding to cart and the cart badge.
        if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            iv_to_balance_two.setVisibility(View.VISIBLE);
            iv_to_balance.setVisibility(View.GONE);
            cart_closed.setVisibility(View.VISIBLE);
            cart_total_fl.setVisibility(View.GONE);
            shop_closed_time.setText(context.getString(R.string.company_time) + ": " + closedTime);
        } else {
            iv_to_balance_two.setVisibility(View.VISIBLE);
            iv_to_balance.setVisibility(View.GONE);
        }

    }

    /**
     * Reverses showShopClosed for a logged-in user; without a login iv_to_balance_two stays shown
     * and iv_to_balance stays hidden, as in the closed state.
     */
    public void showShopOpen() {
        if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            iv_to_balance_two.setVisibility(View.GONE);
            iv_to_balance.setVisibility(View.VISIBLE);
            cart_closed.setVisibility(View.GONE);
            cart_total_fl.setVisibility(View.VISIBLE);
        } else {
            iv_to_balance_two.setVisibility(View.VISIBLE);
            iv_to_balance.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.goodslist_navbar);
        // The fragment's offShelf flag (goods off the shelf) closes the screen at once. Otherwise, back first
        // returns to page 0 and only then finishes.
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productFragment.offShelf) {
                    GoodsDetailActivity.this.finish();
                    return;
                }
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                    return;
                }
                GoodsDetailActivity.this.finish();
            }
        });

        topView.setTitleType(TelnoTixTopView.TitleType.TABLAYOUT);

        topView.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);//文字末尾省略

        topView.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置文字大小

        topView.setTitleText(context.getString(R.string.detail_goodsdetail));

        // Replaced with RIGHT_IMAGE and a share button once content is shown in showGoodsContent.
        topView.setRightType(TelnoTixTopView.RIGHT_NONE);

        topView.setTitleAnimationEnable(true);  //开启动画，和下面的监听来实现动画效果

        topView.setOnTitleAnimationEndListener(new TelnoTixTopView.OnTitleAnimationEndListener() { //动画的监听函数
            @Override
            public void onTabsAttach() {
                topView.getTabLayout().setupWithViewPager(viewPager);  //设置topView 下tabLayout和viewPager关联
            }

            @Override
            public void onTabsDetach() {
                topView.getTabLayout().setupWithViewPager(null);  //设置topView 下tabLayout和viewPager取消关联
            }

            @Override
            public void onTitleAnimationEnd() {

            }
        });
    }

    /**
     * All three buttons route to this activity's onClick, which tells them apart by view id.
     */
    private void initBottomButtons() {
        collectionButton = (ImageView) findViewById(R.id.collection_button);
        collectionButton.setOnClickListener(this);

        addToCartButton = (TextView) findViewById(R.id.add_to_cart);
        addToCartButton.setOnClickListener(this);

        buyNowButton = (TextView) findViewById(R.id.buy_now);
        buyNowButton.setOnClickListener(this);

        // A non-empty object_id extra disables add-to-cart and gives it the grey background;
        // collecting stays available.
        if (!TextUtils.isEmpty(objectId)) {
            addToCartButton.setEnabled(false);
            addToCartButton.setBackgroundResource(R.drawable.shape_gray_bg);
        }
    }

    /**
     * Order matters: initTopView must run before initViewPager, which calls
     * topView.setupWithViewPager.
     */
    private void initViews() {
        errorView = (ErrorView) findViewById(R.id.no_goods_undercarriage);
        initTopView();
        initBottomButtons();
        initViewPager();

        cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartListExpanded) {
                    hideCartList();
                } else {
                    showCartList();
                }
            }
        });

        // A touch-down on the dimmed area collapses an open cart list and consumes the event;
        // other actions are left unhandled.
        empty_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (cartListExpanded) {
                            hideCartList();
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });


        // Looks cartlist_ll up again by id and initialises the list view once the rest of the
        // screen is set up.
        cartlist_ll = (ShopGoodsCartListView) findViewById(R.id.cartlist_ll);

        cartlist_ll.init();

    }

    /**
     * Page order is fixed at goods, details, comments, matching tabTitles in the same order.
     */
    private void initViewPager() {
        viewPager = (GoodsViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<Fragment>();
        productFragment = new ProductFragment();
        fragments.add(productFragment);

        fragments.add(new ProductDetailFragment());

        fragments.add(new ProductCommonFragment());

        tabTitles = new String[]{getResources().getString(R.string.goods_tab_goods), getResources().getString(R.string
                .goods_tab_details), getResources().getString(R.string.goods_tab_comment)};
        pagerAdapter = new ProductDetailPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));

        // The offscreen limit equals the page count (3), so all three fragments stay alive when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

        topView.setupWithViewPager(viewPager);
    }

    /**
     * Lets the pager move between pages again and plays the top bar's down animation;
     * slideTopBarUp locks paging and plays the up animation.
     */
    public void slideTopBarDown() {
        viewPager.setScanScroll(true);
        topView.startDownAnimation();
    }

    public void slideTopBarUp() {
        viewPager.setScanScroll(false);
        topView.startUpAnimation();
    }

    /**
     * Back returns to page 0 and consumes the key when another page is shown; on page 0 it
     * finishes and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (productFragment.offShelf) {
                finish();
            }
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
                return false;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the cart or login screen moves the pager back to
        // the tab given in the intent.
        selectPage(tabId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Empties the shared GoodsDetailStore singleton when this screen is destroyed.
        GoodsDetailStore.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started here, such as LoginActivity and the shopping cart, are
        // handed to productFragment before super runs.
        productFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including back and the top bar arrow, plays the push-left transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void shareGoods() {
        // Shares the goods item loaded by the fragment's goodsLoader; the share button exists only
        // after showGoodsContent.
        ShareUtils.share(GoodsDetailActivity.this, productFragment.goodsLoader.goodsItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEvent(ModelItem modelItem) {
        // Only the refresh_price message is acted on; other ModelItem messages are ignored.
        if ("refresh_price".equals(modelItem.getMessage())) {
            priceChanged = true;
        }
    }


    /**
     * Opens LoginActivity for a result under the given code, sliding it up from the bottom, and
     * shows a centred not-logged-in toast.
     */
    void requestLogin(int code) {

        Intent startLogin = new Intent(this, LoginActivity.class);
        startActivityForResult(startLogin, code);
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        String tip_pre = resources.getString(R.string.no_login);
        MessageToast messageToast = new MessageToast(this, tip_pre);
        messageToast.setGravity(Gravity.CENTER, 0, 0);
        messageToast.show();
    }


    public void openShoppingCart() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        // Request code 6 reaches productFragment through onActivityResult like any other result.
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    @OnClick(R.id.iv_to_balance)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_button:
                // Collecting toggles on the fragment's collected flag: when not collected it calls
                // collectGoods, otherwise cancelCollect.
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    if (!productFragment.collected) {
                        productFragment.goodsLoader.collectGoods(goodsId);
                    } else {
                        productFragment.goodsLoader.cancelCollect(goodsId);
                    }
                } else {
                    requestLogin(loginCollectCode);
                }

                break;
            case R.id.add_to_cart:
                if (app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
                    // Adds a quantity of 1 with an empty third argument; a missing login sends the
                    // user to LoginActivity instead.
                    productFragment.addToCartWithCount(goodsId, 1, "");
                } else {
                    requestLogin(loginCartCode);
                }
                break;
            case R.id.buy_now:

                break;

            case R.id.iv_to_balance:
                productFragment.openShoppingCart();
                break;

        }
    }

    @Override
    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Shows the error view with the given text over the content; showGoodsContent hides it again.
     */
    public void showError(String errorMessage) {
        LogUtil.debug("errorView 显示了");
        errorView.setErrorText(errorMessage);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the pager, hides the error view and only now adds the share button to the top bar.
     */
    public void showGoodsContent() {
        findViewById(R.id.viewPager_parent).setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        topView.setRightType(TelnoTixTopView.RIGHT_IMAGE);
        topView.setRightImage(R.drawable.gooddetail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoods();
            }
        });
    }

    @Override
    public void onApiResult(String apiName, String content, ApiResult result) {
        // Maps the API name to an event id first; only merchant/config has one, so every other
        // result falls through untouched.
        int eventId = -1;
        switch (apiName) {
            case "merchant/config":
                eventId = 0;
                break;

        }
        switch (eventId) {
            case 0:
                // Status 1 counts as success: the shop-closed flag is taken from the loaded shop
                // data and the cart list is redrawn.
                if (result.getStatus() == 1) {
                    shopClosed = goodsController.shopData.getShop_closed();
                    cartListAdapter.notifyDataSetChanged();
                }

                break;

        }
    }

    /**
     * Targets the horizontal centre of the cart icon, 20 px below its top, in window coordinates.
     * For example, an icon at (40, 1800) that is 100 px wide gives the end point (90, 1820).
     */
    @Override
    public void animateAddToCart(int[] location, UpdateType update, String goodsId, int goodsCount, String productId) {
        int end_location[] = new int[2];
        cart_icon.getLocationInWindow(end_location);
        end_location[0] = end_location[0] + cart_icon.getMeasuredWidth() / 2;
        end_location[1] = end_location[1] + 20;
        LogUtil.debug("end_location[0] == " + end_location[0] + "  end_location[1] == " + end_location[1]);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_circle_bg);
        startFlyAnimation(drawable, location, end_location, update, goodsId, goodsCount, productId);
    }

    /**
     * When overlayBusy is set, leftover dots are removed before the new flight starts, and the
     * finally then leaves overlayBusy true; the idle branch leaves the flag unchanged.
     */
    private void startFlyAnimation(Drawable drawable, int[] source, int[] destination, UpdateType update, String goodsId, int goodsCount,
                                   String productId) {
        if (overlayBusy == false) {
            runFlyAnimation(drawable, source, destination, update, goodsId, goodsCount, productId);
        } else {
            try {
                overlayLayout.removeAllViews();
                overlayBusy = false;
                runFlyAnimation(drawable, source, destination, update, goodsId, goodsCount, productId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                overlayBusy = true;
            }
        }
    }

    /**
     * Adds a transparent full-window FrameLayout to the decor view, so the dot can be placed with
     * getLocationInWindow coordinates and fly across any part of the screen.
     */
    private FrameLayout createOverlayLayout() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout overLayLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lmp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        overLayLayout.setLayoutParams(lmp);
        overLayLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(overLayLayout);

        return overLayLayout;
    }

    /**
     * Places the child as a 14dp square whose top-left corner sits at the given window
     * coordinates, set as margins inside the overlay; the child is added before its layout params
     * are set.
     */
    private View addViewAt(ViewGroup parent, View child, int[] location) {
        int marginLeft = location[0];
        int marginTop = location[1];

        parent.addView(child);
        FrameLayout.LayoutParams lmp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 14),
                DensityUtil.dpToPx(this, 14));
        lmp.leftMargin = marginLeft;
        lmp.topMargin = marginTop;
        child.setLayoutParams(lmp);
        return child;
    }

    /**
     * The cart change waits until the path animation ends: the overlay is emptied, then ADD calls
     * addToCart and UPDATE calls changeCartItemCount on the fragment. A single ShopPathAnimator is
     * created lazily and reused for later flights.
     */
    private void runFlyAnimation(Drawable drawable, int[] source, int[] destination, final UpdateType update, final String goodsId, final int goodsCount,
                                 final String productId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(drawable);
        final View viewHandle = addViewAt(overlayLayout, imageView, source);

        if (cartAdapter == null) {
            cartAdapter = new ShopPathAnimator();
        }

        cartAdapter.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayLayout.removeAllViews();

                if (update == UpdateType.ADD) {
                    productFragment.addToCart(goodsId, productId);
                } else if (update == UpdateType.UPDATE) {
                    productFragment.changeCartItemCount(goodsId, goodsCount);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        cartAdapter.animatePath(viewHandle, source, destination);

    }


    /**
     * Drops every fly dot from the overlay and leaves overlayBusy false; removal errors are only
     * printed.
     */
    @Override
    public void onLowMemory() {
        overlayBusy = true;
        try {
            overlayLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayBusy = false;
        super.onLowMemory();
    }

    /**
     * All seven animations run together for animationDuration. The list rises from its own height
     * to 0, the icon rises by the list height plus 40dp, the page behind shrinks to 90% and fades
     * to 40% opacity, and both bottom bars shift 55dp left. For a 600 px list where dpToPx gives
     * 80 px for 40dp, the icon ends at a translation of -680 px.
     */
    private void showCartList() {

        ObjectAnimator listAnimY = ObjectAnimator.ofFloat(cartlist_ll, "translationY",
                cartlist_ll.getHeight(), 0f);

        ObjectAnimator iconAnimY = ObjectAnimator.ofFloat(cart_icon, "translationY", 0f,
                -cartlist_ll.getHeight() - DensityUtil.dpToPx(this, 40));

        ObjectAnimator llAnimX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX", 1f, 0.9f);
        ObjectAnimator llAnimY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY", 1f, 0.9f);
        ObjectAnimator llAnimTrans = ObjectAnimator.ofFloat(shop_goods_main, "alpha", 1f, 0.4f);

        ObjectAnimator totalAnimX = ObjectAnimator
                .ofFloat(cart_total_fl, "translationX", 0f, -DensityUtil.dpToPx(this, 55));

        ObjectAnimator closedAnimX = ObjectAnimator
                .ofFloat(cart_closed, "translationX", 0f, -DensityUtil.dpToPx(this, 55));

        AnimatorSet set = new AnimatorSet();
        set.setDuration(animationDuration).playTogether(listAnimY, iconAnimY, llAnimX, llAnimY, llAnimTrans, totalAnimX, closedAnimX);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartlist_ll
                        .getLayoutParams();
                LogUtil.debug("params.height  " + params.height);
                LogUtil.debug("params.topMargin  " + params.topMargin);
                LogUtil.debug("params.bottomMargin  " + params.bottomMargin);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The dim layer and the list are made visible when the animation starts, so the
                // list is on screen while it slides in.
                empty_view.setVisibility(View.VISIBLE);
                cartlist_ll.setVisibility(View.VISIBLE);
            }
        });
        set.start();

        // The flag and list state change at once rather than at animation end, so a tap during the
        // animation already runs hideCartList.
        cartListExpanded = true;
        cartlist_ll.setAppear(true);
    }

    /**
     * Plays showCartList's animations in reverse with the same duration; the icon starts from the
     * list's current height plus 40dp.
     */
    private void hideCartList() {
        LogUtil.debug("执行弹起来的动画");
        ObjectAnimator listAnimY = ObjectAnimator.ofFloat(cartlist_ll, "translationY",
                0f, cartlist_ll.getHeight());

        ObjectAnimator iconAnimY = ObjectAnimator.ofFloat(cart_icon, "translationY",
                -cartlist_ll.getHeight() - DensityUtil.dpToPx(this, 40), 0f);

        ObjectAnimator llAnimX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX", 0.9f, 1f);
        ObjectAnimator llAnimY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY", 0.9f, 1f);
        ObjectAnimator llAnimTrans = ObjectAnimator.ofFloat(shop_goods_main, "alpha", 0.4f, 1f);

        ObjectAnimator totalAnimX = ObjectAnimator.ofFloat(cart_total_fl, "translationX", -DensityUtil.dpToPx(this, 55), 0f);
        ObjectAnimator closedAnimX = ObjectAnimator.ofFloat(cart_closed, "translationX", -DensityUtil.dpToPx(this, 55), 0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(animationDuration).playTogether(listAnimY, iconAnimY, llAnimX, llAnimY, llAnimTrans, totalAnimX, closedAnimX);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the list is made invisible and its translation is reset to 0, so the
                // next showCartList starts from a known position; hiding the dim layer stops it
                // taking touches.
                empty_view.setVisibility(View.GONE);
                cartlist_ll.setVisibility(View.INVISIBLE);
                cartlist_ll.setTranslationY(0f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartlist_ll
                        .getLayoutParams();
                LogUtil.debug("params.height  " + params.height);
                LogUtil.debug("params.topMargin  " + params.topMargin);
                LogUtil.debug("params.bottomMargin  " + params.bottomMargin);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });

        set.start();

        cartListExpanded = false;
        cartlist_ll.setAppear(false);
    }

    @Override
    public void notifyCartListener(String api, String code, ApiResult result, CartManager cartManager, String shopId) {
        this.sellerId = shopId;
        // The list height is read before the list is refreshed, so the change in height can be
        // applied to the cart icon afterwards.
        int height = cartlist_ll.getLayoutParams().height;

        shopClosed = productFragment.getShopClosedFlag();
        LogUtil.debug("===shop_closed" + shopClosed);
        // The adapter is built only on the first call, bound to that call's allGoodsList and
        // shop-closed flag.
        if (cartListAdapter == null) {
            cartListAdapter = new ShopGoodsCartListAdapter(this, cartManager.allGoodsList, shopClosed);
            cartListAdapter.setCartOperator(this);
        }

        // promotions is cleared on every call, so a shop with no cart entry or no promotions ends
        // with an empty list.
        promotions.clear();
        if (promotionsAdapter == null) {
            promotionsAdapter = new PromotionsAdapter(this, promotions);
        }
        if (cartManager.findCartItem(shopId) != null) {
            if (cartManager.findCartItem(shopId).getPromotions().size() > 0) {
                promotions.addAll(cartManager.findCartItem(shopId).getPromotions());
            }
        }
        promotionsAdapter.notifyDataSetChanged();
        cartlist_ll.setPromotionsAdapter(promotionsAdapter);


        // A non-empty goods list shows the cart icon and totals and enables iv_to_balance in the
        // theme colour; an empty list hides the icon, shows the empty-cart view and disables
        // iv_to_balance in grey.
        if (cartManager.allGoodsList.size() > 0) {
            cart_icon.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_cart).setVisibility(View.GONE);

            iv_to_balance.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            iv_to_balance.setEnabled(true);
            cart_total_ll.setVisibility(View.VISIBLE);
            cart_empty_attention.setVisibility(View.GONE);

        } else {

            cart_icon.setVisibility(View.INVISIBLE);
            findViewById(R.id.empty_cart).setVisibility(View.VISIBLE);

            iv_to_balance.setBackgroundColor(getResources().getColor(R.color.gray));
            iv_to_balance.setEnabled(false);
            cart_total_ll.setVisibility(View.GONE);
            cart_empty_attention.setVisibility(View.VISIBLE);
        }
        cartlist_ll.setShopGoodsCartListAdapter(cartListAdapter);
        cartListAdapter.notifyDataSetChanged();
        cartlist_ll.updateViewHeight();

        // The badge update may hide the icon again and collapse the list when the shop's count is
        // 0 or no one is logged in.
        updateCartBadge(cartManager, shopId);

        int height2 = cartlist_ll.getLayoutParams().height;
        // While the list is open and the shop still has goods, the icon moves by the height
        // change. If the list shrinks from 600 to 400 px, the icon's translation grows by 200, so
        // it moves down and stays just above the shorter list.
        if (cartlist_ll.isAppear() && cartManager.sellerGoodsNum > 0)
            cart_icon.setTranslationY((int) (cart_icon.getTranslationY() + height - height2));


        cartlist_ll.setGoodsNumber(cartListAdapter.getCheckedCount());

    }

    /**
     * These cart list callbacks are forwarded unchanged to productFragment.
     */
    @Override
    public void checkCartItems(ArrayList<String> cartItemKeys) {
        productFragment.deleteCartItems(cartItemKeys);
    }

    @Override
    public void deleteCartItem(String cartItemKey) {
        productFragment.deleteCartItem(cartItemKey);
    }

    @Override
    public void updateCartItemCount(String cartItemKey, int newQuantity) {
        productFragment.updateCartItemCount(cartItemKey, newQuantity);
    }

    /**
     * Needs both a cart entry for the shop and a logged-in user; otherwise the badge and icon are
     * hidden and an open list collapses. Counts above 99 show as 99+, so 120 gives 99+ and 5 gives
     * 5. A discount that parses to 0 hides the saving text; otherwise the text shows the formatted
     * discount.
     */
    private void updateCartBadge(CartManager cartManager, String shopId) {

        if (cartManager.findCartItem(shopId) != null && app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            int numItems = cartManager.findCartItem(shopId).getTotal().getGoodsNumber();
            // A count of 0 hides the badge and icon and collapses an open list, as in the
            // logged-out case.
            if (numItems == 0) {
                shoppingCartNum.setVisibility(View.GONE);
                cart_icon.setVisibility(View.INVISIBLE);
                if (cartlist_ll.isAppear()) {
                    hideCartList();
                }
            } else {
                shoppingCartNum.setVisibility(View.VISIBLE);
                if (numItems < 100)
                    shoppingCartNum.setText(numItems + "");
                else if (numItems >= 100) {
                    shoppingCartNum.setText("99+");
                }

                cart_total_price.setText(cartManager.findCartItem(shopId).getTotal().getFormattedPrice());

                if (NumberUtils.toFloat(cartManager.findCartItem(shopId).getTotal().getDiscount()) == 0) {
                    cart_total_saving.setVisibility(View.INVISIBLE);
                } else {
                    cart_total_saving.setVisibility(View.VISIBLE);
                    cart_total_saving.setText("(已减" + cartManager.findCartItem(shopId).getTotal().getFormattedDiscount() + ")");
                }
            }
        } else {
            shoppingCartNum.setVisibility(View.GONE);
            cart_icon.setVisibility(View.INVISIBLE);

            if (cartlist_ll.isAppear()) {
                hideCartList();
            }
        }

    }

    @Override
    public void checkGoods(boolean ischeck, String id) {
        productFragment.checkGoods(ischeck, id);
    }

    @Override
    public void checkAllGoods(boolean ischeck, ArrayList<String> all_goods) {
        productFragment.checkAllGoods(ischeck, all_goods);
    }

    /**
     * Callback type stored by setListener in the public listener field.
     */
    public interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


}
