/*
 * Fetches an order's shipping packages from admin/order/express and parses them into
 * ExpressPackage objects. requestExpress shows the loading dialog and posts the request. apiClient
 * then calls onHttpResponse, which rebuilds packages, closes the dialog and forwards the reply to
 * onResponse, where the caller reads getPackages.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.component.api.BaseController;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;
import com.telnotix.module.shopkeeper.hamster.model.PackageParser;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressInfoModelImpl extends BaseController implements ExpressInfoModel {

    /**
     * Rebuilt on each successful express reply and returned as is by getPackages, so anyone
     * holding it sees later refills.
     */
    private ArrayList<ExpressPackage> packages = new ArrayList<>();
    private ApiResponse status;

    public ExpressInfoModelImpl(Context context) {
        super(context);
        apiClient.addListener(this);
    }

    @Override
    public void onHttpResponse(String url, String json, ApiRequest request) {
        super.onHttpResponse(url, json, request);
        try {
            JSONObject jo = new JSONObject(json);
            DebugLog.log("===" + url + "返回===" + jo.toString());
            // JSON nulls are passed on as empty strings
            json = json.replace(":null,", ":\"\",");

            // jo was parsed before the null replacement, so status and packages come from the raw
            // text; only the json string passed on to onResponse carries the replacement.
            status = ApiResponse.fromJson(jo.optJSONObject("status"));

            if ("admin/order/express".equals(url) && status.getSucceed() == 1) {
                // Cleared only when this path succeeds, so a failed reply keeps the previous list
                // and a repeated success does not append to it.
                packages.clear();
                JSONArray data = jo.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        PackageParser packageParser = PackageParser.fromJson(data.optJSONObject(i));
                        packages.add(ExpressPackage.fromParser(packageParser));
                    }
                }
            }

            dismissLoading();
            onResponse(url, json, status, request);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + url + "返回===" + json);
            // On malformed JSON onResponse is never reached, so the callback gets nothing for this
            // reply.
            showDataError(json);
        }
    }



    @Override
    public void requestExpress(String id) {
        loadingDialog.show();
        ApiRequest info = new ApiRequest();
        // The cast requires the context given to the constructor to be an Activity.
        info.setActivityName(((Activity) context).getLocalClassName());

        JSONObject jo = new JSONObject();
        try {
            jo.put("device", deviceInfo.toJson());
            jo.put("session", Session.getInstance().toJson());
            jo.put("order_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post("admin/order/express", jo.toString(), info);
        // Cancelling the dialog closes it and cancels the request under the same path string used
        // for the post.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancel("admin/order/express");
            }
        });
    }

    @Override
    public ArrayList<ExpressPackage> getPackages() {
        return packages;
    }
}
