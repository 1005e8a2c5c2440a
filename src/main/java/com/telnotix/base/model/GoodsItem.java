/*
 * Holds one goods page as read from a JSON reply and writes it back in the same shape. fromJson
 * fills each text field with optString and each count with optInt, then builds each list by
 * passing every array element to that element type's own fromJson; toJson reverses this key by key
 * and calls each element's toJson. The private lists start empty and are only appended to, so
 * their getters never return null, and a caller that adds to a returned list changes this item
 * directly. The specifications list alone is held in a public field.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.telnotix.module.goods.model.ProductInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情: a goods page: name, type, stock, prices, promotion end and countdown texts, shipping
 * fee, whether the user collected it, pictures, discounts, coupons, properties, products and
 * specifications. goods_number is the stock as text. toJson writes everything fromJson reads, so a
 * saved browse record reads back the same.
 */
public class GoodsItem implements Serializable {

    /**
     * Read from the "id" key, not "goods_id"; 0 when the key is absent.
     */
    private int goodsId;    // 商品id
    private String goodsName;    // 商品名称
    /**
     * Filled from the "activity_type" key.
     */
    private String goodsType;    // GENERAL_GOODS 或活动类型
    private String goodsNumber;    // 库存
    private String shopPrice;    // 本店价
    private String marketPrice;    // 市场价
    private String marketPriceText;    // 格式化市场价
    private String promotePrice;    // 促销价
    /**
     * Filled from "formatted_shop_price", so it holds the shop price as display text next to the
     * plain shopPrice read from "shop_price".
     */
    private String displayPrice;    // 显示价
    private String mobileDiscount;    // 手机专享
    private String promoteEndTime;    // 促销结束时间
    private String countDownTitle;    // 倒计时标题
    private String countDownUser;    // 倒计时说明
    private String shippingFee;    // 运费
    private String freeShippingFlag;    // "1" 包邮
    /**
     * Kept as an int, so an absent "collected" key reads as 0, the same as not collected.
     */
    private int collected;    // 1 已收藏
    /**
     * The lists are created here rather than in fromJson, so the getters and the toJson loops can
     * walk each list without a null check.
     */
    private ArrayList<PHOTO> photos = new ArrayList<PHOTO>();    // 商品相册
    private ArrayList<FAVOUR> favours = new ArrayList<FAVOUR>();    // 优惠活动
    private ArrayList<COUPON> coupons = new ArrayList<COUPON>();    // 可领优惠券
    private ArrayList<GOODS_ATTR> propertyList = new ArrayList<GOODS_ATTR>();    // 商品属性
    private ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();    // 货品
    /**
     * 规格: read by the goods page directly.
     */
    public ArrayList<Specification> specifications = new ArrayList<Specification>();
    /**
     * fromJson also fills this from "shop_mode", so after a read it is "" rather than null when
     * the key is absent, and toJson writes it back under that key.
     */
    private String shopMode;    // 店铺经营模式, set by the goods page from its seller

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMarketPriceText() {
        return marketPriceText;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getMobileDiscount() {
        return mobileDiscount;
    }

    public String getPromoteEndTime() {
        return promoteEndTime;
    }

    public String getCountDownTitle() {
        return countDownTitle;
    }

    public String getCountDownUser() {
        return countDownUser;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getFreeShippingFlag() {
        return freeShippingFlag;
    }

    public int getCollected() {
        return collected;
    }
    /**
     * Never null; the live list.
     */
    public ArrayList<PHOTO> getPhotos() {
        return photos;
    }

    /**
     * Never null; the live list.
     */
    public ArrayList<FAVOUR> getFavours() {
        return favours;
    }

    /**
     * Never null; the live list.
     */
    public ArrayList<COUPON> getCoupons() {
        return coupons;
    }

    /**
     * Never null; the live list.
     */
    public ArrayList<GOODS_ATTR> getPropertyList() {
        return propertyList;
    }

    /**
     * Never null; the live list.
     */
    public ArrayList<ProductInfo> getProducts() {
        return products;
    }

    public String getShopMode() {
        return shopMode;
    }

    public void setShopMode(String shopMode) {
        this.shopMode = shopMode;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static GoodsItem fromJson(JSONObject json) throws JSONException {
        // Returns before building anything, so a reply without this object yields null rather than
        // an empty item.
        if (json == null) {
            return null;
        }
        GoodsItem rec = new GoodsItem();
        // optString and optInt do not throw for a missing key; they fall back to "" and 0, so only
        // the array loops below can throw.
        rec.goodsId = json.optInt("id");
        rec.goodsName = json.optString("goods_name");
        rec.goodsType = json.optString("activity_type");
        rec.goodsNumber = json.optString("goods_number");
        rec.shopPrice = json.optString("shop_price");
        rec.marketPrice = json.optString("market_price");
        rec.marketPriceText = json.optString("formatted_market_price");
        rec.promotePrice = json.optString("promote_price");
        rec.displayPrice = json.optString("formatted_shop_price");
        rec.mobileDiscount = json.optString("mobile_discount");
        rec.promoteEndTime = json.optString("promote_end_date");
        rec.countDownTitle = json.optString("count_down_title");
        rec.countDownUser = json.optString("count_down_user");
        rec.shippingFee = json.optString("shipping_fee");
        rec.freeShippingFlag = json.optString("free_shipping_flag");
        rec.collected = json.optInt("collected");
        // A missing or non-array "pictures" key leaves photos empty instead of failing the read;
        // the same holds for each list below.
        JSONArray photosArray = json.optJSONArray("pictures");
        if (photosArray != null) {
            for (int i = 0; i < photosArray.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which
                // aborts the whole read, so one malformed picture loses the entire item.
                rec.photos.add(PHOTO.fromJson(photosArray.getJSONObject(i)));
            }
        }
        JSONArray favoursArray = json.optJSONArray("favourable_list");
        if (favoursArray != null) {
            for (int i = 0; i < favoursArray.length(); i++) {
                rec.favours.add(FAVOUR.fromJson(favoursArray.getJSONObject(i)));
            }
        }
        JSONArray couponsArray = json.optJSONArray("coupons");
        if (couponsArray != null) {
            for (int i = 0; i < couponsArray.length(); i++) {
                rec.coupons.add(COUPON.fromJson(couponsArray.getJSONObject(i)));
            }
        }
        JSONArray propertyListArray = json.optJSONArray("properties");
        if (propertyListArray != null) {
            for (int i = 0; i < propertyListArray.length(); i++) {
                rec.propertyList.add(GOODS_ATTR.fromJson(propertyListArray.getJSONObject(i)));
            }
        }
        JSONArray productsArray = json.optJSONArray("products");
        if (productsArray != null) {
            for (int i = 0; i < productsArray.length(); i++) {
                // Products are parsed by ProductInfo, so their layout is whatever that class reads
                // and writes.
                rec.products.add(ProductInfo.fromJson(productsArray.getJSONObject(i)));
            }
        }
        JSONArray specArray = json.optJSONArray("specification");
        if (specArray != null) {
            for (int i = 0; i < specArray.length(); i++) {
                rec.specifications.add(Specification.fromJson(specArray.getJSONObject(i)));
            }
        }
        rec.shopMode = json.optString("shop_mode");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // goodsId and collected are ints, so they are written every time, 0 included.
        json.put("id", goodsId);
        json.put("goods_name", goodsName);
        json.put("activity_type", goodsType);
        json.put("goods_number", goodsNumber);
        json.put("shop_price", shopPrice);
        json.put("market_price", marketPrice);
        json.put("formatted_market_price", marketPriceText);
        json.put("promote_price", promotePrice);
        json.put("formatted_shop_price", displayPrice);
        json.put("mobile_discount", mobileDiscount);
        json.put("promote_end_date", promoteEndTime);
        json.put("count_down_title", countDownTitle);
        json.put("count_down_user", countDownUser);
        json.put("shipping_fee", shippingFee);
        json.put("free_shipping_flag", freeShippingFlag);
        json.put("collected", collected);
        // Each list is written even when empty, as [], so reading this output back gives empty
        // lists rather than relying on a missing key.
        JSONArray photosArray = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            photosArray.put(photos.get(i).toJson());
        }
        json.put("pictures", photosArray);
        JSONArray favoursArray = new JSONArray();
        for (int i = 0; i < favours.size(); i++) {
            favoursArray.put(favours.get(i).toJson());
        }
        json.put("favourable_list", favoursArray);
        JSONArray couponsArray = new JSONArray();
        for (int i = 0; i < coupons.size(); i++) {
            couponsArray.put(coupons.get(i).toJson());
        }
        json.put("coupons", couponsArray);
        JSONArray propertyListArray = new JSONArray();
        for (int i = 0; i < propertyList.size(); i++) {
            propertyListArray.put(propertyList.get(i).toJson());
        }
        json.put("properties", propertyListArray);
        JSONArray productsArray = new JSONArray();
        for (int i = 0; i < products.size(); i++) {
            productsArray.put(products.get(i).toJson());
        }
        json.put("products", productsArray);
        JSONArray specArray = new JSONArray();
        for (int i = 0; i < specifications.size(); i++) {
            specArray.put(specifications.get(i).toJson());
        }
        json.put("specification", specArray);
        // A value passed to setShopMode replaces the one read from "shop_mode", and that newer
        // value is the one written here.
        json.put("shop_mode", shopMode);
        return json;
    }
}
