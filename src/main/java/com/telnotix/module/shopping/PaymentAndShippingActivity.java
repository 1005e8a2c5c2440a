/*
 * Lets the user pick one payment method from an online group and an offline group, and one
 * shipping method with an optional delivery date and time slot, then returns the choices to the
 * caller. The lists arrive as serializable intent extras. initViews wires each list to its grid or
 * tag view, and each selection click clears the other flags in the shared lists, marks one item
 * and stores it through SharedPrefsUtils. shippingDates holds the dates of the chosen shipping
 * method; it is refilled when the shipping choice changes and replaced by the result of
 * ShippingDateActivity (request code 8). The save button sends the flagged lists back with
 * RESULT_OK.
 */
package com.telnotix.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.SHIPPING;
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.expand.flowlayout.FlowLayout;
import com.telnotix.expand.flowlayout.TagAdapter;
import com.telnotix.expand.flowlayout.TagFlowLayout;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopping.adapter.NewPaymentAdapter;
import com.telnotix.module.shopping.adapter.NewShippingAdapter;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 支付 配送页面
 *
 */
public class PaymentAndShippingActivity extends BaseActivity {

    @BindView(R.id.top_right_save)
    TextView top_right_save;

    private TextView topViewText;// 标题
    private ImageView topViewBack;// 返回

    @BindView(R.id.mgv_payment_online)
    MyGridView mgvPaymentOnline;
    @BindView(R.id.mgv_payment_offline)
    MyGridView mgvPaymentOffline;
    /**
     * Either adapter stays null when its list is empty, which is why each payment click handler
     * checks the other adapter before refreshing it.
     */
    private NewPaymentAdapter onlinePaymentAdapter, offlinePaymentAdapter;
    private ArrayList<PAYMENT> onlinePayments = new ArrayList<PAYMENT>();
    private ArrayList<PAYMENT> offlinePayments = new ArrayList<PAYMENT>();
    /**
     * Stays null until a payment cell is tapped; submitResult sends whatever it holds under
     * "payment".
     */
    private PAYMENT selectedPayment;// 选中的支付方式

    @BindView(R.id.mlv_shipping)
    MyGridView mlvShipping;
    private NewShippingAdapter shippingAdapter;
    /**
     * The same list backs both the grid adapter and the tag adapter, so selection flags set from
     * either view are shared by both.
     */
    private ArrayList<SHIPPING> shippings = new ArrayList<SHIPPING>();

    @BindView(R.id.ll_payment_online)
    LinearLayout llPaymentOnline;
    @BindView(R.id.ll_payment_offline)
    LinearLayout llPaymentOffline;

    @BindView(R.id.ll_balance_date)
    LinearLayout ll_balance_date;
    @BindView(R.id.balance_date_type)
    TextView balance_date_type;

    @BindView(R.id.mlv_shipping_flowLayout)
    TagFlowLayout mlv_shipping_flowLayout;
    private TagAdapter<SHIPPING> shippingTagAdapter;

