/*
 * Shows a pull-to-refresh list of group-buy goods backed by a GroupBuyModel that fetches pages and
 * reports back through onApiResult. The activity creates the model, registers itself as listener,
 * sets up the header and list, then requests the first page. Pull-down calls onRefresh and
 * reaching the bottom calls onLoadMore; both ask the model again. Each successful response stops
 * the list's spinners, enables or disables further loading from the model's paging flag, swaps
 * between list and empty view, and refreshes the adapter.
 */
package com.telnotix.module.goods;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GroupBuyModel;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.adapter.GroupBuyAdapter;
import com.meltarix.android.youcheng.R;

public class GroupBuyListActivity extends BaseActivity implements ApiResultCallback,XListView.XListViewListener {
    private GroupBuyModel dataHelper;

    @BindView(R.id.goods_list_topview)
    TelnoTixTopView goodsListTopview;// 商品列表上部布局
    @BindView(R.id.xlv_goods_list)
    XListView xlvGoodsList;// 商品列表
    @BindView(R.id.null_pager)
    ErrorView nullPager;

    private GroupBuyAdapter adapter;// 商品列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_goods_list);
        ButterKnife.bind(this);

        // The model must exist before initView, which reads its goodsList for the adapter.
        if (dataHelper == null) {
            dataHelper = new GroupBuyModel(this);
            dataHelper.addResponseListener(this);
        }
        initView();
        dataHelper.getGroupBuyGoods(true);
    }

    public void initView() {

        goodsListTopview.setTitleText(R.string.group_buy_goods);
        goodsListTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        goodsListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (adapter == null) {
            // The adapter is built on the model's goodsList, so data the model places there shows
            // up after notifyDataSetChanged.
            adapter = new GroupBuyAdapter(this, dataHelper.goodsList);
        }
        xlvGoodsList.setAdapter(adapter);
        xlvGoodsList.setPullLoadEnable(true, true); // 拉动到底部自动加载更多
        xlvGoodsList.setPullRefreshEnable(true);
        // The id 0 given here is the value the list passes back to onRefresh and onLoadMore, which
        // ignore it.
        xlvGoodsList.setXListViewListener(this, 0);
        xlvGoodsList.setRefreshTime();
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if (url == "goods/groupbuygoods") {
            // On both success and failure the refresh and load-more indicators are stopped so the
            // list does not stay in a loading state.
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // A more flag of 0 means no further page, so load-more is turned off; any other
                // value keeps it on.
                if (dataHelper.paginated.getMore() == 0) {
                    xlvGoodsList.setPullLoadEnable(false);
                } else {
                    xlvGoodsList.setPullLoadEnable(true);
                }
                updateEmptyView();

                adapter.notifyDataSetChanged();

            } else {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
            }
        }
    }

    /**
     * An empty goodsList hides the list and shows the error view instead, e.g. size 0 gives list
     * GONE and nullPager VISIBLE.
     */
    private void updateEmptyView() {
        if (dataHelper.goodsList.size() > 0) {
            xlvGoodsList.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
        } else {
            xlvGoodsList.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh(int id) {
        dataHelper.getGroupBuyGoods(false);
    }

    @Override
    public void onLoadMore(int id) {
        dataHelper.getGroupBuyGoodsMore();
    }
}
