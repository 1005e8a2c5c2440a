package com.telnotix.base.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.DEVICE;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.STATUS;
import com.telnotix.utils.MyHttpUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the mall's request classes. Each request owns one client (reachable under the names
 * its subclasses use: apiClient, ApiClient, httpClient, HttpClient). The client hands every reply
 * to onResponse(path, body), which passes it on to whichever of onResponse, handleResponse or
 * onHttpResult the subclass overrides. The subclass parses the reply and reports it to the
 * screens registered here through notifyResponse (or one of its other names), which calls
 * ApiResultCallback.onApiResult with the path, the raw body and the parsed status.
 */
public class BaseRequest implements RequestCallback {

    protected Context context;
    protected Context appContext;

    public MyHttpUtil apiClient;
    public MyHttpUtil ApiClient;
    public MyHttpUtil httpClient;
    public MyHttpUtil HttpClient;

    public DEVICE device;
    public DEVICE deviceInfo;

    public ProgressDialog progressDialog;
    public ProgressDialog loadingDialog;
    public ProgressDialog dialog;

    public AppCache appCache;
    public AppCache UserLocation;
    public AppCache appState;
    public AppCache cartStore;

    /** The token as it was when this request was made. */
    public String token;

    protected ArrayList<ApiResultCallback> listeners = new ArrayList<ApiResultCallback>();
    protected ArrayList<HttpResponse> responseListeners = new ArrayList<HttpResponse>();

    public BaseRequest(Context context) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        apiClient = new MyHttpUtil();
        ApiClient = apiClient;
        httpClient = apiClient;
        HttpClient = apiClient;

        device = new DEVICE();
        device.setUdid(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.setClient("android");
        device.setCode("6001");
        deviceInfo = device;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.net_loading));
        progressDialog.setCanceledOnTouchOutside(false);
        loadingDialog = progressDialog;
        dialog = progressDialog;

        appCache = AppCache.getInstance();
        UserLocation = appCache;
        appState = appCache;
        cartStore = appCache;

        token = getToken();
    }

    // ---- what the requests send -------------------------------------------------------------

    /** The access token from shop/token, kept under "userInfo"/"shop_token". */
    public String getToken() {
        return SharedPrefsUtils.getString2(context, "userInfo", "shop_token");
    }

    public String token() {
        return getToken();
    }

    /**
     * The position saved under "location"/"location" (the mall's), for the courier's requests (the
     * admin session's) his own under "sk_userInfo"/"location"; an empty one before any was saved.
     */
    public LOCATION getLocation() {
        String file = apiClient.getCookieType() == MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN ? "sk_userInfo" : "location";
        Object saved = SharedPrefsUtils.getObject(context, file, "location");
        if (saved instanceof LOCATION) {
            return (LOCATION) saved;
        }
        return new LOCATION();
    }

    public LOCATION location() {
        return getLocation();
    }

    /** The chosen city, kept under "location"/"region_id". */
    public String getCityId() {
        return SharedPrefsUtils.getString2(context, "location", "region_id");
    }

    public String cityId() {
        return getCityId();
    }

    // ---- listeners ----------------------------------------------------------------------------

    public void addResponseListener(ApiResultCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeResponseListener(ApiResultCallback listener) {
        listeners.remove(listener);
    }

    public void addResponseListener(HttpResponse listener) {
        if (listener != null && !responseListeners.contains(listener)) {
            responseListeners.add(listener);
        }
    }

    public void removeResponseListener(HttpResponse listener) {
        responseListeners.remove(listener);
    }

    public void addListener(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void register(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void setCallback(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void addCallback(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void addResultCallback(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void addResultListener(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void setApiResultCallback(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    public void setListener(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    // ---- replies ------------------------------------------------------------------------------

    /**
     * Called by the client for each reply. A subclass overrides this, handleResponse or
     * onHttpResult, and calls the super method first.
     */
    @Override
    public void onResponse(String path, String content) {
        handleResponse(path, content);
        onHttpResult(path, content);
    }

    public void handleResponse(String path, String content) {
    }

    public void onHttpResult(String path, String content) {
    }

    /**
     * Tells every registered screen the parsed result of the reply to path; an HttpResponse
     * listener gets the reply's "status" read as a STATUS.
     */
    public void notifyResponse(String path, String content, ApiResult status) {
        for (ApiResultCallback listener : new ArrayList<ApiResultCallback>(listeners)) {
            listener.onApiResult(path, content, status);
        }
        if (!responseListeners.isEmpty()) {
            STATUS replyStatus;
            try {
                replyStatus = STATUS.fromJson(new JSONObject(content).optJSONObject("status"));
            } catch (JSONException e) {
                replyStatus = null;
            }
            for (HttpResponse listener : new ArrayList<HttpResponse>(responseListeners)) {
                listener.onResponse(path, content, replyStatus);
            }
        }
    }

    public void notifyResult(String path, String content, ApiResult status) {
        notifyResponse(path, content, status);
    }

    public void onApiResult(String path, String content, ApiResult status) {
        notifyResponse(path, content, status);
    }

    public void dispatchResult(String path, String content, ApiResult status) {
        notifyResponse(path, content, status);
    }

    public void onResult(String path, String content, ApiResult status) {
        notifyResponse(path, content, status);
    }

    public void onResponse(String path, String content, ApiResult status) {
        notifyResponse(path, content, status);
    }

    /**
     * Run for every reply: a body that is not a JSON object (a failed connection gives an empty
     * one) closes the progress dialog and tells the user that the data could not be read.
     */
    public void checkResponse(String content) {
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            handleError(content);
        }
    }

    public void finishRequest(String content) {
        checkResponse(content);
    }

    public void afterResponse(String content) {
        checkResponse(content);
    }

    public void saveResponse(String content) {
        checkResponse(content);
    }

    public void onResponseBody(String content) {
        checkResponse(content);
    }

    public void cacheResponse(String content) {
        checkResponse(content);
    }

    /** The reply could not be read: closes the progress dialog and shows the data error. */
    public void handleError(String content) {
        dismissProgress();
        Toast.makeText(appContext, R.string.net_data_error, Toast.LENGTH_SHORT).show();
    }

    public void onParseError(String content) {
        handleError(content);
    }

    public void showDataError(String content) {
        handleError(content);
    }

    // ---- progress dialog ----------------------------------------------------------------------

    /** Shows the progress dialog before a request that does not show it itself. */
    public void prepareRequest() {
        progressDialog.show();
    }

    public void resetState() {
        prepareRequest();
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        dismissProgress();
    }

    /** Drops the replies of this request's calls still on their way (a screen going away). */
    public void cancelRequests() {
        dismissProgress();
        apiClient.cancelAll();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void stopLoading() {
        dismissProgress();
    }

    public void onRequestFinished() {
        dismissProgress();
    }
}
