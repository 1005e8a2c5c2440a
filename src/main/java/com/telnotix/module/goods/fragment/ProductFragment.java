/*
 * Drives the first page of the goods detail screen and the description and property tabs of its
 * second page. onCreateView builds the views and request helpers, then reads the goods id and
 * related extras from the host activity's intent and calls loadGoods. Every network answer comes
 * back to onApiResult, keyed by API name. The detail answer fills prices, favours, coupons, specs,
 * banner and related goods, and chains the comment, seller-config and cart requests. Cart actions
 * go through CartManager, and each cart answer refreshes counts, buttons, the spec dialog and
 * related items. Login-gated actions start LoginActivity with a request code and finish in
 * onActivityResult.
 */
package com.telnotix.module.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.base.api.CouponHelper;
import com.telnotix.base.request.GoodsDescRequest;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.request.ShopFavourController;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.FAVOUR;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.base.model.PHOTO;
import com.telnotix.base.model.RELATED_GOOD;
import com.telnotix.base.model.SPECIFICATION_VALUE;
import com.telnotix.base.model.Specification;
import com.telnotix.expand.RelatedGoodsLayout;
import com.telnotix.expand.banner.GoodsBannerView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.dialog.SpecificationDialog;
import com.telnotix.expand.goodsdetail.GoodsCouponDialog;
import com.telnotix.expand.goodsdetail.RedPaperToast;
import com.telnotix.expand.timecount.CountDownView;
import com.telnotix.module.listener.CartNotifyListener;
import com.telnotix.module.goods.FullScreenViewPagerActivity;
import com.telnotix.module.goods.GoodsCartListener;
import com.telnotix.module.goods.GoodsCartNumberChangeListener;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.module.goods.SpecificationActivity;
import com.telnotix.module.goods.model.ProductInfo;
import com.telnotix.module.goods.adapter.CouponAdapter;
import com.telnotix.module.goods.adapter.GoodsDetailStore;
import com.telnotix.module.goods.adapter.PropertyAdapter;
import com.telnotix.module.goods.view.BottomElasticScrollView;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.goods.view.FixListView;
import com.telnotix.module.goods.view.GoodsCommetView;
import com.telnotix.module.goods.view.OnScrollStateListener;
import com.telnotix.module.goods.view.ScrollViewWrapper;
import com.telnotix.module.goods.view.TopElasticScrollView;
import com.telnotix.module.location.AddressManageActivity;
import com.telnotix.module.other.ConsultActivity;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.module.shopping.BalanceFragmentActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.CountdownUtil;
import com.telnotix.utils.FavoriteUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, for every request helper's onApiResult, for coupon
 * picks and for cart changes, so all of these share the fields below: goodsLoader holds the loaded
 * goods, sellerId and shopClosed come from the seller answers, and cartCount mirrors the cart.
 * Most handlers read goodsLoader.goodsItem directly, so they assume a detail answer has already
 * arrived.
 */
