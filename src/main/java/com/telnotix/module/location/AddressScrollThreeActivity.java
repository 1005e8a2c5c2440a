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

import com.telnotix.module.shopkeeper.component.wheel.DistrictWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.LocaleUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 三级滚轮选择省市区（从底部弹出）：列表取 "userInfo" 里缓存的 list_province、list_city、
 * list_district，打开时停在传入的 province_name、city_name、district_name 上；完成时把三级的
 * 名称和 id 交回。
 */
public class AddressScrollThreeActivity extends Activity {

    private View rootView;
    private DistrictWheel districtWheel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.address_scroll_three, null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);

        districtWheel = new DistrictWheel(rootView);
        districtWheel.config = new WheelConfigFactory(this).create();

        Intent intent = getIntent();
        ArrayList<REGIONS> provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
        ArrayList<REGIONS> cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        ArrayList<REGIONS> districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");
        districtWheel.initData(provinces, cities, districts, intent.getStringExtra("province_name"),
                intent.getStringExtra("city_name"), intent.getStringExtra("district_name"));

        ((TextView) rootView.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("province_name", districtWheel.getNames()[0]);
                result.putExtra("city_name", districtWheel.getNames()[1]);
                result.putExtra("district_name", districtWheel.getNames()[2]);
                result.putExtra("province_id", districtWheel.getIds()[0]);
                result.putExtra("city_id", districtWheel.getIds()[1]);
                result.putExtra("district_id", districtWheel.getIds()[2]);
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
