/*
 * Builds a page's title bar from an inflated layout: a back image or text on the left, a title in
 * the centre, and text or an image on the right. setLeftType, setRightType and setTitleType choose
 * which parts show. With the TABLAYOUT title type, the centre swaps between the title text and a
 * TabLayout, either at once or by sliding one out as the other slides in. tabsShown records which
 * of the two is showing, and the optional listener hears when tabs attach or detach and when a
 * swap ends.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 页面顶部标题栏：左边返回图片或文字，中间标题（文字或标签栏），右边文字或图片
 */
public class TelnoTixTopView extends RelativeLayout {

    /** 左边：返回图片 */
    public static final int LEFT_IMAGE = 1;
    /** 左边：文字 */
    public static final int LEFT_TEXT = 3;
    /** 左边：不显示 */
    public static final int LEFT_NONE = 4;
    /** 右边：文字 */
    public static final int RIGHT_TEXT = 11;
    /** 右边：图片 */
    public static final int RIGHT_IMAGE = 12;
    /** 右边：不显示 */
    public static final int RIGHT_NONE = 13;

    /** 标题样式：文字，标签栏，文字带副标题 */
    public enum TitleType {
        /**
         * SUBHEAD shows the subhead under the title; TABLAYOUT creates the tab bar and shows it in
         * place of the title.
         */
        TEXT, TABLAYOUT, SUBHEAD
    }

    /** 标题在文字和标签栏之间切换的动画回调 */
    public interface OnTitleAnimationEndListener {
        void onTabsAttach();

        void onTabsDetach();

        void onTitleAnimationEnd();
    }

