/*
 * Shows a list of picture URLs full screen as a swipeable gallery, with a row of dots under it.
 * onCreate reads the start position, the URL list and the dot count from the launching Intent. It
 * then calls setupPager, which sets the adapter and builds the dots through createPageIndicators,
 * and jumps to the start page. The page listener repaints the dots on each selection, so
 * pointViews must exist before a page is reported. Tapping the outer layout or pressing back
 * closes the screen through finish, which plays the scale animation.
 */
package com.telnotix.module.goods;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.meltarix.android.youcheng.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 全屏viewpager
 */
public class FullScreenViewPagerActivity extends BaseActivity {

    private GalleryViewPager viewPager;
    UrlPagerAdapter adapter;
    ViewGroup pointContainer;
    TextView[] pointViews;
    TextView pointView;
    int size;
    List<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to come before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.full_screen_view_pager);
        // The status bar turns black only on API 23 and later, and the system-bar flag is needed
        // for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // If extras are absent, position and size fall back to 0, and pictures becomes null.
        int position = intent.getIntExtra("position", 0);
        pictures = intent.getStringArrayListExtra("pictures");
        // size alone decides the dot count, separately from the length of pictures.
        size = intent.getIntExtra("size", 0);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        viewPager = (GalleryViewPager) findViewById(R.id.fullscreen_viewpager);
        pointContainer = (ViewGroup) findViewById(R.id.full_viewGroup);
        LinearLayout layout = (LinearLayout) findViewById(R.id.full_layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenViewPagerActivity.this.finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected dot gets the selected look and every other dot the unselected one.
                // For example, with 3 dots and position 1, dots 0 and 2 become unselected.
                // position must be less than pointViews.length.
                for (int i = 0; i < pointViews.length; i++) {
                    pointViews[position].setBackgroundResource(R.drawable.view_selectde);
                    // 不是当前选中的page，其小圆点设置为未选中的状态
                    if (position != i) {
                        pointViews[i].setBackgroundResource(R.drawable.view_unselected);
                    }
                }
            }

        });
        // Must run after pictures and size are read, since the adapter and the dot count use them.
        setupPager();
        // The modulo maps a start index past the end back into range, so position 7 with size 5
        // opens page 2. A size of 0 throws ArithmeticException here.
        viewPager.setCurrentItem(position % size);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the scale animations on every path that closes
        // this screen.
        overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
    }

    public void setupPager() {
        adapter = new UrlPagerAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        createPageIndicators();
    }


    /**
     * 创建图片轮播指示小圆点
     */
    public void createPageIndicators() {
        Resources resource = getResources();
        // Clearing the old dots first means a repeat call does not duplicate them.
        pointContainer.removeAllViews();
        // One TextView per dot, used only for its background: a square of default_pointwidth with
        // default_pointdistance margins on the left and right.
        pointViews = new TextView[size];
        for (int i = 0; i < size; i++) {
            pointView = new TextView(this);
            // 设置小圆点的宽和高
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) resource.getDimension(R.dimen.default_pointwidth),
                    (int) resource.getDimension(R.dimen.default_pointwidth));
            // 设置小圆点之间的间距
            lp.setMargins((int) resource
                            .getDimension(R.dimen.default_pointdistance), 0,
                    (int) resource.getDimension(R.dimen.default_pointdistance),
                    0);
            pointView.setLayoutParams(lp);
            pointViews[i] = pointView;
            // 设置第一个小圆点为选中模式
            if (i == 0) {
                // Dot 0 starts selected until the page listener repaints the row.
                pointViews[i].setBackgroundResource(R.drawable.view_selectde);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.view_unselected);
            }
            pointContainer.addView(pointViews[i]);
        }
        pointContainer.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes with the scale animation. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
