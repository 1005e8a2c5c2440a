/*
 * Lets the user enter how many points to spend on the current order and checks the number before
 * asking the server. onCreate reads the point limits from the JSON extra, fills the two labels and
 * the last input, and wires the submit button. submit either cancels at once, refuses the number
 * on the spot, or hands it to CartManager for validation. The reply comes back through
 * onApiResult, which returns the input and the server's bonus amount to the caller.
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
import com.telnotix.base.request.CartManager;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用积分：显示可用积分和本单最多可用积分，输入后由服务器换算成抵扣金额。
 * Extras: "integral" (the check-order reply's data: your_integral, order_max_integral) and
 * "integral_num" (the last input). Returns input, bonus (the amount) and bonus_formated; an empty
 * input cancels the use of integral.
 */
public class IntegralActivity extends BaseActivity implements ApiResultCallback {

    private EditText integralInput;
    private CartManager validator;
    /**
     * Points the user owns, used only for the label; zero when the extra can't be read.
     */
    private int yourIntegral;
    /**
     * Upper bound checked in submit before any request. It is zero when the extra can't be read,
     * so then every positive input is refused.
     */
    private int maxIntegral;
    /**
     * Kept from submit so onApiResult can return the exact text that was validated.
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkout_integral);

        TelnoTixTopView integralTopView = (TelnoTixTopView) findViewById(R.id.integral_topview);
        integralTopView.setTitleText(R.string.integral_title);
        integralTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        integralTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null "integral" extra and bad JSON both end in the catch, leaving both limits at their
        // default of zero.
        try {
            JSONObject config = new JSONObject(getIntent().getStringExtra("integral"));
            yourIntegral = NumberUtils.toInt(config.optString("your_integral"));
            maxIntegral = NumberUtils.toInt(config.optString("order_max_integral"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.integral_yours)).setText(getString(R.string.integral_yours, yourIntegral));
        ((TextView) findViewById(R.id.integral_max)).setText(getString(R.string.integral_max, maxIntegral));
        integralInput = (EditText) findViewById(R.id.integral_input);
        String last = getIntent().getStringExtra("integral_num");
        if (!TextUtils.isEmpty(last)) {
            integralInput.setText(last);
        }

        validator = new CartManager(this);
        validator.addResponseListener(this);

        findViewById(R.id.integral_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        input = integralInput.getText().toString().trim();
        // Blank input, or input that converts to zero, is not sent to the server; an empty "input"
        // is returned at once with no bonus extras.
        if (TextUtils.isEmpty(input) || NumberUtils.toInt(input) == 0) {
            Intent data = new Intent();
            data.putExtra("input", "");
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Example: with order_max_integral 500, input 600 shows the limit toast and stays on this
        // screen, while 300 goes on to validation.
        if (NumberUtils.toInt(input) > maxIntegral) {
            MessageToast toast = new MessageToast(this, getString(R.string.integral_max, maxIntegral));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The answer arrives later in onApiResult; until then nothing is returned to the caller.
        validator.validateIntegral(input);
    }

    @Override
    public void onApiResult(String apiPath, String data, ApiResult status) {
        // The same listener hears other CartManager paths, and only the integral check is handled
        // here.
        if (!"validate/integral".equals(apiPath)) {
            return;
        }
        if (status.getSucceed() == 1) {
            // The bonus is read from the manager's stored reply rather than from the data
            // argument.
            JSONObject reply = validator.bonusCheckResponse.optJSONObject("data");
            Intent result = new Intent();
            result.putExtra("input", input);
            result.putExtra("bonus", reply.optString("bonus"));
            result.putExtra("bonus_formated", reply.optString("bonus_formated"));
            setResult(RESULT_OK, result);
            finish();
        } else {
            // On failure the screen stays open with the server's message so the user can change
            // the number.
            MessageToast toast = new MessageToast(this, status.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
