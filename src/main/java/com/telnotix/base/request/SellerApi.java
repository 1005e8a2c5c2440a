/*
 * Builds JSON requests for seller lists, in-city seller lists, seller goods, categories, shop
 * configuration and saved shops, sends them through the inherited httpClient, and turns the
 * replies into public fields that callers read once onResult fires. Each paged request records
 * whether it is a first-page refresh or a next-page load, and handleResponse reads that flag when
 * the reply arrives to decide between clearing and appending. A load-more call derives its page
 * number from how many items the target list already holds, so it relies on the earlier pages
 * having been merged first. Every successful list reply writes the same pagination field, so it
 * describes only the latest list reply.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.AdvertLink;
import com.telnotix.base.model.CATEGORY;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.SHOPDATA;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerApi extends BaseRequest {
    /**
     * Filled by seller/list replies, for both the general and the in-city requests; its size sets
     * the next page for both load-more methods.
     */
    public ArrayList<SellerDetail> sellers = new ArrayList<SellerDetail>();
    /**
     * Filled by goods/seller/list replies, ten items per page; the items are parsed as
     * SellerDetail.
     */
    public ArrayList<SellerDetail> goodsList = new ArrayList<SellerDetail>();
    /**
     * Filled by store/collect/list replies, which answer both requestCollects and
     * loadMoreCollects.
     */
    public ArrayList<SellerDetail> collects = new ArrayList<SellerDetail>();
    /**
     * Rebuilt on each successful seller/category reply, with a made-up entry at index 0 that has
     * id -1, the localized all-categories name and the checked mark.
     */
    public ArrayList<CATEGORY> categoriesWithAll = new ArrayList<CATEGORY>();
    /**
     * Holds the same server categories as categoriesWithAll, minus the all entry; both lists hold
     * the same CATEGORY instances, so a checked flag set through one list shows in the other.
     */
    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
    public ArrayList<AdvertLink> adsenseList = new ArrayList<AdvertLink>();
    /**
     * Stays null until a merchant/config reply succeeds.
     */
    public SHOPDATA shopData;
    /**
     * Overwritten by every successful list reply, whichever list it belongs to.
     */
    public Paginated pagination = new Paginated();

    private Context context;

    public SellerApi(Context context) {
        super(context);
        this.context = context;

        // Registration happens in the constructor, so it is in place before any request method can
        // run.
        httpClient.register(this);
    }

    /**
     * Status of the most recently parsed reply, handed to onResult.
     */
    private ApiResult status;

    /**
     * Cancel listeners read this field when the dialog is cancelled, not when they are attached,
     * so a cancel stops the action of the most recent request that set it.
     */
    private String currentAction;
    /**
     * True for a first-page request and false for load-more; the goods and collects flags below
     * work the same way for their own lists.
     */
    private boolean isRefreshingSellers;
    private boolean isRefreshingGoods;

    private boolean isRefreshingCollects;

    /**
     * 商家列表
     *
     * @param refreshing 是否显示加载框
     */
    public void requestSellers(String category, String keywords, boolean refreshing) {
        currentAction = "seller/list";
        isRefreshingSellers = true;

        // Page 1 with six per page; loadMoreSellers uses the same size, so its page arithmetic
        // lines up with this first page.
        PageRequest page = new PageRequest();
        page.setPage(1);
        page.setPageSize(6);

        // Load-more calls never show the dialog; only refreshes can, and only when the caller
        // asks.
        if (refreshing) {
            loadingDialog.show();
        }

        JSONObject param = new JSONObject();
        try {
            // "-1" is the id given to the all entry in categoriesWithAll, so picking that entry
            // sends no category filter; null or empty also sends none.
            if (!TextUtils.isEmpty(category) && !"-1".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());

        // Each call replaces the dialog's single cancel listener; cancelling dismisses the dialog
        // and cancels whatever action currentAction names at that moment.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel(currentAction);
            }
        });
    }

    public void loadMoreSellers(String category, String keywords) {
        currentAction = "seller/list";
        isRefreshingSellers = false;

        PageRequest page = new PageRequest();
        // Next page from the items already held: with 12 sellers, 12 / 6 + 1 = page 3.
        page.setPage(sellers.size() / 6 + 1);
        page.setPageSize(6);
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(category) && !"-1".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
        } catch (JSONException e) {
        }

        // No dialog and no cancel listener here, so a load-more request cannot be cancelled from
        // the dialog.
        httpClient.request(currentAction, param.toString());

    }

    /**
     * 同城行商家列表
     *
     * @param refreshing 是否显示加载框
     */
    public void requestSellersInCity(String category, String keywords, boolean refreshing, String cityId) {
        currentAction = "seller/list";
        isRefreshingSellers = true;

        PageRequest page = new PageRequest();
        page.setPage(1);
        // Twelve per page here, matching loadMoreSellersInCity.
        page.setPageSize(12);

        if (refreshing) {
            loadingDialog.show();
        }

        JSONObject param = new JSONObject();
        try {
            // In the in-city list, "0" rather than "-1" means no category filter.
            if (!TextUtils.isEmpty(category) && !"0".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            // A null or empty cityId falls back to the city from the base class's cityId().
            param.put("city_id", TextUtils.isEmpty(cityId) ? cityId() : cityId);
            // Sends the fixed no_needs string with both the first-page and load-more in-city
            // requests.
            param.put("no_needs", "goods,favourable,quickpay");

        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel(currentAction);
            }
        });
    }

    public void loadMoreSellersInCity(String category, String keywords, String cityId) {
        currentAction = "seller/list";
        isRefreshingSellers = false;

        PageRequest page = new PageRequest();
        // Same rule with a page size of 12. For example, 24 sellers gives 24 / 12 + 1 = page 3.
        // As in the first page, "0" is the no-filter category.
        page.setPage(sellers.size() / 12 + 1);
        page.setPageSize(12); //同城行分页数
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(category) && !"0".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            param.put("city_id", TextUtils.isEmpty(cityId) ? cityId() : cityId);

            param.put("no_needs", "goods,favourable,quickpay");

        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());
    }

    /**
     * 同城行宝贝列表
     *
     * @param refreshing 是否显示加载框
     */
    public void requestGoods(String category, String keywords, boolean refreshing) {
        currentAction = "goods/seller/list";
        isRefreshingGoods = true;

        PageRequest page = new PageRequest();
        page.setPage(1);
        page.setPageSize(10);

        if (refreshing) {
            loadingDialog.show();
        }

        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(category) && !"-1".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            // Unlike the in-city seller requests, the city is always taken from cityId() and
            // cannot be passed in.
            param.put("city_id", cityId());
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel(currentAction);
            }
        });
    }

    public void loadMoreGoods(String category, String keywords) {
        currentAction = "goods/seller/list";
        isRefreshingGoods = false;

        PageRequest page = new PageRequest();
        // Ten per page: with 20 goods loaded, 20 / 10 + 1 = page 3.
        page.setPage(goodsList.size() / 10 + 1);
        page.setPageSize(10);
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(category) && !"-1".equals(category)) {
                param.put("category_id", category);
            }
            param.put("pagination", page.toJson());
            param.put("token", token());
            param.put("keywords", keywords);
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            param.put("city_id", cityId());
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());
    }

    /**
     * 同城行分类列表
     */
    public void requestCategories() {
        // Categories are not paged; the dialog is always shown.
        currentAction = "seller/category";
        loadingDialog.show();

        JSONObject param = new JSONObject();
        try {
            param.put("token", token());
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            param.put("city_id", cityId());
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * 同城行商家配置
     *
     * @param sellerId
     */
    public void requestShopConfig(String sellerId) {
        currentAction = "merchant/config";

        loadingDialog.show();

        JSONObject param = new JSONObject();
        try {
            param.put("token", token());
            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            param.put("city_id", cityId());
            // The seller whose configuration is asked for; the reply is stored in shopData.
            param.put("seller_id", sellerId);
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * 获取同城行收藏店铺列表
     */
    public void requestCollects() {
        // This method does not set currentAction, so its cancel listener names the action string
        // directly.
        isRefreshingCollects = true;

        PageRequest page = new PageRequest();
        page.setPage(1);
        page.setPageSize(10);

        loadingDialog.show();

        JSONObject param = new JSONObject();
        try {
            param.put("token", token());
            param.put("pagination", page.toJson());
            // The first page sends only token, pagination and location; loadMoreCollects also
            // sends device and city_id.
            param.put("location", location().toJson());
        } catch (JSONException e) {
        }

        httpClient.request("store/collect/list", param.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SellerApi.this.dismissDialog();
                httpClient.cancel("store/collect/list");
            }
        });
    }

    /**
     * 加载更多同城行收藏店铺
     */
    public void loadMoreCollects() {
        currentAction = "store/collect/list";
        isRefreshingCollects = false;

        PageRequest page = new PageRequest();
        // With 10 saved shops, 10 / 10 + 1 = page 2.
        page.setPage(collects.size() / 10 + 1);
        page.setPageSize(10);
        JSONObject param = new JSONObject();
        try {
            param.put("pagination", page.toJson());
            param.put("token", token());

            param.put("device", deviceInfo.toJson());
            param.put("location", location().toJson());
            param.put("city_id", cityId());
        } catch (JSONException e) {
        }

        httpClient.request(currentAction, param.toString());
    }


    @Override
    public void handleResponse(String requestID, String content) {
        // Base handling runs first, before this class parses anything.
        super.handleResponse(requestID, content);

        try {
            JSONObject root = new JSONObject(content);
            LogUtil.log("===" + requestID + "返回===" + root.toString());
            status = ApiResult.fromJson(root.optJSONObject("status"));
            // Only the branch matching requestID touches its fields; other fields keep their
            // earlier values.
            if (requestID == "seller/list") {
                if (status.getSucceed() == 1) {
                    JSONArray array = root.optJSONArray("data");
                    // A refresh empties the list first so the reply replaces it; a load-more
                    // appends to what is there.
                    if (isRefreshingSellers) {
                        sellers.clear();
                    }
                    // A null or empty data array leaves the list empty after a refresh, or
                    // unchanged after a load-more.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            SellerDetail seller = SellerDetail.fromJson(array.getJSONObject(i));
                            sellers.add(seller);
                        }
                    }
                    // Pagination comes from the paginated object of this reply.
                    pagination = Paginated.fromJson(root.optJSONObject("paginated"));
                }
            } else if (requestID == "goods/seller/list") {
                if (status.getSucceed() == 1) {
                    JSONArray array = root.optJSONArray("data");
                    if (isRefreshingGoods) {
                        goodsList.clear();
                    }
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            SellerDetail seller = SellerDetail.fromJson(array.getJSONObject(i));
                            goodsList.add(seller);
                        }
                    }
                    pagination = Paginated.fromJson(root.optJSONObject("paginated"));
                }
            } else if (requestID == "seller/category") {
                if (status.getSucceed() == 1) {
                    JSONArray array = root.optJSONArray("data");
                    // Both lists are cleared on every successful reply, so an empty data array
                    // leaves both empty, without even the all entry.
                    categoriesWithAll.clear();
                    categories.clear();
                    if (array != null && array.length() > 0) {

                        // Id -1 matches the value the seller and goods requests treat as no
                        // category filter.
                        CATEGORY category = new CATEGORY();
                        category.setId(-1);
                        category.setName(context.getResources().getString(R.string.selected_all));

                        categoriesWithAll.add(category);

                        for (int i = 0; i < array.length(); i++) {
                            CATEGORY _category = CATEGORY.fromJson(array.getJSONObject(i));
                            categoriesWithAll.add(_category);
                            categories.add(_category);
                        }
                        // Marks the all entry as the default choice; the server entries keep
                        // whatever checked value fromJson gave them.
                        categoriesWithAll.get(0).setIschecked(true);
                    }
                }
            } else if (requestID == "seller/collect/list") {
                if (status.getSucceed() == 1) {
                    JSONArray array = root.optJSONArray("data");

                    if (isRefreshingCollects) {
                        collects.clear();
                    }
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            SellerDetail seller = SellerDetail.fromJson(array.getJSONObject(i));
                            collects.add(seller);
                        }
                    }

                    pagination = Paginated.fromJson(root.optJSONObject("paginated"));
                }
            } else if (requestID == "seller/collect/create" || requestID == "seller/collect/create") {

            } else if (requestID == "merchant/config") {

                // Stored only when the reply succeeded.
                if (status.getSucceed() == 1) {
                    shopData = SHOPDATA.fromJson(root.optJSONObject("data"));
                }

            } else if (requestID == "seller/home/data") {
                // Replaces adsenseList with the adsense array of data on each reply of this kind.
                JSONObject data = root.optJSONObject("data");
                adsenseList.clear();
                JSONArray adsense = data.optJSONArray("adsense");
                if (adsense != null && adsense.length() > 0) {
                    for (int j = 0; j < adsense.length(); j++) {
                        adsenseList.add(AdvertLink.fromJson(adsense.optJSONObject(j)));
                    }
                }

            } else if (requestID == "store/collect/list") {
                // Parsed the same way as the seller list, using the collects refresh flag to
                // choose between clearing and appending.
                if (status.getSucceed() == 1) {
                    JSONArray array = root.optJSONArray("data");

                    if (isRefreshingCollects) {
                        collects.clear();
                    }
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            SellerDetail seller = SellerDetail.fromJson(array.getJSONObject(i));
                            collects.add(seller);
                        }
                    }

                    pagination = Paginated.fromJson(root.optJSONObject("paginated"));
                }
            }

            // Runs for every response that parses, whether or not succeed is 1. A JSONException
            // skips onResult.
            dismissDialog();
            onResult(requestID, content, status);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + requestID + "返回===" + content);
            dismissDialog();
        }

        // Reached after both a parsed reply and a parse failure, so the raw content is cached
        // either way.
        cacheResponse(content);
    }
}
