/*
 * Runs the withdrawal screen: the user types an amount, sees a fee figure update while typing,
 * picks where the money goes, and submits. onCreate binds the views, creates a BankCardPresenter
 * with this activity as its callback, wires the listeners in initViews and then asks the presenter
 * to load the bound cards. Replies arrive in onApiResult and are told apart by request path. A
 * card list sets the default target from its first entry, and a withdraw reply either opens
 * WithdrawSuccessActivity or shows the error. Choosing another target goes through a dialog
 * activity started with request code 1, whose result replaces bankType, the label and the icon.
 */
package com.telnotix.module.withdraw;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

/**
 * 提现
 */

public class TelnoTixWithdrawalActivity extends BaseActivity implements ApiResultCallback {

    /**
     * Filled by ButterKnife.bind in onCreate; any use before that call sees null.
     */
    @BindView(R.id.withdrawal_input_money)
    EditText withdrawal_input_money;
    @BindView(R.id.withdrawal_ok)
    Button withdrawal_ok;
    @BindView(R.id.withdrawal_fee_et)
    TextView withdrawal_fee_et;
    @BindView(R.id.withdrawal_input_all)
    TextView withdrawal_input_all;
    @BindView(R.id.bank_lin)
    LinearLayout bank_lin;
    @BindView(R.id.bank_name_et)
    TextView bank_name_et;
    @BindView(R.id.withdrawal_fee_min)
    TextView withdrawal_fee_min;
    @BindView(R.id.bank_name_imga)
    ImageView bank_name_imga;

    /**
     * Found by hand in initViews rather than bound through an annotation.
     */
    TextView topViewText;
    ImageView topViewBack;
    BankCardPresenter presenter;
    Resources resources;

    /**
     * The payout type sent with a withdraw request. It stays null until the first loaded entry has
     * type bank or wechat, or an entry is picked in the dialog.
     */
    private String bankType;
    /**
     * Stays empty when the first loaded card number has four characters or fewer, so the label
     * then shows empty parentheses.
     */
    private String cardSuffix="";  //银行卡后四位
    /**
     * Set in initViews from a bound platform whose connect code is sns_wechat_app; it is also used
     * to label wechat entries picked in the dialog.
     */
    private String wechatNickname ="";  //微信昵称
    /**
     * Kept as a string because it goes to the dialog as a string extra and is read back with
     * getStringExtra.
     */
    private String bankPosition = "0";  //选择的当前position
    private String inputMoney; //输入金额
    /**
     * Recomputed on each text change and used only for the fee label.
     */
    private float fee; //提现手续费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the ids resolve. The callback is set
        // before loadBankcards so that the card list reply reaches onApiResult.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdrawal_new);
        ButterKnife.bind(this);
        resources = getResources();
        presenter = new BankCardPresenter(this);
        presenter.setApiResultCallback(this);
        initViews();
        // Runs after initViews, so wechatNickname is already set when a first entry of type wechat
        // is labelled.
        presenter.loadBankcards();

