package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车店铺: one shop's part of the cart: its goods lines, promotions and totals. local 1 marks
 * the shop the request asked about. isCheckedbuy and isEdit are screen state only.
 */
public class NEWGOODITEM implements Serializable {

    private String seller_id;    // 店铺id
    private String seller_name;    // 店铺名称
    private String manage_mode;    // self 自营
    private int local;
    private ArrayList<GOODS_LIST> goods_list = new ArrayList<GOODS_LIST>();    // 商品
    private ArrayList<TypeItem> promotions = new ArrayList<TypeItem>();    // 优惠活动
    private TOTAL total;    // 合计
    private boolean isCheckedbuy;    // 全选
    private boolean isEdit;    // 编辑状态

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getManage_mode() {
        return manage_mode;
    }

    public int getLocal() {
        return local;
    }
    /**
     * Never null; the live list.
     */
    public ArrayList<GOODS_LIST> getGoods_list() {
        return goods_list;
    }

    public ArrayList<TypeItem> getPromotions() {
        return promotions;
    }

    public TOTAL getTotal() {
        return total;
    }

    public boolean getIsCheckedbuy() {
        return isCheckedbuy;
    }

    public void setIsCheckedbuy(boolean isCheckedbuy) {
        this.isCheckedbuy = isCheckedbuy;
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
    public static NEWGOODITEM fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        NEWGOODITEM rec = new NEWGOODITEM();
        rec.seller_id = json.optString("seller_id");
        rec.seller_name = json.optString("seller_name");
        rec.manage_mode = json.optString("manage_mode");
        rec.local = json.optInt("local");
        JSONArray goodsArray = json.optJSONArray("goods_list");
        if (goodsArray != null) {
            for (int i = 0; i < goodsArray.length(); i++) {
                rec.goods_list.add(GOODS_LIST.fromJson(goodsArray.getJSONObject(i)));
            }
        }
        JSONArray promotionArray = json.optJSONArray("promotions");
        if (promotionArray != null) {
            for (int i = 0; i < promotionArray.length(); i++) {
                rec.promotions.add(TypeItem.fromJson(promotionArray.getJSONObject(i)));
            }
        }
        rec.total = TOTAL.fromJson(json.optJSONObject("total"));
        return rec;
    }
}
