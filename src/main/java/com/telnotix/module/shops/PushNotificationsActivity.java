/*
 * Lists push notifications, and on a tap opens the screen the notification's open URL points to
 * and marks the item read. initTopView creates the loader with this activity as its callback.
 * onCreate then starts the first load and builds the adapter over the loader's notifications list.
 * Replies arrive in onApiResult, which sets paging and notifies the adapter. Refresh, load-more
 * and returns from screens opened with request code 1 call the loader again.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.NewsListLoader;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.adapter.NotificationAdapter;
import com.telnotix.module.usercenter.RechargeHistoryActivity;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;

/**
 * 推送信息通知
 *
 */
public class PushNotificationsActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {
    @BindView(R.id.notifications_topview)
    TelnoTixTopView notifications_topview;
    @BindView(R.id.notifications_list)
    XListView notifications_list;


    private NotificationAdapter adapter;
    private NewsListLoader model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_notifications);
        ButterKnife.bind(this);
        // Creates model, so it has to run before loadNotifications and the adapter.
        initTopView();

        // Only onCreate, pull gestures and activity results request notifications; onResume does
        // not.
        model.loadNotifications();

        adapter = new NotificationAdapter(this, model.notifications);
        notifications_list.setAdapter(adapter);
        notifications_list.setPullLoadEnable(false);
        notifications_list.setPullRefreshEnable(true);
        notifications_list.setRefreshTime();
        notifications_list.setXListViewListener(this, 1);

        adapter.setListener(new NotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The open URL picks the target. Order detail opens OrderDetailActivity with the
                // order id and empty pay_code and flag, and the account-record URL opens the
                // recharge history. The refund-detail URL opens nothing, and any other URL goes to
                // ActionRouter.
                if (model.notifications.get(position).getOpenUrl().equals("ecjiaopen://app?open_type=order_detail")) {
                    Intent intent = new Intent(PushNotificationsActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", model.notifications.get(position).getData().getOrderId());
                    intent.putExtra("pay_code", "");
                    intent.putExtra("flag", "");
                    // Request code 1 lets onActivityResult reload the list when this screen
                    // returns with data.
                    startActivityForResult(intent, 1);
                } else if (model.notifications.get(position).getOpenUrl().equals("ecjiaopen://app?open_type=user_account_record")) {
                    Intent intent = new Intent(PushNotificationsActivity.this, RechargeHistoryActivity.class);
                    startActivityForResult(intent, 1);
                } else if (!model.notifications.get(position).getOpenUrl().equals("ecjiaopen://app?open_type=refund_detail")) {
                    // Router state is reset before each route call.
                    ActionRouter.reset();
                    ActionRouter.route(PushNotificationsActivity.this, model.notifications.get(position).getOpenUrl());
                }
                // Runs after every branch, including the refund case that opens nothing, so an
                // unread item is marked read on each tap.
                if (!model.notifications.get(position).getReadStatus().equals("read")) {
                    //　标记已读
                    model.markNotificationRead(model.notifications.get(position).getId());
                }
            }
        });
    }

    public void initTopView() {
        notifications_topview.setTitleText(R.string.push_notice);
        notifications_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        notifications_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        model = new NewsListLoader(this);
        model.setCallback(this);
    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        if (api == "user/notifications") {
            if (result.getSucceed() == 1) {
                // On success only the refresh spinner stops; on failure both stop and the error
                // text shows.
                notifications_list.stopRefresh();
                notifications_list.setRefreshTime();

                // Zero pages keeps pull-up loading off; any other count enables it.
                if (model.paginated.getPages() == 0) {
                    notifications_list.setPullLoadEnable(false);
                } else {
                    notifications_list.setPullLoadEnable(true);
                }

                DebugLog.debug("===pushModer==" + model.notifications.size());
                adapter.notifyDataSetChanged();
            } else {
                notifications_list.stopRefresh();
                notifications_list.stopLoadMore();
                new MessageToast(this, result.getErrorDesc()).show();
            }
        } else if (api == "user/notification/read") {
            result.getSucceed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a return without a result Intent skips the reload.
        if (requestCode == 1 && data != null) {
            model.loadNotifications();
        }
    }

    @Override
    public void onRefresh(int id) {
        model.loadNotifications();
    }

    @Override
    public void onLoadMore(int id) {
        model.loadMoreNotifications();
    }

}
