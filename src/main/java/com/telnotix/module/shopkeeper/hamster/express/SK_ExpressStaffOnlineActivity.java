/*
 * Lists the couriers online for one express order and lets the user pick one and assign the order
 * to them. onCreate reads express_id, creates an ExpressStaffComponent that reports back through
 * onResponse, and requests the first page. Loaded staff land in staffRequest.staffOnlineList and
 * are copied into the ExpressStaffSelection, whose staffList backs the adapter. A row tap marks a
 * staff entry in that shared selection. The dispatch button reads the selection, asks for
 * confirmation and sends the assignment, and a successful reply closes the screen with RESULT_OK.
 * The search bar animates away before the search screen opens under request code 101, and animates
 * back when that screen returns.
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
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.helper.ExpressStaffSelection;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressStaffOnlineAdapter;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffOnlineActivity extends BaseActivity implements ResponseListener, XListView.XListViewListener {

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
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.topview_express)
    TelnoTixTopView topviewExpress;

    private ExpressStaffOnlineAdapter adapter;
    private ExpressStaffComponent staffRequest;
    /**
     * The adapter is built on selection.staffList and is only notified afterwards, never rebuilt,
     * so this selection holds the rows the screen draws.
     */
    private ExpressStaffSelection selection;

    /**
     * Holds the "express_id" extra, or null if the intent lacks it. It is sent with every load and
     * with the assignment, and passed on to the search screen.
     */
    private String expressId;
    /**
     * Nothing in this class reassigns it, so every load from this screen uses the empty keyword.
     */
    private String keyword = "";
    /**
     * It is kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_online);
        // Binding must come after setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);

        expressId = getIntent().getStringExtra("express_id");
        staffRequest = new ExpressStaffComponent(this);
        // The listener is registered before the first load so that its reply reaches onResponse.
        staffRequest.addListener(this);
        selection = new ExpressStaffSelection();
        // setupViews needs selection to exist, because the adapter is built on
        // selection.staffList.
        setupViews();

        // 加载列表数据
        staffRequest.loadStaffOnline(expressId, keyword, true);
    }

    private void setupViews() {
        topviewExpress.setTitleText(R.string.sk_dispatch_express);
        topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupListView();

        // Load-more starts off and is switched on only when a reply reports more pages.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        // 0 is the id handed back to onRefresh and onLoadMore, and both ignore it.
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();
    }

    private void setupListView() {
        adapter = new ExpressStaffOnlineAdapter(this, selection.staffList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 勾选
                if (!adapter.getStaff(position - 1).isSelected()) {
                    // Only an unselected row is acted on, so tapping the selected row again does
                    // nothing. The position is reduced by one before indexing the adapter, so
                    // position 1 reads staff 0.
                    selection.select(adapter.getStaff(position - 1));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh repeats the initial load, passing false where onCreate passes true.
        staffRequest.loadStaffOnline(expressId, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        // The load-more gesture calls reloadStaffOnline rather than loadStaffOnline.
        staffRequest.reloadStaffOnline(expressId, keyword);
    }

    /**
     * 空列表情况显示
     */
    private void updateEmptyView() {
        // Emptiness is judged on the component's staffOnlineList, not on the adapter's list.
        // flNotnull is made visible only when there are rows.
        if (staffRequest.staffOnlineList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // Replies are told apart by request path, and paths not listed are ignored.
        switch (url) {
            // 加载列表
            case "admin/express/staff/online":
                // Status 1 is success, and any other status shows the server's error text. Both
                // branches stop the refresh and load-more indicators so the list does not stay
                // spinning.
                if (response.getStatus() == 1) {
                    // The new rows are copied into the selection before the adapter is notified,
                    // so the redraw shows them.
                    selection.updateStaffList(staffRequest.staffOnlineList);
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();
                    // A getMore() of 0 means no further page, so load-more is turned off. Any
                    // other value turns it on.
                    if (staffRequest.pagination.getMore() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.show();
                }
                break;

            // 调度
            case "admin/express/assignOrder":
                if (response.getStatus() == 1) {
                    MessageDialog dialog = new MessageDialog(this, R.string.sk_dispatch_express_succeed);
                    dialog.show();
                    // RESULT_OK tells the caller the order was assigned, and this screen then
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.show();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the code used when onClick opens the search screen. The animation runs for every
        // result code, so the bar comes back whether or not anything happened there.
        if (requestCode == 101) {
            Point outSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(outSize);
            int width = outSize.x;
            int dim20 = (int) resources.getDimension(R.dimen.dim20);

            // Each animation reverses its partner in onClick. The search row drops from one
            // top-bar height above, and the background widens from 85% back to full width.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -topviewExpress.getHeight(), 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1f, 1f, 1f);
            // The start x mirrors the end x used in onClick, using the same dim20. For example,
            // with a width of 1080, dim20 = 30 and an inner width of 300, the start is
            // -540 + 60 + 150 = -330.
            TranslateAnimation translateAnimation2 = new TranslateAnimation(-(width / 2) + (dim20 * 2) + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0, 0);

            translateAnimation.setDuration(300);
            scaleAnimation.setDuration(300);
            translateAnimation2.setDuration(300);

            // setFillAfter keeps each view where its animation ends after the 300 ms. Without it
            // the views would jump back to their start.
            translateAnimation.setFillAfter(true);
            scaleAnimation.setFillAfter(true);
            translateAnimation2.setFillAfter(true);

            llSearch.startAnimation(translateAnimation);
            fragmentExpressSearchlayoutBg.startAnimation(scaleAnimation);
            fragmentExpressSearchlayoutIn.startAnimation(translateAnimation2);

            if (resultCode == RESULT_OK) {
                // An OK result from the search screen is passed on to this screen's caller, and
                // this screen closes too.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick({R.id.fragment_express_searchlayout, R.id.btn_dispatch_express})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_express_searchlayout:
                // The search row slides up by the top bar's height. The background shrinks to 85%
                // of its width toward its left edge, since the scale pivot defaults to 0,0 and the
                // height scale stays 1.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -topviewExpress.getHeight());
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.85f, 1f, 1f);

                // 获得屏幕信息
                Point outSize = new Point();
                getWindowManager().getDefaultDisplay().getSize(outSize);
                int width = outSize.x;
                int dim20 = (int) resources.getDimension(R.dimen.dim20);

                // The end x uses integer division. For example, with a width of 720, dim20 = 20
                // and an inner width of 200, the end x is -360 + 40 + 100 = -220, so the inner box
                // moves 220 px left.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -(width / 2) + (dim20 * 2) + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0);

                translateAnimation.setDuration(300);
                scaleAnimation.setDuration(300);
                translateAnimation2.setDuration(300);

                translateAnimation.setFillAfter(true);
                scaleAnimation.setFillAfter(true);
                translateAnimation2.setFillAfter(true);

                // The search screen opens only after the slide-up ends, so the user sees the bar
                // move first. Only this animation gets a listener because all three last 300 ms.
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(SK_ExpressStaffOnlineActivity.this, SK_ExpressOnlineSearchActivity.class);
                        intent.putExtra("express_id", expressId);
                        // onActivityResult checks for request code 101 to play the reverse
                        // animation.
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });

                llSearch.startAnimation(translateAnimation);
                fragmentExpressSearchlayoutBg.startAnimation(scaleAnimation);
                fragmentExpressSearchlayoutIn.startAnimation(translateAnimation2);
                break;

            case R.id.btn_dispatch_express:
                // This returns the entry picked by a row tap, or null when none has been picked.
                final ExpressStaffInfo staffInfo = selection.getSelected();
                if (staffInfo != null) {
                    // The staff name replaces the #replace# marker in the resource text.
                    String message = resources.getString(R.string.sk_dispatch_to_express).replace("#replace#", staffInfo.getStaffName());
                    dialog = new ConfirmDialog(this, resources.getString(R.string.sk_tip), message);
                    // OK sends the assignment, and its reply arrives in onResponse under
                    // "admin/express/assignOrder".
                    dialog.okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 调度
                            staffRequest.assignOrder(expressId, staffInfo.getStaffId());
                            dialog.dismiss();
                        }
                    });
                    dialog.cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    // 未选择
                    MessageDialog dialog = new MessageDialog(this, R.string.sk_dispatch_express_null);
                    dialog.show();
                    return;
                }
                break;
        }
    }
}
