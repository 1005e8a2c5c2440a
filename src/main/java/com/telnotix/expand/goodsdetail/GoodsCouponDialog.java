/*
 * Builds a bottom-anchored, full-width dialog holding a list of coupons and a close button. The
 * CouponAdapter is public so the caller can act on its items. show must be called to display the
 * dialog, and a tap outside it also closes it.
 */
package com.telnotix.expand.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.telnotix.base.model.COUPON;
import com.telnotix.module.goods.adapter.CouponAdapter;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * 商品详情页的领券弹窗：从底部弹出的优惠券列表，领取由couponAdapter的监听处理
 */
public class GoodsCouponDialog {

    public CouponAdapter couponAdapter;
    private final Dialog dialog;

    public GoodsCouponDialog(Context context, List<COUPON> coupons) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_goods_coupon_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.widgets_coupon_list);
        couponAdapter = new CouponAdapter(context, coupons);
        listView.setAdapter(couponAdapter);
        // The listener reads dialog only when clicked, after the constructor has assigned it
        // below.
        view.findViewById(R.id.widgets_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.widgets_bottom_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Gravity and full width are applied only when the dialog has a window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public void show() {
        dialog.show();
    }
}
