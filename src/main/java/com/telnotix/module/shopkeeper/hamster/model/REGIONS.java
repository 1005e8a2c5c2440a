/*
 * Describes one administrative region node (name, id, parent id, level and whether it has
 * children) read from and written to JSON, plus an in-memory choose flag used for selection. The
 * parent id links nodes into a tree, and the child flag tells whether there are sub-regions below
 * this one.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REGIONS implements Serializable {

    // 行政区域名字
    private String name;
    // 行政区域id
    private String id;
    // 行政区域父级id
    private String parentId;
    // 行政等级
    private int level;
    //判断是否有子集
    private boolean haveChild;

    //是否选中
    private boolean choose;

    /**
     * choose is neither read from nor written to JSON, so it starts false after fromJson and is
     * lost on a round trip.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isHave_child() {
        return haveChild;
    }

    public void setHave_child(boolean haveChild) {
        this.haveChild = haveChild;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parentId;
    }

    public void setParent_id(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("name", name);
        jsonObject.put("id", id);
        jsonObject.put("parent_id", parentId);
        jsonObject.put("level", level);
        // The child flag uses the short key have rather than have_child, and fromJson reads that
        // same key.
        jsonObject.put("have", haveChild);

        return jsonObject;
    }

    // json到bean
    public static REGIONS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        REGIONS bean = new REGIONS();
        bean.setName(jsonObject.optString("name"));
        bean.setId(jsonObject.optString("id"));
        bean.setParent_id(jsonObject.optString("parent_id"));
        // optInt gives 0 when level is missing, and turns a numeric string such as "2" into 2.
        bean.setLevel(jsonObject.optInt("level"));
        bean.setHave_child(jsonObject.optBoolean("have"));
        return bean;
    }
}
