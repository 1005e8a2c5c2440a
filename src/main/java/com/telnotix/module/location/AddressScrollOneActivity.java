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
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.wheel.StreetWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 一级滚轮选择街道（从底部弹出）：列表是传入的 list_street，打开时停在 street_name 上；完成时交回
 * 所停街道的 street_name 和 street_id。
 */
public class AddressScrollOneActivity extends Activity {

    private View rootView;
    private StreetWheel streetWheel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.address_scroll_one, null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);

        streetWheel = new StreetWheel(rootView);
        streetWheel.config = new WheelConfigFactory(this).create();
        ArrayList<REGIONS> streets = (ArrayList<REGIONS>) getIntent().getSerializableExtra("list_street");
        streetWheel.initData(streets, getIntent().getStringExtra("street_name"));

        ((TextView) rootView.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("street_name", streetWheel.getStreetName());
                result.putExtra("street_id", streetWheel.getStreetId());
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
        overridePendingTransition(0, R.anim.push_buttom_out);
    }
}
