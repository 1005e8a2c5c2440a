/*
 * Takes a withdrawal amount and a note, checks that the amount is not empty and not above the
 * user's balance, then sends the request through BankCardPresenter. A success reply opens a dialog
 * whose confirm button closes the screen. The amount field gets focus, and the soft keyboard is
 * requested at once and again after a delay.
 */
package com.telnotix.module.usercenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class WithdrawalActivity extends BaseActivity implements ApiResultCallback  {

    TextView titleText,userMoney;
    ImageView backButton;
    EditText moneyInput,infoInput;
    Button okButton;

    /**
     * Created in initViews and registered as a listener before any request is sent, so the
     * withdraw reply reaches onApiResult.
     */
    BankCardPresenter presenter;

    MyDialog dialog;

    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdrawal);
        // Cached before initViews, which uses it for the title text.
        resources = getResources();
        initViews();
    }


    public void initViews() {
        presenter = new BankCardPresenter(this);
        presenter.addResponseListener(this);

        titleText = (TextView) findViewById(R.id.top_view_text);
        backButton = (ImageView) findViewById(R.id.top_view_back);
        titleText.setText(resources.getString(R.string.withdraw));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userMoney = (TextView) findViewById(R.id.user_money);
        moneyInput = (EditText) findViewById(R.id.input_money);
        infoInput = (EditText) findViewById(R.id.infomation_context);
        okButton = (Button) findViewById(R.id.withdrawal_ok);

        // Focus goes to the amount field first, so both keyboard requests target it.
        moneyInput.requestFocus();

        InputMethodManager imm = (InputMethodManager)moneyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(moneyInput, 0);
        // The keyboard request is repeated once after 400 ms. java.util.Timer runs it on its own
        // background thread, not the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) moneyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(moneyInput, 0);
            }
        }, 400);

        // The balance is shown only when a user object exists; otherwise the layout's text stays.
        if(application.getUser() != null) {
            userMoney.setText(application.getUser().getFormated_user_money());
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    private void submit() {

        // With no user object, submit does nothing and gives no feedback.
        if(application.getUser() != null) {
            //判断金额是否为空
            if(TextUtils.isEmpty(moneyInput.getText().toString())) {
                MessageToast messageToast = new MessageToast(this, resources.getString(R.string.not_null));
                messageToast.show();
            }else {
                //判断金额是否超标
                if(NumberUtils.parseAmount(application.getUser().getFormated_user_money()) < NumberUtils.parseAmount(moneyInput.getText().toString())) {
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.too_large));
                    messageToast.show();
                }else {
                    //符合条件，开始提交
                    presenter.requestWithdraw(moneyInput.getText().toString(), infoInput.getText().toString());
                }
            }
        }
    }

    @Override
    public void onApiResult(String urlStr, String content, ApiResult result) {

        // Only the withdraw reply is handled. A failed reply shows nothing, so the form stays open
        // for another try.
        if(urlStr == "user/account/raply") {
            if(result.getSucceed() == 1) {
                // The dialog text is presenter.responseMessage, which the presenter fills from the
                // reply.
                dialog = new MyDialog(this, resources.getString(R.string.point), presenter.responseMessage);
                dialog.setMode(1);
                // Confirming dismisses the dialog and then finishes the activity.
                dialog.setOnVersionYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }

    }
}
