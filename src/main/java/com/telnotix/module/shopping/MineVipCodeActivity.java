/*
 * Shows the signed-in user's name and id and draws that id as a QR code sized to the screen
 * density; with no user in the session the screen closes at once.
 */
package com.telnotix.module.shopping;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.USER;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.BarcodeUtils;
import com.meltarix.android.youcheng.R;

/**
 * 会员码：把已登录用户的会员号做成二维码，在店内付款或积分时出示给商家扫描。
 */
public class MineVipCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_vip_code);

        TelnoTixTopView vipTopView = (TelnoTixTopView) findViewById(R.id.vip_code_topview);
        vipTopView.setTitleText(R.string.vip_code_title);
        vipTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        vipTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation pair plays after finish, so the page slides out instead of
                // using the default transition.
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            }
        });

        USER user = session.getUserInfo();
        // The return stops the rest of onCreate from reading a null user.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.vip_code_name)).setText(user.getName());
        ((TextView) findViewById(R.id.vip_code_number)).setText(user.getId());
        // This is 220 dp in pixels. On a density of 3.0 it is 660, so the code is 660 by 660
        // pixels.
        int size = (int) (getResources().getDisplayMetrics().density * 220);
        // The QR content is the user's id, the same text shown in the number label.
        Bitmap code = BarcodeUtils.createQrCode(user.getId(), size, size, null);
        ((ImageView) findViewById(R.id.vip_code_image)).setImageBitmap(code);
    }
}
