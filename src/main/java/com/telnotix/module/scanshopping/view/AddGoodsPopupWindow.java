/*
 * Shows a full-width popup with a goods item's name just above an anchor view, and closes it on
 * its own after a set number of seconds. The constructor inflates the layout and fills in the
 * name. togglePopup either shows the popup and starts a fresh AutoDismissTimer, or dismisses it if
 * it is already showing. The timer's onFinish dismisses the popup, and cancelTimer stops the
 * countdown early.
 */
package com.telnotix.module.scanshopping.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.utils.DisplayUtils;
import com.meltarix.android.youcheng.R;

public class AddGoodsPopupWindow extends PopupWindow {

    Context context;
    private TextView goodsNameView;
    /**
     * Lifetime of each showing, in seconds; it is turned into milliseconds when the timer is
     * built.
     */
    private int durationSeconds;

    private AutoDismissTimer countDownTimer;


    public AddGoodsPopupWindow(Context context,GOODS_LIST goodsListBean,int duration) {
        super();
        this.context = context;
        this.durationSeconds = duration;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_scanshopping_add_goods_pop, null);

        setContentView(view);
        goodsNameView = (TextView) view.findViewById(R.id.tv_scan_add_goods);

        goodsNameView.setText(goodsListBean.getGoods_name());

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // measure(0, 0) passes an UNSPECIFIED spec, so the content is measured at its natural
        // size.
        getContentView().measure(0, 0);
    }

    public void togglePopup(View anchorView) {
        if (!isShowing()) {
            // Cancel any earlier countdown, so an old timer cannot close this new showing early.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // For example, a duration of 3 gives 3000 ms with a tick every second; the ticks do
            // nothing.
            countDownTimer = new AutoDismissTimer(durationSeconds * 1000, 1000);
            countDownTimer.start();

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            // The popup's left edge lines up with the anchor's left edge, and its top sits 50dp
            // above the anchor's top.
            showAtLocation(anchorView, Gravity.NO_GRAVITY,location[0],location[1] - DisplayUtils.dpToPx(context,50));

            // These settings are applied after showing, so update() is needed to push them to the
            // window that is already visible.
            setFocusable(true);
            setTouchable(false);
            setOutsideTouchable(false);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setAnimationStyle(R.style.ScanPopupAnimation);

            update();
        } else {
            dismiss();
        }
    }

    public void cancelTimer() {
        countDownTimer.cancel();
    }

    /**
     * 功能：倒计时关闭pop
     */
    private class AutoDismissTimer extends CountDownTimer {

        public AutoDismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The popup may already have been closed by togglePopup, so dismiss only if it is
            // still showing.
            if(isShowing()) {
                dismiss();
            }
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
