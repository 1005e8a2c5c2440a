package com.telnotix.module.shopkeeper.component.wheel;

import android.view.View;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;

import java.util.ArrayList;

/**
 * One wheel of regions (the list wheel_picker_list in the screen's layout). It opens on the
 * region named like the city, else the province; getSelected gives the picked region's name.
 */
public class WheelPicker {

    public WheelConfig config;
    private final WheelColumn column;
    private final ArrayList<REGIONS> regions = new ArrayList<REGIONS>();

    public WheelPicker(View view) {
        column = new WheelColumn(view, R.id.wheel_picker_list);
    }

    public void initData(ArrayList<REGIONS> list, String city, String province) {
        regions.clear();
        if (list != null) {
            regions.addAll(list);
        }
        String[] names = new String[regions.size()];
        int start = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getName();
            if (names[i].equals(city) || start < 0 && names[i].equals(province)) {
                start = i;
            }
        }
        column.setItems(config, names, Math.max(0, start));
    }

    public String getSelected() {
        return column.getSelectedItem();
    }
}
