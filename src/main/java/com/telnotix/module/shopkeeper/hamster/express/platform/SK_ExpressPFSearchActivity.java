/*
 * Searches express tasks of one type by keyword and shows the matches in a pull-to-refresh list.
 * The type and the starting keyword come from the launching intent. The ExpressApi presenter owns
 * the result list and the paging. Two adapters are built over that same list, and only one is
 * attached, depending on whether the type is wait_assign. A request goes out when the keyboard's
 * search action fires, on pull-down or pull-up, and after an OK return from the detail screen.
 * onResponse then updates the list, the empty view and pull-up. Leaving through the back key, the
 * back area or cancel returns result 100.
 */
package com.telnotix.module.shopkeeper.hamster.express.platform;

import android.app.Activity;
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

import com.telnotix.module.shopkeeper.component.api.ExpressApi;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.SK_ExpressDetailActivity;
import com.telnotix.module.shopkeeper.hamster.express.SK_WatchRouteActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressListAdapter;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressPFWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索界面
 */
public class SK_ExpressPFSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener, XListView.XListViewListener {

    // 取消文本,搜索输入框
    private TextView cancelText;
    private EditText searchInput;
    /**
     * The last keyword sent, with whitespace removed. It starts as the KEYWORDS extra and is
     * reused by refresh, paging and reloads after the detail screen.
     */
    private String searchKeyword;
    private String expressType;
    private LinearLayout backLayout;

    // listview
    private XListView listView;
    private ExpressListAdapter adapter;
    /**
     * Adapter for wait_assign rows, which also carry the route and remind buttons.
     */
    private ExpressPFWaitSignListAdapter waitSignAdapter;
    private View bgView;
    private FrameLayout emptyLayout;

