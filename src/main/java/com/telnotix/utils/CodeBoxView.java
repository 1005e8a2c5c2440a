/*
 * Shows a code as one character per box. A row of count TextViews sits under a transparent
 * EditText of the same height, so taps and typing go to the hidden field. After every change the
 * text is copied into the boxes, one character each. When its length equals the number of boxes,
 * the Finish callback, if set, receives it. The length filter keeps the text from ever growing
 * past that number.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 逐格显示的验证码输入：一排格子，上面盖一个透明的输入框；
 * 填满全部格子时交出输入的码。两种验证码输入控件共用。
 */
class CodeBoxView extends FrameLayout {

    interface Finish {
        void onFinish(String code);
    }

    private final LinearLayout boxes;
    final EditText input;
    private Finish finish;

    CodeBoxView(Context context, AttributeSet attrs, int count, boolean digitsOnly, boolean underline) {
        super(context, attrs);
        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        int size = DisplayUtils.dpToPx(context, 40);
        int gap = DisplayUtils.dpToPx(context, 6);
        for (int i = 0; i < count; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // underline only changes the stroke colour; every box keeps a full border.
            bg.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor(underline ? "#FF5722" : "#999999"));
            box.setBackground(bg);
            // Zero width with weight 1 splits the row equally among the boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            boxes.addView(box, lp);
        }
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setBackgroundColor(Color.TRANSPARENT);
        // Text and cursor are hidden so that only the boxes show what was typed.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setInputType(digitsOnly ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // With the length capped at count, finish fires once per fill; deleting a character and
        // typing one again fires it again.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        // The field has the box height, so it lies over the whole row and receives taps on any
        // box.
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
                // Compares against the box count, because inside this watcher the name count
                // refers to the callback's own parameter.
                if (s.length() == boxes.getChildCount() && finish != null) {
                    finish.onFinish(s.toString());
                }
            }
        });
    }

    private void show(String code) {
        // Boxes past the code's length are blanked, so deleting a character clears the trailing
        // box.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    void setFinish(Finish finish) {
        this.finish = finish;
    }

    /** 已输入的码 */
    public String getCode() {
        return input.getText().toString();
    }

    /** 清空，重新输入 */
    public void clear() {
        // Setting empty text runs the watcher, which blanks every box.
        input.setText("");
    }
}
