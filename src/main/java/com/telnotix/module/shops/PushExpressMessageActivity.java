/*
 * Lists shipment-tracking push messages with pull-to-refresh and opens the logistics page for a
 * tapped message. initTopView creates the loader and registers this activity as its callback. It
 * must therefore run before onCreate builds the adapter over the loader's expressMessages list.
 * Nothing loads in onCreate; onResume and pull gestures request data. onApiResult then sets
 * paging, swaps between the empty placeholder and the list, and notifies the adapter.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.NewsListLoader;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.orders.OrderPushLogisticsActivity;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.adapter.ExpressAdapter;
import com.meltarix.android.youcheng.R;

/**
 * 推送信息通知
 *
 */
public class PushExpressMessageActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {
    @BindView(R.id.notifications_topview)
    TelnoTixTopView notifications_topview;
    @BindView(R.id.notifications_list)
    XListView notifications_list;

    @BindView(R.id.push_notifications_lin)
    LinearLayout push_notifications_lin;


    private ExpressAdapter adapter;
    private NewsListLoader expressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_notifications);
        ButterKnife.bind(this);
        // Must come before the adapter line, because it creates expressModel, which the adapter
        // reads from.
        initTopView();

        adapter = new ExpressAdapter(this, expressModel.expressMessages);
        notifications_list.setAdapter(adapter);
        // Pull-up loading starts off and is turned on by onApiResult once a reply reports a
        // non-zero page count.
        notifications_list.setPullLoadEnable(false);
        notifications_list.setPullRefreshEnable(true);
        notifications_list.setRefreshTime();
        notifications_list.setXListViewListener(this, 1);

        adapter.setListener(new ExpressAdapter.OnExpressClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //　跳转至推送物流详情页面
                Intent intent = new Intent(PushExpressMessageActivity.this, OrderPushLogisticsActivity.class);
                // Each extra is read from the tapped message at the position the adapter reports.
                intent.putExtra("order_id", expressModel.expressMessages.get(position).getOrderId());
                intent.putExtra("shipping_code", expressModel.expressMessages.get(position).getCompanyCode());
                intent.putExtra("shipping_number", expressModel.expressMessages.get(position).getShippingNumber());
                // The logo is the small image of the message's first goods item.
                intent.putExtra("shipping_logo", expressModel.expressMessages.get(position).getGoodsItems().get(0).getImg().getSmall());
                startActivity(intent);
            }
        });

    }

    public void initTopView() {
        notifications_topview.setTitleText(R.string.push_logistics);
        notifications_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        notifications_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loader is created here rather than in onCreate, so the model is ready as soon as
        // initTopView returns.
        expressModel = new NewsListLoader(this);
        expressModel.setCallback(this);
    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        // A successful message-list reply stops only the refresh spinner; load-more is stopped
        // only on failure.
        if (api == "user/orders/express/message") {
            if (result.getSucceed() == 1) {
                notifications_list.stopRefresh();
                notifications_list.setRefreshTime();

                if (expressModel.paginated.getPages() == 0) {
                    notifications_list.setPullLoadEnable(false);
                } else {
                    notifications_list.setPullLoadEnable(true);
                }

                DebugLog.debug("===pushModer==" + expressModel.notifications.size());

                // An empty result shows the placeholder layout and hides the list; any messages
                // reverse that.
                if (expressModel.expressMessages.size() > 0) {
                    push_notifications_lin.setVisibility(View.GONE);
                    notifications_list.setVisibility(View.VISIBLE);
                } else {
                    push_notifications_lin.setVisibility(View.VISIBLE);
                    notifications_list.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            } else {
                // On failure both spinners stop and the server's error text is shown.
                notifications_list.stopRefresh();
                notifications_list.stopLoadMore();
                new MessageToast(this, result.getErrorDesc()).show();
            }
        } else if (api == "user/notification/read") {
            // Read-mark replies show a toast only on failure.
            if (result.getSucceed() != 1) {
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, since onCreate requests nothing; it also reloads each time
        // the screen returns.
        expressModel.loadExpressMessages();
    }

    @Override
    public void onRefresh(int id) {
        expressModel.loadExpressMessages();
    }

    @Override
    public void onLoadMore(int id) {
        expressModel.loadMoreExpressMessages();
    }

}
