/*
 * Draws a gap strip on the common background color, with an optional line along its top edge and
 * another along its bottom. The constructor reads line color, thickness and which edges to draw
 * from the TelnoTixGapView attributes, then init configures the shared Paint. onSizeChanged
 * records the size that onDraw uses and caps the thickness at half the height.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltarix.android.youcheng.R;

/**
 * 灰色条纹
 *
 */
public class MyGraygapView extends View{

	/**
	 * These defaults are overwritten right away by the attribute reads, whose own fallbacks are 1
	 * and a different gray.
	 */
	int defalutDividerLineColor = 0xffcccccc;
	int defalutDividerLineHight = 1;
	
	Paint mPaint = new Paint();
	int mDividerLineColor;
	int mDividerLineHight;         //线条粗细
	
	//是否显示上/下线
	boolean mTopDividerEnable = true;
	boolean mBottomDividerEnable = true;
	
	//宽/高
	int mWidth;
	int mHeight;
	
	public MyGraygapView(Context context) {
		this(context ,null);
	}
	
	public MyGraygapView(Context context ,AttributeSet attrs) {
		this(context ,attrs ,0);
	}
	
	public MyGraygapView(Context context, AttributeSet attrs ,int defStyle) {
		super(context, attrs ,defStyle);
		
       this.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
       
       mDividerLineHight = defalutDividerLineHight;
       mDividerLineColor = defalutDividerLineColor;
       
       //获取自定义属性并赋值 
       TypedArray typedArray = context.obtainStyledAttributes
    		   (attrs ,com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView);
       
       // The line height is in pixels, defaulting to 1. The cast truncates, so 1.8 becomes 1.
       mDividerLineHight = (int) typedArray.getDimension(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapDividerLineHeight, 1.0F);
       typedArray.hasValue(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapDividerLineHeight);
       
       mDividerLineColor = typedArray.getColor(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapDividerLineColor
    		   ,0xffdddddd); //typedArray.getColor(index ,defaultValue)
       typedArray.hasValue(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapDividerLineColor);
       
       //getBoolean(index ,defaultValue)
       mTopDividerEnable = typedArray.getBoolean(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapTopDividerEnable ,true);
       mBottomDividerEnable = typedArray.getBoolean(com.meltarix.android.bendidaogou.R.styleable.TelnoTixGapView_gapBottomDividerEnable ,true);
       
       //释放资源
       typedArray.recycle(); //TypedArray对象来说, 在使用完成后最后需要调用recycle()方法来释放资源
       
       init();
	}
	
	void init() {
		mPaint.setColor(mDividerLineColor);
		mPaint.setStyle(Paint.Style.STROKE);
		
		// A stroke is centered on its line, so at y 0 or y height half of it falls outside the
		// view; doubling keeps the visible band equal to mDividerLineHight. For example, a 3 px
		// height gives a 6 px stroke with 3 px showing.
		mPaint.setStrokeWidth(mDividerLineHight *2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ( canvas == null ) return;
		
		//画线
		if ( mTopDividerEnable ) {
			canvas.drawLine(0, 0, mWidth, 0, mPaint);
		}
		
		if ( mBottomDividerEnable ) {
			canvas.drawLine(0, mHeight, mWidth, mHeight, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		mWidth = w;
		mHeight = h;
		//线条不超过视图高度的一半
		if ( mDividerLineHight > this.mHeight / 2 ) {
			mDividerLineHight = this.mHeight / 2;
			mPaint.setStrokeWidth(mDividerLineHight * 2);
		}
		
	}
}
