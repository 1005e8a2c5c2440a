/*
 * Shows the user's refund records in a list with pull-to-refresh and load-more paging. The adapter
 * is built once over the presenter's refundList. Each successful result then only updates the
 * paging flag, the refresh time and the empty view, and notifies the adapter. Loads start from
 * onCreate, onResume, a pull refresh and a load-more request, and all of them report back through
 * onApiResult.
 */
package com.telnotix.module.orders;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.expand.xlist.XListView.XListViewListener;
import com.telnotix.module.orders.adapter.OrderRefundListAdapter;
import com.meltarix.android.youcheng.R;

public class OrderRefundListActivity extends BaseActivity implements ApiResultCallback,XListViewListener {

    @BindView(R.id.topview_refund_list) TelnoTixTopView topview_refund_list;
    @BindView(R.id.refund_list) XListView refund_list;
    @BindView(R.id.null_pager) ErrorView null_pager;

    private OrderDetailPresenter presenter;
    private OrderRefundListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_listview);
        ButterKnife.bind(this);

        // Created before initViews, because initViews hands presenter.refundList to the adapter.
        presenter = new OrderDetailPresenter(this);
        presenter.setCallback(this);

        initViews();

        presenter.loadRefunds("",true);
    }

    public void initViews(){
        topview_refund_list.setTitleText(resources.getString(R.string.order_refund_service));
        topview_refund_list.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topview_refund_list
                .setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

        // Load-more starts enabled; each successful result then switches it from the pagination's
        // more flag.
        refund_list.setPullLoadEnable(true);
        refund_list.setRefreshTime();
        // Registers this activity for refresh and load-more events under id 1; the handlers below
        // ignore the id.
        refund_list.setXListViewListener(this,1);

        adapter = new OrderRefundListAdapter(this,presenter.refundList);
        refund_list.setAdapter(adapter);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Both spinners stop on every callback, whatever the path or outcome, so a failed
        // request does not leave them running.
        refund_list.stopRefresh();
        refund_list.stopLoadMore();
        if (path == "refund/list") {
            if (result.getSucceed() == 1) {

                refund_list.setRefreshTime();
                // A more value of 0 turns load-more off, and any other value turns it back on.
                if (presenter.pagination.getMore() == 0) {
                    refund_list.setPullLoadEnable(false);
                } else {
                    refund_list.setPullLoadEnable(true);
                }
                // The empty-state view shows only when no records are present after the load.
                if (presenter.refundList.size() > 0){
                    null_pager.setVisibility(View.GONE);
                }else{
                    null_pager.setVisibility(View.VISIBLE);
                }
                // The adapter was given presenter.refundList once in initViews, so this only asks
                // the list to redraw from it.
                adapter.notifyDataSetChanged();
            } else {
                MessageToast mToast = new MessageToast(this,result.getErrorDesc());
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        // A refresh passes false as the second argument, while onCreate and onResume pass true;
        // what that changes is decided inside the presenter.
        presenter.loadRefunds("",false);
    }

    @Override
    public void onLoadMore(int id) {
        // Requests the next page through loadMoreRefunds; its result arrives through the same
        // refund/list branch of onApiResult.
        presenter.loadMoreRefunds("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a load every time the activity resumes, which includes the first resume straight
        // after onCreate.
        presenter.loadRefunds("",true);
    }
}
