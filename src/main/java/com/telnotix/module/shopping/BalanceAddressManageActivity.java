/*
 * Lets the user choose a delivery address for one merchant's order. onCreate reads the merchant
 * and current address ids from the intent, registers itself as the AddressManager's callback and
 * requests the list. onApiResult copies the loader's two lists into the lists backing the two
 * adapters and shows or hides each section by its size. Tapping an entry in the first list makes
 * it the selected one, returns its id as the "address_id" extra with RESULT_OK, and finishes.
 * Tapping an entry in the second list only shows a toast. The edit and add screens both use
 * request code 1, and a successful return reloads the list.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.location.EditAddressActivity;
import com.telnotix.module.shopping.adapter.AddressManageBalanceAdapter;
import com.telnotix.module.shopping.adapter.AddressManageBalanceOutAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 收货地址管理界面
 */

public class BalanceAddressManageActivity extends BaseActivity implements ApiResultCallback {

	@BindView(R.id.address_manager_topview) TelnoTixTopView addressManagerTopview;
	@BindView(R.id.mlv_address_manager) MyListView mlvAddressManager;
	@BindView(R.id.null_pager) ErrorView nullPager;

	@BindView(R.id.tv_address_out) TextView tvAddressOut;
	@BindView(R.id.mlv_address_out) MyListView mlvAddressOut;

	private AddressManageBalanceAdapter addressAdapter;
	private AddressManageBalanceOutAdapter outAddressAdapter;
	/**
	 * These lists are the adapters' backing lists. They are refilled in place with clear and
	 * addAll, never reassigned, so the adapters keep seeing the same objects.
	 */
	private ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();
	private ArrayList<ADDRESS> outAddressList = new ArrayList<ADDRESS>();

