/*
 * Builds an Android Dialog from one of two inflated layouts, fills in a title and message, and
 * offers either a single-button row or a two-button row. The constructor looks up every child view
 * once. setMode then picks which row is visible, and each button listener setter attaches its
 * handler only when the stored mode matches its row. So callers set the mode before the button
 * listeners, then call show.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 
 * ecjia专用dialog
 * 
 */

public class MyDialog {
	
	private TextView titleView;
	private TextView messageView;
	
	/** 弹框*/
	public Dialog dialog;
	
	/** 弹框样式*/
	private  DialogStyle style = DialogStyle.TELNOTIX_USER;
	
	/** 按钮布局  */
	private LinearLayout sureLayout;                 //单按钮
	public TextView versionYesView;
	
	public LinearLayout payLayout;                   //双按钮
	public TextView yesView;
	public View lineView;                            //分隔线
	public LinearLayout noPayLayout;        
	public TextView noView;
	
	private LinearLayout cancelLayout;               //双按钮模式下显示的布局
	
	/** 点击监听  */
	private View.OnClickListener versionYesListener;      //单按钮
	private View.OnClickListener yesListener;             //双按钮-按钮1
	private View.OnClickListener noListener;              //双按钮-按钮2
	
	/** 取消监听*/
	private DialogInterface.OnDismissListener dismissListener;
	
	/**
	 * Starts at 2, so the two-button setters work even if setMode is never called; row visibility
	 * stays as the layout declares until setMode runs.
	 */
	private int mode = 2;
	private Context context;
	
	public MyDialog(Context context ,String title ,String message) {
		this(context ,title ,message ,DialogStyle.TELNOTIX_USER);
	}
	
	 /*** 构造函数*/
	 public MyDialog(Context context ,String title ,String message ,DialogStyle style) {
		this.context = context;
		this.style = style;
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Every style other than TELNOTIX_USER uses sk_dialog_layout. Both layouts must contain all
		// the ids looked up below, because the results are used without null checks.
		if (this.style == DialogStyle.TELNOTIX_USER) {
			view = inflater.inflate(R.layout.dialog_layout, null);
		}else {
			//admin 弹窗样式
			view = inflater.inflate(R.layout.sk_dialog_layout, null);
		}
		// Touching outside never closes the dialog; back-key cancelling is switched off separately
		// by disableCancel.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		messageView = (TextView) view.findViewById(R.id.dialog_message);
		
		titleView.setText(title);
		messageView.setText(message);
		
		sureLayout = (LinearLayout) view.findViewById(R.id.version_sure);
		versionYesView = (TextView) view.findViewById(R.id.version_yes);
		
		payLayout = (LinearLayout) view.findViewById(R.id.neadpay);
		// This lookup searches only inside payLayout, so that id must sit within the neadpay
		// container.
		yesView = (TextView) payLayout.findViewById(R.id.yes);
		lineView = view.findViewById(R.id.dialog_line);
		noPayLayout = (LinearLayout) view.findViewById(R.id.unneadpay);
		noView = (TextView) view.findViewById(R.id.no);
		
		cancelLayout = (LinearLayout) view.findViewById(R.id.update_cancel);
	}
	 
	/*** 设置显示模式*/
	public void setMode(int mode) {
		this.mode = mode;
		// Any value other than 1 or 2 is stored but changes no visibility, and then no button
		// listener setter will attach anything.
		switch (this.mode) {
		case 1:                           //single
			sureLayout.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.GONE);
			break;

		case 2:                          //base
			sureLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
			break;
		
		default:
			break;
		}
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void disableCancel() {
		dialog.setCancelable(false);
	}
	
     //单按钮样式    
	public void setOnVersionYesClickListener(View.OnClickListener versionYesListener) {
		// A call made while mode is not 1 is dropped silently; a later setMode does not replay it.
		if (mode == 1) {
			this.versionYesListener = versionYesListener;
			versionYesView.setOnClickListener(this.versionYesListener);
		}
	}
	
	//双按钮样式-按钮1
	public void setOnYesClickListener(View.OnClickListener yesListener) {
		if (mode == 2) {
			this.yesListener = yesListener;
			yesView.setOnClickListener(this.yesListener);
		}
	}
	
	//双按钮样式-按钮2
	public void setOnNoClickListener(View.OnClickListener noListener) {
		if (mode == 2) {
			this.noListener = noListener;
			noView.setOnClickListener(this.noListener);
		}
	}
	
	/**
	 * Replaces any earlier listener; it also fires when a button handler calls dismiss.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		dialog.setOnDismissListener(this.dismissListener);
	}
	
	/**
	 * 不同样式的dialog
	 */
	public enum DialogStyle {
		//管理端弹窗样式
		TELNOTIX_ADMIN,
		
		//用户端弹窗样式
		TELNOTIX_USER
		
	}
	

}
