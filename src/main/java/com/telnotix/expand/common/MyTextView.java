/*
 * Sets the view's height to the estimated count of wrapped lines times the font's line height,
 * plus compound padding, and keeps the width TextView measured. The estimate wraps against the
 * screen width minus the parent's horizontal padding.
 */
package com.telnotix.expand.common;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/***
 * 自定义TextView
 ***/
public class MyTextView extends TextView {
	Context context;
	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyTextView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		Layout layout = this.getLayout();
		if (layout != null) {
			int height = (int) Math.ceil(getMaxLineHeight(this.getText()
					.toString()))
					+ this.getCompoundPaddingTop()
					+ this.getCompoundPaddingBottom();
			this.setMeasuredDimension(this.getMeasuredWidth(), height);
		}
		
	}

	// 按屏幕宽度减去父布局左右内边距估算行数，返回文字总高度
	private float getMaxLineHeight(String str) {
		// Requires the context to be an Activity and the parent a LinearLayout; anything else
		// throws ClassCastException.
		float width = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		float padding = ((LinearLayout)this.getParent()).getPaddingLeft()+((LinearLayout)this.getParent()).getPaddingRight();
		
		float height = 0;
		TextPaint textPaint = this.getPaint();
		float textHeight = textPaint.getFontMetrics().descent
				- textPaint.getFontMetrics().ascent;
		
		int maxLine = 0;
		if (str.length() > 0) {
			// The -1 limit keeps trailing empty pieces, and each piece counts at least one line.
			// "ab\n" gives two lines, and a 2100 px piece against 1040 px of room gives ceil(2.02)
			// = 3. An empty string gives 0 lines, so only padding remains.
			for (String part : str.split("\n", -1)) {
				float textLength = textPaint.measureText(part);
				maxLine += Math.max(1, (int) Math.ceil(textLength / (width-padding)));
			}
		}
		
		height = textHeight * maxLine;
		return height;
	}
}
