/*
 * Turns shakes of the phone into picks from the "best" suggested goods. The accelerometer listener
 * is registered in onResume and removed in onPause, so shakes count only while the screen is in
 * front. onSensorChanged filters readings by strength and spacing. onShake vibrates, then either
 * starts the single load or shows the next item. onApiResult shows the first item once the load
 * succeeds, and shakeCount then walks the loaded list round-robin.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PromoGoods;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsSuggestLoader;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;

/**
 * 摇一摇：摇动手机（加速度超过 SHAKE_THRESHOLD，两次至少隔 SHAKE_INTERVAL 毫秒）即摇出一件精品推荐的商品，
 * 每摇一次换下一件；点商品打开商品页。精品推荐在第一次摇动时读取。
 */
public class ShakeActivity extends Activity implements SensorEventListener, ApiResultCallback {

    /**
     * Compared with the length of the acceleration vector in m/s², as the accelerometer reports
     * it.
     */
    static final float SHAKE_THRESHOLD = 15f;
    /**
     * Milliseconds between accepted shakes; one motion gives many readings above the threshold,
     * and this keeps them to one pick.
     */
    static final long SHAKE_INTERVAL = 1500;

    private SensorManager sensorManager;
    private GoodsSuggestLoader goodsLoader;
    private LinearLayout goodsLayout;
    private TextView tipsText;
    /**
     * Starts at zero, so the first strong reading always passes the interval check.
     */
    private long lastShakeTime;
    private int shakeCount;
    /**
     * Set while the suggestion request is out, so shakes during that time start no second request.
     */
    private boolean loading;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shake);

        TelnoTixTopView shakeTopView = (TelnoTixTopView) findViewById(R.id.shake_topview);
        shakeTopView.setTitleText(R.string.shake_title);
        shakeTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        shakeTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        goodsLayout = (LinearLayout) findViewById(R.id.ll_shake_goods);
        tipsText = (TextView) findViewById(R.id.tv_shake_tips);
        goodsLayout.setVisibility(View.GONE);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        goodsLoader = new GoodsSuggestLoader(this);
        goodsLoader.addResultCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without an accelerometer get no listener, and the screen never reacts to shakes.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Gravity alone gives about 9.8; a shake adds well beyond it.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
            // Example: a reading of (3, 4, 17) has length about 17.7, above 15, and is accepted; a
            // second such reading 800 ms later is dropped because less than 1500 ms has passed.
            long now = System.currentTimeMillis();
            if (now - lastShakeTime >= SHAKE_INTERVAL) {
                lastShakeTime = now;
                onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onShake() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        // The first shake only starts the load; its goods appear when the result arrives, not
        // during this call.
        if (goodsLoader.goodsList.isEmpty()) {
            if (!loading) {
                loading = true;
                goodsLoader.loadGoods("best", true, "");
            }
        } else {
            showGoods();
        }
    }

    private void showGoods() {
        // Reached with an empty list after a successful load that returned nothing, which shows
        // the nothing-found tip.
        if (goodsLoader.goodsList.isEmpty()) {
            goodsLayout.setVisibility(View.GONE);
            tipsText.setText(R.string.shake_nothing);
            return;
        }
        // With three goods, successive shakes show items 0, 1, 2, 0 and so on, since shakeCount
        // keeps growing and the remainder wraps.
        final PromoGoods goods = goodsLoader.goodsList.get(shakeCount % goodsLoader.goodsList.size());
        shakeCount++;
        goodsLayout.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.shake_again);
        ((TextView) findViewById(R.id.tv_shake_goods_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.tv_shake_goods_price)).setText(goods.getShopPrice());
        ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), (ImageView) findViewById(R.id.iv_shake_goods));
        // Each call replaces the previous listener, so a tap always opens the goods currently
        // shown.
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods page through an app link carrying open_type=goods_detail and the
                // goods id.
                ActionRouter.open(ShakeActivity.this, ActionRouter.APP_LINK + "?open_type=goods_detail&goods_id=" + goods.getGoodsId());
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("goods/suggestlist".equals(path)) {
            // Cleared on both success and failure, so after a failed load the next shake requests
            // again.
            loading = false;
            if (result.getSucceed() == 1) {
                showGoods();
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
