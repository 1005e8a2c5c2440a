/*
 * Base for the bottom-sheet address wheels: subclasses give the layout, build their wheel on the
 * inflated root and write the chosen values into the result intent. onCreate inflates layoutId()
 * and pins the window to the bottom at full width and content height. It then calls initWheel
 * before wiring the finish and cancel buttons, and the finish button packs putSelection into a
 * RESULT_OK intent. Every close path runs through the overridden finish(), which plays the
 * slide-down exit animation.
 */
package com.telnotix.module.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 从底部弹出的地址滚轮（AddressScrollOneActivity、AddressScrollThreeActivity 共用）：铺满宽度贴底，
 * 点完成把所停的选择交回（RESULT_OK），点取消、返回键或点到外面就关掉。
 */
abstract class AddressScrollActivity extends Activity {

    private View rootView;

    /** 滚轮的布局 */
    abstract int layoutId();

    /** 在 rootView 上建好滚轮并停在传入的选择上 */
    abstract void initWheel(View rootView, WheelConfigFactory configs);

    /** 把所停的选择放进结果 */
    abstract void putSelection(Intent result);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept in a field because onTouchEvent measures its height to decide whether a
        // touch fell outside the sheet.
        rootView = LayoutInflater.from(this).inflate(layoutId(), null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initWheel(rootView, new WheelConfigFactory(this));

        ((TextView) rootView.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                putSelection(result);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A touch outside the sheet closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, with a margin: for a root 600 px tall, y = 625 or y = -15
        // closes the sheet, while y = 615 does not. Every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (event.getY() < -10 || event.getY() > rootView.getHeight() + 20)) {
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish(), so the finish, cancel, back-key
        // and outside-touch paths all leave with push_buttom_out.
        overridePendingTransition(0, R.anim.push_buttom_out);
    }
}
