/*
 * Edits a delivery staff member's name, staff number, email and introduction, starting from the
 * EXPRESS_STAFF_DETAIL passed in as "staff_detail". setupViews copies the original values into
 * fields and inputs, and onClick compares the inputs against them. When nothing changed it just
 * closes; otherwise it checks the required fields and sends updateStaff through
 * ExpressStaffComponent. onResponse reports the outcome and returns RESULT_OK on success.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_STAFF_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * 编辑页面
 */
public class SK_ExpressStaffEditActivity extends BaseActivity implements ResponseListener {

    private EXPRESS_STAFF_DETAIL staffDetail;
    private ExpressStaffComponent presenter;
    /**
     * The original values, kept so onClick can tell whether anything was edited.
     */
    private String staffName;
    private String userIdent;
    private String email;
    private String introduction;
    /**
     * mobile and staffId have no input field. They are sent back unchanged with each update.
     */
    private String mobile;
    private String staffId;
    @BindView(R.id.topview_express_edit)
    TelnoTixTopView topviewExpressEdit;
    @BindView(R.id.et_staff_name)
    EditText etStaffName;
    @BindView(R.id.et_staff_number)
    EditText etStaffNumber;
    @BindView(R.id.et_staff_email)
    EditText etStaffEmail;
    @BindView(R.id.et_staff_remark)
    EditText etStaffRemark;
    @BindView(R.id.tv_edit_submit)
    TextView tvEditSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_edit);
        ButterKnife.bind(this);
        // The detail screen passes its presenter.staffDetail as a Serializable extra under
        // "staff_detail".
        staffDetail = (EXPRESS_STAFF_DETAIL) getIntent().getSerializableExtra("staff_detail");
        presenter = new ExpressStaffComponent(this);
        presenter.addListener(this);
        setupViews();
    }

    private void setupViews() {
        topviewExpressEdit.setTitleText(R.string.sk_express_staff_edit);
        topviewExpressEdit.setLeftBackImage(R.drawable.sk_header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEditSubmit.setText(R.string.sk_dialog_ensure);
        // Without the extra the screen closes at once, and the original-value fields stay null.
        if (staffDetail == null) {
            finish();
        } else {
            staffName = staffDetail.getStaff_name();
            userIdent = staffDetail.getUser_ident();
            email = staffDetail.getEmail();
            introduction = staffDetail.getIntroduction();
            mobile = staffDetail.getMobile();
            staffId = staffDetail.getStaff_id();
            etStaffName.setText(staffName);
            etStaffNumber.setText(userIdent);
            etStaffEmail.setText(email);
            etStaffRemark.setText(introduction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String action, String result, ApiResponse response, ApiRequest api) {
        switch (action) {
            //编辑配送员信息
            case "admin/express/staff/update":
                if (response.getSucceed() == 1) {
                    new MessageDialog(SK_ExpressStaffEditActivity.this, R.string.sk_express_staff_edit_succeed).show();
                    // The detail screen reacts to RESULT_OK for request 101 by reloading and then
                    // closing itself.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageDialog(SK_ExpressStaffEditActivity.this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @OnClick(R.id.tv_edit_submit)
    public void onClick() {
        String newStaffName = etStaffName.getText().toString();
        String newUserIdent = etStaffNumber.getText().toString();
        String newEmail = etStaffEmail.getText().toString();
        String newIntroduction = etStaffRemark.getText().toString();

        // If all four inputs equal their originals, the screen closes without a result, so the
        // caller does not reload. Example: only the email changes from "a@x" to "b@x", so this
        // test fails; name and number are not empty, so the update is sent.
        if (newStaffName.equals(staffName) && newUserIdent.equals(userIdent) && newEmail.equals(email) && newIntroduction.equals(introduction)) {
            finish();
        } else if (TextUtils.isEmpty(newStaffName)) {
            new MessageDialog(this, R.string.sk_express_staff_name_null).show();
        } else if (TextUtils.isEmpty(newUserIdent)) {
            new MessageDialog(this, R.string.sk_express_staff_number_null).show();
        } else {
            // The request's outcome arrives later in onResponse under
            // "admin/express/staff/update".
            presenter.updateStaff(staffId, mobile, newStaffName, newUserIdent, newEmail, newIntroduction);
        }
    }
}
