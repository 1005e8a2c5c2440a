/*
 * Keeps a SQLite table of viewed goods in app_cache.db, and clears the app's cache folders and
 * image cache. Each insert drops any older row for the same goods id, adds the new row, and then
 * trims the table to the newest MAX_RECORDS rows by _id, so queryAll can list them newest first.
 * Every read and write goes through database(), which reopens the shared static handle if it is
 * missing or closed. clearCache touches only files and the image loader.
 */
package com.telnotix.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.utils.FileUtil;

/**
 * 本地缓存：商品浏览记录表（每行 _id、goods_id、content = 商品的 JSON，新的在前，
 * 同一商品只留最新一行），以及清除应用的缓存文件和图片缓存。
 */
public class AppCacheManager extends SQLiteOpenHelper {

    public static final String DB_NAME = "app_cache.db";
    public static final String TABLE = "browse_history";
    /** 浏览记录最多保留的条数 */
    public static final int MAX_RECORDS = 50;

    /** 最近打开的数据库 */
    public static SQLiteDatabase db;

    /**
     * Kept as the application context, so the helper never holds on to a screen.
     */
    private final Context context;

    public AppCacheManager(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
        this.context = context.getApplicationContext();
        // Opened in the constructor so the static db is ready before the first insert or query;
        // being static, it is shared by every instance.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade throws away the whole history instead of migrating it.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }

    private SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        return db;
    }

    /** 记下浏览过的商品 */
    public void insert(int goodsId, String content) {
        SQLiteDatabase database = database();
        // Deleting first keeps one row per goods id, and the fresh insert gets a larger _id, which
        // moves that item to the front of queryAll.
        database.delete(TABLE, "goods_id = ?", new String[]{String.valueOf(goodsId)});
        ContentValues values = new ContentValues();
        values.put("goods_id", goodsId);
        values.put("content", content);
        database.insert(TABLE, null, values);
        // Keeps only the newest MAX_RECORDS rows by _id; with 51 rows, the row with the smallest
        // _id is removed.
        database.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                + " ORDER BY _id DESC LIMIT ?)", new Object[]{MAX_RECORDS});
    }

    /** 全部浏览记录，新的在前；列依次为 _id、goods_id、content */
    public Cursor queryAll() {
        return database().query(TABLE, new String[]{"_id", "goods_id", "content"}, null, null, null, null, "_id DESC");
    }

    public void deleteAll() {
        database().delete(TABLE, null, null);
    }

    /** 清除应用的缓存目录和图片缓存（不动浏览记录） */
    public void clearCache() {
        FileUtil.deleteFile(context.getCacheDir().getAbsolutePath(), false);
        if (context.getExternalCacheDir() != null) {
            FileUtil.deleteFile(context.getExternalCacheDir().getAbsolutePath(), false);
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
            loader.clearDiskCache();
        }
    }
}
