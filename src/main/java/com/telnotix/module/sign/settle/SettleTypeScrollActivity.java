/*
 * Shows a single wheel of settle types as a panel pinned to the bottom of the screen and returns
 * the chosen item. onCreate sizes the window and loads the strings from the settle_type extra into
 * a WheelPicker; the finish button sends the selection back. A touch outside the content or the
 * back key closes the screen without a result. Every close goes through finish, which adds a
 * slide-up transition.
 */
package com.telnotix.module.sign.settle;

import android.app.Activity;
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

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.wheel.WheelAdapterFactory;
import com.telnotix.expand.wheel.WheelPicker;
import com.meltarix.android.youcheng.R;

public class SettleTypeScrollActivity extends BaseActivity {

    /**
     * Kept as a field because onTouchEvent reads its height to detect taps outside the panel.
     */
    private View contentView;
    private WheelPicker typePicker;
    private TextView finishButton;

    /**
     * Items shown in the wheel; also passed to getSelection when the result is built.
     */
    private String[] types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.settle_single_scroll, null);
        setContentView(contentView);

        Window window = this.getWindow();
        // Bottom gravity with full width and wrapped height turns the activity into a panel along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        finishButton = (TextView) contentView.findViewById(R.id.tv_finish);
        types = getIntent().getStringArrayExtra("settle_type");
        WheelAdapterFactory wheelAdapterFactory = new WheelAdapterFactory(this);
        typePicker = new WheelPicker(contentView);
        typePicker.adapter = wheelAdapterFactory.create();
        typePicker.setItems(types);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // Only ACTION_DOWN is checked. A press more than 10 pixels left of or above the content,
        // or 20 pixels or more below its height, closes the screen; with a height of 600, y 620
        // closes and y 615 does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((x < -10) || (y < -10) || (y >= contentView.getHeight() + 20)) {
                finish();
            }
        }
        // Every touch is reported as consumed, including those that close the screen.
        return true;
    }

    private void returnSelection() {
        Intent intent = new Intent();
        // The selected string is returned as settle_type_result with RESULT_OK.
        intent.putExtra("settle_type_result", typePicker.getSelection(types));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without a result. Other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish, so every close path, back and outside taps
        // included, uses the slide-up animation.
        overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
