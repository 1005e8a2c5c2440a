/*
 * Runs the courier dispatch home screen: a pull-to-refresh list of orders waiting to ship, with an
 * inflated header that holds the profile, search, counters and a scrolling marquee of open jobs.
 * Three request objects report back through the single onApiResult, which picks the UI update by
 * request path. Starting order taking saves a sign-in time to prefs, reports online and schedules
 * a once-a-second task. Its messages go through tickHandler to update the elapsed-time label and,
 * every 30 ticks, reload the pickup or grab list; stopping reverses all of this. After a
 * permission check in onStart, location fixes store the city and coordinates and push the
 * location.
 */
package com.telnotix.module.dispatch.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.dispatch.adapter.DispatchSendingAdapter;
import com.telnotix.module.dispatch.delivery.AccountInfoLoader;
import com.telnotix.module.dispatch.delivery.CheckinRequest;
import com.telnotix.module.dispatch.delivery.ExpressInfoRequest;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;
import com.telnotix.module.dispatch.view.UpMarqueeView;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.shopkeeper.component.api.DeviceInfoRequest;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.lock.SK_SetLockActivity;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.DrawableUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.PushActivityForDispatch;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own API callback, list refresh listener and location listener, so the request
 * objects, the XListView and the location manager all report into this one instance.
 */
public class DispatchMainActivity extends PermissionRequestSKActivity implements ApiResultCallback, XListView.XListViewListener, TencentLocationListener {

	@BindView(R.id.ll_receive_order)
	LinearLayout llReceiveOrder;
	@BindView(R.id.dispatch_main)
	FrameLayout dispatchMain;
	@BindView(R.id.xlv_main_list)
	XListView xlvMainList;
	@BindView(R.id.tv_wait_pickup_num)
	TextView tvWaitPickupNum;
	@BindView(R.id.tv_receive_order)
	TextView tvReceiveOrder;
	@BindView(R.id.tv_receive_order_time)
	TextView tvReceiveOrderTime;

    /**
     * home header部分
     */
    private ViewHolder topViewHolder;

	private TencentLocationManager locationManager;

	private TencentLocationRequest locationRequest;

	boolean pendingRefresh = true;
	/*标志：是否重置显示所有*/
	boolean resetSearchFlag = true;

	/*更新dispatch info使用*/
	private ExpressInfoRequest dispatchHelper;
	private AccountInfoLoader workModel;

	/*待发货列表使用*/
	private DispatchSendingAdapter sendingAdapter;
	private ExpressOrderRequest sendingModel;

	/*是否开启接单！*/
	long receiveStartTime = 0;
	/**
	 * receiving is true while taking orders and decides which dialog ll_receive_order shows,
	 * whether the grab page opens and whether marquee results are applied; receiveStartTime is the
	 * epoch millis the elapsed label counts from.
	 */
	boolean receiving = false;

	CheckinRequest statusModel;

	/**
	 * Created eagerly, cancelled and nulled by stopReceivingOrders and onDestroy, and rebuilt in
	 * startReceivingOrders when null, because a cancelled Timer rejects new tasks.
	 */
	Timer refreshTimer = new Timer();

	/**
	 * Saved sign-in time read from prefs, or -1 when not signed in. Used once by
	 * startReceivingOrders to resume, then reset to -1.
	 */
	long signInTime = 0;

	/**
	 * Shared by the receive-order and exit dialogs; the click handlers dismiss whichever dialog
	 * was assigned last.
	 */
	MyDialog dialog;

