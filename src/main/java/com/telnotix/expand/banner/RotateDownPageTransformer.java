/*
 * Tilts each page about the middle of its bottom edge by 20 degrees per page of offset from the
 * centre. A page half a page to the left turns -10 degrees and a page fully to the right turns 20.
 * Pages more than one page away are reset to no rotation.
 */
package com.telnotix.expand.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Rotate Down page transformer.
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer {
    private float rotation;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            ViewHelper.setRotation(view, 0);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0)
                rotation = (20f * position);
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, rotation);
            } else { // [0,1]
                rotation = (20f * position);
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, rotation);
            }
        } else { // (1,+Infinity]
            ViewHelper.setRotation(view, 0);
        }
    }
}
