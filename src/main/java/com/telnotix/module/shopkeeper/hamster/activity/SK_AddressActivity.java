/*
 * Reads a session and a cached area list from the "sk_userInfo" preferences, shows the intent's
 * province and city, and seeds a wheel picker with the cached regions before asking the region
 * loader for a fresh list. A successful "shop/region" reply reaching onResponse refills the shared
 * regions list and seeds the wheel again with the same preselection. Saving is offered only when
 * the privilege extra is 2 or more; it posts the wheel's selection with the code 88 and closes.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.component.wheel.WheelPicker;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the stored area list, then every city (all regions of level 2) once loaded, in a wheel
 * picker. On save, the picked address is posted on the event bus instead of being returned as an
 * activity result.
 */
public class SK_AddressActivity extends BaseActivity  implements  ResponseListener{
    //数据源
    private String sid,uid,shopApi,areaJson;
    private SharedPreferences preferences;
    private Session requestParams ;
    private MerchantComponent regionLoader;
    private TextView top_name,top_add;
    private ArrayList<REGIONS> regions;
    private TextView tv_address;
    private ImageView top_back;
    private WheelPicker wheelPicker;
    private String province,city;
    private int privilege;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.sk_act_address, null);
        setContentView(view);
        WheelConfigFactory factory = new WheelConfigFactory(this);
        wheelPicker = new WheelPicker(view);
        wheelPicker.config = factory.create();
        //注册事件总线
        EventBus.getDefault().register(this);
        //获取发起请求sid和uid和shopapi
        preferences = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
        // Each value falls back to an empty string when its key is absent, and an empty area
        // string skips the parsing below.
        uid = preferences.getString("uid", "");
        sid = preferences.getString("sid", "");
        shopApi = preferences.getString("shopapi", "");
        areaJson = preferences.getString("area","");
        requestParams = new Session();
        requestParams.setUid(uid);
        requestParams.setSid(sid);
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        privilege = intent.getIntExtra("privilege",1);

        // Created before parsing, so the list exists and is empty when no area is cached or the
        // JSON fails.
        regions = new ArrayList<REGIONS>();
        if(areaJson!=null&&areaJson.length()>0){
            JSONArray array =null;
            try {
                array = new JSONArray(areaJson);
                regions.clear();
                if(array.length()>0){
                    for ( int i = 0;i<array.length();i++){
                        // Entries are parsed in order and any region whose id is the string "0" is
                        // left out; cached ids "0", "5" and "9" give a two-item list.
                        REGIONS region = REGIONS.fromJson(array.getJSONObject(i));
                        if(!region.getId().equals("0")){
                            regions.add(region);
                        }
                    }
                }

            } catch (JSONException e) {
                // On a parse failure regions keeps any entries added before the failing element,
                // or none if the array itself could not be parsed.
                e.printStackTrace();
            }
        }
        // The field is null on a fresh instance, so the loader is created and this activity added
        // as its listener before the request below, letting the reply reach onResponse.
        if (regionLoader == null) {
            regionLoader = new MerchantComponent(this);
            regionLoader.addListener(this);
        }
        initViews();
        // The wheel's areas are every city: level 2, under no parent.
        regionLoader.requestRegions("", 2);
    }


    private void initViews(){
        //初始化布局控件
        top_name = (TextView) findViewById(R.id.top_view_text);
        top_add = (TextView) findViewById(R.id.top_right_tv);
        tv_address = (TextView) findViewById(R.id.tv_address);
        top_back=(ImageView) findViewById(R.id.top_view_back);
        top_name.setText(resources.getText(R.string.sk_area));
        top_add.setText(resources.getText(R.string.sk_save));

        // Values below 2, including the default of 1 when the extra is missing, hide the save
        // button.
        if(privilege < 2){
            top_add.setVisibility(View.GONE);
        }

        // City comes first, then province, joined by one space; with "C" and "P" passed the label
        // reads "C P".
        tv_address.setText(city+" "+province);

        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wheelPicker.initData(regions,city,province);

        top_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks the label text, not the wheel; a blank label shows the tip
                // dialog and posts nothing.
                if(!TextUtils.isEmpty(tv_address.getText().toString())){
                    // Finishing right after posting leads to onDestroy, which takes this activity
                    // off the bus.
                    EventBus.getDefault().post(new AddressChangedEvent(wheelPicker.getSelected(),88));
                    finish();
                }else {
                    MessageDialog dialog = new MessageDialog(SK_AddressActivity.this,SK_AddressActivity.this.resources.getString(R.string.sk_area_tips));
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.setDuration(200);
                    dialog.show();
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the default bus from keeping a reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onResponse(String url, String rs,  ApiResponse msg, ApiRequest apitype ) {
        // Other URLs, and "shop/region" replies with any status but 1, are ignored, so the wheel
        // keeps the cached list.
        if (url.equals("shop/region")){
            if (msg.getStatus()== 1){
                // Refilled in place rather than replaced, so it stays the same list object the
                // wheel was given.
                regions.clear();
                regions.addAll(regionLoader.cities);
                wheelPicker.initData(regions,city,province);
            }
        }
    }


    @Subscribe
    public void onEvent(AddressChangedEvent event) {

    }
}
