/*
 * Moves a view from a start point to an end point along a parabola in 500 ms. animatePath builds
 * 100 keyframes for translationX that step linearly toward the end x. It builds 100 more for
 * translationY, where y comes from y = ax² + bx + c, which fitCurve fits through the start, the
 * end and a control point. Both translations are offsets measured from startloc. A listener set
 * before the call is attached to the animator.
 */
package com.telnotix.module.shops.animation;

import android.view.View;

import com.telnotix.module.shopkeeper.util.DebugLog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * 动画曲线效果类
 */
public class ShopPathAnimator {

    private Animator.AnimatorListener listener;

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void animatePath(View view, int[] startloc, int[] endloc) {
        //计算x的坐标值
        Keyframe[] v_x_tmp = new Keyframe[100];
        // Keyframe fractions go from 0.01 up to about 1.0 in steps of 0.01, and float addition
        // makes the last one only approximately 1.0.
        float frame = 0.01f;
        for (int i = 0; i < 100; i++) {
            // The x offset is (end - start) times the fraction, with 0.5 added before truncation.
            // For start 100, end 302 and fraction 0.25: 50.5 + 0.5 = 51.
            int x_tmp = (int) (-(startloc[0] - endloc[0]) * frame + 0.5f);
            DebugLog.log("frame x == " + x_tmp);
            v_x_tmp[i] = Keyframe.ofInt(frame, x_tmp);
            frame += 0.01f;
        }

        PropertyValuesHolder x = PropertyValuesHolder.ofKeyframe("translationX", v_x_tmp);

        //计算y的坐标值
        Keyframe[] v_y_tmp = new Keyframe[100];
        float[] res = fitCurve(startloc, endloc);
        float frameY = 0.01f;
        for (int i = 0; i < 100; i++) {
            // The absolute x at the same fraction feeds the parabola, and subtracting startloc[1]
            // turns absolute y into an offset. For start (100,800) and end (300,200), the last
            // frame gives x near 300, y near 200 and an offset near -600.
            int x_tmp = (int) (startloc[0] - (startloc[0] - endloc[0]) * frameY);
            v_y_tmp[i] = Keyframe.ofInt(frameY, computeY(res, x_tmp) - startloc[1]);
            frameY += 0.01f;
        }

        ObjectAnimator s = ObjectAnimator.ofPropertyValuesHolder(view, x,
                PropertyValuesHolder.ofKeyframe("translationY", v_y_tmp)).setDuration(500L);
        if (listener != null) {
            s.addListener(listener);
        }
        s.start();
    }

    /**
     * Each term is truncated to int on its own, so the sum can differ by up to about 2 from
     * truncating the exact y.
     */
    private int computeY(float[] res, int x) {
        //y = a * x * x + b * x + c
        int y = (int) ((res[0] * x * x)) + (int) (res[1] * x) + (int) (res[2]);
        DebugLog.log("y==" + y);
        return y;
    }

    //已知三点x1,y1 x2,y2 x3,y3 求 y=ax平方+bx+c求其a，b，c
    //已知startloc endloc 根据经验设置controlloc
    private float[] fitCurve(int[] startloc, int[] endloc) {
        //曲线上的三个点
        int[] controlloc = new int[2];
        // The control x lies 30% of the way from start to end, and the control y is the start y
        // minus 10% of the end y. For start (100,800) and end (300,200) the control point is
        // (160,780).
        controlloc[0] = startloc[0] - (int) ((startloc[0] - endloc[0]) * 0.3f);
        controlloc[1] = startloc[1] - (int) (endloc[1] * 0.1f);
        float x1 = (float) startloc[0];
        float y1 = (float) startloc[1];
        float x2 = (float) controlloc[0];
        float y2 = (float) controlloc[1];
        float x3 = (float) endloc[0];
        float y3 = (float) endloc[1];

        float a = 0;//二次系数
        float b = 0;//一次系数
        float c = 0;//常数项
        float[] res = new float[3];

        //B1*a + A1*b = C1
        float A1 = x1 - x2;
        float B1 = (x1 * x1) - (x2 * x2);
        float C1 = y1 - y2;
        //B2*a + A2*b = C2
        float A2 = x1 - x3;
        float B2 = (x1 * x1) - (x3 * x3);
        float C2 = y1 - y3;

        // If startloc[0] equals endloc[0], all three x values match, the denominators become zero,
        // and the float division gives NaN or infinity instead of throwing.
        a = (A1 * C2 - C1 * A2) / (A1 * B2 - B1 * A2);
        b = (C2 - B2 * a) / A2;
        // c is found by putting the first point into the curve once a and b are known.
        c = y1 - (x1 * x1) * a - b * x1;
        res[0] = a;
        res[1] = b;
        res[2] = c;
        System.out.println("a===" + a + " b===" + b + " c===" + c);
        return res;
    }
}
