package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CATEGORY;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the goods category tree ("goods/category") for the category browser. The top-level
 * categories, each with its children and ads, are kept in categories, which is refilled in place
 * on each successful reply.
 */
public class CategoryDataManager extends BaseRequest {

    private Context context;

    private ApiResult status;

    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();

    public CategoryDataManager(Context context) {
        super(context);
        this.context = context;
        httpClient.register(this);
    }

    public void loadCategories() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("city_id", getCityId());
        } catch (JSONException e) {
        }
        httpClient.post("goods/category", json.toString());
    }

    /**
     * The list is replaced only on succeed 1, so a failed reply keeps what was shown.
     */
    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if ("goods/category".equals(apiPath) && status.getSucceed() == 1) {
                JSONArray array = jsonResponse.optJSONArray("data");
                ArrayList<CATEGORY> loaded = new ArrayList<CATEGORY>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        loaded.add(CATEGORY.fromJson(array.getJSONObject(i)));
                    }
                }
                categories.clear();
                categories.addAll(loaded);
            }
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
            status = new ApiResult();
            onApiResult(apiPath, data, status);
        }
        finishRequest(data);
    }
}