    /**
     * Created in onCreate before initViews, because both adapters bind to its list.
     */
    private ExpressApi presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_search_new);

        searchKeyword = getIntent().getStringExtra("KEYWORDS");
        expressType = getIntent().getStringExtra("express_type");
        presenter = new ExpressApi(this);
        presenter.addListener(this);
        initViews();
    }

    private void initViews() {

        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        bgView = findViewById(R.id.bg_w_color);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);

        // wait_assign gets its own hint and, further down, its own adapter; resources comes from
        // BaseActivity.
        if (expressType.equals("wait_assign")) {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express_waitassign));
        } else {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express));
        }

        // Both adapters wrap presenter.expressList, so one response updates whichever one is
        // attached.
        adapter = new ExpressListAdapter(this, presenter.expressList);
        adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()){
                    default:
                        Intent intent = new Intent(SK_ExpressPFSearchActivity.this,SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getItem(position).getExpress_id());
                        intent.putExtra("from_platform",true);
                        startActivityForResult(intent,101);
                }
            }
        });

        waitSignAdapter = new ExpressPFWaitSignListAdapter(this, presenter.expressList);
        waitSignAdapter.setOnItemClickListener(new ExpressPFWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()){
                    // 跟踪路线
                    case R.id.tv_send_watch_route:
                        // The route screen gets the task number and both addresses as string
                        // extras. Both locations go in as serializable values in a separate bundle
                        // that is merged into the intent.
                        Intent intent = new Intent(SK_ExpressPFSearchActivity.this, SK_WatchRouteActivity.class);

                        intent.putExtra("express_sn", waitSignAdapter.getItem(position).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS", waitSignAdapter.getItem(position).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS", waitSignAdapter.getItem(position).getExpress_to_address());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DISPATCH_FROM_LOCATION", waitSignAdapter.getItem(position).getExpress_from_location());
                        bundle.putSerializable("DISPATCH_TO_LOCATION", waitSignAdapter.getItem(position).getExpress_to_location());

                        intent.putExtras(bundle);
                        startActivity(intent);

                        break;
                    // 提醒调度
                    case R.id.tv_express_dispatch:
                        // Sends a remind request; its outcome arrives in onResponse under the
                        // remind URL.
                        presenter.remindExpress(waitSignAdapter.getItem(position).getExpress_id());
                        break;

                    default:
                        // Any other click on a wait_assign row opens the detail screen with
                        // request 101, as the plain adapter does.
                        Intent intent1 = new Intent(SK_ExpressPFSearchActivity.this,SK_ExpressDetailActivity.class);
                        intent1.putExtra("express_id", waitSignAdapter.getItem(position).getExpress_id());
                        intent1.putExtra("from_platform",true);
                        startActivityForResult(intent1,101);
                }
            }
        });

        if (expressType.equals("wait_assign")) {
            listView.setAdapter(waitSignAdapter);
        } else {
            listView.setAdapter(adapter);
        }

        backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        backLayout.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);
        // The passed keyword only fills the box; no request is sent until the user runs a search.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchInput.setText(searchKeyword);
        }
        searchInput.setOnClickListener(this);

        // Pull-up stays off until a non-empty response reports more pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        // 自动弹出键盘
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is requested at once and once more after 300 ms from the Timer task.
        inputManager.showSoftInput(searchInput, 0);
        final Timer timer = new Timer();//实例化Timer类

        timer.schedule(new TimerTask(){
            public void run(){
                InputMethodManager inputManager = (InputMethodManager)searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(searchInput, 0);
                // Cancelling after the single run stops the timer, so the task never repeats.
                timer.cancel();
            }
        }, 300);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This prompt text is only a default: for the search action it is replaced before
                // use, and otherwise it is never read.
                String keywords = resources.getString(R.string.sk_search_please_input);
                // The keyboard is hidden for every editor action, not only for search.
                hideKeyboard();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The pattern removes all whitespace, so " ab c " becomes "abc". An input of
                    // only spaces becomes empty and is still sent.
                    keywords = searchInput.getText().toString().replaceAll("\\s*", "");
                    searchKeyword = keywords;
                    presenter.loadExpressTasks(expressType,searchKeyword,true);
                }
                // Returning false also leaves the action to the default handling.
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
        // Both the back area and cancel return 100, which the list screen treats as the signal to
        // reverse its search animation.
        Intent intent = new Intent();
        switch (v.getId()) {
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

    public void hideKeyboard() {
        // Focus is cleared first, then the keyboard is closed for the input's window.
        searchInput.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * 物理按键回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports 100 like the cancel button. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100);
            hideKeyboard();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result from the detail screen reruns the last search from the first page.
        if ((requestCode == 101) && resultCode == Activity.RESULT_OK) {
            presenter.loadExpressTasks(expressType,searchKeyword,true);
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Paging continues with the last searched keyword, not with the text currently in the box.
        presenter.loadExpressTasksPage(expressType,searchKeyword);
    }

    @Override
    public void onRefresh(int id) {
        presenter.loadExpressTasks(expressType,searchKeyword,false);
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        switch (url) {
            case "admin/shopkeeper/crowdsource/express/task"://快递事务单列表

                if (response.getSucceed() == 1) {
                    // Any successful search shows the result background and hides the back area.
                    bgView.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);

                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    // Pull-up is only set for a non-empty result. An empty result hides the list
                    // and shows emptyLayout, and leaves pull-up as it was.
                    if (presenter.expressList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (presenter.paginated.getMore() == 0) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    }else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Both adapters are notified, since they share the list and only one of them
                    // is attached.
                    adapter.notifyDataSetChanged();
                    waitSignAdapter.notifyDataSetChanged();

                } else {
                    // On failure the indicators stop and the server's error text is shown, with
                    // the list left unchanged.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;

            // Result of the remind button: a fixed success message on success, otherwise the
            // server's error text.
            case "admin/shopkeeper/crowdsource/express/remind":
                if (response.getSucceed() == 1) {
                    new MessageDialog(this,R.string.sk_express_dispatch_remind_succeed).show();
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }

                break;

            default:

                break;
        }
    }
}
