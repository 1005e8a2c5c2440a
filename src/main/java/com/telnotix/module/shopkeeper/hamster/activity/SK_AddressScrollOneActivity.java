/*
 * Bottom-docked single wheel for picking a street, fed by the "list_street" serializable extra
 * with "street_name" as the starting row. The finish button returns the wheel's street name and id
 * with RESULT_OK; cancel, back and a press outside the content close without setting a result.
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

import com.telnotix.module.shopkeeper.component.wheel.StreetWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 一级滚轮适配地址  街道
 */
public class SK_AddressScrollOneActivity extends BaseActivity {


    private View rootView;
    private TextView finishView;
    private TextView cancelView;
    private String streetName;
    private StreetWheel streetWheel;
    /**
     * Replaced in onCreate by the extra; when the extra is absent getSerializableExtra yields
     * null, not this empty list.
     */
    private ArrayList<REGIONS> streets = new ArrayList<REGIONS>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.sk_address_scroll_one, null);
        setContentView(rootView);
        Window window = this.getWindow();
        // Pinned to the bottom at full width with wrap-content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WheelConfigFactory wheelConfigFactory = new WheelConfigFactory(SK_AddressScrollOneActivity.this);
        streetWheel= new StreetWheel(rootView);
        streetWheel.config = wheelConfigFactory.create();
        finishView = (TextView) rootView.findViewById(R.id.tv_finish);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        Intent intent = getIntent();
        streetName = intent.getStringExtra("street_name");
        streets = (ArrayList<REGIONS>) intent.getSerializableExtra("list_street");

        initViews();
    }


    private void initViews(){
        streetWheel.initData(streets,streetName);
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
     * A press closes the screen only outside a band around the content: x below -10, y below -10,
     * or y at least the content height plus 20. With content 400 high, a press at y 425 closes and
     * one at y 410 does not. Every event is consumed.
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
        // Both values come from the wheel's current position, not from the street name passed in.
        intent.putExtra("street_name", streetWheel.getStreetName());
        intent.putExtra("street_id", streetWheel.getStreetId());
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
        // Called right after super.finish, which is where Android applies an override to the
        // closing transition.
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
