/*
 * Robolectric tests of three adapters. CityListAdapter maps each index letter to its first row and
 * recounts after notifyDataSetChanged. LocationAdapter marks the address saved in shared
 * preferences as selected. A click in LanguageAdapter leaves only the tapped row selected.
 */
package com.telnotix.module.location.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.module.other.adapter.LanguageAdapter;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the city chooser, the address list and the language list rest on. */
@RunWith(RobolectricTestRunner.class)
public class LocationAdaptersTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity as the
     * context for the adapters and SharedPrefsUtils.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a city from just a name and an index letter, the fields these tests set.
     */
    private static BUSINESS_CITY city(String name, String letter) throws Exception {
        return BUSINESS_CITY.fromJson(new JSONObject().put("business_city_name", name).put("index_letter", letter));
    }

    @Test
    public void letterIndexCountsTheHeaderRow() throws Exception {
        ArrayList<BUSINESS_CITY> cities = new ArrayList<>();
        cities.add(city("北京", "B"));
        cities.add(city("南京", "N"));
        cities.add(city("南通", "N"));
        cities.add(city("上海", "S"));
        CityListAdapter adapter = new CityListAdapter(activity, cities);

        // The list shows the located-city header at row 0, so 南京 is row 2.
        assertEquals(2, (int) adapter.letterPositions.get("N"));
        // sectionLetters is indexed by row, so the row found for N maps back to N.
        assertEquals("N", adapter.sectionLetters[adapter.letterPositions.get("N")]);
        // The header, 北京, 南京 and 南通 take rows 0 to 3, so the first S city, 上海, is row 4.
        assertEquals(4, (int) adapter.letterPositions.get("S"));

        // The test changes the list it gave the adapter, so 安庆 at the front pushes 南京 down one row
        // once the adapter recounts.
        cities.add(0, city("安庆", "A"));
        adapter.notifyDataSetChanged();
        assertEquals(3, (int) adapter.letterPositions.get("N"));
    }

    @Test
    public void addressInUseIsTheSelectedOne() throws Exception {
        ArrayList<ADDRESS> addresses = new ArrayList<>();
        addresses.add(ADDRESS.fromJson(new JSONObject().put("id", 1).put("consignee", "张三")));
        addresses.add(ADDRESS.fromJson(new JSONObject().put("id", 7).put("consignee", "李四")));
        // Saved before the adapter is built, so the constructor can find it when it marks rows.
        SharedPrefsUtils.putObject(activity, "location", "address", addresses.get(1));

        LocationAdapter adapter = new LocationAdapter(activity, addresses);
        assertFalse(adapter.getItem(0).isSelected());
        assertTrue(adapter.getItem(1).isSelected());
    }

    @Test
    public void tappingALanguageChoosesOnlyIt() {
        LanguageAdapter adapter = new LanguageAdapter(activity, new String[]{"auto", "zh", "en"});
        // Starts with the first language chosen, so the click must also clear it.
        adapter.selectedStates = new Boolean[]{true, false, false};
        // With no row to reuse, getView builds row 2, and the click goes to that row.
        adapter.getView(2, null, new FrameLayout(activity)).performClick();
        assertEquals("[false, false, true]", java.util.Arrays.toString(adapter.selectedStates));
    }
}
