// Stand-in for zxingportrait's ViewfinderView, which no registry serves: the scanner's overlay, a
// dimmed screen with a clear square frame in the middle and, once a code is found, the picture it
// was found in drawn inside the frame.
package cn.itguy.zxingportrait.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private static final int MASK = 0x60000000;
    private static final int FRAME = 0xff00c853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap resultBitmap;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to scanning: the frame only. */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
        invalidate();
    }

    private Rect frame() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME);
        canvas.drawRect(frame, paint);
    }
}
