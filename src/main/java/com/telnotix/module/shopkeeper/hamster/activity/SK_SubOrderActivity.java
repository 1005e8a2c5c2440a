/*
 * Reads an order as JSON from the "data" extra, copies its sub-orders into subOrders, and builds
 * one text row per sub-order for a plain list. A tap starts SK_OrderDetailActivity with that
 * sub-order's order_id. subOrders and the rows list are filled in the same order, so a row's
 * position indexes straight into subOrders.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;
import com.telnotix.module.shopkeeper.hamster.order.detail.SK_OrderDetailActivity;
import com.meltarix.android.youcheng.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sub-orders an order was split into (the order's "data"): number, state and total of each;
 * a tap opens one.
 */
public class SK_SubOrderActivity extends BaseActivity {

    /**
     * Kept as a field so the click listener can map a tapped position back to its sub-order. It
     * stays empty when the extra is missing, cannot be parsed or has no sub-orders, and the list
     * then shows no rows.
     */
    private final ArrayList<ORDER_DETAIL> subOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_sub_order);
        showTitleBar(resources.getString(R.string.sk_sub_orders));
        ArrayList<String> rows = new ArrayList<>();
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                ORDER_DETAIL order = ORDER_DETAIL.fromJson(new JSONObject(data));
                if (order.getSuborderses() != null) {
                    subOrders.addAll(order.getSuborderses());
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the screen still opens, with an empty list.
                e.printStackTrace();
            }
        }
        for (ORDER_DETAIL sub : subOrders) {
            // Each row has two lines, for example "SN1  Paid" and then the formatted total. A null
            // field shows as the text "null", because that is how string concatenation renders
            // null.
            rows.add(sub.getOrder_sn() + "  " + sub.getOrder_status_lable() + "\n" + sub.getFormatted_total_fee());
        }
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SK_SubOrderActivity.this, SK_OrderDetailActivity.class);
                // Positions follow the same order as subOrders, so the row tapped is the sub-order
                // opened.
                intent.putExtra("order_id", subOrders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
    }
}
