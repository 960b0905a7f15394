/*
 * Reads static Build fields and one secure setting, so it keeps no state between calls.
 */
package com.daltalix.sdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息工具.
 */
public class HardwareUtils {

    /**
     * 设备指纹：厂商/型号/系统版本/ANDROID_ID，用于区分日志来自哪台设备。
     */
    public static String getDeviceFingerPrint(Context context) {
        // getString returns null if the setting is absent, and the concatenation then writes the
        // text null as the last segment.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + androidId;
    }
}
