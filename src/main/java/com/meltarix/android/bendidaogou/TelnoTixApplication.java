/*
 * Holds process-wide state for the app, including the signed-in user, cart count, settings flags,
 * payment, region and shipping lists, shop config and location fields. It also sets up push
 * messaging, locale and image loading when the process starts. Each incoming push notification is
 * logged and, unless it is an admin message, stored through PushMessageDao. It may play a sound,
 * and while some activity is resumed it refreshes an open message list over EventBus and pops up
 * NotificationActivity. Taps on system notifications update the stored read status, then open a
 * web page, the message list, or a screen chosen from the message's open_type.
 */
package com.meltarix.android.bendidaogou;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.PushMessage;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.model.USER;
import com.telnotix.base.model.TitledImage;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.module.other.dao.PushMessageDao;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.PushHelper;
import com.telnotix.utils.ShareUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.LocaleUtils;
import com.telnotix.utils.MessageLogger;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.ActivityTracker;
import com.telnotix.utils.RingtonePlayer;
import com.telnotix.utils.CustomImageDownloader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class TelnoTixApplication extends MultiDexApplication {

	/**
	 * Replaced by the stored user in onCreate when one exists, and by a fresh USER on logout.
	 */
	private USER user = new USER(); // 用户
	/**
	 * Restored from storage in onCreate and reset to 0 by logout.
	 */
	private int carGoodsNum = 0; // 购物车商品数量
	public boolean soundEnabled = false;
	public boolean vibrateEnabled = false;
	public boolean notifyEnabled = true;
	public boolean autoUpdateEnabled = true;
	public boolean showBadgeEnabled = true;
	public boolean logEnabled = true;
	public String langCode = "";

	private boolean loggedIn;

	public String deviceToken = "";

	public int pageSize = 1;

	// 购买商品时可选支付方式列表
	public ArrayList<PAYMENT> paymentMethods = new ArrayList<PAYMENT>();
	public ArrayList<PAYMENT> balancePayments = new ArrayList<PAYMENT>();
	public ArrayList<PAYMENT> shippingPayments = new ArrayList<PAYMENT>();
	public ArrayList<PAYMENT> otherPayments = new ArrayList<PAYMENT>();

	public ArrayList<REGIONS> regionList = new ArrayList<REGIONS>();

	public ArrayList<TitledImage> shippingTypes = new ArrayList<TitledImage>();

	/**
	 * Its hasResumedActivities check decides whether an incoming push pops up
	 * NotificationActivity.
	 */
	public ActivityTracker activityLifecycleCallback = new ActivityTracker();

	/**
	 * Used to build the "ComponentInfo{...}" strings that getTopActivity results are compared
	 * with.
	 */
	public String packageName;

	public ActivityManager activityManager;

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setCarGoodsNum(int carGoodsNum) {
		this.carGoodsNum = carGoodsNum;
	}

	public USER getUser() {
		return user;
	}

	public void setUser(USER user) {
		this.user = user;
	}

	/**
	 * The signed-in user, under the name the home and mine pages read it by.
	 */
	public USER getUserInfo() {
		return user;
	}

	// Location state the screens share: a fix is taken again when forceLocate is set; the
	// located province and city; whether the courier side reports its location; whether the
	// device info still waits for the first fix to be sent.
	public boolean forceLocate = false;
	public String province;
	public String city;
	public boolean locationEnabled = true;
	public boolean deviceInfoPending = true;

	// Set while the mall is entered from the shopkeeper side, so the mall page flips in once.
	private boolean fromShopkeeper = false;

	public boolean isFromShopkeeper() {
		return fromShopkeeper;
	}

	public void setFromShopkeeper(boolean fromShopkeeper) {
		this.fromShopkeeper = fromShopkeeper;
	}

	/**
	 * Reads the same flag as isFromShopkeeper; both getter and setter pairs share one field.
	 */
	public boolean isFromSk() {
		return fromShopkeeper;
	}

	public void setFromSk(boolean fromSk) {
		this.fromShopkeeper = fromSk;
	}

	private CONFIG config;

	public CONFIG getConfig() {
		// Loads the stored CONFIG on the first call and falls back to a fresh CONFIG, so this
		// never returns null. A later setConfig replaces it without going back to storage.
		if (config==null){
			config = (CONFIG) SharedPrefsUtils.getObject(this, "config", "shop_config");
		}
		if (config==null){
			config = new CONFIG();
		}
		return config;
	}

	public void setConfig(CONFIG config) {
		this.config = config;
	}

	/**
	 * Clears the cart count and user only; loggedIn, config and the other fields keep their
	 * values.
	 */
	public void logout() {
		carGoodsNum = 0;
		user = new USER();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		packageName = getPackageName(); // 包名
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Registered during onCreate, so the tracker sees activities started from this point on.
		registerActivityLifecycleCallbacks(activityLifecycleCallback);

		// 恢复user对象
		USER userModel = (USER) SharedPrefsUtils.getObject(this, "userInfo", "userInfo");
		if (userModel != null) {
			user = userModel;
		}
		// 恢复carGoodsNum
		int car_goods_num = SharedPrefsUtils.getInt2(this, "car", "car_goods_num", 0);
		// 0 is already the field's default, so a stored 0 needs no assignment.
		if (car_goods_num != 0) {
			carGoodsNum = car_goods_num;
		}

		x.Ext.init(this);
		UMConfigure.setLogEnabled(true);
		// UMConfigure.init runs before initPush, which obtains and registers the PushAgent.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
				"YOUR_UMENG_MESSAGE_SECRET");

		initUtils();

		initPush();

		initImageLoader();
	}

	private boolean baseContextAttached = true;

	/**
	 * The flag starts true and the first call sets it false, so LocaleUtils.initLocale runs once
	 * per instance even if this is reached again.
	 */
	private void initOnce(Context context){
		if (!baseContextAttached){
			return;
		}
		baseContextAttached = false;

		// 初始化本地语言。
		LocaleUtils.initLocale(context);
	}

	@Override
	protected void attachBaseContext(Context base) {
		initOnce(base);
		// 获取由本地缓存的Locale匹配的上下文。
		super.attachBaseContext(LocaleUtils.applyLocale(base));

		LogUtil.warn("===attachBaseContext===");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LocaleUtils.applyLocale(this);
	}

	private void initUtils() {
		// 初始化分享、第三方开放平台
		ShareUtils.initPlatformConfig();
	}

	/**
	 * The last message parsed by notificationHandler, which is then handed to openNotification.
	 */
	private UMessage pendingMessage;

	private Handler notificationHandler;
	private Handler soundHandler;
	private RingtonePlayer ringtonePlayer;

	private void initPush() {

		final PushAgent mPushAgent = PushAgent.getInstance(this);

		// 获取推送设备标志
		String registrationId = mPushAgent.getRegistrationId();

		//应用启动时重置消息（消息中心的消息除外）
		mPushAgent.onAppStart();
		LogUtil.info("===umeng-deviceToken0===" + registrationId);

		mPushAgent.setNotificationPlaySound(2);

		try {
			mPushAgent.setNotificaitonOnForeground(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Handlers built without a Looper use the thread running initPush, which is the onCreate
		// thread. Their handleMessage runs there, with the message's raw JSON re-parsed into a
		// fresh UMessage.
		notificationHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					pendingMessage = new UMessage(new JSONObject(msg.obj.toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				openNotification(pendingMessage);

			}
		};
		soundHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					UMessage uMessage = new UMessage(new JSONObject(msg.obj.toString()));

					// Created on the first sound and reused for later ones.
					if (ringtonePlayer == null) {
						ringtonePlayer = new RingtonePlayer(TelnoTixApplication.this);
					}

					ringtonePlayer.play(uMessage.sound);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// 消息处理类
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			/**
			 * 处理通知消息
			 * */
			@Override
			public void dealWithNotificationMessage(Context context, UMessage msg) {
				// The message is logged, copied into a PushMessage with status 1, and stored. Then
				// it may play a sound and pop up. It is then passed to the base handler.
				MessageLogger.log(msg.getRaw().toString());
				LogUtil.info("UMENG MESSAGE : " + msg.getRaw().toString());
				PushMessage aPushMessage = new PushMessage();
				aPushMessage.setStatus(1);
				aPushMessage.setTitle(msg.title);
				aPushMessage.setContent(msg.text);
				aPushMessage.setCustom(msg.custom);
				aPushMessage.setMsgId(msg.msg_id);
				aPushMessage.setAfterOpen(msg.after_open);
				aPushMessage.setUrl(msg.url);
				aPushMessage.setActivity(msg.activity);

				// open_type selects which extra is copied. For example, "goods_detail" copies
				// goods_id into setGoodsId and "webview" copies url; an unknown type keeps only
				// open_type.
				if (msg.extra != null) {
					aPushMessage.setOpenType(msg.extra.get("open_type"));
					if ("webview".equals(aPushMessage.getOpenType())) {
						aPushMessage.setWebUrl(msg.extra.get("url"));
					} else if ("goods_list".equals(aPushMessage.getOpenType())) {
						aPushMessage.setCategoryId(msg.extra.get("category_id"));
					} else if ("goods_comment".equals(aPushMessage.getOpenType())) {
						aPushMessage.setCommentGoodsId(msg.extra.get("goods_id"));
					} else if ("goods_detail".equals(aPushMessage.getOpenType())) {
						aPushMessage.setGoodsId(msg.extra.get("goods_id"));
					} else if ("orders_detail".equals(aPushMessage.getOpenType())) {
						aPushMessage.setOrderId(msg.extra.get("order_id"));
					} else if ("search".equals(aPushMessage.getOpenType())) {
						aPushMessage.setKeyword(msg.extra.get("keyword"));
					}
				}

				// 插入推送消息
				if (msg.extra == null) {
					PushMessageDao
							.getInstance(context)
							.insert(aPushMessage);
				} else {
					if (TextUtils.isEmpty(msg.extra.get("open_type"))) {
						PushMessageDao
								.getInstance(context)
								.insert(aPushMessage);
					} else {
						if (!(msg.extra.get("open_type").equals("admin_message"))) {
							PushMessageDao
									.getInstance(context)
									.insert(aPushMessage);
						}
					}
				}
				/**
				 * 构造通知
				 * */
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 判断是否是8.0
					// 以上手机
					NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					String channelId = "channel_id";
					String channerlName = "channel_name";
					NotificationChannel channel = new NotificationChannel(channelId,
							channerlName, NotificationManager.IMPORTANCE_HIGH);
					if (manager != null) {
						manager.createNotificationChannel(channel);
					}
					new Notification.Builder(context, channelId)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setWhen(System.currentTimeMillis())
							.setLargeIcon(BitmapFactory.decodeResource(context
									.getResources(), R.mipmap.ic_launcher))
							.setContentTitle(msg.title).setContentText(msg.text)
							.setAutoCancel(true);
				} else {
					new Notification.Builder(context)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setWhen(System.currentTimeMillis())
							.setLargeIcon(BitmapFactory.decodeResource(context
									.getResources(), R.mipmap.ic_launcher))
							.setContentTitle(msg.title).setContentText(msg.text)
							.setAutoCancel(true);
				}

				// 播放声音
				if (msg.play_sound) {
					// Only when play_sound is set; the raw JSON goes as a string and is parsed
					// again in soundHandler.
					Message message = new Message();
					message.obj = msg.getRaw().toString();
					soundHandler.sendMessage(message);
				}

				// Skipped while no activity is resumed. Otherwise an "UPDATE_MESSAGE" event
				// carrying the stored PushMessage is posted only when PushActivity or
				// HomeMainActivity is on top. The pop-up is sent whichever activity is on top.
				if (activityLifecycleCallback.hasResumedActivities()) {
					// Matches the ComponentName.toString form, for example
					// "ComponentInfo{pkg/pkg.PushActivity}", which getTopActivity returns.
					String pushActivityName = "ComponentInfo{" + packageName + "/" + packageName + ".PushActivity}";
					if (pushActivityName.equals(getTopActivity(getApplicationContext()))) {
						ModelItem modelItem = new ModelItem("UPDATE_MESSAGE");
						modelItem.setModel(aPushMessage);
						EventBus.getDefault().post(modelItem);
					} else {
						String homeActivityName = "ComponentInfo{" + packageName + "/com.telnotix.module.home.HomeMainActivity}";
						if (homeActivityName.equals(getTopActivity(getApplicationContext()))) {
							ModelItem modelItem = new ModelItem("UPDATE_MESSAGE");
							modelItem.setModel(aPushMessage);
							EventBus.getDefault().post(modelItem);
						}
					}

					Message message = new Message();
					message.obj = msg.getRaw().toString();
					notificationHandler.sendMessage(message);
				}

				super.dealWithNotificationMessage(context, msg);
			}

			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context,
											  final UMessage msg) {
				// Click tracking for custom messages is posted to the main looper rather than run
				// on the calling thread.
				Handler handler = new Handler(getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 自定义消息的点击统计
						UTrack.getInstance(getApplicationContext())
								.trackMsgClick(msg);
					}
				});

			}
		};
		PushAgent.getInstance(this).setMessageHandler(messageHandler);

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void openUrl(Context context, UMessage msg) {

				// Stored messages start with status 1; each tap handler here sets the msg_id's
				// status to 0 before opening anything.
				PushMessageDao.getInstance(getApplicationContext())
						.updateReadStatus(msg.msg_id, 0);

				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", msg.url);
				intent.putExtra("title", msg.title);
				// NEW_TASK is required to start an activity from a context that may not be an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				PushMessageDao.getInstance(getApplicationContext())
						.updateReadStatus(msg.msg_id, 0);

				Intent intent = new Intent(context, PushActivity.class);
				// Asks PushActivity to reload its list when it opens.
				intent.putExtra("refresh", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void launchApp(Context context, UMessage msg) {
				PushMessageDao.getInstance(getApplicationContext())
						.updateReadStatus(msg.msg_id, 0);

				// This checks the "open_type" key, whose value the login screen also receives
				// as "from". Keep this branch in step with
				// NotificationActivity.handleClick.
				if (msg.extra != null && !TextUtils.isEmpty(msg.extra.get("open_type")) && msg.extra.get("open_type").equals("admin_message")) {
					// 管理员消息
					// 判断是否登录
					String sid = SharedPrefsUtils.getString2(context, "sk_userInfo", "sid");
					if (!TextUtils.isEmpty(sid)) {
						// 已登录
						String groupName = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE).getString("group", "");
						if (!TextUtils.isEmpty(groupName) && groupName.equals("express")) {
							//是配送端
							Intent intent = new Intent(context, PushActivityForDispatch.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, SK_PushActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						// 没登陆过
						Intent intent = new Intent(context, SK_LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("from", msg.extra.get("open_type"));
						context.startActivity(intent);
					}
				} else {
					// 正常自定义消息
					PushHelper.launchMessage(context, msg);
				}

			}
		};
		PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);

		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				// 注册成功会返回deviceToken deviceToken是推送消息的唯一标志
				LogUtil.info("===umeng-deviceToken===" + deviceToken);
				// The parameter hides the deviceToken field, which this callback leaves unchanged;
				// the token is sent on with the tag "user".
				PushHelper.registerDeviceToken(
						getApplicationContext(), deviceToken, "user");

			}

			@Override
			public void onFailure(String code, String description) {
				// Failure is only logged; no retry is made here.
				LogUtil.warn("===umeng-deviceToken===" + code + description);
			}
		});
	}

	private void openNotification(UMessage msg) {
		PushMessageDao.getInstance(getApplicationContext())
				.updateReadStatus(msg.msg_id, 0);

		// 弹出通知
		Intent intent = new Intent(TelnoTixApplication.this, NotificationActivity.class);
		// "umessage_str" is the key NotificationActivity.showMessage reads, and the full raw JSON
		// lets it rebuild the same UMessage.
		intent.putExtra("umessage_str", msg.getRaw().toString());
		// Started from the application context, so a new task is needed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		TelnoTixApplication.this.startActivity(intent);
	}

	private void initImageLoader() {
		// 设置缓存的默认配置：包括图片的质量，缓存的大小等
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_image) // 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnLoading(R.drawable.default_image) // 设置图片在下载期间显示的图片
				.cacheInMemory(true) // 是否緩存到内存中
				.cacheOnDisk(true) // 是否緩存到本地
				.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // int类型的图片设置
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.resetViewBeforeLoading(false)
				// 下载前不重置view
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions) // 设置图片加载的配置
				.threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.memoryCacheExtraOptions(480, 800)
				.diskCache(new UnlimitedDiskCache(getCacheDir()))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new CustomImageDownloader(this))
				.build();// 开始构建完成
		// ImageLoader must be initialised with a configuration before any load call, so this runs
		// during application start.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 返回当前最前在进程
	 *
	 * @param context
	 * @return top Activity在进程中的报名
	 */
	public String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for the most recent task only; its topActivity string is what
		// dealWithNotificationMessage compares. A null list gives null, which matches neither
		// name.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			LogUtil.info("(runningTaskInfos.get(0).topActivity).toString()================"+runningTaskInfos
					.get(0).topActivity.toString());
			return (runningTaskInfos.get(0).topActivity).toString();
		} else
			return null;
	}
}
