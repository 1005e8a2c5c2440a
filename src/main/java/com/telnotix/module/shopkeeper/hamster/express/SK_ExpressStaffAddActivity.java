/*
 * Collects a new express staff member's name, number, email and remark and submits them together
 * with the staff_mobile extra from the intent. The submit view, wired by the binder, validates the
 * form and calls presenter.addStaff. The result comes back in onResponse, which on success reports
 * RESULT_OK and closes the page, and otherwise shows the server's error.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffAddActivity extends BaseActivity implements ResponseListener {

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

	private ExpressStaffComponent presenter;

    private String staffMobile;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_express_staff_edit);
		// Must run before initTopView, which uses the bound topviewExpressEdit.
		ButterKnife.bind(this);
        // Read once here and sent unchanged with every submit.
        staffMobile = getIntent().getStringExtra("staff_mobile");
        presenter = new ExpressStaffComponent(this);
		presenter.addListener(this);
		initTopView();
	}

	public void initTopView() {
			topviewExpressEdit.setTitleText(R.string.sk_express_staff_add);
		topviewExpressEdit.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {

		switch (url){
			// Responses for any other url are ignored.
			case "admin/express/staff/add":
				if(response.getSucceed() == 1 ){
					new MessageDialog(SK_ExpressStaffAddActivity.this,R.string.sk_express_staff_add_succeed).show();
					setResult(RESULT_OK);
					finish();
				}
				else{
					new MessageDialog(SK_ExpressStaffAddActivity.this,response.getErrorDesc()).show();
				}
				break;
		}

	}


	@OnClick(R.id.tv_edit_submit)
	public void onClick() {

        String staffName = etStaffName.getText().toString();
        String staffNumber = etStaffNumber.getText().toString();
        String staffEmail = etStaffEmail.getText().toString();
        String staffRemark = etStaffRemark.getText().toString();

        // The checks use TextUtils.isEmpty on the raw text, so a value of only spaces passes, and
        // the text is sent without trimming.
        if (TextUtils.isEmpty(staffName)) {
            new MessageDialog(SK_ExpressStaffAddActivity.this, R.string.sk_express_staff_name_null).show();
            return;
        }

        if (TextUtils.isEmpty(staffNumber)) {
            new MessageDialog(SK_ExpressStaffAddActivity.this, R.string.sk_express_staff_number_null).show();
            return;
        }

        // Email has no check and may be sent empty; name, number and remark are required and
        // tested in that order, so only the first empty one is reported.
        if (TextUtils.isEmpty(staffRemark)) {
            new MessageDialog(SK_ExpressStaffAddActivity.this, "备注不能为空！").show();
            return;
        }

       // The outcome arrives later in onResponse, not from this call.
       presenter.addStaff(staffMobile,staffName,staffNumber,staffEmail,staffRemark);


    }
}
