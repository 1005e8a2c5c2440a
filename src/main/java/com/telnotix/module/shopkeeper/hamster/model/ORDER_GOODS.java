/*
 * Holds one goods line of an order and maps it to and from JSON; its picture is a nested PHOTO
 * object. ExpressPackage and ORDER_DETAIL build their goods lists from it, and ExpressPackage adds
 * up goods_number over a package's lines.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods line of an order: name, attributes, count, subtotal and picture.
 */
public class ORDER_GOODS implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_attr;
    /**
     * The pieces of this goods in the line. optInt makes a missing count 0, so such a line adds
     * nothing to a package total.
     */
    private int goods_number;
    private String formated_subtotal;
    private PHOTO img;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getFormated_subtotal() {
        return formated_subtotal;
    }

    public void setFormated_subtotal(String formated_subtotal) {
        this.formated_subtotal = formated_subtotal;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    /**
     * Returns null for a null object, which the list readers use to skip entries.
     */
    public static ORDER_GOODS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ORDER_GOODS bean = new ORDER_GOODS();
        bean.goods_id = jsonObject.optString("goods_id");
        bean.goods_name = jsonObject.optString("goods_name");
        bean.goods_attr = jsonObject.optString("goods_attr");
        bean.goods_number = jsonObject.optInt("goods_number");
        bean.formated_subtotal = jsonObject.optString("formated_subtotal");
        // The picture arrives as an object under "img"; when that key is absent or not an object,
        // PHOTO.fromJson is given null.
        bean.img = PHOTO.fromJson(jsonObject.optJSONObject("img"));
        return bean;
    }

    /**
     * goods_id stays text and goods_number stays a number, matching how fromJson read them.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goods_id", goods_id);
        jsonObject.put("goods_name", goods_name);
        jsonObject.put("goods_attr", goods_attr);
        jsonObject.put("goods_number", goods_number);
        jsonObject.put("formated_subtotal", formated_subtotal);
        // Leaves "img" out, rather than writing null, when there is no picture.
        if (img != null) {
            jsonObject.put("img", img.toJson());
        }
        return jsonObject;
    }
}
