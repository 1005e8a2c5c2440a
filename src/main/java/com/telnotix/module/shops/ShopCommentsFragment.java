/*
 * Shows a shop's comment summary (favorable rate, star rating and per-category counts on tabs)
 * above five child comment lists, one per category, switched by tab. onCreateView first runs init,
 * which reads merchant_id from the host activity, builds the child lists and starts the summary
 * request. It then binds the views and selects tab 1. The loader reports back through onApiResult,
 * which fills the header and tab labels. Tab selection maps tab index 1 to 5 onto the child lists,
 * and showFragment hides the visible list and adds or shows the chosen one.
 */
package com.telnotix.module.shops;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.module.goods.fragment.CommentTabs;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.module.goods.view.CommentViewPager;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 店铺评论 从所在Activity的Intent接收 merchant_id 用于请求
 *
 */
@SuppressLint("ValidFragment")
public class ShopCommentsFragment extends BaseShopFragment implements ApiResultCallback {

    private TextView percentText;
    private RatingBar ratingBar;
    private LinearLayout tabLayout;
    private CommentViewPager viewPager;
    private CommentHelper commentLoader;//评论加载辅助类
    private CommentTabs tabSwitcher;
    private Fragment currentFragment;
    /**
     * Child lists in tab order: index i serves tab i+1, so tab 1 maps to index 0; initFragments
     * fills all five entries.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String merchantId;//店铺ID
    /**
     * Parallel lists handed to tabSwitcher: titles and counts at the same position label the same
     * tab, and both are rebuilt on every successful summary result.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> counts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the layout is returned detached and the fragment manager
        // attaches it.
        View rootView = inflater.inflate(R.layout.frag_shop_comments, null);
        // init runs before bindViews so the five child lists already exist when tab 1 is selected
        // at the end of bindViews, since every tab case reads from fragments.
        init();
        bindViews(rootView);
        return rootView;
    }

    private void init() {
        initFragments();
        loadComments();
    }

    private void bindViews(View rootView) {
        viewPager = (CommentViewPager) rootView.findViewById(R.id.comment_list_vierpager);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.comment_list_tablayout);
        percentText = (TextView) rootView.findViewById(R.id.tv_goods_comment_cent);
        ratingBar = (RatingBar) rootView.findViewById(R.id.shop_ratingbar);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.comment_list_tablayout);
        initTabSwitcher();
        // Selects the first tab each time the view is created; onTabSelected maps index 1 to
        // fragments.get(0).
        tabSwitcher.onTabClick(1);

    }

    private void initTabSwitcher() {
        tabSwitcher = new CommentTabs(this, tabLayout) {

            @Override
            public void onTabSelected(int index) {

                // Tab indices are 1-based: index n shows fragments.get(n - 1) with a word tag, and
                // any index outside 1 to 5 does nothing.
                switch (index) {
                    case 1:
                        showFragment(fragments.get(0), "one");
                        break;
                    case 2:
                        showFragment(fragments.get(1), "two");
                        break;
                    case 3:
                        showFragment(fragments.get(2), "three");
                        break;
                    case 4:
                        showFragment(fragments.get(3), "four");
                        break;
                    case 5:
                        showFragment(fragments.get(4), "five");
                        break;
                }
            }

        };


    }

    /**
     * Hides the current list and adds or shows the target, so lists that were already added are
     * not rebuilt. Selecting the current list again commits nothing, and currentFragment is
     * updated last in every case.
     */
    public void showFragment(Fragment target, String tag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (currentFragment == null) {//第一个
            ft.add(R.id.comment_list_frame, fragments.get(0)).commit();
        } else if (currentFragment != target) {
            // A list is added only on its first selection; later selections just show it again.
            if (!target.isAdded()) {
                ft.hide(currentFragment).add(R.id.comment_list_frame, target, tag).commit();
            } else {
                ft.hide(currentFragment).show(target).commit();
            }
        }
        currentFragment = target;
    }

    private void loadComments() {
        commentLoader = new CommentHelper(getActivity());
        commentLoader.setCallback(this);
        // Requests the summary for the whole shop with category "all"; the result arrives in
        // onApiResult, which fills the header and tab counts.
        commentLoader.load(merchantId, "all", false);
    }

    /**
     * 读取店铺ID并创建各分类的评论列表
     */
    private void initFragments() {
        // Reads merchant_id from the host activity's intent each time the view is created.
        merchantId = activity.getIntent().getStringExtra("merchant_id");
        // When the view is recreated, the old child lists are removed in one transaction and the
        // list is emptied, so five fresh lists replace them instead of ten piling up.
        if (!fragments.isEmpty()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragments.clear();
        }
        // Cleared so the next showFragment takes the first-display branch.
        currentFragment = null;
        // This order must match the tab cases and the title and count order in onApiResult.
        fragments.add(new ShopCommentsListFragment("all"));
        fragments.add(new ShopCommentsListFragment("good"));
        fragments.add(new ShopCommentsListFragment("general"));
        fragments.add(new ShopCommentsListFragment("low"));
        fragments.add(new ShopCommentsListFragment("picture"));
    }

    @Override
    public void onPause() {
        // commentLoader is created in init during onCreateView, which precedes onPause.
        commentLoader.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this fragment as the loader's callback after a pause.
        commentLoader.setCallback(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only the store/comments path is handled; other paths and unsuccessful results leave the
        // header and tabs unchanged.
        switch (path) {
            case "store/comments":
                if (result.getSucceed() == 1) {
                    percentText.setText("(" + commentLoader.favorableRate + "%)");
                    // Converts the percentage to a five-star scale: if toFloat gives 80, the
                    // rating is 80 / 100 * 5 = 4.0 stars.
                    ratingBar.setRating(NumberUtils.toFloat(commentLoader.favorableRate) / 100.0F * 5.0F);
                    // Cleared before refilling so that repeated results don't append duplicate
                    // tabs.
                    titles.clear();
                    titles.add(resources.getString(R.string.comment_type_all));
                    titles.add(resources.getString(R.string.comment_type_positive));
                    titles.add(resources.getString(R.string.comment_type_moderate));
                    titles.add(resources.getString(R.string.comment_type_negative));
                    titles.add(resources.getString(R.string.comment_type_showorder));
                    counts.clear();
                    counts.add(commentLoader.counts.getAll() + "");
                    counts.add(commentLoader.counts.getGood() + "");
                    counts.add(commentLoader.counts.getGeneral() + "");
                    counts.add(commentLoader.counts.getLow() + "");
                    counts.add(commentLoader.counts.getPicture() + "");
                    tabSwitcher.setCommentCounts(titles, counts);
                }
                break;
        }
    }


}
