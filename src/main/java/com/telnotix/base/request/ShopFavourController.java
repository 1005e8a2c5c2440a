/*
 * Builds the JSON bodies for two calls, posts them through the shared httpClient, and turns each
 * reply, which handleResponse sorts by path, into public fields that the screens read after
 * notifyResponse. The goods list pages through firstPage and the size of simpleGoodsList. The
 * specification reply refills one ProductSpecs object that is reachable under two field names.
 * apiPath and firstPage describe only the latest request.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GoodsFilter;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.model.ProductInfo;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop's goods for its goods screens: the shop's goods list by filter, 10 a page
 * (merchant/goods/list, every page since the first kept in simpleGoodsList), and the products of
 * one goods for the specification chooser (goods/product/specification).
 */
public class ShopFavourController extends BaseRequest {

    /**
     * Page size sent in every goods request, and the divisor loadMoreGoods uses to find the next
     * page number.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Grows by each page appended, and is cleared only when a successful reply arrives while the
     * latest goods request was for page 1.
     */
    public ArrayList<SIMPLEGOODS> simpleGoodsList = new ArrayList<SIMPLEGOODS>();
    /**
     * Replaced only when a reply carries a "paginated" object, so a reply without one keeps the
     * previous page info.
     */
    public Paginated paginated = new Paginated();

    /** The products of the last goods asked for, under the names the screens read. */
    public ProductSpecs specRequest = new ProductSpecs();
    /**
     * Same object as specRequest, not a copy; the two stay in step because read replaces the list
     * inside that object rather than either field.
     */
    public ProductSpecs productSpecResult = specRequest;

    /**
     * Status of the latest parsed reply, whatever its path; it is set before notifyResponse so
     * listeners can read it.
     */
    public ApiResult status;
    /**
     * Path of the latest send, read by the cancel listener; a second call before the first reply
     * moves it to the second path.
     */
    private String apiPath;
    /**
     * Whether the latest goods request asked for page 1; handleResponse reads it to decide whether
     * to clear the list.
     */
    private boolean firstPage;

    public ShopFavourController(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void loadGoodsList(GoodsFilter filter, String merchantId, boolean showDialog) {
        requestGoods(filter, merchantId, 1, showDialog);
    }

    public void loadMoreGoods(GoodsFilter filter, String merchantId) {
        // Next page comes from the count already held: 20 goods give 20 / 10 + 1 = 3. Never shows
        // the dialog.
        requestGoods(filter, merchantId, simpleGoodsList.size() / PAGE_SIZE + 1, false);
    }

    private void requestGoods(GoodsFilter filter, String merchantId, int page, boolean showDialog) {
        // Set before the post, so reply handling uses the flag of the most recent request.
        firstPage = page == 1;
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPageSize(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("seller_id", merchantId);
            // A null filter is sent as an empty object, so the key is always present.
            json.put("filter", filter == null ? new JSONObject() : filter.toJson());
            json.put("pagination", pageRequest.toJson());
        } catch (JSONException e) {
        }
        send("merchant/goods/list", json, showDialog);
    }

    public void loadProductSpecification(String goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        // The chooser call always shows the progress dialog.
        send("goods/product/specification", json, true);
    }

    /**
     * Same request under a second name.
     */
    public void loadSpecification(String goodsId) {
        loadProductSpecification(goodsId);
    }

    private void send(String path, JSONObject json, boolean showDialog) {
        apiPath = path;
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post(path, json.toString());
        // The listener is set again after each post; cancelling hides the dialog and cancels the
        // call at the latest apiPath.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(apiPath);
            }
        });
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            // Lists and specs change only when succeed is 1; on any other value the dialog is
            // still hidden and listeners are still told.
            if (status.getSucceed() == 1) {
                if ("merchant/goods/list".equals(path)) {
                    if (firstPage) {
                        simpleGoodsList.clear();
                    }
                    JSONArray data = json.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        simpleGoodsList.add(SIMPLEGOODS.fromJson(data.getJSONObject(i)));
                    }
                    // A page's goods are appended before the page info is read, so the list
                    // already holds the page when paginated changes.
                    Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                    if (p != null) {
                        paginated = p;
                    }
                } else if ("goods/product/specification".equals(path)) {
                    JSONObject data = json.optJSONObject("data");
                    // A missing "data" or "products" reaches read as null, which leaves an empty
                    // product list.
                    specRequest.read(data == null ? null : data.optJSONArray("products"));
                }
            }
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON goes to handleError instead of notifyResponse, and the
            // lists stay as they were.
            handleError(content);
        }
    }

    /** The products of one goods. */
    public static class ProductSpecs {
        private ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();

        void read(JSONArray array) throws JSONException {
            // A new list each time, so a list taken earlier from getProducts keeps the older
            // products.
            products = new ArrayList<ProductInfo>();
            for (int i = 0; array != null && i < array.length(); i++) {
                products.add(ProductInfo.fromJson(array.getJSONObject(i)));
            }
        }

        public ArrayList<ProductInfo> getProducts() {
            return products;
        }

        /**
         * Returns the same list as getProducts.
         */
        public ArrayList<ProductInfo> getProductSpecs() {
            return products;
        }
    }
}
