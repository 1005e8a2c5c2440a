package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.base.model.RELATED_GOOD;
import com.telnotix.base.model.UserSession;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one goods for the goods detail screen (goods/detail: the goods, its seller, related goods
 * and service text) and its picture-and-text description (goods/desc). The previous and next
 * goods of the same shop come through goods/detail too, named by the current goods and a
 * direction. It also adds the goods to the user's collection and takes it out again. Each reply
 * is parsed into the public fields below before the screens are told.
 */
public class GoodsDescRequest extends BaseRequest {

    public GoodsItem goodsItem;
    /** The seller of the goods, null until a detail reply names one. */
    public SellerInfo sellerInfo;
    /** The seller's id, for opening its shop. */
    public String merchantId;
    public ArrayList<RELATED_GOOD> relatedGoods = new ArrayList<RELATED_GOOD>();
    public String serviceInfo = "";
    /** The description's HTML, under both names the screens read. */
    public String descHtml;
    public String desc;

    public ApiResult status;
    private String apiPath;

    public GoodsDescRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    /**
     * goods/detail for one goods. area_id prices the shipping to the chosen area; object_id and
     * rec_type name the activity the goods was opened from; product_id the chosen product.
     */
    public void loadGoods(String goodsId, String areaId, String objectId, String recType, boolean showDialog, String productId) {
        JSONObject json = baseBody();
        try {
            json.put("goods_id", goodsId);
            json.put("area_id", areaId == null ? "" : areaId);
            json.put("object_id", objectId == null ? "" : objectId);
            json.put("rec_type", recType == null ? "" : recType);
            json.put("product_id", productId == null ? "" : productId);
        } catch (JSONException e) {
        }
        send("goods/detail", json, showDialog);
    }

    /** The goods before this one in its shop. */
    public void loadPrevious(String goodsId) {
        loadNeighbour(goodsId, "prev");
    }

    /** The goods after this one in its shop. */
    public void loadNext(String goodsId) {
        loadNeighbour(goodsId, "next");
    }

    private void loadNeighbour(String goodsId, String direction) {
        JSONObject json = baseBody();
        try {
            json.put("goods_id", goodsId);
            json.put("direction", direction);
        } catch (JSONException e) {
        }
        send("goods/detail", json, true);
    }

    /** goods/desc: the description of a goods, or of one of its products. */
    public void loadDesc(String goodsId, String productId) {
        JSONObject json = baseBody();
        try {
            json.put("goods_id", goodsId);
            json.put("product_id", productId == null ? "" : productId);
        } catch (JSONException e) {
        }
        send("goods/desc", json, false);
    }

    public void request(String goodsId, String productId) {
        loadDesc(goodsId, productId);
    }

    /** Adds the goods to the signed-in user's collection (user/collect/create). */
    public void collectGoods(String goodsId) {
        JSONObject json = baseBody();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        send("user/collect/create", json, true);
    }

    /** Takes the goods out of the user's collection (user/collect/delete). */
    public void cancelCollect(String goodsId) {
        JSONObject json = baseBody();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        send("user/collect/delete", json, true);
    }

    private JSONObject baseBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("session", UserSession.getInstance().toJson());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
        } catch (JSONException e) {
        }
        return json;
    }

    private void send(final String path, JSONObject json, boolean showDialog) {
        apiPath = path;
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post(path, json.toString());
        if (showDialog) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    hideProgress();
                    httpClient.cancel(path);
                }
            });
        }
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if ("goods/detail".equals(path)) {
                    JSONObject data = json.optJSONObject("data");
                    goodsItem = GoodsItem.fromJson(data);
                    sellerInfo = SellerInfo.fromJson(data == null ? null : data.optJSONObject("seller_info"));
                    merchantId = sellerInfo == null ? "" : sellerInfo.getSellerId();
                    relatedGoods.clear();
                    JSONArray related = data == null ? null : data.optJSONArray("related_goods");
                    for (int i = 0; related != null && i < related.length(); i++) {
                        relatedGoods.add(RELATED_GOOD.fromJson(related.getJSONObject(i)));
                    }
                    serviceInfo = data == null ? "" : data.optString("service_info");
                } else if ("goods/desc".equals(path)) {
                    JSONObject data = json.optJSONObject("data");
                    descHtml = data == null ? "" : data.optString("goods_desc");
                    desc = descHtml;
                }
            }
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(content);
        }
    }

    /** The seller part of a goods/detail reply. */
    public static class SellerInfo {
        private String sellerId;
        private String sellerName;
        private String shopMode;

        public String getSellerId() {
            return sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        /** "self" for the platform's own shop. */
        public String getShopMode() {
            return shopMode;
        }

        public static SellerInfo fromJson(JSONObject json) {
            if (json == null || TextUtils.isEmpty(json.optString("seller_id"))) {
                return null;
            }
            SellerInfo info = new SellerInfo();
            info.sellerId = json.optString("seller_id");
            info.sellerName = json.optString("seller_name");
            info.shopMode = json.optString("manage_mode");
            return info;
        }
    }
}
