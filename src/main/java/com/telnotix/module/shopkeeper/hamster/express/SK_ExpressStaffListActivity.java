/*
 * Shows the shop's courier staff in a pull-to-refresh list built from the component's staffList.
 * Loads go through the component and return in onResponse, which stops the list indicators, turns
 * load-more on or off from the pagination, and refreshes the adapter and the empty view. The add
 * button and each row open screens with code 102, and an OK result there reloads the list. Tapping
 * the search bar plays a 300 ms animation and then opens the search screen with code 101; coming
 * back from it plays the animation in reverse.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.view.ToastView;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressStaffListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

/**
 * 快递员管理页面
 */

public class SK_ExpressStaffListActivity extends BaseActivity implements ResponseListener, XListView.XListViewListener {
    @BindView(R.id.topview_express)
    TelnoTixTopView topviewExpress;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fragment_express_searchlayout_bg)
    View fragmentExpressSearchlayoutBg;
    @BindView(R.id.fragment_express_searchlayout_in)
    LinearLayout fragmentExpressSearchlayoutIn;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;

    /**
     * Owns staffList and pagination, which this screen reads directly after each list response.
     */
    private ExpressStaffComponent staffPresenter;
    private ExpressStaffListAdapter adapter;
    /**
     * Private and assigned only here, so every load on this screen passes an empty keyword.
     */
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_list);
        ButterKnife.bind(this);

        staffPresenter = new ExpressStaffComponent(this);
        staffPresenter.addListener(this);

        initTopView();
        // The first load is started right after setup, with true as the second argument;
        // pull-to-refresh passes false.
        staffPresenter.loadStaffList(keyword, true);
    }

    public void initTopView() {
        topviewExpress.setTitleText(R.string.sk_my_express_manage);
        topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewExpress.setRightType(TelnoTixTopView.RIGHT_TEXT);
        topviewExpress.setRightText(R.string.sk_express_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffGetCodeActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        initListView();
        // Load-more stays off until a list response reports that more pages exist.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();
    }

    private void initListView() {
        // The adapter is built from the component's list, and onResponse only calls
        // notifyDataSetChanged, so updates depend on the component changing that list itself.
        adapter = new ExpressStaffListAdapter(this, staffPresenter.staffList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffDetailActivity.class);
                // Positions are shifted down by one: a click at position 1 reads staff 0.
                intent.putExtra("staff_id", adapter.getStaff(position - 1).getStaffId());
                // Uses the same code 102 as the add button, so a change made in either screen
                // reloads the list.
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(int num) {
        // Pull-to-refresh reloads with the same empty keyword.
        staffPresenter.loadStaffList(keyword, false);
    }

    @Override
    public void onLoadMore(int num) {
        staffPresenter.reloadStaffList(keyword);
    }

    private void updateEmptyView() {

        // On an empty list only flNull is shown; flNotnull keeps whatever visibility it had
        // before.
        if (staffPresenter.staffList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResponse(String url, String body, ApiResponse message, ApiRequest request) {

        switch (url) {
            case "admin/express/staff/list":
                if (message.getSucceed() == 1) {
                    // The refresh and load-more indicators are stopped on every response.
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();
                    // A value of 0 turns load-more off; any other value turns it on.
                    if (staffPresenter.pagination.getMore() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }

                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    ToastView toastView = new ToastView(SK_ExpressStaffListActivity.this, message.getErrorDesc());
                    toastView.show();
                }
                break;
            default:
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Returning from search plays the reverse of the animation started in onClick, so
                // each view starts from where that animation left it and slides back to 0.
                Point size = new Point();

                getWindowManager().getDefaultDisplay().getSize(size);
                int width = size.x;

                int px = (int) resources.getDimension(R.dimen.dim20);

                TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, -topviewExpress.getHeight(), 0);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 1f, 1f);
                // Starts at -width / 2 + 2 * px + innerWidth / 2; with width 1080, px 20 and inner
                // width 200 that is -540 + 40 + 100 = -400.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(-width / 2 + 2 * px + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0, 0);

                translateAnimation1.setDuration(300);
                scaleAnimation.setDuration(300);
                translateAnimation2.setDuration(300);

                translateAnimation1.setFillAfter(true);
                scaleAnimation.setFillAfter(true);
                translateAnimation2.setFillAfter(true);

                llSearch.startAnimation(translateAnimation1);
                fragmentExpressSearchlayoutBg.startAnimation(scaleAnimation);
                fragmentExpressSearchlayoutIn.startAnimation(translateAnimation2);


                // An OK from search is passed on and this screen closes too, while its reverse
                // animation is still running.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 102:
                // Code 102 comes from both the add screen and the detail screen.
                if (resultCode == RESULT_OK) {
                    //快递员状态修改后，需要刷新本列表
                    staffPresenter.loadStaffList(keyword, true);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.fragment_express_searchlayout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_express_searchlayout:
                // Slides the search row up by the top bar's height, shrinks the background to 85%
                // of its width and moves the inner part left to the same offset used when
                // returning.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, -topviewExpress.getHeight());
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.85f, 1f, 1f);
                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                int width = size.x;
                int px = (int) resources.getDimension(R.dimen.dim20);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -width / 2 + px * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0);

                translateAnimation1.setDuration(300);
                scaleAnimation.setDuration(300);
                translateAnimation2.setDuration(300);

                // Fill-after keeps the views in their end state while the search screen is open,
                // which is where the reverse animation in onActivityResult starts.
                translateAnimation1.setFillAfter(true);
                scaleAnimation.setFillAfter(true);
                translateAnimation2.setFillAfter(true);


                translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    // The search screen opens only when the top-bar slide ends, so the user sees
                    // the full 300 ms animation first.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffSearchActivity.class);
                        startActivityForResult(intent, 101);
                        // Replaces the default transition with the app's own pair of animations.
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });

                llSearch.startAnimation(translateAnimation1);
                fragmentExpressSearchlayoutBg.startAnimation(scaleAnimation);
                fragmentExpressSearchlayoutIn.startAnimation(translateAnimation2);

                break;
            default:
                break;
        }
    }

}
