/*
 * Lets the user enter how many points to spend on a quick payment. The entry is limited to the
 * smaller of the user's balance and the order's maximum. A non-empty valid entry is sent to
 * CartManager for validation. The reply handler then returns the entry, together with the bonus
 * and its formatted text, through setResult. An empty entry returns at once with empty bonus
 * values and no server call.
 */
package com.telnotix.module.shops;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.expand.common.MessageToast;
import com.meltarix.android.youcheng.R;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速付款使用积分
 *
 */
public class QuckpayIntegralActivity extends BaseActivity implements ApiResultCallback {

    private ImageView backButton;
    private TextView submitButton;
    // 剩余的可用的积分数量
    private TextView totalScoreText;
    // 可以使用的积分数量
    private EditText inputField;
    /**
     * Both the over-limit check on submit and the input hint use this value.
     */
    private int maxUsableIntegral;
    private CartManager integralApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral);
        Intent intent = getIntent();
        String integralNum = intent.getStringExtra("integral_num");
        String yourIntegral = intent.getStringExtra("your_integral");
        String orderMaxIntegral = intent.getStringExtra("order_max_integral");

        // 最多可用积分取剩余积分与订单最多可用积分中的较小值
        maxUsableIntegral = Math.min(Integer.valueOf(yourIntegral), Integer.valueOf(orderMaxIntegral));

        integralApi = new CartManager(this);
        // This activity is registered as the listener, so the validation reply reaches
        // onApiResult.
        integralApi.addResponseListener(this);

        backButton = (ImageView) this.findViewById(R.id.integral_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回按钮的事件处理
                QuckpayIntegralActivity.this.finish();
            }
        });

        inputField = (EditText) this.findViewById(R.id.integral_input);
        inputField.setText(integralNum);
        if (!TextUtils.isEmpty(integralNum)) {
            // Places the cursor after the prefilled number so that typing continues it.
            inputField.setSelection(integralNum.length());
        }
        totalScoreText = (TextView) this.findViewById(R.id.integral_num);
        this.findViewById(R.id.integral_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空当前输入框
                inputField.setText("");
            }
        });
        submitButton = (TextView) this.findViewById(R.id.integral_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 提交按钮的点击事件，去调用积分换算的接口
                Resources resources = getBaseContext().getResources();
                String string0 = resources.getString(R.string.integral_enter_score);
                String string1 = resources.getString(R.string.integral_score_not_zero);
                // 对输入值的范围进行限定判断
                if (!inputField.getText().toString().equals("")) {
                    // 输入数值不能超过最多可用积分
                    if (new BigInteger(inputField.getText().toString()).compareTo(BigInteger.valueOf(maxUsableIntegral)) > 0) {
                        MessageToast toast = new MessageToast(QuckpayIntegralActivity.this, string0);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    } else if (String.valueOf(inputField.getText().charAt(0)).equals("0")) {
                        // 首位不能为0
                        MessageToast toast = new MessageToast(QuckpayIntegralActivity.this, string1);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // 调用积分换算
                        integralApi.validateIntegral(inputField.getText().toString());
                    }
                } else {
                    // An empty entry means no points are used. The activity returns OK with empty
                    // input and empty bonus strings, without calling the server.
                    Intent intent = new Intent();
                    intent.putExtra("input", inputField.getText().toString());
                    intent.putExtra("bonus", "");
                    intent.putExtra("bonus_formated", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // 赋值
        Resources resources = getBaseContext().getResources();
        String string0 = resources.getString(R.string.integral_all_of_you);
        String string1 = resources.getString(R.string.integral_can_use);
        String string2 = resources.getString(R.string.integral_integral);
        totalScoreText.setText(string0 + yourIntegral + string2);
        inputField.setHint(string1 + maxUsableIntegral + string2);
    }

    /**
     * 强制隐藏键盘
     *
     * @param ed
     * @param context
     */
    public static void hideKeyboard(EditText ed, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    @Override
    public void onApiResult(String apiName, String resultString, ApiResult result) {
        if (apiName == "validate/integral") {

            if (result.getSucceed() == 1) {

                try {
                    // The validation response is read from the manager's stored
                    // bonusCheckResponse, not from resultString. A missing "data", "bonus" or
                    // "bonus_formated" key throws and goes to the catch, and then no result is
                    // set.
                    JSONObject data = integralApi.bonusCheckResponse.getJSONObject("data");
                    String bonus = data.getString("bonus").toString();
                    String bonus_formated = data.getString("bonus_formated").toString();

                    Intent intent = new Intent();
                    intent.putExtra("input", inputField.getText().toString());
                    intent.putExtra("bonus", bonus);
                    intent.putExtra("bonus_formated", bonus_formated);
                    setResult(RESULT_OK, intent);
                    // The keyboard is hidden before finish, so it does not stay open over the
                    // screen that receives the result.
                    hideKeyboard(inputField, QuckpayIntegralActivity.this);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
