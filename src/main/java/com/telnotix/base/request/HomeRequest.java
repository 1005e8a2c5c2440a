/*
 * Sends the home-screen request and turns its JSON replies into public lists that callers read
 * once a response is announced. requestHomeData posts device, location, city and token while a
 * progress dialog is showing; cancelling that dialog cancels the request by its stored path.
 * onResponse parses the shared status first and then picks a branch by path. For home data it
 * writes the raw JSON to a cache file and hands off to parseHomeData, which routes each module by
 * name into its own list. For the suggest list it appends one page of goods, clearing the list
 * first when the refresh flag is set.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.ADSENSE_GROUP;
import com.telnotix.base.model.AdvertLink;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BannerItem;
import com.telnotix.base.model.CartItem;
import com.telnotix.base.model.FlashSaleGoods;
import com.telnotix.base.model.LinkItem;
import com.telnotix.base.model.ModuleItem;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.PromoGoods;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequest extends BaseRequest {
    /**
     * When true, the next suggest-list response replaces the list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Path of the latest request; read by the dialog's cancel listener and by the parse-error log.
     */
    private String requestUri;
    /**
     * Used only inside saveToCache and closed there after the single write.
     */
    private PrintStream cacheWriter;

    //返回数据状态
    private ApiResult status;
    //商品列表分页数据
    public Paginated paginated;
    //闪购商品
    public ArrayList<FlashSaleGoods> promoteGoods = new ArrayList<>();
    // 新品
    public ArrayList<SIMPLEGOODS> newGoods = new ArrayList<>();
    // 精品
    public ArrayList<SIMPLEGOODS> bestGoods = new ArrayList<>();
    // 图片轮播数据
    public ArrayList<BannerItem> cycleImages = new ArrayList<>();
    public ArrayList<AdvertLink> homeCategories = new ArrayList<>();
    // 团购
    public ArrayList<CartItem> groupBuyGoods = new ArrayList<>();
    //快捷活动
    public ArrayList<LinkItem> shortcuts = new ArrayList<>();
    //商品列表（为你推荐-分页）
    public ArrayList<PromoGoods> suggestGoods = new ArrayList<>();
    public ArrayList<SellerDetail> homeItems = new ArrayList<>();
    //广告位数据
    public ArrayList<ADSENSE_GROUP> adsenseGroupOne = new ArrayList<>();
    public ArrayList<ADSENSE_GROUP> adsenseGroupTwo = new ArrayList<>();
    //首页模块数据
    public ArrayList<ModuleItem> homeSections = new ArrayList<>();

    /**
     * Registers this object with the inherited client so replies come back through onResponse.
     */
    public HomeRequest(Context ctx) {
        super(ctx);
        apiClient.addListener(this);
    }

    /**
     * Creates the cache directory when it is absent, then writes data as text; file errors are
     * printed and swallowed, so a failed write never stops parsing.
     */
    public void saveToCache(String data) {
        File path = new File("sdcard/Android/data/com.meltarix.android.bendidaogou/cache");
        if (!path.exists())
            path.mkdirs();
        // Fixed file name opened without the append flag, so each save overwrites the previous
        // one.
        File file = new File(path + "/homeData.dat");
        try {
            FileOutputStream fs = new FileOutputStream(file);
            cacheWriter = new PrintStream(fs);
            cacheWriter.print(data);
            cacheWriter.close();
            fs.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //请求首页数据，取消对话框时取消请求
    public void requestHomeData() {
        // Stored before sending so the cancel listener below uses this path.
        requestUri = "home/data";
        progressDialog.show();
        // A JSONException here is only printed, and the request still goes out with whatever
        // fields were added before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest(requestUri, json
                .toString());

        // The listener reads requestUri when the dialog is cancelled, not when it was set, so it
        // cancels whatever path the field holds at that moment.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                apiClient.cancelRequest(requestUri);
            }
        });
    }

    @Override
    public void onResponse(String path, String content) {
        // The base handling runs first, before any parsing.
        super.onResponse(path, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());

            // Status is parsed for every path before branching, because parseHomeData and the
            // suggest branch both read this field.
            status = ApiResult.fromJson(json.optJSONObject("status"));
            if (path == "home/data") {
                // The re-serialized JSON is cached before parsing, so the cache still gets the
                // response even if a module fails to parse.
                saveToCache(json.toString());
                parseHomeData(content);
            } else if (path == "goods/suggestlist") {
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                // The clear happens before the success check, so a failed refresh still leaves the
                // list empty.
                if (isRefresh) {
                    suggestGoods.clear();
                }
                // Items are appended only on success; for example, 20 goods already held plus a
                // page of 10 without refresh gives 30.
                if (status.getSucceed() == 1) {
                    JSONArray data = json.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            suggestGoods.add(PromoGoods.fromJson(data.optJSONObject(i)));
                        }
                    }
                }
            }
            // These calls run only when the content parsed as a JSON object; on a JSONException
            // both are skipped.
            dismissProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + path + "返回===" + content);
        }
        // Runs for every response, including content that could not be parsed.
        checkResponse(content);
    }

    /**
     * 解析首页各模块数据
     */
    private void parseHomeData(String content) {
        // Parses content again and depends on status having been set by onResponse first.
        try {
            JSONObject json = new JSONObject(content);
            // On a non-success status every list and homeSections keep their previous contents.
            if (status.getSucceed() == 1) {
                JSONArray data = json.optJSONArray("data");
                // Sections are rebuilt on success only, in the same order as the server's modules.
                homeSections.clear();
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        ModuleItem moduleItem = ModuleItem.fromJson(obj);
                        // Switching on a null module name throws a NullPointerException; the outer
                        // catch then stops parsing of every remaining module.
                        switch (moduleItem.getModule()) {
                            //闪购商品
                            case "promote_goods":
                                JSONArray promote_goods = obj.optJSONArray("data");
                                // Clearing in both branches has the same effect as clearing first:
                                // an empty or missing array empties the list.
                                if (promote_goods != null && promote_goods.length() > 0) {
                                    promoteGoods.clear();
                                    for (int j = 0; j < promote_goods.length(); j++) {
                                        // getJSONObject throws when an element is not an object,
                                        // which ends the whole parse in the outer catch.
                                        FlashSaleGoods item = FlashSaleGoods.fromJson(promote_goods
                                                .getJSONObject(j));
                                        promoteGoods.add(item);
                                    }
                                } else
                                    promoteGoods.clear();
                                break;
                            // 新品
                            case "new_goods":
                                JSONArray new_goods = obj.optJSONArray("data");
                                if (new_goods != null && new_goods.length() > 0) {
                                    newGoods.clear();
                                    for (int j = 0; j < new_goods.length(); j++) {
                                        SIMPLEGOODS item = SIMPLEGOODS.fromJson(new_goods
                                                .getJSONObject(j));
                                        newGoods.add(item);
                                    }
                                } else
                                    newGoods.clear();
                                break;
                            // 精品
                            case "best_goods":
                                JSONArray best_goods = obj.optJSONArray("data");
                                bestGoods.clear();
                                if (best_goods != null && best_goods.length() > 0) {
                                    for (int j = 0; j < best_goods.length(); j++) {
                                        SIMPLEGOODS item = SIMPLEGOODS.fromJson(best_goods
                                                .getJSONObject(j));
                                        bestGoods.add(item);
                                    }
                                }
                                break;
                            // 图片轮播数据
                            case "home_cycleimage":
                                JSONArray home_cycleimage = obj.optJSONArray("data");
                                // Unlike the best, group-buy and shortcut cases, an empty or
                                // missing array here leaves the previous banners in place; the ad
                                // groups below behave the same way.
                                if (home_cycleimage != null && home_cycleimage.length() > 0) {
                                    cycleImages.clear();
                                    for (int j = 0; j < home_cycleimage.length(); j++) {
                                        BannerItem item = BannerItem.fromJson(home_cycleimage
                                                .getJSONObject(j));
                                        cycleImages.add(item);
                                    }
                                }
                                break;
                            // 团购
                            case "groupbuy_goods":
                                JSONArray groupbuy_goods = obj.optJSONArray("data");
                                groupBuyGoods.clear();
                                if (groupbuy_goods != null && groupbuy_goods.length() > 0) {
                                    for (int j = 0; j < groupbuy_goods.length(); j++) {
                                        CartItem groupBuyItem = CartItem.fromJson(groupbuy_goods
                                                .optJSONObject(j));
                                        groupBuyGoods.add(groupBuyItem);
                                    }
                                }
                                break;
                            //快捷活动
                            case "home_shortcut":
                                JSONArray shortcut = obj.optJSONArray("data");
                                shortcuts.clear();
                                if (shortcut != null && shortcut.length() > 0) {
                                    for (int j = 0; j < shortcut.length(); j++) {
                                        LinkItem item = LinkItem.fromJson(shortcut
                                                .getJSONObject(j));
                                        shortcuts.add(item);
                                    }
                                }
                                break;
                            //广告位数据
                            case "home_complex_adsense_one":
                                JSONArray home_complex_adsense_one = obj.optJSONArray("data");
                                if (home_complex_adsense_one != null && home_complex_adsense_one.length() > 0) {
                                    adsenseGroupOne.clear();
                                    for (int j = 0; j < home_complex_adsense_one.length(); j++) {
                                        ADSENSE_GROUP item = ADSENSE_GROUP.fromJson(home_complex_adsense_one.getJSONObject(j));
                                        adsenseGroupOne.add(item);
                                    }
                                }
                                break;
                            //广告位数据
                            case "home_complex_adsense_two":
                                JSONArray home_complex_adsense_two = obj.optJSONArray("data");
                                if (home_complex_adsense_two != null && home_complex_adsense_two.length() > 0) {
                                    adsenseGroupTwo.clear();
                                    LogUtil.log("===adsenseGroupTwo=0=" + home_complex_adsense_two.length());
                                    for (int j = 0; j < home_complex_adsense_two.length(); j++) {
                                        ADSENSE_GROUP item = ADSENSE_GROUP.fromJson(home_complex_adsense_two.getJSONObject(j));
                                        LogUtil.log("===adsenseGroupTwo=01=" + j);
                                        //第一个或者当前有标题就显示上边圆角
                                        if (j == 0 || !TextUtils.isEmpty(item.getTitle())) {
                                            LogUtil.log("===adsenseGroupTwo=02=" + j);
                                            item.setTopRad(true);
                                        }
                                        //最后一个---或者---下一个有标题,当前显示下边圆角
                                        if (j == home_complex_adsense_two.length() - 1) {
                                            LogUtil.log("===adsenseGroupTwo=03=" + j);
                                            item.setBottomRad(true);
                                        } else {
                                            LogUtil.log("===adsenseGroupTwo=04=" + j);
                                            // The next element is parsed here only to read its
                                            // title, and it is parsed again as its own item on the
                                            // next pass.
                                            ADSENSE_GROUP adsenseGroup = ADSENSE_GROUP.fromJson(home_complex_adsense_two.getJSONObject(j + 1));
                                            if (!TextUtils.isEmpty(adsenseGroup.getTitle())) {
                                                item.setBottomRad(true);
                                            }
                                        }
                                        adsenseGroupTwo.add(item);
                                    }
                                }
                                break;
                        }

                        // Every module is appended after its case, even with empty data or an
                        // unknown name that matched no case.
                        homeSections.add(moduleItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("===" + requestUri + "返回===" + content);
        }


    }

}
