/*
 * Shows a dialog along the bottom edge, at full screen width, with take-photo, choose-from-album
 * and cancel rows. Callers set their own click listeners on the camera or album fields and call
 * show or dismiss. Only the cancel row and taps outside the dialog close it without caller code.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltarix.android.youcheng.R;

/**
 * 从底部弹出的选图对话框：拍照、从相册选择、取消。
 * 各页面用不同的名字取这两个按钮，这里的几个字段都指向同一个拍照按钮或同一个相册按钮。
 */
public class PhotoPickerDialog {

    /** 拍照 */
    public View cameraButton;
    public View takePhotoButton;
    public View cameraItem;
    public View cameraView;
    /** 从相册选择 */
    public View albumButton;
    public View choosePhotoButton;
    public View albumItem;
    public View galleryButton;
    public View galleryView;

    private Dialog dialog;

    public PhotoPickerDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_photo_picker_dialog, null);
        View camera = view.findViewById(R.id.widgets_photo_camera);
        View album = view.findViewById(R.id.widgets_photo_album);
        // Every camera alias holds the same view, so a listener set through one replaces a
        // listener set through another; the album aliases work the same way.
        cameraButton = takePhotoButton = cameraItem = cameraView = camera;
        albumButton = choosePhotoButton = albumItem = galleryButton = galleryView = album;
        view.findViewById(R.id.widgets_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.widgets_bottom_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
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

    /**
     * showDialog and dismissDialog are alternate names for show and dismiss.
     */
    public void showDialog() {
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
