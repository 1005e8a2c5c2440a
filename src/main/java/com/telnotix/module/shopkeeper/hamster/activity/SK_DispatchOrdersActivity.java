/*
 * Hands one order to a store for dispatch. onCreate reads "order_id", binds a plain list to names
 * and asks ShippingOrderHandler for the stores of that order. The store-list answer fills names
 * with one "name\naddress" row per storeList entry, in the same order, so a tapped position maps
 * straight back to a store. A tap sends requestSetGrab with the order id and that store's id. Its
 * success shows a toast, sets RESULT_OK and closes the screen.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ShippingOrderHandler;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.STORE;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Hands an order ("order_id") to the couriers: the shopkeeper picks the store it leaves from, and
 * the order is put up for the couriers to grab. Answers RESULT_OK when it is.
 */
public class SK_DispatchOrdersActivity extends BaseActivity implements ResponseListener {

    private ShippingOrderHandler shippingApi;
    /**
     * Display rows, kept at the same indexes as shippingApi.storeList; the adapter shows this list
     * directly.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_dispatch_orders);
        showTitleBar(resources.getString(R.string.sk_dispatch_orders));
        // With no extras the id is "". Otherwise String.valueOf turns whatever "order_id" was
        // stored as, number or text, into a string; a missing key gives "null".
        orderId = String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes storeList directly, which holds because names is rebuilt from
                // that same list.
                shippingApi.requestSetGrab(orderId, shippingApi.storeList.get(position).getStore_id());
            }
        });
        shippingApi = new ShippingOrderHandler(this);
        shippingApi.addListener(this);
        shippingApi.requestStoreList(orderId);
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // A failed answer to either request shows the server's message and changes nothing.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // The rows are rebuilt from scratch, so a repeated answer does not duplicate them.
        if ("admin/order/store/list".equals(method)) {
            names.clear();
            for (STORE store : shippingApi.storeList) {
                names.add(store.getStore_name() + "\n" + store.getStore_address());
            }
            adapter.notifyDataSetChanged();
        } else if ("admin/order/operate/setgrab".equals(method)) {
            showToast(resources.getString(R.string.sk_dispatch_orders_succeed));
            setResult(RESULT_OK);
            finish();
        }
    }
}
