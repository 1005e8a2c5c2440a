/*
 * Screen where the user picks one payment method and a settlement date and time slot, then hands
 * them back to the caller. initView reads the online, offline and date lists from the launching
 * Intent and shows each payment grid only if its list is non-empty. Tapping a grid item clears the
 * selected flag in both lists, marks the tapped item, stores it, and refreshes both grids. The
 * date row opens ShippingDateActivity with request code 8, whose result replaces shippingDates and
 * updates the label. Save returns everything through setResult.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shopping.adapter.NewPaymentAdapter;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 选择支付方式和自提方式
 */
public class PaymentAndPickupActivity extends BaseActivity {

	private ImageView topViewBack;
	private TextView topViewText;
	@BindView(R.id.top_right_save)
	TextView top_right_save;//保存

	@BindView(R.id.mgv_payment_online)
	MyGridView mgvPaymentOnline;
	@BindView(R.id.mgv_payment_offline)
	MyGridView mgvPaymentOffline;
	@BindView(R.id.ll_payment_online)
	LinearLayout llPaymentOnline;
	@BindView(R.id.ll_payment_offline)
	LinearLayout llPaymentOffline;

	@BindView(R.id.ll_balance_date)//结算时间linearlayout
			LinearLayout ll_balance_date;

	@BindView(R.id.balance_date_type)
	TextView balance_date_type;//结算时间类型

	private NewPaymentAdapter onlineAdapter;
	private NewPaymentAdapter offlineAdapter;

	/**
	 * The chosen method. It stays null until a grid item is tapped, and saveAndFinish returns it
	 * as-is.
	 */
	private PAYMENT payment;

