package com.telnotix.module.sign;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * The "resend" button's countdown of the code screens (GetCodeActivity, BackVerificationCodeActivity):
 * not clickable and showing the seconds left until it runs out, then clickable again.
 */
class ResendTimer extends CountDownTimer {

    private final TextView resendView;

    ResendTimer(TextView resendView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.resendView = resendView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        resendView.setClickable(false);
        resendView.setText(resendView.getResources().getString(R.string.register_resend) + " " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        resendView.setClickable(true);
        resendView.setText(R.string.register_resend);
    }
}
