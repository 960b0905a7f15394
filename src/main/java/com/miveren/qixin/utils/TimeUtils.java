/*
 * Formats the current time as a compact timestamp.
 */
package com.miveren.qixin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 当前时间，用作文件名前缀：yyyyMMddHHmmssSSS */
    public static String getInstanceTime() {
        // Gives 17 digits, such as yyyy-MM-dd 13:05:09.042 formatted as yyyyMMdd130509042; a new
        // formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
