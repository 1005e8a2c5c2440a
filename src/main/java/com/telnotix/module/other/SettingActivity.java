/*
 * Settings screen showing cache size, chosen language, app version and build date, and the shop's
 * service phone and site address, and acting on taps on those rows. onCreate wires the views and
 * takes the config from the application's cached copy or by requesting it; onApiResult fills the
 * phone and site texts when the reply arrives. Cache size is measured on a background thread and
 * posted to cacheHandler, which updates the text. Every row tap goes through one onClick switch
 * that opens screens, clears cache, places a call after permission, or opens a hidden device info
 * screen. An EventBus subscription closes the screen on a language change.
 */
package com.telnotix.module.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.AppCacheManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.FileUtil;
import com.telnotix.utils.DirectorySizeUtil;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends PermissionRequestActivity implements View.OnClickListener, ApiResultCallback {
	
	private TextView titleView;
    private ImageView backButton;
    
    private LinearLayout clearCacheLayout;
    private TextView cacheSizeText;
    
    private LinearLayout officialWebLayout;
    
    private LinearLayout mobileLayout;
    private TextView mobilePhoneText;
    
    private LinearLayout versionLayout;
    private TextView versionText,versionDateText;
    
    private LinearLayout versionUpdateLayout;
    
    private LinearLayout newFunctionLayout;
    
    private MyDialog dialog;
    
    private LinearLayout languageLayout;
    private TextView usedLanguageText;
    
    private ShopDataRequest configLoader;
    
    /**
     * Starts as an empty CONFIG so onCreate can call its getters before any request returns; it is
     * replaced by the application's copy or by a successful config reply.
     */
    private CONFIG config = new CONFIG();

	/**
	 * These four fields are assigned directly by the generated binder in the same package, so they
	 * cannot be private and stay null until ButterKnife.bind runs.
	 */
	@BindView(R.id.mine_official_service)
	LinearLayout mine_official_service;
	@BindView(R.id.mine_official_website)
	LinearLayout mine_official_website;
	@BindView(R.id.mine_official_phone)
	TextView mine_official_phone;
	@BindView(R.id.mine_official_siteurl)
	TextView mine_official_siteurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);

        //注册事件
        EventBus.getDefault().register(this);

		// Must come before the setText calls on the bound fields below, which would otherwise hit
		// null.
		ButterKnife.bind(this);

        configLoader = new ShopDataRequest(this);
        // With no cached config, this activity becomes the request callback, and the texts set
        // below show the empty CONFIG's values until onApiResult overwrites them.
        if(application.getConfig() == null) {
            configLoader.setCallback(this);
            configLoader.requestShopConfig();
        }else {
            config = application.getConfig();
        }

		titleView = (TextView) findViewById(R.id.top_view_text);
		String titleText = context.getString(R.string.setting);
		titleView.setText(titleText);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(this);

	    clearCacheLayout = (LinearLayout) findViewById(R.id.setting_type1);
		cacheSizeText = (TextView) findViewById(R.id.setting_cachesize);
		// The directory size is measured off the main thread; on an exception the thread returns
		// without sending, so the size text keeps whatever the layout gave it.
		new Thread() {
            public void run() {
                Message message = new Message();
                try {
                    message.obj = DirectorySizeUtil.getFormattedSize("sdcard/Android/data/com.meltarix.android.bendidaogou/cache");
                } catch (Exception e) {
                    return;
                }
                cacheHandler.sendMessage(message);
            };
        }.start();
		
		languageLayout = (LinearLayout) findViewById(R.id.setting_language);
		usedLanguageText = (TextView) findViewById(R.id.used_language);
		// The comparison ignores case, and any stored value other than zh or en, including null,
		// shows the local-language label.
		if("zh".equalsIgnoreCase(SharedPrefsUtils.getString(this,"setting","language"))){
        	usedLanguageText.setText(getResources().getString(R.string.chinese));
        }else if("en".equalsIgnoreCase(SharedPrefsUtils.getString(this,"setting","language"))){
        	usedLanguageText.setText(getResources().getString(R.string.english));
        }else{
        	usedLanguageText.setText(getResources().getString(R.string.local));
        }
		
		mobileLayout = (LinearLayout) findViewById(R.id.setting_mobile_layout);
		versionLayout = (LinearLayout) findViewById(R.id.setting_version_layout);
		versionLayout.setOnClickListener(this);
		versionUpdateLayout = (LinearLayout) findViewById(R.id.setting_version_update);
        newFunctionLayout = (LinearLayout) findViewById(R.id.setting_new_function);
        newFunctionLayout.setVisibility(View.GONE);
		mobileLayout.setOnClickListener(this);
		mobilePhoneText = (TextView) findViewById(R.id.setting_mobile);
		versionText = (TextView) findViewById(R.id.setting_version);
		versionDateText = (TextView) findViewById(R.id.setting_version_date);
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText(packageInfo.versionName);
		// The version code's digits are parsed as yyyyMMdd and shown as yyyy-MM-dd; a parse
		// failure is caught and leaves the date text as the layout set it.
		int versionCode = packageInfo.versionCode;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new SimpleDateFormat("yyyyMMdd").parse(versionCode+"");
			versionDateText.setText(sdf.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mobilePhoneText.setText(config.getService_phone());
		
		officialWebLayout = (LinearLayout) findViewById(R.id.setting_official_web);

		// The phone is shown both here and in mobilePhoneText; onApiResult refreshes all three
		// texts together.
		mine_official_phone.setText(config.getService_phone());
		mine_official_siteurl.setText(config.getSite_url());

		clearCacheLayout.setOnClickListener(this);
		versionUpdateLayout.setOnClickListener(this);
		newFunctionLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		officialWebLayout.setOnClickListener(this);
		mine_official_service.setOnClickListener(this);
		mine_official_website.setOnClickListener(this);
    }
    
    /**
     * lastClickTime and clickCount count quick taps on the version row; see onClick.
     */
    private long lastClickTime;
    private int clickCount = 0;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs there and may touch views; both cache threads put the formatted size
     * string in msg.obj.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cacheSizeText.setText(msg.obj.toString());
        };
    };
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// These strings are loaded on every click, before the switch knows which row was tapped.
		final String mAppWebSite = context.getString(R.string.setting_website);
		String mAppTechType = context.getString(R.string.setting_tech);
        String mConfirmCall = context.getString(R.string.setting_call_or_not);
        String mCallCanNotEmpty = context.getString(R.string.setting_call_cannot_empty);
        String mNetWorkNotAvailable = context.getString(R.string.network_problem);
        String mLanguagePackage = context.getString(R.string.setting_zoo_introduce);
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.setting_type1:
			// A displayed size of exactly "0B" means there is nothing to clear, and the tap does
			// nothing.
			if (!"0B".equals(cacheSizeText.getText().toString())) {

				final MyDialog clearDialog = new MyDialog(this, context.getString(R.string.tips), context.getString(R.string.setting_clear_notify));
				clearDialog.setMode(2);
				clearDialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearDialog.dismiss();
					}
				});
				clearDialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearDialog.dismiss();

						// Deleting the files, clearing AppCacheManager and measuring again run in
						// that order on one background thread, so the new size reflects the
						// deletion; any exception skips the message and leaves the old size shown.
						new Thread() {
							public void run() {
								Message message = new Message();
								try {
									FileUtil.deleteFile("sdcard/Android/data/com.meltarix.android.bendidaogou/cache", false);//清除sdcard下的所有缓存
									AppCacheManager appCacheManager = new AppCacheManager(SettingActivity.this);
									appCacheManager.clearCache();
									message.obj = DirectorySizeUtil.getFormattedSize("sdcard/Android/data/com.meltarix.android.bendidaogou/cache");
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
								cacheHandler.sendMessage(message);
							}

							;
						}.start();
					}
				});
				clearDialog.show();
			}
			break;
			
        case R.id.setting_language:
            Intent intent2 = new Intent(SettingActivity.this, LanguageActivity.class);
            startActivity(intent2);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
		case R.id.setting_mobile_layout:
			// This row checks the displayed phone text, while the service row below checks config
			// directly; both go through a confirm dialog, then the CALL_PHONE permission, before
			// dialing.
			if (!TextUtils.isEmpty(mobilePhoneText.getText().toString())) {
				dialog = new MyDialog(SettingActivity.this, mConfirmCall,config.getService_phone());
				dialog.setMode(2);
				// These listeners read the shared dialog field when clicked rather than holding a
				// local copy.
				dialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// ACTION_CALL dials immediately, which is why CALL_PHONE is checked first;
						// denial leaves the screen unchanged.
						checkAndRequestPermissions(context.getString(R.string.permission_call_phone), new PermissionCallback() {
							@Override
							public void onPermissionsGranted() {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + config.getService_phone()));
								startActivity(intent);
							}

							@Override
							public void onPermissionsDenied() {

							}
						},Manifest.permission.CALL_PHONE);

					}
				});
				dialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				MessageToast toaster = new MessageToast(this,mCallCanNotEmpty);
				toaster.setGravity(Gravity.CENTER, 0, 0);
				toaster.show();
			}
			break;
		case R.id.setting_version_layout:
			{
				// Opens DeviceInfoActivity on the sixth tap when each gap is at most 800 ms. Taps
				// one to five raise clickCount to 5 and stamp lastClickTime, and the sixth finds
				// 5, resets to 0 and opens the screen. A slower tap with a nonzero count only
				// resets the count and is not counted, so the next tap counts as 1. The very first
				// tap passes the time test because clickCount is still 0.
				long currentTime = System.currentTimeMillis();
				if(currentTime - lastClickTime > 800L && clickCount != 0) {
					clickCount = 0;
				}
				else if(clickCount == 5){
					clickCount = 0;
                    startActivity(new Intent(SettingActivity.this, DeviceInfoActivity.class));
				} else {
					clickCount++;
					lastClickTime = currentTime;
				}
				break;
			}
		case R.id.setting_new_function:
			// Records isSettingGo as true in the setting prefs before opening the gallery screen.
			SharedPrefsUtils.putBoolean(this, "setting", "isSettingGo", true);
			intent = new Intent(SettingActivity.this, GalleryImageActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		// This row and mine_official_website both open WebViewActivity with the same url and title
		// extras.
		case R.id.setting_official_web:
			intent = new Intent(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", config.getSite_url());
			intent.putExtra("title", mAppWebSite);
			startActivity(intent);
			break;

		case R.id.mine_official_service:
			if (!TextUtils.isEmpty(config.getService_phone())) {
				// Unlike the other call row, the dialog text joins the prompt, the phone number
				// and a trailing question mark.
				dialog = new MyDialog(SettingActivity.this, context.getString(R.string.tips), mConfirmCall +  config.getService_phone() + "?");
				dialog.setMode(2);
				dialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						checkAndRequestPermissions(context.getString(R.string.permission_call_phone), new PermissionCallback() {
							@Override
							public void onPermissionsGranted() {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + config.getService_phone()));
								startActivity(intent);
							}

							@Override
							public void onPermissionsDenied() {

							}
						},Manifest.permission.CALL_PHONE);

					}
				});
				dialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				MessageToast toaster = new MessageToast(this,mCallCanNotEmpty);
				toaster.setGravity(Gravity.CENTER, 0, 0);
				toaster.show();
			}
			break;

		case R.id.mine_official_website:
			intent = new Intent(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", config.getSite_url());
			intent.putExtra("title", mAppWebSite);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus keeps a reference to the
        // destroyed activity and may still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
	
    @Subscribe
    public void onEvent(ModelItem event){
        // Only a ModelItem whose type is "changelanguage" closes the screen, after clearing the
        // dialog field; other types are ignored.
        if("changelanguage".equals(event.getType())){
        	LogUtil.log("运行==");
        	dialog = null;
        	finish();
        }
    }

	@Override
	public void onApiResult(String path, String content, ApiResult result) {
		// Only a shop/config reply with succeed equal to 1 takes effect; any other reply leaves
		// the current config and its texts in place.
		if(path == "shop/config"){
			if(result.getSucceed() == 1){
				// Takes the config from the loader's shopConfig field and pushes phone and site
				// into all three texts, so later taps dial and open the new values.
				config = configLoader.shopConfig;
				mobilePhoneText.setText(config.getService_phone());
         	   mine_official_phone.setText(config.getService_phone());
         	   mine_official_siteurl.setText(config.getSite_url());
			}
		}
		
	}
}
