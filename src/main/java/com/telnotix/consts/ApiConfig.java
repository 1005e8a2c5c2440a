package com.telnotix.consts;

/**
 * Api接口配置类
 */
public class ApiConfig {

    /**
     * 获取api接口基础域名
     */
    public static String getApiBaseUrl() {
        // Callers append the endpoint name directly after the trailing url=.
        return "https://www.mall.example/sites/api/?url=";
    }

}
