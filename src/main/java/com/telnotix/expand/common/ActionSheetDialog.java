/*
 * Builds a bottom sheet dialog with an optional title, a column of option rows and a cancel row.
 * builder() inflates the layout and creates the Dialog, and every later setter uses the views it
 * creates, so it must be called first. Each addSheetItem appends a row whose 1-based index is
 * passed to its listener when it is tapped, and the sheet then dismisses itself.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表：标题、若干选项、取消
 * 用法：new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue, Red
    }

    public interface ItemClickListener {
        void onItemClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;
    private final List<View> itemViews = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling this again creates a fresh dialog and views, and rows added earlier stay attached to
     * the old layout.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_action_sheet, null);
        // Making the minimum width the full screen width, together with MATCH_PARENT below,
        // stretches the sheet edge to edge.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        titleView = (TextView) view.findViewById(R.id.widgets_sheet_title);
        itemsLayout = (LinearLayout) view.findViewById(R.id.widgets_sheet_items);
        TextView cancelView = (TextView) view.findViewById(R.id.widgets_sheet_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.widgets_bottom_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchoring to the bottom-left with zero offsets pins the sheet to the screen's bottom
            // edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view completely instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项，which是它在选项中的序号（从1开始）
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final ItemClickListener listener) {
        // The index is fixed when the row is added, e.g. the third row added reports 3, regardless
        // of title or cancel rows.
        final int which = itemViews.size() + 1;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.widgets_action_sheet_item, itemsLayout, false);
        item.setText(text);
        // Any color other than Red, including null, gives the blue text color.
        item.setTextColor(context.getResources().getColor(
                color == SheetItemColor.Red ? R.color.widgets_sheet_red : R.color.widgets_sheet_blue));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(which);
                }
                // The sheet closes after every option tap, whether or not a listener was given.
                dialog.dismiss();
            }
        });
        itemsLayout.addView(item);
        itemViews.add(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
