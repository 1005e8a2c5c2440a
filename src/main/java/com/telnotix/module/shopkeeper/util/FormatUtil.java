package com.telnotix.module.shopkeeper.util;

import android.text.TextUtils;

/**
 * Checks of what the shopkeeper types in.
 */
public class FormatUtil {

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.trim().matches("1[3-9]\\d{9}");
    }
}
