/*
 * Asks for a purchase quantity in a dialog, with minus and plus buttons around an edit box. The
 * value is read back with getNumber, and callers attach their own cancel and confirm handlers.
 * Neither button closes the dialog by itself, so those handlers must call dismiss().
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 修改购买数量的对话框：减、输入框、加，取消和确定
 */
public class NumberInputDialog {

    public EditText editText;
    public TextView cancelButton;
    public TextView confirmButton;
    private Dialog dialog;

    public NumberInputDialog(Context context, String number) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_number_input_dialog, null);
        editText = (EditText) view.findViewById(R.id.widgets_number_edit);
        cancelButton = (TextView) view.findViewById(R.id.widgets_number_cancel);
        confirmButton = (TextView) view.findViewById(R.id.widgets_number_confirm);
        View minus = view.findViewById(R.id.widgets_number_minus);
        View plus = view.findViewById(R.id.widgets_number_plus);

        editText.setText(number);
        // Keeps the cursor after the last digit; setNumber does the same after each step.
        editText.setSelection(editText.getText().length());
        // 减到1为止
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never goes below 1: from 2 it gives 1, and at 1, or on empty or unparseable text
                // (read as 0), it does nothing.
                int n = getNumber();
                if (n > 1) {
                    setNumber(n - 1);
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or unparseable box counts as 0, so plus then shows 1.
                setNumber(getNumber() + 1);
            }
        });

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
    }

    private void setNumber(int n) {
        editText.setText(String.valueOf(n));
        editText.setSelection(editText.getText().length());
    }

    /**
     * 输入的数量；空或不是数字时为0
     */
    public int getNumber() {
        // Spaces around the digits are trimmed first, so " 5 " reads as 5; digits beyond the int
        // range also fall to 0.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
