package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * The mobile (or mail address, by "type") bound to the account ("phone"), with the way to bind
 * another. Answers RESULT_OK when another was bound, so the caller reads the account again.
 */
public class SK_ShowPhoneActivity extends BaseActivity {

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_show_phone);
        type = getIntent().getStringExtra("type");
        boolean mail = "staff_modify_mail".equals(type);
        showTitleBar(resources.getString(mail ? R.string.sk_bind_mail : R.string.sk_bind_phone));
        ((TextView) findViewById(R.id.tv_moblie)).setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.tv_change_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_ShowPhoneActivity.this, SK_BindingPhoneActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
