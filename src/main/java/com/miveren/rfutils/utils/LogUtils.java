/*
 * Logcat helpers at debug, info and error level, written either under the fixed RFLog tag or under
 * a tag the caller gives. Every method formats its arguments through the one private join.
 */
package com.miveren.rfutils.utils;

import android.util.Log;

/**
 * 日志工具：各参数以空格连接后写到 logcat，Throwable 带堆栈.
 */
public class LogUtils {

    private static final String TAG = "RFLog";

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    public static void dTag(String tag, Object... contents) {
        Log.d(tag, join(contents));
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tag, join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tag, join(contents));
    }

    private static String join(Object... contents) {
        // A null varargs array itself, as from d((Object[]) null), logs the text null; a single
        // null argument is handled by String.valueOf instead.
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A Throwable is written as its full stack trace text, and any other value goes
            // through String.valueOf, so a null element prints as null.
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
