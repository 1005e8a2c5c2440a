/*
 * Holds the setup and plumbing shared by the API controllers. The constructor loads resources, a
 * loading dialog with the loading text, and the session id from the "sk_userInfo" preferences, and
 * it fills the shared DeviceInfo when that object is incomplete. Each controller below registers
 * itself as the apiClient callback and shows loadingDialog before sending. In its onHttpResponse
 * it closes the dialog and passes the parsed status to onResponse, which relays it to each
 * listener added through addListener. showDataError is their shared reply for a body that cannot
 * be parsed.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.component.view.LoadingDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.consts.AppResources;
import com.telnotix.module.shopkeeper.hamster.callback.ApiCallback;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.DeviceInfo;
import com.telnotix.module.shopkeeper.util.ApiRequester;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.DeviceUtils;

import java.util.ArrayList;

public class BaseController implements ResponseListener, ResponseCallback, ApiCallback {



    /**
     * Receivers of every relayed response; addListener keeps each listener in this list only once.
     */
    protected ArrayList<ResponseListener> listeners = new ArrayList<>();
    protected Context context;
    public Resources resources;
    public ApiRequester apiClient;
    public TelnoTixApplication app;

    public LoadingDialog loadingDialog;
    protected SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String sessionId;
    public DeviceInfo deviceInfo;

    /**
     * The context's application context must be an TelnoTixApplication, or the cast below throws.
     * Preferences are read once here, so sessionId will not reflect a "sid" written later.
     */
    public BaseController(Context context) {
        this.context = context;
        resources = AppResources.getInstance(context);
        apiClient = new ApiRequester();
        app = (TelnoTixApplication) this.context.getApplicationContext();
        // 实例化
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setMessage(resources
                .getString(R.string.loading));
        preferences = context.getSharedPreferences(
                "sk_userInfo", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // This is an empty string when nothing is stored under "sid". The controllers send this
        // value as the token.
        sessionId = preferences.getString("sid", "");

        deviceInfo = com.telnotix.module.shopkeeper.hamster.model.DeviceInfo.getInstance();
        // The shared device object is filled only when platform, app code or uuid is empty, and
        // then all three are overwritten together. If all three are set, they are left as they
        // are.
        if (TextUtils.isEmpty(deviceInfo.getPlatform()) || TextUtils.isEmpty(deviceInfo.getAppCode()) || TextUtils.isEmpty(deviceInfo.getUuid())) {
            deviceInfo.setUuid(DeviceUtils.getUuid(this.context));
            deviceInfo.setPlatform("android");
            deviceInfo.setAppCode("6001");

        }
    }

    /**
     * 数据格式化错误的显示方法
     *
     * @param jsonString
     */
    public void showDataError(String jsonString) {
        // Any loading dialog is closed first. Then a centered dialog with a fixed message is
        // shown, whatever the body was.
        dismissLoading();
        MessageDialog dialog = new MessageDialog(context,"数据好像走丢了呢");
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    /**
     * 关闭等待框
     *
     */
    public void dismissLoading() {
        DebugLog.debug("===closeDialog===");
        // Failures while dismissing are printed and swallowed, so callers in the reply path still
        // go on to onResponse.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener(ResponseListener listener) {
        // A listener that is already present, by equals, is not added again.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onResponse(String path, String body, ApiResponse status, ApiRequest request) {
        // Listeners run in the order they were added, on the thread that delivered the reply.
        for (ResponseListener listener : this.listeners) {
            listener.onResponse(path, body, status, request);
        }
    }

    /**
     * Empty here; each controller overrides it to parse the body and then call onResponse.
     */
    @Override
    public void onHttpResponse(String path, String jsonString, ApiRequest request) {
    }

    @Override
    public void onDestroy() {
    }

}
