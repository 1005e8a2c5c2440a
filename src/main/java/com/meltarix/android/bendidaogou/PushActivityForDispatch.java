/*
 * Shows a list of notifications held by a NotificationListRequest and refreshes the list, the
 * empty view and the scroll position whenever the notification endpoint answers. onCreate binds
 * the views, creates the request, and registers the activity as both its response listener and an
 * EventBus subscriber before initView gives the request's notifications list to the adapter. List
 * gestures and onResume start fetches, and the results come back through onApiResult. Tapping an
 * item marks its message as read, then opens a dispatch screen chosen by the item's type.
 */
package com.meltarix.android.bendidaogou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.dispatch.activity.DispatchDetialActivity;
import com.telnotix.module.dispatch.activity.DispatchWaitPickupActivity;
import com.telnotix.module.dispatch.adapter.PushAdapterForDispatch;
import com.telnotix.module.dispatch.delivery.NotificationListRequest;
import com.telnotix.module.dispatch.model.DispatchInfo;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushActivityForDispatch extends BaseActivity implements ApiResultCallback, PushAdapterForDispatch.ExpressEventListener, XListView.XListViewListener {
    /**
     * Its notifications list is the adapter's data, and onApiResult reads its size, hasMore,
     * isRefreshing and getLastSize state.
     */
    NotificationListRequest presenter;

    @BindView(R.id.dispatch_push_topview)
    TelnoTixTopView dispatchPushTopview;
    @BindView(R.id.dispatch_push_listview)
    XListView pushListview;
    @BindView(R.id.dispatch_push_null)
    ErrorView flNotnull;

    private PushAdapterForDispatch adapter;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;

    private ArrayList<DispatchInfo> pushItems = new ArrayList<DispatchInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_push);
        // Must run before initView, which calls methods on the bound view fields.
        ButterKnife.bind(this);

        presenter = new NotificationListRequest(this);
        // Without this listener, fetch results never reach onApiResult and the list's loading
        // indicators are never stopped.
        presenter.addResponseListener(this);

        // Paired with the unregister in onDestroy, so the activity stops receiving events once it
        // is gone.
        EventBus.getDefault().register(this);

        userPrefs = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();

        initView();
    }

    public void initView() {
        initTopView();

        // The id given here is passed back to onRefresh and onLoadMore, which ignore it.
        pushListview.setXListViewListener(this, 1);
        pushListview.setPullLoadEnable(false);
        pushListview.setTopPullLoadMore(true);
        // The adapter shows the request's notifications list, not pushItems.
        adapter = new PushAdapterForDispatch(this, presenter.notifications);
        pushListview.setAdapter(adapter);
    }

    @Override
    public void initTopView() {
        dispatchPushTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish to set the animation used to close this screen.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        dispatchPushTopview.setTitleText("消息");
    }

    @Override
    public void onRefresh(int id) {
        // The refresh gesture asks for more notifications; it does not reload the list.
        presenter.getMoreNotifications();
    }

    @Override
    public void onLoadMore(int id) {
        presenter.getNotifications(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onLoadMore also calls getNotifications(false), so either branch makes the same request.
        if (shouldReload()) {
            onLoadMore(0);
        } else {
            presenter.getNotifications(false);
        }
    }

    @Subscribe
    public void onEvent(ModelItem message) {
        // Putting the constant first keeps this from throwing when the message text is null.
        if ("REFRESHPUSH".equals(message.getMessage())) {
            LogUtil.info("运行");

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiResult(String urlId, String data, ApiResult res) {
        // Only the list endpoint updates the screen; results from the read endpoint fall into the
        // empty branch below.
        if (urlId.equals("admin/merchant/notification")) {
            pushListview.stopLoadMore();
            pushListview.stopRefresh();
            // Pull-to-refresh stays enabled only while the request reports more notifications to
            // fetch.
            pushListview.setPullRefreshEnable(presenter.hasMore());

            adapter.notifyDataSetChanged();

            if (presenter.notifications.size() > 0) {
                flNotnull.setVisibility(ErrorView.GONE);
            } else {
                flNotnull.setVisibility(ErrorView.VISIBLE);
            }

            // While refreshing, the last row is selected: with 25 notifications, row 24. Otherwise
            // getLastSize decides: 10 gives row 9. The size checks keep the row from being -1.
            if (presenter.isRefreshing()) {
                if (presenter.notifications.size() > 0) {
                    pushListview.setSelection(presenter.notifications.size() - 1);
                }
            } else {
                if (presenter.getLastSize() > 0) {
                    pushListview.setSelection(presenter.getLastSize() - 1);
                }
            }
        } else if (urlId.equals("admin/merchant/notification/read")) {

        }
    }

    @Override
    public void onExpressEvent(String express_type, int position, String messageId, String expressId) {
        // The message is marked read for every type, including types that open no screen.
        presenter.markAsRead(messageId);

        // express_assign and express_grab open the wait-pickup screen. express_finished and
        // express_pickup open the detail screen with the express id. Any other type only marks the
        // message read.
        if (express_type.equals("express_assign")) {
            startActivity(new Intent(this, DispatchWaitPickupActivity.class));
        } else if (express_type.equals("express_finished")) {
            Intent intent = new Intent(this, DispatchDetialActivity.class);
            intent.putExtra("express_id", expressId);
            startActivity(intent);
        } else if (express_type.equals("express_grab")) {
            startActivity(new Intent(this, DispatchWaitPickupActivity.class));
        } else if (express_type.equals("express_pickup")) {
            Intent intent = new Intent(this, DispatchDetialActivity.class);
            intent.putExtra("express_id", expressId);
            startActivity(intent);
        }
    }
}
