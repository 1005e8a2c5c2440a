/*
 * Runs the splash screen. The start image fades in over five seconds, and then READ_PHONE_STATE is
 * requested. Once it is granted, device info is saved if missing, shop config and payments are
 * requested, and startAds either pages through locally stored ads that are in date or, with none,
 * navigates at once. The ad pages sit under a three-second timer animation that navigates by the
 * stored module when it ends, unless the user reaches the last page, which cancels it.
 * navigateByModule picks gotoO2o, gotoShopkeeper or gotoDispatch from the stored module id.
 */
package com.telnotix.module.enter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.request.AppStateManager;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.enter.adapter.ADPagerAdapter;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.DeviceUtils;
import com.telnotix.utils.JumpIntent;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;
import com.umeng.socialize.utils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功    能：欢迎页activity
 */

public class StartActivity extends PermissionRequestActivity implements ViewPager.OnPageChangeListener {
    /**
     * Drives the splash timing: its end starts the permission request, so nothing else begins
     * until the five seconds pass.
     */
    private AlphaAnimation fadeInAnimation;// 淡入
    /**
     * Runs from alpha 1.0 to 1.0, so it changes nothing on screen and only measures the
     * three-second ad display before automatic navigation.
     */
    private AlphaAnimation fadeOutAnimation;// 广告停留计时
    @BindView(R.id.start_viewpager)
    ViewPager startViewpager;
    @BindView(R.id.start_img)
    ImageView startImg;

    private ShopDataRequest presenter;

    /**
     * Kept as a field because the ad click listeners read adList through it after loadAdViews
     * returns.
     */
    private AppStateManager adManager;

    /**
     * Pages for the ad ViewPager; only ads that are in date and whose image file decoded get
     * added.
     */
    private ArrayList<View> adViews = new ArrayList<>();
    private boolean isAdShowing = false;

    private boolean autoNavigate = true;

    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // As on the guide screen, the window feature is requested before the content is set.
        setContentView(R.layout.act_start);

        /**
         * 解决全面屏(刘海)手机状态栏无法覆盖问题
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ButterKnife.bind(this);

        // Any non-null tName extra finishes the activity, but finish does not return, so the
        // animation setup below still runs.
        final Intent intent = getIntent();
        if (intent != null) {
            String tName = intent.getStringExtra("tName");
            if (tName != null) {
                if (tName.equals("二维码扫描")) {
                } else if (tName.equals("二维码分享")) {
                }
                finish();
            }

        }

        // Alpha goes from 0.3 to 1.0 over 5000 ms; the work in onAnimationEnd happens only after
        // that.
        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
        //设置动画执行时间
        fadeInAnimation.setDuration(5000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Granting continues the startup; denial shows a toast and finishes without
                // navigating anywhere.
                checkAndRequestPermissions(resources.getString(R.string.permission_device_info),
                        new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                // Device info is saved only when no deviceInfo/device object is
                                // stored yet, so later launches reuse the stored one.
                                if (SharedPrefsUtils.getObject(StartActivity.this, "deviceInfo", "device") == null)
                                    DeviceUtils.saveDeviceInfo(StartActivity.this);

                                // A new presenter is made on each grant, and both requests are
                                // issued before startAds decides where to go.
                                presenter = new ShopDataRequest(StartActivity.this);
                                presenter.requestShopConfig();
                                presenter.requestPayments();

                                startAds();
                            }

                            @Override
                            public void onPermissionsDenied() {
                                new MessageToast(StartActivity.this, resources.getString(R.string.permission_important_permission_denied)).show();
                                finish();
                            }
                        }, Manifest.permission.READ_PHONE_STATE);
            }

        });

        startImg.setAnimation(fadeInAnimation);
    }

    /**
     * 加载有效期内的本地广告图，返回是否有广告可显示
     */
    public  boolean loadAdViews()
    {
        Bitmap  bitmap=null;
        BitmapUtils bitmapUtils =new BitmapUtils();
        // A fresh AppStateManager reads the stored ad list on each call.
        adManager =new AppStateManager(this);
        adManager.loadAds();
        // With an empty list, the method returns false without touching adViews.
        if(adManager.adList.size()>0) {
            for (int idx = 0; idx < adManager.adList.size(); idx++) {
                bitmap =null;
                  /*比较当前日期是否在开始、截止期限范围内  START*/
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                // Today is formatted and parsed back so that nowtime is midnight of the current
                // day, matching the day-only start and end values.
                String tms =formater.format(new Date());
                long nowtime =0,timestart=0, timeend=0;
                try {
                    // Example: if the start day is today, nowtime equals timestart and the ad
                    // shows; an ad ending today also shows, since the end test is strictly greater
                    // than.
                    timestart = formater.parse(adManager.adList.get(idx).getStartTime()).getTime();
                    timeend = formater.parse(adManager.adList.get(idx).getEndTime()).getTime();
                    nowtime = formater.parse(tms).getTime();

                } catch (ParseException e) {
                    // On a parse error, the values not yet set stay 0. If the start fails, all
                    // three are 0 and the ad passes the check; if only the end fails, nowtime is
                    // 0, below timestart, and the ad is skipped.
                    e.printStackTrace();
                }
                // An ad outside its window is skipped; the scan goes on with the next ad.
                if (nowtime > timeend || nowtime < timestart)
                    continue;

                // Each ad reuses the first guide page layout, start_a, with its starta image and
                // welcome_intent1 button.
                View view = LayoutInflater.from(this).inflate(R.layout.start_a, null);
                // adIndex captures idx so that the listener reads the entry this view was built
                // for, after the loop has moved on.
                final int adIndex = idx;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the ad opens home, then opens the ad URL on top if it has one.
                        // This activity closes in either case.
                        Intent intent = new Intent(StartActivity.this, HomeMainActivity.class);
                        startActivity(intent);

                        // An empty or null URL skips the router; home is still started.
                        if(!TextUtils.isEmpty(adManager.adList.get(adIndex).getUrl())) {
                            ActionRouter.getInstance();
                            ActionRouter.open(StartActivity.this, adManager.adList.get(adIndex).getUrl());
                        }
                        finish();

                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                ImageView viewimg = (ImageView) view.findViewById(R.id.starta);

                // FIT_XY stretches the ad image to fill the page regardless of aspect ratio.
                viewimg.setScaleType(ImageView.ScaleType.FIT_XY);
                Button btn = (Button) view.findViewById(R.id.welcome_intent1);
                // The welcome_intent1 button skips the ad: it opens home without the URL and
                // closes the splash.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StartActivity.this, HomeMainActivity.class);

                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }
                });
                btn.setVisibility(View.VISIBLE);

