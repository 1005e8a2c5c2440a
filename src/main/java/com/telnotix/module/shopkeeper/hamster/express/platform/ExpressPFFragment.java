/*
 * Shows a paged list of express tasks of one type and keeps it in step with the server. The type
 * is fixed when the fragment is created. The ExpressApi presenter owns the task list and the
 * paging state. The adapter is built over that same list, so a response only needs
 * notifyDataSetChanged to redraw. Loads start on view creation, pull-down, pull-up, a reload from
 * the host and an OK return from the detail screen, and every result comes back through
 * onResponse.
 */
package com.telnotix.module.shopkeeper.hamster.express.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.module.shopkeeper.component.api.ExpressApi;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.express.SK_ExpressDetailActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

public class ExpressPFFragment extends Fragment implements ResponseListener, XListView.XListViewListener {

    /**
     * Kept across view rebuilds; its expressList and paginated fields are what the adapter and
     * onResponse read.
     */
    private ExpressApi presenter;
    /**
     * Read from the "express_type" argument in onCreate; stays null if the fragment was made
     * without arguments.
     */
    private String expressType;
    /**
     * Sent with every load; reset to empty each time the view is built, and nothing in this class
     * sets it to anything else.
     */
    private String keyword;

    private XListView listView;
    private ExpressListAdapter adapter;

    private FrameLayout nullLayout;
    private FrameLayout notNullLayout;

    private Activity activity;
    private Resources resources;
    private View rootView;

    /**
     * The host activity is kept for building the presenter and the detail intents.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        resources = getResources();
    }

    /**
     * The type goes into the arguments bundle, so it is still there when the fragment is
     * recreated, and onCreate reads it back.
     */
    public static ExpressPFFragment newInstance(String expressType) {
        Bundle arg = new Bundle();
        arg.putString("express_type", expressType);
        ExpressPFFragment fragment = new ExpressPFFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            expressType = arg.getString("express_type");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the container attaches the returned view afterwards.
        rootView = inflater.inflate(R.layout.sk_frag_myorders, null);
        keyword = "";
        // The null check keeps one presenter and one listener registration per fragment instance
        // when the view is rebuilt.
        if (presenter == null) {
            presenter = new ExpressApi(activity);
            presenter.addListener(this);
        }

        // Must run after the presenter exists, because initAdapter binds the adapter to
        // presenter.expressList.
        initViews();
        presenter.loadExpressTasks(expressType,keyword,true);
        return rootView;
    }

    private void initViews() {
        nullLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        notNullLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);
        listView = (XListView) rootView.findViewById(R.id.listview);
        initAdapter();
        // Pull-up stays off until a response reports more pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }

    private void initAdapter() {
        adapter = new ExpressListAdapter(activity, presenter.expressList);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()){
                    default:
                        // Each row opens the detail screen for that task's express_id with the
                        // platform flag set; request code 101 is matched in onActivityResult.
                        Intent intent = new Intent(activity,SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getItem(position).getExpress_id());
                        intent.putExtra("from_platform",true);
                        startActivityForResult(intent,101);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
    }

    /**
     * The host activity can call this before the view is built, while the presenter is still null;
     * in that case nothing is loaded.
     */
    public void reload() {
        if (presenter != null) {
            presenter.loadExpressTasks(expressType,keyword,true);
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Pull-up asks for the next page; pull-down starts again at page 1 without the dialog.
        presenter.loadExpressTasksPage(expressType,keyword);
    }

    @Override
    public void onRefresh(int id) {
        // Same first-page load as reload, but with false as the third argument.
        presenter.loadExpressTasks(expressType, keyword, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after the response is applied. A size of zero shows nullLayout; any other size hides it
     * and shows notNullLayout.
     */
    private void updateEmptyState() {
        if (presenter.expressList.size() == 0) {
            nullLayout.setVisibility(View.VISIBLE);
        } else {
            nullLayout.setVisibility(View.GONE);
            notNullLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen triggers a refetch, so changes made there
        // appear in the list.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            presenter.loadExpressTasks(expressType,keyword,true);
        }
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // Only the task-list URL is handled here; other responses from the presenter are ignored.
        switch (url) {

            case "admin/shopkeeper/crowdsource/express/task":

                if (response.getSucceed() == 1) {

                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    // A more value of 0 means the server has no further page, so pull-up is
                    // disabled; any other value enables it.
                    if (presenter.paginated.getMore() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState();

                } else {
                    // On failure the indicators are stopped and the server's error text is
                    // shown; the list is left as it was.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    new MessageDialog(getActivity(), response.getErrorDesc()).show();
                }
                break;

            default:

                break;
        }
    }
}
