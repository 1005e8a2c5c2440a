/*
 * Covers the goods screens' request classes (GoodsListRequest, GoodsDescRequest, CommentHelper,
 * CouponHelper, GoodsSuggestLoader, GroupBuyModel and ShopFavourController) against a ShopServer
 * started for each test, using the goods, comments and coupons in its store. One listener records
 * every reply's path and status in two parallel lists. next() pumps the main looper until a new
 * status arrives and returns it. Each test alternates a request with next() and then reads the
 * request object's public fields. Only collectingAndCouponsNeedASignedInUser signs in; the other
 * tests run with no token.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.api.CouponHelper;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PriceRange;
import com.telnotix.base.model.PromoGoods;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.Store;

/** The goods pages' requests against the stand-in shop server: lists, detail, comments, collection. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRequestsTest {

    private ShopServer server;
    private Activity activity;
    private final List<String> paths = new ArrayList<>();
    private final List<ApiResult> results = new ArrayList<>();
    /**
     * Path and status are appended together, so index i in paths belongs to index i in results.
     */
    private final ApiResultCallback listener = (path, data, status) -> {
        paths.add(path);
        results.add(status);
    };

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /** Waits for the next reply handed to the listener and returns its status. */
    private ApiResult next() throws InterruptedException {
        int seen = results.size();
        // Bounded to 500 rounds of 20 ms, about 10 seconds, before the assert reports no reply.
        for (int i = 0; i < 500 && results.size() == seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", results.size() > seen);
        return results.get(results.size() - 1);
    }

    @Test
    public void goodsListStopsPagingAtTheEnd() throws Exception {
        GoodsListRequest request = new GoodsListRequest(activity);
        request.setCallback(listener);
        request.requestGoods(1, 0, new PriceRange(), "", "price_asc", false);
        assertEquals(1, next().getSucceed());

        // The next page is past the end: nothing is added and the footer is told to stop.
        request.loadMoreGoods(1, 0, new PriceRange(), "", "price_asc");
        next();
        // goodsList keeps the four goods of the first page, while the past-the-end page reports a
        // count of 0 and appends nothing.
        assertEquals(4, request.goodsList.size());
        assertEquals(0, request.paginated.getCount());
    }

    @Test
    public void goodsDetailBringsItsShopProductsAndRelatedGoods() throws Exception {
        GoodsDescRequest request = new GoodsDescRequest(activity);
        request.setListener(listener);
        // A single detail reply for goods 101 fills merchantId, sellerInfo, products, coupons and
        // relatedGoods.
        request.loadGoods("101", "", "", "", false, "");
        assertEquals(1, next().getSucceed());
        assertEquals("红富士苹果", request.goodsItem.getGoodsName());
        assertEquals("PROMOTE_GOODS", request.goodsItem.getGoodsType());
        assertEquals("1", request.merchantId);
        assertEquals("self", request.sellerInfo.getShopMode());
        assertEquals(2, request.goodsItem.getProducts().size());
        assertEquals("5", request.goodsItem.getProducts().get(0).getPurchaseLimit());
        assertEquals(2, request.goodsItem.getCoupons().size());
        // Same category or same shop, never the goods itself.
        assertEquals(1, request.relatedGoods.size());
        assertEquals("海南香蕉", request.relatedGoods.get(0).getGood_name());

        // loadDesc is a separate request, and its result lands in request.desc.
        request.loadDesc("101", "");
        next();
        assertTrue(request.desc.contains("红富士"));

        // The next goods of the same shop; the shop has none after it.
        request.loadNext("101");
        next();
        assertEquals("海南香蕉", request.goodsItem.getGoodsName());
        request.loadNext("102");
        // Past the shop's last goods the reply fails with error code 404, while the unknown goods
        // 999 below gives 13, so the two cases carry different codes.
        ApiResult end = next();
        assertEquals(0, end.getSucceed());
        assertEquals(404, end.getErrorCode());

        request.loadGoods("999", "", "", "", false, "");
        ApiResult missing = next();
        assertEquals(0, missing.getSucceed());
        assertEquals(13, missing.getErrorCode());
    }

    @Test
    public void commentsByTypeWithTheirCounts() throws Exception {
        CommentHelper helper = new CommentHelper(activity);
        helper.setCallback(listener);
        // Type "good" returns 2 comments, but commentCounts covers all types (4 in all, 1
        // moderate, 1 negative). The "50%" rate matches 2 good comments out of 4.
        helper.loadComments("101", "good", false);
        assertEquals(1, next().getSucceed());
        assertEquals(2, helper.comments.size());
        // Newest first.
        assertEquals("李**", helper.comments.get(0).getAuthor());
        assertEquals(4, helper.commentCounts.getAll());
        assertEquals(1, helper.commentCounts.getModerate());
        assertEquals(1, helper.commentCounts.getNegative());
        assertEquals(2, helper.commentCounts.getShowOrder());
        assertEquals("50%", helper.positiveRate);

        // A shop's comments come through the same helper.
        helper.refresh("2", "all");
        next();
        // paths confirms that the shop branch used "store/comments"; favorableRate comes back
        // without a percent sign, unlike positiveRate.
        assertEquals("store/comments", paths.get(paths.size() - 1));
        assertEquals(1, helper.comments.size());
        assertEquals("100", helper.favorableRate);
    }

    @Test
    public void collectingAndCouponsNeedASignedInUser() throws Exception {
        GoodsDescRequest request = new GoodsDescRequest(activity);
        request.setListener(listener);
        // Without a token, collecting is refused with error code 100, the same code
        // ShopReplyParsingTest reads from its failed status.
        request.collectGoods("102");
        ApiResult refused = next();
        assertEquals(0, refused.getSucceed());
        assertEquals(100, refused.getErrorCode());

        Store.Session session = server.store.signIn("tok-goods", "user", "shopper", "shop123");
        // The token is written straight into the "userInfo" preferences, and a new
        // GoodsDescRequest is built after it is saved.
        activity.getSharedPreferences("userInfo", 0).edit().putString("shop_token", session.token).commit();
        request = new GoodsDescRequest(activity);
        request.setListener(listener);
        request.collectGoods("102");
        assertEquals(1, next().getSucceed());
        // 101 was collected already.
        request.collectGoods("101");
        assertEquals(10007, next().getErrorCode());
        request.loadGoods("102", "", "", "", false, "");
        next();
        // Loading the goods after collecting shows getCollected as 1.
        assertEquals(1, request.goodsItem.getCollected());
        request.cancelCollect("102");
        assertEquals(1, next().getSucceed());

        CouponHelper coupons = new CouponHelper(activity);
        coupons.setListener(listener);
        coupons.receiveCoupon("501");
        assertEquals(1, next().getSucceed());
        // Receiving coupon 501 a second time fails; afterwards the first of goods 101's coupons
        // shows as received and the second does not.
        coupons.receiveCoupon("501");
        assertEquals(0, next().getSucceed());
        request.loadGoods("101", "", "", "", false, "");
        next();
        assertEquals(1, request.goodsItem.getCoupons().get(0).getReceived_coupon());
        assertEquals(0, request.goodsItem.getCoupons().get(1).getReceived_coupon());
    }

    @Test
    public void promotionGoodsByDayAndGroupBuys() throws Exception {
        GoodsSuggestLoader loader = new GoodsSuggestLoader(activity);
        loader.setCallback(listener);
        // "today" promotions come back in the order the asserted list shows, and the first has a
        // non-empty end time.
        loader.loadGoods("promotion", false, "today");
        assertEquals(1, next().getSucceed());
        List<String> names = new ArrayList<>();
        for (PromoGoods g : loader.goodsList) {
            names.add(g.getName());
        }
        assertEquals("[洗洁精, 红富士苹果]", names.toString());
        assertFalse(loader.goodsList.get(0).getEndTime().isEmpty());

        GroupBuyModel groupBuy = new GroupBuyModel(activity);
        groupBuy.addResponseListener(listener);
        groupBuy.getGroupBuyGoods(false);
        next();
        assertEquals(2, groupBuy.goodsList.size());
        assertEquals("¥3.50", groupBuy.goodsList.get(0).getPromotePrice());
        // more is 0, so the two group-buy goods are the whole list.
        assertEquals(0, groupBuy.paginated.getMore());

        ShopFavourController shop = new ShopFavourController(activity);
        shop.setListener(listener);
        shop.loadSpecification("105");
        next();
        // For goods 105 the second product's attrIds is "1052"; an unknown goods gives error code
        // 13, as the detail request does for 999.
        assertEquals("1052", shop.specRequest.getProducts().get(1).getAttrIds());
        shop.loadSpecification("999");
        assertEquals(13, next().getErrorCode());
    }
}
