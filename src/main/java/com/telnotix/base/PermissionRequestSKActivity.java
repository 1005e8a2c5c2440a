/*
 * Base for merchant and delivery screens that need permissions: after the base setup, onCreate
 * opens the sk_userInfo preferences and reads sid and uid into fields, and loadData reads them
 * again so a subclass can refresh them.
 */
package com.telnotix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meltarix.android.bendidaogou.TelnoTixApplication;

/**
 * 商家端、配送端需要运行时权限的界面的基类：除权限申请外，备好商家登录信息
 * （偏好 "sk_userInfo" 中的 sid、uid）。
 */
public class PermissionRequestSKActivity extends PermissionRequestActivity {

    /** 商家端的登录信息 */
    public SharedPreferences userPreferences;
    public String sessionId;
    public String userId;

    /** 应用对象 */
    public TelnoTixApplication sessionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app was set by BaseActivity.onCreate just above, so this alias holds the same object, or
        // null.
        sessionConfig = app;
        userPreferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        readLogin();
    }

    /** 重新读出商家登录信息 */
    public void loadData() {
        readLogin();
    }

    private void readLogin() {
        // A missing key gives an empty string, not null.
        sessionId = userPreferences.getString("sid", "");
        userId = userPreferences.getString("uid", "");
    }
}
