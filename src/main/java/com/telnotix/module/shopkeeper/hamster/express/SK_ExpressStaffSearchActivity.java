/*
 * Searches couriers by keyword and opens a courier's detail screen. onCreate builds an
 * ExpressStaffComponent whose staffList backs the adapter, wires the back, cancel, input and list
 * views, focuses the input and asks for the keyboard. Pressing the keyboard's search action strips
 * whitespace from the input and loads the first page. Replies come through onResponse, which shows
 * either the list or the empty layout and sets load-more. A detail screen is opened with request
 * code 101, and an OK result reloads the list with the same keyword.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressStaffListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressStaffSearchActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener, XListView.XListViewListener {

    private LinearLayout backLayout;
    private EditText searchInput;
    private TextView cancelText;
    /**
     * This is null until the search action sets it, so the restore check in setupViews never fills
     * the input. Refresh and load-more pass whatever value it holds.
     */
    private String keyword;
    private XListView listView;
    private ExpressStaffListAdapter adapter;
    private ExpressStaffComponent request;
    private FrameLayout emptyLayout;
    /**
     * It is shown on the first successful reply.
     */
    private View contentBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_list_search);

        request = new ExpressStaffComponent(this);
        request.addListener(this);
        setupViews();
    }

    private void setupViews() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        contentBg = findViewById(R.id.bg_w_color);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);

        searchInput.setHint(resources.getString(R.string.sk_express_staff_search));

        // The adapter draws the component's own staffList, so onResponse only has to notify it.
        adapter = new ExpressStaffListAdapter(this, request.staffList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(SK_ExpressStaffSearchActivity.this, SK_ExpressStaffDetailActivity.class);
                // The position is reduced by one before indexing, so position 1 opens the first
                // staff entry.
                it.putExtra("staff_id", adapter.getStaff(position - 1).getStaffId());
                startActivityForResult(it, 101);
            }
        });

        backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        backLayout.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);

        // 如果当前有搜索的关键字
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }

        searchInput.setOnClickListener(this);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);

        // The keyboard is requested at once and again after 300 ms. The TimerTask runs on the
        // Timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
                // Cancelling ends the timer's thread after this single run.
                timer.cancel();
            }
        }, 300);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = resources
                        .getString(R.string.sk_search_please_input);

                // The keyboard is hidden on every editor action, not only on search.
                hideKeyboard();

                // 按下搜索键时按关键字查询
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // "\\s*" removes all whitespace, so "ab  c " becomes "abc" before the first
                    // page is loaded.
                    keyword = searchInput.getText().toString().replaceAll("\\s*", "");
                    request.loadStaffList(keyword, true);
                }

                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

        // This is set after super.finish so the exit plays animation_4 and no enter animation.
        overridePendingTransition(R.anim.animation_4, 0);
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            // Back and cancel both hide the keyboard and close without setting a result.
            case R.id.ll_search_back:
                hideKeyboard();
                finish();
                break;

            case R.id.tv_search_cancel:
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

    public void hideKeyboard() {
        // Focus is cleared, then the keyboard is hidden through the input's window token.
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Back sets result code 100 and closes. Other keys get the default handling.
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
        // Refresh repeats the last search with the flag false, where the search action passes
        // true.
        request.loadStaffList(keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        request.reloadStaffList(keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the detail screen returns RESULT_OK, the list is reloaded with the current keyword.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            request.loadStaffList(keyword, true);
        }
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        switch (url) {
            // 配送员列表
            case "admin/express/staff/list":
                // Status 1 is success. On success contentBg is shown and backLayout is hidden,
                // even when no rows come back.
                if (response.getStatus() == 1) {
                    contentBg.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    // This reads the same list the adapter draws, so nothing is copied before
                    // notifyDataSetChanged.
                    if (this.request.staffList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // A getMore() of 0 turns load-more off, and any other value turns it on.
                        if (this.request.pagination.getMore() == 0) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.show();
                }
                break;
        }
    }
}
