/*
 * Shows a countdown to a fixed end point on the monotonic elapsedRealtime clock. setTime fixes the
 * end and draws once. start begins a chain of tick runnables on the handler; each one redraws and
 * re-posts itself until the time runs out. Detaching stops the chain, and attaching resumes it
 * while running is true. Because endTime is absolute, time spent detached is still counted.
 */
package com.telnotix.expand.timecount;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 促销倒计时：标题、天 时:分:秒、说明文字，每秒走一次，到0停止
 */
public class CountDownView extends LinearLayout {

    private final TextView titleText;
    private final TextView dayText;
    private final TextView hourText;
    private final TextView minuteText;
    private final TextView secondText;
    private final TextView userText;
    /**
     * Bound to the looper of the thread that builds the view.
     */
    private final Handler handler = new Handler();
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                show(0);
                return;
            }
            // The next tick waits the sub-second remainder: with 3450 ms left it shows 3 s and
            // waits 450 ms, so the following tick sees 3000 ms; at exactly 3000 it waits a full
            // 1000 ms.
            show(left);
            // 对齐到下一整秒
            handler.postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widgets_count_down, this, true);
        titleText = (TextView) findViewById(R.id.widgets_count_down_title);
        dayText = (TextView) findViewById(R.id.widgets_count_down_day);
        hourText = (TextView) findViewById(R.id.widgets_count_down_hour);
        minuteText = (TextView) findViewById(R.id.widgets_count_down_minute);
        secondText = (TextView) findViewById(R.id.widgets_count_down_second);
        userText = (TextView) findViewById(R.id.widgets_count_down_user);
    }

    public void setText(String title) {
        titleText.setText(title);
    }

    public void setTextUser(String text) {
        userText.setText(text);
    }

    /**
     * 设置剩余的毫秒数
     */
    public void setTime(long millis) {
        // Only the end point is set here; nothing ticks until start.
        endTime = SystemClock.elapsedRealtime() + millis;
        show(millis);
    }

    public void start() {
        // Removing a pending tick first keeps repeated calls from running two chains.
        handler.removeCallbacks(tick);
        running = true;
        handler.post(tick);
    }

    private void show(long millis) {
        // Example: 90061000 ms is 90061 s, shown as 1 day and 01:01:01.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // The day text is still set while hidden.
        dayText.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
        dayText.setText(getResources().getString(R.string.widgets_count_down_day, days));
        hourText.setText(twoDigits(seconds % 86400 / 3600));
        minuteText.setText(twoDigits(seconds % 3600 / 60));
        secondText.setText(twoDigits(seconds % 60));
    }

    private static String twoDigits(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
