/*
 * Shows a pull-to-refresh list of orders from the order presenter, and handles buy-again and
 * confirm-receipt replies. onCreate wires the order presenter and the cart manager to this
 * activity as their shared result callback. Every network reply therefore arrives in onApiResult,
 * which picks a branch by api path. The order-list reply updates paging and calls refreshList,
 * which switches between the empty view and the list. Cart-create replies drive a chain that adds
 * goods one at a time and opens the shopping cart when the count runs out.
 */
package com.telnotix.module.shops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.module.shops.adapter.MyCheckAdapter;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCheckOrderListActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    /**
     * Supplies the orders list and paging info that refreshList and onApiResult read.
     */
    private OrderDetailPresenter orderModel;

    private TelnoTixTopView topView;
    private MyCheckAdapter adapter;
    private XListView listView;
    private ErrorView errorView;
    /**
     * When true, the next refresh of an existing adapter jumps to the first row and then clears
     * the flag.
     */
    private boolean scrollToTop = false;
    private CartManager cartModel;
    /**
     * Count of goods still to be added in the buy-again chain; each successful cart-create
     * decrements it.
     */
    private int remainingCount;
    /**
     * Goods for the buy-again chain; the next one is read at index size minus remainingCount.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        // Registered here and unregistered in onDestroy, so the ModelItem subscriber is active
        // only while the activity exists.
        EventBus.getDefault().register(this);
        topView = (TelnoTixTopView) findViewById(R.id.topview_order_list);
        topView.setTitleText(R.string.my_check);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        errorView = (ErrorView) findViewById(R.id.null_pager);
        listView = (XListView) findViewById(R.id.trade_list);
        // Load-more starts enabled; onApiResult later switches it by page count.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();

        orderModel = new OrderDetailPresenter(this);
        orderModel.setCallback(this);
        cartModel = new CartManager(this);
        cartModel.setCallback(this);
        // Id 1 is passed back to onRefresh and onLoadMore, and both ignore it.
        listView.setXListViewListener(this, 1);

        // Initial load; onResume calls the same load again right after creation.
        orderModel.loadOrders(true);
    }

    /**
     * 刷新订单列表
     */
    public void refreshList() {
        // The adapter is created only when the first non-empty result arrives, so an empty first
        // load leaves it null and just shows the error view.
        if (adapter == null) {
            if (orderModel.orders.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            } else {
                LogUtil.d("TradeAdapter===" + orderModel.orders.size());
                // Built over the presenter's own orders list; later refreshes only call
                // notifyDataSetChanged and do not pass the list again.
                adapter = new MyCheckAdapter(this, orderModel.orders);
                listView.setAdapter(adapter);
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {

            if (orderModel.orders.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            } else {
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // Notified even when the list is empty, so the hidden list stays in step with the
            // data.
            adapter.notifyDataSetChanged();

            // Applies only on this path; the call that first creates the adapter leaves
            // scrollToTop untouched.
            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }
        }

    }

    @Override
    public void onRefresh(int id) {
        // Pull-down refresh loads with false, unlike onCreate, onResume and the request-code-1
        // result, which pass true.
        orderModel.loadOrders(false);
    }

    @Override
    public void onLoadMore(int id) {
        orderModel.loadMoreOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so changes made in other screens
        // show up.
        orderModel.loadOrders(true);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEvent(ModelItem event) {
        LogUtil.d("运行===Tader=====");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.i("===requestCode===" + requestCode + "===resultCode===" + resultCode);
        // Request code 1 with RESULT_OK triggers a reload; other codes and cancelled results
        // change nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            orderModel.loadOrders(true);
        }
        // This request code goes through onRefresh, so it reloads with false.
        if (requestCode == 0x00001000 && resultCode == Activity.RESULT_OK) {
            onRefresh(1);
        }
    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        // Both spinners are stopped before branching, so any reply, including a failure or another
        // api, ends the pull animation.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (api == "quickpay/order/list") {
            if (result.getSucceed() == 1) {
                listView.setRefreshTime();
                // A page count of 0 turns off pull-up loading; any other count turns it on.
                if (orderModel.paginated.getPages() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                refreshList();
            }
        } else if (api == "cart/create") {
            if (result.getSucceed() == 1) {
                // Example: with 3 goods and remainingCount at 3, the first success leaves 2 and
                // adds goods[1]. The next leaves 1 and adds goods[2], and the third reaches 0 and
                // opens the cart.
                remainingCount--;
                LogUtil.i("===buyAgain===" + remainingCount);
                if (remainingCount > 0) {
                    ArrayList<String> attrList = new ArrayList<String>();
                    // Attribute ids come as one comma-separated string; an empty or null value
                    // sends an empty attribute list.
                    if (!TextUtils.isEmpty(goodsList.get(goodsList.size() - remainingCount).getGoods_attr_id())) {
                        String[] attrs = goodsList.get(goodsList.size() - remainingCount).getGoods_attr_id().split(",");
                        for (int i = 0; i < attrs.length; i++) {
                            attrList.add(attrs[i]);
                        }
                    }
                    // The quantity is parsed from the goods number string, and the two trailing
                    // empty strings are passed as is.
                    cartModel.addToCart(goodsList.get(goodsList.size() - remainingCount).getGoods_id(), attrList, NumberUtils.toInt(goodsList.get(goodsList.size() - remainingCount).getGoods_number()), "", "");
                } else {
                    Intent intent = new Intent(this, ShoppingCartActivity.class);
                    startActivity(intent);
                }
            } else {
                // A failed add shows the server message centred and issues no further addToCart,
                // so the chain stops there.
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (api == "order/affirmReceived") {
            if (result.getSucceed() == 1) {
                MessageToast toast = new MessageToast(this, R.string.tradeitem_receive);
                toast.setDuration(3000);
                toast.show();

                // After a successful receipt confirmation the list is reloaded so the order's new
                // state shows.
                orderModel.loadOrders(true);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
