package com.telnotix.module.shopkeeper.util;

import android.text.TextUtils;

/**
 * Numbers as the replies give them (prices with a currency sign, coordinates and counts as text)
 * turned into numbers and back into text for the screens. Text that holds no number counts as 0.
 */
public class PriceUtil {

    /** The number in a price text: "¥12.80" gives "12.80"; no number gives "0". */
    public static String toNumericString(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        String number = price.replaceAll("[^0-9.\\-]", "");
        if (number.isEmpty() || number.equals(".") || number.equals("-")) {
            return "0";
        }
        try {
            Double.parseDouble(number);
            return number;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String parsePrice(String price) {
        return toNumericString(price);
    }

    public static String formatPrice(String price) {
        return toNumericString(price);
    }

    public static double toDouble(String value) {
        return Double.parseDouble(toNumericString(value));
    }

    public static double toDouble(double value) {
        return value;
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    public static float toFloat(double value) {
        return (float) value;
    }

    /** The whole part of the number in the text. */
    public static int parseInt(String value) {
        return (int) toDouble(value);
    }

    public static float parseFloat(String value) {
        return toFloat(value);
    }

    // coordinates: degrees as text or as numbers
    public static double convertCoordinate(String value) {
        return toDouble(value);
    }

    public static double convertCoordinate(double value) {
        return value;
    }

    public static double parseCoordinate(String value) {
        return toDouble(value);
    }

    public static double parseCoordinate(double value) {
        return value;
    }

    public static double formatCoordinate(String value) {
        return toDouble(value);
    }

    public static double formatCoordinate(double value) {
        return value;
    }

    public static double toMapCoordinate(String value) {
        return toDouble(value);
    }

    public static double toMapCoordinate(double value) {
        return value;
    }

    public static double toSearchCoordinate(String value) {
        return toDouble(value);
    }

    public static double toSearchCoordinate(double value) {
        return value;
    }

    /** A count for a badge: above 99 shows as "99+". */
    public static String formatCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** An 11-digit mobile number with its middle four digits hidden: 138****0002. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
