package com.telnotix.module.goods.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货品: one product (a goods in one combination of specification values) of a goods detail.
 * attr_ids is that combination as the goods page joins the chosen value ids; promote_flag "1"
 * means the promote price applies. Prices stay as the text received.
 */
public class ProductInfo implements Serializable {

    private String productId;      // 货品id
    private String attrIds;        // 规格值id组合
    private String promoteFlag;    // "1" 促销中
    private String shopPrice;      // 本店价
    private String promotePrice;   // 促销价
    private String memberPrice;    // 会员价
    private String purchaseLimit;  // 每人限购, "" or "0" for none

    public String getProductId() {
        return productId;
    }

    public String getAttrIds() {
        return attrIds;
    }

    public String getPromoteFlag() {
        return promoteFlag;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getPurchaseLimit() {
        return purchaseLimit;
    }

    // The specification chooser reads the same product under these names: the price kind is the
    // promote flag, the sale price the shop price, the compare price the promote price and the
    // regular price the member price.

    public String getPriceType() {
        return promoteFlag;
    }

    public String getSalePrice() {
        return shopPrice;
    }

    public String getComparePrice() {
        return promotePrice;
    }

    public String getRegularPrice() {
        return memberPrice;
    }

    /**
     * Null in gives null out; a missing key reads as "".
     */
    public static ProductInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ProductInfo info = new ProductInfo();
        info.productId = json.optString("product_id");
        info.attrIds = json.optString("attr_ids");
        info.promoteFlag = json.optString("promote_flag");
        info.shopPrice = json.optString("shop_price");
        info.promotePrice = json.optString("promote_price");
        info.memberPrice = json.optString("member_price");
        info.purchaseLimit = json.optString("purchase_limit");
        return info;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("product_id", productId);
        json.put("attr_ids", attrIds);
        json.put("promote_flag", promoteFlag);
        json.put("shop_price", shopPrice);
        json.put("promote_price", promotePrice);
        json.put("member_price", memberPrice);
        json.put("purchase_limit", purchaseLimit);
        return json;
    }
}
