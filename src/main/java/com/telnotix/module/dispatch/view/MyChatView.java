/*
 * Draws a two-segment ring chart that compares two counts, with a dot, leader line, count and
 * label beside each segment and an icon legend along the bottom. The constructor reads sizes and
 * counts from XML attributes, then builds the paints and scaled bitmaps once. onSizeChanged fixes
 * the ring centre and bounding rectangle, and onDraw paints the ring, inner icons, leaders with
 * numbers, and legend in that order. The arrays numberData, str, mColor and bitmaps share an
 * index: index 0 sits toward the upper right (-45°) and index 1 toward the lower left (135°). None
 * of the setters call invalidate, so callers must request a redraw themselves.
 */
package com.telnotix.module.dispatch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltarix.android.bendidaogou.R;

public class MyChatView extends View {
    /** 上下文 */
    Context mContext;
    /** X/Y坐标 */
    int ovalX, ovalY;
    /** 两个环 ---- 设置画笔宽度 或者 填充 */
    private Paint cyclePaint;
    /** 外圈 左 */
    private final float topStartDegree = -45;
    /** 外圈 右 */
    private final float bottomStartDegree = 135;
    /** 画笔 文字 */
    private Paint textPaint;
    /** 画笔 线条 */
    private Paint linePaint;
    /** 画笔 点 */
    private Paint pointPaint;
    /** 标签(抢单 系统派单 等) */
    private String[] str = new String[]{"抢单", "系统派单"};
    /** 抢单和系统派单数量 */
    private int numberData[] = new int[]{0, 0};
    /** 圆环外接矩形 */
    private RectF rectF;
    /** View的宽和高 */
    private int mWidth, mHeight;
    /** 内部圈图标宽度（方形） */
    int innnerIconWidth;
    /** 底部图标宽度 */
    int bottomIconWidth;
    /** 图标 */
    int drawables[];
    /** 圆环半径 */
    private int mRadius = 70;
    /** 圆环 宽度 */
    private int mStrokeWidth = 80;
    /** 文字 大小 */
    private int mTextSize = 24;
    /** 颜色 */
    private int mColor[] = new int[]{0xFFFBDD49, 0xFFFF8D75};


    /** 无数据时圆环颜色 */
    private int noDataColor = 0xFF999999;
    /** 文字颜色 */
    private int textColor = 0xff444444;
    /** 点圆大小 */
    int mPointRadius = 2;
    /** 引导线长度 */
    private int mLineLength = 100;
    /** 图标 */
    Bitmap bitmaps[] = new Bitmap[4];

    /** 上边距 */
    private int mTopMargin = 60;
    /** 右边距 */
    private int mRightMargin = 60;
    /** 左边距 */
    private int mLeftMargin = 60;
    /** 下边距 */
    private int mBottomMargin = 60;
    /** sin */
    final double sinSita = Math.sin(Math.toRadians(45));

    /**
     * Horizontal gap in pixels between a bottom legend icon and its label text.
     */
    int iconMarginText = 10;
    /**
     * Horizontal gap in pixels between the end of the first legend label and the second legend
     * icon.
     */
    int itemMargin = 100;

    public MyChatView(Context context) {
        this(context, null);
    }

    public MyChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义属性的配置
     *
     * @param context  app的上下线文
     * @param attrs    自定义属性对象
     * @param defStyle 样式文件
     */

    public MyChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Dimension attributes come back in pixels as floats and are truncated to int; the literal
        // fallbacks are used as raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyChatView);

        // The attribute orangeNumber fills index 0 and yellowNumber fills index 1, which fixes
        // which count gets which colour, icon and side.
        numberData[0] = typedArray.getInteger(R.styleable.MyChatView_orangeNumber, 0);
        numberData[1] = typedArray.getInteger(R.styleable.MyChatView_yellowNumber, 0);

        mStrokeWidth = (int) typedArray.getDimension(R.styleable.MyChatView_cycleWidth, 80);
        mRadius = (int) typedArray.getDimension(R.styleable.MyChatView_innerCycleRadius, 70);

