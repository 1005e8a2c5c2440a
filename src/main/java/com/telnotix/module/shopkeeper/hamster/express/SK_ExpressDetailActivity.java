/*
 * Shows one delivery order, identified by the "express_id" intent extra, and offers the actions
 * allowed in its current status. onCreate inflates and binds the layout and reads the extras. It
 * then creates two API components that both report to onResponse, and requests the detail.
 * onResponse routes each result by API name: detail results go to showExpressDetail, which fills
 * the views and sets which rows, icons and button labels appear for the status. onClick dispatches
 * on view id, and the dispatch button's action depends on the stored status and the from_platform
 * flag. A successful action reloads the detail and sets RESULT_OK so the caller can refresh too.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.component.api.ExpressApi;
import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressOrder;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

/**
 * 配送单详情
 */
public class SK_ExpressDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * ButterKnife fills these fields in initViews. They stay package-visible because the binder
	 * assigns them directly.
	 */
	@BindView(R.id.express_detail_topview) TelnoTixTopView expressDetailTopview;
	@BindView(R.id.express_status_image) ImageView expressStatusImage;
	@BindView(R.id.express_status_text) TextView expressStatusText;
	@BindView(R.id.tv_express_delivery) TextView tvExpressDelivery;
	@BindView(R.id.tv_express_sn) TextView tvExpressSn;
	@BindView(R.id.tv_delivery_sn) TextView tvDeliverySn;
	@BindView(R.id.tv_order_sn) TextView tvOrderSn;
	@BindView(R.id.tv_order_expect_time) TextView tvOrderExpectTime;
	@BindView(R.id.ll_order_expect_time) LinearLayout llOrderExpectTime;
	@BindView(R.id.tv_order_create_time) TextView tvOrderCreateTime;
	@BindView(R.id.tv_order_finish_time) TextView tvOrderFinishTime;
	@BindView(R.id.ll_order_finish_time) LinearLayout llOrderFinishTime;
	@BindView(R.id.civ_express_avatar) CircleImage civExpressAvatar;
	@BindView(R.id.tv_express_name) TextView tvExpressName;
	@BindView(R.id.tv_express_mobile) TextView tvExpressMobile;
	/**
	 * 配送员定位
	 */
	@BindView(R.id.iv_express_location) ImageView ivExpressLocation;
	@BindView(R.id.tv_express_receive_info) TextView tvExpressReceiveInfo;
	@BindView(R.id.tv_express_receive_address) TextView tvExpressReceiveAddress;
	@BindView(R.id.tv_express_send_info) TextView tvExpressSendInfo;
	@BindView(R.id.tv_express_send_address) TextView tvExpressSendAddress;
	@BindView(R.id.tv_express_message) TextView tvExpressMessage;
	@BindView(R.id.order_goods_listview) MyListView orderGoodsListview;
	/**
	 * 配送费
	 */
	@BindView(R.id.tv_express_fee) TextView tvExpressFee;
	@BindView(R.id.ll_express_location) LinearLayout llExpressLocation;
	@BindView(R.id.ll_express_receive_info) LinearLayout llExpressReceiveInfo;
	@BindView(R.id.fl_dispatch_express) FrameLayout flDispatchExpress;
	@BindView(R.id.btn_dispatch_express) Button btnDispatchExpress;
	@BindView(R.id.tv_express_fee_title) TextView tvExpressFeeTitle;
	/**
	 * Created on the first render and reused after that.
	 */
	ExpressGoodsAdapter goodsAdapter;
	/**
	 * Read from the intent. It keys every detail load, the remind request and the staff picker.
	 */
	private String expressId;
	/**
	 * Holds the status of the last rendered detail, and the dispatch button's behaviour follows
	 * it.
	 */
	private String expressStatus;
	/**
	 * Taken from the "from_platform" extra, false when absent. It picks remind over opening the
	 * staff picker, and it picks which component sends pickup.
	 */
	private boolean fromPlatform = false;;

	/**
	 * expressPresenter loads the detail and keeps the latest result in expressDetail, which the
	 * click handlers read. It also sends pickup when fromPlatform is false, while
	 * dispatchPresenter sends remind and pickup when it is true.
	 */
	ExpressOrderComponent expressPresenter;
	ExpressApi dispatchPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views must be bound before anything renders, and the extras must be read before the
		// load below, because it uses expressId.
		initViews();
		readIntentExtras();

		// Both components register this activity, so every reply arrives at onResponse and is told
		// apart there by API name.
		expressPresenter = new ExpressOrderComponent(this);
		expressPresenter.addListener(this);

		dispatchPresenter = new ExpressApi(this);
		dispatchPresenter.addListener(this);

		// The reply comes back through onResponse, which calls showExpressDetail on success.
		expressPresenter.loadExpressDetail(expressId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The switch handles four status values. Any other value leaves visibility, icon and title as
	 * they were and only updates the text below. For example, "wait_assign" with fromPlatform true
	 * hides the location row and labels the button as a remind; onClick then sends remindExpress.
	 */
	public void showExpressDetail(ExpressOrder expressDetail) {
		expressStatus = expressDetail.getExpressStatus();
		expressStatusText.setText(expressDetail.getLabelExpressStatus());
		switch (expressStatus) {
		case "wait_assign":
			//待指派配送员
			llExpressLocation.setVisibility(View.GONE);
			ivExpressLocation.setVisibility(View.GONE);
			tvExpressDelivery.setVisibility(View.GONE);
			flDispatchExpress.setVisibility(View.VISIBLE);
			// The fee title is set only for the waiting-to-assign status.
			tvExpressFeeTitle.setText(R.string.sk_express_fee);
			if (fromPlatform) {
				btnDispatchExpress.setText(R.string.sk_express_dispatch_remind);
			} else {
				btnDispatchExpress.setText(R.string.sk_dispatch_express);
			}
			expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitassign);
			expressDetailTopview.setTitleText(R.string.sk_express_wait_assign);
			break;
		case "wait_pickup":
			//配送员揽件
			llExpressLocation.setVisibility(View.VISIBLE);
			ivExpressLocation.setVisibility(View.VISIBLE);
			tvExpressDelivery.setVisibility(View.VISIBLE);
			flDispatchExpress.setVisibility(View.VISIBLE);
			btnDispatchExpress.setText(R.string.sk_express_pickup_complete);
			expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitdispatch);
			expressDetailTopview.setTitleText(R.string.sk_express_wait_pickup_order);
			break;
		case "sending":
			//配送中
			llExpressLocation.setVisibility(View.VISIBLE);
			ivExpressLocation.setVisibility(View.VISIBLE);
			tvExpressDelivery.setVisibility(View.GONE);
			flDispatchExpress.setVisibility(View.GONE);
			expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitship);
			expressDetailTopview.setTitleText(R.string.sk_express_sending_order);
			break;
		// In the finished status the location row stays visible but its icon is hidden. onClick
		// requires that icon to be visible, so tapping the row does nothing.
		case "finished":
			llExpressLocation.setVisibility(View.VISIBLE);
			ivExpressLocation.setVisibility(View.GONE);
			flDispatchExpress.setVisibility(View.GONE);
			tvExpressDelivery.setVisibility(View.GONE);
			expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_finished);
			expressDetailTopview.setTitleText(R.string.sk_express_finished_order);
			break;
		}

		tvExpressSn.setText(expressDetail.getExpressSn());
		tvDeliverySn.setText(expressDetail.getDeliverySn());
		tvOrderSn.setText(expressDetail.getOrderSn());
		tvOrderCreateTime.setText(expressDetail.getOrderTime());
		// TextUtils.isEmpty is true for both null and "", so a missing time hides its whole row
		// rather than showing an empty line.
		if (!TextUtils.isEmpty(expressDetail.getBestTime())) {
			llOrderExpectTime.setVisibility(View.VISIBLE);
			tvOrderExpectTime.setText(expressDetail.getBestTime());
		} else {
			llOrderExpectTime.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(expressDetail.getSignedTime())) {
			llOrderFinishTime.setVisibility(View.VISIBLE);
			tvOrderFinishTime.setText(expressDetail.getSignedTime());
		} else {
			llOrderFinishTime.setVisibility(View.GONE);
		}
		ImageLoader2.getInstance(SK_ExpressDetailActivity.this).displayImage(civExpressAvatar, expressDetail.getExpressAvatar(), ImageLoader2.TYPE_STAFF_AVATAR);

		tvExpressName.setText(expressDetail.getExpressUser());
		tvExpressMobile.setText(expressDetail.getExpressMobile());

		// Name and mobile are joined by three spaces, e.g. "A" and "B" become "A   B".
		tvExpressReceiveInfo.setText(expressDetail.getExpressUser() + "   " + expressDetail.getExpressMobile());
		tvExpressReceiveAddress.setText(expressDetail.getExpressFromAddress());
		tvExpressSendInfo.setText(expressDetail.getConsignee() + "   " + expressDetail.getMobile());
		tvExpressSendAddress.setText(expressDetail.getExpressToAddress());
		if (!TextUtils.isEmpty(expressDetail.getBuyerMessage())) {
			tvExpressMessage.setText(expressDetail.getBuyerMessage());
		} else {
			tvExpressMessage.setText(R.string.sk_express_message_empty);
		}
		// The first render gives the adapter the goods list. Later renders keep the same adapter
		// and only signal that its data changed.
		if (goodsAdapter == null) {
			goodsAdapter = new ExpressGoodsAdapter(this, expressDetail.getGoodsItems());
			orderGoodsListview.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.notifyDataSetChanged();
		}
		// Prefixes the fee with the ¥ sign, e.g. "5.00" is shown as "¥5.00".
		String freightFee = "\u00A5" + expressDetail.getShippingFee();
		tvExpressFee.setText(freightFee);
	}
	/**
	 * A missing "express_id" leaves expressId null.
	 */
	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		expressId = intent.getStringExtra("express_id");
		fromPlatform = intent.getBooleanExtra("from_platform", false);
	}

	public void initViews() {
		// The content view must be set before ButterKnife.bind, because bind looks the views up in
		// it.
		setContentView(R.layout.sk_act_express_detail);
		ButterKnife.bind(this);
		initTopView();
	}

	@Override
	public void initTopView() {
		super.initTopView();

		// The back arrow only closes this screen and returns no result of its own.
		expressDetailTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		expressDetailTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 101 matches the staff picker that onClick opens. A successful assignment
		// reloads the detail and passes RESULT_OK on to this screen's caller.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			expressPresenter.loadExpressDetail(expressId);
			this.setResult(RESULT_OK);
		}

	}

	@Override
	public void onResponse(String api_name, String body, ApiResponse response, ApiRequest request) {
		switch (api_name) {
		case "admin/express/detail":
			if (response.getSucceed() == 1) {
				// Renders from the presenter's stored expressDetail rather than from body.
				showExpressDetail(expressPresenter.expressDetail);
			} else {
				new MessageDialog(this, response.getErrorDesc()).show();
			}
			break;
		case "admin/shopkeeper/express/pickup":
		// Both pickup endpoints, one per fromPlatform branch, share the same handling.
		case "admin/shopkeeper/crowdsource/express/pickup":
			if (response.getSucceed() == 1) {
				new MessageDialog(this, R.string.sk_express_pickup_complete_succeed).show();
				// Reloading moves the screen to the new status so the button and rows update, and
				// RESULT_OK tells the caller that the order changed.
				expressPresenter.loadExpressDetail(expressId);
				this.setResult(RESULT_OK);
			} else {
				new MessageDialog(this, response.getErrorDesc()).show();
			}
			break;
		case "admin/shopkeeper/crowdsource/express/remind":
			if (response.getSucceed() == 1) {
				new MessageDialog(this, R.string.sk_express_dispatch_remind_succeed).show();
				expressPresenter.loadExpressDetail(expressId);
				this.setResult(RESULT_OK);
			} else {
				new MessageDialog(this, response.getErrorDesc()).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The six ids here match the six listeners the binder attaches.
	 */
	@Override
	@OnClick({R.id.tv_express_sn_copy, R.id.tv_order_sn_copy, R.id.btn_dispatch_express, R.id.tv_express_delivery,
			R.id.ll_express_location, R.id.tv_delivery_sn_copy})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_dispatch_express:
			// Only the two waiting statuses act. In the other statuses showExpressDetail hides the
			// button's container.
			switch (expressStatus) {
			case "wait_assign":
				if (fromPlatform) {
					//派送提醒
					dispatchPresenter.remindExpress(expressId);
				} else {
					// The picker receives the same express_id, and its result comes back through
					// onActivityResult with code 101.
					Intent intent = new Intent(SK_ExpressDetailActivity.this, SK_ExpressStaffOnlineActivity.class);
					intent.putExtra("express_id", expressId);
					startActivityForResult(intent, 101);
				}
				break;
			case "wait_pickup":
				// Pickup is sent only after the user confirms, and by delivery number. Either
				// branch's reply is handled by the pickup cases in onResponse.
				final MyDialog dialog = new MyDialog(SK_ExpressDetailActivity.this, resources.getString(R.string.sk_tip),
						resources.getString(R.string.sk_express_pickup_complete_dialog_tips), MyDialog.DialogStyle.TELNOTIX_ADMIN);
				dialog.setMode(2);
				dialog.setOnYesClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if (fromPlatform) {
							dispatchPresenter.pickupExpress(expressPresenter.expressDetail.getDeliverySn());
						} else {
							expressPresenter.requestPickup(expressPresenter.expressDetail.getDeliverySn());
						}
					}});
				dialog.setOnNoClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;

			default:
				break;
			}
			break;
		case R.id.ll_express_location:
			// The staff location screen opens only when a staff id is known and the icon is shown,
			// which happens only in the wait_pickup and sending statuses.
			if (!TextUtils.isEmpty(expressPresenter.expressDetail.getStaffId()) && ivExpressLocation.getVisibility() == View.VISIBLE) {
				Intent intent = new Intent(SK_ExpressDetailActivity.this, SK_ExpressLocationActivity.class);
				intent.putExtra("staff_id", expressPresenter.expressDetail.getStaffId());
				startActivity(intent);
			}
			break;
		case R.id.tv_delivery_sn_copy:
			// The three copy cases differ only in the value they copy. An empty or null value does
			// nothing: nothing is copied and no message appears.
			if (!TextUtils.isEmpty(expressPresenter.expressDetail.getDeliverySn())) {

				ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, expressPresenter.expressDetail.getDeliverySn());
				clipboard.setPrimaryClip(clip);
				MessageDialog messageDialog = new MessageDialog(SK_ExpressDetailActivity.this, resources.getString(R.string.sk_copy_succeed));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.setDuration(200);
				messageDialog.show();
			}
			break;
		case R.id.tv_express_delivery:
			// The pickup code dialog needs a non-empty pickup QR number. The view that opens it is
			// visible only in the wait_pickup status.
			if (!TextUtils.isEmpty(expressPresenter.expressDetail.getPickupQrcodeSn())) {
				new ExpressSnDialog(this, expressPresenter.expressDetail.getExpressSn(), expressPresenter.expressDetail.getPickupQrcodeSn()).show();
			}
			break;
		case R.id.tv_express_sn_copy:
			if (!TextUtils.isEmpty(expressPresenter.expressDetail.getExpressSn())) {

				ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, expressPresenter.expressDetail.getExpressSn());
				clipboard.setPrimaryClip(clip);
				MessageDialog messageDialog = new MessageDialog(SK_ExpressDetailActivity.this, resources.getString(R.string.sk_copy_succeed));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.setDuration(200);
				messageDialog.show();
			}
			break;
		case R.id.tv_order_sn_copy:
			if (!TextUtils.isEmpty(expressPresenter.expressDetail.getOrderSn())) {

				ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, expressPresenter.expressDetail.getOrderSn());
				clipboard.setPrimaryClip(clip);
				MessageDialog messageDialog = new MessageDialog(SK_ExpressDetailActivity.this, resources.getString(R.string.sk_copy_succeed));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.setDuration(200);
				messageDialog.show();
			}
			break;
		default:
			break;
		}
	}

}
