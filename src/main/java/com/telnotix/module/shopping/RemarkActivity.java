/*
 * Edits the order remark. The caller's text is preloaded with the cursor at its end, and the
 * submit button returns the trimmed text. Leaving by the back arrow finishes without setting a
 * result.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 订单备注：编辑 "remark"，确定后带回 "remark" 并返回 RESULT_OK。
 */
public class RemarkActivity extends BaseActivity {

    private EditText remarkInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remark);

        TelnoTixTopView remarkTopView = (TelnoTixTopView) findViewById(R.id.remark_topview);
        remarkTopView.setTitleText(R.string.remark_title);
        remarkTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        remarkTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        remarkInput = (EditText) findViewById(R.id.remark_input);
        String remark = getIntent().getStringExtra("remark");
        if (remark != null) {
            remarkInput.setText(remark);
            // Puts the cursor after the existing text so that typing continues it.
            remarkInput.setSelection(remark.length());
        }
        findViewById(R.id.remark_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is trimmed, so whitespace-only input comes back as an empty string.
                data.putExtra("remark", remarkInput.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
