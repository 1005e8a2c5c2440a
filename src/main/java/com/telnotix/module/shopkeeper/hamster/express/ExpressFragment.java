/*
 * Lists express delivery tasks of one type in a pull-to-refresh list and opens a task's detail
 * screen on tap. An ExpressOrderComponent does the loading and owns expressList, which the adapter
 * shares, so results arrive through onResponse rather than as return values. Each successful
 * "admin/express/task" reply stops the list indicators, sets pull-up loading from the pagination
 * count, redraws the adapter and switches the empty layout. Loads start when the view is created,
 * on refresh(), on pull gestures and after the detail screen returns RESULT_OK.
 */
package com.telnotix.module.shopkeeper.hamster.express;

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

import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

public class ExpressFragment extends Fragment implements ResponseListener, XListView.XListViewListener {

    private View rootView;
    /**
     * Task type read from the "express_type" argument in onCreate and passed unchanged to every
     * load request this fragment makes.
     */
    private String expressType;
    private XListView listView;
    private ExpressListAdapter adapter;
    private FrameLayout contentLayout;
    private FrameLayout emptyLayout;
    private Activity activity;
    /**
     * Search text sent with each load; reset to the empty string each time the view is created and
     * not changed anywhere else here.
     */
    private String keyword;

    /**
     * Loader kept across view re-creation; this fragment reads its expressList and pagination
     * fields directly after each response.
     */
    private ExpressOrderComponent dataManager;
    private Resources resources;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for onCreateView, which builds the loader and the adapter with it, so attachment
        // must come before view creation, as the fragment lifecycle provides.
        this.activity = activity;
        this.resources = getResources();
    }

    /**
     * 创建带有配送类型参数的实例
     */
    public static ExpressFragment newInstance(String expressType) {

        // Passing the type through arguments lets onCreate read it back, including when the system
        // re-creates the fragment from its saved arguments.
        Bundle args = new Bundle();
        args.putString("express_type", expressType);
        ExpressFragment fragment = new ExpressFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments expressType stays null and is passed as null to the loader.
        if (bundle != null) {
            expressType = bundle.getString("express_type");
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the host container attaches the returned view.
        rootView = inflater.inflate(R.layout.sk_frag_myorders, null);

        keyword = "";

        // The null check keeps one loader and one listener registration per fragment instance, so
        // a re-created view does not register this fragment a second time.
        if (dataManager == null) {
            dataManager = new ExpressOrderComponent(activity);
            dataManager.addListener(this);
        }

        // initViews must follow loader creation because the adapter is built on
        // dataManager.expressList.
        initViews();

        // Initial load; refresh() and the detail-return path pass the same true flag, while
        // pull-down passes false.
        dataManager.loadExpressTasks(expressType, keyword, true);

        return rootView;
    }

    private void initViews() {
        // 空布局相关
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);

        // 列表相关
        listView = (XListView) rootView.findViewById(R.id.listview);
        initAdapter();
        // Pull-up loading starts disabled and is switched on by onResponse only when the
        // pagination count is non-zero.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back as the id argument of onRefresh and onLoadMore, which both ignore
        // it.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }

    private void initAdapter() {
        // The adapter holds the loader's own list, so notifyDataSetChanged in onResponse is enough
        // to show new results.
        adapter = new ExpressListAdapter(activity, dataManager.expressList);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // There is only a default branch, so a tap on any view of a row opens the detail
                // screen.
                switch (view.getId()) {
                    default:
                        Intent intent = new Intent(activity, SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getItem(position).getExpress_id());
                        // Request code 101 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 101);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        break;
                }
            }
        });
    }

    /**
     * Reloads the current type on request from outside; before onCreateView has built the loader
     * it does nothing.
     */
    public void refresh() {
        if (dataManager != null) {
            // 初始化列表数据
            dataManager.loadExpressTasks(expressType, keyword, true);
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Pull-up asks for the next page; pull-down starts again at page 1 without the dialog.
        dataManager.reloadExpressTasks(expressType, keyword);
    }

    @Override
    public void onRefresh(int id) {
        dataManager.loadExpressTasks(expressType, keyword, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * 空布局隐藏和展示
     */
    private void updateEmptyState() {
        // Only the non-empty branch touches contentLayout; an empty result shows emptyLayout and
        // leaves contentLayout's visibility as it was.
        if (dataManager.expressList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen opened by an item click triggers a reload; any
        // other result leaves the list as it is.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                dataManager.loadExpressTasks(expressType, keyword, true);
            }
        }
    }

    /**
     * 监听
     */
    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // Only the task-list URL is handled; replies for other URLs from the loader are ignored.
        switch (url) {
            case "admin/express/task":
                // Status 1 is success. Any other status stops the indicators, shows the server's
                // error message in a dialog and leaves the list as it was.
                if (response.getStatus() == 1) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    // Pull-up is set from the loader's pagination after this reply: a count of 0
                    // turns it off, and any other count turns it on.
                    if (dataManager.pagination.getCount() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Runs after the data change so the empty check sees the updated list size.
                    updateEmptyState();
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    MessageDialog dialog = new MessageDialog(getActivity(), response.getErrorMessage());
                    dialog.show();
                }
                break;
        }
    }

}
