/*
 * Device and package queries that return neutral defaults instead of throwing. The device id comes
 * back as an empty string when it is unavailable or refused, and the version code of a package
 * that cannot be found comes back as 0.
 */
package com.miveren.rfutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.miveren.qixin.RuixinApp;

/**
 * 手机相关工具.
 */
public class PhoneUtils {

    /**
     * 需要 READ_PHONE_STATE；系统不给（Android 10 起普通应用拿不到）时返回空串.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) RuixinApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String id = tm.getDeviceId();
            // A null device id is also mapped to an empty string.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * @return 该包的 versionCode，未安装时为 0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(String packageName, Context context) {
        try {
            // Uses the caller's context rather than the application singleton.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
