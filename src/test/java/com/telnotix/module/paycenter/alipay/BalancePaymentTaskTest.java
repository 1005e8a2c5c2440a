/*
 * Checks how BalancePaymentTask turns the payment service's result string into a toast or a
 * success callback. The callback appends each reported payment type to the paid list, so an empty
 * list means nothing was reported as paid. The pay call's answer arrives asynchronously and is
 * waited for by polling. After that, handleResult is called directly with a result string for each
 * status.
 */
package com.telnotix.module.paycenter.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Alipay results: only the service's 9000 counts as paid; the stand-in service never pays. */
@RunWith(RobolectricTestRunner.class)
public class BalancePaymentTaskTest {

    /**
     * One entry per success the task reports. JUnit creates a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<OnPaySucceedListener.PaymentType> paid = new ArrayList<>();

    /**
     * The toast uses a custom layout, so its text is read from the widgets_toast_text view inside
     * it.
     */
    private String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.widgets_toast_text)).getText().toString();
    }

    @Test
    public void onlyResultNineThousandIsPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BalancePaymentTask task = new BalancePaymentTask(activity);
        task.setCallback((type, message) -> paid.add(type));

        task.pay(AlipayParams.fromJson(new JSONObject().put("order_info", "out_trade_no=\"1\"")));
        // Polls up to 200 rounds of 10 ms, about two seconds, idling the main looper each round,
        // until the asynchronous pay call shows its first toast.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("支付已取消", lastToast());
        assertTrue(paid.isEmpty());

        // Result strings use the key={value}; form. 4000 shows the failure toast and 8000 the
        // pending-confirmation toast, and neither reaches the callback.
        task.handleResult("resultStatus={4000};memo={};result={}");
        assertEquals("支付失败", lastToast());
        task.handleResult("resultStatus={8000};memo={};result={}");
        assertEquals("支付结果确认中", lastToast());
        assertTrue(paid.isEmpty());

        // Only this status reaches the callback, exactly once, with PAYMENT_ALIPAY, so the list
        // prints as [PAYMENT_ALIPAY].
        task.handleResult("resultStatus={9000};memo={};result={}");
        assertEquals("[PAYMENT_ALIPAY]", paid.toString());
    }
}
