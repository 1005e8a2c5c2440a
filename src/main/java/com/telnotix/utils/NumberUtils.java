/*
 * Turns loosely formatted numeric text into numbers and numbers into fixed-decimal strings, and
 * adds a few text checks plus helpers for letter indexes and query parameters. Every parsing
 * method goes through number, which strips the text with clean and gives 0 when nothing parses;
 * the many named variants differ only in the type they cast to. Formatting goes through
 * twoDecimals, which rounds half up from the value's decimal text with BigDecimal.
 */
package com.telnotix.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数字与金额的解析、格式化，以及几项简单的文本校验。
 * 解析时容忍服务端带货币符号、单位或千分位的格式化文本（如 "￥1,234.50元"），
 * 解析不出数字时得 0。
 */
public class NumberUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$");

    /** 去掉数字以外的字符（保留负号和小数点） */
    private static String clean(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // A minus is kept only when nothing has been kept yet: "￥-5元" gives "-5", while "5-3"
            // gives "53". Every dot is kept, so "1.2.3" survives here and fails later in parsing.
            if ((ch >= '0' && ch <= '9') || ch == '.' || (ch == '-' && sb.length() == 0)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static double number(String text) {
        String s = clean(text);
        // A lone sign or dot passes clean but is not a number, so it is answered with 0 before
        // parsing.
        if (TextUtils.isEmpty(s) || "-".equals(s) || ".".equals(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // region 解析
    public static float toFloat(String text) {
        return (float) number(text);
    }

    public static double toDouble(String text) {
        return number(text);
    }

    public static int toInt(String text) {
        // The cast truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3; values outside
        // the int range clamp to its limits.
        return (int) number(text);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static float parseFloat(String text) {
        return toFloat(text);
    }

    public static double parseDouble(String text) {
        return number(text);
    }

    public static double parse(String text) {
        return number(text);
    }

    /** 解析金额文本，如 "￥12.50" */
    public static float parseAmount(String text) {
        return toFloat(text);
    }

    /** 解析价格文本，如 "￥12.50" */
    public static float parsePrice(String text) {
        return toFloat(text);
    }

    /** 分类等 id 文本转为整数 id */
    public static int formatId(String id) {
        return toInt(id);
    }
    // endregion

    // region 格式化：两位小数
    private static String twoDecimals(double value) {
        // String.valueOf gives the shortest decimal text of the double, so 2.675 is rounded as
        // written to "2.68" rather than by its binary value; toPlainString keeps large values out
        // of exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Read through the float's own text, so 1.005f stays 1.005 rather than 1.00499... */
    private static String twoDecimals(float value) {
        return twoDecimals(Double.parseDouble(String.valueOf(value)));
    }

    public static String format(String text) {
        return twoDecimals(number(text));
    }

    public static String format(float value) {
        return twoDecimals(value);
    }

    public static String formatPrice(String text) {
        return twoDecimals(number(text));
    }

    public static String formatMoney(String text) {
        return twoDecimals(number(text));
    }

    public static String formatFloat(float value) {
        return twoDecimals(value);
    }

    public static String formatAmount(float value) {
        return twoDecimals(value);
    }

    /** 两位小数的金额后接单位，如 ("12.5", "元") 得 "12.50元" */
    public static String formatAmountWithUnit(String text, String unit) {
        // A null unit adds nothing, so ("3", null) gives "3.00".
        return twoDecimals(number(text)) + (unit == null ? "" : unit);
    }

    public static String formatPriceWithUnit(String text, String unit) {
        return formatAmountWithUnit(text, unit);
    }

    public static String formatPriceWithSymbol(String text, String symbol) {
        return formatAmountWithUnit(text, symbol);
    }

    public static String floatToString(float value) {
        // No rounding or padding here: 2f gives "2.0".
        return String.valueOf(value);
    }
    // endregion

    // region 距离
    /** 保留至多一位小数，如 1.5 得 "1.5"，2.0 得 "2" */
    public static String formatOneDecimal(float value) {
        BigDecimal d = new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros can leave a negative scale (20.0 becomes 2E+1), and setScale(0) turns
        // that back into "20"; 1.25 rounds half up to "1.3".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
    // endregion

    // region 校验
    public static boolean isEmail(String text) {
        // Each pattern must match the whole text, and null gives false.
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isLengthInRange(String text, int min, int max) {
        // Both bounds are inclusive and count UTF-16 chars.
        return text != null && text.length() >= min && text.length() <= max;
    }

    /** 用户名只含字母、数字、下划线和汉字 */
    public static boolean isValidUsername(String text) {
        return text != null && USERNAME.matcher(text).matches();
    }
    // endregion

    /**
     * 由城市列表的首字母列表得到字母索引：保持首次出现的顺序，去掉重复，字母转大写。
     */
    public static ArrayList<String> buildLetterIndex(ArrayList<String> letters) {
        ArrayList<String> index = new ArrayList<String>();
        if (letters == null) {
            return index;
        }
        for (String letter : letters) {
            if (TextUtils.isEmpty(letter)) {
                continue;
            }
            // Only single-character entries are upper-cased; longer ones such as "热门" are kept as
            // given. Example: ["b", "B", "a"] gives ["B", "A"].
            String key = letter.length() == 1 ? letter.toUpperCase(Locale.US) : letter;
            if (!index.contains(key)) {
                index.add(key);
            }
        }
        return index;
    }

    /**
     * 取链接中的查询参数；链接没有该参数时得 ""。
     */
    public static String getParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        int q = url.indexOf('?');
        // Without a '?' the whole text is taken as the query, so "a=1&b=2" works directly.
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // The first pair whose key matches wins. The key is compared as written, the value is
            // decoded with Uri.decode, and a bare key with no '=' gives "".
            if (name.equals(key)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return "";
    }
}
