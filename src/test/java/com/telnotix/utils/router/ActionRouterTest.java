package com.telnotix.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    @Test
    public void appLinkOpensItsScreenWithTheLinkParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // open is called both through getInstance() and statically in this class, so both forms
        // have to keep working.
        assertTrue(ActionRouter.getInstance().open(activity, "ecjiaopen://app?open_type=goods_detail&goods_id=12"));
        // getNextStartedActivity takes the intent off the shadow's queue, so each later check sees
        // only the start that follows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.telnotix.module.goods.GoodsDetailActivity", next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("goods_id"));

        // a type named by ClassName.ActivityName
        ActionRouter.open(activity, "ecjiaopen://app?open_type=feedback");
        assertEquals("com.telnotix.module.other.ConsultActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a web address goes to the in-app web page
        ActionRouter.openUrl(activity, "https://example.com/help?id=3");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.telnotix.module.other.WebViewActivity", next.getComponent().getClassName());
        assertEquals("https://example.com/help?id=3", next.getStringExtra("url"));
    }

    @Test
    public void unknownLinksOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // route answers false the same way open does when open_type names no screen.
        assertFalse(ActionRouter.route(activity, "ecjiaopen://app?open_type=no_such_screen"));
        assertFalse(ActionRouter.open(activity, "ecjiaopen://app?goods_id=1"));
        assertFalse(ActionRouter.open(activity, "tel:10086"));
        // The queue is empty after setup, so null here proves that none of the three calls started
        // an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
