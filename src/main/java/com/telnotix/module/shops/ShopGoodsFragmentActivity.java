/*
 * Runs one shop's page for the shop id in the merchant_id extra: the header, three tabs, the cart
 * bar and the slide-up cart list. Four request objects report to this activity. ShopCartModel and
 * MerchantConfigModel answer through onResponse, and SellerApi and CartManager through
 * onApiResult. The cart lines live in cartModel.cartList, which the cart adapter reads directly
 * and which the goods fragment shares through the same model, so each cart/ reply ends in
 * refreshCart. The merchant/config reply sets shopClosed and rebuilds the cart adapter with it.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.SHOPDATA;
import com.telnotix.base.model.STATUS;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.base.model.TypeItem;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.HttpResponse;
import com.telnotix.base.request.MerchantConfigModel;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.request.ShopCartModel;
import com.telnotix.expand.common.ToastView;
import com.telnotix.module.goods.GoodsCartNumberChangeListener;
import com.telnotix.module.goods.fragment.GoodsCheckChangeListener;
import com.telnotix.module.shopping.BalanceFragmentActivity;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.shops.adapter.ShopGoodsCartListAdapter;
import com.telnotix.module.shops.adapter.UpdateType;
import com.telnotix.module.shops.animation.ShopPathAnimator;
import com.telnotix.module.shops.interfaces.OnAddToCartAnimationLitsener;
import com.telnotix.module.shops.view.ShopGoodsCartListView;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * 店铺页: one shop ("merchant_id" extra) with its header (logo, name, notice, follow, search, QR
 * code), three tabs (goods by category with the shop's own cart, comments, shop details) and the
 * cart bar with its slide-up cart list. The goods tab (ShopGoodsFragment) changes the cart; this
 * screen shows it and checks it out.
 */
