/*
 * Runs a scan-to-cart screen where a decoded or typed goods code is added to the current store's
 * cart, and a slide-up panel shows cart rows, promotions and totals. The first good location fix
 * picks the store: the launch extras, a remembered store near the last fix, or the first seller in
 * a seller-list reply. The store picker activity can change that choice later. SellerApi and
 * CartController both report through onApiResult, and each successful cart reply redraws the panel
 * via refreshCartView and updateCartTotal. Cart calls need a logged-in user and a non-empty
 * currentStoreId; without a user, submitting opens login and retries on its result.
 */
package com.telnotix.module.scanshopping;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.itguy.zxingportrait.BaseCaptureActivity;
import cn.itguy.zxingportrait.view.ViewfinderView;

import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartController;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.TypeItem;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.scanshopping.listener.CartItemListener;
import com.telnotix.module.scanshopping.listener.CaptureCallback;
import com.telnotix.module.scanshopping.adapter.NewShopGoodsCartListAdapter;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.scanshopping.view.AddGoodsPopupWindow;
import com.telnotix.module.scanshopping.view.NewShopGoodsCartListView;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.DisplayUtils;
import com.telnotix.utils.GeoUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.google.zxing.Result;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;

/**
 * beepManager, handler and getCameraManager are not declared in this class, so they are inherited
 * from BaseCaptureActivity.
 */
