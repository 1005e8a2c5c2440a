/*
 * Fills one street column from its own copy of the given list and opens on the first street whose
 * name matches, else on the first street. It reads back the picked street's name or id, or "" when
 * the list is empty.
 */
package com.telnotix.module.shopkeeper.component.wheel;

import android.view.View;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;

import java.util.ArrayList;

/**
 * One wheel of streets (the list keeper_wheel_street in the screen's layout), opening on the
 * street of the given name.
 */
public class StreetWheel {

    public WheelConfig config;
    private final WheelColumn column;
    private final ArrayList<REGIONS> streets = new ArrayList<REGIONS>();

    public StreetWheel(View view) {
        column = new WheelColumn(view, R.id.keeper_wheel_street);
    }

    public void initData(ArrayList<REGIONS> list, String streetName) {
        streets.clear();
        if (list != null) {
            streets.addAll(list);
        }
        // Set config before initData, because setItems sizes the list from it.
        column.setItems(config, DistrictWheel.names(streets), DistrictWheel.indexOf(streets, streetName));
    }

    public String getStreetName() {
        int i = column.getSelected();
        return i < 0 ? "" : streets.get(i).getName();
    }

    public String getStreetId() {
        int i = column.getSelected();
        return i < 0 ? "" : streets.get(i).getId();
    }
}
