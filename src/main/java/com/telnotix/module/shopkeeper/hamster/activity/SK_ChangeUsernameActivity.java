/*
 * Edits the nickname. The field starts with the "user_name" extra. Submit trims the text, rejects
 * an empty result and sends it as the first argument of updateUser. When the "admin/user/update"
 * answer succeeds, the trimmed text goes back in a "user_name" extra with RESULT_OK and the screen
 * closes. A failure shows the server's message.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.UserController;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * Changes the shopkeeper's nickname ("user_name" in, and back with RESULT_OK once saved).
 */
public class SK_ChangeUsernameActivity extends BaseActivity implements ResponseListener {

    private UserController userApi;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_change_username);
        showTitleBar(resources.getString(R.string.sk_change_username));
        nameEdit = (EditText) findViewById(R.id.et_username);
        nameEdit.setText(getIntent().getStringExtra("user_name"));
        userApi = new UserController(this);
        userApi.addListener(this);
        findViewById(R.id.tv_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a name made only of spaces counts as empty, and the sent
                // value has no leading or trailing spaces.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(resources.getString(R.string.sk_username_null));
                    return;
                }
                // Only the name is filled; the four other arguments are null.
                userApi.updateUser(name, null, null, null, null);
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/user/update".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            Intent data = new Intent();
            // The field is read again here rather than keeping the sent value. The two match as
            // long as the field was not edited while the request was pending.
            data.putExtra("user_name", nameEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
