/*
 * Shows a list of banks for the user to pick, and returns the choice to the caller as intent
 * extras. The "type" extra chooses the source: "add" loads the bank catalog, and anything else
 * loads the user's bound cards. The request starts in onCreate. onApiResult then builds the
 * adapter from the list the presenter filled, and the item-click handler reads the chosen entry
 * from that same list by position before finishing with RESULT_OK.
 */
package com.telnotix.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.withdraw.bankcard.BankCardListAdapter;
import com.meltarix.android.youcheng.R;

public class TelnoTixBindingBankListActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.bank_list_topview)
    TelnoTixTopView bank_list_topview;

    @BindView(R.id.bang_bank_list)
    ListView bang_bank_list;
    private BankCardPresenter bankRequest;
    private BankCardListAdapter bankListAdapter;

    private String bankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binding_bank_list);
        ButterKnife.bind(this);

        // The caller must supply "type", because it is compared both here and in the click
        // handler.
        bankType = getIntent().getStringExtra("type");
        bankRequest = new BankCardPresenter(TelnoTixBindingBankListActivity.this);
        bankRequest.addResponseListener(TelnoTixBindingBankListActivity.this);

        // Only the response for the chosen source is expected. Its action string decides which
        // list the adapter shows.
        if (bankType.equals("add")) {
            bank_list_topview.setTitleText(resources.getString(R.string.bang_please_bank_head));
            bankRequest.getBankList();
        } else {//显示已绑定银行卡
            bank_list_topview.setTitleText(resources.getString(R.string.Embodiment_tyep));
            bankRequest.getUserBankCards();
        }

        // Registered before any data arrives. Clicks can only happen after onApiResult has set an
        // adapter built from the same presenter list that is read here.
        bang_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // In catalog mode the caller, TelnoTixBindingBankActivity, reads bank_name,
                // bank_en_short and bank_icon from these extras. The bound-card mode also adds the
                // card number.
                if (bankType.equals("add")) {
                    intent.putExtra("bank_name", bankRequest.bankList.get(position).getBank_name());
                    intent.putExtra("bank_en_short", bankRequest.bankList.get(position).getBank_en_short());
                    intent.putExtra("bank_type", bankRequest.bankList.get(position).getBank_type());
                    intent.putExtra("bank_icon", bankRequest.bankList.get(position).getBank_icon());
                } else {
                    intent.putExtra("bank_name", bankRequest.userBankCards.get(position).getBank_name());
                    intent.putExtra("bank_en_short", bankRequest.userBankCards.get(position).getBank_en_short());
                    intent.putExtra("bank_type", bankRequest.userBankCards.get(position).getBank_type());
                    intent.putExtra("bank_icon", bankRequest.userBankCards.get(position).getBank_icon());
                    intent.putExtra("bank_card", bankRequest.userBankCards.get(position).getBank_card());
                }
                // Finishing right away returns the choice to onActivityResult of the screen that
                // opened this one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        bank_list_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        bank_list_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onApiResult(String action, String data, ApiResult apiResult) {
        // Adapters read the list held by the presenter. This method only runs after the presenter
        // has stored the reply, so the list is filled by the time the adapter is built.
        switch (action) {
            case "withdraw/banks":
                if (apiResult.getSucceed() == 1) {
                    bankListAdapter = new BankCardListAdapter(TelnoTixBindingBankListActivity.this, bankRequest.bankList);
                    bang_bank_list.setAdapter(bankListAdapter);
                } else {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankListActivity.this, apiResult.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "user/info/bankcard":
                // A failed request for the user's cards shows no message and leaves the list
                // empty.
                if (apiResult.getSucceed() == 1) {
                    bankListAdapter = new BankCardListAdapter(TelnoTixBindingBankListActivity.this, bankRequest.userBankCards);
                    bang_bank_list.setAdapter(bankListAdapter);
                }
                break;
        }
    }

}
