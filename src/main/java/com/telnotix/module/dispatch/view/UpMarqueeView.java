package com.telnotix.module.dispatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The courier home's task ticker: each task's two lines scroll up in turn, followed by an end
 * picture (grab or pickup) that leads to the task page. With no tasks it shows a single empty
 * line. Taps report the task's position, the end picture or the empty line.
 */
public class UpMarqueeView extends ViewFlipper {

    public interface MarqueeItemClickListener {
        void onItemClick(int position);

        void onEndClick();

        void onEmptyClick();
    }

    /**
     * One task of the ticker.
     */
    public static class MarqueeItem {
        private String title;
        private String content;

        public MarqueeItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    private MarqueeItemClickListener clickListener;
    private int interval = 3000;
    private boolean grabEnd;

    public UpMarqueeView(Context context) {
        this(context, null);
    }

    public UpMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
        setData(null);
    }

    public void setMarqueeViewItemClickListener(MarqueeItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Milliseconds each line stays before the next scrolls up.
     */
    public void setTime(int time) {
        this.interval = time;
        setFlipInterval(time);
    }

    /**
     * true: the end picture invites to grab; false: to pick up.
     */
    public void initEndImg(boolean grab) {
        this.grabEnd = grab;
        ImageView end = (ImageView) findViewById(R.id.iv_marquee_end);
        if (end != null) {
            end.setImageResource(grab ? R.drawable.dispatch_marquee_end_grab : R.drawable.dispatch_marquee_end_pickup);
        }
    }

    /**
     * Replaces the lines; null or empty shows the empty line and stops scrolling.
     */
    public void setData(ArrayList<MarqueeItem> items) {
        stopFlipping();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (items == null || items.isEmpty()) {
            View empty = inflater.inflate(R.layout.dispatch_marquee_empty, this, false);
            empty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onEmptyClick();
                    }
                }
            });
            addView(empty);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View line = inflater.inflate(R.layout.dispatch_marquee_item, this, false);
            ((TextView) line.findViewById(R.id.tv_marquee_title)).setText(items.get(i).getTitle());
            ((TextView) line.findViewById(R.id.tv_marquee_content)).setText(items.get(i).getContent());
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            addView(line);
        }
        View end = inflater.inflate(R.layout.dispatch_marquee_end, this, false);
        end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEndClick();
                }
            }
        });
        addView(end);
        initEndImg(grabEnd);
        setFlipInterval(interval);
        startFlipping();
    }

    /**
     * Starts scrolling again when the screen comes back, if there is more than one line.
     */
    public void onResume() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
