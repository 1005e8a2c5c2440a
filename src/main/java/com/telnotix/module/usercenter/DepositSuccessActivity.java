/*
 * Shows a static confirmation after a balance top-up: a top bar whose right text and left arrow
 * both close the screen, an icon chosen from the "pay_code" extra, and the service phone from the
 * app config.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.PayIcons;
import com.meltarix.android.youcheng.R;

/**
 * 充值成功界面
 */
public class DepositSuccessActivity extends BaseActivity implements ApiResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit_success);

        initViews();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Replaces the top view set up by super.initTopView with the one in this layout before
        // configuring it.
        topView = (TelnoTixTopView) findViewById(R.id.deposit_success_topview);
        topView.setRightType(TelnoTixTopView.RIGHT_TEXT);
        topView.setRightText(R.string.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.deposit_paysuccess_title);

        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the top bar first, then fills the icon and phone from the intent extra and the app
     * config.
     */
    public void initViews() {

        initTopView();
        TextView officialPhoneTxt = (TextView) findViewById(R.id.official_phone);
        ImageView payType = (ImageView) findViewById(R.id.pay_image);
        String payCode = getIntent().getStringExtra("pay_code");
        // A result of 0 means PayIcons has no icon for this code, and the image then keeps its
        // layout default.
        int res = PayIcons.getPayIcon(payCode);
        if(res!=0){
            payType.setImageResource(res);
        }
        // The service phone is shown only when a config exists and its phone is non-empty.
        if (app.getConfig() != null && !TextUtils.isEmpty(app.getConfig().getService_phone())) {
            officialPhoneTxt.setText(app.getConfig().getService_phone());
        }

    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
