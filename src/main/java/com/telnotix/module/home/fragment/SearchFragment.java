/*
 * Shows a two-pane category browser: top-level categories on the left, the selected category's
 * children on the right, and a banner with that category's first ad above them. A
 * CategoryDataManager is created once and kept across view rebuilds. onCreateView registers this
 * fragment for its responses and onDestroyView unregisters it, and categories are requested until
 * a successful response clears needLoad. onApiResult selects the first category when data arrives,
 * and the category click listener handles later selections by swapping the child adapter and the
 * banner. Tapping the search box opens SearchActivity instead of typing in place.
 */
package com.telnotix.module.home.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CATEGORY;
import com.telnotix.base.model.LinkItem2;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CategoryDataManager;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.shops.view.MyScrollView;
import com.telnotix.module.home.adapter.CategoryAdapter;
import com.telnotix.module.home.adapter.ChildCategoryAdapter;
import com.telnotix.module.search.SearchActivity;
import com.telnotix.module.shops.ShopsListActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SearchFragment extends BaseHomeFragment implements ApiResultCallback {

    private View rootView;
    private EditText searchInput;


    /**
     * Starts as an empty item, so the banner code and its click handler have an object before any
     * category ad is loaded.
     */
    private LinkItem2 topAd = new LinkItem2();
    private CategoryDataManager categoryDataManager;
    /**
     * True from the manager's creation until a successful category response; while it stays true,
     * each onCreateView requests categories again, so a failed load is retried when the view is
     * next created.
     */
    private boolean needLoad;

    private CategoryAdapter categoryAdapter;
    private ChildCategoryAdapter childAdapter;


    private ListView categoryListView;
    private MyListView goodsListView;
    private ArrayList<CATEGORY> childCategories;
    private LinearLayout categoryTopLayout;
    private RelativeLayout chooseLayout;
    private TextView chooseText;
    private ImageView categoryTopImage;
    private MyScrollView childScrollView;

    private String topCategoryName;
    private String currentCategoryName;


    /**
     * Pixel value of searchtop_dp, truncated to int.
     */
    private int topMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_search, null);
            // Must be read before initViews, which sizes the banner from it.
            topMargin = (int) resources.getDimension(R.dimen.searchtop_dp);
            if (categoryDataManager == null) {
                categoryDataManager = new CategoryDataManager(activity);
                needLoad = true;
            }
            initViews();

            searchInput = (EditText) rootView.findViewById(R.id.search_input);
            // Not focusable, so a tap never opens the keyboard; the click opens SearchActivity
            // with request code 100 instead.
            searchInput.setFocusable(false);
            searchInput.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SearchActivity.class);
                    startActivityForResult(intent, 100);
                    activity.overridePendingTransition(com.meltarix.android.youcheng.R.anim.alpha_in, com.meltarix.android.youcheng.R.anim.alpha_out);
                }
            });

        }
        // The cached rootView may still be attached to the container of an earlier view; it is
        // detached so it can be returned and added again.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Paired with the removal in onDestroyView, so responses reach this fragment only while a
        // view exists.
        categoryDataManager.addResponseListener(this);
        if (needLoad) {
            categoryDataManager.loadCategories();
        }
        return rootView;
    }

    private void initViews() {
        categoryTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_category_top);
        categoryTopImage = (ImageView) rootView.findViewById(R.id.iv_category_top);

        // The banner width is the shorter screen side times 5/7 minus topMargin, and its height is
        // 3/7 of that width, in integer math; for example a shorter side of 1080 and a margin of
        // 60 give 771 - 60 = 711 wide and 2133 / 7 = 304 high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getScreenSize() * 5 / 7 - topMargin), (getScreenSize() * 5 / 7 - topMargin) * 3 / 7);
        categoryTopImage.setLayoutParams(layoutParams);

        chooseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_choose);
        chooseText = (TextView) rootView.findViewById(R.id.tv_choose);

        // topAd is a field, so on a rebuilt view this shows the ad chosen last, not only the empty
        // initial item.
        if (topAd != null) {
            categoryTopLayout.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance(activity).displayImage(categoryTopImage, topAd.getImage(), ImageLoader2.TYPE_RECTANGLE);
        }
        categoryTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads topAd at click time, so the banner opens whichever ad was set most
                // recently.
                ActionRouter.getInstance().open(activity,topAd.getUrl());
            }
        });
        categoryListView = (ListView) rootView.findViewById(R.id.list);
        goodsListView = (MyListView) rootView.findViewById(R.id.right_listview);
        childScrollView = (MyScrollView) rootView.findViewById(R.id.search_sc);

        // Adapters survive view rebuilds and are attached again to the new list views, which keeps
        // the loaded data on screen.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(categoryDataManager.categories, activity);
        }
        categoryListView.setAdapter(categoryAdapter);

        // With no categories yet, an empty list is used here and filled later in onApiResult.
        if (categoryDataManager.categories.size() > 0) {
            childCategories = categoryDataManager.categories.get(0).getChildren();
        } else {
            childCategories = new ArrayList<CATEGORY>();
        }
        if (childAdapter == null) {
            childAdapter = new ChildCategoryAdapter(activity, childCategories);
        }
        goodsListView.setAdapter(childAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCategoryClick(View v, int position) {
                // Only taps on the row layout switch categories.
                if (v.getId() == R.id.ll_item) {

                    if (categoryAdapter.categories.size() > 0) {

                        // A category with no children has nothing to show in the right pane, so
                        // its shop list opens directly, with the id sent as a string extra; the
                        // selection steps below still run.
                        if (categoryAdapter.categories.get(position).getChildren().size() == 0) {
                            Intent intent = new Intent(getActivity(), ShopsListActivity.class);
                            intent.putExtra("category_id", categoryAdapter.categories.get(position).getId() + "");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }

                        // Clears every flag and then sets the tapped one, so just one category is
                        // marked chosen.
                        for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                            categoryAdapter.categories.get(i).setChoose(false);
                        }
                        categoryAdapter.categories.get(position).setChoose(true);

                        // A new adapter over the tapped category's own children replaces the old
                        // one, and the right pane scrolls back to its top.
                        childAdapter = new ChildCategoryAdapter(activity, categoryAdapter.categories.get(position).getChildren());
                        goodsListView.setAdapter(childAdapter);
                        childScrollView.scrollTo(0, 0);

                        currentCategoryName = categoryAdapter.categories.get(position).getName();

                        // 将顶部也换成要显示的图片
                        categoryTopLayout.setVisibility(View.VISIBLE);
                        // A category without ads leaves topAd and the banner showing the previous
                        // category's image.
                        if (categoryAdapter.categories.get(position).getAd().size() > 0) {
                            topAd = categoryAdapter.categories.get(position).getAd().get(0);
                            ImageLoader2.getInstance(activity).displayImage(categoryTopImage, topAd.getImage(), ImageLoader2.TYPE_RECTANGLE);
                        }

                        topCategoryName = categoryAdapter.categories.get(position).getName();
                    } else {
                        categoryTopLayout.setVisibility(View.GONE);
                    }
                    categoryAdapter.notifyDataSetChanged();
                    childAdapter.notifyDataSetChanged();
                    // Scrolls the left list so that the tapped category sits at its top.
                    categoryListView.smoothScrollToPositionFromTop(position, 0);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so that responses arriving after the view is gone do not touch its widgets;
        // onCreateView registers again.
        categoryDataManager.removeResponseListener(this);
    }

    @Override
    public int getScreenSize() {
        // Takes the shorter side of the default display in pixels, so the banner size is the same
        // in portrait and landscape.
        return Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager()
                .getDefaultDisplay().getHeight());
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if (url == "goods/category") {
            if (result.getSucceed()== 1) {
                // needLoad is cleared only on success; a failed response changes nothing on screen
                // and leaves the load to be retried.
                needLoad = false;
                if (categoryDataManager.categories.size() > 0) {
                    // The first category starts selected, with its name, first ad and children
                    // shown as if it had been tapped.
                    categoryDataManager.categories.get(0).setChoose(true);
                    categoryTopLayout.setVisibility(View.VISIBLE);
                    topCategoryName = categoryDataManager.categories.get(0).getName();
                    if (categoryAdapter.categories.get(0).getAd().size() > 0) {
                        topAd = categoryAdapter.categories.get(0).getAd().get(0);
                        ImageLoader2.getInstance(activity).displayImage(categoryTopImage, topAd.getImage(), ImageLoader2.TYPE_RECTANGLE);
                    }
                    currentCategoryName = categoryDataManager.categories.get(0).getName();

                    // Refills the list in place, so the child adapter that initViews built over
                    // childCategories shows the first category's children.
                    childCategories.clear();
                    childCategories.addAll(categoryDataManager.categories.get(0).getChildren());
                } else {
                    categoryTopLayout.setVisibility(View.GONE);
                }

                categoryAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }
        }
    }

}
