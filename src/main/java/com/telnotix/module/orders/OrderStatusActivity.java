/*
 * Shows the status history of one order under a title bar carrying the store name, and lets a list
 * row offer to call the order's phone number. onCreate reads the order id and store name from the
 * launching intent and registers this screen as the presenter's result listener. It then builds
 * the title bar and list before asking the presenter for the order detail. When the detail result
 * arrives, the list only needs a refresh, and a phone call is placed only after the call-phone
 * permission is granted.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.orders.adapter.OrderDetailStatusAdapter;
import com.meltarix.android.youcheng.R;

public class OrderStatusActivity extends PermissionRequestActivity implements ApiResultCallback {

    private TelnoTixTopView topView;
    private OrderDetailStatusAdapter adapter;
    private ListView listView;
    private String orderId;
    private String storeName;
    private OrderDetailPresenter orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_status_itme);

        // The id must be a numeric string, since a missing or non-numeric extra makes
        // Integer.parseInt below throw NumberFormatException.
        orderId = getIntent().getStringExtra("order_id");
        storeName = getIntent().getStringExtra("store_name");

        orderModel = new OrderDetailPresenter(this);
        orderModel.addResponseListener(this);

        //设置公共头部
        initTopBar();
        initStatusList();

        // This runs after initStatusList so the adapter already exists when onApiResult calls
        // notifyDataSetChanged.
        orderModel.getOrderDetail(Integer.parseInt(orderId));
    }

    private void initStatusList() {
        listView = (ListView) findViewById(R.id.lv_order_status);
        // The adapter is handed the presenter's orderStatusList field, and onApiResult passes it
        // no new data.
        adapter = new OrderDetailStatusAdapter(this, orderModel.orderStatusList);
        listView.setAdapter(adapter);

        adapter.setItemClickListener(new OrderDetailStatusAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, int position) {
                // The phone is read at click time from the loaded detail, and a null or empty
                // number shows no dialog at all.
                final String phone = orderModel.orderDetail.getPhone();
                String message = resources.getString(R.string.setting_call_or_not);
                if (!TextUtils.isEmpty(phone)) {
                    callDialog = new MyDialog(OrderStatusActivity.this, message, phone);
                    callDialog.show();
                    callDialog.yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 检查并请求权限
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    //拨号
                                    Intent intent =  new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    // The dialog is dismissed only on grant, so after a denial it
                                    // stays open.
                                    callDialog.dismiss();
                                }

                                @Override
                                public void onPermissionsDenied() {
                                }
                            }, Manifest.permission.CALL_PHONE);
                        }
                    });
                    callDialog.noView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();

                        }
                    });
                }
            }

        });
    }

    /**
     * This is shared by the yes and no handlers, and each contact click replaces it with a new
     * dialog.
     */
    private MyDialog callDialog;
    private void initTopBar() {
        topView = (TelnoTixTopView) findViewById(R.id.order_status_topview);
        topView.setTitleText(storeName);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if(path == "order/detail"){
            // Only a succeed value of 1 refreshes the list, and any other value leaves it
            // unchanged.
            if (result.getSucceed() == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
