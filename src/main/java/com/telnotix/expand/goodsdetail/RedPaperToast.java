/*
 * A MessageToast whose content view also shows the red paper icon.
 */
package com.telnotix.expand.goodsdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.expand.common.MessageToast;
import com.meltarix.android.youcheng.R;

/**
 * 领到红包（优惠券）时的提示：红包图标加文字
 */
public class RedPaperToast extends MessageToast {

    public RedPaperToast(Context context, int resId) {
        super(context, resId);
        // Relies on contentView, set by the MessageToast constructor, containing this icon id; the
        // icon is made visible here.
        ImageView icon = (ImageView) contentView.findViewById(R.id.widgets_toast_icon);
        icon.setImageResource(R.drawable.widgets_red_paper);
        icon.setVisibility(View.VISIBLE);
    }
}
