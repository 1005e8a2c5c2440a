/*
 * Province, city and district wheel sheet: reads the three region lists cached under "userInfo",
 * starts the DistrictWheel on the passed names and returns each level's name and id.
 */
package com.telnotix.module.location;

import android.content.Intent;
import android.view.View;

import com.telnotix.module.shopkeeper.component.wheel.DistrictWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 三级滚轮选择省市区（从底部弹出）：列表取 "userInfo" 里缓存的 list_province、list_city、
 * list_district，打开时停在传入的 province_name、city_name、district_name 上；完成时把三级的
 * 名称和 id 交回。
 */
public class AddressScrollThreeActivity extends AddressScrollActivity {

    private DistrictWheel districtWheel;

    @Override
    int layoutId() {
        return R.layout.address_scroll_three;
    }

    @Override
    void initWheel(View rootView, WheelConfigFactory configs) {
        districtWheel = new DistrictWheel(rootView);
        districtWheel.config = configs.create();

        Intent intent = getIntent();
        // The lists come from stored preferences rather than the intent, so they must have been
        // saved under these keys before this sheet opens. The casts are unchecked.
        ArrayList<REGIONS> provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
        ArrayList<REGIONS> cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        ArrayList<REGIONS> districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");
        districtWheel.initData(provinces, cities, districts, intent.getStringExtra("province_name"),
                intent.getStringExtra("city_name"), intent.getStringExtra("district_name"));
    }

    @Override
    void putSelection(Intent result) {
        // Indexes 0, 1 and 2 of getNames() and getIds() are taken as province, city and district,
        // each paired with the matching result key.
        result.putExtra("province_name", districtWheel.getNames()[0]);
        result.putExtra("city_name", districtWheel.getNames()[1]);
        result.putExtra("district_name", districtWheel.getNames()[2]);
        result.putExtra("province_id", districtWheel.getIds()[0]);
        result.putExtra("city_id", districtWheel.getIds()[1]);
        result.putExtra("district_id", districtWheel.getIds()[2]);
    }
}
