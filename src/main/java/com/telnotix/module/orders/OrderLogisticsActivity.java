/*
 * Shows an order's delivery progress as a list of status entries. When launched with the map flag,
 * it also shows a map of the courier's route that keeps updating. onCreate reads the intent extras
 * and starts a chain of requests whose replies all arrive in onApiResult: order detail, then
 * merchant config, then courier location, with each step issuing the next. Each successful
 * location reply draws the driving route between the from and to points and restarts a 20-second
 * timer that asks for the location again, so the cycle repeats while the activity lives. Tapping
 * the status row or the call icon opens a confirm dialog that places a phone call once the
 * CALL_PHONE permission is granted.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ExpressLocationRequest;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.orders.adapter.OrderDetailStatusAdapter;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ApiResultCallback so that the three request objects registered in onCreate all report
 * to onApiResult.
 */
public class OrderLogisticsActivity extends PermissionRequestActivity implements ApiResultCallback {
	@BindView(R.id.top_view_left_back) ImageView top_view_left_back;
	@BindView(R.id.top_view_store_name) TextView top_view_store_name;
	@BindView(R.id.order_scrollview_main) ScrollView_Main order_scrollview_main;
	@BindView(R.id.logistiob_back) View logistiob_back;
	@BindView(R.id.ll_bar) LinearLayout linear_bar;
	@BindView(R.id.lv_order_statusTwo) MyListView lv_order_statusTwo;
	@BindView(R.id.order_scrollview_mainTwo) ScrollView_Main order_scrollview_mainTwo;
	@BindView(R.id.mapView) MapView mMapView;
	@BindView(R.id.civ_express_avatar) CircleImage civExpressAvatar;
	@BindView(R.id.tv_express_name) TextView tvExpressName;
	@BindView(R.id.tv_express_status) TextView tvExpressStatus;

