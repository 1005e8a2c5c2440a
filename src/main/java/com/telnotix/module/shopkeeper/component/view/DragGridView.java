/*
 * Drag state is a single position. A long press stores it and dims the pressed cell, and while it
 * is set, onTouchEvent takes every event instead of scrolling or clicking. Each move onto a
 * different cell reports the old and new positions to the listener, which must reorder the
 * adapter's data, and then the grid redraws. Lifting or cancelling restores the opacity of every
 * visible cell and ends the drag.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items are put in another order by dragging: a long press picks an item up, and
 * each time the finger passes over another item the listener is told to move it there.
 */
public class DragGridView extends GridView {

    public interface OnChangeListener {
        void onChange(int oldPosition, int newPosition);
    }

    private OnChangeListener onChangeListener;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example, dragging item 2 over item 5 calls onChange(2, 5) and stores 5, so
                // the next move over 6 calls onChange(5, 6). Cells passed over between two move
                // events are not reported.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    // Without a listener nothing reorders, so the grid redraws in the same order.
                    if (onChangeListener != null) {
                        onChangeListener.onChange(dragPosition, position);
                    }
                    dragPosition = position;
                    // Only a BaseAdapter is told to refresh; other adapters are left as they are.
                    if (getAdapter() instanceof android.widget.BaseAdapter) {
                        ((android.widget.BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // All visible children are reset, because after redraws the dimmed view may not be
                // the one at the final position.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                dragPosition = INVALID_POSITION;
                return true;
            default:
                // Any other action is swallowed while dragging.
                return true;
        }
    }
}
