/*
 * Shows a pull-down header whose container starts at height 0 and is grown by the caller through
 * setVisibleHeight as the finger moves. setState switches between an arrow with the normal hint,
 * the arrow flipped up with the ready hint, and a spinner with the loading hint, animating the
 * arrow from the old state. getContentHeight gives the full natural height, which the caller can
 * compare with the visible height. The time text and the container's background colour are set
 * from outside.
 */
package com.telnotix.expand.xlist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * XListView的下拉刷新头：箭头、提示文字、上次刷新时间
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * Used by both arrow rotations, in milliseconds.
     */
    private static final int ROTATE_DURATION = 180;

    private LinearLayout container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;
    private int state = STATE_NORMAL;

    private final Animation rotateUp;
    private final Animation rotateDown;

    public XListViewHeader(Context context) {
        super(context);
        // 初始时头部高度为0，下拉时改变容器高度
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        // Places the container at the bottom edge of this header.
        setGravity(Gravity.BOTTOM);

        // Searching from this view after addView finds these views inside the inflated container.
        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        timeView = (TextView) findViewById(R.id.xlistview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Rotates about the arrow's centre from 0 to -180 degrees; fillAfter keeps the final angle
        // after the animation ends, so the arrow stays flipped until rotateDown runs or the
        // animation is cleared.
        rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(ROTATE_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(ROTATE_DURATION);
        rotateDown.setFillAfter(true);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        // Repeated calls with the same state do nothing, so calling this on every drag step does
        // not restart the animations.
        if (newState == state) {
            return;
        }
        // Entering refreshing clears the arrow's animation and hides it behind the spinner; every
        // other state brings the arrow back and hides the spinner.
        if (newState == STATE_REFRESHING) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (newState) {
            case STATE_NORMAL:
                // From ready the arrow turns back down; from refreshing its animation is cleared
                // so it reappears at its unrotated angle.
                if (state == STATE_READY) {
                    arrowView.startAnimation(rotateDown);
                }
                if (state == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    arrowView.clearAnimation();
                    // Clearing first drops any transform still held by the previous animation
                    // before the upward turn starts.
                    arrowView.startAnimation(rotateUp);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                break;
        }
        // Stored only after the switch, because the branches compare against the old state.
        state = newState;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, fully collapsing the container.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height last set in the layout parameters, not a measured height.
        return container.getLayoutParams().height;
    }

    /** 头部内容的完整高度，超过它松手即刷新 */
    public int getContentHeight() {
        View content = findViewById(R.id.xlistview_header_content);
        int height = content.getHeight();
        // Before the first layout pass getHeight returns 0, so the content is measured with no
        // limit to get its natural height instead.
        if (height <= 0) {
            content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
        }
        return height;
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setContentBackgroundColor(int color) {
        // Colours the whole container, including the part revealed while dragging.
        container.setBackgroundColor(color);
    }
}
