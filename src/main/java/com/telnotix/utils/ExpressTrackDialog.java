/*
 * Checks whether text, after trimming, is an 11-digit mobile number: " 13812345678 " passes and
 * "12812345678" fails.
 */
package com.telnotix.utils;

import java.util.regex.Pattern;

/**
 * 配送相关输入的校验
 */
public class ExpressTrackDialog {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为中国大陆手机号（11 位，1 开头，第二位 3-9） */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }
}
