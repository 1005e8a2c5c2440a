/*
 * Decides at launch whether to show the swipeable guide pages or go straight on, using two
 * booleans stored under "setting". If isFirstRun or isSettingGo is true, and both default to true
 * when unset, the guide is built in a ViewPager and isSettingGo is written false at once.
 * Otherwise the activity opens the shopkeeper login or the screen chosen by enterMainScreen, then
 * finishes. A guide button writes isFirstRun false only on a first run and then enters the main
 * screen; on later visits it just closes. Every finish plays the push_right transition, and
 * onDestroy leaves isSettingGo stored as false.
 */
package com.telnotix.module.enter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.JumpIntent;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：欢迎各页activity
 */

public class GalleryImageActivity extends BaseActivity implements ApiResultCallback {

    /**
     * Read once in onCreate; the guide buttons test this cached copy, not the stored value.
     */
    boolean isFirstRun;//是否是第一次运行
    /**
     * Read from storage in onCreate; a stored true, or no stored value, shows the guide even when
     * isFirstRun is false.
     */
    boolean isSettingGo;

    /**
     * The pages the pager shows, in order; its size is the adapter's page count.
     */
    private List<View> views;

    @BindView(R.id.image_pager)
    ViewPager imagePager; // 左右滑动的ViewPager对象viewPager
    private PagerAdapter pagerAdapter; // 填充ViewPager
    // 用来判断被索引到哪个位置
    private int currentPage;
    private ImageView startImage1;
    private ImageView startImage2;
    private ImageView startImage3;
    private ImageView startImage4;
    private ImageView startImage5;

    private Button goTelnotixButton;

    /**
     * Each intentButtonN is looked up in the layout of guide page N and gets the same exit handler
     * as goTelnotixButton.
     */
    private Button intentButton1;
    private Button intentButton2;
    private Button intentButton3;
    private Button intentButton4;

    /**
     * Holds this activity as its response listener, so its replies arrive in onApiResult.
     */
    private ShopDataRequest presenter;

    /**
     * Set true only when a shop/config reply succeeds.
     */
    private boolean configLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because requesting a
        // window feature after content is added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_galleryimage);

        /**
         * 解决全面屏(刘海)手机状态栏无法覆盖问题
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // layoutInDisplayCutoutMode exists only from API level 28, so older devices skip this
            // block.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Binding has to come before showGuidePages, which sets the adapter on imagePager.
        ButterKnife.bind(this);

        presenter = new ShopDataRequest(this);
        presenter.addResponseListener(this);

        // 加载是否是第一次运行(true 表示是第一次运行，false表示不是第一次运行)
        isFirstRun = SharedPrefsUtils.getBoolean2(GalleryImageActivity.this, "setting", "isFirstRun", true);
        // 加载是否是第一次进入引导页(true 表示是从主页进入，false表示不是从主页进入)
        isSettingGo = SharedPrefsUtils.getBoolean2(GalleryImageActivity.this, "setting", "isSettingGo", true);
        //判断是否是第一次运行
        if (isFirstRun) {
            //是第一次运行，显示引导页
            showGuidePages();

        } else {
            //判断是否是第一次进入
                if(isSettingGo){
                showGuidePages();

            } else {//不是第一次进入
                // A stored all_app_exit of APP_SHOPKEEPER sends a returning user to the shopkeeper
                // login instead of the screen chosen by enterMainScreen.
                if ("APP_SHOPKEEPER".equals(SharedPrefsUtils.getString2(this, "all_app", "all_app_exit"))) {
                    startActivity(new JumpIntent(this, SK_LoginActivity.class));
                } else {
                    enterMainScreen();
                }
                // Only this branch finishes in onCreate; when the guide is shown, the activity
                // stays until a button is tapped or the user leaves.
                GalleryImageActivity.this.finish();
            }
        }
    }

    /**
     * Picks the first of sale, shopkeeper and express whose disable flag is 0. Sale opens
     * HomeMainActivity, and the other two open SK_LoginActivity. With no config loaded it opens
     * HomeMainActivity; with a config whose three flags are all nonzero it starts nothing.
     */
    private void enterMainScreen() {
        if(app.getConfig() != null){
            if(app.getConfig().getApp_disable_sale() == 0){
                startActivity(new Intent(GalleryImageActivity.this, HomeMainActivity.class));
            }else if(app.getConfig().getApp_disable_shopkeeper() == 0){
                startActivity(new Intent(GalleryImageActivity.this, SK_LoginActivity.class));
            }else if(app.getConfig().getApp_disable_express() == 0){
                startActivity(new Intent(GalleryImageActivity.this, SK_LoginActivity.class));
            }
        }else{
            startActivity(new Intent(GalleryImageActivity.this, HomeMainActivity.class));
        }
    }