	private AddressManager addressLoader;
	/**
	 * This is the selected address id as a string. markSelectedAddress compares it with
	 * String.valueOf of each entry's id.
	 */
	private String addressId;
	private String merchantId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_balance_address_manager);
		ButterKnife.bind(this);
        Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchant_id");
		addressId = intent.getStringExtra("address_id");
		addressLoader = new AddressManager(BalanceAddressManageActivity.this);
		// The callback must be registered before getAddressList below, or the result would have no
		// listener.
		addressLoader.addResponseListener(this);
		// Adapters are created here, before the request, because onApiResult calls
		// notifyDataSetChanged on both.
		initViews();
		addressLoader.getAddressList(merchantId);
	}

	public void initViews() {
		addressManagerTopview.setTitleText(R.string.choose_address);
		addressManagerTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		addressManagerTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		addressAdapter= new AddressManageBalanceAdapter(BalanceAddressManageActivity.this, addressList);
		mlvAddressManager.setAdapter(addressAdapter);
		addressAdapter.setOnAddressClickListener(new AddressManageBalanceAdapter.OnAddressClickListener() {
			@Override
			public void onAddressClick(View v, int position) {
				switch (v.getId()) {
					case R.id.address_edit_item:// 编辑地址
						int edit_pos = position;
						// The id is turned into a string because the edit screen receives
						// "address_id" as a string extra.
						String editAddressId = String.valueOf(addressAdapter.getAddress(edit_pos).getId());
						Intent edit_intent = new Intent(BalanceAddressManageActivity.this, EditAddressActivity.class);
						edit_intent.putExtra("address_id", editAddressId);
						startActivityForResult(edit_intent, 1);
						break;
					case R.id.address_manager_item:
						int position_id = position;
						String newAddressId = String.valueOf(addressAdapter.getAddress(position_id).getId());
						// The selected id is updated first, so markSelectedAddress flags the
						// tapped entry.
						addressId = newAddressId;
						markSelectedAddress();
						addressAdapter.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.putExtra("address_id", addressId);
						// The result is set before finish so the caller gets the chosen id.
						setResult(RESULT_OK, intent);
						finish();
						break;
				}
			}
		});

		outAddressAdapter= new AddressManageBalanceOutAdapter(BalanceAddressManageActivity.this, outAddressList);
		mlvAddressOut.setAdapter(outAddressAdapter);
		outAddressAdapter.setOnAddressClickListener(new AddressManageBalanceOutAdapter.OnAddressClickListener() {
			@Override
			public void onAddressClick(View v, int position) {
				switch (v.getId()) {
					case R.id.address_edit_item:// 编辑地址
						int edit_pos = position;
						// This local addressId shadows the field, so editing an entry in the
						// second list leaves the current selection unchanged.
						String addressId = String.valueOf(outAddressAdapter.getAddress(edit_pos).getId());
						Intent edit_intent = new Intent(BalanceAddressManageActivity.this, EditAddressActivity.class);
						edit_intent.putExtra("address_id", addressId);
						startActivityForResult(edit_intent, 1);
						break;
					case R.id.address_manager_item:
						// Entries in the second list cannot be selected; a tap only shows this
						// message.
						MessageToast message = new MessageToast(BalanceAddressManageActivity.this, R.string.balance_location_too_far);
						message.show();
						break;
				}
			}
		});
	}

	@Override
	public void onApiResult(String url, String json, ApiResult result) {
		// Only the "address/list" response is handled; responses for any other url are ignored.
		if (url.equals("address/list")) {// 地址列表
			if (result.getSucceed() == 1) {
				// Emptiness is judged on the loader's allAddresses. After that, each of the two
				// sections below is shown or hidden by its own list size.
				if (addressLoader.allAddresses.size() > 0) {
					nullPager.setVisibility(View.GONE);
					addressList.clear();
					addressList.addAll(addressLoader.addressList);
					// Flags are re-applied after every reload, since the copied entries carry
					// whatever selection state the loader gave them.
					markSelectedAddress();
					outAddressList.clear();
					outAddressList.addAll(addressLoader.outAddressList);
					if (addressList.size() > 0){
						mlvAddressManager.setVisibility(View.VISIBLE);
					}else{
						mlvAddressManager.setVisibility(View.GONE);
					}

					if (outAddressList.size() > 0){
						mlvAddressOut.setVisibility(View.VISIBLE);
						tvAddressOut.setVisibility(View.VISIBLE);
					}else{
						mlvAddressOut.setVisibility(View.GONE);
						tvAddressOut.setVisibility(View.GONE);
					}

					addressAdapter.notifyDataSetChanged();
					outAddressAdapter.notifyDataSetChanged();
				} else {
					nullPager.setVisibility(View.VISIBLE);
					mlvAddressManager.setVisibility(View.GONE);
					mlvAddressOut.setVisibility(View.GONE);
					tvAddressOut.setVisibility(View.GONE);
				}
			} else {
				// On failure the server's error text is shown as a centred toast, and the lists
				// keep their previous contents.
				MessageToast mes = new MessageToast(BalanceAddressManageActivity.this, result.getErrorDesc());
				mes.setGravity(Gravity.CENTER, 0, 0 );
				mes.show();

			}

		}

	}

	/**
	 * 标记选中的收货地址
	 */
	private void markSelectedAddress() {

		// Every entry whose id string equals addressId is selected, and all others are cleared.
		// For example, with addressId "12" and entries 12 and 15, only 12 is flagged. If addressId
		// is null, no entry matches.
		for (int i = 0; i < addressList.size(); i++) {
			if (String.valueOf(addressList.get(i).getId()).equals(addressId)) {
				addressList.get(i).setSelected(true);
			} else {
				addressList.get(i).setSelected(false);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is shared by the edit and add screens, so both trigger the same reload.
		if (requestCode == 1 && RESULT_OK == resultCode) {
			// The list is reloaded on any OK result, whether or not data was returned.
			addressLoader.getAddressList(merchantId);
			if (data !=null ) {
				// A missing "local" extra reads as 0 and shows the toast. The toast is skipped
				// only when the called screen sets a non-zero value.
				int codeErr = data.getIntExtra("local",0);
				if (codeErr == 0){
					MessageToast mes = new MessageToast(BalanceAddressManageActivity.this, R.string.balance_location_too_far3);
					mes.setGravity(Gravity.CENTER, 0, 0 );
					mes.show();
				}
			}

		}
	}

	@OnClick(R.id.ll_add_address)
	public void onClick() {

		// The add screen gets the merchant id, so the list reloaded afterwards is for the same
		// merchant.
		Intent add_intent = new Intent(BalanceAddressManageActivity.this, BalanceAddAddressActivity.class);
		add_intent.putExtra("merchant_id", merchantId);
		startActivityForResult(add_intent, 1);
	}
}
