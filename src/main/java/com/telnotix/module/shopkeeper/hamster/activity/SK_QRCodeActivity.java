/*
 * Shows the shop's QR code. onCreate asks MerchantComponent for the shop info. When the
 * "admin/merchant/info" answer succeeds, the shop name is shown and "seller_id=" plus the seller
 * id is encoded with ZXing's QRCodeWriter into a square bitmap. A failed answer shows the server's
 * message, and a failed encoding shows the writer's message.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * The shop's QR code for shoppers to scan: the shop's name and a code that carries the shop's id
 * ("seller_id=..."), drawn from the shop info.
 */
public class SK_QRCodeActivity extends BaseActivity implements ResponseListener {

    private MerchantComponent merchantApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_qrcode);
        showTitleBar(resources.getString(R.string.sk_qrcode));
        merchantApi = new MerchantComponent(this);
        merchantApi.addListener(this);
        merchantApi.requestMerchantInfo(session, "");
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/merchant/info".equals(method)) {
            return;
        }
        // On failure nothing is drawn, and the name and code views keep their layout defaults.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        ((TextView) findViewById(R.id.tv_shop_name)).setText(merchantApi.shopInfo.getSeller_name());
        // 240 dp converted to pixels: density 2.0 gives 480 and density 3.0 gives 720, and the
        // cast drops any fraction.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        try {
            // The same pixel size is passed for width and height, so the matrix maps one to one
            // onto the bitmap below.
            BitMatrix matrix = new QRCodeWriter().encode("seller_id=" + merchantApi.shopInfo.getSeller_id(), BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Filled one pixel at a time: a set cell becomes black and the rest white, which is
            // size squared calls, 230400 at density 2.0.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            showToast(e.getMessage());
        }
    }
}