public class ProductFragment extends GoodsDetailBaseFragment implements View.OnClickListener, ApiResultCallback, GoodsCartNumberChangeListener,
        CouponAdapter.OnCouponSelectedListener, GoodsCartListener, CartOperationListener {

    /**
     * The three second-page scroll views form one slot: selectTab leaves only one of them visible
     * at a time, with the error view standing in when the chosen tab has no data.
     */
    TopElasticScrollView listPageScroll;
    TopElasticScrollView webPageScroll;
    TopElasticScrollView errorPageScroll;
    /**
     * Starts INVISIBLE in initTabs and is shown only when the scroll wrapper reports state 1, the
     * move onto the second page.
     */
    View bottomToolbar;
    /**
     * Created once in showRedPaperDialog from the coupon list of the goods loaded at that moment,
     * then reused; the "receive/coupon" branch refreshes its adapter after a successful claim.
     */
    GoodsCouponDialog goodsDetailHelper;
    CouponHelper couponHelper;

    //我喜欢的
    GridLayout myLoveGoodsLayout;
    View myLoveContainer;

    //待加入购物车的商品ID
    String pendingGoodsId;
    LinearLayout commentContainer;

    //商品轮播图片
    ArrayList<PHOTO> photoList;
    private TextView goodBrief;
    private TextView promotePrice;
    private TextView marketPrice;
    private LinearLayout mobileBuyLayout;
    private TextView mobileDiscount;
    private LinearLayout favourLayout;
    private GridLayout favourGrid;
    private TextView loadText;
    private TextView cityInfoText;
    private LinearLayout cityItem;
    private LinearLayout sellerShopItem;
    private TextView sellerName;
    private TextView shopModeText;
    private ImageView promoIcon;
    private String sellerId;
    private SellerApi shopConfigHelper;
    private LinearLayout redPaperLayout;
    private View redPaperIcon;
    private LinearLayout categoryItem;
    private TextView specificationText;
    private TextView categoryText;
    private LinearLayout commentLayout;
    private TextView commentCountText;
    private View headlineView;
    private LinearLayout consultLayout;

    //当前显示的价格，用于参与计算
    private String currentPrice;

    private CommentHelper commentHelper;

    private PropertyAdapter propertyAdapter;

    private ListView propertyList;

    private View notInfoView;

    //选择领取的优惠券index
    private int selectedCouponIndex;

    private String goodsId;

    private CartManager cartManager;

    //用户信息存储
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;

    private TextView serviceInfoText;

    private TextView positiveCommentText;

    private String productId;

    //传递过来的productgoodsAttr
    private String productGoodsAttr;

    private TextView selectedAttrView;

    private LinearLayout selectedAttrLayout;

    private ArrayList<PHOTO> photoCache = new ArrayList<>();

    /**
     * Loads the specification products of a related goods item; its answer arrives as
     * "goods/product/specification" and opens the spec dialog for that item.
     */
    private ShopFavourController specificationHelper;

    //关联商品改变——商品规格数据
    private ArrayList<Specification> specifications = new ArrayList<>();

    //关联商品改变——商品货品数据
    private ArrayList<ProductInfo> attrList = new ArrayList<>();

    //关联商品的货品ID
    private String relatedProductId;

    //关联商品的商品ID
    private String relatedGoodsId;

    //关联商品改变——商品名称
    private String relatedGoodName;

    //关联商品改变——商品价格
    private String relatedPrice;

    /**
     * Written only by SpecDialogListener.addToCart from its last argument and shown in
     * selectedAttrView on each detail answer; cart answers call addToCart with "", which clears
     * it.
     */
    private String attrDisplayText;

    //当前购物车内数量
    private int cartCount = 0;

    GoodsBannerView<PHOTO> bannerView;
    CountDownView countDownView;
    public GoodsDescRequest goodsLoader;
    ImageView cartDeleteButton;
    TextView cartCountText;
    ImageView cartAddButton;
    LinearLayout cartEditLayout;
    View pageOneHeader;
    View pageOneFooter;
    public ScrollViewWrapper scrollWrapper;
    OnAddToCartAnimationLitsener cartAnimationListener;
    GoodsCartNumberChangeListener detailListener;
    CartOperationListener fragmentListener;
    CartNotifyListener cartResponseHandler;
    TextView addToCartButton;
    View chooseAttrLayout;
    TextView cartCountBadge;
    /**
     * True from showSpecificationDialog until the dialog's onDismiss; cart answers push the new
     * count into the dialog only while this is true and the dialog is showing.
     */
    boolean specDialogShowing = false;
    SpecDialogListener specListener;
    SpecificationDialog specDialog;
    BottomElasticScrollView bottomScrollView;

    //关联商品图片的尺寸
    int itemSize = 0;

    private String areaId = "";

    //商家是否休息中
    private String shopClosed = "";

    /**
     * Labels of the values named by productGoodsAttr, collected in specification order and joined
     * with commas into selectedAttrSummary.
     */
    List<String> selectedAttrLabels = new ArrayList<>();
    String selectedAttrSummary = "";
    String selectedAttrIdsText = "";

    /**
     * Mirrors the goods' collected flag from the detail answer and the collect create/delete
     * answers, together with the activity's collection button image.
     */
    public boolean collected = false;

    /**
     * Caps how many comment rows updateComments inflates.
     */
    private final int maxCommentCount = 5;


    /**
     * The host must be a GoodsDetailActivity, since the cast fails otherwise. The EventBus
     * registration made here is undone in onDetach. The four optional listeners are set only when
     * the activity implements their interfaces and stay null otherwise, yet cart animation and
     * cart notifications call them without checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailActivity) activity;
        EventBus.getDefault().register(this);
        if (activity instanceof OnAddToCartAnimationLitsener) {
            cartAnimationListener = (OnAddToCartAnimationLitsener) activity;
        }
        if (activity instanceof GoodsCartNumberChangeListener) {
            detailListener = (GoodsCartNumberChangeListener) activity;
        }
        if (activity instanceof CartOperationListener) {
            fragmentListener = (CartOperationListener) activity;
        }
        if (activity instanceof CartNotifyListener) {
            cartResponseHandler = (CartNotifyListener) activity;
        }
    }

    /**
     * Unregisters before super.onDetach so no ModelItem event reaches a fragment whose views are
     * gone.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Order matters: the preferences must be read before initViews, because initHeader shows the
     * saved delivery area, and the views must exist before initData starts loading, because every
     * answer writes into them. The two helpers survive view re-creation thanks to their null
     * checks.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters from XML are not
        // applied; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_product_layout, null);
        userPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();
        areaId = userPrefs.getString("area_id", "");
        if (shopConfigHelper == null) {
            shopConfigHelper = new SellerApi(getActivity());
            shopConfigHelper.setListener(this);
        }
        if (specificationHelper == null) {
            specificationHelper = new ShopFavourController(activity);
            specificationHelper.setListener(this);
        }
        initViews(view);
        initData();
        return view;
    }

    /**
     * initLoaders must run first: loadGoodsFromIntent calls goodsLoader.loadGoods and all answers
     * are routed through the listeners set there.
     */
    private void initData() {
        initLoaders();
        loadGoodsFromIntent();
    }

    /**
     * Example for itemSize: a 1080 px wide screen at density 3 gives dp2px(10) = 30, so (1080 − 30
     * × 4) / 3 = 320 px per related item. initHeader runs before initCountDown because the
     * countdown view lives inside pageOneHeader, and initTabs runs last because selectTab touches
     * the scroll views and the property list.
     */
    private void initViews(View view) {
        itemSize = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 5 * 2) * 4) / 3;
        initScrollViews(view);
        initHeader(view);
        initCountDown(view);
        initCommentView(view);
        initFooter(view);
        initWebView(view);
        initPropertyList(view);
        initTabs(view);
    }

    private void initCommentView(View view) {
        commentContainer = (LinearLayout) view.findViewById(R.id.commentView_in);

    }

    /**
     * The countdown starts hidden; only updatePromotePrice shows it, when a promotion end time is
     * present and not yet over.
     */
    void initCountDown(View view) {
        countDownView = (CountDownView) pageOneHeader.findViewById(R.id.ll_promotion_time);
        countDownView.setVisibility(View.GONE);
    }

    /**
     * Finds and wires every view in the page-one header. Many fields are read later by onApiResult
     * without null checks, so this must run before any load is started.
     */
    void initHeader(View view) {

        pageOneHeader = view.findViewById(R.id.pageone_headerview);
        addToCartButton = (TextView) view.findViewById(R.id.add_to_cart_tv);

        cartEditLayout = (LinearLayout) pageOneHeader.findViewById(R.id.ll_edit_cart);
        cartCountText = (TextView) pageOneHeader.findViewById(R.id.goods_number);
        //加减按钮的点击事件监听
        cartDeleteButton = (ImageView) pageOneHeader.findViewById(R.id.cart_edit_delete);
        cartAddButton = (ImageView) pageOneHeader.findViewById(R.id.cart_edit_add);

        addToCartButton.setOnClickListener(this);
        cartDeleteButton.setOnClickListener(this);
        cartAddButton.setOnClickListener(this);

        chooseAttrLayout = view.findViewById(R.id.choose_attr);
        // Logged-in users get the spec dialog for the loaded goods with sendFlag true; others go
        // to login with requestLoginAttr, whose branch in onActivityResult clears the attribute
        // text and reloads the goods.
        chooseAttrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {// 已登录状态
                    if (TextUtils.isEmpty(productGoodsAttr) || productGoodsAttr.equals("")) {
                        showSpecificationDialog(activity, goodsLoader.goodsItem.specifications, goodsLoader.goodsItem.getGoodsName(), goodsId, sellerId, currentPrice, goodsLoader.goodsItem.getProducts(), true);
                    } else {
                        showSpecificationDialog(activity, goodsLoader.goodsItem.specifications, goodsLoader.goodsItem.getGoodsName(), goodsId, sellerId, currentPrice, goodsLoader.goodsItem.getProducts(), true);
                    }
                } else {//未登录状态
                    redirectToLogin(requestLoginAttr);
                }
            }
        });
        cartCountBadge = (TextView) view.findViewById(R.id.goods_number_2);

        //商品轮播图
        bannerView = (GoodsBannerView) pageOneHeader.findViewById(R.id.detail_banner);
        // The banner is made square: width and height both take the screen width in pixels.
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(activity);
        params.height = params.width;

        shopModeText = (TextView) pageOneHeader.findViewById(R.id.tv_shop_manage_mode);

        goodBrief = (TextView) pageOneHeader.findViewById(R.id.good_brief);
        promotePrice = (TextView) pageOneHeader.findViewById(R.id.promote_price);
        marketPrice = (TextView) pageOneHeader.findViewById(R.id.market_price);
        marketPrice.getPaint().setAntiAlias(true);//抗锯齿 
        // setFlags replaces all paint flags, so the market price is drawn struck through and
        // anti-aliased, and no other flag survives.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
        promoIcon = (ImageView) pageOneHeader.findViewById(R.id.tv_shop_cuxiao);

        mobileBuyLayout = (LinearLayout) pageOneHeader.findViewById(R.id.ll_mobile_buy);
        mobileDiscount = (TextView) pageOneHeader.findViewById(R.id.tv_mobile_discount);

        //商品优惠的列表显示,如果有优惠则显示第二个item，没有则隐藏第二个item
        favourLayout = (LinearLayout) pageOneHeader.findViewById(R.id.ll_goodsdetail_favour_item);
        favourGrid = (GridLayout) pageOneHeader.findViewById(R.id.mgv_favour);

        //商品优惠券是否显示 > 0 显示 ； = 0 隐藏第三个item
        redPaperLayout = (LinearLayout) pageOneHeader.findViewById(R.id.goodsdetail_redpaper_ll);
        // Hidden until the detail answer finds at least one coupon on the goods.
        redPaperLayout.setVisibility(View.GONE);
        redPaperIcon = pageOneHeader.findViewById(R.id.goodsdetail_redpaper_iv);
        redPaperIcon.setOnClickListener(this);

        //商品点击规格区域 item
        categoryItem = (LinearLayout) pageOneHeader.findViewById(R.id.good_category_item);
        // Kept hidden here; clicking it still routes through onClick to openSpecificationActivity.
        categoryItem.setVisibility(View.GONE);

        selectedAttrView = (TextView) pageOneHeader.findViewById(R.id.goods_selected);
        selectedAttrLayout = (LinearLayout) pageOneHeader.findViewById(R.id.goods_selected_lin);
        specificationText = (TextView) pageOneHeader.findViewById(R.id.specification_text);
        categoryText = (TextView) pageOneHeader.findViewById(R.id.good_category);
        specificationText.setSingleLine(false);


        categoryItem.setOnClickListener(this);

        //配送信息设置
        cityInfoText = (TextView) pageOneHeader.findViewById(R.id.good_cityinfo);
        cityInfoText.setText(userPrefs.getString("sendArea", ""));
        cityItem = (LinearLayout) pageOneHeader.findViewById(R.id.good_city_item);
        // Opens the address page with request code 2; the address branch of onActivityResult saves
        // the chosen area and reloads the goods for it.
        cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressManageActivity.class);
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            }
        });

        //服务信息
        serviceInfoText = (TextView) pageOneHeader.findViewById(R.id.good_serviceinfo);

        //去商铺
        initSellerItem();

        commentLayout = (LinearLayout) pageOneHeader.findViewById(R.id.goods_comment);
        commentCountText = (TextView) pageOneHeader.findViewById(R.id.gooddetail_commit_num);

        positiveCommentText = (TextView) pageOneHeader.findViewById(R.id.positive_comment);
        commentLayout.setOnClickListener(this);

        headlineView = pageOneHeader.findViewById(R.id.headline);

    }

    /**
     * The footer text tap moves the scroll wrapper to page two. The consult row opens the consult
     * page, and the related-goods block is set up hidden inside this footer.
     */
    void initFooter(View view) {
        pageOneFooter = view.findViewById(R.id.pageone_footerview);

        pageOneFooter.findViewById(R.id.foottext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollWrapper.scrollToPageTwo();
            }
        });
        consultLayout = (LinearLayout) pageOneFooter.findViewById(R.id.gooddetail_consult);
        consultLayout.setOnClickListener(this);
        loadText = (TextView) pageOneFooter.findViewById(R.id.load_text);
        initMyLove(pageOneFooter);
    }

 
    /**
     * The merchant id is read from goodsLoader at click time, so the shop page opens for whichever
     * goods was last loaded.
     */
    private void initSellerItem() {

        sellerName = (TextView) pageOneHeader.findViewById(R.id.seller_name);
        sellerShopItem = (LinearLayout) pageOneHeader.findViewById(R.id.foot_seller_toshop_item);
        sellerShopItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", goodsLoader.merchantId);
                startActivityForResult(intent, requestShopGoods);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * Must run before requestShopConfig in the detail answer, because that request uses the
     * sellerId set here. When seller info is missing, sellerId keeps its previous value and the
     * seller row is hidden. The name is prefixed with padding, wider (ideographic spaces) when the
     * self-run label is shown.
     */
    private void updateSellerInfo() {

        if (goodsLoader.sellerInfo != null) {// 判断商家信息为非空的时候，进行赋值。
            sellerId = goodsLoader.sellerInfo.getSellerId() + "";
            sellerName.setText(goodsLoader.sellerInfo.getSellerName());//设置商家的名称
            String shopMode = goodsLoader.sellerInfo.getShopMode();// 商家的类型为self的话，则显示自营图标，反之隐藏。
            if (shopMode.equals("self")) {
                shopModeText.setVisibility(View.VISIBLE);
                goodBrief.setText("\u3000\u3000\u3000    " + goodsLoader.goodsItem.getGoodsName());
            } else {
                shopModeText.setVisibility(View.GONE);
                goodBrief.setText( "       " + goodsLoader.goodsItem.getGoodsName());
            }
        } else {//如果商家信息为空，则隐藏掉商家信息模块。
            sellerShopItem.setVisibility(View.GONE);
        }
    }

    /**
     * All three helpers report to this fragment's onApiResult, where the API name tells their
     * answers apart.
     */
    private void initLoaders() {
        commentHelper = new CommentHelper(getActivity());
        commentHelper.setListener(this);

        goodsLoader = new GoodsDescRequest(getActivity());
        goodsLoader.setListener(this);
        cartManager = new CartManager(activity);
        cartManager.setListener(this);
    }

    /**
     * Reads the launch extras from the host activity's intent; a missing extra yields null.
     * productId and productGoodsAttr later pick the initial product and its selected values, and
     * areaId comes from the saved preferences.
     */
    private void loadGoodsFromIntent() {//接收上一个页面过来的数据
        goodsId = getActivity().getIntent().getStringExtra("goods_id");
        objectId = getActivity().getIntent().getStringExtra("object_id");
        recType = getActivity().getIntent().getStringExtra("rec_type");
        productId = getActivity().getIntent().getStringExtra("product_id");
        productGoodsAttr = getActivity().getIntent().getStringExtra("product_goods_attr");
        goodsLoader.loadGoods(goodsId, areaId, objectId, recType, true, productId);
    }


    /**
     * Builds the banner from the loaded goods' photos; nothing is set when the list is empty.
     * photoList is rebuilt on every call, so each detail answer replaces the banner images.
     */
    private void initBanner() {//商品的轮播

        PHOTO photo;
        int count = goodsLoader.goodsItem.getPhotos().size();
        PHOTO[] photos = new PHOTO[goodsLoader.goodsItem.getPhotos().size()];
        photoList = new ArrayList<>();
        if (photos.length > 0) {
            for (int i = 0; i < count; i++) {

                photo = goodsLoader.goodsItem.getPhotos().get(i);

                photos[i] = photo;

                photoList.add(goodsLoader.goodsItem.getPhotos().get(i));
            }
            bannerView.setBannerStyle(1);
            bannerView.setOnBannerImageListener(new GoodsBannerView.OnBannerImageListener<PHOTO>() {
                @Override
                public void displayImage(ImageView imageView, PHOTO photo) {
                    LogUtil.debug("===detailBanner==1=" + photo.getUrl());
                    ImageLoader.getInstance().displayImage(photo.getUrl(), imageView);
                }
            });

            // The full-screen viewer gets the tapped position, the photo count and the URL list;
            // the list is cast to Serializable for putExtra, which holds for the ArrayList built
            // here.
            bannerView.setOnBannerClickListener(new GoodsBannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    LogUtil.debug("===detailBanner==2=");
                    Intent viewIntent = new Intent(getActivity(), FullScreenViewPagerActivity.class);
                    viewIntent.putExtra("position", position);
                    List<String> bitmaps = new ArrayList<String>();
                    for (int i = 0; i < goodsLoader.goodsItem.getPhotos().size(); i++) {
                        bitmaps.add(goodsLoader.goodsItem.getPhotos().get(i).getUrl());
                    }
                    viewIntent.putExtra("size", goodsLoader.goodsItem.getPhotos().size());
                    viewIntent.putExtra("pictures", (Serializable) bitmaps);
                    startActivity(viewIntent);
                    getActivity().overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                }
            });

            for (int i = 0; i < photoList.size(); i++) {
                LogUtil.debug("===position===" + photoList.get(i).getSmall());
            }

            bannerView.setImages(photoList);
        }
    }


    /**
     * goodsListener is cast from the host activity, so the host must implement
     * GoodsDetailListener. Its field initializer to null further down runs at construction, before
     * this method, and does not undo the assignment.
     */
    private void initScrollViews(View view) {
        goodsListener = (GoodsDetailListener) getActivity();
        scrollWrapper = (ScrollViewWrapper) view.findViewById(R.id.gooddetail_sc);
        scrollWrapper.setOnScrollChangeListener(new OnScrollStateListener() {
            @Override
            public void onScrollState(int what) {
                // State 0 is the return to page one and state 1 the arrival on page two. The
                // description is requested at most once per arrival while descLoadPending is true
                // and no HTML is held; an empty "goods/desc" answer sets the flag back, so the
                // next arrival retries.
                switch (what) {
                    case 0:
                        loadText.setText(R.string.detail_refresh_list_push);
                        activity.slideTopBarDown();
                        break;
                    case 1:
                        //底部操作栏显示
                        bottomToolbar.setVisibility(View.VISIBLE);
                        loadText.setText(R.string.detail_refresh_list_pull);
                        if (descLoadPending && TextUtils.isEmpty(goodsLoader.descHtml)) {//如果商品详情的数据为空
                            descLoadPending = false;
                            goodsLoader.loadDesc("" + goodsId, productId);//请求商品详情数据
                        }
                        activity.slideTopBarUp();
                        break;
                    default:
                        break;
                }
            }
        });

        bottomScrollView = (BottomElasticScrollView) view.findViewById(R.id.page_one_goodsdetail);

        errorPageScroll = (TopElasticScrollView) view.findViewById(R.id.page_two_errorview);
        webPageScroll = (TopElasticScrollView) view.findViewById(R.id.page_two_webview);
        listPageScroll = (TopElasticScrollView) view.findViewById(R.id.page_two_listview);

        // Each inner scroll view is given the wrapper as its parent so its elastic overscroll can
        // hand the gesture back to the wrapper to switch pages.
        errorPageScroll.setParentScrollView(scrollWrapper);
        webPageScroll.setParentScrollView(scrollWrapper);
        listPageScroll.setParentScrollView(scrollWrapper);
        bottomScrollView.setParentScrollView(scrollWrapper);

    }


    ////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////底部标签页相关代码//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    private RelativeLayout tabOneItem;
    private RelativeLayout tabTwoItem;
    private TextView tabOneText;
    private TextView tabTwoText;


    /**
     * The bottom toolbar stays INVISIBLE rather than GONE, so it keeps its space. selectTab("one")
     * runs before any load, when goodsLoader is still null, and that path shows the web page and
     * hides the error view.
     */
    void initTabs(View view) {
        bottomToolbar = view.findViewById(R.id.buttom_toolbar);
        //初始状态下隐藏底下的操作栏
        bottomToolbar.setVisibility(View.INVISIBLE);

        tabOneItem = (RelativeLayout) view.findViewById(R.id.tabOne_item);
        tabTwoItem = (RelativeLayout) view.findViewById(R.id.tabTwo_item);
        tabOneText = (TextView) view.findViewById(R.id.tabone_text);
        tabTwoText = (TextView) view.findViewById(R.id.tabtwo_text);

        tabOneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab("one");
            }
        });
        tabTwoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab("two");
            }
        });
        selectTab("one");
    }

    /**
     * Tab one shows the description web view, or the error view while no HTML has arrived. Tab two
     * shows the property list from GoodsDetailStore and scrolls it to the top, or the error view
     * when there are no properties. The chosen tab turns red and the other takes the filter text
     * colour.
     */
    private void selectTab(String which) {//底部标签页的选择处
        ColorStateList gray = getResources().getColorStateList(R.color.filter_text_color);
        if ("one".equals(which)) {
            tabOneText.setTextColor(Color.RED);
            tabTwoText.setTextColor(gray);
            listPageScroll.setVisibility(View.GONE);
            if (goodsLoader != null && TextUtils.isEmpty(goodsLoader.descHtml)) {//商品详情为空时显示空视图，非空显示详情
                errorPageScroll.setVisibility(View.VISIBLE);
                webPageScroll.setVisibility(View.GONE);
            } else {
                errorPageScroll.setVisibility(View.GONE);
                webPageScroll.setVisibility(View.VISIBLE);
            }
        } else if ("two".equals(which)) {
            tabOneText.setTextColor(gray);
            tabTwoText.setTextColor(Color.RED);
            webPageScroll.setVisibility(View.GONE);
            if (GoodsDetailStore.getInstance().goodsItem != null && GoodsDetailStore.getInstance().goodsItem.getPropertyList().size() > 0) {
                listPageScroll.setVisibility(View.VISIBLE);
                propertyList.setSelection(0);
                errorPageScroll.setVisibility(View.GONE);
            } else {
                listPageScroll.setVisibility(View.GONE);
                errorPageScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////////////////////////关联商品相关代码/////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    // 关联商品列表
    void initMyLove(View view) {
        myLoveGoodsLayout = (GridLayout) view.findViewById(R.id.goodsdetail_mylove_goods_layout);
        myLoveContainer = view.findViewById(R.id.goodsdetail_mylove_in);
        myLoveContainer.setVisibility(View.GONE);
    }

    /**
     * Shows at most six related goods; with none the whole block is hidden. Children are rebuilt
     * in list order, and refreshRelatedCartCounts depends on that, since it rebinds child i with
     * related item i over the same count.
     */
    void refreshMyLove() {

        //先清空GridLayout里面的View组件
        myLoveGoodsLayout.removeAllViews();
        int n;
        if (goodsLoader.relatedGoods.size() < 6) {
            n = goodsLoader.relatedGoods.size();
        } else {
            n = 6;
        }
        if (n == 0) {
            myLoveContainer.setVisibility(View.GONE);
            return;
        } else {
            myLoveContainer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < n; i++) {
            RelatedGoodsLayout myLoveGoodsLayoutItem = (RelatedGoodsLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_goodsdetail_mylove, null);
            myLoveGoodsLayoutItem.bindData(goodsLoader.relatedGoods.get(i));
            myLoveGoodsLayoutItem.setRelatedGoodsLayoutClickListener(new RelatedGoodsLayout.OnRelatedGoodsListener() {
                @Override
                public void onGoodsClick(String goodsId) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    startActivity(intent);//跳转到关联商品的详情页
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }

                // Login is judged, as elsewhere in this fragment, by a non-null user with a
                // non-empty id.
                @Override
                public boolean isLoggedIn() {//判断用户是否已登录
                    if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onLoginRequired() {//跳转到登录页面
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, requestLoginCart);
                }

                // relatedPrice takes the main goods' currentPrice, not a price of the related
                // item. The spec dialog opens only when the "goods/product/specification" answer
                // arrives.
                @Override
                public void onChooseAttributes(Context context, RELATED_GOOD related_good) {//加载关联商品的规格
                    LogUtil.debug("===Isend==000");
                    // The related item's id is kept apart from the fragment's goodsId, so later
                    // cart counts, reloads and add-to-cart calls still use the shown item.
                    relatedGoodsId = related_good.getId() + "";
                    relatedProductId = related_good.getProduct_id();
                    specifications = related_good.getSpecifications();
                    relatedGoodName = related_good.getGood_name();
                    relatedPrice = currentPrice;
                    specificationHelper.loadSpecification(related_good.getId() + "");
                }

                // Related-item adds go through the same activity animation hook as the main add
                // button, with the related item's goods id and product id.
                @Override
                public void onAddToCart(int[] startPosition, OnAddToCartAnimationLitsener.UpdateType isAdd, String goodsId, int style_index,String product_id) {
                    LogUtil.debug("===Isend==" + product_id);
                    dispatchCartAnimation(startPosition, isAdd, goodsId, style_index,product_id);
                }
            });
            // Each image box is itemSize square, and each grid cell gets a 10 dp top and left
            // margin, matching the four 5 dp gaps counted in itemSize.
            LinearLayout.LayoutParams linearLayout1LayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            myLoveGoodsLayoutItem.getImageViewLL().setLayoutParams(linearLayout1LayoutParams);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

            layoutParams.setMargins(DensityUtil.dp2px(activity, 10), DensityUtil.dp2px(activity, 10), 0, 0);
            myLoveGoodsLayoutItem.setLayoutParams(layoutParams);
            myLoveGoodsLayout.addView(myLoveGoodsLayoutItem);
        }
    }


    //商品规格参数对话框

    /**
     *
     * @param context  当前的上下文
     * @param attrsList 商品的规格
     * @param goodName   商品的名称
     * @param id       商品的ID
     * @param storeId  商家的ID
     * @param price    商品的价格
     * @param productList   商品的货品集合
     * @param sendFlag  传给规格对话框的标记
     */
    public void showSpecificationDialog(Context context, ArrayList<Specification> attrsList, String goodName, final String id, String storeId, String price, ArrayList<ProductInfo> productList,Boolean sendFlag) {
        specDialogShowing = true;
        if (specDialog == null) {
            specDialog = new SpecificationDialog(context, attrsList, goodName, id, storeId, price,productList);
        } else {
            specDialog.updateData(attrsList, goodName, id, storeId, price);
        }

        if (specListener == null) {
            specListener = new SpecDialogListener();

        }
        LogUtil.debug("===Isend==111==" + sendFlag);
        specDialog.setGoodsAttrs(productList);
        specDialog.setSendFlag(sendFlag);
        specDialog.setCartListener(specListener);
        specDialog.show();
        specDialog.addToCartAndRefresh();
        specDialog.setChoiceListener(new SpecificationDialog.ChoiceListener() {
            @Override
            public void onConfirm(String product_id,String product_att) {
                LogUtil.debug("===product_id==" + product_id +"="+product_att);
                productId=product_id;
                productGoodsAttr=product_att;
                goodsLoader.loadGoods(id, areaId, objectId, recType, true, productId);
                goodsLoader.loadDesc("" + id, productId);
                if (activity.listener != null) {
                    activity.listener.onResult(productId);
                }
            }
        });
    }

    private GoodsDetailListener goodsListener = null;

    /**
     * Only hands the start position, update type, goods id, count and product id to the host
     * activity's animation; the host must implement OnAddToCartAnimationLitsener, since the field
     * is used unchecked.
     */
    private void dispatchCartAnimation(int[] startPosition, OnAddToCartAnimationLitsener.UpdateType isAdd, String goodsId, int cartNumber,String product_id) {
        cartAnimationListener.animateAddToCart(startPosition, isAdd, goodsId, cartNumber,product_id);
    }

    ////////////////////////////////Functional Methods/////////////////////////////

    public void initPropertyList(View view) {
        propertyList = (FixListView) view.findViewById(R.id.property_list);
    }

    /**
     * Height left for page-two content: screen height minus three 48 dp bars minus the status bar.
     * Example: 1920 px at density 3 gives 1920 − 144 × 3 − 72 (status bar) = 1416 px.
     */
    private int computeContentHeight() {
        return DensityUtil.getScreenHeight(activity) - DensityUtil.dp2px(activity, 48) * 3 - DensityUtil.getStatusBarHeight(activity);
    }

    /**
     * browseRecorded makes saveBrowseRecord act once per fragment; descLoadPending gates the lazy
     * description request in the scroll listener.
     */
    boolean browseRecorded = false;
    boolean descLoadPending = true;

    private WebView webView;

    /**
     * Both the empty view and the web view take the computed content height. The WebViewClient
     * returns the default, which is false, so tapped links load inside this view. Wide viewport
     * plus overview mode and the 25% initial scale fit wide description pages to the screen width.
     */
    public void initWebView(View view) {
        notInfoView = view.findViewById(R.id.not_info);
        notInfoView.setVisibility(View.VISIBLE);
        notInfoView.getLayoutParams().height = computeContentHeight();

        webView = (WebView) view.findViewById(R.id.my_web);
        webView.getLayoutParams().height = computeContentHeight();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setInitialScale(25);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Both are sent with every loadGoods and cart add; recType is overwritten with the goods type
     * on each successful detail answer.
     */
    private String objectId = "";
    private String recType = "";

    /**
     * Becomes true after any successful login result; from then on every onResume reloads the
     * goods.
     */
    private boolean loggedIn = false;

    //请求码
    private final int requestLoginReload = 10010;
    private final int requestLoginRedPaper = 10011;
    private final int requestLoginCart = 10012;
    private final int requestLoginBuy = 10013;
    private final int requestLoginRefresh = 10014;
    private final int requestSpecification = 10015;
    private final int requestLoginAttr = 10020;
    private final int resultCartAdd = 10016;
    private final int resultBuyNow = 10017;
    private final int requestShopGoods = 10019;
    public boolean offShelf = false;

    //登录后显示领取优惠券对话框的标记
    private boolean pendingRedPaper = false;

    //当前规格的额外价格
    private float specExtraPrice = 0;

    /**
     * Example: shop price "99.00" with specExtraPrice 5 gives 104.0, turned into the text "104.0"
     * and passed to formatPrice. A parse failure is only logged, and the discount text and
     * mobile-buy row are still shown after the catch.
     */
    private void updateMobileBuyPrice() {
        try {
            currentPrice = goodsLoader.goodsItem.getShopPrice();
            promotePrice.setText(NumberUtils.formatPrice(NumberUtils.toDouble(currentPrice) + specExtraPrice + ""));
            marketPrice.setText(resources.getString(R.string.market_price) + NumberUtils.formatPrice(goodsLoader.goodsItem.getMarketPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mobileDiscount.setText(goodsLoader.goodsItem.getMobileDiscount());
        mobileBuyLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the promote price when it is non-empty, otherwise the shop price. The countdown is
     * visible only when an end time exists and CountdownUtil.format of it is non-empty; the timer
     * starts only when remaining milliseconds are above zero. The later block decides the final
     * visibility, overriding the first one.
     */
    private void updatePromotePrice() {

        try {
            if (!TextUtils.isEmpty(goodsLoader.goodsItem.getPromotePrice()) && !goodsLoader.goodsItem.getPromotePrice().equals("")) {
                currentPrice = goodsLoader.goodsItem.getPromotePrice();
            } else {
                currentPrice = goodsLoader.goodsItem.getShopPrice();
            }
            promotePrice.setText(NumberUtils.formatPrice(NumberUtils.toDouble(currentPrice) + specExtraPrice + ""));
            marketPrice.setText(resources.getString(R.string.market_price) + goodsLoader.goodsItem.getMarketPriceText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goodsLoader.goodsItem.getPromoteEndTime() != null && goodsLoader.goodsItem.getPromoteEndTime().length() > 0) {
            countDownView.setVisibility(View.VISIBLE);
        } else {
            countDownView.setVisibility(View.GONE);
        }

        countDownView.setText(goodsLoader.goodsItem.getCountDownTitle());
        countDownView.setTextUser(goodsLoader.goodsItem.getCountDownUser());

        if (goodsLoader.goodsItem.getPromoteEndTime() != null && goodsLoader.goodsItem.getPromoteEndTime().length() > 0) {
            if (CountdownUtil.format(goodsLoader.goodsItem.getPromoteEndTime()).length() == 0) {
                countDownView.setVisibility(View.GONE);
            } else { //没结束才倒计时
                long time = CountdownUtil.getRemainingMillis(goodsLoader.goodsItem.getPromoteEndTime());
                if (time > 0) {
                    countDownView.setTime(time);
                    countDownView.start();
                }
                countDownView.setVisibility(View.VISIBLE);
            }
        } else {
            countDownView.setVisibility(View.GONE);
        }

    }

    /**
     * For goods that are neither mobile-buy nor promoted, the market price itself is shown as the
     * current price, and the struck-through label is updated only when the market price text is
     * non-empty.
     */
    private void updateNormalPrice() {
        try {
            currentPrice = goodsLoader.goodsItem.getMarketPrice();
            promotePrice.setText(NumberUtils.formatPrice(NumberUtils.toDouble(currentPrice) + specExtraPrice + ""));
            if (!TextUtils.isEmpty(goodsLoader.goodsItem.getMarketPriceText())) {
                marketPrice.setText(resources.getString(R.string.market_price) + NumberUtils.formatPrice(goodsLoader.goodsItem.getMarketPriceText()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count and positive-rate texts change only when at least one comment arrived; otherwise the
     * previous texts stay. Rows are capped at maxCommentCount, so 8 comments give 5 rows.
     */
    private void updateComments() {//更新评论
        commentContainer.removeAllViews();

        int size = commentHelper.comments.size();
        if (size > 0) {
            commentCountText.setText("(" + commentHelper.commentSummary.getCount() + resources.getString(R.string.comment_num) + ")");
            String positive = commentHelper.positiveRate;
            // Html.fromHtml turns the font tags into coloured spans: the rate in red, the label in
            // dark grey.
            String positiveHtml = "<font color=#d8261b>" + positive + "</font>" + "<font color=#333333>" + activity.getResources().getString(R.string.comment_type_positive) + "</font>";
            Spanned spanCurrent = Html.fromHtml(positiveHtml);
            positiveCommentText.setText(spanCurrent);
        }
        if (size > maxCommentCount) {
            size = maxCommentCount;
        }
        if (size == 0) {
            headlineView.setVisibility(View.GONE);
        } else {
            headlineView.setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {
            GoodsCommetView goods_comment = (GoodsCommetView) LayoutInflater.from(activity).inflate(R.layout.goods_comment_item_new, null);
            goods_comment.bindData(commentHelper.comments.get(i));
            commentContainer.addView(goods_comment);
        }
    }

    /**
     * Both objects are created once. The dialog keeps the coupon list of the goods loaded at its
     * first opening, and its adapter reports picks to onCouponSelected.
     */
    private void showRedPaperDialog() {
        if (couponHelper == null) {
            couponHelper = new CouponHelper(getActivity());
            couponHelper.setListener(this);
        }
        if (goodsDetailHelper == null) {
            goodsDetailHelper = new GoodsCouponDialog(getActivity(), goodsLoader.goodsItem.getCoupons());
            goodsDetailHelper.couponAdapter.setListener(this);
        }

        goodsDetailHelper.show();

    }


    /**
     * Must run before the price updaters in the detail answer, since they add specExtraPrice.
     * Example: two attrType-1 specs whose first values cost "0" and "5.5" give 5.5, with both
     * values added to the store's selection. Each such specification needs at least one value.
     */
    void resetSpecSelection() {
        GoodsDetailStore.getInstance().clear();
        GoodsDetailStore.getInstance().goodsItem = goodsLoader.goodsItem;
        specExtraPrice = 0;
        if (goodsLoader.goodsItem.specifications != null && goodsLoader.goodsItem.specifications.size() > 0) {
            for (int i = 0; i < goodsLoader.goodsItem.specifications.size(); i++) {
                Specification specification = goodsLoader.goodsItem.specifications.get(i);
                if (1 == specification.getAttrType()) {
                    SPECIFICATION_VALUE value = specification.getValues().get(0);
                    specExtraPrice += NumberUtils.toDouble(value.getPrice());
                    GoodsDetailStore.getInstance().addSelected(value);
                }
            }
        }
    }

    /**
     * When login happened, the goods are reloaded here too. The seller cart reload needs a
     * logged-in user plus a sellerId and shopClosed flag, which exist only after a
     * "merchant/config" answer has arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        //也在onActivityResult中赋值
        LogUtil.debug("isLogin:" + loggedIn);
        if (loggedIn) {
            if (goodsLoader == null) {
                goodsLoader = new GoodsDescRequest(getActivity());
                goodsLoader.setListener(this);
            }

            goodsLoader.loadGoods(goodsId, areaId, objectId, recType, true, productId);

        }
        if ((application.getUser()!= null &&  !TextUtils.isEmpty(application.getUser().getId()))) {
            if (!TextUtils.isEmpty(sellerId) && !TextUtils.isEmpty(shopClosed)) {
                cartManager.loadSellerCart(true, sellerId);
            }
        }

    }

    /**
     * Builds one "Name : values" line per specification, joined by newlines. Example with
     * Color{Red, Blue} and Size{M, L}: with nothing selected, "Color : Red、Blue\nSize : M、L"; with
     * only Red selected, "Color : Red\nSize : " followed by the none string. Values are matched to
     * a specification through their parent name.
     */
    public String getSpecSummary() {
        String summary = "";
        String subitem;
        String none = getResources().getString(R.string.none);
        boolean isSP = false;
        if (GoodsDetailStore.getInstance().selectedValues.size() > 0) {
            isSP = true;
        }
        for (int i = 0; i < goodsLoader.goodsItem.specifications.size(); i++) {
            Specification specification = goodsLoader.goodsItem.specifications.get(i);
            summary += specification.getName();
            summary += " : ";
            subitem = "";
            for (int j = 0; j < GoodsDetailStore.getInstance().selectedValues.size(); j++) {
                SPECIFICATION_VALUE value = GoodsDetailStore.getInstance().selectedValues.get(j);
                if (specification.getName().compareTo(value.getParentName()) == 0) {
                    subitem += value.getLabel();
                    subitem += "、";
                }
            }
            if (subitem == null || subitem.length() <= 0) {
                if (!isSP) {
                    for (int j = 0; j < specification.getValues().size(); j++) {
                        summary += specification.getValues().get(j).getLabel();
                        if (j != specification.getValues().size() - 1) {
                            summary += "、";
                        }
                    }
                } else {
                    summary += none;
                }
            } else {
                if (subitem.endsWith("、")) {
                    subitem = subitem.substring(0, subitem.length() - 1);
                }
                summary += subitem;
            }
            if (i != goodsLoader.goodsItem.specifications.size() - 1) {
                summary += "\n";
            }
        }
        return summary;
    }


    //跳转到登录页面
    void redirectToLogin(int reqCode) {

        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        String tip = getResources().getString(R.string.no_login);
        new MessageToast(activity, tip).show();
    }


    /**
     * First gives each attrType-1 specification a default selection (its first value) unless the
     * store already holds one for that name; other types are skipped. The page opens only when the
     * stock string is set, and Integer.valueOf needs it numeric; otherwise a centred network toast
     * is shown.
     */
    void openSpecificationActivity(int reqCode) {
        for (int i = 0; i < goodsLoader.goodsItem.specifications.size(); i++) {
            Specification specification = goodsLoader.goodsItem.specifications.get(i);
            if (specification.getAttrType() != 0) {
                if (1 != specification.getAttrType()) {
                    continue;
                }
                if (!GoodsDetailStore.getInstance().isSelected(specification.getName())) {
                    SPECIFICATION_VALUE value = specification.getValues().get(0);
                    GoodsDetailStore.getInstance().addSelected(value);
                }
            }
        }
        if (goodsLoader.goodsItem.getGoodsNumber() != null) {
            if (goodsLoader != null && goodsLoader.goodsItem != null) {
                GoodsDetailStore.getInstance().goodsItem = goodsLoader.goodsItem;
            }
            Intent intent = new Intent(activity, SpecificationActivity.class);
            intent.putExtra("object_id", objectId);
            intent.putExtra("num", Integer.valueOf(goodsLoader.goodsItem.getGoodsNumber()));
            if (goodsLoader.goodsItem.getPhotos().size() > 0) {
                intent.putExtra("imgurl", goodsLoader.goodsItem.getPhotos().get(0).getSmall());
            }
            intent.putExtra("goods_id", goodsLoader.goodsItem.getGoodsId() + "");
            intent.putExtra("price", currentPrice);
            intent.putExtra("store", goodsLoader.goodsItem.getGoodsNumber());
            startActivityForResult(intent, requestSpecification);
            activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {
            String tip = getResources().getString(R.string.check_the_network);
            MessageToast toast = new MessageToast(activity, tip);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The index is kept so the "receive/coupon" success branch can mark that same coupon as
     * received.
     */
    @Override
    public void onCouponSelected(int index, String id) {
        this.selectedCouponIndex = index;
        couponHelper.receiveCoupon(id);
    }

    /**
     * Both requests are keyed on the id of the goods currently loaded, not on the launch goods id.
     */
    public void loadPreviousGoods() {
        goodsLoader.loadPrevious("" + goodsLoader.goodsItem.getGoodsId());
    }

    public void loadNextGoods() {
        goodsLoader.loadNext("" + goodsLoader.goodsItem.getGoodsId());
    }

    private void saveBrowseRecord() {
        // The browse record is saved once per fragment, not on every reload. The shop mode is
        // copied only when seller info is present.
        if (!browseRecorded) {
            GoodsItem goodsItemNew = goodsLoader.goodsItem;
            if (goodsLoader.sellerInfo != null) {
                goodsItemNew.setShopMode(goodsLoader.sellerInfo.getShopMode());
            }
            FavoriteUtils.addFavorite(activity, goodsItemNew);
            browseRecorded = true;
        }
        LogUtil.debug("保存浏览记录");
    }

    /**
     * Rebuilds the favour grid from scratch on each detail answer, one row per favour with its
     * type label and name, and 15/5 dp margins around each row.
     */
    void initFavourList() {
        favourGrid.removeAllViews();
        favourGrid.setBackgroundColor(Color.parseColor("#ffffff"));
        for (int i = 0; i < goodsLoader.goodsItem.getFavours().size(); i++) {
            View favourLayout = LayoutInflater.from(activity).inflate(R.layout.item_goods_detail_active, null);
            TextView textView1 = (TextView) favourLayout.findViewById(R.id.name); //名称
            TextView textView2 = (TextView) favourLayout.findViewById(android.support.design.R.id.content);//内容
            textView1.setText(goodsLoader.goodsItem.getFavours().get(i).getType_label());
            textView2.setText(goodsLoader.goodsItem.getFavours().get(i).getName());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.setMargins(DensityUtil.dp2px(activity, 15), DensityUtil.dp2px(activity, 5), DensityUtil.dp2px(activity, 15), DensityUtil.dp2px(activity, 5));
            favourLayout.setLayoutParams(layoutParams);
            favourGrid.addView(favourLayout, layoutParams);
        }

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////活动响应后逻辑处理//////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestLoginReload) {//重新加载；登录后
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                goodsLoader.loadGoods("" + goodsId, areaId, objectId, recType, false, productId);
            }
        } else if (requestCode == requestLoginRedPaper) {//优惠券领取点击
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                pendingRedPaper = true;
            }
        } else if (requestCode == requestLoginCart) {// 登录后加入购物车
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                // pendingGoodsId is set by the add button before login, so the goods that was
                // tapped is added with count 1.
                if (pendingGoodsId != null) {
                    addToCartWithCount(pendingGoodsId, 1,productId);
                }
            }
        } else if (requestCode == requestLoginBuy) {//登录后下单
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                addToCartWithCount(pendingGoodsId, 1,productId);
            }
        } else if (requestCode == requestLoginRefresh) {// 登录后刷新购物车
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                activity.openShoppingCart();
            }
        } else if (requestCode == requestSpecification) {//规格参数选择后
            LogUtil.debug("resultCode:" + resultCode);
            // The specification page reports add-to-cart or buy-now through its result code. Both
            // add the picked quantity of pendingGoodsId, or ask for login first.
            if (resultCode == resultCartAdd) {// 规格参数页“加入到购物车”
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {//如果已经登录
                    addToCartWithCount(pendingGoodsId, GoodsDetailStore.getInstance().selectedCount,productId);
                } else {//登录页面
                    redirectToLogin(requestLoginCart);
                }
            } else if (resultCode == resultBuyNow) {// 规格参数页“立即购买”
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    addToCartWithCount(pendingGoodsId, GoodsDetailStore.getInstance().selectedCount,productId);
                } else {//登录页面
                    redirectToLogin(requestLoginBuy);
                }
            }
            //选过规格的要显示数量
            categoryText.setText("" + GoodsDetailStore.getInstance().selectedCount);
        } else if (requestCode == requestLoginAttr) {
            if (resultCode == Activity.RESULT_OK) {
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {//校验是否登录
                    selectedAttrSummary = "";
                    selectedAttrIdsText ="";
                    goodsLoader.loadGoods(goodsId, areaId, objectId, recType, true, productId);
                } else {//登录页面
                    redirectToLogin(requestLoginAttr);
                }
            }
        }else if (2 == requestCode && data != null){//地址选择
            StringBuffer sf = new StringBuffer();
            sf.append(data.getStringExtra("country_name") + " ");
            sf.append(data.getStringExtra("province_name")+ " ");
            sf.append(data.getStringExtra("city_name")+ " ");
            sf.append(data.getStringExtra("county_name"));
            areaId = data.getStringExtra("city_id");
            prefsEditor.putString("area_id", data.getStringExtra("city_id"));
            prefsEditor.putString("sendArea", sf.toString());
            prefsEditor.commit();
            cityInfoText.setText(sf.toString());
            EventBus.getDefault().post(new ModelItem("refresh_sendarea"));
            //刷新页面
            goodsLoader.loadGoods(goodsId, areaId, objectId, recType, true, productId);//请求商品详情数据
        }
    }

    //跳转到结算页面
    void openBalance() {
        Intent intent = new Intent(activity, BalanceFragmentActivity.class);
        intent.putExtra("seller_id", sellerId);
        intent.putExtra("address_id", "");
        intent.putExtra("rec_ids", getSelectedRecIds());
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Keeps only lines whose is_checked is "1"; each line needs a non-null flag.
     */
    private ArrayList<String> getSelectedRecIds() {
        ArrayList<String> selectedItems = new ArrayList<>();
        for (int i = 0; i < cartManager.allGoodsList.size(); i++) {
            if (cartManager.allGoodsList.get(i).getIs_checked().equals("1")) {
                selectedItems.add(cartManager.allGoodsList.get(i).getRec_id());
            }
        }
        return selectedItems;
    }

    /**
     * Every value selected in GoodsDetailStore goes with the add, plus the seller, object id, rec
     * type and product id; the answer comes back to onApiResult like every other cart call.
     */
    public void addToCartWithCount(String goodsId, int count,String productID) {
        if (offShelf) {
            new MessageToast(activity, "该商品已下架").show();
            return;
        }
        ArrayList<String> selectedAttrIds = new ArrayList<>();

        for (int i = 0; i < GoodsDetailStore.getInstance().selectedValues.size(); i++) {
            selectedAttrIds.add(GoodsDetailStore.getInstance().selectedValues.get(i).getId());
        }
        cartManager.addToCartWithProduct(sellerId, goodsId, selectedAttrIds, count, objectId, recType, productID);
    }



    // 跳转至商品咨询页面
    public void openConsult() {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("type", "goods_consult");
        intent.putExtra("goods_title", goodsLoader.goodsItem.getGoodsName());
        if (recType.equals("GENERAL_GOODS")) {
            intent.putExtra("goods_price", goodsLoader.goodsItem.getPromotePrice());
        } else {
            intent.putExtra("goods_price", goodsLoader.goodsItem.getDisplayPrice());
        }
        intent.putExtra("goods_id", goodsLoader.goodsItem.getGoodsId());
        if (goodsLoader.goodsItem.getPhotos() != null && goodsLoader.goodsItem.getPhotos().size() != 0) {
            intent.putExtra("goods_img", goodsLoader.goodsItem.getPhotos().get(0).getThumb());
        }
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


    }

    /**
     * Events flagged 1000 carry a price string that replaces the shown price, and the spec summary
     * is rebuilt with them. A "CART_UPDATE" content reloads the whole cart. The content must be
     * non-null.
     */
    @Subscribe
    public void onEvent(ModelItem item) {
        if (1000 == item.getFlag()) {
            try {
                promotePrice.setText(NumberUtils.formatPrice(item.getContent()));
                specificationText.setText(getSpecSummary());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        item.getContent().equals("ANIMOTION_END");
        if (item.getContent().equals("CART_UPDATE")) {
            LogUtil.debug("商品详情页收到更新购物车的广播");
            cartManager.loadCart(false);
        }
    }

    /**
     * Single callback for every request helper; the API name picks the branch, and each branch
     * reads the data its helper has already stored.
     */
    @Override
    public void onApiResult(String api, String content, ApiResult result) {

        switch (api) {

            case "goods/detail":// 获取商品详情要先判断参数返回的数据

                // A failed detail answer marks the goods off-shelf, which makes every later
                // addToCartWithCount show a toast and stop.
                if (result.getSucceed() == 0) {
                    offShelf = true;
                    activity.showError(result.getErrorDesc());
                } else {
                    activity.showGoodsContent();

                    resetSpecSelection();

                    goodBrief.setText(goodsLoader.goodsItem.getGoodsName());
                    // recType is replaced by the goods type, which then picks the price updater;
                    // the replaced value goes with later reloads and cart adds.
                    recType = goodsLoader.goodsItem.getGoodsType();
                    switch (recType) {
                        case "MOBILEBUY_GOODS":
                            updateMobileBuyPrice();
                            break;
                        case "PROMOTE_GOODS":
                            updatePromotePrice();
                            promoIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            updateNormalPrice();
                            countDownView.setVisibility(View.GONE);
                            break;
                    }


                    // Adding is enabled only when the stock text is non-empty and not "0".
                    if (!TextUtils.isEmpty(goodsLoader.goodsItem.getGoodsNumber()) && !goodsLoader.goodsItem.getGoodsNumber().equals("0")) {
                        addToCartButton.setBackground(getResources().getDrawable(R.drawable.shape_public_bg));
                        addToCartButton.setEnabled(true);
                    } else {
                        addToCartButton.setBackground(getResources().getDrawable(R.drawable.shape_public_bg_light_gray));
                        addToCartButton.setEnabled(false);
                    }

                    //如果运费和是否包邮标识不为0的话 在优惠里面显示
                    if (!goodsLoader.goodsItem.getShippingFee().equals("0") || !goodsLoader.goodsItem.getFreeShippingFlag().equals("0")) {

                        if (goodsLoader.goodsItem.getFreeShippingFlag().equals("1")) {//包邮

                            FAVOUR favour = new FAVOUR();
                            favour.setType_label("包邮");
                            goodsLoader.goodsItem.getFavours().add(0, favour);
                        }

                        if (!TextUtils.isEmpty(goodsLoader.goodsItem.getShippingFee()) && 0.0f != NumberUtils.toDouble(goodsLoader.goodsItem.getShippingFee())) {//运费不为0

                            FAVOUR favour = new FAVOUR();
                            favour.setType_label("送");
                            favour.setName(goodsLoader.goodsItem.getShippingFee() + getResources().getString(R.string.balance_exp));
                            goodsLoader.goodsItem.getFavours().add(0, favour);
                        }

                    }

                    //如果优惠有数据
                    if (goodsLoader.goodsItem.getFavours().size() > 0) {
                        favourLayout.setVisibility(View.VISIBLE);
                        initFavourList();
                    } else {
                        favourLayout.setVisibility(View.GONE);
                    }

                    //如果商品优惠券有数据，显示，否则隐藏。
                    if (goodsLoader.goodsItem.getCoupons().size() > 0) {
                        redPaperLayout.setVisibility(View.VISIBLE);
                    } else {
                        redPaperLayout.setVisibility(View.GONE);
                    }
                    //商品规格有数据，显示，反之隐藏。
                    if (!TextUtils.isEmpty(getSpecSummary())) {
                        specificationText.setVisibility(View.VISIBLE);
                        specificationText.setText(getSpecSummary());
                    } else {
                        specificationText.setVisibility(View.GONE);
                    }
                    specificationText.setVisibility(View.GONE);
                    categoryText.setText("" + GoodsDetailStore.getInstance().selectedCount);
                    serviceInfoText.setText(goodsLoader.serviceInfo);
                    //用于判断该商品是否已经收藏。 0是没收藏 1是收藏。
                    if (goodsLoader.goodsItem.getCollected() == 0) {
                        collected = false;
                        activity.collectionButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
                    } else {
                        collected = true;
                        activity.collectionButton.setImageResource(R.drawable.item_info_collection_btn);
                    }
                    //加载商品的轮播图
                    if (goodsLoader.goodsItem.getPhotos() != null && goodsLoader.goodsItem.getPhotos().size() > 0) {
                        initBanner();
                    }
                    //获取评论
                    commentHelper.requestComments(goodsId, "all", false);
                    saveBrowseRecord();
                    refreshMyLove();
                    updateSellerInfo();
                    // 显示商品属性
                    if (GoodsDetailStore.getInstance().goodsItem != null && GoodsDetailStore.getInstance().goodsItem.getPropertyList().size() > 0) {//如果商品的属性集合大于0
                        propertyAdapter = new PropertyAdapter(getActivity(), GoodsDetailStore.getInstance().goodsItem.getPropertyList());
                        propertyList.setAdapter(propertyAdapter);//设置适配器，显示数据
                    }
                    if (pendingRedPaper) {
                        //点击领红包有回调
                        showRedPaperDialog();
                        pendingRedPaper = false;
                    }
                    // 刷新店铺配置信息
                    shopConfigHelper.requestShopConfig(sellerId);

                    selectedAttrView.setText(attrDisplayText);

                    if (goodsLoader.goodsItem.specifications != null && goodsLoader.goodsItem.specifications.size() > 0) {

                        // Example: productGoodsAttr "12|34" over Color and Size marks the Color
                        // value with id 12 and the Size value with id 34. When the collected
                        // labels match the specification count, e.g. Red and L, the summary
                        // becomes "Red,L"; otherwise the first values are applied instead. The
                        // split needs one id per specification.
                        if (!TextUtils.isEmpty(productGoodsAttr)) {
                            LogUtil.debug("===product_goods_attr==" + productGoodsAttr + "==" + goodsLoader.goodsItem.specifications.size());

                            String[] ids = productGoodsAttr.split("[|]");// 竖线为正则表达式 需要转义
                            selectedAttrLabels.clear();
                            for (int i = 0; i < goodsLoader.goodsItem.specifications.size(); i++) {
                                for (int j = 0; j < goodsLoader.goodsItem.specifications.get(i).getValues().size(); j++) {

                                    if (goodsLoader.goodsItem.specifications.get(i).getValues().get(j).getId().equals(ids[i])) {
                                        goodsLoader.goodsItem.specifications.get(i).getValues().get(j).setSelected(true);
                                        selectedAttrLabels.add(goodsLoader.goodsItem.specifications.get(i).getValues().get(j).getLabel());
                                    }
                                }
                            }
                            //规格的label集合
                            LogUtil.debug("===product_goods_attr=00=" + selectedAttrLabels.size());

                            if (goodsLoader.goodsItem.specifications.size() == selectedAttrLabels.size()) {
                                if (selectedAttrLabels.size() > 1) {
                                    //如果规格的label集合大于1的话就进行遍历。
                                    for (int i = 0; i < selectedAttrLabels.size(); i++) {
                                        if (i == selectedAttrLabels.size() - 1) {
                                            selectedAttrSummary += selectedAttrLabels.get(i);
                                        } else if (i == 0) {
                                            selectedAttrSummary = selectedAttrLabels.get(i) + ",";
                                        } else {
                                            selectedAttrSummary += selectedAttrLabels.get(i) + ",";
                                        }
                                    }
                                } else {
                                    //反之规格的label只有一个的话直接就取第一个。
                                    selectedAttrSummary = selectedAttrLabels.get(0);
                                }
                            } else {
                                applySelectedSpecs();
                            }

                            LogUtil.debug("===product_goods_attr=01=" + selectedAttrSummary);
                            selectedAttrView.setText(selectedAttrSummary);
                            selectedAttrLayout.setVisibility(View.VISIBLE);
                        } else {
                            //初始化的时候,将最前面的规格作为默认的选择属性。
                            applySelectedSpecs();
                        }
                    } else {
                        selectedAttrLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case "goods/comments":
                if (result.getSucceed() == 1) {
                    updateComments();
                } else {
                    LogUtil.debug("=====获取评论失败======");
                }
                break;
            // The stored HTML still has escaped backslashes after "=" and "png", which are
            // stripped before loading. A null base URL loads the markup without a page origin.
            case "goods/desc":
                if (result.getSucceed() == 1) {

                    if (!TextUtils.isEmpty(goodsLoader.descHtml)) {
                        //去除json解析中的转义符号
                        String syncapp = goodsLoader.descHtml.replace("=\\", "=").replace("png\\", "png");
                        LogUtil.debug("===syncapp==" + syncapp);
                        webView.loadDataWithBaseURL(null, syncapp, "text/html", "utf-8", null);
                    } else {//商品详情的图文描述数据为空，允许再次请求
                        descLoadPending = true;

                    }
                }
                break;
            case "cart/list":
                if (result.getSucceed() == 1) {
                    // 刷新到购物车
                    cartCount = cartManager.getGoodsNumber(sellerId, goodsId, "");
                    LogUtil.debug("商品购物车中的数量 " + cartCount);
                    cartCountText.setText("" + cartCount);
                    cartCountBadge.setText("" + cartCount);
                    // 刷新到dialog
                    if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
                        specListener.addToCart(sellerId, goodsId, specListener.getSelectedAttr(), "");
                    }
                    refreshRelatedCartCounts();
                    updateCartButtons();
                    notifyCartListener(api, content, result, cartManager, sellerId);
                }
                break;
            case "cart/create":
                if (result.getSucceed() == 1) {
                    // 刷新到购物车
                    cartCount = cartManager.getGoodsNumber(sellerId, goodsId, "");
                    LogUtil.debug("商品购物车中的数量 " + cartCount);
                    cartCountText.setText("" + cartCount);
                    cartCountBadge.setText("" + cartCount);
                    // 刷新到dialog
                    if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
                        specListener.addToCart(sellerId, goodsId, specListener.getSelectedAttr(), "");
                    }
                    refreshRelatedCartCounts();
                    updateCartButtons();
                    notifyCartListener(api, content, result, cartManager, sellerId);
                } else {
                    new MessageToast(activity, result.getErrorDesc()).show();
                }
                break;
            case "cart/update":
                if (result.getSucceed() == 1) {
                    // 刷新到购物车
                    cartCount = cartManager.getGoodsNumber(sellerId, goodsId, "");
                    LogUtil.debug("商品购物车中的数量 " + cartCount);
                    cartCountText.setText("" + cartCount);
                    cartCountBadge.setText("" + cartCount);
                    // 刷新到dialog
                    if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
                        specListener.addToCart(sellerId, goodsId, specListener.getSelectedAttr(), "");
                    }
                    refreshRelatedCartCounts();
                    updateCartButtons();
                    notifyCartListener(api, content, result, cartManager, sellerId);
                } else {
                    new MessageToast(activity, result.getErrorDesc()).show();
                }
                break;
            case "cart/checked":
                if (result.getSucceed() == 1) {
                    notifyCartListener(api, content, result, cartManager, sellerId);
                } else {
                    new MessageToast(activity, result.getErrorDesc()).show();
                }
                break;
            case "cart/delete":
                if (result.getSucceed() == 1) {
                    // 刷新到购物车
                    cartCount = cartManager.getGoodsNumber(sellerId, goodsId, "");
                    LogUtil.debug("商品购物车中的数量 " + cartCount);
                    cartCountText.setText("" + cartCount);
                    cartCountBadge.setText("" + cartCount);
                    // 刷新到dialog
                    if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
                        specListener.addToCart(sellerId, goodsId, specListener.getSelectedAttr(), "");
                    }

                    refreshRelatedCartCounts();
                    updateCartButtons();
                    notifyCartListener(api, content, result, cartManager, sellerId);
                } else {
                    new MessageToast(activity, result.getErrorDesc()).show();
                }
                break;
            case "user/collect/create":
                if (result.getSucceed() == 1) {//加入收藏成功
                    activity.collectionButton.setImageResource(R.drawable.item_info_collection_btn);
                    collected = true;
                    EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                    new MessageToast(getActivity(), R.string.collection_success).show();
                } else {
                    // Two server error codes each map to their own message; any other failure
                    // shows nothing.
                    if (result.getErrorCode() == 13) {
                        String tip = getResources().getString(R.string.unexist_information);
                        new MessageToast(getActivity(), tip).show();
                    } else if (result.getErrorCode() == 10007) {
                        String tip = getResources().getString(R.string.collected);
                        new MessageToast(getActivity(), tip).show();
                    }
                }
                break;
            case "user/collect/delete":
                if (result.getSucceed() == 1) {//删除收藏成功
                    activity.collectionButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
                    collected = false;
                    EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                    new MessageToast(getActivity(), R.string.del_collection_success).show();
                }
                break;
            case "receive/coupon":
                if (result.getSucceed() == 1) {//领取优惠券成功
                    RedPaperToast toast = new RedPaperToast(getActivity(), R.string.goodsdetail_getredpaper_secceed);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 100);
                    toast.show();
                    // Marks the coupon at selectedCouponIndex as received and redraws the dialog's
                    // list.
                    goodsLoader.goodsItem.getCoupons().get(selectedCouponIndex).setReceived_coupon(1);
                    goodsDetailHelper.couponAdapter.notifyDataSetChanged();
                }
                break;
            case "merchant/config":
                if (result.getSucceed() == 1) {
                    // "1" shows the closed state with the shop's trade-time text; any other value
                    // shows it open. The cart load here fires only for logged-in users.
                    shopClosed = shopConfigHelper.shopData.getShop_closed();
                    if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {//如果用户已登录获取购物车数据
                        cartManager.loadSellerCart(false, sellerId + "");
                    }
                    if (shopConfigHelper.shopData.getShop_closed().equals("1")) {
                        activity.showShopClosed(shopConfigHelper.shopData.getLabel_trade_time());
                    } else {
                        activity.showShopOpen();
                    }
                    updateCartButtons();
                }

                break;
                case "goods/product/specification"://获取到关联商品的规格
                    if (result.getSucceed() == 1) {

                        attrList.clear();
                        // The helper's product list replaces attrList, and the dialog opens with
                        // the related item's name, id and specifications and with sendFlag false.
                        attrList = specificationHelper.specRequest.getProducts();
                        showSpecificationDialog(activity, specifications, relatedGoodName, relatedGoodsId, sellerId, relatedPrice, attrList, false);
                    }

                    break;
            default:
                break;
        }
    }

  
    /**
     * Picks the first value of each attrType-1 specification and joins labels with "," and ids
     * with "|", the same form as a product's attrIds. Example: Red (id 12) and M (id 34) give
     * "Red,M" and "12|34". The matching product then sets the shown price.
     */
    private void applySelectedSpecs() {
        selectedAttrLayout.setVisibility(View.VISIBLE);
        selectedAttrSummary = "";
        selectedAttrIdsText = "";
        for (int i = 0; i < goodsLoader.goodsItem.specifications.size(); i++) {
            if (goodsLoader.goodsItem.specifications.get(i).getAttrType() == 1) {

                goodsLoader.goodsItem.specifications.get(i).getValues().get(0).setSelected(true);

                if (i == goodsLoader.goodsItem.specifications.size() - 1) {
                    selectedAttrSummary += goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getLabel();
                    selectedAttrIdsText += goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getId();
                } else if (i == 0) {
                    selectedAttrSummary = goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getLabel() + ",";
                    selectedAttrIdsText = goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getId() + "|";
                } else {
                    selectedAttrSummary += goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getLabel() + ",";
                    selectedAttrIdsText += goodsLoader.goodsItem.specifications.get(i).getValues().get(0).getId() + "|";
                }
            }
        }
        LogUtil.debug("===product_goods_attr=01=" + selectedAttrSummary + "=" + selectedAttrIdsText);
        selectedAttrView.setText(selectedAttrSummary);
        if (goodsLoader.goodsItem.getProducts() != null) {
            for (int i = 0; i < goodsLoader.goodsItem.getProducts().size(); i++) {

                if (goodsLoader.goodsItem.getProducts().get(i).getAttrIds().equals(selectedAttrIdsText)) {
                    // For promoted products, the shop price is shown when it is below the promote
                    // price, otherwise the member price. Unpromoted products show the shop price
                    // when their promote price is "0", otherwise the member price. Example: shop
                    // 88, promote 90 gives "￥88.00".
                    if (goodsLoader.goodsItem.getProducts().get(i).getPromoteFlag().equals("1")) {
                        if (Double.valueOf(NumberUtils.toDouble(goodsLoader.goodsItem.getProducts().get(i).getShopPrice())) < Double.valueOf(NumberUtils.toDouble(goodsLoader.goodsItem.getProducts().get(i).getPromotePrice()))) {
                            promotePrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.parsePrice(goodsLoader.goodsItem.getProducts().get(i).getShopPrice()))));
                        } else {
                            promotePrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.parsePrice(goodsLoader.goodsItem.getProducts().get(i).getMemberPrice()))));
                        }
                    } else {
                        if (goodsLoader.goodsItem.getProducts().get(i).getPromotePrice().equals("0")) {
                            promotePrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.parsePrice(goodsLoader.goodsItem.getProducts().get(i).getShopPrice()))));
                        } else {
                            promotePrice.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.parsePrice(goodsLoader.goodsItem.getProducts().get(i).getMemberPrice()))));
                        }
                    }
                }
            }
        }
    }

    /**
     * Open shop with specifications: only the choose-attribute button, with a badge when the count
     * is non-zero. Open shop without: the add button at count 0, or the plus/minus controls
     * otherwise. Any shopClosed value other than "0", including the empty start value, hides all
     * three.
     */
    private void updateCartButtons() {

        if (shopClosed.equals("0")) {//正常营业中
            if (goodsLoader.goodsItem.specifications.size() > 0) {// 判断当前的商品是否有规格，有规格加入购物车按钮需要弹层处理,隐藏加入购物车按钮,显示选择属性按钮。
                cartEditLayout.setVisibility(View.GONE);
                addToCartButton.setVisibility(View.GONE);
                chooseAttrLayout.setVisibility(View.VISIBLE);
                if (cartCount == 0) {//商品购物袋数量为0,隐藏掉角标。
                    cartCountBadge.setVisibility(View.GONE);
                } else {//商品购物袋数量不为0,显示角标。
                    cartCountBadge.setVisibility(View.VISIBLE);
                }
            } else {//如果当前的商品是没有规格，则隐藏掉选择属性按钮，直接显示加入购物车的按钮或者加减购物车按钮
                chooseAttrLayout.setVisibility(View.GONE);

                if (cartCount == 0) {//商品购物袋数量为0,则显示加入到购物车的按钮
                    addToCartButton.setVisibility(View.VISIBLE);
                    cartEditLayout.setVisibility(View.GONE);
                } else {//反之则隐藏掉加入到购物车,显示商品的加减按钮。
                    addToCartButton.setVisibility(View.GONE);
                    cartEditLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {//当前是否营业不在营业时间内（休息中）.则隐藏掉所有的按钮
            addToCartButton.setVisibility(View.GONE);//隐藏掉购物车的按钮
            cartEditLayout.setVisibility(View.GONE); //隐藏掉商品数量增减
            chooseAttrLayout.setVisibility(View.GONE);//隐藏掉选择属性
        }

    }
    /**
     * Counts are written into the related goods list first, then the first n grid children are
     * rebound. This needs refreshMyLove to have built those n children from the same list.
     */
    private void refreshRelatedCartCounts() {//刷新我喜欢的商品
        for (int i = 0; i < goodsLoader.relatedGoods.size(); i++) {
            int count = cartManager.getGoodsNumber(sellerId, goodsLoader.relatedGoods.get(i).getId() + "", "");
            goodsLoader.relatedGoods.get(i).setGoods_number(count);
        }
        int n;
        if (goodsLoader.relatedGoods.size() > 6) {//如果小于等于6个，显示多少个
            n = 6;
        } else {
            n = goodsLoader.relatedGoods.size();
        }
        for (int i = 0; i < n; i++) {
            RelatedGoodsLayout relatedGoodsLayout = (RelatedGoodsLayout) myLoveGoodsLayout.getChildAt(i);
            relatedGoodsLayout.bindData(goodsLoader.relatedGoods.get(i));
        }

    }

    /**
     * The add button works only for logged-in users: it starts the animation with count 1 from the
     * button's screen position, or opens login under requestLoginCart. Plus sends count + 1 as an
     * update. Minus deletes the line at count 1, otherwise sets count − 1; example: 3 becomes 2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_to_cart_tv:
                pendingGoodsId = goodsId;
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    int[] startPosition = new int[2];
                    view.getLocationOnScreen(startPosition);
                    dispatchCartAnimation(startPosition, OnAddToCartAnimationLitsener.UpdateType.ADD, goodsId, 1,productId);
                } else {//跳转到登录页面
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, requestLoginCart);
                }
                break;
            case R.id.cart_edit_add:
                pendingGoodsId = goodsId;
                int[] startPosition2 = new int[2];
                view.getLocationOnScreen(startPosition2);
                dispatchCartAnimation(startPosition2, OnAddToCartAnimationLitsener.UpdateType.UPDATE, goodsId, cartCount + 1,productId);
                break;
            case R.id.cart_edit_delete:
                if (cartCount == 1) {
                    deleteCartItem(cartManager.getRecIdByGoodsId(sellerId, goodsId));
                } else {
                    updateCartItemCount(cartManager.getRecIdByGoodsId(sellerId, goodsId), cartCount - 1);
                }
                break;
            case R.id.good_category_item://规格
                pendingGoodsId = goodsId;
                openSpecificationActivity(1);
                break;
            case R.id.goods_comment:
                if (goodsListener != null) {
                    goodsListener.switchToPage(2);//跳滚动条
                }

                break;
            case R.id.gooddetail_consult://商品详情页 跳转至商品咨询页面
                openConsult();
                break;
            case R.id.goodsdetail_redpaper_iv:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {// 已登录状态
                    showRedPaperDialog();//点击领红包有回调
                } else {//未登录状态
                    redirectToLogin(requestLoginRedPaper);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes every cart answer to the host activity, which must implement CartNotifyListener,
     * since the field is used unchecked.
     */
    private void notifyCartListener(String api, String code, ApiResult result, CartManager cartManager, String sellerId) {
        cartResponseHandler.notifyCartListener(api, code, result, cartManager, sellerId);
    }

    public void openShoppingCart() {
        openBalance();
    }

    /**
     * The cart edits below are all scoped to the current seller's cart, so sellerId must have been
     * set by a detail answer with seller info.
     */
    @Override
    public void deleteCartItems(ArrayList<String> recIds) {
        cartManager.deleteCartItemsBySeller(sellerId, recIds);
    }

    @Override
    public void deleteCartItem(String recId) {
        ArrayList<String> recIds = new ArrayList<>();
        recIds.add(recId);
        cartManager.deleteCartItemsBySeller(sellerId, recIds);
    }

    @Override
    public void updateCartItemCount(String recId, int count) {
        cartManager.updateCartNumberBySeller(sellerId, recId, count);
    }

    @Override
    public void checkGoods(boolean checked, String recId) {
        cartManager.setCartItemCheckedBySeller(sellerId, recId, checked);
    }

    @Override
    public void checkAllGoods(boolean checked, ArrayList<String> recIds) {
        //全选
        LogUtil.info("===ProductFragment===");
        cartManager.setCartItemsCheckedBySeller(sellerId, recIds, checked);
    }

    public String getShopClosedFlag() {
        return shopClosed;
    }

    public void addToCart(String goodsId, String productId) {
        addToCartWithCount(goodsId, 1,productId);
    }

    /**
     * Looks up this goods' cart line in the seller's cart and sets its quantity.
     */
    @Override
    public void changeCartItemCount(String goodsId, int count) {
        String recId = cartManager.getRecIdByGoodsId(sellerId, goodsId);
        updateCartItemCount(recId, count);
    }

    /**
     * Maps a selected-attribute id to the rec id of its cart line in the seller's cart.
     */
    public String resolveAttrId(String attrId) {
        return cartManager.getRecIdByAttr(sellerId, attrId);
    }

    @Override
    public void onAttrSelected(String productId) {
    }

    /**
     * Bridges the spec dialog to CartManager. selectedAttr remembers the last attribute the dialog
     * touched, and each cart answer calls addToCart with it so the dialog's count stays current.
     */
    class SpecDialogListener implements SpecificationDialog.CartListener {

        private String selectedAttr;

        public String getSelectedAttr() {
            return selectedAttr;
        }

        @Override
        public void onDismiss() {
            specDialogShowing = false;
        }

        @Override
        public void removeItem(String attrId) {
            selectedAttr = attrId;
            String recId = resolveAttrId(attrId);
            cartManager.deleteCartItem(recId);
        }

        /**
         * selectedAttr is built from the chosen ids by the dialog. The last argument to the add is
         * recId while attrList is non-null, otherwise the related product id.
         */
        @Override
        public void addToCartWithAttrs(String goodsId, String productId,List<String> attrIds, String recId) {//attrIds该参数为attrId组成的集合,
            if (specDialog != null) {
                selectedAttr = specDialog.buildAttrIds(attrIds);
            }
            if (attrList != null) {
                cartManager.addToCartWithProduct(goodsId, productId,attrIds, 1, "", "", recId);
            } else {
                cartManager.addToCartWithProduct(goodsId,productId, attrIds, 1, "", "", relatedProductId);
            }
        }

        /**
         * Only refreshes state: reads the cart count for this goods and attribute, pushes it into
         * the dialog and stores recId as attrDisplayText for the next detail answer.
         */
        @Override
        public void addToCart(String goodsId,String productId, String attrId, String recId) {
            selectedAttr = attrId;
            int cartCount = cartManager.getGoodsNumberByAttr(goodsId, attrId);//获取当前规格选择的商品数量;
            LogUtil.debug("===updateGoodsNumberAndPrice===当前 attr: " + selectedAttr + " 商品数量： " + cartCount+"=="+recId  );
            if (specDialog != null) {
                specDialog.refreshState(cartCount);
            }
            attrDisplayText = recId;
        }

        @Override
        public int getCartCount(String goodsId, String attrId) {
            int cartCount = cartManager.getGoodsNumberByAttr(goodsId, attrId);
            LogUtil.debug("===getGoodsNumberByAttrId===当前 attr: " + selectedAttr + " 商品数量： " + cartCount);
            return cartCount;
        }

        /**
         * Maps the attribute to its cart line and sets the new quantity in the seller's cart.
         */
        @Override
        public void updateCount(String goodsId, String attrId, int count) {
            selectedAttr = attrId;
            String recId = resolveAttrId(attrId);
            cartManager.updateCartNumberBySeller(sellerId, recId, count);
        }
    }
}
