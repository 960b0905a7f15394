/*
 * Converts text to pinyin, returning null for null input.
 */
package com.miveren.qixin.utils.util;

import android.icu.text.Transliterator;

import java.util.Locale;

public class PinYinUtil {

    /** 汉字转为不带声调、无空格的小写拼音；其他字符保留 */
    public static String getPinYin(String text) {
        if (text == null) {
            return null;
        }
        // Han-Latin produces tone-marked pinyin and Latin-ASCII strips the marks; the
        // transliterator is built anew on each call.
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
