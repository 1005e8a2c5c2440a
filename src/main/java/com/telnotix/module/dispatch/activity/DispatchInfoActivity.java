/*
 * Displays the number and fee strings from the launching intent as given, under a titled bar whose
 * back arrow closes the screen.
 */
package com.telnotix.module.dispatch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * The courier's delivery totals handed over by the home screen: the "number" of tasks delivered
 * and the "fee" earned for them.
 */
public class DispatchInfoActivity extends BaseActivity {
    private TelnoTixTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_info);
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_info_topview);
        // Called after topView is found, since initTopView uses it.
        initTopView();

        ((TextView) findViewById(R.id.tv_info_number)).setText(getIntent().getStringExtra("number"));
        ((TextView) findViewById(R.id.tv_info_fee)).setText(getIntent().getStringExtra("fee"));
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_info_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
