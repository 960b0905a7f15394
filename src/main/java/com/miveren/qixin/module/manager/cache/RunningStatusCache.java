/*
 * Process-wide key-value store on a ConcurrentHashMap, written through setValue and emptied as a
 * whole by clear.
 */
package com.miveren.qixin.module.manager.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行期状态（如当前 token），退出登录时清空。
 */
public class RunningStatusCache {
    private static final RunningStatusCache INSTANCE = new RunningStatusCache();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static RunningStatusCache getInstance() {
        return INSTANCE;
    }

    public void setValue(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead of
        // throwing.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void clear() {
        values.clear();
    }
}