    /**
     * Dates of the currently chosen shipping method; refilled on each shipping change and returned
     * to the caller as "balance_date_type".
     */
    private ArrayList<SHIPPINGDATE> shippingDates = new ArrayList<SHIPPINGDATE>();
    /**
     * Index preselected in the single-choice tag layout: the last selected shipping found in
     * initViews, or 0 when none is flagged.
     */
    private int selectedShippingIndex = 0;//默认索引0
    /**
     * Positions in shippingDates and in that date's time list, as returned by
     * ShippingDateActivity; both default to 0 when the extra is absent.
     */
    private int dateId, timeId;// 日期和时间id

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_payment_and_shipping);
        // Must follow setContentView so the annotated fields are found in the inflated layout;
        // initViews relies on them being non-null.
        ButterKnife.bind(this);

        initViews();
    }

    public void initViews() {
        String leftTxt = context.getString(R.string.pay_Choice);
        topViewText = (TextView) findViewById(R.id.top_view_text);
        topViewText.setText(leftTxt);

        top_right_save.setVisibility(View.VISIBLE);

        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        top_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitResult();
            }
        });

        Intent intent = getIntent();
        // The caller must supply all three lists, since size() is called on each below without a
        // null check.
        onlinePayments = (ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_online");
        offlinePayments = (ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_offline");

        shippings = (ArrayList<SHIPPING>) intent.getSerializableExtra("shipping_list");

        // These dates come from their own extra, not from the selected shipping's date list, and
        // are used only when a selected shipping has dates.
        ArrayList<SHIPPINGDATE> date_list = (ArrayList<SHIPPINGDATE>) getIntent().getSerializableExtra("shipping_date");

        // Stops at the first shipping that is selected and has dates, showing the date row and the
        // already selected date and time. Each earlier shipping hides the row. Example: [A
        // unselected, B selected with dates] gives A hiding the row, then B showing it and
        // breaking.
        for (int i = 0; i < shippings.size(); i++) {
            // 优先获取选中的配送方式
            if (shippings.get(i).isSelected() && shippings.get(i).getShipping_date().size() > 0) {
                shippingDates.clear();
                shippingDates.addAll(date_list);
                ll_balance_date.setVisibility(View.VISIBLE);

                // 显示选中的日期
                showSelectedDate();

                break;
            } else { // 获取其他配送方式
                ll_balance_date.setVisibility(View.GONE);
            }
        }

        shippingAdapter = new NewShippingAdapter(this, shippings);
        mlvShipping.setAdapter(shippingAdapter);
        shippingAdapter.setOnShippingClickListener(new NewShippingAdapter.OnShippingClickListener() {
            @Override
            public void onShippingClick(View view, int position) {

                // Tapping the shipping that is already selected does nothing, so its chosen date
                // is kept.
                if (!shippings.get(position).isSelected()) {
                    clearSelectedShippings();
                    shippings.get(position).setSelected(true);
                    // The choice is persisted through SharedPrefsUtils under the "shipping" names,
                    // so it outlives this screen.
                    SharedPrefsUtils.putObject(PaymentAndShippingActivity.this, "shipping", "shipping", shippings.get(position));

                    shippingAdapter.notifyDataSetChanged();

                    if (shippings.get(position).getShipping_date().size() > 0) {
                        shippingDates.clear();
                        shippingDates.addAll(shippings.get(position).getShipping_date());
                        ll_balance_date.setVisibility(View.VISIBLE);

                        // The first date and its first time slot become the default, so the first
                        // date must have at least one slot. Example: date D, slot S to E shows "D
                        // S-E" with two spaces.
                        shippingDates.get(0).setIsSelect(true);
                        shippingDates.get(0).getTime().get(0).setIsSelect(true);
                        balance_date_type.setText(shippingDates.get(0).getDate() + "  " + shippingDates.get(0).getTime().get(0).getStart_time() + "-"
                                + shippingDates.get(0).getTime().get(0).getEnd_time());
                    } else {
                        ll_balance_date.setVisibility(View.GONE);
                    }
                }
            }
        });

        // If several shippings are flagged, the last one wins.
        for (int i = 0; i < shippings.size(); i++) {
            if (shippings.get(i).isSelected()) {
                selectedShippingIndex = i;
            }
        }

        //单选模式
        mlv_shipping_flowLayout.setMaxSelectCount(1);

        shippingTagAdapter = new TagAdapter<SHIPPING>(shippings) {
            @Override
            public View getView(FlowLayout parent, int position, SHIPPING shipping) {
                TextView tv = (TextView) LayoutInflater.from(PaymentAndShippingActivity.this).inflate(R.layout.payment_tv,
                        mlv_shipping_flowLayout, false);
                tv.setText(shipping.getShipping_name());
                return tv;
            }
        };

        mlv_shipping_flowLayout.setAdapter(shippingTagAdapter);

        // Preselects the tag at selectedShippingIndex so the flow layout matches the selection
        // flags.
        shippingTagAdapter.setSelectedList(new int[]{selectedShippingIndex});

        mlv_shipping_flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                DebugLog.log("===mValsAA=01=" + position);

                //选中一个 其他的效果取消
                DebugLog.log("===mValsAA==" + position + "+");
                // Unlike the grid handler, this runs on every tap, including the tag already
                // selected, so tapping it again resets the date to the first entry and first slot.
                clearSelectedShippings();
                shippings.get(position).setSelected(true);
                SharedPrefsUtils.putObject(PaymentAndShippingActivity.this, "shipping", "shipping", shippings.get(position));

                if (shippings.get(position).getShipping_date().size() > 0) {
                    shippingDates.clear();
                    shippingDates.addAll(shippings.get(position).getShipping_date());
                    ll_balance_date.setVisibility(View.VISIBLE);

                    shippingDates.get(0).setIsSelect(true);
                    shippingDates.get(0).getTime().get(0).setIsSelect(true);
                    balance_date_type.setText(shippingDates.get(0).getDate() + "  " + shippingDates.get(0).getTime().get(0).getStart_time() + "-"
                            + shippingDates.get(0).getTime().get(0).getEnd_time());
                } else {
                    ll_balance_date.setVisibility(View.GONE);
                }
                return true;
            }
        });


        ll_balance_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes the current shippingDates; the picked date returns in onActivityResult
                // under request code 8.
                Intent intent = new Intent(PaymentAndShippingActivity.this, ShippingDateActivity.class);
                intent.putExtra("shipping_date", shippingDates);
                startActivityForResult(intent, 8);
                overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
            }
        });

        // 网上支付
        if (onlinePayments.size() > 0) {
            llPaymentOnline.setVisibility(View.VISIBLE);
            onlinePaymentAdapter = new NewPaymentAdapter(this, onlinePayments);
            mgvPaymentOnline.setAdapter(onlinePaymentAdapter);

            mgvPaymentOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Clears both groups first, so only one payment across online and offline is
                    // flagged. Both grids are then refreshed so the highlight disappears from the
                    // other group.
                    clearSelectedPayments();
                    onlinePayments.get(position).setIsSelected(true);
                    selectedPayment = onlinePayments.get(position);

                    SharedPrefsUtils.putObject(PaymentAndShippingActivity.this, "payment", "payment", onlinePayments.get(position));

                    onlinePaymentAdapter.notifyDataSetChanged();

                    if (offlinePaymentAdapter != null) {
                        offlinePaymentAdapter.notifyDataSetChanged();
                    }

                }
            });
        } else {
            llPaymentOnline.setVisibility(View.GONE);
        }

        // 货到付款或自提
        if (offlinePayments.size() > 0) {
            llPaymentOffline.setVisibility(View.VISIBLE);
            offlinePaymentAdapter = new NewPaymentAdapter(this, offlinePayments);
            mgvPaymentOffline.setAdapter(offlinePaymentAdapter);

            mgvPaymentOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Mirrors the online handler: clears both groups, flags this item, and
                    // refreshes both grids.
                    clearSelectedPayments();
                    offlinePayments.get(position).setIsSelected(true);
                    selectedPayment = offlinePayments.get(position);

                    SharedPrefsUtils.putObject(PaymentAndShippingActivity.this, "payment", "payment", offlinePayments.get(position));

                    offlinePaymentAdapter.notifyDataSetChanged();

                    if (onlinePaymentAdapter != null) {
                        onlinePaymentAdapter.notifyDataSetChanged();
                    }

                }
            });
        } else {
            llPaymentOffline.setVisibility(View.GONE);
        }

    }

    // 获取正确的日期
    private void showSelectedDate() {
        // Builds the label "date  start-end". Because the loops overwrite, the last date flagged
        // selected and its last flagged slot win. With no flags, the label is just the two-space
        // separator.
        DebugLog.log("===date_list=" + shippingDates.size());
        if (shippingDates != null) {
            String balanceDate = "";
            String balanceTime = "";
            for (int i = 0; i < shippingDates.size(); i++) {
                if (shippingDates.get(i).isSelect()) {
                    balanceDate = shippingDates.get(i).getDate();
                    for (int j = 0; j < shippingDates.get(i).getTime().size(); j++) {
                        if (shippingDates.get(i).getTime().get(j).isSelect()) {
                            balanceTime = shippingDates.get(i).getTime().get(j).getStart_time() + "-"
                                    + shippingDates.get(i).getTime().get(j).getEnd_time();
                        }
                    }
                }
            }
            DebugLog.log("===date_list=11=" + balanceDate);
            DebugLog.log("===date_list=12=" + balanceTime);

            balance_date_type.setText(balanceDate + "  " + balanceTime);

        }
    }

    /**
     * Resets the flags in both groups, because one payment is chosen across them.
     */
    private void clearSelectedPayments() {
        for (int i = 0; i < onlinePayments.size(); i++) {
            onlinePayments.get(i).setIsSelected(false);
        }
        for (int i = 0; i < offlinePayments.size(); i++) {
            offlinePayments.get(i).setIsSelected(false);
        }
    }

    /**
     * Resets every shipping flag before one is set, which keeps shipping single-choice in both the
     * grid and the tag layout.
     */
    private void clearSelectedShippings() {
        for (int i = 0; i < shippings.size(); i++) {
            shippings.get(i).setSelected(false);
        }

    }

    /**
     * 返回 支付方式 配送方式 Bundle
     */
    private void submitResult() {
        DebugLog.log("===balanceDateType=10=" + balance_date_type.getText().toString());

        // Returns the full lists with their selection flags, not only the chosen items. The online
        // list goes back under "payment_online_list", a different key from the one it arrived
        // under.
        Intent intent = new Intent();
        intent.putExtra("payment", selectedPayment);
        intent.putExtra("payment_online_list", onlinePayments);
        intent.putExtra("payment_list_offline", offlinePayments);
        intent.putExtra("shipping_list", shippings);

        // The date list goes back with the date and slot flags set by this screen or by the
        // picker.
        intent.putExtra("balance_date_type", shippingDates);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the date picker's OK result is handled; a cancel keeps the previous date text.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            ArrayList<SHIPPINGDATE> list = (ArrayList<SHIPPINGDATE>) data.getSerializableExtra("shipping_date");
            dateId = data.getIntExtra("date_id", 0);
            timeId = data.getIntExtra("time_id", 0);

            if (list != null) {
                shippingDates.clear();
                shippingDates.addAll(list);
                // dateId must index the returned list; timeId is used only when that date has
                // slots. Example: dateId 1, timeId 0, date D, slot S to E shows "D S-E" with one
                // space, unlike the two-space label elsewhere.
                String dateResult = shippingDates.get(dateId).getDate();
                if (shippingDates.get(dateId).getTime().size() > 0) {
                    // Marks the picked slot selected in the returned list, so showSelectedDate and
                    // the caller see it as chosen.
                    shippingDates.get(dateId).getTime().get(timeId).setIsSelect(true);

                    dateResult += " " + shippingDates.get(dateId).getTime().get(timeId).getStart_time() + "-"
                            + shippingDates.get(dateId).getTime().get(timeId).getEnd_time();
                }

                balance_date_type.setText(dateResult);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