	private ArrayList<PAYMENT> payment_list_online = new ArrayList<>();
	private ArrayList<PAYMENT> payment_list_offline = new ArrayList<>();
	private ArrayList<SHIPPINGDATE> shippingDates = new ArrayList<>();
	/**
	 * Indexes into shippingDates and into that date's time list, sent back by
	 * ShippingDateActivity. Each defaults to 0 when its extra is absent.
	 */
	private int date_id;
	private int time_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment_and_pickup);
		// Binding must come before initView, which dereferences bound fields such as
		// top_right_save.
		ButterKnife.bind(this);
		initView();
	}



	public void initView(){
		String name = resources.getString(R.string.balance_pay_and_pickup);
		topViewText = (TextView)findViewById(R.id.top_view_text);
		topViewText.setText(name);
		//保存-TextView显示
		top_right_save.setVisibility(View.VISIBLE);
		topViewBack = (ImageView)findViewById(R.id.top_view_back);
		topViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void  onClick(View v) {
				finish();
			}
		});
		top_right_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveAndFinish();
			}
		});
		Intent intent = getIntent();

		payment_list_online = (ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_online");
		payment_list_offline = (ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_offline");

		ArrayList<SHIPPINGDATE> shipping_date_types = (ArrayList<SHIPPINGDATE>) getIntent().getSerializableExtra("shipping_date");
		// Copied into the field's own list, so later clears and refills in onActivityResult work
		// on the same list object that the date row sends on.
		shippingDates.addAll(shipping_date_types);
		ll_balance_date.setVisibility(View.VISIBLE);
		updateBalanceDateText();
		ll_balance_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//结算时间弹框设置activity
				Intent it =new Intent(PaymentAndPickupActivity.this, ShippingDateActivity.class);
				it.putExtra("shipping_date", shippingDates);
				// 8 is the request code that onActivityResult checks to read back the chosen date
				// and slot.
				startActivityForResult(it, 8);
				overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
			}
		});
		// Each adapter exists only when its list has items, which is why each click handler
		// null-checks the other grid's adapter.
		if (payment_list_online.size() > 0) {
			llPaymentOnline.setVisibility(View.VISIBLE);
			onlineAdapter = new NewPaymentAdapter(this, payment_list_online);
			mgvPaymentOnline.setAdapter(onlineAdapter);
			mgvPaymentOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Clearing both lists first keeps at most one method marked across the two
					// grids. Both adapters then redraw, since the old mark may have been in the
					// other grid.
					clearPaymentSelection();
					payment_list_online.get(position).setIsSelected(true);
					payment = payment_list_online.get(position);
					// Saved to preferences at once, whether or not Save is pressed later.
					SharedPrefsUtils.putObject(PaymentAndPickupActivity.this, "payment", "payment", payment_list_online.get(position));
					onlineAdapter.notifyDataSetChanged();
					if (offlineAdapter != null)
						offlineAdapter.notifyDataSetChanged();
				}
			});
		} else {
			llPaymentOnline.setVisibility(View.GONE);
		}


		if (payment_list_offline.size() > 0) {
			llPaymentOffline.setVisibility(View.VISIBLE);
			offlineAdapter = new NewPaymentAdapter(this, payment_list_offline);
			mgvPaymentOffline.setAdapter(offlineAdapter);
			mgvPaymentOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					clearPaymentSelection();
					payment_list_offline.get(position).setIsSelected(true);
					payment = payment_list_offline.get(position);
					SharedPrefsUtils.putObject(PaymentAndPickupActivity.this, "payment", "payment", payment_list_offline.get(position));
					offlineAdapter.notifyDataSetChanged();
					if (onlineAdapter != null)
						onlineAdapter.notifyDataSetChanged();
				}
			});
		} else {
			llPaymentOffline.setVisibility(View.GONE);
		}
	}

	//显示已选中的结算日期和时间段
	private void updateBalanceDateText(){
		// The last date with its select flag set wins, together with the last selected slot inside
		// that date. For example, a selected date D whose second slot is selected shows D, two
		// spaces, then that slot's start-end text. With nothing selected, both parts stay empty.
		if(shippingDates!=null){
			String sTime = "";
			String sType = "";
			for(int i =0;i<shippingDates.size();i++){
				if(shippingDates.get(i).isSelect()){
					sType=shippingDates.get(i).getDate();
					for(int t = 0;t<shippingDates.get(i).getTime().size();t++){
						if(shippingDates.get(i).getTime().get(t).isSelect()){
							sTime=shippingDates.get(i).getTime().get(t).getStart_time()+"-"+shippingDates.get(i).getTime().get(t).getEnd_time();
						}
					}
				}
			}
			balance_date_type.setText(sType+"  "+sTime);
		}

	}
	/**
	 * Only the flags are reset here. The payment field keeps its old value until a click handler
	 * assigns the new one.
	 */
	private void clearPaymentSelection() {
		for (int i = 0; i < payment_list_online.size(); i++) {
			payment_list_online.get(i).setIsSelected(false);
		}
		for (int i = 0; i < payment_list_offline.size(); i++) {
			payment_list_offline.get(i).setIsSelected(false);
		}
	}


	private void saveAndFinish() {
		//将已选中的付款方式返回主界面
		Intent it = new Intent();
		it.putExtra("payment", payment);
		it.putExtra("payment_online_list", payment_list_online);
		it.putExtra("payment_list_offline", payment_list_offline);
		it.putExtra("balance_date_type", shippingDates);
		setResult(RESULT_OK, it);
		finish();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned list replaces shippingDates wholesale. The label is rebuilt from date_id
		// and time_id rather than from the select flags, and the slot part is left off when that
		// date has no slots.
		if (requestCode == 8) {
			if (resultCode == RESULT_OK) {//结算时间返回数据处理
				ArrayList<SHIPPINGDATE> shipping_date_types = (ArrayList<SHIPPINGDATE>) data.getSerializableExtra("shipping_date");
				date_id = data.getIntExtra("date_id", 0);
				time_id = data.getIntExtra("time_id", 0);
				// 结算时间类型
				if (shipping_date_types != null) {
					shippingDates.clear();
					shippingDates.addAll(shipping_date_types);
					String type_date = shippingDates.get(date_id).getDate();
					String str_time = "";
					if (shippingDates.get(date_id).getTime().size() > 0) {
						shippingDates.get(date_id).getTime().get(time_id).setIsSelect(true);
						str_time = " " + shippingDates.get(date_id).getTime().get(time_id).getStart_time() + "-" +
									   shippingDates.get(date_id).getTime().get(time_id).getEnd_time();
					}

					balance_date_type.setText(type_date + str_time);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
