/*
 * Shows the shopper's orders for the selected tab through OrderDetailPresenter, whose orderList
 * the adapter shows directly. Every list load, whether from a tab, a refresh, load more, or a
 * reload after an action, uses the current orderType. "Buy again" works as a queue. Each
 * successful "cart/create" answer sends the next goods, and the cart opens once the queue is
 * empty. Both the order and cart managers report to the same onApiResult, which tells their
 * answers apart by path. Confirming receipt and coming back from a sent comment both reload the
 * current tab.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODORDER;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.orders.adapter.TradeAdapter;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 全部订单: all the shopper's orders, or those of one state picked on the tabs above the list
 * (all, to pay, to ship, to receive, to comment), 10 a page with pull to refresh and load more.
 * A row's buttons pay an unpaid order (or put another's goods back into the cart), confirm
 * receipt of a shipped one and open the comment list of a finished one; tapping the row opens its detail (the adapter does that).
 */
public class OrderListAllActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    /** The order/list types of the tabs, in the order of tabViews. */
    private static final String[] TYPES = {"", "await_pay", "await_ship", "shipped", "allow_comment"};

    private TelnoTixTopView topView;
    private ErrorView errorView;
    private XListView listView;
    private TextView[] tabViews;
    private TradeAdapter adapter;
    private OrderDetailPresenter orderManager;
    private CartManager cartManager;
    /**
     * Goods still waiting to be added for a buy-again; emptied when a cart add fails, which stops
     * the chain.
     */
    private final ArrayList<ORDER_GOODS_LIST> buyAgainGoods = new ArrayList<ORDER_GOODS_LIST>();
    /**
     * The current tab's type; refresh, load more and every reload reuse it so they stay on that
     * tab.
     */
    private String orderType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list_all);

        topView = (TelnoTixTopView) findViewById(R.id.topview_order_list_all);
        topView.setTitleText(R.string.order_all);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorView = (ErrorView) findViewById(R.id.order_all_empty);
        listView = (XListView) findViewById(R.id.order_all_list);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        tabViews = new TextView[]{(TextView) findViewById(R.id.tab_order_all), (TextView) findViewById(R.id.tab_order_await_pay),
                (TextView) findViewById(R.id.tab_order_await_ship), (TextView) findViewById(R.id.tab_order_shipped),
                (TextView) findViewById(R.id.tab_order_allow_comment)};
        // index is copied into a final local so each listener selects its own tab.
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        orderManager = new OrderDetailPresenter(this);
        orderManager.addResponseListener(this);
        cartManager = new CartManager(this);
        cartManager.addResponseListener(this);
        // Runs after both managers exist, because selectTab requests orders through orderManager.
        selectTab(0);
    }

    private void selectTab(int index) {
        // For example, index 2 gives "await_ship", and index 0 gives "", which asks for orders of
        // every state.
        orderType = TYPES[index];
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.btn_login_color_normal : R.color.my_dark));
        }
        orderManager.getOrderList(orderType, "", true);
    }

    private void showOrders() {
        // The adapter is built on the first successful list answer and wraps
        // orderManager.orderList itself, so later answers only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new TradeAdapter(this, orderManager.orderList);
            listView.setAdapter(adapter);
            adapter.setOnTradeActionListener(new TradeAdapter.OnTradeActionListener() {
                @Override
                public void onAction(View view, int position) {
                    GOODORDER order = adapter.getOrder(position);
                    switch (view.getId()) {
                        case R.id.tv_trade_action:
                            // Any status other than "await_pay" makes the action button a
                            // buy-again.
                            if ("await_pay".equals(order.getOrder_status_code())) {
                                Intent intent = new Intent(OrderListAllActivity.this, ChoosePayActivity.class);
                                intent.putExtra("pay_type", "order_id");
                                intent.putExtra("pay_code", order.getOrder_info().getPay_code());
                                intent.putExtra("order_id", order.getOrder_id());
                                intent.putExtra("pay_is_create", false);
                                intent.putExtra("pay_amount", "" + order.getFormated_total_fee());
                                // An order with no goods sends an empty pay_body.
                                intent.putExtra("pay_body", order.getGoods_list().isEmpty() ? "" : order.getGoods_list().get(0).getName());
                                intent.putExtra("quick_Type", "");
                                startActivity(intent);
                            } else {
                                buyAgain(order);
                            }
                            break;
                        case R.id.tv_trade_comment:
                            Intent comment = new Intent(OrderListAllActivity.this, OrderDetailCommentListActivity.class);
                            comment.putExtra("order_id", order.getOrder_id());
                            // Request code 1 matches onActivityResult, which reloads the tab after
                            // the comment screen returns RESULT_OK.
                            startActivityForResult(comment, 1);
                            break;
                        case R.id.tv_trade_receive:
                            orderManager.affirmReceived(NumberUtils.toInt(order.getOrder_id()));
                            break;
                    }
                }
            });
        }
        // An empty list swaps the list view for the error view; both are rechecked on every
        // answer.
        boolean empty = orderManager.orderList.isEmpty();
        errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** Puts the order's goods back into the cart one after another, then opens the cart. */
    private void buyAgain(GOODORDER order) {
        // Starts a fresh queue, skipping goods without a goods id; if none remain, addNextToCart
        // opens the cart at once.
        buyAgainGoods.clear();
        for (ORDER_GOODS_LIST goods : order.getGoods_list()) {
            if (!TextUtils.isEmpty(goods.getGoods_id())) {
                buyAgainGoods.add(goods);
            }
        }
        addNextToCart();
    }

    /**
     * Sends one goods item per call and is called again from onApiResult after each successful
     * "cart/create". For example, three goods make three adds in sequence, and the cart opens
     * after the third success.
     */
    private void addNextToCart() {
        if (buyAgainGoods.isEmpty()) {
            startActivity(new Intent(this, ShoppingCartActivity.class));
            return;
        }
        ORDER_GOODS_LIST goods = buyAgainGoods.remove(0);
        ArrayList<String> spec = new ArrayList<String>();
        if (!TextUtils.isEmpty(goods.getGoods_attr_id())) {
            // The attribute ids are comma-separated; "12,34" becomes the two specs "12" and "34",
            // and an empty value sends no spec.
            Collections.addAll(spec, goods.getGoods_attr_id().split(","));
        }
        cartManager.addToCart(goods.getGoods_id(), spec, NumberUtils.toInt(goods.getGoods_number()), "", "");
    }

    @Override
    public void onRefresh(int id) {
        orderManager.getOrderList(orderType, "", false);
    }

    @Override
    public void onLoadMore(int id) {
        orderManager.getOrderListMore(orderType, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            orderManager.getOrderList(orderType, "", true);
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Both pull indicators stop on every answer, whichever request it belongs to.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (path == "order/list") {
            if (result.getSucceed() == 1) {
                listView.setRefreshTime();
                // Load more stays enabled only while the pagination reports more pages, meaning
                // more is not 0.
                listView.setPullLoadEnable(orderManager.paginated.getMore() != 0);
                showOrders();
            }
        } else if (path == "cart/create") {
            if (result.getSucceed() == 1) {
                addNextToCart();
            } else {
                // A failed add drops the rest of the queue, so the cart is not opened; the error
                // is shown as a toast.
                buyAgainGoods.clear();
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (path == "order/affirmReceived") {
            MessageToast toast = result.getSucceed() == 1 ? new MessageToast(this, R.string.tradeitem_receive)
                    : new MessageToast(this, result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (result.getSucceed() == 1) {
                // A confirmed receipt reloads the current tab so the order shows its new state.
                orderManager.getOrderList(orderType, "", true);
            }
        }
    }
}
