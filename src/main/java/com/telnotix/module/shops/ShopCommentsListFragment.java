/*
 * Shows one category of a shop's comments as a paged pull-to-refresh list, hosted as a child tab.
 * The category comes from the fragment arguments and the shop id from the host activity's intent.
 * Both are used for every load, refresh and load-more request on a CommentHelper. The view is
 * built once and reused. onApiResult stops the list indicators, updates whether more pages can be
 * pulled, and switches between the list and the empty view.
 */
package com.telnotix.module.shops;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.adapter.CommentListAdapter;
import com.meltarix.android.youcheng.R;

/**
 * 评论列表 从所在Activity的Intent接收 merchant_id 用于请求
 *
 */
@SuppressLint("ValidFragment")
public class ShopCommentsListFragment extends BaseShopFragment implements ApiResultCallback, XListView.XListViewListener {

    private XListView listView;
    private FrameLayout emptyView;
    private View rootView;
    /**
     * Comment category requested by this list; read from the arguments in init.
     */
    String category;
    private CommentHelper commentLoader;//评论加载辅助类
    private String merchantId;//店铺ID
    private CommentListAdapter adapter;

    /**
     * The one the fragment manager uses when it restores the list; the category comes from the
     * arguments.
     */
    public ShopCommentsListFragment() {
    }

    /**
     * Stores the category in the arguments Bundle rather than a field, so it survives when the
     * fragment manager recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public ShopCommentsListFragment(String category) {
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cached view is reused when the fragment's view is recreated. It is first removed
        // from its old parent, because a view that still has a parent cannot be added to another
        // one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {

            rootView = inflater.inflate(R.layout.fragment_goodsdetail_comment, null);
            // init must run before bindViews: bindViews hands commentLoader.comments to the
            // adapter, and commentLoader is created in loadComments.
            init();
            bindViews(rootView);
        }
        return rootView;
    }

    private void init() {
        // Requires arguments holding category, which the one-argument constructor supplies.
        category = getArguments().getString("category");
        readMerchantId();
        loadComments();
    }

    private void bindViews(View rootView) {
        emptyView = (FrameLayout) rootView.findViewById(R.id.no_comment);
        listView = (XListView) rootView.findViewById(R.id.comment_list);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        // The id 1 is passed back to onLoadMore and onRefresh, which ignore it.
        listView.setXListViewListener(this, 1);
        adapter = new CommentListAdapter(activity, commentLoader.comments);
        listView.setAdapter(adapter);
    }

    private void loadComments() {
        commentLoader = new CommentHelper(getActivity());
        commentLoader.setCallback(this);
        commentLoader.load(merchantId, category, false);
    }

    private void readMerchantId() {
        merchantId = activity.getIntent().getStringExtra("merchant_id");
    }

    /**
     * 刷新内容
     */
    public void refreshEmptyState() {
        // The adapter gets no new data here, only a change notice, and only when the loader holds
        // at least one comment; with none, the list is hidden and the empty view shown.
        if (commentLoader.comments.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        commentLoader.stop();
    }

    @Override
    public void onLoadMore(int id) {
        // Same request as the first load in loadComments, but with the last flag set to true.
        commentLoader.load(merchantId, category, true);
    }

    @Override
    public void onRefresh(int id) {
        commentLoader.refresh(merchantId, category);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        switch (path) {
            case "store/comments":
                // Any result stops both indicators, because either a refresh or a load-more may
                // have caused it.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (result.getSucceed() == 1) {
                    listView.setRefreshTime();

                    // A total of 0 turns off pull-to-load; any other total turns it back on.
                    if (commentLoader.pagination.getTotal() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                    refreshEmptyState();
                }
                break;
        }
    }


}
