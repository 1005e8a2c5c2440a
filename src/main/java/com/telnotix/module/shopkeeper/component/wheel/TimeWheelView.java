/*
 * Uses only the hour and minute columns of the shared date-time layout and hides the other columns
 * where the layout has them. initTimePicker fills both columns (set config first), and getTime
 * pads the picked indexes to two digits.
 */
package com.telnotix.module.shopkeeper.component.wheel;

import android.view.View;

import com.meltarix.android.youcheng.R;

import java.util.Locale;

/**
 * Hour and minute wheels (keeper_wheel_hour and keeper_wheel_minute in the screen's layout);
 * getTime gives "HH:mm". The date wheels of the same layout are hidden.
 */
public class TimeWheelView {

    public WheelConfig config;
    private final WheelColumn hourColumn;
    private final WheelColumn minuteColumn;

    public TimeWheelView(View view) {
        hourColumn = new WheelColumn(view, R.id.keeper_wheel_hour);
        minuteColumn = new WheelColumn(view, R.id.keeper_wheel_minute);
        // These are looked up as plain views rather than WheelColumns, so an id missing from the
        // layout is simply skipped.
        for (int id : new int[]{R.id.keeper_wheel_year, R.id.keeper_wheel_month, R.id.keeper_wheel_day, R.id.keeper_wheel_second}) {
            View column = view.findViewById(id);
            if (column != null) {
                column.setVisibility(View.GONE);
            }
        }
    }

    public void initTimePicker(int hour, int minute) {
        hourColumn.setItems(config, WheelDateUtils.numbers(0, 23, "时"), hour);
        minuteColumn.setItems(config, WheelDateUtils.numbers(0, 59, "分"), minute);
    }

    public String getTime() {
        // Each index is its value because both lists start at 0. For example, indexes 9 and 5 give
        // "09:05".
        return String.format(Locale.CHINA, "%02d:%02d", hourColumn.getSelected(), minuteColumn.getSelected());
    }
}
