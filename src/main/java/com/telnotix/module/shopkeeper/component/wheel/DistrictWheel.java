/*
 * Keeps three cascading region wheels. The full city and district lists are held once, and the
 * lists shown are filtered by comparing each region's parent_id with the picked parent's id.
 * initData fills the province wheel and then cascades through showCities and showDistricts,
 * matching the given names. Turning a wheel reruns the cascade below it with no names, so the
 * lower wheels open on their first entries. getNames and getIds read the picked entries of the
 * filtered lists.
 */
package com.telnotix.module.shopkeeper.component.wheel;

import android.view.View;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;

import java.util.ArrayList;

/**
 * Three wheels, province, city and district (the lists keeper_wheel_province, _city and
 * _district in the screen's layout). The city wheel holds the cities of the picked province and
 * the district wheel the districts of the picked city; they follow as the wheels turn.
 */
public class DistrictWheel {

    public WheelConfig config;
    private final WheelColumn provinceColumn;
    private final WheelColumn cityColumn;
    private final WheelColumn districtColumn;
    /**
     * The three full lists are filled by addAll into lists owned here, so later adds or removes on
     * the caller's lists don't reach them. cities and districts are replaced on each filter.
     */
    private final ArrayList<REGIONS> provinces = new ArrayList<REGIONS>();
    private final ArrayList<REGIONS> allCities = new ArrayList<REGIONS>();
    private final ArrayList<REGIONS> allDistricts = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> cities = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> districts = new ArrayList<REGIONS>();

    public DistrictWheel(View view) {
        provinceColumn = new WheelColumn(view, R.id.keeper_wheel_province);
        cityColumn = new WheelColumn(view, R.id.keeper_wheel_city);
        districtColumn = new WheelColumn(view, R.id.keeper_wheel_district);
        provinceColumn.setListener(new WheelColumn.OnPickListener() {
            @Override
            public void onPicked(int index) {
                // Passing null names means indexOf matches nothing and gives 0, so the city and
                // district wheels open on their first entries.
                showCities(null, null);
            }
        });
        cityColumn.setListener(new WheelColumn.OnPickListener() {
            @Override
            public void onPicked(int index) {
                showDistricts(null);
            }
        });
    }

    public void initData(ArrayList<REGIONS> provinceList, ArrayList<REGIONS> cityList, ArrayList<REGIONS> districtList,
                         String provinceName, String cityName, String districtName) {
        provinces.clear();
        allCities.clear();
        allDistricts.clear();
        if (provinceList != null) {
            provinces.addAll(provinceList);
        }
        if (cityList != null) {
            allCities.addAll(cityList);
        }
        if (districtList != null) {
            allDistricts.addAll(districtList);
        }
        // The province must be picked before showCities, which filters by the province column's
        // selection.
        provinceColumn.setItems(config, names(provinces), indexOf(provinces, provinceName));
        showCities(cityName, districtName);
    }

    private void showCities(String cityName, String districtName) {
        // Rebuilding the cities always rebuilds the districts too, since the old district list
        // belongs to the previous city.
        cities = childrenOf(allCities, provinces, provinceColumn.getSelected());
        cityColumn.setItems(config, names(cities), indexOf(cities, cityName));
        showDistricts(districtName);
    }

    private void showDistricts(String districtName) {
        districts = childrenOf(allDistricts, cities, cityColumn.getSelected());
        districtColumn.setItems(config, names(districts), indexOf(districts, districtName));
    }

    /** The picked province, city and district names ("" where a wheel is empty). */
    public String[] getNames() {
        return new String[]{nameAt(provinces, provinceColumn), nameAt(cities, cityColumn), nameAt(districts, districtColumn)};
    }

    /** The picked province, city and district ids ("" where a wheel is empty). */
    public String[] getIds() {
        return new String[]{idAt(provinces, provinceColumn), idAt(cities, cityColumn), idAt(districts, districtColumn)};
    }

    /**
     * A negative parentIndex means the parent wheel is empty, which gives an empty list and so an
     * empty child wheel. A parent with no matching children gives an empty list as well.
     */
    private static ArrayList<REGIONS> childrenOf(ArrayList<REGIONS> all, ArrayList<REGIONS> parents, int parentIndex) {
        ArrayList<REGIONS> out = new ArrayList<REGIONS>();
        if (parentIndex < 0) {
            return out;
        }
        String parentId = parents.get(parentIndex).getId();
        for (REGIONS region : all) {
            // Calling equals on parentId means a region whose parent_id is null simply doesn't
            // match.
            if (parentId.equals(region.getParent_id())) {
                out.add(region);
            }
        }
        return out;
    }

    private static String nameAt(ArrayList<REGIONS> list, WheelColumn column) {
        int i = column.getSelected();
        // getSelected gives -1 for an empty wheel, which becomes "" here. Otherwise the index
        // lines up with the list, because the column was filled from this same list's names.
        return i < 0 ? "" : list.get(i).getName();
    }

    private static String idAt(ArrayList<REGIONS> list, WheelColumn column) {
        int i = column.getSelected();
        return i < 0 ? "" : list.get(i).getId();
    }

    /**
     * Builds the labels in list order, so a wheel index is also an index into the list.
     * StreetWheel uses this as well.
     */
    static String[] names(ArrayList<REGIONS> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    /** The index of the region of that name, or 0. */
    static int indexOf(ArrayList<REGIONS> list, String name) {
        // Returns the first match. A name that matches nothing, including null, and an empty list
        // both give 0, which the column then clamps.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
