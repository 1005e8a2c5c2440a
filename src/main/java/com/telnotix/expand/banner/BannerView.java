/*
 * Concrete carousel that passes image display and clicks to listeners set by the caller. Setting
 * the image listener immediately shows the current images, so the listener and setImages can be
 * called in either order.
 */
package com.telnotix.expand.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 首页和店铺页的轮播图
 */
public class BannerView<T> extends AbstractBannerView<T> {

    private OnBannerImageListener<T> imageListener;
    private OnBannerClickListener clickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBannerImageListener(OnBannerImageListener<T> imageListener) {
        this.imageListener = imageListener;
        // Pages built by an earlier setImages call are filled at once; with a null listener,
        // displayAll does nothing.
        displayAll();
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    void displayImage(ImageView imageView, T image) {
        // No null check is needed here because the base class only calls this after
        // hasImageListener returns true.
        imageListener.onDisplayImage(imageView, image);
    }

    @Override
    void clickBanner(View view, int position) {
        // Clicks with no listener set are ignored.
        if (clickListener != null) {
            clickListener.onBannerClick(view, position);
        }
    }

    @Override
    boolean hasImageListener() {
        return imageListener != null;
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    public interface OnBannerImageListener<T> {
        void onDisplayImage(ImageView imageView, T image);
    }
}
