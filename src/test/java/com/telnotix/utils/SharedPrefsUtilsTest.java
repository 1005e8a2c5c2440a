/*
 * Checks SharedPrefsUtils round trips under Robolectric. A DEVICE that DeviceUtils.saveDeviceInfo
 * stores under file "deviceInfo" and key "device" must read back through getObject with the same
 * udid and client "android". A putObject whose list holds a plain Object must return false and
 * leave the list stored before it in place.
 */
package com.telnotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telnotix.base.model.DEVICE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsUtilsTest {

    @Test
    public void savedDeviceInfoReadsBackAsAnObject() {
        Context context = RuntimeEnvironment.getApplication();
        // StartActivity saves device info only while none is stored
        assertNull(SharedPrefsUtils.getObject(context, "deviceInfo", "device"));
        // The returned DEVICE supplies the udid that the stored copy must match.
        DEVICE saved = DeviceUtils.saveDeviceInfo(context);

        DEVICE read = (DEVICE) SharedPrefsUtils.getObject(context, "deviceInfo", "device");
        assertNotNull(read);
        assertEquals(saved.getUdid(), read.getUdid());
        assertEquals("android", read.getClient());
    }

    @Test
    public void aValueThatCannotBeSerializedLeavesTheStoredOneAlone() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> cities = new ArrayList<String>();
        cities.add("上海");
        SharedPrefsUtils.putObject(context, "location", "history_list_city", cities);

        ArrayList<Object> bad = new ArrayList<Object>();
        // java.lang.Object does not implement Serializable, and that is what makes this list the
        // failing input.
        bad.add(new Object());
        assertFalse(SharedPrefsUtils.putObject(context, "location", "history_list_city", bad));
        // The earlier list reads back equal, so the failed write neither cleared nor overwrote the
        // key.
        assertEquals(cities, SharedPrefsUtils.getObject(context, "location", "history_list_city"));
    }
}
