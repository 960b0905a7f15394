/*
 * Static date helpers for step counting: midnight of today, whole-day differences and adding days,
 * all in the default time zone.
 */
package com.miveren.qixin.ui.widget.stepcounter;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /** 今天零点的毫秒数 */
    public static long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond on the current local time gives local
        // midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 两个日期相差的整天数（date2 - date1） */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Integer division truncates toward zero: 36 hours gives 1, and a 23-hour day across a
        // daylight-saving change gives 0. The result is negative when date2 is earlier.
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600 * 24));
    }

    /** 日期加若干天（可为负） */
    public static Date datePlus(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries across month and year boundaries, so adding 1 to Dec 31 gives Jan 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
