/*
 * Picks a shipping way for an order. onCreate binds a single-choice list to names and requests the
 * shipping ways of "order_id". The answer fills names in the same order as the handler's
 * shippingList and checks the row whose id equals the "shipping_id" extra. Tapping a row ends the
 * screen at once with RESULT_OK. The result holds the way's id, code and name, the trimmed
 * tracking number from the text box, and the two date and time strings copied from the incoming
 * intent. So the number has to be typed before a row is tapped.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ShippingOrderHandler;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.SHIPPING;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shipping ways an order ("order_id") can go by, to choose one for the shipment: the chosen
 * way (id, code, name), the tracking number typed for it and the delivery date and time handed in
 * go back with RESULT_OK.
 */
public class SK_ShippingListActivity extends BaseActivity implements ResponseListener {

    private ShippingOrderHandler shippingApi;
    /**
     * One row per shippingList entry in the same order, so a list position indexes both.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shipping_list);
        showTitleBar(resources.getString(R.string.sk_shipping_list));
        final EditText numberEdit = (EditText) findViewById(R.id.et_shippment_txt);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names);
        ListView list = (ListView) findViewById(R.id.listView);
        // Single-choice mode lets the answer pre-check the current way with setItemChecked.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHIPPING shipping = shippingApi.shippingList.get(position);
                Intent data = new Intent();
                data.putExtra("shipping_id", shipping.getShipping_id());
                data.putExtra("shipping_code", shipping.getShipping_code());
                data.putExtra("shipping_name", shipping.getShipping_name());
                data.putExtra("shipping_num", numberEdit.getText().toString().trim());
                // The date and time come straight from the extras this screen was opened with;
                // this screen never changes them.
                data.putExtra("shipping_date_str", getIntent().getStringExtra("shipping_date_str"));
                data.putExtra("shipping_time_str", getIntent().getStringExtra("shipping_time_str"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        shippingApi = new ShippingOrderHandler(this);
        shippingApi.addListener(this);
        // Same extraction as the dispatch screen: no extras gives "", and a missing key gives
        // "null".
        shippingApi.requestShippingList(String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id")));
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/order/shipping/list".equals(method)) {
            return;
        }
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        names.clear();
        // Null when the caller passed no current way. equals against null is false, so in that
        // case no row is checked.
        String chosen = getIntent().getStringExtra("shipping_id");
        for (SHIPPING shipping : shippingApi.shippingList) {
            // Without a formatted fee, the row is the name followed by two spaces.
            names.add(shipping.getShipping_name() + "  " + (shipping.getFormat_shipping_fee() == null ? "" : shipping.getFormat_shipping_fee()));
        }
        adapter.notifyDataSetChanged();
        ListView list = (ListView) findViewById(R.id.listView);
        for (int i = 0; i < shippingApi.shippingList.size(); i++) {
            // Every match is checked. In single-choice mode, if ids repeat, the last match stays
            // checked.
            if (shippingApi.shippingList.get(i).getShipping_id().equals(chosen)) {
                list.setItemChecked(i, true);
            }
        }
    }
}
