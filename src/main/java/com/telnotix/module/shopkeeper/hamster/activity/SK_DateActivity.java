/*
 * Shows a date-time or time-only wheel picker anchored to the bottom of the screen at full width,
 * preset from the date extra, and reports the picked value when it closes. The code extra both
 * selects the mode and travels back with the result, so receivers can tell which field the value
 * belongs to. The result is posted as an AddressChangedEvent on EventBus from finish rather than
 * through setResult.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.component.wheel.DateWheelView;
import com.telnotix.module.shopkeeper.component.wheel.TimeWheelView;
import com.telnotix.module.shopkeeper.component.wheel.WheelDateUtils;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.meltarix.android.youcheng.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 日期时间
 */
public class SK_DateActivity extends BaseActivity {

    private TimeWheelView timeWheel;
    private DateWheelView dateWheel;
    /**
     * Request tag from the code extra, default 100; it picks the mode and is echoed in the event.
     */
    private int resultCode;
    private Calendar calendar;
    private boolean showSeconds;
    private boolean timeOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View timepickerview = inflater.inflate(R.layout.sk_time_scroll, null);
        setContentView(timepickerview);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //获取传递过来的Intent,当中包含默认时间
        Intent intent = this.getIntent();
        String date = intent.getStringExtra("date");
        // Codes 100 and 101 give a date-time wheel without seconds, 110 and 111 one with seconds,
        // 120 and 121 a time-only wheel; any other code behaves like 100 because both flags stay
        // false.
        resultCode = intent.getIntExtra("code", 100);
        //不同情况下分别处理
        switch (resultCode) {
            case 100:
                showSeconds = false;
                break;
            case 101:
                showSeconds = false;
                break;
            case 110:
                showSeconds = true;
                break;
            case 111:
                showSeconds = true;
                break;
            case 120:
                timeOnly = true;
                break;
            case 121:
                timeOnly = true;
                break;
        }

        WheelConfigFactory wheelConfig = new WheelConfigFactory(this);

        //实现具体的日期滚轮
        calendar = Calendar.getInstance(Locale.CHINA);
        //生成时间滚轮
        if (timeOnly) {
            // Time-only mode: an empty date uses now; a value passing the HH:mm check, such as
            // 14:30, gives hour 14 and minute 30; a value failing the check leaves the calendar at
            // the current time set by Calendar.getInstance.
            timeWheel = new TimeWheelView(timepickerview);
            timeWheel.config = wheelConfig.getConfig();
            if (TextUtils.isEmpty(date)) {
                Date currentTime = new Date();
                calendar.setTime(currentTime);
            } else {
                //不为空,带入进来
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                if (WheelDateUtils.isValidDate(date, "HH:mm")) {
                    try {
                        // Parsing HH:mm alone resets the date part, but only hour and minute are
                        // read from the calendar below.
                        calendar.setTime(simpleDateFormat.parse(date));
                    } catch (ParseException e) {
                        Date currentTime = new Date();
                        calendar.setTime(currentTime);
                        e.printStackTrace();
                    }
                }
            }
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int mintue = calendar.get(Calendar.MINUTE);
            timeWheel.initTimePicker(hour, mintue);
            //生成日期时间滚轮
        } else {
            dateWheel = new DateWheelView(timepickerview, showSeconds);
            dateWheel.config = wheelConfig.getConfig();
            if (TextUtils.isEmpty(date)) {
                Date currentTime = new Date();
                calendar.setTime(currentTime);
            } else {
                //不为空,带入进来
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Date-time mode takes yyyy-MM-dd HH:mm; seconds are not read from the input even
                // when showSeconds is set.
                if (WheelDateUtils.isValidDate(date, "yyyy-MM-dd HH:mm")) {
                    try {
                        calendar.setTime(simpleDateFormat.parse(date));
                    } catch (ParseException e) {
                        Date currentTime = new Date();
                        calendar.setTime(currentTime);
                        e.printStackTrace();
                    }
                }
            }

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January is passed as 0; initDateTimePicker receives
            // it unchanged.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int mintue = calendar.get(Calendar.MINUTE);
            dateWheel.initDateTimePicker(year, month, day, hour, mintue);
        }
    }

    //页面销毁的时候进行广播
    @Override
    public void finish() {
        // Every call to finish posts the current wheel value with resultCode, so closing the
        // picker always sends a value; timeOnly selects the same wheel that onCreate built.
        super.finish();
        //往外发送广播
        if (timeOnly) {
            EventBus.getDefault().post(new AddressChangedEvent(timeWheel.getTime(), resultCode));
        } else {
            EventBus.getDefault().post(new AddressChangedEvent(dateWheel.getTime(), resultCode));
        }
        //页面切换效果
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }


}
