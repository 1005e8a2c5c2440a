/*
 * Shows the shops the user has collected in a pull-to-refresh list whose rows slide left to reveal
 * a delete action, and cancels a collection on delete. onCreate creates a SellerApi for the list
 * and a CartManager for cancelling; both report to onApiResult, which tells replies apart by
 * request tag. The adapter is handed collectManager.collects, and the list reply only calls
 * notifyDataSetChanged, so rows are drawn from that list. A successful cancel re-requests the
 * list, so the removed shop disappears through the same reply path.
 */
package com.telnotix.module.shops;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.LeftSlidingListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shops.adapter.AttentionSearchAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 关注的店铺
 */
public class AttentionSearchActivity extends BaseActivity implements ApiResultCallback,
        XListView.XListViewListener {

    @BindView(R.id.shop_atten_topview)
    TelnoTixTopView topView;
    @BindView(R.id.shop_swipelist)
    LeftSlidingListView shop_swipelist;
    @BindView(R.id.shop_swipelist_lin)
    LinearLayout shop_swipelist_lin;

    private SellerApi collectManager;
    private CartManager storeCollectManager;

    private AttentionSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_attention_search);
        ButterKnife.bind(this);
        // On a new instance both managers are null, so these branches run on every onCreate and
        // register this activity as listener.
        if (collectManager == null) {
            collectManager = new SellerApi(this);
            collectManager.addResponseListener(this);
        }
        if (storeCollectManager == null) {
            storeCollectManager = new CartManager(this);
            storeCollectManager.addResponseListener(this);
        }
        initTopView();
        // The request goes out before the adapter exists; the list reply calls
        // adapter.notifyDataSetChanged, so adapter must be assigned before that reply is handled.
        collectManager.requestCollects();
        adapter = new AttentionSearchAdapter(this, collectManager.collects);
        shop_swipelist.setAdapter(adapter);
        // Load-more starts disabled; each successful list reply turns it on only when
        // pagination.getMore() is nonzero.
        shop_swipelist.setPullLoadEnable(false);
        shop_swipelist.setPullRefreshEnable(true);

        // The id 1 comes back as the id argument of onRefresh and onLoadMore, which ignore it.
        shop_swipelist.setXListViewListener(this, 1);
        shop_swipelist.setRefreshTime();

        adapter.setOnItemDeleteListener(new AttentionSearchAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                // Closes the currently opened row through the static mCurrentItemView before the
                // cancel request goes out.
                shop_swipelist.hiddenRight(LeftSlidingListView.mCurrentItemView);
                // position indexes collects directly, so adapter rows must match that list's
                // order.
                String sotoer_id = collectManager.collects.get(position).getStoreId();
                LogUtil.print("===sotoer_id=" + sotoer_id);
                storeCollectManager.cancelStoreCollect(sotoer_id);
            }
        });
    }

    public void initTopView() {
        topView.setTitleText(R.string.mine_store);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionSearchActivity.this.finish();
            }
        });
    }

    @Override
    public void onApiResult(String requestTag, String resultBody, ApiResult result) {
        switch (requestTag) {

            case "store/collect/list":
                if (result.getSucceed() == 1) {
                    shop_swipelist.setRefreshTime();
                    shop_swipelist.stopRefresh();
                    shop_swipelist.stopLoadMore();

                    if (collectManager.pagination.getMore() == 0) {
                        shop_swipelist.setPullLoadEnable(false);
                    } else {
                        shop_swipelist.setPullLoadEnable(true);
                    }

                    // An empty list hides the list and shows shop_swipelist_lin instead; a
                    // nonempty one does the opposite.
                    if (collectManager.collects.size() > 0) {
                        shop_swipelist_lin.setVisibility(View.GONE);
                        shop_swipelist.setVisibility(View.VISIBLE);
                    } else {
                        shop_swipelist_lin.setVisibility(View.VISIBLE);
                        shop_swipelist.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    // On failure the refresh and load-more indicators still stop, and the server's
                    // error text is shown.
                    shop_swipelist.stopRefresh();
                    shop_swipelist.stopLoadMore();
                    new MessageToast(this, result.getErrorDesc()).show();
                }

                break;

            case "store/collect/cancel":
                // Success shows a toast and reloads the whole list instead of removing the row
                // locally.
                if (result.getSucceed() == 1) {
                    new MessageToast(this, resources.getString(R.string.no_push_ye)).show();
                    collectManager.requestCollects();
                } else {
                    new MessageToast(this, result.getErrorDesc()).show();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh(int id) {
        collectManager.requestCollects();
    }

    @Override
    public void onLoadMore(int id) {
        collectManager.loadMoreCollects();
    }
}
