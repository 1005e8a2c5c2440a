/*
 * Shows one order's details and lets the user confirm its payment with a remark. onCreate binds
 * the layout, creates the presenter with this activity as its view, and asks it to load the order
 * named by orderId. The presenter answers through showOrderDetail, and the pay button sends the id
 * and remark text back to it. A successful payment returns RESULT_OK to the caller with the order
 * type marked as paid, then closes the screen.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_GOODS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_SurePayActivity extends BaseActivity implements View.OnClickListener, SurePayView {

    @BindView(R.id.surepay_topview)
    TelnoTixTopView surepayTopview;
    @BindView(R.id.consignee_mobile)
    TextView consigneeMobile;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.goods_list)
    MyListView goodsList;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    @BindView(R.id.order_fee)
    TextView orderFee;
    @BindView(R.id.edit_remind)
    EditText editRemind;
    @BindView(R.id.sure_pay)
    Button surePay;

    /**
     * Created on the first showOrderDetail call and reused after that.
     */
    private OrderGoodsAdapter goodsAdapter;

    /**
     * Read from the launching intent's order_id extra; it is null if the extra is absent, which
     * the presenter reports as missing order information.
     */
    String orderId;
    SurePayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the presenter exists, since the presenter's callbacks write into
        // these fields.
        initViews(this);

        presenter = new SurePayPresenterImpl(this, this);
        // 加载数据
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void readIntentExtras() {
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void initViews(Context context) {
        setContentView(R.layout.sk_surepay_act_surepay);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set; initTopView then relies on surepayTopview being bound.
        ButterKnife.bind(this);

        initTopView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        surepayTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SK_SurePayActivity.this.finish();
            }
        });
        surepayTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        surepayTopview.setTitleText("确认付款");
    }

    @Override
    public void showOrderDetail(ORDER_DETAIL order) {
        consigneeMobile.setText(order.getConsignee_detail().getMobile());
        payStatus.setText(order.getOrder_status_lable());
        createTime.setText(order.getCreate_time());
        orderSn.setText(order.getOrder_sn());
        // Concatenating with an empty string turns the count into text before it is shown.
        goodsNumber.setText("" + order.getGoods_number());
        orderFee.setText(order.getFormatted_total_fee());

        showGoodsList(order.getGoodslist());
    }

    @Override
    public void onPaySuccess(String msg) {
        showToast(msg);

        Intent intent = new Intent();
        // The result intent carries OrderType.PAYED under order_type so the calling screen can
        // tell the order is now paid; setResult comes before finish so the caller receives it.
        intent.putExtra("order_type", OrderType.PAYED);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void showPayError(String msg) {
        showToast(msg);
    }

    private void showGoodsList(ArrayList<ORDER_GOODS> goods) {
        // The adapter is built once around the first goods list; later calls only ask it to redraw
        // its data and do not pass it the new list.
        if(goodsAdapter == null) {
            goodsAdapter = new OrderGoodsAdapter(this, goods);
            goodsList.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.sure_pay)
    @Override
    public void onClick(View v) {
        // The id check limits the shared onClick to the pay button; the remark is passed as typed,
        // and the presenter validates it.
        if(v.getId() == R.id.sure_pay) {
            presenter.submitPay(orderId, editRemind.getText().toString());
        }
    }
}
