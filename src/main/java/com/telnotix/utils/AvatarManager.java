/*
 * Keeps one PNG per user id in an avatar folder plus an in-memory map, and also turns Base64 image
 * text into bitmaps. getAvatar reads memory first, then the file, and caches what it decodes.
 * write saves the file and then the map entry, and download fetches on its own thread before
 * writing. saveAvatar and download report their outcome to an optional Handler. The synchronized
 * methods share the single instance's lock, so cache reads, writes and clearing do not interleave.
 */
package com.telnotix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户头像的本地保存：每个用户一张 PNG（文件名为用户 id），内存中再缓存一份。
 * 也负责把服务端给的 Base64 图片（如图形验证码）解成位图。
 * 下载、保存完成后向调用方的 Handler 发消息：obj 为 "down_profile_succeed" /
 * "save_profile_succeed"（失败时为 "down_profile_failed" / "save_profile_failed"），
 * what 成功为 1、失败为 0。
 */
public class AvatarManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AvatarManager instance;

    /**
     * Bitmaps already read or written, keyed by user id; emptied by clearCache and clear.
     */
    private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

    public static synchronized AvatarManager getInstance() {
        if (instance == null) {
            instance = new AvatarManager();
        }
        return instance;
    }

    /** 头像目录：应用私有目录下的 avatar（应用未初始化时用外部存储） */
    File directory() {
        // The folder is created on first use; if x.app() is null, the files go under external
        // storage instead.
        File base = org.xutils.x.app() != null ? org.xutils.x.app().getFilesDir() : Environment.getExternalStorageDirectory();
        File dir = new File(base, "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File fileOf(String userId) {
        return new File(directory(), userId + ".png");
    }

    public synchronized boolean hasAvatar(String userId) {
        // True when the id is cached or a file for it exists, without decoding anything.
        return !TextUtils.isEmpty(userId) && (memory.containsKey(userId) || fileOf(userId).exists());
    }

    /** 保存过的头像；没有时得 null */
    public synchronized Bitmap getAvatar(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Bitmap bitmap = memory.get(userId);
        if (bitmap == null) {
            File file = fileOf(userId);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that does not decode is not cached, so the next call tries the file
                // again.
                if (bitmap != null) {
                    memory.put(userId, bitmap);
                }
            }
        }
        return bitmap;
    }

    public Bitmap loadAvatar(String userId) {
        return getAvatar(userId);
    }

    /**
     * 用户 id 对应的头像；不是保存过头像的 id 时按 Base64 图片解码（解不出为 null）。
     */
    public Bitmap getBitmap(String key) {
        // A key is first treated as a user id; only when no avatar exists for it is it decoded as
        // Base64.
        if (hasAvatar(key)) {
            return getAvatar(key);
        }
        return decodeBitmap(key);
    }

    /** 解码 Base64 图片（可带 "data:image/...;base64," 前缀）；不是图片时得 null */
    public Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        // Everything up to and including "base64," is dropped, so "data:image/png;base64,AAAA" is
        // decoded as "AAAA".
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 保存用户的头像，完成后通知 handler */
    public void saveAvatar(Bitmap bitmap, String userId, Handler handler) throws IOException {
        boolean ok = false;
        try {
            write(bitmap, userId);
            ok = true;
        } finally {
            // The handler is notified in finally so it hears of a failure too, while the
            // IOException still reaches the caller.
            notify(handler, ok ? "save_profile_succeed" : "save_profile_failed", ok);
        }
    }

    private synchronized void write(Bitmap bitmap, String userId) throws IOException {
        OutputStream out = new FileOutputStream(fileOf(userId));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // The map is updated only after the file is written and closed, so if writing throws, the
        // cache is unchanged.
        memory.put(userId, bitmap);
    }

    /** 在后台下载头像并保存，完成后通知 handler */
    public void download(final String url, final String userId, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A response that does not decode as an image is reported as a failure, and no
                    // file is written.
                    if (bitmap != null) {
                        write(bitmap, userId);
                        ok = true;
                    }
                } catch (IOException e) {
                    LogUtil.error("AvatarManager.download " + url + ": " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Runs on the download thread; sendMessage hands the result to the thread the
                // handler belongs to.
                AvatarManager.this.notify(handler, ok ? "down_profile_succeed" : "down_profile_failed", ok);
            }
        }.start();
    }

    private void notify(Handler handler, String what, boolean ok) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = what;
        // what carries the outcome as 1 or 0 and obj carries the matching text, so receivers can
        // test either one.
        message.what = ok ? 1 : 0;
        handler.sendMessage(message);
    }

    /** 丢掉内存中的头像，下次从文件读 */
    public synchronized void clearCache() {
        memory.clear();
    }

    public void reload() {
        clearCache();
    }

    /** 删除全部保存的头像（退出登录时） */
    public synchronized void clear() {
        memory.clear();
        // Deletes every file in the avatar folder, not only one user's; listFiles gives null if
        // the folder cannot be read.
        File[] files = directory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
