/*
 * Shows the NotificationListRequest's notifications in a list and updates the list, the empty view
 * and the scroll position when the notification endpoint answers. onCreate binds the views, wires
 * the request and EventBus, and then gives the request's notifications list to a PushAdapter.
 * Unlike the dispatch variant, onResume fetches only when needRefresh returns true. Tapping an
 * item marks it read and opens the order detail screen for its link id.
 */
package com.meltarix.android.bendidaogou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.dispatch.delivery.NotificationListRequest;
import com.telnotix.module.dispatch.model.DispatchInfo;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.PushAdapter;
import com.telnotix.module.shopkeeper.hamster.order.detail.SK_OrderDetailActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SK_PushActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener, PushAdapter.OnPushItemClickListener {
	@BindView(R.id.push_topview)
	TelnoTixTopView pushTopview;
	@BindView(R.id.push_listview)
	XListView pushListview;
	@BindView(R.id.push_null)
	ErrorView flNotnull;

	private PushAdapter adapter;

	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;

	private ArrayList<DispatchInfo> pushItems = new ArrayList<>();

	NotificationListRequest presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_activity_push);
		// Views must be bound before initView uses them.
		ButterKnife.bind(this);

		presenter = new NotificationListRequest(this);
		presenter.addResponseListener(this);

		EventBus.getDefault().register(this);

		userPrefs = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
		prefsEditor = userPrefs.edit();

		initView();
	}

	private void initView() {
		initTopView();

		// The id 1 comes back to onRefresh and onLoadMore, which ignore it.
		pushListview.setXListViewListener(this, 1);
		pushListview.setPullLoadEnable(false);
		pushListview.setTopPullLoadMore(true);
		// The adapter shows the request's notifications list, not pushItems.
		adapter = new PushAdapter(this, presenter.notifications);
		pushListview.setAdapter(adapter);
	}

	@Override
	public void initTopView() {
		pushTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		pushTopview.setTitleText("消息");
	}

	@Override
	public void onRefresh(int id) {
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

		// When needRefresh is false, resuming leaves the list as it is.
		if (needRefresh()) {
			onLoadMore(0);
		}
	}

	@Subscribe
	public void onEvent(ModelItem message) {
		// Compared constant-first, so a null message text does not throw.
		if ("REFRESHPUSH".equals(message.getMessage())) {
			LogUtil.info("运行");

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onApiResult(String urlId, String data, ApiResult res) {
		if (urlId.equals("admin/merchant/notification")) {
			pushListview.stopLoadMore();
			pushListview.stopRefresh();
			// Pull-to-refresh stays enabled only while the request reports more notifications.
			pushListview.setPullRefreshEnable(presenter.hasMore());

			adapter.notifyDataSetChanged();

			if (presenter.notifications.size() > 0) {
				flNotnull.setVisibility(ErrorView.GONE);
			} else {
				flNotnull.setVisibility(ErrorView.VISIBLE);
			}

			// While refreshing, the last row is selected: 12 notifications select row 11.
			// Otherwise getLastSize minus one is selected. The size checks prevent a row of -1.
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
	public void onPushItemClick(int position, String linkId) {
		// The same linkId is used both to mark the message read and as the order_id of the detail
		// screen.
		presenter.markAsRead(linkId);

		Intent intent = new Intent(this, SK_OrderDetailActivity.class);
		intent.putExtra("order_id", linkId);
		startActivity(intent);
	}
}
