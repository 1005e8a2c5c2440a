/*
 * Shows a title bar, a row of tabs and a swipeable pager of flash-sale list fragments. onCreate
 * inflates the layout, binds the views with ButterKnife and wires the back arrow to finish. It
 * then builds one FlashSaleGoodsListFragment per title string and links the tabs to the pager
 * through TabPageAdapter. The adapter reads the fragment list and the title array by the same
 * index, so the two must line up.
 */
package com.telnotix.module.goods;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.goods.fragment.FlashSaleGoodsListFragment;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleGoodsListFragmentActivity extends FragmentActivity {

    @BindView(R.id.goods_flash_sale_topview)
    TelnoTixTopView goods_flash_sale_topview;
    @BindView(R.id.home_tablayout)
    public TabLayout homeTablayout;
    @BindView(R.id.home_viewpager)
    GoodsViewPager homeViewpager;

    public Resources resources;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Callback2 callback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flash_sale_fragment);
        // Binding must follow setContentView, because the view fields stay null until then and
        // every later line uses them.
        ButterKnife.bind(this);

        resources = getResources();
        goods_flash_sale_topview.setTitleText(resources.getString(R.string.promotion_List));
        goods_flash_sale_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        goods_flash_sale_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlashSaleGoodsListFragmentActivity.this.finish();
            }
        });

        homeTablayout.setSelectedTabIndicatorColor(resources.getColor(R.color.public_theme_color_top_b));
        // Unselected tabs use the black text color, and the selected tab uses the theme color that
        // the indicator also uses.
        homeTablayout.setTabTextColors(resources.getColor(R.color.my_black), resources.getColor(R.color.public_theme_color_top_b));

        // The length of this array decides how many fragments and tabs are created.
        String[] sl = new String[]{
                resources.getString(R.string.promotion_today),resources.getString(R.string.promotion_tomorrow),
                resources.getString(R.string.promotion_After_day),resources.getString(R.string.promotion_More),};

        for (int i = 0; i < sl.length; i++) {
            // Each fragment gets its own index, 0 to 3, so fragment i pairs with title i.
            fragments.add(new FlashSaleGoodsListFragment(i));
        }
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments, sl);
        homeViewpager.setAdapter(tabPageAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in sync, so it has to run after setAdapter.
        homeTablayout.setupWithViewPager(homeViewpager);

    }

    public interface Callback2 {
    }

    /**
     * Serves pages from a fixed fragment list. getCount comes from that list and getPageTitle
     * indexes titles by the same position, so titles must be at least as long as the list.
     */
    public class TabPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private String[] titles;

        public TabPageAdapter(FragmentManager fm, List<Fragment> fgs, String[] titles) {
            super(fm);
            this.fragments = fgs;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the instance built in onCreate rather than creating a new one.
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
