/*
 * Builds a layout animation for list rows. Each row slides in horizontally by its own width while
 * fading from transparent to opaque over 250 ms, one row after another.
 */
package com.telnotix.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表切换层级时的进场动画
 */
public class AnimationHelper {

    /** 进入下一层：各行从右侧滑入 */
    public static final int FORWARD = 1001;
    /** 返回上一层：各行从左侧滑入 */
    public static final int BACK = 1002;

    public static LayoutAnimationController createLayoutAnimation(Context context, int direction) {
        // BACK starts each row one width to the left; FORWARD and any other value start it one
        // width to the right.
        float from = direction == BACK ? -1f : 1f;
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, from, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(250);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(250);
        set.addAnimation(slide);
        set.addAnimation(fade);
        // A delay of 0.1 starts each row 10% of 250 ms, that is 25 ms, after the row before it.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
