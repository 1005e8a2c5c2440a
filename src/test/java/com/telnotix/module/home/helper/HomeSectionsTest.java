/*
 * Runs the home page's shortcut, event and banner sections against a local ShopServer, inside a
 * plain Robolectric activity whose only content is a ListView. Each test first gets the shop's
 * home data through HomeRequest via loadHome, which idles the main looper until the request's
 * listener has fired. It then hands the parsed lists to the sections, which attach themselves to
 * the list. The list gets an empty adapter only after the sections are attached, and the looper is
 * idled before the visible texts are collected. setUp and tearDown pair the server's start with
 * its stop, and the image loader's init with its destroy.
 */
package com.telnotix.module.home.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.ADSENSE_GROUP;
import com.telnotix.base.model.LinkItem;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HomeRequest;
import com.telnotix.module.search.SearchActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The home page's shortcut and event sections filled from the stand-in's home data. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    private ShopServer server;
    private Activity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        // A bare framework Activity taken through its whole setup gives the sections a context and
        // a window; no screen of the app is started.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application sets up the image loader at start; this test has no application of the app's.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        // Making the ListView the window's content puts anything attached to it into the view
        // tree, so findViewById on the list can reach views inside the sections.
        list = new ListView(activity);
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so destroying it here lets the next test's
        // setUp init it again with a fresh configuration.
        ImageLoader.getInstance().destroy();
        server.stop();
        // Clears the shop.api.base system property so that no value from this test carries into
        // the next one.
        System.clearProperty("shop.api.base");
    }

    @Test
    public void shortcutsAndEventsShowTheHomeDataAndHideWhenEmpty() throws Exception {
        HomeRequest home = loadHome();

        QuickNewSection shortcuts = new QuickNewSection(activity);
        shortcuts.addHeader(list);
        shortcuts.setData(home.shortcuts);
        EventSection events = new EventSection(activity);
        events.addToListView(list);
        events.setEvents(home.adsenseGroupTwo);
        // An empty adapter gives the list no rows of its own, so every text collected below comes
        // from the sections' views.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        // Runs whatever the sections and the list have posted to the main thread, so their views
        // are built before texts reads them.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = texts(list);
        for (LinkItem item : home.shortcuts) {
            assertTrue(texts.toString(), texts.contains(item.getText()));
        }
        // These counts pin the server's seeded home data: the checks above would pass trivially on
        // an empty list, so they need a non-empty one.
        assertEquals(3, home.shortcuts.size());
        assertEquals(2, home.adsenseGroupTwo.size());
        // A group with a title shows it; one without shows no empty title row.
        assertTrue(texts.toString(), texts.contains(home.adsenseGroupTwo.get(0).getTitle()));
        // texts skips views that are not VISIBLE, so an empty string here can only come from a
        // visible TextView with no text, such as a title row shown for a group without a title.
        assertTrue(texts.toString(), !texts.contains(""));

        // A shop without shortcuts or events shows neither section.
        shortcuts.setData(new ArrayList<LinkItem>());
        events.setEvents(new ArrayList<ADSENSE_GROUP>());
        // texts drops non-VISIBLE views together with all their children, so after this idle the
        // old texts can be gone only if the emptied sections hid or removed their views.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> after = texts(list);
        assertTrue(after.toString(), !after.contains(home.shortcuts.get(0).getText()));
        assertTrue(after.toString(), !after.contains(home.adsenseGroupTwo.get(0).getTitle()));
    }

    /** A shop with no banners: the banner section's search entry still opens the search. */
    @Test
    public void bannerSectionSearchOpensWithNoBanners() throws Exception {
        // An empty banners array in the seed makes the home reply carry no banners, which the size
        // check on cycleImages confirms.
        server.store.seed.put("banners", new JSONArray());
        HomeRequest home = loadHome();

        BannerSection banners = new BannerSection(activity);
        banners.addToListView(list);
        banners.setBanners(home.cycleImages);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, home.cycleImages.size());
        // The search entry is looked up through the list because the banner section's view lives
        // inside it; the started intent shows where the click went.
        list.findViewById(R.id.ll_home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop's home data, as the home page asks for it, once its reply is in. */
    private HomeRequest loadHome() throws InterruptedException {
        // A one-element array lets the lambda below flip the flag, which a plain local boolean
        // would not allow.
        final boolean[] replied = {false};
        HomeRequest home = new HomeRequest(activity);
        ApiResultCallback done = (path, data, status) -> replied[0] = true;
        home.addResponseListener(done);
        home.requestHomeData();
        // At most 500 rounds of idle plus a 20 ms sleep, about 10 seconds. There is no assertion
        // on timeout: the request is returned as it stands, and the size checks in the tests fail
        // instead.
        for (int i = 0; i < 500 && !replied[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return home;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Both INVISIBLE and GONE end the walk here, so a hidden parent hides all of its
        // children's texts as well.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, with a view's own text before its children's, so the order of
        // the list follows the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
