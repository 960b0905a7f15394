/*
 * Checks through the package manager whether an explicit package and class name resolve to an
 * activity.
 */
package com.miveren.rfutils.utils;

import android.content.Intent;

import com.miveren.qixin.RuixinApp;

/**
 * Activity 相关工具.
 */
public class ActivityUtils {

    /**
     * 应用中是否声明了该 Activity.
     */
    public static boolean isActivityExists(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Flags 0 applies no extra filtering, and a null result means nothing matched the explicit
        // component.
        return RuixinApp.getContext().getPackageManager().resolveActivity(intent, 0) != null;
    }
}
