/*
 * Posts a token-and-device body to invite/reward with the progress dialog shown. The constructor
 * registers the instance with httpClient, so the reply returns to handleResponse. There the dialog
 * is dismissed and status is parsed into its field. A successful reply is turned into Reward
 * objects in rewards, and the result goes to onApiResult before finishRequest.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the signed-in user's invitation rewards ("invite/reward"). The records are kept in
 * rewards, which travels whole in an intent to the reward list screen.
 */
public class InviteRewardRequest extends BaseRequest {

    /**
     * One reward earned by inviting: what kind, how much, for whom, and when.
     */
    public static class Reward implements Serializable {
        /**
         * Every field is a String, so default Java serialization carries a whole Reward through an
         * intent.
         */
        private String label;
        private String value;
        private String inviteeName;
        private String time;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public String getTime() {
            return time;
        }

        /**
         * Maps the reply keys one to one onto the fields; a missing key reads as "" through
         * optString, and a null object gives a null Reward.
         */
        public static Reward fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            Reward reward = new Reward();
            reward.label = json.optString("label_reward_type");
            reward.value = json.optString("give_reward");
            reward.inviteeName = json.optString("invitee_name");
            reward.time = json.optString("formatted_reward_time");
            return reward;
        }
    }

    private Context context;

    /**
     * Holds the status of the latest reply, successful or not.
     */
    private ApiResult status;

    public ArrayList<Reward> rewards = new ArrayList<Reward>();

    public InviteRewardRequest(Context context) {
        super(context);
        this.context = context;
        httpClient.register(this);
    }

    public void requestInviteReward() {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("invite/reward", json.toString());
    }

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        dismissProgress();
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if ("invite/reward".equals(apiPath) && status.getSucceed() == 1) {
                JSONArray array = jsonResponse.optJSONArray("data");
                // Cleared before the null check, so a successful reply without a data array
                // empties the list.
                rewards.clear();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        rewards.add(Reward.fromJson(array.getJSONObject(i)));
                    }
                }
            }
            // Reached for failed replies too; a reply that fails to parse skips it but still
            // reaches finishRequest.
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(data);
    }
}
