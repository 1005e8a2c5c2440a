/*
 * Takes a payment password for one order and asks the server, through PayOrderApi, to pay that
 * order from the account balance. The order id and the quick-pay flag are read from the launching
 * intent once in onCreate. The confirm button sends them with the password, and onApiResult
 * handles the single reply. On success the balance and order id held by the API object go back to
 * the caller with RESULT_OK and the screen closes. On failure the password is cleared and the
 * server's message is shown, so the user can try again.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.PayOrderApi;
import com.telnotix.expand.common.MessageToast;
import com.meltarix.android.youcheng.R;

/**
 * 余额支付：输入支付密码，由服务器从余额中扣款。成功时带回余额（user_money）并返回 RESULT_OK。
 * Extras: order_id, extension_code, pay_codebill ("yes" for a quick-pay bill).
 */
public class TelnoTixPayBalanceDialogActivity extends BaseActivity implements ApiResultCallback {

    private EditText passwordInput;
    private TextView confirmButton;
    private PayOrderApi payPresenter;
    private String orderId;
    private boolean bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_balance_dialog);

        orderId = getIntent().getStringExtra("order_id");
        // Calling equals on the literal turns a missing extra (null) into false instead of
        // throwing, so any value other than exactly "yes" sends false to payWithBalance.
        bill = "yes".equals(getIntent().getStringExtra("pay_codebill"));

        passwordInput = (EditText) findViewById(R.id.pay_balance_password);
        confirmButton = (TextView) findViewById(R.id.pay_balance_confirm);
        findViewById(R.id.pay_balance_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                // An empty password is stopped here with a centred hint and never reaches the
                // server.
                if (TextUtils.isEmpty(password)) {
                    MessageToast toast = new MessageToast(TelnoTixPayBalanceDialogActivity.this, R.string.pay_balance_input_password);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The button is disabled while the request is out, so repeated taps can't send the
                // payment twice; onApiResult turns it back on for either outcome.
                confirmButton.setEnabled(false);
                payPresenter.payWithBalance(orderId, password, bill);
            }
        });

        payPresenter = new PayOrderApi(this);
        // Registers this activity so the payment reply comes back through onApiResult.
        payPresenter.addResponseListener(this);
    }

    @Override
    public void onApiResult(String apiPath, String data, ApiResult status) {
        confirmButton.setEnabled(true);
        if (status.getSucceed() == 1) {
            Intent result = new Intent();
            // userMoney and orderId are read from fields of the API object, not from the data
            // string, and go back to the caller as user_money and order_id.
            result.putExtra("user_money", payPresenter.userMoney);
            result.putExtra("order_id", payPresenter.orderId);
            setResult(RESULT_OK, result);
            finish();
        } else {
            // The password is cleared so a failed attempt has to be typed again; the toast text
            // comes from the API object's errorMessage.
            passwordInput.setText("");
            MessageToast toast = new MessageToast(this, payPresenter.errorMessage);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
