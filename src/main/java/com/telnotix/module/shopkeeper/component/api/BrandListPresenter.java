/*
 * Loads the merchant's brand list from the admin/goods/brand endpoint ten at a time and keeps it
 * in brands, sorted by the first letter of each brand's pinyin. loadBrands asks for page 1 and
 * records its request in refreshRequest, while loadNextBrands asks for the page after those
 * already held. Both replies come back through onMessageResponse. It replaces paginated, clears
 * the list only for the recorded first-page request, appends and re-sorts the parsed brands, then
 * hands the status to onResponse. The context passed in must be an Activity, since each load casts
 * it to read the activity name.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Brand;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.PinyinConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandListPresenter extends BaseController {

    /**
     * Both loads share this list: a reply to the latest loadBrands empties it, and every
     * successful reply appends to it; its size also sets the next page number.
     */
    public ArrayList<Brand> brands = new ArrayList<>();
    /**
     * Replaced by every reply in the brand branch, before the status is checked, so a failed reply
     * still overwrites it.
     */
    public Paginated paginated;
    /**
     * Status of the last reply parsed, passed on to onResponse.
     */
    private ApiResponse status;
    PinyinConverter pinyinConverter = PinyinConverter.getInstance();
    /**
     * The latest first-page request; only its reply replaces the list. Replies to next-page loads
     * are appended.
     */
    private ApiRequest refreshRequest;

    public BrandListPresenter(Context context) {
        super(context);
        // Registers this presenter with apiClient so that replies are delivered to
        // onMessageResponse.
        this.apiClient.addResponseListener(this);
    }

    public void loadBrands(String keywords, String location, boolean shoDialogLoading) {
        ApiRequest request = new ApiRequest();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        request.setActivityName(((Activity) context).getLocalClassName());
        if (shoDialogLoading) {
            this.loadingDialog.show();
        }
        // Recorded before sending so that onMessageResponse can recognise the reply by identity
        // and treat it as a refresh.
        this.refreshRequest = request;

        Pagination pagination = new Pagination();
        // Always page 1 of ten, the same page size that loadNextBrands divides by.
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        // If a put throws, the exception is swallowed and the request is still sent with the keys
        // added so far.
        try {
            params.put("token", sessionId);
            params.put("device", deviceInfo.toJson());
            params.put("keywords", keywords);
            params.put("pagination", pagination.toJson());

        } catch (JSONException e) {

        }
        this.apiClient.sendRequest("admin/goods/brand", params.toString(), request);

        // The listener is set after sending and replaced on each call; cancelling the dialog hides
        // it and asks apiClient to cancel the request for this endpoint.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                //取消加载时中止请求
                dismissLoading();
                apiClient.cancelRequest("admin/goods/brand");
            }
        });
    }

    public void loadNextBrands(String keywords, String location) {
        // refreshRequest is left alone, so this reply fails the identity check and is appended.
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        Pagination pagination = new Pagination();
        // Assumes ten brands per page. 0 held gives page 1, 20 gives ceil(2.0)+1 = 3, and 25 gives
        // ceil(2.5)+1 = 4.
        pagination.setPage((int) Math.ceil(brands.size() * 1.0 / 10) + 1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        try {
            params.put("token", sessionId);
            params.put("device", deviceInfo.toJson());
            params.put("keywords", keywords);
            params.put("pagination", pagination.toJson());

        } catch (JSONException e) {

        }
        this.apiClient.sendRequest("admin/goods/brand", params.toString(), request);
    }

    @Override
    public void onMessageResponse(String urlstr, String jsonstr, ApiRequest req) {
        // Base handling runs before any parsing.
        super.onMessageResponse(urlstr, jsonstr, req);
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            DebugLog.log("===" + urlstr + "返回===" + jsonObject.toString());
            // Parsed for every reply and passed to onResponse even when the brand branch is
            // skipped.
            status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
            if (urlstr == "admin/goods/brand") {
                paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
                // On a failed status the list is left as it was.
                if (status.getSucceed() == 1) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    // Identity check: only the reply to the most recent loadBrands request empties
                    // the list; a next-page reply or an older refresh's reply appends.
                    if (req == refreshRequest) {
                        brands.clear();
                    }
                    if (null != data && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            Brand brand = Brand.fromJson(obj);
                            // The pinyin is computed here because the comparator reads it.
                            brand.setPinyin(PinyinConverter.toPinyin(brand.getBrandName()));
                            brands.add(brand);
                        }
                        // The whole list is re-sorted, so a new page's brands merge among the
                        // earlier ones by initial instead of staying at the end.
                        Collections.sort(brands, brandComparator);
                    }
                }
            }

            // Reached for every reply that parses, failed statuses included.
            dismissLoading();
            onResponse(urlstr, jsonstr, status, req);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + urlstr + "返回===" + jsonstr);
            showDataError(jsonstr);
        }
    }

    /**
     * Orders brands by the first character of their pinyin only. Brands sharing an initial compare
     * equal, and because Collections.sort is stable they keep their relative order.
     */
    Comparator brandComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareBrands((Brand) o1, (Brand) o2);
        }

        public int compareBrands(Brand bran1, Brand bran2) {
            // Each pinyin must be non-null and non-empty, or substring(0, 1) throws.
            String string1 = bran1.getPinyin().substring(0, 1);
            String string2 = bran2.getPinyin().substring(0, 1);
            int diff = string1.compareTo(string2);
            if (diff == 0)
                return string1.compareTo(string2);
            return diff;
        }
    };
}