    /**
     * Length of each title or tab slide, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 300;

    private ImageView leftImage;
    private TextView leftText;
    private FrameLayout titleLayout;
    private TextView titleText;
    private TextView subheadText;
    private TabLayout tabLayout;
    private TextView rightText;
    private ImageView rightImage;

    private TitleType titleType = TitleType.TEXT;
    private boolean titleAnimationEnable;
    /**
     * Whether the tab bar, rather than the title text, is the centre; it is set by showTabs and at
     * the start of each slide, so repeated calls during a slide return early.
     */
    private boolean tabsShown;
    private OnTitleAnimationEndListener titleAnimationEndListener;

    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.telnotix_top_view, this, true);
        leftImage = (ImageView) findViewById(R.id.top_view_left_image);
        leftText = (TextView) findViewById(R.id.top_view_left_text);
        titleLayout = (FrameLayout) findViewById(R.id.top_view_title_layout);
        titleText = (TextView) findViewById(R.id.top_view_title);
        subheadText = (TextView) findViewById(R.id.top_view_subhead);
        rightText = (TextView) findViewById(R.id.top_view_right_text);
        rightImage = (ImageView) findViewById(R.id.top_view_right_image);
        // A background given in XML is kept; the default colour fills in only when none was set.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.widgets_top_bg));
        }
        setLeftType(LEFT_IMAGE);
        setRightType(RIGHT_NONE);
        setTitleType(TitleType.TEXT);
    }

    // ---------------- 左边 ----------------

    public void setLeftType(int type) {
        // Any value other than LEFT_IMAGE or LEFT_TEXT, such as LEFT_NONE, hides both views.
        leftImage.setVisibility(type == LEFT_IMAGE ? View.VISIBLE : View.GONE);
        leftText.setVisibility(type == LEFT_TEXT ? View.VISIBLE : View.GONE);
    }

    public void setLeftBackImage(int resId, OnClickListener listener) {
        leftImage.setImageResource(resId);
        leftImage.setOnClickListener(listener);
    }

    public void setLeftText(String text, OnClickListener listener) {
        leftText.setText(text);
        leftText.setOnClickListener(listener);
    }

    // ---------------- 标题 ----------------

    public void setTitleType(TitleType type) {
        titleType = type;
        subheadText.setVisibility(type == TitleType.SUBHEAD ? View.VISIBLE : View.GONE);
        // titleType is set only here, and TABLAYOUT creates the tab bar through showTabs, so
        // tabLayout is never null while the type is TABLAYOUT; the slide methods rely on this.
        if (type == TitleType.TABLAYOUT) {
            showTabs(true);
        } else {
            showTabs(false);
        }
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setSubheadText(int resId) {
        subheadText.setText(resId);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /** 标签栏只在标签样式的标题里用到，用到时才创建（它要求AppCompat主题） */
    public TabLayout getTabLayout() {
        if (tabLayout == null) {
            // Inflated against titleLayout so that its layout params apply, then added once; later
            // calls return the same view.
            tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.telnotix_top_view_tabs, titleLayout, false);
            titleLayout.addView(tabLayout);
        }
        return tabLayout;
    }

    /** 标签栏跟随viewPager的页面 */
    public void setupWithViewPager(ViewPager viewPager) {
        // Creates the tab bar if needed, so this can be called before the title type is set to
        // TABLAYOUT.
        getTabLayout().setupWithViewPager(viewPager);
    }

    public void setTitleAnimationEnable(boolean enable) {
        titleAnimationEnable = enable;
    }

    public void setOnTitleAnimationEndListener(OnTitleAnimationEndListener listener) {
        titleAnimationEndListener = listener;
    }

    /** 标签栏从上方滑下，标题文字向下滑出 */
    public void startDownAnimation() {
        // Does nothing unless the title type is TABLAYOUT and the title text is showing.
        if (titleType != TitleType.TABLAYOUT || tabsShown) {
            return;
        }
        // Without animation the swap happens at once: showTabs fires onTabsAttach, since tabsShown
        // was false, and then onTitleAnimationEnd fires.
        if (!titleAnimationEnable) {
            showTabs(true);
            notifyAnimationEnd();
            return;
        }
        // Both views stay visible while they slide by the title area's height: with 48 px, the
        // tabs move from -48 to 0 as the title moves from 0 to 48. A TranslateAnimation does not
        // move the view itself, so the title is made INVISIBLE when its slide ends.
        int height = titleLayout.getHeight();
        tabLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // onTabsAttach fires as the slide starts, whereas startUpAnimation fires onTabsDetach only
        // when its slide ends.
        tabsShown = true;
        if (titleAnimationEndListener != null) {
            titleAnimationEndListener.onTabsAttach();
        }
        tabLayout.startAnimation(slide(-height, 0, null));
        titleText.startAnimation(slide(0, height, new Runnable() {
            @Override
            public void run() {
                titleText.setVisibility(View.INVISIBLE);
                notifyAnimationEnd();
            }
        }));
    }

    /** 标签栏向上滑出，标题文字从下方滑入 */
    public void startUpAnimation() {
        // Does nothing unless the tabs are showing in a TABLAYOUT title.
        if (titleType != TitleType.TABLAYOUT || !tabsShown) {
            return;
        }
        if (!titleAnimationEnable) {
            showTabs(false);
            notifyAnimationEnd();
            return;
        }
        int height = titleLayout.getHeight();
        tabLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // The tab bar's slide carries the end callback, which hides the bar, fires onTabsDetach
        // and then onTitleAnimationEnd.
        tabsShown = false;
        titleText.startAnimation(slide(height, 0, null));
        tabLayout.startAnimation(slide(0, -height, new Runnable() {
            @Override
            public void run() {
                tabLayout.setVisibility(View.INVISIBLE);
                if (titleAnimationEndListener != null) {
                    titleAnimationEndListener.onTabsDetach();
                }
                notifyAnimationEnd();
            }
        }));
    }

    /**
     * Builds a vertical slide of ANIMATION_DURATION; end runs when the slide finishes, and a null
     * end adds no listener.
     */
    private Animation slide(float fromY, float toY, final Runnable end) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(ANIMATION_DURATION);
        if (end != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    end.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return animation;
    }

    private void showTabs(boolean show) {
        // Attach and detach are reported only on a change, so calling showTabs(false) twice fires
        // onTabsDetach once.
        boolean wasShown = tabsShown;
        tabsShown = show;
        // Hiding never creates the tab bar; showing creates it through getTabLayout.
        if (show || tabLayout != null) {
            getTabLayout().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        titleText.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (titleAnimationEndListener != null && wasShown != show) {
            if (show) {
                titleAnimationEndListener.onTabsAttach();
            } else {
                titleAnimationEndListener.onTabsDetach();
            }
        }
    }

    private void notifyAnimationEnd() {
        if (titleAnimationEndListener != null) {
            titleAnimationEndListener.onTitleAnimationEnd();
        }
    }

    // ---------------- 右边 ----------------

    public void setRightType(int type) {
        // Any value other than RIGHT_TEXT or RIGHT_IMAGE, such as RIGHT_NONE, hides both views.
        rightText.setVisibility(type == RIGHT_TEXT ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(type == RIGHT_IMAGE ? View.VISIBLE : View.GONE);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightText(int resId, OnClickListener listener) {
        rightText.setText(resId);
        rightText.setOnClickListener(listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
    }
}
