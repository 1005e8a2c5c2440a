/*
 * Lets the user search the online staff for one express order, pick one and assign the order to
 * them. Pressing the keyboard's search key calls presenter.loadStaffOnline, and pull-to-refresh
 * and load-more repeat that search with the last keyword. onResponse copies
 * presenter.staffOnlineList into expressModel, whose staffList the adapter displays. Tapping a row
 * marks that staff as selected in expressModel, and the dispatch button asks for confirmation
 * before sending presenter.assignOrder for the selected staff. A successful assignment sets
 * RESULT_OK and closes the page.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressStaffOnlineAdapter;
import com.telnotix.module.shopkeeper.hamster.express.helper.ExpressStaffSelection;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressOnlineSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener,XListView.XListViewListener{


	/**
	 * Sends the staff requests and also holds their results, staffOnlineList and pagination, which
	 * onResponse reads after each callback.
	 */
	private ExpressStaffComponent presenter;
	/**
	 * Set only when the search key is pressed; refresh and load-more reuse it, so they repeat the
	 * last submitted search.
	 */
	private String keyword;
	private String expressId;

	private ExpressStaffOnlineAdapter staffAdapter;

	/**
	 * Holds both the staff list the adapter draws and the current selection read by the dispatch
	 * button.
	 */
	private ExpressStaffSelection expressModel;


	private LinearLayout searchBackLayout;
	private TextView searchCancelView;
	private View bgWhiteView;
	private EditText etSearchInput;
	private XListView searchListView;
	private FrameLayout orderNullLayout;
	private Button dispatchButton;

	private ConfirmDialog assignDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_express_staff_online_search);

		// Passed unchanged to every staff load and to the assignment request.
		expressId = getIntent().getStringExtra("express_id");

		presenter = new ExpressStaffComponent(this);
		// Registered before any request is sent, so every result reaches onResponse.
		presenter.addListener(this);

		expressModel = new ExpressStaffSelection();

		initView();
	}

	private void initView() {

		etSearchInput = (EditText) findViewById(R.id.et_search_input);
		searchListView = (XListView) findViewById(R.id.search_listview);
		bgWhiteView = findViewById(R.id.bg_w_color);
		orderNullLayout = (FrameLayout) findViewById(R.id.fl_order_null);
		dispatchButton = (Button) findViewById(R.id.btn_dispatch_express);
		dispatchButton.setOnClickListener(this);

			etSearchInput.setHint(resources.getString(R.string.sk_express_staff_search));

		// The adapter reads expressModel.staffList, so after select or updateStaffList a
		// notifyDataSetChanged call is what redraws the rows.
		staffAdapter = new ExpressStaffOnlineAdapter(this, expressModel.staffList);
		searchListView.setAdapter(staffAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 减去列表头部占用的位置
				if(!staffAdapter.getStaff(position - 1).isSelected()){
					expressModel.select(staffAdapter.getStaff(position - 1));
					staffAdapter.notifyDataSetChanged();
				}
			}
		});

		searchBackLayout = (LinearLayout) findViewById(R.id.ll_search_back);
		searchBackLayout.setOnClickListener(this);
		searchCancelView = (TextView) findViewById(R.id.tv_search_cancel);
		searchCancelView.setOnClickListener(this);

		if (!TextUtils.isEmpty(keyword)) {
			etSearchInput.setText(keyword);
		}

		etSearchInput.setOnClickListener(this);
		// Load-more starts off and is switched on in onResponse only when the pagination reports
		// more pages.
		searchListView.setPullLoadEnable(false);
		searchListView.setPullRefreshEnable(true);
		// The id 0 is what onRefresh and onLoadMore receive back.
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
		// Asks for the keyboard a second time after 300 ms on the timer's own thread; the task
		// cancels its timer so that thread ends after this single run.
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
						// Strips every whitespace character, not just the ends: " ab c " becomes
						// "abc". The search passes true here, while pull-to-refresh passes false.
						keyword = etSearchInput.getText().toString().replaceAll("\\s*", "");
						presenter.loadStaffOnline(expressId,keyword,true);
						break;
					default:
						break;
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs after the search.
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
			// Back and cancel both close without setting a result, unlike the back key in
			// onKeyDown.
			case R.id.ll_search_back:
				hideKeyboard();
				finish();
				break;
			case R.id.tv_search_cancel:
				hideKeyboard();
				finish();
				break;
			case R.id.btn_dispatch_express:
				// Nothing happens if no staff has been selected yet.
				final ExpressStaffInfo staffInfo = expressModel.getSelected();
				if(staffInfo != null){
					// The #replace# placeholder in the string resource is filled with the selected
					// staff's name.
					String assignText = resources.getString(R.string.sk_dispatch_to_express).replace("#replace#",staffInfo.getStaffName());
					 assignDialog = new ConfirmDialog(SK_ExpressOnlineSearchActivity.this,resources.getString(R.string.sk_tip),assignText);
					assignDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// staffInfo was captured when the dialog was built, so the staff
							// assigned is the one named in the message even if the selection
							// changes meanwhile.
							presenter.assignOrder(expressId,staffInfo.getStaffId());
							assignDialog.dismiss();
						}
					});

					assignDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							assignDialog.dismiss();
						}
					});
					assignDialog.show();
				}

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
		// Focus is cleared first, then the keyboard is hidden through the field's window token.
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
	public void onRefresh(int id) {

		// Refreshes with the last keyword, which is null until the first search.
		presenter.loadStaffOnline(expressId,keyword,false);
	}

	@Override
	public void onLoadMore(int id) {

		// Loads further pages through reloadStaffOnline with the same order id and keyword as the
		// first page.
		presenter.reloadStaffOnline(expressId,keyword);
	}

	@Override
	public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
		// Responses for any other url are ignored.
		switch (url){
			case "admin/express/staff/online":
				if(response.getSucceed() == 1 ){

					// Copies the presenter's result into the model that backs the adapter, before
					// the list is redrawn at the end of this branch.
					expressModel.updateStaffList(presenter.staffOnlineList);

					bgWhiteView.setVisibility(View.VISIBLE);
					searchBackLayout.setVisibility(View.GONE);
					searchListView.stopRefresh();
					searchListView.stopLoadMore();
					searchListView.setRefreshTime();

					if( presenter.staffOnlineList.size() > 0){
						searchListView.setVisibility(View.VISIBLE);
						orderNullLayout.setVisibility(View.GONE);

						// A getMore() of 0 means no further page, so pull-up loading is turned
						// off; any other value turns it on.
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
					staffAdapter.notifyDataSetChanged();
				}else{
					// Both indicators are stopped on failure too, so neither stays spinning behind
					// the error dialog.
					searchListView.stopRefresh();
					searchListView.stopLoadMore();
					new MessageDialog(SK_ExpressOnlineSearchActivity.this, response.getErrorDesc()).show();
				}
				break;
			case "admin/express/assignOrder":
				if(response.getSucceed() == 1){
					// On success the page reports RESULT_OK to its caller and closes.
					new MessageDialog(SK_ExpressOnlineSearchActivity.this, R.string.sk_dispatch_express_succeed).show();
					setResult(RESULT_OK);
					finish();
				}else{
					// On failure the page stays open with the same selection, so the user can
					// confirm again.
					new MessageDialog(SK_ExpressOnlineSearchActivity.this, response.getErrorDesc()).show();

				}
				break;
		}

	}


}
