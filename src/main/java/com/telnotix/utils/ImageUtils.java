/*
 * Resolves an image Uri to a local file path. File Uris and Uris with no scheme give their path.
 * Content Uris give the media store's DATA path, or else the path of a copy in the cache
 * directory. Other schemes give null. getPathFromUri, getImageUri and resolveImageUri are aliases.
 */
package com.telnotix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册、拍照、裁剪返回的图片 Uri 转为本地文件路径。
 */
public class ImageUtils {

    /**
     * file:// 直接取路径；content:// 先查媒体库的 DATA 列，查不到时把内容复制到缓存目录，
     * 返回副本的路径。取不到时得 null。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A scheme-less Uri, such as one parsed from "/sdcard/a.jpg", is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Providers not backed by a file may lack the column (index -1) or return
                    // null; either way the code falls through to the copy.
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Query failures are logged and also fall through to copying.
                LogUtil.warn("ImageUtils.getPath " + uri + ": " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getImageUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String resolveImageUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // The millisecond time keeps names apart between calls; the ".jpg" suffix is used whatever
        // the content, and the copies are not removed here.
        File out = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Copies 8 KB at a time until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.warn("ImageUtils.copyToCache " + uri + ": " + e.getMessage());
            return null;
        }
    }
}
