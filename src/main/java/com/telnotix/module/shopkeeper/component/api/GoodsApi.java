/*
 * Builds and sends the goods-editing requests for one screen (detail, description, attachment
 * upload, recommend, gift and free-shipping toggles, price update) and parses the replies into
 * public result fields. Each sender shows the loading dialog and fills a JSON body with device
 * info plus either a Session object or the sessionId token. It hands the body to apiClient under a
 * path string and sets a cancel listener that dismisses the dialog and cancels by that path.
 * Replies reach onMessageResponse because the constructor registers this object with apiClient,
 * and it switches on the same path strings, so a path changed in a sender must also be changed in
 * its case.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.GOODSDETAIL;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.USERRANK;
import com.telnotix.module.shopkeeper.hamster.model.VOLUME;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接商品详情的API，包含查看、编辑、图片
 */
public class GoodsApi extends BaseController {

    /**
     * Status of the latest parsed reply; it is overwritten on each reply and passed on to
     * onResponse.
     */
    private ApiResponse status;

    /*================================ 回调数据 ==================================*/
    public GOODS goods = new GOODS();
    /**
     * Filled from the same data object as goods after a successful detail reply. Like every result
     * field here, it keeps its last successful value, because a failed reply leaves it untouched.
     */
    public GOODSDETAIL goods_detail = new GOODSDETAIL();
    /**
     * Set from the data string of a successful goods/desc or admin/goods/desc reply.
     */
    public String descContent;
    /**
     * The url read from the data object of a successful attachment reply.
     */
    public String attachUrl;
    /**
     * suggestType and isSuggest hold the type and is_suggest echoed in a successful toggle/suggest
     * reply.
     */
    public String suggestType;
    public int isSuggest;


