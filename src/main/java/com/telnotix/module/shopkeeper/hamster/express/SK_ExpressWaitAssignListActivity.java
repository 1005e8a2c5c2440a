package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * The shop's deliveries waiting for a courier ("wait_assign"): each row shows the route or opens
 * the courier picker that assigns it; a tap on the row opens its detail. Any change made from a
 * screen opened here (request 101, RESULT_OK) reloads the list.
 */
public class SK_ExpressWaitAssignListActivity extends FragmentActivity implements View.OnClickListener, ResponseListener, XListView.XListViewListener {

    private static final String EXPRESS_TYPE = "wait_assign";

    private ExpressOrderComponent dataManager;
    private ExpressWaitSignListAdapter adapter;
    private XListView listView;
    private FrameLayout emptyLayout;
    private FrameLayout contentLayout;
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_wait_assign);
        dataManager = new ExpressOrderComponent(this);
        dataManager.addListener(this);
        initViews();
        dataManager.loadExpressTasks(EXPRESS_TYPE, keyword, true);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.sk_express_wait_assign);
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.fragment_express_searchlayout).setOnClickListener(this);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
        contentLayout = (FrameLayout) findViewById(R.id.fl_notnull);
        listView = (XListView) findViewById(R.id.listview);
        adapter = new ExpressWaitSignListAdapter(this, dataManager.expressList);
        adapter.setOnItemClickListener(new ExpressWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_send_watch_route:
                        intent = new Intent(SK_ExpressWaitAssignListActivity.this, SK_WatchRouteActivity.class);
                        intent.putExtra("express_sn", adapter.getExpress(position).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS", adapter.getExpress(position).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS", adapter.getExpress(position).getExpress_to_address());
                        intent.putExtra("DISPATCH_FROM_LOCATION", adapter.getExpress(position).getExpress_from_location());
                        intent.putExtra("DISPATCH_TO_LOCATION", adapter.getExpress(position).getExpress_to_location());
                        startActivity(intent);
                        break;
                    case R.id.tv_express_dispatch:
                        intent = new Intent(SK_ExpressWaitAssignListActivity.this, SK_ExpressStaffOnlineActivity.class);
                        intent.putExtra("express_id", adapter.getExpress(position).getExpress_id());
                        startActivityForResult(intent, 101);
                        break;
                    default:
                        intent = new Intent(SK_ExpressWaitAssignListActivity.this, SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getExpress(position).getExpress_id());
                        startActivityForResult(intent, 101);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.fragment_express_searchlayout:
                Intent intent = new Intent(this, SK_ExpressSearchActivity.class);
                intent.putExtra("KEYWORDS", keyword);
                intent.putExtra("express_type", EXPRESS_TYPE);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        dataManager.loadExpressTasks(EXPRESS_TYPE, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        dataManager.reloadExpressTasks(EXPRESS_TYPE, keyword);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            dataManager.loadExpressTasks(EXPRESS_TYPE, keyword, true);
        }
    }

    @Override
    public void onResponse(String url, String tag, ApiResponse response, ApiRequest request) {
        switch (url) {
            case "admin/express/task":
                if (response.getSucceed() == 1) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    listView.setPullLoadEnable(dataManager.pagination.getMore() != 0);
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(dataManager.expressList.size() == 0 ? View.VISIBLE : View.GONE);
                    contentLayout.setVisibility(dataManager.expressList.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
