/*
 * Builds a white vertical list of text rows from name/URL items once, in the constructor, and
 * shows it as a focusable popup centred above an anchor view. Tapping a row closes the popup and
 * hands that row's URL to ActionRouter.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.base.model.ShippingInfo;
import com.telnotix.utils.router.ActionRouter;

import java.util.ArrayList;

/**
 * 店铺消息页底部菜单的子菜单：弹在菜单项上方，点一项打开它的链接并收起。
 */
public class CustomPopupWindow extends PopupWindow {

    private final Context context;
    private final LinearLayout list;
    private final int yOffset;

    /**
     * @param items   子菜单项（名称、链接）
     * @param width   弹出框宽度（像素）
     * @param yOffset 与菜单项之间再留出的距离（像素）
     */
    public CustomPopupWindow(Context context, ArrayList<ShippingInfo> items, int width, int yOffset) {
        super(context);
        this.context = context;
        this.yOffset = yOffset;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = DisplayUtils.dpToPx(context, 12);
        // A null item list gives an empty popup rather than failing.
        if (items != null) {
            for (final ShippingInfo item : items) {
                TextView row = new TextView(context);
                row.setText(item.getName());
                row.setTextColor(Color.parseColor("#333333"));
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first means the popup is already gone when the routed page
                        // opens.
                        dismiss();
                        ActionRouter.getInstance().openUrl(CustomPopupWindow.this.context, item.getUrl());
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(list);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the non-null transparent background
        // below, let a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 弹在 anchor 的正上方，水平居中 */
    public void show(View anchor) {
        // The list is measured by hand, at the exact popup width and an unbounded height, because
        // the popup is not laid out yet and its height is needed to place it. This means the width
        // must be a real pixel size.
        list.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres the popup horizontally. For example, an anchor at x 100 that is 200 px wide,
        // with a 300 px popup, gives 100 + (200 - 300) / 2 = 50.
        int x = location[0] + (anchor.getWidth() - getWidth()) / 2;
        // Puts the popup's bottom edge yOffset above the anchor's top. For example, anchor top
        // 1000, list height 240 and yOffset 16 give 744.
        int y = location[1] - list.getMeasuredHeight() - yOffset;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
