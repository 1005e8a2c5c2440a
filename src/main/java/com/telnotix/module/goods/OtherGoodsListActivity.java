/*
 * Shows the pages of one suggested-goods list, using the intent's type as the request type and to
 * pick the title. The loader owns the goods list and the paging state; the screen starts loads
 * and, in onApiResult, reads the loader's list and its more flag to update the list view, the
 * empty page and the load-more footer. A failed load keeps the current rows and shows the error
 * text.
 */
package com.telnotix.module.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsSuggestLoader;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.adapter.SuggestAdapter;
import com.meltarix.android.youcheng.R;

/**
 * The full list of one kind of suggested goods, by the intent's "type": "new" (the default),
 * "best" or "promotion". Pull to refresh, pull up for the next page.
 */
public class OtherGoodsListActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    private GoodsSuggestLoader goodsLoader;
    private SuggestAdapter adapter;
    private String type;

    TelnoTixTopView goodsListTopview;
    XListView xlvGoodsList;
    ErrorView nullPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_goods_list);
        goodsListTopview = (TelnoTixTopView) findViewById(R.id.goods_list_topview);
        xlvGoodsList = (XListView) findViewById(R.id.xlv_goods_list);
        nullPager = (ErrorView) findViewById(R.id.null_pager);

        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "new";
        }
        goodsLoader = new GoodsSuggestLoader(this);
        goodsLoader.setCallback(this);

        goodsListTopview.setTitleText(titleOf(type));
        goodsListTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        goodsListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is given the loader's own list, and it is set again after every successful
        // load.
        adapter = new SuggestAdapter(this, goodsLoader.goodsList);
        xlvGoodsList.setAdapter(adapter);
        xlvGoodsList.setPullLoadEnable(true, true);
        xlvGoodsList.setPullRefreshEnable(true);
        xlvGoodsList.setXListViewListener(this, 0);
        xlvGoodsList.setRefreshTime();

        // The first load passes true where a pull refresh passes false; both start from the first
        // page with an empty third argument.
        goodsLoader.loadGoods(type, true, "");
    }

    /**
     * An unknown type gets the new-goods title, but the request still uses the type as given.
     */
    private static int titleOf(String type) {
        switch (type) {
            case "best":
                return R.string.best_goods;
            case "promotion":
                return R.string.promote_goods;
            default:
                return R.string.new_goods;
        }
    }

    @Override
    public void onApiResult(String url, String data, ApiResult result) {
        // Only replies for the suggest list are handled; other urls are ignored.
        if ("goods/suggestlist".equals(url)) {
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // When the server reports no more pages, the pull-up footer is turned off so
                // onLoadMore is no longer triggered.
                xlvGoodsList.setPullLoadEnable(goodsLoader.paginated.getMore() != 0);
                if (goodsLoader.goodsList.size() > 0) {
                    xlvGoodsList.setVisibility(View.VISIBLE);
                    nullPager.setVisibility(View.GONE);
                } else {
                    xlvGoodsList.setVisibility(View.GONE);
                    nullPager.setVisibility(View.VISIBLE);
                }
                adapter.setList(goodsLoader.goodsList);
                adapter.notifyDataSetChanged();
            } else {
                // On failure both spinners are stopped and the list is left as it was.
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        goodsLoader.loadGoods(type, false, "");
    }

    @Override
    public void onLoadMore(int id) {
        goodsLoader.loadMoreGoods(type, "");
    }
}
