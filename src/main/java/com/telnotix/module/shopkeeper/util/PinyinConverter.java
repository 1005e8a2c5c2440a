package com.telnotix.module.shopkeeper.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Spells Chinese names in pinyin (upper case, no tones or spaces), so lists can be sorted and
 * indexed by letter. Other letters and digits are kept.
 */
public class PinyinConverter {

    private static PinyinConverter instance;
    private static Transliterator transliterator;

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = transliterator.transliterate(text).replace(" ", "");
        return latin.isEmpty() ? "#" : latin.toUpperCase(Locale.ROOT);
    }
}
