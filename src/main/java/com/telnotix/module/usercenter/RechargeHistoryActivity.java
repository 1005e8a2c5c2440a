/*
 * Shows the account's record list page by page. The BankCardPresenter owns the records list, and
 * the adapter is built on that same list, so each successful "user/account/record" response only
 * needs notifyDataSetChanged. onCreate wires the views, registers this activity as the presenter's
 * listener and makes the first load. Pull-to-refresh reloads through loadRecords(false), and
 * pulling up calls loadMoreRecords. Each response decides whether the empty page shows and, from
 * the presenter's paginated flag, whether loading more stays possible.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.usercenter.adapter.RechargeAdapter;
import com.meltarix.android.youcheng.R;

/**
 * 充值提现记录：账户的充值和提现申请，新的在前，每页10条，下拉刷新、上拉加载。点一条进入
 * 详情（RechargeAdapter 负责跳转）。
 */
public class RechargeHistoryActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    private XListView recordList;
    private FrameLayout nullPager;
    private RechargeAdapter recordAdapter;
    private BankCardPresenter recordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_history);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.recharge_history_topview);
        topView.setTitleText(resources.getString(R.string.accoubt_record));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordList = (XListView) findViewById(R.id.recharge_listview);
        nullPager = (FrameLayout) findViewById(R.id.null_pager);

        recordRequest = new BankCardPresenter(this);
        recordRequest.addResponseListener(this);
        // The adapter holds the presenter's own list rather than a copy, so it must be built after
        // the presenter and must not be handed a different list later.
        recordAdapter = new RechargeAdapter(this, recordRequest.records);
        // Loading more stays off until a response reports that more pages exist.
        recordList.setPullLoadEnable(false);
        recordList.setRefreshTime();
        recordList.setXListViewListener(this, 1);
        recordList.setAdapter(recordAdapter);
        recordRequest.loadRecords(true);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("user/account/record".equals(path)) {
            // Both are stopped because the response does not say whether a refresh or a load-more
            // triggered it.
            recordList.stopRefresh();
            recordList.stopLoadMore();
            if (result.getSucceed() == 1) {
                recordList.setRefreshTime();
                recordAdapter.notifyDataSetChanged();
                nullPager.setVisibility(recordRequest.records.size() > 0 ? View.GONE : View.VISIBLE);
                // getMore() equal to 1 means another page exists; any other value turns loading
                // more off.
                recordList.setPullLoadEnable(recordRequest.paginated.getMore() == 1);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        recordRequest.loadRecords(false);
    }

    @Override
    public void onLoadMore(int id) {
        recordRequest.loadMoreRecords();
    }
}
