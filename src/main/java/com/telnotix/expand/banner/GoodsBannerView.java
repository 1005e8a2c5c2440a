package com.telnotix.expand.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 商品详情页的商品图片轮播
 */
public class GoodsBannerView<T> extends AbstractBannerView<T> {

    private OnBannerImageListener<T> imageListener;
    private OnBannerClickListener clickListener;

    public GoodsBannerView(Context context) {
        this(context, null);
    }

    public GoodsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBannerImageListener(OnBannerImageListener<T> imageListener) {
        this.imageListener = imageListener;
        displayAll();
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    void displayImage(ImageView imageView, T image) {
        imageListener.displayImage(imageView, image);
    }

    @Override
    void clickBanner(View view, int position) {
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
        void displayImage(ImageView imageView, T image);
    }
}
