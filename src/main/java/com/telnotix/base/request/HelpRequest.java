/*
 * Posts token-and-device bodies for shop/help and article through httpClient, showing the progress
 * dialog for each. The constructor registers the instance, so both replies come back to
 * handleResponse. That method dismisses the dialog and parses status. From a successful reply it
 * fills helpGroups or the article fields, chosen by path, then notifies listeners and finishes the
 * request.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.ArticleGroup;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's help pages: the article groups ("shop/help") into helpGroups, and one article
 * ("article") into articleTitle and articleContent (HTML).
 */
public class HelpRequest extends BaseRequest {

    /**
     * Replaced whole by each successful shop/help reply; a failed reply keeps the previous groups.
     */
    public ArrayList<ArticleGroup> helpGroups = new ArrayList<ArticleGroup>();
    /**
     * Both article fields hold the last successful article reply, so after a failed one they still
     * hold the earlier article.
     */
    public String articleTitle;
    public String articleContent;

    public HelpRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void requestHelpList() {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("shop/help", json.toString());
    }

    public void requestArticle(int articleId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            // The id goes out as a JSON number, not a string.
            json.put("article_id", articleId);
        } catch (JSONException e) {
        }
        httpClient.post("article", json.toString());
    }

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        dismissProgress();
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            ApiResult status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if ("shop/help".equals(apiPath)) {
                    helpGroups.clear();
                    JSONArray groups = jsonResponse.optJSONArray("data");
                    // A reply without a data array leaves helpGroups empty, since the clear above
                    // has already run.
                    for (int i = 0; groups != null && i < groups.length(); i++) {
                        helpGroups.add(ArticleGroup.fromJson(groups.getJSONObject(i)));
                    }
                } else if ("article".equals(apiPath)) {
                    JSONObject article = jsonResponse.optJSONObject("data");
                    articleTitle = article.optString("title");
                    articleContent = article.optString("content");
                }
            }
            // Runs for failed replies too, so listeners read status to tell success apart.
            notifyResponse(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(data);
    }
}
