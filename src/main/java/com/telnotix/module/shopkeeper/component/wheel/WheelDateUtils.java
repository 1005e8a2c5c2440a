package com.telnotix.module.shopkeeper.component.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates and times as the wheels read and write them.
 */
public class WheelDateUtils {

    /** Whether the text is a real date or time in the pattern (no 25:00, no 2月30日). */
    public static boolean isValidDate(String text, String pattern) {
        if (text == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(text);
            return text.length() == pattern.length();
        } catch (ParseException e) {
            return false;
        }
    }

    static String[] numbers(int from, int to, String suffix) {
        String[] items = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = String.format(Locale.CHINA, "%02d", i) + suffix;
        }
        return items;
    }
}
