/*
 * Tests OrderDetailPresenter and CommentHelper on a shopper's orders, refunds and comments against
 * a ShopServer started for each test. Orders are made by post(), which sends cart/create and
 * flow/done straight over HttpURLConnection with the session token. The tests then change order
 * and refund state directly in the store (pay_status, shipping_status, refund status) to reach
 * each case. Replies are queued as path and status pairs, and reply(path) takes the oldest one, so
 * each request must be awaited in the order it was sent. Several refusals are checked before the
 * state that allows the action is set.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The shopper's orders and refunds through OrderDetailPresenter against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderRequestsTest {

    private ShopServer server;
    private OrderDetailPresenter presenter;
    private String token;
    /**
     * Each entry is {path, status}; entries are consumed from the front, in first-in first-out
     * order.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        token = server.store.newToken();
        server.store.signIn(token, "user", "shopper", "shop123");
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", token);
        presenter = new OrderDetailPresenter(activity);
        presenter.addResponseListener((ApiResultCallback) (path, data, status) -> results.add(new Object[]{path, status}));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /** Hands the reply of the request just sent on, and returns its status. */
    private ApiResult reply(String path) throws InterruptedException {
        // This waits only for the queue to be non-empty, then checks the oldest entry's path, so a
        // reply for a different request fails the test.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", !results.isEmpty());
        Object[] r = results.remove(0);
        assertSame(path, r[0]);
        return (ApiResult) r[1];
    }

    /** What the cart and checkout screens send, posted straight to the server. */
    private JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The token is added to every body, so these posts act as the signed-in shopper.
            out.write(body.put("token", token).toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as a single token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private String makeOrder(String goodsId, int number) throws Exception {
        JSONObject line = post("cart/create", new JSONObject().put("goods_id", goodsId).put("number", number));
        assertEquals(1, line.getJSONObject("status").getInt("succeed"));
        List<JSONObject> cart = server.store.session(token).cart;
        // The rec_id of the line just added is taken from the last entry of the session's cart in
        // the store.
        String rec = cart.get(cart.size() - 1).getString("rec_id");
        JSONObject done = post("flow/done", new JSONObject().put("rec_id", rec).put("pay_id", "1").put("shipping_id", "1"));
        // The new order's id comes back as a String; callers parse it to int for the presenter's
        // order calls.
        return done.getJSONObject("data").getString("order_id");
    }

    private List<String> ids() {
        List<String> out = new ArrayList<>();
        for (com.telnotix.base.model.GOODORDER o : presenter.orderList) {
            out.add(o.getOrder_id());
        }
        return out;
    }

    private JSONObject storeOrder(String id) {
        return server.store.find("orders", "order_id", id);
    }

    @Test
    public void cancelAndReceiptFollowTheOrderState() throws Exception {
        String shipped = makeOrder("101", 1);
        // Marking the order paid and shipped in the store is what gets the cancel below refused.
        storeOrder(shipped).put("pay_status", 1).put("shipping_status", 1);
        presenter.cancelOrder(Integer.parseInt(shipped));
        ApiResult refused = reply("order/cancel");
        assertEquals(0, refused.getSucceed());
        assertEquals("该订单不能取消", refused.getErrorDesc());

        String unpaid = makeOrder("104", 1);
        // Stock of goods 104 is read after the order is made; cancelling the unpaid order raises
        // it by exactly the one unit ordered.
        int stock = server.store.find("goods", "id", "104").getInt("number");
        // Confirming receipt of an unpaid order fails.
        presenter.affirmReceived(Integer.parseInt(unpaid));
        assertEquals(0, reply("order/affirmReceived").getSucceed());
        presenter.cancelOrder(Integer.parseInt(unpaid));
        assertEquals(1, reply("order/cancel").getSucceed());
        assertEquals(stock + 1, server.store.find("goods", "id", "104").getInt("number"));
        presenter.getOrderDetail(Integer.parseInt(unpaid));
        reply("order/detail");
        assertEquals("canceled", presenter.orderInfo.getStatus());

        // Someone else's order is not found.
        presenter.getOrderDetail(1);
        assertEquals(0, reply("order/detail").getSucceed());
    }

    @Test
    public void refundIsListedShownAndCancelledOnce() throws Exception {
        String id = makeOrder("106", 3);
        // While unpaid, the order takes no after-sale request. Once it is paid but unshipped, a
        // "return" is refused and only "refund" is accepted, after which appliedRefundSn holds the
        // new refund's sn.
        presenter.applyRefund(id, "refund", "1", "不想要了", "买多了");
        assertEquals("该订单不能申请售后", reply("refund/apply").getErrorDesc());
        storeOrder(id).put("pay_status", 1);
        presenter.applyRefund(id, "return", "1", "不想要了", "买多了");
        assertEquals("未发货的订单只能退款", reply("refund/apply").getErrorDesc());
        presenter.applyRefund(id, "refund", "1", "不想要了", "买多了");
        assertEquals(1, reply("refund/apply").getSucceed());
        String sn = presenter.appliedRefundSn;

        presenter.loadRefunds(id, false);
        assertEquals(1, reply("refund/list").getSucceed());
        assertEquals(1, presenter.refundList.size());
        // The new refund lists with status code "going", and its detail keeps the 3 units of the
        // order.
        assertEquals("going", presenter.refundList.get(0).getService_status_code());

        presenter.getRefundDetail(sn);
        reply("refund/detail");
        assertEquals("refund", presenter.refundDetail.getRefund_type());
        assertEquals("3", presenter.refundGoodsList.get(0).getGoods_number());

        presenter.cancelRefund(sn);
        assertEquals(1, reply("refund/cancel").getSucceed());
        // A second cancel of the same refund fails, and its detail then reads "canceled".
        presenter.cancelRefund(sn);
        assertEquals(0, reply("refund/cancel").getSucceed());
        presenter.getRefundDetail(sn);
        reply("refund/detail");
        assertEquals("canceled", presenter.refundDetail.getStatus());
    }

    @Test
    public void agreedReturnTakesOneReturnWay() throws Exception {
        String id = makeOrder("105", 1);
        // Paid with shipping_status 2, the order accepts a "return" request.
        storeOrder(id).put("pay_status", 1).put("shipping_status", 2);
        presenter.applyRefund(id, "return", "2", "商品与描述不符", "");
        reply("refund/apply");
        String sn = presenter.appliedRefundSn;
        JSONObject express = new JSONObject().put("shipping_name", "顺丰").put("shipping_sn", "");

        // Not agreed by the shop yet.
        presenter.submitReturnWay(sn, "express", express);
        assertEquals("当前无需退货", reply("refund/returnway").getErrorDesc());

        // With the refund's status set to "agree" in the store, the express way's fields are
        // checked, and an empty shipping_sn is refused.
        server.store.find("refunds", "refund_sn", sn).put("status", "agree");
        presenter.submitReturnWay(sn, "express", express);
        assertEquals("请填写快递公司和运单号", reply("refund/returnway").getErrorDesc());
        // put mutates express and returns it, so this submit sends the same object with
        // shipping_sn filled in.
        presenter.submitReturnWay(sn, "express", express.put("shipping_sn", "SF123"));
        assertEquals(1, reply("refund/returnway").getSucceed());
        presenter.getRefundDetail(sn);
        reply("refund/detail");
        // The detail lists three return ways and keeps the chosen express info, and a second way
        // ("shop") for the same refund is refused.
        assertEquals(3, presenter.refundDetail.getReturn_way_list().size());
        assertEquals("SF123", presenter.refundDetail.getSelected_returnway_info().getShipping_sn());
        presenter.submitReturnWay(sn, "shop", new JSONObject());
        assertEquals(0, reply("refund/returnway").getSucceed());
    }

    @Test
    public void orderListPagesEndWithMoreZero() throws Exception {
        // This first call finds how many orders the shopper already has, so the loop tops the
        // total up to exactly 12.
        presenter.getOrderList("", "", false);
        reply("order/list");
        for (int i = presenter.orderList.size(); i < 12; i++) {
            makeOrder("106", 1);
        }
        presenter.getOrderList("", "", false);
        reply("order/list");
        // The first page holds 10 orders with more=1; getOrderListMore appends the remaining 2,
        // giving 12 with more=0.
        assertEquals(10, presenter.orderList.size());
        assertEquals(1, presenter.paginated.getMore());
        presenter.getOrderListMore("", "");
        reply("order/list");
        assertEquals(12, presenter.orderList.size());
        assertEquals(0, presenter.paginated.getMore());
    }

    @Test
    public void finishedOrderGoodsAreCommentedOnce() throws Exception {
        String id = makeOrder("101", 1);
        // The helper gets its own activity but shares the results queue, so its replies are
        // awaited through the same reply(path).
        CommentHelper comments = new CommentHelper(Robolectric.buildActivity(Activity.class).setup().get());
        comments.addResponseListener((ApiResultCallback) (path, data, status) -> results.add(new Object[]{path, status}));

        // Not received yet: no comment.
        comments.submitComment("101", "goods", Integer.parseInt(id), "shopper", "红富士苹果", 5, 4, 3);
        assertEquals("订单完成后才能评价", reply("comment/create").getErrorDesc());

        storeOrder(id).put("pay_status", 1).put("shipping_status", 2);
        comments.loadOrderComment(Integer.parseInt(id));
        assertEquals(1, reply("order/comment").getSucceed());
        assertEquals(1, comments.goodsList.size());
        // The loaded goods entry is filled in before submitting; its content is what later appears
        // in commentedGoods and goods_comments.
        comments.goodsList.get(0).setNumber(5);
        comments.goodsList.get(0).setContent("很新鲜");
        comments.submitComment("101", "goods", Integer.parseInt(id), "shopper", "红富士苹果", 5, 4, 3);
        assertEquals(1, reply("comment/create").getSucceed());

        // After commenting, the goods leave goodsList and appear in commentedGoods, and scores
        // keeps speed 3, the last of the three scores submitted.
        comments.loadOrderComment(Integer.parseInt(id));
        reply("order/comment");
        assertEquals(0, comments.goodsList.size());
        assertEquals("很新鲜", comments.commentedGoods.get(0).getContent());
        assertEquals(3, comments.scores.getSpeed());
        comments.submitComment("101", "goods", Integer.parseInt(id), "shopper", "红富士苹果", 5, 4, 3);
        assertEquals("该商品已评价", reply("comment/create").getErrorDesc());

        // It shows among the goods's comments, and the order leaves the to-comment list.
        assertEquals("很新鲜", server.store.list("goods_comments").getJSONObject(server.store.list("goods_comments").length() - 1).getString("content"));
        presenter.getOrderList("allow_comment", "", false);
        reply("order/list");
        assertTrue(!ids().contains(id));
    }
}
