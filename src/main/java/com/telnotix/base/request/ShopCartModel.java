package com.telnotix.base.request;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.PriceSummary;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.STATUS;
import com.telnotix.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart of one shop on its shop page (cart/list, create, update, delete, checked). Every cart
 * reply carries the whole cart; the lines of the shop asked for are kept in cartList with its
 * total, and counted per goods: goodsCartMap holds the goods added without attributes,
 * groupCartMap every goods of the shop's cart, each with its number in the cart.
 */
public class ShopCartModel extends BaseRequest {

    public ArrayList<GOODS_LIST> cartList = new ArrayList<GOODS_LIST>();
    public HashMap<String, Integer> goodsCartMap = new HashMap<String, Integer>();
    public HashMap<String, Integer> groupCartMap = new HashMap<String, Integer>();
    public PriceSummary total;
    /** Goods in the shop's cart, all lines counted. */
    public int goodsNumber;

    /** The shop whose lines the replies keep. */
    private String sellerId = "";

    public ShopCartModel(Context context) {
        super(context);
        httpClient.register(this);
    }

    private JSONObject base(String merchantId) throws JSONException {
        if (merchantId != null) {
            sellerId = merchantId;
        }
        JSONObject json = new JSONObject();
        json.put("token", getToken());
        json.put("device", deviceInfo.toJson());
        json.put("location", getLocation().toJson());
        json.put("city_id", getCityId());
        json.put("seller_id", sellerId);
        return json;
    }

    public void getCartList(boolean showDialog, String merchantId) {
        if (showDialog) {
            progressDialog.show();
        }
        try {
            httpClient.post("cart/list", base(merchantId).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds number of goods with the attribute ids spec; objectId and recType name the activity the
     * goods is bought under, productId the product of its attributes.
     */
    public void createCart(String merchantId, String goodsId, List<String> spec, int number,
                           String objectId, String recType, String productId) {
        try {
            JSONObject json = base(merchantId);
            JSONArray specs = new JSONArray();
            for (int i = 0; spec != null && i < spec.size(); i++) {
                specs.put(spec.get(i));
            }
            json.put("goods_id", goodsId);
            json.put("spec", specs);
            json.put("number", number);
            json.put("object_id", objectId);
            json.put("rec_type", recType);
            json.put("product_id", productId);
            httpClient.post("cart/create", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateCart(String merchantId, String recId, int number) {
        try {
            JSONObject json = base(merchantId);
            json.put("rec_id", recId);
            json.put("new_number", number);
            httpClient.post("cart/update", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteCart(String merchantId, ArrayList<String> recIds) {
        try {
            JSONObject json = base(merchantId);
            json.put("rec_id", TextUtils.join(",", recIds));
            httpClient.post("cart/delete", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeCartItem(String recId) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(recId);
        deleteCart(null, ids);
    }

    public void checkCart(String merchantId, ArrayList<String> recIds, boolean checked) {
        try {
            JSONObject json = base(merchantId);
            json.put("rec_id", TextUtils.join(",", recIds));
            json.put("is_checked", checked ? "1" : "0");
            httpClient.post("cart/checked", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The goods id of the shop's cart line recId, or "" when there is none. */
    public String getGoodsId(String merchantId, String recId) {
        for (GOODS_LIST line : cartList) {
            if (line.getRec_id().equals(recId)) {
                return line.getGoods_id() + "";
            }
        }
        return "";
    }

    /** The line of goodsId in the shop's cart (its last, if it has several), or "". */
    public String getRecId(String merchantId, String goodsId) {
        String recId = "";
        for (GOODS_LIST line : cartList) {
            if ((line.getGoods_id() + "").equals(goodsId)) {
                recId = line.getRec_id();
            }
        }
        return recId;
    }

    /** The line whose attribute ids are attr, or "". */
    public String getRecIdByAttr(String merchantId, String attr) {
        for (GOODS_LIST line : cartList) {
            if (line.getGoods_attr_id().equals(attr)) {
                return line.getRec_id();
            }
        }
        return "";
    }

    /** The number in the cart of the line with attribute ids key, else of the goods with id key. */
    public int getGoodsNumber(String merchantId, String key) {
        for (GOODS_LIST line : cartList) {
            if (!TextUtils.isEmpty(line.getGoods_attr_id()) && line.getGoods_attr_id().equals(key)) {
                return line.getGoods_number();
            }
        }
        Integer number = groupCartMap.get(key);
        return number == null ? 0 : number;
    }

    public ArrayList<String> getRecIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (GOODS_LIST line : cartList) {
            ids.add(line.getRec_id());
        }
        return ids;
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject root = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + root.toString());
            STATUS status = STATUS.fromJson(root.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                readCart(root.optJSONObject("data"));
            }
            notifyResponse(path, content, ApiResult.fromJson(root.optJSONObject("status")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopLoading();
        finishRequest(content);
    }

    private void readCart(JSONObject data) throws JSONException {
        cartList.clear();
        goodsCartMap.clear();
        groupCartMap.clear();
        goodsNumber = 0;
        total = data == null ? null : PriceSummary.fromJson(data.optJSONObject("total"));
        JSONArray groups = data == null ? null : data.optJSONArray("cart_list");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (!TextUtils.isEmpty(sellerId) && !sellerId.equals(group.optString("seller_id"))) {
                continue;
            }
            JSONArray lines = group.optJSONArray("goods_list");
            for (int j = 0; lines != null && j < lines.length(); j++) {
                GOODS_LIST line = GOODS_LIST.fromJson(lines.getJSONObject(j));
                cartList.add(line);
                String goodsId = line.getGoods_id() + "";
                if (TextUtils.isEmpty(line.getGoods_attr_id())) {
                    goodsCartMap.put(goodsId, add(goodsCartMap.get(goodsId), line.getGoods_number()));
                }
                groupCartMap.put(goodsId, add(groupCartMap.get(goodsId), line.getGoods_number()));
                goodsNumber += line.getGoods_number();
            }
        }
    }

    private static int add(Integer a, int b) {
        return (a == null ? 0 : a) + b;
    }
}