	/**
	 * Looked up with findViewById in initStatusList rather than bound through ButterKnife.
	 */
	private MyListView statusListView;
	/**
	 * Both adapters wrap the same orderModel.statusList, and each one is notified separately after
	 * the order detail loads.
	 */
	private OrderDetailStatusAdapter statusAdapter;
	private OrderDetailStatusAdapter statusAdapterTwo;
	private OrderDetailPresenter orderModel;
	private SellerApi locationPresenter;
	private MyDialog callDialog;
	private TencentMap tencentMap;
	/**
	 * All five are read from intent extras in readIntent; orderId must parse as an int for the
	 * first request in onCreate.
	 */
	private String storeName,expressId,orderId,merchantId,isOrderMap;
	/**
	 * Stays true until the first successful location reply, which fills the courier avatar, name
	 * and phone row a single time; later refreshes only redraw the route.
	 */
	private boolean firstLoad = true ;
	private ExpressLocationRequest orderPresenter;
	/**
	 * Reused across refreshes, and cancelled and set to null in onDestroy.
	 */
	private CountDownTimer refreshTimer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_logistics_location);
		ButterKnife.bind(this);

	    // From KitKat on, content is drawn under a translucent status bar, so ll_bar is shown at
	    // status-bar height to push the layout below it.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    this.linear_bar.setVisibility(View.VISIBLE);
		    int height = getStatusBarHeight();
		    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.linear_bar.getLayoutParams();
		    params.height=height;
		    this.linear_bar.setLayoutParams(params);
	    }

	    // From Lollipop on, this block runs after the one above: it swaps the translucent flag for
	    // a transparent bar with dark icons, while the layout still extends underneath, so ll_bar
	    // keeps the height set above.
	    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
		    Window window = getWindow();
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.setStatusBarColor(Color.TRANSPARENT);
	    }

		locationPresenter = new SellerApi(this);
		locationPresenter.addResponseListener(this);
		orderPresenter = new ExpressLocationRequest(this);
		orderPresenter.addResponseListener(this);
		// orderModel must exist before initStatusList() and initStatusListTwo(), because both
		// adapters are built on orderModel.statusList.
		orderModel=new OrderDetailPresenter(this);
		orderModel.addResponseListener(this);

		initMap();
        // readIntent must run before the request because it sets orderId; Integer.parseInt throws
        // NumberFormatException if that extra is not a decimal integer.
        readIntent();
        initStatusList();
		initStatusListTwo();
		// Starts the request chain; the reply comes back to onApiResult under "order/detail".
		orderModel.requestOrderDetail(Integer.parseInt(orderId));
	}

	private void initStatusListTwo() {
		statusAdapterTwo = new OrderDetailStatusAdapter(this, orderModel.statusList);
		lv_order_statusTwo.setAdapter(statusAdapterTwo);
	}

	private void initStatusList() {
		statusListView= (MyListView) findViewById(R.id.lv_order_status);
		statusAdapter = new OrderDetailStatusAdapter(this, orderModel.statusList);
		statusListView.setAdapter(statusAdapter);
		statusAdapter.setItemClickListener(new OrderDetailStatusAdapter.OnContactClickListener() {
			@Override
			public void onContactClick(View v, int position) {
				final String phone = OrderLogisticsActivity.this.orderModel.orderDetail.getContactPhone();
				// Same call flow as onClick, but it dials the order's contact phone instead of the
				// courier's; a null or empty phone shows no dialog.
				String message = resources.getString(R.string.setting_call_or_not);
				if (!TextUtils.isEmpty(phone)) {
					callDialog = new MyDialog(OrderLogisticsActivity.this, message, phone);
					callDialog.show();
					callDialog.yesView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The call is placed only after the permission helper reports
							// CALL_PHONE as granted; on denial the dialog stays open.
							OrderLogisticsActivity.this.checkAndRequestPermissions(resources.getString(R.string.permission_call_phone),
									new PermissionCallback() {
								@Override
								public void onPermissionsGranted() {
									Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
									OrderLogisticsActivity.this.startActivity(it);
									callDialog.dismiss();
								}

								@Override
								public void onPermissionsDenied() {

								}
							}, "android.permission.CALL_PHONE");
						}
					});
					callDialog.noView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callDialog.dismiss();
						}
					});
				}
			}
		});
		order_scrollview_main.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {

				DebugLog.log("===logistiob_back==" + t);
				// With a scroll offset below 900 the back bar is hidden. From 900 on, alpha = t -
				// 500 is at least 400: t = 900 gives 400 / 500 * 250 = 200, t = 999 gives 249, and
				// from t = 1000 alpha reaches 500 and the bar is fully opaque at 255.
				if (t<900) {
					logistiob_back.setVisibility(View.GONE);
					logistiob_back.getBackground().setAlpha(0);
				} else {
					logistiob_back.setVisibility(View.VISIBLE);
					int alpha = t-500;
					if (alpha < 500) {
						alpha = (int) ((alpha / 500f) * 250);
						logistiob_back.getBackground().setAlpha(alpha);
					} else {
						logistiob_back.getBackground().setAlpha(255);
					}
				}
			}
		});
	}

	private void initMap() {
		tencentMap = mMapView.getMap();
		tencentMap.setZoom(tencentMap.getMaxZoomLevel());//设置到最大缩放级别
	}
    private void readIntent() {
        Intent intent=getIntent();
        orderId = intent.getStringExtra("order_id");
        storeName = getIntent().getStringExtra("store_name");
		expressId = intent.getStringExtra("express_id");
		merchantId = intent.getStringExtra("merchant_id");
	    isOrderMap = intent.getStringExtra("Isorder_map");
        top_view_store_name.setText(storeName);
	    //返回
	    top_view_left_back.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    OrderLogisticsActivity.this.finish();
		    }
	    });
	    // Only this exact extra value shows the map and the first scroll view; any other value
	    // shows the second list without a map.
	    if (isOrderMap.equals("ture")) {
		    mMapView.setVisibility(View.VISIBLE);
		    order_scrollview_main.setVisibility(View.VISIBLE);
		    order_scrollview_mainTwo.setVisibility(View.GONE);
	    } else {
		    mMapView.setVisibility(View.GONE);
		    order_scrollview_main.setVisibility(View.GONE);
		    order_scrollview_mainTwo.setVisibility(View.VISIBLE);
	    }

	}
	@Override
    protected void onStart() {
        super.onStart();
	}

	/**
	 * Clears earlier overlays, adds the seller marker if it applies, recentres the map and asks
	 * the search service for a driving route; the route line and its end markers are added later
	 * in drawRoute, once the reply arrives.
	 */
	private void requestRoute(){ //请求路线
		if (mMapView == null) return;
		tencentMap.clearAllOverlays();
		TencentSearch tencentSearch = new TencentSearch(this);
		DrivingParam drivingParam = new DrivingParam();
		// The seller marker is added only when the shipping status is "finished"; sellerLocation
		// starts as an empty LOCATION and is replaced from the merchant config reply.
		if(sellerLocation != null && orderPresenter.location.getShipping_status().equals("finished")) {
			tencentMap.addMarker(new MarkerOptions()
					.position(new LatLng(Double.valueOf(sellerLocation.getLatitude()), Double.valueOf(sellerLocation.getLongitude())))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_seller_location)));//添加Mark
		}
		// The map is recentred on the from point on every refresh.
		if (fromLocation != null) {
			tencentMap.setCenter(new LatLng(Double.valueOf(fromLocation.getLat()), Double.valueOf(fromLocation.getLng())));
			drivingParam.from(new com.tencent.lbssearch.object.Location(PriceUtil.parseCoordinate(fromLocation.getLat()), PriceUtil.parseCoordinate(fromLocation.getLng())));
		}
		if (toLocation != null) {
			drivingParam.to(new com.tencent.lbssearch.object.Location(PriceUtil.parseCoordinate(toLocation.getLat()), PriceUtil.parseCoordinate(toLocation.getLng())));
		}
		tencentSearch.getDirection(drivingParam, new HttpResponseListener() {
			@Override
			public void onSuccess(int i, BaseObject baseObject) {
				if(baseObject == null){
					return;
				}

				DrivingResultObject ob = (DrivingResultObject)baseObject;
				// Only the first route is drawn; an empty route list leaves the map showing at
				// most the seller marker.
				if(ob.result.routes.size()>0){
					drawRoute(ob.result.routes.get(0).polyline);
				}
			}
			@Override
			public void onFailure(int i, String s, Throwable throwable) {

			}
		});
	}
	/**
	 * Draws the polyline, then puts the courier marker on its first point and the destination
	 * marker on its last; wayPoints must be non-empty, since get(0) would throw otherwise.
	 */
	protected void drawRoute(List<com.tencent.lbssearch.object.Location> wayPoints) {
		tencentMap.addPolyline(new PolylineOptions().addAll(toLatLngs(wayPoints)).color(0xffe73a37));
		tencentMap.addMarker(new MarkerOptions().position(new LatLng(wayPoints.get(0).lat, wayPoints.get(0).lng)).icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_express_location)));//添加配送员定位的Mark
		tencentMap.addMarker(new MarkerOptions().position(new LatLng(wayPoints.get(wayPoints.size()-1).lat, wayPoints.get(wayPoints.size()-1).lng)).icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_destination_location)));//添加目的地的Mark
	}

	/**
	 * Converts the search result points to map LatLng objects, keeping their order; an empty input
	 * gives an empty list.
	 */
	protected List<LatLng> toLatLngs(List<com.tencent.lbssearch.object.Location> locations){
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (com.tencent.lbssearch.object.Location loc : locations){
			latLngs.add(new LatLng(loc.lat, loc.lng));
		}
		return latLngs;
	}

	@Override
	protected void onPause() {
		// The MapView is passed the activity's pause, resume and destroy events so it can follow
		// the screen's lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// Cancelling stops a pending onFinish from issuing another location request after destroy.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}
	/**
	 * Non-null placeholders until replies arrive; onApiResult replaces them with values from the
	 * responses.
	 */
	private LOCATION fromLocation = new LOCATION();
	private LOCATION toLocation = new LOCATION();
	private LOCATION sellerLocation = new LOCATION();
	@Override
	public void onApiResult(String path, String data, ApiResult result) {
		// Dispatches each reply by API path, and each successful step triggers the next request.
		switch (path) {
			case "order/detail":
				if (result.getSucceed() == 1) {
                    statusAdapter.notifyDataSetChanged();
					statusAdapterTwo.notifyDataSetChanged();
					locationPresenter.requestShopConfig(merchantId);
				}
				break;
			// The courier location is requested even when the merchant config reply fails, in
			// which case the previous seller location is kept.
			case "merchant/config":
				if(result.getSucceed() ==1) {
					sellerLocation = locationPresenter.shopData.getLocation();
				}
				orderPresenter.requestExpressLocation(orderId, expressId);
				break;
			case "express/user/location":
				// A failed location reply neither redraws the route nor restarts the timer, so the
				// periodic refresh stops there.
				if(result.getSucceed() ==1){
					if(firstLoad) {
						firstLoad = false;
						ImageLoader2.getInstance().displayImage(civExpressAvatar, orderPresenter.location.getAvatar(), ImageLoader2.TYPE_AVATAR);
						tvExpressName.setText(orderPresenter.location.getExpress_user());
						tvExpressStatus.setText("电话"+orderPresenter.location.getExpress_mobile()+">");
					}
					fromLocation = orderPresenter.location.getFrom().getLocation();
					toLocation = orderPresenter.location.getTo().getLocation();
					requestRoute();
					startRefreshTimer();
				}
				break;
			default:
				break;
		}

	}
	private void startRefreshTimer(){ //自动刷新定时器
		// Keeps a reply that arrives after onDestroy from starting a new timer.
		if (isDestroyed()) {
			return;
		}
		// A running countdown is cancelled and the same instance is reused, so a new timer is
		// built only when the field is null, the first time.
		if(refreshTimer != null) {
			refreshTimer.cancel();
		}
		if (refreshTimer == null) {
			// Ticks come every second and do nothing; only onFinish matters, and its request leads
			// back here on success to start the next round.
			refreshTimer = new CountDownTimer(20*1000, 1000) {//二十秒刷新一次配送员定位
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					orderPresenter.requestExpressLocation(orderId, expressId);
				}
			};
		}
		refreshTimer.start();
	}

	/**
	 * Bound to both the status text and the call icon through the ViewBinder; it dials the
	 * courier's mobile from the latest location reply, and a null or empty number opens no dialog.
	 */
	@OnClick({R.id.tv_express_status,R.id.iv_call_express})
	public void onClick() {
		final String phone = orderPresenter.location.getExpress_mobile();
		String message = resources.getString(R.string.setting_call_or_not);
		if (!TextUtils.isEmpty(phone)) {
			callDialog = new MyDialog(OrderLogisticsActivity.this, message, phone);
			callDialog.show();
			callDialog.yesView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderLogisticsActivity.this.checkAndRequestPermissions(resources.getString(R.string.permission_call_phone),
							new PermissionCallback() {
								@Override
								public void onPermissionsGranted() {
									Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
									OrderLogisticsActivity.this.startActivity(it);
									callDialog.dismiss();
								}

								@Override
								public void onPermissionsDenied() {

								}
							}, "android.permission.CALL_PHONE");
				}
			});
			callDialog.noView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callDialog.dismiss();
				}
			});
		}
	}
}
