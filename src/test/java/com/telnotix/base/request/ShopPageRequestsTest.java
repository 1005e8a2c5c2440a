/*
 * Exercises the shop page's cart, goods list and merchant config models against a local
 * ShopServer. One HttpResponse recorder is shared by all models and logs each reply's path and
 * STATUS into two parallel lists. await then claims the newest unclaimed entry for a path. The
 * tests check stock limits and deletion in the cart, that a cart only holds its own shop's lines
 * and keys goods bought with an attribute by that attribute, the end of goods paging, and a
 * refused config.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.FILTER;
import com.telnotix.base.model.STATUS;
import com.telnotix.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.ShopServer;

/** The shop page's requests against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageRequestsTest {

    private ShopServer server;
    private Activity activity;
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<STATUS> statuses = new ArrayList<>();
    /**
     * paths and statuses grow together, so an index into one finds the matching entry in the
     * other.
     */
    private final HttpResponse recorder = new HttpResponse() {
        @Override
        public void onResponse(String urlPath, String secondPath, STATUS error) {
            paths.add(urlPath);
            statuses.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "shops-test-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper before each look, so replies posted to it get delivered. lastIndexOf
     * takes the newest reply for the path, and overwriting that entry stops a later await from
     * claiming it again. Gives up after 500 tries 10 ms apart.
     */
    private STATUS await(String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int at = paths.lastIndexOf(path);
            if (at >= 0) {
                paths.set(at, "");
                return statuses.get(at);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply to " + path);
    }

    @Test
    public void cartRefusesMoreThanTheStockAndDeletesItsLine() throws Exception {
        ShopCartModel cart = new ShopCartModel(activity);
        cart.addResponseListener(recorder);
        cart.createCart("1", "102", null, 3, "", "", "");
        assertEquals(1, await("cart/create").getSucceed());
        assertEquals(1, cart.cartList.size());
        // Goods bought without an attribute are counted under their goods id, here 3 of goods 102.
        assertEquals(Integer.valueOf(3), cart.goodsCartMap.get("102"));
        String recId = cart.getRecId("1", "102");
        assertEquals("102", cart.getGoodsId("1", recId));

        // More than the 80 in stock: refused, and the cart keeps its 3.
        cart.updateCart("1", recId, 81);
        STATUS refused = await("cart/update");
        assertEquals(0, refused.getSucceed());
        assertEquals(10008, refused.getError_code());
        // Reloading the list from the server shows that the refused update left the count at 3.
        cart.getCartList(false, "1");
        await("cart/list");
        assertEquals(3, cart.getGoodsNumber("1", "102"));

        cart.deleteCart("1", new ArrayList<>(Arrays.asList(recId)));
        await("cart/delete");
        assertTrue(cart.cartList.isEmpty());
        // Deleting the only line empties both the line list and the per-group map.
        assertTrue(cart.groupCartMap.isEmpty());
    }

    @Test
    public void cartKeepsOnlyThisShopsLinesAndPagingEnds() throws Exception {
        ShopCartModel other = new ShopCartModel(activity);
        other.addResponseListener(recorder);
        other.createCart("2", "106", null, 1, "", "", "");
        await("cart/create");
        // The shop-2 line is kept in its own model, so it never shows up in the shop-1 cart below.
        assertEquals(1, other.cartList.size());

        ShopCartModel cart = new ShopCartModel(activity);
        cart.addResponseListener(recorder);
        cart.createCart("1", "101", Arrays.asList("1012"), 2, "", "", "");
        await("cart/create");
        // One line with attribute 1012, not two, shows that the shop-2 goods were left out.
        assertEquals(1, cart.cartList.size());
        assertEquals("1012", cart.cartList.get(0).getGoods_attr_id());
        // When goods carry an attribute, the count is kept under the attribute id, 1012, rather
        // than the goods id 101.
        assertNull(cart.goodsCartMap.get("101"));
        assertEquals(2, cart.getGoodsNumber("1", "1012"));
        assertEquals(cart.cartList.get(0).getRec_id(), cart.getRecIdByAttr("1", "1012"));

        MerchantGoodsModel goods = new MerchantGoodsModel(activity);
        goods.addResponseListener(recorder);
        goods.getGoodsList(new FILTER(), "2", false);
        await("merchant/goods/list");
        // Shop 2 has two goods, all on the first page, so there is no further page.
        assertEquals(2, goods.paginated.getTotal());
        assertEquals(0, goods.paginated.getMore());

        MerchantConfigModel config = new MerchantConfigModel(activity);
        config.addResponseListener(recorder);
        config.getConfig("99");
        // For a shop id the server doesn't know, the reply is refused and the model's config stays
        // null.
        assertEquals(0, await("merchant/config").getSucceed());
        assertNull(config.config);
    }
}