    /**
     * Registers this object with apiClient so replies reach onMessageResponse. The context must be
     * an Activity, because every sender casts it to read the class name.
     */
    public GoodsApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }


    /**
     * Authenticates with a Session object under the session key; a successful reply fills both
     * goods_detail and goods.
     */
    public void loadDetailBySession(Session session, String goods_id, String filename) {

        String method = "admin/goods/detail";
        ApiRequest request = new ApiRequest();
        // The cast throws ClassCastException if this controller was built with a non-Activity
        // context.
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject args = new JSONObject();
        // A JSONException here is swallowed, and the body is still sent with only the keys put
        // before it.
        try {
            args.put("device", deviceInfo.toJson());
            args.put("session", session.toJson());
            args.put("goods_id", goods_id);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);

        // The listener is set after the send. Cancelling the dialog dismisses it and cancels by
        // the method path, not by this request object.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Same path and reply handling as loadDetailBySession, but authenticates with the sessionId
     * token under token instead of a session object.
     */
    public void loadDetailByToken(String goods_id) {
        String method = "admin/goods/detail";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("goods_id", goods_id);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Uses the goods/desc path without the admin prefix. Its reply shares the admin/goods/desc
     * case, so both paths fill descContent.
     */
    public void loadDescBySession(Session session, String goods_id, String filename) {

        String method = "goods/desc";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("session", session.toJson());
            args.put("goods_id", goods_id);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Sends the new text as goods_desc. The reply case stores nothing, so callers read only the
     * status passed to onResponse.
     */
    public void updateDesc(String goods_id, String desc) {

        String method = "admin/goods/update/desc";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("goods_id", goods_id);
            args.put("goods_desc", desc);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Token-authenticated counterpart of loadDescBySession, on the admin/goods/desc path.
     */
    public void loadDescByToken(String goods_id) {

        String method = "admin/goods/desc";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("goods_id", goods_id);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * object_type goes out as attach_type and object_id as object_id. name is used only as the
     * upload field name, when a file path is given.
     */
    public void addAttach(String object_type, String object_id, String name, String path) {

        String method = "admin/shop/attach/add";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("attach_type", object_type);
            args.put("object_id", object_id);
        } catch (JSONException ignored) {
        }

        // TextUtils.isEmpty treats null and "" alike. With no path, the same body goes out as a
        // plain request and name is ignored; otherwise the one file at path is uploaded as a
        // single-element list together with the body.
        if (TextUtils.isEmpty(path)) {
            apiClient.sendRequest(method, args.toString(), request);
        } else {
            ArrayList<String> files = new ArrayList<>();
            files.add(path);
            apiClient.uploadFiles(method, args.toString(), name, files, request);
        }

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Sends recommended as an integer is_suggest next to id and type. A successful reply echoes
     * type and is_suggest into suggestType and isSuggest.
     */
    public void toggleSuggest(String id, String type, int recommended) {

        String method = "admin/goods/toggle/suggest";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("id", id);
            args.put("type", type);
            args.put("is_suggest", recommended);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Sends is_gift as the string "1" when isGift is true and "0" otherwise, with the goods id under
     * the key id rather than goods_id.
     */
    public void toggleGift(String goods_id, boolean isGift) {

        String method = "admin/goods/toggle/gifts";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            if (isGift) {
                args.put("is_gift", "1");
            } else {
                args.put("is_gift", "0");
            }
            args.put("token", sessionId);
            args.put("id", goods_id);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Sends is_free as the string "1" or "0", with the goods id under id.
     */
    public void toggleFreeShipping(String goods_id, boolean isFreeShipping) {
        String method = "admin/goods/toggle/free_shipping";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("id", goods_id);
            if (isFreeShipping) {
                args.put("is_free", "1");
            } else {
                args.put("is_free", "0");
            }
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });
    }

    /**
     * Authenticates with a Session object and always sends type as "add". Each text field is sent
     * only when non-empty, and both lists must be non-null because their size is read.
     */
    public void updatePrice(Session session, String goods_id, String shopPrice, String marketPrice, String promotionPrice, String promotionStart,
                            String promotionEnd, String giveIntegral, String rankIntegral, String pointsCost, ArrayList<USERRANK> usernamelist, ArrayList<VOLUME> volumeList, String filename) {

        String method = "admin/goods/updatePrice";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("session", session.toJson());
            args.put("goods_id", goods_id);
            args.put("type", "add");

            // Example: shopPrice "20" with marketPrice "" puts shop_price but no market_price, so
            // only the fields the caller filled reach the server.
            if (!TextUtils.isEmpty(shopPrice)) {
                args.put("shop_price", shopPrice);
            }

            if (!TextUtils.isEmpty(marketPrice)) {
                args.put("market_price", marketPrice);
            }

            if (!TextUtils.isEmpty(promotionPrice)) {
                args.put("promote_price", promotionPrice);
            }

            if (!TextUtils.isEmpty(promotionStart)) {
                args.put("promote_start_date", promotionStart);
            }

            if (!TextUtils.isEmpty(promotionEnd)) {
                args.put("promote_end_date", promotionEnd);
            }

            if (!TextUtils.isEmpty(giveIntegral)) {
                args.put("give_integral", giveIntegral);
            }

            if (!TextUtils.isEmpty(rankIntegral)) {
                args.put("rank_integral", rankIntegral);
            }

            // pointsCost goes out under the key integral, separate from give_integral and
            // rank_integral.
            if (!TextUtils.isEmpty(pointsCost)) {
                args.put("integral", pointsCost);
            }

            //会员价格
            if (usernamelist.size() > 0) {
                // Member-rank prices are serialized in list order, one toJson object each. An
                // empty list leaves user_rank out of the body entirely.
                JSONArray array = new JSONArray();
                for (int i = 0; i < usernamelist.size(); i++) {
                    array.put(usernamelist.get(i).toJson());
                }
                args.put("user_rank", array);
            }
            // Volume entries are serialized the same way under volume_number and are omitted when
            // the list is empty.
            if (volumeList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < volumeList.size(); i++) {
                    array.put(volumeList.get(i).toJson());
                }
                args.put("volume_number", array);
            }
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });

    }


    /*================================ 回调处理 ==================================*/

    @Override
    public void onMessageResponse(String method, String content, ApiRequest req) {
        // The base handler runs before the body is parsed.
        super.onMessageResponse(method, content, req);

        try {
            JSONObject json = new JSONObject(content);

            DebugLog.log("===" + method + "返回===" + json.toString());

            // Every storing case below checks that succeed is 1. Any other value leaves the result
            // fields as they were.
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            switch (method) {
                case "admin/goods/detail":
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // Both models are parsed from the same data object.
                        goods_detail = GOODSDETAIL.fromJson(data);
                        goods = GOODS.fromJson(data);
                    }
                    break;
                case "goods/desc":
                case "admin/goods/desc":
                    if (status.getSucceed() == 1) {
                        // Here data is read as a string, not as an object.
                        descContent = json.optString("data");
                    }
                    break;
                // Update, gift, free-shipping and price replies carry nothing to store, so the
                // caller sees only the status.
                case "admin/goods/update/desc":
                    break;
                case "admin/shop/attach/add":
                    if (status.getSucceed() == 1) {
                        // Reads url from the data object, which has to be present whenever succeed
                        // is 1.
                        attachUrl = json.optJSONObject("data").optString("url");
                    }
                    break;
                case "admin/goods/toggle/suggest":
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        suggestType = data.optString("type");
                        isSuggest = data.optInt("is_suggest");
                    }
                    break;
                case "admin/goods/toggle/gifts":
                    break;
                case "admin/goods/toggle/free_shipping":
                    break;
                case "admin/goods/updatePrice":
                    break;
            }


            // Every reply that parses reaches this point, whether or not it succeeded and whether
            // or not its path has a case. It then dismisses the dialog and goes to onResponse with
            // the parsed status.
            dismissLoading();
            onResponse(method, content, status, req);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + method + "返回===" + content);
            // For unparsable content this method calls neither dismissLoading nor onResponse, only
            // showDataError with the raw text.
            showDataError(content);
        }

    }
}
