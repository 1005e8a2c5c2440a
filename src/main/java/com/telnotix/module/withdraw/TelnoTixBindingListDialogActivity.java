/*
 * Shows the user's bound bank cards in a window pinned to the bottom of the screen and a quarter
 * of the screen tall. It asks the bank card presenter for data and fills the list when the
 * "user/info/bankcard" callback succeeds. The incoming "position" extra picks which card is
 * flagged. Tapping a row sends that card's details and index back through setResult and closes the
 * window with a push-up animation.
 */
package com.telnotix.module.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.module.withdraw.bankcard.BindingListAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 打开已经绑定的银行卡
 */
public class TelnoTixBindingListDialogActivity extends BaseActivity implements ApiResultCallback {


    @BindView(R.id.binding_bank_list)
    ListView binding_bank_list;

    /**
     * Fetches card data and calls back onApiResult, where its userBankcards list is read.
     */
    private BankCardPresenter bankcardManager;
    //银行卡列表
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankcards = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    private BindingListAdapter bankcardAdapter;
    /**
     * Index of the card to flag, kept as the string from the "position" extra and parsed on each
     * successful load.
     */
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binging_list);
        ButterKnife.bind(this);

        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); //为获取屏幕宽、高

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The width fills the screen and the height is a quarter of the display height using
        // integer division, so 1920 px gives 480 px.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  d.getHeight() * 1 / 4);   //设置窗体高度

        bankcardManager = new BankCardPresenter(this);
        bankcardManager.setCallback(this);
        bankcardManager.loadData();

        position = getIntent().getStringExtra("position");

        binding_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                Intent intent = new Intent();

                // pos indexes bankcards, the same list in the same order that the adapter was
                // built from, so the returned card matches the tapped row.
                intent.putExtra("bank_name", bankcards.get(pos).getBank_name());
                intent.putExtra("bank_en_short", bankcards.get(pos).getBank_en_short());
                intent.putExtra("bank_type", bankcards.get(pos).getBank_type());
                intent.putExtra("bank_icon", bankcards.get(pos).getBank_icon());
                intent.putExtra("bank_card", bankcards.get(pos).getBank_card());
                // The index goes back as a string, the same form this activity reads from its own
                // "position" extra.
                intent.putExtra("position", pos + "");

                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in,
                        R.anim.push_up_out);
            }
        });
    }


    @Override
    public void onApiResult(String method, String content, ApiResult result) {
        switch (method) {
            case "user/info/bankcard":
                // A failed result leaves the list and adapter as they were.
                if (result.getSucceed() == 1) {
                    bankcards.clear();
                    // Only a caller-supplied index within userBankcards is marked; any other index
                    // marks no card. The flag is set on the presenter's object before
                    // it is copied into the list.
                    int index = NumberUtils.toInt(position);
                    if (index >= 0 && index < bankcardManager.userBankcards.size()) {
                        bankcardManager.userBankcards.get(index).setEndbank(true);
                    }
                    bankcards.addAll(bankcardManager.userBankcards);
                    // Each successful load builds a new adapter over the refilled list.
                    bankcardAdapter = new BindingListAdapter(this, bankcards);
                    binding_bank_list.setAdapter(bankcardAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the push-up animation on every close, including a back key press, which ends in
        // finish.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

    }


}
