package com.telnotix.module.shopkeeper.util;

import android.content.Context;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;

/**
 * What to do with the album's ticked pictures: fromPhotosView carries the action the caller sets;
 * cancel closes the dialog.
 */
public class EditPictureDialog extends ConfirmDialog {

    public android.widget.TextView fromPhotosView;

    public EditPictureDialog(Context context) {
        super(context, "", context.getString(R.string.keeper_delete_pictures) + "?");
        fromPhotosView = okButton;
        fromPhotosView.setText(R.string.keeper_delete_pictures);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }
}
