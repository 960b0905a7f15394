/*
 * Singleton giving the current wall-clock time in whole seconds.
 */
package com.miveren.qixin.module.manager;

/**
 * 请求签名用的当前时间。
 */
public class TimeManager {
    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeSeconds() {
        // Integer division truncates: 12345678 ms gives 12345 s.
        return System.currentTimeMillis() / 1000;
    }
}
