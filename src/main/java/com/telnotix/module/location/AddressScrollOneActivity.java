/*
 * Street wheel sheet: builds a StreetWheel over the passed list_street, starts on street_name, and
 * returns the chosen street's name and id.
 */
package com.telnotix.module.location;

import android.content.Intent;
import android.view.View;

import com.telnotix.module.shopkeeper.component.wheel.StreetWheel;
import com.telnotix.module.shopkeeper.component.wheel.WheelConfigFactory;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 一级滚轮选择街道（从底部弹出）：列表是传入的 list_street，打开时停在 street_name 上；完成时交回
 * 所停街道的 street_name 和 street_id。
 */
public class AddressScrollOneActivity extends AddressScrollActivity {

    private StreetWheel streetWheel;

    @Override
    int layoutId() {
        return R.layout.address_scroll_one;
    }

    @Override
    void initWheel(View rootView, WheelConfigFactory configs) {
        streetWheel = new StreetWheel(rootView);
        streetWheel.config = configs.create();
        // The extra is cast unchecked to a list of REGIONS, so the caller must put a serializable
        // list of that type under "list_street".
        ArrayList<REGIONS> streets = (ArrayList<REGIONS>) getIntent().getSerializableExtra("list_street");
        streetWheel.initData(streets, getIntent().getStringExtra("street_name"));
    }

    @Override
    void putSelection(Intent result) {
        // Both values come from the wheel's current stop when the finish button is tapped.
        result.putExtra("street_name", streetWheel.getStreetName());
        result.putExtra("street_id", streetWheel.getStreetId());
    }
}
