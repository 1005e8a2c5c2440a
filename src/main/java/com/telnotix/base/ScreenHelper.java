/*
 * Static helpers behind the base screens: screen size and status bar height from the context's
 * resources, showing and hiding the soft keyboard for a field, and a depth-first search for the
 * page's first title bar.
 */
package com.telnotix.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnotix.expand.common.TelnoTixTopView;

/**
 * 各基类共用的屏幕、键盘和标题栏操作
 */
final class ScreenHelper {

    static int screenWidth(Context context) {
        // In pixels, taken from the display metrics of the given context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度（像素）；系统没有给出时按 25dp 计 */
    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero means the platform has no such dimen; a found id whose size is zero also falls
        // through to the default.
        if (id > 0) {
            int height = context.getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: at density 2.0, 25 × 2.0 + 0.5 = 50.5 and the cast gives 50; adding 0.5 rounds
        // to the nearest pixel.
        return (int) (25 * dm.density + 0.5f);
    }

    static void hideKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    static void showKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        // requestFocus does nothing on a view that cannot take focus, so focusability is set
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system
            // may decline it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 页面里的标题栏（第一个 TelnoTixTopView）；没有时得 null */
    static TelnoTixTopView findTopView(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // A missing content view gives null through the instanceof checks below.
        return findTopView(content);
    }

    static TelnoTixTopView findTopView(View view) {
        if (view instanceof TelnoTixTopView) {
            return (TelnoTixTopView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are taken in index order, and each subtree is searched fully before the
            // next, so the first bar in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TelnoTixTopView found = findTopView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
