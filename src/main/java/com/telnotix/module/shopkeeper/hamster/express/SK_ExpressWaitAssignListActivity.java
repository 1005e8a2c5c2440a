package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Intent;

import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's deliveries waiting for a courier ("wait_assign"): each row shows the route or opens
 * the courier picker that assigns it; a tap on the row opens its detail. Any change made from a
 * screen opened here (request 101, RESULT_OK) reloads the list.
 */
public class SK_ExpressWaitAssignListActivity extends ExpressWaitAssignListActivity {

    private ExpressOrderComponent dataManager;

    @Override
    protected void createDataManager() {
        dataManager = new ExpressOrderComponent(this);
        dataManager.addListener(this);
    }

    @Override
    protected int titleId() {
        return R.string.sk_express_wait_assign;
    }

    @Override
    protected ArrayList<EXPRESS_LIST> expressList() {
        return dataManager.expressList;
    }

    @Override
    protected ExpressWaitSignListAdapter createAdapter(ArrayList<EXPRESS_LIST> expressList) {
        return new ExpressWaitSignListAdapter(this, expressList);
    }

    @Override
    protected void loadTasks(boolean show) {
        dataManager.loadExpressTasks(EXPRESS_TYPE, keyword, show);
    }

    @Override
    protected void loadNextPage() {
        dataManager.reloadExpressTasks(EXPRESS_TYPE, keyword);
    }

    @Override
    protected String tasksUrl() {
        return "admin/express/task";
    }

    @Override
    protected boolean hasMore() {
        return dataManager.pagination.getMore() != 0;
    }

    @Override
    protected Class<?> searchActivity() {
        return SK_ExpressSearchActivity.class;
    }

    @Override
    protected void dispatch(EXPRESS_LIST express) {
        Intent intent = new Intent(this, SK_ExpressStaffOnlineActivity.class);
        intent.putExtra("express_id", express.getExpress_id());
        startActivityForResult(intent, 101);
    }
}
