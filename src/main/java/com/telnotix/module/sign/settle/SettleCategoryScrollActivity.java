/*
 * Shows the categories in a wheel docked to the bottom of the window and returns the one picked.
 * Names are copied into a parallel array for the wheel. On "finish" the selected name is matched
 * back to its category to get the id. Every close path goes through finish, which plays the slide
 * animation.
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
import com.telnotix.base.model.CATEGORY;
import com.telnotix.expand.wheel.WheelAdapterFactory;
import com.telnotix.expand.wheel.WheelPicker;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Bottom picker of the shop's category, as SettleTypeScrollActivity is of the settle type. The
 * caller passes the categories in "settle_category" and receives the choice's name as
 * "settle_category_result" and its id as "settle_category_id".
 */
public class SettleCategoryScrollActivity extends BaseActivity {

    private View contentView;
    private WheelPicker categoryPicker;
    private ArrayList<CATEGORY> categories;
    private String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.settle_single_scroll, null);
        setContentView(contentView);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, so the layout sits as a sheet at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        categories = (ArrayList<CATEGORY>) getIntent().getSerializableExtra("settle_category");
        // names[i] is the name of categories.get(i), so the wheel's items follow the list order.
        names = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            names[i] = categories.get(i).getName();
        }
        categoryPicker = new WheelPicker(contentView);
        categoryPicker.adapter = new WheelAdapterFactory(this).create();
        categoryPicker.setItems(names);

        ((TextView) contentView.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is matched back by name; when two categories share a name, the first
                // one's id is returned.
                String name = categoryPicker.getSelection(names);
                for (CATEGORY category : categories) {
                    if (category.getName().equals(name)) {
                        Intent intent = new Intent();
                        intent.putExtra("settle_category_result", name);
                        intent.putExtra("settle_category_id", category.getId());
                        setResult(Activity.RESULT_OK, intent);
                        break;
                    }
                }
                // If no name matches, no result is set and the caller sees RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the sheet closes the picker without a result.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getX() < -10 || event.getY() < -10 || event.getY() >= contentView.getHeight() + 20)) {
            finish();
        }
        // Every touch is consumed, whether or not it closed the picker.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through finish so that the slide-out animation plays.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
