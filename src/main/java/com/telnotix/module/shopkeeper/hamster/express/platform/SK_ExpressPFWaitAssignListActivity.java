/*
 * Reuses the wait-assign screen for deliveries handed to the platform by overriding its hooks. It
 * loads tasks through ExpressApi, shows them with the reminder-button adapter, sends a reminder
 * where the base screen would assign, and marks detail requests as platform deliveries. ExpressApi
 * delivers replies to onResponse, which handles the reminder reply here and passes every other
 * reply to the base screen. createDataManager must run before the loading hooks and expressList,
 * since they all use dataManager.
 */
package com.telnotix.module.shopkeeper.hamster.express.platform;

import android.content.Intent;

import com.telnotix.module.shopkeeper.component.api.ExpressApi;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.express.ExpressWaitAssignListActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressPFWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's deliveries handed to the platform that wait for a platform courier ("wait_assign"):
 * each row shows the route or reminds the platform to send one; a tap on the row opens its detail
 * (as a platform delivery). Any change made from a screen opened here (request 101, RESULT_OK)
 * reloads the list.
 */
public class SK_ExpressPFWaitAssignListActivity extends ExpressWaitAssignListActivity {

    private ExpressApi dataManager;

    @Override
    protected void createDataManager() {
        dataManager = new ExpressApi(this);
        // Without this registration no reply, including the task list and the reminder result,
        // would reach onResponse.
        dataManager.addListener(this);
    }

    @Override
    protected int titleId() {
        return R.string.sk_express_pf_wait_assign;
    }

    @Override
    protected ArrayList<EXPRESS_LIST> expressList() {
        // The API's own list, which its replies fill. The adapter created below shows this same
        // object.
        return dataManager.expressList;
    }

    @Override
    protected ExpressWaitSignListAdapter createAdapter(ArrayList<EXPRESS_LIST> expressList) {
        return new ExpressPFWaitSignListAdapter(this, expressList);
    }

    @Override
    protected void loadTasks(boolean show) {
        // The base screen supplies EXPRESS_TYPE and keyword. show is passed through to decide
        // whether the load shows progress.
        dataManager.loadExpressTasks(EXPRESS_TYPE, keyword, show);
    }

    @Override
    protected void loadNextPage() {
        // Loads the next page for the same type and keyword. Whether one exists is decided by
        // hasMore.
        dataManager.loadExpressTasksPage(EXPRESS_TYPE, keyword);
    }

    @Override
    protected String tasksUrl() {
        // The task-list request path for platform deliveries. The reminder reply uses a different
        // path and is handled in onResponse.
        return "admin/shopkeeper/crowdsource/express/task";
    }

    @Override
    protected boolean hasMore() {
        // Any nonzero flag in the last page reply means more pages exist, and 0 means the list is
        // complete.
        return dataManager.paginated.getMore() != 0;
    }

    @Override
    protected Class<?> searchActivity() {
        return SK_ExpressPFSearchActivity.class;
    }

    @Override
    protected void dispatch(EXPRESS_LIST express) {
        // Only the delivery's id is sent. Success or failure comes back as a reply under the
        // remind path.
        dataManager.remindExpress(express.getExpress_id());
    }

    @Override
    protected void putDetailExtras(Intent intent) {
        // Lets the detail screen know the delivery is handled by the platform.
        intent.putExtra("from_platform", true);
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // A reminder changes nothing in the list, so its reply only shows a dialog: a success
        // message, or the server's error text.
        if ("admin/shopkeeper/crowdsource/express/remind".equals(url)) {
            if (response.getSucceed() == 1) {
                new MessageDialog(this, R.string.sk_express_dispatch_remind_succeed).show();
            } else {
                new MessageDialog(this, response.getErrorDesc()).show();
            }
        } else {
            // Task pages and any other replies go to the base screen's handling.
            super.onResponse(url, body, response, request);
        }
    }
}
