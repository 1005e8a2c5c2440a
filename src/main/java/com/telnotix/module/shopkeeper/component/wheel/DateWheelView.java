/*
 * Builds a date-time picker from five or six WheelColumns found in a layout. Set config before
 * initDateTimePicker, because each column sizes itself from it. The year wheel spans ten years
 * either side of the given year. Changing the year or month rebuilds the day wheel to that month's
 * length and keeps the picked day where it still fits. getTime turns each column's index back into
 * a number.
 */
package com.telnotix.module.shopkeeper.component.wheel;

import android.view.View;

import com.meltarix.android.youcheng.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month, day, hour and minute wheels (keeper_wheel_year ... _minute in the screen's layout),
 * and a second wheel (keeper_wheel_second) when showSeconds. The day wheel holds the days of the
 * picked month. getTime gives "yyyy-MM-dd HH:mm", or "yyyy-MM-dd HH:mm:ss" with seconds.
 */
public class DateWheelView {

    private static final int YEARS_BACK = 10;
    private static final int YEARS_ON = 10;

    public WheelConfig config;
    private final boolean showSeconds;
    private final WheelColumn yearColumn;
    private final WheelColumn monthColumn;
    private final WheelColumn dayColumn;
    private final WheelColumn hourColumn;
    private final WheelColumn minuteColumn;
    private final WheelColumn secondColumn;
    private int firstYear;

    public DateWheelView(View view, boolean showSeconds) {
        this.showSeconds = showSeconds;
        yearColumn = new WheelColumn(view, R.id.keeper_wheel_year);
        monthColumn = new WheelColumn(view, R.id.keeper_wheel_month);
        dayColumn = new WheelColumn(view, R.id.keeper_wheel_day);
        hourColumn = new WheelColumn(view, R.id.keeper_wheel_hour);
        minuteColumn = new WheelColumn(view, R.id.keeper_wheel_minute);
        secondColumn = new WheelColumn(view, R.id.keeper_wheel_second);
        secondColumn.setVisible(showSeconds);
        // Year and month share one listener because either can change the month's length, so the
        // day wheel is rebuilt with the current day (index + 1) as the day to keep.
        WheelColumn.OnPickListener monthChanged = new WheelColumn.OnPickListener() {
            @Override
            public void onPicked(int index) {
                showDays(dayColumn.getSelected() + 1);
            }
        };
        yearColumn.setListener(monthChanged);
        monthColumn.setListener(monthChanged);
    }

    /** month counts from 0, as Calendar.MONTH does. */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        // firstYear anchors the year wheel, so index i means firstYear + i. Year Y gives Y-10 to
        // Y+10, 21 entries, and opens on index 10.
        firstYear = year - YEARS_BACK;
        yearColumn.setItems(config, WheelDateUtils.numbers(firstYear, year + YEARS_ON, "年"), YEARS_BACK);
        // Month indexes count from 0, like the month argument, while the labels read 01月 to 12月.
        monthColumn.setItems(config, WheelDateUtils.numbers(1, 12, "月"), month);
        // showDays reads both the year and month columns, so both must be filled before it runs.
        showDays(day);
        hourColumn.setItems(config, WheelDateUtils.numbers(0, 23, "时"), hour);
        minuteColumn.setItems(config, WheelDateUtils.numbers(0, 59, "分"), minute);
        if (showSeconds) {
            secondColumn.setItems(config, WheelDateUtils.numbers(0, 59, "秒"), 0);
        }
    }

    /**
     * day is 1-based and is capped at the month's length, so day 31 in a 30-day month picks the
     * 30th (index 29).
     */
    private void showDays(int day) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // clear() drops the current time so only the fields set here count. Day 1 exists in every
        // month, so the month measured is the one that was set.
        calendar.clear();
        calendar.set(firstYear + yearColumn.getSelected(), monthColumn.getSelected(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayColumn.setItems(config, WheelDateUtils.numbers(1, days, "日"), Math.min(day, days) - 1);
    }

    public String getTime() {
        // Each index becomes a value: the year adds firstYear, the month and day add 1, and the
        // hour and minute equal their index because their lists start at 0.
        String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", firstYear + yearColumn.getSelected(),
                monthColumn.getSelected() + 1, dayColumn.getSelected() + 1, hourColumn.getSelected(), minuteColumn.getSelected());
        if (showSeconds) {
            time += String.format(Locale.CHINA, ":%02d", secondColumn.getSelected());
        }
        return time;
    }
}
