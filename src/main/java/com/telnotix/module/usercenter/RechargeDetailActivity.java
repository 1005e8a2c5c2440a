/*
 * Shows one recharge or withdrawal record by id. The list's paid flag sets a provisional status
 * straight away, then a detail request fills every field from the returned record. Records of type
 * "raply" show the bank name in the payment row and a masked card number; other types show the
 * payment name and an empty bank row.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.RECHARGE_DETAIL;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 充值提现详情：extra "account_id" 的记录；"is_paid" 是列表里的状态（"1" 已完成），详情取回前先按它显示。
 * 提现显示到账的银行卡和手续费，充值显示支付方式。
 */
public class RechargeDetailActivity extends BaseActivity implements ApiResultCallback {

    private TextView typeText, amountText, statusText, payNameText, feeText, realAmountText, timeText, snText, noteText, bankText;
    private BankCardPresenter detailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_detail);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.recharge_detail_topview);
        topView.setTitleText(resources.getString(R.string.recharge_detail));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeText = (TextView) findViewById(R.id.detail_type);
        amountText = (TextView) findViewById(R.id.detail_amount);
        statusText = (TextView) findViewById(R.id.detail_status);
        payNameText = (TextView) findViewById(R.id.detail_pay_name);
        feeText = (TextView) findViewById(R.id.detail_fee);
        realAmountText = (TextView) findViewById(R.id.detail_real_amount);
        timeText = (TextView) findViewById(R.id.detail_time);
        snText = (TextView) findViewById(R.id.detail_sn);
        noteText = (TextView) findViewById(R.id.detail_note);
        bankText = (TextView) findViewById(R.id.detail_bank);

        // Only "1" reads as complete; any other value, or none, reads as in progress until the
        // detail arrives.
        statusText.setText("1".equals(getIntent().getStringExtra("is_paid"))
                ? resources.getString(R.string.deposit_adapter_complete) : resources.getString(R.string.deposit_adapter_running));

        detailRequest = new BankCardPresenter(this);
        // The listener is added before loadRecordDetail so that its result reaches onApiResult.
        detailRequest.addResponseListener(this);
        detailRequest.loadRecordDetail(getIntent().getStringExtra("account_id"));
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("user/account/record/detail".equals(path)) {
            // A success with no parsed record is treated as a failure and shows the error toast.
            if (result.getSucceed() == 1 && detailRequest.recordDetail != null) {
                RECHARGE_DETAIL detail = detailRequest.recordDetail;
                typeText.setText(detail.getType_lable());
                amountText.setText(detail.getFormatted_amount());
                // The record's own status replaces the provisional one from the extra.
                statusText.setText(detail.getPay_status());
                timeText.setText(detail.getAdd_time());
                snText.setText(detail.getOrder_sn());
                noteText.setText(detail.getUser_note());
                // Fee and real amount are shown for both record types.
                feeText.setText(detail.getFormatted_pay_fee());
                realAmountText.setText(detail.getFormatted_real_amount());
                if ("raply".equals(detail.getType())) {
                    payNameText.setText(detail.getBank_name());
                    String card = detail.getBank_card();
                    // Masking keeps the last four characters: "6222000012345678" shows as
                    // "****5678". An empty card, or one of four characters or fewer, is shown as
                    // is.
                    bankText.setText(TextUtils.isEmpty(card) || card.length() <= 4 ? card : "****" + card.substring(card.length() - 4));
                } else {
                    payNameText.setText(detail.getPay_name());
                    // Cleared so that only "raply" records show a card.
                    bankText.setText("");
                }
            } else {
                // On failure the fields keep the provisional status and the layout text.
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
