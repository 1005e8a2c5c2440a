/*
 * Lists the card types a user can bind and marks each row as bound or not. Tapping a row opens the
 * bank or WeChat binding screen. The bank card presenter's callback merges its bankList of
 * available types with userBankcards into the bankcards list, which is shown by the adapter set in
 * onCreate. When a binding screen started with request 1 returns RESULT_OK, the data is reloaded
 * and the result is passed on to this activity's caller. This screen also closes at that point if
 * the "account_enter" extra was set.
 */
package com.telnotix.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.usercenter.TelnoTixBindingWeiXinActivity;
import com.telnotix.module.withdraw.bankcard.BankInfoAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 已经绑定的银行卡信息
 */
public class TelnoTixUserInfoBankcardActivity extends BaseActivity implements ApiResultCallback {


    @BindView(R.id.bank_captcha_topview)
    TelnoTixTopView bank_captcha_topview;
    @BindView(R.id.bank_list)
    ListView bank_list;

    private BankInfoAdapter bankcardAdapter;
    /**
     * These are the rows shown by bank_list. The adapter holds this same list, so onApiResult
     * clears and refills it in place instead of replacing it.
     */
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankcards = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    /**
     * The last tapped row; it is passed to the binding screen when the row is already bound.
     */
    private TelnoTix_USER_INFO_BANKCARD selectedBankcard;
    private BankCardPresenter bankcardManager;
    /**
     * Read from the "account_enter" extra with a default of false. When true, a successful binding
     * result closes this screen as well.
     */
    private boolean fromAccountEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_bank);
        ButterKnife.bind(this);

        bankcardManager = new BankCardPresenter(this);
        bankcardManager.setCallback(this);
        bankcardManager.loadData();

        fromAccountEnter = getIntent().getBooleanExtra("account_enter", false);

        initViews();


        bankcardAdapter = new BankInfoAdapter(this, bankcards);
        // The adapter starts over the empty list and is refreshed after each successful load.
        bank_list.setAdapter(bankcardAdapter);

        bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only "bank" and "wechat" rows open a screen; tapping a row of any other type
                // does nothing.
                if (bankcards.get(position).getBank_type().equals("bank")) {
                    Intent intent = new Intent(TelnoTixUserInfoBankcardActivity.this, TelnoTixBindingBankActivity.class);
                    selectedBankcard = bankcards.get(position);
                    //判断点击的位置,是已绑定还是未绑定
                    if (bankcards.get(position).isEndbank()) {
                        //已经是绑定的银行卡
                        intent.putExtra("bank_type", "true");
                        Bundle bundle = new Bundle();
                        // Only a bound row sends its card object under "user_binded_list".
                        intent.putExtra("user_binded_list", selectedBankcard);
                        intent.putExtras(bundle);
                    } else {
                        //未绑定
                        intent.putExtra("bank_type", "false");
                    }

                    // onActivityResult checks for request code 1 before reloading the list.
                    startActivityForResult(intent, 1);

                } else if (bankcards.get(position).getBank_type().equals("wechat")) {
                    Intent intent = new Intent(TelnoTixUserInfoBankcardActivity.this, TelnoTixBindingWeiXinActivity.class);
                    selectedBankcard = bankcards.get(position);
                    //判断点击的位置,是已绑定还是未绑定
                    if (bankcards.get(position).isEndbank()) {
                        //已经绑定
                        intent.putExtra("bank_type", "true");
                        Bundle bundle = new Bundle();
                        intent.putExtra("user_binded_list", selectedBankcard);
                        intent.putExtras(bundle);
                    } else {
                        //未绑定
                        intent.putExtra("bank_type", "false");
                    }

                    startActivityForResult(intent, 1);

                }

            }
        });


    }
    @Override
    public void initViews(){
        super.initViews();
        bank_captcha_topview.setTitleText(resources.getString(R.string.info_bankcard));
        bank_captcha_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        bank_captcha_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow sets no result here, so the caller sees RESULT_OK only if a
                // binding screen reported success earlier.
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Any other request code or result is ignored.
        if (request == 1 && result == RESULT_OK) {
            // Reloads the list so it shows the new binding; the refresh arrives through
            // onApiResult.
            bankcardManager.loadData();
            // Tells this activity's caller that a binding changed, whether or not this screen
            // stays open.
            setResult(RESULT_OK);
            if(fromAccountEnter) {
                finish();
            }
        }
    }

    @Override
    public void onApiResult(String method, String content, ApiResult result) {
        switch (method) {
            case "user/info/bankcard":
                // A failed result leaves the current rows unchanged.
                if (result.getSucceed() == 1) {
                    // 已绑定列表
                    bankcards.clear();
                    // With bound cards, every pair of bankList entry and bound card is checked.
                    // A matching type gives a bound copy of the card; otherwise an unbound copy
                    // of the bankList entry, at most once per entry. For example, bankList
                    // {bank, wechat} with bound cards {bank, wechat} gives 4 rows: bank bound,
                    // bank unbound, wechat unbound, wechat bound. Pruning below leaves 2 rows.
                    if (bankcardManager.userBankcards.size() > 0) {
                        //已绑定银行卡
                        for (int i = 0; i < bankcardManager.bankList.size(); i++) {
                            // This flag is set once per bankList entry. It limits the unbound copy
                            // of that entry to one row, even when several bound cards have other
                            // types.
                            boolean addedUnbound = false;
                            for (int it = 0; it < bankcardManager.userBankcards.size(); it++) {
                                // Each row gets a fresh object, so the setters below leave the
                                // presenter's own card objects unchanged.
                                TelnoTix_USER_INFO_BANKCARD bankcard = new TelnoTix_USER_INFO_BANKCARD();
                                // The match compares types only, so two bound cards of the same
                                // type both become bound rows.
                                if (bankcardManager.userBankcards.get(it).getBank_type().equals(bankcardManager.bankList.get(i).getBank_type())) {
                                    bankcard.setBank_name(bankcardManager.userBankcards.get(it).getBank_name());
                                    bankcard.setBank_type(bankcardManager.userBankcards.get(it).getBank_type());
                                    bankcard.setId(bankcardManager.userBankcards.get(it).getId());
                                    bankcard.setBank_card(bankcardManager.userBankcards.get(it).getBank_card());
                                    bankcard.setCardholder(bankcardManager.userBankcards.get(it).getCardholder());
                                    bankcard.setBank_branch_name(bankcardManager.userBankcards.get(it).getBank_branch_name());
                                    bankcard.setBank_en_short(bankcardManager.userBankcards.get(it).getBank_en_short());
                                    bankcard.setBank_icon(bankcardManager.userBankcards.get(it).getBank_icon());
                                    // A bound row takes the bound card's own fields but gets its
                                    // display nickname from the bankList entry's name.
                                    bankcard.setBank_nickname(bankcardManager.bankList.get(i).getBank_name());
                                    bankcard.setEndbank(true);
                                } else {
                                    if (addedUnbound) {
                                        continue;
                                    }
                                    addedUnbound = true;
                                    bankcard.setBank_nickname(bankcardManager.bankList.get(i).getBank_name());
                                    bankcard.setBank_type(bankcardManager.bankList.get(i).getBank_type());
                                    bankcard.setId(bankcardManager.bankList.get(i).getId());
                                    bankcard.setBank_card(bankcardManager.bankList.get(i).getBank_card());
                                    bankcard.setCardholder(bankcardManager.bankList.get(i).getCardholder());
                                    bankcard.setBank_branch_name(bankcardManager.bankList.get(i).getBank_branch_name());
                                    bankcard.setBank_en_short(bankcardManager.bankList.get(i).getBank_en_short());
                                    bankcard.setBank_icon(bankcardManager.bankList.get(i).getBank_icon());
                                    bankcard.setEndbank(false);
                                }
                                bankcards.add(bankcard);
                            }
                        }


                        // This first pass only records whether a bound row exists for each type;
                        // the second pass does the removing.
                        boolean isen_bank =false ;
                        boolean isen_wechat =false ;
                        for (int i = 0; i < bankcards.size(); i++) {
                            if (bankcards.get(i).getBank_type().equals("bank") && bankcards.get(i).isEndbank()) {
                                isen_bank = true;
                            }
                            if (bankcards.get(i).getBank_type().equals("wechat") && bankcards.get(i).isEndbank()) {
                                isen_wechat = true;
                            }
                        }
                        LogUtil.debug("===Isen_bank==" + bankcards.size());
                        // The second pass drops unbound "bank" or "wechat" rows when a bound row
                        // of the same type exists. Rows of other types stay.
                        for (int i = 0; i < bankcards.size(); i++) {
                            LogUtil.debug("===Isen_bank==" + bankcards.get(i).getBank_type() + "=" + bankcards.get(i).isEndbank());
                            if (bankcards.get(i).getBank_type().equals("bank")) {
                                //判断银行卡
                                if (!bankcards.get(i).isEndbank()) {
                                    //判断是否绑定
                                    if (isen_bank) {
                                        //删除未绑定
                                        String bank_name = bankcards.remove(i).getBank_type();
                                        // Stepping back after a removal makes the loop check the
                                        // row that shifted into index i. For rows bank bound, bank
                                        // unbound, wechat unbound, wechat bound: removing index 1
                                        // moves wechat unbound into index 1, and i-- makes it the
                                        // next row checked.
                                        i--;
                                    }
                                }
                            } else if (bankcards.get(i).getBank_type().equals("wechat")) {
                                //判断微信
                                if (!bankcards.get(i).isEndbank()) {
                                    //判断是否绑定
                                    if (isen_wechat) {
                                        //删除未绑定
                                        String bank_name = bankcards.remove(i).getBank_type();
                                        i--;
                                    }
                                }
                            }
                        }
                    } else {
                        // With no bound cards, each bankList entry becomes one unbound row that
                        // carries only its nickname and type.
                        for (int i = 0; i < bankcardManager.bankList.size(); i++) {
                            TelnoTix_USER_INFO_BANKCARD bankcard = new TelnoTix_USER_INFO_BANKCARD();
                            bankcard.setBank_nickname(bankcardManager.bankList.get(i).getBank_name());
                            bankcard.setBank_type(bankcardManager.bankList.get(i).getBank_type());
                            bankcard.setEndbank(false);
                            bankcards.add(bankcard);
                        }
                    }
                    // The adapter holds this same list, so this call redraws the rows built above.
                    bankcardAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}
