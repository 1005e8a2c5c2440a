/*
 * Wraps the Universal Image Loader singleton in a lazily created singleton of its own. It shows
 * network or drawable images with one shared memory-and-disk cache option set. Each network call
 * builds an ImageLoadAdapterListener whose shape comes from the type code through shapeOf.
 * display, load, with and get are aliases that end in displayImage or getInstance(Context).
 * getBackgroundBitmap decodes the stored login background.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 在 Universal Image Loader 之上显示网络图片：加载中与失败时显示默认图。
 * 类型码决定形状：9003/9005 圆形头像，9006 方形（店铺标志），其余（如 9001）矩形。
 */
public class ImageLoader2 {

    public static final int TYPE_RECTANGLE = 9001;
    public static final int TYPE_AVATAR = 9003;
    public static final int TYPE_STAFF_AVATAR = 9005;
    public static final int TYPE_LOGO = 9006;

    /** 登录页背景图的保存位置（ShopDataRequest 下载到这里） */
    public static final String LOGIN_BG_PATH = "sdcard/android/data/com.example.storeapp/login_bg.jpg";

    private static ImageLoader2 instance;

    private final ImageLoader loader;

    private ImageLoader2(Context context) {
        loader = ImageLoader.getInstance();
        // 应用启动时已按自己的配置初始化；没有初始化时（如单独启动的界面）用默认配置
        if (!loader.isInited() && context != null) {
            // The application context is preferred so the loader's configuration does not hold on
            // to an activity.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            loader.init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        // The wrapper is rebuilt whenever the underlying loader has lost its initialisation, so a
        // later call with a context can initialise it again.
        if (instance == null || !instance.loader.isInited()) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    /** 用应用的上下文 */
    public static ImageLoader2 getInstance() {
        // x.app() is xUtils' application instance.
        return getInstance(org.xutils.x.app());
    }

    public static ImageLoader2 with(Context context) {
        return getInstance(context);
    }

    public static ImageLoader2 get(Context context) {
        return getInstance(context);
    }

    /**
     * Any code other than 9003, 9005 or 9006, including 9001, falls to RECTANGLE.
     */
    static ImageLoadAdapterListener.ImageShapeType shapeOf(int type) {
        switch (type) {
            case TYPE_AVATAR:
            case TYPE_STAFF_AVATAR:
                return ImageLoadAdapterListener.ImageShapeType.ROUND_HEAD;
            case TYPE_LOGO:
                return ImageLoadAdapterListener.ImageShapeType.SQUARE;
            default:
                return ImageLoadAdapterListener.ImageShapeType.RECTANGLE;
        }
    }

    /**
     * Shared by every call: images are cached in memory and on disk and decoded as RGB_565, which
     * takes 2 bytes per pixel instead of 4 and has no transparency.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public void displayImage(ImageView imageView, String url, int type) {
        if (imageView == null) {
            return;
        }
        // A fresh listener per call carries the shape for this particular view.
        ImageLoadAdapterListener listener = new ImageLoadAdapterListener(imageView.getContext(), shapeOf(type));
        // 空地址直接显示默认图
        loader.displayImage(TextUtils.isEmpty(url) ? null : url, imageView, OPTIONS, listener);
    }

    public void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, TYPE_RECTANGLE);
    }

    /** 显示应用自带的图片资源 */
    public void displayImage(int resId, ImageView imageView) {
        loader.displayImage("drawable://" + resId, imageView, OPTIONS);
    }

    public void display(ImageView imageView, String url) {
        displayImage(imageView, url, TYPE_RECTANGLE);
    }

    public void display(ImageView imageView, String url, int type) {
        displayImage(imageView, url, type);
    }

    public void load(ImageView imageView, String url) {
        displayImage(imageView, url, TYPE_RECTANGLE);
    }

    /** 登录页背景图；还没有下载时得 null */
    public static Bitmap getBackgroundBitmap() {
        // decodeFile also gives null when the file exists but cannot be decoded as an image.
        return BitmapFactory.decodeFile(LOGIN_BG_PATH);
    }
}
