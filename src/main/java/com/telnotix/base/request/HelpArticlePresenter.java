package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account deletion and activation requests: the shop's notice on deleting an account
 * ("shop/special/readme/userdelete", its article id and title kept in articleId and
 * articleTitle), the deletion application with the SMS code sent for "user_delete_account"
 * ("user/account/delete/apply"), and the activation of a deleted account with the code sent for
 * "user_activate_account" ("user/account/activate/apply").
 */
public class HelpArticlePresenter extends BaseRequest {

    public String articleId;
    public String articleTitle;

    public HelpArticlePresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void loadArticle() {
        httpClient.post("shop/special/readme/userdelete", body(null).toString());
    }

    /** Applies for deleting the account; code is the SMS code the user entered. */
    public void verifyCode(String code) {
        progressDialog.show();
        httpClient.post("user/account/delete/apply", body(code).toString());
    }

    /** Applies for activating the deleted account again with the SMS code. */
    public void activateApply(String code) {
        progressDialog.show();
        httpClient.post("user/account/activate/apply", body(code).toString());
    }

    private JSONObject body(String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            if (code != null) {
                json.put("smscode", code);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            if ("shop/special/readme/userdelete".equals(path) && status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    articleId = data.optString("article_id");
                    articleTitle = data.optString("title");
                }
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }
}
