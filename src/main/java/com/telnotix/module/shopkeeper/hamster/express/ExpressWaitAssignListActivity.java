/*
 * Base screen for a list of waiting express tasks. Each subclass supplies the data manager, the
 * list it fills, the loads and the reply path. onCreate runs createDataManager, then initViews,
 * then loadTasks(true). A load's reply reaches onResponse, which acts only on tasksUrl: it ends
 * any refresh or load-more, turns paging on or off from hasMore, and redraws the adapter over the
 * same list object that expressList returns. Taps reach this class through the adapter's listener
 * and the click handlers, and they lead to a route screen, the subclass's dispatch or a detail
 * screen.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * What the two wait-assign lists (the shop's own, SK_ExpressWaitAssignListActivity, and the
 * platform's, SK_ExpressPFWaitAssignListActivity) share: the pull-to-refresh list of "wait_assign"
 * tasks, 10 a page; a row's route button shows the route, its action button calls dispatch(), a tap
 * elsewhere opens its detail. Any change made from a screen opened here (request 101, RESULT_OK)
 * reloads the list.
 */
public abstract class ExpressWaitAssignListActivity extends FragmentActivity implements View.OnClickListener, ResponseListener, XListView.XListViewListener {

    /**
     * Sent to the search screen as express_type; the subclass's loads use it as the task type.
     */
    protected static final String EXPRESS_TYPE = "wait_assign";

    private ExpressWaitSignListAdapter adapter;
    private XListView listView;
    private FrameLayout emptyLayout;
    private FrameLayout contentLayout;
    /**
     * Starts as "" and nothing in this class changes it; it goes to the search screen as KEYWORDS
     * and to the subclass's loads.
     */
    protected String keyword = "";

    /** Makes the data manager and listens to it. */
    protected abstract void createDataManager();

    /**
     * A string resource id for the title bar.
     */
    protected abstract int titleId();

    /**
     * Must return the same list object on every call: the adapter is built on it once, and
     * onResponse counts it to choose between the empty and the content layouts.
     */
    protected abstract ArrayList<EXPRESS_LIST> expressList();

    protected abstract ExpressWaitSignListAdapter createAdapter(ArrayList<EXPRESS_LIST> expressList);

    /** Loads page 1 again. */
    protected abstract void loadTasks(boolean show);

    /** Loads the page after those in the list. */
    protected abstract void loadNextPage();

    /** The task list's url, whose answer refreshes the list. */
    protected abstract String tasksUrl();

    /** Whether the last page said more pages follow. */
    protected abstract boolean hasMore();

    protected abstract Class<?> searchActivity();

    /** The row's action button. */
    protected abstract void dispatch(EXPRESS_LIST express);

    /** Extras of the detail screen beyond express_id. */
    protected void putDetailExtras(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_wait_assign);
        // Runs before initViews, because initViews calls expressList and createAdapter, which read
        // the data manager, and before the first load.
        createDataManager();
        initViews();
        loadTasks(true);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_view_text)).setText(titleId());
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.fragment_express_searchlayout).setOnClickListener(this);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
        contentLayout = (FrameLayout) findViewById(R.id.fl_notnull);
        listView = (XListView) findViewById(R.id.listview);
        // The adapter keeps the list from this one call; loads must fill that object, not replace
        // it.
        adapter = createAdapter(expressList());
        adapter.setOnItemClickListener(new ExpressWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // The view id picks the action: the route button, the dispatch button, or any
                // other view, which is the row itself.
                switch (view.getId()) {
                    case R.id.tv_send_watch_route:
                        intent = new Intent(ExpressWaitAssignListActivity.this, SK_WatchRouteActivity.class);
                        // Each getExpress call reads the row's task again by position; all five
                        // extras come from the same task.
                        intent.putExtra("express_sn", adapter.getExpress(position).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS", adapter.getExpress(position).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS", adapter.getExpress(position).getExpress_to_address());
                        intent.putExtra("DISPATCH_FROM_LOCATION", adapter.getExpress(position).getExpress_from_location());
                        intent.putExtra("DISPATCH_TO_LOCATION", adapter.getExpress(position).getExpress_to_location());
                        startActivity(intent);
                        break;
                    case R.id.tv_express_dispatch:
                        dispatch(adapter.getExpress(position));
                        break;
                    default:
                        intent = new Intent(ExpressWaitAssignListActivity.this, SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getExpress(position).getExpress_id());
                        putDetailExtras(intent);
                        // Opened for result 101, so a change made on the detail screen reloads the
                        // list in onActivityResult.
                        startActivityForResult(intent, 101);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        // Paging stays off until the first successful reply, when hasMore decides it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back in onRefresh and onLoadMore, and both ignore it.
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
                Intent intent = new Intent(this, searchActivity());
                intent.putExtra("KEYWORDS", keyword);
                intent.putExtra("express_type", EXPRESS_TYPE);
                // Also request 101, so returning from search with RESULT_OK reloads the list.
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        // A pull refresh reloads page 1 with false, while creation and returns from other screens
        // pass true.
        loadTasks(false);
    }

    @Override
    public void onLoadMore(int id) {
        loadNextPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK reloads; a cancelled screen leaves the list as it was.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadTasks(true);
        }
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // Replies from the data manager for any other path are ignored here.
        if (url.equals(tasksUrl())) {
            if (response.getSucceed() == 1) {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                // Set after each successful page, so the load-more footer goes away once the last
                // page says no more follow.
                listView.setPullLoadEnable(hasMore());
                adapter.notifyDataSetChanged();
                // With zero tasks, fl_null shows and fl_notnull hides; with one or more, the
                // reverse.
                emptyLayout.setVisibility(expressList().size() == 0 ? View.VISIBLE : View.GONE);
                contentLayout.setVisibility(expressList().size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                // Both stop on failure too, so no spinner is left running; the list and the paging
                // state stay as they were.
                listView.stopRefresh();
                listView.stopLoadMore();
                new MessageDialog(this, response.getErrorDesc()).show();
            }
        }
    }

    @Override
    public void finish() {
        // Every way out goes through finish, so the slide animation plays on the back button as
        // well.
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
