/*
 * Null-safe emptiness checks for character sequences; text made only of whitespace counts as not
 * empty.
 */
package com.miveren.rfutils.utils;

/**
 * 字符串工具.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
