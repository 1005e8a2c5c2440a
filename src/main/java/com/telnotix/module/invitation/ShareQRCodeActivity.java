/*
 * Fetches the user's invite code and link through a TeamModel, shows both as text and draws the
 * link as a QR bitmap. onCreate wires the views and starts the request. onApiResult, on the
 * "affiliate/user/invite" path, fills the views and calls createQRCode to render the link at
 * QR_SIZE. A failed result, or a successful one whose inviteUrl is empty, shows the result's error
 * text in a centred toast instead.
 */
package com.telnotix.module.invitation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.TeamModel;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 分享二维码：取回我的邀请码和邀请链接，把链接画成二维码，好友扫码即可按我的邀请注册。
 */
public class ShareQRCodeActivity extends BaseActivity implements ApiResultCallback {

    /**
     * Side length in pixels asked of the QR encoder; the bitmap takes its real size from the
     * returned matrix.
     */
    private static final int QR_SIZE = 480;

    private ImageView qrImage;
    private TextView inviteCodeText;
    private TextView inviteUrlText;
    private TeamModel inviteLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_qrcode);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.share_qrcode_topview);
        topView.setTitleText(resources.getString(R.string.share_qrcode_title));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrImage = (ImageView) findViewById(R.id.share_qrcode_image);
        inviteCodeText = (TextView) findViewById(R.id.share_invite_code);
        inviteUrlText = (TextView) findViewById(R.id.share_invite_url);

        inviteLoader = new TeamModel(this);
        inviteLoader.addResponseListener(this);
        inviteLoader.getInviteInfo();
    }

    /** The QR code of text, black on white; null when text can't be encoded. */
    static Bitmap createQRCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Width and height come from the matrix rather than from size, so the pixel buffer
            // always matches what the encoder produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row: with width 480, module (x=3, y=2) lands at
                    // index 2*480+3 = 963. Set modules become black and unset ones white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("affiliate/user/invite".equals(path)) {
            if (result.getSucceed() == 1 && !TextUtils.isEmpty(inviteLoader.inviteUrl)) {
                inviteCodeText.setText(inviteLoader.inviteCode);
                inviteUrlText.setText(inviteLoader.inviteUrl);
                Bitmap qr = createQRCode(inviteLoader.inviteUrl, QR_SIZE);
                // createQRCode returns null when encoding fails. The image view then keeps
                // whatever it showed before, while the code and link texts are still set.
                if (qr != null) {
                    qrImage.setImageBitmap(qr);
                }
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
