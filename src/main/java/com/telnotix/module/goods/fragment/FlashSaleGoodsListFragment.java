/*
 * Lists promotion goods for one day chosen by a day offset kept in the fragment arguments. The
 * GoodsSuggestLoader fetches pages and reports back through onApiResult, which ends the
 * pull-to-refresh state and calls updateList. updateList shows the list or the empty pager, and
 * for promotions starts RefreshThread, which posts message 1 to the handler once a second. Each
 * tick rebuilds every good's Promotion countdown from the local timeStamp and then advances it by
 * one second. The countdown stops when every good has ended, when the list comes back empty,
 * before a refresh reload and when the view is destroyed.
 */
package com.telnotix.module.goods.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.Promotion;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsSuggestLoader;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.adapter.SuggestAdapter;
import com.telnotix.module.home.adapter.GoodsListAdapter2;
import com.telnotix.module.shopkeeper.hamster.fragment.BaseFragment;
import com.telnotix.utils.CountdownUtil;
import com.meltarix.android.youcheng.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlashSaleGoodsListFragment extends BaseFragment implements ApiResultCallback, XListView.XListViewListener {
	/**
	 * Request type strings; onCreateView sets currentType to typePromotion, so the promotion
	 * branches in this file are the ones taken.
	 */
	final String typeNew = "new";
	final String typePromotion = "promotion";
	final String typeBest = "best";

	private String currentType = typeNew;
	/**
	 * Put before and after the first countdown part on each tick; onCreateView sets suffix from a
	 * resource.
	 */
	private String prefix = "";
	private String suffix = "";
	public FlashSaleGoodsListFragmentActivity activity;

	private GoodsSuggestLoader goodsLoader;
	private SuggestAdapter suggestAdapter;
	private GoodsListAdapter2 goodsAdapter;
	private int page = 0;
	public Resources resources;
	@BindView(R.id.cuxiao_more)
	TextView cuxiao_more;
	private Unbinder unbinder;
	private int dayOffset;
	private View rootView;

	@BindView(R.id.xlv_goods_list)
	XListView xlvGoodsList;
	@BindView(R.id.null_pager)
	LinearLayout nullPager;

	/**
	 * 此处传入的dayOffset代表几天后，0表示今天 1表示明天，2表示后天，3表示全部
	 *
	 * @param dayOffset
	 */
	@SuppressLint("ValidFragment")
	public FlashSaleGoodsListFragment(int dayOffset) {
		// onCreate reads the value back under the same key, which is how it survives the fragment
		// being recreated.
		Bundle arguments = new Bundle();
		arguments.putInt("day_offset", dayOffset);
		setArguments(arguments);
	}

	/** The one the fragment manager uses when it restores the list; the day comes from the arguments. */
	public FlashSaleGoodsListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a FlashSaleGoodsListFragmentActivity, or this cast throws; the "more"
		// button uses its tab layout.
		activity = (FlashSaleGoodsListFragmentActivity) getActivity();
		resources = getResources();
		// The arguments must be present; a missing key reads as 0, which loads today's goods.
		dayOffset = getArguments().getInt("day_offset");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is kept across calls, so the loader, adapter and loaded list survive view
		// recreation. Only the binding and the countdown are redone, because onDestroyView unbinds
		// and stops them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.act_flash_goods_list, null);
			unbinder = ButterKnife.bind(this, rootView);
			prefix = "";
			suffix = resources.getString(R.string.promotion_notify_day);
			currentType = typePromotion;

			goodsLoader = new GoodsSuggestLoader(activity);
			goodsLoader.setCallback(this);
			initViews();
		} else {
			unbinder = ButterKnife.bind(this, rootView);
			// With a cached list, updateList redraws it and starts the countdown again, since
			// onDestroyView stopped it.
			if (goodsLoader.goodsList.size() > 0) {
				updateList();
			}
		}
		return rootView;
	}

	private void initViews() {
		xlvGoodsList.setPullLoadEnable(true, true);
		xlvGoodsList.setPullRefreshEnable(true);
		// The id passed here is not used by onRefresh or onLoadMore.
		xlvGoodsList.setXListViewListener(this, 0);
		xlvGoodsList.setRefreshTime();

		goodsAdapter = new GoodsListAdapter2(activity, goodsLoader.goodsList);
		xlvGoodsList.setAdapter(goodsAdapter);

		cuxiao_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the host's tab layout to index 3, so that tab must exist.
				activity.homeTablayout.getTabAt(3).select();
			}
		});

		// dayOffset picks the day filter: 0 today, 1 tomorrow, 2 the day after, 3 all with an empty
		// filter. Any other value loads nothing.
		switch (dayOffset) {
		case 0:
			// 默认网络请求今天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "today");
			break;

		case 1:
			// 默认网络请求明天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "tomorrow");
			break;
		case 2:
			// 默认网络请求后天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "aftertheday");
			break;
		case 3:
			// 请求所有的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "");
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
	public void onApiResult(String url, String content, ApiResult apiResult) {
		// The unbinder nulls the bound views in onDestroyView, so a result that arrives after that
		// is dropped.
		if (xlvGoodsList == null) {
			return;
		}
		if (url == "goods/suggestlist") {
			if (apiResult.getSucceed() == 1) {
				// 更新商品列表显示
				xlvGoodsList.stopLoadMore();
				xlvGoodsList.stopRefresh();
				xlvGoodsList.setRefreshTime();

				// 没有更多时，禁用上拉加载
				if (goodsLoader.paginated.getMore() == 0) {
					xlvGoodsList.setPullLoadEnable(false);
				} else {
					xlvGoodsList.setPullLoadEnable(true);
				}

				updateList();
			} else {
				// On failure the spinners are stopped and the error shown in a centred toast,
				// while the current list is left in place.
				xlvGoodsList.stopLoadMore();
				xlvGoodsList.stopRefresh();
				MessageToast toast = new MessageToast(activity, apiResult.getErrorDesc());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/*
	 *
	 * 处理拿到数据后的显示更新
	 */
	private void updateList() {
		if (goodsLoader.goodsList.size() > 0) {
			xlvGoodsList.setVisibility(View.VISIBLE);
			nullPager.setVisibility(View.GONE);

			if (currentType.equals(typePromotion)) {
				// 特价商品列表显示
				goodsAdapter.setList(goodsLoader.goodsList);
				goodsAdapter.notifyDataSetChanged();
				// 开始倒计时刷新
				try {
					// startRefreshThread declares InterruptedException, but its shown body never
					// throws it, so the empty catch only satisfies the compiler.
					startRefreshThread();
				} catch (InterruptedException e) {
				}
				// The handler is bound to the thread that created the fragment; when that is the
				// main thread, the thread's first message is only handled after this method
				// returns, so timeStamp is set before the first tick reads it.
				dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				timeStamp = dateFormat.format(new Date());
			} else {
				// 商品列表显示
				suggestAdapter.setList(goodsLoader.goodsList);
				suggestAdapter.notifyDataSetChanged();
			}
		} else {
			xlvGoodsList.setVisibility(View.GONE);
			nullPager.setVisibility(View.VISIBLE);

			if (currentType.equals(typePromotion)) {
				// 停止倒计时刷新
				refreshStopped = true;
				if (refreshThread != null) {
					refreshThread.interrupt();
					refreshThread = null;
				}
			}
		}
	}

	private SimpleDateFormat dateFormat;
	private String timeStamp;


	private boolean refreshStopped;
	private RefreshThread refreshThread;

	/**
	 * Each tick compares timeStamp with every good's start and end. A result of -1 against the
	 * start builds a countdown to the start; 0 or 1 builds one to the end, and if the end
	 * comparison is also 0 or 1 the good counts as ended and gets the ended prefix. With 3 goods
	 * of which 2 have ended, endNum is 2 and ticking continues; once all 3 have ended it stops.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int endNum = 0;
				int startCountState = 0;
				int endCountState = 0;
				for (int i = 0; i < goodsLoader.goodsList.size(); i++) {
					startCountState = CountdownUtil.compareTime(timeStamp, goodsLoader.goodsList.get(i).getStartTime());
					endCountState = CountdownUtil.compareTime(timeStamp, goodsLoader.goodsList.get(i).getEndTime());

					switch (startCountState) {
					case -1:// 活动未开始
						Promotion unStartCount = new Promotion(
								prefix + CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getStartTime(), 0) + suffix,
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getStartTime(), 1),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getStartTime(), 2),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getStartTime(), 3));
						goodsLoader.goodsList.get(i).setPromotion(unStartCount);
						break;
					case 0: // 活动时间正常时计算结束时间倒计时
						String prefix0 = prefix;
						if (endCountState == 0 || endCountState == 1) {
							endNum++;
							prefix0 = "活动已结束";
						}
						Promotion startCount0 = new Promotion(
								prefix0 + CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 0) + suffix,
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 1),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 2),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 3));
						goodsLoader.goodsList.get(i).setPromotion(startCount0);
						break;
					case 1:// 活动已开始计算结束时间倒计时
						String prefix1 = prefix;
						if (endCountState == 0 || endCountState == 1) {
							endNum++;
							prefix1 = "活动已结束";
						}
						Promotion startCount1 = new Promotion(
								prefix1 + CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 0) + suffix,
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 1),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 2),
								CountdownUtil.getCountdownPart(timeStamp, goodsLoader.goodsList.get(i).getEndTime(), 3));
						goodsLoader.goodsList.get(i).setPromotion(startCount1);
						break;
					default:
						break;
					}
				}
				// An empty list also gives endNum 0 equal to size 0, which stops the countdown.
				if (endNum == goodsLoader.goodsList.size()) {
					refreshStopped = true;
				}
				// The time moves one second per handled tick instead of being read from the clock
				// again.
				timeStamp = CountdownUtil.nextSecond(timeStamp);
				goodsAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onRefresh(int id) {

		// The running countdown is stopped before the reload; the result path calls updateList,
		// which starts a fresh one.
		if (currentType.equals(typePromotion)) {
			// 停止倒计时刷新
			refreshStopped = true;
			if (refreshThread != null) {
				refreshThread.interrupt();
				refreshThread = null;
			}
		}

		switch (dayOffset) {
		case 0:
			// 默认网络请求今天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "today");
			break;

		case 1:
			// 默认网络请求明天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "tomorrow");
			break;
		case 2:
			// 默认网络请求后天的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "aftertheday");
			break;
		case 3:
			// 请求所有的特价活动商品
			goodsLoader.loadGoods(typePromotion, true, "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore(int id) {

		// Loads the next page with the same day filter as onRefresh, without stopping the
		// countdown.
		switch (dayOffset) {
		case 0:
			// 默认网络请求今天的特价活动商品
			goodsLoader.loadMoreGoods(typePromotion, "today");
			break;

		case 1:
			// 默认网络请求明天的特价活动商品
			goodsLoader.loadMoreGoods(typePromotion, "tomorrow");
			break;
		case 2:
			// 默认网络请求后天的特价活动商品
			goodsLoader.loadMoreGoods(typePromotion, "aftertheday");
			break;
		case 3:
			// 请求所有的特价活动商品
			goodsLoader.loadMoreGoods(typePromotion, "");
			break;
		default:
			break;
		}
	}

	/**
	 * 开启一个线程
	 *
	 * @throws InterruptedException
	 */
	private void startRefreshThread() throws InterruptedException {
		// The flag is cleared first, so a thread that is still alive keeps looping.
		refreshStopped = false;
		// A live thread is only interrupted to cut its sleep short and is reused, because a Thread
		// cannot be started twice; a finished or missing one is replaced by a new thread.
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
		} else {
			refreshThread = new RefreshThread();
		}

		if (!refreshThread.isAlive())
			refreshThread.start();
	}

	/**
	 * 商品限时活动的时间处理
	 */

	private class RefreshThread extends Thread {
		@Override
		public void run() {
			while (!refreshStopped) {
				handler.sendEmptyMessage(1);
				try {
					// An interrupt ends the sleep early and is only logged; the loop then checks
					// the stop flag again.
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the views, which makes onApiResult ignore later results; the countdown
		// is then stopped so no more ticks are queued.
		unbinder.unbind();
		if (currentType.equals(typePromotion)) {
			// 停止倒计时刷新
			refreshStopped = true;
			if (refreshThread != null) {
				refreshThread.interrupt();
				refreshThread = null;
			}
		}
	}

}
