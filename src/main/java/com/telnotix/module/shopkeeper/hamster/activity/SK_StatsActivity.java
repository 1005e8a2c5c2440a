/*
 * Shows the last seven days of sales and order figures. onCreate computes the range, then sends
 * the sales and order requests together on StatsComponent with "day" granularity. Each answer
 * fills its own block, in whichever order the answers arrive. Both day lists are drawn by showDays
 * as one text row per entry.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.StatsComponent;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.OrderStat;
import com.meltarix.android.youcheng.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The shop's figures of the last seven days: sales (total, paid orders, by day) and orders (count,
 * by day).
 */
public class SK_StatsActivity extends BaseActivity implements ResponseListener {

    private StatsComponent stats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_stats);
        showTitleBar(resources.getString(R.string.sk_stats));
        // A fixed locale keeps the yyyy-MM-dd text the same whatever the device language.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String end = day.format(calendar.getTime());
        // Going back six days from today spans seven calendar days counting today. Calendar.add
        // crosses into the previous month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        String start = day.format(calendar.getTime());
        stats = new StatsComponent(this);
        stats.addListener(this);
        stats.requestSalesStats(session, start, end, "day");
        // Sent right after the sales request without waiting for it; the two answers are told
        // apart by method in onResponse.
        stats.requestOrderStats(session, start, end, "day");
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // A failure in either request shows its message and leaves that block empty; the other
        // answer can still arrive and fill its own block.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        if ("admin/stats/sales".equals(method)) {
            ((TextView) findViewById(R.id.tv_sales_total)).setText(stats.salesStats.getTotal());
            ((TextView) findViewById(R.id.tv_sales_orders)).setText(String.valueOf(stats.salesStats.getOrder_count()));
            showDays((LinearLayout) findViewById(R.id.ll_sales_days), stats.salesStats.getStats());
        } else if ("admin/stats/orders".equals(method)) {
            ((TextView) findViewById(R.id.tv_orders_total)).setText(String.valueOf(stats.orderStats.getTotal()));
            showDays((LinearLayout) findViewById(R.id.ll_orders_days), stats.orderStats.getStats());
        }
    }

    private void showDays(LinearLayout into, ArrayList<OrderStat> days) {
        // Cleared first, so a repeated answer replaces the rows rather than adding to them. A null
        // list leaves the block empty.
        into.removeAllViews();
        if (days == null) {
            return;
        }
        for (OrderStat stat : days) {
            TextView row = new TextView(this);
            // Each row is the name, two spaces and the value; a value of 12 gives the name
            // followed by "  12".
            row.setText(stat.getName() + "  " + stat.getValue());
            into.addView(row);
        }
    }
}