public class ShopGoodsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,
        HttpResponse, ApiResultCallback, OnAddToCartAnimationLitsener,
        GoodsCartNumberChangeListener, GoodsCheckChangeListener {

    /**
     * The shop id from the intent; it goes with searches, follow requests, cart checks and
     * checkout, and is compared with the followed shops' ids. A null id never counts as followed.
     */
    private String merchantId;
    /**
     * Holds this shop's cart lines, goods count and total; shared with the goods fragment and read
     * by the cart adapter.
     */
    private ShopCartModel cartModel;
    /**
     * Its config field is checked for null by every reader here before use.
     */
    private MerchantConfigModel configModel;
    private SellerApi sellerApi;
    /**
     * Used here only for the follow and unfollow requests; their replies arrive through
     * onApiResult.
     */
    private CartManager collectModel;

    private ShopGoodsFragment goodsFragment;
    private ShopCommentsFragment commentsFragment;
    private ShopDetailFragment detailFragment;
    /**
     * The fragment now shown; it is null before the first showTab and lets showTab skip the
     * transaction for a tab that is already shown.
     */
    private Fragment currentFragment;

    private ImageView logoImage;
    private TextView nameText;
    private TextView noticeText;
    private TextView followText;
    private TextView[] tabs;
    private FrameLayout cartIcon;
    private TextView cartNumberText;
    private TextView totalPriceText;
    private TextView emptyCartText;
    private View totalLayout;
    private TextView toBalanceText;
    private TextView closedText;
    private FrameLayout animationLayer;
    private ShopGoodsCartListView cartListView;
    private ShopGoodsCartListAdapter cartAdapter;
    private PromotionsAdapter promotionsAdapter;
    private final ArrayList<TypeItem> promotions = new ArrayList<>();
    /**
     * Created on the first add-to-cart and reused for every later flight.
     */
    private ShopPathAnimator pathAnimator;

    /**
     * "1" means closed. It starts as "0" until the config reply, so until then checkout depends
     * only on the cart having lines.
     */
    private String shopClosed = "0";
    /**
     * False until a collect-list reply or a successful create or cancel reply says otherwise.
     */
    private boolean followed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_goods);
        merchantId = getIntent().getStringExtra("merchant_id");

        logoImage = (ImageView) findViewById(R.id.shop_logo);
        nameText = (TextView) findViewById(R.id.shop_name);
        noticeText = (TextView) findViewById(R.id.shop_notice);
        followText = (TextView) findViewById(R.id.shop_follow);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_goods), (TextView) findViewById(R.id.tab_comments),
                (TextView) findViewById(R.id.tab_detail)};
        cartIcon = (FrameLayout) findViewById(R.id.cart_icon);
        cartNumberText = (TextView) findViewById(R.id.shopping_cart_num);
        totalPriceText = (TextView) findViewById(R.id.cart_total_price);
        emptyCartText = (TextView) findViewById(R.id.cart_empty_attention);
        totalLayout = findViewById(R.id.cart_total_ll);
        toBalanceText = (TextView) findViewById(R.id.iv_to_balance);
        closedText = (TextView) findViewById(R.id.shop_closed);
        animationLayer = (FrameLayout) findViewById(R.id.animation_layer);
        cartListView = (ShopGoodsCartListView) findViewById(R.id.cartlist_ll);

        findViewById(R.id.shop_back).setOnClickListener(this);
        findViewById(R.id.shop_search).setOnClickListener(this);
        findViewById(R.id.shop_code).setOnClickListener(this);
        followText.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        toBalanceText.setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        cartModel = new ShopCartModel(this);
        // Each request object gets this activity as listener; the casts state which of the two
        // callback interfaces this class implements is being registered.
        cartModel.addResponseListener((HttpResponse) this);
        configModel = new MerchantConfigModel(this);
        configModel.addResponseListener((HttpResponse) this);
        sellerApi = new SellerApi(this);
        sellerApi.addResponseListener((ApiResultCallback) this);
        collectModel = new CartManager(this);
        collectModel.addResponseListener((ApiResultCallback) this);

        cartListView.init();
        // This first adapter is built with the default "0"; the config reply replaces it with one
        // built from the shop's real closed state.
        cartAdapter = new ShopGoodsCartListAdapter(this, cartModel.cartList, shopClosed);
        promotionsAdapter = new PromotionsAdapter(this, promotions);
        cartListView.setPromotionsAdapter(promotionsAdapter);
        cartListView.setShopGoodsCartListAdapter(cartAdapter);

        // The goods fragment is made up front and shares cartModel and configModel, so its cart
        // changes land in the same lists this screen draws.
        goodsFragment = ShopGoodsFragment.newInstance(cartModel, configModel);
        showTab(0);
        // Followed shops are fetched only for a signed-in user; otherwise the follow button keeps
        // its unfollowed look.
        if (signedIn()) {
            sellerApi.requestCollects();
        }
        // Draws the cart bar from whatever the cart model holds now, before any reply has come in.
        refreshCart();
    }

    private boolean signedIn() {
        TelnoTixApplication application = (TelnoTixApplication) getApplication();
        // A user object with an empty id counts as signed out, the same as no user.
        return application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId());
    }

    /** Shows tab 0 (goods), 1 (comments) or 2 (shop details); each is made once and kept. */
    private void showTab(int index) {
        Fragment target;
        if (index == 1) {
            if (commentsFragment == null) {
                commentsFragment = new ShopCommentsFragment();
            }
            target = commentsFragment;
        } else if (index == 2) {
            if (detailFragment == null) {
                detailFragment = ShopDetailFragment.newInstance(sellerApi);
                // Shop config is requested only when the details fragment is first made; later
                // visits to tab 2 reuse the fragment and send no request.
                sellerApi.requestShopConfig(merchantId);
            }
            target = detailFragment;
        } else {
            // Any index other than 1 or 2 falls back to the goods tab.
            target = goodsFragment;
        }
        // Tab highlights are updated even when the target is already shown.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // Choosing the tab already shown stops here, so the transaction, the cart bar visibility
        // and hideCart below are not run again.
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Each fragment is added once and afterwards only hidden and shown, so a tab keeps its
        // views and state while the user switches.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.shop_fragment_container, target);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, but then the switch isn't part of that saved state.
        ft.commitAllowingStateLoss();
        currentFragment = target;
        // The cart bar belongs to the goods tab.
        findViewById(R.id.cart_bar).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // Leaving the goods tab also closes an open cart list, since the bar that opens it is
        // hidden.
        if (index != 0) {
            hideCart();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shop_back) {
            finish();
        } else if (id == R.id.tab_goods) {
            showTab(0);
        } else if (id == R.id.tab_comments) {
            showTab(1);
        } else if (id == R.id.tab_detail) {
            showTab(2);
        } else if (id == R.id.shop_search) {
            Intent intent = new Intent(this, SearchShopGoodsActivity.class);
            intent.putExtra("merchant_id", merchantId);
            // The search screen gets the current closed flag, which is "0" until the config reply.
            intent.putExtra("shop_closed", shopClosed);
            startActivity(intent);
        } else if (id == R.id.shop_code) {
            SHOPDATA shop = configModel.config;
            // The QR code screen opens only once the config reply has supplied the shop.
            if (shop != null) {
                Intent intent = new Intent(this, TelnoTixShopCodeActivity.class);
                intent.putExtra("seller_logo", shop.getSeller_logo());
                intent.putExtra("seller_qrcode", shop.getSeller_qrcode());
                intent.putExtra("seller_name", shop.getSeller_name());
                startActivity(intent);
            }
        } else if (id == R.id.shop_follow) {
            // Following needs sign-in; after that the tap sends cancel when followed and create
            // when not, and the reply updates the button.
            if (!signedIn()) {
                toLogin();
            } else if (followed) {
                collectModel.cancelStoreCollect(merchantId);
            } else {
                collectModel.collectStore(merchantId);
            }
        } else if (id == R.id.cart_icon) {
            // The icon toggles the list: an open list closes, and a closed list opens only when
            // the cart has lines.
            if (cartListView.getVisibility() == View.VISIBLE) {
                hideCart();
            } else if (!cartModel.cartList.isEmpty()) {
                cartListView.setVisibility(View.VISIBLE);
                cartListView.setAppear(true);
                cartListView.updateViewHeight();
            }
        } else if (id == R.id.iv_to_balance) {
            goBalance();
        }
    }

    private void hideCart() {
        cartListView.setVisibility(View.GONE);
        cartListView.setAppear(false);
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }

    /** Checks out the checked lines of this shop's cart. */
    private void goBalance() {
        if (!signedIn()) {
            toLogin();
            return;
        }
        ArrayList<String> recIds = new ArrayList<>();
        for (GOODS_LIST line : cartModel.cartList) {
            // Only lines whose is_checked is exactly "1" go to checkout; e.g. lines marked "1",
            // "0", "1" send two rec_ids.
            if ("1".equals(line.getIs_checked())) {
                recIds.add(line.getRec_id());
            }
        }
        // With nothing checked the user gets a toast and no checkout screen opens.
        if (recIds.isEmpty()) {
            new ToastView(this, getString(R.string.shop_cart_nothing_checked)).showToast();
            return;
        }
        Intent intent = new Intent(this, BalanceFragmentActivity.class);
        intent.putExtra("seller_id", merchantId);
        intent.putExtra("address_id", "");
        intent.putExtra("rec_ids", recIds);
        startActivity(intent);
    }

    /** The map of the shop's position, with the distance to the user. */
    public void openMap() {
        SHOPDATA shop = configModel.config;
        // Does nothing until the config reply gives a shop with a location.
        if (shop == null || shop.getLocation() == null) {
            return;
        }
        Intent intent = new Intent(this, ShopMapActivity.class);
        intent.putExtra("lat", shop.getLocation().getLatitude());
        intent.putExtra("lng", shop.getLocation().getLongitude());
        intent.putExtra("distance", shop.getDistance());
        intent.putExtra("shop_name", shop.getSeller_name());
        intent.putExtra("address_name", shop.getShop_address());
        startActivity(intent);
    }

    // ---- replies ---------------------------------------------------------------------------

    @Override
    public void onResponse(String urlPath, String content, STATUS status) {
        if ("merchant/config".equals(urlPath)) {
            // A successful reply with a null config does nothing; only a failed reply shows its
            // error text.
            if (status.getSucceed() == 1 && configModel.config != null) {
                SHOPDATA shop = configModel.config;
                nameText.setText(shop.getSeller_name());
                noticeText.setText(shop.getSeller_description());
                ImageLoader2.getInstance().displayImage(logoImage, shop.getSeller_logo());
                // A missing or empty shop_closed is treated as "0", open.
                shopClosed = TextUtils.isEmpty(shop.getShop_closed()) ? "0" : shop.getShop_closed();
                closedText.setVisibility("1".equals(shopClosed) ? View.VISIBLE : View.GONE);
                // A new cart adapter is built because the adapter gets shopClosed only through its
                // constructor; refreshCart then redraws with the new state.
                cartAdapter = new ShopGoodsCartListAdapter(this, cartModel.cartList, shopClosed);
                cartListView.setShopGoodsCartListAdapter(cartAdapter);
                refreshCart();
            } else if (status.getSucceed() != 1) {
                new ToastView(this, status.getError_desc()).showToast();
            }
        } else if (urlPath.startsWith("cart/")) {
            // Any cart/ reply redraws the bar and the list from cartModel, whatever its outcome.
            refreshCart();
        }
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        if ("store/collect/list".equals(path) && result.getSucceed() == 1) {
            // Worked out again from scratch each time: true only if some followed shop's id equals
            // merchantId.
            followed = false;
            for (SellerDetail seller : sellerApi.collects) {
                followed |= merchantId != null && merchantId.equals(seller.getSellerId());
            }
            showFollow();
        } else if ("store/collect/create".equals(path) || "store/collect/cancel".equals(path)) {
            if (result.getSucceed() == 1) {
                // On success the path alone gives the new state: create means followed and cancel
                // means not followed.
                followed = "store/collect/create".equals(path);
                showFollow();
            } else {
                // A failed follow or unfollow leaves followed and the button as they were.
                new ToastView(this, result.getErrorDesc()).showToast();
            }
        }
    }

    private void showFollow() {
        // Text and selected state both follow the flag, so a state-list style can colour the
        // followed look.
        followText.setText(followed ? R.string.shop_followed : R.string.shop_follow);
        followText.setSelected(followed);
    }

    /** Redraws the cart bar and the cart list from the shop's cart. */
    private void refreshCart() {
        // cartAdapter reads cartModel.cartList directly, so notifying it is enough to show the
        // list's changes.
        cartAdapter.notifyDataSetChanged();
        cartListView.setGoodsNumber(cartAdapter.getCheckedCount());
        int number = cartModel.goodsNumber;
        boolean empty = cartModel.cartList.isEmpty();
        cartNumberText.setText(String.valueOf(number));
        cartNumberText.setVisibility(empty ? View.GONE : View.VISIBLE);
        totalLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyCartText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // total may be null before any cart reply, and then the price text is left blank.
        totalPriceText.setText(cartModel.total == null ? "" : cartModel.total.getGoodsPrice());
        // Checkout needs a non-empty cart in a shop not marked "1"; e.g. two lines with "0" enable
        // it, while any number of lines with "1" greys it out.
        boolean canPay = !empty && !"1".equals(shopClosed);
        toBalanceText.setEnabled(canPay);
        toBalanceText.setBackgroundColor(getResources().getColor(canPay ? R.color.public_theme_color_normal : R.color.gray));
        // An emptied cart also closes the slide-up list.
        if (empty) {
            hideCart();
        }
    }

    // ---- the cart list's changes -------------------------------------------------------------

    @Override
    public void updateGoodsNumber(String recId, int number) {
        // Count changes, removals and clearing are handed to the goods fragment, while check
        // changes below call cartModel directly.
        goodsFragment.onUpdateNumber(recId, number);
    }

    @Override
    public void deleteGoods(String recId) {
        goodsFragment.onRemoveGoods(recId);
    }

    @Override
    public void clearCart(ArrayList<String> recIds) {
        goodsFragment.onDeleteGoods(recIds);
    }

    @Override
    public void checkGoods(boolean checked, String recId) {
        ArrayList<String> ids = new ArrayList<>();
        // A single line is wrapped in a one-element list so single and all-lines checks use the
        // same checkCart call.
        ids.add(recId);
        cartModel.checkCart(merchantId, ids, checked);
    }

    @Override
    public void checkAllGoods(boolean checked, ArrayList<String> recIds) {
        cartModel.checkCart(merchantId, recIds, checked);
    }

    // ---- add-to-cart animation ---------------------------------------------------------------

    /** Flies a dot from start_location (window coordinates) to the cart icon. */
    @Override
    public void onAddToCart(int[] start_location, UpdateType action, String id, int number) {
        // The start point and the cart icon are turned from window coordinates into coordinates
        // inside animationLayer by subtracting the layer's own window position.
        int[] layer = new int[2];
        animationLayer.getLocationInWindow(layer);
        int[] icon = new int[2];
        cartIcon.getLocationInWindow(icon);
        int[] start = {start_location[0] - layer[0], start_location[1] - layer[1]};
        // The end is the icon's horizontal middle at its top edge; e.g. an icon at window (40,
        // 900), 60 wide, with the layer at (0, 100) gives (70, 800).
        int[] end = {icon[0] - layer[0] + cartIcon.getWidth() / 2, icon[1] - layer[1]};
        final ImageView dot = new ImageView(this);
        dot.setImageResource(R.drawable.shape_circle_bg);
        int size = getResources().getDimensionPixelSize(R.dimen.shop_cart_dot);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        // The dot is placed at the start point through its margins before the animator moves it.
        animationLayer.addView(dot, lp);
        if (pathAnimator == null) {
            pathAnimator = new ShopPathAnimator();
        }
        // The dot is removed from the layer when its flight ends, so finished dots don't pile up
        // in the layer.
        pathAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationLayer.removeView(dot);
            }
        });
        pathAnimator.animatePath(dot, start, end);
    }
}
