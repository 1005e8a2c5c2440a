/*
 * Lists tasks waiting for pickup through an ExpressOrderRequest, with the adapter sharing the
 * presenter's waitingList; refresh reloads and load-more fetches the next page. This screen is
 * registered on the default EventBus from onCreate to onDestroy, and a REFRESH_PICKUP event
 * reloads the list, so a pickup confirmed on the detail screen also refreshes it. Each list
 * response stops both indicators, then on success enables load-more by presenter.hasMore, redraws,
 * and shows the empty view when nothing is left. The right-hand button opens
 * DispatchCaptureActivity.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.dispatch.adapter.DispatchSendingAdapter;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The courier's tasks waiting for pickup, ten a page. The scan button opens the scanner, which
 * picks a task up; the list reloads after each pickup.
 */
public class DispatchWaitPickupActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {
    private ExpressOrderRequest presenter;
    private DispatchSendingAdapter adapter;
    private TelnoTixTopView topView;
    private XListView listView;
    private ErrorView nullView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_wait_pickup);
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_wait_pickup_topview);
        listView = (XListView) findViewById(R.id.dispatch_wait_pickup_list);
        nullView = (ErrorView) findViewById(R.id.dispatch_wait_pickup_null);

        // Registration lasts until onDestroy, so events posted while another screen is in front
        // still reload this list.
        EventBus.getDefault().register(this);

        presenter = new ExpressOrderRequest(this);
        presenter.addResponseListener(this);

        initTopView();
        adapter = new DispatchSendingAdapter(this, presenter.waitingList);
        listView.setAdapter(adapter);
        // Load-more stays off until a response reports further pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);

        // Status fixed to wait_pickup with an empty order number; true only on this first load,
        // false on every reload.
        presenter.loadExpressList("wait_pickup", "", true, "");
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_wait_pickup_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setRightType(TelnoTixTopView.RIGHT_TEXT);
        topView.setRightText(R.string.dispatch_scan_pickup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner on top of this list without finishing it, so returning lands
                // here again.
                startActivity(new Intent(DispatchWaitPickupActivity.this, DispatchCaptureActivity.class));
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        presenter.loadExpressList("wait_pickup", "", false, "");
    }

    @Override
    public void onLoadMore(int id) {
        presenter.loadNextExpressPage("wait_pickup", "", "");
    }

    @Subscribe
    public void onEvent(ModelItem event) {
        // Other messages, such as REFRESH_SENDING, are ignored here.
        if ("REFRESH_PICKUP".equals(event.getMsg())) {
            // Reloads the same way pull-refresh does.
            presenter.loadExpressList("wait_pickup", "", false, "");
        }
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the bus would keep a reference to the destroyed screen and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if ("admin/express/express/list".equals(url)) {
            listView.stopRefresh();
            // Both indicators stop on every list response, whichever one started it.
            listView.stopLoadMore();
            if (result.getSucceed() == 1) {
                // Load-more follows the presenter's page state after each successful response.
                listView.setPullLoadEnable(presenter.hasMore());
                adapter.notifyDataSetChanged();
                nullView.setVisibility(presenter.waitingList.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // On failure the list keeps its previous content.
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }
    }
}
