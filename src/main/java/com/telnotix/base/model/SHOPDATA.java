/*
 * Reads a shop's page from a reply object into a record that only fromJson fills, since the fields
 * have getters and no setters; there is no toJson method. Plain keys become text or int fields,
 * three nested objects go to the fromJson of COMMENT, GOODSCOUNT and LOCATION, and two arrays,
 * under the keys favourable_list and quickpay_activity_list, are turned element by element into
 * the favours and quicks lists. The lists start empty, and their getters hand out the same list
 * objects, so a caller that changes one changes this record.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺详情: a shop's page: name, logo, banner, notice, address, phone, hours, ratings, goods
 * counts, discount and quick-pay activities, licence picture and map point. shop_closed "1"
 * means the shop is closed now; allow_use_quickpay 0 hides quick pay.
 */
public class SHOPDATA implements Serializable {

    private String id;    // 店铺id
    private String seller_name;    // 店铺名称
    private String seller_logo;
    private String seller_banner;
    private String seller_qrcode;    // 店铺二维码
    private String seller_description;    // 店铺公告
    private String shop_name;    // 公司名称
    private String shop_address;    // 地址
    private String telephone;    // 电话
    private String manage_mode;    // self 自营
    private String label_trade_time;    // 营业时间
    private String shop_closed;
    /**
     * Read with optInt, so a missing key gives 0, the value that hides quick pay; shop_closed, by
     * contrast, stays text.
     */
    private int allow_use_quickpay;
    private String business_licence_pic;    // 营业执照
    private String distance;    // 距离
    private LOCATION location;    // 经纬度
    private COMMENT comment;    // 评分
    private GOODSCOUNT goods_count;    // 商品数量
    private ArrayList<FAVOUR> favours = new ArrayList<FAVOUR>();    // 优惠活动
    private ArrayList<QUICKPAY> quicks = new ArrayList<QUICKPAY>();    // 买单活动

    public String getId() {
        return id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public String getSeller_banner() {
        return seller_banner;
    }

    public String getSeller_qrcode() {
        return seller_qrcode;
    }

    public String getSeller_description() {
        return seller_description;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getManage_mode() {
        return manage_mode;
    }

    public String getLabel_trade_time() {
        return label_trade_time;
    }

    public String getShop_closed() {
        return shop_closed;
    }

    public int getAllow_use_quickpay() {
        return allow_use_quickpay;
    }

    public String getBusiness_licence_pic() {
        return business_licence_pic;
    }

    public String getDistance() {
        return distance;
    }
    public LOCATION getLocation() {
        return location;
    }

    public COMMENT getComment() {
        return comment;
    }

    public GOODSCOUNT getGoods_count() {
        return goods_count;
    }

    public ArrayList<FAVOUR> getFavours() {
        return favours;
    }

    public ArrayList<QUICKPAY> getQuicks() {
        return quicks;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0; missing lists stay
     * empty.
     */
    public static SHOPDATA fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        SHOPDATA rec = new SHOPDATA();
        rec.id = json.optString("id");
        rec.seller_name = json.optString("seller_name");
        rec.seller_logo = json.optString("seller_logo");
        rec.seller_banner = json.optString("seller_banner");
        rec.seller_qrcode = json.optString("seller_qrcode");
        rec.seller_description = json.optString("seller_description");
        rec.shop_name = json.optString("shop_name");
        rec.shop_address = json.optString("shop_address");
        rec.telephone = json.optString("telephone");
        rec.manage_mode = json.optString("manage_mode");
        rec.label_trade_time = json.optString("label_trade_time");
        rec.shop_closed = json.optString("shop_closed");
        rec.allow_use_quickpay = json.optInt("allow_use_quickpay");
        rec.business_licence_pic = json.optString("business_licence_pic");
        rec.distance = json.optString("distance");
        // optJSONObject returns null for a missing key or a value that is not an object, and that
        // null is passed unchanged to each nested fromJson.
        rec.location = LOCATION.fromJson(json.optJSONObject("location"));
        rec.comment = COMMENT.fromJson(json.optJSONObject("comment"));
        rec.goods_count = GOODSCOUNT.fromJson(json.optJSONObject("goods_count"));
        // The JSON key differs from the field name. getJSONObject throws JSONException for an
        // element that is not an object, which ends the whole parse instead of skipping that
        // entry.
        JSONArray favourArray = json.optJSONArray("favourable_list");
        if (favourArray != null) {
            for (int i = 0; i < favourArray.length(); i++) {
                rec.favours.add(FAVOUR.fromJson(favourArray.getJSONObject(i)));
            }
        }
        // Same pattern for quick-pay activities; entries are added in array order, so both favours
        // and quicks keep the server's order.
        JSONArray quickArray = json.optJSONArray("quickpay_activity_list");
        if (quickArray != null) {
            for (int i = 0; i < quickArray.length(); i++) {
                rec.quicks.add(QUICKPAY.fromJson(quickArray.getJSONObject(i)));
            }
        }
        return rec;
    }
}
