/*
 * Runs a keyword search over one merchant's goods and lets the user put results in that merchant's
 * cart, with a spec-picker dialog, a fly-to-cart dot animation and a cart panel that slides up
 * from the bottom. onCreate reads the merchant id and closed flag from the intent, creates three
 * request objects that all report back to onApiResult, requests the shop config and, for a
 * logged-in user, the cart, then initViews wires the list, search box, cart icon and panel.
 * onApiResult dispatches on the method string: goods results refill the list, cart results go
 * through handleCartResponse, which refreshes adapters, the checkout button, totals and panel
 * height, the config result switches the closed-shop views, and a spec result opens the dialog.
 * The selected* fields, the pending/current id fields and the flags cartVisible, specShowing and
 * animating are state shared across these callbacks.
 */
package com.telnotix.module.shops;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.GoodsFilter;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.base.model.Specification;
import com.telnotix.base.model.TypeItem;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.request.ShopFavourController;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.dialog.SpecificationDialog;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.GoodsCartNumberChangeListener;
import com.telnotix.module.goods.GoodsCartUpdateListener;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.module.goods.model.ProductInfo;
import com.telnotix.module.goods.fragment.GoodsCheckChangeListener;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.shopping.BalanceFragmentActivity;
import com.telnotix.module.shops.animation.ShopPathAnimator;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.shops.adapter.ShopDetailGoodsAdapter;
import com.telnotix.module.shops.adapter.ShopGoodsCartListAdapter;
import com.telnotix.module.shops.view.ShopGoodsCartListView;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 店铺商品页
 *
 */
@SuppressLint("CommitPrefEdits")
public class SearchShopGoodsActivity extends BaseActivity implements View.OnClickListener, ApiResultCallback, XListView.XListViewListener, OnAddToCartAnimationLitsener, GoodsCartNumberChangeListener, GoodsCartUpdateListener, GoodsCheckChangeListener {

	/**
	 * Filled by ButterKnife.bind in onCreate; the same id is also routed to onClick through the
	 * generated binder.
	 */
	@BindView(R.id.iv_to_balance)
	TextView iv_to_balance;
	/**
	 * Shown in place of iv_to_balance when the config response or a cart response sees the shop
	 * closed; in the cart case it is also grayed out and disabled.
	 */
	@BindView(R.id.iv_to_balance_two)
	TextView iv_to_balance_two;
	@BindView(R.id.cart_total_price)
	TextView cart_total_price;
	@BindView(R.id.cart_total_saving)
	TextView cart_total_saving;
	@BindView(R.id.cart_total_ll)
	LinearLayout cart_total_ll;
	@BindView(R.id.cart_empty_attention)
	TextView cart_empty_attention;
	@BindView(R.id.shopping_cart_num)
	TextView shoppingCartNum;
	@BindView(R.id.empty_view)
	View empty_view;
	@BindView(R.id.cart_total_fl)
	FrameLayout cart_total_fl;
	@BindView(R.id.cart_closed)
	FrameLayout cart_closed;
	@BindView(R.id.shop_closed)
	TextView shop_closed_tet;
	@BindView(R.id.shop_closed_time)
	TextView shop_closed_time;
	/**
	 * Whole search content area; showCart shrinks it to 90% and fades it to 0.4 alpha, hideCart
	 * restores it.
	 */
	@BindView(R.id.ll_search)
	View shop_goods_main;

	@BindView(R.id.right_goods_list)
	XListView xlvGoods;

	/**
	 * Last non-empty text submitted from the search box; it is also copied into goodsParams.
	 */
	private String keyword;
	/**
	 * Backing list handed to goodsAdapter once; later results clear and refill this same instance
	 * so the adapter sees them after notifyDataSetChanged.
	 */
	private ArrayList<SIMPLEGOODS> goodsList = new ArrayList<>();
	ShopPathAnimator animationHelper;
	private EditText searchInput;
	private ImageView searchBack;
	private FrameLayout searchTopLayout;

	private ShopDetailGoodsAdapter goodsAdapter;
	private ShopFavourController goodsPresenter;
	private CartManager cartPresenter;

	/**
	 * One filter reused for every search, refresh and load-more request; only its keywords are
	 * changed in this class.
	 */
	private GoodsFilter goodsParams;
	private String merchantId;
	/**
	 * Reassigned to the spec result's list when a spec response succeeds, then handed to the
	 * dialog.
	 */
	private ArrayList<ProductInfo> specifications = new ArrayList<>();
	private ArrayList<Specification> specsList = new ArrayList<>();

	/**
	 * selectedGoodsId to selectedPrice are captured when a spec button is tapped and read later
	 * when the spec response arrives, since the dialog opens only after that request returns.
	 */
	private String selectedGoodsId;
	private String selectedProductId;
	private String selectedGoodsName;
	private String selectedPrice;
	private SellerApi shopConfigPresenter;


