/*
 * Camera QR scanning screen built on the zxingportrait BaseCaptureActivity, which gets its
 * viewfinder and preview views through the two getters and hands decodes to handleDecodeResult.
 * Each decoded text is saved to the scan history through SweepRecordManager and then routed. Texts
 * starting with a fixed shop URL prefix go to ActionRouter when they carry the "ecjiaopen" handle
 * and an "open_type" part. Texts containing "qrcode=EC" open a login web page, and all others open
 * as a URL in WebViewActivity. The top bar offers back and a link to the history screen.
 */
package com.telnotix.module.other;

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
import com.telnotix.module.other.manager.SweepRecordManager;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;
import com.google.zxing.Result;

/**
 * 相机扫码界面
 */
public class MyCaptureActivity extends BaseCaptureActivity {

	// 引入扫描历史的控制器
	private SweepRecordManager recordManager;

	// 返回箭头的图片
	protected final int backArrowRes;

	public MyCaptureActivity() {
		backArrowRes = R.drawable.header_back_arrow;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);

		initTopView();

	}

	// 初始化顶部标签
	public void initTopView() {
		TelnoTixTopView topview = (TelnoTixTopView) findViewById(R.id.capture_topview);
		topview.setTitleType(TelnoTixTopView.TitleType.TEXT);
		topview.setTitleText(R.string.function_qrcode);

		topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});

		topview.setRightType(TelnoTixTopView.RIGHT_TEXT);
		topview.setRightText(R.string.sweep_history, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCaptureActivity.this, SweepRecordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// handleScanResult relies on this, so initTopView has to run in onCreate before any decode
		// arrives.
		recordManager = SweepRecordManager.getInstance(this);

	}

	@Override
	public ViewfinderView getViewfinderView() {
		return (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	public SurfaceView getPreviewView() {
		return (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void handleDecodeResult(Result result, Bitmap barcode, float scaleFactor) {
		// beepManager comes from the base class.
		beepManager.playBeepSound();

		String weixin = result.getText();// 从二维码中获取的结果

		// A lowercased copy is used for the prefix check, while the original text is stored and
		// opened, so the match ignores case but the URL keeps it.
		handleScanResult(weixin.toLowerCase(), weixin);
	}

	@Override
	public void finish() {
		// Applied before super.finish, so every finish path, the back arrow included, gets the
		// slide-left animation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里重写了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleScanResult(String canshu, String weixin) {

		// 添加到扫描历史
		StringTriple trip = new StringTriple();
		trip.setSecond(weixin);
		trip.setFirst("链接");
		recordManager.addRecord(trip);
		// 扫描二维码访问的网站进行跳转
		String url = NumberUtils.getParam(weixin, "handle");
		if (canshu.indexOf("https://shop.example/") == 0) {

			if (url.equals("ecjiaopen") && weixin.indexOf("open_type") >= 0) {
				ActionRouter.init();
				String weixin1 = weixin.substring(0, weixin.indexOf("open_type"));
				String url1 = weixin.replace(weixin1, "ecjiaopen://app?");
				ActionRouter.open(this, url1);
			}

		} else if (weixin.contains("qrcode=EC")) {
			// This page takes the keys "weburl" and "webtitle", unlike the "url" key used by
			// openUrl.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("weburl", weixin);
			intent.putExtra("webtitle", "扫码登录");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else {
			openUrl(weixin);
		}
	}

	// 跳转结果网址
	public void openUrl(String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
