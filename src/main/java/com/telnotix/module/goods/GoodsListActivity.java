/*
 * Shows goods or sellers for a category or search keyword in one pull-to-refresh list, with sort
 * tabs, a mode switch and a top area that hides while scrolling. onCreate reads the intent extras,
 * creates GoodsListRequest and SellerApi with this activity as their result callback, and builds
 * one adapter over each one's list. initListView then picks goods or seller mode, applySortStyle
 * sends the first goods request, and a seller request follows. Results come back through
 * onApiResult, which stops the list's loading indicators, sets load-more, toggles the list against
 * nullPager, and notifies the adapter. The fields isSellerMode, sortBy, keyword, categoryId and
 * priceRange are shared by the refresh, load-more, search and sort paths, so every request
 * reflects the current values.
 */
package com.telnotix.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PriceRange;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.adapter.GoodsListAdapter;
import com.telnotix.module.goods.adapter.SellerGoodsListAdapter;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 商品列表
 */

public class GoodsListActivity extends BaseCompatActivity implements ApiResultCallback, XListView.XListViewListener {

    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.tv_shop_near)
    TextView tvShopNear;
    @BindView(R.id.tv_list_by)
    TextView tvListBy;
    @BindView(R.id.tv_goods_list_tabone)
    TextView tvGoodsListTabone;
    @BindView(R.id.tv_goods_list_tabtwo)
    TextView tvGoodsListTabtwo;
    @BindView(R.id.tv_goods_list_tabthree)
    TextView tvGoodsListTabthree;
    @BindView(R.id.iv_goods_list_tabthree)
    ImageView ivGoodsListTabthree;
    @BindView(R.id.ll_goods_list_tabthree)
    LinearLayout llGoodsListTabthree;
    @BindView(R.id.ll_change)
    LinearLayout llChange;

    /**
     * Sort keys passed as sortBy to every goods request; applySortStyle compares against them to
     * pick which tab to highlight.
     */
    public static String SORT_PRICE_DESC = "price_desc";
    public static String SORT_PRICE_ASC = "price_asc";
    public static String SORT_HOT = "is_hot";  //人气
    public static String SORT_NEW = "is_new";  //最新

    private GoodsListRequest goodsListRequest;

    @BindView(R.id.goods_list_top_blank)
    View goodsListTopBlank;  //顶部padding View

    @BindView(R.id.ll_search_top)
    FrameLayout llSearchTop;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.xlv_goods_list)
    XListView xlvGoodsList;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    private String categoryId;  //从上一个页面得到的分类id
    private GoodsListAdapter goodsListAdapter;
    private SellerGoodsListAdapter sellerGoodsListAdapter;
    /**
     * Current sort key; onCreate sets SORT_NEW when it first creates the request, and the tab
     * handlers change it.
     */
    private String sortBy;
    private boolean isSellerMode; //当前以商家列表模式显示商品列表？

    private SellerApi sellerApi;

    /**
     * First visible row from the previous onScroll call, used to tell scrolling down from
     * scrolling up; the back-to-top action resets it to 0.
     */
    private int lastFirstVisibleItem;

    /**
     * Last price direction chosen; it stays null until the first price tap, which firstSortTap
     * handles without reading it.
     */
    private String previousSort;
    @BindView(R.id.ll_goods_list_top_area)
    LinearLayout llGoodsListTopArea;
    @BindView(R.id.goods_list_top_blank2)
    View goodsListTopBlank2;
    @BindView(R.id.ll_goods_selector)
    LinearLayout llGoodsSelector;
    @BindView(R.id.null_pager)
    ErrorView nullPager;

    private String keyword;

    /**
     * Replaced with the seller count inside the shop_near string when seller results arrive.
     */
    private final String placeholder = "#replace#";  //占位符
    /**
     * Allows one show or hide of the top area per scroll motion; onScroll clears it after
     * toggling, and a fling or an idle state sets it again.
     */
    private boolean topAreaToggleReady = true;
    /**
     * Passed unchanged to every goods request, refresh and load-more.
     */
    private PriceRange priceRange = new PriceRange();
    private boolean firstSortTap = true;  //是否首次点击价格的选项


    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.act_goods_list);
        // Binding must follow setContentView so the binder can find the layout's views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("category_id");
        if (categoryId == null) {
            categoryId = "";
        }

        keyword = intent.getStringExtra("keyword");
        LogUtil.debug("===category_id===" + categoryId);
        searchInput.setText(keyword);

        // These null checks build each helper once; sortBy gets its default only when the goods
        // request is created.
        if (goodsListRequest == null) {
            goodsListRequest = new GoodsListRequest(this);
            goodsListRequest.setCallback(this);
            sortBy = SORT_NEW; //默认排序为最新
        }
        if (sellerApi == null) {
            sellerApi = new SellerApi(this);
            sellerApi.setCallback(this);
        }
        if (goodsListAdapter == null) {
            // The adapter is given goodsListRequest.goodsList; onApiResult notifies it after goods
            // results, and updateListVisibility reads the size of that same list.
            goodsListAdapter = new GoodsListAdapter(this, goodsListRequest.goodsList);
        }
        if (sellerGoodsListAdapter == null) {
            sellerGoodsListAdapter = new SellerGoodsListAdapter(this, sellerApi.sellers);
        }

        // This must follow the adapter setup, because it attaches one of the two adapters to the
        // list.
        initListView();  //另外，还会从sharedprefs读取最近一次是以按商品或者按商家显示
        // Besides coloring the tabs, applySortStyle sends the first goods request with the reload
        // flag set.
        applySortStyle(sortBy);

        // Sellers are requested in both modes because their count fills tvShopNear even while
        // goods are shown.
        sellerApi.requestSellers(categoryId, "", true);
    }

    private void initListView() {
        //上次的设置是在哪个模式下保存的？是在商品列表还是商家列表，就默认显示那个
        if (SharedPrefsUtils.getBoolean(this, "setting", "byGoodsList", true) || !TextUtils.isEmpty(keyword)) {
            goodsListTopBlank.setVisibility(View.VISIBLE);
            goodsListTopBlank2.setVisibility(View.GONE);
            llGoodsSelector.setVisibility(View.VISIBLE);
            // The mode button shows the label of the other mode, the one a tap would switch to.
            tvListBy.setText(resources.getString(R.string.list_by_shops));

            if (goodsListAdapter != null) {
                xlvGoodsList.setAdapter(goodsListAdapter);
            }

            nullPager.setErrorImageResource(R.drawable.icon_null_normal);  //无货
            isSellerMode = false;
        } else {
            //商家列表空白处模拟
            goodsListTopBlank.setVisibility(View.GONE);
            goodsListTopBlank2.setVisibility(View.VISIBLE);
            llGoodsSelector.setVisibility(View.GONE);
            tvListBy.setText(resources.getString(R.string.list_by_goods));

            if (sellerGoodsListAdapter != null) {
                xlvGoodsList.setAdapter(sellerGoodsListAdapter);
            }

            nullPager.setErrorImageResource(R.drawable.icon_null_normal);  //无商家
            isSellerMode = true;
        }
        backButton.setVisibility(View.VISIBLE);
        xlvGoodsList.setPullLoadEnable(true, true);
        xlvGoodsList.setPullRefreshEnable(true);
        // This activity receives onRefresh and onLoadMore; both ignore the id passed with them.
        xlvGoodsList.setXListViewListener(this, 0);
        xlvGoodsList.setRefreshTime();

        xlvGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Both a fling and a return to idle re-arm the top-area toggle used in
                    // onScroll.
                    case SCROLL_STATE_FLING:
                        topAreaToggleReady = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        topAreaToggleReady = true;


                        //判断滚动到底部
                        if (xlvGoodsList.getLastVisiblePosition() == (xlvGoodsList.getCount() - 1)) {
                            ivBackTop.setVisibility(View.VISIBLE);
                        }

                        //判断滚动到顶部
                        if (xlvGoodsList.getFirstVisiblePosition() == 0) {
                            ivBackTop.setVisibility(View.GONE);
                            if (isSellerMode) {
                                goodsListTopBlank2.setVisibility(View.VISIBLE);
                            } else {
                                goodsListTopBlank.setVisibility(View.VISIBLE);
                            }
                            llGoodsListTopArea.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: lastFirstVisibleItem 2 and firstVisibleItem 3 while armed hide the top
                // area, show the back-to-top button and disarm, so later calls in the same drag
                // change nothing until the next fling or idle.
                if (firstVisibleItem > lastFirstVisibleItem && topAreaToggleReady) {
                    ivBackTop.setVisibility(View.VISIBLE);
                    topAreaToggleReady = false;
                    if (isSellerMode) {
                        goodsListTopBlank2.setVisibility(View.GONE);
                    } else {
                        goodsListTopBlank.setVisibility(View.GONE);
                    }
                    llGoodsListTopArea.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastFirstVisibleItem && topAreaToggleReady) {
                    topAreaToggleReady = false;
                    if (isSellerMode) {
                        goodsListTopBlank2.setVisibility(View.VISIBLE);
                    } else {
                        goodsListTopBlank.setVisibility(View.VISIBLE);
                    }
                    llGoodsListTopArea.setVisibility(View.VISIBLE);
                }
                // Updated on every call, so each comparison is against the previous callback
                // rather than against where the scroll began.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        //搜索框键盘回车事件
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                final String SEARCH = resources.getString(R.string.search_input);

                // The keyboard is hidden for any editor action; only the search action starts a
                // query.
                hideSoftKeyboard();

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchInput.getText().toString();
                    GoodsListActivity.this.keyword = keyword;
                    // The typed text replaces keyword, so later refreshes, load-more calls and the
                    // llChange check in onApiResult all use it, and the goods list reloads from
                    // the start.
                    goodsListRequest.requestGoods(NumberUtils.formatId(categoryId), 0, priceRange, GoodsListActivity.this.keyword, sortBy, true);
                }
                // Returning true consumes the action, so the editor does no default handling of
                // its own.
                return true;
            }
        });


    }

    @Override
    public void onApiResult(String action_name, String response, ApiResult result) {
        if (action_name == "goods/list") {
            // A succeed value of 1 is success; any other value shows the error description in a
            // centered toast.
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // When the paginated count is 0, pull-to-load is turned off so the list offers no
                // further pages.
                if (goodsListRequest.paginated.getCount() == 0) {
                    xlvGoodsList.setPullLoadEnable(false);
                } else {
                    xlvGoodsList.setPullLoadEnable(true);
                }

                //搜索不加载列表头
                if (!TextUtils.isEmpty(keyword)) {
                    llChange.setVisibility(View.GONE);
                } else {
                    llChange.setVisibility(View.VISIBLE);
                }

                // Visibility is set before notifying the adapter, so an empty result shows
                // nullPager instead of an empty list.
                updateListVisibility();
                goodsListAdapter.notifyDataSetChanged();
            } else {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (action_name == "seller/list") {
            if (result.getSucceed() == 1) {
                String shopNearly = resources.getString(R.string.shop_near);
                // Example: if sellers holds 5 entries, the placeholder in shop_near becomes "5".
                tvShopNear.setText(shopNearly.replace(placeholder, ("" + sellerApi.sellers.size())));
                // In goods mode, seller results only update the count label and leave the list
                // alone.
                if (isSellerMode) {
                    xlvGoodsList.stopLoadMore();
                    xlvGoodsList.stopRefresh();
                    xlvGoodsList.setRefreshTime();
                    if (sellerApi.pagination.getCount() == 0) {
                        xlvGoodsList.setPullLoadEnable(false);
                    } else {
                        xlvGoodsList.setPullLoadEnable(true);
                    }
                    updateListVisibility();
                    sellerGoodsListAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the loaders are stopped only when the list is showing sellers, but
                // the error toast appears in both modes.
                if (isSellerMode) {
                    xlvGoodsList.stopLoadMore();
                    xlvGoodsList.stopRefresh();
                }
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Chooses between the list and nullPager from the size of the current mode's data list, so it
     * must be called after isSellerMode is set.
     */
    private void updateListVisibility() {
        //数据为空，显示NullPager，否则显示列表
        if (isSellerMode) {
            if (sellerApi.sellers.size() > 0) {
                xlvGoodsList.setVisibility(View.VISIBLE);
                nullPager.setVisibility(View.GONE);
            } else {
                xlvGoodsList.setVisibility(View.GONE);
                nullPager.setVisibility(View.VISIBLE);
            }
        } else {
            if (goodsListRequest.goodsList.size() > 0) {
                xlvGoodsList.setVisibility(View.VISIBLE);
                nullPager.setVisibility(View.GONE);
            } else {
                xlvGoodsList.setVisibility(View.GONE);
                nullPager.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRefresh(int id) {
        if (isSellerMode) {
            sellerApi.requestSellers(categoryId, "", false);
        } else {
            goodsListRequest.requestGoods(NumberUtils.formatId(categoryId), 0, priceRange, keyword, sortBy, false);
        }
    }

    @Override
    public void onLoadMore(int id) {
        if (isSellerMode) {
            sellerApi.loadMoreSellers(categoryId, "");
        } else {
            goodsListRequest.loadMoreGoods(NumberUtils.formatId(categoryId), 0, priceRange, keyword, sortBy);
        }
    }

    @OnClick({R.id.back_button, R.id.ll_search_top, R.id.iv_back_top, R.id.tv_list_by, R.id.tv_goods_list_tabone, R.id.tv_goods_list_tabtwo, R.id.ll_goods_list_tabthree})
    public void onClick(View v) {
        // One handler serves every bound click, choosing the action from the view id.
        switch (v.getId()) {
            case R.id.back_button:
                hideSoftKeyboard();
                finish();
                break;
            // Back to top reattaches the current mode's adapter, selects row 0 and resets
            // lastFirstVisibleItem, so the next scroll compares from the top.
            case R.id.iv_back_top:
                if (isSellerMode) {
                    goodsListTopBlank2.setVisibility(View.VISIBLE);
                    llGoodsListTopArea.setVisibility(View.VISIBLE);
                    if (sellerGoodsListAdapter != null) {
                        xlvGoodsList.setAdapter(sellerGoodsListAdapter);
                        sellerGoodsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    goodsListTopBlank.setVisibility(View.VISIBLE);
                    llGoodsListTopArea.setVisibility(View.VISIBLE);
                    if (goodsListAdapter != null) {
                        xlvGoodsList.setAdapter(goodsListAdapter);
                        goodsListAdapter.notifyDataSetChanged();
                    }
                }
                xlvGoodsList.setSelection(0);
                ivBackTop.setVisibility(View.GONE);
                lastFirstVisibleItem = 0;
                break;
            // The first price tap always sorts high to low; later taps flip the direction.
            // previousSort keeps the last direction even after another tab is chosen, so tapping
            // price again flips from that direction.
            case R.id.ll_goods_list_tabthree:
                if (firstSortTap) {
                    sortBy = SORT_PRICE_DESC;
                    previousSort = sortBy;
                    applySortStyle(sortBy);
                    firstSortTap = false;

                } else if (previousSort.equals(SORT_PRICE_DESC)) {
                    sortBy = SORT_PRICE_ASC;
                    previousSort = sortBy;
                    applySortStyle(sortBy);
                } else {
                    sortBy = SORT_PRICE_DESC;
                    previousSort = sortBy;
                    applySortStyle(sortBy);
                }
                break;
            case R.id.tv_goods_list_tabone:  //排序：最新
                // Tapping the tab that is already active does nothing, because applySortStyle
                // would otherwise send another identical request.
                if (!sortBy.equals(SORT_NEW)) {
                    sortBy = SORT_NEW;
                    applySortStyle(sortBy);
                }
                break;
            case R.id.tv_goods_list_tabtwo:  //排序：人气
                if (!sortBy.equals(SORT_HOT)) {
                    sortBy = SORT_HOT;
                    applySortStyle(sortBy);
                }
                break;
            // Switches mode, takes the load-more setting from the new mode's pagination, and saves
            // the choice so the next launch without a keyword opens in that mode.
            case R.id.tv_list_by:
                if (isSellerMode) {
                    goodsListTopBlank.setVisibility(View.VISIBLE);
                    goodsListTopBlank2.setVisibility(View.GONE);
                    llGoodsSelector.setVisibility(View.VISIBLE);
                    tvListBy.setText(resources.getString(R.string.list_by_shops));
                    if (goodsListAdapter != null) {
                        xlvGoodsList.setAdapter(goodsListAdapter);
                    }

                    // Goods mode takes its load-more setting from the goods request's pagination,
                    // not from the seller pagination.
                    if (goodsListRequest.paginated.getCount() == 0) {
                        xlvGoodsList.setPullLoadEnable(false);
                    } else {
                        xlvGoodsList.setPullLoadEnable(true);
                    }

                    nullPager.setErrorImageResource(R.drawable.icon_null_normal);  //无货

                    isSellerMode = false;
                    updateListVisibility();
                    SharedPrefsUtils.putBoolean(this, "setting", "byGoodsList", true);
                } else {
                    goodsListTopBlank.setVisibility(View.GONE);
                    goodsListTopBlank2.setVisibility(View.VISIBLE);
                    llGoodsSelector.setVisibility(View.GONE);
                    tvListBy.setText(resources.getString(R.string.list_by_goods));
                    if (sellerGoodsListAdapter != null) {
                        xlvGoodsList.setAdapter(sellerGoodsListAdapter);
                    }

                    if (sellerApi.pagination.getCount() == 0) {
                        xlvGoodsList.setPullLoadEnable(false);
                    } else {
                        xlvGoodsList.setPullLoadEnable(true);
                    }
                    nullPager.setErrorImageResource(R.drawable.icon_null_normal);  //无商家

                    isSellerMode = true;
                    updateListVisibility();
                    SharedPrefsUtils.putBoolean(this, "setting", "byGoodsList", false);
                }
                break;
            default:
                break;
        }
    }

    //选项卡样式
    private void applySortStyle(String sort_by) {
        // The chosen tab gets the theme color and the others the filter color; the price tab also
        // shows a down arrow for descending and an up arrow for ascending.
        if (sort_by.equals(SORT_NEW)) {
            tvGoodsListTabone.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            tvGoodsListTabtwo.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabthree.setTextColor(resources.getColor(R.color.filter_text_color));
            ivGoodsListTabthree.setColorFilter(resources.getColor(R.color.filter_text_color));
        } else if (sortBy.equals(SORT_HOT)) {
            tvGoodsListTabone.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabtwo.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            tvGoodsListTabthree.setTextColor(resources.getColor(R.color.filter_text_color));
            ivGoodsListTabthree.setColorFilter(resources.getColor(R.color.filter_text_color));
        } else if (sortBy.equals(SORT_PRICE_DESC)) {
            tvGoodsListTabone.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabtwo.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabthree.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            ivGoodsListTabthree.setImageResource(R.drawable.arrow_down);
            ivGoodsListTabthree.setColorFilter(resources.getColor(R.color.public_theme_color_normal));

        } else if (sortBy.equals(SORT_PRICE_ASC)) {
            tvGoodsListTabone.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabtwo.setTextColor(resources.getColor(R.color.filter_text_color));
            tvGoodsListTabthree.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            ivGoodsListTabthree.setImageResource(R.drawable.arrow_up);
            ivGoodsListTabthree.setColorFilter(resources.getColor(R.color.public_theme_color_normal));
        }
        // Every call reloads goods from the start with the new sort, so each sort change also
        // refreshes the list.
        goodsListRequest.requestGoods(NumberUtils.formatId(categoryId), 0, priceRange, keyword, sortBy, true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard before closing; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // Focus is cleared first so the search field does not keep the cursor, and the search
        // field's window token identifies the window whose keyboard is hidden.
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

}
