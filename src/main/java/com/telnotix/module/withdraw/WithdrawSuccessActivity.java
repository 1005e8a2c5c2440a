/*
 * Shows the screen after a withdrawal is submitted: a titled top bar with a back arrow, the
 * service phone from the session config, and a button. The back arrow and the button both just
 * call finish.
 */
package com.telnotix.module.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 提交提现成功页面
 */

public class WithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.withdraw_success_topview)
    TelnoTixTopView withdrawSuccessTopview;
    @BindView(R.id.official_phone)
    TextView officialPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_success);
        ButterKnife.bind(this);
        // initViews calls setupTopView, which uses withdrawSuccessTopview, so it must come after
        // ButterKnife.bind.
        initViews();
    }

    @Override
    public void setupTopView() {
        super.setupTopView();
        withdrawSuccessTopview.setTitleText(R.string.submit_succeed);
        withdrawSuccessTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initViews() {

        setupTopView();
        // When the config is missing or its phone is empty, the text keeps whatever the layout
        // sets.
        if (sessionManager.getConfig() != null && !TextUtils.isEmpty(sessionManager.getConfig().getService_phone())) {
            officialPhone.setText(sessionManager.getConfig().getService_phone());
        }
    }


    /**
     * Invoked through the ViewBinder's debouncing listener, so rapid repeated taps reach it only
     * once.
     */
    @OnClick(R.id.withdrawal_ok)
    public void onClick() {
        finish();
    }
}
