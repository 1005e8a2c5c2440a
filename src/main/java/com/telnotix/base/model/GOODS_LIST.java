/*
 * Holds one cart or checkout line as received and converts it to and from JSON under the same
 * keys. fromJson fills every server field, and the setters let the cart screen change quantity,
 * selection and labels in place. toJson writes the current values back, so a line edited through
 * setters serialises its edits. The image can only come from fromJson, and the edit flag lives
 * outside the JSON entirely.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品: one goods line of a cart or of a checkout. is_checked "1" marks it as chosen for
 * checkout; is_disabled 1 means it can not be bought now, disabled_label says why. isEdit is
 * screen state only.
 */
public class GOODS_LIST implements Serializable {

    private String rec_id;    // 购物车记录id
    /**
     * goods_id and goods_number are ints read with optInt: a missing or non-numeric value becomes
     * 0, and a numeric string such as "3" becomes 3.
     */
    private int goods_id;    // 商品id
    private String goods_sn;    // 商品货号/条码
    private String goods_name;    // 商品名称
    private int goods_number;    // 数量
    private String goods_price;    // 单价
    private String formated_goods_price;    // 格式化单价
    /**
     * subtotal and the price fields are text and are not recomputed here: setGoods_number(3)
     * leaves subtotal as the server sent it until a new line is parsed.
     */
    private String subtotal;    // 小计
    private String attr;    // 规格
    private String goods_attr_id;    // 规格值id
    private String product_id;    // 货品id
    /**
     * is_checked is text, so a test must compare it with the string "1"; is_disabled, by contrast,
     * is an int tested against 1.
     */
    private String is_checked;    // "1" 选中
    private int is_disabled;    // 1 不可购买
    private String disabled_label;    // 不可购买原因
    private String seller_name;    // 店铺名称
    private String store_name;    // 门店名称
    private PHOTO img;    // 商品图片
    /**
     * Neither read by fromJson nor written by toJson, so a JSON round trip resets it to false; as
     * a non-transient field it does travel with Java serialization.
     */
    private boolean isEdit;    // 编辑状态

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formated_goods_price = formated_goods_price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }

    public String getDisabled_label() {
        return disabled_label;
    }

    public void setDisabled_label(String disabled_label) {
        this.disabled_label = disabled_label;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
    /**
     * There is no setter: img is set only in fromJson, from PHOTO.fromJson applied to the "img"
     * object, which optJSONObject passes on as null when that key is missing or not an object.
     */
    public PHOTO getImg() {
        return img;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static GOODS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        GOODS_LIST rec = new GOODS_LIST();
        rec.rec_id = json.optString("rec_id");
        rec.goods_id = json.optInt("goods_id");
        rec.goods_sn = json.optString("goods_sn");
        rec.goods_name = json.optString("goods_name");
        rec.goods_number = json.optInt("goods_number");
        rec.goods_price = json.optString("goods_price");
        rec.formated_goods_price = json.optString("formated_goods_price");
        rec.subtotal = json.optString("subtotal");
        rec.attr = json.optString("attr");
        rec.goods_attr_id = json.optString("goods_attr_id");
        rec.product_id = json.optString("product_id");
        rec.is_checked = json.optString("is_checked");
        // A missing is_disabled reads 0, so a line the server sends without the flag counts as
        // buyable.
        rec.is_disabled = json.optInt("is_disabled");
        rec.disabled_label = json.optString("disabled_label");
        rec.seller_name = json.optString("seller_name");
        rec.store_name = json.optString("store_name");
        rec.img = PHOTO.fromJson(json.optJSONObject("img"));
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rec_id", rec_id);
        json.put("goods_id", goods_id);
        json.put("goods_sn", goods_sn);
        json.put("goods_name", goods_name);
        json.put("goods_number", goods_number);
        json.put("goods_price", goods_price);
        json.put("formated_goods_price", formated_goods_price);
        json.put("subtotal", subtotal);
        json.put("attr", attr);
        json.put("goods_attr_id", goods_attr_id);
        json.put("product_id", product_id);
        // is_checked goes back as text and is_disabled as a number, matching the types fromJson
        // reads them with.
        json.put("is_checked", is_checked);
        json.put("is_disabled", is_disabled);
        json.put("disabled_label", disabled_label);
        json.put("seller_name", seller_name);
        json.put("store_name", store_name);
        // The picture is written only when present, while goods_id and goods_number, being ints,
        // are always written, even when they are 0.
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
