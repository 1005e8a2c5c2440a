package com.telnotix.base.request;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.AdItem;
import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the start screen's ads. start() asks the server for the current ads ("home/splash") and
 * saves each ad's picture to a local file; the list of saved ads is kept in the preferences
 * ("start_ads", "ad_list"). loadAds() reads that list back into adList, so the next start shows
 * the ads without waiting for the network.
 */
public class AppStateManager extends BaseRequest {

    /**
     * One ad as saved for the start screen: its link, its local picture and its date window
     * ("yyyy-MM-dd").
     */
    public static class AdInfo {
        private String url;
        private String imagePath;
        private String startTime;
        private String endTime;

        public String getUrl() {
            return url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("image_path", imagePath);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            return json;
        }

        static AdInfo fromJson(JSONObject json) {
            AdInfo ad = new AdInfo();
            ad.url = json.optString("url");
            ad.imagePath = json.optString("image_path");
            ad.startTime = json.optString("start_time");
            ad.endTime = json.optString("end_time");
            return ad;
        }
    }

    private Context context;

    private ApiResult status;

    public ArrayList<AdInfo> adList = new ArrayList<AdInfo>();

    public AppStateManager(Context context) {
        super(context);
        this.context = context;
        httpClient.register(this);
    }

    public void start() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("city_id", getCityId());
        } catch (JSONException e) {
        }
        httpClient.post("home/splash", json.toString());
    }

    /**
     * Reads the saved ads into adList, in the order the server gave them. Ads whose picture file
     * is gone are left out.
     */
    public void loadAds() {
        adList.clear();
        String saved = SharedPrefsUtils.getString2(context, "start_ads", "ad_list");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                AdInfo ad = AdInfo.fromJson(array.getJSONObject(i));
                if (new File(ad.imagePath).exists()) {
                    adList.add(ad);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if ("home/splash".equals(apiPath) && status.getSucceed() == 1) {
                JSONArray array = jsonResponse.optJSONArray("data");
                final ArrayList<AdItem> items = new ArrayList<AdItem>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        items.add(AdItem.fromJson(array.getJSONObject(i)));
                    }
                }
                // The pictures are fetched off the main thread; the list is saved once they are
                // all tried.
                new Thread() {
                    @Override
                    public void run() {
                        saveAds(items);
                    }
                }.start();
            }
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(data);
    }

    /**
     * Downloads each ad's picture into the app's files and saves the list of the ads whose picture
     * arrived. An empty answer clears the saved ads.
     */
    void saveAds(ArrayList<AdItem> items) {
        File dir = new File(context.getFilesDir(), "start_ads");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        JSONArray saved = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.get(i);
            if (TextUtils.isEmpty(item.getAdImg())) {
                continue;
            }
            File file = new File(dir, "ad_" + i);
            if (!download(item.getAdImg(), file)) {
                LogUtil.log("===广告图下载失败===" + item.getAdImg());
                continue;
            }
            AdInfo ad = new AdInfo();
            ad.url = item.getAdLink();
            ad.imagePath = file.getAbsolutePath();
            ad.startTime = item.getStartTime();
            ad.endTime = item.getEndTime();
            try {
                saved.put(ad.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPrefsUtils.putString(context, "start_ads", "ad_list", saved.toString());
    }

    private boolean download(String address, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
