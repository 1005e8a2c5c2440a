/*
 * Builds a PopupWindow around a vertical white LinearLayout. Each item call appends a TextView, so
 * the menu order is the order of the calls, and entries that don't apply stay in the layout as
 * GONE. Callers keep the returned views to attach their clicks.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small menu that drops down under the view it is shown at: one line of text per entry, the
 * entries that don't apply left out.
 */
class ItemMenuPopup {

    private final Context context;
    private final LinearLayout list;
    private final PopupWindow popup;

    ItemMenuPopup(Context context) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Works with setOutsideTouchable below; on older Android releases a PopupWindow with no
        // background drawable does not close on an outside touch.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    /** An entry; shown only when it applies. */
    TextView item(String text, boolean shown) {
        // 12 dp in pixels: at density 2.0 this gives 24 px of vertical padding and 48 px of
        // horizontal padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        // A GONE entry takes no space, so the shown entries close up with no gaps.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        list.addView(view);
        return view;
    }

    void showAsDropDown(View anchor) {
        popup.showAsDropDown(anchor);
    }

    void dismiss() {
        // Guarded, so dismissing a closed menu does nothing.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
