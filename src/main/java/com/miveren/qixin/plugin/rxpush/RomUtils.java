package com.miveren.qixin.plugin.rxpush;

import android.os.Build;

import java.util.Locale;

/**
 * 识别设备的系统（ROM），推送通道按它选择；启动时识别一次.
 */
public class RomUtils {

    private static volatile RomUtils instance;
    private final String rom;

    private RomUtils() {
        rom = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }
        return instance;
    }
}
