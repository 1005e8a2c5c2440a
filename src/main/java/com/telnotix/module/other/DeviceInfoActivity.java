/*
 * Shows a stored device token under a titled header and copies it to the clipboard after a quick
 * run of taps. onCreate inflates the layout and binds the views before showDeviceToken uses them.
 * The token read there is kept in a field, and onClick copies that same value. clickCount and
 * lastClickTime carry the tap streak across calls.
 */
package com.telnotix.module.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

public class DeviceInfoActivity extends BaseActivity {

    @BindView(R.id.topview_deviceinfo)
    TelnoTixTopView topviewDeviceinfo;
    @BindView(R.id.tv_device_info)
    TextView tvDeviceInfo;

    private String deviceToken;
    private int clickCount;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_device_info);
        ButterKnife.bind(this);

        // This must follow ButterKnife.bind, because showDeviceToken dereferences the bound views.
        showDeviceToken();
    }

    private void showDeviceToken() {

        topviewDeviceinfo.setTitleText("设备号");
        topviewDeviceinfo.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topviewDeviceinfo.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null or empty value shows a placeholder message, and it also keeps onClick from
        // copying anything.
        deviceToken = SharedPrefsUtils.getString2(this, "deviceInfo", "device_token");
        if (TextUtils.isEmpty(deviceToken)) {
            tvDeviceInfo.setText("无法获取设备号");
        } else {
            tvDeviceInfo.setText(deviceToken);
        }

    }

    // Tapping the token repeatedly in quick succession copies it to the clipboard
    @OnClick(R.id.tv_device_info)
    public void onClick() {

        // Example: taps 1 to 5, each within 800 ms of the one before, raise clickCount from 0 to
        // 5. A sixth quick tap then hits the clickCount == 5 branch and copies the token.
        long currentTimeMillis = System.currentTimeMillis();
        // A slow tap only resets the streak and does not update lastClickTime, so it is not
        // counted. The next tap starts again at 1, because the check is skipped while clickCount
        // is 0.
        if (currentTimeMillis - lastClickTime > 800 && clickCount != 0){
            clickCount = 0;
        } else if (clickCount == 5) {
            clickCount = 0;
            // The count is reset even when there is no token, so an empty token ends the streak
            // silently without a toast.
            if (!TextUtils.isEmpty(deviceToken)) {
                // 获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, deviceToken);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                new MessageToast(this, "已复制").show();
            }
        } else {
            clickCount++;
            lastClickTime = currentTimeMillis;
        }
    }
}
