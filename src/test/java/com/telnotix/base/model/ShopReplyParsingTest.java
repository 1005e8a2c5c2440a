/*
 * Reads one fixed goods-list reply with org.json and checks each model reader on its own part:
 * ApiResult on "status", Paginated on "paginated", and SIMPLEGOODS on each "data" element, in
 * array order. A second test feeds failed statuses to ApiResult, one with a numeric error code and
 * one with a textual one, to show which reader keeps which form. The two tests share no state;
 * each builds its own JSONObject.
 */
package com.telnotix.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * A goods-list reply as the shop server sends it, read the way the request classes read it:
 * status through ApiResult, "paginated" through Paginated, each "data" entry through SIMPLEGOODS.
 */
public class ShopReplyParsingTest {

    /**
     * The first entry carries every optional part (img and specification), while the second omits
     * both and has an empty promote_price, so the asserts cover both a full and a sparse entry.
     */
    private static final String GOODS_REPLY = "{\"status\":{\"succeed\":1},"
            + "\"data\":["
            + "{\"id\":101,\"goods_id\":101,\"name\":\"有机大米 5kg\",\"shop_price\":\"￥59.00\","
            + "\"promote_price\":\"￥49.90\",\"unformatted_promote_price\":\"49.90\",\"activity_type\":\"PROMOTE_GOODS\","
            + "\"product_id\":\"0\",\"img\":{\"small\":\"http://127.0.0.1/p/101s.png\",\"thumb\":\"http://127.0.0.1/p/101t.png\",\"url\":\"http://127.0.0.1/p/101.png\"},"
            + "\"specification\":[{\"name\":\"重量\",\"attr_type\":1,\"value\":[{\"id\":7,\"label\":\"5kg\",\"price\":\"0\"}]}]},"
            + "{\"id\":102,\"goods_id\":102,\"name\":\"牛奶\",\"shop_price\":\"￥4.50\",\"promote_price\":\"\","
            + "\"unformatted_promote_price\":\"0\",\"activity_type\":\"GENERAL_GOODS\"}],"
            + "\"paginated\":{\"total\":12,\"count\":2,\"more\":1}}";

    @Test
    public void goodsListReplyIsReadIntoModels() throws Exception {
        // The JSONObject constructor throws JSONException on malformed text, and the test lets
        // that propagate as a failure.
        JSONObject reply = new JSONObject(GOODS_REPLY);

        // optJSONObject returns null for a missing key; "status" is present here, so fromJson gets
        // a real object.
        ApiResult status = ApiResult.fromJson(reply.optJSONObject("status"));
        assertEquals(1, status.getSucceed());

        Paginated paginated = Paginated.fromJson(reply.optJSONObject("paginated"));
        assertEquals(12, paginated.getTotal());
        assertEquals(2, paginated.getCount());
        assertEquals(1, paginated.getMore());

        ArrayList<SIMPLEGOODS> goods = new ArrayList<>();
        JSONArray data = reply.optJSONArray("data");
        // Entries are read in array order, so index 0 is goods 101 and index 1 is goods 102.
        for (int i = 0; i < data.length(); i++) {
            goods.add(SIMPLEGOODS.fromJson(data.getJSONObject(i)));
        }
        assertEquals(2, goods.size());

        SIMPLEGOODS rice = goods.get(0);
        assertEquals(101, rice.getId());
        assertEquals("有机大米 5kg", rice.getName());
        assertEquals("￥59.00", rice.getShop_price());
        assertEquals("￥49.90", rice.getPromote_price());
        assertEquals("49.90", rice.getUnformatted_promote_price());
        // The thumb variant is checked rather than small or url, showing that each img key lands
        // in its own field.
        assertEquals("http://127.0.0.1/p/101t.png", rice.getImg().getThumb());
        assertEquals(1, rice.getSpecifications().size());
        assertEquals("重量", rice.getSpecifications().get(0).getName());

        SIMPLEGOODS milk = goods.get(1);
        assertEquals("GENERAL_GOODS", milk.getActivity_type());
        // The two absent parts are read differently: with no "img" key getImg yields null, but
        // with no "specification" key the list comes back empty rather than null.
        assertNull(milk.getImg());
        assertEquals(0, milk.getSpecifications().size());
    }

    @Test
    public void failedStatusCarriesCodeAndDescription() throws Exception {
        // A reply holding only "status" is enough to read a failure; neither "data" nor
        // "paginated" is needed.
        JSONObject reply = new JSONObject(
                "{\"status\":{\"succeed\":0,\"error_code\":100,\"error_desc\":\"登录已过期，请重新登录\"}}");

        ApiResult status = ApiResult.fromJson(reply.optJSONObject("status"));
        assertEquals(0, status.getSucceed());
        assertEquals(100, status.getErrorCode());
        assertEquals("登录已过期，请重新登录", status.getErrorDesc());

        // A textual code is only kept by the string-code reader; the numeric reader gives 0.
        JSONObject textual = new JSONObject("{\"succeed\":0,\"error_code\":\"invalid_session\",\"error_desc\":\"x\"}");
        assertEquals(0, ApiResult.fromJson(textual).getErrorCode());
        assertEquals("invalid_session", ApiResult.fromJsonStringCode(textual).getErrorCodeText());
    }
}
