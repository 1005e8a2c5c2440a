/*
 * Shows one filtered list of the user's orders, or their refund list, chosen by the "order_type"
 * extra, and lets the user pay, reorder, comment on or confirm receipt of an order from each row.
 * onCreate makes this activity the response listener of both the order presenter and the cart
 * manager, so every server reply arrives in onApiResult, which branches on the request path. List
 * replies call updateOrderList, which builds the adapter once over the presenter's orderList and
 * afterwards only notifies it. Reordering runs one cart request at a time, and each successful
 * "cart/create" reply sends the next item until none remain and the cart opens.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODORDER;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.orders.adapter.TradeAdapter;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    private TelnoTixTopView topView;
    private ErrorView errorView;
    private XListView listView;
    private TradeAdapter adapter;
    private OrderDetailPresenter orderManager;
    private CartManager cartManager;
    /**
     * Reused for every screen this activity starts, so it only holds the most recent launch.
     */
    private Intent intent;
    /**
     * Set only in onCreate; "unconfirmed" sends refresh and load-more to the refund requests, and
     * any other value sends them to the order requests.
     */
    private String orderType;
    /**
     * Read and cleared in updateOrderList, where a true value scrolls back to the first row after
     * the adapter is notified.
     */
    private boolean scrollToTop = false;
    /**
     * Count of cart additions still to confirm; the next item's index is buyAgainGoods.size()
     * minus this count.
     */
    private int buyAgainCount;
    /**
     * Rewritten by mapOrderStatus at the start of each row action, so it always describes the row
     * just tapped.
     */
    private int orderStatusCode = 0;
    /**
     * Goods of the order being reordered, with entries that have an empty goods_id already
     * removed.
     */
    private ArrayList<ORDER_GOODS_LIST> buyAgainGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        topView = (TelnoTixTopView) findViewById(R.id.topview_order_list);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.this.finish();
            }
        });

        errorView = (ErrorView) findViewById(R.id.null_pager);
        listView = (XListView) findViewById(R.id.trade_list);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();

        orderManager = new OrderDetailPresenter(this);
        // Order list, refund list and confirm-receipt replies all come back to onApiResult.
        orderManager.addResponseListener(this);

        cartManager = new CartManager(this);
        // Cart additions for "buy again" also report to onApiResult, under the "cart/create" path.
        cartManager.addResponseListener(this);

        // The id 1 is handed back to onRefresh and onLoadMore, which ignore it.
        listView.setXListViewListener(this, 1);

        // 判断类型  分别请求
        switch (getIntent().getStringExtra("order_type")) {
            // Only these five values set orderType and start a load; "unconfirmed" loads refunds
            // instead of orders. The first load passes true, while onRefresh passes false for the
            // same request.
            case "await_pay":
                orderType = "await_pay";
                topView.setTitleText(R.string.profile_obligation);
                orderManager.getOrderList(orderType, "", true);
                break;
            case "await_ship":
                orderType = "await_ship";
                topView.setTitleText(R.string.profile_readyforshipment);
                orderManager.getOrderList(orderType, "", true);
                break;
            case "shipped":
                orderType = "shipped";
                topView.setTitleText(R.string.profile_forthegoods);
                orderManager.getOrderList(orderType, "", true);
                break;
            case "allow_comment":
                orderType = "allow_comment";
                topView.setTitleText(R.string.profile_await_comment);
                orderManager.getOrderList(orderType, "", true);
                break;
            case "unconfirmed":
                orderType = "unconfirmed";
                topView.setTitleText(R.string.order_refund_list);
                orderManager.getRefundList("", true);
                break;
        }

    }

    /**
     * When the adapter is still null, it is created only once the presenter's list is non-empty;
     * an empty first load leaves it null, so a later non-empty load creates it. After that, calls
     * only switch between the empty view and the list and call notifyDataSetChanged, without
     * passing the list again.
     */
    public void updateOrderList() {
        if (adapter == null) {
            if (orderManager.orderList.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                adapter = new TradeAdapter(OrderListActivity.this, orderManager.orderList);
                listView.setAdapter(adapter);
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
//               等待付款  付款    去评论  评论      确认收货   收货        再来一单  购买    去查看   已完成
                adapter.setOnTradeActionListener(new TradeAdapter.OnTradeActionListener() {
                    @Override
                    public void onAction(View view, int position) {

                        final GOODORDER mGoodOrder = adapter.getOrder(position);
                        // Must run before the switch, because the pay-or-reorder choice reads
                        // orderStatusCode.
                        mapOrderStatus(mGoodOrder.getOrder_status_code());
                        switch (view.getId()) {
                            // Only status 1 (await_pay) leads to payment; every other code,
                            // including 0 for an unknown status, leads to "buy again".
                            case R.id.tv_trade_action:
                                // 未付款 付款  其他状态 再来一单
                                if (orderStatusCode == 1) {
                                    //去付款
                                    intent = new Intent(OrderListActivity.this, ChoosePayActivity.class);
                                    // Pays an existing order: pay_is_create is false, the order is
                                    // named by order_id, and the amount and description come from
                                    // the order itself.
                                    intent.putExtra("pay_type", "order_id");// 支付类型
                                    intent.putExtra("pay_code", mGoodOrder.getOrder_info().getPay_code());// 支付方式识别码
                                    intent.putExtra("order_id", mGoodOrder.getOrder_id()); // 订单号
                                    intent.putExtra("pay_is_create", false);
                                    intent.putExtra("pay_amount", "" + mGoodOrder.getFormated_total_fee());// 支付金额
                                    intent.putExtra("pay_body", buildPayBody(mGoodOrder));// 支付描述
                                    intent.putExtra("quick_Type", "");// 快捷支付标识
                                    startActivity(intent);

                                } else {
                                    //再来一单

                                    //获取要购买的商品
                                    buyAgainGoods = new ArrayList<>();
                                    // Goods whose goods_id is empty are skipped, so they are never
                                    // sent to the cart.
                                    for (int i = 0; i < mGoodOrder.getGoods_list().size(); i++) {
                                        if (!TextUtils.isEmpty(mGoodOrder.getGoods_list().get(i).getGoods_id())) {
                                            buyAgainGoods.add(mGoodOrder.getGoods_list().get(i));
                                        }
                                    }

                                    buyAgainCount = buyAgainGoods.size();
                                    LogUtil.debug("===buyAgain1===" + buyAgainCount);
                                    // Only the first item is requested here; the rest are sent one
                                    // by one from the "cart/create" branch of onApiResult. With
                                    // nothing to add, no request is made and the cart never opens.
                                    if (buyAgainCount > 0) {
                                        ArrayList<String> goods_attr_id = new ArrayList<>();
                                        if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
                                            // The attribute ids arrive as one comma-separated
                                            // string, for example "12,15" becomes ["12","15"]; an
                                            // empty string leaves the list empty.
                                            Collections.addAll(goods_attr_id, buyAgainGoods.get(0).getGoods_attr_id().split(","));
                                        }
                                        cartManager.addToCart(buyAgainGoods.get(0).getGoods_id(), goods_attr_id, NumberUtils.toInt(buyAgainGoods.get(0).getGoods_number()), "", "");
                                    }

                                }

                                break;
                            case R.id.tv_trade_comment:
                                //等待评论  评论
                                intent = new Intent(OrderListActivity.this, OrderDetailCommentListActivity.class);
                                intent.putExtra("order_id", mGoodOrder.getOrder_id());
                                // Request code 1 makes onActivityResult reload the list when the
                                // comment screen returns RESULT_OK.
                                startActivityForResult(intent, 1);

                                break;
                            // The order id is converted to an int for the request; the
                            // "order/affirmReceived" reply shows a toast and, on success, reloads
                            // the list.
                            case R.id.tv_trade_receive:
//                                等待收货  确认收货
                                orderManager.affirmReceived(NumberUtils.toInt(mGoodOrder.getOrder_id()));

                                break;
                        }
                    }
                });
            }
        } else {
            // Adapter already exists, so only the visibility and the row data need updating.
            if (orderManager.orderList.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }
        }
    }

    /**
     * Joins a prefix string, the first item's name, a middle string, the item count and a suffix;
     * an order of 3 goods whose first is "Tea" yields prefix + "Tea" + middle + "3" + suffix. It
     * reads the first item, so the goods list must not be empty.
     */
    private String buildPayBody(GOODORDER mGoodOrder) {
        String str_order_incloud = context.getString(R.string.balance_order_incloud);
        String str_deng = context.getString(R.string.balance_deng);
        String str_zhong_goods = context.getString(R.string.balance_zhong_goods);

        StringBuilder paymentBody = new StringBuilder();
        paymentBody.append(str_order_incloud);
        paymentBody.append(mGoodOrder.getGoods_list().get(0).getName());
        paymentBody.append(str_deng);
        paymentBody.append(mGoodOrder.getGoods_list().size());
        paymentBody.append(str_zhong_goods);

        return paymentBody.toString();
    }

    /**
     * 新订单状态码 待付款:await_pay 待发货:await_ship 已发货:shipped 已完成:finished
     * 订单状态码 1未支付 2待发货 3待收货 4已完成
     */
    private void mapOrderStatus(String newCode) {
        // Turns the server's text status into the numeric codes listed above. Any other string
        // resets the field to 0.
        switch (newCode) {
            // Of these codes, only 1 is tested by the row action; 2, 3 and 4 behave like 0 there.
            case "await_pay":
                orderStatusCode = 1;
                break;
            case "await_ship":
                orderStatusCode = 2;
                break;
            case "shipped":
                orderStatusCode = 3;
                break;
            case "finished":
                orderStatusCode = 4;
                break;
            default:
                orderStatusCode = 0;
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        // Same request as the first load, but with false as its last argument.
        if ("unconfirmed".equals(orderType)) {
            orderManager.getRefundList("", false);
        } else {
            orderManager.getOrderList(orderType, "", false);
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Uses the presenter's separate load-more calls instead of repeating the first-page
        // request.
        if ("unconfirmed".equals(orderType)) {
            orderManager.loadMoreRefunds("");
        } else {
            orderManager.getOrderListMore(orderType, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Called when a ModelItem event is posted
    @Subscribe
    public void onEvent(ModelItem modelItem) {
        LogUtil.info("运行===Tader=====");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("===requestCode===" + requestCode + "===resultCode===" + resultCode);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads with the same arguments as onCreate, after a comment was posted.
            orderManager.getOrderList(orderType, "", true);
        }

        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                // Result code 4096 with RESULT_OK triggers the same request a pull-to-refresh
                // would.
                onRefresh(1);
            }
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {

        // Both indicators stop for every reply, whatever its path or outcome, so a failed or cart
        // reply still ends the spinner.
        listView.stopRefresh();
        listView.stopLoadMore();

        if (path == "order/list") {
            if (result.getSucceed()==1) {
            	// A getMore() of 0 means no further page, so load-more is switched off; any other
            	// value keeps it on. A failed list reply changes nothing beyond stopping the
            	// indicators.
            	listView.setRefreshTime();
				// 更新列表
				if (orderManager.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
                updateOrderList();
            }
            
            }  else if (path == "refund/list") {
                // Same handling as the order list, since the refund list is shown through the same
                // presenter list and adapter.
                if (result.getSucceed()==1) {
                	listView.setRefreshTime();
    				// 更新列表
    				if (orderManager.paginated.getMore() == 0) {
    					listView.setPullLoadEnable(false);
    				} else {
    					listView.setPullLoadEnable(true);
    				}
                    updateOrderList();
                }
            }else if (path == "cart/create") {
            if (result.getSucceed()==1) {
                // Example with 3 goods: the first success leaves 2 and sends index 3 - 2 = 1, the
                // next leaves 1 and sends index 2, and the last leaves 0 and opens the cart.
                buyAgainCount = buyAgainCount - 1;
                LogUtil.debug("===buyAgain===" + buyAgainCount);
                if (buyAgainCount > 0) {
                    ArrayList<String> goods_attr_id = new ArrayList<>();
                    if (!TextUtils.isEmpty(buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_attr_id())) {
                        String[] goods_attr_ids = buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_attr_id().split(",");
                        for (int j = 0; j < goods_attr_ids.length; j++) {
                            goods_attr_id.add(goods_attr_ids[j]);
                        }
                    }
                    cartManager.addToCart(buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_id(), goods_attr_id, NumberUtils.toInt(buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_number()), "", "");
                } else {
                    // Opens the cart only after every collected item has been confirmed.
                    startActivity(new Intent(OrderListActivity.this, ShoppingCartActivity.class));
                }

            }else {
    			// A failed addition shows the server's message and ends the chain, so the
    			// remaining goods are not sent and buyAgainCount keeps its value.
    			MessageToast mToast = new MessageToast(this,
    					result.getErrorDesc());
    			mToast.setGravity(Gravity.CENTER, 0, 0);
    			mToast.show();
    		}
        }else if (path == "order/affirmReceived") {
        	// On success a longer toast is shown and the list is reloaded from the first page with
        	// the same arguments as onCreate.
        	if (result.getSucceed()==1) {
        		MessageToast mToast = new MessageToast(this,
    					R.string.tradeitem_receive);
    			mToast.setDuration(3000);
    			mToast.show();
                orderManager.getOrderList(orderType, "", true);
    		}else {
    			// On failure the list is left as it was and only the server's message is shown.
    			MessageToast mToast = new MessageToast(this,
    					result.getErrorDesc());
    			mToast.setGravity(Gravity.CENTER, 0, 0);
    			mToast.show();
    		}
            
        }
    }

}
