/*
 * Reads the ANDROID_ID secure setting through the application's content resolver.
 */
package com.miveren.rfutils.utils;

import android.provider.Settings;

import com.miveren.qixin.RuixinApp;

/**
 * 设备相关工具.
 */
public class DeviceUtils {

    public static String getAndroidID() {
        return Settings.Secure.getString(RuixinApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
