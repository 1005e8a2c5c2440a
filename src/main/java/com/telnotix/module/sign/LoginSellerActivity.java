/*
 * Seller entry screen with three choices: sign in as a shopkeeper, apply to settle in, or look up
 * an application's progress. The back arrow closes it, and each choice starts its screen with a
 * slide-in from the right.
 */
package com.telnotix.module.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.sign.settle.SettleInNowActivity;
import com.telnotix.module.sign.settle.SettleInSearchActivity;
import com.meltarix.android.youcheng.R;

/**
 * 商家入口（商家入驻开放时从登录页进入）：商家登录、申请入驻、查询入驻进度。
 */
public class LoginSellerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_seller);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.login_seller_topview);
        topView.setTitleText(R.string.login_seller_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.login_seller_signin).setOnClickListener(this);
        findViewById(R.id.login_seller_settle).setOnClickListener(this);
        findViewById(R.id.login_seller_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.login_seller_signin:
                // Only this branch tags the login screen as the shopkeeper port through
                // "port_type".
                intent = new Intent(this, SK_LoginActivity.class);
                intent.putExtra("port_type", "shopkeeper");
                break;
            case R.id.login_seller_settle:
                intent = new Intent(this, SettleInNowActivity.class);
                break;
            // Only the three views above are wired to this listener, so the default branch is the
            // search button.
            default:
                intent = new Intent(this, SettleInSearchActivity.class);
                break;
        }
        startActivity(intent);
        // The transition runs after startActivity so that it applies to the screen just launched.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
