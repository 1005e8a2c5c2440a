/*
 * Lets the shopkeeper change the password. The submit handler checks the three fields on the
 * device and only then calls UserController.updateUser with the old and new passwords. This screen
 * is registered as the controller's listener and waits for the "admin/user/update" answer. On
 * success the "password" entry of the "sk_userInfo" preferences is removed, a toast is shown and
 * the screen closes. On failure the server's error text is shown and the user can try again.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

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
 * Changes the shopkeeper's password: the old one, and the new one typed twice. The saved sign-in
 * keeps no password (one kept there before is dropped).
 */
public class SK_ChangePasswordActivity extends BaseActivity implements ResponseListener {

    /**
     * Created in onCreate before the submit button can be tapped; this activity is its only
     * listener here.
     */
    private UserController userApi;
    private EditText newEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_change_password);
        showTitleBar(resources.getString(R.string.sk_change_password));
        final EditText oldEdit = (EditText) findViewById(R.id.et_old_password);
        newEdit = (EditText) findViewById(R.id.et_new_password);
        final EditText againEdit = (EditText) findViewById(R.id.et_new_password_again);
        userApi = new UserController(this);
        userApi.addListener(this);
        findViewById(R.id.tv_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = oldEdit.getText().toString();
                String fresh = newEdit.getText().toString();
                // An empty old or new password stops here. The repeat field is checked only by the
                // next branch, so a non-empty new password with an empty repeat is reported as a
                // mismatch.
                if (TextUtils.isEmpty(old) || TextUtils.isEmpty(fresh)) {
                    showToast(resources.getString(R.string.sk_password_null));
                } else if (!fresh.equals(againEdit.getText().toString())) {
                    showToast(resources.getString(R.string.sk_password_not_same));
                } else {
                    // Null goes in every slot except the old and new password.
                    userApi.updateUser(null, old, fresh, null, null);
                }
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Answers for any other method are ignored.
        if (!"admin/user/update".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            // commit() writes before finish() runs, so afterwards the saved sign-in holds no
            // password.
            getSharedPreferences("sk_userInfo", MODE_PRIVATE).edit().remove("password").commit();
            showToast(resources.getString(R.string.sk_editsuccess));
            finish();
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
