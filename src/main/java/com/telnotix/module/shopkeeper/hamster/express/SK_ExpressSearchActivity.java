/*
 * Searches the express orders of one type, passed as express_type, by a keyword that may arrive
 * prefilled as KEYWORDS. The type decides the hint and which of two adapters is shown: wait_assign
 * uses the wait-sign adapter, and every other type uses the plain list adapter. Both adapters read
 * presenter.expressList, and both are notified on each result. Searches, pull-to-refresh and
 * load-more all go through the presenter with the current type and keyword, and onResponse updates
 * the list, the empty state and whether more pages can be loaded. Pages opened with request code
 * 101 that return RESULT_OK trigger a fresh search.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressListAdapter;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener,XListView.XListViewListener{


	/**
	 * Sends the order requests and holds their results, expressList and pagination, which
	 * onResponse and both adapters read.
	 */
	private ExpressOrderComponent presenter;
	/**
	 * Starts as the KEYWORDS extra, possibly null, and is replaced on each search; refresh,
	 * load-more and reloads all reuse it.
	 */
	private String keyword;
	/**
	 * Must be present in the intent, because initView calls equals on it directly.
	 */
	private String expressType;
	/**
	 * Both adapters wrap the same presenter.expressList, and only the one chosen by expressType is
	 * attached to the list view.
	 */
	private ExpressListAdapter listAdapter;
	private ExpressWaitSignListAdapter waitSignAdapter;

	private LinearLayout searchBackLayout;
	private TextView searchCancelView;
	private View bgWhiteView;
	private EditText etSearchInput;
	private XListView searchListView;
	private FrameLayout orderNullLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_search_new);

		keyword = getIntent().getStringExtra("KEYWORDS");
		expressType = getIntent().getStringExtra("express_type");

		presenter = new ExpressOrderComponent(this);
		presenter.addListener(this);

		initView();
	}

	private void initView() {

		etSearchInput = (EditText) findViewById(R.id.et_search_input);
		searchListView = (XListView) findViewById(R.id.search_listview);
		bgWhiteView = findViewById(R.id.bg_w_color);
		orderNullLayout = (FrameLayout) findViewById(R.id.fl_order_null);

		// The hint text differs for wait_assign; every other type gets the general express hint.
		if(expressType.equals("wait_assign")){
			etSearchInput.setHint(resources.getString(R.string.sk_search_input_express_waitassign));
		}
		else{
			etSearchInput.setHint(resources.getString(R.string.sk_search_input_express));
		}


		listAdapter = new ExpressListAdapter(this,presenter.expressList);
		listAdapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				view.getId();
				Intent intent = new Intent(SK_ExpressSearchActivity.this,SK_ExpressDetailActivity.class);
				// Request code 101 means a RESULT_OK from the detail page reruns the search in
				// onActivityResult.
				intent.putExtra("express_id",listAdapter.getItem(position).getExpress_id());
				startActivityForResult(intent,101);
			}
		});

		waitSignAdapter = new ExpressWaitSignListAdapter(this,presenter.expressList);
		waitSignAdapter.setOnItemClickListener(new ExpressWaitSignListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The clicked child view decides the target: the route view, the dispatch view, or
				// anything else, which opens the detail page.
				switch (view.getId()) {
					case  R.id.tv_send_watch_route:
						Intent intent = new Intent(SK_ExpressSearchActivity.this,SK_WatchRouteActivity.class);
						intent.putExtra("express_sn",waitSignAdapter.getExpress(position).getExpress_sn());
						intent.putExtra("DISPATCH_FROM_ADDRESS",waitSignAdapter.getExpress(position).getExpress_from_address());
						intent.putExtra("DISPATCH_TO_ADDRESS",waitSignAdapter.getExpress(position).getExpress_to_address());
						Bundle bundle = new Bundle();
						// The two locations travel as Serializable extras inside a Bundle, so
						// their types must implement Serializable.
						bundle.putSerializable("DISPATCH_FROM_LOCATION",waitSignAdapter.getExpress(position).getExpress_from_location());
						bundle.putSerializable("DISPATCH_TO_LOCATION",waitSignAdapter.getExpress(position).getExpress_to_location());
						intent.putExtras(bundle);
						// Started without a request code, so returning from the route page never
						// triggers a reload.
						startActivity(intent);
						break;
					case R.id.tv_express_dispatch:
						// Opens staff assignment for this order; a RESULT_OK reply reloads the
						// search through onActivityResult.
						intent = new Intent(SK_ExpressSearchActivity.this,SK_ExpressStaffOnlineActivity.class);
						intent.putExtra("express_id",waitSignAdapter.getExpress(position).getExpress_id());
						startActivityForResult(intent,101);
						break;
					default:
						intent = new Intent(SK_ExpressSearchActivity.this,SK_ExpressDetailActivity.class);
						intent.putExtra("express_id",waitSignAdapter.getExpress(position).getExpress_id());
						startActivityForResult(intent,101);
						break;

				}
			}
		});

		// The same test as the hint decides which adapter the list shows, so hint and rows always
		// match the type.
		if(expressType.equals("wait_assign")){
			searchListView.setAdapter(waitSignAdapter);
		}
		else{
			searchListView.setAdapter(listAdapter);
		}


		searchBackLayout = (LinearLayout) findViewById(R.id.ll_search_back);
		searchBackLayout.setOnClickListener(this);
		searchCancelView = (TextView) findViewById(R.id.tv_search_cancel);
		searchCancelView.setOnClickListener(this);

		// This only fills the field; no search is sent until the search key is pressed or the list
		// is pulled to refresh.
		if (!TextUtils.isEmpty(keyword)) {
			etSearchInput.setText(keyword);
		}

		etSearchInput.setOnClickListener(this);
		// Load-more starts off and is switched on in onResponse only when the pagination reports
		// more pages.
		searchListView.setPullLoadEnable(false);
		searchListView.setPullRefreshEnable(true);
		searchListView.setXListViewListener(this, 0);
		searchListView.setRefreshTime();

		// 关键字直接获取焦点
		etSearchInput.setFocusable(true);
		etSearchInput.setFocusableInTouchMode(true);
		etSearchInput.requestFocus();

		// 关键字获取焦点后直接弹出键盘
		final InputMethodManager m = (InputMethodManager) etSearchInput.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(etSearchInput, 0);
		// Asks for the keyboard a second time after 300 ms on the timer's thread; the task cancels
		// its timer so that thread ends after one run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) etSearchInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etSearchInput, 0);
				timer.cancel();
			}
		}, 300);


		// 隐藏键盘，点击搜索键时按输入的关键字重新搜索
		etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				String searchInput = resources.getString(R.string.sk_search_please_input);
				hideKeyboard();
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						// Every whitespace character is removed, so " ab c " is searched as "abc".
						// The search passes true, while pull-to-refresh passes false.
						keyword = etSearchInput.getText().toString().replaceAll("\\s*", "");
						presenter.loadExpressTasks(expressType,keyword,true);
						break;
					default:
						break;
				}
				// Returning false leaves the editor action unconsumed, so default handling still
				// runs.
				return false;
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.animation_4, 0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

			// Both views share one branch, setting result 100 with an empty intent, the same code
			// the back key sets.
			case R.id.ll_search_back:
			case R.id.tv_search_cancel:
				setResult(100, intent);
				hideKeyboard();
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * edittext失去焦点，并隐藏键盘
	 */
	public void hideKeyboard() {
		etSearchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearchInput.getWindowToken(), 0);
	}

	/**
	 * The back key sets result 100, hides the keyboard and closes the page.
	 * Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(100);
			hideKeyboard();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				if (resultCode == RESULT_OK) {
					// Reruns the search with the same type and keyword so that changes made on the
					// opened page show in the list.
					presenter.loadExpressTasks(expressType,keyword,true);
				}
				break;

		}
	}

	@Override
	public void onRefresh(int id) {

		// Refreshes with the current type and keyword, which is null if none was passed in and no
		// search has been made.
		presenter.loadExpressTasks(expressType,keyword,false);
	}

	@Override
	public void onLoadMore(int id) {

		// Loads further pages through reloadExpressTasks with the same type and keyword as the
		// first page.
		presenter.reloadExpressTasks(expressType,keyword);
	}

	@Override
	public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
		// Responses for any other url are ignored.
		if (url.equals("admin/express/task")) {
			if (response.getSucceed() == 1) {

				bgWhiteView.setVisibility(View.VISIBLE);
				searchBackLayout.setVisibility(View.GONE);
				searchListView.stopRefresh();
				searchListView.stopLoadMore();
				searchListView.setRefreshTime();
				if( presenter.expressList.size() > 0){
					searchListView.setVisibility(View.VISIBLE);
					orderNullLayout.setVisibility(View.GONE);

					// A getMore() of 0 means no further page, so pull-up loading is turned off;
					// any other value turns it on.
					if (presenter.pagination.getMore() == 0) {
						searchListView.setPullLoadEnable(false);
					} else {
						searchListView.setPullLoadEnable(true);
					}
				}
				else{
					// An empty result hides the list and shows the empty-state layout instead.
					searchListView.setVisibility(View.GONE);
					orderNullLayout.setVisibility(View.VISIBLE);
				}
				// Both adapters share expressList, so both are notified, whichever of them is
				// attached.
				listAdapter.notifyDataSetChanged();
				waitSignAdapter.notifyDataSetChanged();


			} else {
				// Both indicators are stopped on failure too, so neither stays spinning behind the
				// error dialog.
				searchListView.stopRefresh();
				searchListView.stopLoadMore();
				new MessageDialog(SK_ExpressSearchActivity.this, response.getErrorDesc()).show();
			}
		}
	}


}
