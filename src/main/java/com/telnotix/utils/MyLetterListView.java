/*
 * Draws a vertical strip of index letters, gives each letter an equal share of the view's height,
 * and reports the letter under the finger while it is pressed or dragged. refreshLetter replaces
 * the letter set and clears the selection. dispatchTouchEvent turns the touch height into a slot
 * index, stores it in choose and pressed, and invalidates so onDraw repaints the tinted background
 * and the highlighted letter. The listener fires only when the slot changes, so holding on one
 * letter reports it once.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时通知监听者。
 */
public class MyLetterListView extends View {

    public interface LetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * The view's own copy of the caller's letters; its size sets the slot height for both drawing
     * and touch mapping.
     */
    private final List<String> letters = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 when none; it is cleared on refresh and on release,
     * so pressing the same letter again reports it anew.
     */
    private int choose = -1;
    private boolean pressed;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 换一组字母 */
    public void refreshLetter(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        // Resetting keeps an old index from pointing past the end of a shorter new list.
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(Color.parseColor("#22000000"));
        }
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        float single = (float) getHeight() / letters.size();
        // Text is 70% of a slot, capped at 12dp: with 26 letters in 520px each slot is 20px,
        // giving 14px text unless 12dp is smaller.
        paint.setTextSize(Math.min(single * 0.7f, DisplayUtils.dpToPx(getContext(), 12)));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF5722") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            String letter = letters.get(i);
            float x = (width - paint.measureText(letter)) / 2;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centred in their slot.
            float y = single * i + single / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Example: height 520, 26 letters, touch at y 130 gives 130/520*26 = 6.5, truncated to
        // slot 6. The cast truncates toward zero, so a touch up to one slot above the top still
        // gives 0, and below the bottom the index reaches size or more and the range check ignores
        // it.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index));
                    }
                }
                invalidate();
                // Returning true consumes the gesture, so the later MOVE and UP events keep coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                choose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
