package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品筛选条件 of a goods list request: category, brand, price range, keywords and sort order.
 */
public class GoodsFilter {

    private String categoryId;     // 分类id
    private String brandId;        // 品牌id
    private PriceRange priceRange; // 价格区间
    private String keywords;       // 关键字
    private String sort;           // 排序

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Unset conditions (null) are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("category_id", categoryId);
        json.put("brand_id", brandId);
        if (priceRange != null) {
            json.put("price_range", priceRange.toJson());
        }
        json.put("keywords", keywords);
        json.put("sort_by", sort);
        return json;
    }
}
