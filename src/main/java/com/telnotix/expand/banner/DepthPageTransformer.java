/*
 * Page transition in which the page moving left slides out normally, while the page on the right
 * stays in place, fading in and growing from 0.75 scale. Pages beyond one page away are hidden.
 */
package com.telnotix.expand.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：左滑的页面正常移出，右边的页面淡入并从0.75倍放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            // The page leaving to the left is restored to full opacity, position and scale, so it
            // keeps the default slide.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // E.g. at position 0.5: alpha 0.5, translation of half a page to the left, and scale
            // 0.75 + 0.25 × 0.5 = 0.875.
            view.setAlpha(1 - position);
            // 抵消默认的滑动，让页面停在原处
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