                //从文件中加载图片
                bitmap =BitmapFactory.decodeFile("/"+adManager.adList.get(idx).getImagePath());
                if(bitmap==null)
                {
                    LogUtil.print("加载本地广告图失败");
                    continue;
                }

                LogUtil.print("加载本地广告图成功");

                viewimg.setImageBitmap(bitmap);
                adViews.add(view);


            }
            // True only if at least one ad was both in date and decoded.
            return adViews.size()>0;
        }
        return false;
    }


    /**
     * 根据展示设置，显示开屏广告
     */
    private void startAds() {
        // With ads, the pager and its timer take over and the static start image is hidden; with
        // none, navigation happens immediately.
        if (loadAdViews())
        {
            startAdAnimation();
            startImg.setVisibility(View.GONE);

        }
        else {
            navigateByModule();
            closePage(true);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }



    /**
     * 跳转浏览模块
     */
    void gotoO2o()
    {
        // A lookup by class name throws ClassNotFoundException if the class is absent; the stack
        // trace is printed and no activity is started.
        try {
            Intent intent = new Intent();
            // Same order as GalleryImageActivity.enterMainScreen, except that a config with all
            // three flags nonzero falls back to HomeMainActivity instead of starting nothing.
            if(app.getConfig() != null){
                LogUtil.print("===getConfig==" + app.getConfig().getApp_disable_sale());

                if(app.getConfig().getApp_disable_sale() == 0){
                    intent.setClass(StartActivity.this,
                            Class.forName("com.telnotix.module.home.HomeMainActivity"));
                }else if(app.getConfig().getApp_disable_shopkeeper() == 0){
                    intent = new Intent(StartActivity.this, SK_LoginActivity.class);
                }else if(app.getConfig().getApp_disable_express() == 0){
                    intent = new Intent(StartActivity.this, SK_LoginActivity.class);
                }else{
                    intent.setClass(StartActivity.this,
                            Class.forName("com.telnotix.module.home.HomeMainActivity"));
                }
            }else{
                intent.setClass(StartActivity.this,
                        Class.forName("com.telnotix.module.home.HomeMainActivity"));
            }

            startActivity(intent);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }




    /**
     * 跳转商户端
     */
    void gotoShopkeeper() {
        // A stored lockState of true (the default is false) sends the user to the shopkeeper login
        // instead of the main screen; gotoDispatch applies the same check.
        if (SharedPrefsUtils.getBoolean2(this, "LockInfo", "lockState", false)) {
            startActivity(new JumpIntent(this, SK_LoginActivity.class));

        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this,
                        Class.forName("com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转配送端
     */
    void gotoDispatch() {
        if (SharedPrefsUtils.getBoolean2(this, "LockInfo", "lockState", false)) {
            startActivity(new JumpIntent(this, SK_LoginActivity.class));

        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this,
                        Class.forName("com.telnotix.module.dispatch.activity.DispatchMainActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /*---------------------------------------------------------*/
    // 功能：显示开机屏广告
    /*---------------------------------------------------------*/
    private void startAdAnimation() {

        // Lasts 3000 ms; when it ends, the listener navigates and finishes, unless onPageSelected
        // has removed the listener first.
        fadeOutAnimation = new AlphaAnimation(1.0f, 1.0f);
        //设置动画执行时间
        fadeOutAnimation.setDuration(3000);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                navigateByModule();

                StartActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

        });

        // The timer is attached to the pager only when there are ad pages, so no automatic
        // navigation is scheduled here without ads.
        if(adViews.size() > 0) {
            startViewpager.setAdapter(new ADPagerAdapter(this, adViews));
            // Registered so that onPageSelected can cancel the timer.
            startViewpager.addOnPageChangeListener(this);
            startViewpager.setAnimation(fadeOutAnimation);
        }
    }

    /**
     * 根据启动的分模块，决定跳转地址
     */
    void navigateByModule()
    {
        // A missing or unrecognised module_id falls through to gotoO2o, the same as module_o2o.
        String moduleid = SharedPrefsUtils.getString2(this,"all_app","module_id");

        if("module_o2o".equals(moduleid))
            gotoO2o();
        else if ("module_shopkeeper".equals(moduleid))
            gotoShopkeeper();
        else if ("module_express".equals(moduleid))
            gotoDispatch();
        else gotoO2o();
    }

    @Override
    public void onPageSelected(int arg0) {
        // 翻到最后一页时停止自动跳转
        if(arg0 == startViewpager.getAdapter().getCount()-1) {
            // The listener is dropped before clearAnimation, because ending a running animation
            // early still fires onAnimationEnd and would navigate. After this, the user has to tap
            // the ad or its button to leave.
            fadeOutAnimation.setAnimationListener(null);
            startViewpager.clearAnimation();
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
