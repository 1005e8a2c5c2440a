package com.telnotix.module.shops;

import static com.telnotix.module.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The shop jobs (issue 9) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /**
     * Home, the category tab, a shop category without children: the shop list (SearchFragment's
     * Intent); a shop's row opens its page, where a goods is put into the shop's cart and the shop
     * is followed.
     */
    @Test
    public void shopListOpensAShopWhoseGoodsGoIntoItsCart() throws Exception {
        ShopsListActivity list = open(intent(ShopsListActivity.class).putExtra("category_id", "1"));
        clickRow(waitForText(list, "鲜果铺"));
        Intent page = nextStarted(list);
        assertEquals("1", page.getStringExtra("merchant_id"));

        ShopGoodsFragmentActivity shop = open(page);
        TextView apple = waitForText(shop, "红富士苹果");
        inRow(apple, R.id.goods_edit_add).performClick();
        waitFor(() -> "1".equals(text(shop, R.id.shopping_cart_num)));
        assertEquals("¥9.90", text(shop, R.id.cart_total_price)); // the apple at its promoted price

        shop.findViewById(R.id.shop_follow).performClick();
        waitForText(shop, shop.getString(R.string.shop_followed));
    }
}
