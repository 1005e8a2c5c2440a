/*
 * Exercises AddressManager against a ShopServer started for each test, with a signed-in shopper
 * whose token is saved before the manager is built. The callback set in setUp appends every
 * reply's status to one list. reply() then pumps the main looper until that list grows and returns
 * the newest status. Each test therefore issues one request, waits for its reply, and only then
 * reads the manager's fields (addresses, addressList, outAddressList, businessCities).
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The shopper's addresses and the business cities through AddressManager and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {

    private ShopServer server;
    private Activity activity;
    private AddressManager manager;
    private final List<ApiResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing a null token lets the store assign one, which is read back through .token.
        String token = server.store.signIn(null, "user", "shopper", "shop123").token;
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", token);
        // The token is saved before construction; signedOutShopperHasNoAddresses builds a second
        // manager after overwriting it.
        manager = new AddressManager(activity);
        manager.setCallback((path, data, status) -> results.add(status));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private ApiResult reply() throws InterruptedException {
        int before = results.size();
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds in all. Idling the main
        // looper runs the callbacks posted there, which is how a reply reaches results.
        for (int i = 0; i < 500 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test rather than returning a stale status when nothing arrived.
        assertTrue("no reply", results.size() > before);
        // Only the last status is returned, which assumes one reply per request.
        return results.get(results.size() - 1);
    }

    private void add(String consignee) throws InterruptedException {
        // Every address added here uses the same region codes and coordinates; only the consignee
        // varies.
        manager.addAddress(consignee, "13900000002", "南京东路", "5号", "310000", "310100", "310101", "310101001", "31.23", "121.48");
    }

    @Test
    public void deletingTheDefaultHandsItToTheAddressLeft() throws Exception {
        add("李四");
        assertEquals(1, reply().getSucceed());
        // Deleting id "1" removes the address the shopper already had and leaves the new one,
        // which the asserts show became the default.
        manager.deleteAddress("1");
        assertEquals(1, reply().getSucceed());
        manager.requestAddressList();
        reply();
        assertEquals(1, manager.addresses.size());
        assertEquals("李四", manager.addresses.get(0).getConsignee());
        assertEquals(1, manager.addresses.get(0).getDefault_address());
    }

    @Test
    public void incompleteAddressesAreRefused() throws Exception {
        add("");
        ApiResult status = reply();
        assertEquals(0, status.getSucceed());
        assertEquals("收货人不能为空", status.getErrorDesc());

        // A street that is not in the district chosen.
        manager.addAddress("李四", "13900000002", "中山路", "1号", "320000", "320100", "320102", "310101001", "", "");
        assertEquals("请选择正确的所在地区", reply().getErrorDesc());

        manager.requestAddressList();
        reply();
        // Neither refused add was stored: the list still holds only the single address the shopper
        // started with.
        assertEquals(1, manager.addresses.size());
    }

    @Test
    public void merchantSplitsDeliverableAddresses() throws Exception {
        // Shop 3 is in Nanjing, the shopper's one address in Shanghai.
        manager.getAddressList("3");
        reply();
        // The same single address lands in outAddressList for shop 3 and in addressList for shop
        // 1, so each call splits the addresses between the two lists for that merchant.
        assertEquals(0, manager.addressList.size());
        assertEquals(1, manager.outAddressList.size());
        manager.getAddressList("1");
        reply();
        assertEquals(1, manager.addressList.size());
        assertEquals(0, manager.outAddressList.size());
    }

    @Test
    public void businessCitiesAreKept() throws Exception {
        manager.load();
        reply();
        assertEquals(2, manager.businessCities.size());
        BUSINESS_CITY first = manager.businessCities.get(0);
        assertEquals("南京市", first.getBusiness_city_name());
        assertEquals("N", first.getIndex_letter());
        assertEquals(2, manager.businessCities.get(1).getBusiness_district_list().size());
        // The two cities are also saved under "business_city" in the "location" preferences.
        assertEquals(2, ((List<?>) SharedPrefsUtils.getObject(activity, "location", "business_city")).size());
    }

    @Test
    public void signedOutShopperHasNoAddresses() throws Exception {
        // An empty token overwrites the one saved in setUp, and the manager built afterwards gets
        // the sign-in refusal.
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "");
        AddressManager guest = new AddressManager(activity);
        guest.setCallback((path, data, status) -> results.add(status));
        guest.requestAddressList();
        assertEquals("请先登录", reply().getErrorDesc());
    }
}