    /*---------------------------------------------------------*/
    // 功能
    // 显示引导页
    // 点击按钮时判断是否是第一次运行（isFirstRun），如果是，修改isFirstRun为false（表示以后不再是第一次运行）并进入主页,
    // 如果不是，直接关闭引导页
    /*---------------------------------------------------------*/
    private void showGuidePages() {
        //进入引导页后，修改isSettingGo的值
        SharedPrefsUtils.putBoolean(GalleryImageActivity.this, "setting", "isSettingGo", false);

        views = new ArrayList<View>();

        // 初始化页面
        View view1 = View.inflate(this, R.layout.start_a, null) ;
        // The pages are inflated without a parent; those in views are attached later through
        // container.addView in the adapter.
        View view2 = View.inflate(this, R.layout.start_b, null) ;
        View view3 = View.inflate(this, R.layout.start_c, null) ;
        View view4 = View.inflate(this, R.layout.start_d, null) ;
        View view5 = View.inflate(this, R.layout.start_e, null) ;

        // The image and button lookups run against each inflated page rather than the activity
        // layout, because the pages are not attached yet.
        startImage1 = ButterKnife.findById(view1, R.id.starta);
        startImage2 = ButterKnife.findById(view2, R.id.startb);
        startImage3 = ButterKnife.findById(view3, R.id.startc);
        startImage4 = ButterKnife.findById(view4, R.id.startd);
        startImage5 = ButterKnife.findById(view5, R.id.starte);

        ImageLoader2.getInstance().displayImage(R.drawable.start1,startImage1);
        ImageLoader2.getInstance().displayImage(R.drawable.start2,startImage2);
        ImageLoader2.getInstance().displayImage(R.drawable.start3,startImage3);
        ImageLoader2.getInstance().displayImage(R.drawable.start4,startImage4);
        ImageLoader2.getInstance().displayImage(R.drawable.start5,startImage5);
        goTelnotixButton = ButterKnife.findById(view5,R.id.go_telnotix);

        intentButton1 = ButterKnife.findById(view1,R.id.welcome_intent1);
        intentButton2 = ButterKnife.findById(view2,R.id.welcome_intent2);
        intentButton3 = ButterKnife.findById(view3,R.id.welcome_intent3);
        intentButton4 = ButterKnife.findById(view4,R.id.welcome_intent4);

        // 将要分页显示的3个view对象添加到views对象数组中
        views.add(view1);
        // The pager shows pages a, b and e in that order, so goTelnotixButton is on the last page.
        // The c and d views are inflated but not added here.
        views.add(view2);
        // With three views, getCount returns 3 and the valid positions are 0 to 2.
        views.add(view5);

        // 填充 pagerAdapter
        pagerAdapter = new PagerAdapter() {

            // instantiateItem returns the page View itself as the key object, so an identity
            // comparison matches a page to its key.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return createPage(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the same View that createPage added at this position; the object stays
                // in views and is added again if the page is recreated.
                container.removeView(views.get(position));
            }

            public View createPage(ViewGroup container, int position) {
                // A View can have only one parent, so destroyItem has to remove each page before
                // createPage can add it again.
                container.addView(views.get(position));
                return views.get(position);
            }

        };

        imagePager.setAdapter(pagerAdapter);
        // The scroll callbacks are empty; only the selected index is tracked.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // 设置当前被选中的页
                currentPage = index;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // On a first run, the tap stores isFirstRun as false and enters the main screen, so later
        // launches skip the guide unless isSettingGo is true. Otherwise the guide was opened
        // again, and finishing simply closes it.
        goTelnotixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstRun) {

                    SharedPrefsUtils.putBoolean(GalleryImageActivity.this,"setting","isFirstRun", false);

                    enterMainScreen();
                    GalleryImageActivity.this.finish();

                } else {
                    finish();

                }
            }
        });


        // Same exit logic as goTelnotixButton; each of the four intent buttons repeats it.
        intentButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstRun) {
                    SharedPrefsUtils.putBoolean(GalleryImageActivity.this,"setting","isFirstRun", false);
                    enterMainScreen();
                    GalleryImageActivity.this.finish();

                } else {
                    finish();
                }
            }
        });

        intentButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstRun) {
                    SharedPrefsUtils.putBoolean(GalleryImageActivity.this,"setting","isFirstRun", false);
                    enterMainScreen();
                    GalleryImageActivity.this.finish();

                } else {
                    finish();
                }
            }
        });

        intentButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstRun) {
                    SharedPrefsUtils.putBoolean(GalleryImageActivity.this,"setting","isFirstRun", false);
                    enterMainScreen();
                    GalleryImageActivity.this.finish();

                } else {
                    finish();
                }
            }
        });

        intentButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstRun) {
                    SharedPrefsUtils.putBoolean(GalleryImageActivity.this,"setting","isFirstRun", false);
                    enterMainScreen();
                    GalleryImageActivity.this.finish();

                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Every exit path, including the finish in onCreate and the guide buttons, goes through here,
     * so each plays the push_right animation. overridePendingTransition follows super.finish so
     * that it applies to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves isSettingGo stored as false whenever the activity is destroyed, whichever path it
        // took.
        if(SharedPrefsUtils.getBoolean2(GalleryImageActivity.this, "setting", "isSettingGo", true)){
            SharedPrefsUtils.putBoolean(GalleryImageActivity.this, "setting", "isSettingGo", false);
        }
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        // Only the shop/config URL is handled, and other replies are ignored. A result with
        // succeed equal to 1 marks the config as loaded; any other value shows the server's error
        // text in a centered toast.
        if (url.equals("shop/config")) {
            if (result.getSucceed() == 1) {
                configLoaded = true;
            } else {
                MessageToast toast = new MessageToast(GalleryImageActivity.this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
