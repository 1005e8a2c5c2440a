/*
 * Lists a store's quick-pay discount activities. The adapter reads quickPayApi.activityList
 * directly, so after a reply the screen only needs notifyDataSetChanged. The load starts at the
 * end of onCreate with the store_id extra. On a successful quickpay/activity/list reply, an empty
 * list swaps the list view for the error view. Failed replies and any other action change nothing
 * on screen.
 */
package com.telnotix.module.shops;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.QuickPayApi;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shops.adapter.DiscountOrderAdapter;
import com.meltarix.android.youcheng.R;

/**
 * 优惠说明: the quick-pay activities of the store ("store_id" extra), each with its valid dates and
 * the times it can and can't be used.
 */
public class QuickpayDiscountActivity extends BaseActivity implements ApiResultCallback {

    private QuickPayApi quickPayApi;
    private DiscountOrderAdapter adapter;
    private ListView listView;
    private ErrorView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quickpay_discount);
        TelnoTixTopView top = (TelnoTixTopView) findViewById(R.id.quickpay_discount_topview);
        top.setTitleText(R.string.quickpay_discount_title);
        top.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.quickpay_discount_list);
        emptyView = (ErrorView) findViewById(R.id.quickpay_discount_empty);

        // The listener is added before loadActivityList is called, so the reply has somewhere to
        // go.
        quickPayApi = new QuickPayApi(this);
        quickPayApi.addResponseListener(this);
        // The adapter shares the API object's list itself rather than a copy of its items, which
        // is why notifying it below is enough to show new entries.
        adapter = new DiscountOrderAdapter(this, quickPayApi.activityList);
        listView.setAdapter(adapter);
        quickPayApi.loadActivityList(getIntent().getStringExtra("store_id"));
    }

    @Override
    public void onApiResult(String action, String data, ApiResult result) {
        // Both the action and success are checked, so on failure the views keep the visibility the
        // layout gave them.
        if ("quickpay/activity/list".equals(action) && result.getSucceed() == 1) {
            adapter.notifyDataSetChanged();
            // Emptiness is read from the shared list after the refresh; e.g. zero activities shows
            // the empty view and hides the list.
            boolean empty = quickPayApi.activityList.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
