/*
 * Lists tasks filtered by order number and work type through an ExpressOrderRequest, with a
 * DispatchSendingAdapter bound to the presenter's waitingList so both share one list. The first
 * load starts in onCreate, pull-refresh reloads, and load-more asks for the next page. Each list
 * response stops both indicators, then on success enables load-more by presenter.hasMore, redraws
 * the list and shows the empty view when the list has no items.
 */
package com.telnotix.module.dispatch.activity;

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
import com.meltarix.android.youcheng.R;

/**
 * The courier's tasks whose order number matches the "order_sn" extra, of the kind the
 * "Work_type" extra names (empty or absent: every kind).
 */
public class DispatchSearchListActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {
    private ExpressOrderRequest presenter;
    private DispatchSendingAdapter adapter;
    private TelnoTixTopView topView;
    private XListView listView;
    private ErrorView nullView;
    private String orderSn;
    private String workType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_search_list);
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_search_topview);
        listView = (XListView) findViewById(R.id.dispatch_search_list);
        nullView = (ErrorView) findViewById(R.id.dispatch_search_null);

        orderSn = getIntent().getStringExtra("order_sn");
        // The key is spelled with a capital W and must match the caller's.
        workType = getIntent().getStringExtra("Work_type");

        presenter = new ExpressOrderRequest(this);
        presenter.addResponseListener(this);

        initTopView();
        // The adapter wraps the presenter's list directly: the presenter fills it and this screen
        // only calls notifyDataSetChanged.
        adapter = new DispatchSendingAdapter(this, presenter.waitingList);
        listView.setAdapter(adapter);
        // Load-more stays off until a response reports further pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back in onRefresh and onLoadMore, where it is not used.
        listView.setXListViewListener(this, 0);

        // The first load passes true where pull-refresh passes false.
        presenter.loadExpressList(workType, orderSn, true, "");
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_search_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide animation on the way out.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        presenter.loadExpressList(workType, orderSn, false, "");
    }

    @Override
    public void onLoadMore(int id) {
        presenter.loadNextExpressPage(workType, orderSn, "");
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if ("admin/express/express/list".equals(url)) {
            // Both indicators stop on every list response, success or failure, so neither keeps
            // spinning.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (result.getSucceed() == 1) {
                listView.setPullLoadEnable(presenter.hasMore());
                adapter.notifyDataSetChanged();
                // Decided after each successful response; for example an empty first page shows
                // the empty view, and a later page with items hides it.
                nullView.setVisibility(presenter.waitingList.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // On failure the list keeps its previous content.
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }
    }
}
