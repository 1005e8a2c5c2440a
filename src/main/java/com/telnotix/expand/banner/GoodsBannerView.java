/*
 * Goods image carousel that behaves like BannerView but takes a listener whose method is named
 * displayImage. setOnBannerImageListener wraps that listener in the parent's listener type and
 * passes it up.
 */
package com.telnotix.expand.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品详情页的商品图片轮播：BannerView，只是图片回调名为 displayImage
 */
public class GoodsBannerView<T> extends BannerView<T> {

    public GoodsBannerView(Context context) {
        this(context, null);
    }

    public GoodsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBannerImageListener(final OnBannerImageListener<T> imageListener) {
        // The wrapper forwards every display call unchanged; this method takes the nested
        // interface type, so it is an overload rather than an override of the parent's setter.
        super.setOnBannerImageListener(new BannerView.OnBannerImageListener<T>() {
            @Override
            public void onDisplayImage(ImageView imageView, T image) {
                imageListener.displayImage(imageView, image);
            }
        });
    }

    public interface OnBannerImageListener<T> {
        void displayImage(ImageView imageView, T image);
    }
}
