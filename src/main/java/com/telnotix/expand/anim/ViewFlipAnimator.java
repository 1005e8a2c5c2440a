/*
 * Runs a short 3D rotation on a view: flipIn turns it from 90 to 0 degrees and flipOut from 0 to
 * -90, both through runFlip, which builds a Rotate3dAnimation, starts it on the view and can call
 * back when it ends. No state is kept between calls; stopFlip clears whatever animation the view
 * has.
 */
package com.telnotix.expand.anim;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

// 让视图做3D翻转的动画工具类
public class ViewFlipAnimator {

    // 翻转动画结束时回调
    public interface FlipAnimationListener {
        public void onFlipEnd();
    }

    public static void stopFlip(View root) {
        clearAnimation(root);
    }

    public static void flipIn(View root, WindowManager wm) {
        flipIn(root, wm, null);
    }

    public static void flipIn(View root, WindowManager wm, FlipAnimationListener listener) {
        runFlip(90, 0, false, root, wm,listener);
    }

    public static void flipOut(View root, WindowManager wm, FlipAnimationListener listener) {
        runFlip(0, -90, true, root, wm, listener);
    }

    private static void runFlip(float fromDegrees, float toDegrees,
                                final boolean reverse, View root, WindowManager wm, final FlipAnimationListener listener) {
        // The pivot is the centre of the default display, not of the view, e.g. a 1080x1920 screen
        // pivots at (540, 960).
        Display display = wm.getDefaultDisplay();

        // 创建一个3维的转换
        final float centerX = display.getWidth() / 2.0f;
        final float centerY = display.getHeight() / 2.0f;
        float depthZ = 100.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees,
                toDegrees, centerX, centerY, depthZ, reverse);
        rotation.reset();
        rotation.setDuration(200);
        // Keeps the final frame after the 200 ms run, so the view stays at the end angle until its
        // animation is cleared.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        // Without a listener no callback is registered, so the end of the flip goes unreported.
        if (listener != null) {
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onFlipEnd();
                }
            });
        }

        // Clearing first cancels any flip still running on the view before the new one starts.
        root.clearAnimation();
        root.startAnimation(rotation);
    }

    private static void clearAnimation(View root) {
        root.clearAnimation();
    }
}
