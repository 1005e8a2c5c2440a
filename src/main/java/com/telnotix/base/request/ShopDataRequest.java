/*
 * Loads shop-wide data and posts a few account actions. Each request method builds a JSON body,
 * mostly the token plus device info, and posts it under its path. handleResponse switches on the
 * reply's path to fill public fields, the shared appCache and shared preferences, then calls
 * onApiResult and finishRequest. Region lists come in four levels, chosen by a type number. A
 * successful config reply with a login background URL starts a thread that measures the image; if
 * the size differs from the stored one, handler starts downloadLoginBackground, which saves the
 * file and stores the new length.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.model.AccessToken;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.InviteStatus;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.model.REGION_DETAIL;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ShopDataRequest extends BaseRequest {

    /**
     * Kept for the shared-preference reads and writes and for the download callback.
     */
    private Context context;

    /**
     * Status of the most recently parsed reply; every path overwrites it.
     */
    private ApiResult status;

    /**
     * Replaced from data on each successful config reply and starts as an empty CONFIG.
     */
    public CONFIG shopConfig = new CONFIG();
    /**
     * Holds every method from the last successful payment reply. onlinePayments holds those whose
     * is_online is "1" and offlinePayments holds all others, so each method lands in exactly one
     * of the two.
     */
    public ArrayList<PAYMENT> payments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> onlinePayments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> offlinePayments = new ArrayList<PAYMENT>();
    /**
     * Holds each method whose is_cod is not "1" and whose pay_code is not pay_balance.
     */
    public ArrayList<PAYMENT> codPayments = new ArrayList<PAYMENT>();
    /**
     * Rebuilt on each successful config reply and then copied into appCache.recommendCities.
     */
    public ArrayList<REGIONS> recommendCities = new ArrayList<REGIONS>();

    /**
     * regionId, regionName and regionDetails come from a region detail reply; quickpayRule comes
     * from a config reply.
     */
    public String regionId;
    public String regionName;
    public String quickpayRule;
    public ArrayList<REGION_DETAIL> regionDetails = new ArrayList<REGION_DETAIL>();

    /**
     * Levels 1 to 3 are written to shared preferences under userInfo after each successful reply;
     * streets (level 4) is kept in memory and not persisted.
     */
    private ArrayList<REGIONS> provinces = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> cities = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> districts = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> streets = new ArrayList<REGIONS>();
    public Bitmap loginBackground = null;
    /**
     * Base64 text taken from the data of a successful captcha reply.
     */
    public String captchaImage;

    public ShopDataRequest(Context context) {
        super(context);
        this.context = context;
        httpClient.register(this);
    }

    /**
     * Posts without showing the dialog; the reply is handled in the shop/config branch.
     */
    public void requestShopConfig() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
        } catch (JSONException e) {
        }
        httpClient.post("shop/config", json.toString());
    }

    /**
     * type 1, 2 or 3 selects that level. Any other value falls to level 4 and sends no type key:
     * type 2 posts "shop/region/2" with "type":"2", while type 0 or 7 posts "shop/region/4"
     * without it.
     */
    public void requestRegions(String regionId, int type) {
        String apiPath = null;
        switch (type) {
            case 1:
                apiPath = "shop/region/1";
                break;
            case 2:
                apiPath = "shop/region/2";
                break;
            case 3:
                apiPath = "shop/region/3";
                break;
            default:
                apiPath = "shop/region/4";
                break;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("parent_id", regionId);
            if (type == 1 ||
                    type == 2 ||
                    type == 3) {
                json.put("type", type + "");
            }
        } catch (JSONException e) {
        }
        // All levels share the tag "shop/region", while the path keeps the level that
        // handleResponse switches on.
        httpClient.postWithTag(apiPath, "shop/region", json.toString());
    }

    public void requestPayments() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("shop/payment", json.toString());
    }

    /**
     * Shows the dialog and sends the given city id, not the stored one from getCityId.
     */
    public void requestRegionDetail(String cityId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("city_id", cityId);
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("shop/region/detail", json.toString());
    }

    /**
     * The body carries only the token; the reply's base64 text ends up in captchaImage.
     */
    public void requestCaptcha() {
        progressDialog.show();
        JSONObject json = new JSONObject();
        SharedPrefsUtils.getString2(context, "deviceInfo", "device_token");
        try {
            json.put("token", getToken());
        } catch (JSONException e) {
        }
        httpClient.post("captcha/image", json.toString());
    }

    /**
     * Posts the bind type, the value and the captcha code; a successful reply is parsed into
     * bindInfo.
     */
    public void bindUser(String type,String value,String code){
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("type", type);
            json.put("value", value);
            json.put("captcha_code", code);
        } catch (JSONException e) {
        }
        httpClient.post("user/userbind", json.toString());
    }

    /**
     * Posts an empty object, "{}"; a successful reply's access token is saved under
     * userInfo/shop_token.
     */
    public void requestShopToken() {
        JSONObject json = new JSONObject();
        httpClient.post("shop/token", json.toString());
    }

    /**
     * Parses a reply by its path. Any JSONException skips onApiResult but not finishRequest.
     * Besides a body that is not valid JSON, the getString and getJSONObject calls below also
     * throw it when a key is missing or an element is not an object.
     */
    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            switch (apiPath) {

                case "shop/config":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        shopConfig = CONFIG.fromJson(dataJson);
                        JSONArray recommendArray = dataJson.optJSONArray("recommend_city");
                        // getString throws when quickpay_rule is absent. shopConfig is already
                        // replaced by then, but the city list, the cache and the stored config are
                        // not updated.
                        quickpayRule = dataJson.getString("quickpay_rule");
                        recommendCities.clear();
                        if (recommendArray != null && recommendArray.length() > 0) {
                            for (int i = 0; i < recommendArray.length(); i++) {
                                REGIONS region;
                                region = REGIONS.fromJson(recommendArray.optJSONObject(i));

                                recommendCities.add(region);
                            }
                        }
                        //同步一份到appCache
                        appCache.recommendCities.clear();
                        appCache.recommendCities.addAll(recommendCities);
                        // The config goes to appCache, to shared preferences under
                        // config/shop_config, and to the application object.
                        appCache.setShopConfig(shopConfig);
                        SharedPrefsUtils.putObject(context, "config", "shop_config", shopConfig);
                        ((TelnoTixApplication) appContext).setConfig(shopConfig);
                        // Length of the last background that was downloaded successfully, 0 if
                        // there was none. It is read here and made final so the thread below can
                        // use it.
                        final int bgLength = SharedPrefsUtils.getInt2(context, "config", "bitmap_bg_length", 0);
                        if (!TextUtils.isEmpty(shopConfig.getMobile_phone_login_bgimage())) {
                            // fetchImageSize makes a blocking HTTP call, which Android does not
                            // allow on the main thread, so it runs on its own thread. The result
                            // goes back through handler.
                            new Thread() {
                                @Override
                                public void run() {
                                    int length;
                                    try {
                                        length = fetchImageSize(shopConfig.getMobile_phone_login_bgimage());
                                        // Example: the stored value is 0 and the server reports
                                        // 51200, so a download starts. If the header is absent,
                                        // getContentLength gives -1, which also differs and
                                        // triggers a download. An equal length, or a non-200 reply
                                        // (0) when nothing is stored, skips the download.
                                        if (bgLength != length) {
                                            Message msg = new Message();
                                            msg.obj = shopConfig.getMobile_phone_login_bgimage();
                                            // what carries the byte length and obj carries the URL
                                            // for handler.
                                            msg.what = length;
                                            handler.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                    break;
                case "shop/token":
                    if (status.getSucceed() == 1) {

                        // Only the access token string is kept, under the userInfo file.
                        AccessToken accessToken = AccessToken.fromJson(jsonResponse.optJSONObject("data"));

                        SharedPrefsUtils.putString(context, "userInfo", "shop_token", accessToken.getAccessToken());
                    }
                    break;
                case "shop/payment":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        // All eight lists are cleared before parsing, so a reply without a payment
                        // array leaves them all empty.
                        payments.clear();
                        onlinePayments.clear();
                        offlinePayments.clear();
                        codPayments.clear();
                        appCache.payments.clear();
                        appCache.onlinePayments.clear();
                        appCache.offlinePayments.clear();
                        appCache.codPayments.clear();
                        JSONArray paymentArray = dataJson.optJSONArray("payment");
                        if (paymentArray != null && paymentArray.length() > 0) {
                            for (int i = 0; i < paymentArray.length(); i++) {
                                PAYMENT payment = null;

                                payment = PAYMENT.fromJson(paymentArray.optJSONObject(i));
                                appCache.payments.add(payment);
                                payments.add(payment);
                                // "1".equals tolerates a null is_online, so a method without the
                                // field counts as offline.
                                if ("1".equals(payment.getIs_online())) {
                                    onlinePayments.add(payment);
                                    appCache.onlinePayments.add(payment);
                                } else {
                                    offlinePayments.add(payment);
                                    appCache.offlinePayments.add(payment);
                                }

                                //去掉自定义的货到付款和高级钱包
                                if ("1".equals(payment.getIs_cod()) || "pay_balance".equals(payment.getPay_code())) {

                                } else {
                                    // Reached for each method whose is_cod is not "1" and whose
                                    // pay_code is not pay_balance. A pay_balance method is still
                                    // kept in payments and in the online or offline list.
                                    LogUtil.log(payment.getPay_code());
                                    codPayments.add(payment);
                                    appCache.codPayments.add(payment);
                                }
                            }
                        }
                    }
                    break;
                case "shop/region/detail":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        // optString gives an empty string when a key is absent, so these never
                        // become null here.
                        regionId = dataJson.optString("region_id");
                        regionName = dataJson.optString("region_name");
                        JSONArray regions = dataJson.optJSONArray("regions");
                        regionDetails.clear();
                        if (regions != null && regions.length() > 0) {
                            for (int i = 0; i < regions.length(); i++) {
                                REGION_DETAIL region = null;
                                region = REGION_DETAIL.fromJson(regions.getJSONObject(i));
                                regionDetails.add(region);
                            }
                        }
                    }
                    break;
                // Levels 1 to 3 follow one pattern: replace the list from data.regions, then
                // persist it (list_province, list_city, list_district). A missing or empty array
                // persists an empty list.
                case "shop/region/1":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        JSONArray array = dataJson.optJSONArray("regions");
                        provinces.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                REGIONS region = null;
                                region = REGIONS.fromJson(array.getJSONObject(i));
                                provinces.add(region);
                            }
                        }
                        SharedPrefsUtils.putObject(context, "userInfo", "list_province", provinces);
                    }
                    break;
                case "shop/region/2":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        JSONArray array = dataJson.optJSONArray("regions");
                        cities.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                REGIONS region = null;
                                region = REGIONS.fromJson(array.getJSONObject(i));
                                cities.add(region);
                            }
                        }
                        SharedPrefsUtils.putObject(context, "userInfo", "list_city", cities);
                    }
                    break;
                case "shop/region/3":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        JSONArray array = dataJson.optJSONArray("regions");
                        districts.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                REGIONS region = null;
                                region = REGIONS.fromJson(array.getJSONObject(i));
                                districts.add(region);
                            }
                        }
                        SharedPrefsUtils.putObject(context, "userInfo", "list_district", districts);
                    }
                    break;
                // Level 4 only refreshes the public streets list.
                case "shop/region/4":
                    if (status.getSucceed() == 1) {
                        JSONObject dataJson = jsonResponse.optJSONObject("data");
                        JSONArray array = dataJson.optJSONArray("regions");
                        streets.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                REGIONS region = null;
                                region = REGIONS.fromJson(array.getJSONObject(i));
                                streets.add(region);
                            }
                        }
                    }
                    break;
                case "captcha/image":
                    if (status.getSucceed() == 1) {
                        JSONObject json = jsonResponse.optJSONObject("data");
                        // A missing base64 key throws, which skips onApiResult for this reply.
                        captchaImage = json.getString("base64");
                    }
                    break;
                case "user/userbind":
                    if (status.getSucceed() == 1) {
                        // Replaced only on success, so a failed bind leaves the previous bindInfo.
                        bindInfo = InviteStatus.fromJson(jsonResponse.optJSONObject("data"));
                    }
                    break;
            }
            // Called for every reply that parses, whether it succeeded or not; callers check
            // status.
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + apiPath + "返回qwe===" + data);
        }
        // Runs after every reply, including ones that failed to parse.
        finishRequest(data);
    }

    /**
     * Downloads through xUtils to a fixed file. Only onSuccess records the length, so after a
     * failed or cancelled download the next config reply sees a mismatch and tries again.
     */
    public void downloadLoginBackground(String path, final int length) {
        RequestParams params = new RequestParams(path);
        //设置文件名，当请求头中没有FileName的时候，就取st的名字为文件名
        params.setAutoRename(true);
        //设置文件保存的路径
        params.setSaveFilePath("sdcard/android/data/com.example.storeapp/login_bg.jpg");
        //发送请求下载
        org.xutils.x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Storing the length is what lets the next config reply skip the download while
                // the image size stays the same.
                SharedPrefsUtils.putInt(context, "config", "bitmap_bg_length", length);
                LogUtil.log("===============下载logbg图片成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LogUtil.log("===============下载logbg图片失败=====" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(org.xutils.x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * this object. It turns the measuring thread's message into a download call.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            downloadLoginBackground((String) msg.obj, msg.what);
        }

    };

    /**
     * InviteStatus parsed from a successful user-bind reply.
     */
    public InviteStatus bindInfo;

    /**
     * Returns the Content-Length of a 200 reply, 0 for any other status, or -1 when the header is
     * absent. Connection errors propagate as IOException to the caller, which logs them.
     */
    public int fetchImageSize(String destUrl) throws IOException {
        int size = 0;
        HttpURLConnection httpConnection = null;
        URL url = new URL(destUrl);
        httpConnection = (HttpURLConnection) url.openConnection();
        httpConnection.setConnectTimeout(5000);
        httpConnection.setRequestMethod("GET");
        // Asking for an uncompressed body keeps the reported length the same as the size of the
        // stored file.
        httpConnection.setRequestProperty("Accept-Encoding", "identity");
        httpConnection.setRequestProperty("Referer", destUrl);
        httpConnection.setRequestProperty("Charset", "UTF-8");
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
        try {
            httpConnection.connect();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                size = httpConnection.getContentLength();
                LogUtil.log("图片大小==" + size);
            } else {
                size = 0;
            }
        } finally {
            // Disconnects even when connect or getResponseCode throws.
            httpConnection.disconnect();
        }
        return size;
    }

}
