package com.telnotix.consts;

/**
 * Api接口配置类
 */
public class ApiConfig {

    /**
     * 获取api接口基础域名
     */
    public static String getApiBaseUrl() {
        // Callers append the endpoint name directly after the trailing url=. The system property
        // shop.api.base points the app at another server.
        return System.getProperty("shop.api.base", "https://www.mall.example/sites/api/?url=");
    }

}