        mLeftMargin = (int) typedArray.getDimension(R.styleable.MyChatView_leftPadding, 60);
        mTopMargin = (int) typedArray.getDimension(R.styleable.MyChatView_topPadding, 60);
        mRightMargin = (int) typedArray.getDimension(R.styleable.MyChatView_rightPadding, 60);
        mBottomMargin = (int) typedArray.getDimension(R.styleable.MyChatView_bottomPadding, 60);
        mPointRadius = (int) typedArray.getDimension(R.styleable.MyChatView_pointRadius, 2);
        mLineLength = (int) typedArray.getDimension(R.styleable.MyChatView_lineLength, 100);
        mTextSize = (int) typedArray.getDimension(R.styleable.MyChatView_texSize, 24);

        innnerIconWidth = (int) typedArray.getDimension(R.styleable.MyChatView_innnerIconWidth, 40);
        bottomIconWidth = (int) typedArray.getDimension(R.styleable.MyChatView_bottomIconWidth, 50);

        // The TypedArray is recycled before init(), which must run after every attribute is read:
        // initPaint copies mStrokeWidth, mTextSize and mPointRadius, and initBitmap scales to the
        // two icon widths.
        typedArray.recycle();
        init();
    }

    /**
     * 设置边距
     */
    public void setChatViewPadding(int left, int top, int right, int bottom) {
        // Only stores the values: the ring centre and rectangle use the margins only in
        // onSizeChanged, while the bottom legend reads them on every draw.
        mLeftMargin = left;
        mTopMargin = top;
        mRightMargin = right;
        mBottomMargin = bottom;
    }

    /**
     * 设置外圈的宽度
     *
     * @param cycleWidth
     */
    public void setCycleStrokeWidth(int cycleWidth) {
        // Feeds the ring geometry at the next onSizeChanged; cyclePaint keeps the stroke width it
        // was given in initPaint.
        this.mStrokeWidth = cycleWidth;
    }

    /**
     * 设置圆圈的半径
     *
     * @param innerCycleRadius
     */
    public void setInnerCycleRadius(int innerCycleRadius) {
        this.mRadius = innerCycleRadius;
    }

    private void init() {
        initPaint();
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Example with width 600 and all margins 60: ovalX = 480/2 + 60 = 300; ovalY = 60 + 70 +
        // 240/2 = 250, where mStrokeWidth*3/2 multiplies before dividing in int math.
        ovalX = (mWidth - mLeftMargin - mRightMargin) / 2 + mLeftMargin;
        ovalY = mTopMargin + mRadius + mStrokeWidth * 3 / 2;

        // The rectangle has half-size mRadius + mStrokeWidth/2 (110 by default), so the stroke
        // centred on its edge spans radius 70 to 150 and mRadius is the hole. With ovalY as above,
        // the ring's outer top sits half a stroke below the top margin, leaving room for the
        // leader dots.
        rectF = new RectF(ovalX - mRadius - mStrokeWidth / 2,
                ovalY - mRadius - mStrokeWidth / 2,
                ovalX + mRadius + mStrokeWidth / 2,
                ovalY + mRadius + mStrokeWidth / 2);
    }

    /**
     * Returns the plain sum of the counts as a float, not a percentage; the float type keeps the
     * sweep division in drawCycle out of integer arithmetic, and drawCycle calls it only after
     * isCanDraw has ruled out a zero sum.
     */
    private float getTotalPercent() {
        float percent = 0;
        for (int i = 0; i < numberData.length; i++) {
            percent += numberData[i];
        }
        return percent;
    }

    /**
     * 初始化内部图
     */
    private void initBitmap() {

        // Indices 0 and 1 are the inner ring icons and indices 2 and 3 the legend icons; the order
        // must follow numberData, since drawIcon uses bitmaps[i] and drawTextAndLabel uses
        // bitmaps[i + 2].
        drawables = new int[]{com.meltarix.android.youcheng.R.drawable.dispatch_icon_grab_single,
                com.meltarix.android.youcheng.R.drawable.dispatch_icon_system_dispatch,
                com.meltarix.android.youcheng.R.drawable.dispatch_icon_grab_single_color,
                com.meltarix.android.youcheng.R.drawable.dispatch_icon_system_dispatch_color
        };

        // 设置圆内图标
        for (int i = 0; i < 2; i++) {
            // Each resource is decoded at full size and then scaled to a square; passing false
            // turns off bilinear filtering during scaling.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawables[i]);
            // 大小
            bitmaps[i] = Bitmap.createScaledBitmap(bitmap, innnerIconWidth, innnerIconWidth, false);
        }

        // 设置底部的图标
        for (int i = 2; i < 4; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawables[i]);
            // 大小
            bitmaps[i] = Bitmap.createScaledBitmap(bitmap, bottomIconWidth, bottomIconWidth, false);
        }

    }


    /**
     * Stores the counts only. Negative values or two zeros turn the ring grey through isCanDraw,
     * but drawLableAndNumber still prints the raw numbers.
     */
    public void setNumberData(int OrderGrab, int SystemDistribution) {
        numberData[0] = OrderGrab;
        numberData[1] = SystemDistribution;
    }

    /**
     * Order matters: the ring is painted first, so the icons and dots drawn afterwards land on top
     * of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // 画外圈
        drawCycle(canvas);
        // 画图标
        drawIcon(canvas);
        // 画线
        drawPiontAndLine(canvas);
        // 画字
        drawTextAndLabel(canvas);
    }

    /**
     * 画Icon
     *
     * @param canvas
     */
    private void drawIcon(Canvas canvas) {
        // 为圈内图标
        int cha = (int) (sinSita * (mRadius + mStrokeWidth / 2));
        // cha is the x and y offset to the stroke's mid-radius at 45°; by default 0.7071 * 110
        // truncates to 77, so icon 0 is centred at (ovalX+77, ovalY-77), the middle of the -45°
        // segment, and icon 1 at the mirror point.
        for (int i = 0; i < numberData.length; i++) {
            int ovalX_cricle_cha = 0;
            int ovalY_circle_cha = 0;
            if (i == 0) {
                ovalX_cricle_cha = cha;
                ovalY_circle_cha = -cha;
            } else {
                ovalX_cricle_cha = -cha;
                ovalY_circle_cha = cha;
            }
            // Subtracting half the icon width turns the centre point into the bitmap's top-left
            // corner.
            canvas.drawBitmap(bitmaps[i], ovalX + ovalX_cricle_cha - innnerIconWidth / 2,
                    ovalY + ovalY_circle_cha - innnerIconWidth / 2, null);
        }
    }

    /**
     * 画小圆点，线，标识文字(标签和数字)
     *
     * @param canvas
     */
    private void drawPiontAndLine(Canvas canvas) {
        // Index 0 gets the upper-right leader with its horizontal leg going right (flag true);
        // index 1 mirrors it to the lower left with the leg going left.
        for (int i = 0; i < 2; i++) {
            // 坐标偏移量 默认i==0
            boolean flag = true;
            // 起始坐标 坐标偏移量 默认i==0;
            int ovalX_cha = (int) (sinSita * ((mRadius + mStrokeWidth * 3 / 2))), ovalY_cha = -(int) (sinSita * ((mRadius + mStrokeWidth * 3 / 2)));
            // The dot sits at radius mRadius + 1.5 strokes, half a stroke outside the ring: by
            // default 190 * 0.7071 truncates to 134 px on each axis. The diagonal leg moves about
            // 28.28 px on each axis, so it is 40 px long.
            float lineCha = (float) (sinSita * 40), lineYCha = -(float) (sinSita * 40);
            if (i == 0) {
                flag = true;
            } else {
                flag = false;
                ovalX_cha = -(int) (sinSita * ((mRadius + mStrokeWidth * 3 / 2)));
                ovalY_cha = (int) (sinSita * ((mRadius + mStrokeWidth * 3 / 2)));
                lineCha = -(float) (sinSita * 40);
                lineYCha = (float) (sinSita * 40);
            }
            // 绘小圆点
            linePaint.setColor(mColor[i]);
            // Both paints are recoloured per index before use, because each is shared by the two
            // leaders.
            pointPaint.setColor(mColor[i]);
            canvas.drawCircle(ovalX + ovalX_cha, ovalY + ovalY_cha, mPointRadius, pointPaint);

            // 绘 直线
            drawIndicatorLine(canvas, ovalX + ovalX_cha, ovalY + ovalY_cha, lineCha, lineYCha, flag);

            // 绘数字
            drawLableAndNumber(canvas, i, ovalX + ovalX_cha + lineCha, ovalY + ovalY_cha + lineYCha, flag);
        }
    }

    /**
     * 绘制引导线
     *
     * @param canvas    画布
     * @param x         X坐标
     * @param y         Y坐标
     * @param lineCha   电与终点的X轴之间的差距
     * @param lineYCha  电与终点的Y轴之间的差距
     * @param isXOffset X是否偏移
     */
    private void drawIndicatorLine(Canvas canvas, float x, float y, float lineCha, float lineYCha, boolean isXOffset) {
        // Draws the diagonal from the dot to the elbow, then a horizontal leg of mLineLength from
        // the elbow, rightward when isXOffset is true and leftward otherwise.
        canvas.drawLine(x, y, x + lineCha, y + lineYCha, linePaint);
        if (isXOffset) {
            canvas.drawLine(x + lineCha, y + lineYCha, x + lineCha + mLineLength, y + lineYCha, linePaint);
        } else {
            canvas.drawLine(x + lineCha, y + lineYCha, x + lineCha - mLineLength, y + lineYCha, linePaint);
        }
    }

    /**
     * 绘制 标签和数字
     *
     * @param canvas    画布
     * @param i         数字和标签的索引
     * @param x         X坐标
     * @param y         Y坐标
     * @param isXOffset X是否偏移
     */
    private void drawLableAndNumber(Canvas canvas, int i, float x, float y, boolean isXOffset) {
        // x and y are the elbow. On the right side each string is right-aligned to the leg's far
        // end by subtracting its measured width; on the left side strings start at the leg's far
        // end. The number's baseline is 0.3 text size above the leg and the label's is 1.3 text
        // size below it, 7.2 and 31.2 px at size 24.
        if (isXOffset) {
            canvas.drawText(numberData[i] + "", x + mLineLength - textPaint.measureText(numberData[i] + ""), y - mTextSize * 0.3F, textPaint);
            canvas.drawText(str[i], x + mLineLength - textPaint.measureText(str[i]), y + mTextSize * 1.3F, textPaint);
        } else {
            canvas.drawText(numberData[i] + "", x - mLineLength, y - mTextSize * 0.3F, textPaint);
            canvas.drawText(str[i], x - mLineLength, y + mTextSize * 1.3F, textPaint);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 圆
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is copied into the paint here only once, so the ring's drawn thickness is
        // fixed at construction.
        cyclePaint.setStrokeWidth(mStrokeWidth);

        // 画笔 文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(mTextSize);

        // 画笔 线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        // 画笔 点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(mPointRadius);
    }

    /**
     * 设置 标签 参数值R.strings.id;
     *
     * @param leftLabel  左侧 标签值
     * @param rightLabel 右侧 标签值
     */
    public void setLableText(int leftLabel, int rightLabel) {

        // Takes string resource ids; an id that does not exist makes getString throw
        // Resources.NotFoundException.
        str[0] = mContext.getResources().getString(leftLabel);
        str[1] = mContext.getResources().getString(rightLabel);
    }

    public void setLableText(String leftLabel, String rightLabel) {

        // A null or empty label is stored as an empty string, so the draw code never measures or
        // draws null.
        str[0] = TextUtils.isEmpty(leftLabel) ? "" : leftLabel;
        str[1] = TextUtils.isEmpty(rightLabel) ? "" : rightLabel;
    }

    /**
     * 绘制圆圈
     *
     * @param canvas
     */
    private void drawCycle(Canvas canvas) {
        // 画圆
        if (isCanDraw()) {
            // 在有数据的情况下
            for (int i = 0; i < numberData.length; i++) {
                cyclePaint.setColor(mColor[i]);
                // Each sweep is its share of 360°: counts 3 and 1 give 270 and 90. Both arcs are
                // centred on their start degree, which lies 180° apart, so they meet exactly: from
                // -180 to 90 and from 90 to 180, each extended one degree to overlap the seam.
                float sweepAngle = numberData[i] * 360.0F / getTotalPercent();

                if (i == 0) {
                    // A zero count is skipped so the one-degree extension does not leave a
                    // coloured sliver.
                    if (sweepAngle != 0) {
                        canvas.drawArc(rectF, topStartDegree - sweepAngle / 2, sweepAngle + 1, false, cyclePaint);
                    }
                } else {
                    if (sweepAngle != 0) {
                        canvas.drawArc(rectF, bottomStartDegree - sweepAngle / 2, sweepAngle + 1, false, cyclePaint);
                    }
                }
            }
        } else {
            // 绘制无数据状态下外圆
            cyclePaint.setColor(noDataColor);
            // When there is no valid data, a full grey circle stands in for both segments.
            canvas.drawArc(rectF, 0, 360, false, cyclePaint);
        }
    }

    /**
     * 绘制标签和文字(下方)
     *
     * @param canvas
     */
    private void drawTextAndLabel(Canvas canvas) {
        int texWidth = 0;
        // 下方两个标识和文字
        int labelsWidth = (int) textPaint.measureText(str[0] + str[1]);
        int itemOffset = 0;

        for (int i = 0; i < numberData.length; i++) {
            linePaint.setColor(mColor[i]);
            // Centres the row inside the margins. Example: width 600, margins 60, icon 50, gap 10,
            // itemMargin 100 and labels 200 give (480 - 120 - 100 - 200)/2 + 60 = 90. The value is
            // the same on every pass; itemOffset shifts the second item.
            int lx =  (mWidth - mLeftMargin - mRightMargin-(iconMarginText + bottomIconWidth)*2-itemMargin - labelsWidth) / 2 + mLeftMargin;

            // The icon's bottom edge rests on the bottom margin.
            canvas.drawBitmap(bitmaps[i + 2], lx + itemOffset, mHeight - mBottomMargin - bottomIconWidth, null);
            // texWidth is the label's full width. The label's baseline
            // goes at the icon's centre plus half the text size, which roughly centres the text on
            // the icon.
            texWidth = (int) textPaint.measureText(str[i]);
            // 文字在图标中间
            canvas.drawText(str[i], lx + itemOffset + bottomIconWidth + iconMarginText, mHeight - mBottomMargin - bottomIconWidth + bottomIconWidth/2 + mTextSize/2, textPaint);

            // Advances past this item's icon, gap, label width and itemMargin, so the second item
            // starts right after the first.
            itemOffset += bottomIconWidth;
            itemOffset += iconMarginText + texWidth;
            itemOffset += itemMargin;
        }
    }

    /**
     * 判断是有有数据
     *
     * @return true 有数据 ， false 无数据
     */
    private boolean isCanDraw() {
        // False for a missing or empty array, for any negative count, or when both counts are
        // zero. One zero count is allowed, e.g. (0, 5), in which case the other segment is drawn
        // as a full ring.
        boolean isCanDraw = false;
        if (numberData == null || numberData.length == 0) {
            // 返回无数据状态
            isCanDraw = false;
        } else {
            // 判断数据是否合法
            if (numberData[0] < 0 || numberData[1] < 0 || (numberData[0] + numberData[1]) == 0) {
                isCanDraw = false;
            } else {
                isCanDraw = true;
            }
        }
        return isCanDraw;
    }

    /**
     * 绘制内部图标
     */
    private void drawCycleInnerPicture(Canvas canvas, int i) {

    }
}
