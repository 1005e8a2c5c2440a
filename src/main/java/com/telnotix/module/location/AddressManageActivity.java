/*
 * Manages delivery addresses through an AddressManager whose addresses list the adapter reads
 * directly. onCreate wires the add button and requests the list. Every successful
 * "address/setDefault" or "address/delete" reply, and every RESULT_OK from the add or edit screen,
 * marks this screen's result RESULT_OK and re-requests the list. The "address/list" reply redraws
 * rows and swaps between the list and the empty view. Any failed reply only shows its error text
 * as a centred toast and leaves the screen as it was.
 */
package com.telnotix.module.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 收货地址管理：列出全部地址（默认的在前），每条可设为默认、编辑（EditAddressActivity）或删除（先确认），
 * 底部按钮新增（AddAddressActivity）。每次改动后重新读取列表，并以 RESULT_OK 告诉打开本页的界面。
 */
public class AddressManageActivity extends Activity implements ApiResultCallback {

    /**
     * Request codes that tell onActivityResult a return came from AddAddressActivity or
     * EditAddressActivity; any other code is ignored there.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    private ListView addressListView;
    private View nullView;
    private AddressManager addressManager;
    private AddressAdapter addressAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the result of LocaleUtils.setLocale before the activity
        // uses it, so resources and strings resolve through that context.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_manage);

        TelnoTixTopView manageTopView = (TelnoTixTopView) findViewById(R.id.address_manage_topview);
        manageTopView.setTitleText(R.string.address_manage);
        manageTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        manageTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nullView = findViewById(R.id.address_manage_null);
        addressListView = (ListView) findViewById(R.id.lv_address_manage);
        Button addButton = (Button) findViewById(R.id.btn_address_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressManageActivity.this, AddAddressActivity.class), REQUEST_ADD);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        addressManager = new AddressManager(this);
        // The callback is set before the first requestAddressList(), so the reply reaches
        // onApiResult.
        addressManager.setCallback(this);
        addressAdapter = new AddressAdapter();
        addressListView.setAdapter(addressAdapter);
        addressManager.requestAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from add or edit counts; backing out of those screens returns another
        // code and causes no reload.
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK) {
            // The result is set to RESULT_OK before the reload, so the opener learns of the change
            // even if this screen closes before the new list arrives.
            setResult(RESULT_OK);
            addressManager.requestAddressList();
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // The failure check runs before the path switch, so a failed list, default or delete reply
        // changes neither the result code nor the shown list.
        if (result.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        switch (path) {
            case "address/list":
                addressAdapter.notifyDataSetChanged();
                // The empty view and the list are toggled as opposites. For example, after
                // deleting the only address the reload leaves addresses empty, so the empty view
                // shows and the list hides.
                nullView.setVisibility(addressManager.addresses.isEmpty() ? View.VISIBLE : View.GONE);
                addressListView.setVisibility(addressManager.addresses.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case "address/setDefault":
            case "address/delete":
                setResult(RESULT_OK);
                addressManager.requestAddressList();
                break;
            default:
                break;
        }
    }

    private void confirmDelete(final ADDRESS address) {
        // Deletion goes through a yes/no dialog. Only the yes button sends deleteAddress, and both
        // buttons dismiss the dialog themselves.
        final MyDialog dialog = new MyDialog(this, getString(R.string.tips), getString(R.string.address_delete_sure));
        dialog.setMode(2);
        dialog.setOnYesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The id is sent as text. The list on screen changes only after the
                // "address/delete" reply triggers a reload.
                addressManager.deleteAddress(String.valueOf(address.getId()));
            }
        });
        dialog.setOnNoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressManager.addresses.size();
        }

        @Override
        public ADDRESS getItem(int position) {
            return addressManager.addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated against the parent but not attached to it. Recycled rows are
                // reused as they are, and every child view is set again below.
                convertView = getLayoutInflater().inflate(R.layout.item_address_manage, parent, false);
            }
            final ADDRESS address = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_address_manage_name)).setText(address.getConsignee());
            ((TextView) convertView.findViewById(R.id.tv_address_manage_mobile)).setText(address.getMobile());
            ((TextView) convertView.findViewById(R.id.tv_address_manage_address)).setText(address.getProvince_name() + address.getCity_name()
                    + address.getDistrict_name() + address.getStreet_name() + address.getAddress() + address.getAddress_info());
            TextView defaultView = (TextView) convertView.findViewById(R.id.tv_address_manage_default);
            // Only a default_address value of exactly 1 marks the default row, which is shown
            // selected with the default label.
            boolean isDefault = address.getDefault_address() == 1;
            defaultView.setSelected(isDefault);
            defaultView.setText(isDefault ? R.string.address_default : R.string.address_set_default);
            // The default row gets a null listener, so a recycled view that was a non-default row
            // stops sending setDefaultAddress.
            defaultView.setOnClickListener(isDefault ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressManager.setDefaultAddress(String.valueOf(address.getId()));
                }
            });
            convertView.findViewById(R.id.tv_address_manage_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressManageActivity.this, EditAddressActivity.class);
                    // EditAddressActivity receives the address id as the string extra "address_id"
                    // and is opened for REQUEST_EDIT, so its RESULT_OK triggers a reload.
                    intent.putExtra("address_id", String.valueOf(address.getId()));
                    startActivityForResult(intent, REQUEST_EDIT);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            convertView.findViewById(R.id.tv_address_manage_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(address);
                }
            });
            return convertView;
        }
    }
}