	/*获取抢单的队列*/
	ArrayList<UpMarqueeView.MarqueeItem> marqueeItems = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispatch_act_main_new);
		// Must follow setContentView, because the ids are looked up in the inflated layout.
		ButterKnife.bind(this);

		// Marks the express module as current in prefs; the change-shop button overwrites it with
		// module_o2o before leaving.
		SharedPrefsUtils.putString(this, "all_app", "module_id", "module_express");
		// Pairs with the unregister in onDestroy; onEvent receives ModelItem posts in between.
		EventBus.getDefault().register(this);

		// Order matters: initHeader binds the adapter to sendingModel.waitShippingList, so the
		// models must exist first. checkLockAndSignIn may call startReceivingOrders, which uses
		// topViewHolder, so the header must exist before it.
		initModels();
		initHeader();
		checkLockAndSignIn();

		// Both loads answer through onApiResult: user info fills the header and sets the work
		// platform and type used by the click paths, and the list load fills the adapter.
		workModel.loadUserInfo(true);
		sendingModel.loadExpressListCached("wait_shipping", "", true, "");

	}

	/**
	 * When launched with lockclear set, offers to set a new gesture lock; either way it then
	 * resumes order taking if prefs still hold a sign-in time.
	 */
	private void checkLockAndSignIn() {
		Intent intent = getIntent();
		boolean lockclear = intent.getBooleanExtra("lockclear", false);
		if (lockclear) {
			final MyDialog dialog = new MyDialog(this, res.getString(R.string.sk_tip),res.getString(R.string.sk_gestruelock_clear));
			dialog.show();
			dialog.yesView.setText(res.getString(R.string.sk_set_now));
			dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.payLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(DispatchMainActivity.this, SK_SetLockActivity.class);
					startActivity(intent);
				}
			});
		}

		/*读取一次是否登陆了，若登陆则自动打开进入签到状态*/
		signInTime = SharedPrefsUtils.getLong2(this, "sk_userInfo", "sign_in_time", -1L);
		// -1 is both the default for an absent key and the value written on stop or on the ME
		// event, so any other stored time means a session was left running.
		if (signInTime != -1) {
			receiving = true;
			startReceivingOrders();
		}
	}

	/**
	 * Each request object gets this activity as its response listener; merchantModel is not given
	 * one, so its upload has no case in onApiResult.
	 */
	private void initModels() {
		workModel = new AccountInfoLoader(this);
		workModel.addResponseListener(this);

		sendingModel = new ExpressOrderRequest(this);
		sendingModel.addResponseListener(this);

		dispatchHelper = new ExpressInfoRequest(this);
		dispatchHelper.addResponseListener(this);

		merchantModel = new DeviceInfoRequest(this);
	}

	private void initHeader() {
		LinearLayout headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dispatch_layout_main_top, null);
		topViewHolder = new ViewHolder(headView);

		// The banner's height is 0.45 of the screen width; on a screen 1080 px wide the area is
		// 1080 x 486.
		LinearLayout.LayoutParams dispatchLin = new LinearLayout.LayoutParams(getScreenWidth(), (int) (0.45 * getScreenWidth()));
		topViewHolder.dispatchLin.setLayoutParams(dispatchLin);

		topViewHolder.marqueeview.setMarqueeViewItemClickListener(new UpMarqueeView.MarqueeItemClickListener() {
			@Override
			public void onItemClick(int position) {
				openTodoPage();
			}

			@Override
			public void onEndClick() {
				openTodoPage();
			}

			@Override
			public void onEmptyClick() {
				openTodoPage();
			}
		});
		topViewHolder.marqueeview.setTime(3000);

		topViewHolder.dispatchMainEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button shows only while there is text; emptying the field also sets
				// resetSearchFlag.
				if (topViewHolder.dispatchMainEdit.getText().length() > 0) {
					topViewHolder.dispatchMainClear.setVisibility(View.VISIBLE);
				} else {
					resetSearchFlag = true;
					topViewHolder.dispatchMainClear.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		topViewHolder.dispatchMainEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// work_type is wait_pickup for admin with assign and for merchant, an empty string
				// for admin with any other type, and null for any other platform.
				String work_type = null;
				if (workModel.userInfo.getWork_platform().equals("admin")) {
					LogUtil.d("===ExpressModel=1=" + workModel.userInfo.getWork_type());
					if (workModel.userInfo.getWork_type().equals("assign")) {
						work_type = "wait_pickup";
					} else {
						work_type = "";
					}
				} else if (workModel.userInfo.getWork_platform().equals("merchant")) {
					work_type = "wait_pickup";
				}
				LogUtil.d("===work_type=0=" + work_type);
				Intent intent = new Intent(DispatchMainActivity.this, DispatchSearchListActivity.class);
				// The raw field text goes out as order_sn, even when empty; the search screen does
				// the lookup.
				intent.putExtra("order_sn", v.getText().toString());
				intent.putExtra("Work_type", work_type);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				// Returning true consumes every editor action, so the keyboard action never falls
				// through to default handling.
				return true;
			}
		});

		topViewHolder.dispatchMainClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				topViewHolder.dispatchMainEdit.setText("");
				topViewHolder.dispatchMainClear.setVisibility(View.GONE);
			}
		});

		// The header goes in as the list's first row before initAdapter sets the adapter.
		xlvMainList.addHeaderView(headView);

		initAdapter();
		// Load-more starts off; onApiResult enables it only when sendingModel reports more pages.
		xlvMainList.setPullLoadEnable(false);
		xlvMainList.setPullRefreshEnable(true);
		xlvMainList.setXListViewListener(this, 0);
		xlvMainList.setRefreshTime();

		// The change-shop button is shown only when the config's disable-sale value is 0.
		if (sessionConfig.getConfig().getApp_disable_sale() == 0) {
			topViewHolder.ivChangeShop.setVisibility(View.VISIBLE);
		} else {
			topViewHolder.ivChangeShop.setVisibility(View.GONE);
		}

		bindHeaderClicks();
	}

	private void initAdapter() {
		// The adapter is built on sendingModel.waitShippingList; onApiResult calls
		// notifyDataSetChanged after each successful wait_shipping load.
		sendingAdapter = new DispatchSendingAdapter(this, sendingModel.waitShippingList);
		xlvMainList.setAdapter(sendingAdapter);
	}

	@Override
	public void onRefresh(int index) {
		// Pull-to-refresh reloads the first wait_shipping page; the reply closes the refresh
		// indicator in onApiResult.
		sendingModel.loadExpressListCached("wait_shipping", "" ,true, "");
	}

	@Override
	public void onLoadMore(int index) {
		sendingModel.loadNextExpressPageCached("wait_shipping", "" ,"");
	}

	@Override
	protected void onStart() {
		// Location work is skipped entirely when the session config disables it; otherwise
		// permissions are checked on every start.
		if(sessionConfig.locationEnabled){
			checkAndRequestPermissions(res.getString(R.string.permission_get_location), new PermissionCallback() {
				@Override
				public void onPermissionsGranted() {
					startLocationUpdates();
				}

				@Override
				public void onPermissionsDenied() {
					MessageToast toast = new MessageToast(DispatchMainActivity.this,res.getString(R.string.permission_get_location_tips));
					toast.show();
				}
			}, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		super.onStart();
	}

	/**
	 * admin with assign and merchant open the wait-pickup list; admin with grab opens the grab
	 * page only while receiving and otherwise shows a tip; any other combination does nothing.
	 */
	private void openTodoPage() {
		if (workModel.userInfo.getWork_platform().equals("admin")) {
			if (workModel.userInfo.getWork_type().equals("assign")) {
				startActivity(new Intent(DispatchMainActivity.this, DispatchWaitPickupActivity.class));
			} else if (workModel.userInfo.getWork_type().equals("grab")) {
				if (receiving) {
					startActivity(new Intent(DispatchMainActivity.this, DispatchGrabSingleActivity.class));
				} else {
					new MessageToast(this, res.getString(R.string.dispatch_grab_single_tips)).show();
				}
			}
		} else if (workModel.userInfo.getWork_platform().equals("merchant")) {
			startActivity(new Intent(DispatchMainActivity.this, DispatchWaitPickupActivity.class));
		}
	}

	private void bindHeaderClicks() {
        topViewHolder.llWaitGrabSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/*打开推送信息表*/
                Intent intent = new Intent(DispatchMainActivity.this, PushActivityForDispatch.class);
                startActivity(intent);
            }
        });

		topViewHolder.dispatchMainCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Camera permission is checked on every tap; a denial does nothing.
				checkAndRequestPermissions(res.getString(R.string.permission_camera), new PermissionCallback() {
					@Override
					public void onPermissionsGranted() {
						Intent intent = new Intent(DispatchMainActivity.this, DispatchCaptureActivity.class);
						startActivity(intent);
					}

					@Override
					public void onPermissionsDenied() {
					}
				}, Manifest.permission.CAMERA);
			}
		});

		topViewHolder.dispatchLinUses.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DispatchMainActivity.this, UserCenterActivity.class);
				// onActivityResult matches request code 22 and closes this screen when the
				// result's type is 1.
				startActivityForResult(intent, 22);
			}
		});

        topViewHolder.ivChangeShop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the stored module to module_o2o, then opens the home screen and
                // finishes this one.
                SharedPrefsUtils.putString(DispatchMainActivity.this, "all_app", "module_id", "module_o2o");
                Intent intent = new Intent(DispatchMainActivity.this, HomeMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

		topViewHolder.btnToDo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openTodoPage();
			}
		});
	}

	/**
	 * Reached through the ViewBinder's debouncing listeners for these four ids; the switch
	 * dispatches on the view id.
	 */
	@OnClick({R.id.rl_main_bottom_wait_pickup, R.id.rl_main_bottom_send_status, R.id.rl_main_bottom_send_history, R.id.ll_receive_order})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId())  {
			case R.id.rl_main_bottom_send_status:
				intent = new Intent(DispatchMainActivity.this, DispatchInfoActivity.class);
				intent.putExtra("number", workModel.userInfo.getSumDelivery_count());
				intent.putExtra("fee", workModel.userInfo.getSumDeliveryMoney());
				startActivity(intent);
				break;

			case R.id.rl_main_bottom_wait_pickup:
				startActivity(new Intent(DispatchMainActivity.this, DispatchWaitPickupActivity.class));
				break;

			case R.id.rl_main_bottom_send_history:
				startActivity(new Intent(DispatchMainActivity.this, MeActivity.class));
				break;

			// One button toggles: when idle it asks to confirm a start, and while receiving it
			// asks to confirm a stop.
			case R.id.ll_receive_order:
				if (!receiving) {
					dialog = new MyDialog(this, res.getString(R.string.dispatch_dialog_tips), res.getString(R.string.dispatch_receive_order_tips), MyDialog.DialogStyle.TELNOTIX_ADMIN);

					dialog.setMode(1);

					dialog.versionYesView.setText(res.getString(R.string.dispatch_sure));
					dialog.setOnVersionYesClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// signInTime is -1 by this point, because checkLockAndSignIn either
							// read -1 or the resume reset it, so this starts a fresh session.
							startReceivingOrders();
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					dialog = new MyDialog(this, res.getString(R.string.dispatch_dialog_tips), "是否确定停止接单", MyDialog.DialogStyle.TELNOTIX_ADMIN);

					dialog.setMode(2);
					dialog.yesView.setText("停止接单");
					dialog.payLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							stopReceivingOrders();
							dialog.dismiss();
						}
					});
					dialog.noView.setText("继续接单");
					dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				break;
		}
	}

	/**
	 * Undoes startReceivingOrders: resets the button, hides the orders tag, clears the elapsed
	 * label and marquee, writes -1 as the saved sign-in time, stops the timer and reports offline.
	 */
	private void stopReceivingOrders() {
		tvReceiveOrder.setText(res.getString(R.string.dispatch_start_receive_order));
		llReceiveOrder.setBackgroundResource(R.drawable.dispatch_orders_start);
		receiving = false;
		// Resetting tickCount makes the next start reload the pickup or grab list on its first
		// tick.
		tickCount = 0;
		topViewHolder.dispatchOrders.setVisibility(View.GONE);
		tvReceiveOrderTime.setText("");
		SharedPrefsUtils.putLong(DispatchMainActivity.this, "sk_userInfo", "sign_in_time", -1L);
		// Cancelled and set to null; startReceivingOrders sees null and builds a new Timer.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		// setData(null) empties the marquee; later grab or pickup replies are ignored because
		// receiving is now false.
		topViewHolder.marqueeview.setData(null);

		if (statusModel == null) {
			statusModel = new CheckinRequest(this);
		}
		statusModel.checkin("offline");
	}

	void startReceivingOrders() {
		tvReceiveOrder.setText(res.getString(R.string.dispatch_stop_receive_order));
		llReceiveOrder.setBackgroundResource(R.drawable.dispatch_orders);
		receiving = true;
		topViewHolder.dispatchOrders.setVisibility(View.VISIBLE);
		// -1 means a fresh start: now becomes the start time, is persisted and is reported online.
		// A saved time resumes without calling checkin, and the label starts from the time already
		// elapsed.
		if (signInTime == -1) {
            /*载入都是签到了，设置开始接单时间为现在*/
			tvReceiveOrderTime.setText("(00:00:00)");
			receiveStartTime = System.currentTimeMillis();
			SharedPrefsUtils.putLong(this, "sk_userInfo", "sign_in_time", receiveStartTime);
			if (statusModel == null) {
				statusModel = new CheckinRequest(this);
			}
			statusModel.checkin("online");

		} else {
            /*从启动设备恢复，则读取之前的开始接单时间*/
			receiveStartTime = signInTime;
			// Example: a sign-in 3725000 ms ago formats 3725000 minus the offset, which reads
			// 01:02:05 when the default zone's offset equals timeZoneOffsetMillis.
			tvReceiveOrderTime.setText("(" + timeFormat.format(System.currentTimeMillis() - signInTime - timeZoneOffsetMillis) + ")");
		}

		// Consumed after one use, so a later start from the button is treated as fresh.
		signInTime = -1;

		// The timer is null after a stop, and a cancelled Timer cannot take new tasks, so a fresh
		// one is built.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}

		TimeTickTask timeTask = new TimeTickTask();
		// The first tick comes after 997 ms, then one every 1000 ms, on the Timer's background
		// thread.
		refreshTimer.schedule(timeTask, 997, 1000);  //milliseconds

	}

	/*腾讯地位相关*/
	private DeviceInfoRequest merchantModel;

	/**
	 * Requests POI-level fixes every 30000 ms with cached results allowed; each fix arrives in
	 * onLocationChanged.
	 */
	private void startLocationUpdates() {
		locationManager = TencentLocationManager.getInstance(this);
		locationRequest = TencentLocationRequest.create();
		locationRequest.setInterval(30 * 1000);
		locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
		locationRequest.setAllowCache(true);
		locationManager.requestLocationUpdates(locationRequest, this);
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		// Failed fixes are ignored, leaving the last stored city and location in place.
		if (error == TencentLocation.ERROR_OK) {
			sessionConfig.city = tencentLocation.getCity();
			sessionConfig.province = tencentLocation.getProvince();

			// The device-info upload runs on the first good fix after the flag is set; clearing
			// the flag makes later fixes skip it.
			if (sessionConfig.deviceInfoPending) {
				merchantModel.uploadDeviceInfo();
				sessionConfig.deviceInfoPending = false;
			}

			//进行存储
			SharedPrefsUtils.putObject(this, "sk_userInfo", "location", new LOCATION("" + tencentLocation.getLongitude(), "" + tencentLocation.getLatitude()));

			// The coordinates are saved as strings under sk_userInfo/location before
			// updateLocation is called.
			dispatchHelper.updateLocation();
		}
	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Every return to the screen refreshes the unread count and basic info; both answer in
        // onApiResult.
        topViewHolder.marqueeview.onResume();
		if(workModel != null) {
			workModel.loadUnreadCount();
		}

		if(dispatchHelper != null) {
			dispatchHelper.loadBasicInfo();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-registers with the request built earlier, because onStop removed this listener; the
		// null check covers runs where location updates were never started.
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
		// Cancelling the timer here stops tick tasks from posting to tickHandler after the
		// activity is gone.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	/**
	 * Back opens an exit confirmation instead of leaving. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				String title = res.getString(R.string.sk_main_exit);
				String content = res.getString(R.string.sk_main_exit_app);
				dialog = new MyDialog(this, title, content, MyDialog.DialogStyle.TELNOTIX_ADMIN);
				dialog.setMode(2);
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
						DispatchMainActivity.this.finish();
					}
				});
				dialog.show();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		// Returning true marks back as handled, so the activity stays until the exit dialog's
		// confirm calls finish.
		return true;
	}

	@Override
	public void onApiResult(String url, String content, ApiResult result) {
		// Picks the update by request path; a path with no case has no effect.
		switch (url) {
			case "admin/express/user/info":
				if (result.getSucceed() == 1) {
					/*加载图片*/
					loadAvatar(workModel.userInfo.getAvatarImg());

					topViewHolder.dispatchName.setText(workModel.userInfo.getUserName());

					if (workModel.userInfo.getWork_platform().equals("admin")) {
						if (workModel.userInfo.getWork_type().equals("assign")) {
							topViewHolder.btnToDo.setText(R.string.dispatch_null_to_pickup);
                            topViewHolder.marqueeview.initEndImg(false);
						} else {
							topViewHolder.btnToDo.setText(R.string.dispatch_null_to_grab);
                            topViewHolder.marqueeview.initEndImg(true);
						}
						topViewHolder.tvUname.setText(R.string.dispatch_express_center);
					} else if (workModel.userInfo.getWork_platform().equals("merchant")) {
						topViewHolder.btnToDo.setText(R.string.dispatch_null_to_pickup);
                        topViewHolder.marqueeview.initEndImg(false);

						// Merchants get a follow-up shop info request; its reply,
						// admin/merchant/info, replaces the title with the seller name.
						workModel.loadShopInfo(session, "");
					}
				} else {
					new MessageToast(this, result.getErrorDesc()).show();
				}

				break;

			case "admin/merchant/info":
				if (result.getSucceed() == 1) {
					topViewHolder.tvUname.setText(workModel.shopInfo.getSeller_name());
				}

				break;

			case "admin/express/express/list/wait_shipping":
				// The indicators stop before the success check, so a failed load still ends the
				// refresh and load-more animations.
				xlvMainList.stopLoadMore();
				xlvMainList.stopRefresh();
				if (result.getSucceed() == 1) {
					xlvMainList.setRefreshTime();
					if (sendingModel.hasMore()) {
						xlvMainList.setPullLoadEnable(true);
					} else {
						xlvMainList.setPullLoadEnable(false);
					}
					// flNull is the empty-state panel, shown only when the list has no rows.
					if (sendingModel.waitShippingList.size() > 0) {
                        topViewHolder.flNull.setVisibility(View.GONE);
					}else{
                        topViewHolder.flNull.setVisibility(View.VISIBLE);
					}
					sendingAdapter.notifyDataSetChanged();
				}
				break;

			case "admin/express/basicinfo":
				if (result.getSucceed() == 1) {
					// The badge is hidden at zero; above zero it shows PriceUtil.formatCount of
					// the count.
					if (dispatchHelper.expressInfo.getWaitPickupCount() > 0) {
						tvWaitPickupNum.setVisibility(View.VISIBLE);
						tvWaitPickupNum.setText(PriceUtil.formatCount(dispatchHelper.expressInfo.getWaitPickupCount()));
					} else {
						tvWaitPickupNum.setVisibility(View.GONE);
					}

					// #replace# is swapped for the sending count, then characters 5 up to 5 plus
					// the digit count are styled red, 17 dip and bold; with a count of 12 that is
					// indices 5 to 7, so the placeholder must sit at index 5 of the resource text.
					String wait_shipping = res.getString(R.string.dispatch_home_dispatch_task_num).replace("#replace#", String.valueOf(dispatchHelper.expressInfo.getSendingCount()));
					int dispatch_pieces_num_length = 5 + String.valueOf(dispatchHelper.expressInfo.getSendingCount()).length();
					SpannableString style = new SpannableString(wait_shipping);
					style.setSpan(new ForegroundColorSpan(res.getColor(R.color.sk_my_red)), 5, dispatch_pieces_num_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色设置
					style.setSpan(new AbsoluteSizeSpan(17, true), 5, dispatch_pieces_num_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置字体大小 true表示前面的字体大小单位为dip
					style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, dispatch_pieces_num_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体粗体设置
					topViewHolder.tvSendingNum.setText(style);
				}
				break;
			case "admin/express/grab_list":
				// Applied only while receiving, so a reply that lands after stopReceivingOrders
				// cleared the marquee does not refill it.
				if (receiving && result.getSucceed() == 1) {
					// The shared marqueeItems list is cleared and refilled, so each reply replaces
					// the previous items instead of adding to them.
					marqueeItems.clear();
					for (int i = 0; i < sendingModel.grabList.size(); i++) {
						marqueeItems.add(new UpMarqueeView.MarqueeItem(sendingModel.grabList.get(i).getTitle(), sendingModel.grabList.get(i).getContent()));
					}
					topViewHolder.marqueeview.setData(marqueeItems);
				}
				break;

			case "admin/express/express/list/wait_pickup":
				if (receiving && result.getSucceed() == 1) {
					marqueeItems.clear();
					for (int i = 0; i < sendingModel.waitingList.size(); i++) {
						marqueeItems.add(new UpMarqueeView.MarqueeItem(sendingModel.waitingList.get(i).getTitle(), sendingModel.waitingList.get(i).getContent()));
					}
					topViewHolder.marqueeview.setData(marqueeItems);
				}
				break;

			case "admin/merchant/notification/unread_count":
				// On success the badge shows workModel.unreadCount; any failure hides it.
				if (result.getSucceed() == 1) {
                    topViewHolder.tvWaitGrabSingleNum.setVisibility(View.VISIBLE);
                    topViewHolder.tvWaitGrabSingleNum.setText(workModel.unreadCount);
				}else{
                    topViewHolder.tvWaitGrabSingleNum.setVisibility(View.GONE);
				}
				break;
		}
	}


	public void loadAvatar(String url) {
		// A failure or a null bitmap falls back to the default avatar drawable; otherwise the
		// loaded bitmap is wrapped and shown.
		ImageLoader.getInstance().displayImage(url, topViewHolder.userImg, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				Drawable backgroudDrawable = DrawableUtils.fromResource(DispatchMainActivity.this, R.drawable.dispatch_icon_avater);
                topViewHolder.userImg.setImageDrawable(backgroudDrawable);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if (bitmap == null) {
					Drawable backgroudDrawable = DrawableUtils.fromResource(DispatchMainActivity.this, R.drawable.dispatch_icon_avater);
                    topViewHolder.userImg.setImageDrawable(backgroudDrawable);
				} else {
					Drawable backgroudDrawable = DrawableUtils.fromBitmap(DispatchMainActivity.this, bitmap);
                    topViewHolder.userImg.setImageDrawable(backgroudDrawable);
				}

			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent attrs) {
		super.onActivityResult(requestCode, resultCode, attrs);

		if (requestCode == 22) {
			// attrs is null when the user center closes without a result; that counts as a type
			// other than 1 and reloads the user info.
			String type = attrs == null ? null : attrs.getStringExtra("type");
			if ("1".equals(type)) {
				finish();
			} else {
				workModel.loadUserInfo(true);
			}
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(ModelItem event) {
		LogUtil.i("===event.getMsg()===" + event.getMsg());
		// ME clears the saved sign-in time so the next launch does not resume order taking, then
		// closes; REFRESH_SENDING reloads the wait_shipping list.
		if (event.getMsg().equals("ME")) {
			SharedPrefsUtils.putLong(this, "sk_userInfo", "sign_in_time", -1L);
			finish();
		} else if ("REFRESH_SENDING".equals(event.getMsg())) {
            sendingModel.loadExpressListCached("wait_shipping", "" ,true, "");
		}
	}

	/**
	 * Subtracted before formatting elapsed times, because timeFormat formats an instant in the
	 * default time zone; the label reads as a duration only where that zone's offset equals this
	 * value.
	 */
	final int timeZoneOffsetMillis = 28800000;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Counts ticks since the last start or stop; tick 0 and every 30th tick after it trigger a
	 * list reload.
	 */
	int tickCount = 0;

	/**
	 * Runs on the Timer's thread, so it only measures the elapsed time and posts it; the views are
	 * changed in tickHandler.
	 */
	class TimeTickTask extends TimerTask {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;

			long diff = System.currentTimeMillis() - receiveStartTime;
			// obj carries the elapsed millis as a boxed Long, which handleMessage unboxes with its
			// (long) cast.
			message.obj = (System.currentTimeMillis() - receiveStartTime);
			LogUtil.d("jian ge shi jian " + diff);
			tickHandler.sendMessage(message);
		}

	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity,
	 * the main thread, where setText is allowed.
	 */
	final Handler tickHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Reloads on tick 0, then on ticks 30, 60 and so on; platform and work type choose
				// the list, and the reply fills the marquee in onApiResult.
				if ((tickCount % 30) == 0) {
					/*30秒刷新一下列表*/
					if (workModel.userInfo.getWork_platform().equals("admin")) {
						if (workModel.userInfo.getWork_type().equals("assign")) {
							sendingModel.loadExpressListCached("wait_pickup", "", true, "");
						} else {
							sendingModel.loadGrabList(false);
						}
					} else if (workModel.userInfo.getWork_platform().equals("merchant")) {
                        sendingModel.loadExpressListCached("wait_pickup", "", true, "");
					}
				}
				tickCount++;
				// Example: msg.obj of 65000 prints (00:01:05), under the same time-zone condition
				// noted on timeZoneOffsetMillis.
				tvReceiveOrderTime.setText("(" + timeFormat.format((long) msg.obj - timeZoneOffsetMillis) + ")");
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * ButterKnife.bind(this, view) fills these fields from the inflated header, so every id must
	 * exist in that layout.
	 */
	static class ViewHolder {
		@BindView(R.id.iv_change_shop)
		ImageView ivChangeShop;
		@BindView(R.id.tv_uname)
		TextView tvUname;
		@BindView(R.id.iv_top_setting)
		TextView ivTopSetting;
		@BindView(R.id.iv_user_center)
		ImageView ivUserCenter;
		@BindView(R.id.ll_wait_grab_single)
		ImageView llWaitGrabSingle;
		@BindView(R.id.tv_wait_grab_single_num)
		TextView tvWaitGrabSingleNum;
		@BindView(R.id.rl_top)
		RelativeLayout rlTop;
		@BindView(R.id.user_img)
		ImageView userImg;
		@BindView(R.id.dispatch_name)
		TextView dispatchName;
		@BindView(R.id.dispatch_in)
		TextView dispatchIn;
		@BindView(R.id.dispatch_Orders)
		TextView dispatchOrders;
		@BindView(R.id.dispatch_lin_uses)
		LinearLayout dispatchLinUses;
		@BindView(R.id.dispatch_main_edit)
		EditText dispatchMainEdit;
		@BindView(R.id.dispatch_main_clear)
		ImageView dispatchMainClear;
		@BindView(R.id.dispatch_main_capture)
		ImageView dispatchMainCapture;
		@BindView(R.id.dispatch_lin)
		LinearLayout dispatchLin;
		@BindView(R.id.marqueeview)
		UpMarqueeView marqueeview;
		@BindView(R.id.ll_marqueeview)
		LinearLayout llMarqueeview;
		@BindView(R.id.tv_sending_num)
		TextView tvSendingNum;
		@BindView(R.id.btn_to_do)
		Button btnToDo;
		@BindView(R.id.fl_null)
		FrameLayout flNull;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
