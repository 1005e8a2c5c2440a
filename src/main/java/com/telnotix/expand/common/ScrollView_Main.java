/*
 * Extends ScrollView to pass every scroll-position change to one optional listener set through
 * setOnScrollListener.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollView_Main extends ScrollView {

	public ScrollView_Main(Context context) {
		super(context);
	}

	public ScrollView_Main(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollView_Main(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private OnScrollListener mScrollListener;
	
	/**
	 * 对外公布ScrollView_Main的OnScrollListener事件，方便调用
	 * @param mScrollListener
	 */
	public void setOnScrollListener(OnScrollListener mScrollListener){
		// Holds a single listener; a later call replaces it, and null stops notifications.
		this.mScrollListener = mScrollListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		/*
		 * 通知滚动监听
		 */
		if(mScrollListener != null){
			// Runs before the superclass handler, passing the new left and top offsets followed by
			// the old ones.
			mScrollListener.onScroll(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * 定义 OnScrollListener接口
	 * 当ScrollView_Main滑动时，我们所要做的事情在此处理
	 */
	public interface OnScrollListener{
		
		public void onScroll(int l, int t, int oldl, int oldt);
	}
}
