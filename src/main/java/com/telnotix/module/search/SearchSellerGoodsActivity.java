/*
 * Two data sources, a GoodsListRequest and a SellerApi, each own the list their adapter shows, and
 * the one XListView is switched between those adapters. sellerTab decides which source refresh and
 * load-more go to, and which replies are applied. Both sources report to onApiResult, which
 * filters replies by URL and by tab before it updates paging and the empty view. showTab is the
 * only place the tab changes, and it always starts a fresh first-page request.
 */
package com.telnotix.module.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PriceRange;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.GoodsListActivity;
import com.telnotix.module.goods.adapter.GoodsListAdapter;
import com.telnotix.module.goods.adapter.SellerGoodsListAdapter;
import com.telnotix.utils.SearchHistoryManager;
import com.meltarix.android.youcheng.R;

/**
 * What a keyword finds: goods whose names hold it, or shops, one tab each. The keyword is kept in
 * the search history as the screen opens. Pull to refresh, pull up for the next page; tapping the
 * keyword goes back to the search screen.
 */
public class SearchSellerGoodsActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener, View.OnClickListener {

    /**
     * Never null after onCreate: a missing extra becomes "", and that is what goes into the
     * history and into every request.
     */
    private String keyword;
    /**
     * false means the goods tab is shown; only showTab changes it.
     */
    private boolean sellerTab = false;

    private GoodsListRequest goodsRequest;
    private SellerApi sellerApi;
    private GoodsListAdapter goodsAdapter;
    private SellerGoodsListAdapter sellerAdapter;
    /**
     * A default PriceRange sent with every goods request; nothing on this screen changes it.
     */
    private PriceRange priceRange = new PriceRange();

    private TextView goodsTab;
    private TextView sellerTabView;
    private XListView resultList;
    private ErrorView nullPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_seller_goods);
        keyword = getIntent().getStringExtra("keyword");
        // The null guard keeps the history entry and the request parameters a string.
        if (keyword == null) {
            keyword = "";
        }
        SearchHistoryManager.getInstance().addHistory(this, keyword);

        ((TextView) findViewById(R.id.tv_search_keyword)).setText(keyword);
        findViewById(R.id.tv_search_keyword).setOnClickListener(this);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        goodsTab = (TextView) findViewById(R.id.tv_tab_goods);
        sellerTabView = (TextView) findViewById(R.id.tv_tab_sellers);
        goodsTab.setOnClickListener(this);
        sellerTabView.setOnClickListener(this);
        resultList = (XListView) findViewById(R.id.xlv_search_result);
        nullPager = (ErrorView) findViewById(R.id.null_pager);
        nullPager.setErrorImageResource(R.drawable.icon_null_normal);

        goodsRequest = new GoodsListRequest(this);
        goodsRequest.setCallback(this);
        sellerApi = new SellerApi(this);
        sellerApi.setCallback(this);
        // The adapters wrap the lists owned by the request objects, so they show new data once
        // onApiResult calls notifyDataSetChanged.
        goodsAdapter = new GoodsListAdapter(this, goodsRequest.goodsList);
        sellerAdapter = new SellerGoodsListAdapter(this, sellerApi.sellers);

        // Loading more is on at first; each successful reply turns it off when the source reports
        // no further page.
        resultList.setPullLoadEnable(true, true);
        resultList.setPullRefreshEnable(true);
        // The id passed here is 0; onRefresh and onLoadMore ignore the id they get back.
        resultList.setXListViewListener(this, 0);
        resultList.setRefreshTime();
        // This also fires the first goods request, so the screen loads as it opens without any
        // other call.
        showTab(false);
    }

    private void showTab(boolean sellers) {
        sellerTab = sellers;
        // The selected tab gets the theme colour and the other tab gets the filter text colour.
        goodsTab.setTextColor(resources.getColor(sellers ? R.color.filter_text_color : R.color.public_theme_color_normal));
        sellerTabView.setTextColor(resources.getColor(sellers ? R.color.public_theme_color_normal : R.color.filter_text_color));
        resultList.setAdapter(sellers ? sellerAdapter : goodsAdapter);
        // Switching tabs always reloads page one rather than reusing what the source already
        // holds.
        onRefresh(0);
    }

    @Override
    public void onRefresh(int id) {
        if (sellerTab) {
            sellerApi.requestSellers("", keyword, true);
        } else {
            // Goods are searched with 0 for the first two arguments, the default price range and
            // hot sort.
            goodsRequest.requestGoods(0, 0, priceRange, keyword, GoodsListActivity.SORT_HOT, true);
        }
    }

    @Override
    public void onLoadMore(int id) {
        if (sellerTab) {
            sellerApi.loadMoreSellers("", keyword);
        } else {
            goodsRequest.loadMoreGoods(0, 0, priceRange, keyword, GoodsListActivity.SORT_HOT);
        }
    }

    @Override
    public void onApiResult(String url, String data, ApiResult result) {
        // Both sources share this callback, so the URL tells the replies apart; a reply for any
        // other URL is ignored.
        boolean goodsReply = "goods/list".equals(url);
        boolean sellerReply = "seller/list".equals(url);
        if (!goodsReply && !sellerReply) {
            return;
        }
        // On failure the error is toasted and both spinners stop, but the list and the empty view
        // stay as they were.
        if (result.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            resultList.stopRefresh();
            resultList.stopLoadMore();
            return;
        }
        // Drops a reply for the tab not shown. For example, if sellerTab is true and a goods reply
        // arrives after the switch, goodsReply is true, the two are equal and the method returns.
        if (goodsReply == sellerTab) {
            return;
        }
        resultList.stopRefresh();
        resultList.stopLoadMore();
        resultList.setRefreshTime();
        int shown;
        if (sellerTab) {
            resultList.setPullLoadEnable(sellerApi.pagination.getMore() != 0);
            shown = sellerApi.sellers.size();
            sellerAdapter.notifyDataSetChanged();
        } else {
            // A null paginated turns loading more off.
            resultList.setPullLoadEnable(goodsRequest.paginated != null && goodsRequest.paginated.getMore() != 0);
            shown = goodsRequest.goodsList.size();
            goodsAdapter.notifyDataSetChanged();
        }
        // An empty result hides the list and shows the null pager instead.
        resultList.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        nullPager.setVisibility(shown > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the keyword close this screen and return to the one below.
            case R.id.iv_search_back:
            case R.id.tv_search_keyword:
                finish();
                break;
            case R.id.tv_tab_goods:
                // Tapping the tab already shown does nothing, so no duplicate request is sent.
                if (sellerTab) {
                    showTab(false);
                }
                break;
            case R.id.tv_tab_sellers:
                if (!sellerTab) {
                    showTab(true);
                }
                break;
            default:
                break;
        }
    }
}