public class ScanCodeShoppingActivity extends BaseCaptureActivity implements ApiResultCallback, CartItemListener, CaptureCallback, TencentLocationListener {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.scan_return)
    ImageView scan_return;
    @BindView(R.id.ll_scan_location)
    LinearLayout ll_scan_location;
    @BindView(R.id.tv_home_location)
    TextView tvHomeLocation;
    @BindView(R.id.act_scan_item_lamp)
    ImageView act_scan_item_lamp;
    @BindView(R.id.act_scan_item_explain)
    ImageView act_scan_item_explain;
    @BindView(R.id.scan_switch)
    TextView scan_switch;
    @BindView(R.id.scan_shipping)
    ImageView scan_shipping;
    @BindView(ru.truba.touchgallery.R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.cart_goods_number)
    TextView cartGoodsNumber;
    @BindView(R.id.clear_cart_btn)
    LinearLayout clearCartBtn;
    @BindView(R.id.shop_active)
    ListView shopActive;
    @BindView(R.id.cart_list)
    ListView cartList;
    @BindView(R.id.cartlist_ll)
    NewShopGoodsCartListView cartlistLl;
    @BindView(R.id.cart_total_price)
    TextView cartTotalPrice;
    @BindView(R.id.cart_total_saving)
    TextView cartTotalSaving;
    @BindView(R.id.cart_total_ll)
    LinearLayout cartTotalLl;
    @BindView(R.id.cart_empty_attention)
    TextView cartEmptyAttention;
    @BindView(R.id.cart_total_fl)
    FrameLayout cartTotalFl;
    @BindView(R.id.iv_shop_goods_search)
    ImageView ivShopGoodsSearch;
    @BindView(R.id.empty_cart)
    ImageView emptyCart;
    @BindView(R.id.iv_to_balance)
    TextView ivToBalance;
    @BindView(R.id.iv_to_balance_two)
    TextView ivToBalanceTwo;
    @BindView(R.id.good_detail_shopping_cart)
    ImageView goodDetailShoppingCart;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.cart_icon)
    FrameLayout cartIcon;
    @BindView(R.id.touch_view)
    View touchView;
    @BindView(R.id.fl_scan)
    FrameLayout flScan;
    @BindView(R.id.fl_scan_input)
    FrameLayout flScanInput;
    @BindView(R.id.et_scan_input)
    EditText etScanInput;
    @BindView(R.id.btn_scan_input_sure)
    Button btnScanInputSure;
    @BindView(R.id.cartlist_bottom_ll)
    LinearLayout cartlistBottomLl;

    private TelnoTixApplication application;
    private Resources resources;
    /**
     * Built from the first POI of a location fix. It is saved to preferences even while still
     * null.
     */
    private ADDRESS address;
    private SellerApi sellerApi;
    private CartController cartManager;

    /**
     * Store chosen by the launching screen or by the store picker. When the first fix arrives, it
     * takes priority over the remembered store.
     */
    private String intentStoreId;
    private String intentStoreName;
    /**
     * Store targeted by every cart call. It stays null until a fix or a picker result sets it, and
     * scans are ignored meanwhile.
     */
    private String currentStoreId;
    private String currentRecId;
    private String currentGoodsSn;
    private String selectedRecId;
    private String selectedGoodsSn;

    private PromotionsAdapter promotionsAdapter;
    /**
     * Shared with promotionsAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<TypeItem> promotions = new ArrayList<>();
    private NewShopGoodsCartListAdapter cartListAdapter;
    private int quantity = 1;
    private AddGoodsPopupWindow goodsPopup;
    /**
     * True from the moment expandCart starts until collapseCart starts. The cart icon and the
     * touch layer read it to choose which way to animate.
     */
    private boolean cartExpanded;

    /**
     * Mirrors the last flash mode this screen wrote, starting from off.
     */
    private boolean flashOn;
    /**
     * Last decoded or typed code. submitScanCode sends it, and refreshCartView matches it against
     * cart rows when the add reply returns.
     */
    private String scanResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_code_shipping);
        // Binding must come before initListeners, which uses the bound views.
        ButterKnife.bind(this);

        application = (TelnoTixApplication) this.getApplication();
        resources = getResources();
        // Either extra may be absent. onLocationChanged uses them only when both are non-empty.
        intentStoreId = getIntent().getStringExtra("store_id");
        intentStoreName = getIntent().getStringExtra("store_name");

        // Both APIs register this activity, so onApiResult receives replies from both and tells
        // them apart by path.
        if (sellerApi == null) {
            sellerApi = new SellerApi(this);
            sellerApi.addResponseListener(this);
        }

        if (cartManager == null) {
            cartManager = new CartController(this);
            cartManager.addResponseListener(this);
        }
        applyFullscreenFlags();

        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // locationPending stays true until the first good fix, so every start before then requests
        // updates again.
        if (locationPending) {
            startLocationUpdates();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart on each return to this screen, but only once a user is logged in and a
        // store is known. The reply arrives in onApiResult.
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            if (!TextUtils.isEmpty(currentStoreId)) {
                cartManager.loadCart(false, currentStoreId);
            }
        }

    }

    /**
     * 多次定位获取经纬度
     */
    private void startLocationUpdates() {
        // Manager and request are kept in fields so onRestart can re-register them and onStop and
        // onDestroy can remove the updates.
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(1800000); //设置自定义回调间隔
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationRequest.setAllowCache(true);
        // Fixes arrive asynchronously in onLocationChanged. A non-OK return code leaves the label
        // unchanged.
        int error = locationManager.requestLocationUpdates(locationRequest, this); //启动定位

        if (error == TencentLocation.ERROR_OK) {
            tvHomeLocation.setText(R.string.location_ing);
        }
    }

    private void applyFullscreenFlags() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 内容延伸到状态栏下，由窗口绘制状态栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Lollipop and later the translucent flag added just above is cleared again. The
            // layout flags then place content under the status bar, and the window draws the bar's
            // background.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void initListeners() {
        // cartlistLl is initialised before its adapters exist; refreshCartView attaches them
        // later.
        cartlistLl.init();

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every down press on the touch layer is consumed, and an open cart is closed.
                // Taps therefore never reach the views under the layer while it is visible.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (cartExpanded) {
                        collapseCart();
                    }
                    return true;
                }
                return false;
            }
        });

        // The confirm button is enabled only for exactly 13 characters. afterTextChanged runs
        // last, so its check sets the final state: typing the 13th character enables the button
        // and a 14th disables it again.
        etScanInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 13) {
                    btnScanInputSure.setEnabled(true);
                } else {
                    btnScanInputSure.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 13) {
                    btnScanInputSure.setEnabled(true);
                } else {
                    btnScanInputSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 13) {
                    btnScanInputSure.setEnabled(true);
                } else {
                    btnScanInputSure.setEnabled(false);
                }
            }
        });
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return (ViewfinderView) findViewById(R.id.scan_viewfinder_view);
    }

    @Override
    public SurfaceView getPreviewView() {
        return (SurfaceView) findViewById(R.id.scan_preview_view);
    }

    @Override
    public void handleDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        beepManager.playBeepSound();
        // The lowercased text is what refreshCartView later compares with each row's goods code. A
        // code that is not 13 characters, or one scanned before a store is known, is dropped
        // without feedback.
        scanResult = rawResult.getText().toLowerCase();
        LogUtil.info("===resultstring===" + scanResult);

        if (scanResult.length() == 13) {
            if (!TextUtils.isEmpty(currentStoreId)) {
                submitScanCode();
            }
        }

        // After 2000 ms the preview and decoder restart whether or not the code was submitted. The
        // restart is skipped if the capture handler has gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 2000);
    }

    @OnClick({R.id.scan_return, R.id.ll_scan_location, R.id.act_scan_item_lamp, R.id.act_scan_item_explain, R.id.scan_switch, R.id.iv_to_balance, R.id.cart_icon, R.id.btn_scan_input_sure, R.id.tv_change_to_scan})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.scan_return:
                finish();
                break;
            case R.id.ll_scan_location:
                intent = new Intent(this, StoreActivity.class);
                intent.putExtra("store_id", currentStoreId);
                // Request code 101 routes the picked store back to onActivityResult.
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.act_scan_item_lamp:
                Camera camera = getCameraManager().getCamera();
                Camera.Parameters parameters = camera.getParameters();
                // Toggles between FLASH_MODE_OFF and FLASH_MODE_TORCH by writing the parameters
                // back to the camera. flashOn then records the mode just written.
                if (flashOn) {//关闭闪光灯
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);

                    flashOn = false;
                } else {//开启闪光灯
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);

                    flashOn = true;
                }
                break;
            case R.id.act_scan_item_explain:
                showCoursePopup(v);
                break;
            case R.id.scan_switch:
                // Manual entry hides the camera frame; tv_change_to_scan reverses this.
                flScan.setVisibility(View.GONE);
                flScanInput.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_change_to_scan:
                flScan.setVisibility(View.VISIBLE);
                flScanInput.setVisibility(View.GONE);
                break;
            case R.id.btn_scan_input_sure:
                // Typed codes are used as entered, without lowercasing. The input panel closes
                // only when the code is actually submitted; with no store known, the tap does
                // nothing.
                scanResult = etScanInput.getText().toString();
                if (scanResult.length() == 13) {
                    if (!TextUtils.isEmpty(currentStoreId)) {
                        submitScanCode();
                        flScan.setVisibility(View.VISIBLE);
                        flScanInput.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.cart_icon:
                if (cartExpanded) {
                    collapseCart();
                } else {
                    expandCart();
                }
                break;
            case R.id.iv_to_balance:
                goToBalance();
                break;
            default:
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked store replaces both the launch store and the current store. It is also saved to
        // preferences, where later location fixes can reuse it.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            intentStoreId = data.getStringExtra("store_id");
            intentStoreName = data.getStringExtra("store_name");
            currentStoreId = intentStoreId;
            tvHomeLocation.setText(intentStoreName);
            SharedPrefsUtils.save(this, "sclocation", "sc_last_store_id", intentStoreId);
            SharedPrefsUtils.save(this, "sclocation", "sc_last_store_name", intentStoreName);

            if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                cartManager.loadCart(false, currentStoreId);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            submitScanCode();
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // path is the API name. Cart replies share one branch that redraws the whole cart.
        switch (path) {
            case "seller/list":
                if (result.getSucceed() == 1) {
                    // Only the first seller is considered, and it becomes the store only when its
                    // distance parses below 2000. Otherwise nothing changes. An empty list instead
                    // shows a dialog offering the store picker.
                    if (sellerApi.sellers.size() > 0) {
                        if (PriceUtil.parseInt(sellerApi.sellers.get(0).getDistance()) < 2000) {
                            tvHomeLocation.setText(sellerApi.sellers.get(0).getSellerName());
                            currentStoreId = sellerApi.sellers.get(0).getSellerId();
                            SharedPrefsUtils.save(this, "sclocation", "sc_last_store_id", currentStoreId);
                            SharedPrefsUtils.save(this, "sclocation", "sc_last_store_name", sellerApi.sellers.get(0).getSellerName());

                            if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                                cartManager.loadCart(false, currentStoreId);
                            }
                        }
                    } else {
                        final MyDialog dialog = new MyDialog(this, resources.getString(R.string.tips), resources.getString(R.string.location_no_support_shops));
                        dialog.noView.setText(R.string.cancel);
                        dialog.yesView.setText(R.string.to_select_shops);
                        dialog.setOnNoClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(ScanCodeShoppingActivity.this, StoreActivity.class);
                                startActivityForResult(intent, 101);
                                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case "storebuy/cart/create":
            case "storebuy/cart/update":
            case "storebuy/cart/delete":
            case "storebuy/cart/list":
            case "storebuy/cart/checked":
                // CartController has already updated its lists by the time this callback runs, so
                // success redraws from them. Failure shows the server's error text centred on
                // screen.
                if (result.getSucceed() == 1) {
                    refreshCartView(path);
                } else {
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }

    private void submitScanCode() {
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            // Adds quantity 1 of scanResult with empty attribute list and strings. On a
            // storebuy/cart/create reply, refreshCartView pops up the row whose code equals
            // scanResult.
            cartManager.addToCart(currentStoreId, scanResult, new ArrayList<String>(), 1, "", "");
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 100 makes onActivityResult resubmit the scan after login.
            startActivityForResult(intent, 100);
        }
    }

    private void goToBalance() {
        Intent intent = new Intent(this, ScanBalanceActivity.class);
        // Only checked rows are passed. An empty list is still sent and the balance screen opens.
        ArrayList<String> recIds = getCheckedRecIds();
        intent.putExtra("rec_ids", recIds);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    private void refreshCartView(String requestName) {
        //刷新购物车部分
        ViewGroup.LayoutParams lp = cartlistLl.getLayoutParams();
        // List height before the redraw. It is compared below with the height after
        // updateViewHeight to move the cart icon.
        int h0 = lp.height;
        // Built once over CartController's own goods list, so later redraws only notify the
        // adapter.
        if (cartListAdapter == null) {
            cartListAdapter = new NewShopGoodsCartListAdapter(this, cartManager.allGoods);
            cartListAdapter.setListener(this);
        }

        promotions.clear();
        if (promotionsAdapter == null) {
            promotionsAdapter = new PromotionsAdapter(this, promotions);
        }
        // Promotions come only from the current store's seller entry. If no entry matches, the
        // list stays empty.
        if (cartManager.findSellerItem(currentStoreId) != null && cartManager.findSellerItem(currentStoreId).getPromotions().size() > 0) {
            promotions.addAll(cartManager.findSellerItem(currentStoreId).getPromotions());
        }

        promotionsAdapter.notifyDataSetChanged();
        cartlistLl.setPromotionsAdapter(promotionsAdapter);
        // meet_flag is the size of allGoods. Zero switches every view to the empty-cart state in
        // the else branch.
        int meet_flag = cartManager.allGoods.size();
        LogUtil.debug("===meet_min_amount==" + meet_flag);

        if (meet_flag > 0) {
            cartlistBottomLl.setVisibility(View.VISIBLE);
            scan_shipping.setVisibility(View.GONE);
            cartIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_cart).setVisibility(View.GONE);
            // Only the seller entry for the current store sets the checkout buttons. When its
            // meet-minimum value is the string "0", the grey, disabled second button shows the
            // short amount between two strings. Otherwise the themed checkout button is enabled.
            // If no entry matches, both buttons keep their previous state.
            for (int i = 0; i < cartManager.sellerItems.size(); i++) {
                if (cartManager.sellerItems.get(i).getSeller_id().equals(currentStoreId)) {
                    if (cartManager.sellerItems.get(i).getTotal().getMeetMinAmount().equals("0")) {

                        LogUtil.debug("===meet_min_amount==" + cartManager.sellerItems.get(i).getTotal().getShortAmount());
                        ivToBalanceTwo.setText(resources.getString(R.string.shopping_difference) + cartManager.sellerItems.get(i).getTotal().getShortAmount() + resources.getString(R.string.shopping_send));
                        ivToBalanceTwo.setBackgroundColor(getResources().getColor(R.color.gray));
                        ivToBalanceTwo.setEnabled(false);
                        ivToBalanceTwo.setVisibility(View.VISIBLE);
                        ivToBalance.setVisibility(View.GONE);
                    } else {
                        ivToBalance.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
                        ivToBalance.setEnabled(true);
                        ivToBalanceTwo.setVisibility(View.GONE);
                        ivToBalance.setVisibility(View.VISIBLE);
                    }
                }

            }

            cartTotalLl.setVisibility(View.VISIBLE);
            cartEmptyAttention.setVisibility(View.GONE);

            // After an add, the first row whose goods code equals scanResult gets a popup anchored
            // on the cart icon. The popup is kept in a field so onDestroy can stop its timer.
            if (requestName.equals("storebuy/cart/create")) {
                if (cartManager.allGoods.get(0) != null) {
                    for (int i = 0; i < cartManager.allGoods.size(); i++) {
                        if (cartManager.allGoods.get(i).getGoods_sn().equals(scanResult)) {

                            goodsPopup = new AddGoodsPopupWindow(this, cartManager.allGoods.get(i), 3);
                            goodsPopup.togglePopup(cartIcon);

                            break;
                        }
                    }
                }


            }
        } else {
            cartlistBottomLl.setVisibility(View.GONE);
            scan_shipping.setVisibility(View.VISIBLE);
            cartIcon.setVisibility(View.INVISIBLE);
            findViewById(R.id.empty_cart).setVisibility(View.VISIBLE);
            ivToBalance.setBackgroundColor(getResources().getColor(R.color.gray));
            ivToBalance.setEnabled(false);
            cartTotalLl.setVisibility(View.GONE);
            cartEmptyAttention.setVisibility(View.VISIBLE);
            ivToBalanceTwo.setVisibility(View.GONE);
            ivToBalance.setVisibility(View.VISIBLE);
        }
        // The adapter is notified and reattached before updateViewHeight, so the new height
        // reflects the new rows.
        cartListAdapter.notifyDataSetChanged();
        cartlistLl.setShopGoodsCartListAdapter(cartListAdapter);
        cartlistLl.updateViewHeight();

        LogUtil.debug("===cart_total_price0=" + currentStoreId);
        updateCartTotal();

        ViewGroup.LayoutParams p = cartlistLl.getLayoutParams();
        int h = p.height;

        // 列表高度变化后，展开状态下的购物车图标随之移动
        if (cartlistLl.isAppear() && cartManager.sellerGoodsNumber > 0) {
            float y = cartIcon.getTranslationY();
            y = y + h0 - h;
            cartIcon.setTranslationY((int) y);
        }


        // The count comes from the adapter's rows, while updateCartTotal's badge uses the seller
        // total.
        setGoodsNumber(cartListAdapter.getGoodsNumber());

    }

    private void updateCartTotal() {
        LogUtil.debug("===cart_total_price1=" + currentStoreId);
        // Totals show only when the current store has a seller entry and a user is logged in. In
        // every other case the badge and icon are hidden and an open panel is closed.
        if (cartManager.findSellerItem(currentStoreId) != null && application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            LogUtil.debug("===cart_total_price2=" + currentStoreId);

            int number = cartManager.findSellerItem(currentStoreId).getTotal().getGoodsNumber();
            if (number == 0) {
                shoppingCartNum.setVisibility(View.GONE);
                cartIcon.setVisibility(View.INVISIBLE);
                if (cartlistLl.isAppear()) {
                    collapseCart();
                }
            } else {
                shoppingCartNum.setVisibility(View.VISIBLE);
                // The badge caps at 99+: 7 shows "7", 120 shows "99+".
                if (number < 100) {
                    shoppingCartNum.setText(String.valueOf(number));
                } else if (number >= 100) {
                    shoppingCartNum.setText("99+");
                }

                LogUtil.debug("===cart_total_price3=" + currentStoreId);
                cartTotalPrice.setText(cartManager.findSellerItem(currentStoreId).getTotal().getFormattedGoodsPrice());
                // A discount that parses to zero hides the saving label. INVISIBLE keeps its
                // space, so the price does not shift.
                if (PriceUtil.parseFloat(cartManager.findSellerItem(currentStoreId).getTotal().getDiscount()) == 0) {
                    cartTotalSaving.setVisibility(View.INVISIBLE);
                } else {
                    cartTotalSaving.setVisibility(View.VISIBLE);

                    cartTotalSaving.setText("(已减" + cartManager.findSellerItem(currentStoreId).getTotal().getFormattedDiscount() + ")");
                }
            }
        } else {
            shoppingCartNum.setVisibility(View.GONE);
            cartIcon.setVisibility(View.INVISIBLE);
            if (cartlistLl.isAppear()) {
                collapseCart();
            }
        }

    }


    @Override
    public void deleteGoods(ArrayList<String> arrayList) {
        cartManager.deleteCartItems(currentStoreId, arrayList);
    }

    @Override
    public void deleteGood(String goodsSn) {
        selectedGoodsSn = goodsSn;
        selectedRecId = cartManager.getGoodsIdByRecId(currentStoreId, selectedGoodsSn);
        ArrayList<String> selectedRecIds = new ArrayList<>();
        selectedRecIds.add(selectedGoodsSn);
        cartManager.deleteCartItems(currentStoreId, selectedRecIds);
    }

    @Override
    public void changeGoodsNumber(String goods_sn, int quantity) {
        currentGoodsSn = goods_sn;
        currentRecId = cartManager.getGoodsIdByRecId(currentStoreId, currentGoodsSn);
        this.quantity = quantity;
        // Each quantity change is sent at once, and the reply redraws the whole cart.
        cartManager.updateCartNumber(currentStoreId, goods_sn, this.quantity);
    }

    @Override
    public void checkGoods(boolean checked, String rec_id) {
        cartManager.checkCartItem(currentStoreId, rec_id, checked);
    }

    @Override
    public void checkAllGoods(boolean checked, ArrayList<String> recIds) {
        cartManager.checkCartItems(currentStoreId, recIds, checked);
    }

    public void setGoodsNumber(int number) {
        cartlistLl.setGoodsNumber(number);
    }

    private ArrayList<String> getCheckedRecIds() {
        ArrayList<String> recIds = new ArrayList<>();
        for (int i = 0; i < cartManager.allGoods.size(); i++) {
            // A row counts as checked only when its flag is exactly the string "1".
            if (cartManager.allGoods.get(i).getIs_checked().equals("1")) {
                recIds.add(cartManager.allGoods.get(i).getRec_id());
            }
        }
        return recIds;
    }

    private void showCoursePopup(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_scanshopping_course, null);
        PopupWindow popupWindow;
        // A new focusable popup is inflated and anchored below the tapped view on every tap.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(v);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    private void expandCart() {
        // Over 400 ms the list slides up from its own height to 0, the icon rises by the list
        // height plus 40 dp, and the totals shift 55 dp left. Example: a 300 px list with 40 dp =
        // 120 px puts the icon at -420 px.
        ObjectAnimator y = ObjectAnimator.ofFloat(cartlistLl, "translationY", new float[]{cartlistLl.getLayoutParams().height, 0.0F});
        float cartIconH = -cartlistLl.getLayoutParams().height - DisplayUtils.dpToPx(this, 40);
        ObjectAnimator y1 = ObjectAnimator.ofFloat(cartIcon, "translationY", new float[]{0.0F, cartIconH});
        ObjectAnimator x = ObjectAnimator.ofFloat(cartTotalFl, "translationX", new float[]{0.0F, -DisplayUtils.dpToPx(this, 55)});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400L).playTogether(y, y1, x);

        set.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
                super.onAnimationEnd(arg0);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) cartlistLl.getLayoutParams();
            }

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
                // The touch layer and the list become visible when the animation starts, so the
                // list shows while it slides in.
                super.onAnimationStart(arg0);
                touchView.setVisibility(View.VISIBLE);
                cartlistLl.setVisibility(View.VISIBLE);
            }
        });

        set.start();
        // State flips immediately, not at animation end. A tap during the 400 ms therefore runs
        // the opposite animation from its fixed start values.
        cartExpanded = true;
        cartlistLl.setAppear(true);
    }

    private void collapseCart() {
        // Exact reverse of expandCart's three animations, using the list height at this moment.
        ObjectAnimator y = ObjectAnimator.ofFloat(cartlistLl, "translationY", new float[]{0.0F, cartlistLl.getLayoutParams().height});
        float cartIconH = -cartlistLl.getLayoutParams().height - DisplayUtils.dpToPx(this, 40);
        ObjectAnimator y1 = ObjectAnimator.ofFloat(cartIcon, "translationY", new float[]{cartIconH, 0.0F});
        ObjectAnimator x = ObjectAnimator.ofFloat(cartTotalFl, "translationX", new float[]{-DisplayUtils.dpToPx(this, 55), 0.0F});

        AnimatorSet set = new AnimatorSet();
        set.setDuration(400L).playTogether(y, y1, x);

        set.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
                super.onAnimationEnd(arg0);
                // Once the list has slid out, it is hidden and its translation reset to 0.
                // Removing the touch layer lets taps reach the screen again.
                touchView.setVisibility(View.GONE);
                cartlistLl.setVisibility(View.INVISIBLE);
                cartlistLl.setTranslationY(0);

                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) cartlistLl.getLayoutParams();
            }

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
                super.onAnimationStart(arg0);
            }
        });

        set.start();
        cartExpanded = false;
        cartlistLl.setAppear(false);
    }

    /**
     * True until the first good fix is handled; afterwards fixes from the repeating request are
     * ignored.
     */
    private boolean locationPending = true;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only the first successful fix chooses a store and saves location data.
        if (i == TencentLocation.ERROR_OK && locationPending) {
            locationPending = false;

            LOCATION location = new LOCATION();
            location.setLatitude(tencentLocation.getLatitude() + "");
            location.setLongitude(tencentLocation.getLongitude() + "");
            SharedPrefsUtils.save(this, "location", "location", location);
            // Read before this fix overwrites it at the end, so the distance check compares
            // against the previous fix.
            LOCATION last_location = (LOCATION) SharedPrefsUtils.getObject(this, "sclocation", "sc_last_location");

            // Store choice order: launch extras when both id and name are present; then the
            // remembered store if this fix is within 2000 of the previous one; otherwise a
            // seller-list request, whose reply picks the store in onApiResult.
            if (!TextUtils.isEmpty(intentStoreId) && !TextUtils.isEmpty(intentStoreName)) {
                currentStoreId = intentStoreId;
                tvHomeLocation.setText(intentStoreName);
                SharedPrefsUtils.save(this, "sclocation", "sc_last_store_id", intentStoreId);
                SharedPrefsUtils.save(this, "sclocation", "sc_last_store_name", intentStoreName);
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    cartManager.loadCart(false, currentStoreId);
                }
            } else {
                String lastStoreId = SharedPrefsUtils.getString(this, "sclocation", "sc_last_store_id");
                String lastStoreName = SharedPrefsUtils.getString(this, "sclocation", "sc_last_store_name");
                if (!TextUtils.isEmpty(lastStoreId) && !TextUtils.isEmpty(lastStoreName) && GeoUtils.getDistance(location, last_location) <= 2000) {
                    currentStoreId = lastStoreId;
                    tvHomeLocation.setText(lastStoreName);
                    if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                        cartManager.loadCart(false, currentStoreId);
                    }
                } else {
                    sellerApi.requestSellers("", "", false);
                }
            }

            SharedPrefsUtils.save(this, "sclocation", "sc_last_location", location);

            // address is replaced only when the fix has a POI. Otherwise the previous value,
            // possibly null, is saved under both keys.
            if (tencentLocation.getPoiList().size() > 0) {
                address = new ADDRESS();
                address.setAddress(tencentLocation.getPoiList().get(0).getName());
                address.setLocation(location);
            }
            SharedPrefsUtils.save(this, "location", "address", address);
            SharedPrefsUtils.save(this, "location", "poi_address", address);

            // Posts a home_location event on the default EventBus so subscribers can react to the
            // newly saved location.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ModelItem("home_location"));

        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the request kept by startLocationUpdates after onStop removed the updates.
        // Before the first start both fields are null, and this does nothing.
        if (locationManager != null && locationRequest != null) {
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Stops the add-goods popup's timer before closing it, in case it is still on screen as
        // the activity is destroyed.
        if (goodsPopup != null && goodsPopup.isShowing()) {
            goodsPopup.cancelTimer();
            goodsPopup.dismiss();
        }
    }
}
