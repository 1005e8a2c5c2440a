/*
 * Drives the address, location, city, language, cache, help and feedback screens with Robolectric
 * against a local ShopServer, signed in as the seeded shopper whose token setUp writes into the
 * userInfo preferences. Each screen is built from the intent the previous one started, and pick
 * opens such a screen, lets a lambda act on it, waits for it to finish and passes its result back
 * to the opener, because Robolectric does not deliver results between activities built this way.
 * Every wait on a server reply goes through idleUntil, which idles the main looper until a
 * condition holds. The assertions read both the screens' views and the server's store.
 */
package com.telnotix.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.Screens;
import com.telnotix.module.other.FeedbackActivity;
import com.telnotix.module.other.HelpListActivity;
import com.telnotix.module.other.HelpWebActivity;
import com.telnotix.module.other.LanguageActivity;
import com.telnotix.module.other.SettingActivity;
import com.telnotix.module.shopping.BalanceAddAddressActivity;
import com.telnotix.module.shopping.BalanceAddressManageActivity;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Issue 13 through the screens, signed in as the seed's shopper: the addresses (home → the
 * location label → 管理地址), the city choice (home → the location label → 切换城市) and the
 * settings' cache (home → 我的 → 设置), the help centre and feedback (我的 → 帮助中心 / 意见反馈).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesAndSettingsScreensTest {

    /** The cache folder SettingActivity measures and clears, relative to the working directory. */
    private static final File CACHE = new File("sdcard/Android/data/com.meltarix.android.bendidaogou/cache");

    /**
     * Started anew for each test, so each test sees the server's seeded store: one address for u1,
     * with no feedback yet.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server; tearDown stops it and clears the shop.api.base system property.
        server = ShopServer.start().useForApp();
        // ButterKnife's debounced clicks wait for a posted re-enable, which a test that ended right
        // after a click took with its looper.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setBoolean with a null target works because the flag is static, so the one field is
        // shared by every debounced listener in the process.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Granted up front so the location and storage screens do not stop at a permission
        // request; placeSearchRunsOnceLocationIsAllowed takes coarse location away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signs in straight on the server's store and saves the token under userInfo/shop_token,
        // so no test has to go through the login screen.
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token",
                server.store.signIn(null, "user", "shopper", "shop123").token);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
        // Removes any files a test left in the cache folder, so the next test does not start with
        // them.
        delete(CACHE);
    }

    /**
     * Children are deleted before their folder because File.delete fails on a folder that is not
     * empty; listFiles returns null for a plain file or a missing path, which ends the recursion.
     * Failed deletes are ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /**
     * At most 500 rounds of idle plus a 20 ms sleep, about 10 seconds. The condition is checked
     * once more at the end and fails the test with "timed out". A condition with side effects,
     * such as a tap, runs once in every round.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Reads the text from the app's own toast layout; if no toast has been shown yet,
     * getLatestToast is null and this throws.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.widgets_toast_text)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen `from` has just started, lets `act` work on it, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> type, Act<T> act) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so the opener's next started
        // screen can be read afterwards without this one coming back.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final T screen = Robolectric.buildActivity(type, intent).setup().get();
        act.on(screen);
        // Waits until the screen has called finish before its result code and intent are read; a
        // result set any earlier could still change.
        idleUntil(screen::isFinishing);
        // receiveResult matches the intent to the request code it was started with and calls the
        // opener's onActivityResult.
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Drags a picker wheel up by one of its five rows, slowly, and lets go. */
    private static void dragUpOneRow(View wheel) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f;
        // One fifth of the wheel's height plus the touch slop: the slop is used up before the
        // wheel scrolls, so what is left still moves one full row. For example, a 500 px wheel
        // with a slop of 8 is dragged 108 px.
        float by = wheel.getHeight() / 5f + ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        // Events go through the root view so that normal dispatch routes them by window
        // coordinates, which is why x and y come from getLocationInWindow.
        View window = wheel.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart make a slow, one-second drag, so the wheel follows the finger
        // instead of flinging past the next row.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - by * i / 10, 0));
        }
        // The UP comes 500 ms after the last move, at the final position, which leaves almost no
        // release speed.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - by, 0));
        // Lets the wheel settle onto the row before the caller reads or confirms it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the lambdas passed to pick throw checked exceptions, such as those from idleUntil,
     * which Consumer would not allow.
     */
    private interface Act<T> {
        void on(T screen) throws Exception;
    }

    /**
     * Waits until the list shows exactly the given number of rows; the seeded shopper starts with
     * one address.
     */
    private static AddressManageActivity addressList(final int rows) throws Exception {
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_address_manage);
        idleUntil(() -> list.getAdapter().getCount() == rows);
        return activity;
    }

    @Test
    public void listedAddressIsDeletedAfterConfirming() throws Exception {
        // The one row is the seeded address.
        AddressManageActivity activity = addressList(1);
        ListView list = (ListView) activity.findViewById(R.id.lv_address_manage);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_address_manage_name)).getText().toString());
        row.findViewById(R.id.tv_address_manage_delete).performClick();
        // Deleting only takes effect after the confirm dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        final View empty = activity.findViewById(R.id.address_manage_null);
        // The empty view showing means the screen saw the reply; the store is checked only after
        // it.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, server.store.account("u1").getJSONArray("addresses").length());
    }

    @Test
    public void emptyConsigneeIsRefusedOnTheForm() throws Exception {
        // The form is saved with every field left empty.
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        Screens.tap(Screens.waitForText(activity, "保存"));
        assertEquals(activity.getString(R.string.address_consignee_notnull), toastText());
        // The store still holding only the seeded address shows that the refused form never
        // reached the server.
        assertEquals(1, server.store.account("u1").getJSONArray("addresses").length());
    }

    @Test
    public void addressAddedThroughThePickersIsMadeTheDefault() throws Exception {
        final AddressManageActivity manage = addressList(1);
        manage.findViewById(R.id.btn_address_add).performClick();
        // peek leaves the intent queued: it is kept to be matched with the form's result later,
        // while getNextStartedActivity on the next line takes the same intent off the queue to
        // build the form.
        Intent addIntent = shadowOf(manage).peekNextStartedActivity();
        final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();

        // The area row opens its picker once the region lists are in; the picker's first rows.
        idleUntil(() -> {
            // Tapping again on every round does nothing harmful before the lists load; as soon as
            // one tap starts the picker, peek sees its intent and the loop ends.
            Screens.tap(Screens.waitForText(add, "所在地区"));
            return shadowOf(add).peekNextStartedActivity() != null;
        });
        // Finishing without turning a wheel keeps the picker's first rows.
        pick(add, AddressScrollThreeActivity.class, s -> s.findViewById(R.id.tv_finish).performClick());
        idleUntil(() -> {
            Screens.tap(Screens.waitForText(add, "所在街道"));
            return shadowOf(add).peekNextStartedActivity() != null;
        });
        pick(add, AddressScrollOneActivity.class, s -> s.findViewById(R.id.tv_finish).performClick());
        final String area = text(add, R.id.tv_address_area);
        final String street = text(add, R.id.tv_address_street);
        assertFalse(street.isEmpty());

        // The district is then turned on to 徐汇区: the street picked in 黄浦区 no longer counts.
        Screens.tap(Screens.waitForText(add, "所在地区"));
        pick(add, AddressScrollThreeActivity.class, s -> {
            dragUpOneRow(s.findViewById(R.id.keeper_wheel_district));
            s.findViewById(R.id.tv_finish).performClick();
        });
        // The area text joins province, city and district with hyphens.
        assertEquals("上海-上海市-徐汇区", text(add, R.id.tv_address_area));

        Screens.tap(add.findViewById(R.id.tv_address_address));
        // Typing into the search field makes the screen search; the first result found is picked,
        // and its result fills the address field.
        pick(add, POIActivity.class, poi -> {
            ((EditText) poi.findViewById(R.id.et_poi)).setText("港汇"); // a place in the picked district
            final ListView found = (ListView) poi.findViewById(R.id.mlv_poi);
            idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
            found.performItemClick(null, 0, 0);
        });
        Screens.tap(add.findViewById(R.id.et_address_name));
        ((EditText) add.findViewById(R.id.et_address_name)).setText("李四");
        Screens.tap(add.findViewById(R.id.et_address_phone));
        ((EditText) add.findViewById(R.id.et_address_phone)).setText("13900000002");
        Screens.tap(add.findViewById(R.id.et_address_address));
        ((EditText) add.findViewById(R.id.et_address_address)).setText("2号楼");

        // Saving first asks for the street; the new district's one is picked and kept.
        final int toasts = ShadowToast.shownToastCount();
        Screens.tap(Screens.waitForText(add, "保存"));
        // Comparing with the count taken before the tap makes sure the toast read next is the one
        // this save showed, not an earlier one.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The district was changed after the street was picked, so saving is refused until a
        // street is picked again.
        assertEquals(add.getString(R.string.address_street_notnull), toastText());
        idleUntil(() -> {
            Screens.tap(Screens.waitForText(add, "所在街道"));
            return shadowOf(add).peekNextStartedActivity() != null;
        });
        // The street picker now starts on the streets of the new district; its first row, 徐家汇街道,
        // is kept.
        pick(add, AddressScrollOneActivity.class, s -> s.findViewById(R.id.tv_finish).performClick());
        assertEquals("徐家汇街道", text(add, R.id.tv_address_street));

        Screens.tap(Screens.waitForText(add, "保存"));
        idleUntil(add::isFinishing);
        // The form's result is passed back with no data; the manage screen reloads its list, which
        // the wait below sees as a second row.
        shadowOf(manage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);

        final ListView list = (ListView) manage.findViewById(R.id.lv_address_manage);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        JSONArray kept = server.store.account("u1").getJSONArray("addresses");
        String added = kept.getJSONObject(1).toString();
        assertTrue(added, added.contains("李四") && added.contains("2号楼"));
        // The server keeps the district and street as ids: 310104 and 310104001.
        assertEquals("310104", kept.getJSONObject(1).getString("district"));
        assertEquals("310104001", kept.getJSONObject(1).getString("street"));

        // The new row, not yet the default, is made the default.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_address_manage_name)).getText().toString());
        // The new row is at position 1, after the seeded default address.
        row.findViewById(R.id.tv_address_manage_default).performClick();
        idleUntil(() -> kept.getJSONObject(1).optInt("default_address") == 1);
        // Making the new row the default takes the flag off the old default address.
        assertEquals(0, kept.getJSONObject(0).optInt("default_address"));
    }

    /** An address edited to 南京市 in its city row: the place search then looks in 南京. */
    @Test
    public void cityChosenWhileEditingScopesThePlaceSearch() throws Exception {
        AddressManageActivity manage = addressList(1);
        ListView list = (ListView) manage.findViewById(R.id.lv_address_manage);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_address_manage_edit).performClick();
        final EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // The edit form has loaded the address once its city row shows the seeded address's city.
        idleUntil(() -> "上海市".equals(text(edit, R.id.tv_address_city)));

        Screens.tap(edit.findViewById(R.id.ll_address_city));
        pick(edit, ChooseCityActivity.class, choose -> {
            final ListView cities = (ListView) choose.findViewById(R.id.lv_choose_city);
            idleUntil(() -> cities.getAdapter().getCount() > 1);
            for (int i = 0; i < cities.getAdapter().getCount(); i++) {
                // texts joins every text in the row with no separator, so the whole row must read
                // exactly 南京市. Every match is clicked, as there is no break.
                if (texts(cities.getAdapter().getView(i, null, cities)).equals("南京市")) {
                    cities.performItemClick(null, i, 0);
                }
            }
        });
        Screens.tap(edit.findViewById(R.id.tv_address_address));
        // The city chosen in the form is carried in this intent, so the place search on the next
        // screen is built from it.
        Intent search = shadowOf(edit).getNextStartedActivity();
        POIActivity poi = Robolectric.buildActivity(POIActivity.class, search).setup().get();
        ((EditText) poi.findViewById(R.id.et_poi)).setText("夫子庙");
        final ListView found = (ListView) poi.findViewById(R.id.mlv_poi);
        // The test passes once the search for 夫子庙 returns any place.
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
    }

    /** Location → 搜索 before location is allowed: the search waits for the permission, then finds places. */
    @Test
    public void placeSearchRunsOnceLocationIsAllowed() throws Exception {
        // Only coarse location is taken away; fine location, granted in setUp, stays.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        location.findViewById(R.id.ll_location_search).performClick();
        POIActivity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(location).getNextStartedActivity()).setup().get();
        // The request the search screen made when it was created is answered by granting the
        // permissions and calling onRequestPermissionsResult directly; the new int array is all
        // zeros, and zero is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(poi).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        poi.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        ((EditText) poi.findViewById(R.id.et_poi)).setText("广场");
        final ListView found = (ListView) poi.findViewById(R.id.mlv_poi);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
    }

    @Test
    public void chosenCityBecomesTheLocationsCity() throws Exception {
        final LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
        location.findViewById(R.id.ll_location_city).performClick();
        pick(location, LocationChooseCityActivity.class, choose -> {
            final ListView cities = (ListView) choose.findViewById(R.id.list_view);
            idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
            ListAdapter rows = cities.getAdapter();
            int nanjing = -1;
            // Starts at row 1, skipping row 0; a row matches by its item's text or its view's
            // text, and when several match the last one is kept.
            for (int i = 1; i < rows.getCount(); i++) {
                if (rows.getItem(i).toString().contains("南京") || texts(rows.getView(i, null, cities)).contains("南京")) {
                    nanjing = i;
                }
            }
            assertTrue(nanjing > 0);
            cities.performItemClick(null, nanjing, 0);
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows the city name without its 市 ending.
        assertEquals("南京", text(location, R.id.tv_location_name));
        // The chosen city's region id is saved in the location preferences, where later screens
        // can read it.
        assertEquals("320100", SharedPrefsUtils.getString2(location, "location", "region_id"));
    }

    /**
     * A place near the fix, picked on the location screen (home → the location label), then
     * checkout's address list → 新增: the form takes the place and its city.
     */
    @Test
    public void placePickedNearbyGivesCheckoutsNewAddressItsCity() throws Exception {
        // The stubs.location property holds the location fix, as latitude and longitude; the
        // finally block clears it even when the wait fails.
        System.setProperty("stubs.location", "31.236000,121.480000");
        try {
            LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
            final ListView places = (ListView) location.findViewById(R.id.mlv_location_address);
            idleUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
            // Picking the first nearby place stores it; the new address form opened from checkout
            // later shows it and its city.
            places.performItemClick(null, 0, 0);
        } finally {
            System.clearProperty("stubs.location");
        }
        BalanceAddressManageActivity manage = Robolectric.buildActivity(BalanceAddressManageActivity.class).setup().get();
        Screens.tap(Screens.waitForText(manage, "新增收货地址"));
        final BalanceAddAddressActivity add = Robolectric.buildActivity(BalanceAddAddressActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        idleUntil(() -> "上海市".equals(text(add, R.id.tv_address_city)));
        assertEquals("南京路步行街", text(add, R.id.tv_address_address));
    }

    /**
     * Unlike the list-returning texts in HomeSectionsTest, this joins all texts into one string
     * with no separator and does not skip hidden views.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void englishChosenInSettingsIsKeptAndShown() throws Exception {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        setting.findViewById(R.id.setting_language).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        ListView rows = (ListView) language.findViewById(R.id.language_list);
        // The rows are 跟随系统, 中文, English after the list's header.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows).performClick();
        // Lets the row's click take effect before the save button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        language.findViewById(R.id.top_right_save).performClick();

        // Saving a language restarts the home screen.
        assertEquals("com.telnotix.module.home.HomeMainActivity", shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertEquals("en", SharedPrefsUtils.getString2(language, "setting", "language"));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(again.getString(R.string.english), text(again, R.id.used_language));
        // A SettingActivity built afterwards shows English and runs with an en locale, so the
        // choice is read back from the preferences, not kept only in the language screen.
        assertEquals("en", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolder() throws Exception {
        // other tests' requests leave their own cache files here: start from an empty folder
        delete(CACHE);
        // One 2048-byte file is the folder's only content, so its size is shown as 2KB.
        CACHE.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(CACHE, "img.tmp"))) {
            out.write(new byte[2048]);
        }
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        idleUntil(() -> "2KB".equals(text(setting, R.id.setting_cachesize)));

        // Clearing the cache goes through a confirm dialog; the size text going to 0B shows that
        // the clearing is done.
        setting.findViewById(R.id.setting_type1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> "0B".equals(text(setting, R.id.setting_cachesize)));
        assertFalse(new File(CACHE, "img.tmp").exists());
    }

    @Test
    public void helpArticleOpensFromItsGroup() throws Exception {
        HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        final ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.help_list);
        // The seed has two help groups, and the list opens with group 1 expanded.
        idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(groups.isGroupExpanded(1));

        // Converts group 1, child 0 into the list's flat position, since performItemClick takes a
        // position counted over all visible group and child rows.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), opened.getComponent().getClassName());
        // The article id reaches the web screen as an int extra.
        assertEquals(43, opened.getIntExtra("id", 0));

        HelpWebActivity page = Robolectric.buildActivity(HelpWebActivity.class, opened).setup().get();
        final WebView web = (WebView) page.findViewById(R.id.help_web_view);
        // The article is shown with loadDataWithBaseURL once the server's reply is in.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("所在城市"));
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with no text only shows a toast; nothing is sent.
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_content_notnull), toastText());

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("希望多些水果");
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("13800000001");
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        // The screen finishes once the server accepts the feedback.
        idleUntil(activity::isFinishing);
        JSONArray kept = server.store.list("feedbacks");
        // The seed has no feedback, so the one entry is this submit.
        assertEquals(1, kept.length());
        assertEquals("希望多些水果", kept.getJSONObject(0).getString("content"));
        assertEquals("13800000001", kept.getJSONObject(0).getString("contact"));
    }
}
