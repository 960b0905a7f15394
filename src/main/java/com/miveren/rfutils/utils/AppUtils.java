/*
 * Answers questions about this app and other installed apps through the package manager and
 * activity manager, using the application context. It covers the package name, version code and
 * name, whether the main process is in the foreground, and whether a package is installed. A
 * failed package lookup returns a neutral value instead of throwing.
 */
package com.miveren.rfutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.miveren.qixin.RuixinApp;

import java.util.List;

/**
 * 本应用与已安装应用的信息.
 */
public class AppUtils {

    public static String getAppPackageName() {
        return RuixinApp.getContext().getPackageName();
    }

    public static int getAppVersionCode() {
        // Delegates to PhoneUtils, which returns 0 if the package lookup fails.
        return PhoneUtils.getVersionCode(getAppPackageName(), RuixinApp.getContext());
    }

    public static String getAppVersionName() {
        try {
            return RuixinApp.getContext().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package is not found.
            return "";
        }
    }

    /**
     * 本应用的主进程是否在前台.
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) RuixinApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first entry named exactly like the package decides the answer, so a process such
            // as package:remote never matches. Importance must equal FOREGROUND exactly; any other
            // level counts as background.
            if (info.processName.equals(getAppPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // A package counts as installed when its info can be read; NameNotFoundException means
            // it is not.
            RuixinApp.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
