/*
 * Works out countdowns from two time texts, a clock and a target, both read by parse, which
 * accepts digit timestamps or several date patterns. A clock that cannot be parsed falls back to
 * the device's current time. remainSeconds turns the pair into whole seconds left, never negative.
 * The part and text methods split that number into days, hours, minutes and seconds. nextSecond
 * advances a clock text by one second in CLOCK_PATTERN.
 */
package com.telnotix.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时计算。界面自己的时钟是 "yyyy/MM/dd HH:mm:ss" 文本，每次刷新加一秒；
 * 服务端的时间可能是 "yyyy-MM-dd HH:mm:ss"、"yyyy/MM/dd HH:mm:ss"（可无秒或只有日期），
 * 或以秒计的时间戳。时钟为空时按当前时间算。
 */
public class CountdownUtil {

    public static final String CLOCK_PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * Tried in this order with lenient parsing off; the first pattern that parses the text wins.
     */
    private static final String[] PATTERNS = {
            "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd", "yyyy-MM-dd", "yyyy.MM.dd"
    };

    /** 解析时间文本，得毫秒；解析不了得 -1 */
    static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String text = time.trim();
        // 9 or 10 digits are read as seconds and multiplied by 1000; 11 to 13 digits are read as
        // milliseconds.
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    private static long clock(String now) {
        long t = parse(now);
        // A blank or unparseable clock uses the current time, so callers may pass null.
        return t < 0 ? System.currentTimeMillis() : t;
    }

    private static String two(long value) {
        // Values of 100 or more keep all their digits, so 125 stays "125".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** 从 now 到 target 还剩的秒数，已过或不能解析为 0 */
    private static long remainSeconds(String now, String target) {
        long end = parse(target);
        if (end < 0) {
            return 0;
        }
        // Integer division drops part seconds, so 1999 ms left counts as 1 second.
        long diff = (end - clock(now)) / 1000;
        return diff > 0 ? diff : 0;
    }

    // region 时钟
    /** 时钟加一秒 */
    public static String nextSecond(String now) {
        // The result is always in CLOCK_PATTERN, whatever format now had.
        return new SimpleDateFormat(CLOCK_PATTERN, Locale.US).format(new Date(clock(now) + 1000));
    }

    public static String nextTime(String now) {
        return nextSecond(now);
    }

    public static String addOneSecond(String now) {
        return nextSecond(now);
    }
    // endregion

    /** now 早于 time 得 -1，相同得 0，晚于得 1 */
    public static int compareTime(String now, String time) {
        long a = clock(now);
        long b = parse(time);
        // An unparseable target counts as already passed, so now is reported as the later time.
        if (b < 0) {
            return 1;
        }
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * 倒计时的一段：0 天数，1 小时，2 分，3 秒（时分秒两位）。已到时各段为 0。
     */
    public static String getCountdownPart(String now, String target, int part) {
        // For 90 061 seconds left, part 0 gives "1", part 1 gives "01", part 2 gives "01" and part
        // 3 gives "01"; any part outside 0 to 2 gives the seconds.
        long s = remainSeconds(now, target);
        switch (part) {
            case 0:
                return String.valueOf(s / 86400);
            case 1:
                return two(s % 86400 / 3600);
            case 2:
                return two(s % 3600 / 60);
            default:
                return two(s % 60);
        }
    }

    /**
     * 剩余时间文本：left + [天数 + day] + "HH:mm:ss"；已结束得 "0"。
     */
    public static String getRemainTime(String now, String end, String left, String day) {
        long s = remainSeconds(now, end);
        if (s <= 0) {
            return "0";
        }
        long days = s / 86400;
        StringBuilder sb = new StringBuilder(left == null ? "" : left);
        // For 3 725 seconds left there are no days, so the text is left + "01:02:05".
        if (days > 0) {
            sb.append(days).append(day == null ? "" : day);
        }
        sb.append(two(s % 86400 / 3600)).append(':').append(two(s % 3600 / 60)).append(':').append(two(s % 60));
        return sb.toString();
    }

    public static String getRemainingTime(String now, String end, String left, String day) {
        return getRemainTime(now, end, left, day);
    }

    /** 剩余的小时（含整天折算），两位 */
    public static String getRemainingHours(String now, String end, String left, String day) {
        // Whole days are folded into the hours, so 90 000 seconds left gives "25".
        return two(remainSeconds(now, end) / 3600);
    }

    public static String getRemainingMinutes(String now, String end, String left, String day) {
        return two(remainSeconds(now, end) % 3600 / 60);
    }

    public static String getRemainingSeconds(String now, String end, String left, String day) {
        return two(remainSeconds(now, end) % 60);
    }

    /** 到 end 还剩的毫秒数（已过为负）；不能解析为 0 */
    public static long getRemainingMillis(String end) {
        long t = parse(end);
        // Unlike remainSeconds, this keeps negative values and always measures from the current
        // time.
        return t < 0 ? 0 : t - System.currentTimeMillis();
    }

    /** 时间文本统一为 "yyyy/MM/dd HH:mm:ss"；不能解析得 "" */
    public static String format(String time) {
        long t = parse(time);
        return t < 0 ? "" : new SimpleDateFormat(CLOCK_PATTERN, Locale.US).format(new Date(t));
    }

    /** 时间文本按 pattern 重新格式化；不能解析时原样返回 */
    public static String formatDate(String time, String pattern) {
        long t = parse(time);
        // When the time cannot be parsed, a null time gives "" and any other text comes back
        // unchanged.
        return t < 0 ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }
}
