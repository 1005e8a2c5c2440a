package com.telnotix.module.shopkeeper.util;

import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.PERMISSION;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the home-page entries the shopkeeper may use from the saved "user_permission" text.
 */
public class PermissionHelper {

    /** Every entry of the saved text; an empty or unreadable text gives none. */
    public static ArrayList<PERMISSION> getPermissionList(String json) {
        ArrayList<PERMISSION> list = new ArrayList<PERMISSION>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("permission");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    PERMISSION item = PERMISSION.fromJson(array.optJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.log("===user_permission===" + e);
        }
        return list;
    }

    /** The entries of one home-page section, in their order. */
    public static ArrayList<PERMISSION> filterByType(String type, ArrayList<PERMISSION> all) {
        ArrayList<PERMISSION> list = new ArrayList<PERMISSION>();
        for (PERMISSION item : all) {
            if (type.equals(item.getType())) {
                list.add(item);
            }
        }
        return list;
    }
}
