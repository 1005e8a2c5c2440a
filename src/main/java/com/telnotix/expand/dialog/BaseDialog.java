/*
 * Base for dialogs that the user cannot cancel. The constructor inflates the given layout, wraps
 * it in a themed Dialog and hands the inflated view to the subclass's initViews hook. show,
 * dismiss and isShowing forward to that Dialog, and dismiss acts only while it is showing.
 */
package com.telnotix.expand.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog {
    protected Dialog dialog;
    protected View contentView;
    public Resources resources;
    public Context context;

    public BaseDialog(Context context, int layoutResId, int themeResId){
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(layoutResId, null);
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // initViews runs inside this constructor, before the subclass constructor body and its
        // field initializers, and before resources is assigned.
        initViews(contentView);
        resources=context.getResources();
    }

    abstract public void initViews(View contentView);

    public void show(){
        if(dialog != null)
            dialog.show();
    }

    public void dismiss(){
        if(isShowing())
            dialog.dismiss();
    }

    public boolean isShowing(){
        return dialog == null ? false : dialog.isShowing();
    }
}
