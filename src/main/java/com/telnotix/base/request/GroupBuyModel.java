package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.PromoGoods;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group-buy goods (goods/groupbuygoods), 10 a page; goodsList holds every page since the
 * first.
 */
public class GroupBuyModel extends BaseRequest {

    private static final int PAGE_SIZE = 10;

    public ArrayList<PromoGoods> goodsList = new ArrayList<PromoGoods>();
    public Paginated paginated = new Paginated();
    public ApiResult status;

    private boolean firstPage;

    public GroupBuyModel(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void getGroupBuyGoods(boolean showDialog) {
        request(1, showDialog);
    }

    public void getGroupBuyGoodsMore() {
        request(goodsList.size() / PAGE_SIZE + 1, false);
    }

    private void request(int page, boolean showDialog) {
        firstPage = page == 1;
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPageSize(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("pagination", pageRequest.toJson());
        } catch (JSONException e) {
        }
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post("goods/groupbuygoods", json.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel("goods/groupbuygoods");
            }
        });
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if (firstPage) {
                    goodsList.clear();
                }
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    goodsList.add(PromoGoods.fromJson(data.getJSONObject(i)));
                }
                Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                if (p != null) {
                    paginated = p;
                }
            }
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(content);
        }
    }
}
