/*
 * Stores received push messages in a SQLite table, through one process-wide helper created by
 * getInstance on the application context. Rows are keyed by msg_id: insert replaces any row with
 * the same id, and updateReadStatus changes only the status column of the matching row. The schema
 * is version 1, and an upgrade drops the table and builds it again empty.
 */
package com.telnotix.module.other.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.base.model.PushMessage;

/**
 * 推送消息表：收到的每条推送一行（msg_id 唯一，status 1 未读、0 已读），以及消息要打开的内容。
 */
public class PushMessageDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "push_message.db";
    public static final String TABLE = "push_message";

    private static PushMessageDao instance;

    private PushMessageDao(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /**
     * Synchronized so that two first calls on different threads cannot create two helpers.
     */
    public static synchronized PushMessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The UNIQUE constraint on msg_id is what insertWithOnConflict's replace acts on. Every
        // other column holds a value copied from the message.
        database.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE,"
                + " status INTEGER, title TEXT, content TEXT, custom TEXT, after_open TEXT, url TEXT, activity TEXT,"
                + " open_type TEXT, web_url TEXT, category_id TEXT, comment_goods_id TEXT, goods_id TEXT,"
                + " order_id TEXT, keyword TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Stored rows are not carried over; every message is dropped before the table is
        // recreated.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }

    /** 记下一条推送；同一 msg_id 再来时替换旧的一行 */
    public synchronized void insert(PushMessage message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("status", message.getStatus());
        values.put("title", message.getTitle());
        values.put("content", message.getContent());
        values.put("custom", message.getCustom());
        values.put("after_open", message.getAfterOpen());
        values.put("url", message.getUrl());
        values.put("activity", message.getActivity());
        values.put("open_type", message.getOpenType());
        values.put("web_url", message.getWebUrl());
        values.put("category_id", message.getCategoryId());
        values.put("comment_goods_id", message.getCommentGoodsId());
        values.put("goods_id", message.getGoodsId());
        values.put("order_id", message.getOrderId());
        values.put("keyword", message.getKeyword());
        // REPLACE deletes the old row and inserts a new one, so the row gets a new _id. A null
        // msg_id never conflicts, because SQLite allows many NULLs in a UNIQUE column.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 改一条推送的阅读状态（0 已读，1 未读） */
    public synchronized void updateReadStatus(String msgId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Only rows whose msg_id equals the argument change; an unknown id changes nothing.
        getWritableDatabase().update(TABLE, values, "msg_id = ?", new String[]{msgId});
    }
}
