/*
 * Shows the session user's balance, bonus count and points, with rows leading to the balance,
 * red-packet list and bank-card screens. Figures are first drawn from the cached session user in
 * initViews. A user-info refresh is made on each resume, and its success redraws them from the
 * session user again.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.USER;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.withdraw.TelnoTixUserInfoBankcardActivity;
import com.meltarix.android.youcheng.R;

/**
 * 我的钱包：余额、红包个数、积分，以及进入余额（充值、提现）、红包列表和提现账户的入口。
 * 每次回到本界面都重新取用户信息，所以充值、提现之后数字会更新。
 */
public class MyPurseActivity extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView purseTopView;
    private TextView balanceText;
    private TextView redpaperText;
    private TextView pointsText;

    private AccountDeletePresenter userInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_purse);
        // The presenter is created before initViews, and onResume, which follows onCreate, uses it
        // for the first refresh.
        userInfoRequest = new AccountDeletePresenter(this);
        userInfoRequest.setCallback(this);
        initViews();
    }

    public void initViews() {
        purseTopView = (TelnoTixTopView) findViewById(R.id.purse_topview);
        purseTopView.setTitleText(resources.getString(R.string.mine_purse));
        purseTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        purseTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        balanceText = (TextView) findViewById(R.id.purse_balance);
        redpaperText = (TextView) findViewById(R.id.purse_redpaper);
        pointsText = (TextView) findViewById(R.id.purse_points);

        ((LinearLayout) findViewById(R.id.purse_balance_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from any of these screens runs onResume, which refreshes the figures.
                startActivity(new Intent(MyPurseActivity.this, AccountActivity.class));
            }
        });
        ((LinearLayout) findViewById(R.id.purse_redpaper_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPurseActivity.this, RedpapperListActivity.class));
            }
        });
        ((LinearLayout) findViewById(R.id.purse_bankcard_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPurseActivity.this, TelnoTixUserInfoBankcardActivity.class));
            }
        });
        // Draws the cached figures at once, so the screen shows numbers before the refresh
        // returns.
        showUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show too, not only on return from the linked screens.
        userInfoRequest.refresh();
    }

    /** Shows the wallet figures of the session user. */
    private void showUser() {
        USER user = app.getUser();
        // With no session user, the fields keep their layout text.
        if (user == null) {
            return;
        }
        balanceText.setText(user.getFormated_user_money());
        redpaperText.setText(user.getUser_bonus_count());
        pointsText.setText(user.getUser_points());
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // The callback carries no user itself; a failed refresh leaves the figures as they were.
        if ("user/info".equals(path) && result.getSucceed() == 1) {
            showUser();
        }
    }
}
