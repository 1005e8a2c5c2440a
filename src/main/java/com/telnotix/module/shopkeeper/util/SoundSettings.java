package com.telnotix.module.shopkeeper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the new-order sound: the moment of the last refresh (sent as last_refresh_time), and
 * the delivery date as the shipping screen shows it.
 */
public class SoundSettings {

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd" as "MM月dd日"; any other text is kept as it is. */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
