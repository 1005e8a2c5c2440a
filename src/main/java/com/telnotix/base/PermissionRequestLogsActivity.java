package com.telnotix.base;

/**
 * 登录界面的基类：登录前后要申请的权限（第三方登录等）由它发出，用法同 PermissionRequestActivity。
 */
public class PermissionRequestLogsActivity extends PermissionRequestActivity {
}
