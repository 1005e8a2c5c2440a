/*
 * Handles Universal Image Loader callbacks for an ImageView: a placeholder is shown when loading
 * starts or fails, and the loaded bitmap on success. The shape type given at construction picks
 * the placeholder once and decides whether images are set through DrawableUtils rounding or
 * directly. A completed load with an empty URI or a null bitmap is sent to the failure path, which
 * logs it and puts the placeholder back. Every callback that draws casts the target view to
 * ImageView.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadAdapterListener implements ImageLoadingListener {

    Context context;
    ImageShapeType shapeType;
    private int defaultImageRes;

    public ImageLoadAdapterListener(Context context, ImageShapeType type) {
        this.context = context;
        this.shapeType = type;
        // The placeholder has to be chosen here, before any callback, because the loading
        // callbacks read defaultImageRes.
        chooseDefaultImage();
    }

    void chooseDefaultImage() {
        // SQUARE and RECTANGLE both fall through to the general default image.
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            defaultImageRes = R.drawable.sk_iv_user_default;
        } else {
            defaultImageRes = R.drawable.default_image;
        }
    }

    // region ImageLoadingListener 接口实现
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            // Round heads get the placeholder passed through DrawableUtils.roundFromResource,
            // matching the rounding applied to the loaded bitmap.
            Drawable defaultD = DrawableUtils.roundFromResource(context, defaultImageRes);
            ((ImageView) view).setImageDrawable(defaultD);
        } else {
            ((ImageView) view).setImageResource(defaultImageRes);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Throwable cause = failReason.getCause();
        // The log uses the cause's message when there is a cause and the fail type otherwise.
        LogUtil.log("ImageLoader 加载图片失败原因：" + (cause != null ? cause.getMessage() : failReason.getType()));
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            Drawable defaultD = DrawableUtils.roundFromResource(context, defaultImageRes);
            ((ImageView) view).setImageDrawable(defaultD);
        } else {
            ((ImageView) view).setImageResource(defaultImageRes);
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            // An empty URI or a null bitmap goes to onLoadingFailed with an UNKNOWN reason and a
            // message, which logs it and restores the placeholder; returning keeps the bitmap from
            // being set.
            if (TextUtils.isEmpty(imageUri)) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("imageUri 是空的")));
                return;
            }
            if (loadedImage == null) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("loadedImage 是空的")));
                return;
            }
            Drawable drawable = DrawableUtils.roundFromBitmap(context, loadedImage);
            // 圆角图片
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            // The same two checks as the round branch; only the way the bitmap is set differs.
            if (TextUtils.isEmpty(imageUri)) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("imageUri 是空的")));
                return;
            }
            if (loadedImage == null) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("loadedImage 是空的")));
                return;
            }
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }

    /**
     * Cancellation leaves the view unchanged, so it keeps whatever image was last set, such as the
     * placeholder from onLoadingStarted.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    // endregion


    public enum ImageShapeType {
        /**
         * Only ROUND_HEAD changes behaviour in this listener; SQUARE and RECTANGLE are handled
         * alike.
         */
        ROUND_HEAD, // 圆形头像

        SQUARE, // 正方形

        RECTANGLE; // 矩形
    }

}
