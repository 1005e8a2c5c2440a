/*
 * Keeps scan records in memory in one instance per process. They are loaded once from shared
 * preferences as a JSON array when the instance is created, and the whole array is written back
 * after each addRecord. New records go to index 0, and callers get a copy of the list rather than
 * the list itself.
 */
package com.telnotix.module.other.manager;

import android.content.Context;

import com.telnotix.base.model.StringTriple;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码历史：每次扫到的码（first 类型如“链接”，second 码的内容，third 扫描时间），新的在前，
 * 存在 "sweep"/"records" 里，重开应用后仍在。
 */
public class SweepRecordManager {

    private static SweepRecordManager instance;

    private final Context context;
    /**
     * Newest first, and changed only under this instance's lock.
     */
    private final ArrayList<StringTriple> records = new ArrayList<StringTriple>();

    private SweepRecordManager(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    public static synchronized SweepRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new SweepRecordManager(context);
        }
        return instance;
    }

    /** 记下一次扫码，放在最前 */
    public synchronized void addRecord(StringTriple record) {
        if (record.getThird() == null) {
            // A record with no time gets the current epoch time in milliseconds as a decimal
            // string.
            record.setThird(String.valueOf(System.currentTimeMillis()));
        }
        records.add(0, record);
        // Rewrites the entire stored array on every addition.
        save();
    }

    /** 全部扫码记录，新的在前 */
    public synchronized ArrayList<StringTriple> getRecords() {
        return new ArrayList<StringTriple>(records);
    }

    private void load() {
        String saved = SharedPrefsUtils.getString2(context, "sweep", "records");
        try {
            // A null or empty stored value parses as an empty array. On malformed data, entries
            // read before the failing one are kept and the rest are skipped.
            JSONArray array = new JSONArray(saved == null || saved.isEmpty() ? "[]" : saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                StringTriple record = new StringTriple();
                // optString returns "" for an absent key, so a field that was missing when saved
                // comes back as an empty string.
                record.setFirst(json.optString("first"));
                record.setSecond(json.optString("second"));
                record.setThird(json.optString("third"));
                records.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (StringTriple record : records) {
                // JSONObject.put with a null value leaves that key out. This is why a null field
                // reloads as "".
                array.put(new JSONObject().put("first", record.getFirst()).put("second", record.getSecond())
                        .put("third", record.getThird()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPrefsUtils.putString(context, "sweep", "records", array.toString());
    }
}
