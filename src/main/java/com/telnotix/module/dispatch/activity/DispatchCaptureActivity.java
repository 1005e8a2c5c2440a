/*
 * Runs a QR scanning screen on the zxing portrait capture base. The base class drives the camera
 * through the preview and viewfinder views returned here and passes each decoded result to
 * handleDecodeResult. Decoded text that carries the qrcode=EC marker opens a web page; any other
 * text goes to ActionRouter. Both cases are saved to the scan history through SweepRecordManager.
 * The top bar offers a back arrow and a history screen. An EventBus REFRESH_PICKUP message closes
 * the screen, so the register in onCreate must stay paired with the unregister in onDestroy.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import cn.itguy.zxingportrait.BaseCaptureActivity;
import cn.itguy.zxingportrait.view.ViewfinderView;

import com.telnotix.base.model.StringTriple;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.module.other.manager.SweepRecordManager;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 二维码扫描
 */
public class DispatchCaptureActivity extends BaseCaptureActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.dispatch_act_capture);
        // Registered after the layout is set; the matching unregister in onDestroy stops the bus
        // from keeping a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // initTopView also creates sweepRecordManager, so it must run before any decode result
        // reaches openScanResult.
        initTopView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected final int backIcon = R.drawable.header_back_arrow;

    public void initTopView() {
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.capture_topview);
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_receive_product);
        topView.setLeftBackImage(backIcon, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        topView.setRightType(TelnoTixTopView.RIGHT_IMAGE);
        topView.setRightImage(R.drawable.dispatch_icon_scan_history, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DispatchCaptureActivity.this, DispatchSweepRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        sweepRecordManager = SweepRecordManager.getInstance(this);

    }

    private SweepRecordManager sweepRecordManager;

    @Override
    public ViewfinderView getViewfinderView() {
        // Both views are looked up by id in the layout set in onCreate, so these getters only find
        // them after setContentView has run.
        return (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    public SurfaceView getPreviewView() {
        return (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    public void handleDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {

        // The link router is reset before each decoded result is handled.
        ActionRouter.reset();
        String text = rawResult.getText();
        // The text is passed twice, lowercased and as decoded; the qrcode=EC check in
        // openScanResult uses the decoded casing.
        openScanResult(text.toLowerCase(), text);
    }

    @Override
    public void finish() {
        // The slide-out animation is applied on every finish, including the back arrow and the
        // REFRESH_PICKUP event.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {


            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds the history record before navigating: first holds the fixed label "链接" and second
     * holds the full decoded text. For example, a scanned URL containing qrcode=EC opens
     * WebViewActivity with that URL as "weburl", while a plain link goes to ActionRouter. The
     * record is stored after either branch.
     */
    public void openScanResult(String lowerCaseCode, String code) {
        StringTriple record = new StringTriple();
        record.setSecond(code);

        record.setFirst("链接");

        if (code.contains("qrcode=EC")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("weburl", code);
            intent.putExtra("webtitle", "扫码登录");
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            openLink(code);
        }
        sweepRecordManager.addRecord(record);
    }


    @Subscribe
    public void onEvent(ModelItem event) {
        // The constant is compared first, so a null message simply does not match.
        if ("REFRESH_PICKUP".equals(event.getMessage())) {
            finish();
        }
    }

    public void openLink(String address) {
        ActionRouter.getInstance().open(this, address);

    }

}
