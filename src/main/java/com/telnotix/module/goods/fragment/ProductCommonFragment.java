/*
 * Hosts the comment tab header above a frame that swaps between five comment-list fragments, one
 * per comment type. onCreateView first reads the goods id, builds the five fragments and starts a
 * request for the counts, then creates the CommentTabs header and selects tab 1, which puts the
 * first list into the frame. A tab click maps its position to a fragment and shows it through
 * switchFragment, which hides the previous one. When the "goods/comments" result succeeds,
 * onApiResult fills the header's titles and counts; the request is cancelled on pause and the
 * callback is set again on resume.
 */
package com.telnotix.module.goods.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.module.goods.view.CommentViewPager;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ProductCommonFragment extends GoodsDetailBaseFragment implements ApiResultCallback {

	private CommentTabs commentTabs;
	private LinearLayout tabLayout;
	private CommentViewPager commentViewPager;

	/**
	 * Set in onAttach(Activity), which the support library's onAttach(Context) calls; onApiResult
	 * reads resources from it.
	 */
	Activity activity2;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> tabTitles = new ArrayList<String>();
	private ArrayList<String> tabCounts = new ArrayList<String>();
	private String goodsId;
	private String productId;
	private CommentHelper commentManager;
	private Fragment currentFragment;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity2 = activity;
	}

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common, null);
		// initData must come first, because selecting tab 1 in initViews reads fragments.get(0).
		initData();
		initViews(view);
		return view;
	}

	private void initData() {
		readArgumentsAndFragments();
		loadComments();
	}

	private void initViews(View view) {
		commentViewPager = (CommentViewPager) view.findViewById(R.id.comment_list_vierpager);
		tabLayout = (LinearLayout) view.findViewById(R.id.comment_list_tablayout);
		initTabHeader();
		// Because currentFragment is still null, this first selection adds the first list fragment
		// to the frame.
		commentTabs.onTabClick(1);
	}

	private void initTabHeader() {
		// Positions 1 to 5 map to list indices 0 to 4, with tags "one" to "five"; any other
		// position does nothing.
		commentTabs = new CommentTabs(this, tabLayout) {

			@Override
			public void onTabSelected(int position) {
				switch (position) {
				// 全部评论
				case 1:
					switchFragment(fragments.get(0), "one");
					break;
				// 好评
				case 2:
					switchFragment(fragments.get(1),"two");
					break;
				// 中评
				case 3:
					switchFragment(fragments.get(2),"three");
					break;
				// 差评
				case 4:
					switchFragment(fragments.get(3),"four");
					break;
				// 晒图
				case 5:
					switchFragment(fragments.get(4), "five");
					break;
				}

			}

		};
	}

	/**
	 * The first call always adds fragments.get(0), without a tag. Later calls do nothing when the
	 * target is already current; otherwise they hide the current fragment and either add the
	 * target or show it if it was added earlier. Example: tab 1 adds index 0; tab 3 hides index 0
	 * and adds index 2 as "three"; tab 1 again hides index 2 and shows index 0.
	 */
	public void switchFragment(Fragment targetFragment, String targetTag) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (currentFragment == null) {//如果当前帧布局是空的，就让第一个Fragment显示
			transaction.add(R.id.comment_list_frame, fragments.get(0)).commit();
		} else {
			if (currentFragment != targetFragment) {

				if (!targetFragment.isAdded()) {
					transaction.hide(currentFragment)
							.add(R.id.comment_list_frame, targetFragment,
									targetTag).commit();
				} else {
					
					transaction.hide(currentFragment).show(targetFragment)
							.commit();
				}
			}

		}

		// Updated even when nothing changed, so the next call compares against the target.
		currentFragment = targetFragment;

	}
	/**
	 * 开始请求评论
	 */
	private void loadComments()  {
		// This helper only fetches the counts for the header; each list fragment uses its own
		// helper for the comments.
		commentManager = new CommentHelper(getActivity());
		commentManager.setCallback(this);
		commentManager.loadComments(goodsId,"all",false);
	}

	/**读取上个Activity传过来的goodsID,并为每个Tab生成一个Fragment*/
	private void readArgumentsAndFragments() {
		// Taken from the host activity's intent; getStringExtra returns null when the extra is
		// missing.
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
		productId = getActivity().getIntent().getStringExtra("product_id");
		// This order must match the tab positions and the order of the titles and counts.
		fragments.add(new ProductCommonListFragment("all"));
		fragments.add(new ProductCommonListFragment("good"));
		fragments.add(new ProductCommonListFragment("general"));
		fragments.add(new ProductCommonListFragment("low"));
		fragments.add(new ProductCommonListFragment("picture"));


	}

	@Override
	public void onPause() {
		// Cancelled on pause; onResume sets the callback on the same helper again.
		commentManager.cancel();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		commentManager.setCallback(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onApiResult(String url, String content, ApiResult result) {

		// Only a successful "goods/comments" result updates the header; other URLs and failures
		// leave it unchanged.
		if (url.equals("goods/comments")) {
			if (result.getSucceed() == 1) {
				// Both lists are cleared first so that repeated results keep exactly five entries
				// each.
				tabTitles.clear();
				tabTitles.add(activity2.getResources().getString(
						R.string.comment_type_all));
				tabTitles.add(activity2.getResources().getString(
						R.string.comment_type_positive));
				tabTitles
						.add(activity2.getResources().getString(R.string.comment_type_moderate));
				tabTitles
						.add(activity2.getResources().getString(R.string.comment_type_negative));
				tabTitles
						.add(activity2.getResources().getString(R.string.comment_type_showorder));
				tabCounts.clear();
				// Counts become strings by concatenating with "", in the same order as the titles.
				tabCounts.add(commentManager.commentCounts.getAll() + "");
				tabCounts
						.add(commentManager.commentCounts.getPositive() + "");
				tabCounts.add(commentManager.commentCounts
						.getModerate() + "");
				tabCounts.add(commentManager.commentCounts.getNegative()
						+ "");
				tabCounts.add(commentManager.commentCounts
						.getShowOrder() + "");
				commentTabs.setCommentCounts(tabTitles, tabCounts);
			}

		}


	}
}
