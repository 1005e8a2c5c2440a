/*
 * Wraps a dialog that shows an address line with add and relocate buttons and a close button. The
 * text and button views are public so callers can fill in the address and attach their own click
 * handlers before show().
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 收货地址提示：显示当前地址，可新增地址或重新定位
 */
public class AddressDialog {

    /**
     * Callers set the text and listeners on these directly; the dialog attaches handlers only to
     * the close button.
     */
    public TextView addressText;
    public TextView addButton;
    public TextView locationButton;
    private Dialog dialog;

    public AddressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_address_dialog, null);
        addressText = (TextView) view.findViewById(R.id.widgets_address_text);
        addButton = (TextView) view.findViewById(R.id.widgets_address_add);
        locationButton = (TextView) view.findViewById(R.id.widgets_address_location);
        view.findViewById(R.id.widgets_address_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Tapping outside the dialog closes it, just like the close button.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
