/*
 * Full-screen viewer for one image: the "img" URL from the intent becomes a one-item list that a
 * UrlPagerAdapter feeds into a GalleryViewPager. A tap on the root layout or back closes the
 * screen with the scale transition.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

// 全屏查看大图
public class SK_BigPicActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private String imageUrl;
    private GalleryViewPager viewPager;
    List<String> imageUrls;
    UrlPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_view_pager);
        // A missing extra gives null, which is still added as the single page.
        imageUrl = getIntent().getStringExtra("img");
        initViews();
    }

    private void initViews() {
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewPager = (GalleryViewPager) this.findViewById(R.id.fullscreen_viewpager);
        rootLayout = (LinearLayout) this.findViewById(R.id.full_layout);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter takes a list, so the single URL is wrapped in one.
        imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        pagerAdapter=new UrlPagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
    }

    public void finish()
    {
        // The scale override lives in finish, so every close path uses it.
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
    }
    /**
     * Back closes with the scale animation. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
