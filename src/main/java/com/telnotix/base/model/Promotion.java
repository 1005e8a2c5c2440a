package com.telnotix.base.model;

import java.io.Serializable;

/**
 * The countdown shown on a flash-sale goods: the day part with its surrounding text (e.g.
 * "距结束还剩2天"), then hours, minutes and seconds, each as the text to show.
 */
public class Promotion implements Serializable {

    private String day;       // 天(含前后文字)
    private String hour;      // 时
    private String minute;    // 分
    private String second;    // 秒

    public Promotion(String day, String hour, String minute, String second) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }
}
