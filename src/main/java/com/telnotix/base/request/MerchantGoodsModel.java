/*
 * Every shop request body starts from base(), which adds token, device, location, city and seller
 * id. The four list methods set page and appending before postList adds pagination and either a
 * filter or an action type. The instance registers with httpClient, so every reply reaches
 * handleResponse. Chosen by path, it fills categories, goodsList with paginated, or
 * specificationData, then notifies listeners, stops loading and finishes the request.
 * merchant/goods/list and merchant/goods/suggestlist share goodsList and the page state, so
 * switching from one to the other has to start with a first-page call.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.CATEGORY;
import com.telnotix.base.model.FILTER;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.STATUS;
import com.telnotix.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One shop's goods for its shop page: its categories ("merchant/goods/category"), its goods by
 * category ("merchant/goods/list", a page at a time), its new, hot or best goods
 * ("merchant/goods/suggestlist") and the products of one goods ("goods/product/specification").
 */
public class MerchantGoodsModel extends BaseRequest {

    /**
     * Used as the count sent in each pagination and as the divisor for working out the next page.
     */
    public static final int PAGE_SIZE = 10;

    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
    public ArrayList<SIMPLEGOODS> goodsList = new ArrayList<SIMPLEGOODS>();
    /**
     * Replaced by every successful list reply, including appended pages.
     */
    public Paginated paginated = new Paginated();
    public GoodsItem specificationData;

    /** The page the next list request asks for; a load-more reply is appended. */
    private int page = 1;
    /**
     * Read only when the reply arrives, so whatever the latest list call set decides whether
     * goodsList is cleared or extended.
     */
    private boolean appending;

    public MerchantGoodsModel(Context context) {
        super(context);
        httpClient.register(this);
    }

    /**
     * Throws JSONException to the caller, which logs it and sends nothing.
     */
    private JSONObject base(String merchantId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", getToken());
        json.put("device", deviceInfo.toJson());
        json.put("location", getLocation().toJson());
        json.put("city_id", getCityId());
        json.put("seller_id", merchantId);
        return json;
    }

    public void getCategory(String merchantId) {
        try {
            httpClient.post("merchant/goods/category", base(merchantId).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The first page of the goods that filter picks. */
    public void getGoodsList(FILTER filter, String merchantId, boolean showDialog) {
        page = 1;
        appending = false;
        postList("merchant/goods/list", filter, null, merchantId, showDialog);
    }

    /** The next page of the same list. */
    public void getGoodsListMore(FILTER filter, String merchantId) {
        // Pages already held, rounded up, plus one: 20 goods give (20 + 9) / 10 + 1 = 3, 25 goods
        // give 34 / 10 + 1 = 4, and an empty list gives page 1.
        page = (goodsList.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
        appending = true;
        postList("merchant/goods/list", filter, null, merchantId, false);
    }

    /** The first page of the shop's "new", "hot" or "best" goods. */
    public void getSuggestList(String type, String merchantId, boolean showDialog) {
        page = 1;
        appending = false;
        postList("merchant/goods/suggestlist", null, type, merchantId, showDialog);
    }

    /** The next page of the same suggest list. */
    public void getSuggestListMore(String type, String merchantId) {
        page = (goodsList.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
        appending = true;
        postList("merchant/goods/suggestlist", null, type, merchantId, false);
    }

    private void postList(String path, FILTER filter, String type, String merchantId, boolean showDialog) {
        if (showDialog) {
            progressDialog.show();
        }
        try {
            JSONObject json = base(merchantId);
            PageRequest pagination = new PageRequest();
            pagination.setPage(page);
            pagination.setCount(PAGE_SIZE);
            json.put("pagination", pagination.toJson());
            // Only getGoodsList and getGoodsListMore pass a filter, and only the suggest calls
            // pass an action type, so each body carries one of the two.
            if (filter != null) {
                json.put("filter", filter.toJson());
            }
            if (type != null) {
                json.put("action_type", type);
            }
            httpClient.post(path, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs only token, device and goods id, not the shop fields that base() adds.
     */
    public void getSpecification(String goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("goods/product/specification", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject root = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + root.toString());
            STATUS status = STATUS.fromJson(root.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if ("merchant/goods/category".equals(path)) {
                    categories.clear();
                    JSONArray array = root.optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        categories.add(CATEGORY.fromJson(array.getJSONObject(i)));
                    }
                } else if ("merchant/goods/list".equals(path) || "merchant/goods/suggestlist".equals(path)) {
                    // A first-page reply replaces the list; a load-more reply is added after the
                    // goods already held.
                    if (!appending) {
                        goodsList.clear();
                    }
                    JSONArray array = root.optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        goodsList.add(SIMPLEGOODS.fromJson(array.getJSONObject(i)));
                    }
                    // Taken from the latest reply alone, so it describes the last page fetched.
                    paginated = Paginated.fromJson(root.optJSONObject("paginated"));
                } else if ("goods/product/specification".equals(path)) {
                    specificationData = GoodsItem.fromJson(root.optJSONObject("data"));
                }
            }
            // Listeners hear of failed replies too and must check status.
            notifyResponse(path, content, ApiResult.fromJson(root.optJSONObject("status")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These run for failed replies and parse failures alike.
        stopLoading();
        finishRequest(content);
    }
}
