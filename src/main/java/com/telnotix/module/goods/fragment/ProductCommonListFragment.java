/*
 * Shows one list of comments, filtered by the type string stored in its arguments. The view is
 * built once and reused on later onCreateView calls. On first creation it reads the type and goods
 * id, starts a load through its own CommentHelper, and binds an XListView to that helper's
 * comments list. Pull-to-refresh and load-more go back to the helper, and onApiResult stops the
 * indicators, turns load-more on or off from the pager count, and shows either the list or the
 * empty view.
 */
package com.telnotix.module.goods.fragment;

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

@SuppressLint("ValidFragment")
public class ProductCommonListFragment extends GoodsDetailBaseFragment implements ApiResultCallback, XListView.XListViewListener {

	private View rootView;
	private FrameLayout emptyView;
	private XListView listView;
	private String goodsId;
	private CommentHelper commentManager;
	private CommentListAdapter adapter;
	/**
	 * Read from the arguments in initData.
	 */
	String type;

	/** The one the fragment manager uses when it restores the list; the type comes from the arguments. */
	public ProductCommonListFragment() {
	}

	@SuppressLint("ValidFragment")
	public ProductCommonListFragment(String type) {
		// Because the type goes into the arguments bundle, initData reads it the same way however
		// the fragment was created.
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 视图已创建时复用，先从旧的父布局中移除
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// A view can have only one parent, so the cached view must leave its old container
				// before it is returned again.
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater
					.inflate(R.layout.fragment_goodsdetail_comment, null);
			// initData must come first, because initViews reads commentManager.comments from the
			// helper created in loadComments.
			initData();
			initViews(rootView);
		}

		return rootView;
	}

	private void initData() {
		// getArguments() returns null if no bundle was set, and this line then throws.
		type = getArguments().getString("type");
		readGoodsId();
		loadComments();
	}

	private void initViews(View view) {

		emptyView = (FrameLayout) view.findViewById(R.id.no_comment);

		listView = (XListView) view.findViewById(R.id.comment_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this,1);

		// refreshList checks the same commentManager.comments list before calling
		// notifyDataSetChanged.
		adapter = new CommentListAdapter(getActivity(),commentManager.comments);
		listView.setAdapter(adapter);

	}

	/**
	 * 开始请求评论
	 */
	private void loadComments() {
		commentManager = new CommentHelper(getActivity());
		commentManager.setCallback(this);
		// The initial load passes false, while pull-to-refresh passes true.
		commentManager.loadComments(goodsId, type, false);
	}

	private void readGoodsId() {
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
	}


	/**
	 * 刷新列表
	 */
	public void refreshList() {


			// An empty result hides the list and shows the no-comment view, without notifying the
			// adapter.
			if (commentManager.comments.size() > 0) {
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
		commentManager.cancel();
	}

	@Override
	public void onRefresh(int id) {
		commentManager.loadComments(goodsId,type,true);
	}

	@Override
	public void onLoadMore(int id) {
		commentManager.loadMoreComments(goodsId, type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onApiResult(String url, String content, ApiResult result) {
		switch (url) {
		case "goods/comments":
			// Any result stops the refresh and load-more indicators.
			listView.stopRefresh();
			listView.stopLoadMore();
			// On failure the list, the empty view and load-more stay as they were.
			if (result.getSucceed() == 1) {
				listView.setRefreshTime();
				// Example: a pager count of 0 turns load-more off, and any other count turns it
				// back on.
				if (commentManager.pager.getCount() == 0) {
					listView.setPullLoadEnable(false);
				}else {
					listView.setPullLoadEnable(true);
				}
				refreshList();
			}
			break;

		}

	}

}
