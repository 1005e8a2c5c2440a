/*
 * Subclasses call requestPage with their path and extra name/value pairs. requestPage records
 * whether the request is for page 1, and handleResponse uses that flag to decide whether to clear
 * goodsList before appending the reply's goods. The next page number is derived from how many
 * goods the list already holds. Each reply updates status, and on success also goodsList and
 * paginated. handleResponse then hides the progress and notifies listeners.
 */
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
 * A list of goods read 10 a page from one path (GoodsSuggestLoader, GroupBuyModel): page 1 starts
 * goodsList again, a later page is added to it.
 */
public abstract class PromoGoodsPageRequest extends BaseRequest {

    /**
     * nextPage and every request body depend on this size.
     */
    private static final int PAGE_SIZE = 10;

    public ArrayList<PromoGoods> goodsList = new ArrayList<PromoGoods>();
    public Paginated paginated = new Paginated();
    public ApiResult status;

    /**
     * Written by requestPage and read when the reply arrives. A second request sent before the
     * first reply changes which way that reply is handled.
     */
    private boolean firstPage;

    PromoGoodsPageRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    /** The page after those already in goodsList. */
    int nextPage() {
        // Integer division: 0 goods gives page 1, 10 gives 2, and 20 gives 3.
        return goodsList.size() / PAGE_SIZE + 1;
    }

    /** Asks path for the page, with params (name, value, ...) after the token, device, location and city. */
    void requestPage(final String path, int page, boolean showDialog, Object... params) {
        // Any page other than 1 is appended to what is already held.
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
            // Params are read in pairs, name then value. A trailing odd element is ignored, and a
            // name that is not a String throws ClassCastException. For example, ("keywords",
            // "tea", "cat_id", 5) adds two keys.
            for (int i = 0; i + 1 < params.length; i += 2) {
                json.put((String) params[i], params[i + 1]);
            }
            // Put after the params, so a param named "pagination" is overwritten.
            json.put("pagination", pageRequest.toJson());
        } catch (JSONException e) {
        }
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post(path, json.toString());
        // A new listener is set after each post, so cancelling the dialog cancels the latest path.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(path);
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
                // The list is cleared only on success, so a failed first page leaves the old goods
                // in place.
                if (firstPage) {
                    goodsList.clear();
                }
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    goodsList.add(PromoGoods.fromJson(data.getJSONObject(i)));
                }
                // If the reply has no usable paginated object and fromJson gives null, the
                // previous value stays.
                Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                if (p != null) {
                    paginated = p;
                }
            }
            // Progress is hidden whatever the status; a parse failure skips this and goes to
            // handleError.
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(content);
        }
    }
}