        //输入框的监听
        withdrawal_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets the fee label to ￥0.00.
                if (s.length() == 0) {
                    withdrawal_fee_et.setText("￥0.00");
                } else {
                    inputMoney = s.toString();
                    try {
                        // For example, input "100" with a configured value of "50" gives a fee of
                        // 2.0, which NumberUtils then formats. A string that does not parse as a
                        // float, such as ".", lands in the catch and shows ￥0.00.
                        fee = Float.parseFloat(inputMoney) / Float.parseFloat(sessionManager.getConfig().getWithdraw_fee_percent());
                        withdrawal_fee_et.setText("￥" + NumberUtils.format(fee));
                    } catch (NumberFormatException e) {
                        withdrawal_fee_et.setText("￥0.00");
                    }
                }

            }
        });
    }

    public void initViews() {
        topViewText = (TextView) findViewById(R.id.top_view_text);
        topViewBack = (ImageView) findViewById(R.id.top_view_back);

        topViewText.setText(resources.getString(R.string.withdraw));
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The hint, the minimum amount and the starting fee are set only when user info exists.
        // The fee shows ￥0 here but ￥0.00 after the field is cleared.
        if (sessionManager.getUserInfo() != null) {
            withdrawal_input_money.setHint("可提现金额" + sessionManager.getUserInfo().getFormated_user_money());
            withdrawal_fee_min.setText(sessionManager.getConfig().getFormatted_min_withdraw_amount());
            withdrawal_fee_et.setText("￥0");
        }
        withdrawal_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdrawal();
            }
        });
        withdrawal_input_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the full balance string into the field, which fires the text watcher and so
                // updates the fee.
                withdrawal_input_money.setText(sessionManager.getUserInfo().getUser_money());
            }
        });

        bank_lin.setOnClickListener(new View.OnClickListener() {//跳转到银行卡选择对话框界面
            @Override
            public void onClick(View v) {
                // Passes the last chosen position under the key position; onActivityResult checks
                // for request code 1.
                Intent intent = new Intent(TelnoTixWithdrawalActivity.this, TelnoTixBindingListDialogActivity.class);
                intent.putExtra("position",bankPosition); // 当前选择的position
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            }
        });


        if (sessionManager.getUserInfo() != null) {
            // Goes through every bound platform without stopping, so the last sns_wechat_app match
            // sets the nickname; if none match, it stays "".
            for (int i=0;i<sessionManager.getUserInfo().getBinded_wechat_platform().size();i++) {
                if (sessionManager.getUserInfo().getBinded_wechat_platform().get(i).getConnect_code().equals("sns_wechat_app")) {
                    wechatNickname = sessionManager.getUserInfo().getBinded_wechat_platform().get(i).getWechat_nickname();
                }
            }
        }

    }

    /**
     * 提交提现
     */
    private void submitWithdrawal() {
        // Without user info, nothing happens. An amount equal to the balance passes, and only a
        // larger one shows too_large. bankType is still null unless a bank card or WeChat entry
        // was loaded or an entry was picked.
        if (sessionManager.getUserInfo() != null) {
            // The empty check comes first, so the balance comparison below only parses text that
            // is not empty.
            if (TextUtils.isEmpty(withdrawal_input_money.getText().toString())) {
                MessageToast mToast = new MessageToast(this, resources.getString(R.string.not_null));
                mToast.show();
            } else if (NumberUtils.parse(sessionManager.getUserInfo().getUser_money()) < NumberUtils.parse(withdrawal_input_money.getText().toString())) {
                MessageToast mToast = new MessageToast(this, resources.getString(R.string.too_large));
                mToast.show();
            } else {
                // Sends the amount as typed, an empty second argument and the current bankType;
                // the reply comes back on the withdraw path.
                presenter.withdraw(withdrawal_input_money.getText().toString(), "", bankType);
            }
        }
    }

    @Override
    public void onApiResult(String urlString, String content, ApiResult result) {
        // Each reply is routed by the path string the presenter passes back; replies on other
        // paths are ignored.
        if (urlString == "user/account/withdraw") {//提现

            // On success the success screen opens and this one finishes, so going back skips the
            // form.
            if (result.getSucceed() == 1) {
                startActivity(new Intent(TelnoTixWithdrawalActivity.this, WithdrawSuccessActivity.class));

                finish();
            } else {
                MessageToast mToast = new MessageToast(this, result.getErrorDesc());
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        } else if (urlString == "user/info/bankcard") {
            if (result.getSucceed() == 1) {
                // A failed load or an empty list leaves the label, the icon and bankType
                // unchanged.
                if (presenter.bankcards.size() > 0) {//有绑定的银行卡

                    // The first card is shown as the default, matching bankPosition "0". bankType
                    // follows the first entry's type.
                    if (presenter.bankcards.get(0).getBank_type().equals("bank")) {// 提现选择了已绑定的银行卡

                        String bankCard= presenter.bankcards.get(0).getBank_card();
                        // For example, "6222001234" gives "1234"; a number of four characters
                        // fails this check and leaves cardSuffix as "".
                        if (bankCard.length()>4){
                            cardSuffix = bankCard.substring(bankCard.length()-4);
                        }
                        bank_name_et.setText(presenter.bankcards.get(0).getBank_name()+"("+cardSuffix+")");
                        bankType = presenter.bankcards.get(0).getBank_type();

                    } else if(presenter.bankcards.get(0).getBank_type().equals("wechat")){// 提现选择了绑定的微信

                        bank_name_et.setText(presenter.bankcards.get(0).getBank_name()+"("+wechatNickname+")");
                        bankType = presenter.bankcards.get(0).getBank_type();

                    }

                    // The first entry's icon is loaded whatever its type, even when neither branch
                    // above matched.
                    ImageLoader2.with(this).load(bank_name_imga, presenter.bankcards.get(0).getBank_icon());

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the previous choice, label and icon in place.
        if (requestCode == 1 && data != null) { // 接收选择的bank

            bankType = data.getStringExtra("bank_type");
            LogUtil.log("===bank_name==" + data.getStringExtra("bank_name") + "+" + data.getStringExtra("bank_en_short"));
            ImageLoader2.with(this).load(bank_name_imga, data.getStringExtra("bank_icon"));

            // Bank entries show the stored cardSuffix, wechat entries show the nickname, and any
            // other type shows the bank name alone.
            if (bankType.equals("bank")){
                bank_name_et.setText(data.getStringExtra("bank_name")+"("+cardSuffix+")");
            }else if (bankType.equals("wechat")){
                bank_name_et.setText(data.getStringExtra("bank_name")+"("+wechatNickname+")");
            }else {
                bank_name_et.setText(data.getStringExtra("bank_name"));
            }

            // Stored so the next dialog launch receives this position.
            bankPosition = data.getStringExtra("position"); // 记住上次选择的条目

        }
    }

}