	private ErrorView errorView;
	private SpecificationDialog specificationDialog;
	private SpecCallback specCallback;
	/**
	 * "1" means the shop is closed; starts from the intent's "shop_closed" extra and is
	 * overwritten by the config response, and the adapters receive whatever value it holds when
	 * they are built.
	 */
	private String shopClosed = "";
	/**
	 * True from showSpecDialog until the dialog's onDismiss callback; while true, every cart
	 * response refreshes the count shown in the dialog.
	 */
	private boolean specShowing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_sellergoods);
		// Must follow setContentView so the bound ids exist in the inflated layout; initViews
		// below reads empty_view, which this call fills.
		ButterKnife.bind(this);

		goodsParams = new GoodsFilter();
		Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchant_id");
		shopClosed = intent.getStringExtra("shop_closed");
		// Each request object is created once, with this activity as listener, so all of their
		// responses arrive in onApiResult.
		if(shopConfigPresenter == null) {
			shopConfigPresenter = new SellerApi(this);
			shopConfigPresenter.addResponseListener(this);
		}

		// The config response decides which checkout button and cart bar are visible.
		shopConfigPresenter.requestShopConfig(merchantId);
		if (cartPresenter == null) {
			cartPresenter = new CartManager(this);
			cartPresenter.addResponseListener(this);
		}

		if (goodsPresenter == null) {
			goodsPresenter = new ShopFavourController(this);
			goodsPresenter.addResponseListener(this);
		}

		// The cart is loaded only for a user with a non-empty id; onResume repeats the same check
		// and load, so a fresh start issues the request twice.
		if (this.session.getUser() != null && !TextUtils.isEmpty(this.session.getUser().getId())) {
			cartPresenter.loadSellerCart(false, merchantId);
		}

		// Runs after the request objects exist, because the listeners it installs call into
		// goodsPresenter and cartPresenter.
		initViews();


	}

	public void initViews() {


		// Looks up the same list view ButterKnife already bound.
		xlvGoods = (XListView) findViewById(R.id.right_goods_list);
		//添加适配器
		if (goodsAdapter == null) {
			goodsAdapter = new ShopDetailGoodsAdapter(this, goodsList, shopClosed);
			goodsAdapter.setOnAddToCartAnimationListener(this);
			goodsAdapter.setGoodsCartUpdateListener(this);
			xlvGoods.setAdapter(goodsAdapter);
		}

		// A spec tap from a logged-out user (null user or empty id) opens LoginActivity instead of
		// loading specs.
		goodsAdapter.setOnSpecClickListener(new ShopDetailGoodsAdapter.OnSpecClickListener() {
			@Override
			public void onSpecClick(View view, int position) {
				if (null != SearchShopGoodsActivity.this.session.getUser() && !TextUtils.isEmpty(SearchShopGoodsActivity.this.session.getUser().getId())) {

					SIMPLEGOODS goods = goodsAdapter.getGoods(position);

					String price;

					// GENERAL_GOODS always use the shop price; other types use the promote price
					// only when the unformatted promote price converts to a non-zero number, so a
					// promotion item with "0" there still shows the shop price.
					if (goods.getActivity_type().equals("GENERAL_GOODS"))
						price = goods.getShop_price();
					else if (NumberUtils.toFloat(goods.getUnformatted_promote_price()) != 0)
						price = goods.getPromote_price();
					else
						price = goods.getShop_price();

					// Saved for the dialog, which is opened in onApiResult once
					// "goods/product/specification" succeeds.
					selectedProductId = goods.getProduct_id();
					selectedGoodsId = goods.getId() + "";
					selectedPrice = price;
					specsList = goods.getSpecifications();
					selectedGoodsName = goods.getName();

					// The request uses getGoods_id, while selectedGoodsId above stores getId.
					goodsPresenter.loadProductSpecification(goods.getGoods_id() + "");

				} else {
					Intent i = new Intent(SearchShopGoodsActivity.this, LoginActivity.class);
					startActivity(i);
				}
			}

		});


		// Load-more stays off until a goods response reports more pages.
		xlvGoods.setPullLoadEnable(false);
		xlvGoods.setRefreshTime();
		xlvGoods.setXListViewListener(this, 1);


		searchTopLayout = (FrameLayout) findViewById(R.id.fl_search_top);
		searchInput = (EditText) findViewById(R.id.et_search_input);
		searchBack = (ImageView) findViewById(R.id.search_back);

		searchBack.setOnClickListener(this);
		// The cursor stays hidden until the box is tapped, even though it takes focus below.
		searchInput.setCursorVisible(false);
		searchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setCursorVisible(true);
			}
		});
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		// Focus is requested and the keyboard shown at once, and showSoftInput is called again 400
		// ms later from the Timer's background thread; the task runs once.
		searchInput.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchInput, 0);

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchInput, 0);

			}
		}, 400);
		// The keyboard is hidden for any editor action, but only IME_ACTION_SEARCH starts a
		// search; empty text shows a centered toast instead. Returning true for every action
		// consumes it.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				String error = resources.getString(R.string.search_input);
				// 关闭键盘
				hideKeyboard();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					String searchText = searchInput.getText().toString();
					if (searchText == null || "".equals(searchText)) {
						MessageToast mMessageToast = new MessageToast(SearchShopGoodsActivity.this, error);
						mMessageToast.setGravity(Gravity.CENTER, 0, 0);
						mMessageToast.show();
					} else {
						keyword = searchText;
						goodsParams.setKeywords(keyword);
						// A search always requests the list again for this merchant, with the new
						// keyword in goodsParams.
						goodsPresenter.loadGoodsList(goodsParams, merchantId, true);
					}
				}
				return true;
			}
		});

		errorView = (ErrorView) findViewById(R.id.null_pager);

		cartIcon = (FrameLayout) findViewById(R.id.cart_icon);
		// The icon toggles the panel according to cartVisible, which showCart and hideCart set as
		// soon as their animations start.
		cartIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cartVisible) {
					hideCart();
				} else {
					showCart();
				}
			}
		});

		cartListView = (ShopGoodsCartListView) findViewById(R.id.cartlist_ll);
		cartListView.init();


		// empty_view is the overlay shown behind the open panel; a press on it closes the panel
		// and is consumed, other touch actions pass through.
		empty_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				//按下
				if(MotionEvent.ACTION_DOWN == motionEvent.getAction()){
					if (cartVisible) {
						hideCart();
					}
					return true;
				}

				return false;
			}
		});

		// Repeats the earlier list setup and also turns pull-to-refresh off; load-more is
		// re-enabled only by onApiResult.
		xlvGoods.setXListViewListener(this, 1);
		xlvGoods.setPullLoadEnable(false);
		xlvGoods.setPullRefreshEnable(false);

		// Must exist before animateAddToCart runs, since the flying dot is added to it.
		animationLayer = createAnimationLayer();
	}


	/**
	 * Slides the panel up from one panel height below to its resting place and moves the icon up
	 * by the panel height plus 40 dp, so the icon rides on top of the panel; with a 600 px panel
	 * the icon ends at -(600 + dip2px(40)). The content shrinks and fades while the totals and
	 * closed bars shift 55 dp left, all over 400 ms.
	 */
	private void showCart() {
		ObjectAnimator animCart = ObjectAnimator.ofFloat(cartListView, "translationY",
				cartListView.getHeight(), 0f);
		ObjectAnimator animCartIcon = ObjectAnimator.ofFloat(cartIcon, "translationY", 0f, -cartListView.getHeight() - DensityUtil.dip2px(this,40));
		ObjectAnimator shopListShopScaleX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX",
				1.0f, 0.9f);
		ObjectAnimator shopListShopScaleY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY",
				1.0f, 0.9f);
		ObjectAnimator shopListShopAlpha = ObjectAnimator.ofFloat(shop_goods_main, "alpha",
				1, 0.4f);
		ObjectAnimator animTotal = ObjectAnimator.ofFloat(cart_total_fl, "translationX", 0f, -DensityUtil.dip2px(this, 55));
		ObjectAnimator animClosed = ObjectAnimator.ofFloat(cart_closed, "translationX", 0f, -DensityUtil.dip2px(this, 55));

		AnimatorSet set = new AnimatorSet();
		set.setDuration(400).playTogether(animCart, animCartIcon, shopListShopScaleX, shopListShopScaleY, shopListShopAlpha, animTotal, animClosed);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartListView.getLayoutParams();

				LogUtil.debug("params.height  " + params.height);
				LogUtil.debug("params.topMargin  " + params.topMargin);
				LogUtil.debug("params.bottomMargin  " + params.bottomMargin);
			}


			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Overlay and panel are made visible at the start so the slide itself is seen.
				empty_view.setVisibility(View.VISIBLE);
				cartListView.setVisibility(View.VISIBLE);
			}
		});
		set.start();
		// Set right after start, not at the end, so a second tap during the animation runs
		// hideCart.
		cartVisible = true;
		// handleCartResponse and updateCartTotals read this through isAppear.
		cartListView.setAppear(true);
	}

	/**
	 * Reverses showCart over 400 ms; at the end the overlay is removed from layout, the panel is
	 * made invisible and its translation reset to 0.
	 */
	private void hideCart() {
		LogUtil.debug("执行弹起来的动画");
		ObjectAnimator animCart = ObjectAnimator.ofFloat(cartListView, "translationY", 0f, cartListView.getHeight());
		ObjectAnimator animCartIcon = ObjectAnimator.ofFloat(cartIcon, "translationY", -cartListView.getHeight() - DensityUtil.dip2px(this, 40), 0);
		ObjectAnimator shopListShopScaleX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX",
				0.9f, 1.0f);
		ObjectAnimator shopListShopScaleY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY",
				0.9f, 1.0f);
		ObjectAnimator shopListShopAlpha = ObjectAnimator.ofFloat(shop_goods_main, "alpha",
				0.4f, 1);
		ObjectAnimator animTotal = ObjectAnimator.ofFloat(cart_total_fl, "translationX", -DensityUtil.dip2px(this, 55), 0f);
		ObjectAnimator animClosed = ObjectAnimator.ofFloat(cart_closed, "translationX",  0f, -DensityUtil.dip2px(this, 55), 0f);

		AnimatorSet set = new AnimatorSet();
		set.setDuration(400).playTogether(animCart, animCartIcon, shopListShopScaleX, shopListShopScaleY, shopListShopAlpha, animTotal, animClosed);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				empty_view.setVisibility(View.GONE);
				cartListView.setVisibility(View.INVISIBLE);
				cartListView.setTranslationY(0);

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartListView.getLayoutParams();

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
		cartVisible = false;
		cartListView.setAppear(false);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	@OnClick(R.id.iv_to_balance)
	public void onClick(View v) {
		// search_back is wired in initViews and iv_to_balance by the generated binder; other ids
		// are ignored.
		switch (v.getId()) {
			case R.id.search_back: {
				hideKeyboard();
				finish();
				break;
			}

			case R.id.iv_to_balance:
				//	前往结算页
				goBalance();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request code 102 reloads both the goods list and the cart so row counts
		// match the cart.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			//更新店铺商品购物车
			goodsPresenter.loadGoodsList(goodsParams, merchantId, true);
			cartPresenter.loadSellerCart(false, merchantId);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the cart each time the screen returns to the front, for a logged-in user only.
		if (this.session.getUser() != null && !TextUtils.isEmpty(this.session.getUser().getId())) {
			cartPresenter.loadSellerCart(false, merchantId);
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		searchInput.clearFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * Back hides the keyboard and finishes. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭键盘
			hideKeyboard();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int page) {
		goodsPresenter.loadGoodsList(goodsParams, merchantId, true);
	}

	@Override
	public void onLoadMore(int page) {
		goodsPresenter.loadMoreGoods(goodsParams, merchantId);
	}

	private void updateListVisibility() {
		// Shows the list only if the presenter holds goods; onApiResult then applies the
		// total-based rule right after.
		if(goodsPresenter.simpleGoodsList.size() > 0){
			xlvGoods.setVisibility(View.VISIBLE);
		}else {
			xlvGoods.setVisibility(View.GONE);
		}
	}

	@Override
	public void onApiResult(String method, String content, ApiResult result) {
		//获取并处理数据
		switch (method) {
			// 获取商品列表
			case "merchant/goods/list":
				if (result.getSucceed() == 1) {

					// Refilled in place so goodsAdapter keeps the same list object.
					goodsList.clear();
					goodsList.addAll(goodsPresenter.simpleGoodsList);

					Paginated p = goodsPresenter.paginated;
					updateListVisibility();


					// Rows get the current cart counts so each goods item can show its quantity in
					// the cart.
					goodsAdapter.setGoodsCountMap(cartPresenter.goodsCountMap);

					goodsAdapter.setCartData(cartPresenter.goodsCountMap, cartPresenter.goodsList);
					goodsAdapter.notifyDataSetChanged();

					// Both indicators are stopped because the response does not say whether a
					// refresh or a load-more started it.
					xlvGoods.stopLoadMore();
					xlvGoods.stopRefresh();

					// 判断是否显示加载更多
					if (p.getMore() == 0) {
						xlvGoods.setPullLoadEnable(false);
					} else {
						xlvGoods.setPullLoadEnable(true);
					}

					// A total of 0 shows the error view and hides the list, overriding
					// updateListVisibility.
					if (p.getTotal() == 0) {
						errorView.setVisibility(View.VISIBLE);
						xlvGoods.setVisibility(View.GONE);
					}else{
						errorView.setVisibility(View.GONE);
						xlvGoods.setVisibility(View.VISIBLE);
					}



				} else {
					// On failure the indicators still stop and the server's error text is shown in
					// a centered toast.
					xlvGoods.stopLoadMore();
					xlvGoods.stopRefresh();
					MessageToast mMessageToast = new MessageToast(this, result.getErrorDesc());
					mMessageToast.setGravity(Gravity.CENTER, 0, 0);
					mMessageToast.show();
				}
				break;
			// All five cart operations share one handler that rebuilds the cart UI from
			// cartPresenter's current data.
			case "cart/create":
			case "cart/update":
			case "cart/delete":
			case "cart/list":
			case "cart/checked":
				handleCartResponse(method, content, result);
				break;
			case "merchant/config":
				//判断是否打样
				shopClosed = shopConfigPresenter.shopData.getShop_closed();
				if(shopConfigPresenter.shopData.getShop_closed().equals("1")){
					iv_to_balance_two.setVisibility(View.VISIBLE);
					iv_to_balance.setVisibility(View.GONE);
					cart_closed.setVisibility(View.VISIBLE);
					cart_total_fl.setVisibility(View.GONE);
				}else {
					iv_to_balance_two.setVisibility(View.GONE);
					iv_to_balance.setVisibility(View.VISIBLE);
					cart_closed.setVisibility(View.GONE);
					cart_total_fl.setVisibility(View.VISIBLE);
				}
				shop_closed_time.setText("营业时间："+shopConfigPresenter.shopData.getLabel_trade_time());
				break;
			// A failed spec request opens nothing and shows nothing.
			case "goods/product/specification":
				if (result.getSucceed() == 1) {
					specifications.clear();
					// The field is reassigned to the result's list, so clear() above acts on the
					// previous list object.
					specifications = goodsPresenter.productSpecResult.getProductSpecs();
					showSpecDialog(this, specsList,

							selectedGoodsName, selectedGoodsId, merchantId, selectedPrice, specifications);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 前往结算页
	 */
	private void goBalance() {
		// Checkout receives the merchant as "seller_id", an empty "address_id" and the rec ids of
		// the checked cart rows.
		Intent intent = new Intent(this, BalanceFragmentActivity.class);
		intent.putExtra("seller_id", merchantId);
		intent.putExtra("address_id", "");
		intent.putExtra("rec_ids", getCheckedRecIds());
		startActivity(intent);
	}

	/**
	 * Walks allGoodsList and keeps rec ids whose is_checked is "1"; rows checked "1", "0", "1"
	 * give two ids.
	 */
	private ArrayList<String> getCheckedRecIds() {
		ArrayList<String> checkedList = new ArrayList<>();
		for (int i = 0; i < cartPresenter.allGoodsList.size(); i++) {

			if (cartPresenter.allGoodsList.get(i).getIs_checked().equals("1")) {
				checkedList.add(cartPresenter.allGoodsList.get(i).getRec_id());
			}

		}
		return checkedList;
	}

	private void handleCartResponse(String method, String urlString, ApiResult result) {

		// Height taken before updateViewHeight so the icon can later be moved by the change in
		// panel height.
		int listViewHeight = cartListView.getLayoutParams().height;

		// While the spec dialog is open, addToCart is re-run with the last attr so the dialog
		// shows the new count for it.
		if (specShowing) {
			//更新购物车里数量到Dialog中
			if (null != specificationDialog && specificationDialog.isShowing()) {
				specCallback.addToCart(merchantId, selectedGoodsId, specCallback.getSelectedAttr(), "");
			}

		}

		if (null != goodsAdapter) {
			goodsAdapter.setGoodsCountMap(cartPresenter.goodsCountMap);
			goodsAdapter.setCartData(cartPresenter.goodsCountMap, cartPresenter.goodsList);
		}


		// Built once over allGoodsList with the shopClosed value current at that time; later
		// responses only notify it.
		if (cartAdapter == null) {
			cartAdapter = new ShopGoodsCartListAdapter(this, cartPresenter.allGoodsList, shopClosed);
			cartAdapter.setCartOperator(this);
		}

		// The list is emptied and refilled from this merchant's cart entry on each response, and
		// the adapter over it is created once.
		promotions.clear();

		if (promotionsAdapter == null) {
			promotionsAdapter = new PromotionsAdapter(this, promotions);
		}
		//更新活动
		if (cartPresenter.findCartItem(merchantId) != null && cartPresenter.findCartItem(merchantId).getPromotions().size() > 0) {
			promotions.addAll(cartPresenter.findCartItem(merchantId).getPromotions());
		}

		promotionsAdapter.notifyDataSetChanged();
		cartListView.setPromotionsAdapter(promotionsAdapter);

		// With goods in the cart the icon shows and the empty-cart view hides; a closed shop gets
		// the grayed, disabled alternate button, an open one the enabled theme-colored checkout
		// plus the totals line.
		if (cartPresenter.allGoodsList.size() > 0) {

			LogUtil.debug("===shop_closed==" + shopClosed);

			cartIcon.setVisibility(View.VISIBLE);
			findViewById(R.id.empty_cart).setVisibility(View.GONE);

			if (shopClosed.equals("1")) {
				iv_to_balance_two.setBackgroundColor(getResources().getColor(R.color.gray));
				iv_to_balance_two.setEnabled(false);
				iv_to_balance_two.setVisibility(View.VISIBLE);
				iv_to_balance.setVisibility(View.GONE);
			} else {
				iv_to_balance.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
				iv_to_balance.setEnabled(true);
				iv_to_balance.setVisibility(View.VISIBLE);
				cart_total_ll.setVisibility(View.VISIBLE);
				cart_empty_attention.setVisibility(View.GONE);
				iv_to_balance_two.setVisibility(View.GONE);
			}
		} else {
			// An empty cart hides the icon, shows the empty-cart view and the notice, and disables
			// checkout with a gray background.
			cartIcon.setVisibility(View.INVISIBLE);
			findViewById(R.id.empty_cart).setVisibility(View.VISIBLE);
			iv_to_balance.setBackgroundColor(getResources().getColor(R.color.gray));
			iv_to_balance.setEnabled(false);
			cart_total_ll.setVisibility(View.GONE);
			cart_empty_attention.setVisibility(View.VISIBLE);
		}

		cartAdapter.notifyDataSetChanged();
		cartListView.setShopGoodsCartListAdapter(cartAdapter);
		//  更新上下布局的高
		cartListView.updateViewHeight();
		updateCartTotals();

		int newlistViewHeight = cartListView.getLayoutParams().height;

		// When the panel is open and the seller has goods, the icon is shifted by the height
		// change so it stays on the panel's top edge: icon at -720, panel 600 to 480 gives -720 +
		// 600 - 480 = -600.
		if (cartListView.isAppear() && cartPresenter.sellerGoodsNum > 0) {
			float translationY = cartIcon.getTranslationY() + listViewHeight - newlistViewHeight;


			cartIcon.setTranslationY((int) translationY);
		}

		// The footer shows how many rows the cart adapter reports as checked.
		updateGoodsNumber(cartAdapter.getCheckedCount());

	}

	/**
	 * 删除选中的购物车商品
	 */
	@Override
	public void clearCart(ArrayList<String> recIds) {
		cartPresenter.deleteCartItemsBySeller(merchantId, recIds);
	}

	/**
	 * Ids of the most recent delete or quantity change, kept in both goods-id and rec-id form.
	 */
	String currentCartId;
	String currentRecId;
	String pendingGoodsId;
	String pendingUpdateId;

	@Override
	public void deleteGoods(String recId) {
		// The rec id is mapped back to its goods id and recorded before a one-item delete is sent.
		currentRecId = recId;
		currentCartId = cartPresenter.getGoodsIdByRecId(merchantId, recId);
		ArrayList<String> list = new ArrayList<>();
		list.add(recId);
		cartPresenter.deleteCartItemsBySeller(merchantId, list);
	}

	/**
	 * 修改商品数量
	 */
	@Override
	public void updateGoodsNumber(String recId, int number) {
		// The requested quantity is kept in page and the goods id is looked up from the rec id
		// before the update is sent.
		pendingUpdateId = recId;
		pendingGoodsId = cartPresenter.getGoodsIdByRecId(merchantId, pendingUpdateId);
		page = number;
		cartPresenter.updateCartNumberBySeller(merchantId, recId, page);
	}

	@Override
	public void checkGoods(boolean selected, String recId) {

		cartPresenter.setCartItemCheckedBySeller(merchantId, recId, selected);
	}

	@Override
	public void checkAllGoods(boolean selected, ArrayList<String> recIdList) {

		cartPresenter.setCartItemsCheckedBySeller(merchantId, recIdList, selected);
	}

	/**
	 * Overload used by handleCartResponse; it only sets the panel's displayed count and sends no
	 * request.
	 */
	public void updateGoodsNumber(int goods_number) {
		cartListView.setGoodsNumber(goods_number);
	}

	@Override
	public void updateGoodsQuantity(String goodsId, int quantity) {
		// Inverse of updateGoodsNumber: the goods id is mapped to its rec id in this merchant's
		// cart before the update.
		pendingGoodsId = goodsId;
		page = quantity;
		pendingUpdateId = cartPresenter.getRecIdByGoodsId(merchantId, pendingGoodsId);
		cartPresenter.updateCartNumberBySeller(merchantId, pendingUpdateId, page);
	}

	/**
	 * Without a cart entry for this merchant or without a user, the badge and icon are hidden and
	 * an open panel is closed.
	 */
	private void updateCartTotals() {
		if (cartPresenter.findCartItem(merchantId) != null && session.getUser() != null) {
			int totalNum = cartPresenter.findCartItem(merchantId).getTotal().getGoodsNumber();

			// A zero total hides the badge and icon, closes an open panel and returns before price
			// and saving are touched.
			if (totalNum == 0) {
				shoppingCartNum.setVisibility(View.GONE);
				cartIcon.setVisibility(View.INVISIBLE);
				if (cartListView.isAppear()) {
					hideCart();
				}
				return;
			}

			shoppingCartNum.setVisibility(View.VISIBLE);

			// The badge is capped: 42 shows "42", 100 or more shows "99+".
			if (totalNum < 100) {

				shoppingCartNum.setText(totalNum + "");
			} else if (totalNum >= 100) {
				shoppingCartNum.setText("99+");
			}

			cart_total_price.setText(cartPresenter.findCartItem(merchantId).getTotal().getFormattedGoodsPrice());

			// A discount that converts to zero hides the saving text with INVISIBLE, so its space
			// in the layout is kept.
			if (NumberUtils.toFloat(cartPresenter.findCartItem(merchantId).getTotal().getDiscount()) == 0) {
				cart_total_saving.setVisibility(View.INVISIBLE);
			} else {
				cart_total_saving.setVisibility(View.VISIBLE);
				cart_total_saving.setText("(已减" + cartPresenter.findCartItem(merchantId).getTotal().getFormattedDiscount() + ")");
			}
		} else {
			shoppingCartNum.setVisibility(View.GONE);
			cartIcon.setVisibility(View.INVISIBLE);
			if (cartListView.isAppear()) {
				hideCart();
			}
		}
	}



	/**
	 * Bridges the spec dialog to cartPresenter; selectedAttr keeps the last attr string handled,
	 * which handleCartResponse reads back to refresh the dialog.
	 */
	class SpecCallback implements SpecificationDialog.CartListener {

		private String selectedAttr;

		public String getSelectedAttr() {
			return selectedAttr;
		}

		@Override
		public void addToCartWithAttrs(String merchantId, String goodsId, List<String> attrs, String product_id) {
			// The dialog turns the chosen attrs into the attr string remembered for later count
			// lookups.
			if (specificationDialog != null)
				selectedAttr = specificationDialog.buildAttrIds(attrs);

			LogUtil.debug("===cartCreate=0=");

			// One unit is added; the product id from the dialog is used when a spec list is
			// present, otherwise the one saved at the spec tap.
			if (specifications != null)
				cartPresenter.addToCartWithProduct(merchantId, goodsId, attrs, 1, "", "", product_id);
			else
				cartPresenter.addToCartWithProduct(merchantId, goodsId, attrs, 1, "", "", selectedProductId);
		}

		@Override
		public void addToCart(String merchantId, String goodsId, String attr, String product_id) {
			// Sends no request: it records attr, reads that attr's count from the cart and
			// refreshes the dialog with it.
			selectedAttr = attr;
			int cartGoodsCount = cartPresenter.getGoodsNumberByAttr(merchantId, selectedAttr);
			LogUtil.debug("当前 attr: " + selectedAttr + " 商品数量： " + cartGoodsCount);
			if (specificationDialog != null) {
				specificationDialog.refreshState(cartGoodsCount);
			}
		}

		@Override
		public int getCartCount(String merchantId, String selectedAttr) {
			// The parameter selectedAttr hides the field of the same name, so the lookup uses the
			// parameter while the log prints the field.
			int cartGoodsCount = cartPresenter.getGoodsNumberByAttr(merchantId, selectedAttr);
			LogUtil.debug("当前 attr: " + SearchShopGoodsActivity.SpecCallback.this.selectedAttr + " 商品数量： " + cartGoodsCount);
			return cartGoodsCount;
		}

		@Override
		public void removeItem(String attr) {
			// The attr is resolved to its cart rec id before the delete.
			selectedAttr = attr;
			String attrRecId = findAttrRecId(attr);
			cartPresenter.deleteCartItem(attrRecId);
		}

		@Override
		public void updateCount( String merchantId, String attrRecId, int num) {
			// The incoming value is treated as an attr string and resolved to a rec id before the
			// update.
			selectedAttr = attrRecId;
			String recId = findAttrRecId(attrRecId);
			cartPresenter.updateCartNumberBySeller(merchantId, recId, num);
		}

		@Override
		public void onDismiss() {
			// Ends the dialog refresh done in handleCartResponse.
			specShowing = false;
		}
	}

	/** 参数规格 */
	public void showSpecDialog(Context context, ArrayList<Specification> list,
							   String title, String goodsId, String merchantId, String price,
							   ArrayList<ProductInfo> specifications) {
		// Set before show so cart responses arriving from here on refresh the dialog.
		specShowing = true;
		// The dialog is built once and reused through updateData; since updateData takes no spec
		// list, setGoodsAttrs below supplies it on both paths.
		if (specificationDialog == null) {
			specificationDialog = new SpecificationDialog(context, list, title, goodsId, merchantId, price, specifications);
		} else {
			specificationDialog.updateData(list, title, goodsId, merchantId, price);

		}
		if (specCallback == null) {
			specCallback = new SpecCallback();
		}

		specificationDialog.setGoodsAttrs(specifications);
		specificationDialog.setSendFlag(false);
		specificationDialog.setCartListener(specCallback);
		specificationDialog.show();
		// Called after show, on the dialog's current data.
		specificationDialog.addToCartAndRefresh();

	}

	public String findAttrRecId(String attr) {
		return cartPresenter.getRecIdByAttr(merchantId, attr);
	}

	/**
	 * Adds one unit with a product id and no attrs; page is reset to 0 first.
	 */
	public void createCartItem(String goodsId, String product_id) {
		pendingGoodsId = goodsId;
		page = 0;

		LogUtil.debug("===cartCreate=1=" + product_id);

		cartPresenter.addToCartWithProduct(merchantId, goodsId, null, 1, null, "", product_id);
	}

	@Override
	public void removeGoods(String goodsId) {
		currentCartId = goodsId;
		// The goods id is resolved to its rec id before that one row is deleted.
		currentRecId = cartPresenter.getRecIdByGoodsId(merchantId, goodsId);
		ArrayList<String> list = new ArrayList<>();
		list.add(currentRecId);
		cartPresenter.deleteCartItemsBySeller(merchantId, list);
	}

	/**
	 * Same list object the promotions adapter was built over, refilled by handleCartResponse.
	 */
	private ArrayList<TypeItem> promotions = new ArrayList<>();
	/**
	 * 动画处理部分
	 */
	private FrameLayout cartIcon;
	/**
	 * 购物车动画
	 */
	private FrameLayout animationLayer;
	private int animationCount = 0;
	/**
	 * Marks a flight in progress; clearHandler message 0 clears it.
	 */
	private boolean animating = false;
	private boolean cartVisible = false;
	private ShopGoodsCartListView cartListView;
	PromotionsAdapter promotionsAdapter;
	ShopGoodsCartListAdapter cartAdapter;

	/**
	 * Starts at 1 but is reused to hold the quantity of the last cart add or update.
	 */
	int page = 1;

	@Override
	public void animateAddToCart(int[] fromLocation, final OnAddToCartAnimationLitsener.UpdateType type, final String goodsId, final int quantity, final String productId) {
		// The target point is the icon's window position shifted right by half its measured width
		// and down 20 px: icon at (900, 1700) with width 120 gives (960, 1720).
		int[] to = new int[]{0, 0};
		cartIcon.getLocationInWindow(to);
		int[] end_location = new int[2];
		end_location[0] = to[0] + cartIcon.getMeasuredWidth() / 2;
		end_location[1] = to[1] + 20;
		LogUtil.debug("end_location[0] == " + end_location[0] + "  end_location[1] == " + end_location[1]);
		playAddAnimation(getResources().getDrawable(R.drawable.shape_circle_bg), fromLocation, end_location, type, goodsId, quantity, productId);
		lastAddedProductId = productId;
	}

	private String lastAddedProductId;

	/**
	 * Message 0 empties the animation layer and clears animating; an exception from removeAllViews
	 * is dropped.
	 */
	private Handler clearHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					try {
						animationLayer.removeAllViews();
					} catch (Exception e) {

					}
					animating = false;
					break;
			}
		}
	};

	private void playAddAnimation(final Drawable drawable, int[] start_location, int[] end_location, OnAddToCartAnimationLitsener.UpdateType type, final String goodsId, final int quantity, final String productId) {

		// When a flight is marked as running, the layer is emptied first so only the new dot is
		// drawn.
		if (!animating) {
			flyToCart(drawable, start_location, end_location, type, goodsId, quantity, productId);
		} else {
			try {
				animationLayer.removeAllViews();
				animating = false;
				flyToCart(drawable, start_location, end_location, type, goodsId, quantity, productId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				animating = true;
			}
		}
	}

	/**
	 * A full-size transparent frame appended to the window's decor view, so dots placed at window
	 * coordinates from getLocationInWindow draw above the whole layout.
	 */
	private FrameLayout createAnimationLayer() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		FrameLayout animLayer = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayer);
		return animLayer;
	}

	/**
	 * Places a 14 dp square at the start point using margins; the params are set after addView,
	 * replacing the defaults from adding.
	 */
	private View addAnimationView(ViewGroup viewGroup, View view, int[] location) {
		int x = location[0];
		int y = location[1];

		viewGroup.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 14), DensityUtil.dip2px(this, 14));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	private void flyToCart(Drawable drawable, int[] start_location, int[] end_location, final OnAddToCartAnimationLitsener.UpdateType type, final String goodsId, final int quantity, final String productId) {

		ImageView goods = new ImageView(this);
		goods.setImageDrawable(drawable);
		View view = addAnimationView(animationLayer, goods, start_location);
		if (animationHelper == null) {
			animationHelper = new ShopPathAnimator();
		}
		// The shared animator gets a new listener on each flight, so only the latest flight's end
		// sends a cart request.
		animationHelper.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animationLayer.removeAllViews();
				// The cart request is sent only after the dot lands: ADD creates an item, UPDATE
				// changes the quantity, other types send nothing.
				if (type == OnAddToCartAnimationLitsener.UpdateType.ADD) {
					createCartItem(goodsId, productId);
				} else if (type == OnAddToCartAnimationLitsener.UpdateType.UPDATE) {
					updateGoodsQuantity(goodsId, quantity);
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
		animationHelper.animatePath(view, start_location, end_location);
	}

	@Override
	public void onLowMemory() {
		// Any dots still on the animation layer are removed before the system handler runs.
		animating = true;
		try {
			animationLayer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animating = false;
		super.onLowMemory();
	}

}
