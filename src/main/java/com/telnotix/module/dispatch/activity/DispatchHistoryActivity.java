/*
 * Lists finished delivery orders of one kind, grab or assign, chosen by the "type" intent extra.
 * initList hooks pull-to-refresh and load-more to ExpressOrderRequest, starts the first load and
 * hands the presenter's waitingList to the adapter. onApiResult then stops the refresh indicators
 * and enables load-more only while more pages remain. It also swaps between the list and the empty
 * page.
 */
package com.telnotix.module.dispatch.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.dispatch.adapter.DispatchHistoryAdapter;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.meltarix.android.youcheng.R;

public class DispatchHistoryActivity extends BaseActivity implements View.OnClickListener,ApiResultCallback  {
	ExpressOrderRequest historyPresenter;
	DispatchHistoryAdapter historyAdapter;
	/**
	 * Read from the "type" extra and must be non-null, because initTopView calls equals on it; a
	 * value other than grab or assign leaves the title unset.
	 */
	String type;
	@BindView(R.id.dispatch_history_list)
	XListView dispatchHistoryList;
	@BindView(R.id.dispatch_history_topview)
	TelnoTixTopView dispatchInfoTopview;
	@BindView(R.id.dispatch_history_null)
	ErrorView historyNull;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dispatch_act_dispatch_history);
		ButterKnife.bind(this);
		type = getIntent().getStringExtra("type");
		initList();
	}

	private void initList(){
		initTopView();
		//添加监听，上拉加载下拉刷新
		dispatchHistoryList.setXListViewListener(new XListView.XListViewListener() {
					@Override
					public void onRefresh(int refreshType) {
						// historyPresenter is assigned later in initList, and these callbacks read
						// it only when the user pulls; true marks a refresh, unlike the initial
						// load, which passes false.
						historyPresenter.loadExpressList("finished", "",true,type);
					}

					@Override
					public void onLoadMore(int refreshType) {
						historyPresenter.loadNextExpressPage("finished", "",type);
					}
				}
				, 0);
		
		historyPresenter = new ExpressOrderRequest(this);
		historyPresenter.addResponseListener(this);
		
		// 写历史单订单列表
		historyPresenter.loadExpressList("finished", "",false,type);
		historyAdapter = new DispatchHistoryAdapter(this, historyPresenter.waitingList);
		dispatchHistoryList.setAdapter(historyAdapter);
		// Load-more stays off until a result reports that more pages exist.
		dispatchHistoryList.setPullLoadEnable(false);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		dispatchInfoTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
		if (type.equals("grab")){
			dispatchInfoTopview .setTitleText("抢单列表");
		}else if (type.equals("assign")){
			dispatchInfoTopview .setTitleText("派单列表");
		}
		dispatchInfoTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onApiResult(String url, String content, ApiResult result) {
		// Results for other URLs from the same presenter are ignored.
		if (url.equals("admin/express/express/list")) {
			dispatchHistoryList.stopRefresh();
			dispatchHistoryList.stopLoadMore();
			// hasMore decides whether pulling up can load the next page.
			if (historyPresenter.hasMore()) {
				dispatchHistoryList.setPullLoadEnable(true);
			} else {
				dispatchHistoryList.setPullLoadEnable(false);
			}
			historyAdapter.notifyDataSetChanged();
			if (historyPresenter.waitingList.size() == 0) {
				historyNull.setVisibility(View.VISIBLE);
				dispatchHistoryList.setVisibility(View.GONE);
			}else{
				historyNull.setVisibility(View.GONE);
				dispatchHistoryList.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Clicks routed here do nothing.
	 */
	@Override
	public void onClick(View view) {

	}

}
