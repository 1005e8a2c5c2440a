/*
 * Fetches the goods category list and pages of the goods list, keeping the results in public
 * fields for the screen to read after onResponse. loadGoodsList and loadMoreGoods share the
 * admin/goods/list path and tell their replies apart only through the firstPage field each sets
 * before sending. A first-page reply replaces goodsList and a later one appends to it.
 * loadMoreGoods derives its page number from how many goods are already held, so goodsList must
 * already contain the earlier pages. A category reply rebuilds the list whole and then marks each
 * category that another entry names as its parent.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表、分类、搜索的API
 */
public class GoodsListApi extends BaseController {
    /**
     * Overwritten on each reply and passed on to onResponse.
     */
    private ApiResponse status;  //请求的状态码
    /**
     * Set by the sender and read when the reply is handled. It is a single flag, so if a
     * first-page request and a load-more request overlap, both replies are handled with whichever
     * value was set last.
     */
    private boolean firstPage;

    /*================================ 回调数据 ==================================*/
    public ArrayList<CATEGORY> categories = new ArrayList<>();
    public ArrayList<GOODS> goodsList = new ArrayList<>();
    /**
     * Pagination info from the latest successful list reply.
     */
    public Paginated paginated;

    public GoodsListApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    /**
     * Authenticates with a Session object; a successful reply replaces categories wholesale.
     */
    public void loadCategories(Session session, String filename) {

        String method = "admin/goods/category";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("session", session.toJson());
            args.put("device", deviceInfo.toJson());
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
     * Always asks for page 1 with 10 items. isShowDialog only controls whether the dialog is
     * shown; the cancel listener is set either way.
     */
    public void loadGoodsList(Session session, String is_on_sale, String available, String order, String keywords, int cat_id, String filename, boolean isShowDialog, boolean refresh) {
        String method = "admin/goods/list";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        if (isShowDialog) {
            loadingDialog.show();
        }
        firstPage = true;

        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject args = new JSONObject();
        try {
            args.put("session", session.toJson());
            args.put("pagination", pagination.toJson());
            args.put("device", deviceInfo.toJson());
            args.put("on_sale", is_on_sale);
            args.put("stock", available);
            args.put("sort_by", order);
            args.put("keywords", keywords);
            // A cat_id of 0 leaves category_id out, so no category filter is sent.
            if (cat_id != 0) {
                args.put("category_id", cat_id);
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
     * Sends the same filters as loadGoodsList for the next page, without showing the dialog or
     * setting a cancel listener.
     */
    public void loadMoreGoods(Session session, String is_on_sale, String available, String order, String keywords, int cat_id, String filename, boolean refresh) {
        String method = "admin/goods/list";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        firstPage = false;

        Pagination pagination = new Pagination();

        // Next page is ceil(held / 10) + 1, with the same page size of 10. For example, 0 held
        // gives page 1, 20 held gives page 3, and 25 held gives ceil(2.5) + 1 = 4.
        pagination.setPage( ((int) Math.ceil(goodsList.size()*1.0/10.0) + 1));
        pagination.setCount(10);

        JSONObject args = new JSONObject();
        try {
            args.put("session", session.toJson());
            args.put("pagination", pagination.toJson());
            args.put("device", deviceInfo.toJson());
            args.put("on_sale", is_on_sale);
            args.put("stock", available);
            args.put("sort_by", order);
            args.put("keywords", keywords);
            if (cat_id != 0) {
                args.put("category_id", cat_id);
            }

        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
    }

    /*================================ 回调处理 ==================================*/

    @Override
    public void onMessageResponse(String method, String content, ApiRequest req) {
        super.onMessageResponse(method, content, req);

        try {
            JSONObject json = new JSONObject(content);

            DebugLog.log("===" + method + "返回===" + json.toString());

            status = ApiResponse.fromJson(json.optJSONObject("status"));

            switch (method) {
                case "admin/goods/category":
                    if (status.getSucceed() == 1) {
                        JSONArray arr = json.optJSONArray("data");

                        // The list is cleared before the loop, so an empty or missing data array
                        // leaves no categories.
                        categories.clear();
                        if (arr!=null && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                CATEGORY category = CATEGORY.fromJson(arr.getJSONObject(i));
                                categories.add(category);
                            }
                        }

                        // An O(n²) scan: a category gets have_child set to true as soon as any
                        // entry, itself included, has a parent_id equal to its cat_id. For
                        // example, category 5 is marked when another entry has parent_id 5. This
                        // loop never sets the flag to false.
                        for (int i = 0; i < categories.size(); i++) {
                            for (int j = 0; j < categories.size(); j++) {
                                if (categories.get(i).getCat_id() == categories.get(j).getParent_id()) {
                                    categories.get(i).setHave_child(true);
                                    break;
                                }
                            }
                        }

                    }

                    break;
                case "admin/goods/list":
                    if (status.getSucceed() == 1) {
                        // paginated is replaced on every successful list reply, whether first page
                        // or not.
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                        if (status.getSucceed() == 1) {
                            JSONArray arr = json.optJSONArray("data");

                            // Only a first-page reply clears the list; later pages are appended in
                            // reply order, and nothing here drops duplicates if the same page
                            // arrives twice.
                            if (firstPage) {
                                goodsList.clear();
                            }

                            if (arr!=null && arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    GOODS newGoods = GOODS.fromJson(arr.getJSONObject(i));
                                    goodsList.add(newGoods);
                                }
                            }
                        }
                    }

                    break;
            }

            // Reached for any reply that parses, including unsuccessful ones.
            dismissLoading();
            onResponse(method, content, status, req);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + method + "返回===" + content);
            showDataError(content);
        }

    }

}
