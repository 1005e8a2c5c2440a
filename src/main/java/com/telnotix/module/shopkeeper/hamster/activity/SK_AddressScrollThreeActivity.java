/*
 * Bottom-docked three-column wheel for province, city and district. The three region lists are
 * read as stored objects from the "sk_userInfo" preferences, and the three names from the intent
 * pick the starting rows. Finish returns the wheel's names and ids at indexes 0, 1 and 2 as
 * province, city and district extras with RESULT_OK; cancel, back and a press outside the content
 * close without a result.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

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

import com.telnotix.module.shopkeeper.component.wheel.DistrictWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 三级滚轮适配地址  省市县
 */
public class SK_AddressScrollThreeActivity extends BaseActivity {


    private View rootView;
    private TextView finishView;
    private TextView cancelView;
    private String provinceName,cityName,districtName;
    private ArrayList<REGIONS> provinces=new ArrayList<REGIONS>();
    private ArrayList<REGIONS> cities=new ArrayList<REGIONS>();
    private ArrayList<REGIONS> districts=new ArrayList<REGIONS>();
    private DistrictWheel districtWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.sk_address_scroll_three, null);
        setContentView(rootView);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Pinned to the bottom at full width with wrap-content height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WheelConfigFactory wheelConfigFactory = new WheelConfigFactory(SK_AddressScrollThreeActivity.this);
        districtWheel = new DistrictWheel(rootView);
        districtWheel.config = wheelConfigFactory.create();
        finishView = (TextView) rootView.findViewById(R.id.tv_finish);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        Intent intent = getIntent();
        provinceName = intent.getStringExtra("province_name");
        cityName = intent.getStringExtra("city_name");
        districtName = intent.getStringExtra("district_name");

        // The lists come from preferences rather than the intent, so they must already be stored
        // under list_province, list_city and list_district in "sk_userInfo".
        provinces= (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this,"sk_userInfo", "list_province");
        cities= (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this,"sk_userInfo", "list_city");
        districts= (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this,"sk_userInfo","list_district");

        initViews();
    }


    private void initViews(){
        // The wheel receives all three full lists plus the starting names; matching cities and
        // districts to the chosen province is left to the wheel.
        districtWheel.initData(provinces,cities,districts,provinceName,cityName,districtName);
        finishView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnSelection();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Only a press with x below -10, y below -10, or y at or past the content height plus 20
     * closes; with content 500 high, a press at y 530 closes. Every event returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            if(event.getX()>=-10 && event.getY()>=-10 && event.getY()<rootView.getHeight()+20){
            }
            else{
                finish();
            }
        }
        return true;
    }

    private void returnSelection() {
        Intent intent = new Intent();
        // Names and ids are read from the wheel at the moment finish is tapped, so they reflect
        // its current rows, not the names passed in.
        intent.putExtra("province_name", districtWheel.getNames()[0]);
        intent.putExtra("city_name", districtWheel.getNames()[1]);
        intent.putExtra("district_name", districtWheel.getNames()[2]);
        intent.putExtra("province_id", districtWheel.getIds()[0]);
        intent.putExtra("city_id", districtWheel.getIds()[1]);
        intent.putExtra("district_id", districtWheel.getIds()[2]);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back closes through finish so the exit animation plays. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finish()
    {
        // The push-up override follows super.finish so it applies to this closing transition.
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
