/*
 * Shows a dialog holding an express number as text and a 400×400 QR code built from a separate
 * string. The constructor inflates the layout, fills both views and sets up a centered dialog
 * window. Nothing appears on screen until show() is called.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.utils.BarcodeUtils;
import com.meltarix.android.youcheng.R;

public class ExpressSnDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private ImageView codeImage;
    private TextView codeString;

    /**
     * The shipment number and the QR payload are separate arguments, so the visible text and the
     * encoded content can differ.
     */
    @SuppressLint("NewApi")
    public ExpressSnDialog(Context context, String express_sn, String codeString) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.sk_layout_express_sn, null);
        // Sets the content view's minimum width to the full default display width, so the dialog
        // spans the screen horizontally.
        view.setMinimumWidth(display.getWidth());
        codeImage = (ImageView) view.findViewById(R.id.code_image);
        // The parameter codeString shadows this field, so "this." is needed to reach the TextView.
        this.codeString = (TextView) view.findViewById(R.id.code_string);
        this.codeString.setText(express_sn);

        // The QR code is rendered at 400×400 pixels from the codeString argument, not from
        // express_sn.
        Bitmap bitmap = BarcodeUtils.createQrCode(codeString, 400, 400, null);
        // When no bitmap is returned, the ImageView keeps whatever the layout gives it, and the
        // dialog still opens.
        if (bitmap != null) {
            codeImage.setImageBitmap(bitmap);
        }

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // getWindow() can return null, so gravity and offsets are applied only when a window
        // exists; zero x and y keep the dialog exactly centered.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
    }


    public void show() {
        dialog.show();
    }
}
