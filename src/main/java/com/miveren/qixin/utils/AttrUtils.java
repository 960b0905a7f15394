/*
 * Resolves a theme attribute to its string value, returning an empty string when none can be
 * found.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 读取当前主题中属性所指的字符串
 */
public class AttrUtils {

    public static String getStringByAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // The final true follows references to the string resource. An unresolved attribute, or
        // one whose value is not a string (such as a color), gives "".
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.string == null) {
            return "";
        }
        return value.string.toString();
    }
}
