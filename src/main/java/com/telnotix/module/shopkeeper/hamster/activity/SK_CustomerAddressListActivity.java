/*
 * Lists the addresses available for an order and lets the user either pick one or edit one.
 * onCreate reads the order id and the current address from the intent, sets up the list, and then
 * requests the order's addresses. The response refills the list with the current address first.
 * Picking a row sends that address in a save request, and a successful save here or in the edit
 * screen closes this screen with RESULT_OK.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ConsigneeComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.adapter.CustomerAddressListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ADDRESS;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_CustomerAddressListActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.address_list_topview)
    TelnoTixTopView addressListTopview;
    @BindView(R.id.lv_address_list)
    ListView lvAddressList;
    private ConsigneeComponent addressRequest;
    private String orderId;
    /**
     * The same list object is handed to the adapter in initViews, so it is changed in place rather
     * than replaced.
     */
    private ArrayList<ADDRESS> addresses = new ArrayList<>();
    private CustomerAddressListAdapter adapter;
    private ADDRESS address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_customer_address_list);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        address = (ADDRESS) getIntent().getSerializableExtra("address");
        addressRequest = new ConsigneeComponent(this);
        addressRequest.addListener(this);
        initViews();
        addressRequest.requestConsignees(orderId);
    }

    private void initViews() {
        addressListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressListTopview.setTitleText(R.string.sk_customer_address_list);
        adapter = new CustomerAddressListAdapter(this, addresses);
        lvAddressList.setAdapter(adapter);
        // A tap on the edit area opens the edit screen for that row. A tap on any other view saves
        // that row's address, unless its id is 0.
        adapter.setOnAddressItemClickListener(new CustomerAddressListAdapter.OnAddressItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.ll_edit_address:
                        Intent edit = new Intent(SK_CustomerAddressListActivity.this, SK_CustomerAddressEditActivity.class);
                        edit.putExtra("order_id", orderId);
                        edit.putExtra("address", adapter.getAddress(position));
                        startActivityForResult(edit, 101);
                        break;
                    default:
                        if (adapter.getAddress(position).getId() != 0) {
                            addressRequest.saveConsignee(orderId, adapter.getAddress(position), true);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit closes this screen too, passing RESULT_OK on to its own caller.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        if (url == "admin/order/consignee/list") {
            if (response.getStatus() == 1) {
                // For example, two addresses from the server give three rows, with the intent's
                // address at position 0; it is added even if the server list also contains it.
                addresses.clear();
                addresses.addAll(addressRequest.addresses);
                addresses.add(0, address);
                adapter.notifyDataSetChanged();
            }
        } else if (url == "admin/order/operate/consignee") {
            // On failure the server's description is shown and the screen stays open.
            if (response.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                new MessageDialog(this, response.getDescription()).show();
            }
        }
    }
}
