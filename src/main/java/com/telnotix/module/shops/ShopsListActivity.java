/*
 * Lists sellers' goods for a category and keyword taken from the intent, with pull-to-refresh,
 * load-more paging, a search box that re-queries, and a back-to-top button. SellerApi does the
 * requests and owns goodsList, which the adapter shows directly. onApiResult therefore only stops
 * the list indicators, switches paging and the empty view, and notifies the adapter. sellerApi
 * must exist before initViews, because the adapter is built on its goodsList.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shops.adapter.ShoplistAdapter;
import com.meltarix.android.youcheng.R;

public class ShopsListActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {
    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.ll_search_top)
    FrameLayout llSearchTop;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.xlv_goods_list)
    XListView xlvGoodsList;
    @BindView(R.id.null_pager)
    ErrorView nullPager;

    /**
     * Wraps sellerApi.goodsList itself, so changes made by the API appear after
     * notifyDataSetChanged.
     */
    private ShoplistAdapter adapter;
    /**
     * Replaced by each search; refresh and load-more reuse the current value.
     */
    private String keyword;
    private String categoryId;
    private SellerApi sellerApi;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    //判断滚动的方向(是否向上滚动)
    private boolean scrolling;//滚动的标记
    /**
     * Compared with each onScroll's first visible index to tell the scroll direction, e.g. 3 then
     * 4 means downward.
     */
    private int lastFirstVisible = 0;//索引记录滚动位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shops_list_new);
        ButterKnife.bind(this);
        // Always true in a fresh onCreate; the callback is set so results arrive in onApiResult.
        if (sellerApi == null) {
            sellerApi = new SellerApi(ShopsListActivity.this);
            sellerApi.setCallback(this);
        }
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        categoryId = intent.getStringExtra("category_id");
        // Must follow SellerApi creation, because initViews builds the adapter on
        // sellerApi.goodsList.
        initViews();
        // The first load and searches pass true, while refresh passes false.
        sellerApi.requestGoods(categoryId, keyword, true);

    }

    public void initViews() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(searchInput);
                searchInput.setCursorVisible(false);
                ShopsListActivity.this.finish();

            }
        });

        // The cursor stays hidden until the field is tapped, and is hidden again after any editor
        // action or on leaving.
        searchInput.setCursorVisible(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setCursorVisible(true);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action hides the keyboard and is consumed by returning true, but
                // only IME_ACTION_SEARCH starts a new query.
                hideKeyboard(searchInput);
                searchInput.setCursorVisible(false);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = searchInput.getText().toString();
                    keyword = keywords;
                    searchInput.setText(keyword);
                    sellerApi.requestGoods(categoryId, keyword, true);
                }
                return true;
            }
        });

        if (adapter == null) {
            adapter = new ShoplistAdapter(ShopsListActivity.this, sellerApi.goodsList);
        }
        xlvGoodsList.setAdapter(adapter);

        xlvGoodsList.setPullLoadEnable(true, true);
        xlvGoodsList.setPullRefreshEnable(true);
        // The id 0 passed here comes back to onRefresh and onLoadMore, which ignore it.
        xlvGoodsList.setXListViewListener(this, 0);

        xlvGoodsList.setRefreshTime();

        xlvGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Both checks run when scrolling stops, and the top check wins. For example,
                    // with items 0 to 5 visible, the button is first shown because 5 > 1, then
                    // hidden because the first visible item is 0.
                    case SCROLL_STATE_IDLE: //当停止滚动时
                        scrolling = true;//标记位设为true
                        if(xlvGoodsList.getLastVisiblePosition()>1){//判断滚动到底部
                            ivBackTop.setVisibility(View.VISIBLE);
                        }
                        if(xlvGoodsList.getFirstVisiblePosition()==0){//判断滚动到顶部
                            ivBackTop.setVisibility(View.GONE);
                        }
                        break;

                    case SCROLL_STATE_FLING:  //惯性滑动时
                        scrolling = true;
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // scrolling is armed by idle or fling. The first downward move after that shows
                // the button and disarms the flag, so the button is set visible at most once per
                // arming.
                if (firstVisibleItem > lastFirstVisible) {//判断为向下滚动,
                    if (scrolling) {
                        ivBackTop.setVisibility(View.VISIBLE);
                        scrolling = false;
                    }
                } else if (firstVisibleItem < lastFirstVisible) {//判断为向上滚动
                    // Upward moves only disarm the flag and never hide the button; hiding happens
                    // on reaching the top or through onClick.
                    if (scrolling) {
                        scrolling = false;
                    }
                }
                lastFirstVisible = firstVisibleItem;//记录这一次的值
            }
        });

    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        // Only the goods list request is handled; results for other APIs are ignored.
        if (api == "goods/seller/list") {
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // A pagination count of 0 turns off load-more; any other count turns it back on.
                if (sellerApi.pagination.getCount() == 0) {
                    xlvGoodsList.setPullLoadEnable(false);
                } else {
                    xlvGoodsList.setPullLoadEnable(true);
                }
                // Run before the adapter is notified, so the empty view follows the same goodsList
                // the list is about to show.
                updateEmptyView();

                adapter.notifyDataSetChanged();
            } else {
                // On failure the indicators still stop, so the list does not hang in a loading
                // state, and the server's error text is shown centered.
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                MessageToast toast = new MessageToast(ShopsListActivity.this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    private void updateEmptyView() {
        // The empty view is shown only when goodsList has no items.
        if (sellerApi.goodsList.size() > 0) {
            nullPager.setVisibility(View.GONE);
        } else {
            nullPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Loads the next page with the current category and keyword.
        sellerApi.loadMoreGoods(categoryId, keyword);
    }

    @Override
    public void onRefresh(int id) {
        // Reloads from the start with the current category and keyword, passing false as the third
        // argument.
        sellerApi.requestGoods(categoryId, keyword, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hides the keyboard and finishes; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard(searchInput);
            searchInput.setCursorVisible(false);
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Jumps to item 0 and hides the button straight away instead of waiting for the scroll
     * listener.
     */
    @OnClick(R.id.iv_back_top)
    public void onClick() {
        //点击置顶操作
        xlvGoodsList.setSelection(0);
        ivBackTop.setVisibility(View.GONE);
        lastFirstVisible = 0;//索引要重新导入才有效(因为当前索引不为零)

    }
}
