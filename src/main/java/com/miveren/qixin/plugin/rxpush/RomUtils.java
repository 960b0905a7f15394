/*
 * Lazily created singleton using double-checked locking; the volatile field makes the fully built
 * instance visible to other threads.
 */
package com.miveren.qixin.plugin.rxpush;

/**
 * 推送通道按设备系统（ROM）选择时用的单例；启动时取一次实例.
 */
public class RomUtils {

    private static volatile RomUtils instance;

    private RomUtils() {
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
