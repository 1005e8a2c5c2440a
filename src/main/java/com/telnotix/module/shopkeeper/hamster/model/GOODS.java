/*
 * Describes one shop goods as the goods lists give it: numeric id and stock count, price as raw
 * and formatted text, an image and a choose flag. fromJson and toJson map every field to a key of
 * the same name, so a parsed bean written back gives the same keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods of the shop as the goods lists give it. choose marks it picked in the list.
 */
public class GOODS implements Serializable {

    private int id;
    private String name;
    private String shop_price;
    private String formated_shop_price;
    private String img;
    private int goods_number;
    /**
     * The picked state in the list. It is read from and written to JSON like the other fields, and
     * is false when the key is absent.
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getFormated_shop_price() {
        return formated_shop_price;
    }

    public void setFormated_shop_price(String formated_shop_price) {
        this.formated_shop_price = formated_shop_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public static GOODS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        GOODS bean = new GOODS();
        // optInt gives 0 when "id" is missing or not numeric, so 0 is the value to expect for an
        // unreadable id.
        bean.id = jsonObject.optInt("id");
        bean.name = jsonObject.optString("name");
        bean.shop_price = jsonObject.optString("shop_price");
        bean.formated_shop_price = jsonObject.optString("formated_shop_price");
        bean.img = jsonObject.optString("img");
        bean.goods_number = jsonObject.optInt("goods_number");
        bean.choose = jsonObject.optBoolean("choose");
        return bean;
    }

    /**
     * Both price fields are written out as the strings they were read as; no price arithmetic
     * happens here.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("shop_price", shop_price);
        jsonObject.put("formated_shop_price", formated_shop_price);
        jsonObject.put("img", img);
        jsonObject.put("goods_number", goods_number);
        jsonObject.put("choose", choose);
        return jsonObject;
    }
}
