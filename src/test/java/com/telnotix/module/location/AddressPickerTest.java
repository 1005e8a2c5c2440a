/*
 * Checks that AddressScrollThreeActivity, opened with only province, city and district names,
 * hands back their ids from the province, city and district lists cached in the userInfo
 * preferences. The test writes the three lists first, then builds the picker with the names in its
 * intent, taps finish and reads the result intent.
 */
package com.telnotix.module.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The area picker opens on the names it is given and hands back their ids from the cached lists. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    /**
     * Reads the varargs three at a time as id, name and parent_id; for example ("310000", "上海",
     * "1") gives one region with parent 1. A length that is not a multiple of three throws on the
     * last, incomplete group.
     */
    private static ArrayList<REGIONS> regions(String... idNameParent) throws Exception {
        ArrayList<REGIONS> list = new ArrayList<>();
        for (int i = 0; i < idNameParent.length; i += 3) {
            list.add(REGIONS.fromJson(new JSONObject().put("id", idNameParent[i]).put("name", idNameParent[i + 1])
                    .put("parent_id", idNameParent[i + 2])));
        }
        return list;
    }

    @Test
    public void pickedAreaComesBackWithItsIds() throws Exception {
        // Any started activity will do here; it only serves as the context for writing the
        // preferences.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putObject(any, "userInfo", "list_province", regions("310000", "上海", "1", "320000", "江苏省", "1"));
        SharedPrefsUtils.putObject(any, "userInfo", "list_city", regions("310100", "上海市", "310000", "320100", "南京市", "320000"));
        // The parent ids chain the levels: 玄武区 points to 320100, which points to 320000, so the
        // ids expected below follow from the names in the intent.
        SharedPrefsUtils.putObject(any, "userInfo", "list_district", regions("310101", "黄浦区", "310100", "320102", "玄武区", "320100"));

        Intent open = new Intent(any, AddressScrollThreeActivity.class)
                .putExtra("province_name", "江苏省").putExtra("city_name", "南京市").putExtra("district_name", "玄武区");
        ActivityController<AddressScrollThreeActivity> controller = Robolectric.buildActivity(AddressScrollThreeActivity.class, open).setup();
        // No wheel is moved, so finish returns the picker's choice as it was opened, from the
        // names in the intent.
        controller.get().findViewById(R.id.tv_finish).performClick();

        Intent result = shadowOf(controller.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("320000", result.getStringExtra("province_id"));
        assertEquals("320100", result.getStringExtra("city_id"));
        assertEquals("玄武区", result.getStringExtra("district_name"));
        assertEquals("320102", result.getStringExtra("district_id"));
    }
}
