/*
 * Posts two kinds of request through the shared httpClient, and handleResponse sorts the replies
 * by path. The invite reply fills the invite strings; any other successful reply is taken as a
 * team page. The page field links a request to its reply: page 1 clears teamList, and later pages
 * append. notifyResponse follows every parsed reply, and finishRequest follows every reply.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.UserProfile;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My team: the users the signed-in user invited ("affiliate/user/invitee"), 10 a page. teamList
 * is one list for the screen's whole life: a refresh refills it, a further page is appended.
 * Also the user's invitation ("affiliate/user/invite"): the invite code, the link to share, and
 * what the inviter and the invitee win.
 */
public class TeamModel extends BaseRequest {

    public ArrayList<UserProfile> teamList = new ArrayList<UserProfile>();
    /**
     * Replaced only when a reply carries "paginated"; hasMore reads its more flag.
     */
    public Paginated paginated = new Paginated();

    private static final int PAGE_SIZE = 10;
    /** The page the last request asked for. */
    private int page = 1;

    /**
     * These are set only from a successful invite reply that has data; a key missing from it
     * becomes an empty string through optString.
     */
    public String inviteCode;
    public String inviteUrl;
    public String inviteExplain;
    public String inviterReward;
    public String inviteeReward;

    public TeamModel(Context context) {
        super(context);
        httpClient.register(this);
    }

    /** Loads page 1 again; progress shows the progress dialog. */
    public void getTeamList(boolean progress) {
        if (progress) {
            progressDialog.show();
        }
        request(1);
    }

    /** Loads the page after the ones shown. */
    public void getTeamListMore() {
        // Next page comes from the count held: 30 members give 30 / 10 + 1 = 4. No dialog is
        // shown.
        request(teamList.size() / PAGE_SIZE + 1);
    }

    public void getInviteInfo() {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("affiliate/user/invite", json.toString());
    }

    public boolean hasMore(Paginated paginated) {
        // True only when more equals 1; a null Paginated gives false.
        return paginated != null && paginated.getMore() == 1;
    }

    private void request(int page) {
        // Stored before posting, so handleResponse judges clearing by the most recent request.
        this.page = page;
        PageRequest pageReq = new PageRequest();
        pageReq.setPage(page);
        pageReq.setPageSize(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("pagination", pageReq.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("affiliate/user/invitee", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        // The dialog is dismissed before parsing, so it also closes when the reply is not JSON.
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            if ("affiliate/user/invite".equals(path)) {
                JSONObject data = json.optJSONObject("data");
                // A failed invite reply, or one without data, leaves the previous invite strings
                // in place.
                if (status.getSucceed() == 1 && data != null) {
                    inviteCode = data.optString("invite_code");
                    inviteUrl = data.optString("invite_url");
                    inviteExplain = data.optString("invite_explain");
                    inviterReward = data.optString("inviter_reward");
                    inviteeReward = data.optString("invitee_reward");
                }
            } else if (status.getSucceed() == 1) {
                // Page 1 means a refresh, so the list is refilled rather than extended.
                if (page == 1) {
                    teamList.clear();
                }
                JSONArray data = json.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        teamList.add(UserProfile.fromJson(data.getJSONObject(i)));
                    }
                }
                Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                if (p != null) {
                    paginated = p;
                }
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so it also runs for replies that fail to parse.
        finishRequest(content);
    }
}
