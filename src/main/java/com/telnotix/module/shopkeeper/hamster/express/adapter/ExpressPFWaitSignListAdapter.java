package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The platform's tasks waiting for a courier: the rows of ExpressWaitSignListAdapter, with the
 * action button reminding the platform to send one.
 */
public class ExpressPFWaitSignListAdapter extends ExpressWaitSignListAdapter {

    public ExpressPFWaitSignListAdapter(Context context, ArrayList<EXPRESS_LIST> expressList) {
        super(context, expressList, R.string.sk_express_dispatch_remind);
    }
}
