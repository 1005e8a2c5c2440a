/*
 * Loads the home discover links from home/discover, keeps them in memory in discoverItems, and
 * writes each successful raw reply to a cache file. When items are already held, loadHomeDiscover
 * replays the last successful response and status through notifyResult. Otherwise it sends a
 * request carrying the token, device, location and city. onResponse then refills the list, stores
 * the response text and notifies listeners.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LinkItem;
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

public class HomeDiscoverRequest extends BaseRequest {
    public ArrayList<LinkItem> discoverItems = new ArrayList<LinkItem>();
    private ApiResult status;
    private String cityName;
    private String discoverResponse;
    private String requestPath;
    private int currentPage = 1;
    private Context context;
    String packageName;
    public String cacheDir;

    public HomeDiscoverRequest(Context context) {
        super(context);
        this.context = context;
        packageName = appContext.getPackageName();
        // Cache files end up under <cache dir>/TelnoTix/cache/<package name>/, because saveToCache
        // adds the package name.
        cacheDir = context.getCacheDir() + "/TelnoTix/cache";
        ApiClient.register(this);
    }

    public void loadHomeDiscover() {
        LogUtil.log("======HOME_DISCOVER=0=" + discoverItems.size());
        // An empty list always triggers a network request, so a successful reply with zero items
        // is fetched again on the next call.
        if (discoverItems.size() > 0) {
            notifyResult("home/discover", discoverResponse, status);
        } else {
            requestPath = "home/discover";
            JSONObject json = new JSONObject();
            try {
                json.put("token", getToken());
                json.put("device", deviceInfo.toJson());
                json.put("location", getLocation().toJson());
                json.put("city_id", getCityId());
            } catch (JSONException ignored) {

            }
            ApiClient.sendRequest(requestPath, json.toString());
        }

    }

    private PrintStream printStream = null;

    /**
     * 保存数据到缓存
     *
     * @param data:要保存的数据
     * @param fileName：存储文件的文件名
     */
    public void saveToCache(String data, String fileName) {
        String dirPath = cacheDir + "/" + packageName;
        File sdcard = new File(dirPath);
        if (!sdcard.exists()) {
            sdcard.mkdirs();
        }
        // The file name gets a .dat suffix; for example "findData" becomes findData.dat.
        File datafile = new File(sdcard + "/" + fileName + ".dat");
        try {
            // FileOutputStream without the append flag replaces any earlier content of the file.
            FileOutputStream fs = new FileOutputStream(datafile);
            printStream = new PrintStream(fs);
            printStream.print(data);
            printStream.close();
            fs.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String url, String response) {
        super.onResponse(url, response);

        try {
            JSONObject json = new JSONObject(response);
            LogUtil.log("===" + url + "返回===" + json.toString());

            status = ApiResult.fromJson(json.optJSONObject("status"));
            if (url == "home/discover") {
                if (status.getSucceed() == 1) {
                    // The whole parsed reply is cached before the items are read; write failures
                    // are only printed, and parsing carries on.
                    saveToCache(json.toString(), "findData");
                    discoverResponse = response;

                    JSONArray items = json.optJSONArray("data");
                    LogUtil.log("======HOME_DISCOVER=1=" + (items != null ? items.length() : 0));
                    // Clearing before refilling means a later replay shows only the items from the
                    // latest successful reply.
                    discoverItems.clear();
                    if (items != null && items.length() > 0) {
                        for (int i = 0; i < items.length(); i++) {
                            discoverItems.add(LinkItem.fromJson(items.getJSONObject(i)));
                        }
                    }
                    LogUtil.log("======HOME_DISCOVER=2=" + discoverItems.size());
                }
            }

            hideLoading();
            // Listeners are notified with the parsed status whether or not succeed was 1.
            notifyResult(url, response, status);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + url + "返回===" + response);

            handleError(response);
        }
    }
}
