/*
 * Checks the server-side rules behind the shopkeeper's deliveries by posting JSON straight to a
 * ShopServer, leaving the screens to ExpressScreensTest except for the courier's push notice.
 * setUp signs the keeper in over HTTP and keeps his sid; keeper() wraps each request with that
 * token and a first page of ten, and succeed() reads the reply's status.succeed, 1 when the
 * request is accepted and 0 when refused. tasks() turns a task list into id:status:courier
 * strings, so one assertEquals on its toString checks the whole list. addCourierToStaff runs the
 * three-step add that assignments to e1 depend on.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.PushActivityForDispatch;
import com.meltarix.android.youcheng.R;
import com.telnotix.base.request.AccountManager;
import com.telnotix.module.Screens;
import com.telnotix.module.dispatch.activity.DispatchWaitPickupActivity;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * The rules the shopkeeper's deliveries rest on, at the stand-in shop server: refused staff and
 * assign requests change nothing; a platform task is reminded until a platform courier grabs it,
 * then handed over at the platform's pickup. (Adding a courier and assigning him a task runs
 * through the screens in ExpressScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class KeeperDeliveriesTest {

    private ShopServer server;
    /**
     * The keeper's session id from setUp, sent as token by keeper().
     */
    private String keeperToken;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        JSONObject signIn = post("admin/user/signin", new JSONObject().put("username", "keeper").put("password", "keep123"));
        keeperToken = signIn.getJSONObject("data").getJSONObject("session").getString("sid");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /**
     * Reads the whole reply in 4 KB chunks; the loop ends when read returns -1 at end of stream,
     * or 0. An HTTP error status makes getInputStream throw, which fails the test instead of
     * returning a reply.
     */
    private JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.apiBaseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /**
     * keysAndValues must alternate name and value, so it needs an even count. A pair named token
     * or pagination replaces the default, since put overwrites.
     */
    private JSONObject keeper(String path, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject().put("token", keeperToken)
                .put("pagination", new JSONObject().put("page", 1).put("count", 10));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return post(path, body);
    }

    private static int succeed(JSONObject reply) throws Exception {
        return reply.getJSONObject("status").getInt("succeed");
    }

    private List<String> tasks(String state) throws Exception {
        return tasks("admin/express/task", state);
    }

    /**
     * Example: task 9001 waiting pickup with 张师傅 becomes "9001:待取货:张师傅"; a task with no courier
     * leaves the last part empty, as in "9001:待指派:".
     */
    private List<String> tasks(String path, String state) throws Exception {
        List<String> ids = new ArrayList<>();
        JSONArray data = keeper(path, "express_type", state, "keywords", "").getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            EXPRESS_LIST item = EXPRESS_LIST.fromJson(data.getJSONObject(i));
            ids.add(item.getExpress_id() + ":" + item.getLabel_express_status() + ":" + item.getExpress_user());
        }
        return ids;
    }

    /**
     * The code read from the store is the one the captcha step just sent, which validate must
     * receive before add is accepted; each step has to report 1.
     */
    private void addCourierToStaff() throws Exception {
        assertEquals(1, succeed(keeper("admin/shop/captcha/sms", "mobile", "13800000003", "type", "add_staff")));
        String code = server.store.smsCodes.get("13800000003");
        assertEquals(1, succeed(keeper("admin/express/staff/add/validate", "mobile", "13800000003", "smscode", code)));
        assertEquals(1, succeed(keeper("admin/express/staff/add", "mobile", "13800000003", "name", "张师傅",
                "user_ident", "S01", "email", "", "remark", "")));
    }

    @Test
    public void refusedStaffAndAssignRequestsChangeNothing() throws Exception {
        // Not yet the shop's courier: the task can't be given to him.
        JSONObject assign = keeper("admin/express/assignOrder", "express_id", "9001", "staff_id", "e1");
        // e1 is not yet on the shop's staff, so the assignment is refused.
        assertEquals(0, succeed(assign));

        // A wrong SMS code is refused, and adding without a validated mobile too.
        assertEquals(1, succeed(keeper("admin/shop/captcha/sms", "mobile", "13800000003", "type", "add_staff")));
        String code = server.store.smsCodes.get("13800000003");
        // Sends a six-digit code sure to differ from the real one: 000000, or 111111 when the real
        // code is 000000.
        JSONObject wrong = keeper("admin/express/staff/add/validate", "mobile", "13800000003", "smscode", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", wrong.getJSONObject("status").getString("error_desc"));
        assertEquals(0, succeed(keeper("admin/express/staff/add", "mobile", "13800000003", "name", "张师傅",
                "user_ident", "", "email", "", "remark", "")));
        // The staff list stays empty, so neither refused step added anyone.
        assertEquals(0, keeper("admin/express/staff/list", "keywords", "").getJSONArray("data").length());

        // Another shop's task can't be assigned, nor one that already has its courier.
        addCourierToStaff();
        // 9002 is expected to be refused here; 9001 is accepted once and then refused, since it
        // already has its courier.
        assertEquals(0, succeed(keeper("admin/express/assignOrder", "express_id", "9002", "staff_id", "e1")));
        assertEquals(1, succeed(keeper("admin/express/assignOrder", "express_id", "9001", "staff_id", "e1")));
        assertEquals(0, succeed(keeper("admin/express/assignOrder", "express_id", "9001", "staff_id", "e1")));
        // Only 9001 waits for pickup, now with the new courier.
        assertEquals("[9001:待取货:张师傅]", tasks("wait_pickup").toString());
    }

    /** K8, D3: the courier's notice of the task his shop assigned him opens his pickups. */
    @Test
    public void assignedTasksNoticeOpensTheCouriersPickups() throws Exception {
        addCourierToStaff();
        assertEquals(1, succeed(keeper("admin/express/assignOrder", "express_id", "9001", "staff_id", "e1")));

        Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
        new AccountManager(phone).signIn("password", "courier", "run123");
        // The courier's sign-in is asynchronous; this waits until his sid is stored.
        Screens.waitFor(() -> !phone.getSharedPreferences("sk_userInfo", 0).getString("sid", "").isEmpty());
        PushActivityForDispatch push = Robolectric.buildActivity(PushActivityForDispatch.class).setup().get();
        ListView list = push.findViewById(R.id.dispatch_push_listview);
        // Waits until the data rows, the count beyond headers and footers, number at least two.
        Screens.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        // The newest is at the bottom.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount() - 1, null, list);
        assertEquals("新的配送单", ((TextView) row.findViewById(R.id.tv_push_title)).getText().toString());
        row.performClick();
        assertEquals(DispatchWaitPickupActivity.class.getName(), Screens.nextStarted(push).getComponent().getClassName());
    }

    @Test
    public void platformTaskIsRemindedUntilAPlatformCourierGrabsItThenHandedOver() throws Exception {
        // The platform list shows 9001 waiting for assignment with no courier yet.
        assertEquals("[9001:待指派:]", tasks("admin/shopkeeper/crowdsource/express/task", "wait_assign").toString());
        assertEquals(1, succeed(keeper("admin/shopkeeper/crowdsource/express/remind", "express_id", "9001")));
        // The newest notification is the one the reminder just made, addressed to e1.
        JSONObject note = server.store.list("notifications").getJSONObject(server.store.list("notifications").length() - 1);
        assertEquals("e1", note.getString("account_id"));

        String courier = post("admin/user/signin", new JSONObject().put("username", "courier").put("password", "run123"))
                .getJSONObject("data").getJSONObject("session").getString("sid");
        // The courier signs in and grabs the task with his own token.
        assertEquals(1, succeed(post("admin/express/grab", new JSONObject().put("token", courier).put("express_id", "9001"))));
        // Once grabbed, a further reminder is refused.
        assertEquals(0, succeed(keeper("admin/shopkeeper/crowdsource/express/remind", "express_id", "9001")));
        // A platform task is handed over on the platform's pickup, not the shop's own.
        assertEquals(0, succeed(keeper("admin/shopkeeper/express/pickup", "delivery_sn", "D9001")));
        assertEquals(1, succeed(keeper("admin/shopkeeper/crowdsource/express/pickup", "delivery_sn", "D9001")));
        assertEquals("[9001:配送中:张师傅]", tasks("admin/shopkeeper/crowdsource/express/task", "sending").toString());
        // The platform task does not show up in the shop's own sending list.
        assertEquals("[]", tasks("sending").toString());
    }
}
