/*
 * Lists the user's collected goods in an XListView backed by a GoodsCollectRequest, whose collects
 * list and pagination the adapter and callbacks read directly. onCreate sets up the list with
 * load-more off and fires the first request; pull-to-refresh re-requests the list, and pull-up
 * calls loadMore(). Each "goods/collect/list" reply stops both spinners and, on success, redraws
 * rows, toggles the empty page and turns load-more on only while pagination reports more. A row's
 * delete button calls deleteCollect, a successful "goods/collect/delete" reply triggers a fresh
 * list request, and tapping a row opens GoodsDetailActivity with the goods id.
 */
package com.telnotix.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CollectGoods;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsCollectRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

/**
 * 我的收藏：收藏的商品，每页10条，下拉刷新、上拉加载；点一件进入商品详情，点 "删除" 取消收藏后
 * 重新加载。
 */
public class TelnoTixCollectActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    private XListView collectList;
    private FrameLayout nullPager;
    private CollectAdapter adapter;
    private GoodsCollectRequest collectRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.collect_topview);
        topView.setTitleText(resources.getString(R.string.mine_collect));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collectList = (XListView) findViewById(R.id.collect_listview);
        nullPager = (FrameLayout) findViewById(R.id.null_pager);

        collectRequest = new GoodsCollectRequest(this);
        collectRequest.addResponseListener(this);
        adapter = new CollectAdapter();
        // Load-more starts off, so pull-up is only offered after a successful list reply says
        // another page exists.
        collectList.setPullLoadEnable(false);
        collectList.setRefreshTime();
        collectList.setXListViewListener(this, 1);
        collectList.setAdapter(adapter);
        collectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first row is XListView's header, so the goods index is one less.
                int index = position - collectList.getHeaderViewsCount();
                // The bounds check drops taps on the header row (index -1) and on any row past the
                // end of collects.
                if (index >= 0 && index < collectRequest.collects.size()) {
                    Intent intent = new Intent(TelnoTixCollectActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", collectRequest.collects.get(index).getGoods_id());
                    startActivity(intent);
                }
            }
        });
        // The first load passes true, while refresh and the reload after a delete pass false.
        collectRequest.requestCollectList(true);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        switch (path) {
            case "goods/collect/list":
                // Both spinners are stopped before the success check, so a failed request still
                // ends the refresh or load-more animation.
                collectList.stopRefresh();
                collectList.stopLoadMore();
                if (result.getSucceed() == 1) {
                    collectList.setRefreshTime();
                    adapter.notifyDataSetChanged();
                    // The empty page is shown only when the reply leaves collects empty. A null
                    // pagination counts as no more pages.
                    nullPager.setVisibility(collectRequest.collects.size() > 0 ? View.GONE : View.VISIBLE);
                    collectList.setPullLoadEnable(collectRequest.pagination != null && collectRequest.pagination.getMore() == 1);
                } else {
                    showToast(result.getErrorDesc());
                }
                break;
            case "goods/collect/delete":
                if (result.getSucceed() == 1) {
                    // A deleted goods is not removed locally; the whole list is re-requested, so
                    // rows come from a fresh list reply.
                    collectRequest.requestCollectList(false);
                } else {
                    showToast(result.getErrorDesc());
                }
                break;
            default:
                break;
        }
    }

    private void showToast(String message) {
        MessageToast toast = new MessageToast(this, message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onRefresh(int id) {
        collectRequest.requestCollectList(false);
    }

    @Override
    public void onLoadMore(int id) {
        collectRequest.loadMore();
    }

    class CollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter keeps no copy: count, items and rows read collectRequest.collects each
            // time, so notifyDataSetChanged() after a reply is what shows the new data.
            return collectRequest.collects.size();
        }

        @Override
        public Object getItem(int position) {
            return collectRequest.collects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectViewHolder holder;
            if (convertView == null) {
                holder = new CollectViewHolder();
                convertView = LayoutInflater.from(TelnoTixCollectActivity.this).inflate(R.layout.collect_goods_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.collect_goods_image);
                holder.name = (TextView) convertView.findViewById(R.id.collect_goods_name);
                holder.price = (TextView) convertView.findViewById(R.id.collect_goods_price);
                holder.delete = (TextView) convertView.findViewById(R.id.collect_goods_delete);
                convertView.setTag(holder);
            } else {
                holder = (CollectViewHolder) convertView.getTag();
            }
            final CollectGoods goods = collectRequest.collects.get(position);
            holder.name.setText(goods.getName());
            String promote = goods.getPromote_price();
            // The promotion price wins only when it is non-null, non-empty and not "0". For
            // example, promote "0" with shop price "99.00" shows "99.00", while promote "79.00"
            // shows "79.00".
            holder.price.setText(promote != null && promote.length() > 0 && !"0".equals(promote) ? promote : goods.getShop_price());
            // A goods without an image passes null as the thumbnail address to the loader.
            ImageLoader2.getInstance(TelnoTixCollectActivity.this).displayImage(holder.image, goods.getImg() != null ? goods.getImg().getThumb() : null);
            // The delete listener is set on every bind, so a recycled row always deletes the goods
            // it currently shows.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectRequest.deleteCollect(goods.getGoods_id());
                }
            });
            return convertView;
        }
    }

    class CollectViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView delete;
    }
}
