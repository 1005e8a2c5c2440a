/*
 * Keeps recent search keywords, newest first, as one JSON array string under a single key.
 * addHistory reads the whole list through getHistory, moves the keyword to the front, trims the
 * list to MAX_SIZE and writes it back. The singleton holds no state of its own; all data lives in
 * the preferences file.
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：保存在偏好文件 "my_shared" 中（清空历史即清空该文件），新的在前，
 * 同一关键字只留一条，最多 MAX_SIZE 条。
 */
public class SearchHistoryManager {

    public static final String PREFS = "my_shared";
    private static final String KEY = "search_history";
    public static final int MAX_SIZE = 10;

    private static SearchHistoryManager instance;

    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public List<String> getHistory(Context context) {
        List<String> list = new ArrayList<String>();
        // A missing or empty value gives an empty list.
        String json = prefs(context).getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is logged and treated as empty, and the next
            // addHistory overwrites it.
            LogUtil.error("SearchHistoryManager: " + e.getMessage());
        }
        return list;
    }

    /** 记下一次搜索；空白关键字不记 */
    public void addHistory(Context context, String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        List<String> list = getHistory(context);
        // Removing first keeps one entry per keyword: ["a","b","c"] plus "b" becomes
        // ["b","a","c"]. The match is exact, so "Shoes" and "shoes" count as different keywords.
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > MAX_SIZE) {
            // Drops the oldest entries from the end until MAX_SIZE remain.
            list.remove(list.size() - 1);
        }
        // commit writes synchronously, so the next getHistory sees the new list.
        prefs(context).edit().putString(KEY, new JSONArray(list).toString()).commit();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
