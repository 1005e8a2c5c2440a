/*
 * Shows a settle-in application's details and its review state, and offers the next step for that
 * state. Details come from extra "SETTLE_SCHEDULE_PROCESS_INFO". The state comes from the process
 * object, unless "isFirst" is set or no process was passed; then it is shown as under review. A
 * refused application leads to the resubmission screen and a passed one to the shopkeeper login,
 * and both buttons close this screen after starting the next.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.MERCHANT_PROCESS_INFO;
import com.telnotix.base.request.VerificationCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.sign.SK_LoginActivity;
import com.meltarix.android.youcheng.R;

/**
 * 入驻进度：申请的内容（"SETTLE_SCHEDULE_PROCESS_INFO"）和所处状态。"isFirst" 为刚提交（审核中）；
 * 否则按 "SETTLE_SCHEDULE_PROCESS"：审核中、未通过（显示原因，可修改后重新提交，带上
 * "SETTLE_SCHEDULE_VALIDATE_CODE"）、已通过（去商家登录）。
 */
public class SettleInScheduleActivity extends BaseActivity {

    private MERCHANT_PROCESS_INFO info;
    private VerificationCodePresenter.Process process;
    private String validateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_in_schedule);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.settle_schedule_topview);
        topView.setTitleText(R.string.settle_in_schedule_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        info = (MERCHANT_PROCESS_INFO) intent.getSerializableExtra("SETTLE_SCHEDULE_PROCESS_INFO");
        process = (VerificationCodePresenter.Process) intent.getSerializableExtra("SETTLE_SCHEDULE_PROCESS");
        validateCode = intent.getStringExtra("SETTLE_SCHEDULE_VALIDATE_CODE");
        boolean isFirst = intent.getBooleanExtra("isFirst", false);

        // Without info, the detail fields keep whatever the layout holds.
        if (info != null) {
            ((TextView) findViewById(R.id.tv_schedule_name)).setText(info.getResponsible_person());
            ((TextView) findViewById(R.id.tv_schedule_mobile)).setText(info.getMobile());
            ((TextView) findViewById(R.id.tv_schedule_email)).setText(info.getEmail());
            ((TextView) findViewById(R.id.tv_schedule_shop)).setText(info.getSeller_name());
            ((TextView) findViewById(R.id.tv_schedule_category)).setText(info.getSeller_category());
            ((TextView) findViewById(R.id.tv_schedule_address)).setText(info.getAddress());
        }

        TextView statusView = (TextView) findViewById(R.id.tv_schedule_status);
        TextView remarkView = (TextView) findViewById(R.id.tv_schedule_remark);
        Button actionButton = (Button) findViewById(R.id.btn_schedule_action);
        // For example, isFirst false with a process whose status is "passed" gives "passed";
        // isFirst true gives "checking" whatever the process says.
        String status = isFirst || process == null ? "checking" : process.getStatus();
        // Remark and button start hidden, so only the refused and passed branches show them.
        remarkView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // Comparing from the literal side keeps a null status out of both branches, so it falls to
        // "checking".
        if ("refused".equals(status)) {
            statusView.setText(R.string.settle_in_schedule_refused);
            remarkView.setVisibility(View.VISIBLE);
            // process is non-null here, since a null process would have made the status
            // "checking".
            remarkView.setText(resources.getString(R.string.settle_in_schedule_reason) + process.getRemark());
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.settle_in_schedule_resignup);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resignup = new Intent(SettleInScheduleActivity.this, SettleInResignupActivity.class);
                    // The validate code and mobile identify the application to resubmit, and the
                    // refusal remark is passed along as well.
                    resignup.putExtra("SETTLE_SCHEDULE_VALIDATE_CODE", validateCode);
                    resignup.putExtra("SETTLE_SCHEDULE_MOBILE", info.getMobile());
                    resignup.putExtra("SETTLE_SCHEDULE_REMARK", process.getRemark());
                    startActivity(resignup);
                    // This screen closes so that back from the resubmission does not return to the
                    // refused state.
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        } else if ("passed".equals(status)) {
            statusView.setText(R.string.settle_in_schedule_passed);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.settle_in_schedule_to_login);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent login = new Intent(SettleInScheduleActivity.this, SK_LoginActivity.class);
                    // Same "shopkeeper" port tag as the seller entry's sign-in.
                    login.putExtra("port_type", "shopkeeper");
                    startActivity(login);
                    finish();
                }
            });
        } else {
            // Any other status, including unknown values, is shown as under review.
            statusView.setText(R.string.settle_in_schedule_checking);
        }
    }
}
