/*
 * Fetches a paged, filtered goods list from the goods/list endpoint and collects the parsed items
 * in goodsList. requestGoods starts again from page one and can show a cancellable loading dialog.
 * loadMoreGoods works out the next page from how many items are already held. Both build the same
 * JSON body and send it through ApiClient. onResponse reads the isFirstPage flag, set by whichever
 * of the two ran last, to decide whether to replace or append items. It then hides loading and
 * passes the status on.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GoodsFilter;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.PriceRange;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListRequest extends BaseRequest {
    public ArrayList<SIMPLEGOODS> goodsList = new ArrayList<SIMPLEGOODS>();
    public Paginated paginated;
    private ApiResult status;
    /**
     * Written by requestGoods (true) and loadMoreGoods (false) and read in onResponse, so it
     * describes the most recent request.
     */
    private boolean isFirstPage;
    private String requestPath;

    public GoodsListRequest(Context context) {
        super(context);
        // Registers this instance with ApiClient when it is built, before any request is sent.
        ApiClient.register(this);
    }


    public void requestGoods(int cat_id, int brand_id, PriceRange price, String keywords, String sort, boolean isShowDialog) {
        requestPath = "goods/list";
        isFirstPage = true;
        if (isShowDialog) {
            loadingDialog.show();
        }
        PageRequest page = new PageRequest();
        page.setPage(1);
        // The page size of 10 must match the divisor used in loadMoreGoods, or the next-page
        // number drifts.
        page.setPageSize(10);

        GoodsFilter filter = new GoodsFilter();
        // Category and brand IDs are sent as strings, so a value of 0 is sent as "0" rather than
        // left out.
        filter.setCategoryId(cat_id + "");
        filter.setBrandId(brand_id + "");
        filter.setPriceRange(price);
        filter.setKeywords(keywords);
        filter.setSort(sort);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("pagination", page.toJson());
            json.put("filter", filter.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendRequest(requestPath, json.toString());
        // The cancel listener is attached after the send; cancelling the dialog hides it and asks
        // ApiClient to cancel the goods/list request.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                hideLoading();
                ApiClient.cancelRequest(requestPath);
            }
        });
    }

    public void loadMoreGoods(int cat_id, int brand_id, PriceRange price, String keywords, String sort) {

        requestPath = "goods/list";
        isFirstPage = false;
        PageRequest page = new PageRequest();
        // The next page is the number of full or partial pages held plus one: 25 items gives
        // ceil(2.5) + 1 = 4, and 20 items gives 2 + 1 = 3.
        page.setPage((int) Math.ceil(goodsList.size() * 1.0 / 10) + 1);
        page.setPageSize(10);

        GoodsFilter filter = new GoodsFilter();
        filter.setCategoryId(cat_id + "");
        filter.setBrandId(brand_id + "");
        filter.setPriceRange(price);
        filter.setKeywords(keywords);
        filter.setSort(sort);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("pagination", page.toJson());
            json.put("filter", filter.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendRequest(requestPath, json.toString());
    }

    @Override
    public void onResponse(String url, String response) {
        super.onResponse(url, response);
        try {
            JSONObject json = new JSONObject(response);
            LogUtil.log("===" + url + "返回===" + json.toString());

            status = ApiResult.fromJson(json.optJSONObject("status"));
            if (url == "goods/list") {
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {


                    JSONArray items = json.optJSONArray("data");
                    // Only a first-page reply wipes the list; a load-more reply appends to it.
                    if (isFirstPage) {
                        goodsList.clear();
                    }

                    if (items != null && items.length() > 0) {
                        for (int i = 0; i < items.length(); i++) {
                            SIMPLEGOODS item = SIMPLEGOODS.fromJson(items.getJSONObject(i));
                            goodsList.add(item);
                        }
                    }

                }
            }

            hideLoading();
            // Listeners are notified with the parsed status even when succeed is not 1, and in
            // that case the list is left unchanged.
            notifyResult(url, response, status);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + url + "返回===" + response);

            // If the body is not valid JSON, loading is not hidden here; the raw text goes to
            // handleError instead.
            handleError(response);
        }
    }


}
