/*
 * Screen for shipping an order's goods, opened with an order id in the intent. onCreate binds the
 * views, builds the goods list adapter and asks ShippingOrderHandler for the shipping detail;
 * onResponse then fills the consignee, order, shipping method and goods from presenter.sendDetail,
 * counting every item as selected. The user toggles items or selects all, may pick a shipping
 * method, tracking number and date on another screen, then confirms. The selected item ids and
 * quantities go out as a JSON object in a delivery request. A successful delivery either returns a
 * result to the caller and finishes, or, for a partial send, offers to reload the detail for the
 * remaining goods.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ShippingOrderHandler;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.telnotix.module.shopkeeper.component.view.dialog.OptionDialog;
import com.telnotix.module.shopkeeper.component.view.dialog.PhoneCallHelper;
import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.hamster.adapter.SendGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.model.SEND_GOODS;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.module.shopkeeper.util.SoundSettings;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as listener on its own presenter; the detail and delivery replies are told
 * apart by service name in onResponse.
 */
public class SK_SendGoodsActivity extends PermissionRequestSKActivity implements ResponseListener {

    @BindView(R.id.send_goods_topview)
    TelnoTixTopView sendGoodsTopview;
    @BindView(R.id.tv_consignee_name)
    TextView tvConsigneeName;
    @BindView(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.ll_contact_customer)
    LinearLayout llContactCustomer;
    @BindView(R.id.ll_edit_address)
    LinearLayout llEditAddress;
    @BindView(R.id.tv_send_by_logistic)
    TextView tvSendByLogistic;
    @BindView(R.id.tv_send_by_not_logistic)
    TextView tvSendByNotLogistic;
    @BindView(R.id.tv_choose_shippment)
    TextView tvChooseShippment;
    @BindView(R.id.ll_choose_shippment)
    FrameLayout llChooseShippment;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.tv_send_sure)
    TextView tvSendSure;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.order_goods_listview)
    MyListView orderGoodsListview;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_create_time)
    TextView orderCreateTime;
    @BindView(R.id.order_pay_time)
    TextView orderPayTime;
    @BindView(R.id.tv_sended_order_num)
    TextView tvSendedOrderNum;
    @BindView(R.id.ll_sended_order)
    LinearLayout llSendedOrder;
    @BindView(R.id.et_shippment_txt)
    TextView et_shippment_txt;

    @BindView(R.id.tv_shipping_date)
    TextView tvShippingDate;

    /**
     * Sends the detail and delivery requests and keeps the last detail reply in sendDetail, which
     * the click handlers and onResponse read.
     */
    private ShippingOrderHandler presenter;

    private String orderId;
    /**
     * Shipping method id, taken from the detail reply or from the shipping list screen; "0" means
     * sending without logistics, which needs no tracking number.
     */
    private String shippingId;
    private String consigneeMobile;
    /**
     * Together with shippingId, decides whether a tracking number is required before sending.
     */
    private String shippingCode;

    private SendGoodsAdapter goodsAdapter;
    private ArrayList<SEND_GOODS> goodsList = new ArrayList<>();

    /**
     * Number of items in goodsList whose selected flag is set. The item click, select-all and
     * detail handlers keep it in step, and it is compared with goodsList.size() to choose the
     * select-all icon.
     */
    private int selectedCount = 0;

    /**
     * Holds the placeholder #replace#, which is swapped for a count each time a count label is
     * set.
     */
    private String selectedNumFormat;

    /**
     * Reused for both validation alerts; the OK listener dismisses whichever instance is current.
     */
    private ConfirmDialog shippingDialog;

    /**
     * Rebuilt from the selection on each confirm; stays null if the built text fails to parse.
     */
    private JSONObject goodsJson;

    /**
     * Set when a confirm sends fewer items than the list holds; the delivery reply reads it and
     * then clears it.
     */
    private boolean partialSend;
    /**
     * Tracking number from the shipping list result; empty until that screen returns one.
     */
    private String shippingNum;

    private String shippingDate;         // 配送日期
    private String shippingTime;         // 配送时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_send_goods);

        // Must follow setContentView, because the annotated view fields used below are filled only
        // by this call.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("order_id");

        selectedNumFormat = resources.getString(R.string.sk_orderdeal_selected_num);

        presenter = new ShippingOrderHandler(this);
        // Registered before the first request so the detail reply reaches onResponse.
        presenter.addListener(this);

        initViews();

        // The adapter must exist before the detail request, because handling the reply calls
        // notifyDataSetChanged on it.
        setupGoodsList();

        presenter.requestShippingDetail(orderId);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The back arrow only finishes, so no result is set and the caller gets a cancelled
        // result.
        sendGoodsTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendGoodsTopview.setTitleText(R.string.sk_orderlist_more_send);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupGoodsList() {
        // The adapter shares goodsList itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to refresh the rows.
        goodsAdapter = new SendGoodsAdapter(SK_SendGoodsActivity.this, goodsList);
        orderGoodsListview.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new SendGoodsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Toggles one item and moves selectedCount by one in the same direction. For
                // example, with 3 items of which 2 are selected, selecting the third makes the
                // count 3, equal to the size, so the checked icon is shown.
                if (goodsList.get(position).isSelected()) {
                    goodsList.get(position).setSelected(false);
                    selectedCount--;
                }
                else {
                    goodsList.get(position).setSelected(true);
                    selectedCount++;
                }

                if (selectedCount == goodsList.size()) {
                    ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);
                }
                else {
                    ivSelectAll.setImageResource(R.drawable.sk_goods_cb_unchecked);
                }

                tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));

                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.ll_contact_customer, R.id.ll_edit_address, R.id.tv_send_by_logistic, R.id.tv_send_by_not_logistic, R.id.ll_choose_shippment,
            R.id.ll_select_all, R.id.tv_send_sure, R.id.ll_sended_order, R.id.et_shippment_txt, R.id.iv_scan_shippment_num})
    public void onClick(View view) {
        // One handler for every clickable view bound on this screen, dispatched by view id.
        switch (view.getId()) {
            case R.id.ll_contact_customer:
                // Does nothing until the detail reply has supplied a mobile number. The call
                // dialog opens only after CALL_PHONE is granted, and a denial is ignored.
                if (!TextUtils.isEmpty(consigneeMobile)) {
                    checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionRequestSKActivity.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            new PhoneCallHelper(SK_SendGoodsActivity.this, consigneeMobile).show();
                        }

                        @Override
                        public void onPermissionsDenied() {
                        }
                    }, android.Manifest.permission.CALL_PHONE);

                }
                break;
            case R.id.ll_edit_address:
                Intent toAddressIntent = new Intent(SK_SendGoodsActivity.this, SK_CustomerAddressListActivity.class);
                toAddressIntent.putExtra("order_id", orderId);
                // Reads the consignee from presenter.sendDetail, so it relies on the detail reply
                // having arrived. The result comes back under request code 101.
                toAddressIntent.putExtra("address", presenter.sendDetail.getConsignee_detail());
                startActivityForResult(toAddressIntent, 101);
                break;
            case R.id.ll_choose_shippment:
                Intent toShippmentsIntent = new Intent(SK_SendGoodsActivity.this, SK_ShippingListActivity.class);
                toShippmentsIntent.putExtra("order_id", orderId);
                // The current method and date/time are passed so the list screen can start from
                // them; its reply arrives under request code 102.
                toShippmentsIntent.putExtra("shipping_id", shippingId);

                // 传递给配送选择页面
                toShippmentsIntent.putExtra("shipping_date_str", shippingDate);
                toShippmentsIntent.putExtra("shipping_time_str", shippingTime);

                startActivityForResult(toShippmentsIntent, 102);
                break;
            case R.id.ll_select_all:
                // If every item is selected this clears them all, otherwise it selects them all.
                // For example, with 2 of 3 selected it selects the third and sets the count to 3.
                // An empty list counts as all selected and takes the clearing branch.
                if (selectedCount == goodsList.size()) {
                    ivSelectAll.setImageResource(R.drawable.sk_goods_cb_unchecked);

                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsList.get(i).setSelected(false);
                    }

                    selectedCount = 0;

                    tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
                }
                else {
                    ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);

                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsList.get(i).setSelected(true);
                    }

                    selectedCount = goodsList.size();

                    tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
                }

                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_sended_order:
                Intent toSendedOrderIntent = new Intent(SK_SendGoodsActivity.this, SK_ExpressInfoActivity.class);
                toSendedOrderIntent.putExtra("order_id", orderId);
                startActivity(toSendedOrderIntent);
                break;
            case R.id.tv_send_sure:
                // A tracking number is required unless the method id is "0" or the code is one of
                // the three listed, the same cases for which the detail reply hides the tracking
                // field. This check comes before the empty-selection check.
                if (TextUtils.isEmpty(shippingNum) && !"0".equals(shippingId) && !"ship_o2o_express".equals(shippingCode) && !"ship_telnotix_express".equals(shippingCode)
                        && !"ship_cac".equals(shippingCode)) {
                    shippingDialog = new ConfirmDialog(SK_SendGoodsActivity.this, "", resources.getString(R.string.sk_orderdeal_shippment_null));

                    // Shown as a single-button notice: title, divider and cancel are hidden, and
                    // OK only dismisses.
                    shippingDialog.titleView.setVisibility(View.GONE);
                    shippingDialog.dividerView.setVisibility(View.GONE);
                    shippingDialog.cancelButton.setVisibility(View.GONE);

                    shippingDialog.okButton.setText(resources.getString(R.string.sk_orderdeal_ok));
                    shippingDialog.okButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
                    shippingDialog.okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            shippingDialog.dismiss();
                        }
                    });
                    shippingDialog.show();
                }
                else if (selectedCount == 0) {
                    shippingDialog = new ConfirmDialog(SK_SendGoodsActivity.this, "", resources.getString(R.string.sk_orderdeal_send_goods_null));

                    shippingDialog.titleView.setVisibility(View.GONE);
                    shippingDialog.dividerView.setVisibility(View.GONE);
                    shippingDialog.cancelButton.setVisibility(View.GONE);

                    shippingDialog.okButton.setText(resources.getString(R.string.sk_orderdeal_ok));
                    shippingDialog.okButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
                    shippingDialog.okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            shippingDialog.dismiss();
                        }
                    });
                    shippingDialog.show();
                }
                else {
                    // Builds an object that maps each selected item's rec_id to its goods_number,
                    // both as strings. For example, items 11 with quantity 2 and 12 with quantity
                    // 1 give {"11":"2","12":"1"}.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("{");

                    boolean isHaveSelected = false;
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).isSelected()) {
                            buffer.append("\"" + goodsList.get(i).getRec_id() + "\":\"" + goodsList.get(i).getGoods_number() + "\",");

                            isHaveSelected = true;
                        }
                    }

                    // Sending any strict subset of the list makes the send partial, so the reply
                    // offers to continue with the rest.
                    if (selectedCount != goodsList.size()) {
                        partialSend = true;
                    }

                    // Drops the trailing comma left by the last entry; with no selected entries
                    // the text stays {}.
                    if (isHaveSelected) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    buffer.append("}");

                    goodsJson = null;
                    try {
                        goodsJson = new JSONObject(buffer.toString());
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The date argument is empty when neither date nor time is set; otherwise it
                    // is the date and time joined by one space.
                    presenter.requestDelivery(orderId, shippingNum, goodsJson, (shippingDate == null && shippingTime == null) ? "" : shippingDate + " " + shippingTime);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String serviceName, String body, ApiResponse response, ApiRequest request) {
        // Each branch acts only when the reply's status is 1.
        switch (serviceName) {
            case "admin/order/operate/shipping/detail":
                if (response.getStatus() == 1) {
                    tvConsigneeName.setText(presenter.sendDetail.getConsignee_detail().getConsignee());
                    tvConsigneePhone.setText(presenter.sendDetail.getConsignee_detail().getMobile());

                    consigneeMobile = presenter.sendDetail.getConsignee_detail().getMobile();

                    StringBuilder builder = new StringBuilder();
                    // The address is province, city, district and street run together, skipping
                    // parts that are empty or the literal text "null", with a space after the
                    // street and then the detailed address. For example, P, C, empty, S and A give
                    // "PCS A".
                    if (!TextUtils.isEmpty(presenter.sendDetail.getConsignee_detail().getProvince_name()) && !"null".equals(presenter.sendDetail.getConsignee_detail().getProvince_name())) {
                        builder.append(presenter.sendDetail.getConsignee_detail().getProvince_name());
                    }
                    if (!TextUtils.isEmpty(presenter.sendDetail.getConsignee_detail().getCity_name()) && !"null".equals(presenter.sendDetail.getConsignee_detail().getCity_name())) {
                        builder.append(presenter.sendDetail.getConsignee_detail().getCity_name());
                    }
                    if (!TextUtils.isEmpty(presenter.sendDetail.getConsignee_detail().getDistrict_name()) && !"null".equals(presenter.sendDetail.getConsignee_detail().getDistrict_name())) {
                        builder.append(presenter.sendDetail.getConsignee_detail().getDistrict_name());
                    }
                    if (!TextUtils.isEmpty(presenter.sendDetail.getConsignee_detail().getStreet_name()) && !"null".equals(presenter.sendDetail.getConsignee_detail().getStreet_name())) {
                        builder.append(presenter.sendDetail.getConsignee_detail().getStreet_name());
                        builder.append(" ");
                    }
                    builder.append(presenter.sendDetail.getConsignee_detail().getAddress());
                    tvConsigneeAddress.setText(builder.toString());

                    orderNumber.setText(presenter.sendDetail.getOrder_sn());
                    orderCreateTime.setText(presenter.sendDetail.getAdd_time());

                    // Cash-on-delivery orders show the no-data text in place of a pay time.
                    if (presenter.sendDetail.getPay_code().equals("pay_cod")) {
                        orderPayTime.setText(resources.getString(R.string.sk_no_data));
                    }
                    else {
                        orderPayTime.setText(presenter.sendDetail.getPay_time());
                    }

                    shippingId = presenter.sendDetail.getShipping_id();
                    shippingCode = presenter.sendDetail.getShipping_code();

                    tvChooseShippment.setText(presenter.sendDetail.getShipping_name());


                    // Hides the tracking field for the methods that need no tracking number.
                    if (shippingId.equals("0") || shippingCode.equals("ship_o2o_express") || shippingCode.equals("ship_telnotix_express") || shippingCode.equals("ship_cac")) {
                        // 无配送或快递送货或商家自取不需要填写快递单号
                        et_shippment_txt.setVisibility(View.GONE);
                    }

                    // An expected shipping time, when present, sets shippingDate and shippingTime,
                    // which are later passed to the shipping list and sent with the delivery.
                    if (presenter.sendDetail.getExpect_shipping_time() != null) {
                        tvShippingDate.setVisibility(View.VISIBLE);

                        shippingDate = presenter.sendDetail.getExpect_shipping_time().getDate();
                        shippingTime = presenter.sendDetail.getExpect_shipping_time().getTime();
                        tvShippingDate.setText(SoundSettings.formatDate(shippingDate) + " " + shippingTime);
                    }
                    else {
                        tvShippingDate.setVisibility(View.GONE);
                    }


                    if (presenter.sendDetail.getDeliveryed_number() > 0) {
                        llSendedOrder.setVisibility(View.VISIBLE);

                        // Colors the characters from index 1 up to but not including the last one.
                        // For example, a 5-character label gets indices 1 to 3 colored, and its
                        // first and last characters stay unstyled.
                        String sendGoodsNum = selectedNumFormat.replace("#replace#", presenter.sendDetail.getDeliveryed_number() + "");
                        int numStart = 1;
                        int numEnd = sendGoodsNum.length() - 1;

                        SpannableString spanText = new SpannableString(sendGoodsNum);
                        spanText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.my_red)), numStart, numEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvSendedOrderNum.setText(spanText);
                    }

                    // The list is replaced in place because the adapter holds this same list. The
                    // count starts at the full size; for an empty list, selectedCount and its
                    // label keep their previous values.
                    goodsList.clear();
                    goodsList.addAll(presenter.sendDetail.getGoodslist());
                    if (goodsList.size() > 0) {
                        selectedCount = goodsList.size();
                        tvSelectedNum.setText(selectedNumFormat.replace("#replace#", selectedCount + ""));
                        if (selectedCount == goodsList.size()) {
                            ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);
                        }
                    }

                    goodsAdapter.notifyDataSetChanged();
                }
                break;
            case "admin/order/operate/delivery":

                if (response.getStatus() == 1) {
                    // For a partial send, the dialog offers either returning with an
                    // awaiting-shipment result or staying and reloading the detail for the goods
                    // that are left.
                    if (partialSend) {
                        final OptionDialog dialog = new OptionDialog(SK_SendGoodsActivity.this, "", "");
                        dialog.backButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                i.putExtra("order_type", OrderType.AWAIT_SHIP);
                                setResult(Activity.RESULT_OK, i);
                                finish();

                                dialog.dismiss();
                            }
                        });
                        dialog.continueButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                presenter.requestShippingDetail(orderId);

                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else {
                        // A full send reports the shipped order type to the caller and closes the
                        // screen.
                        Toast.makeText(getApplicationContext(), R.string.sk_orderdeal_send_all_succeed, Toast.LENGTH_SHORT).show();

                        Intent i = new Intent();
                        i.putExtra("order_type", OrderType.SHIPPED);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
                else {
                    new MessageDialog(SK_SendGoodsActivity.this, response.getErrorMessage()).show();
                }
                // Reset after any delivery reply so the next confirm decides afresh whether the
                // send is partial or full.
                partialSend = false;
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the address screen returns OK, the detail is reloaded so the consignee fields are
        // refilled from the reply.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                presenter.requestShippingDetail(orderId);
            }
        }
        else if (requestCode == 102) {
            // Replaces the method, tracking number and date/time with the list screen's result; id
            // "0" shows the not-by-logistics label instead of the returned name.
            if (resultCode == RESULT_OK && data != null) {
                shippingId = data.getStringExtra("shipping_id");

                // 配送方式
                shippingCode = data.getStringExtra("shipping_code");

                if (shippingId.equals("0")) {
                    tvChooseShippment.setText(R.string.sk_orderdeal_send_by_not_logistic);
                }
                else {
                    tvChooseShippment.setText(data.getStringExtra("shipping_name"));
                }

                shippingNum = data.getStringExtra("shipping_num");
                // The tracking field is shown only when there is a number to display, so an empty
                // result hides it.
                if (!TextUtils.isEmpty(shippingNum)) {
                    et_shippment_txt.setVisibility(View.VISIBLE);
                    et_shippment_txt.setText(shippingNum);
                }
                else {
                    et_shippment_txt.setVisibility(View.GONE);
                }


                // 获取配送日期
                shippingDate = data.getStringExtra("shipping_date_str");
                shippingTime = data.getStringExtra("shipping_time_str");
                // Date and time are shown only when both are present, but both are stored either
                // way and used by the next confirm.
                if (!TextUtils.isEmpty(shippingDate) && !TextUtils.isEmpty(shippingTime)) {
                    tvShippingDate.setVisibility(View.VISIBLE);
                    tvShippingDate.setText(SoundSettings.formatDate(shippingDate) + " " + shippingTime);
                }
                else {
                    tvShippingDate.setVisibility(View.GONE);
                }

            }
        }

    }


}
